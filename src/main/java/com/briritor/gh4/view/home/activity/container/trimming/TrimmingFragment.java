/*
 * Lets the user adjust gimbal pitch, roll and yaw trim and then save or abandon it. Each axis
 * value lives in TrimmingModel LiveData, and two observers per axis refresh its rounded label and
 * enable or dim its plus and minus buttons. One shared click listener reads all three values,
 * steps one axis by 0.2 and sends the full triple back through requestSetTrimming. Saving goes
 * through an optional confirmation dialog and then requestSaveTrimming, whose result sets
 * MainModel's view style to 2 on success or 1 otherwise. A gimbal state observer closes any open
 * dialog on every change and starts trimming when the state is 2.
 */
package com.briritor.gh4.view.home.activity.container.trimming;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4HomeTrimmingFragmentBinding;
import com.briritor.gh4.databinding.Gh4HomeTrimmingViewBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.trimming.TrimmingModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrimmingFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(TrimmingFragment.class);

    private Gh4HomeTrimmingFragmentBinding binding;

    /**
     * Each dialog field is non-null only while its dialog is open; the popup methods check it to
     * avoid stacking a second dialog, and the dismiss listeners clear it.
     */
    private TipsDialog exitDialog;
    private TipsDialog saveDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeTrimmingFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(TrimmingModel.class));
        binding.setLifecycleOwner(this);

        initLabels();
        initButtons();
        initExitButton();
        initSaveButton();
        initView();

        return binding.getRoot();
    }

    /**
     * Each axis is observed twice, here for its label and in initButtons for its buttons, so both
     * observers run on every change of the same LiveData.
     */
    private void initLabels() {
        TrimmingModel selfModel = binding.getSelfModel();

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

        // All six buttons share one listener, which tells them apart by comparing the clicked view
        // with the binding's buttons.
        binding.pitchAddButton.setOnClickListener(onClickListener);
        binding.pitchSubtractButton.setOnClickListener(onClickListener);
        binding.rollAddButton.setOnClickListener(onClickListener);
        binding.rollSubtractButton.setOnClickListener(onClickListener);
        binding.yawAddButton.setOnClickListener(onClickListener);
        binding.yawSubtractButton.setOnClickListener(onClickListener);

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
            public void onClick(View v) {
                popupExitDialog();
            }
        });
    }

    private void initSaveButton() {
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MainModel mainModel = binding.getMainModel();
                final TrimmingModel selfModel = binding.getSelfModel();

                // popupSaveDialog returns false only when the user has turned off the save prompt;
                // then the save request goes out at once, with the same result handling as the
                // dialog's calibrate button.
                if (!popupSaveDialog()) {
                    selfModel.requestSaveTrimming(new TrimmingModel.Callback() {
                        @Override
                        public void call(boolean result) {
                            // A failed save sets the main view style to 1; a successful one also
                            // marks the calibration guide to be skipped and sets style 2.
                            int style = 1;

                            if (result) {
                                mainModel.setSkipCalibrationGuide(true);
                                style = 2;
                            }

                            mainModel.getViewStyle().setValue(style);
                        }
                    });
                }
            }
        });
    }

    /**
     * Held in a field initialized with the fragment instance, so it already exists when
     * initButtons attaches it during onCreateView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TrimmingModel selfModel = binding.getSelfModel();

            Float pitch = selfModel.getTrimmingPitch().getValue();
            Float roll = selfModel.getTrimmingRoll().getValue();
            Float yaw = selfModel.getTrimmingYaw().getValue();

            // If any axis has no value yet, the click is ignored, because the request always sends
            // all three axes.
            if (null == pitch || null == roll || null == yaw) {
                return;
            }

            // Work in tenths, stepping by 0.2 per click
            pitch *= 10;
            roll *= 10;
            yaw *= 10;

            if (v == binding.pitchAddButton) {
                pitch += 2;
            } else if (v == binding.pitchSubtractButton) {
                pitch -= 2;
            } else if (v == binding.rollAddButton) {
                roll += 2;
            } else if (v == binding.rollSubtractButton) {
                roll -= 2;
            } else if (v == binding.yawAddButton) {
                yaw += 2;
            } else if (v == binding.yawSubtractButton) {
                yaw -= 2;
            }

            // For example, pitch 1.3 becomes 13, plus 2 gives 15, and 15 / 10 sends 1.5; the two
            // untouched axes go through the same multiply and divide and are sent back as they
            // were.
            selfModel.requestSetTrimming(pitch / 10, roll / 10, yaw / 10);
        }
    };

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        final TrimmingModel selfModel = binding.getSelfModel();

        mainModel.getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer gimbalState) {
                // Any gimbal state change first closes both dialogs, before the new state is acted
                // on.
                if (null != exitDialog) {
                    exitDialog.dismiss();
                }

                if (null != saveDialog) {
                    saveDialog.dismiss();
                }

                // The main view style is read before any change; when the state is not 2, only
                // style 3 is reset to 1 and other styles are left as they are.
                Integer viewStyle = mainModel.getViewStyle().getValue();

                // State 2 starts a trimming session; this runs for each delivery of state 2,
                // including the current value delivered when the observer becomes active.
                if (Integer.valueOf(2).equals(gimbalState)) {
                    selfModel.requestBeginTrimming();
                } else if (Integer.valueOf(3).equals(viewStyle)) {
                    mainModel.getViewStyle().setValue(1);
                }
            }
        });
    }

    private void updateLabel(TextView label, float value) {
        // Rounds to two decimals for display: 1.236 gives round(123.6) = 124, shown as 1.24.
        value = Math.round(value * 100) / 100.0f;
        label.setText(String.valueOf(value));
    }

    /**
     * The limits are inclusive: at 10.0 the add button is disabled and dimmed to alpha 0.2, and at
     * -10.0 the subtract button is; each is re-enabled once the value moves back inside.
     */
    private void updateButton(Button add, Button subtract, float value) {
        if (value >= 10.0f) {
            add.setAlpha(0.2f);
            add.setEnabled(false);
        } else {
            add.setAlpha(1.0f);
            add.setEnabled(true);
        }

        if (value <= -10.0f) {
            subtract.setAlpha(0.2f);
            subtract.setEnabled(false);
        } else {
            subtract.setAlpha(1.0f);
            subtract.setEnabled(true);
        }
    }

    private void popupExitDialog() {
        final MainModel mainModel = binding.getMainModel();
        final TrimmingModel selfModel = binding.getSelfModel();

        // A second click on exit while the dialog is open does nothing.
        if (null != exitDialog) {
            return;
        }

        exitDialog = TipsDialog.newBuilder()
                .setFullScreen(true)
                .title(R.string.gh4_home_gimbal_trimming_exit)
                .message(R.string.gh4_home_gimbal_trimming_exit_dialog_hint)
                .dismissListener(new TipsDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(TipsDialog dialog) {
                        // The identity check keeps the dismissal of an older dialog from clearing
                        // the field once a newer dialog has replaced it.
                        if (exitDialog == dialog) {
                            exitDialog = null;
                        }
                    }
                })
                .button(getString(R.string.gh4_home_gimbal_trimming_exit_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .button(getString(R.string.gh4_home_gimbal_trimming_exit_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        // Confirming cancels trimming on the model and sets the main view style to
                        // 1 before closing the dialog.
                        selfModel.requestCancelTrimming();
                        mainModel.getViewStyle().setValue(1);
                        dialog.dismiss();
                    }
                })
                .build();

        if (null != exitDialog) {
            exitDialog.show(this);
        }
    }

    private boolean popupSaveDialog() {
        // With the prompt turned off the method returns false, so the caller saves directly; this
        // check runs before the open-dialog check.
        if (Configure.setting.isTriaxiaTrimmingNotTips()) {
            return false;
        }

        final MainModel mainModel = binding.getMainModel();
        final TrimmingModel selfModel = binding.getSelfModel();

        // Returning true while a save dialog is open tells the caller not to send a save itself.
        if (null != saveDialog) {
            return true;
        }

        // The content view carries the do-not-remind checkbox, which is wired up after the dialog
        // is built.
        final Gh4HomeTrimmingViewBinding view = Gh4HomeTrimmingViewBinding.inflate(LayoutInflater.from(getContext()), null, false);

        saveDialog = TipsDialog.newBuilder()
                .setFullScreen(true)
                .content(view.getRoot())
                .dismissListener(new TipsDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(TipsDialog dialog) {
                        if (saveDialog == dialog) {
                            saveDialog = null;
                        }
                    }
                })
                .button(getString(R.string.gh4_home_gimbal_trimming_save_dialog_calibrate), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        selfModel.requestSaveTrimming(new TrimmingModel.Callback() {
                            @Override
                            public void call(boolean result) {
                                int style = 1;

                                if (result) {
                                    mainModel.setSkipCalibrationGuide(true);
                                    style = 2;
                                }

                                mainModel.getViewStyle().setValue(style);
                            }
                        });

                        // The dialog is dismissed right after the request is sent, without waiting
                        // for the save callback.
                        dialog.dismiss();
                    }
                })
                .build();

        // Showing needs the host activity; if the fragment is detached the dialog is not shown,
        // and the method still returns true, so no save is sent.
        if (null != saveDialog && null != getActivity()) {
            saveDialog.show(getActivity());
        }

        view.notTipsCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox writes the setting on each click, so unchecking it again before
                // calibrating restores the prompt for later saves.
                if (view.notTipsCheckbox.isChecked()) {
                    Configure.setting.setTriaxiaTrimmingNotTips(true);
                } else {
                    Configure.setting.setTriaxiaTrimmingNotTips(false);
                }
            }
        });

        return true;
    }
}
