/*
 * Swaps a child fragment into the content_container view according to the view style held by the
 * shared MainModel. Style 2 gives a CalibrationFragment, style 3 gives a TrimmingFragment, and any
 * other style empties the container. On each non-null style the observer builds a new fragment,
 * and transactionFragment adds, replaces or removes it in a single commit.
 */
package com.briritor.gh4.view.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeContainerFragmentBinding;
import com.briritor.gh4.view.home.activity.container.calibration.CalibrationFragment;
import com.briritor.gh4.view.home.activity.container.trimming.TrimmingFragment;
import com.briritor.gh4.view.home.model.ContainerModel;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ContainerFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(ContainerFragment.class);

    private Gh4HomeContainerFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeContainerFragmentBinding.inflate(inflater, container, false);
        // MainModel comes from the owner, so its view style is shared with the other home
        // fragments, while ContainerModel belongs to this fragment.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(ContainerModel.class));
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                // A null style is ignored, so the container keeps whatever it is already showing.
                if (viewStyle!=null){
                    Fragment fragment = makeFragment(viewStyle);
                    transactionFragment(fragment);
                }
            }
        });
    }

    /**
     * Returns null for any style other than 2 or 3, and the caller treats null as "remove". For
     * example, style 5 gives null and the current child is removed.
     */
    private Fragment makeFragment(int viewStyle) {
        Fragment fragment = null;
        switch (viewStyle){
            case 2:{
                fragment = new CalibrationFragment();
            }break;
            case 3:{
                fragment = new TrimmingFragment();
            }break;
            default:break;
        }
        return fragment;
    }

    /**
     * Each call receives a new instance, so a repeated value of the same style still replaces the
     * child with a fresh fragment. The child fragment manager ties the child to this fragment's
     * lifecycle. When there is neither a new fragment nor a current one, an empty transaction is
     * committed.
     */
    private void transactionFragment(Fragment fragment) {
        final int containerViewId = R.id.content_container;
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(containerViewId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            if (currentFragment != null) {
                transaction.remove(currentFragment);
            }
        } else {
            if (currentFragment != null) {
                transaction.replace(containerViewId, fragment);
            } else {
                transaction.add(containerViewId, fragment);
            }
        }
        transaction.commit();
    }

}
