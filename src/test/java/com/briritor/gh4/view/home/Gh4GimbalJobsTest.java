/*
 * Tests for the gimbal popup, its advanced page, calibration and trimming. Each test links, opens
 * the gimbal popup from LeftFragment and optionally the advanced page. It then changes pickers or
 * buttons and checks the values DeviceStandIn holds and the main model's state. Several checks
 * depend on how a picker index maps to a device value.
 */
package com.briritor.gh4.view.home;

import static com.briritor.gh4.Gh4HomeHarness.click;
import static com.briritor.gh4.Gh4HomeHarness.lastToast;
import static com.briritor.gh4.Gh4HomeHarness.string;
import static com.briritor.gh4.Gh4HomeHarness.tapAcross;
import static com.briritor.gh4.Gh4HomeHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.view.home.activity.LeftFragment;
import com.briritor.gh4.view.home.activity.RockerFragment;
import com.briritor.gh4.view.home.activity.container.calibration.GuideFragment;
import com.briritor.gh4.view.home.activity.container.calibration.ResultFragment;
import com.briritor.gh4.view.home.activity.container.trimming.TrimmingFragment;
import com.briritor.gh4.view.home.activity.popup.gimbal.AdvancedFragment;
import com.briritor.gh4.view.home.activity.popup.gimbal.GimbalFragment;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.gh4.view.home.view.ValuePickerView;
import com.briritor.support.store.shared.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

/** G-13 gimbal popup, G-14 advanced (gain, reset), G-15 calibration, G-16 trimming. */
@RunWith(RobolectricTestRunner.class)
public class Gh4GimbalJobsTest {
    private final Gh4HomeHarness h = new Gh4HomeHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    private void openGimbal(int model, Constants.PalmEnum type) throws Exception {
        // The popup button is clicked only after the link, so the popup opens with the device's
        // current values.
        h.startLinked(model, type);
        click(h.view(LeftFragment.class, R.id.gimbal_button));
    }

    private void openAdvanced(int model, Constants.PalmEnum type) throws Exception {
        openGimbal(model, type);
        click(h.view(GimbalFragment.class, R.id.advanced_view));
    }

    @Test
    public void g13_lockModeFollowSpeedAndStickStyleFollowThePicks() throws Exception {
        openGimbal(8, Constants.PalmEnum.GH4);
        ParamPickerView lock = h.view(GimbalFragment.class, R.id.lock_mode_view);
        // The lock picker first has to show the device's starting lock mode, index 2, before any
        // tap counts as a change.
        assertTrue(waitFor(() -> lock.getSelectedIndex() == 2, 5000));
        assertTrue(tapAcross(lock, () -> DeviceStandIn.lockMode() != 2));
        // The lock picker's index is sent unchanged as the device's lock mode.
        assertEquals(lock.getSelectedIndex(), DeviceStandIn.lockMode());
        ValuePickerView follow = h.view(GimbalFragment.class, R.id.follow_speed_view);
        assertTrue(tapAcross(follow, () -> DeviceStandIn.followSpeed() != 50));
        // The follow speed is (index + 1) * 10. Index 4 gives 50, the starting value, so tapAcross
        // moves off it.
        assertEquals((follow.getSelectedIndex() + 1) * 10, DeviceStandIn.followSpeed());
        click(h.view(GimbalFragment.class, R.id.rocker_style_alone_button));
        assertEquals(View.VISIBLE, h.view(RockerFragment.class, R.id.alone_view).getVisibility());
        // Alone and merged rocker views are exclusive: choosing one hides the other.
        assertEquals(View.GONE, h.view(RockerFragment.class, R.id.merged_view).getVisibility());
        click(h.view(GimbalFragment.class, R.id.rocker_style_merged_button));
        assertEquals(View.VISIBLE, h.view(RockerFragment.class, R.id.merged_view).getVisibility());
    }

    @Test
    public void g14_gainIsSetAndResetRestoresTheDefaults() throws Exception {
        openAdvanced(10, Constants.PalmEnum.GH4_PRO);
        ValuePickerView gain = h.view(AdvancedFragment.class, R.id.gain_view);
        assertTrue(tapAcross(gain, () -> DeviceStandIn.gain() != 5));
        // Gain is index + 1, so index 4 gives 5, the starting value that the reset brings back
        // below.
        assertEquals(gain.getSelectedIndex() + 1, DeviceStandIn.gain());
        click(h.view(AdvancedFragment.class, R.id.reset_button));
        h.clickDialogButton(string(R.string.gh4_home_gimbal_reset_dialog_confirm));
        assertTrue(waitFor(() -> string(R.string.gh4_home_toast_gimbal_reset_succeed).equals(lastToast()), 5000));
        assertEquals(5, DeviceStandIn.gain());
        // The reset also restores rocker style 2.
        assertEquals(Integer.valueOf(2), h.mainModel().getRockerStyle().getValue());
        // the popup is closed before the gimbal answers a reset: the answer is still shown
        click(h.view(AdvancedFragment.class, R.id.reset_button));
        // The confirm button is found and clicked directly, so the popup can be closed straight
        // after, before the device answers.
        assertTrue(Gh4HomeHarness.withText(h.dialogs().get(0).getView(), string(R.string.gh4_home_gimbal_reset_dialog_confirm)).performClick());
        assertTrue(h.view(LeftFragment.class, R.id.gimbal_button).performClick());
        // Runs the pending fragment transaction so the popup is really removed before the null
        // check.
        h.fragment(LeftFragment.class).getChildFragmentManager().executePendingTransactions();
        assertNull(h.fragment(AdvancedFragment.class));
        assertTrue(waitFor(() -> string(R.string.gh4_home_toast_gimbal_reset_succeed).equals(lastToast()), 5000));
    }

    @Test
    public void g15_calibrationRunsFromTheGuideToTheResult() throws Exception {
        openAdvanced(8, Constants.PalmEnum.GH4);
        click(h.view(AdvancedFragment.class, R.id.calibration_button));
        assertTrue(waitFor(() -> h.fragment(GuideFragment.class) != null, 3000));
        click(h.view(GuideFragment.class, R.id.start_button));
        // The run from guide to result may take up to 15 s, and the device's calibration progress
        // must end at 100.
        assertTrue(waitFor(() -> h.fragment(ResultFragment.class) != null, 15000));
        assertEquals(100, DeviceStandIn.calibrationProgress());
        assertEquals(string(R.string.gh4_home_gimbal_calibration_finish_hint),
                h.<TextView>view(ResultFragment.class, R.id.hint_label).getText().toString());
        click(h.view(ResultFragment.class, R.id.finish_button));
        // Finishing the result page sets view style 1.
        assertEquals(Integer.valueOf(1), h.mainModel().getViewStyle().getValue());
    }

    @Test
    public void g16_trimmingStepsAnAxisAndSavesIntoCalibration() throws Exception {
        openAdvanced(9, Constants.PalmEnum.GH4_PRO);
        click(h.view(AdvancedFragment.class, R.id.trimming_button));
        assertTrue(waitFor(() -> h.fragment(TrimmingFragment.class) != null
                && h.mainModel().getViewStyle().getValue() == 3, 3000));
        // Waits for DeviceStandIn to count at least one frame with code 0x1C before the screen is
        // touched.
        assertTrue(waitFor(() -> DeviceStandIn.framesReceived(0x1C) >= 1, 3000));
        Gh4HomeHarness.idleFor(1500);
        click(h.view(TrimmingFragment.class, R.id.pitch_add_button));
        // A single pitch-add click is expected to bring trim index 0 to 2.
        assertTrue(waitFor(() -> DeviceStandIn.trim()[0] == 2, 5000));
        click(h.view(TrimmingFragment.class, R.id.save_button));
        // The save may or may not raise a dialog. When it does, the calibrate button is chosen.
        if (!h.dialogs().isEmpty()) {
            h.clickDialogButton(string(R.string.gh4_home_gimbal_trimming_save_dialog_calibrate));
        }
        assertTrue(waitFor(() -> Integer.valueOf(2).equals(h.mainModel().getViewStyle().getValue()), 5000));
        // Saving leaves view style 2 and keeps the trimmed pitch with the other two axes at 0.
        assertArrayEquals(new int[]{2, 0, 0}, DeviceStandIn.trim());
    }
}
