/*
 * Plays a URI on a SurfaceView through a PlayerService and passes the service's observer callbacks
 * to one optional StateListener. It also resizes the surface to keep the video's aspect ratio.
 * Playback opens only once both a URI (from start) and a surface holder (from surfaceCreated)
 * exist, so those two can arrive in either order; destroying the surface closes playback. start
 * starts the service, subscribes the observer on mainHandler and tries to open. stop undoes all of
 * this, and detaching the view from its window also calls it. The finish flag tracks whether no
 * playback is currently open.
 */
package com.briritor.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briritor.player.databinding.PlayerPlayerViewBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerView extends FrameLayout {

    private static final Logger LOG = LoggerFactory.getLogger(PlayerView.class);

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    /**
     * State codes for StateListener.onPlayerStateChanged, numbered 1 to 6.
     */
    public static final int STATE_IDLE = 0x1;
    public static final int STATE_PREPARED = 0x2;
    public static final int STATE_PLAY = 0x3;
    public static final int STATE_PAUSE = 0x4;
    public static final int STATE_STOP = 0x5;
    public static final int STATE_ERROR = 0x6;

    private PlayerPlayerViewBinding binding;


    /**
     * Non-null between start and stop; isStart reads it, and open needs it before it will open
     * anything.
     */
    private String uri;

    /**
     * Set only while the surface exists; open needs it, and clear draws on it.
     */
    private SurfaceHolder surfaceHolder;


    public interface StateListener {

        void onPlayerOpenException(PlayerView view, Exception ex);

        void onPlayerCloseException(PlayerView view, Exception ex);

        void onPlayerError(PlayerView view, String what, int error);

        /**
         * Reports the video size; both values are 0 while the view itself has no size.
         */
        void onPlayerSizeChanged(PlayerView view, int videoWidth, int videoHeight);

        void onPlayerSurfaceSizeChanged(PlayerView view, int width, int height);

        void onPlayerASRChanged(PlayerView view);

        void onPlayerFinish(PlayerView view);

        void onPlayerStateChanged(PlayerView view, @State int state);

        void onPlayerBufferingUpdate(PlayerView view, int percent);

        void onSeekBufferingStart(PlayerView view, boolean mediaPlayer);

        void onSeekBufferingLoadingPercent(PlayerView view, int percent);
    }

    /**
     * Subscribed in start and unsubscribed in stop; each callback forwards to stateListener when
     * one is set, and some also update finish or refit the surface.
     */
    private PlayerService.Observer observer = new PlayerService.Observer() {
        @Override
        public void onPlayerOpenException(PlayerService service, Exception ex) {
            // A failed open counts as finished, so isFinish reports true and the caller can retry
            // with start.
            finish = true;
            if (stateListener != null) {
                stateListener.onPlayerOpenException(PlayerView.this, ex);
            }
        }

        @Override
        public void onPlayerCloseException(PlayerService service, Exception ex) {


            if (stateListener != null) {
                stateListener.onPlayerCloseException(PlayerView.this, ex);
            }
        }

        @Override
        public void onStartChanged(PlayerService service, boolean isStart) {
        }

        @Override
        public void onPlayerError(PlayerService service, String what, int error) {
            if (stateListener != null) {
                stateListener.onPlayerError(PlayerView.this, what, error);
            }
        }

        @Override
        public void onPlayerASRChanged(PlayerService service) {
            if (stateListener != null) {
                stateListener.onPlayerASRChanged(PlayerView.this);
            }
            // Refits the surface after forwarding, using the video size the service reports at
            // that moment.
            updateLayout();
        }

        @Override
        public void onPlayerFinish(PlayerService service) {
            finish = true;
            if (stateListener != null) {
                stateListener.onPlayerFinish(PlayerView.this);
            }
        }

        @Override
        public void onPlayerStateChanged(PlayerService service, int state) {
            if (stateListener != null) {
                stateListener.onPlayerStateChanged(PlayerView.this, state);
            }
            // Called after forwarding so the listener sees the new state before it receives the
            // size callbacks from updateLayout.
            updateLayout();
        }

        @Override
        public void onPlayerBufferingUpdate(PlayerService service, int percent) {
            if (stateListener != null) {
                stateListener.onPlayerBufferingUpdate(PlayerView.this, percent);
            }
        }

        @Override
        public void onSeekBufferingStart(PlayerService service, boolean isStart) {
            if (stateListener != null) {
                stateListener.onSeekBufferingStart(PlayerView.this, isStart);
            }
        }

        @Override
        public void onSeekBufferingLoadingPercent(PlayerService service, int percent) {
            if (stateListener != null) {
                stateListener.onSeekBufferingLoadingPercent(PlayerView.this, percent);
            }
        }
    };

    private final PlayerService service;
    private final Handler mainHandler;

    /**
     * True while nothing is open: set at construction, by close, on finish and on an open failure;
     * only open clears it, and only when it passes both URI and surface to the service.
     */
    private boolean finish;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        service = new PlayerService("PlyerService");

        // Handler() binds to the looper of the thread that builds the view; start subscribes the
        // observer with it and stop clears its queue.
        mainHandler = new Handler();
        init(LayoutInflater.from(context));

        // init only registers the surface callback, so no playback is open yet.
        finish = true;
    }

    private void init(LayoutInflater inflater) {
        binding = PlayerPlayerViewBinding.inflate(inflater, this, true);
        // The surface lifetime drives open and close; surfaceChanged is left empty because sizing
        // comes from updateLayout.
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                open();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                close();
            }
        });
    }

    private void updateLayout() {
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        // Before layout the view is 0 wide or high, so the listener gets 0x0 and the surface keeps
        // its current params.
        if (measuredWidth == 0 || measuredHeight == 0) {
            if (stateListener != null) {
                stateListener.onPlayerSizeChanged(this, 0, 0);
            }
            return;
        }

        int videoWidth = service.getVideoWidth();
        int videoHeight = service.getVideoHeight();
        LOG.debug("Update layout, video width: {}, video height: {}", videoWidth, videoHeight);

        if (stateListener != null) {
            stateListener.onPlayerSizeChanged(this, videoWidth, videoHeight);
        }

        // Size not known yet; the ratio below needs both values nonzero.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        double viewRatio = measuredWidth / (double) measuredHeight;
        double videoRatio = videoWidth / (double) videoHeight;

        // Fit the surface inside the view while keeping the video aspect ratio
        int width;
        int height;
        // Example: view 1920x1080 (1.78) with video 640x480 (1.33) takes this branch, giving
        // 1440x1080. View 1080x1920 (0.56) with video 1920x1080 falls to the else branch, giving
        // 1080x607 after truncation.
        if (viewRatio > videoRatio) {
            width = (int) (videoRatio * measuredHeight);
            height = measuredHeight;
        } else {
            width = measuredWidth;
            height = (int) ((1 / videoRatio) * measuredWidth);
        }

        SurfaceView surfaceView = binding.surfaceView;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // Reassigning only on change avoids a new layout pass and a repeat
        // onPlayerSurfaceSizeChanged on every state callback.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;

            surfaceView.setLayoutParams(params);

            if (stateListener != null) {
                stateListener.onPlayerSurfaceSizeChanged(this, width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends playback fully, so a reattached view plays again only after another
        // start.
        stop();
    }

    private void open() {
        String uri = this.uri;
        SurfaceHolder surfaceHolder = this.surfaceHolder;

        // open runs from both start and surfaceCreated, and only the call that finds both values
        // set actually opens.
        if (uri != null && surfaceHolder != null) {

            finish = false;
            service.open(uri, surfaceHolder);
        }
    }

    private void close() {
        finish = true;
        service.close();
    }

    /**
     * The observer is subscribed before open, so callbacks caused by the open reach it; if the
     * surface does not exist yet, surfaceCreated opens later.
     */
    public void start(String uri) {
        this.uri = uri;
        service.start();
        service.subscribe(mainHandler, observer);

        open();
    }

    public void stop() {
        // Clearing the URI first stops a later surfaceCreated from reopening.
        uri = null;
        close();
        service.unsubscribe(observer);
        service.stop();
        // Drops every message and callback still queued on mainHandler, so nothing queued there is
        // delivered after stop.
        mainHandler.removeCallbacksAndMessages(null);

    }

    public String getUri() {
        return uri;
    }

    /**
     * True from start until stop, even if opening failed or playback finished; isFinish tells
     * those cases apart.
     */
    public boolean isStart() {
        return uri != null;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isPlaying() {
        return service.isPlaying();
    }

    public void suspend() {
        service.suspend();
    }

    public void resume() {
        service.resume();
    }

    public int getCurrentPosition() {
        return service.getCurrentPosition();
    }

    public int getDuration() {
        return service.getDuration();
    }

    public void seekTo(int pos) {
        service.seekTo(pos);
    }

    /**
     * At most one listener; setting another replaces it, and null turns callbacks off.
     */
    private StateListener stateListener;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setGridStyle(int style) {
        binding.gridView.setStyle(style);
    }

    /**
     * Paints the surface black; does nothing when no surface exists or lockCanvas returns null,
     * and the canvas is posted only when it was locked.
     */
    public void clear() {
        if (surfaceHolder != null) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
