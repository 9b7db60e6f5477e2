/*
 * Drives the advanced gimbal settings panel. It binds a shared MainModel and a per-screen
 * AdvancedModel, then wires buttons that switch the main view style or the popup type. A 1-to-9
 * gain picker is kept in sync with the model in both directions, and a reset confirmation dialog
 * runs the reset through AdvancedModel, reporting the result later with a toast. Every control is
 * enabled only while the MainModel gimbal state equals 2, and each change of that state also
 * closes an open reset dialog.
 */
package com.briritor.palm.view.home.activity.popup.gimbal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmHomeGimbalAdvancedFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.gimbal.AdvancedModel;
import com.briritor.palm.view.home.view.ValuePickerView;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdvancedFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(AdvancedFragment.class);

    private PalmHomeGimbalAdvancedFragmentBinding binding;

    /**
     * Holds the reset dialog while it is showing and is cleared by its dismiss listener, so a
     * non-null value makes further reset taps do nothing.
     */
    private TipsDialog resetDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeGimbalAdvancedFragmentBinding.inflate(inflater, container, false);
        // Both models must be set on the binding before the init methods below run, since each
        // reads them back through binding.getMainModel() and binding.getSelfModel().
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(AdvancedModel.class));
        binding.setLifecycleOwner(this);

        ////////////////////////////////////////////////////////////////////////////////////////////

        initPopupTopView();
        initTrimmingButton();
        initCalibrationButton();
        initGainView();
        initResetButton();
        initView();

        ////////////////////////////////////////////////////////////////////////////////////////////

        return binding.getRoot();
    }

    private void initPopupTopView() {
        binding.popupTopView.titleLabel.setText(R.string.palm_home_gimbal_advanced_setup_title);
        binding.popupTopView.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing 0 to the popup type leaves this panel; the gimbal panel writes 1 to open
                // it.
                binding.getMainModel().getGimbalPopupType().setValue(0);
            }
        });
    }

    private void initTrimmingButton() {
        final MainModel mainModel = binding.getMainModel();
        final AdvancedModel selfModel = binding.getSelfModel();
        binding.trimmingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the view style is the only effect here; what style 3 shows is decided by
                // observers of MainModel.
                mainModel.getViewStyle().setValue(3);
            }
        });
    }

    private void initCalibrationButton() {
        final MainModel mainModel = binding.getMainModel();
        final AdvancedModel selfModel = binding.getSelfModel();
        binding.calibrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip flag is cleared before the style changes to 2, so observers reacting to
                // that style already see the flag as false.
                mainModel.setSkipCalibrationGuide(false);
                mainModel.getViewStyle().setValue(2);
            }
        });
    }

    private void initResetButton() {
        final MainModel mainModel = binding.getMainModel();
        final AdvancedModel selfModel = binding.getSelfModel();
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupResetDialog();
            }
        });
    }

    private void initGainView() {
        // The counter is bumped before add, so the texts are "1" through "9" and picker index i
        // stands for gain i + 1.
        final List<String> supportTexts = new ArrayList<String>() {{
            for (int i = 0; i < 9; ) {
                ++i;
                add(i + "");
            }
        }};

        binding.gainView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.gainView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(@NonNull ValuePickerView view, int index, boolean isAnimEnd) {
                // Only a settled selection, once the animation has ended, sends a request, so
                // scrolling past items does not fire one per step; out-of-range indexes are
                // dropped.
                if (isAnimEnd && index >= 0 && index < supportTexts.size()) {
                    binding.getSelfModel().requestSetGain(index + 1);
                }
            }
        });

        binding.getSelfModel().getGain().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                // A null gain passes -1 to the picker; otherwise the gain is shifted to a
                // zero-based index and clamped to the nine items, e.g. gain 5 gives 4, gain 0
                // gives 0 and gain 12 gives 8.
                int index = -1;
                if (data != null) {
                    index = data - 1;

                    if (index <= 0) {
                        index = 0;
                    }

                    if (index > supportTexts.size() - 1) {
                        index = supportTexts.size() - 1;
                    }
                }

                binding.gainView.setSelectedIndex(index);
            }
        });
    }

    private void initView() {
        binding.getMainModel().getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Any gimbal state change closes an open reset dialog before the controls are
                // enabled or disabled for the new state.
                if (resetDialog != null) {
                    resetDialog.dismiss();
                }
                updateView();
            }
        });
    }

    private void popupResetDialog() {
        final MainModel mainModel = binding.getMainModel();
        final AdvancedModel selfModel = binding.getSelfModel();

        // Only build and show a new dialog when none is currently present
        if (resetDialog == null) {
            resetDialog = TipsDialog.newBuilder()
                    .setFullScreen(true)
                    .title(R.string.palm_home_gimbal_reset_dialog_title)
                    .message(R.string.palm_home_gimbal_reset_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(@NonNull TipsDialog dialog) {
                            // Compares identity so that a dismiss from an older dialog cannot
                            // clear the field after a newer one has been stored.
                            if (resetDialog == dialog) {
                                resetDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_home_gimbal_reset_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull TipsDialog dialog) {
                            // Cancel only closes the dialog; resetting the field is left to the
                            // dismiss listener.
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.palm_home_gimbal_reset_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull TipsDialog dialog) {
                            // This toast goes up at once, before the reset result is known; the
                            // result toast comes later from onResetCallback.
                            TipsToast.popup(getContext(), getString(R.string.palm_home_gimbal_reset_toast_hint), 1);
                            selfModel.requestReset(new AdvancedModel.Callback() {
                                @Override
                                public void call(boolean flag) {
                                    onResetCallback(flag);
                                }
                            });
                            // The dialog is closed while the reset is still in flight, and the
                            // callback does not touch it.
                            dialog.dismiss();
                        }
                    })
                    .build();

            // Showing needs the host activity, so it is skipped while the fragment is not attached
            // to one.
            if (resetDialog != null && getActivity() != null) {
                resetDialog.show(getActivity());
            }
        }
    }

    /**
     * Runs from the AdvancedModel reset callback; it starts from the failure text and switches to
     * the success handling only when flag is true.
     */
    private void onResetCallback(boolean flag) {
        // The popup may be closed before the result arrives, so the strings and the toast use the
        // view's context (the screen), which outlives this fragment.
        Context context = binding.getRoot().getContext();
        String string = context.getString(R.string.palm_home_toast_gimbal_reset_failed);
        if (flag) {
            string = context.getString(R.string.palm_home_toast_gimbal_reset_succeed);
            // On success the rocker style becomes 2 and the trimming tip flag in Configure.setting
            // is cleared; GimbalFragment's rocker style observer saves style values it receives.
            binding.getMainModel().getRockerStyle().setValue(2);
            Configure.setting.setTriaxiaTrimmingNotTips(false);
        }
        TipsToast.popup(context, string, 1);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void updateView() {
        Integer gimbalState = binding.getMainModel().getGimbalState().getValue();
        // Only a state of exactly 2 enables the controls; null or any other value disables every
        // control here.
        boolean enabled = gimbalState != null && 2 == gimbalState;

        // Buttons are dimmed to half opacity when disabled, while the gain picker is only disabled
        // and its look is left to ValuePickerView.
        binding.trimmingButton.setAlpha(enabled ? 1.0f : 0.5f);
        binding.trimmingButton.setEnabled(enabled);

        binding.calibrationButton.setAlpha(enabled ? 1.0f : 0.5f);
        binding.calibrationButton.setEnabled(enabled);

        binding.gainView.setEnabled(enabled);

        binding.resetButton.setAlpha(enabled ? 1.0f : 0.5f);
        binding.resetButton.setEnabled(enabled);
    }
}
