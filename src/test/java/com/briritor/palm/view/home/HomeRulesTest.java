/*
 * Checks rules the other home tests lean on: how MainModel derives the shutter state from work
 * mode, past time and assist time, and how a busy shutter hides the joystick and disables the fast
 * button; which options OptionItem.obtainSupport offers for each mode; how the time-lapse interval
 * and duration set the shooting and playback read-outs; and how back navigation moves between view
 * styles. The model tests start an unlinked harness, write the LiveData values directly and call
 * h.idle so observers run before the results are read. The time-lapse test needs a linked harness,
 * because the values go to the device.
 */
package com.briritor.palm.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.palm.PalmHomeHarness;
import com.briritor.palm.R;
import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.databinding.PalmHomeContentVideoTimelapseFragmentBinding;
import com.briritor.palm.databinding.PalmHomeLeftFragmentBinding;
import com.briritor.palm.view.home.activity.LeftFragment;
import com.briritor.palm.view.home.activity.RockerFragment;
import com.briritor.palm.view.home.activity.content.VideoTimelapseFragment;
import com.briritor.palm.view.home.model.MainModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.BitSet;

import standin.device.DeviceStandIn;

/** Rules the home jobs rest on: shutter state, the options each mode offers, lapse times, back navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private PalmHomeHarness h;

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /**
     * Writes mode, past time and assist time, then idles the main looper so the shutter state
     * derived from them is recomputed before it is read.
     */
    private int shutter(MainModel m, int mode, long pastTime, long assistsTime) {
        m.getCurWorkMode().setValue(mode);
        m.getPastTime().setValue(pastTime);
        m.getAssistsTime().setValue(assistsTime);
        h.idle();
        return m.getShutterState().getValue();
    }

    @Test
    public void shutterStateFollowsWorkModeAndTimesAndBusyLocksControls() throws Exception {
        h = PalmHomeHarness.startUnlinked(false);
        MainModel m = h.model();
        // Mode 1 with no times is photo idle. Assist time 3 makes mode 1 photo waiting, but the
        // same assist time on mode 2 still gives photo idle.
        assertEquals(MainModel.SHUTTER_STATE_PHOTO_IDLE, shutter(m, 1, 0, 0));
        assertEquals(MainModel.SHUTTER_STATE_PHOTO_WAITING, shutter(m, 1, 0, 3));
        assertEquals(MainModel.SHUTTER_STATE_PHOTO_IDLE, shutter(m, 2, 0, 3));
        // Mode 4 with past time 0 is record idle; mode 5 with past time 2 is record executing.
        assertEquals(MainModel.SHUTTER_STATE_RECORD_IDLE, shutter(m, 4, 0, 0));
        assertEquals(MainModel.SHUTTER_STATE_RECORD_EXECUTING, shutter(m, 5, 2, 0));
        // While recording, the shutter is not idle and the fast button is disabled, but the
        // joystick stays visible.
        assertFalse(m.getIsShutterIdle().getValue());
        View rocker = h.fragment(RockerFragment.class).requireView();
        assertEquals(View.VISIBLE, rocker.getVisibility());
        PalmHomeLeftFragmentBinding left = PalmHomeHarness.binding(h.fragment(LeftFragment.class));
        assertFalse(left.fastButton.isEnabled());

        // Mode 2 with past time 1 is photo executing, which hides the joystick. Past time back to
        // 0 restores idle, the joystick and the fast button.
        assertEquals(MainModel.SHUTTER_STATE_PHOTO_EXECUTING, shutter(m, 2, 1, 0));
        assertEquals(View.GONE, rocker.getVisibility());
        assertEquals(MainModel.SHUTTER_STATE_PHOTO_IDLE, shutter(m, 2, 0, 0));
        assertEquals(View.VISIBLE, rocker.getVisibility());
        assertTrue(left.fastButton.isEnabled());
    }

    @Test
    public void eachModeOffersItsOwnOptions() {
        // obtainSupport takes a work mode and returns a BitSet whose bits are indexed by the
        // OptionItem constants.
        BitSet photo = OptionItem.obtainSupport(1);
        BitSet video = OptionItem.obtainSupport(3);
        BitSet slow = OptionItem.obtainSupport(5);
        assertTrue(photo.get(OptionItem.NIGHT_SCENE) && photo.get(OptionItem.PHOTO_RATIO) && !photo.get(OptionItem.FACE));
        assertTrue(video.get(OptionItem.RESOLUTION) && video.get(OptionItem.AUDIO) && !video.get(OptionItem.DOUBLE_SPEED));
        assertTrue(slow.get(OptionItem.DOUBLE_SPEED) && !slow.get(OptionItem.AUDIO));
        assertTrue(OptionItem.obtainSupport(2).get(OptionItem.PANORAMA_MODE));
        // The SparseIntArray passes current option values: with LAPSE_MODE at 2, mode 4 drops FACE
        // and METERING_MODE but keeps LAPSE_INTERVAL.
        SparseIntArray track = new SparseIntArray();
        track.put(OptionItem.LAPSE_MODE, 2);
        BitSet lapse = OptionItem.obtainSupport(4);
        BitSet tracked = OptionItem.obtainSupport(4, track);
        assertTrue(lapse.get(OptionItem.FACE) && lapse.get(OptionItem.METERING_MODE));
        assertFalse(tracked.get(OptionItem.FACE) || tracked.get(OptionItem.METERING_MODE));
        assertTrue(tracked.get(OptionItem.LAPSE_INTERVAL));
    }

    @Test
    public void lapseShootingAndPlaybackTimesFollowIntervalAndDuration() throws Exception {
        h = PalmHomeHarness.start();
        HomeOptionsTest.switchTo(h, 0, 4);
        PalmHomeContentVideoTimelapseFragmentBinding lapse =
                PalmHomeHarness.binding(h.fragment(VideoTimelapseFragment.class));
        // Playback starts at 00:10 for 00:05:00 of shooting. It doubles to 00:20 when the interval
        // becomes 1/2s, and doubles again to 00:40 when the duration doubles to 00:10:00, so
        // playback grows with duration and shrinks with interval.
        h.waitFor(() -> "00:05:00".equals(lapse.parameterPastTimeLabel.getText().toString()));
        assertEquals("00:10", lapse.parameterActualTimeLabel.getText().toString());
        h.pick(lapse.lapseIntervalView, 0);
        h.waitFor(() -> "00:20".equals(lapse.parameterActualTimeLabel.getText().toString()));
        assertEquals("1/2s", lapse.lapseIntervalLabel.getText().toString());
        h.pick(lapse.lapseDurationView, 2);
        h.waitFor(() -> "00:10:00".equals(lapse.parameterPastTimeLabel.getText().toString()));
        assertEquals("00:40", lapse.parameterActualTimeLabel.getText().toString());
        h.pick(lapse.lapseDurationView, 0);
        // Duration index 0 is unlimited: shooting shows ∞ and playback a placeholder.
        h.waitFor(() -> "∞".equals(lapse.parameterPastTimeLabel.getText().toString()));
        assertEquals("---:--", lapse.parameterActualTimeLabel.getText().toString());
        // The device's interval must no longer be 1S after the pick.
        assertFalse("1S".equals(DeviceStandIn.parameter("LPSE_REC", "LAPSE_INTERVAL")));
    }

    @Test
    public void backLeavesCalibrationAndAsksInStoryWhileTrimmingNeedsTheGimbal() throws Exception {
        h = PalmHomeHarness.startUnlinked(false);
        MainModel m = h.model();
        // Style 2 is left by a back press, returning to style 1.
        m.getViewStyle().setValue(2);
        h.idle();
        h.activity().onBackPressed();
        h.idle();
        assertEquals(Integer.valueOf(1), m.getViewStyle().getValue());
        // Setting style 3 alone, with no back press, already returns the model to style 1.
        m.getViewStyle().setValue(3);
        h.idle();
        assertEquals(Integer.valueOf(1), m.getViewStyle().getValue());
        m.getViewStyle().setValue(4);
        h.idle();
        // On style 4 a back press keeps the style, shows the story confirm text and does not
        // finish the activity.
        h.activity().onBackPressed();
        h.idle();
        assertEquals(Integer.valueOf(4), m.getViewStyle().getValue());
        assertTrue(h.findText(h.activity().getString(R.string.palm_home_story_dialog_confirm)) != null);
        assertFalse(h.activity().isFinishing());
    }
}
