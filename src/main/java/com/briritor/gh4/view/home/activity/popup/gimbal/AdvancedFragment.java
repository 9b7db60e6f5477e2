/*
 * Builds the gimbal advanced-setup popup page. It has a return button, trimming and calibration
 * buttons that switch the shared MainModel's view style, a gain picker bound to AdvancedModel, and
 * a reset button that asks for confirmation in a dialog. MainModel comes from the owner and is
 * shared with other pages, while AdvancedModel belongs to this fragment. Every control is enabled
 * only while MainModel's gimbal state is 2, and each gimbal state change also closes an open reset
 * dialog. The reset result arrives later through a callback that shows a toast and, on success,
 * changes rocker style and a stored setting.
 */
package com.briritor.gh4.view.home.activity.popup.gimbal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4HomeGimbalAdvancedFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.gimbal.AdvancedModel;
import com.briritor.gh4.view.home.view.ValuePickerView;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdvancedFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(AdvancedFragment.class);
    private Gh4HomeGimbalAdvancedFragmentBinding binding;
    /**
     * The reset confirmation dialog while it is open, or null. popupResetDialog only builds one
     * when this is null, and the dialog's dismiss listener sets it back to null, so at most one is
     * open at a time.
     */
    private TipsDialog resetDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container (false), because the returned root view is
        // attached by the fragment manager.
        binding = Gh4HomeGimbalAdvancedFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(AdvancedModel.class));
        // Lets LiveData expressions in the layout observe with this fragment's lifecycle, so bound
        // views refresh when the models change.
        binding.setLifecycleOwner(this);

        // Each init method reads the models back from the binding, so all of them must run after
        // the two model setters above.
        initPopupTopView();
        initTrimmingButton();
        initCalibrationButton();
        initGainView();
        initResetButton();
        initView();
        return binding.getRoot();
    }

    private void initPopupTopView() {
        binding.popupTopView.titleLabel.setText(R.string.gh4_home_gimbal_advanced_setup_title);
        binding.popupTopView.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainModel mainModel = binding.getMainModel();
                // Goes back by setting the shared popup type to 0; GimbalFragment's advanced entry
                // sets the same field to 1.
                mainModel.getGimbalPopupType().setValue(0);
            }
        });
    }

    private void initTrimmingButton() {
        MainModel mainModel = binding.getMainModel();
        AdvancedModel selfModel = binding.getSelfModel();
        binding.trimmingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.getViewStyle().setValue(3);
            }
        });
    }

    private void initCalibrationButton() {
        MainModel mainModel = binding.getMainModel();
        AdvancedModel selfModel = binding.getSelfModel();
        binding.calibrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip-calibration-guide flag is cleared before view style 2 is published, so
                // anything reacting to the new style already reads the flag as false.
                mainModel.setSkipCalibrationGuide(false);
                mainModel.getViewStyle().setValue(2);
            }
        });
    }

    private void initResetButton() {
        MainModel mainModel = binding.getMainModel();
        AdvancedModel selfModel = binding.getSelfModel();
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupResetDialog();
            }
        });
    }

    private void initGainView() {
        List<String> supportTexts = new ArrayList<>();
        // Gain options are the labels "1" to "9"; picker index i stands for gain i + 1.
        for (int i = 0 ; i < 9; i++) {
            supportTexts.add("" + (i + 1));
        }
        binding.gainView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.gainView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ValuePickerView view, int index, boolean fromUser) {
                // Only user changes are sent, so a selection made by the gain observer below is
                // not sent back as a new request. The range check drops any index outside the nine
                // options.
                if (fromUser && 0 <= index && index < supportTexts.size()) {
                    binding.getSelfModel().requestSetGain(index + 1);
                }
            }
        });
        binding.getSelfModel().getGain().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer gain) {
                // A null gain leaves index -1, which is passed straight to the picker. Otherwise
                // gain is clamped into 0..8: gain 5 gives index 4, gain 0 gives 0, and gain 12
                // gives 8.
                int index = -1;
                if (null != gain) {
                    index = gain - 1;
                    if (index <= 0) {
                        index = 0;
                    }
                    if (index > supportTexts.size() - 1) {
                        index = supportTexts.size()  - 1;
                    }
                }
                binding.gainView.setSelectedIndex(index);
            }
        });
    }



    private void initView() {
        MainModel mainModel = binding.getMainModel();
        // Any gimbal state change closes an open reset dialog before the buttons are re-enabled or
        // disabled.
        mainModel.getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer gimbalState) {
                if (null != resetDialog) {
                    resetDialog.dismiss();
                }
                updateView();
            }
        });
    }

    private void popupResetDialog() {
        MainModel mainModel = binding.getMainModel();
        AdvancedModel selfModel = binding.getSelfModel();

        // A second tap while the dialog is open does nothing, because the field is still set.
        if (null == resetDialog) {
            resetDialog = TipsDialog.newBuilder()
                    .setFullScreen(true)
                    .title(R.string.gh4_home_gimbal_reset_dialog_title)
                    .message(R.string.gh4_home_gimbal_reset_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // Clears the field only if it still refers to this dialog, so
                            // dismissing an older dialog cannot drop a newer one.
                            if (resetDialog == dialog) {
                                resetDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.gh4_home_gimbal_reset_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(final TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.gh4_home_gimbal_reset_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(final TipsDialog dialog) {
                            // Confirm shows a hint toast at once, sends the reset request with a
                            // callback, and closes the dialog without waiting for the result.
                            TipsToast.popup(getContext(), getString(R.string.gh4_home_gimbal_reset_toast_hint), Toast.LENGTH_LONG);
                            selfModel.requestReset(new AdvancedModel.Callback() {
                                @Override
                                public void call(boolean success) {
                                    onResetCallback(success);
                                }
                            });
                            dialog.dismiss();
                        }
                    })
                    .build();
            // The dialog is shown only while the fragment has a host activity.
            if (null != resetDialog && null != getActivity()) {
                resetDialog.show(getActivity());
            }
        }
    }

    private void onResetCallback(boolean success) {
        // The popup may be closed before the result arrives, so the strings and the toast use the
        // view's context (the screen), which outlives this fragment.
        Context context = binding.getRoot().getContext();
        // Starts with the failure text and replaces it on success, so each callback shows exactly
        // one toast.
        String toastHint = context.getString(R.string.gh4_home_toast_gimbal_reset_failed);
        if (success) {
            toastHint = context.getString(R.string.gh4_home_toast_gimbal_reset_succeed);
            // On success, rocker style becomes 2, which GimbalFragment shows as the merged button,
            // and setTriaxiaTrimmingNotTips(false) is stored in Configure.setting.
            binding.getMainModel().getRockerStyle().setValue(2);
            Configure.setting.setTriaxiaTrimmingNotTips(false);
        }
        TipsToast.popup(context, toastHint, Toast.LENGTH_LONG);
    }

    private void updateView() {
        // Reads the current value instead of taking an argument, so this can be called at any
        // time. Only state 2 counts as valid; null or any other state dims the buttons to half
        // alpha and disables them.
        Integer gimbalState = binding.getMainModel().getGimbalState().getValue();
        boolean gimbalValid = null != gimbalState && 2 == gimbalState;

        binding.trimmingButton.setAlpha(gimbalValid ? 1.0f : 0.5f);
        binding.trimmingButton.setEnabled(gimbalValid);

        binding.calibrationButton.setAlpha(gimbalValid ? 1.0f : 0.5f);
        binding.calibrationButton.setEnabled(gimbalValid);

        // The gain picker is disabled but keeps full alpha.
        binding.gainView.setEnabled(gimbalValid);

        binding.resetButton.setAlpha(gimbalValid ? 1.0f : 0.5f);
        binding.resetButton.setEnabled(gimbalValid);
    }
}
