package com.briritor.gh4.view.home;

import static com.briritor.gh4.Gh4HomeHarness.click;
import static com.briritor.gh4.Gh4HomeHarness.tapAcross;
import static com.briritor.gh4.Gh4HomeHarness.touch;
import static com.briritor.gh4.Gh4HomeHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.view.home.activity.RightFragment;
import com.briritor.gh4.view.home.activity.RockerFragment;
import com.briritor.gh4.view.home.activity.TopFragment;
import com.briritor.gh4.view.home.activity.content.VideoNormalFragment;
import com.briritor.gh4.view.home.activity.content.VideoTimelapseFragment;
import com.briritor.support.store.shared.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

/**
 * G-08 status bar, G-09 mode switch, G-10 shutter with G-22 read-outs, G-11 recentre and flip,
 * G-12 joystick, G-21 time-lapse track points.
 */
@RunWith(RobolectricTestRunner.class)
public class Gh4ShootJobsTest {
    private final Gh4HomeHarness h = new Gh4HomeHarness();

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so what startLinked started does not carry into the
        // next test.
        h.stop();
    }

    @Test
    public void g08_statusBarShowsBatteryAndCard() throws Exception {
        h.startLinked(10, Constants.PalmEnum.GH4_PRO);
        // waitFor returns false on timeout rather than throwing, so every wait is wrapped in
        // assertTrue to fail the test.
        assertTrue(waitFor(() -> "80".equals(h.<TextView>view(TopFragment.class, R.id.battery_value_label).getText().toString()), 5000));
        TextView card = h.view(TopFragment.class, R.id.sd_card_state_label);
        // Visibility and text are checked in one condition, so a visible label with other text
        // keeps polling until 5000 ms pass.
        assertTrue(waitFor(() -> card.getVisibility() == View.VISIBLE && "20.0G/30.0G".equals(card.getText().toString()), 5000));
    }

    @Test
    public void g09_modeWheelSwitchesTheCameraAndTheContent() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        View wheel = h.view(RightFragment.class, R.id.work_mode_view);
        assertTrue(tapAcross(wheel, () -> !"NORM_REC".equals(DeviceStandIn.workMode())));
        // A name's index is the model's mode number, with the empty string filling index 0; for
        // example "LPSE_REC" is 4, matching requestSetCurWorkMode(4) in the time-lapse test.
        java.util.List<String> modes = java.util.Arrays.asList("", "SING_PHOTO", "PANORAMIC", "NORM_REC", "LPSE_REC", "SLOW_REC");
        assertTrue(waitFor(() -> modes.indexOf(DeviceStandIn.workMode()) == h.mainModel().getCurWorkMode().getValue(), 3000));
    }

    @Test
    public void g10_g22_shutterRecordsShowsTheTimeAndStops() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        View shutter = h.view(RightFragment.class, R.id.shutter_button);
        // The first click waits for shutter state 3, and the second waits for state 5 after
        // recording begins, so each click meets the state the test expects.
        assertTrue(waitFor(() -> Integer.valueOf(3).equals(h.mainModel().getShutterState().getValue()), 5000));
        click(shutter);
        assertTrue(waitFor(DeviceStandIn::isRecording, 5000));
        // The pattern accepts only "00:01" to "00:09", so the elapsed label must have advanced by
        // at least one second while the normal video content is visible.
        assertTrue(waitFor(() -> h.fragment(VideoNormalFragment.class).getView().getVisibility() == View.VISIBLE
                && h.<TextView>view(VideoNormalFragment.class, R.id.past_time_label).getText().toString().matches("00:0[1-9]"), 8000));
        assertTrue(waitFor(() -> Integer.valueOf(5).equals(h.mainModel().getShutterState().getValue()), 5000));
        click(shutter);
        assertTrue(waitFor(() -> !DeviceStandIn.isRecording(), 5000));
        assertTrue(waitFor(() -> DeviceStandIn.files().stream().anyMatch(f -> f.contains("NORM")), 5000));
    }

    @Test
    public void g10_shutterTakesAPhotoInPhotoMode() throws Exception {
        h.startLinked(10, Constants.PalmEnum.GH4_PRO);
        // Mode 1 is "SING_PHOTO" in the g09 list, and the test passes a null listener.
        h.mainModel().requestSetCurWorkMode(1, null);
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(h.mainModel().getShutterState().getValue()), 5000));
        click(h.view(RightFragment.class, R.id.shutter_button));
        assertTrue(waitFor(() -> DeviceStandIn.files().stream().anyMatch(f -> f.contains("SIN")), 5000));
    }

    @Test
    public void g11_recentreAndFlipAreSentToTheGimbal() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        // The counter is read before clicking, so frames already sent while linking are not
        // counted.
        int before = DeviceStandIn.framesReceived(0x8A);
        click(h.view(RightFragment.class, R.id.mid_position_button));
        // Exact equality means recentre adds one frame of this kind and flip adds exactly one
        // more, giving before + 2.
        assertTrue(waitFor(() -> DeviceStandIn.framesReceived(0x8A) == before + 1, 3000));
        click(h.view(RightFragment.class, R.id.filp_button));
        assertTrue(waitFor(() -> DeviceStandIn.framesReceived(0x8A) == before + 2, 3000));
    }

    @Test
    public void g12_heldJoystickStreamsSpeedsUntilReleased() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        View stick = h.view(RockerFragment.class, R.id.center_rocker_view);
        int before = DeviceStandIn.framesReceived(0x8A);
        // Only ACTION_DOWN is sent here, so three or more frames within 3000 ms show the stick
        // repeats while held.
        touch(stick, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(waitFor(() -> DeviceStandIn.framesReceived(0x8A) >= before + 3, 3000));
        touch(stick, MotionEvent.ACTION_UP, 5, 5);
        // The first pause lets frames already sent after release land before the snapshot; the
        // second 400 ms pause must then add none.
        Thread.sleep(300);
        int released = DeviceStandIn.framesReceived(0x8A);
        Thread.sleep(400);
        assertEquals(released, DeviceStandIn.framesReceived(0x8A));
    }

    @Test
    public void g21_trackPointsAreAddedAndDeleted() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        // Mode 4 is "LPSE_REC", and the time-lapse content fragment must appear before its buttons
        // are looked up.
        h.mainModel().requestSetCurWorkMode(4, null);
        assertTrue(waitFor(() -> h.fragment(VideoTimelapseFragment.class) != null, 5000));
        click(h.view(VideoTimelapseFragment.class, R.id.lapse_mode_track_button));
        assertTrue(waitFor(() -> "TRACK".equals(DeviceStandIn.parameter("LPSE_REC", "LAPSE_MODE")), 5000));
        ViewGroup points = h.view(VideoTimelapseFragment.class, R.id.trail_item_container);
        click(h.view(VideoTimelapseFragment.class, R.id.trail_item_add));
        // The container holds two children after the first add and three after the second, one
        // more per click.
        assertTrue(waitFor(() -> points.getChildCount() == 2, 3000));
        click(h.view(VideoTimelapseFragment.class, R.id.trail_item_add));
        assertTrue(waitFor(() -> points.getChildCount() == 3, 3000));
        // This is checked without waiting, because the UI already showed three children, and it
        // expects one addlapsepoint CGI per add.
        assertEquals(2, DeviceStandIn.cgiReceived("addlapsepoint"));
        // This presses the delete icon inside the second child, which must bring the count back to
        // 2 and send exactly one deletelapsepoint CGI.
        click(points.getChildAt(1).findViewById(R.id.delete_imageview));
        assertTrue(waitFor(() -> points.getChildCount() == 2, 3000));
        assertEquals(1, DeviceStandIn.cgiReceived("deletelapsepoint"));
    }
}
