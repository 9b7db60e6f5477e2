/*
 * Hosts one content child fragment picked from the owner's MainModel. The current work mode and
 * the story flag decide which fragment fills the content container. The view style decides only
 * whether the whole root is shown. onCreateView binds both view models and then registers
 * observers. A change to the mode or the story flag runs updateView, which builds a fresh fragment
 * through makeFragment and swaps it in through transactionFragment. Visibility is handled on its
 * own path by updateRootVisibility.
 */
package com.briritor.palm.view.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeContentFragmentBinding;
import com.briritor.palm.view.home.activity.content.PhotoNormalFragment;
import com.briritor.palm.view.home.activity.content.PhotoPanoramicFragment;
import com.briritor.palm.view.home.activity.content.StoryFragment;
import com.briritor.palm.view.home.activity.content.VideoNormalFragment;
import com.briritor.palm.view.home.activity.content.VideoSlowMotionFragment;
import com.briritor.palm.view.home.activity.content.VideoTimelapseFragment;
import com.briritor.palm.view.home.model.ContentModel;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ContentFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(ContentFragment.class);
    private PalmHomeContentFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must be assigned before initView, because every observer and helper reads
        // the models back through it.
        binding = PalmHomeContentFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(ContentModel.class));
        // Giving the binding a lifecycle owner lets LiveData expressions in the layout refresh
        // themselves.
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        // The mode and story observers both lead to the same rebuild, so either change re-reads
        // both values together.
        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ContentFragment.this.updateView();
            }
        });
        mainModel.getInStory().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ContentFragment.this.updateView();
            }
        });
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                ContentFragment.this.updateRootVisibility();
            }
        });
    }

    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        // A view style that is still null also hides the root; for example, 1 shows it and 4 hides
        // it.
        Integer viewStyle = mainModel.getViewStyle().getValue();
        // Hidden for view styles 3, 4 and 6
        boolean visible = viewStyle != null && viewStyle != 3 && viewStyle != 4 && viewStyle != 6;
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();
        Boolean inStory = mainModel.getInStory().getValue();
        // Until both values have been set, nothing is swapped and the container keeps whatever it
        // holds.
        if (null == curWorkMode || null == inStory)
            return;

        // Each call creates a new instance, so even an unchanged mode replaces the child with a
        // fresh fragment.
        Fragment fragment = makeFragment(curWorkMode, inStory);
        transactionFragment(fragment);
    }

    /**
     * The story flag takes priority over the mode, so inStory true with mode 3 still yields
     * StoryFragment. Modes outside 1 to 5 return null, which transactionFragment treats as a
     * request to clear the container.
     */
    private Fragment makeFragment(int curWorkMode, boolean inStory) {
        if (inStory)
            return new StoryFragment();

        Fragment fragment;
        switch (curWorkMode) {
            case 1:
                fragment = new PhotoNormalFragment();
                break;
            case 2:
                fragment = new PhotoPanoramicFragment();
                break;
            case 3:
                fragment = new VideoNormalFragment();
                break;
            case 4:
                fragment = new VideoTimelapseFragment();
                break;
            case 5:
                fragment = new VideoSlowMotionFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    private void transactionFragment(Fragment fragment) {
        int containerId = R.id.content_container;
        FragmentManager fragmentManager = getChildFragmentManager();
        // The fragment already in the container decides whether the transaction removes it,
        // replaces it or adds a new one.
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A null fragment with an empty container leaves the transaction empty, and committing it
        // changes nothing.
        if (null == fragment) {
            if (null != currentFragment)
                fragmentTransaction.remove(currentFragment);
        } else {
            if (null != currentFragment)
                fragmentTransaction.replace(containerId, fragment);
            else
                fragmentTransaction.add(containerId, fragment);
        }
        // commit schedules the transaction, so the container changes only after the main thread
        // runs it, not on return.
        fragmentTransaction.commit();
    }
}
