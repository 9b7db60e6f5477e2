/*
 * Wraps one HiCamPlayer that plays a single URI onto a SurfaceHolder. open and close record or
 * clear uri and surfaceHolder right away, then queue doOpen or doClose through
 * asyncOnRunningHandler; doOpen closes any current player before building a new one. Player and
 * seek-buffering callbacks are passed on to observers through asyncForeachObservers, and each
 * drops the event when its player is no longer the current one. Queries and transport controls act
 * directly on the current player from the calling thread and return 0 or do nothing when there is
 * none.
 */
package com.briritor.player;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.hisilicon.camplayer.HiCamPlayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class PlayerService extends Service<PlayerService, PlayerService.Observer> {

    /**
     * Seek buffering start and end both arrive as onSeekBufferingStart, with start set to true or
     * false.
     */
    interface Observer extends Service.Observer<PlayerService> {

        void onPlayerStateChanged(PlayerService service, @State int state);

        void onPlayerError(PlayerService service, String path, int error);

        void onPlayerASRChanged(PlayerService service);

        void onPlayerBufferingUpdate(PlayerService service, int percent);

        void onPlayerFinish(PlayerService service);

        void onPlayerOpenException(PlayerService service, Exception ex);

        void onPlayerCloseException(PlayerService service, Exception ex);

        void onSeekBufferingStart(PlayerService service, boolean start);

        void onSeekBufferingLoadingPercent(PlayerService service, int percent);
    }

    static private final Logger LOG = LoggerFactory.getLogger(PlayerService.class);

    /**
     * Values passed to onPlayerStateChanged, mapped from HiCamPlayerState in onStateChanged.
     */
    static final int STATE_IDLE = 0x01;
    static final int STATE_PREPARED = 0x02;
    static final int STATE_PLAY = 0x03;
    static final int STATE_PAUSE = 0x04;
    static final int STATE_STOP = 0x05;
    static final int STATE_ERROR = 0x06;

    /**
     * Marks int parameters that carry one of the STATE_ values. With SOURCE retention it leaves
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    /**
     * These fields are volatile because open and close write uri and surfaceHolder on the caller's
     * thread, while doOpen reads them later on the handler. player is assigned by doOpen and
     * doClose and read by the query methods and listener callbacks.
     */
    private volatile String uri;
    private volatile SurfaceHolder surfaceHolder;
    private volatile HiCamPlayer player;

    PlayerService(String tag) {
        super(tag);
    }

    /**
     * Each callback is re-dispatched through asyncForeachObservers. The captured player is
     * compared with the current field as each observer is called, so events from a player already
     * closed or replaced are dropped.
     */
    private HiCamPlayer.HiCamPlayerStateListener playerListener = new HiCamPlayer.HiCamPlayerStateListener() {
        @Override
        public void onError(final HiCamPlayer player, final String msg, final int extra) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    observer.onPlayerError(PlayerService.this, msg, extra);
                }
            });
        }

        @Override
        public void onASRChanged(final HiCamPlayer player) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    observer.onPlayerASRChanged(PlayerService.this);
                }
            });
        }

        @Override
        public void onFinish(final HiCamPlayer player) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    observer.onPlayerFinish(PlayerService.this);
                }
            });
        }

        @Override
        public void onStateChanged(final HiCamPlayer player, final HiCamPlayer.HiCamPlayerState state) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    int value;

                    // Unlisted states map to STATE_IDLE.
                    switch (state) {

                        case HICAMPLAYER_STATE_PREPARED:

                            // Playback starts once preparation finishes, but only while a URI is
                            // still set, so a prepare that completes after close() has cleared uri
                            // does not start playing.
                            if (isOpen() && player != null)
                                player.start();

                            value = STATE_PREPARED;
                            break;

                        case HICAMPLAYER_STATE_PLAY:
                            value = STATE_PLAY;
                            break;

                        case HICAMPLAYER_STATE_PAUSE:
                            value = STATE_PAUSE;
                            break;

                        case HICAMPLAYER_STATE_STOP:
                            value = STATE_STOP;
                            break;

                        case HICAMPLAYER_STATE_ERROR:
                            value = STATE_ERROR;
                            break;

                        default:
                            value = STATE_IDLE;
                            break;
                    }

                    observer.onPlayerStateChanged(PlayerService.this, value);
                }
            });
        }

        @Override
        public void onBufferingUpdate(final HiCamPlayer player, final int percent) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    observer.onPlayerBufferingUpdate(PlayerService.this, percent);
                }
            });

        }
    };

    /**
     * Seek-buffering start, end and percent events go to observers, guarded by the same
     * current-player check.
     */
    private HiCamPlayer.onSeekBufferingStateListener bufferingListener = new HiCamPlayer.onSeekBufferingStateListener() {
        @Override
        public void onSeekBufferingStart(final HiCamPlayer player) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    observer.onSeekBufferingStart(PlayerService.this, true);
                }
            });
        }

        @Override
        public void onSeekBufferingEnd(final HiCamPlayer player) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    observer.onSeekBufferingStart(PlayerService.this, false);
                }
            });
        }

        @Override
        public void onSeekBufferingLoadingPercent(final HiCamPlayer player, final int percent) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {

                    if (player != PlayerService.this.player)
                        return;

                    observer.onSeekBufferingLoadingPercent(PlayerService.this, percent);
                }
            });
        }
    };

    @Override
    protected void doStop() {
        // Releases the player before the base service stops.
        doClose();
        super.doStop();
    }

    private void doOpen() {

        // Closing first means at most one player exists, and a queued close-then-open leaves
        // nothing running when the snapshot below is empty.
        doClose();

        // close may already have cleared these on the caller's thread; take one snapshot of each.
        final SurfaceHolder holder = surfaceHolder;
        final String path = uri;
        if (holder == null || path == null)
            return;

        // The RGB_565 surface format is set before the player attaches to the holder.
        holder.setFormat(PixelFormat.RGB_565);

        try {
            player = new HiCamPlayer();
            player.setHiCamPlayerListener(playerListener);
            player.setOnSeekBufferingStateListener(bufferingListener);
            player.setDisplay(holder);
            player.setDataSource(path);
            player.selectIndex(2);
            // Returns before playback starts; the PREPARED state callback calls start.
            player.prepare();

        } catch (final Exception e) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onPlayerOpenException(PlayerService.this, e);
                }
            });
        }
    }

    /**
     * Runs stop, reset and release in that order, then clears the field. If any of them throws,
     * player stays non-null and observers get onPlayerCloseException.
     */
    private void doClose() {

        if (player == null)
            return;

        try {

            player.stop();
            player.reset();
            player.release();
            player = null;

        } catch (final Exception e) {

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onPlayerCloseException(PlayerService.this, e);
                }
            });
        }
    }

    boolean open(String uri, SurfaceHolder holder) {

        // Rejects the request when the service is not started, the URI is null or empty, or the
        // holder has no surface. A true result means doOpen was queued, not that playback began.
        if (!isStart() || (uri == null || uri.isEmpty()) || (holder == null || holder.getSurface() == null))
            return false;

        // Stored before queuing, so if open runs twice before the handler does, both queued doOpen
        // calls read the second pair.
        this.uri = uri;
        this.surfaceHolder = holder;

        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doOpen();
            }
        });

        return true;
    }

    void close() {

        if (!isStart())
            return;

        // Clearing uri first makes isOpen false at once. Any doOpen still queued then closes the
        // player and returns without opening.
        uri = null;
        surfaceHolder = null;

        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doClose();
            }
        });
    }

    boolean isOpen() {
        // Reflects the last open or close request, not whether a player exists or is prepared.
        return uri != null;
    }

    boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    void suspend() {

        // Pause failures are only logged, so the caller is not told.
        if (player != null)
            try {

                player.pause();

            } catch (final Exception e) {
                LOG.debug("Suspend exception", e);
            }
    }

    void resume() {

        // Start failures are only logged.
        if (player != null)
            try {

                player.start();

            } catch (final Exception e) {
                LOG.debug("Resume exception", e);
            }
    }

    int getCurrentPosition() {
        // Returns 0 with no player, as does getDuration. Otherwise the value is whatever
        // HiCamPlayer reports.
        return player != null ? player.getCurrentPosition() : 0;
    }

    int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    void seekTo(int val) {

        // Does nothing with no player, and seek failures are only logged.
        if (player != null)
            try {

                player.seekTo(val);

            } catch (final Exception e) {
                LOG.debug("Seek to exception", e);
            }
    }

    int getVideoWidth() {
        // Returns 0 while no player exists, as does getVideoHeight.
        return player == null ? 0 : player.getVideoWidth();
    }

    int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }
}
