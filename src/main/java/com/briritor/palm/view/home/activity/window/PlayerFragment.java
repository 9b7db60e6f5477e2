/*
 * Shows an RTSP stream in a PlayerView and keeps it going after failures. onCreateView binds the
 * owner's MainModel and this fragment's PlayerModel. It then wires the player's state listener and
 * LiveData observers and starts a repeating check timer. onDestroyView stops the player and
 * cancels that timer. The state listener records when the last open exception or player error
 * happened. The timer reads those timestamps and restarts the player's current URI once more than
 * 500 ms have passed after a failure and the player is not playing.
 */
package com.briritor.palm.view.home.activity.window;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.common.foundation.Timer;
import com.briritor.palm.databinding.PalmHomeWindowPlayerFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.window.PlayerModel;
import com.briritor.player.PlayerView;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(PlayerFragment.class);

    /**
     * Passed as both delay and period to the check timer, so the first check comes after the same
     * interval as each later one.
     */
    private static final float CHECK_TIMEOUT = 0.2f;

    private final Handler mainHandler = new Handler();

    private PalmHomeWindowPlayerFragmentBinding binding;
    private Timer checkTimer;

    /**
     * Time in milliseconds of the last onPlayerError, or 0 when no failure is waiting for a
     * restart; the check timer resets it to 0 when it restarts the player.
     */
    private long errorTimestamp;
    /**
     * Same as errorTimestamp, but set by onPlayerOpenException; either one being set can trigger a
     * restart.
     */
    private long exceptionTimestamp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = PalmHomeWindowPlayerFragmentBinding.inflate(inflater, container, false);
        this.binding.setMainModel(this.obtainOwnerViewModel(MainModel.class));
        this.binding.setSelfModel(this.obtainViewModel(PlayerModel.class));
        this.binding.setLifecycleOwner(this);

        // 创建播放器视图
        this.createPlayerView();
        // 创建检查计时器
        this.createCheckTimer();

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 销毁播放器视图
        this.destroyPlayerView();
        // 销毁检查计时器
        this.destroyCheckTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops anything still queued on mainHandler, the handler given to the check timer for its
        // callback, so nothing posted there runs after the fragment is destroyed.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 创建播放器视图
     */
    private void createPlayerView() {
        final MainModel mainModel = this.binding.getMainModel();
        final PlayerModel selfModel = this.binding.getSelfModel();
        final PlayerView playerView = this.binding.playerView;
        playerView.setStateListener(new PlayerView.StateListener() {
            @Override
            public void onPlayerOpenException(PlayerView v, Exception exception) {
                // Marks the failure time that the check timer compares against to decide on a
                // restart.
                exceptionTimestamp = System.currentTimeMillis();
                LOG.debug("On player open exception", exception);
            }

            @Override
            public void onPlayerCloseException(PlayerView v, Exception exception) {
                LOG.debug("On player close exception", exception);
            }

            @Override
            public void onPlayerError(PlayerView v, String errMsg, int extra) {
                errorTimestamp = System.currentTimeMillis();
                LOG.debug("On player error, msg: {}, extra: {}", errMsg, extra);
            }

            @Override
            public void onPlayerASRChanged(PlayerView v) {
                LOG.debug("On player ASR changed");
            }

            @Override
            public void onPlayerSizeChanged(PlayerView v, int width, int height) {
                LOG.debug("onPlayerSizeChanged: width: {}, height: {}", width, height);
            }

            @Override
            public void onPlayerSurfaceSizeChanged(PlayerView v, int width, int height) {

            }

            @Override
            public void onPlayerFinish(PlayerView v) {
                LOG.debug("On player finish");
            }

            @Override
            public void onPlayerStateChanged(PlayerView v, int state) {
                LOG.debug("On player state changed, state: {}", state);
                // The mask is hidden only in state 3; every other state, including any value not
                // listed elsewhere, shows it.
                setMaskViewVisibility(3 != state);
            }

            @Override
            public void onPlayerBufferingUpdate(PlayerView v, int percent) {
                LOG.debug("On player buffering update, percent: {}", percent);
            }

            @Override
            public void onSeekBufferingStart(PlayerView v, boolean show) {
                LOG.debug("On seek buffering start, start: {}", show);
            }

            @Override
            public void onSeekBufferingLoadingPercent(PlayerView v, int percent) {
                LOG.debug("On seek buffering loading percent, percent: {}", percent);
            }
        });

        // 观察网格样式的变化
        mainModel.getGridStyle().observe(this.getViewLifecycleOwner(), gridStyle -> {
            // Values other than 0, 1 and 2 leave the player's current grid style unchanged.
            switch (gridStyle) {
                case 0:
                    playerView.setGridStyle(0x00);
                    break;
                case 1:
                    playerView.setGridStyle(0x01);
                    break;
                case 2:
                    playerView.setGridStyle(0x02);
                    break;
                default:
                    break;
            }
        });

        selfModel.getRtspUri().observe(this.getViewLifecycleOwner(), rtspUri -> {
            // A null or empty URI counts as no stream: playback stops and the mask stays up until
            // a new URI is started and the player reports state 3.
            if (null == rtspUri || rtspUri.isEmpty()) {
                playerView.stop();
                setMaskViewVisibility(true);
            } else {
                playerView.start(rtspUri);
            }
        });

    }

    /**
     * 创建检查计时器
     */
    private void createCheckTimer() {
        // 先销毁上一次的计时器
        this.destroyCheckTimer();

        // 定义计时器要执行的动作
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final long now = System.currentTimeMillis();
                // Math.abs keeps the interval positive if the clock moves backwards, so such a
                // jump still counts as elapsed time.
                final long errorInterval = Math.abs(now - errorTimestamp);
                final long exceptionInterval = Math.abs(now - exceptionTimestamp);
                // A restart needs a recorded failure (timestamp not 0) older than 500 ms; e.g. an
                // error at 1000 ms is ignored by a check at 1300 ms (300 ms) and acted on at 1600
                // ms (600 ms).
                final boolean tryRestart = (0L != errorTimestamp && errorInterval > 500L) || (0L != exceptionTimestamp && exceptionInterval > 500L);

                final PlayerView playerView = binding.playerView;
                // A playing player is left alone, and the timestamps stay set until a restart
                // clears them.
                if (!playerView.isPlaying() && tryRestart) {
                    final String uri = playerView.getUri();
                    if (null != uri && !uri.isEmpty()) {
                        setMaskViewVisibility(true);
                        // Clearing both timestamps before start means another restart needs a
                        // fresh failure report, so a failing stream is retried once per reported
                        // failure rather than on every tick.
                        errorTimestamp = 0L;
                        exceptionTimestamp = 0L;
                        playerView.start(uri);
                        LOG.debug("Check timer callback, restart player, uri: {}", uri);
                    }
                }
            }
        };

        // repeatForever keeps the check running until destroyCheckTimer cancels it.
        this.checkTimer = Timer.newBuilder().delay(CHECK_TIMEOUT).period(CHECK_TIMEOUT).callback(this.mainHandler, runnable).repeatForever(true).build();
    }

    /**
     * 销毁播放器视图
     */
    private void destroyPlayerView() {
        this.binding.playerView.stop();
    }

    /**
     * 销毁检查计时器
     */
    private void destroyCheckTimer() {
        if (null == this.checkTimer) {
            return;
        }

        // Nulling the field makes a second call return early, so both onDestroyView and
        // createCheckTimer can call this.
        this.checkTimer.cancel();
        this.checkTimer = null;
    }

    /**
     * 设置遮罩视图显示
     *
     * @param show 是否显示
     */
    private void setMaskViewVisibility(final boolean show) {
        if (show) {
            this.binding.maskView.setVisibility(View.VISIBLE);
        } else {
            this.binding.maskView.setVisibility(View.GONE);
        }
    }

}
