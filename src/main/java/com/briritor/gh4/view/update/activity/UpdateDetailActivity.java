/*
 * Shows firmware update details and decides whether the update may start. It fills a list from the
 * firmware entries held by UpdateModel. It then observes the detail model's update state code.
 * Each change re-checks camera state, SD card state and battery level before the code itself,
 * writing the first blocking reason to the label. The update button opens UpdatingActivity with
 * updating_key false; a state code of 0x01 opens it with true, and both paths finish this screen.
 */
package com.briritor.gh4.view.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4UpdateDetailActivityBinding;
import com.briritor.gh4.view.update.adapter.UpdateDetailItemAdapter;
import com.briritor.gh4.view.update.model.UpdateDetailModel;
import com.briritor.gh4.view.update.model.UpdateModel;
import com.briritor.gh4.view.update.views.NoDoubleClickListener;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.util.List;

public class UpdateDetailActivity extends BaseActivity {
    private Gh4UpdateDetailActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.gh4_update_detail_activity);
        // 设置数据模型及相关操作
        binding.setUpdateDetailModel(obtainViewModel(UpdateDetailModel.class));
        binding.setLifecycleOwner(this);

        initView();
        initData();
        updateHint();

    }

    private void initView() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.updateButton.setOnClickListener(new NoDoubleClickListener(800) {
            @Override
            public void onNoDoubleClick(View view) {
                // 移动到更新界面
                Bundle b = new Bundle();
                // False makes UpdatingActivity start with requestUpload0x02 instead of
                // requestUpload0x06.
                b.putBoolean("updating_key", false);
                startActivity(new Intent(UpdateDetailActivity.this, UpdatingActivity.class).putExtras(b));
                finish();
            }
        });

    }

    private void initData() {
        // Read through a static accessor, so the list shows whatever UpdateModel last stored
        // rather than data from this screen's view model.
        List<UpFirewareDto> dtos = UpdateModel.getUpFirmwareDtos();
        UpdateDetailItemAdapter adapter =  new UpdateDetailItemAdapter(dtos,UpdateDetailActivity.this);
        binding.updateListView.setAdapter(adapter);
    }

    private void updateHint() {
        UpdateDetailModel updateDetailModel = binding.getUpdateDetailModel();
        // 升级的检测结果
        updateDetailModel.getUpdateStateCode().observe(this,new Observer<Integer>(){
            @Override
            public void onChanged(final Integer code) {
                // A null code is ignored, so no checks run until a code is present.
                if (code == null) return;
                showErrorCode(code, updateDetailModel);
            }
        });
    }

    /**
     * The checks run in a fixed order: camera state not 2, then SD state 1, then SD state 3, then
     * battery at or below 30, then the code. Only a code of 0 or less with every earlier check
     * passing enables the button. Example: camera 2, SD 0, battery 50, code 0x22 shows the
     * error_code_22 string and the button stays disabled. A battery value of 30 shows the same
     * string.
     */
    private void showErrorCode(int code,UpdateDetailModel updateDetailModel) {
        Integer camState = updateDetailModel.getCameraState().getValue();
        Integer sdState =  updateDetailModel.getSdCardState().getValue();
        Integer batVal = updateDetailModel.getBatteryPercent().getValue();
        // Disabled up front; only the final ready branch enables it again.
        binding.updateButton.setEnabled(false);
        if(2 != camState){
            // camera connect error
            binding.reasonLabel.setText(getString(R.string.gh4_update_error_connect));
        }else if(1 == sdState){
            binding.reasonLabel.setText(getString(R.string.gh4_update_error_code_3));
        }else if(3 == sdState){
            binding.reasonLabel.setText(getString(R.string.gh4_update_error_code_5));
        }  else if (30 >= batVal){
            binding.reasonLabel.setText(getString(R.string.gh4_update_error_code_22));
        }else if(code>0){
            // Code 0x01 moves straight to the updating screen with updating_key true, which starts
            // requestUpload0x06 there.
            if(code == 0x01){//进入升级
                Bundle b = new Bundle();
                b.putBoolean("updating_key", true);
                startActivity(new Intent(this, UpdatingActivity.class).putExtras(b));
                finish();
            }else {
                int errorMsgId = getErrorCodeId(code);
                // Codes with no mapping give id 0, which clears the label.
                binding.reasonLabel.setText(errorMsgId != 0 ? getString(errorMsgId) : "");
            }
        }else {
            binding.updateButton.setEnabled(true);
            binding.reasonLabel.setText(getString(R.string.gh4_update_ready));
        }
    }

    /**
     * Truncates to a byte before the switch, so only the low 8 bits count. For example, 0x101
     * matches case 0x01, and 255 becomes (byte)-1 and matches case (byte)0xff. Values that are not
     * listed return 0.
     */
    public int getErrorCodeId(int code){
        byte fCode = (byte)code;
        int errorMsgId = 0;
        byte b = fCode;
        switch (b){
            case 0x01:
                errorMsgId  = R.string.gh4_update_error_code_1;
                break;
            case 0x02:
                errorMsgId = R.string.gh4_update_error_code_2;
                break;
            case 0x03:
                errorMsgId = R.string.gh4_update_error_code_3;
                break;
            case 0x04:
                errorMsgId = R.string.gh4_update_error_code_4;
                break;
            case 0x05:
                errorMsgId = R.string.gh4_update_error_code_5;
                break;
            case 0x06:
                errorMsgId = R.string.gh4_update_error_code_6;
                break;
            case 0x07:
                errorMsgId = R.string.gh4_update_error_code_7;
                break;
            case 0x21:
                errorMsgId = R.string.gh4_update_error_code_21;
                break;
            case 0x22:
                errorMsgId = R.string.gh4_update_error_code_22;
                break;
            case 0x23:
                errorMsgId = R.string.gh4_update_error_code_23;
                break;
            case 0x24:
                errorMsgId = R.string.gh4_update_error_code_24;
                break;
            case 0x25:
                errorMsgId = R.string.gh4_update_error_code_25;
                break;
            case (byte)0xff:
                errorMsgId = R.string.gh4_update_error_code_255;
                break;
        }
        return errorMsgId;
    }
}
