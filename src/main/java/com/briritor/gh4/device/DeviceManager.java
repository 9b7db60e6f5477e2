/*
 * DeviceManager is a process-wide singleton that owns one Camera and one Gimbal for the life of
 * the process. activate starts both and deactivate stops both, in the same order: camera first,
 * then gimbal.
 */
package com.briritor.gh4.device;

import com.briritor.common.foundation.Manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceManager implements Manager {
    private static final Logger LOG = LoggerFactory.getLogger(DeviceManager.class);
    private static final DeviceManager INSTANCE = new DeviceManager();

    private final Camera camera = new Camera("Camera");
    private final Gimbal gimbal = new Gimbal("Gimbal");

    private DeviceManager() {
    }

    @Override
    public void activate() {
        camera.start();
        gimbal.start();
    }

    @Override
    public void deactivate() {
        camera.stop();
        gimbal.stop();
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public Camera getCamera() {
        return camera;
    }

    public Gimbal getGimbal() {
        return gimbal;
    }
}
