/*
 * Hosts the story screens in one container and swaps between the template, builder and preview
 * fragments as MainModel's view style changes. The starting style comes from the "view_style"
 * intent extra, defaulting to template, and is written to the model only when there is no saved
 * state, so a recreated activity does not overwrite the model's value. Back presses go through
 * goBack, which leaves the activity only from the template or preview style and does nothing while
 * building.
 */
package com.briritor.palm.view.story.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmStoryMainActivityBinding;
import com.briritor.palm.view.home.activity.ContainerFragment;
import com.briritor.palm.view.story.model.MainModel;
import com.briritor.support.activity.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(ContainerFragment.class);

    /**
     * The same numbers are stored in MainModel's view style; BuilderFragment sets 3 to move on to
     * preview.
     */
    private static final int VIEW_STYLE_TEMPLATE = 1;
    private static final int VIEW_STYLE_BUILDER = 2;
    private static final int VIEW_STYLE_PREVIEW = 3;

    private PalmStoryMainActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.palm_story_main_activity);
        binding.setMainModel(obtainViewModel(MainModel.class));
        binding.setLifecycleOwner(this);

        setFullScreen(true);

        //noinspection ConstantConditions
        int viewStyle = getIntent().getIntExtra("view_style", VIEW_STYLE_TEMPLATE);

        if (savedInstanceState == null) {
            binding.getMainModel().getViewStyle().setValue(viewStyle);
        }

        initView();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void initView() {
        // Each non-null style change leads to one fragment transaction.
        binding.getMainModel().getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                if (viewStyle != null) {
                    transactionFragment(makeFragment(viewStyle));
                }
            }
        });
    }

    /**
     * An unknown style yields null, which makes transactionFragment remove the current fragment.
     */
    private Fragment makeFragment(int viewStyle) {
        switch (viewStyle) {
            case VIEW_STYLE_TEMPLATE:
                return new TemplateFragment();
            case VIEW_STYLE_BUILDER:
                return new BuilderFragment();
            case VIEW_STYLE_PREVIEW:
                return new PreviewFragment();
            default:
                return null;
        }
    }

    /**
     * Chooses the transaction from the container's current fragment: none present adds the new
     * one, a different class replaces it, and null removes it.
     */
    private void transactionFragment(Fragment fragment) {
        int containerId = R.id.content_container;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(containerId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
        } else {
            if (oldFragment != null) {
                // An existing fragment of the same class is kept and the new instance is
                // discarded, e.g. setting style 3 twice leaves the first PreviewFragment in place.
                if (oldFragment.getClass() != fragment.getClass()) {
                    transaction.replace(containerId, fragment);
                }
            } else {
                transaction.add(containerId, fragment);
            }
        }
        // Committed even when no step was added, which then changes nothing.
        transaction.commit();
    }

    /**
     * Back is handled only for template (1) and preview (3); builder (2), a null style or any
     * other value ignores the press.
     */
    public void goBack() {
        Integer viewStyle = binding.getMainModel().getViewStyle().getValue();

        if (viewStyle != null) {
            switch (viewStyle) {
                case VIEW_STYLE_TEMPLATE:
                case VIEW_STYLE_PREVIEW:
                    super.onBackPressed();
                    break;
            }
        }
    }
}
