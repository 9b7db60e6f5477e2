/*
 * Robolectric tests for the camera view in PlayerFragment: the live stream and its mask, tap
 * metering, zoom by label and by pinch, exposure lock, and face frames. Each test starts a session
 * through Gh4HomeHarness, usually marks the surface ready, then acts on the gesture container or
 * the zoom label. waitFor then polls until DeviceStandIn reports the expected request or the view
 * shows the expected state. The fixed landscape 960x540dp mdpi screen makes one dp one pixel, so
 * the touch coordinates below are screen pixels.
 */
package com.briritor.gh4.view.home;

import static com.briritor.gh4.Gh4HomeHarness.click;
import static com.briritor.gh4.Gh4HomeHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.view.home.activity.window.PlayerFragment;
import com.briritor.gh4.view.home.view.FaceRectView;
import com.briritor.player.PlayerView;
import com.briritor.support.store.shared.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.device.DeviceStandIn;

/** G-03 live preview, G-04 tap-to-meter, G-05 zoom, G-06 exposure lock, G-07 face frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Gh4CameraJobsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own harness and no
     * state carries over between tests.
     */
    private final Gh4HomeHarness h = new Gh4HomeHarness();

    @After
    public void tearDown() {
        // Runs after every test, failed ones too, so one test's links and screen are shut down
        // before the next test starts them again.
        h.stop();
    }

    private PlayerView player() {
        return h.view(PlayerFragment.class, R.id.player_view);
    }

    private View gestures() {
        return h.view(PlayerFragment.class, R.id.gesture_container);
    }

    /**
     * Touches go to the gesture container, not to the player view, because that container is where
     * the screen's gestures are dispatched.
     */
    private void touch(int action, float x, float y) {
        Gh4HomeHarness.touch(gestures(), action, x, y);
    }

    /** Two fingers go down spread apart by from px and move to to px apart, then lift. */
    private void pinch(float from, float to) {
        // Every event reuses one down and event time, so the gesture code sees the whole pinch
        // happen at a single instant and only distance changes.
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
        }
        // Each row holds the finger spacing for one step. Pointer 0 stays at x=100 and pointer 1
        // sits at 100 plus that spacing. For example, pinch(200, 300) puts the second finger at
        // x=300 on down, then x=400 on move.
        float[][] steps = {{from}, {from}, {to}, {to}, {to}};
        // Pointer index 1, shifted into the action, marks the second finger as the one that goes
        // down and later lifts.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            // The first down and the final up carry only one pointer. The three middle events
            // carry both.
            int count = k == 0 || k == 4 ? 1 : 2;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = 100 + i * steps[k][0];
                coords[i].y = 100;
            }
            // The trailing arguments are zero meta and button state, unit x and y precision, then
            // zero device id, edge flags, source and flags. The event comes from a pool, so it is
            // recycled once dispatched.
            MotionEvent e = MotionEvent.obtain(now, now, actions[k], count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            gestures().dispatchTouchEvent(e);
            e.recycle();
            // Drains the main looper after each event so any work the gesture handlers post runs
            // before the next event arrives.
            Gh4HomeHarness.idle();
        }
    }

    /** Spot metering with auto ISO is the state in which the camera takes a metering point. */
    private void spotMetering() throws InterruptedException {
        // The request with arguments 20 and 3 is expected to end in SPOT metry. The wait checks
        // both the device parameter and the model's metering state, because the tap tests need
        // both to be set.
        h.mainModel().requestSetCurParameter(20, 3);
        assertTrue(waitFor(() -> "SPOT".equals(DeviceStandIn.parameter("NORM_REC", "PROTUNE_METRY"))
                && h.mainModel().getMeteringState(), 5000));
    }

    @Test
    public void g03_linkedCameraStreamIsPlayedAndTheMaskLifts() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        // The stream URI is built from the host in the system property, RTSP port 554 and the
        // livestream path, so the player points at DeviceStandIn.
        assertEquals("rtsp://" + System.getProperty("briritor.device.host") + ":554/livestream/12", player().getUri());
        assertEquals(View.VISIBLE, h.view(PlayerFragment.class, R.id.mask_view).getVisibility());
        // The mask stays visible until the surface reports ready. It must then be gone within 3 s.
        h.surfaceReady();
        assertTrue(waitFor(() -> h.view(PlayerFragment.class, R.id.mask_view).getVisibility() == View.GONE, 3000));
    }

    @Test
    public void g04_tapSendsTheMeteringPointOnTheCameraGrid() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        h.surfaceReady();
        spotMetering();
        View surface = player().findViewById(com.briritor.player.R.id.surface_view);
        // The camera grid is 240 by 240, so the scale is surface pixels per grid cell, using
        // integer division. For a 960x480 surface, scaleX=4 and scaleY=2, so a tap at (120, 60)
        // gives x=30 and y=240-30=210. The y axis is flipped.
        int scaleX = surface.getLayoutParams().width / 240;
        int scaleY = surface.getLayoutParams().height / 240;
        touch(MotionEvent.ACTION_DOWN, 120, 60);
        touch(MotionEvent.ACTION_UP, 120, 60);
        // Exactly one setpoi request is expected. Two would mean that both DOWN and UP sent a
        // point.
        assertTrue(waitFor(() -> DeviceStandIn.cgiReceived("setpoi") == 1, 3000));
        Map<String, String> q = DeviceStandIn.lastCgi("setpoi");
        assertEquals(String.valueOf(120 / scaleX), q.get("x"));
        assertEquals(String.valueOf(240 - 60 / scaleY), q.get("y"));
        assertEquals(View.VISIBLE, h.view(PlayerFragment.class, R.id.metering_container).getVisibility());
    }

    @Test
    public void g05_zoomLabelStepsTheZoomAndShowsIt() throws Exception {
        h.startLinked(10, Constants.PalmEnum.GH4_PRO);
        TextView label = h.view(PlayerFragment.class, R.id.zoom_label);
        // A single click on the label steps from 1.0x to 2.0x. Per the rule below, this sends
        // Value 10.
        click(label);
        assertTrue(waitFor(() -> "2.0x".equals(label.getText().toString()), 3000));
        assertEquals("10", DeviceStandIn.lastCgi("setzoom").get("Value"));
        assertEquals(View.VISIBLE, label.getVisibility());
    }

    /** The zoom factor a pinch reaches (one step per 20 px, 1.0x to 3.0x) is sent as 10 * (factor - 1). */
    @Test
    public void g05_pinchZoomIsSentInTenthsAboveOne() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        TextView label = h.view(PlayerFragment.class, R.id.zoom_label);
        click(label);
        assertTrue(waitFor(() -> "2.0x".equals(label.getText().toString()), 3000));
        // The fingers spread 100 px further, which is five 20 px steps. That takes 2.0x to 2.5x,
        // sent as 10 * 1.5 = 15.
        pinch(200, 300);
        assertTrue(waitFor(() -> "2.5x".equals(label.getText().toString()), 3000));
        assertEquals("15", DeviceStandIn.lastCgi("setzoom").get("Value"));
        // A 1300 px spread would pass far beyond the top, so the factor stops at 3.0x and sends
        // 20.
        pinch(200, 1500);
        assertTrue(waitFor(() -> "3.0x".equals(label.getText().toString()), 3000));
        assertEquals("20", DeviceStandIn.lastCgi("setzoom").get("Value"));
    }

    @Test
    public void g06_longPressLocksExposureAndTheNextTouchUnlocks() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        h.surfaceReady();
        spotMetering();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Real time has to pass for a long press, so the thread sleeps for 1.6 s rather than
        // idling the looper.
        Thread.sleep(1600);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertTrue(waitFor(() -> DeviceStandIn.cgiReceived("setevlock") == 1, 3000));
        assertEquals("Lock", DeviceStandIn.lastCgi("setevlock").get("Ev"));
        // The next DOWN alone, with no UP, is enough to send the unlock. The request count rises
        // to 2.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertTrue(waitFor(() -> DeviceStandIn.cgiReceived("setevlock") == 2, 3000));
        assertEquals("UnLock", DeviceStandIn.lastCgi("setevlock").get("Ev"));
    }

    @Test
    public void g07_reportedFacesAreFramedOverThePicture() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        h.surfaceReady();
        FaceRectView faces = h.view(PlayerFragment.class, R.id.face_rect_view);
        List<float[]> drawn = new ArrayList<>();
        // A Canvas subclass records each drawRect as left, top, right and bottom instead of
        // painting. The 10x10 bitmap only backs the canvas.
        Canvas recorder = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(new float[]{left, top, right, bottom});
            }
        };
        // Faces are pushed again on every poll and the list is cleared before each redraw, so the
        // check passes only once a single draw yields exactly two rectangles.
        assertTrue(waitFor(() -> {
            DeviceStandIn.pushFaces(100, 50, 300, 250, 640, 360, 700, 420);
            drawn.clear();
            faces.draw(recorder);
            return drawn.size() == 2;
        }, 5000));
        // the second face is right of and below the first, at the picture's scale
        assertTrue(drawn.get(1)[0] > drawn.get(0)[2] && drawn.get(1)[1] > drawn.get(0)[1]);
    }
}
