/*
 * Mirrors three gimbal settings in LiveData and sends get and set requests for each of them. Each
 * LiveData is seeded from the gimbal's cached value. After that it follows the matching change
 * callback of a gimbal observer, which the constructor subscribes and onCleared removes. Set
 * requests write the requested value on success and fall back to the cached value on failure. Get
 * requests change no LiveData themselves and only log failures. The subscription and every send
 * pass mainHandler, since LiveData.setValue must run on the main thread.
 */
package com.briritor.gh4.view.home.model.popup.gimbal;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8D;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8E;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8F;
import com.briritor.gh4.message.gimbal.GimbalMessage0x9C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x9D;
import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GimbalModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(GimbalModel.class);

    /**
     * These initialisers read the inherited gimbal, so they rely on BaseModel having set it before
     * subclass fields are initialised.
     */
    private final MutableLiveData<Integer> lockMode = new MutableLiveData<>(gimbal.getLockMode());
    private final MutableLiveData<Integer> followSpeed = new MutableLiveData<>(gimbal.getFollowSpeed());
    private final MutableLiveData<Integer> sensitivity = new MutableLiveData<>(gimbal.getSensitivity());
    /**
     * Only these three callbacks are overridden. Other gimbal change callbacks keep
     * ObserverAdapter's own versions.
     */
    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {
        @Override
        public void onLockModeChanged(Gimbal gimbal, final int value) {
            lockMode.setValue(value);
        }

        @Override
        public void onSensitivityChanged(Gimbal gimbal, final int value) {
            sensitivity.setValue(value);
        }

        @Override
        public void onFollowSpeedChanged(Gimbal gimbal, final int value) {
            followSpeed.setValue(value);
        }
    };

    public GimbalModel() {
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this, the subscription made in the constructor would outlive the cleared model.
        gimbal.unsubscribe(gimbalObserver);
    }

    public void requestGetLockMode() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                // Success does nothing here, so lockMode changes only when the observer's
                // onLockModeChanged fires. A result code other than 1 skips reading the message.
                if (1 == resultCode && message.getReport() == 0) {

                } else {
                    LOG.debug("Request get lock mode failed");
                }
            }
        };
        GimbalMessage0x9D request = new GimbalMessage0x9D();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request get lock mode");
    }

    public void requestSetLockMode(final int mode) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                if (1 == resultCode && message.getReport() == 0) {
                    // The requested mode is written on success and the gimbal's cached mode on
                    // failure, so a rejected mode is replaced by the cached one.
                    lockMode.setValue(mode);
                } else {
                    LOG.debug("Request set lock mode failed, mode = {}", mode);
                    lockMode.setValue(gimbal.getLockMode());
                }
            }
        };
        GimbalMessage0x9C request = new GimbalMessage0x9C();
        request.setValue(mode);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request set lock mode");
    }

    public void requestGetFollowSpeed() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                // As with the lock-mode get, success leaves followSpeed to the observer's
                // onFollowSpeedChanged.
                if (1 == resultCode && message.getReport() == 0) {

                } else {
                    LOG.debug("Request get follow speed failed");
                }
            }
        };
        GimbalMessage0x8F request = new GimbalMessage0x8F();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request get follow speed");
    }

    /**
     * Follows the same success-or-revert pattern as requestSetLockMode, with its own message type
     * carrying the value.
     */
    public void requestSetFollowSpeed(final int value) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                if (1 == resultCode && message.getReport() == 0) {
                    followSpeed.setValue(value);
                } else {
                    LOG.debug("Request set follow speed failed, value = {}", value);
                    followSpeed.setValue(gimbal.getFollowSpeed());
                }
            }
        };
        GimbalMessage0x8E request = new GimbalMessage0x8E();
        request.setValue(value);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request set follow speed");
    }

    public void requestGetSensitivity() {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                // Success leaves sensitivity to onSensitivityChanged.
                if (1 == resultCode && message.getReport() == 0) {

                } else {
                    LOG.debug("Request get sensitivity failed");
                }
            }
        };
        GimbalMessage0x8D request = new GimbalMessage0x8D();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request get sensitivity");
    }

    /**
     * Same pattern as the other setters: a rejected value is replaced by the gimbal's last
     * reported sensitivity.
     */
    public void requestSetSensitivity(final int value) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                if (1 == resultCode && message.getReport() == 0) {
                    sensitivity.setValue(value);
                } else {
                    LOG.debug("Request set sensitivity failed, value = {}", value);
                    sensitivity.setValue(gimbal.getSensitivity());
                }
            }
        };
        GimbalMessage0x8C request = new GimbalMessage0x8C();
        request.setValue(value);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request set sensitivity");
    }

    /**
     * These getters return the MutableLiveData itself, so callers can also write to it.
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
