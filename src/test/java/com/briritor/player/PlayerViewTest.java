/*
 * Checks that PlayerView, placed in a BaseActivity, reports the prepared and then the playing
 * state once it has an RTSP address and a surface, and that stop leaves it not started and
 * finished. Robolectric gives SurfaceView no usable Surface, so the test hands each registered
 * SurfaceHolder callback a holder backed by a SurfaceTexture. It then pumps the main looper until
 * the playing state arrives or 5 s pass. StateRecorder collects every state change and turns an
 * open exception into an error.
 */
package com.briritor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-view player in an activity: given a stream and a surface, it reaches the playing
 * state; stopping it closes the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PlayerViewTest {

    @Test
    public void sourceAndSurfaceReachThePlayingState() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PlayerView playerView = new PlayerView(activity);
        activity.setContentView(playerView);
        List<Integer> states = new ArrayList<>();
        // States are appended in arrival order, so index 0 is the first one reported.
        playerView.setStateListener(new StateRecorder(states));

        playerView.start("rtsp://127.0.0.1:554/livestream/12");
        // Robolectric's surface holder has no Surface; the created callback gets one that has.
        SurfaceView surfaceView = playerView.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            // The SurfaceTexture, created without single-buffer mode, backs a real Surface the
            // player can draw into.
            private final Surface surface = new Surface(new SurfaceTexture(false));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // Every callback the view registered on its holder gets surfaceCreated with the
        // replacement holder, as the system would deliver it.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Polls for up to 5 s, idling the main looper on each pass so callbacks posted to it run,
        // and sleeping 5 ms so other threads can progress.
        long deadline = System.currentTimeMillis() + 5000;
        while (!states.contains(PlayerView.STATE_PLAY) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        // The first state must be PREPARED; the message of the next assert prints the whole
        // sequence if PLAY never came.
        assertEquals(PlayerView.STATE_PREPARED, (int) states.get(0));
        assertTrue(states.toString(), states.contains(PlayerView.STATE_PLAY));
        assertTrue(playerView.isPlaying());
        assertFalse(playerView.isFinish());

        // The flags are checked right after stop without idling, so stop must update them before
        // it returns.
        playerView.stop();
        assertFalse(playerView.isStart());
        assertTrue(playerView.isFinish());
    }

    /**
     * Records states into the shared list and ignores every other callback except open failures.
     */
    private static final class StateRecorder implements PlayerView.StateListener {
        private final List<Integer> states;

        StateRecorder(List<Integer> states) {
            this.states = states;
        }

        @Override
        public void onPlayerStateChanged(PlayerView view, int state) {
            states.add(state);
        }

        @Override
        public void onPlayerOpenException(PlayerView view, Exception ex) {
            // Turns an open failure into an error instead of a callback that is silently ignored.
            throw new AssertionError(ex);
        }

        @Override
        public void onPlayerCloseException(PlayerView view, Exception ex) {
        }

        @Override
        public void onPlayerError(PlayerView view, String what, int error) {
        }

        @Override
        public void onPlayerSizeChanged(PlayerView view, int videoWidth, int videoHeight) {
        }

        @Override
        public void onPlayerSurfaceSizeChanged(PlayerView view, int width, int height) {
        }

        @Override
        public void onPlayerASRChanged(PlayerView view) {
        }

        @Override
        public void onPlayerFinish(PlayerView view) {
        }

        @Override
        public void onPlayerBufferingUpdate(PlayerView view, int percent) {
        }

        @Override
        public void onSeekBufferingStart(PlayerView view, boolean mediaPlayer) {
        }

        @Override
        public void onSeekBufferingLoadingPercent(PlayerView view, int percent) {
        }
    }
}
