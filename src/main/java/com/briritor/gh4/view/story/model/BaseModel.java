/*
 * Shared base for the story view models. At construction it captures the camera, gimbal, template
 * manager and story manager once. It also starts a repeating timer, with zero delay and a 0.5
 * period, that calls onUpdate through the main-thread handler. Subclasses override onUpdate for
 * periodic work. They must call super.onCleared so the timer and any pending handler work are
 * stopped.
 */
package com.briritor.gh4.view.story.model;

import android.os.Handler;

import androidx.lifecycle.ViewModel;

import com.briritor.common.foundation.Timer;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.story.TemplateManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseModel extends ViewModel {
    private static final Logger LOG = LoggerFactory.getLogger(BaseModel.class);

    protected final Handler mainHandler = new Handler();
    protected final Camera camera = DeviceManager.getInstance().getCamera();
    protected final Gimbal gimbal = DeviceManager.getInstance().getGimbal();
    protected final TemplateManager templateMng = TemplateManager.getInstance();
    protected final StoryManager storyMng = StoryManager.getInstance();

    /**
     * With delay 0 and repeatForever set, the first onUpdate runs right away and then keeps
     * repeating until onCleared cancels the timer.
     */
    private Timer updateTimer = Timer.newBuilder().delay(0.0).period(0.5).repeatForever(true).callback(mainHandler, new Runnable() {
        @Override
        public void run() {
            onUpdate();
        }
    }).build();

    /**
     * Does nothing by default, so timer ticks have no effect unless a subclass overrides this.
     */
    protected void onUpdate() {}

    protected BaseModel() {}

    @Override
    protected void onCleared() {
        super.onCleared();

        // The null check and the reset make a second onCleared call a no-op for the timer.
        if (null != updateTimer) {
            updateTimer.cancel();
            updateTimer = null;
        }

        // A null token removes every pending callback and message on this handler, including timer
        // ticks already queued.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private boolean isCameraLinked() {
        return 2 == camera.getState();
    }

    private boolean isGimbalLinked() {
        return 2 == gimbal.getState();
    }
}
