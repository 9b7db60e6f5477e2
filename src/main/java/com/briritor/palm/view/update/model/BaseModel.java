/*
 * Mirrors four camera readings into LiveData: state, update state code, SD card state and battery
 * percent. The constructor seeds each one with the camera's current value and then subscribes an
 * observer whose callbacks pass later values in through setValue. onCleared unsubscribes that
 * observer and drops any messages still pending on the Handler.
 */
package com.briritor.palm.view.update.model;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.device.DeviceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseModel extends ViewModel {
    private final static Logger LOG = LoggerFactory.getLogger(BaseModel.class);

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the model.
     */
    protected final Handler mainHandler = new Handler();
    protected final Camera camera;

    private final MutableLiveData<Integer> cameraState;
    private final MutableLiveData<Integer> updateStateCode;
    private final MutableLiveData<Integer> sdCardState;
    private final MutableLiveData<Integer> batteryPercent;

    protected BaseModel() {
        // The camera is fetched once, and all four LiveData follow this one instance.
        camera = DeviceManager.getInstance().getCamera();

        cameraState = new MutableLiveData<>(camera.getState());
        updateStateCode =new MutableLiveData<>(camera.getUpdateStateCode());
        sdCardState = new MutableLiveData<>(camera.getSDCardState());
        batteryPercent = new MutableLiveData<>(camera.getBatteryPercent());

        // cameraObserver is a field initializer, which Java runs before the constructor body, so
        // it is already set here. Subscribing last means the LiveData it writes to already exist.
        camera.subscribe(mainHandler, cameraObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribing first stops new callbacks. Removing callbacks and messages with a null
        // token then clears every message already queued on the Handler.
        camera.unsubscribe(cameraObserver);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * These are returned as MutableLiveData, so callers can also set values.
     */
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


    /**
     * Each callback forwards its value unchanged to the matching LiveData.
     */
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {

        @Override
        public void onStateChanged(Device device, int state) {
            BaseModel.this.cameraState.setValue(state);
        }


        //更新升级状态
        @Override
        public void onUpdateState(int code){
            BaseModel.this.updateStateCode.setValue(code);
        }

        @Override
        public void onSdCardStateChanged(Camera camera, int sdCardState) {
            BaseModel.this.sdCardState.setValue(sdCardState);
        }
        @Override
        public void onBatteryPercentChanged(Camera camera, int batteryPercent) {
            BaseModel.this.batteryPercent.setValue(batteryPercent);
        }

    };

}
