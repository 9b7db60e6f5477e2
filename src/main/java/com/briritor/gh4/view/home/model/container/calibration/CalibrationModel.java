/*
 * Drives a gimbal calibration session for the view layer: begin and exit requests send a
 * GimbalMessage0x2C with cmd 0 or 1, and a repeating timer started at construction polls progress
 * with GimbalMessage0x2D. Replies arrive through mainHandler, where polled progress and the error
 * BitSet are published as LiveData. A confirmed exit, or clearing the model, cancels the poll
 * timer. Clearing also sends the exit request itself, so a view can leave without calling it.
 */
package com.briritor.gh4.view.home.model.container.calibration;

import androidx.lifecycle.MutableLiveData;

import com.briritor.common.foundation.Timer;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2D;
import com.briritor.gh4.view.home.model.BaseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CalibrationModel extends BaseModel {
    // view style define

    public static final int VIEW_STYLE_GUIDE = 1; // 指引界面
    public static final int VIEW_STYLE_RUNNING = 2; // 运行中界面
    public static final int VIEW_STYLE_RESULT = 3; // 结果界面

    private static final Logger LOG = LoggerFactory.getLogger(CalibrationModel.class);

    /**
     * Starts at VIEW_STYLE_GUIDE and is never changed inside this class, so views switch styles by
     * setting it through the getter.
     */
    private final MutableLiveData<Integer> viewStyle = new MutableLiveData<>(VIEW_STYLE_GUIDE);
    private final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    /**
     * Starts as an empty BitSet and is replaced with a new value by each successful poll reply.
     */
    private final MutableLiveData<BitSet> errorCode = new MutableLiveData<>(new BitSet());

    /**
     * Non-null only while polling; startSyncProgress and stopSyncProgress together keep at most
     * one timer alive.
     */
    private Timer syncProgressTimer;

    public CalibrationModel() {
        // Polling begins as soon as the model exists, before any begin request has been sent.
        startSyncProgress();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Exit is sent before the timer is stopped; its success reply calls stopSyncProgress
        // again, which does nothing once the timer is null.
        requestExitCalibration();
        stopSyncProgress();
    }

    /**
     * 请求开始校准
     *
     * @param callback 回调
     */
    public void requestBeginCalibration(final Callback callback) {
        final Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int status, FMLinkMessage msg) {
                // Only status 1 with a report of 0 counts as success; any other combination
                // reports false to the callback, which may be null.
                if (1 == status
                        && msg.getReport() == 0) {
                    if (callback != null) {
                        callback.call(true);
                    }
                    return;
                }

                LOG.debug("Request begin calibration failed, report = {}", status);
                if (callback != null) {
                    callback.call(false);
                }
            }
        };
        final GimbalMessage0x2C req = new GimbalMessage0x2C();
        req.setCmd(0);
        gimbal.send(req, mainHandler, sendFinish);
        LOG.debug("Request begin calibration");
    }

    /**
     * 请求退出校准
     */
    public void requestExitCalibration() {
        final Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int status, FMLinkMessage msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    // A confirmed exit ends polling, while a failed exit leaves the timer running.
                    stopSyncProgress();
                    return;
                }

                LOG.debug("Request exit calibration failed, report = {}", status);
            }
        };
        final GimbalMessage0x2C req = new GimbalMessage0x2C();
        req.setCmd(1);
        gimbal.send(req, mainHandler, sendFinish);
        LOG.debug("Request exit calibration");
    }

    private void requestSyncProgress() {
        final Device.SendFinish<FMLinkMessage> sendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int status, FMLinkMessage msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    // A successful reply of another message type is ignored, so the last progress
                    // and error values stay as they were.
                    if (!(msg instanceof GimbalMessage0x2D)) return;
                    final GimbalMessage0x2D syncMsg = (GimbalMessage0x2D) msg;

                    // setValue is used here, so this relies on mainHandler delivering replies on
                    // the main thread.
                    progress.setValue(syncMsg.getProgress());
                    errorCode.setValue(syncMsg.getErrorCode());
                    return;
                }

                LOG.debug("Request sync calibration progress failed, report = {}", status);
            }
        };
        final GimbalMessage0x2D req = new GimbalMessage0x2D();
        gimbal.send(req, mainHandler, sendFinish);
        LOG.debug("Request sync calibration progress");
    }

    private void startSyncProgress() {
        // Cancels any existing timer first, so repeated starts never leave two timers polling.
        stopSyncProgress();

        // Repeats with a period of 0.2 in Timer's units until cancelled; each tick sends one poll
        // without waiting for the previous reply.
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
        if (syncProgressTimer != null) {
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

    // local interface

    public interface Callback {
        void call(boolean success);
    }

    // local annotation

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {
    }
}
