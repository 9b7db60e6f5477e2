/*
 * Shows one of two rocker views and passes each view's (x, y) output to
 * RockerModel.setRockerSpeed. MainModel's rocker style picks which of the two views is visible. A
 * separate check on view style, work mode, shutter state and settings decides whether the whole
 * root is shown. That check reads every input afresh on each change, so the order in which updates
 * arrive does not matter.
 */
package com.briritor.palm.view.home.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.palm.databinding.PalmHomeRockerFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.RockerModel;
import com.briritor.palm.view.home.view.RockerAloneView;
import com.briritor.palm.view.home.view.RockerMergedView;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RockerFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(RockerFragment.class);

    private PalmHomeRockerFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PalmHomeRockerFragmentBinding.inflate(inflater, container, false);
        // Both models are set before the init calls, because each of them reads the models back
        // from the binding.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(RockerModel.class));
        binding.setLifecycleOwner(this);

        initAloneView();
        initMergedView();
        initView();
        return binding.getRoot();
    }

    private void initAloneView() {
        MainModel mainModel = binding.getMainModel();
        RockerModel selfModel = binding.getSelfModel();
        RockerAloneView aloneView = binding.aloneView;

        // Both views report to the same setRockerSpeed, so the speed comes from whichever view the
        // user touches, and only the visible one can be touched.
        aloneView.setOnValueChangedListener(new RockerAloneView.OnValueChangedListener() {
            @Override
            public void onChanged(float curX, float curY) {
                selfModel.setRockerSpeed(curX, curY);
            }
        });
        mainModel.getRockerStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer rockerStyle) {
                // Style 1 shows this view, and any other value, null included, hides it; equals is
                // called on the constant, so a null style needs no check.
                boolean isShow = ROCKER_STYLE_ALONE.equals(rockerStyle);
                aloneView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initMergedView() {
        MainModel mainModel = binding.getMainModel();
        RockerModel selfModel = binding.getSelfModel();
        RockerMergedView mergedView = binding.mergedView;

        mergedView.setOnValueChangedListener(new RockerMergedView.OnValueChangedListener() {
            @Override
            public void onChanged(float curX, float curY) {
                selfModel.setRockerSpeed(curX, curY);
            }
        });
        mainModel.getRockerStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer rockerStyle) {
                // Style 2 shows the merged view, so the two views never show together, and any
                // value other than 1 or 2 hides both.
                boolean isShow = ROCKER_STYLE_MERGED.equals(rockerStyle);
                mergedView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();

        // These four changes trigger the same recompute; the idle flag it also reads is not
        // observed here, so a new idle value is picked up on the next of these changes.
        mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer workMode) {
                updateRootVisibility();
            }
        });
        mainModel.getShutterState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer shutterState) {
                updateRootVisibility();
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                updateRootVisibility();
            }
        });
        mainModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                updateRootVisibility();
            }
        });
    }

    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        Integer workMode = mainModel.getCurWorkMode().getValue();
        Integer shutterState = mainModel.getShutterState().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        Integer viewStyle = mainModel.getViewStyle().getValue();

        Boolean isShutterIdle = mainModel.getIsShutterIdle().getValue();
        boolean isIdle = isShutterIdle == null || isShutterIdle;

        boolean isShowRoot = true;
        // The root shows only in view style 1 or 2, and only when work mode, shutter state and
        // settings all have values.
        if (viewStyle != null && (1 == viewStyle || 2 == viewStyle)) {
            if (shutterState == null || workMode == null || settings == null) {
                isShowRoot = false;
            } else {
                // A missing setting 23 reads as 0. Example: in style 1, mode 2 with a busy shutter
                // is hidden and mode 2 when idle is shown. Mode 4 with a busy shutter is hidden
                // when setting 23 is 2 and shown for any other value.
                boolean isAEB = settings.get(23) == 2;
                if ((4 == workMode && isAEB) || 2 == workMode) {
                    if (!isIdle) {
                        isShowRoot = false;
                    }
                }
            }
        } else {
            isShowRoot = false;
        }
        binding.getRoot().setVisibility(isShowRoot ? View.VISIBLE : View.GONE);
    }

    /**
     * Rocker style values matched against getRockerStyle; they are boxed Integers, so equals also
     * handles a null style.
     */
    private static final Integer ROCKER_STYLE_ALONE = 1;
    private static final Integer ROCKER_STYLE_MERGED = 2;
}
