/*
 * Tests for the fast settings popup and the toggle row, checking that the picker lists and buttons
 * depend on the linked product type. items() reads a picker's entries, tapAcross taps its entries
 * until a device condition holds, and the test then checks that the device holds the picked text.
 * The slow-motion tests first switch the work mode on both the device and the model before they
 * open the popup.
 */
package com.briritor.gh4.view.home;

import static com.briritor.gh4.Gh4HomeHarness.click;
import static com.briritor.gh4.Gh4HomeHarness.tapAcross;
import static com.briritor.gh4.Gh4HomeHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.view.home.activity.LeftFragment;
import com.briritor.gh4.view.home.activity.SwitchFragment;
import com.briritor.gh4.view.home.activity.popup.fast.VideoNormalFragment;
import com.briritor.gh4.view.home.activity.popup.fast.VideoSlowMotionFragment;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.support.store.shared.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.device.DeviceStandIn;

/**
 * G-17 fast settings (resolution and slow-motion lists per product), G-20 toggle row (noise
 * reduction only on Palm 2).
 */
@RunWith(RobolectricTestRunner.class)
public class Gh4FastAndSwitchJobsTest {
    private final Gh4HomeHarness h = new Gh4HomeHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    /**
     * Reads entries from index 0 upward until getItemText returns null. A picker with no entries
     * gives an empty list.
     */
    private static List<String> items(ParamPickerView picker) {
        List<String> out = new ArrayList<>();
        for (int i = 0; picker.getItemText(i) != null; i++) {
            out.add(picker.getItemText(i));
        }
        return out;
    }

    /** The picker of the 1080P row of the video fast popup. */
    private ParamPickerView fast1080p() {
        ViewGroup rows = h.view(VideoNormalFragment.class, R.id.resolution_container);
        // The 1080P row is taken as child 2 of the resolution container, so this depends on the
        // order of the rows.
        return rows.getChildAt(2).findViewById(R.id.param_picker_view);
    }

    private void openFast() {
        click(h.view(LeftFragment.class, R.id.fast_button));
    }

    private ParamPickerView openSlowMotion() throws InterruptedException {
        // Work mode 5 is expected to make DeviceStandIn report SLOW_REC. The wait also needs the
        // model to hold 5, so the popup opens with slow-motion content.
        h.mainModel().requestSetCurWorkMode(5, null);
        assertTrue(waitFor(() -> "SLOW_REC".equals(DeviceStandIn.workMode())
                && Integer.valueOf(5).equals(h.mainModel().getCurWorkMode().getValue()), 5000));
        openFast();
        return h.view(VideoSlowMotionFragment.class, R.id.param_picker_view);
    }

    /**
     * Matches buttons by the drawable resource recorded by Robolectric's shadow, and returns null
     * when none matches. Every child is cast to ImageButton.
     */
    private ImageButton switchButton(int drawable) {
        ViewGroup row = h.view(SwitchFragment.class, R.id.buttons_container);
        for (int i = 0; i < row.getChildCount(); i++) {
            View b = row.getChildAt(i);
            if (shadowOf(((ImageButton) b).getDrawable()).getCreatedFromResId() == drawable) {
                return (ImageButton) b;
            }
        }
        return null;
    }

    @Test
    public void g17_palm2VideoResolutionPickSetsTheCamera() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        openFast();
        ParamPickerView picker = fast1080p();
        assertEquals("[24, 30, 30L, 48, 60, 90]", items(picker).toString());
        // The initial pick, 30, matches the device's starting value 1080P/30.
        assertEquals("30", picker.getItemText(picker.getSelectedIndex()));
        // tapAcross taps entries until the device leaves 1080P/30. The stored value must then be
        // "1080P/" plus the selected entry, for example 1080P/60.
        assertTrue(tapAcross(picker, () -> !"1080P/30".equals(DeviceStandIn.parameter("NORM_REC", "RESOLUTION"))));
        assertEquals("1080P/" + picker.getItemText(picker.getSelectedIndex()), DeviceStandIn.parameter("NORM_REC", "RESOLUTION"));
    }

    @Test
    public void g17_proOffersNoLowLightOrHighFrameRates() throws Exception {
        h.startLinked(10, Constants.PalmEnum.GH4_PRO);
        openFast();
        assertEquals("[24, 30, 48, 60]", items(fast1080p()).toString());
    }

    @Test
    public void g17_slowMotionSpeedsPalm2() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        ParamPickerView speeds = openSlowMotion();
        assertEquals("[2x, 3x, 4x]", items(speeds).toString());
        // Taps until the device speed leaves 4x. The device must then hold the selected text
        // exactly as shown, for example "2x".
        assertTrue(tapAcross(speeds, () -> !"4x".equals(DeviceStandIn.parameter("SLOW_REC", "DOUBLE_SPEED"))));
        assertEquals(speeds.getItemText(speeds.getSelectedIndex()), DeviceStandIn.parameter("SLOW_REC", "DOUBLE_SPEED"));
    }

    @Test
    public void g17_slowMotionSpeedsPro() throws Exception {
        h.startLinked(9, Constants.PalmEnum.GH4_PRO);
        assertEquals("[2x]", items(openSlowMotion()).toString());
    }

    @Test
    public void g20_palm2TogglesNoiseReductionAndHdr() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        ImageButton noise = switchButton(R.drawable.gh4_home_noise);
        click(noise);
        assertTrue(waitFor(() -> "ON".equals(DeviceStandIn.parameter("NORM_REC", "NOISE")), 5000));
        // The button's selected state follows the device once noise reduction is on. It is not set
        // by the click alone.
        assertTrue(waitFor(noise::isSelected, 3000));
        click(switchButton(R.drawable.gh4_home_hdr));
        assertTrue(waitFor(() -> "ON".equals(DeviceStandIn.parameter("NORM_REC", "HDR")), 5000));
    }

    @Test
    public void g20_proHasNoNoiseReduction() throws Exception {
        h.startLinked(10, Constants.PalmEnum.GH4_PRO);
        assertTrue(switchButton(R.drawable.gh4_home_hdr) != null);
        // GH4_PRO gets the HDR toggle but no noise-reduction button at all.
        assertNull(switchButton(R.drawable.gh4_home_noise));
    }
}
