package com.briritor.host.palm.views.home.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.host.constant.RegionItem;
import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmHomeBootPageActivityBinding;
import com.briritor.host.palm.views.home.models.MainModel;
import com.briritor.host.palm.views.setting.activitys.RegionActivity;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.network.okhttp.entity.NetModel;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.listener.DisposeDataListener;
import com.briritor.support.network.okhttp.manager.FirmwareManager;
import com.briritor.support.store.shared.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class BootPageActivity extends BaseActivity {
    private HostPalmHomeBootPageActivityBinding binding;
    /**
     * Held so onDestroy can remove the pending callback if the activity is destroyed before the
     * delay ends.
     */
    private Runnable bootRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.host_palm_home_boot_page_activity);
        binding.setMainModel(obtainViewModel(MainModel.class));
        binding.setLifecycleOwner(this);
        // The fetch starts before the delay is scheduled, and its callbacks never touch the
        // binding, so a slow response does not hold up navigation.
        getFirmwareDetail();
        initView();
    }

    private void initView() {
        binding.bottomLabel.setText(getSpannableString());
        binding.getRoot().postDelayed(bootRunnable = new Runnable() {
            @Override
            public void run() {
                //第一次进入检查地区
                RegionItem regionItem = (RegionItem) SharedPreferencesManager.getInstance().getObject("sp_key_service_item_key", RegionItem.class);
                if (regionItem==null){
                    Intent intent = new Intent(BootPageActivity.this, RegionActivity.class);
                    intent.putExtra("is_setting",false);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(BootPageActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        },1500);

    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that happens before the binding or the runnable was
        // assigned.
        if (binding != null && bootRunnable != null) {
            binding.getRoot().removeCallbacks(bootRunnable);
        }
        super.onDestroy();
    }

    private SpannableString getSpannableString(){
        SpannableString spannableString = new SpannableString("Copyright \u00a9 2018-2021 Acme\uff0cAll Rights Reserved.");
        // Three spans with alpha-prefixed white colors: indexes 0 to 9 and 22 to 47 use alpha
        // 0x99, and 9 to 21 uses the dimmer 0x68. End indexes must stay within the text length or
        // setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#99ffffff")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#68ffffff")), 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#99ffffff")), 22, 47,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void getFirmwareDetail() {
        new FirmwareManager().getFirmwareNetDetail(new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    NetModel model = JSON.parseObject(responseObj.toString(), NetModel.class);
                    // The data is turned back into a string with toString and parsed again as a
                    // list of firmware entries; if the success check fails, nothing is saved.
                    if (model.isSuccess()&&model.getData()!=null){
                        List<UpFirewareDto> listBeans = JSON.parseArray(model.getData().toString(),UpFirewareDto.class);
                        FirmwareConstant.saveFirmwareDetail(listBeans);
                    }
                }catch (Exception e){
                    // Any parse or cast failure, including a null responseObj, stores an empty
                    // list instead.
                    FirmwareConstant.saveFirmwareDetail(new ArrayList<UpFirewareDto>());
                }

            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }));
    }

}
