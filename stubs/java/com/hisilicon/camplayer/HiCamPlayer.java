// Stand-in for HiSilicon's HiCamPlayer (com.hisilicon.camplayer): a stream player that draws nothing; it steps through
// the player states (prepared, play, pause, stop) and reports them to its listeners as the calls arrive.
package com.hisilicon.camplayer;

import android.view.SurfaceHolder;

public class HiCamPlayer {

    public enum HiCamPlayerState {
        HICAMPLAYER_STATE_PREPARED,
        HICAMPLAYER_STATE_PLAY,
        HICAMPLAYER_STATE_PAUSE,
        HICAMPLAYER_STATE_STOP,
        HICAMPLAYER_STATE_ERROR
    }

    public interface HiCamPlayerStateListener {
        void onStateChanged(HiCamPlayer player, HiCamPlayerState state);

        void onBufferingUpdate(HiCamPlayer player, int percent);

        void onASRChanged(HiCamPlayer player);

        void onFinish(HiCamPlayer player);

        void onError(HiCamPlayer player, String msg, int extra);
    }

    public interface onSeekBufferingStateListener {
        void onSeekBufferingStart(HiCamPlayer player);

        void onSeekBufferingEnd(HiCamPlayer player);

        void onSeekBufferingLoadingPercent(HiCamPlayer player, int percent);
    }

    /** The size reported for every stream once prepared. */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    private HiCamPlayerStateListener listener;
    private onSeekBufferingStateListener seekListener;
    private SurfaceHolder holder;
    private String dataSource;
    private int index;
    private boolean prepared;
    private boolean playing;
    private int position;

    public void setHiCamPlayerListener(HiCamPlayerStateListener listener) {
        this.listener = listener;
    }

    public void setOnSeekBufferingStateListener(onSeekBufferingStateListener listener) {
        this.seekListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void selectIndex(int index) {
        this.index = index;
    }

    public void prepare() {
        if (null == dataSource || null == holder) {
            throw new IllegalStateException("prepare needs a data source and a display");
        }
        prepared = true;
        position = 0;
        if (null != listener) {
            listener.onASRChanged(this);
        }
        notifyState(HiCamPlayerState.HICAMPLAYER_STATE_PREPARED);
    }

    public void start() {
        if (!prepared) {
            throw new IllegalStateException("start before prepare");
        }
        playing = true;
        notifyState(HiCamPlayerState.HICAMPLAYER_STATE_PLAY);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        notifyState(HiCamPlayerState.HICAMPLAYER_STATE_PAUSE);
    }

    public void stop() {
        if (!prepared) {
            return;
        }
        playing = false;
        prepared = false;
        notifyState(HiCamPlayerState.HICAMPLAYER_STATE_STOP);
    }

    public void reset() {
        playing = false;
        prepared = false;
        dataSource = null;
        position = 0;
    }

    public void release() {
        reset();
        holder = null;
        listener = null;
        seekListener = null;
    }

    public void seekTo(int msec) {
        if (null != seekListener) {
            seekListener.onSeekBufferingStart(this);
            seekListener.onSeekBufferingLoadingPercent(this, 100);
        }
        position = Math.max(0, msec);
        if (null != seekListener) {
            seekListener.onSeekBufferingEnd(this);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** A live stream has no length. */
    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        // Unlike a real player, which reports the width and height of the decoded stream, this
        // stub gives 1280×720 for any prepared stream and 0×0 before prepare.
        return prepared ? VIDEO_WIDTH : 0;
    }

    public int getVideoHeight() {
        return prepared ? VIDEO_HEIGHT : 0;
    }

    private void notifyState(HiCamPlayerState state) {
        if (null != listener) {
            listener.onStateChanged(this, state);
        }
    }
}
