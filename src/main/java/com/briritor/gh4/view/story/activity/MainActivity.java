/*
 * Hosts the story screens and swaps one fragment in content_container according to MainModel's
 * view style: 1 is template, 2 is builder and 3 is preview. The style comes from the launching
 * intent, and fragments change it through the shared model. Back presses go through goBack and are
 * honoured only on the template and preview screens.
 */
package com.briritor.gh4.view.story.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4StoryMainActivityBinding;
import com.briritor.gh4.view.home.activity.ContainerFragment;
import com.briritor.gh4.view.story.model.MainModel;
import com.briritor.support.activity.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(ContainerFragment.class);

    private Gh4StoryMainActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.gh4_story_main_activity);
        binding.setMainModel(obtainViewModel(MainModel.class));
        binding.setLifecycleOwner(this);

        setFullScreen(true);

        // Defaults to 1, the template. It is written only on first creation, so a recreated
        // activity does not overwrite the style the model already holds.
        final int style = getIntent().getIntExtra("view_style", 1);
        if (savedInstanceState == null) {
            binding.getMainModel().getViewStyle().setValue(style);
        }

        initView();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void initView() {
        final MainModel model = binding.getMainModel();

        model.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer style) {
                if (style != null) {
                    // An unknown style makes makeFragment return null, which removes the current
                    // fragment.
                    transactionFragment(makeFragment(style));
                }
            }
        });
    }

    // 1: template, 2: builder, 3: preview
    private Fragment makeFragment(final int viewStyle) {
        switch (viewStyle) {
            case 1: {
                return new TemplateFragment();
            }

            case 2: {
                return new BuilderFragment();
            }

            case 3: {
                return new PreviewFragment();
            }
        }

        return null;
    }

    /**
     * A null fragment removes the current one. A fragment of the same class as the current one
     * changes nothing, so setting the same style again does not recreate the screen. A different
     * class replaces the current fragment, and an empty container gets an add.
     */
    private void transactionFragment(final Fragment fragment) {
        final int contentContainerId = R.id.content_container;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment currentFragment = fragmentManager.findFragmentById(contentContainerId);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            if (currentFragment != null) {
                transaction.remove(currentFragment);
            }
        } else {
            if (currentFragment != null) {
                if (currentFragment.getClass() != fragment.getClass()) {
                    transaction.replace(contentContainerId, fragment);
                }
            } else {
                transaction.add(contentContainerId, fragment);
            }
        }

        transaction.commit();
    }

    /**
     * Styles 1 and 3 fall through to the default back handling. Style 2, the builder, or a null
     * style swallows the press, so the user cannot leave mid-build with back.
     */
    public void goBack() {
        final Integer style = binding.getMainModel().getViewStyle().getValue();
        if (style != null) {
            switch (style) {
                case 1:
                case 3: {
                    super.onBackPressed();
                    return;
                }
            }
        }
    }
}
