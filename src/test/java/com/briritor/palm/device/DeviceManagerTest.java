/*
 * Checks that DeviceManager brings its Camera and Gimbal to STATE_LINKED through InterfaceManager
 * against DeviceStandIn on the loopback address and fills their values from the device's replies,
 * and that a mismatched software version ends both links. Each test goes through connect, which
 * starts DeviceStandIn before activating InterfaceManager and then DeviceManager. tearDown undoes
 * all of it and sets the software version back to 0, so the next test starts from the default
 * version.
 */
package com.briritor.palm.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briritor.palm.interfaces.InterfaceManager;
import com.briritor.support.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceManagerTest {
    /**
     * Fetched once per test instance from the DeviceManager singleton; the lambdas below read
     * these objects while the links fill them in.
     */
    private final Camera camera = DeviceManager.getInstance().getCamera();
    private final Gimbal gimbal = DeviceManager.getInstance().getGimbal();

    @Before
    public void setUp() {
        // Runs before every test, so no test opens a link unless IP_ADRESS points at a 127.x
        // address.
        assertTrue("device address must be loopback", InterfaceManager.IP_ADRESS.startsWith("127."));
    }

    @After
    public void tearDown() {
        DeviceManager.getInstance().deactivate();
        InterfaceManager.getInstance().deactivate();
        DeviceStandIn.stop();
        DeviceStandIn.setSoftwareVersion(0);
    }

    private void connect(int model) throws Exception {
        // Starts the DeviceStandIn side first, then the interfaces, then DeviceManager, which
        // links over them.
        DeviceStandIn.start(InterfaceManager.IP_ADRESS, model);
        InterfaceManager.getInstance().activate();
        DeviceManager.getInstance().activate();
    }

    @Test
    public void cameraAndGimbalLogInAndFillTheirValuesFromThePolls() throws Exception {
        connect(7);
        // await polls for up to 8000 ms, and all five values must hold at once, so both logins and
        // the poll replies have arrived before the exact values are read below.
        assertTrue(DeviceStandIn.await(() -> camera.getState() == Device.STATE_LINKED
                && gimbal.getState() == Device.STATE_LINKED && camera.getBatteryPercent() == 80
                && gimbal.getGain() == 5 && camera.getSDCardFreeSpace() == 20480, 8000));
        assertEquals(3, camera.getCurWorkMode());
        assertEquals(20480, camera.getSDCardFreeSpace());
        assertEquals(2, gimbal.getLockMode());
        assertEquals(50, gimbal.getFollowSpeed());
        assertEquals(50, gimbal.getSensitivity());
    }

    @Test
    public void aVersionFromAnotherModelDropsBothLinksForGood() throws Exception {
        // Set before connect so that the first reply DeviceStandIn gives already carries version
        // 5, while the model is 8.
        DeviceStandIn.setSoftwareVersion(5);
        connect(8);
        assertTrue(DeviceStandIn.await(() -> !InterfaceManager.getInstance().getTCPInterface().isStart()
                && !InterfaceManager.getInstance().getCGIInterface().isStart(), 8000));
        // Waits 2 s past the drop; if anything had reconnected, connections() would no longer be
        // 1.
        Thread.sleep(2000);
        assertEquals(1, DeviceStandIn.connections());
        assertFalse(gimbal.getState() == Device.STATE_LINKED);
    }
}
