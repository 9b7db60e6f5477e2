/*
 * Runs the firmware upload and shows its progress and result. The updating_key extra picks which
 * UpdateModel request starts the upload. A single observer on the progress LiveData drives the
 * screen: a failure shows the reconnect button and the per-firmware results, a finished success
 * stores the updated versions and shows the success result, and anything else shows the live
 * percentage. Back presses do nothing here, and the reconnect button finishes the activity.
 */
package com.briritor.palm.view.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.FirmwareInfo;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmUpdateUpdatingActivityBinding;
import com.briritor.palm.view.update.model.UpdateModel;
import com.briritor.support.activity.BaseActivity;

import java.util.List;

public class UpdatingActivity extends BaseActivity {

    private PalmUpdateUpdatingActivityBinding binding;
    private UpdateModel updateModel;
    private boolean isUpdating;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.palm_update_updating_activity);
        binding.setUpdateModel(super.obtainViewModel(UpdateModel.class));
        binding.setLifecycleOwner(this);
        initView();
    }

    private void initView() {
        this.updateModel = binding.getUpdateModel();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves isUpdating false.
            this.isUpdating = intent.getBooleanExtra("updating_key", false);
        }
        // False sends requestUpload0x02 and true sends requestUpload0x06; UpdateDetailActivity
        // sets true only when its state code is 1.
        if (!isUpdating){
            this.updateModel.requestUpload0x02();
        }else{
            this.updateModel.requestUpload0x06();
        }
        binding.reconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UpdatingActivity.this.finish();
            }
        });
        updateModel.getUpdateProgress().observe(this, new Observer<Integer>() {
            @Override public void onChanged(Integer progress) {
                if (progress == null) { return; }
                // isSuccess is checked before progress, so a failure outranks any percentage.
                if(!updateModel.isSuccess()){
                    binding.reconnectButton.setVisibility(View.VISIBLE);
                    binding.reconnectButton.setText(R.string.palm_update_reconnection);
                    binding.updateResultIcon.setVisibility(View.VISIBLE);
                    binding.updateWaitLabel.setVisibility(View.INVISIBLE);
                    binding.updatingProgressLabel.setVisibility(View.GONE);
                    updateResult(updateModel.getFirmwareInfos());
                    if(binding.updatingLabel.getText().equals("")){
                        binding.updatingLabel.setText(getString(R.string.palm_update_failed));
                    }
                }else {
                    // Needs both an ended update and a firmware list; until then a successful
                    // update stays in the progress branch.
                    if(updateModel.isUpdateEnd()&&updateModel.getFirmwareInfos()!=null){
                        // Cleared before updateResult, which saves a fresh local entry for each
                        // firmware reported as succeeded.
                        FirmwareConstant.clearLocalFirmwareEntity();
                        binding.reconnectButton.setVisibility(View.VISIBLE);
                        binding.reconnectButton.setText(R.string.palm_update_success);
                        binding.updateWaitLabel.setVisibility(View.INVISIBLE);
                        binding.updatingProgressLabel.setVisibility(View.GONE);
                        updateResult(updateModel.getFirmwareInfos());
                        binding.updateResultIcon.setVisibility(View.VISIBLE);
                    }else {
                        binding.updateProgress.setProgress(progress);
                        // Uses the firmware name in palm_update_firmware when it is known, and
                        // otherwise the generic first hint.
                        String updatingHint = updateModel.getFirmwareName() == null ? getString(R.string.palm_update_hint_one) : String.format(getString(R.string.palm_update_firmware), updateModel.getFirmwareName());
                        binding.updatingLabel.setText(updatingHint);
                        binding.updatingProgressLabel.setText(progress+"%");
                        // Once progress resumes, hides a button left visible by an earlier result
                        // and swaps the wait label to the warning text.
                        if(binding.reconnectButton.getVisibility()==View.VISIBLE){
                            binding.reconnectButton.setVisibility(View.GONE);
                            binding.updateWaitLabel.setText(getString(R.string.palm_update_warning));
                        }
                    }
                }
                // Runs after every branch, so the bar ends at the emitted value even after
                // updateResult set it to 100.
                binding.updateProgress.setProgress(progress);
            }
        });
    }

    // Back is blocked while this screen is shown
    @Override public void onBackPressed() {
    }

    /**
     * Builds the result text from each FirmwareInfo. Result "0" adds the name to the success line
     * and saves its type, model and version as local firmware, "1" adds the name to the failure
     * line, and any other value is skipped. The failure line comes first, then a newline and the
     * success line.
     */
    private void updateResult(List<FirmwareInfo> firmwareInfos) {
        StringBuilder success = new StringBuilder();
        StringBuilder fail = new StringBuilder();
        for (FirmwareInfo info : firmwareInfos) {
            if ("0".equalsIgnoreCase(info.getUpdateResult())) {
                success.append(info.getSysName());
                success.append("、");
                FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(info.getTypeId(),info.getModelId(),info.getSoftwareVer()));
            }
            if("1".equalsIgnoreCase(info.getUpdateResult())){
                fail.append(info.getSysName());
                fail.append("_");
                fail.append("、");
            }
        }
        if (!TextUtils.isEmpty(success.toString())) {
            // Drops the trailing separator: names A and B give "A、B、", which becomes "A、B"
            // followed by the success text.
            success.deleteCharAt(success.length() - 1);
            success.append(getString(R.string.palm_update_success));
        }
        if (!TextUtils.isEmpty(fail.toString())) {
            // Removes only the last separator, so each failed name keeps its "_"; for example,
            // "A_、B_、" becomes "A_、B_" before the failed text.
            fail.deleteCharAt(fail.length() - 1);
            fail.append(getString(R.string.palm_update_failed));
        }
        StringBuilder finalResultHint = new StringBuilder();
        if (!TextUtils.isEmpty(fail.toString())) {
            finalResultHint.append(fail.toString());
            finalResultHint.append("\n");
        }
        if (!TextUtils.isEmpty(success.toString())) {
            finalResultHint.append(success.toString());
        }
        // The icon and the failure hint follow isSuccess, not whether any entry failed.
        if (!updateModel.isSuccess()) {
            binding.updateResultIcon.setImageResource(R.drawable.palm_update_error_4);
            binding.updateFailureHintLabel.setVisibility(View.VISIBLE);
        } else {
            binding.updateResultIcon.setImageResource(R.drawable.palm_update_success);
            binding.updateFailureHintLabel.setVisibility(View.GONE);
        }
        if (!updateModel.isSuccess()) {
            binding.updatingLabel.setText(finalResultHint.toString());
        }else{
            binding.updatingLabel.setText(finalResultHint.toString());
        }
        binding.updateProgress.setProgress(100);
    }
}
