/*
 * Drives capture: sends photo and record requests to the camera, selfie-flip and mid-position
 * requests to the gimbal, and starts or stops story recording. It also mirrors record life, time
 * and step from StoryManager and the SD card state from the camera into LiveData. Device replies
 * are handled on mainHandler, and photo and record outcomes reach the caller through Callback.
 */
package com.briritor.palm.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.camera.PhotoReq;
import com.briritor.palm.message.camera.RecordReq;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x8A;
import com.briritor.palm.story.StoryManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RightModel extends BaseModel {

    private final static Logger LOG = LoggerFactory.getLogger(RightModel.class);

    private StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {

        @Override
        public void onRecordLifeChanged(StoryManager storyMng, float recordLife) {
            // setValue notifies observers even for an unchanged value, so equal values are
            // skipped; 12.5 followed by 12.5 updates only once. Float.equals compares bit
            // patterns, so 0.0 and -0.0 count as different.
            if (!Float.valueOf(recordLife).equals(RightModel.this.recordLife.getValue())) {
                RightModel.this.recordLife.setValue(recordLife);
            }
        }

        @Override
        public void onRecordStepChanged(StoryManager storyMng, int recordStep) {
            if (!Integer.valueOf(recordStep).equals(RightModel.this.recordStep.getValue())) {
                RightModel.this.recordStep.setValue(recordStep);
            }
        }

        @Override
        public void onRecordTimeChanged(StoryManager storyMng, float recordTime) {
            if (!Float.valueOf(recordTime).equals(RightModel.this.recordTime.getValue())) {
                RightModel.this.recordTime.setValue(recordTime);
            }
        }
    };

    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onSdCardStateChanged(Camera camera, int sdCardState) {
            RightModel.this.sdCardState.setValue(sdCardState);
        }
    };

    private final MutableLiveData<Float> recordLife = new MutableLiveData<>(storyMng.getRecordLife());
    private final MutableLiveData<Float> recordTime = new MutableLiveData<>(storyMng.getRecordTime());
    private final MutableLiveData<Integer> recordStep = new MutableLiveData<>(storyMng.getRecordStep());
    /**
     * Seeded from current values; these fields initialize after BaseModel's, so camera and
     * storyMng are already set.
     */
    private final MutableLiveData<Integer> sdCardState = new MutableLiveData<>(camera.getSDCardState());


    public RightModel() {
        storyMng.subscribe(mainHandler, storyObserver);
        camera.subscribe(mainHandler, cameraObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        camera.unsubscribe(cameraObserver);
        storyMng.unsubscribe(storyObserver);
    }

    public void requestPhoto(boolean start, final Callback callback) {
        String photoType;
        // Work mode 1 maps to a photo request and 2 to a panorama; any other mode sends nothing
        // and never invokes callback.
        switch (camera.getCurWorkMode()) {
            case 1:
                photoType = "photo";
                break;
            case 2:
                photoType = "pano";
                break;
            default:
                photoType = null;
                break;
        }

        if (null == photoType) {
            return;
        }

        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int state, MessageAck msg) {
                // Success needs transfer state 1 and a report of 0. The && skips msg.getReport()
                // when the state differs, so msg is not read for other states.
                if (1 == state && msg.getReport() == 0) {
                    // callback is optional; null just skips the notification.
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

        PhotoReq req = new PhotoReq();
        req.setType(photoType);
        req.setStart(start);
        // The reply is handled on mainHandler.
        camera.send(req, mainHandler, sendFinish);
        LOG.debug("Request photo");
    }

    /**
     * Uses the same reply rule as requestPhoto, but is sent in any work mode.
     */
    public void requestRecord(boolean start, final Callback callback) {
        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int state, MessageAck msg) {
                if (1 == state && msg.getReport() == 0) {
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

        RecordReq req = new RecordReq();
        req.setStart(start);
        camera.send(req, mainHandler, sendFinish);
        LOG.debug("Request record");
    }

    public void requestSetFlip() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int state, FMLinkMessage message) {
                // A successful reply needs no action; only failures are logged.
                if (1 == state && message.getReport() == 0) {

                } else {
                    LOG.debug("Request set flip failed");
                }
            }
        };

        GimbalMessage0x8A message = new GimbalMessage0x8A();
        // Only the selfie flag is set on this message.
        message.setSelfie(true);
        gimbal.send(message, mainHandler, sendFinish);
        LOG.debug("Request set flip");
    }

    /**
     * Same reply handling as requestSetFlip, but only the mid-position flag is set.
     */
    public void requestSetMidPosition() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int state, FMLinkMessage message) {
                if (1 == state && message.getReport() == 0) {

                } else {
                    LOG.debug("Request set mid position failed");
                }
            }
        };

        GimbalMessage0x8A message = new GimbalMessage0x8A();
        message.setMidPosition(true);
        gimbal.send(message, mainHandler, sendFinish);
        LOG.debug("Request set mid position");
    }

    /**
     * Goes straight to StoryManager; no reply or callback is involved here.
     */
    public void requestStoryRecord(boolean start) {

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

    /**
     * Receives true only when the device answered with state 1 and report 0, and false for every
     * other outcome.
     */
    public interface Callback {
        void call(boolean success);
    }
}
