/*
 * Shows one of two joystick views and passes its x/y output to RockerModel.setRockerSpeed. The
 * shared rocker style picks the view: style 1 shows the alone view, style 2 shows the merged view,
 * and any other value, including null, hides both. The whole root is then shown or hidden by
 * updateRootVisibility. That method re-runs whenever work mode, shutter state, settings or view
 * style change, and each time it reads all current values again rather than the one that fired.
 */
package com.briritor.gh4.view.home.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.gh4.databinding.Gh4HomeRockerFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.RockerModel;
import com.briritor.gh4.view.home.view.RockerAloneView;
import com.briritor.gh4.view.home.view.RockerMergedView;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RockerFragment extends BaseFragment {
  private static final Logger LOG = LoggerFactory.getLogger(RockerFragment.class);

  private Gh4HomeRockerFragmentBinding binding;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = Gh4HomeRockerFragmentBinding.inflate(inflater, container, false);
    // The init methods below read both models back from the binding, so these setters must run
    // before them.
    binding.setMainModel(obtainOwnerViewModel(MainModel.class));
    binding.setSelfModel(obtainViewModel(RockerModel.class));
    // Observers below use the view lifecycle, so they stop when the view is destroyed and are
    // added again for each new view.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    initAloneView();
    initMergedView();
    initView();
    return binding.getRoot();
  }

  private void initAloneView() {
    final MainModel mainModel = binding.getMainModel();
    final RockerModel selfModel = binding.getSelfModel();
    final RockerAloneView aloneView = binding.aloneView;
    // Both views write to the same speed setter; hiding a view with GONE leaves its listener
    // attached.
    aloneView.setOnValueChangedListener(new RockerAloneView.OnValueChangedListener() {
      @Override
      public void onChanged(float x, float y) {
        selfModel.setRockerSpeed(x, y);
      }
    });
    mainModel.getRockerStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        // Comparing from the constant side handles a null style, which hides the view.
        final boolean visible = Integer.valueOf(1).equals(value);
        aloneView.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
    });
  }

  private void initMergedView() {
    final MainModel mainModel = binding.getMainModel();
    final RockerModel selfModel = binding.getSelfModel();
    final RockerMergedView mergedView = binding.mergedView;
    mergedView.setOnValueChangedListener(new RockerMergedView.OnValueChangedListener() {
      @Override
      public void onChanged(float x, float y) {
        selfModel.setRockerSpeed(x, y);
      }
    });
    mainModel.getRockerStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        // The merged view observes the same style LiveData as the alone view. Style 1 shows the
        // alone view and hides this one; style 2 does the reverse.
        final boolean visible = Integer.valueOf(2).equals(value);
        mergedView.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
    });
  }

  private void initView() {
    final MainModel mainModel = binding.getMainModel();
    // Each observer ignores its argument, so the result does not depend on which source changed
    // last.
    mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        updateRootVisibility();
      }
    });
    mainModel.getShutterState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        updateRootVisibility();
      }
    });
    mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
      @Override
      public void onChanged(SparseIntArray value) {
        updateRootVisibility();
      }
    });
    mainModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        updateRootVisibility();
      }
    });
  }

  private void updateRootVisibility() {
    final MainModel mainModel = binding.getMainModel();
    final Integer curWorkMode = mainModel.getCurWorkMode().getValue();
    final Integer shutterState = mainModel.getShutterState().getValue();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();
    final Integer viewStyle = mainModel.getViewStyle().getValue();
    // The idle flag is read here but not observed, so a change to it alone does not re-run this
    // method.
    final Boolean shutterIdle = mainModel.getIsShutterIdle().getValue();
    // A missing idle value counts as idle, which keeps the root visible.
    final boolean idle = null != shutterIdle ? shutterIdle : true;
    final int visibility;
    // The root shows only for view styles 1 and 2, and only once work mode, shutter state and
    // settings all hold values. shutterState is only checked for null here.
    final boolean visible = null != viewStyle && (1 == viewStyle || 2 == viewStyle)
        && null != shutterState && null != curWorkMode && null != curSettings;

    if (visible) {
      // SparseIntArray.get returns 0 for a missing key, so an absent setting 23 means not the pro
      // sub mode.
      final Integer value = curSettings.get(23);
      final boolean isProSubMode = 2 == value;
      // Hidden when the shutter is not idle and either work mode is 2, or work mode is 4 with
      // setting 23 equal to 2. Example: mode 4, setting 23 = 2, idle false gives GONE; the same
      // values with idle null give VISIBLE.
      visibility = ((4 == curWorkMode && isProSubMode) || 2 == curWorkMode) && !idle ? View.GONE
          : View.VISIBLE;
    } else {
      visibility = View.GONE;
    }

    binding.getRoot().setVisibility(visibility);
  }
}
