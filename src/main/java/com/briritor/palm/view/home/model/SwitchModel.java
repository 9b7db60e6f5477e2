/*
 * Mirrors the gimbal's lock mode into LiveData. The value is seeded with the current mode and kept
 * current by a gimbal observer that is subscribed in the constructor and removed in onCleared.
 */
package com.briritor.palm.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Gimbal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SwitchModel extends BaseModel {

    private final static Logger LOG = LoggerFactory.getLogger(SwitchModel.class);

    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {
        @Override
        public void onLockModeChanged(Gimbal gimbal, int lockMode) {
            SwitchModel.this.lockMode.setValue(lockMode);
        }
    };

    private final MutableLiveData<Integer> lockMode = new MutableLiveData<>(gimbal.getLockMode());

    public SwitchModel() {
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Removing the observer keeps the gimbal from calling into a cleared model.
        gimbal.unsubscribe(gimbalObserver);
    }

    public MutableLiveData<Integer> getLockMode() {
        return lockMode;
    }
}
