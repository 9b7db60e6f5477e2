/*
 * Shows a device-information page inside the settings popup, with version, product, serial and
 * battery labels fed by a fragment-level SettingModel and an update button driven by camera and
 * gimbal update flags on the MainModel obtained from the owner. onCreateView puts both models and
 * the lifecycle owner on the binding before the init methods run, because those methods read the
 * models back from the binding. The page also writes to MainModel: its return button sets the
 * popup type to 0, and camera state 3 clears both update flags.
 */
package com.briritor.palm.view.home.activity.popup.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeSettingDeviceFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.setting.SettingModel;
import com.briritor.palm.view.update.activity.UpdateDetailActivity;
import com.briritor.support.fragment.BaseFragment;

public class DeviceFragment extends BaseFragment {
    /**
     * Data binding object.
     */
    private PalmHomeSettingDeviceFragmentBinding binding;

    //// Override methods of Fragment.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize the data binding object.
        binding = PalmHomeSettingDeviceFragmentBinding.inflate(inflater, container, false);
        // MainModel comes from obtainOwnerViewModel and SettingModel from obtainViewModel. Both
        // must be set before initPopupTopView and initView, which fetch them through
        // binding.getMainModel() and binding.getSelfModel().
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(SettingModel.class));
        // With a lifecycle owner set, LiveData used in binding expressions of the layout updates
        // the views, and stops when this fragment's lifecycle ends.
        binding.setLifecycleOwner(this);
        initPopupTopView();
        initView();
        return binding.getRoot();
    }

    //// Private methods.

    private void initPopupTopView() {
        binding.popupTopView.titleLabel.setText(R.string.palm_home_setting_device_info);
        // Writing 0 to the popup type leaves this page for the root settings page. SettingFragment
        // opens this page by writing 2.
        binding.popupTopView.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return to the root setting popup.
                binding.getMainModel().getSettingPopupType().setValue(0);
            }
        });
    }

    private void initView() {
        SettingModel settingModel = binding.getSelfModel();
        MainModel mainModel = binding.getMainModel();
        // Called before the observers below are attached. LiveData hands each new observer its
        // current value, so values already present still reach the views.
        mainModel.updateDetection();
        // Update camera version label.
        settingModel.getCameraVersionStr().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null or empty string shows as "N/A". Every label below uses the same fallback.
                binding.cameraVersionLabel.setText(s == null || s.isEmpty() ? "N/A" : s);
            }
        });
        // Update gimbal version label.
        settingModel.getGimbalVersionStr().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.gimbalVersionLabel.setText(s == null || s.isEmpty() ? "N/A" : s);
            }
        });
        // Update product type label.
        settingModel.getProductType().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.productTypeLabel.setText(s == null || s.isEmpty() ? "N/A" : s);
            }
        });
        // Update serial label.
        settingModel.getSerialNum().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.serialLabel.setText(s == null || s.isEmpty() ? "N/A" : s);
            }
        });
        // Update battery type label.
        settingModel.getBatteryType().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.batteryTypeLabel.setText(s == null || s.isEmpty() ? "N/A" : s);
            }
        });
        // Update capacity label.
        settingModel.getCapacity().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.capacityLabel.setText(s == null || s.isEmpty() ? "N/A" : s);
            }
        });
        // The update button is visible when either flag is true. Each observer combines its own
        // new value with the other flag's current value, so camera true with gimbal false gives
        // VISIBLE, and both false gives GONE.
        mainModel.getCameraUpdate().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) return;
                // Unboxing getGimbalUpdate().getValue() here requires the gimbal flag to already
                // hold a value whenever the camera flag changes.
                if (aBoolean.booleanValue() || mainModel.getGimbalUpdate().getValue()) {
                    binding.updateButton.setVisibility(View.VISIBLE);
                } else {
                    binding.updateButton.setVisibility(View.GONE);
                }
                // The camera oval follows only the camera flag, regardless of the gimbal flag.
                if (aBoolean) {
                    binding.cameraOvalView.setVisibility(View.VISIBLE);
                } else {
                    binding.cameraOvalView.setVisibility(View.GONE);
                }
            }
        });
        // Mirror of the camera observer: it combines the gimbal value with the camera flag for the
        // button, and drives only the gimbal oval.
        mainModel.getGimbalUpdate().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) return;
                // Unboxing requires the camera flag to hold a value here.
                if (aBoolean.booleanValue() || mainModel.getCameraUpdate().getValue()) {
                    binding.updateButton.setVisibility(View.VISIBLE);
                } else {
                    binding.updateButton.setVisibility(View.GONE);
                }
                if (aBoolean) {
                    binding.gimbalOvalView.setVisibility(View.VISIBLE);
                } else {
                    binding.gimbalOvalView.setVisibility(View.GONE);
                }
            }
        });
        binding.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null when the fragment is detached, and then the click does
                // nothing.
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), UpdateDetailActivity.class));
                }
            }
        });
        // Clear the update flags when the camera state is 3.
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cameraState) {
                if (cameraState == null) {
                    return;
                }
                // Each setValue fires the matching observer above. Camera false hides its oval,
                // but the button stays if gimbal is still true. Gimbal false then hides its oval,
                // and with both false the button becomes GONE.
                if (cameraState == 3) {
                    mainModel.getCameraUpdate().setValue(false);
                    mainModel.getGimbalUpdate().setValue(false);
                }
            }
        });
    }
}
