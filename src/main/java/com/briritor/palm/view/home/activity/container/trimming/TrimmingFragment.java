/*
 * Runs the three-axis trimming screen, where pitch, roll and yaw values from TrimmingModel are
 * shown in labels and nudged by six add and subtract buttons. Each click sends all three values
 * back through requestSetTrimming. The buttons disable themselves at the plus and minus 10 limits,
 * and labels and buttons update only when the model's LiveData changes. Exit and save go through
 * TipsDialog popups held in two fields, which the gimbal state observer dismisses on every state
 * change, and state 2 starts trimming. Save results go to MainModel: view style 2 on success, 1 on
 * failure.
 */
package com.briritor.palm.view.home.activity.container.trimming;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmHomeTrimmingFragmentBinding;
import com.briritor.palm.databinding.PalmHomeTrimmingViewBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.trimming.TrimmingModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 三轴微调界面
 */
public final class TrimmingFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(TrimmingFragment.class);

    private PalmHomeTrimmingFragmentBinding binding;
    /**
     * Holds the open exit dialog, or null. A non-null value keeps popupExitDialog from building a
     * second one, and the dialog's dismiss listener clears it.
     */
    private TipsDialog exitDialog;
    /**
     * Plays the same role as exitDialog for the save confirmation built by popupSaveDialog.
     */
    private TipsDialog saveDialog;
    /**
     * Shared by all six step buttons; it tells them apart by comparing the clicked view with each
     * button in the binding.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final TrimmingModel selfModel = binding.getSelfModel();
            Float pitchValue = selfModel.getTrimmingPitch().getValue();
            Float rollValue = selfModel.getTrimmingRoll().getValue();
            Float yawValue = selfModel.getTrimmingYaw().getValue();
            // No request is sent until all three axes have a value, since every click resends the
            // full triple.
            if (pitchValue == null || rollValue == null || yawValue == null) {
                return;
            }

            // Working in tenths makes each step 0.2. A pitch of 1.5 becomes 15, an add click makes
            // it 17, and 1.7 is sent. The float result can carry small rounding error, which
            // updateLabel hides.
            float pitch = pitchValue * 10;
            float roll = rollValue * 10;
            float yaw = yawValue * 10;
            if (view == binding.pitchAddButton) {
                pitch += 2;
            } else if (view == binding.pitchSubtractButton) {
                pitch -= 2;
            } else if (view == binding.rollAddButton) {
                roll += 2;
            } else if (view == binding.rollSubtractButton) {
                roll -= 2;
            } else if (view == binding.yawAddButton) {
                yaw += 2;
            } else if (view == binding.yawSubtractButton) {
                yaw -= 2;
            }

            // Labels and button states are not touched here; the observers in initLabels and
            // initButtons redraw them once the model's LiveData changes.
            selfModel.requestSetTrimming(pitch / 10, roll / 10, yaw / 10);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeTrimmingFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(this.obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(this.obtainViewModel(TrimmingModel.class));
        binding.setLifecycleOwner(this);
        // Each init method reads its models back from the binding, so the two setters above must
        // run first.
        initLabels();
        initButtons();
        initExitButton();
        initSaveButton();
        initView();
        return binding.getRoot();
    }

    private void initLabels() {
        final TrimmingModel selfModel = binding.getSelfModel();
        selfModel.getTrimmingPitch().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float value) {
                updateLabel(binding.pitchValueLabel, value);
            }
        });
        selfModel.getTrimmingRoll().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float value) {
                updateLabel(binding.rollValueLabel, value);
            }
        });
        selfModel.getTrimmingYaw().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float value) {
                updateLabel(binding.yawValueLabel, value);
            }
        });
    }

    private void initButtons() {
        final TrimmingModel selfModel = binding.getSelfModel();

        binding.pitchAddButton.setOnClickListener(onClickListener);
        binding.pitchSubtractButton.setOnClickListener(onClickListener);
        binding.rollAddButton.setOnClickListener(onClickListener);
        binding.rollSubtractButton.setOnClickListener(onClickListener);
        binding.yawAddButton.setOnClickListener(onClickListener);
        binding.yawSubtractButton.setOnClickListener(onClickListener);

        // These observers run alongside those in initLabels on the same LiveData, so each change
        // updates both the label and the button pair of that axis.
        selfModel.getTrimmingPitch().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float value) {
                updateButton(binding.pitchAddButton, binding.pitchSubtractButton, value);
            }
        });
        selfModel.getTrimmingRoll().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float value) {
                updateButton(binding.rollAddButton, binding.rollSubtractButton, value);
            }
        });
        selfModel.getTrimmingYaw().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float value) {
                updateButton(binding.yawAddButton, binding.yawSubtractButton, value);
            }
        });
    }

    private void initExitButton() {
        binding.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupExitDialog();
            }
        });
    }

    private void initSaveButton() {
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MainModel mainModel = binding.getMainModel();
                final TrimmingModel selfModel = binding.getSelfModel();
                // popupSaveDialog returns false only when the do-not-ask setting is on, and then
                // saving starts at once. When it returns true, saving waits for the dialog's
                // calibrate button.
                if (!popupSaveDialog()) {
                    selfModel.requestSaveTrimming(new TrimmingModel.Callback() {
                        @Override
                        public void call(boolean success) {
                            // This handles the result the same way as the save dialog's button
                            // does.
                            if (success) {
                                mainModel.setSkipCalibrationGuide(true);
                            }
                            mainModel.getViewStyle().setValue(success ? 2 : 1);
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        final TrimmingModel selfModel = binding.getSelfModel();
        mainModel.getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Any gimbal state change closes open exit and save dialogs first, so neither
                // stays up across a state change.
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                if (saveDialog != null) {
                    saveDialog.dismiss();
                }

                Integer viewStyle = mainModel.getViewStyle().getValue();
                // State 2 asks the model to begin trimming. Any other state, null included, moves
                // MainModel from view style 3 back to 1 and otherwise leaves the style alone.
                if (Integer.valueOf(2).equals(state)) {
                    selfModel.requestBeginTrimming();
                } else if (Integer.valueOf(3).equals(viewStyle)) {
                    mainModel.getViewStyle().setValue(1);
                }
            }
        });
    }

    private void updateLabel(TextView label, float value) {
        // Rounds to two decimals for display: 1.2345 becomes 123.45, rounds to 123 and shows as
        // 1.23. A value with rounding error, such as 1.70000005, shows as 1.7.
        value = Math.round(value * 100) / 100F;
        label.setText(String.valueOf(value));
    }

    private void updateButton(Button add, Button subtract, float value) {
        // The limits are inclusive. At 10 the add button is disabled and dimmed to 0.2 alpha, and
        // at -10 the subtract button is. Values in between enable both.
        if (10 <= value) {
            add.setAlpha(0.2F);
            add.setEnabled(false);
        } else {
            add.setAlpha(1F);
            add.setEnabled(true);
        }
        if (value <= -10) {
            subtract.setAlpha(0.2F);
            subtract.setEnabled(false);
        } else {
            subtract.setAlpha(1F);
            subtract.setEnabled(true);
        }
    }

    private void popupExitDialog() {
        final MainModel mainModel = binding.getMainModel();
        final TrimmingModel selfModel = binding.getSelfModel();
        // A second exit click while a dialog is held does nothing.
        if (exitDialog == null) {
            exitDialog = TipsDialog.newBuilder()
                    .setFullScreen(true)
                    .title(R.string.palm_home_gimbal_trimming_exit)
                    .message(R.string.palm_home_gimbal_trimming_exit_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // The identity check keeps the dismissal of an older dialog from
                            // clearing a newer one held in the field.
                            if (exitDialog == dialog) {
                                exitDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_home_gimbal_trimming_exit_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.palm_home_gimbal_trimming_exit_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            // Confirming cancels trimming in the model and returns MainModel to
                            // view style 1 before the dialog closes.
                            selfModel.requestCancelTrimming();
                            mainModel.getViewStyle().setValue(1);
                            dialog.dismiss();
                        }
                    })
                    .build();
            if (exitDialog != null) {
                exitDialog.show(this);
            }
        }
    }

    private boolean popupSaveDialog() {
        // With the do-not-ask setting on, no dialog is built and the caller saves directly.
        if (Configure.setting.isTriaxiaTrimmingNotTips()) {
            return false;
        }

        final MainModel mainModel = binding.getMainModel();
        final TrimmingModel selfModel = binding.getSelfModel();

        if (saveDialog == null) {
            // This local binding shadows the fragment's field; it is the dialog's own content view
            // and holds the do-not-ask checkbox.
            PalmHomeTrimmingViewBinding binding = PalmHomeTrimmingViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
            saveDialog = TipsDialog.newBuilder()
                    .setFullScreen(true)
                    .content(binding.getRoot())
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (saveDialog == dialog) {
                                saveDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_home_gimbal_trimming_save_dialog_calibrate), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            selfModel.requestSaveTrimming(new TrimmingModel.Callback() {
                                @Override
                                public void call(boolean success) {
                                    if (success) {
                                        mainModel.setSkipCalibrationGuide(true);
                                    }
                                    mainModel.getViewStyle().setValue(success ? 2 : 1);
                                }
                            });
                            dialog.dismiss();
                        }
                    })
                    .build();
            // Unlike the exit dialog, this one is shown on the hosting activity, and only while
            // the fragment is attached to one.
            if (saveDialog != null && getActivity() != null) {
                saveDialog.show(getActivity());
            }
            // The checkbox writes the setting on every click, so ticking it makes later saves skip
            // this dialog, and unticking it brings the dialog back.
            binding.notTipsCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.notTipsCheckbox.isChecked()) {
                        Configure.setting.setTriaxiaTrimmingNotTips(true);
                    } else {
                        Configure.setting.setTriaxiaTrimmingNotTips(false);
                    }
                }
            });
        }
        // True is returned even when a save dialog was already open, so the caller then neither
        // saves nor opens another.
        return true;
    }
}
