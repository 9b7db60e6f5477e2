/*
 * Mirrors the shared camera's state, update code, SD card state and battery percent as LiveData
 * for views to observe. Each LiveData is seeded from the camera's current value, so observers get
 * a reading before any change arrives. A camera observer registered in the constructor then pushes
 * every later change into the matching LiveData, and onCleared unregisters it.
 */
package com.briritor.gh4.view.update.model;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.DeviceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseModel extends ViewModel {
    private static final Logger LOG = LoggerFactory.getLogger(BaseModel.class);
    /**
     * The no-argument Handler binds to the looper of the constructing thread.
     */
    protected final Handler mainHandler = new Handler();
    protected final Camera camera = DeviceManager.getInstance().getCamera();
    private final MutableLiveData<Integer> cameraState = new MutableLiveData<>(camera.getState());
    private final MutableLiveData<Integer> updateStateCode = new MutableLiveData<>(camera.getUpdateStateCode());
    private final MutableLiveData<Integer> sdCardState = new MutableLiveData<>(camera.getSDCardState());
    private final MutableLiveData<Integer> batteryPercent = new MutableLiveData<>(camera.getBatteryPercent());

    protected BaseModel() {
        // cameraObserver is a field initializer, so it is already set when the constructor body
        // runs, even though it is declared lower down.
        camera.subscribe(mainHandler, cameraObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribing stops the long-lived camera from calling into a cleared model, and passing
        // null to removeCallbacksAndMessages drops every pending message.
        camera.unsubscribe(cameraObserver);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * LiveData.setValue must run on the main thread, so these callbacks rely on being delivered
     * through mainHandler.
     */
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onStateChanged(Device device, int stateCode) {
            cameraState.setValue(stateCode);
        }

        @Override
        public void onSdCardStateChanged(Camera camera, int state) {
            sdCardState.setValue(state);
        }

        @Override
        public void onBatteryPercentChanged(Camera camera, int percent) {
            batteryPercent.setValue(percent);
        }

        @Override
        public void onUpdateState(int code) {
            updateStateCode.setValue(code);
        }

    };

    public MutableLiveData<Integer> getCameraState() {
        return cameraState;
    }

    public MutableLiveData<Integer> getUpdateStateCode() {
        return updateStateCode;
    }

    public MutableLiveData<Integer> getSdCardState() {
        return sdCardState;
    }

    public MutableLiveData<Integer> getBatteryPercent() {
        return batteryPercent;
    }

}
