/*
 * Mirrors the camera's battery percent, charging flag, SD card state, free space and total space
 * into LiveData. Each starts from a camera getter during field initialization; cameraObserver,
 * subscribed with mainHandler in the constructor, then sets the matching LiveData on each callback
 * until onCleared unsubscribes it. Values are set without a duplicate check, so repeated reports
 * still notify observers.
 */
package com.briritor.gh4.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Camera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TopModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(TopModel.class);

    private final MutableLiveData<Integer> batteryPercent = new MutableLiveData<>(camera.getBatteryPercent());
    private final MutableLiveData<Boolean> batteryCharge = new MutableLiveData<>(camera.isBatteryCharge());

    private final MutableLiveData<Integer> sdCardState = new MutableLiveData<>(camera.getSDCardState());
    /**
     * Free and total space are separate LiveData set by separate callbacks, so a reader combining
     * them may briefly see one new and one old value.
     */
    private final MutableLiveData<Long> sdCardFreeSpace = new MutableLiveData<>(camera.getSDCardFreeSpace());
    private final MutableLiveData<Long> sdCardTotalSpace = new MutableLiveData<>(camera.getSDCardTotalSpace());

    /**
     * Created as a field initializer, so it exists before the constructor body calls
     * camera.subscribe.
     */
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onBatteryChargeChanged(Camera c, boolean charge) {
            batteryCharge.setValue(charge);
        }

        @Override
        public void onBatteryPercentChanged(Camera c, int percent) {
            batteryPercent.setValue(percent);
        }

        @Override
        public void onSdCardStateChanged(Camera c, int state) {
            sdCardState.setValue(state);
        }

        @Override
        public void onSdCardFreeSpaceChanged(Camera c, long freeSpace) {
            sdCardFreeSpace.setValue(freeSpace);
        }

        @Override
        public void onSdCardTotalSpaceChanged(Camera c, long totalSpace) {
            sdCardTotalSpace.setValue(totalSpace);
        }
    };

    public TopModel() {
        super();
        camera.subscribe(mainHandler, cameraObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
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
