/*
 * Shows a story while it is being built: the first item of the story's data source as a photo, the
 * build progress in a progress bar and a hint label, and the reaction to story state changes. It
 * binds the owner activity's MainModel and its own BuilderModel, then wires each view to
 * BuilderModel LiveData with this fragment as lifecycle owner. The first state 1 starts the
 * builder; a later state 1 switches MainModel's view style to 3 when the built file exists and
 * otherwise closes the activity, as does every state other than 1 and 3. The nested Callback plays
 * a looping asset video on a SurfaceView, tying MediaPlayer setup and release to the surface's
 * lifetime.
 */
package com.briritor.palm.view.story.activity;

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

import androidx.lifecycle.Observer;

import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmStoryBuilderFragmentBinding;
import com.briritor.palm.databinding.PalmStoryBuilderPhotoViewBinding;
import com.briritor.palm.databinding.PalmStoryBuilderVideoViewBinding;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.view.story.model.BuilderModel;
import com.briritor.palm.view.story.model.MainModel;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.utils.FrescoUtil;
import com.briritor.support.widget.RectangleProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuilderFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(BuilderFragment.class);

    private PalmStoryBuilderFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the root is returned for the fragment framework
        // to attach.
        binding = PalmStoryBuilderFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(BuilderModel.class));
        // Lets layout binding expressions observe the models' LiveData for this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this);

        // The init steps run after both models are set, since each one reads them back from
        // binding.
        initContentContainer();
        initProgressBar();
        initHintLabel();
        initView();

        return binding.getRoot();
    }

    private void initContentContainer() {
        BuilderModel selfModel = binding.getSelfModel();
        final FrameLayout contentContainer = binding.contentContainer;

        // Rebuilds the container on every change: a null source, a null first item or an empty
        // file path leaves it empty.
        selfModel.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                View contentView = null;
                if (dataSource != null) {
                    StoryManager.Item item = dataSource.getItem(0);
                    if (item != null && !TextUtils.isEmpty(item.getFile())) {
                        contentView = makePhotoView(contentContainer, item.getFile());
                    }
                }
                // Clearing before adding keeps at most one content view in the container.
                contentContainer.removeAllViews();
                if (contentView != null) {
                    contentContainer.addView(contentView);
                }
            }
        });
    }

    private void initProgressBar() {
        BuilderModel selfModel = binding.getSelfModel();
        final RectangleProgressBar progressBar = binding.progressBar;

        selfModel.getProgress().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float progress) {
                // Turns the fraction into a whole percent by truncation, e.g. 0.456F gives 45.6
                // and then 45.
                progressBar.setProgress((int) (progress * 100.0F));
            }
        });
    }

    private void initHintLabel() {
        BuilderModel selfModel = binding.getSelfModel();
        final TextView hintLabel = binding.hintLabel;

        selfModel.getProgress().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float progress) {
                // Uses the same truncated percent as the progress bar, so both always show the
                // same number.
                hintLabel.setText(getString(R.string.palm_story_builder_hint_format, (int) (progress * 100.0F)));
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        final BuilderModel selfModel = binding.getSelfModel();

        selfModel.getStoryState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // A null state, such as before the model has posted one, changes nothing.
                if (state == null) {
                    return;
                }

                switch (state) {
                    // State 3 leaves the fragment as it is.
                    case 3:
                        break;
                    case 1:
                        // The first state 1, seen while the builder has not started, only starts
                        // it.
                        if (!selfModel.isStartBuilder()) {
                            selfModel.startBuilder();
                            break;
                        }
                        if (selfModel.isBuilderFileExists()) {
                            // Style 3 makes MainActivity swap this fragment for PreviewFragment.
                            mainModel.getViewStyle().setValue(3);
                            break;
                        }
                        // No built file: close like any other state
                    default:
                        // The fragment may already be detached, in which case there is no activity
                        // to finish.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Inflates the photo layout unattached, so the caller decides where it goes, and loads the
     * file path into its drawee view.
     */
    private View makePhotoView(ViewGroup parent, String file) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PalmStoryBuilderPhotoViewBinding binding = PalmStoryBuilderPhotoViewBinding.inflate(inflater, parent, false);
        FrescoUtil.setImagePath(binding.draweeView, file);
        return binding.getRoot();
    }

    private View makeVideoView(ViewGroup parent, String file) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PalmStoryBuilderVideoViewBinding binding = PalmStoryBuilderVideoViewBinding.inflate(inflater, parent, false);
        // Playback starts and stops with the surface through the callback rather than with the
        // fragment.
        binding.surfaceView.getHolder().addCallback(new Callback("Callback", file));
        return binding.getRoot();
    }

    /**
     * Bridges SurfaceHolder events to the Service lifecycle: surfaceCreated stores the holder and
     * calls start, which leads to doStart; surfaceDestroyed clears it and calls stop, which leads
     * to doStop and releases the player.
     */
    private static final class Callback extends Service<Callback, Callback.Observer> implements SurfaceHolder.Callback {

        /**
         * volatile because it is written in the surface callbacks and read in doStart.
         */
        private volatile SurfaceHolder holder;
        private final String file;

        private MediaPlayer mediaPlayer;

        private Callback(String name, String file) {
            super(name);
            this.file = file;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is stored before start() so doStart can hand it to setDisplay.
            this.holder = holder;
            start();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.holder = null;
            stop();
        }

        /**
         * Stops the player only if it is playing, then releases it and drops the reference; when
         * no player exists it only logs.
         */
        private void releaseMediaPlayer() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception exception) {
                    LOG.debug("Do close media player exception", exception);
                }
            }
            LOG.debug("Release media player");
        }

        @Override
        protected void doStart() {
            super.doStart();

            // The file is opened from the app's assets; try-with-resources closes the descriptor
            // once setDataSource has used it, and the start offset and declared length select the
            // asset's bytes within that descriptor.
            try (AssetFileDescriptor assetFileDescriptor = ContextUtil.getContext().getAssets().openFd(file)) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setLooping(true);
                // Preparation runs asynchronously; playback starts in onPreparedListener, not
                // here.
                mediaPlayer.prepareAsync();
            } catch (Exception exception) {
                LOG.debug("Do start media player exception", exception);
                releaseMediaPlayer();
            }
        }

        @Override
        protected void doStop() {
            // The player is released before the service's own stop steps run.
            releaseMediaPlayer();
            super.doStop();
        }

        private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback once prepared; setLooping(true) keeps it replaying until it is
                // released.
                mp.start();
            }
        };

        interface Observer extends Service.Observer<Callback> {
        }
    }
}
