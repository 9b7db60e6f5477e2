/*
 * Exposes the gimbal gain to the UI as live data and sends gain and reset commands to the gimbal.
 * The gain starts from the gimbal's cached value. It is then written both by the observer's change
 * events and by the reply to each set request. The observer is subscribed in the constructor and
 * must be removed in onCleared.
 */
package com.briritor.palm.view.home.model.popup.gimbal;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Device;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x1E;
import com.briritor.palm.message.gimbal.GimbalMessage0x2F;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdvancedModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(AdvancedModel.class);

    /**
     * The gimbal gain.
     */
    private final MutableLiveData<Integer> gain = new MutableLiveData<>(gimbal.getGain());

    /**
     * Gimbal observer.
     */
    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {
        @Override
        public void onGainChanged(Gimbal gimbal, int value) {
            AdvancedModel.this.gain.setValue(value);
        }
    };

    public AdvancedModel() {
        // The observer calls setValue, which must run on the main thread, so mainHandler must
        // belong to that thread.
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with the subscribe in the constructor; without it the observer stays registered
        // and keeps writing this cleared model's live data.
        gimbal.unsubscribe(gimbalObserver);
    }

    /**
     * Request set gain.
     */
    public void requestSetGain(final int value) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // The gain is not changed when the request is sent. A result other than 1 or a
                // nonzero report counts as failure and resets the gain to the gimbal's cached
                // value; on success it takes the requested value, e.g. requesting 5 with result 1
                // and report 0 sets 5.
                if (1 != result || message.getReport() != 0) {
                    LOG.debug("Request set gimbalGain failed, value = {}", value);
                    gain.setValue(gimbal.getGain());
                } else {
                    gain.setValue(value);
                }
            }
        };
        GimbalMessage0x1E request = new GimbalMessage0x1E();
        request.setValue(value);
        gimbal.send(request, mainHandler, sendFinish);
    }

    /**
     * Callback.
     */
    public interface Callback {
        void call(boolean result);
    }

    /**
     * Request reset parameters.
     *
     * @param callback Which will be called when req finish.
     *                 @a callback is nullable.If @a callback is null,nothing will happen.
     */
    public void requestReset(final Callback callback) {
        Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage message) {
                // Both result 1 and report 0 are needed for true; anything else logs and passes
                // false.
                if (1 == result && message.getReport() == 0) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug("Request reset parameters failed");
                    if (callback != null) {
                        callback.call(false);
                    }
                }
            }
        };
        GimbalMessage0x2F request = new GimbalMessage0x2F();
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request reset parameters");
    }

    public MutableLiveData<Integer> getGain() {
        return gain;
    }
}
