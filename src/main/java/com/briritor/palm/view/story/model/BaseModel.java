/*
 * Gives the story screen view models shared access to the camera, gimbal, template and story
 * singletons, plus a main-thread Handler. A repeating timer calls onUpdate through that Handler,
 * so subclasses override onUpdate for periodic work. They must call super.onCleared so the timer
 * and any queued callbacks stop.
 */
package com.briritor.palm.view.story.model;

import android.os.Handler;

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
    
    private static final Logger LOG = LoggerFactory.getLogger(BaseModel.class);
    
    /**
     * Handler() with no Looper binds to the Looper of the thread that builds the model, so models
     * must be created on a Looper thread such as the main one.
     */
    protected final Handler mainHandler = new Handler();
    
    protected final Camera camera = DeviceManager.getInstance().getCamera();
    protected final Gimbal gimbal = DeviceManager.getInstance().getGimbal();
    protected final TemplateManager templateMng = TemplateManager.getInstance();
    protected final StoryManager storyMng = StoryManager.getInstance();
    
    /**
     * No delay and a period of 0.5, repeating until cancelled, with onUpdate posted onto
     * mainHandler.
     */
    private Timer updateTimer = Timer.newBuilder().delay(0d).period(0.5d).repeatForever(true).callback(mainHandler, new Runnable() {
        @Override public void run() { onUpdate(); }
    }).build();
    
    protected BaseModel() { }
    
    @Override protected void onCleared() {  
        super.onCleared();

        if (updateTimer != null) { 
            updateTimer.cancel(); 
            updateTimer = null; 
        }

        // A null token removes every pending callback and message, including ones the timer
        // already queued.
        mainHandler.removeCallbacksAndMessages(null);
    }

    protected void onUpdate() { }
    
    // State 2 means the device is linked
    private boolean isCameraLinked() {
        return 2 == camera.getState();
    }
    
    private boolean isGimbalLinked() {
        return 2 == gimbal.getState();
    }
}
