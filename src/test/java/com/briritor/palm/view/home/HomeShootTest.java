/*
 * Drives shooting on a linked harness: the mode wheel, the shutter in photo and video, the
 * recentre and flip buttons, the joystick, and the record-time and self-timer read-outs. setUp
 * starts the harness and binds RightFragment, which holds the wheel and the shutter, and tearDown
 * closes it. Each action goes through the UI and is confirmed on DeviceStandIn's work mode, file
 * list, recording flag or frame counter, with waitFor covering the asynchronous round trip.
 */
package com.briritor.palm.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.briritor.palm.PalmHomeHarness;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeContentPhotoNormalFragmentBinding;
import com.briritor.palm.databinding.PalmHomeContentVideoNormalFragmentBinding;
import com.briritor.palm.databinding.PalmHomeLeftFragmentBinding;
import com.briritor.palm.databinding.PalmHomeRightFragmentBinding;
import com.briritor.palm.view.home.activity.LeftFragment;
import com.briritor.palm.view.home.activity.RightFragment;
import com.briritor.palm.view.home.activity.content.PhotoNormalFragment;
import com.briritor.palm.view.home.activity.content.VideoNormalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.device.DeviceStandIn;

/** P-05 to P-08 and P-18: mode wheel, shutter, recentre/flip, joystick and the shooting read-outs (record time, self-timer). */
@RunWith(RobolectricTestRunner.class)
public class HomeShootTest {
    /** Wheel order RightFragment gives the modes: time-lapse, slow motion, video, photo, panorama. */
    private static final int WHEEL_VIDEO = 2;
    /**
     * Photo sits at wheel index 3 and maps to work mode 1.
     */
    private static final int WHEEL_PHOTO = 3;
    private PalmHomeHarness h;
    private PalmHomeRightFragmentBinding right;

    @Before
    public void setUp() throws Exception {
        h = PalmHomeHarness.start();
        right = PalmHomeHarness.binding(h.fragment(RightFragment.class));
    }

    @After
    public void tearDown() {
        h.close();
    }

    /**
     * Like HomeOptionsTest.switchTo, but uses the binding from setUp; it waits for the model's
     * mode so later steps see the new mode's content.
     */
    private void switchTo(int wheelIndex, int mode) {
        h.pick(right.workModeView, wheelIndex);
        h.waitFor(() -> Integer.valueOf(mode).equals(h.model().getCurWorkMode().getValue()));
    }

    @Test
    public void p05_theModeWheelSetsTheCameraModeAndSwapsTheContent() {
        switchTo(WHEEL_PHOTO, 1);
        // The device's own name for the mode is SING_PHOTO.
        assertEquals("SING_PHOTO", DeviceStandIn.workMode());
        h.waitFor(() -> h.fragment(PhotoNormalFragment.class) != null);
        assertEquals(WHEEL_PHOTO, right.workModeView.getSelectedIndex());
    }

    @Test
    public void p06_shutterTakesAPhotoAndStartsAndStopsARecording() {
        switchTo(WHEEL_PHOTO, 1);
        // The new file lands at index files, so its name is read there and must contain SIN.
        int files = DeviceStandIn.files().size();
        h.click(right.shutterButton);
        h.waitFor(() -> DeviceStandIn.files().size() == files + 1);
        assertTrue(DeviceStandIn.files().get(files).contains("SIN"));

        switchTo(WHEEL_VIDEO, 3);
        // Video idles at shutter state 3; a click must raise it to 5 with the device recording,
        // and a second click must return it to 3 and stop the recording.
        assertEquals(Integer.valueOf(3), h.model().getShutterState().getValue());
        h.click(right.shutterButton);
        h.waitFor(() -> Integer.valueOf(5).equals(h.model().getShutterState().getValue()));
        assertTrue(DeviceStandIn.isRecording());
        h.click(right.shutterButton);
        h.waitFor(() -> Integer.valueOf(3).equals(h.model().getShutterState().getValue()));
        assertFalse(DeviceStandIn.isRecording());
        // The last file listed is the recording just stopped, named with NORM.
        assertTrue(DeviceStandIn.files().get(DeviceStandIn.files().size() - 1).contains("NORM"));
    }

    @Test
    public void p07_recentreAndFlipSendGimbalControlFrames() {
        // Each of the two buttons must add exactly one 0x8A frame.
        int before = DeviceStandIn.framesReceived(0x8A);
        h.click(right.midPositionButton);
        h.click(right.filpButton);
        h.waitFor(() -> DeviceStandIn.framesReceived(0x8A) == before + 2);
    }

    @Test
    public void p08_holdingTheJoystickStreamsSpeedsAndReleaseSendsOneStop() {
        h.model().getRockerStyle().setValue(2); // the merged joystick, the default style
        h.idle();
        View stick = h.activity().findViewById(R.id.center_rocker_view);
        // isShown is true only when the stick and all its ancestors are visible.
        assertTrue(stick.isShown());
        int before = DeviceStandIn.framesReceived(0x8A);
        long t = SystemClock.uptimeMillis();
        // A press at (20, 20) with no movement, held for 600 ms, must stream at least three 0x8A
        // frames.
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        h.settle(600);
        int held = DeviceStandIn.framesReceived(0x8A) - before;
        assertTrue("frames while held: " + held, held >= 3);
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 20, 20, 0));
        // The count is taken 300 ms after release, and 500 ms more must add nothing, so frames
        // stop after release.
        h.settle(300);
        int released = DeviceStandIn.framesReceived(0x8A);
        h.settle(500);
        assertEquals(released, DeviceStandIn.framesReceived(0x8A));
        // From press to stop at most two frames beyond those counted while held may arrive,
        // leaving room for the stop frame.
        assertTrue(released - before <= held + 2);
    }

    @Test
    public void p18_recordTimeReadOutCountsWhileRecording() {
        switchTo(WHEEL_VIDEO, 3);
        h.click(right.shutterButton);
        PalmHomeContentVideoNormalFragmentBinding readOut =
                PalmHomeHarness.binding(h.fragment(VideoNormalFragment.class));
        // While recording the read-out is visible and counts in the 00:01 to 00:09 range; it hides
        // once recording stops.
        h.waitFor(() -> readOut.getRoot().getVisibility() == View.VISIBLE
                && readOut.pastTimeLabel.getText().toString().matches("00:0[1-9]"));
        h.click(right.shutterButton);
        h.waitFor(() -> readOut.getRoot().getVisibility() == View.GONE);
    }

    @Test
    public void p18_selfTimerReadOutCountsDownThenThePhotoIsTaken() {
        switchTo(WHEEL_PHOTO, 1);
        PalmHomeLeftFragmentBinding left = PalmHomeHarness.binding(h.fragment(LeftFragment.class));
        h.click(left.paramButton);
        // Index 1 of the delay row must set the device's DELAY_TIME to 3S.
        h.pick(HomeOptionsTest.row(h, h.activity().getString(R.string.palm_home_delay_time_title)), 1);
        h.waitFor(() -> "3S".equals(DeviceStandIn.parameter("SING_PHOTO", "DELAY_TIME")));
        h.click(left.paramButton);
        PalmHomeContentPhotoNormalFragmentBinding readOut =
                PalmHomeHarness.binding(h.fragment(PhotoNormalFragment.class));
        List<Long> counts = new ArrayList<>();
        // Records every past-time value the model publishes during the countdown.
        h.model().getPastTime().observe(h.activity(), count -> counts.add(count));
        int files = DeviceStandIn.files().size();

        h.click(right.shutterButton);
        // While the timer runs the shutter state is 1 and the label shows a digit from 1 to 3,
        // with no new file yet.
        h.waitFor(() -> Integer.valueOf(1).equals(h.model().getShutterState().getValue()));
        h.waitFor(() -> readOut.countDownLabel.getText().toString().matches("[1-3]"));
        assertEquals(files, DeviceStandIn.files().size());
        h.waitFor(() -> DeviceStandIn.files().size() == files + 1);
        assertTrue(DeviceStandIn.files().get(files).contains("SIN"));
        h.waitFor(() -> readOut.countDownLabel.getText().length() == 0
                && Integer.valueOf(0).equals(h.model().getShutterState().getValue()));
        // Dropping values at or below zero leaves the countdown ticks, which must number at least
        // two and strictly decrease.
        counts.removeIf(count -> count <= 0);
        assertTrue(counts.toString(), counts.size() >= 2);
        for (int i = 1; i < counts.size(); i++) {
            assertTrue(counts.toString(), counts.get(i) < counts.get(i - 1));
        }
    }
}
