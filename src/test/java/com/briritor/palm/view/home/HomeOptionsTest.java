/*
 * Exercises the home screen's option controls against DeviceStandIn: the fast popups for slow
 * motion and time-lapse, the parameter list of each mode, the Pro bar's ISO picker, the toggle row
 * and the time-lapse track points. setUp starts a linked harness and binds LeftFragment, whose
 * buttons open most of the popups, and tearDown closes the harness after each test. Every change
 * is made through the UI with h.pick or h.click and then confirmed on the value DeviceStandIn
 * stores, with waitFor covering the asynchronous round trip. switchTo and row are static so
 * HomeRulesTest and HomeShootTest reuse them.
 */
package com.briritor.palm.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.briritor.common.ScaleTicks;
import com.briritor.palm.PalmHomeHarness;
import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmHomeBottomFragmentBinding;
import com.briritor.palm.databinding.PalmHomeContentVideoTimelapseFragmentBinding;
import com.briritor.palm.databinding.PalmHomeFastVideoSlowMotionFragmentBinding;
import com.briritor.palm.databinding.PalmHomeFastVideoTimelapseFragmentBinding;
import com.briritor.palm.databinding.PalmHomeLeftFragmentBinding;
import com.briritor.palm.databinding.PalmHomeRightFragmentBinding;
import com.briritor.palm.databinding.PalmHomeSettingFragmentBinding;
import com.briritor.palm.databinding.PalmHomeSwitchFragmentBinding;
import com.briritor.palm.view.home.activity.BottomFragment;
import com.briritor.palm.view.home.activity.LeftFragment;
import com.briritor.palm.view.home.activity.RightFragment;
import com.briritor.palm.view.home.activity.SwitchFragment;
import com.briritor.palm.view.home.activity.content.VideoTimelapseFragment;
import com.briritor.palm.view.home.activity.popup.fast.VideoSlowMotionFragment;
import com.briritor.palm.view.home.activity.popup.setting.SettingFragment;
import com.briritor.palm.view.home.view.ParamValueView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

/** P-13 to P-17: fast settings, the parameter list, the Pro bar, the toggle row and lapse track points. */
@RunWith(RobolectricTestRunner.class)
public class HomeOptionsTest {
    private PalmHomeHarness h;
    /**
     * Bound once in setUp, because fastButton, paramButton and settingButton all live in the left
     * column.
     */
    private PalmHomeLeftFragmentBinding left;

    @Before
    public void setUp() throws Exception {
        h = PalmHomeHarness.start();
        left = PalmHomeHarness.binding(h.fragment(LeftFragment.class));
    }

    @After
    public void tearDown() {
        h.close();
    }

    /** Picks a mode on the wheel (0 time-lapse, 1 slow motion, 2 video, 3 photo, 4 panorama). */
    static void switchTo(PalmHomeHarness h, int wheelIndex, int mode) {
        // The binding is looked up on each call because callers pass in their own harness.
        PalmHomeRightFragmentBinding right = PalmHomeHarness.binding(h.fragment(RightFragment.class));
        h.pick(right.workModeView, wheelIndex);
        // Picking the index only sends the request, so the method waits until the model's current
        // work mode equals the expected number; for example, index 1 must end at mode 5 before the
        // slow-motion popup can be opened.
        h.waitFor(() -> Integer.valueOf(mode).equals(h.model().getCurWorkMode().getValue()));
    }

    /** The parameter row whose title is the given text. */
    static ParamValueView row(PalmHomeHarness h, String title) {
        // findText returns the title's own view, and climbing parents reaches the ParamValueView
        // row that holds it.
        View v = h.findText(title);
        while (v != null && !(v instanceof ParamValueView)) {
            v = (View) v.getParent();
        }
        // With the title absent, or no ParamValueView above it, v ends as null and null is
        // returned; p14 relies on this to show a row is missing.
        return (ParamValueView) v;
    }

    @Test
    public void p13_fastPopupsSetTheSlowMotionSpeedAndTheTimelapseResolution() {
        switchTo(h, 1, 5);
        h.click(left.fastButton);
        PalmHomeFastVideoSlowMotionFragmentBinding fast =
                PalmHomeHarness.binding(h.fragment(VideoSlowMotionFragment.class));
        // The device starts at 4x, and picking index 1 must make it 8x.
        assertEquals("4x", DeviceStandIn.parameter("SLOW_REC", "DOUBLE_SPEED"));
        h.pick(fast.paramPickerView, 1);
        h.waitFor(() -> "8x".equals(DeviceStandIn.parameter("SLOW_REC", "DOUBLE_SPEED")));
        // the stored setting follows on the next parameter poll
        h.waitFor(() -> Integer.valueOf(2).equals(h.model().getCurSettings().getValue().get(14)));

        switchTo(h, 0, 4);
        h.click(left.fastButton);
        PalmHomeFastVideoTimelapseFragmentBinding lapse = PalmHomeHarness.binding(
                h.fragment(com.briritor.palm.view.home.activity.popup.fast.VideoTimelapseFragment.class));
        // 1080P, the device's FHD, once the mode's parameters are polled
        h.waitFor(() -> lapse.paramPickerView.getSelectedIndex() == 1);
        h.pick(lapse.paramPickerView, 0);
        // Index 0 must send UHD to the device's LPSE_REC RESOLUTION.
        h.waitFor(() -> "UHD".equals(DeviceStandIn.parameter("LPSE_REC", "RESOLUTION")));
        // past the 3 s the app holds its own value, the selection is what the device reports
        h.settle(3500);
        // After the hold the picker still shows index 0, so the value the device reports agrees
        // with the pick and the picker does not fall back to 1080P.
        assertEquals(0, lapse.paramPickerView.getSelectedIndex());
    }

    @Test
    public void p14_parameterListOffersTheModesRowsAndSetsColourAndGrid() {
        h.click(left.paramButton);
        String ratio = h.activity().getString(R.string.palm_home_photo_ratio_title);
        // In the starting mode the photo-ratio row is absent; it is expected only once photo
        // (wheel 3, mode 1) is selected below.
        assertNull(row(h, ratio));
        ParamValueView colour = row(h, h.activity().getString(R.string.palm_home_color_mode_title));
        h.pick(colour, 1);
        // Only a change away from NATURE is checked, so the test does not depend on which colour
        // index 1 stands for.
        h.waitFor(() -> !"NATURE".equals(DeviceStandIn.parameter("NORM_REC", "COLOR")));
        h.pick(row(h, h.activity().getString(R.string.palm_home_grid_style_title)), 1);
        // Grid style is checked in the model and in Configure.setting, not on DeviceStandIn.
        assertEquals(Integer.valueOf(1), h.model().getGridStyle().getValue());
        assertEquals(1, Configure.setting.getGridStyle());

        // This click closes the list so the wheel can be used, and the later click reopens it in
        // photo mode.
        h.click(left.paramButton);
        switchTo(h, 3, 1);
        h.click(left.paramButton);
        assertNotNull(row(h, ratio));
    }

    @Test
    public void p15_kelvinScaleDrawsItsTicksEvenlySpaced() {
        // Checks that the ticks of the scale picker inside BottomFragment are evenly spaced.
        ScaleTicks.assertEvenlySpaced(h.fragment(BottomFragment.class).getView().findViewById(R.id.scale_picker_view));
    }

    @Test
    public void p15_proBarSetsIso() {
        h.click(left.settingButton);
        PalmHomeSettingFragmentBinding setting = PalmHomeHarness.binding(h.fragment(SettingFragment.class));
        // Pro may start on or off; it is clicked only when it is not on, so the test never
        // switches it off.
        if (!Boolean.TRUE.equals(h.model().getProSwitch().getValue())) {
            h.click(setting.proView.findViewById(R.id.value_container));
        }
        // Closing the settings popup leaves the bottom bar, which must be visible before its ISO
        // button can be used.
        h.click(left.settingButton);
        PalmHomeBottomFragmentBinding bottom = PalmHomeHarness.binding(h.fragment(BottomFragment.class));
        assertEquals(View.VISIBLE, bottom.getRoot().getVisibility());
        assertEquals("AUTO", DeviceStandIn.parameter("NORM_REC", "PROTUNE_ISO"));
        h.click(bottom.isoButton);
        assertEquals(View.VISIBLE, bottom.valuePickerContainer.getVisibility());
        // Index 2 only has to differ from AUTO, so the exact ISO value is not asserted.
        h.pick(bottom.valuePickerView, 2);
        h.waitFor(() -> !"AUTO".equals(DeviceStandIn.parameter("NORM_REC", "PROTUNE_ISO")));
        // Some visible text must match whatever ISO the device now stores.
        h.waitFor(() -> h.findText(DeviceStandIn.parameter("NORM_REC", "PROTUNE_ISO")) != null);
    }

    @Test
    public void p16_toggleRowSwitchesFaceDetection() {
        PalmHomeSwitchFragmentBinding toggles = PalmHomeHarness.binding(h.fragment(SwitchFragment.class));
        // Child 0 of the toggle row is taken as the face toggle, and it must start unselected.
        View face = toggles.buttonsContainer.getChildAt(0);
        assertFalse(face.isSelected());
        h.click(face);
        h.waitFor(() -> "ON".equals(DeviceStandIn.parameter("NORM_REC", "FACE")));
        // The selected state is awaited separately, since it may update after the device value
        // changes.
        h.waitFor(face::isSelected);
    }

    @Test
    public void p17_trackModeAddsAndDeletesLapsePoints() {
        switchTo(h, 0, 4);
        PalmHomeContentVideoTimelapseFragmentBinding lapse =
                PalmHomeHarness.binding(h.fragment(VideoTimelapseFragment.class));
        h.click(lapse.parameterTitleView);
        h.click(lapse.lapseModeTrackButton);
        h.waitFor(() -> lapse.lapseModeTrackButton.isSelected());
        // Track mode must move LAPSE_MODE away from NORMAL; which value it takes is not asserted.
        assertNotEquals("NORMAL", DeviceStandIn.parameter("LPSE_REC", "LAPSE_MODE"));
        h.click(lapse.trailItemAdd);
        // The container starts with one child and each add click adds one: 1 → 2 → 3.
        h.waitFor(() -> lapse.trailItemContainer.getChildCount() == 2);
        h.click(lapse.trailItemAdd);
        h.waitFor(() -> lapse.trailItemContainer.getChildCount() == 3);
        // With three entries the trail tip is hidden.
        assertEquals(View.GONE, lapse.trailTip.getVisibility());
        // Deleting the middle entry brings the count back to 2 and, as asserted at the end, sends
        // exactly one deletelapsepoint request.
        h.click(lapse.trailItemContainer.getChildAt(1).findViewById(R.id.delete_imageview));
        h.waitFor(() -> lapse.trailItemContainer.getChildCount() == 2);
        // Toggling the title twice and settling checks that the two remaining points survive a
        // close and reopen.
        h.click(lapse.parameterTitleView);
        h.click(lapse.parameterTitleView);
        h.settle(500);
        assertEquals(2, lapse.trailItemContainer.getChildCount());
        assertEquals(1, DeviceStandIn.cgiReceived("deletelapsepoint"));
    }
}
