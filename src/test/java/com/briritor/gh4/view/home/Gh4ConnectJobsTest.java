/*
 * Tests for connecting to the device: linking, the model gate, the not-connected prompt and the
 * firmware update prompt. start(0, ...) leaves the device unlinked so the prompt can appear, while
 * startLinked completes a link first. The tests read their results from DeviceStandIn request
 * counts, the stored used-device preference, the main model's values, the harness's dialog list
 * and Robolectric's record of started activities.
 */
package com.briritor.gh4.view.home;

import static com.briritor.gh4.Gh4HomeHarness.click;
import static com.briritor.gh4.Gh4HomeHarness.string;
import static com.briritor.gh4.Gh4HomeHarness.texts;
import static com.briritor.gh4.Gh4HomeHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.interfaces.InterfaceManager;
import com.briritor.gh4.view.home.activity.ConnectFragment;
import com.briritor.gh4.view.update.activity.UpdateDetailActivity;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.DeviceStandIn;

/** G-01 connect and model gate, G-02 not-connected prompt, G-26 automatic update prompt. */
@RunWith(RobolectricTestRunner.class)
public class Gh4ConnectJobsTest {
    private final Gh4HomeHarness h = new Gh4HomeHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    private static Object usedDevice() {
        // Returns the ordinal of the stored used-device type, or -1 if none was stored. Tests
        // compare it against PalmEnum.ordinal().
        return SharedPreferencesManager.getInstance().getData("sp_key_use_device", -1);
    }

    @Test
    public void g01_palm2LinksKeepsPollingAndIsRecordedAsUsed() throws Exception {
        DeviceStandIn.setSoftwareVersion(5);
        h.startLinked(8, Constants.PalmEnum.GH4);
        // The poll count is taken once the link is up. The test then waits for at least two more
        // requests, which shows that polling repeats rather than running once.
        int polls = DeviceStandIn.cgiReceived("getbatterycapacity");
        assertTrue(waitFor(() -> DeviceStandIn.cgiReceived("getbatterycapacity") > polls + 1, 5000));
        assertEquals(Constants.PalmEnum.GH4.ordinal(), usedDevice());
        assertEquals(Integer.valueOf(2), h.mainModel().getGimbalState().getValue());
        assertEquals(View.GONE, h.view(ConnectFragment.class, R.id.connect_button).getVisibility());
    }

    @Test
    public void g01_proIsAcceptedAsPro() throws Exception {
        DeviceStandIn.setSoftwareVersion(5);
        h.startLinked(9, Constants.PalmEnum.GH4_PRO);
        // The gimbal version must reach 5, the software version given to DeviceStandIn, within 5
        // s.
        assertTrue(waitFor(() -> Integer.valueOf(5).equals(h.mainModel().getGimbalVersion().getValue()), 5000));
        assertEquals(Constants.PalmEnum.GH4_PRO.ordinal(), usedDevice());
        assertTrue(InterfaceManager.getInstance().getTCPInterface().isStart());
    }

    /** The model gate: a device of the other product (or a Palm) stops both links for good. */
    @Test
    public void g01_aDeviceOfTheOtherProductIsDropped() throws Exception {
        // Each row pairs a model number with the wrong product type: 8 as GH4_PRO, 10 as GH4 and 7
        // as GH4. For every pair, both the TCP and CGI interfaces must stop within 8 s. The
        // harness is stopped between rows so each start begins fresh.
        for (Object[] c : new Object[][]{{8, Constants.PalmEnum.GH4_PRO}, {10, Constants.PalmEnum.GH4}, {7, Constants.PalmEnum.GH4}}) {
            DeviceStandIn.setSoftwareVersion(5);
            h.start((Integer) c[0], (Constants.PalmEnum) c[1]);
            assertTrue("model " + c[0] + " as " + c[1], waitFor(() -> !InterfaceManager.getInstance().getTCPInterface().isStart()
                    && !InterfaceManager.getInstance().getCGIInterface().isStart(), 8000));
            h.stop();
        }
    }

    @Test
    public void g02_notConnectedPromptNamesProAndOpensWifiSettings() throws Exception {
        h.start(0, Constants.PalmEnum.GH4_PRO);
        // The prompt is not shown at once, so the test idles the looper for 1.5 s before looking
        // for it.
        Gh4HomeHarness.idleFor(1500);
        assertEquals(View.VISIBLE, h.view(ConnectFragment.class, R.id.connect_button).getVisibility());
        // Exactly one dialog is expected, so the prompt must not be stacked twice.
        assertEquals(1, h.dialogs().size());
        View dialog = h.dialogs().get(0).getView();
        assertTrue(texts(dialog).contains(string(R.string.gh4_home_connect_dialog_hint, "Pro")));
        h.clickDialogButton(string(R.string.gh4_home_connect_dialog_confirm));
        // Returns the most recent activity start and removes it from Robolectric's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
        // Confirming both opens the Wi-Fi settings and closes the dialog.
        assertTrue(h.dialogs().isEmpty());
        // the button opens it again
        click(h.view(ConnectFragment.class, R.id.connect_button));
        assertTrue(texts(h.dialogs().get(0).getView()).contains(string(R.string.gh4_home_connect_dialog_hint, "Pro")));
    }

    @Test
    public void g02_promptDueAfterTheScreenClosedIsNotOpened() throws Exception {
        h.start(0, Constants.PalmEnum.GH4);
        // The screen is stopped before the prompt's 1.5 s delay runs out. The test has no
        // assertion: it fails only if the delayed work throws once the screen has closed.
        h.stop();
        Gh4HomeHarness.idleFor(1500);
    }

    @Test
    public void g02_palm2PromptHasNoPro() throws Exception {
        h.start(0, Constants.PalmEnum.GH4);
        Gh4HomeHarness.idleFor(1500);
        // For GH4 the hint is formatted with an empty string where GH4_PRO gets "Pro".
        assertTrue(texts(h.dialogs().get(0).getView()).contains(string(R.string.gh4_home_connect_dialog_hint, "")));
    }

    @Test
    public void g26_newerDownloadedFirmwareIsOfferedAndOpensTheUpdate() throws Exception {
        // The offer is made before linking, so it is already known when the session comes up with
        // model 8.
        Gh4HomeHarness.offerFirmware(4, 8, 9, "0");
        DeviceStandIn.setSoftwareVersion(5);
        h.startLinked(8, Constants.PalmEnum.GH4);
        assertTrue(waitFor(() -> !h.dialogs().isEmpty(), 8000));
        assertTrue(texts(h.dialogs().get(0).getView()).contains(string(R.string.gh4_home_update_dialog_message)));
        // Choosing the update-now button must start UpdateDetailActivity.
        h.clickDialogButton(string(R.string.gh4_home_update_dialog_now));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UpdateDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void g26_forcedUpdateOffersOnlyUpdateOrLeave() throws Exception {
        // This offer differs in its last argument, and the test expects it to produce a dialog
        // with no ignore button.
        Gh4HomeHarness.offerFirmware(3, 9, 9, "2");
        DeviceStandIn.setSoftwareVersion(5);
        h.startLinked(9, Constants.PalmEnum.GH4_PRO);
        assertTrue(waitFor(() -> !h.dialogs().isEmpty(), 8000));
        assertFalse(texts(h.dialogs().get(0).getView()).contains(string(R.string.gh4_home_update_dialog_ignore)));
        h.clickDialogButton(string(R.string.gh4_home_update_dialog_return));
        // The return button finishes the home activity instead of only closing the dialog.
        assertTrue(h.activity().isFinishing());
    }
}
