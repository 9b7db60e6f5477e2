/*
 * Base view model that gives each subclass the camera and gimbal from DeviceManager, the shared
 * TemplateManager and StoryManager, and a handler for posting work. A repeating timer calls
 * onUpdate through that handler. onCleared stops the timer and drops every pending post, so
 * subclasses that override onCleared must call super.
 */
package com.briritor.palm.view.home.model;

import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModel;

import com.briritor.common.foundation.Timer;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.story.TemplateManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseModel extends ViewModel {

    private final static Logger LOG = LoggerFactory.getLogger(BaseModel.class);

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the model;
     * subclasses pass it when subscribing so their callbacks run on that thread.
     */
    protected final Handler mainHandler = new Handler();
    protected final Camera camera = DeviceManager.getInstance().getCamera();
    protected final Gimbal gimbal = DeviceManager.getInstance().getGimbal();
    protected final TemplateManager templateMng = TemplateManager.getInstance();
    protected final StoryManager storyMng = StoryManager.getInstance();

    /**
     * Starts at construction with no delay and repeats forever at a 0.5 period; onUpdate does
     * nothing unless a subclass overrides it.
     */
    private Timer updateTimer = Timer.newBuilder()
            .delay(0).period(0.5)
            .repeatForever(true)
            .callback(mainHandler, new Runnable() {
                @Override
                public void run() {
                    onUpdate();
                }
            }).build();

    protected BaseModel() {
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();

        if (null != updateTimer) {
            updateTimer.cancel();
            updateTimer = null;
        }
        // Removes posts already queued, including observer callbacks that subclasses subscribed
        // through mainHandler, so none of them runs after clearing.
        mainHandler.removeCallbacksAndMessages(null);
    }

    protected void onUpdate() {
    }
    
    private boolean isCameraLinked() {
        return 2 == camera.getState();
    }

    private boolean isGimbalLinked() {
        return 2 == gimbal.getState();
    }
}
