/*
 * Keeps a LiveData copy of the gimbal lock mode. It starts from gimbal.getLockMode at field
 * initialization, and gimbalObserver, subscribed with mainHandler in the constructor, sets each
 * change until onCleared unsubscribes.
 */
package com.briritor.gh4.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Gimbal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SwitchModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(SwitchModel.class);

    public SwitchModel() {
        super();
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        gimbal.unsubscribe(gimbalObserver);
    }

    public MutableLiveData<Integer> getLockMode() {
        return lockMode;
    }

    private final MutableLiveData<Integer> lockMode = new MutableLiveData<>(gimbal.getLockMode());

    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {
        @Override
        public void onLockModeChanged(Gimbal g, int mode) {
            lockMode.setValue(mode);
        }
    };

}
