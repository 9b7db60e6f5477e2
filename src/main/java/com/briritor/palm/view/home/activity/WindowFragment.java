/*
 * Hosts one child fragment in the content container and swaps it whenever the shared MainModel
 * view style changes. The observer maps the style to a fragment through makeFragment. It then
 * hands that fragment to transactionFragment, which adds it, replaces the current one, or leaves
 * the container alone in one child transaction.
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
import com.briritor.palm.databinding.PalmHomeWindowFragmentBinding;
import com.briritor.palm.view.home.activity.window.PlayerFragment;
import com.briritor.palm.view.home.activity.window.PreviewFragment;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.WindowModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 显示窗口的片段。
 */
public final class WindowFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(WindowFragment.class);
    private PalmHomeWindowFragmentBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        binding = PalmHomeWindowFragmentBinding.inflate(inflater, viewGroup, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(WindowModel.class));
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        final Observer<Integer> observer = new Observer<Integer>() {
            @Override
            public void onChanged(final Integer i) {
                if (null != i) {
                    final Fragment fragment = makeFragment(i);
                    transactionFragment(fragment);
                }
            }
        };
        // Observes with the fragment itself as lifecycle owner. The current style arrives once the
        // fragment is started, and a null style leaves the container untouched.
        binding.getMainModel().getViewStyle().observe(this, observer);
    }

    private Fragment makeFragment(final int i) {
        final Fragment fragment;
        // Style 6 selects the preview; every other value, including unknown ones, selects the
        // player.
        switch (i) {
            case 6:
                fragment = new PreviewFragment();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                fragment = new PlayerFragment();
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
        // Whatever currently sits in the container decides between add, replace or no change.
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
            } else if (originalFragment.getClass() != fragment.getClass()) {
                transaction.replace(containerId, fragment);
            }
        }
        // Committed even when no operation was added to the transaction.
        transaction.commit();
    }

}
