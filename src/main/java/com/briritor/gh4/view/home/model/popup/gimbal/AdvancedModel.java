/*
 * Keeps the gimbal's gain in a LiveData and sends gain-set and parameter-reset requests to the
 * gimbal. The LiveData starts from the gimbal's cached gain and follows gain changes pushed
 * through a gimbal observer, which the constructor subscribes and onCleared removes. After each
 * set request it holds the requested value, or the gimbal's cached value again if the request
 * failed. A reset changes no state here and reports only through a Callback.
 */
package com.briritor.gh4.view.home.model.popup.gimbal;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1E;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2F;
import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdvancedModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(AdvancedModel.class);

    /**
     * The initialiser reads the inherited gimbal, so it relies on BaseModel having set it before
     * subclass fields are initialised.
     */
    private final MutableLiveData<Integer> gain = new MutableLiveData<>(gimbal.getGain());
    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {
        @Override
        public void onGainChanged(Gimbal gimbal, final int value) {
            gain.setValue(value);
        }
    };

    /**
     * mainHandler is passed here and to each send because LiveData.setValue, which every callback
     * uses, must run on the main thread.
     */
    public AdvancedModel() {
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        gimbal.unsubscribe(gimbalObserver);
    }

    public void requestSetGain(final int value) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                // Success needs result code 1 and report 0. When the code is not 1 the message is
                // never read, so a null message is not dereferenced.
                if (1 == resultCode && message.getReport() == 0) {
                    gain.setValue(value);
                } else {
                    LOG.debug("Request set gimbalGain failed, value = {}", value);
                    // Writing the cached gain replaces the requested value, so observers see what
                    // the gimbal last reported.
                    gain.setValue(gimbal.getGain());
                }
            }
        };
        GimbalMessage0x1E request = new GimbalMessage0x1E();
        request.setValue(value);
        gimbal.send(request, mainHandler, sendFinish);
    }

    /**
     * The reply changes no LiveData. A null callback is allowed, and then the outcome is only
     * logged on failure.
     */
    public void requestReset(final Callback callback) {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int resultCode, FMLinkMessage message) {
                if (1 == resultCode && message.getReport() == 0) {
                    if (null != callback)
                        callback.call(true);
                } else {
                    LOG.debug("Request reset parameters failed");
                    if (null != callback)
                        callback.call(false);
                }
            }
        };
        GimbalMessage0x2F request = new GimbalMessage0x2F();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request reset parameters");
    }

    /**
     * Returns the MutableLiveData itself, so callers can also set it directly.
     */
    public MutableLiveData<Integer> getGain() {
        return gain;
    }

    public interface Callback {
        void call(boolean isSuccess);
    }

}
