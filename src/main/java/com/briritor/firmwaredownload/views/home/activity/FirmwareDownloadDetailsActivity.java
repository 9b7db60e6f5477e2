/*
 * Lists the firmware about to be downloaded, shows its total size, and hands the list to
 * FirmwareDownloadActivity. initDate copies FirmwareConstant's info list into infoList, and the
 * adapter created in initView displays that list. The download button requires the model's DSN
 * check to succeed, then startDownLoad passes infoList as a serializable extra and closes this
 * screen.
 */
package com.briritor.firmwaredownload.views.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.firmwaredownload.R;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.databinding.FirmwareDownloadDetailsActivityBinding;
import com.briritor.firmwaredownload.entity.FirmwareDownloadInfo;
import com.briritor.firmwaredownload.views.home.adapter.FirmwareDownloadAdapter;
import com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsToast;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FirmwareDownloadDetailsActivity extends BaseActivity {
    private FirmwareDownloadDetailsActivityBinding binding;
    /**
     * The adapter shares this list, so it must be filled before initView creates the adapter.
     */
    private List<FirmwareDownloadInfo> infoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.firmware_download_details_activity);
        binding.setSelfModel(obtainViewModel(FirmwareDownloadModel.class));
        binding.setLifecycleOwner(this);
        // initDate must run before initView, because the adapter is built from infoList.
        initDate();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean dsnSuceess = binding.getSelfModel().isDSNSuceess();
                if (!dsnSuceess){
                    TipsToast.popup(FirmwareDownloadDetailsActivity.this, getString(R.string.firmware_download_net_exception), 0);
                    return;
                }
                startDownLoad();

            }
        });
        binding.firmwareListView.setAdapter(new FirmwareDownloadAdapter(this, infoList));
    }

    private void initDate() {
        List<FirmwareDownloadInfo> firmwareDownloadInfoList = FirmwareConstant.getDownloadFirmwareInfoList();
        for (FirmwareDownloadInfo info : firmwareDownloadInfoList){
            // Any entry that has data for the PALM product switches the app name label; every
            // entry is added to infoList either way.
            if (info.hasData() && info.getProduct() == FirmwareConstant.ProductEnum.PALM){
                binding.appNameLabel.setText(getString(R.string.host_palm_app_name));
            }
            infoList.add(info);
        }
        // Entries for which iteratorProductSelectList returns true are dropped from fws. Removing
        // through the Iterator avoids a ConcurrentModificationException during the loop.
        List<UpFirewareDto> fws = FirmwareConstant.getNeedDownFw();
        if (fws != null && fws.size() > 0) {
            Iterator<UpFirewareDto> iterator = fws.iterator();
            while (iterator.hasNext()){
                UpFirewareDto dto = iterator.next();
                if (FirmwareConstant.iteratorProductSelectList(dto, infoList)){
                    iterator.remove();
                }
            }
            // Total download size shown in MB
            long size = 0;
            // The total grows with each entry, and the label is rewritten whenever it is positive,
            // so the last write holds the full sum. For example, sizes 1048576 and 524288 add up
            // to 1572864, which becomes 1.5 after dividing by 1024 twice.
            for (int i = 0; i < fws.size(); i++) {
                size += fws.get(i).getFileSize();
                if (size > 0) {
                    binding.firmwareSizeLabel.setText(String.format(getString(R.string.firmware_download_size), size * 1.0 / 1024 / 1024));
                    binding.firmwareSizeLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing when infoList is empty. Otherwise it opens the download screen and finishes
     * this one, so going back does not return here.
     */
    private void startDownLoad() {
        Intent intent = new Intent(FirmwareDownloadDetailsActivity.this, FirmwareDownloadActivity.class);
        if (infoList.size() > 0) {
            FirmwareConstant.getNeedDownFw(false, infoList);
            intent.putExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO, (Serializable) infoList);
            startActivity(intent);
            finish();
        }
    }
}
