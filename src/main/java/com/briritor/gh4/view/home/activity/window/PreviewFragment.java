/*
 * Plays the active story item's file on a loop in a SurfaceView, sized to fit the view while
 * keeping the video's aspect ratio. A nested Callback service owns the MediaPlayer: the fragment
 * subscribes to it and starts it in onCreate, and unsubscribes and stops it in onDestroy. Surface
 * creation, surface destruction and play requests each queue work on the service's running
 * handler, which closes any current player and opens a new one only when both a surface and a file
 * are set. Video size changes flow back to the fragment through the observer on mainHandler, and
 * updateLayout resizes the surface. The file is chosen from PreviewModel's data source and active
 * index whenever either changes.
 */
package com.briritor.gh4.view.home.activity.window;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.gh4.databinding.Gh4HomeWindowPreviewFragmentBinding;
import com.briritor.gh4.story.StoryManager.DataSource;
import com.briritor.gh4.story.StoryManager.Item;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.window.PreviewModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewFragment extends BaseFragment {
    private final static Logger LOG =
            LoggerFactory.getLogger(PlayerFragment.class);
    private final Handler mainHandler = new Handler();
    /**
     * Lives for the whole fragment, not just one view, so playback state and the chosen file
     * survive view recreation.
     */
    private final Callback callback =
            new Callback("Callback");
    /**
     * Subscribed with mainHandler, so each size change reaches updateLayout on the fragment's
     * thread.
     */
    private final Callback.ObserverAdapter callbackObserver =
            new Callback.ObserverAdapter() {
                @Override
                public void onSizeChanged(@NonNull Callback callback,
                                          int width, int height) {
                    updateLayout();
                }
            };
    private Gh4HomeWindowPreviewFragmentBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribe before start so no size change can be reported before the observer exists.
        callback.subscribe(mainHandler, callbackObserver);
        callback.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback.unsubscribe(callbackObserver);
        callback.stop();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = Gh4HomeWindowPreviewFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PreviewModel.class));
        binding.setLifecycleOwner(this);
        initSurfaceView();
        return binding.getRoot();
    }

    private void initSurfaceView() {
        PreviewModel selfModel = binding.getSelfModel();
        // Each new view registers the service as its surface callback, so surfaceCreated reopens
        // the player on the new surface.
        binding.surfaceView.getHolder().addCallback(callback);
        // Both observers recompute from the current values of both sources, so the order in which
        // they fire does not matter.
        selfModel.getStoryDataSource().observe(this,
                new Observer<DataSource>() {
                    @Override
                    public void onChanged(DataSource dataSource) {
                        updatePlayer();
                    }
                });
        selfModel.getActiveIndex().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                updatePlayer();
            }
        });
    }

    private void updatePlayer() {
        PreviewModel selfModel = binding.getSelfModel();
        DataSource dataSource =
                selfModel.getStoryDataSource().getValue();
        Integer index = selfModel.getActiveIndex().getValue();
        // No data source or no index yet means play(null), which closes any player without opening
        // a new one.
        if ((null == dataSource) || (null == index)) {
            callback.play(null);
            return;
        }
        Item item = dataSource.getItem(index);
        // A missing item or an empty file path is treated the same as no selection.
        if ((null == item) || TextUtils.isEmpty(item.getFile())) {
            callback.play(null);
            return;
        }
        callback.play(item.getFile());
    }

    private void updateLayout() {
        int viewW = this.binding.getRoot().getWidth();
        int viewH = this.binding.getRoot().getHeight();
        // Before the first layout the root size is 0, and until the player reports a size the
        // video size is 0; both cases are skipped.
        if ((0 == viewW) || (0 == viewH)) return;
        int mediaW =  this.callback.getVideoWidth();
        int mediaH =  this.callback.getVideoHeight();
        if ((0 == mediaW) || (0 == mediaH)) return;
        // Fits the video inside the view: for a 1920x1080 view (a about 1.78) and 1280x960 video
        // (b about 1.33), a > b, so height is 1080 and width is 1080 x 1.33 = 1440; for a
        // 1080x1920 view and 16:9 video, width is 1080 and height 607.5, truncated to 607.
        double a = (double) viewW / viewH;
        double b = (double) mediaW / mediaH;
        double width;
        double height;
        if (a > b) {
            width = viewH * b;
            height = viewH;
        } else {
            width = viewW;
            height = viewW * (1 / b);
        }
        SurfaceView surfaceView = this.binding.surfaceView;
        ViewGroup.LayoutParams layoutParams =
                surfaceView.getLayoutParams();
        // Layout params are reassigned only when the size differs, so repeated size reports do not
        // trigger needless relayouts.
        if ((layoutParams.width != (int) width) ||
                (layoutParams.height != (int) height)) {
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            surfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Opens and closes the MediaPlayer in doOpen and doClose, reached from tasks queued with
     * asyncOnRunningHandler and from doStop; the volatile fields are written on the caller's
     * thread and read by those tasks.
     */
    private static final class Callback extends
            Service<Callback, Callback.Observer>
            implements SurfaceHolder.Callback {
        private volatile SurfaceHolder holder;
        private volatile String file;
        private MediaPlayer mediaPlayer;
        private volatile int videoWidth;
        private volatile int videoHeight;
        private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener =
                new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer,
                                                   int width, int height) {
                        // Reads the size back from the player and captures it in finals, so the
                        // values given to observers do not change if the fields are later reset.
                        final int videoWidth = mediaPlayer.getVideoWidth();
                        final int videoHeight = mediaPlayer.getVideoHeight();
                        Callback.this.videoWidth = videoWidth;
                        Callback.this.videoHeight = videoHeight;
                        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                            @Override
                            public void call(@NonNull Observer observer) {
                                // Observers are given the size read from the player when the
                                // listener fires, not the listener's arguments.
                                observer.onSizeChanged(Callback.this,
                                        videoWidth,
                                        videoHeight);
                            }
                        });
                    }
                };
        private MediaPlayer.OnPreparedListener onPreparedListener =
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Playback starts only once prepareAsync in doOpen has finished preparing.
                        mediaPlayer.start();
                    }
                };

        private Callback(@NonNull String name) {
            super(name);
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            // The holder is stored before the open task is queued, so doOpen sees the new surface.
            this.holder = holder;
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    doOpen();
                }
            });
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder,
                                   int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            // Cleared at once, so an open task still queued finds no surface and leaves the player
            // closed.
            this.holder = null;
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    doClose();
                }
            });
        }

        @Override
        protected void doStop() {
            doClose();
            // Clearing the file means a later start opens nothing until play is called again.
            this.file = null;
            super.doStop();
        }

        private void doOpen() {
            // Every open first releases the previous player, so a file change or a new surface
            // always rebuilds the player from scratch.
            doClose();
            if ((null == this.holder) ||
                    TextUtils.isEmpty(this.file)) return;
            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnVideoSizeChangedListener(this.onVideoSizeChangedListener);
                this.mediaPlayer.setOnPreparedListener(this.onPreparedListener);
                this.mediaPlayer.setDataSource(this.file);
                this.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                this.mediaPlayer.setDisplay(this.holder);
                // Looping is enabled so the preview repeats without any completion handling.
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                LOG.debug("Do open media player exception", e);
                // A player that failed part-way through setup is released rather than kept.
                doClose();
            }
        }

        private void doClose() {
            if (null == this.mediaPlayer) return;
            try {
                if (this.mediaPlayer.isPlaying()) this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                // Resetting the size to 0 makes updateLayout ignore the video until the next
                // player reports a size; observers are not notified of this reset.
                this.videoWidth = 0;
                this.videoHeight = 0;
            } catch (Exception e) {
                LOG.debug("Do close media player exception", e);
            }
        }

        private void play(String file) {
            // Duplicate requests are dropped: play("a") twice queues one open, and play(null)
            // while already empty queues nothing.
            if ((null != file) && file.equals(this.file)) return;
            if ((null == file) && (null == this.file)) return;
            this.file = file;
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    doOpen();
                }
            });
        }

        private int getVideoWidth() {
            // Returns 0 while no player exists or no size is known, and updateLayout treats 0 as
            // an unknown size.
            return this.videoWidth;
        }

        private int getVideoHeight() {
            return this.videoHeight;
        }

        /* 观察器,Callback */
        interface Observer extends Service.Observer<Callback> {
            void onSizeChanged(@NonNull Callback callback, int width, int height);
        }

        /**
         * Gives empty defaults so a subscriber overrides only the callbacks it needs.
         */
        private static abstract class ObserverAdapter
                extends Service.ObserverAdapter<Callback> implements Callback.Observer {
            @Override
            public void onSizeChanged(@NonNull Callback callback, int width, int height) {
            }
        }
    }
}
