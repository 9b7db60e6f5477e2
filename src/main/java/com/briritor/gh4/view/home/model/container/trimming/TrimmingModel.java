/*
 * Holds gimbal trim offsets for pitch, roll and yaw as LiveData, seeded from the gimbal's cached
 * values and kept current by a gimbal observer that is subscribed at construction and removed when
 * the model is cleared. Four requests send GimbalMessage0x1C with model 0 to begin, 1 to cancel, 2
 * to set the given angles and 3 to save the angles currently held in LiveData. A successful set
 * copies the sent angles into LiveData and a failed one restores the gimbal's cached values. A
 * save reports its outcome through the optional Callback, and all replies are handled through
 * mainHandler.
 */
package com.briritor.gh4.view.home.model.container.trimming;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1C;
import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrimmingModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(TrimmingModel.class);

    /**
     * Field initializers run after the BaseModel constructor, so gimbal must already be assigned
     * there for these seed values to be read.
     */
    private final MutableLiveData<Float> trimmingPitch = new MutableLiveData<>(gimbal.getTrimmingPitch());
    private final MutableLiveData<Float> trimmingRoll = new MutableLiveData<>(gimbal.getTrimmingRoll());
    private final MutableLiveData<Float> trimmingYaw = new MutableLiveData<>(gimbal.getTrimmingYaw());

    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {
        @Override
        public void onTrimmingChanged(Gimbal gimbal, float pitch, float roll, float yaw) {
            // Float.equals compares the boxed values, so an unchanged angle is not set again: if
            // pitch arrives as 1.5 and LiveData already holds 1.5, observers are not notified. A
            // null current value never matches and is replaced.
            if (!Float.valueOf(pitch).equals(trimmingPitch.getValue())) trimmingPitch.setValue(pitch);
            if (!Float.valueOf(roll).equals(trimmingRoll.getValue())) trimmingRoll.setValue(roll);
            if (!Float.valueOf(yaw).equals(trimmingYaw.getValue())) trimmingYaw.setValue(yaw);
        }
    };

    public TrimmingModel() {
        // Subscribing with mainHandler makes onTrimmingChanged run there, matching the setValue
        // calls inside it.
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Unsubscribing here means later trim changes no longer reach this cleared model.
        gimbal.unsubscribe(gimbalObserver);
    }

    /**
     * 请求开始微调
     */
    public void requestBeginTrimming() {
        final Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int status, FMLinkMessage msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    // Success changes no local state; only a failure is logged.
                    return;
                }

                LOG.debug("Request begin trimming failed, report = {}", status);
            }
        };
        final GimbalMessage0x1C req = new GimbalMessage0x1C();
        req.setModel(0);
        gimbal.send(req, mainHandler, sendFinish);
        LOG.debug("Request begin trimming");
    }

    /**
     * 请求设置微调
     *
     * @param pitch  pitch
     * @param roll   roll
     * @param yaw    yaw
     */
    public void requestSetTrimming(final float pitch, final float roll, final float yaw) {
        final Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int status, FMLinkMessage msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    // The requested angles are published only after the gimbal confirms the set.
                    TrimmingModel.this.trimmingPitch.setValue(pitch);
                    TrimmingModel.this.trimmingRoll.setValue(roll);
                    TrimmingModel.this.trimmingYaw.setValue(yaw);
                    return;
                }

                LOG.debug("Request set trimming failed, report = {}", status);
                // On failure LiveData reverts to the gimbal's cached trim, discarding any value a
                // view may have set directly.
                TrimmingModel.this.trimmingPitch.setValue(gimbal.getTrimmingPitch());
                TrimmingModel.this.trimmingRoll.setValue(gimbal.getTrimmingRoll());
                TrimmingModel.this.trimmingYaw.setValue(gimbal.getTrimmingYaw());
            }
        };
        final GimbalMessage0x1C req = new GimbalMessage0x1C();
        req.setModel(2);
        req.setPitch(pitch);
        req.setRoll(roll);
        req.setYaw(yaw);
        gimbal.send(req, mainHandler, sendFinish);
        LOG.debug("Request set trimming");
    }

    /**
     * 请求取消微调
     */
    public void requestCancelTrimming() {
        final Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int status, FMLinkMessage msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    return;
                }

                LOG.debug("Request cancel trimming failed, report = {}", status);
            }
        };
        final GimbalMessage0x1C req = new GimbalMessage0x1C();
        req.setModel(1);
        gimbal.send(req, mainHandler, sendFinish);
        LOG.debug("Request cancel trimming");
    }

    /**
     * 请求保存微调
     *
     * @param callback 回调
     */
    public void requestSaveTrimming(final Callback callback) {
        final Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int status, FMLinkMessage msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    if (callback != null) {
                        callback.call(true);
                    }
                    return;
                }

                LOG.debug("Request save trimming failed, report = {}", status);
                if (callback != null) {
                    callback.call(false);
                }
            }
        };
        // Save sends whatever LiveData holds rather than the gimbal cache, so a value a view set
        // without a confirmed model 2 request is still sent.
        Float trimmingPitch = this.trimmingPitch.getValue();
        Float trimmingRoll = this.trimmingRoll.getValue();
        Float trimmingYaw = this.trimmingYaw.getValue();
        final GimbalMessage0x1C req = new GimbalMessage0x1C();
        req.setModel(3);
        // A null LiveData value is sent as 0; for example pitch null, roll 1.2 and yaw -0.5 are
        // sent as 0, 1.2 and -0.5.
        req.setPitch(trimmingPitch == null ? 0 : trimmingPitch);
        req.setRoll(trimmingRoll == null ? 0 : trimmingRoll);
        req.setYaw(trimmingYaw == null ? 0 : trimmingYaw);
        gimbal.send(req, mainHandler, sendFinish);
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

    // local interface

    public interface Callback {
        void call(boolean success);
    }
}
