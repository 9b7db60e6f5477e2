package com.briritor.palm.device;

import com.briritor.common.foundation.Manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class supplies a easy way to access camera and gimbal.
 */
public final class DeviceManager implements Manager {

    private static final Logger LOG = LoggerFactory.getLogger(DeviceManager.class);

    private final static DeviceManager INSTANCE = new DeviceManager();
    private final Camera camera = new Camera("Camera");
    private final Gimbal gimbal = new Gimbal("Gimbal");

    private DeviceManager() {

    }
    //****************************************/
    //            Implement Manager        *//
    //**************************************/

    /**
     * Implements {@link Manager#activate()}.
     */
    @Override
    public void activate() {
        // Starting each device subscribes it to the shared CGI and TCP interfaces.
        camera.start();
        gimbal.start();
    }

    /**
     * Implements {@link Manager#deactivate()}.
     */
    @Override
    public void deactivate() {
        // Stopping each device unsubscribes it from the interfaces and forces it to the unlinked
        // state.
        camera.stop();
        gimbal.stop();
    }

    /**
     * Gets instance.
     */
    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Gets camera.
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Gets gimbal.
     */
    public Gimbal getGimbal() {
        return gimbal;
    }
}
