/*
 * Hosts the calibration flow in content_container and swaps between guide (style 1), running
 * (style 2) and result (style 3) pages as CalibrationModel's view style changes. The pages move
 * the flow on by writing a CalibrationModel view style. Leaving calibration is done by setting
 * MainModel's view style to 1. The close button leaves at once unless the calibration style is 2;
 * in that case it opens a confirmation dialog, and any later calibration style change dismisses
 * that dialog.
 */
package com.briritor.gh4.view.home.activity.container.calibration;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeCalibrationFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CalibrationFragment extends BaseFragment {

    private final static Logger LOG = LoggerFactory.getLogger(CalibrationFragment.class);

    private Gh4HomeCalibrationFragmentBinding binding;

    /**
     * Non-null while the exit dialog exists. Its dismiss listener resets it to null, and
     * popupExitDialog checks it so repeated close clicks do not open a second dialog.
     */
    private TipsDialog exitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeCalibrationFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(CalibrationModel.class));
        binding.setLifecycleOwner(this);

        MainModel mainModel = binding.getMainModel();
        CalibrationModel selfModel = binding.getSelfModel();
        // Set before initView registers its observer, so the first value delivered opens the
        // running page directly instead of the guide.
        if (mainModel.isSkipCalibrationGuide())
            selfModel.getViewStyle().setValue(2);

        initCloseButton();
        initView();
        return binding.getRoot();
    }

    private void initCloseButton() {
        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer style = selfModel.getViewStyle().getValue();
                // Comparing through Integer.valueOf(2).equals accepts a null style, which takes
                // the else branch and leaves calibration without asking.
                if (Integer.valueOf(2).equals(style)) {
                    popupExitDialog();
                } else {
                    mainModel.getViewStyle().setValue(1);
                }
            }
        });
    }

    private void initView() {
        CalibrationModel selfModel = binding.getSelfModel();
        selfModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                // Dismissed on every style change, so an open exit prompt closes when the flow
                // moves to another page.
                if (null != exitDialog)
                    exitDialog.dismiss();
                if (null != style)
                    transactionFragment(makeFragment(style));
            }
        });
    }

    /**
     * Styles outside 1 to 3 return null, which makes transactionFragment remove the current page
     * and leave the container empty.
     */
    private Fragment makeFragment(int style) {
        switch (style) {
            case 1:
                return new GuideFragment();
            case 2:
                return new RunningFragment();
            case 3:
                return new ResultFragment();
        }
        return null;
    }

    private void transactionFragment(Fragment fragment) {
        final int id = R.id.content_container;
        FragmentManager fm = getChildFragmentManager();
        Fragment currentFragment = fm.findFragmentById(id);
        FragmentTransaction transaction = fm.beginTransaction();
        if (null == fragment) {
            if (null != currentFragment)
                transaction.remove(currentFragment);
        } else {
            if (null != currentFragment) {
                // Replaces even when the new page has the same class, so writing the same style
                // again recreates the page.
                transaction.replace(id, fragment);
            } else {
                transaction.add(id, fragment);
            }
        }
        transaction.commit();
    }

    private void popupExitDialog() {
        MainModel mainModel = binding.getMainModel();
        // While a dialog is already open, a further close click does nothing.
        if (null == exitDialog) {
            exitDialog = TipsDialog.newBuilder()
                    .title(getString(R.string.gh4_home_gimbal_calibration_dialog_exit_title))
                    .setFullScreen(true)
                    .message(getString(R.string.gh4_home_gimbal_calibration_dialog_exit_hint))
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // Clears the field only when the dismissed dialog is the one still
                            // stored, so a dismiss from an older dialog cannot drop a newer one.
                            if (exitDialog == dialog)
                                exitDialog = null;

                        }
                    })
                    .button(getString(R.string.gh4_home_gimbal_calibration_dialog_exit_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.gh4_home_gimbal_calibration_dialog_exit_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            // Sets the main style first, then dismisses, and the dismiss listener
                            // clears exitDialog.
                            mainModel.getViewStyle().setValue(1);
                            dialog.dismiss();
                        }
                    })
                    .build();
            if (null != exitDialog)
                exitDialog.show(CalibrationFragment.this);
        }
    }
}
