/*
 * Sends photo and record requests to the camera and two GimbalMessage0x8A commands to the gimbal,
 * drives story recording, and exposes record life, time, step and SD card state as LiveData.
 * storyObserver and cameraObserver are created as field initializers, subscribed with mainHandler
 * in the constructor and unsubscribed in onCleared. Camera requests map the acknowledgement to a
 * boolean Callback; gimbal requests only log a failure.
 */
package com.briritor.gh4.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.PhotoReq;
import com.briritor.gh4.message.camera.RecordReq;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8A;
import com.briritor.gh4.story.StoryManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RightModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(RightModel.class);

    private final MutableLiveData<Float> recordLife = new MutableLiveData<>(storyMng.getRecordLife());
    private final MutableLiveData<Float> recordTime = new MutableLiveData<>(storyMng.getRecordTime());
    private final MutableLiveData<Integer> recordStep = new MutableLiveData<>(storyMng.getRecordStep());
    private final MutableLiveData<Integer> sdCardState = new MutableLiveData<>(camera.getSDCardState());

    private StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        @Override
        public void onRecordLifeChanged(StoryManager mgr, float life) {
            // setValue notifies observers even when the value is unchanged, so the new value is
            // boxed and compared first; Float.equals compares bit patterns, so a repeated NaN is
            // skipped while 0.0 and -0.0 count as different.
            if (!Float.valueOf(life).equals(recordLife.getValue())) {
                recordLife.setValue(life);
            }
        }

        @Override
        public void onRecordStepChanged(StoryManager mgr, int step) {
            // Same duplicate filter for integers: a step of 3 reported twice updates the LiveData
            // once.
            if (!Integer.valueOf(step).equals(recordStep.getValue())) {
                recordStep.setValue(step);
            }
        }

        @Override
        public void onRecordTimeChanged(StoryManager mgr, float time) {
            if (!Float.valueOf(time).equals(recordTime.getValue())) {
                recordTime.setValue(time);
            }
        }
    };

    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onSdCardStateChanged(Camera c, int state) {
            // Unlike the story values, SD card state is set on every callback with no duplicate
            // check.
            sdCardState.setValue(state);
        }
    };

    /**
     * Result hook for requestPhoto and requestRecord; suc is true only for an acknowledged
     * request.
     */
    public interface Callback {
        void call(boolean suc);
    }

    public RightModel() {
        super();

        storyMng.subscribe(mainHandler, storyObserver);
        camera.subscribe(mainHandler, cameraObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        camera.unsubscribe(cameraObserver);
        storyMng.unsubscribe(storyObserver);
    }

    public void requestPhoto(boolean start, Callback callback) {
        String type = null;
        int mode = camera.getCurWorkMode();
        // only photo (1) and pano (2) work modes take a picture
        switch (mode) {
            case 1:
                type = "photo";
                break;
            case 2:
                type = "pano";
                break;
            default:
                break;
        }
        // Any other work mode returns before sending, and callback is never invoked, so a caller
        // cannot count on a result arriving.
        if (null == type) {
            return;
        }

        Device.SendFinish<MessageAck> callbackAdapter = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int state, MessageAck msg) {
                // Short-circuit: getReport is read only when state is 1; any other state or a
                // non-zero report passes false.
                if (1 == state && 0 == msg.getReport()) {
                    if (null != callback) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug("Request photo failed");
                    if (null != callback) {
                        callback.call(false);
                    }
                }
            }
        };

        PhotoReq msg = new PhotoReq();
        msg.setType(type);
        msg.setStart(start);
        camera.send(msg, mainHandler, callbackAdapter);
        LOG.debug("Request photo");
    }

    /**
     * Unlike requestPhoto, this sends whatever the camera's work mode is; the acknowledgement is
     * judged by the same state 1 and report 0 rule.
     */
    public void requestRecord(boolean start, Callback callback) {
        Device.SendFinish<MessageAck> callbackAdapter = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int state, MessageAck msg) {
                if (1 == state && 0 == msg.getReport()) {
                    if (null != callback) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug("Request record failed");
                    if (null != callback) {
                        callback.call(false);
                    }
                }
            }
        };

        RecordReq msg = new RecordReq();
        msg.setStart(start);
        camera.send(msg, mainHandler, callbackAdapter);
        LOG.debug("Request record");
    }

    //发送镜反的指令
    public void requestSetFlip() {
        Device.SendFinish<FMLinkMessage> callbackAdapter = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int state, FMLinkMessage msg) {
                // Success needs no action; only a failure is logged, and the caller gets no
                // result.
                if (1 == state && 0 == msg.getReport()) {
                } else {
                    LOG.debug("Request set flip failed");
                }
            }
        };

        GimbalMessage0x8A msg = new GimbalMessage0x8A();
        // Only the selfie flag is set; requestSetMidPosition sends the same message type with
        // setMidPosition instead.
        msg.setSelfie(true);
        gimbal.send(msg, mainHandler, callbackAdapter);
        LOG.debug("Request set flip");
    }

    //发送回中的指令
    public void requestSetMidPosition() {
        Device.SendFinish<FMLinkMessage> callbackAdapter = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int state, FMLinkMessage msg) {
                if (1 == state && 0 == msg.getReport()) {
                } else {
                    LOG.debug("Request set mid position failed");
                }
            }
        };

        GimbalMessage0x8A msg = new GimbalMessage0x8A();
        msg.setMidPosition(true);
        gimbal.send(msg, mainHandler, callbackAdapter);
        LOG.debug("Request set mid position");
    }

    //开始录像或者停止
    public void requestStoryRecord(boolean start) {
        // No result is returned, and the call goes straight to storyMng without checking the
        // camera's work mode or SD card state.
        if (start) {
            storyMng.startRecord();
        } else {
            storyMng.stopRecord();
        }
    }

    public MutableLiveData<Float> getRecordLife() {
        return recordLife;
    }

    public MutableLiveData<Float> getRecordTime() {
        return recordTime;
    }

    public MutableLiveData<Integer> getRecordStep() {
        return recordStep;
    }

    public MutableLiveData<Integer> getSdCardState() {
        return sdCardState;
    }

}
