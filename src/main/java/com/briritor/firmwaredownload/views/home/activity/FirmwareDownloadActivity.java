/*
 * Runs the firmware download screen and keeps its layout in step with the download. onCreate reads
 * the firmware info list from the launching intent, wires the two buttons, and starts
 * DownloadService at once if the service's static state is UnStart. Three LiveData values from the
 * view model (state, current file name, progress) drive the screen, and each state they report is
 * copied into DownloadService's static state. notifyUpdateView then redraws the layout from that
 * static state, which also decides what the download button does when tapped. The intent field
 * holds the last service start so stopService can stop that same service.
 */
package com.briritor.firmwaredownload.views.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.briritor.firmwaredownload.R;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.databinding.FirmwareDownloadActivityBinding;
import com.briritor.firmwaredownload.entity.FirmwareDownloadInfo;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsToast;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirmwareDownloadActivity extends BaseActivity {

    private FirmwareDownloadActivityBinding binding;
    /**
     * Last intent used to start DownloadService; stopService() reuses it and does nothing while it
     * is still null.
     */
    private Intent intent;
    /**
     * Time of the last accepted retry tap; together with isFirstDown it drops retry taps that come
     * less than 1000 ms apart.
     */
    private long currTime = System.currentTimeMillis();
    private boolean isFirstDown = true;
    /**
     * Firmware entries still to download, filled by refreshDownFirmwareDetail; their sysName
     * values feed the progress label and the list label.
     */
    private List<UpFirewareDto> downloadDtos = null;

    /**
     * Passed on unchanged as the extra of every DownloadService start from this screen.
     */
    private List<FirmwareDownloadInfo> firmwareDownloadInfos;
    /**
     * Set by each accepted retry tap and cleared by the first progress update that arrives while
     * Downing.
     */
    private boolean hasTry;
    /**
     * Name of the file being downloaded, taken from the model's file-name LiveData and put into
     * the progress labels; it is empty until the first update.
     */
    private String curFirmware = "";
    /**
     * The order matters: initView reads firmwareDownloadInfos and may start the service, and
     * refreshDownFirmwareDetail needs that list. notifyUpdateView draws from DownloadService's
     * static state, which a new instance of this screen reads unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.firmware_download_activity);
        binding.setSelfModel(obtainViewModel(FirmwareDownloadModel.class));
        binding.setLifecycleOwner(this);
        initView();
        updateView();
        notifyUpdateView();
        refreshDownFirmwareDetail();
    }

    private void initView() {
        FirmwareDownloadModel selfModel = binding.getSelfModel();
        // getSerializableExtra returns null when the extra is absent; refreshDownFirmwareDetail
        // then leaves downloadDtos unset and the list label empty.
        firmwareDownloadInfos = (ArrayList<FirmwareDownloadInfo>)getIntent().getSerializableExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO);
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tap's meaning follows DownloadService's static state: Finish closes the screen,
        // Downing asks the service to stop by setting StopDown and then closes, and any other
        // state (UnStart, DownFail, StopDown) retries.
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DownloadService.getState().equals(DownloadService.DownState.Finish)) {
                    finish();
                } else if (DownloadService.getState().equals(DownloadService.DownState.Downing)){
                    DownloadService.setState(DownloadService.DownState.StopDown);
                    finish();
                }else {
                    // A retry goes ahead only when the model reports a successful DSN check;
                    // otherwise the user sees a toast and nothing else changes.
                    if (!selfModel.isDSNSuceess()){
                        TipsToast.popup(FirmwareDownloadActivity.this, getString(R.string.firmware_download_net_exception), 0);
                        return;
                    }
                    // Ignore repeated taps within one second, except for the first download
                    if (System.currentTimeMillis() - currTime < 1000 && !isFirstDown){
                        return;
                    }
                    // The time is recorded only for accepted taps, so the window counts from the
                    // last start. For example, a tap at 0 ms is accepted, one at 600 ms is
                    // ignored, and one at 1200 ms is accepted.
                    currTime = System.currentTimeMillis();
                    isFirstDown = false;
                    hasTry = true;
                    binding.downloadProgressLabel.setVisibility(View.VISIBLE);
                    // The service's counter is reset to 0 before each start, here and on the
                    // automatic first start below.
                    DownloadService.checkingTaskCount = 0;
                    intent = new Intent(FirmwareDownloadActivity.this, DownloadService.class);
                    intent.putExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO, (Serializable) firmwareDownloadInfos);
                    startService(intent);
                    // The list is recomputed before the layout switches to its in-progress look,
                    // with the list label shown and the old result texts cleared.
                    refreshDownFirmwareDetail();
                    binding.downloadListLabel.setVisibility(View.VISIBLE);
                    binding.downloadProgressLabel.setVisibility(View.GONE);
                    binding.downloadProgress.setVisibility(View.VISIBLE);
                    binding.downloadFailLabel.setText("");
                    binding.downloadFailLabel.setVisibility(View.GONE);
                    binding.downloadSuccessLabel.setVisibility(View.GONE);
                }

            }
        });
        // Start downloading right away if nothing has been started yet
        if (DownloadService.getState().equals(DownloadService.DownState.UnStart)) {
            DownloadService.checkingTaskCount = 0;
            intent = new Intent(this, DownloadService.class);
            intent.putExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO, (Serializable) firmwareDownloadInfos);
            startService(intent);
        }
    }

    /**
     * Registers three observers tied to this activity's lifecycle. The state observer redraws the
     * layout on every non-null state. The file-name observer only stores the name. The progress
     * observer updates the bar and labels while the state is Downing.
     */
    private void updateView() {
        final FirmwareDownloadModel selfModel = binding.getSelfModel();
        selfModel.getDownloadState().observe(this, new Observer<DownloadService.DownState>() {
            @Override
            public void onChanged(DownloadService.DownState state) {
                if (state == null){
                    return;
                }
                // DownFail is copied into the static state and the service is stopped. StopDown is
                // copied too, and the label shows the last known progress. Any other state only
                // triggers the redraw below.
                if (state == DownloadService.DownState.DownFail){
                    DownloadService.setState(DownloadService.DownState.DownFail);
                    stopService();
                }else if (state == DownloadService.DownState.StopDown){
                    DownloadService.setState(DownloadService.DownState.StopDown);
                    String label = String.format(getString(R.string.firmware_download_progress_hint),curFirmware) + selfModel.getDownloadProgress().getValue() +"%";
                    binding.downloadProgressLabel.setText(label);
                }
                notifyUpdateView();
            }
        });
        selfModel.getDownloadFileName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Kept for the next progress label rather than shown right away.
                curFirmware = s;
            }
        });
        selfModel.getDownloadProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                if (progress == null)
                    return;
                // Progress is applied only while the model's state is Downing; in any other state
                // it is ignored.
                if (selfModel.getDownloadState().getValue() == DownloadService.DownState.Downing){
                    DownloadService.setState(DownloadService.DownState.Downing);
                    if (hasTry){
                        hasTry = false;
                    }
                    binding.downloadProgress.setProgress(progress);
                    // At 100 the service is stopped and the static state becomes Finish, so the
                    // next button tap closes the screen.
                    if (progress == 100){
                        stopService();
                        DownloadService.setState(DownloadService.DownState.Finish);
                    }else {
                        // For example, with curFirmware "X" and progress 42, the label is the hint
                        // formatted with X followed by " 42%".
                        String label = String.format(getString(R.string.firmware_download_progress_hint),curFirmware) + " " + progress + "%";
                        binding.downloadProgressLabel.setText(label);
                        binding.downloadProgressLabel.setVisibility(View.VISIBLE);
                        // A forced update cannot be stopped
                        if (FirmwareConstant.isForceUpdate(FirmwareConstant.getDownList())){
                            binding.downloadButton.setVisibility(View.INVISIBLE);
                        }else {
                            binding.downloadButton.setText(R.string.firmware_download_stop);
                            binding.downloadButton.setVisibility(View.VISIBLE);
                        }

                    }
                }


            }
        });

    }

    /**
     * When the infos are null, the previous downloadDtos is kept. The progress label names only
     * the first entry still to download.
     */
    private void refreshDownFirmwareDetail(){
        if (firmwareDownloadInfos != null){
            downloadDtos = FirmwareConstant.getNeedDownFw(false, firmwareDownloadInfos);
        }
        if (downloadDtos != null && downloadDtos.size() > 0){
            String label = String.format(getString(R.string.firmware_download_progress_hint),downloadDtos.get(0).getSysName());
            binding.downloadProgressLabel.setText(label);
        }
        binding.downloadListLabel.setText(getUpdateContent());
    }

    /**
     * Joins every sysName with "、" and then deletes the trailing separator. For example, A and B
     * give "A、B", and a null or empty list gives "".
     */
    public String getUpdateContent() {
        StringBuilder content = new StringBuilder();
        if (downloadDtos != null && downloadDtos.size() > 0){
            for (UpFirewareDto down : downloadDtos){
                content.append(down.getSysName());
                content.append("、");
            }
            content.deleteCharAt(content.length() - 1);
        }
        return content.toString();
    }

    /**
     * Redraws from DownloadService's static state, not from the model's LiveData. Both result
     * labels are hidden first, and only the Finish and DownFail branches bring them back.
     */
    private void notifyUpdateView() {
        FirmwareDownloadModel selfModel = binding.getSelfModel();
        binding.downloadSuccessLabel.setVisibility(View.GONE);
        binding.downloadFailLabel.setVisibility(View.GONE);
        // On Finish, the result image switches to success and the button becomes a finish button.
        // At the end both result labels are forced visible, even when their texts were not set
        // here.
        if (DownloadService.getState().equals(DownloadService.DownState.Finish)) {
            binding.downloadProgress.setVisibility(View.INVISIBLE);
            binding.downloadResult.setImageResource(R.drawable.firmware_download_result_sucess);
            binding.downloadResult.setVisibility(View.VISIBLE);
            binding.downloadButton.setText(R.string.firmware_download_finish);
            binding.downloadButton.setVisibility(View.VISIBLE);
            String downloadFail = selfModel.getDownloadFail();
            if (!TextUtils.isEmpty(downloadFail)){
                binding.downloadFailLabel.setText(downloadFail + getString(R.string.firmware_download_failed));
                binding.downloadFailLabel.setVisibility(View.VISIBLE);
            }
            String downloadSuccess = selfModel.getDownloadSuccess();
            if (!TextUtils.isEmpty(downloadSuccess)){
                binding.downloadSuccessLabel.setText(downloadSuccess + getString(R.string.firmware_download_success));
                binding.downloadSuccessLabel.setVisibility(View.VISIBLE);
            }
            binding.downloadProgressLabel.setVisibility(View.INVISIBLE);
            binding.downloadListLabel.setVisibility(View.GONE);
            binding.downloadSuccessLabel.setVisibility(View.VISIBLE);
            binding.downloadFailLabel.setVisibility(View.VISIBLE);
        } else if (DownloadService.getState().equals(DownloadService.DownState.DownFail)) {
            String label = getResources().getString(R.string.firmware_download_title);
            binding.downloadProgressLabel.setText(label);
            binding.downloadProgress.setProgress(0);
            binding.downloadProgress.setVisibility(View.INVISIBLE);
            binding.downloadResult.setImageResource(R.drawable.firmware_download_result_fail);
            binding.downloadResult.setVisibility(View.VISIBLE);
            binding.downloadButton.setVisibility(View.VISIBLE);
            binding.downloadButton.setText(R.string.firmware_download_again);
            String downloadFail = selfModel.getDownloadFail();
            if (!TextUtils.isEmpty(downloadFail)){
                binding.downloadFailLabel.setText(downloadFail + getString(R.string.firmware_download_failed));
                binding.downloadFailLabel.setVisibility(View.VISIBLE);
            }
            String downloadSuccess = selfModel.getDownloadSuccess();
            if (!TextUtils.isEmpty(downloadSuccess)){
                binding.downloadSuccessLabel.setText(downloadSuccess + getString(R.string.firmware_download_success));
                binding.downloadSuccessLabel.setVisibility(View.VISIBLE);
            }
            binding.downloadProgressLabel.setVisibility(View.INVISIBLE);
            binding.downloadSuccessLabel.setVisibility(View.VISIBLE);
            binding.downloadFailLabel.setVisibility(View.VISIBLE);
            binding.downloadListLabel.setVisibility(View.GONE);
        } else if (DownloadService.getState().equals(DownloadService.DownState.UnStart)) {
            binding.downloadProgress.setVisibility(View.VISIBLE);
            binding.downloadButton.setVisibility(View.GONE);
        } else if (DownloadService.getState().equals(DownloadService.DownState.Downing)) {
            binding.downloadResult.setImageResource(R.drawable.firmware_download_icon);
            binding.downloadProgress.setVisibility(View.VISIBLE);
            binding.downloadResult.setVisibility(View.VISIBLE);
            binding.downloadProgressLabel.setVisibility(View.VISIBLE);
            binding.downloadListLabel.setVisibility(View.VISIBLE);
        } else {
            binding.downloadProgressLabel.setVisibility(View.VISIBLE);
            binding.downloadProgress.setVisibility(View.VISIBLE);
            binding.downloadButton.setText(R.string.firmware_download_again);
            binding.downloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops only the service started through this instance's last intent.
     */
    private void stopService(){
        if (intent != null) {
            stopService(intent);
        }
    }
}
