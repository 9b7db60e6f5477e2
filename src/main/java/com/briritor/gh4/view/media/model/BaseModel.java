/*
 * Gives each media screen model one shared handler, the camera, the gimbal and the media manager.
 * BaseModel's field initialisers run before any subclass's, so subclass field initialisers can
 * already read these. On clearing, it drops all pending work on the handler.
 */
package com.briritor.gh4.view.media.model;

import android.os.Handler;

import androidx.lifecycle.ViewModel;

import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.media.MediaManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseModel extends ViewModel {

    private static final Logger LOG = LoggerFactory.getLogger(BaseModel.class);

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the model. Subclasses
     * pass it when subscribing to devices and sources.
     */
    protected final Handler              mainHandler = new Handler();
    protected final Camera               camera      = DeviceManager.getInstance().getCamera();
    protected final Gimbal               gimbal      = DeviceManager.getInstance().getGimbal();
    protected final MediaManager         mediaMng    = MediaManager.getInstance();

    protected BaseModel() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // A null token removes every pending callback and message, so no posted work runs after
        // the model is cleared.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
