/*
 * Mirrors camera status into LiveData for display: battery percent, whether the battery is
 * charging, SD card state, and SD card free and total space. Each value is seeded from the
 * camera's getter and then kept current by one observer, which is subscribed through mainHandler
 * in the constructor and removed in onCleared.
 */
package com.briritor.palm.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Camera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TopModel extends BaseModel {

    private final static Logger LOG = LoggerFactory.getLogger(TopModel.class);

    /**
     * Each callback copies one value into its LiveData without comparing, so every event notifies
     * observers even when the value is unchanged.
     */
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {

        @Override
        public void onBatteryChargeChanged(Camera camera, boolean charge) {
            batteryCharge.setValue(charge);
        }

        @Override
        public void onBatteryPercentChanged(Camera camera, int percent) {
            batteryPercent.setValue(percent);
        }

        @Override
        public void onSdCardStateChanged(Camera camera, int sdCardState) {
            TopModel.this.sdCardState.setValue(sdCardState);
        }

        @Override
        public void onSdCardFreeSpaceChanged(Camera camera, long sdCardFreeSpace) {
            TopModel.this.sdCardFreeSpace.setValue(sdCardFreeSpace);
        }

        @Override
        public void onSdCardTotalSpaceChanged(Camera camera, long sdCardTotalSpace) {
            TopModel.this.sdCardTotalSpace.setValue(sdCardTotalSpace);
        }

    };

    /**
     * Initial values come from the camera at construction, so observers see the current state
     * before the first change callback. BaseModel's fields initialize first, so camera is already
     * set.
     */
    private final MutableLiveData<Integer> batteryPercent = new MutableLiveData<>(camera.getBatteryPercent());
    private final MutableLiveData<Boolean> batteryCharge = new MutableLiveData<>(camera.isBatteryCharge());
    private final MutableLiveData<Integer> sdCardState = new MutableLiveData<>(camera.getSDCardState());
    private final MutableLiveData<Long> sdCardFreeSpace = new MutableLiveData<>(camera.getSDCardFreeSpace());
    private final MutableLiveData<Long> sdCardTotalSpace = new MutableLiveData<>(camera.getSDCardTotalSpace());

    public TopModel() {
        camera.subscribe(mainHandler, cameraObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Without this, the camera would keep a reference to the cleared model's observer.
        camera.unsubscribe(cameraObserver);
    }

    public MutableLiveData<Integer> getBatteryPercent() {
        return batteryPercent;
    }

    public MutableLiveData<Boolean> getBatteryCharge() {
        return batteryCharge;
    }

    public MutableLiveData<Integer> getSdCardState() {
        return sdCardState;
    }

    public MutableLiveData<Long> getSdCardFreeSpace() {
        return sdCardFreeSpace;
    }

    public MutableLiveData<Long> getSdCardTotalSpace() {
        return sdCardTotalSpace;
    }
}
