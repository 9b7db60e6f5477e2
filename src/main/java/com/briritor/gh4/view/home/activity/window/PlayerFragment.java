/*
 * Shows the stream from PlayerModel's RTSP URI in a PlayerView, with a grid overlay, face
 * rectangles, a mask view and a control for metering, EV and zoom, all wired to a shared MainModel
 * and a per-fragment PlayerModel. onCreateView binds both models, registers player listeners and
 * LiveData observers, starts a repeating check timer and builds the EV step list; onDestroyView
 * stops the player and cancels the timer. Player error and open-exception callbacks record
 * timestamps that the timer reads to restart the same URI when playback has stalled. The EV lists
 * map seek-bar positions to setting items for gestures and seek-bar updates.
 */
package com.briritor.gh4.view.home.activity.window;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.common.foundation.Timer;
import com.briritor.gh4.R;
import com.briritor.gh4.constant.camera.ExposureEV;
import com.briritor.gh4.constant.camera.Zoom;
import com.briritor.gh4.databinding.Gh4HomeWindowPlayerFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.window.PlayerModel;
import com.briritor.gh4.view.home.view.MeteringAndEVView;
import com.briritor.player.PlayerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerFragment extends BaseFragment {
    private final static Logger LOG =
            LoggerFactory.getLogger(PlayerFragment.class);
    /**
     * Passed as both the first delay and the repeat period of the restart check timer; the unit is
     * whatever Timer uses.
     */
    private final static float CHECK_TIMEOUT = 0.2F;
    /**
     * Created with no looper argument, so it posts to the thread that built the fragment; the
     * check timer runs its callback through it, and onDestroy drops anything still queued.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Parallel to exposureEVItems: index i in both lists describes the same EV step, and that
     * index is the seek-bar position.
     */
    private final ArrayList<String> exposureEVTexts = new ArrayList<>();
    private final ArrayList<Integer> exposureEVItems = new ArrayList<>();
    private Gh4HomeWindowPlayerFragmentBinding binding;
    private MainModel mainModel;
    private PlayerModel selfModel;
    /**
     * Wall-clock milliseconds of the last player error and open exception; 0 means nothing is
     * pending, and both are reset to 0 when the timer restarts the player.
     */
    private long errorTimestamp, exceptionTimestamp;
    private Timer checkTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The models must be bound and cached before the calls below, because they all read
        // mainModel or selfModel.
        binding = Gh4HomeWindowPlayerFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PlayerModel.class));
        binding.setLifecycleOwner(this);
        mainModel = binding.getMainModel();
        selfModel = binding.getSelfModel();
        createPlayerView();
        createCheckTimer();
        initView();
        // Uses the work mode current at this moment; the EV lists are rebuilt only when the view
        // is created.
        updateExposureEVView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyPlayerView();
        destroyCheckTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes check-timer callbacks that may still be queued after the view and its timer are
        // gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void createPlayerView() {
        // 初始化播放器
        final PlayerView playerView = binding.playerView;
        // 监听播放器状态
        playerView.setStateListener(new PlayerView.StateListener() {
            @Override
            public void onPlayerOpenException(PlayerView playerView, Exception e) {
                // Setting this arms the restart check in createCheckTimer.
                exceptionTimestamp = System.currentTimeMillis();
                LOG.debug("On player open exception", e);
            }

            @Override
            public void onPlayerCloseException(PlayerView playerView, Exception e) {
                LOG.debug("On player close exception", e);
            }

            @Override
            public void onPlayerError(PlayerView playerView, String msg,
                                      int extra) {
                errorTimestamp = System.currentTimeMillis();
                LOG.debug("On player error, msg: {}, extra: {}", msg,
                        extra);
            }

            @Override
            public void onPlayerASRChanged(PlayerView playerView) {
                LOG.debug("On player ASR changed");
            }

            @Override
            public void onPlayerSizeChanged(PlayerView playerView, int width,
                                            int height) {
                // The face overlay needs both the video size and the root view size to map face
                // coordinates onto the screen.
                binding.faceRectView.setViewSize(width, height,
                        binding.getRoot().getWidth(), binding.getRoot().getHeight());
            }

            @Override
            public void onPlayerSurfaceSizeChanged(PlayerView playerView, int width,
                                                   int height) {
                binding.meteringAndEvView.updateViewSize(width, height);
                LOG.debug("onPlayerSurfaceSizeChanged: width: {}, height: {}, width: {}, height: {}", width, height, binding.getRoot().getWidth()
                        , binding.getRoot().getHeight());
            }

            @Override
            public void onPlayerFinish(PlayerView playerView) {
                LOG.debug("On player finish");
            }

            @Override
            public void onPlayerStateChanged(PlayerView playerView, int state) {
                LOG.debug("On player state changed, state: {}", state);
                // The mask is hidden only for state 3; every other state shows it over the video.
                setMaskViewVisibility(3 != state);
            }

            @Override
            public void onPlayerBufferingUpdate(PlayerView playerView,
                                                int percent) {
                LOG.debug("On player buffering update, percent: {}", percent);
            }

            @Override
            public void onSeekBufferingStart(PlayerView playerView,
                                             boolean firstLoading) {
                LOG.debug("On seek buffering start, start: {}", firstLoading);
            }

            @Override
            public void onSeekBufferingLoadingPercent(PlayerView playerView,
                                                      int percent) {
                LOG.debug("On seek buffering loading percent, percent: {}",
                        percent);
            }
        });

        // 网格样式监听
        mainModel.getGridStyle().observe(getViewLifecycleOwner(),
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer style) {
                        // Only styles 0, 1 and 2 reach the player; any other value leaves the
                        // current grid as it is.
                        switch (style) {
                            case 0:
                                playerView.setGridStyle(0);
                                break;
                            case 1:
                                playerView.setGridStyle(1);
                                break;
                            case 2:
                                playerView.setGridStyle(2);
                                break;
                        }
                    }
                });

        selfModel.getRtspUri().observe(getViewLifecycleOwner(),
                new Observer<String>() {
                    @Override
                    public void onChanged(String uri) {
                        // A null or empty URI stops playback and covers the view with the mask;
                        // any other value starts the player on that URI.
                        if ((null == uri) || uri.isEmpty()) {
                            playerView.stop();
                            setMaskViewVisibility(true);
                            return;
                        }
                        playerView.start(uri);
                    }
                });

        /* 依据相机工作模式进行测光与调节EV提示显示控制 */
        mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer workMode) {
                // Any work-mode change hides the metering/EV view, whatever the new mode is.
                binding.meteringAndEvView.viewGone();
            }
        });
    }

    private void initView() {

        mainModel.getFaceRect().observe(getViewLifecycleOwner(), new Observer<List<Rect>>() {
            @Override
            public void onChanged(List<Rect> rects) {
                binding.faceRectView.drawFaceRects(rects);
            }
        });

        binding.meteringAndEvView.setOnViewChangedListener(new MeteringAndEVView.OnViewChangedListener() {

            /* 点测光坐标变化 */
            @Override
            public void onPoiChanged(int x, int y) {
                selfModel.requestSetPoi(x, y, null);
                // Moving the metering point resyncs the EV seek bar with omitting turned off.
                updateVerticalSeekBar(false);
            }

            /* 是否允许激活测光 */
            @Override
            public boolean onActivateMetering() {
                // Metering may be activated only while the model reports it as inactive.
                return !mainModel.getMeteringState();
            }

            /* 上下滑动调节EV */
            @Override
            public void onGestureSetEV(boolean up) {
                // The supported EV item order is passed so the model can step up or down through
                // it; the seek bar moves only if the model reports success.
                mainModel.gestureSetEV(up, exposureEVItems, new MainModel.Callback() {
                    @Override
                    public void call(boolean success) {
                        if (success) {
                            updateVerticalSeekBar(true);
                        }
                    }
                });
            }

            @Override
            public void onGestureSetZoom(int status) {
                LOG.debug("onGestureSetZoom" + status);
                // Zoom.toString returns null for an unknown status, which is ignored; otherwise
                // the text is parsed as a float zoom factor.
                String zoom = Zoom.toString(status);
                if (zoom == null) {
                    return;
                }
                float f = Float.parseFloat(zoom);
                selfModel.requestSetZoom(f);
            }

            /* 曝光锁定/解锁 */
            @Override
            public void onExposureLock(boolean active) {
                selfModel.requestSetEVLock(active);
            }
        });

        SparseIntArray curSettings =
                mainModel.getCurSettings().getValue();
        // Setting key 26 holds the current zoom status; -1 is the fallback when the key is absent.
        int zoom = curSettings.get(26, -1);
        binding.meteringAndEvView.setZoomCurrentValue(Zoom.toString(zoom));

        binding.meteringAndEvView.getZoomLabel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SparseIntArray curSettings =
                                mainModel.getCurSettings().getValue();
                        String zoom = Zoom.toString(curSettings.get(26, -1));
                        if (zoom == null) {
                            return;
                        }
                        // Cycles zoom through 1, 2 and 3 by truncating the current value and
                        // adding one: "2.0" gives 3, while "3.0" gives 4, which wraps to 1.
                        int nextZoom = (int) Float.parseFloat(zoom) + 1;
                        if (nextZoom > 3) nextZoom = 1;

                        selfModel.requestSetZoom(nextZoom);
                    }
                });
        selfModel.getZoomValue().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Null or empty zoom text is ignored, so the label keeps its last value.
                if (null!=s&&!s.equals(""))
                    binding.meteringAndEvView.setZoomLabel(s);
            }
        });
    }

    private void createCheckTimer() {
        // Cancels any earlier timer first, so recreating the view never leaves two checks running.
        destroyCheckTimer();
        Runnable check = new Runnable() {
            @Override
            public void run() {
                long timestamp = System.currentTimeMillis();
                long errorTimeout =
                        Math.abs(timestamp - errorTimestamp);
                long exceptionTimeout =
                        Math.abs(timestamp - exceptionTimestamp);
                // Example: an error at t=1000 and a check at t=1200 gives 200, not above 500, so
                // no restart; a check at t=1600 gives 600 and restarts if the player is not
                // playing.
                boolean shouldRestart =
                        ((0L != errorTimestamp) && (errorTimeout > 500L))
                                || ((0L != exceptionTimestamp) && (exceptionTimeout > 500L));
                final PlayerView playerView = binding.playerView;
                // While the player is playing the timestamps are left set, so a restart can still
                // happen if playback later stops.
                if (playerView.isPlaying() || (!shouldRestart)) return;
                String uri = playerView.getUri();
                // A restart reuses the URI the player last started with; without one there is
                // nothing to reopen.
                if ((null == uri) || uri.isEmpty()) return;
                setMaskViewVisibility(true);
                errorTimestamp = 0L;
                exceptionTimestamp = 0L;
                playerView.start(uri);
                LOG.debug("Check timer callback, restart player, uri: {}",
                        uri);
            }
        };
        // Repeats until destroyCheckTimer cancels it.
        checkTimer = Timer.newBuilder().delay(CHECK_TIMEOUT).period(CHECK_TIMEOUT)
                .callback(mainHandler, check).repeatForever(true).build();
    }

    /**
     * Adds one EV step to the lists when the current work mode supports that item.
     */
    private interface DataOrdering {
        void run(int item, String exposureEVText);
    }

    private void updateExposureEVView() {
        exposureEVItems.clear();
        exposureEVTexts.clear();
        // Bit i is set when EV item i is supported in the current work mode; a null set leaves
        // both lists empty.
        BitSet bitSet = ExposureEV.obtainSupport(binding.getMainModel().getCurWorkMode().getValue());

        DataOrdering dataOrdering = new DataOrdering() {
            @Override
            public void run(int item, String exposureEVText) {
                if ((bitSet != null) && (bitSet.get(item))) {
                    exposureEVItems.add(item);
                    // The auto entry is shown as "0.0" so the seek-bar texts stay numeric.
                    if (exposureEVText.equals(getString(R.string.gh4_home_exposure_ev_auto))) {
                        exposureEVText = "0.0";
                    }
                    exposureEVTexts.add(exposureEVText);
                }
            }
        };
        // Call order fixes seek-bar order, from -3.0 up through auto (item 20) to +3.0; the item
        // numbers themselves run the other way, so the first supported item becomes position 0.
        dataOrdering.run(19, "-3.0");
        dataOrdering.run(18, "-2.7");
        dataOrdering.run(17, "-2.3");
        dataOrdering.run(16, "-2.0");
        dataOrdering.run(15, "-1.7");
        dataOrdering.run(14, "-1.3");
        dataOrdering.run(13, "-1.0");
        dataOrdering.run(12, "-0.7");
        dataOrdering.run(11, "-0.3");

        dataOrdering.run(20, getString(R.string.gh4_home_exposure_ev_auto));

        dataOrdering.run(9, "+0.3");
        dataOrdering.run(8, "+0.7");
        dataOrdering.run(7, "+1.0");
        dataOrdering.run(6, "+1.3");
        dataOrdering.run(5, "+1.7");
        dataOrdering.run(4, "+2.0");
        dataOrdering.run(3, "+2.3");
        dataOrdering.run(2, "+2.7");
        dataOrdering.run(1, "+3.0");
    }

    private void updateVerticalSeekBar(boolean shouldOmit) {
        SparseIntArray curSettings =
                binding.getMainModel().getCurSettings().getValue();
        // Setting key 7 holds the current EV item; if it is absent (-1) or unsupported, indexOf
        // returns -1 and the seek bar is left unchanged.
        int item = curSettings.get(7, -1);
        int i = exposureEVItems.indexOf(item);
        if (i >= 0) {
            binding.meteringAndEvView.setProgress(i, exposureEVTexts.get(i),
                    shouldOmit);
        }
    }

    private void destroyPlayerView() {
        final PlayerView playerView = binding.playerView;
        playerView.stop();
    }

    private void destroyCheckTimer() {
        // Does nothing when no timer exists, so it can be called more than once.
        if (null == checkTimer) return;
        checkTimer.cancel();
        checkTimer = null;
    }

    private void setMaskViewVisibility(boolean visibility) {
        if (visibility) {
            binding.maskView.setVisibility(View.VISIBLE);
        } else {
            binding.maskView.setVisibility(View.GONE);
        }
    }

}
