/*
 * Chooses the capture screen shown in content_container from two MainModel values, the current
 * work mode and the in-story flag, and separately hides the whole view for some view styles. A
 * change to either value runs updateView. updateView waits until both values are non-null, maps
 * them to a new child fragment and commits an add, replace or remove through the child fragment
 * manager. View style changes only toggle the root's visibility and leave the child fragment as it
 * is.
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
import com.briritor.gh4.databinding.Gh4HomeContentFragmentBinding;
import com.briritor.gh4.view.home.activity.content.PhotoNormalFragment;
import com.briritor.gh4.view.home.activity.content.PhotoPanoramicFragment;
import com.briritor.gh4.view.home.activity.content.StoryFragment;
import com.briritor.gh4.view.home.activity.content.VideoNormalFragment;
import com.briritor.gh4.view.home.activity.content.VideoSlowMotionFragment;
import com.briritor.gh4.view.home.activity.content.VideoTimelapseFragment;
import com.briritor.gh4.view.home.model.ContentModel;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ContentFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(ContentFragment.class);

    private Gh4HomeContentFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeContentFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(ContentModel.class));
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        // Both this observer and the in-story one call updateView, which re-reads both values, so
        // the order in which the two values arrive does not matter.
        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateView();
            }
        });
        mainModel.getInStory().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateView();
            }
        });
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                updateRootVisibility();
            }
        });
    }

    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        Integer viewStyle = mainModel.getViewStyle().getValue();
        // show starts false, so a null view style also hides the root. For example, style 1 makes
        // it VISIBLE and style 4 makes it GONE.
        boolean show = false;
        if (viewStyle != null) {
            // Hidden for view styles 3, 4 and 6
            switch (viewStyle) {
                case 3:
                case 4:
                case 6:
                    break;
                default:
                    show = true;
                    break;
            }
        }
        binding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();
        Boolean inStory = mainModel.getInStory().getValue();
        // Nothing is shown until both values have been set. After that, a null in either one
        // leaves the current child in place.
        if (curWorkMode != null && inStory != null) {
            Fragment fragment = makeFragment(curWorkMode, inStory);
            transactionFragment(fragment);
        }
    }

    /**
     * The story flag overrides the work mode: when inStory is true the result is a StoryFragment
     * whatever the mode. Modes 1 to 5 map to the five photo and video screens in order. Any other
     * mode returns null, so mode 0, for example, removes the current child.
     */
    private Fragment makeFragment(int curWorkMode, boolean inStory) {
        if (inStory) {
            return new StoryFragment();
        } else {
            switch (curWorkMode) {
                case 1:
                    return new PhotoNormalFragment();
                case 2:
                    return new PhotoPanoramicFragment();
                case 3:
                    return new VideoNormalFragment();
                case 4:
                    return new VideoTimelapseFragment();
                case 5:
                    return new VideoSlowMotionFragment();
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Every change creates a fresh instance, so re-emitting the same mode replaces the screen with
     * a new fragment. If there is no current child and the new fragment is null, the commit is
     * empty.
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
