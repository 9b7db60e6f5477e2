/*
 * Plays the active story item's file on a looping SurfaceView preview and sizes the surface to the
 * video's aspect ratio. The nested Callback service owns the MediaPlayer. It is started in
 * onCreate and stopped in onDestroy. It receives the surface through SurfaceHolder callbacks and
 * the file through play(), and it opens and closes the player in runnables queued with
 * asyncOnRunningHandler. Changes to PreviewModel's data source or active index both run
 * updatePlayer, which turns them into a file path for play(). When the MediaPlayer reports a video
 * size, Callback notifies its observers, and the fragment's observer recomputes the surface size
 * in updateLayout.
 */
package com.briritor.palm.view.home.activity.window;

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

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.palm.databinding.PalmHomeWindowPreviewFragmentBinding;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.window.PreviewModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(PlayerFragment.class);

    private final Handler mainHandler = new Handler();
    /**
     * Lives for the whole fragment, not just the view: it is subscribed and started in onCreate,
     * so a file chosen before a surface exists is kept until surfaceCreated opens it.
     */
    private final PreviewFragment.Callback callback = new PreviewFragment.Callback("Callback");
    private final PreviewFragment.Callback.ObserverAdapter callbackObserver = new PreviewFragment.Callback.ObserverAdapter() {
        @Override
        public void onSizeChanged(PreviewFragment.Callback v, int width, int height) {
            updateLayout();
        }
    };

    private PalmHomeWindowPreviewFragmentBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before start so the observer is in place before any player can report a size.
        this.callback.subscribe(this.mainHandler, callbackObserver);
        this.callback.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing before stop keeps a size change raised during shutdown from reaching a
        // destroyed fragment.
        this.callback.unsubscribe(callbackObserver);
        this.callback.stop();
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = PalmHomeWindowPreviewFragmentBinding.inflate(inflater, container, false);
        this.binding.setMainModel(this.obtainOwnerViewModel(MainModel.class));
        this.binding.setSelfModel(this.obtainViewModel(PreviewModel.class));
        this.binding.setLifecycleOwner(this);

        this.initSurfaceView();

        return this.binding.getRoot();
    }

    /**
     * 初始化表面视图
     */
    private void initSurfaceView() {
        final PreviewModel selfModel = this.binding.getSelfModel();

        // The surface lifecycle drives surfaceCreated and surfaceDestroyed, which open and close
        // the player independently of file changes.
        binding.surfaceView.getHolder().addCallback(callback);

        // 设置数据源变动观察者
        selfModel.getStoryDataSource().observe(this, new androidx.lifecycle.Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                updatePlayer();
            }
        });

        // 设置激活索引变动观察者
        selfModel.getActiveIndex().observe(this, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                updatePlayer();
            }
        });
    }

    /**
     * 更新播放器
     */
    private void updatePlayer() {
        final PreviewModel selfModel = this.binding.getSelfModel();
        final StoryManager.DataSource dataSource = selfModel.getStoryDataSource().getValue();
        final Integer activeIndex = selfModel.getActiveIndex().getValue();
        // Any missing piece yields no item; e.g. an active index with no data source loaded gives
        // null.
        final StoryManager.Item activeItem = (null != dataSource && null != activeIndex) ? dataSource.getItem(activeIndex) : null;
        // An item with an empty file path is treated like no item, so play(null) closes the
        // current player.
        final String file = (null != activeItem && !TextUtils.isEmpty(activeItem.getFile())) ? activeItem.getFile() : null;

        callback.play(file);
    }

    /**
     * Fits the surface inside the root view while keeping the video's aspect ratio.
     */
    private void updateLayout() {
        final int containerWidth = this.binding.getRoot().getWidth();
        final int containerHeight = this.binding.getRoot().getHeight();
        final int videoWidth = this.callback.getVideoWidth();
        final int videoHeight = this.callback.getVideoHeight();
        // A zero means the root is not measured yet or no video size is known (doClose resets both
        // to 0); returning here also avoids dividing by zero.
        if (0 == containerWidth || 0 == containerHeight || 0 == videoWidth || 0 == videoHeight) {
            return;
        }

        final double containerRatio = (double) containerWidth / containerHeight;
        final double videoRatio = (double) videoWidth / videoHeight;
        final int finalWidth;
        final int finalHeight;
        // The container is wider than the video, so the height is filled; e.g. root 1920x1080
        // (1.78) with video 640x480 (1.33) gives 1440x1080.
        if (containerRatio > videoRatio) {
            finalWidth = (int) (containerHeight * videoRatio);
            finalHeight = containerHeight;
        } else {
            // Otherwise the width is filled; e.g. root 1080x1920 (0.56) with the same video gives
            // 1080x810, and the int casts drop any fraction.
            finalWidth = containerWidth;
            finalHeight = (int) (containerWidth * (1 / videoRatio));
        }
        final SurfaceView view = this.binding.surfaceView;
        final ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        // Layout params are reassigned only when they differ, so an identical size report does not
        // trigger a relayout.
        if (viewLayoutParams.width != finalWidth || viewLayoutParams.height != finalHeight) {
            viewLayoutParams.width = finalWidth;
            viewLayoutParams.height = finalHeight;
            view.setLayoutParams(viewLayoutParams);
        }
    }

    /**
     * Service subclass that owns the single MediaPlayer; doOpen and doClose run only inside
     * runnables queued on its running handler or from doStop.
     */
    private static final class Callback extends Service<PreviewFragment.Callback, PreviewFragment.Callback.Observer> implements SurfaceHolder.Callback {
        private MediaPlayer mediaPlayer;
        /**
         * Holder, file and size are volatile because surface callbacks, play() and updateLayout
         * touch them while queued runnables also read or write them.
         */
        private volatile SurfaceHolder holder;
        private volatile String file;
        private volatile int videoWidth;
        private volatile int videoHeight;
        private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, final int width, final int height) {
                // Sizes are stored before observers are notified, so updateLayout reads the new
                // values through the getters.
                videoWidth = width;
                videoHeight = height;
                asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        observer.onSizeChanged(Callback.this, width, height);
                    }
                });
            }
        };
        private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts only after prepareAsync finishes; with looping set in doOpen it
                // then repeats until the player is closed.
                mediaPlayer.start();
            }
        };

        private Callback(String name) {
            super(name);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Storing the holder first lets the queued doOpen see it, so a file set earlier by
            // play starts now.
            this.holder = holder;
            this.asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    doOpen();
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The holder is cleared immediately, so a doOpen still queued after this returns
            // without opening on the destroyed surface.
            this.holder = null;
            this.asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    doClose();
                }
            });
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        protected void doStop() {
            // Clearing file after closing means a later play of the same path opens it instead of
            // being skipped as unchanged.
            this.doClose();
            this.file = null;

            super.doStop();
        }

        private void doOpen() {
            // Closing first keeps at most one MediaPlayer alive; with a null holder or file this
            // close is the whole effect, which is how play(null) stops playback.
            doClose();

            // 判断持有者和资源文件有效性
            if (null == this.holder || TextUtils.isEmpty(this.file)) {
                return;
            }

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                mediaPlayer.setDataSource(file);
                // Scales the video to fill the surface, cropping whatever overflows.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepareAsync();
            } catch (Exception exception) {
                LOG.debug("Do open media player exception", exception);
                // Releases a player left half set up when setDataSource or any later step throws.
                doClose();
            }
        }

        private void doClose() {
            if (null == mediaPlayer) {
                return;
            }

            try {
                // stop is called only while playing; release follows in both cases.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                // A size of 0 makes updateLayout skip resizing until the next player reports a
                // size.
                videoWidth = 0;
                videoHeight = 0;
            } catch (Exception exception) {
                LOG.debug("Do close media player exception", exception);
            }
        }

        private void play(@Nullable String file) {
            // A repeat request for the current file is dropped so that an unrelated model change
            // does not restart the video, e.g. the data source updating while the active item
            // keeps the same path.
            if (null != file && file.equals(this.file)) {
                // 资源文件相同，直接返回
                return;
            }

            if (null == file && null == this.file) {
                // 文件都为空，直接返回
                return;
            }

            // 保存资源文件
            this.file = file;

            // 在服务线程上执行操作
            this.asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    // 执行播放操作
                    doOpen();
                }
            });
        }

        private int getVideoWidth() {
            // Returns 0 when no player exists or no size is known, which updateLayout reads as an
            // unknown size.
            return videoWidth;
        }

        private int getVideoHeight() {
            return videoHeight;
        }

        /**
         * Empty default, so a subscriber overrides only the callbacks it needs, as
         * callbackObserver does with onSizeChanged.
         */
        private static abstract class ObserverAdapter extends Service.ObserverAdapter<PreviewFragment.Callback> implements PreviewFragment.Callback.Observer {
            @Override
            public void onSizeChanged(PreviewFragment.Callback v, int width, int height) {

            }
        }

        interface Observer extends Service.Observer<PreviewFragment.Callback> {
            /**
             * Called with the new pixel size each time the MediaPlayer reports a video size
             * change.
             */
            void onSizeChanged(PreviewFragment.Callback v, int width, int height);
        }
    }
}
