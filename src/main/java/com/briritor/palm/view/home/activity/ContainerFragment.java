/*
 * Hosts one child fragment in content_container, chosen by MainModel's view style. Style 2 shows
 * CalibrationFragment, style 3 shows TrimmingFragment, and any other non-null style empties the
 * container. Every emitted style builds a new instance, so a repeated value still swaps in a fresh
 * child.
 */
package com.briritor.palm.view.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeContainerFragmentBinding;
import com.briritor.palm.view.home.activity.container.calibration.CalibrationFragment;
import com.briritor.palm.view.home.activity.container.trimming.TrimmingFragment;
import com.briritor.palm.view.home.model.ContainerModel;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ContainerFragment extends BaseFragment {

    private final static Logger LOG = LoggerFactory.getLogger(ContainerFragment.class);

    private PalmHomeContainerFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeContainerFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(ContainerModel.class));
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.getMainModel().getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                // A null style is skipped, leaving the current child in place.
                if (null != viewStyle) {
                    Fragment fragment = makeFragment(viewStyle);
                    transactionFragment(fragment);
                }
            }
        });
    }

    /**
     * Returns null for every style other than 2 and 3; transactionFragment takes null as a request
     * to clear the container.
     */
    private Fragment makeFragment(int style) {
        Fragment fragment = null;
        switch (style) {
            case 2:
                fragment = new CalibrationFragment();
                break;
            case 3:
                fragment = new TrimmingFragment();
                break;
        }
        return fragment;
    }

    /**
     * Chooses the operation from what the container holds now. With no new fragment it removes the
     * old child, if any. With a new fragment it replaces the old child, or adds into an empty
     * container. If there is neither a new fragment nor an old child, an empty transaction is
     * committed. commit() schedules the change rather than running it at once, so findFragmentById
     * reflects only transactions already executed.
     */
    private void transactionFragment(Fragment fragment) {
        int containerId = R.id.content_container;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment oldFragment = childFragmentManager.findFragmentById(containerId);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (null == fragment) {
            if (null != oldFragment) {
                transaction.remove(oldFragment);
            }
        } else if (null != oldFragment) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
    }

}
