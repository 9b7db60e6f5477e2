/*
 * Drives the home screen through PalmHomeHarness and checks four linking behaviours against
 * DeviceStandIn: a linked start keeps polling the camera and gimbal, an unlinked start sends the
 * connect prompt to the Wi-Fi settings, the player plays the device's live stream once it has a
 * surface, and the status bar shows battery and card space. Each test starts its own harness and
 * tearDown closes it. The assertions read the counters and parameters DeviceStandIn records from
 * what the app sends it.
 */
package com.briritor.palm.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.briritor.palm.PalmHomeHarness;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeConnectFragmentBinding;
import com.briritor.palm.databinding.PalmHomeTopFragmentBinding;
import com.briritor.palm.databinding.PalmHomeWindowPlayerFragmentBinding;
import com.briritor.palm.view.home.activity.ConnectFragment;
import com.briritor.palm.view.home.activity.TopFragment;
import com.briritor.palm.view.home.activity.window.PlayerFragment;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

/** P-01 to P-04: linking to the device, the not-connected prompt, live preview and the status bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkTest {
    /**
     * Null until a test starts a harness, which is why tearDown checks it before closing.
     */
    private PalmHomeHarness h;

    @After
    public void tearDown() {
        // If a test fails before its harness is started, h is still null, and this check keeps
        // teardown from adding a NullPointerException on top of the real failure.
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void p01_logsInToCameraAndGimbalAndKeepsPolling() throws Exception {
        h = PalmHomeHarness.start();
        // The counts are taken right after start, so the later comparisons prove that new requests
        // arrived during the settle and not only during start.
        int polls = DeviceStandIn.cgiReceived("getcurworkmode");
        int beats = DeviceStandIn.framesReceived(0x9D);
        // 2500 ms of run time gives the work-mode poll and the 0x9D frames room to repeat at least
        // once.
        h.settle(2500);
        assertTrue(DeviceStandIn.cgiReceived("setsystime") > 0);
        assertTrue(DeviceStandIn.cgiReceived("getcurworkmode") > polls);
        assertTrue(DeviceStandIn.framesReceived(0x9D) > beats);
        // 3 is the same mode value HomeShootTest reaches from the video wheel position.
        assertEquals(Integer.valueOf(3), h.model().getCurWorkMode().getValue());
        // The whole run, polling included, stayed on one connection to DeviceStandIn.
        assertEquals(1, DeviceStandIn.connections());
    }

    @Test
    public void p02_withoutDeviceThePromptLeadsToWifiSettings() throws Exception {
        h = PalmHomeHarness.startUnlinked(false);
        PalmHomeConnectFragmentBinding connect = PalmHomeHarness.binding(h.fragment(ConnectFragment.class));
        assertEquals(View.VISIBLE, connect.connectButton.getVisibility());
        h.clickText(h.activity().getString(R.string.palm_home_connect_dialog_confirm));
        // getNextStartedActivity pops the intent Robolectric recorded; if the confirm started
        // nothing it returns null and the next line throws.
        Intent next = shadowOf(h.activity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
        // Answering the prompt also removed it from the screen.
        assertNull(h.findText(h.activity().getString(R.string.palm_home_connect_dialog_confirm)));
    }

    @Test
    public void p03_livePreviewPlaysTheDeviceStreamOnceLinked() throws Exception {
        h = PalmHomeHarness.start();
        PalmHomeWindowPlayerFragmentBinding player = PalmHomeHarness.binding(h.fragment(PlayerFragment.class));
        SurfaceView surface = player.playerView.findViewById(R.id.surface_view);
        // The window gives the view a drawable surface, as on a device.
        SurfaceHolder fake = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake holder has no usable Surface, so a proxy answers getSurface with one
        // backed by a SurfaceTexture and forwards every other call to the fake holder.
        Surface drawable = new Surface(new SurfaceTexture(false));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, m, args) -> m.getName().equals("getSurface") ? drawable : m.invoke(fake, args));
        // Calling surfaceCreated on each registered callback mimics the window attaching the
        // surface; the player is expected to start only after this.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        h.waitFor(() -> player.playerView.isPlaying());
        // contains() accepts any scheme in front, as long as the URI names port 554 of the harness
        // host and the path /livestream/12.
        assertTrue(player.playerView.getUri().contains(PalmHomeHarness.HOST + ":554/livestream/12"));
        // The mask over the player is expected to disappear once the stream plays, and it is
        // polled because it changes asynchronously.
        h.waitFor(() -> player.maskView.getVisibility() == View.GONE);
    }

    @Test
    public void p04_statusBarShowsBatteryAndCardSpace() throws Exception {
        h = PalmHomeHarness.start();
        PalmHomeTopFragmentBinding top = PalmHomeHarness.binding(h.fragment(TopFragment.class));
        // The battery value arrives from the device asynchronously, so the label is polled until
        // it reads 80; the percent sign sits in its own label.
        h.waitFor(() -> "80".equals(top.batteryValueLabel.getText().toString()));
        assertEquals("%", top.batteryPercentLabel.getText().toString());
        assertTrue(top.batteryView.isEnabled() && top.sdCardView.isEnabled());
        h.waitFor(() -> top.sdCardStateLabel.getVisibility() == View.VISIBLE);
        // The card space is shown with one decimal as used/total; HomeSettingTest expects the same
        // string in the settings popup.
        assertEquals("20.0G/30.0G", top.sdCardStateLabel.getText().toString());
    }
}
