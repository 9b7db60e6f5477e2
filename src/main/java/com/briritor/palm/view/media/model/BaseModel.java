/*
 * Base view model for the media screens: it takes the camera and gimbal from DeviceManager, the
 * MediaManager singleton, and a Handler on the constructing thread's looper that subclasses pass
 * to their subscriptions.
 */
package com.briritor.palm.view.media.model;

import android.os.Handler;

import androidx.lifecycle.ViewModel;

import com.briritor.palm.device.Camera;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.media.MediaManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseModel extends ViewModel {
    private static final Logger LOG = LoggerFactory.getLogger(BaseModel.class);

    protected final Handler mainHandler;
    protected final Camera camera;
    protected final Gimbal gimbal;
    protected final MediaManager mediaMng;

    protected BaseModel() {
        mainHandler = new Handler();
        camera = DeviceManager.getInstance().getCamera();
        gimbal = DeviceManager.getInstance().getGimbal();
        mediaMng = MediaManager.getInstance();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops every pending callback and message on mainHandler so nothing posted to it runs
        // after the model is cleared.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
