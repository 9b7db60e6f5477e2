/*
 * Shows the connected device's versions, product type, serial number and battery details, and
 * offers a firmware update. onCreateView attaches MainModel and SettingModel to the binding, then
 * initView asks MainModel for update detection and wires observers. Each SettingModel string
 * observer copies its value into a label, turning null or empty into "N/A". The camera and gimbal
 * update flags are read together to show the update button and each flag's own marker, and the
 * button opens UpdateDetailActivity. The return button writes 0 into MainModel's setting popup
 * type, the same value the Wi-Fi page uses to leave.
 */
package com.briritor.gh4.view.home.activity.popup.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeSettingDeviceFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.setting.SettingModel;
import com.briritor.gh4.view.update.activity.UpdateDetailActivity;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.store.shared.Constants;

import java.io.File;

public class DeviceFragment extends BaseFragment {

    /**
     * Set in onCreateView; every listener and observer below reaches views and both models through
     * it, so they depend on onCreateView having run first.
     */
    private Gh4HomeSettingDeviceFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeSettingDeviceFragmentBinding.inflate(inflater, container, false);
        // MainModel comes from obtainOwnerViewModel and SettingModel from obtainViewModel; the
        // setting popup type on MainModel is the value SettingFragment sets to 1 or 2 and this
        // page and WIFIFragment reset to 0.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(SettingModel.class));
        // Lets data-binding expressions in the layout follow LiveData with this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this);
        // Both init methods read the models from the binding, so they must run after the setters
        // above.
        initPopupTopView();
        initView();
        return binding.getRoot();
    }

    private void initPopupTopView() {
        binding.popupTopView.titleLabel.setText(R.string.gh4_home_setting_device_info);
        binding.popupTopView.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SettingFragment selects this page with 2; writing 0 leaves it.
                binding.getMainModel().getSettingPopupType().setValue(0);
            }
        });
    }

    private void initView() {
        final SettingModel         selfModel = binding.getSelfModel();
        final MainModel            mainModel = binding.getMainModel();

        // Called before the observers are attached; LiveData hands any value the update flags
        // already hold to each observer as it is attached.
        mainModel.updateDetection();
        selfModel.getCameraVersionStr().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // defultVer is the raw string or "N/A". The non-PRO branch shows it, and PRO shows
                // it on both labels when the string has no second part.
                String defultVer=(s!=null && !s.isEmpty())?s:"N/A";
                if (Constants.currentType== Constants.PalmEnum.GH4_PRO) {
                    // PRO models report "camera/audio" versions in one string
                    String [] versions=(s!=null && !s.isEmpty())?s.split(File.separator):new String[]{defultVer};
                    // File.separator is "/" on Android, so "1.0.2/3.4" puts "1.0.2" on the camera
                    // label and "3.4" on the audio label. A string without a slash, and the
                    // "N/A" fallback, fills both labels.
                    if (versions.length>1){
                        binding.cameraVersionLabel.setText(versions[0]);
                        binding.audioVersionLabel.setText(versions[1]);
                    }else {
                        binding.cameraVersionLabel.setText(defultVer);
                        binding.audioVersionLabel.setText(defultVer);
                    }
                }else {
                    // Outside GH4_PRO the audio row and its divider are hidden, and the whole
                    // string goes to the camera label.
                    binding.audioContainer.setVisibility(View.GONE);
                    binding.audioLine.setVisibility(View.GONE);
                    binding.cameraVersionLabel.setText(defultVer);
                }
            }
        });
        selfModel.getAudioVersionStr().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                s=(s!=null && !s.isEmpty())?s:"N/A";
                // On PRO this label is also written by the camera-version observer, with the
                // same audio part of the version string.
                binding.audioVersionLabel.setText(s);
            }
        });
        selfModel.getGimbalVersionStr().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                s=(s!=null && !s.isEmpty())?s:"N/A";
                binding.gimbalVersionLabel.setText(s);
            }
        });
        selfModel.getProductType().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                s=(s!=null && !s.isEmpty())?s:"N/A";
                binding.productTypeLabel.setText(s);
            }
        });
        selfModel.getSerialNum().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                s=(s!=null && !s.isEmpty())?s:"N/A";
                binding.serialLabel.setText(s);
            }
        });

        selfModel.getBatteryType().observe(this,new Observer<String>() {
            @Override
            public void onChanged(String s) {
                s=(s!=null && !s.isEmpty())?s:"N/A";
                binding.batteryTypeLabel.setText(s);
            }
        });

        selfModel.getCapacity().observe(this,new Observer<String>() {
            @Override
            public void onChanged(String s) {
                s=(s!=null && !s.isEmpty())?s:"N/A";
                binding.capacityLabel.setText(s);
            }
        });

        // The button is shown when either flag is true, and each observer reads the other flag's
        // current value. Example: camera true and gimbal false shows the button and only the
        // camera oval; both false hides all three.
        mainModel.getCameraUpdate().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdateUpdate) {
                // A null flag leaves the button and oval as they are.
                if (isUpdateUpdate == null) {
                    return;
                }
                if (isUpdateUpdate || mainModel.getGimbalUpdate().getValue()) {
                    binding.updateButton.setVisibility(View.VISIBLE);
                }else {
                    binding.updateButton.setVisibility(View.GONE);
                }
                if (isUpdateUpdate)
                    binding.cameraOvalView.setVisibility(View.VISIBLE);
                else
                    binding.cameraOvalView.setVisibility(View.GONE);
            }
        });
        mainModel.getGimbalUpdate().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdateUpdate) {
                if (isUpdateUpdate == null) {
                    return;
                }
                if (isUpdateUpdate || mainModel.getCameraUpdate().getValue()) {
                    binding.updateButton.setVisibility(View.VISIBLE);
                }else {
                    binding.updateButton.setVisibility(View.GONE);
                }
                if (isUpdateUpdate)
                    binding.gimbalOvalView.setVisibility(View.VISIBLE);
                else
                    binding.gimbalOvalView.setVisibility(View.GONE);
            }
        });

        binding.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late tap starts
                // nothing.
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), UpdateDetailActivity.class));
                }
            }
        });

        // Camera state 3 clears both update flags, and through the two observers above this hides
        // the update button and both ovals.
        mainModel.getCameraState().observe(DeviceFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state == null) {
                    return;
                }
                if (state == 3) {
                    mainModel.getCameraUpdate().setValue(false);
                    mainModel.getGimbalUpdate().setValue(false);
                }
            }
        });
    }
}
