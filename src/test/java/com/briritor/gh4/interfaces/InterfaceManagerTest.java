/*
 * Checks that InterfaceManager logs in both its TCP and CGI interfaces to a device served by
 * DeviceStandIn, keeps them up through a long wait and links again after the device restarts. The
 * device is started in setUp and stopped in tearDown after the manager is deactivated.
 */
package com.briritor.gh4.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.briritor.common.interfaces.Interface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterfaceManagerTest {
    private final InterfaceManager manager = InterfaceManager.getInstance();

    @Before
    public void setUp() throws Exception {
        assertTrue("device address must be loopback", InterfaceManager.IP_ADRESS.startsWith("127."));
        DeviceStandIn.start(InterfaceManager.IP_ADRESS, 8);
    }

    @After
    public void tearDown() {
        manager.deactivate();
        DeviceStandIn.stop();
    }

    /**
     * A link counts only when both interfaces are in STATE_LOGINED.
     */
    private boolean linked() {
        return manager.getTCPInterface().getState() == Interface.STATE_LOGINED
                && manager.getCGIInterface().getState() == Interface.STATE_LOGINED;
    }

    @Test
    public void linksBothKeepsThemUpOnHeartbeatsAndRelinksAfterTheDeviceRestarts() throws Exception {
        manager.activate();
        assertTrue(DeviceStandIn.await(this::linked, 5000));
        // Longer than the 6-9 s a silent link survives: only answered heartbeats keep it.
        Thread.sleep(10000);
        assertTrue(linked());
        assertEquals(1, DeviceStandIn.connections());
        // During the wait, at least three frames with code 0x9D and three getcurallinfo CGI
        // requests must have arrived.
        assertTrue(DeviceStandIn.framesReceived(0x9D) >= 3);
        assertTrue(DeviceStandIn.cgiReceived("getcurallinfo") >= 3);

        // The restarted device must get a single connection with both interfaces logged in again
        // within 10 seconds.
        DeviceStandIn.stop();
        DeviceStandIn.start(InterfaceManager.IP_ADRESS, 8);
        assertTrue(DeviceStandIn.await(() -> DeviceStandIn.connections() == 1 && linked(), 10000));
    }
}
