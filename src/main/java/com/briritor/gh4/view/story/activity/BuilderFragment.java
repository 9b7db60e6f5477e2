/*
 * Shows the story-building step. It binds the MainModel shared with the hosting activity and its
 * own BuilderModel, shows a photo of the first story item, and mirrors build progress into a bar
 * and a percent label. State changes decide the next step: state 1 starts the builder or moves on
 * to the preview style, state 3 is ignored, and any other state closes the activity. The nested
 * Callback plays an asset video on a SurfaceView, tying the MediaPlayer's lifetime to the
 * surface's.
 */
package com.briritor.gh4.view.story.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4StoryBuilderFragmentBinding;
import com.briritor.gh4.databinding.Gh4StoryBuilderPhotoViewBinding;
import com.briritor.gh4.databinding.Gh4StoryBuilderVideoViewBinding;
import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.view.story.model.BuilderModel;
import com.briritor.gh4.view.story.model.MainModel;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.utils.FrescoUtil;
import com.briritor.support.widget.RectangleProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuilderFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(BuilderFragment.class);

    private Gh4StoryBuilderFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the root.
        // setLifecycleOwner lets the layout's LiveData bindings update themselves.
        binding = Gh4StoryBuilderFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(BuilderModel.class));
        binding.setLifecycleOwner(this);

        // The init methods read the models from the binding, so they must run after both models
        // are set.
        initContentContainer();
        initProgressBar();
        initHintLabel();
        initView();
        return binding.getRoot();
    }

    private void initContentContainer() {
        final BuilderModel model = binding.getSelfModel();
        final FrameLayout contentContainer = binding.contentContainer;

        // The whole content view is rebuilt on every change. A null source, a missing first item
        // or an empty file path leaves the container empty.
        model.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(@Nullable StoryManager.DataSource dataSource) {
                View view = null;
                if (dataSource != null) {
                    // Only item 0 is ever shown.
                    final StoryManager.Item template = dataSource.getItem(0);
                    if (template != null && !TextUtils.isEmpty(template.getFile())) {
                        view = makePhotoView(contentContainer, template.getFile());
                    }
                }

                // This runs on every change, so a stale view is removed even when there is no new
                // one.
                contentContainer.removeAllViews();
                if (view != null) {
                    contentContainer.addView(view);
                }
            }
        });
    }

    private void initProgressBar() {
        final BuilderModel model = binding.getSelfModel();
        final RectangleProgressBar progressBar = binding.progressBar;

        model.getProgress().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(@Nullable Float aFloat) {
                // The cast truncates toward zero, so 0.427 becomes 42.
                progressBar.setProgress((int) (aFloat * 100F));
            }
        });
    }

    private void initHintLabel() {
        final BuilderModel model = binding.getSelfModel();
        final TextView hintLabel = binding.hintLabel;

        model.getProgress().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(@Nullable Float aFloat) {
                final int progress = (int) (aFloat * 100F);
                // Uses the same truncated percent as the bar, so 0.999 shows 99.
                hintLabel.setText(getString(R.string.gh4_story_builder_hint_format, progress));
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        final BuilderModel selfModel = binding.getSelfModel();

        selfModel.getStoryState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                if (state == null) {
                    return;
                }

                switch (state) {
                    // The first state 1 starts the builder and returns. A later state 1 switches
                    // MainModel to style 3, the preview, if the built file exists; otherwise it
                    // breaks out and the activity finishes.
                    case 1: {
                        if (!selfModel.isStartBuilder()) {
                            selfModel.startBuilder();
                            return;
                        }

                        if (selfModel.isBuilderFileExists()) {
                            // switch to the preview view style
                            mainModel.getViewStyle().setValue(3);
                            return;
                        }
                        break;
                    }

                    // Only state 3 is ignored; any other state, or state 1 after a build with no
                    // output file, reaches finish below.
                    case 3: {
                        return;
                    }
                }

                // getActivity is null once the fragment is detached, so finish is skipped then.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Inflated detached so the caller decides where to add it; Fresco loads the image from the
     * given path.
     */
    private View makePhotoView(final ViewGroup container, final String file) {
        final Gh4StoryBuilderPhotoViewBinding binding = Gh4StoryBuilderPhotoViewBinding.inflate(LayoutInflater.from(getContext()), container, false);
        FrescoUtil.setImagePath(binding.draweeView, file);
        return binding.getRoot();
    }

    /**
     * The SurfaceHolder callback starts playback when the surface exists and releases it when the
     * surface goes away.
     */
    private View makeVideoView(final ViewGroup container, final String file) {
        final Gh4StoryBuilderVideoViewBinding binding = Gh4StoryBuilderVideoViewBinding.inflate(LayoutInflater.from(getContext()), container, false);
        binding.surfaceView.getHolder().addCallback(new Callback("Callback", file));
        return binding.getRoot();
    }

    /**
     * surfaceCreated stores the holder and calls start, which runs doStart to open and prepare the
     * player; surfaceDestroyed clears the holder and calls stop, which runs doStop to release it.
     */
    private static final class Callback extends Service<Callback, Callback.Observer> implements SurfaceHolder.Callback {
        private final String file;

        /**
         * Volatile, so the holder written in the surface callbacks is visible to doStart wherever
         * it runs.
         */
        private volatile SurfaceHolder holder;
        private MediaPlayer mediaPlayer;

        private Callback(String name, String file) {
            super(name);
            this.file = file;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Must be stored before start, because doStart passes it to setDisplay.
            this.holder = holder;

            start();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.holder = null;

            stop();
        }

        /**
         * Stops the player only if it is playing, then releases it and clears the field.
         * Exceptions are logged rather than thrown, so teardown carries on.
         */
        private void releaseMediaPlayer() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    LOG.debug("Do close media player exception", e);
                }
            }

            LOG.debug("Release media player");
        }

        @Override
        protected void doStart() {
            super.doStart();

            // The file name is an asset path. Try-with-resources closes the descriptor after
            // setDataSource, and the offset and declared length confine playback to that asset's
            // bytes.
            try (final AssetFileDescriptor afd = ContextUtil.getContext().getAssets().openFd(file)) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setLooping(true);
                // Returns at once; playback begins in onPreparedListener, and looping makes it
                // repeat.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                LOG.debug("Do start media player exception", e);
                // Releases any player that was partly set up before the failure.
                releaseMediaPlayer();
            }
        }

        @Override
        protected void doStop() {
            // The player is released before the base stop logic runs.
            releaseMediaPlayer();
            super.doStop();
        }

        private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        };

        interface Observer extends Service.Observer<Callback> {
        }
    }
}
