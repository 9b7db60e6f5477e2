/*
 * Lists the pending firmware and decides whether an update can start. It shows UpdateModel's
 * firmware entries and observes UpdateDetailModel's state code. On each change it checks the
 * camera link, SD card and battery before the code itself, and it enables the update button only
 * when every check passes. Both the button and a code of 1 open UpdatingActivity with updating_key
 * false or true, which selects the request that screen sends, and then close this one.
 */
package com.briritor.palm.view.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmUpdateDetailActivityBinding;
import com.briritor.palm.view.update.adapter.UpdateDetailItemAdapter;
import com.briritor.palm.view.update.model.UpdateDetailModel;
import com.briritor.palm.view.update.model.UpdateModel;
import com.briritor.palm.view.update.views.NoDoubleClickListener;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.util.List;

public class UpdateDetailActivity extends BaseActivity {

    private PalmUpdateDetailActivityBinding binding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.palm_update_detail_activity);
        // The model must be bound before updateHint, which reads it back from the binding.
        binding.setUpdateDetailModel(super.obtainViewModel(UpdateDetailModel.class));
        binding.setLifecycleOwner(this);
        initView();
        initData();
        updateHint();
    }

    private void initView() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Passes 800 to NoDoubleClickListener. A press opens UpdatingActivity with updating_key
        // false, which makes it call requestUpload0x02.
        binding.updateButton.setOnClickListener(new NoDoubleClickListener(800) {
            @Override public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("updating_key", false);
                startActivity(new Intent(UpdateDetailActivity.this, UpdatingActivity.class).putExtras(bundle));
                // Finishing removes this screen, so closing UpdatingActivity returns past it.
                finish();
            }
        });
    }

    private void initData() {
        // Reads a static list held by UpdateModel, not the bound UpdateDetailModel.
        List<UpFirewareDto> upFirmwareDtos = UpdateModel.getUpFirmwareDtos();
        UpdateDetailItemAdapter updateDetailItemAdapter = new UpdateDetailItemAdapter(upFirmwareDtos, this);
        binding.updateListView.setAdapter(updateDetailItemAdapter);
    }

    private void updateHint(){
        final UpdateDetailModel updateDetailModel = binding.getUpdateDetailModel();
        updateDetailModel.getUpdateStateCode().observe(this, new Observer<Integer>() {
            @Override public void onChanged(Integer state) {
                // Ignores null codes; every other value reruns the full check.
                if (state == null) { return; }
                showErrorCode(state, updateDetailModel);
            }
        });
    }

    private void showErrorCode(int errorCode, UpdateDetailModel updateDetailModel) {
        Integer cameraState = updateDetailModel.getCameraState().getValue();
        Integer sdState = updateDetailModel.getSdCardState().getValue();
        Integer batteryPercent = updateDetailModel.getBatteryPercent().getValue();
        // Disabled first so that only the final ready branch turns it back on.
        binding.updateButton.setEnabled(false);
        // Camera state 2: linked; SD card state 1: missing, 3: bad; battery must be above 30%
        if (2 != cameraState) {
                binding.reasonLabel.setText(getString(R.string.palm_update_error_connect));
        }else if (1 == sdState) {
            binding.reasonLabel.setText(getString(R.string.palm_update_error_code_3));
        }else if(3 == sdState){
            binding.reasonLabel.setText(getString(R.string.palm_update_error_code_5));
        }else if(30 >= batteryPercent){
            binding.reasonLabel.setText(getString(R.string.palm_update_error_code_22));
        }else if (errorCode > 0) {
            // Code 1 skips the message and goes to UpdatingActivity with updating_key true, which
            // calls requestUpload0x06.
            if (errorCode == 1) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("updating_key", true);
                startActivity(new Intent(this, UpdatingActivity.class).putExtras(bundle));
                finish();
            } else {
                int errorId = getErrorCodeId(errorCode);
                // Codes with no matching string show as the raw number; for example, 9 shows "9".
                binding.reasonLabel.setText(errorId != 0 ? getString(errorId) : String.valueOf(errorCode));
            }
        } else {
            // Reached only when every device check passes and the code is zero or below.
            binding.updateButton.setEnabled(true);
            binding.reasonLabel.setText(getString(R.string.palm_update_ready));
        }
    }

    public int getErrorCodeId(int errorCode) {
        // Only the low eight bits count: 255 becomes -1 and picks the 255 string, and 0x121
        // matches 0x21 as well.
        byte code = (byte) errorCode;
        int errorId = 0;
        switch (code) {
            case -1:
                errorId = R.string.palm_update_error_code_255;
                break;
            case (byte) 0x01:
                errorId = R.string.palm_update_error_code_1;
                break;
            case (byte) 0x02:
                errorId = R.string.palm_update_error_code_2;
                break;
            case (byte) 0x03:
                errorId = R.string.palm_update_error_code_3;
                break;
            case (byte) 0x04:
                errorId = R.string.palm_update_error_code_4;
                break;
            case (byte) 0x05:
                errorId = R.string.palm_update_error_code_5;
                break;
            case (byte) 0x06:
                errorId = R.string.palm_update_error_code_6;
                break;
            case (byte) 0x07:
                errorId = R.string.palm_update_error_code_7;
                break;
            case (byte) 0x21:
                errorId = R.string.palm_update_error_code_21;
                break;
            case (byte) 0x22:
                errorId = R.string.palm_update_error_code_22;
                break;
            case (byte) 0x23:
                errorId = R.string.palm_update_error_code_23;
                break;
            case (byte) 0x24:
                errorId = R.string.palm_update_error_code_24;
                break;
            case (byte) 0x25:
                errorId = R.string.palm_update_error_code_25;
                break;
        }
        // 0 means no string matched, and showErrorCode then prints the number itself.
        return errorId;
    }
}
