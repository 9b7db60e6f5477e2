/*
 * Shows the WIFI SSID and key held by SettingModel in two edit texts on a settings-popup page.
 * onCreateView sets both models on the binding, then attaches the SSID and key observers before
 * initView calls requestGetWIFI. The return button sets MainModel's popup type back to 0, the
 * value for the root settings page.
 */
package com.briritor.palm.view.home.activity.popup.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeSettingWifiFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.setting.SettingModel;
import com.briritor.support.fragment.BaseFragment;

public class WIFIFragment extends BaseFragment {
    /**
     * Data binding object.
     */
    private PalmHomeSettingWifiFragmentBinding binding;

    //// Override methods of Fragment.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize the data binding object.
        binding = PalmHomeSettingWifiFragmentBinding.inflate(inflater, container, false);
        // The init methods below read both models back through the binding, so these setters must
        // come first.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(SettingModel.class));
        binding.setLifecycleOwner(this);
        initPopupTopView();
        initWIFIInfoEditText();
        initView();
        return binding.getRoot();
    }

    //// Private methods.

    private void initPopupTopView() {
        binding.popupTopView.titleLabel.setText(R.string.palm_home_setting_wifi_info);
        binding.popupTopView.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return to the root setting popup.
                binding.getMainModel().getSettingPopupType().setValue(0);
            }
        });
    }

    private void initWIFIInfoEditText() {
        SettingModel settingModel = binding.getSelfModel();
        settingModel.getWifiSsid().observe(this, new Observer<String>() {
            @Override
            public void onChanged(java.lang.String wifiSsid) {
                // Every SSID change overwrites the edit text's current contents, including
                // anything typed into it. The key observer below does the same.
                binding.wifiSsidEditText.setText(wifiSsid);
            }
        });
        settingModel.getWifiKey().observe(this, new Observer<String>() {
            @Override
            public void onChanged(java.lang.String wifiKey) {
                binding.wifiKeyEditText.setText(wifiKey);
            }
        });
    }

    private void initView() {
        SettingModel settingModel = binding.getSelfModel();
        // Called after the observers are attached, so any SSID or key the model posts afterwards
        // goes straight to the edit texts.
        settingModel.requestGetWIFI();
    }
}
