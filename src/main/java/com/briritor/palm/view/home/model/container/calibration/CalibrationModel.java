/*
 * Drives a gimbal calibration screen by sending GimbalMessage0x2C commands and polling progress
 * with GimbalMessage0x2D. The constructor builds a repeating timer whose callback asks the gimbal
 * for progress, and each accepted 0x2D reply is written into the progress and errorCode LiveData.
 * requestBeginCalibration reports its outcome through Callback, while requestExitCalibration stops
 * polling once the gimbal accepts it. onCleared sends the exit command and also cancels the timer
 * itself, without waiting for a reply.
 */
package com.briritor.palm.view.home.model.container.calibration;

import androidx.lifecycle.MutableLiveData;

import com.briritor.common.foundation.Timer;
import com.briritor.palm.device.Device;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x2C;
import com.briritor.palm.message.gimbal.GimbalMessage0x2D;
import com.briritor.palm.view.home.model.BaseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CalibrationModel extends BaseModel {

    public static final int VIEW_STYLE_GUIDE = 1;
    public static final int VIEW_STYLE_RUNNING = 2;
    public static final int VIEW_STYLE_RESULT = 3;

    private static final Logger LOG = LoggerFactory.getLogger(CalibrationModel.class);

    /**
     * Starts at VIEW_STYLE_GUIDE and this class never changes it, so any switch to RUNNING or
     * RESULT is made by callers through getViewStyle.
     */
    private final MutableLiveData<Integer> viewStyle;

    private final MutableLiveData<Integer> progress;

    /**
     * Replaced by the BitSet from each accepted progress reply; it starts as an empty BitSet with
     * no bits set.
     */
    private final MutableLiveData<BitSet> errorCode;

    /**
     * Null whenever polling is stopped; stopSyncProgress relies on that so that repeat calls do
     * nothing.
     */
    private Timer syncProgressTimer;

    public CalibrationModel() {
        viewStyle = new MutableLiveData<>(VIEW_STYLE_GUIDE);
        progress = new MutableLiveData<>(0);
        errorCode = new MutableLiveData<>(new BitSet());
        startSyncProgress();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The exit reply may arrive after the local cancel below and call stopSyncProgress again,
        // which does nothing because the field is already null.
        requestExitCalibration();
        stopSyncProgress();
    }

    public void requestBeginCalibration(Callback callback) {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int reason, FMLinkMessage message) {
                // Success needs both reason 1 and report 0, and anything else calls back false;
                // since && short-circuits, getReport is read only when reason is 1.
                if (1 == reason && 0 == message.getReport()) {
                    if (null != callback) {
                        callback.call(true);
                    }
                    return;
                }
                LOG.debug("Request begin calibration failed, report = {}", reason);
                if (null != callback) {
                    callback.call(false);
                }
            }
        };
        GimbalMessage0x2C request = new GimbalMessage0x2C();
        // This class sends command value 0 to begin; requestExitCalibration sends 1 on the same
        // message type.
        request.setCmd(0);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request begin calibration");
    }

    public void requestExitCalibration() {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int reason, FMLinkMessage message) {
                if (1 == reason && 0 == message.getReport()) {
                    // Polling stops only after the gimbal accepts the exit; on failure the timer
                    // keeps running.
                    stopSyncProgress();
                    return;
                }
                LOG.debug("Request exit calibration failed, report = {}", reason);
            }
        };
        GimbalMessage0x2C request = new GimbalMessage0x2C();
        request.setCmd(1);
        gimbal.send(request, mainHandler, sendFinish);
        LOG.debug("Request exit calibration");
    }

    private void requestSyncProgress() {
        Device.SendFinish sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int reason, FMLinkMessage ack) {
                if (1 == reason && 0 == ack.getReport()) {
                    // A successful reply of any other message type is dropped, leaving progress
                    // and errorCode unchanged.
                    if (!(ack instanceof GimbalMessage0x2D)) {
                        return;
                    }
                    GimbalMessage0x2D getProgressMessage = (GimbalMessage0x2D) ack;
                    progress.setValue(getProgressMessage.getProgress());
                    errorCode.setValue(getProgressMessage.getErrorCode());
                    return;
                }
                LOG.debug("Request sync calibration progress failed, report = {}", reason);
            }
        };
        GimbalMessage0x2D getProgressMessage = new GimbalMessage0x2D();
        gimbal.send(getProgressMessage, mainHandler, sendFinish);
        LOG.debug("Request sync calibration progress");
    }

    private void startSyncProgress() {
        // Cancels any earlier timer first, so a second start cannot leave two timers polling.
        stopSyncProgress();
        // Repeats with a period of 0.2 and posts each tick through mainHandler; the send below
        // also delivers its reply through mainHandler, so the LiveData writes happen on that
        // handler's thread.
        syncProgressTimer = Timer.newBuilder()
                .period(0.2)
                .repeatForever(true)
                .callback(mainHandler, new Runnable() {
                    @Override
                    public void run() {
                        requestSyncProgress();
                    }
                })
                .build();
    }

    private void stopSyncProgress() {
        if (null != syncProgressTimer) {
            syncProgressTimer.cancel();
            syncProgressTimer = null;
        }
    }

    public MutableLiveData<Integer> getViewStyle() {
        return viewStyle;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public MutableLiveData<BitSet> getErrorCode() {
        return errorCode;
    }

    /**
     * Source retention only, so the annotation is absent from compiled classes; it declares no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {

    }

    /**
     * Receives true only when the begin reply has reason 1 and report 0, and false otherwise; it
     * is skipped when null was passed.
     */
    public interface Callback {

        void call(boolean successfully);

    }

}
