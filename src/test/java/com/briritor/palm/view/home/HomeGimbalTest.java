/*
 * Drives the home screen's gimbal popup through PalmHomeHarness against DeviceStandIn, checking
 * both what the device receives and what the screen shows. setUp starts the harness, which waits
 * for the camera and gimbal links, then clicks the left panel's gimbal button and keeps the
 * GimbalFragment binding. Each test picks values, clicks buttons or confirms dialogs, and uses
 * waitFor so the device's replies can arrive. tearDown closes the harness and stops DeviceStandIn,
 * so every test starts from a fresh activity.
 */
package com.briritor.palm.view.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briritor.palm.PalmHomeHarness;
import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmHomeCalibrationGuideFragmentBinding;
import com.briritor.palm.databinding.PalmHomeCalibrationResultFragmentBinding;
import com.briritor.palm.databinding.PalmHomeGimbalAdvancedFragmentBinding;
import com.briritor.palm.databinding.PalmHomeGimbalFragmentBinding;
import com.briritor.palm.databinding.PalmHomeLeftFragmentBinding;
import com.briritor.palm.databinding.PalmHomeTrimmingFragmentBinding;
import com.briritor.palm.view.home.activity.LeftFragment;
import com.briritor.palm.view.home.activity.container.calibration.GuideFragment;
import com.briritor.palm.view.home.activity.container.calibration.ResultFragment;
import com.briritor.palm.view.home.activity.container.trimming.TrimmingFragment;
import com.briritor.palm.view.home.activity.popup.gimbal.AdvancedFragment;
import com.briritor.palm.view.home.activity.popup.gimbal.GimbalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

/** P-09 to P-12: the gimbal popup, its advanced page, calibration and trimming. */
@RunWith(RobolectricTestRunner.class)
public class HomeGimbalTest {
    /**
     * Created anew in setUp for each test.
     */
    private PalmHomeHarness h;
    private PalmHomeGimbalFragmentBinding gimbal;

    @Before
    public void setUp() throws Exception {
        h = PalmHomeHarness.start();
        PalmHomeLeftFragmentBinding left = PalmHomeHarness.binding(h.fragment(LeftFragment.class));
        // click runs the main looper, so the popup fragment is attached by the time fragment()
        // looks for it.
        h.click(left.gimbalButton);
        gimbal = PalmHomeHarness.binding(h.fragment(GimbalFragment.class));
    }

    @After
    public void tearDown() {
        h.close();
    }

    /**
     * fragment() returns the newest shown AdvancedFragment, so a page still being replaced is not
     * picked.
     */
    private PalmHomeGimbalAdvancedFragmentBinding openAdvanced() {
        h.click(gimbal.advancedView);
        return PalmHomeHarness.binding(h.fragment(AdvancedFragment.class));
    }

    @Test
    public void p09_popupSetsLockModeFollowSpeedSensitivityAndRockerStyle() {
        // Picker indexes map to device values: lock-mode index 1 gives 1, follow-speed index 2
        // gives 30, and sensitivity index 6 gives 70.
        h.pick(gimbal.lockModeView, 1);
        h.pick(gimbal.followSpeedView, 2);
        h.pick(gimbal.sensitivityView, 6);
        h.waitFor(() -> DeviceStandIn.lockMode() == 1 && DeviceStandIn.followSpeed() == 30
                && DeviceStandIn.sensitivity() == 70);
        // The hint is polled, not read once, since it may change only in later looper runs.
        h.waitFor(() -> h.activity().getString(R.string.palm_home_gimbal_lock_mode_all_lock_hint)
                .contentEquals(gimbal.lockModeHintLabel.getText()));
        // The alone style is checked in three places: the button is selected, Configure.setting
        // stores 1, and alone_view is shown on the activity.
        h.click(gimbal.rockerStyleAloneButton);
        assertTrue(gimbal.rockerStyleAloneButton.isSelected());
        assertEquals(1, Configure.setting.getRockerStyle());
        assertTrue(h.activity().findViewById(R.id.alone_view).isShown());
    }

    @Test
    public void p10_advancedSetsMotorGainAndResetsTheGimbal() {
        // Selecting none here is why the model's rocker style reads 2 after the reset below.
        h.click(gimbal.rockerStyleNoneButton);
        PalmHomeGimbalAdvancedFragmentBinding advanced = openAdvanced();
        h.pick(advanced.gainView, 2);
        h.waitFor(() -> DeviceStandIn.gain() == 3);
        // The count is taken first so the later check can expect exactly one more 0x2F frame from
        // a single confirmed reset.
        int resets = DeviceStandIn.framesReceived(0x2F);
        h.click(advanced.resetButton);
        // The reset is sent only once the dialog's confirm text is clicked; clickText searches
        // dialogs before their host.
        h.clickText(h.activity().getString(R.string.palm_home_gimbal_reset_dialog_confirm));
        h.waitFor(() -> h.activity().getString(R.string.palm_home_toast_gimbal_reset_succeed)
                .equals(PalmHomeHarness.lastToast()));
        assertEquals(resets + 1, DeviceStandIn.framesReceived(0x2F));
        assertEquals(Integer.valueOf(2), h.model().getRockerStyle().getValue());
        // the popup is closed before the gimbal answers a reset: the answer is still shown
        h.click(advanced.resetButton);
        // performClick is called directly, without running the looper, so the reset is still
        // pending when the gimbal button closes the popup; executePendingTransactions applies the
        // close, and the success toast must still appear.
        assertTrue(h.findText(h.activity().getString(R.string.palm_home_gimbal_reset_dialog_confirm)).performClick());
        LeftFragment left = h.fragment(LeftFragment.class);
        assertTrue(PalmHomeHarness.<PalmHomeLeftFragmentBinding>binding(left).gimbalButton.performClick());
        left.getChildFragmentManager().executePendingTransactions();
        assertNull(h.fragment(AdvancedFragment.class));
        h.waitFor(() -> h.activity().getString(R.string.palm_home_toast_gimbal_reset_succeed)
                .equals(PalmHomeHarness.lastToast()));
    }

    @Test
    public void p11_calibrationRunsFromGuideToItsResultPage() {
        // Calibration switches the model's view style to 2; finishing returns it to 1.
        h.click(openAdvanced().calibrationButton);
        assertEquals(Integer.valueOf(2), h.model().getViewStyle().getValue());
        PalmHomeCalibrationGuideFragmentBinding guide = PalmHomeHarness.binding(h.fragment(GuideFragment.class));
        h.click(guide.startButton);
        // The result page appears only after calibration runs, which DeviceStandIn reports as
        // progress 100.
        h.waitFor(() -> h.fragment(ResultFragment.class) != null);
        PalmHomeCalibrationResultFragmentBinding result = PalmHomeHarness.binding(h.fragment(ResultFragment.class));
        assertEquals(h.activity().getString(R.string.palm_home_gimbal_calibration_finish_hint),
                result.hintLabel.getText().toString());
        assertEquals(100, DeviceStandIn.calibrationProgress());
        h.click(result.finishButton);
        assertEquals(Integer.valueOf(1), h.model().getViewStyle().getValue());
    }

    @Test
    public void p12_trimmingStepsAnAxisAndCancelsOnExit() {
        h.click(openAdvanced().trimmingButton);
        // Trimming uses view style 3.
        assertEquals(Integer.valueOf(3), h.model().getViewStyle().getValue());
        PalmHomeTrimmingFragmentBinding trim = PalmHomeHarness.binding(h.fragment(TrimmingFragment.class));
        // Waiting for "0.0" ensures the trim values have loaded before stepping.
        h.waitFor(() -> "0.0".equals(trim.rollValueLabel.getText().toString()));
        // One add step moves roll (trim[1]) from 0 to 2 on the device, and the label shows 0.2,
        // the device value divided by 10.
        h.click(trim.rollAddButton);
        h.waitFor(() -> DeviceStandIn.trim()[1] == 2);
        h.waitFor(() -> "0.2".equals(trim.rollValueLabel.getText().toString()));
        // Exiting asks for confirmation; after it, view style returns to 1 and all three trim axes
        // go back to 0, cancelling the step.
        h.click(trim.exitButton);
        h.clickText(h.activity().getString(R.string.palm_home_gimbal_trimming_exit_dialog_confirm));
        assertEquals(Integer.valueOf(1), h.model().getViewStyle().getValue());
        h.waitFor(() -> DeviceStandIn.trim()[1] == 0);
        assertArrayEquals(new int[] {0, 0, 0}, DeviceStandIn.trim());
    }
}
