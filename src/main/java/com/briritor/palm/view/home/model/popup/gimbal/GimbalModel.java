/*
 * Mirrors three gimbal settings (lock mode, follow speed and sensitivity) as live data for the UI,
 * and sends get and set commands for each. Each value starts from the gimbal's cached value. It is
 * then updated by the gimbal observer's change events and by the replies to set requests. Get
 * requests only log failures, so their callbacks never write live data. The observer is subscribed
 * in the constructor and removed in onCleared, so the two calls must stay paired.
 */
package com.briritor.palm.view.home.model.popup.gimbal;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Device;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x8C;
import com.briritor.palm.message.gimbal.GimbalMessage0x8D;
import com.briritor.palm.message.gimbal.GimbalMessage0x8E;
import com.briritor.palm.message.gimbal.GimbalMessage0x8F;
import com.briritor.palm.message.gimbal.GimbalMessage0x9C;
import com.briritor.palm.message.gimbal.GimbalMessage0x9D;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GimbalModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(GimbalModel.class);

    /**
     * The gimbal lock mode.
     */
    private final MutableLiveData<Integer> lockMode = new MutableLiveData<>(gimbal.getLockMode());

    /**
     * The gimbal follow speed.
     */
    private final MutableLiveData<Integer> followSpeed = new MutableLiveData<>(gimbal.getFollowSpeed());

    /**
     * The gimbal sensitivity.
     */
    private final MutableLiveData<Integer> sensitivity = new MutableLiveData<>(gimbal.getSensitivity());

    /**
     * Gimbal observer.
     */
    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {

        @Override
        public void onLockModeChanged(Gimbal gimbal, int value) {
            // Each override copies one change event into its live data; setValue requires this to
            // run on the main thread.
            GimbalModel.this.lockMode.setValue(value);
        }

        @Override
        public void onSensitivityChanged(Gimbal gimbal, int value) {
            GimbalModel.this.sensitivity.setValue(value);
        }

        @Override
        public void onFollowSpeedChanged(Gimbal gimbal, int value) {
            GimbalModel.this.followSpeed.setValue(value);
        }
    };

    public GimbalModel() {
        // mainHandler is the handler given for observer events; since they call setValue, it must
        // belong to the main thread.
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with the subscribe in the constructor; without it the gimbal observer keeps
        // writing this cleared model's live data.
        gimbal.unsubscribe(gimbalObserver);
    }

    /**
     * Request get lock mode to gimbal.
     */
    public void requestGetLockMode() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // Success does nothing here; only a failure (result not 1, or a nonzero report) is
                // logged, and no live data is written either way.
                if (1 == result && message.getReport() == 0) {
                    //nothing to do.
                } else {
                    LOG.debug("Request get lock mode failed");
                }
            }
        };
        GimbalMessage0x9D request = new GimbalMessage0x9D();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request get lock mode");
    }

    /**
     * Request set lock mode to gimbal.
     */
    public void requestSetLockMode(final int mode) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // Set replies follow one pattern: nothing changes when the request is sent. On
                // failure the live data is reset to the gimbal's cached lock mode, dropping any
                // value the UI showed for the request. On success it takes the requested mode.
                if (1 != result || message.getReport() != 0) {
                    LOG.debug("Request set lock mode failed, mode = {}", mode);
                    lockMode.setValue(gimbal.getLockMode());
                } else {
                    lockMode.setValue(mode);
                }
            }
        };
        GimbalMessage0x9C request = new GimbalMessage0x9C();
        request.setValue(mode);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request set lock mode");
    }

    /**
     * Request get follow speed.
     */
    public void requestGetFollowSpeed() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // Uses the same failure test as the lock-mode get but has no success branch; the
                // callback writes no live data.
                if (1 != result || message.getReport() != 0) {
                    LOG.debug("Request get follow speed failed");
                }
            }
        };
        GimbalMessage0x8F request = new GimbalMessage0x8F();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request get follow speed");
    }

    /**
     * Request set follow speed.
     */
    public void requestSetFollowSpeed(final int value) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // For example, requesting 3 and getting result 1 with report 0 sets followSpeed to
                // 3. A result of 0 resets it to gimbal.getFollowSpeed() instead.
                if (1 != result || message.getReport() != 0) {
                    LOG.debug("Request set follow speed failed, value = {}", value);
                    followSpeed.setValue(gimbal.getFollowSpeed());
                } else {
                    followSpeed.setValue(value);
                }
            }
        };
        GimbalMessage0x8E request = new GimbalMessage0x8E();
        request.setValue(value);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request set follow speed");
    }

    /**
     * Request get sensitivity.
     */
    public void requestGetSensitivity() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // Failure is only logged; the reply writes nothing to sensitivity.
                if (1 != result || message.getReport() != 0) {
                    LOG.debug("Request get sensitivity failed");
                }
            }
        };
        GimbalMessage0x8D request = new GimbalMessage0x8D();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request get sensitivity");
    }

    /**
     * Request set sensitivity.
     */
    public void requestSetSensitivity(final int value) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // Same rollback rule as the other set requests, using the gimbal's cached
                // sensitivity on failure.
                if (1 != result || message.getReport() != 0) {
                    LOG.debug("Request set sensitivity failed, value = {}", value);
                    sensitivity.setValue(gimbal.getSensitivity());
                } else {
                    sensitivity.setValue(value);
                }
            }
        };
        GimbalMessage0x8C request = new GimbalMessage0x8C();
        request.setValue(value);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request set sensitivity");
    }

    /**
     * These getters return MutableLiveData, so callers can write it too; the next observer event
     * or set reply overwrites such writes.
     */
    public MutableLiveData<Integer> getLockMode() {
        return lockMode;
    }

    public MutableLiveData<Integer> getFollowSpeed() {
        return followSpeed;
    }

    public MutableLiveData<Integer> getSensitivity() {
        return sensitivity;
    }
}
