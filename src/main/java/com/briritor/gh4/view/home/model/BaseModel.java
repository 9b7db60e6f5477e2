/*
 * Shared base for the view models. It takes the camera and gimbal from DeviceManager and the
 * template and story managers from their getInstance accessors, and starts a repeating timer that
 * calls onUpdate through mainHandler. Subclasses that observe a device or manager pass mainHandler
 * when subscribing and unsubscribe in onCleared after calling super, which stops the timer and
 * drops pending handler work.
 */
package com.briritor.gh4.view.home.model;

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

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread constructing the
     * model; the timer and subclass subscriptions use it.
     */
    protected final Handler mainHandler = new Handler();

    protected final Camera camera = DeviceManager.getInstance().getCamera();
    protected final Gimbal gimbal = DeviceManager.getInstance().getGimbal();

    protected final TemplateManager templateMng = TemplateManager.getInstance();
    protected final StoryManager storyMng = StoryManager.getInstance();

    protected BaseModel() {
        super();

        // Zero delay and period 0.5 with repeatForever, so ticks keep coming until onCleared
        // cancels the timer.
        updateTimer = Timer.newBuilder()
                .delay(0.0).period(0.5).repeatForever(true)
                .callback(mainHandler, new Runnable() {
                    @Override
                    public void run() {
                        onUpdate();
                    }
                })
                .build();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (null != updateTimer) {
            updateTimer.cancel();
            updateTimer = null;
        }

        // A null token removes every pending callback and message, so work already queued, such as
        // a timer tick, does not run after clearing.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private boolean isCameraLinked() {
        return 2 == camera.getState();
    }

    private boolean isGimbalLinked() {
        return 2 == gimbal.getState();
    }

    /**
     * Hook run on each timer tick; the base version does nothing, so override it for periodic
     * work.
     */
    protected void onUpdate() { /* no-op */ }

    private Timer updateTimer;

}
