/*
 * Shows the root page of the settings popup. It holds the SD card capacity label, a pro switch,
 * rows that switch the popup to the WIFI page (1) or the device page (2), and an SD format button
 * behind a confirmation dialog. The MainModel from the owner and the fragment's SettingModel go on
 * the binding first. The init methods then attach observers that call updateSdCardCapacityLabel or
 * updateView. Those helpers re-read every current LiveData value instead of using the single value
 * delivered, so the result does not depend on which source changed. The format button and the pro
 * switch are enabled only while the camera state is 2 and the shutter is idle.
 */
package com.briritor.palm.view.home.activity.popup.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmHomeSettingFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.setting.SettingModel;
import com.briritor.palm.view.home.view.ParamSwitchView;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(SettingFragment.class);
    /**
     * Data binding object.
     */
    private PalmHomeSettingFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize the data binding object.
        binding = PalmHomeSettingFragmentBinding.inflate(inflater, container, false);
        // Both models must be on the binding before the init calls below, which fetch them back
        // through the binding getters.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(SettingModel.class));
        binding.setLifecycleOwner(this);
        initProView();
        initSdCardCapacityLabel();
        initView();
        return binding.getRoot();
    }

    private void initProView() {
        MainModel mainModel = binding.getMainModel();
        // A model change only moves the switch. Null values are skipped, so the switch keeps its
        // last state.
        mainModel.getProSwitch().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean != null) {
                    binding.proView.setChecked(aBoolean);
                }
            }
        });
        binding.proView.setOnCheckedChangeListener(new ParamSwitchView.OnCheckedChangeListener() {
            @Override
            public void onChanged(ParamSwitchView view, boolean checked, boolean isUser) {
                // Only user changes are saved to Configure.setting and published to MainModel's
                // pro switch, which the observer above then echoes back to the view.
                if(isUser){
                    Configure.setting.setProSwitch(checked);
                    mainModel.getProSwitch().setValue(checked);
                }
            }
        });
    }

    /**
     * The label depends on both sizes, so either observer recomputes it from the two current
     * values rather than from the one it received.
     */
    private void initSdCardCapacityLabel() {
        SettingModel settingModel = binding.getSelfModel();
        // Update sd card capacity label while sd card total space changed.
        settingModel.getSdCardTotalSpace().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateSdCardCapacityLabel();
            }
        });
        // Update sd card capacity label while sd card free space changed.
        settingModel.getSdCardFreeSpace().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateSdCardCapacityLabel();
            }
        });
    }
    private void initView() {
        MainModel mainModel = binding.getMainModel();
        binding.getSelfModel();
        // This is the popup-type value that the DeviceFragment and WIFIFragment return buttons
        // reset to 0. Each row click below writes the page to show.
        final MutableLiveData<Integer> settingPopupType = mainModel.getSettingPopupType();
        // Initialize WIFI view.
        binding.wifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopupType.setValue(1);
            }
        });
        // Initialize device view.
        binding.deviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopupType.setValue(2);
            }
        });
        // Initialize SD card format button.
        binding.sdCardFormatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupSDFormatDialog();
            }
        });
        // Update SD card format button when camera state changed.
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cameraState) {
                updateView();
            }
        });
        // Update SD card format button when shutter state changed.
        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShutterIdle) {
                updateView();
            }
        });
    }

    /**
     * SD Card format.
     */
    private void popupSDFormatDialog() {
        final SettingModel settingModel = binding.getSelfModel();
        // Turns the boolean result passed back by requestSDCommand into a success or failure
        // toast.
        SettingModel.Callback callback = new SettingModel.Callback() {
            @Override
            public void call(boolean succ) {
                int msgResId = succ ? R.string.palm_home_toast_sd_card_format_succeed : R.string.palm_home_toast_sd_card_format_failed;
                TipsToast.popup(getActivity(), msgResId, 1);
            }
        };
        TipsDialog dialog = TipsDialog.newBuilder()
                .title(R.string.palm_home_sd_card_format_dialog_title)
                .setFullScreen(true)
                .message(R.string.palm_home_sd_card_format_dialog_hint)
                .button(getString(R.string.palm_home_sd_card_format_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .button(getString(R.string.palm_home_sd_card_format_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        // The format request is sent only from the confirm button. Cancel just
                        // dismisses.
                        settingModel.requestSDCommand(callback);
                        dialog.dismiss();
                    }
                })
                .build();
        // The dialog is shown only if build() returned one.
        if (null != dialog) {
            dialog.show(this);
        }
    }

    private void updateSdCardCapacityLabel() {
        SettingModel settingModel = binding.getSelfModel();
        Long totalSpace = settingModel.getSdCardTotalSpace().getValue();
        Long freeSpace = settingModel.getSdCardFreeSpace().getValue();
        // A null in either value, or a total of -1, shows "N/A" instead of a size.
        if (null == totalSpace || null == freeSpace || -1 == totalSpace) {
            binding.sdCardCapacityLabel.setText("N/A");
            return;
        }
        // Show free and total space in G.
        String available = String.format(Locale.US, "%.1fG/%.1fG", freeSpace / 1024f, totalSpace / 1024f);
        binding.sdCardCapacityLabel.setText(available);
    }

    /**
     * Update view state.
     */
    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer cameraState = mainModel.getCameraState().getValue();
        Boolean isShutterIdle = mainModel.getIsShutterIdle().getValue();
        // A missing shutter value counts as idle, so until one arrives only the camera state
        // decides.
        if (null == isShutterIdle) {
            isShutterIdle = true;
        }
        // Update the state of SD card format button.
        boolean isClickable = null != cameraState && 2 == cameraState
                && isShutterIdle;
        // Example: camera state 2 with an idle shutter gives full alpha and enabled. State 3, a
        // null state, or a busy shutter gives alpha 0.5 and disabled.
        binding.sdCardFormatButton.setAlpha(isClickable ? 1.0f : 0.5f);
        binding.sdCardFormatButton.setEnabled(isClickable);
        // Update the state of pro view.
        binding.proView.setEnabled(isClickable);
    }
}
