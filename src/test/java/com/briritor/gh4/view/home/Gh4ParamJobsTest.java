/*
 * Tests for the parameter popup and the exposure bar below the picture. row() finds a popup row by
 * its title text, and pick() opens that row's picker and taps it until the device reaches a value.
 * The parameter button is clicked a second time to close the popup before the bar is checked.
 * GH4_PRO offers an exposure-mode row and an ISO button in manual mode, while GH4 has no such row
 * and shows an EV button.
 */
package com.briritor.gh4.view.home;

import static com.briritor.gh4.Gh4HomeHarness.click;
import static com.briritor.gh4.Gh4HomeHarness.string;
import static com.briritor.gh4.Gh4HomeHarness.tapAcross;
import static com.briritor.gh4.Gh4HomeHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritor.common.ScaleTicks;
import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.view.home.activity.BottomFragment;
import com.briritor.gh4.view.home.activity.LeftFragment;
import com.briritor.gh4.view.home.activity.popup.param.ParamFragment;
import com.briritor.gh4.view.home.activity.popup.setting.SettingFragment;
import com.briritor.support.store.shared.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

/** G-18 parameter list (Pro's exposure mode, grid), G-19 pro exposure bar. */
@RunWith(RobolectricTestRunner.class)
public class Gh4ParamJobsTest {
    private final Gh4HomeHarness h = new Gh4HomeHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    /** The parameter row titled title in the open parameter popup, or null. */
    private View row(int title) {
        // Rows without a title label are skipped. A null return lets a test assert that a row is
        // absent.
        ViewGroup rows = h.view(ParamFragment.class, R.id.option_item_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.title_label);
            if (label != null && string(title).equals(label.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens a row's picker and taps it until condition holds. */
    private void pick(View row, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The picker is only reachable once the row's value area has been clicked.
        click(row.findViewById(R.id.value_container));
        assertTrue(tapAcross(row.findViewById(R.id.param_picker_view), condition));
    }

    @Test
    public void g18_g19_proExposureModeManualBringsIsoToTheProBar() throws Exception {
        h.startLinked(10, Constants.PalmEnum.GH4_PRO);
        click(h.view(LeftFragment.class, R.id.param_button));
        // Taps the exposure-mode picker until the device holds MANU.
        pick(row(R.string.gh4_home_profession_mode), () -> "MANU".equals(DeviceStandIn.parameter("NORM_REC", "PROFESSION_MODE")));
        // Pro mode is on by default: the bar shows once the popup closes
        click(h.view(LeftFragment.class, R.id.param_button));
        assertEquals(View.VISIBLE, h.fragment(BottomFragment.class).getView().getVisibility());
        View iso = h.view(BottomFragment.class, R.id.iso_button);
        assertTrue(waitFor(() -> iso.getVisibility() == View.VISIBLE, 3000));
        // In manual mode the bar shows ISO and hides EV.
        assertEquals(View.GONE, h.view(BottomFragment.class, R.id.ev_button).getVisibility());
        click(iso);
        assertTrue(tapAcross(h.view(BottomFragment.class, R.id.value_picker_view),
                () -> !"AUTO".equals(DeviceStandIn.parameter("NORM_REC", "PROTUNE_ISO"))));
    }

    @Test
    public void g19_kelvinScaleDrawsItsTicksEvenlySpaced() throws Exception {
        // An unlinked start is enough, since the kelvin scale is drawn without device data.
        h.start(0, Constants.PalmEnum.GH4);
        ScaleTicks.assertEvenlySpaced(h.view(BottomFragment.class, R.id.scale_picker_view));
    }

    @Test
    public void g18_g19_palm2HasNoExposureModeAndItsBarSetsEv() throws Exception {
        h.startLinked(8, Constants.PalmEnum.GH4);
        click(h.view(LeftFragment.class, R.id.param_button));
        assertNull(row(R.string.gh4_home_profession_mode));
        // Taps the grid picker until the model's grid style is no longer 0.
        pick(row(R.string.gh4_home_grid_style_title), () -> !Integer.valueOf(0).equals(h.mainModel().getGridStyle().getValue()));
        click(h.view(LeftFragment.class, R.id.param_button));
        View ev = h.view(BottomFragment.class, R.id.ev_button);
        assertTrue(waitFor(() -> ev.getVisibility() == View.VISIBLE, 3000));
        click(ev);
        assertTrue(tapAcross(h.view(BottomFragment.class, R.id.value_picker_view),
                () -> !"0".equals(DeviceStandIn.parameter("NORM_REC", "PROTUNE_EXP_EV"))));
        // G-23: Pro mode off in the settings popup hides the bar
        click(h.view(LeftFragment.class, R.id.setting_button));
        // Each toggle opens the settings popup, flips the pro value and closes the popup again
        // with the same button. The first round hides the bar and the second brings it back.
        click(h.view(SettingFragment.class, R.id.pro_view).findViewById(R.id.value_container));
        click(h.view(LeftFragment.class, R.id.setting_button));
        assertEquals(View.GONE, h.fragment(BottomFragment.class).getView().getVisibility());
        click(h.view(LeftFragment.class, R.id.setting_button));
        click(h.view(SettingFragment.class, R.id.pro_view).findViewById(R.id.value_container));
        click(h.view(LeftFragment.class, R.id.setting_button));
        assertEquals(View.VISIBLE, h.fragment(BottomFragment.class).getView().getVisibility());
    }
}
