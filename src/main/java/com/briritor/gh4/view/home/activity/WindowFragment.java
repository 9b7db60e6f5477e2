/*
 * Hosts one child fragment in content_container, chosen from MainModel's view style: style 6 shows
 * PreviewFragment and any other non-null style shows PlayerFragment. Each style change builds a
 * candidate fragment, and transactionFragment swaps it in only when its class differs from the
 * child already shown. Style updates that map to the same class therefore keep the existing
 * instance.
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
import com.briritor.gh4.databinding.Gh4HomeWindowFragmentBinding;
import com.briritor.gh4.view.home.activity.window.PlayerFragment;
import com.briritor.gh4.view.home.activity.window.PreviewFragment;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.WindowModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WindowFragment extends BaseFragment {

    private final static Logger LOG = LoggerFactory.getLogger(WindowFragment.class);

    private Gh4HomeWindowFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeWindowFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(WindowModel.class));
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                // A null style is ignored, leaving the current child in place.
                if (null != style)
                    transactionFragment(makeFragment(style));
            }
        });
    }

    /**
     * Each call creates a new instance, which is dropped unused when transactionFragment finds a
     * child of the same class already present.
     */
    private Fragment makeFragment(int style) {
        switch (style) {
            case 6:
                return new PreviewFragment();
            default:
                return new PlayerFragment();
        }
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
                // Compared by class, e.g. a change from style 1 to style 2 maps to PlayerFragment
                // both times, so no replace happens and the current player instance stays.
                if (currentFragment.getClass() != fragment.getClass())
                    transaction.replace(id, fragment);
            } else {
                // First style seen: nothing is in the container yet, so the fragment is added
                // instead of replaced.
                transaction.add(id, fragment);
            }
        }
        transaction.commit();
    }
}
