/*
 * Hosts the gimbal calibration steps (guide, running, result), chosen by the view style of a
 * CalibrationModel obtained for this fragment. Setting the shared MainModel view style to 1 leaves
 * calibration. Each observed step style builds a new child fragment that replaces the current one;
 * the step fragments request a CalibrationModel from their owner and move between steps by setting
 * its view style. The close button leaves directly, except in the running step (style 2), where it
 * first asks for confirmation in an exit dialog. That dialog is dismissed on any step change.
 */
package com.briritor.palm.view.home.activity.container.calibration;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeCalibrationFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 显示校准云台片段。
 */
public final class CalibrationFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(CalibrationFragment.class);
    private PalmHomeCalibrationFragmentBinding binding;
    /**
     * Exit confirmation currently held, or null; cleared by the dialog's own dismiss listener.
     */
    private TipsDialog exitDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        binding = PalmHomeCalibrationFragmentBinding.inflate(inflater, viewGroup, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(CalibrationModel.class));
        binding.setLifecycleOwner(this);

        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        // Setting style 2 before initView registers the observer means the first delivered value
        // opens the running step directly instead of the guide.
        final boolean skipGuide = mainModel.isSkipCalibrationGuide();
        if (skipGuide) {
            selfModel.getViewStyle().setValue(2);
        }

        initCloseButton();
        initView();
        return binding.getRoot();
    }

    private void initCloseButton() {
        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Integer viewStyle = selfModel.getViewStyle().getValue();
                // Comparing through Integer.equals handles a null style, which takes the
                // direct-exit branch.
                if (Integer.valueOf(2).equals(viewStyle)) {
                    popupExitDialog();
                } else {
                    mainModel.getViewStyle().setValue(1);
                }
            }
        });
    }

    private void initView() {
        final Observer<Integer> callback = new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                // Any step change dismisses a pending exit dialog, so a confirmation raised during
                // the running step does not stay up after that step ends.
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                if (null != integer) {
                    final Fragment fragment = makeFragment(integer);
                    transactionFragment(fragment);
                }
            }
        };
        binding.getSelfModel().getViewStyle().observe(this, callback);
    }

    private Fragment makeFragment(final int i) {
        final Fragment fragment;
        // 1 is the guide, 2 running and 3 the result; any other value yields null, which removes
        // the current step and leaves the container empty.
        switch (i) {
            case 1:
                fragment = new GuideFragment();
                break;
            case 2:
                fragment = new RunningFragment();
                break;
            case 3:
                fragment = new ResultFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    private void transactionFragment(final Fragment fragment) {
        final int containerId = R.id.content_container;
        final FragmentManager fragmentManager;
        final Fragment originalFragment;
        final FragmentTransaction transaction;
        fragmentManager = getChildFragmentManager();
        originalFragment = fragmentManager.findFragmentById(containerId);
        transaction = fragmentManager.beginTransaction();
        if (null == fragment) {
            // 将 Fragment 移除。
            if (null != originalFragment) {
                transaction.remove(originalFragment);
            }
        } else {
            if (null == originalFragment) {
                transaction.add(containerId, fragment);
            } else {
                // The step is replaced even when the class matches, so setting the same style
                // again restarts that step with a fresh fragment.
                transaction.replace(containerId, fragment);
            }
        }
        transaction.commit();
    }

    private void popupExitDialog() {
        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel calibrationModel = binding.getSelfModel();
        // A dialog is built and shown only when none is held, so repeated close taps do not stack
        // dialogs.
        if (exitDialog == null) {
            exitDialog = TipsDialog.newBuilder().title(getString(R.string.palm_home_gimbal_calibration_dialog_exit_title))
                    .setFullScreen(true)
                    .message(getString(R.string.palm_home_gimbal_calibration_dialog_exit_hint))
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // Only the held dialog clears the field, so a dismiss from a different
                            // dialog cannot null out the current one.
                            if (exitDialog == dialog) {
                                exitDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_home_gimbal_calibration_dialog_exit_cancel),
                            Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                    .button(getString(R.string.palm_home_gimbal_calibration_dialog_exit_confirm),
                            Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    // Sets the main view style to 1 to leave calibration, then
                                    // dismisses; the dismiss listener then clears exitDialog.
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
}
