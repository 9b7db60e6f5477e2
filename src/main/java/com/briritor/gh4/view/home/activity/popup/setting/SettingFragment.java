/*
 * Main settings page. It opens the Wi-Fi and device sub-pages by writing 1 or 2 into MainModel's
 * setting popup type, toggles the pro switch, shows SD card free and total space, and offers an SD
 * format. The pro switch value is stored both in Configure.setting and in MainModel's proSwitch
 * LiveData, and the switch view mirrors the LiveData. Format, pro and Wi-Fi controls are enabled
 * only while camera state is 2 and the shutter is idle; updateView recomputes this whenever either
 * value changes. Formatting runs after a confirm dialog through SettingModel.requestSDCommand,
 * whose callback shows a success or failure toast.
 */
package com.briritor.gh4.view.home.activity.popup.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4HomeSettingFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.setting.SettingModel;
import com.briritor.gh4.view.home.view.ParamSwitchView;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(SettingFragment.class);

    private Gh4HomeSettingFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeSettingFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(SettingModel.class));
        binding.setLifecycleOwner(this);
        // updateView runs only when cameraState or isShutterIdle emits a value, so until then the
        // controls keep the state the layout gives them.
        initProView();
        initSdCardCapacityLabel();
        initView();
        return binding.getRoot();
    }

    private void initProView() {
        final MainModel mainModel = binding.getMainModel();
        mainModel.getProSwitch().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean checked) {
                // A null value is skipped so the switch keeps its current position.
                if (checked != null) {
                    binding.proView.setChecked(checked);
                }
            }
        });
        binding.proView.setOnCheckedChangeListener(new ParamSwitchView.OnCheckedChangeListener() {
            @Override
            public void onChanged(ParamSwitchView view, boolean params, boolean variable) {
                // The value is stored in Configure.setting and pushed to proSwitch only when
                // variable is true; otherwise the change is not saved.
                if(variable){
                    Configure.setting.setProSwitch(params);
                    mainModel.getProSwitch().setValue(params);
                }
            }
        });
    }

    private void initSdCardCapacityLabel() {
        final SettingModel selfModel = binding.getSelfModel();
        // Both observers call the same updater because the label needs total and free together;
        // once both are present, either change rebuilds the full text.
        selfModel.getSdCardTotalSpace().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long sdCardTotalSpace) {
                updateSdCardCapacityLabel();
            }
        });
        selfModel.getSdCardFreeSpace().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long sdCardFreeSpace) {
                updateSdCardCapacityLabel();
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        binding.getSelfModel();
        final MutableLiveData<Integer> settingPopupType = mainModel.getSettingPopupType();
        binding.wifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 opens the Wi-Fi page and 2 the device page; each of those pages sets 0 to come
                // back.
                settingPopupType.setValue(1);
            }
        });
        binding.deviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopupType.setValue(2);
            }
        });
        binding.sdCardFormatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupSDFormatDialog();
            }
        });

        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateView();
            }
        });

        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShutterIdle) {
                updateView();
            }
        });
    }

    private void popupSDFormatDialog() {
        final SettingModel selfModel = binding.getSelfModel();
        // requestSDCommand reports through this callback, and status picks the succeed or failed
        // toast.
        SettingModel.Callback callback = new SettingModel.Callback() {
            @Override
            public void call(boolean status) {
                int textRes = R.string.gh4_home_toast_sd_card_format_failed;
                if (status) {
                    textRes = R.string.gh4_home_toast_sd_card_format_succeed;
                }
                TipsToast.popup(getActivity(), textRes, 1);
            }
        };
        TipsDialog dialog = TipsDialog.newBuilder()
                .title(R.string.gh4_home_sd_card_format_dialog_title)
                .setFullScreen(true)
                .message(R.string.gh4_home_sd_card_format_dialog_hint)
                .button(getString(R.string.gh4_home_sd_card_format_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .button(getString(R.string.gh4_home_sd_card_format_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        // Confirm sends the format request and then dismisses; cancel only
                        // dismisses.
                        selfModel.requestSDCommand(callback);
                        dialog.dismiss();
                    }
                })
                .build();
        // build may return null, and then no dialog is shown.
        if (dialog == null) {
            return;
        }
        dialog.show(this);
    }

    private void updateSdCardCapacityLabel() {
        final SettingModel selfModel = binding.getSelfModel();
        Long sdCardTotalSpace = selfModel.getSdCardTotalSpace().getValue();
        Long sdCardFreeSpace = selfModel.getSdCardFreeSpace().getValue();
        // A total of -1, or either value not yet set, shows "N/A" instead of numbers.
        if (sdCardTotalSpace == null || sdCardFreeSpace == null || -1 == sdCardTotalSpace) {
            binding.sdCardCapacityLabel.setText("N/A");
            return;
        }
        // Free comes before total, each divided by 1024 with one decimal: 15360 free of 30720
        // gives "15.0G/30.0G". Locale.US keeps the decimal mark a dot on every device locale.
        String text = String.format(Locale.US, "%.1fG/%.1fG", sdCardFreeSpace / 1024f, sdCardTotalSpace / 1024f);
        binding.sdCardCapacityLabel.setText(text);
    }

    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer cameraState = mainModel.getCameraState().getValue();
        Boolean isShutterIdle = mainModel.getIsShutterIdle().getValue();
        // A missing shutter state counts as idle, so only the camera state can block the controls
        // then.
        if (isShutterIdle == null) {
            isShutterIdle = true;
        }

        // Example: state 2 with an idle shutter enables everything; state 3, a busy shutter or a
        // null state disables and dims to half opacity.
        boolean canClickButton = null != cameraState && 2 == cameraState && isShutterIdle;

        binding.sdCardFormatButton.setAlpha(canClickButton ? 1.0f : 0.5f);
        binding.sdCardFormatButton.setEnabled(canClickButton);

        // The pro switch is disabled but not dimmed, and deviceView is not touched here.
        binding.proView.setEnabled(canClickButton);

        binding.wifiView.setAlpha(canClickButton ? 1.0f : 0.5f);
        binding.wifiView.setEnabled(canClickButton);

    }

}
