/*
 * Mirrors the gimbal's pitch, roll and yaw trim in three LiveData and sends GimbalMessage0x1C
 * requests that differ only in the model value: begin 0, cancel 1, set 2 and save 3. The
 * constructor seeds the LiveData from the gimbal's current values and subscribes an observer on
 * mainHandler that copies later changes in. onCleared removes that subscription.
 * requestSetTrimming writes the sent values on success and falls back to the gimbal's values on
 * failure. requestSaveTrimming sends whatever the LiveData hold at call time.
 */
package com.briritor.palm.view.home.model.container.trimming;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Device;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x1C;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrimmingModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(TrimmingModel.class);

    private final MutableLiveData<Float> trimmingPitch;

    private final MutableLiveData<Float> trimmingRoll;

    private final MutableLiveData<Float> trimmingYaw;

    /**
     * Created as a field initializer, so it already exists when the constructor body subscribes
     * it. Each axis is written only when the new value differs from the current one, so observers
     * of unchanged axes are not notified.
     */
    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {

        @Override
        public void onTrimmingChanged(Gimbal gimbal, float pitch, float roll, float yaw) {
            // Float.equals compares bit patterns: a null current value always counts as different,
            // NaN matches NaN, and 0.0f differs from -0.0f, so a sign change of zero still
            // triggers an update.
            if (!Float.valueOf(pitch).equals(trimmingPitch.getValue())) {
                trimmingPitch.setValue(pitch);
            }
            if (!Float.valueOf(roll).equals(trimmingRoll.getValue())) {
                trimmingRoll.setValue(roll);
            }
            if (!Float.valueOf(yaw).equals(trimmingYaw.getValue())) {
                trimmingYaw.setValue(yaw);
            }
        }

    };

    public TrimmingModel() {
        // Seeded before subscribing so observers have values immediately, even if no change event
        // ever arrives.
        trimmingPitch = new MutableLiveData<>(gimbal.getTrimmingPitch());
        trimmingRoll = new MutableLiveData<>(gimbal.getTrimmingRoll());
        trimmingYaw = new MutableLiveData<>(gimbal.getTrimmingYaw());
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Balances the subscribe in the constructor; the observer writes into this model's
        // LiveData, so it should not stay registered after clearing.
        gimbal.unsubscribe(gimbalObserver);
    }

    public void requestBeginTrimming() {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int reason, FMLinkMessage ack) {
                // Success is silent and failures are only logged; the caller of begin or cancel
                // gets no result.
                if (1 == reason && 0 == ack.getReport()) {
                    return;
                }
                LOG.debug("Request begin trimming failed, report = {}", reason);
            }
        };
        GimbalMessage0x1C trimmingMessage = new GimbalMessage0x1C();
        trimmingMessage.setModel(0);
        gimbal.send(trimmingMessage, mainHandler, sendFinish);
        LOG.debug("Request begin trimming");
    }

    public void requestSetTrimming(float pitch, float roll, float yaw) {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int reason, FMLinkMessage ack) {
                // On success the LiveData take the values just sent, and on any failure they
                // revert to the gimbal's values. For example, sending pitch 2.5 while the gimbal
                // reports 1.0 leaves trimmingPitch at 2.5 on success and at 1.0 on failure.
                if (1 == reason && 0 == ack.getReport()) {
                    // Unlike the observer, these writes skip the equality check, so observers are
                    // notified even when a value is unchanged.
                    trimmingPitch.setValue(pitch);
                    trimmingRoll.setValue(roll);
                    trimmingYaw.setValue(yaw);
                    return;
                }
                LOG.debug("Request set trimming failed, report = {}", reason);
                trimmingPitch.setValue(gimbal.getTrimmingPitch());
                trimmingRoll.setValue(gimbal.getTrimmingRoll());
                trimmingYaw.setValue(gimbal.getTrimmingYaw());
            }
        };
        GimbalMessage0x1C trimmingMessage = new GimbalMessage0x1C();
        trimmingMessage.setModel(2);
        trimmingMessage.setPitch(pitch);
        trimmingMessage.setRoll(roll);
        trimmingMessage.setYaw(yaw);
        gimbal.send(trimmingMessage, mainHandler, sendFinish);
        LOG.debug("Request set trimming");
    }

    public void requestCancelTrimming() {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int reason, FMLinkMessage ack) {
                if (1 == reason && 0 == ack.getReport()) {
                    return;
                }
                LOG.debug("Request cancel trimming failed, report = {}", reason);
            }
        };
        GimbalMessage0x1C trimmingMessage = new GimbalMessage0x1C();
        trimmingMessage.setModel(1);
        gimbal.send(trimmingMessage, mainHandler, sendFinish);
        LOG.debug("Request cancel trimming");
    }

    public void requestSaveTrimming(Callback callback) {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int reason, FMLinkMessage ack) {
                if (1 == reason && 0 == ack.getReport()) {
                    if (null != callback) {
                        callback.call(true);
                    }
                    return;
                }
                LOG.debug("Request save trimming failed, report = {}", reason);
                if (null != callback) {
                    callback.call(false);
                }
            }
        };
        // The saved values are those in the LiveData now, whether they were set by
        // requestSetTrimming, by the observer or directly through the getters; a null value is
        // sent as 0.0f.
        Float pitch = trimmingPitch.getValue();
        Float roll = trimmingRoll.getValue();
        Float yaw = trimmingYaw.getValue();
        GimbalMessage0x1C trimmingMessage = new GimbalMessage0x1C();
        trimmingMessage.setModel(3);
        trimmingMessage.setPitch((null != pitch) ? pitch : 0.0f);
        trimmingMessage.setRoll((null != roll) ? roll : 0.0f);
        trimmingMessage.setYaw((null != yaw) ? yaw : 0.0f);
        gimbal.send(trimmingMessage, mainHandler, sendFinish);
        LOG.debug("Request save trimming");
    }

    public MutableLiveData<Float> getTrimmingPitch() {
        return trimmingPitch;
    }

    public MutableLiveData<Float> getTrimmingRoll() {
        return trimmingRoll;
    }

    public MutableLiveData<Float> getTrimmingYaw() {
        return trimmingYaw;
    }

    /**
     * Receives true only for a save reply with reason 1 and report 0, and false otherwise; it is
     * skipped when null was passed.
     */
    public interface Callback {

        void call(boolean successfully);

    }

}
