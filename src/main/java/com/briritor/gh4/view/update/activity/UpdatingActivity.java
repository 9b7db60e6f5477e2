/*
 * Runs a firmware update screen and shows its outcome. The updating_key extra picks which upload
 * request UpdateModel starts. After that, each progress value redraws the screen as still
 * updating, finished successfully or failed. On finish or failure, updateResult builds success and
 * failure lists from the model's FirmwareInfo entries and saves a local record for each successful
 * one. Back presses are swallowed, so the reconnect button, which finishes the activity, is the
 * way out.
 */
package com.briritor.gh4.view.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.FirmwareInfo;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4UpdateUpdatingActivityBinding;
import com.briritor.gh4.view.update.model.UpdateModel;
import com.briritor.support.activity.BaseActivity;

import java.util.List;

public class UpdatingActivity extends BaseActivity {
    private Gh4UpdateUpdatingActivityBinding binding;
    private UpdateModel updateModel;
    /**
     * Stays false when there is no intent or no updating_key extra; false selects
     * requestUpload0x02.
     */
    private boolean isUpdating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.gh4_update_updating_activity);
        // 设置数据模型及相关操作
        binding.setUpdateModel(obtainViewModel(UpdateModel.class));
        binding.setLifecycleOwner(this);

        initView();
    }

    private void initView() {
        updateModel = binding.getUpdateModel();
        Intent intent = getIntent();
        if (intent != null) isUpdating = intent.getBooleanExtra("updating_key",false);
        if(!isUpdating)
        updateModel.requestUpload0x02();
        else
        updateModel.requestUpload0x06();
        binding.reconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 监控升级进度
        updateModel.getUpdateProgress().observe(this,new Observer<Integer>(){
            @Override
            public void onChanged(final Integer progress) {
                if (progress == null) return;
                // isSuccess is checked before anything else, so a failed model shows the failure
                // state whatever the progress value.
                if(updateModel.isSuccess()){
                    // The finished view needs both isUpdateEnd and non-null firmware infos;
                    // otherwise the screen keeps showing progress.
                    if(updateModel.isUpdateEnd()&&updateModel.getFirmwareInfos()!=null){
                        // Clears the stored local firmware entries before updateResult saves the
                        // successful ones from this run.
                        FirmwareConstant.clearLocalFirmwareEntity();
                        binding.reconnectButton.setVisibility(View.VISIBLE);
                        binding.reconnectButton.setText(R.string.gh4_update_success);
                        binding.updateWaitLabel.setVisibility(View.INVISIBLE);
                        binding.updatingProgressLabel.setVisibility(View.GONE);
                        updateResult(updateModel.getFirmwareInfos());
                        binding.updateResultIcon.setVisibility(View.VISIBLE);
                    }else{
                        binding.updateProgress.setProgress(progress);
                        // Falls back to a generic hint when the model has no firmware name yet.
                        String desc = updateModel.getFirmwareName() == null ? getString(R.string.gh4_update_hint_one) :
                                String.format(getString(R.string.gh4_update_firmware), updateModel.getFirmwareName());
                        binding.updatingLabel.setText(desc);
                        binding.updatingProgressLabel.setText(progress+"%");
                        // Hides a reconnect button left visible by an earlier failure update and
                        // restores the warning text.
                        if(binding.reconnectButton.getVisibility() == View.VISIBLE){
                            binding.reconnectButton.setVisibility(View.GONE);
                            binding.updateWaitLabel.setText(getString(R.string.gh4_update_warning));
                        }

                    }
                }else{
                    // 升级失败
                    binding.reconnectButton.setVisibility(View.VISIBLE);
                    binding.reconnectButton.setText(R.string.gh4_update_reconnection);
                    binding.updateResultIcon.setVisibility(View.VISIBLE);
                    binding.updateWaitLabel.setVisibility(View.INVISIBLE);
                    binding.updatingProgressLabel.setVisibility(View.GONE);
                    updateResult(updateModel.getFirmwareInfos());
                    // updateResult has already written the result list to this label; the generic
                    // failure text is used only when that list came out empty.
                    if(binding.updatingLabel.getText().equals("")){
                        binding.updatingLabel.setText(getString(R.string.gh4_update_failed));
                    }
                }
                // Runs after either branch, so the bar ends at the reported progress even though
                // updateResult set it to 100.
                binding.updateProgress.setProgress(progress);


            }

        });
    }

    /**
     * Firmware with result "0" is added to the success list and firmware with "1" to the failure
     * list; other values are ignored. In each list the last character is dropped before the status
     * string is appended. Example: A "0", B "0", C "1" gives a failure line "C_" plus the failed
     * string, a newline, then "A、B" plus the success string.
     */
    private void updateResult(List<FirmwareInfo> firmwareInfos){
        StringBuilder selStr = new StringBuilder();//成功
        StringBuilder reStr = new StringBuilder();//失败

        if (firmwareInfos != null) {
            for(FirmwareInfo firmwareInfo : firmwareInfos){
                if("0".equalsIgnoreCase(firmwareInfo.getUpdateResult())){
                    //成功
                    selStr.append(firmwareInfo.getSysName());
                    selStr.append("、");
                    // Records type id, model id and software version for each successfully updated
                    // firmware.
                    LocalFirmwareEntity localFirmwareEntity = new LocalFirmwareEntity(firmwareInfo.getTypeId(),firmwareInfo.getModelId(),
                            firmwareInfo.getSoftwareVer());
                    FirmwareConstant.saveLocalFirmware(localFirmwareEntity);
                }
                if("1".equalsIgnoreCase(firmwareInfo.getUpdateResult())){
                    reStr.append(firmwareInfo.getSysName());
                    reStr.append("_");
                    reStr.append("、");
                }
            }
        }

        // Drops the trailing "、" left by the last appended name.
        if(!TextUtils.isEmpty(selStr.toString())){
            selStr.deleteCharAt(selStr.length()-1);
            selStr.append(getString(R.string.gh4_update_success));
        }
        if(!TextUtils.isEmpty(reStr.toString())){
            reStr.deleteCharAt(reStr.length()-1);
            reStr.append(getString(R.string.gh4_update_failed));
        }
        StringBuilder failStr = new StringBuilder();
        // The failure line comes first and is followed by a newline only when it is non-empty,
        // with the success list after it.
        if(!TextUtils.isEmpty(reStr.toString())){
            failStr.append(reStr.toString());
            failStr.append("\n");
        }

        if(!TextUtils.isEmpty(selStr.toString())){//成功
            failStr.append(selStr.toString());
        }
        // The icon and hint follow the model's overall isSuccess, not the per-firmware results
        // above.
        if(!updateModel.isSuccess()){//失败
            binding.updateResultIcon.setImageResource(R.drawable.gh4_update_error_4);
            binding.updateFailureHintLabel.setVisibility(View.VISIBLE);
        }else{
            binding.updateResultIcon.setImageResource(R.drawable.gh4_update_success);
            binding.updateFailureHintLabel.setVisibility(View.GONE);
        }
        if(!updateModel.isSuccess())
            binding.updatingLabel.setText(failStr.toString());
        else
            binding.updatingLabel.setText(failStr.toString());
        binding.updateProgress.setProgress(100);

    }

    /**
     * The empty override makes the back button do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
