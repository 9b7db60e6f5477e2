/*
 * Backs the camera player window by exposing the live stream address and the last confirmed zoom
 * as LiveData and by sending point-of-interest, zoom and exposure-lock requests to the camera. A
 * camera observer, registered in the constructor with mainHandler and removed in onCleared,
 * derives the stream address from the device state. Each request builds a message, sends it with
 * mainHandler and handles the acknowledgement in a SendFinish callback. In that callback, success
 * means ret is 1 and the ack's report is 0.
 */
package com.briritor.gh4.view.home.model.window;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.SetEVLockReq;
import com.briritor.gh4.message.camera.SetPoiReq;
import com.briritor.gh4.message.camera.SetZoomReq;
import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(PlayerModel.class);

    private final MutableLiveData<String> rtspUri = new MutableLiveData<>("");
    private final MutableLiveData<String> zoomValue = new MutableLiveData<>("");

    public PlayerModel() {
        super();
        camera.subscribe(mainHandler, cameraObserver);
    }

    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {

        @Override
        public void onStateChanged(Device device, int state) {
            final String url;

            // Only state 2 yields the RTSP address; every other state resets it to an empty
            // string, the same as its initial value.
            if (2 == state) {
                url = Camera.RTSP_URL;
            } else {
                url = "";
            }

            // Setting only on change avoids notifying observers again with the same address.
            if (!url.equals(rtspUri.getValue())) {
                rtspUri.setValue(url);
            }
        }
    };

    /**
     * The callback may be null; if given, it receives true only for a successful ack and false
     * otherwise, once the acknowledgement arrives.
     */
    public void requestSetPoi(int x, int y, final Callback callback) {
        Device.SendFinish<MessageAck> finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int ret, MessageAck data) {
                // With short-circuit evaluation, data is read only when ret is 1.
                if (1 == ret && data.getReport() == 0) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug("Request Poi command failed");
                    if (callback != null) {
                        callback.call(false);
                    }
                }
            }
        };
        SetPoiReq setPoiReq = new SetPoiReq();
        setPoiReq.setX(x);
        setPoiReq.setY(y);
        camera.send(setPoiReq, mainHandler, finish);
        LOG.debug("send setPoiReq, x:{}, y:{} ", x, y);
    }


    public void requestSetZoom(float value) {
        // The original factor is kept as text, so 2.5 becomes 2.5, and it is published only after
        // the camera confirms.
        String finalValue = String.valueOf(value);
        Device.SendFinish<MessageAck> finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int ret, MessageAck data) {
                if (1 == ret && data.getReport() == 0) {
                    zoomValue.setValue(finalValue);
                } else {
                    LOG.debug("Request Zoom command failed");
                }
            }
        };
        SetZoomReq setZoomReq = new SetZoomReq();
        // Maps the zoom factor to the camera's integer scale: 1.0 gives 0 and 2.5 gives 15. The
        // int cast truncates, so 1.25 gives 2.5 and then 2.
        float localValue = 10 * (value - 1);
        setZoomReq.setValue((int)localValue);
        camera.send(setZoomReq, mainHandler, finish);
        LOG.debug("send setZoomReq, value:{}", localValue);
    }

    /**
     * The flag is sent as given; the ack result is only logged on failure and is not reported to
     * the caller.
     */
    public void requestSetEVLock(boolean value) {
        Device.SendFinish<MessageAck> finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int ret, MessageAck data) {
                if (1 == ret && data.getReport() == 0) {

                } else {
                    LOG.debug("Request Lock command failed");
                }
            }
        };
        SetEVLockReq evLockReq = new SetEVLockReq();
        evLockReq.setLock(value);
        camera.send(evLockReq, mainHandler, finish);
        LOG.debug("send requestSetEVLock, value:{}", value);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        camera.unsubscribe(cameraObserver);
    }

    public MutableLiveData<String> getRtspUri() {
        return rtspUri;
    }

    public MutableLiveData<String> getZoomValue() {
        return zoomValue;
    }

    /**
     * Receives the outcome of requestSetPoi.
     */
    public interface Callback {
        void call(boolean success);
    }
}
