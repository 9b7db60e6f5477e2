/*
 * Mirrors a camera's status in memory and keeps it current over the device link. Each incoming
 * reply is passed to every per-type handler; a handler acts only on its own message type (most
 * also require a report of 0) and stores values through setters that notify Camera observers only
 * when a value changes. When the link comes up, a login state machine walks set-systime, device
 * attributes, work mode and current settings, retrying a step on failure, and sets device state 2
 * at the end. onStateLinked then starts repeating timers that poll status, times and face-rect
 * freshness until unlink, which resets the cache to its defaults. New subscribers get the current
 * values replayed on their own handler.
 */
package com.briritor.gh4.device;

import android.graphics.Rect;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.message.camera.GetBatteryCapacityAck;
import com.briritor.gh4.message.camera.GetBatteryCapacityReq;
import com.briritor.gh4.message.camera.GetCurAllInfoAck;
import com.briritor.gh4.message.camera.GetCurAllInfoReq;
import com.briritor.gh4.message.camera.GetCurAllPastTimeAck;
import com.briritor.gh4.message.camera.GetCurAllPastTimeReq;
import com.briritor.gh4.message.camera.GetCurParameterAck;
import com.briritor.gh4.message.camera.GetCurWorkModeAck;
import com.briritor.gh4.message.camera.GetCurWorkModeReq;
import com.briritor.gh4.message.camera.GetDeviceAttrAck;
import com.briritor.gh4.message.camera.GetDeviceAttrReq;
import com.briritor.gh4.message.camera.GetPrimaryMenuItemAck;
import com.briritor.gh4.message.camera.GetPrimaryMenuItemReq;
import com.briritor.gh4.message.camera.GetSDStatusAck;
import com.briritor.gh4.message.camera.GetSDStatusReq;
import com.briritor.gh4.message.camera.GetStoryModeAck;
import com.briritor.gh4.message.camera.GetStoryModeReq;
import com.briritor.gh4.message.camera.GetWIFIAck;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.SetCurParameterAck;
import com.briritor.gh4.message.camera.SetCurWorkModeAck;
import com.briritor.gh4.message.camera.SetStoryModeAck;
import com.briritor.gh4.message.camera.SetSystimeReq;
import com.briritor.gh4.message.camera.SetWIFIAck;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x03;
import com.briritor.gh4.message.gimbal.UpdateMessage0x01;
import com.briritor.gh4.message.gimbal.UpdateMessage0x06;
import com.briritor.gh4.message.gimbal.UpdateMessage0xB1;
import com.briritor.support.store.shared.Constants;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Camera extends Device {

    /**
     * Built once when the class loads, from InterfaceManager.IP_ADRESS on port 554; a later change
     * to that address does not change this string.
     */
    public final static String RTSP_URL = String.format("rtsp://%s:554/livestream/12", com.briritor.gh4.interfaces.InterfaceManager.IP_ADRESS);

    private static final Logger LOG = LoggerFactory.getLogger(Camera.class);

    /**
     * Period of syncTimer, which polls version, battery, SD card, menu items, work mode, story
     * mode and update state.
     */
    private static final double SYNC_TIMEOUT = 1.0;

    /**
     * Period shared by timeTimer and faceRectTimer; it is half of SYNC_TIMEOUT, so the time
     * queries and the face-rect staleness check run twice per status poll.
     */
    private static final double TIME_TIMEOUT = 0.5;

    /**
     * Delay before a failed login step runs again, or, for the settings step, before the machine
     * falls back to the work-mode step.
     */
    private static final double LOGIN_STEP_TIMEOUT = 0.3;

    /**
     * Login steps, handled by the switch in setLoginStep. IDLE does nothing and is where the
     * machine rests outside linking; FINISH sets device state 2.
     */
    private static final int LOGIN_STEP_IDLE = 1;

    /**
     * On success this step moves straight to LOGIN_STEP_GET_DEVICE_ATTR.
     */
    private static final int LOGIN_STEP_SET_SYSTIME = 2;

    private static final int LOGIN_STEP_GET_VERSION = 3;

    private static final int LOGIN_STEP_GET_DEVICE_ATTR = 4;

    private static final int LOGIN_STEP_GET_CUR_WORK_MODE = 5;

    /**
     * Needs curWorkMode, because its request asks for the menu items of that mode.
     */
    private static final int LOGIN_STEP_GET_CUR_SETTINGS = 6;

    private static final int LOGIN_STEP_FINISH = 7;

    /**
     * -1 until the first battery reply and again after unlink.
     */
    private volatile int batteryPercent = -1;

    private volatile boolean batteryCharge = false;

    private volatile boolean batteryAC = false;

    /**
     * 1 is both the starting value and the value onStateUnlink restores; the same holds for
     * curWorkMode's 3 and for the -1, false and empty-string defaults of the other cached fields.
     */
    private volatile int sdCardState = 1;

    private volatile long sdCardFreeSpace = -1;

    private volatile long sdCardTotalSpace = -1;

    private volatile boolean wifiEnable = false;

    private volatile String wifiSsid = "";

    private volatile String wifiKey = "";

    private volatile String wifiSecretMode = "";

    private volatile String productType = "";

    private volatile String serialNum = "";

    private volatile String batteryType = "";

    private volatile String capacity = "";

    /**
     * pastTime and actualTime come from GetCurAllPastTimeAck; assistsTime is filled from the
     * past-time field of GetCurAllInfoAck.
     */
    private volatile long pastTime = -1;

    private volatile long actualTime = -1;

    private volatile long assistsTime = -1;


    /**
     * Not reset on unlink and, unlike the other cached values, rewritten and notified even when
     * unchanged.
     */
    private volatile int updateStateCode = -1;

    private volatile boolean inStory = false;

    /**
     * Work mode to (menu item to setting value). Used from handlers, the login step and public
     * getters, so each access synchronizes on the map itself.
     */
    private final SparseArray<SparseIntArray> curSettings = new SparseArray<>();

    /**
     * Mode whose menu items and past time are requested; changing it through setCurWorkMode also
     * fetches that mode's settings.
     */
    private volatile int curWorkMode = 3;

    /**
     * Current LOGIN_STEP_* value; it is assigned only in setLoginStep, which also cancels the
     * pending retry timer.
     */
    private int loginStep = LOGIN_STEP_IDLE;

    private Timer syncTimer;


    private Timer timeTimer;

    /**
     * Pending retry of the current login step. setLoginStep cancels it before entering a step, so
     * a retry left from an earlier step cannot run.
     */
    private Timer loginStepTimer;

    /**
     * Last 0x06 update message, kept for replay to new subscribers.
     */
    private UpdateMessage0x06 updateMessage0x06;

    /**
     * Latest face rects from GimbalMessage0x03. faceRectDetailsBackup holds the list seen at the
     * previous staleness check, so syncFaceRectState can tell whether a new list came in between.
     */
    private List<Rect> faceRectDetails;

    private List<Rect> faceRectDetailsBackup;

    private Timer faceRectTimer;

    /**
     * Package-private, so instances are made from within the device package.
     */
    Camera(String name) {
        super(name);
    }

    @Override
    protected int send(Message message) {
        // A null message is refused with the same code 2 used for a wrong FMLink destination, and
        // never reaches Device.send.
        if (null == message)
            return 2;
        // FMLink messages are only sent when addressed to the camera (id 3)
        if (message.getInterfaceMsg() instanceof FMLinkMessage) {
            if (3 != ((FMLinkMessage) message.getInterfaceMsg()).getDestID())
                return 2;
        }
        return super.send(message);
    }

    @Override
    protected void doStop() {
        // Drops the login machine to IDLE first, which cancels any pending login retry, then lets
        // Device stop.
        setLoginStep(LOGIN_STEP_IDLE);
        super.doStop();
    }

    @Override
    protected void onDidSubscribe(Handler handler, final Device.Observer observer) {
        super.onDidSubscribe(handler, observer);
        // Values are copied on the calling thread before posting, so the new observer gets one
        // snapshot even if replies change fields before the runnable runs. updateStateCode and
        // updateMessage0x06 are not copied and are read when the runnable runs.
        final int batteryPercent = this.batteryPercent;
        final boolean batteryCharge = this.batteryCharge;
        final boolean batteryAC = this.batteryAC;
        final int sdCardState = this.sdCardState;
        final long sdCardFreeSpace = this.sdCardFreeSpace;
        final long sdCardTotalSpace = this.sdCardTotalSpace;
        final boolean wifiEnable = this.wifiEnable;
        final String wifiSsid = this.wifiSsid;
        final String wifiSecretMode = this.wifiSecretMode;
        final String wifiKey = this.wifiKey;
        final String productType = this.productType;
        final String serialNum = this.serialNum;
        final String batteryType = this.batteryType;
        final String capacity = this.capacity;
        final long pastTime = this.pastTime;
        final long actualTime = this.actualTime;
        final long assistsTime = this.assistsTime;
        final int curWorkMode = this.curWorkMode;
        final boolean inStory = this.inStory;
        final List<Rect> faceRectDetails = this.faceRectDetails;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                // Only Camera observers get this replay; a plain Device.Observer gets nothing
                // further here.
                if (observer instanceof Observer) {
                    final Observer cameraObserver = (Observer) observer;
                    cameraObserver.onBatteryPercentChanged(Camera.this, batteryPercent);
                    cameraObserver.onBatteryChargeChanged(Camera.this, batteryCharge);
                    cameraObserver.onBatteryACChanged(Camera.this, batteryAC);
                    cameraObserver.onSdCardStateChanged(Camera.this, sdCardState);
                    cameraObserver.onSdCardFreeSpaceChanged(Camera.this, sdCardFreeSpace);
                    cameraObserver.onSdCardTotalSpaceChanged(Camera.this, sdCardTotalSpace);
                    cameraObserver.onWifiEnableChanged(Camera.this, wifiEnable);
                    cameraObserver.onWifiSsidChanged(Camera.this, wifiSsid);
                    cameraObserver.onWifiSecretModeChanged(Camera.this, wifiSecretMode);
                    cameraObserver.onWifiKeyChanged(Camera.this, wifiKey);
                    cameraObserver.onProductTypeChanged(Camera.this, productType);
                    cameraObserver.onSerialNumChanged(Camera.this, serialNum);
                    cameraObserver.onBatteryTypeChanged(Camera.this, batteryType);
                    cameraObserver.onCapacityChanged(Camera.this, capacity);
                    cameraObserver.onPastTimeChanged(Camera.this, pastTime);
                    cameraObserver.onActualTimeChanged(Camera.this, actualTime);
                    cameraObserver.onAssistsTimeChanged(Camera.this, assistsTime);
                    cameraObserver.onCurWorkModeChanged(Camera.this, curWorkMode);
                    cameraObserver.onInStoryChanged(Camera.this, inStory);
                    cameraObserver.onUpdateState(updateStateCode);
                    cameraObserver.onUpdate0x06(updateMessage0x06);
                    cameraObserver.onFaceRectChanged(faceRectDetails);
                }
            }
        });
    }

    @Override
    protected void onInterfaceStateChanged(int type, int state) {
        // Only interface type 1 drives the device state: its state 2 maps to device state 1, which
        // isInLoginStep requires, and any other state maps to 3. Other interface types are
        // ignored.
        if (1 == type) {
            if (2 == state)
                setState(1);
            else
                setState(3);
        }
    }

    @Override
    protected void onHandlerRecvMessage(Message msg) {
        // Each ack is offered to all fourteen handlers in turn; each tests its own type and report
        // code and ignores the rest.
        if (null != msg && msg.getInterfaceMsg() instanceof MessageAck) {
            final MessageAck message = (MessageAck) msg.getInterfaceMsg();
            onHandlerGetDeviceAttrAck(message);
            onHandlerGetCurAllInfoAck(message);
            onHandlerGetPrimaryMenuItemAck(message);
            onHandlerGetWIFIAck(message);
            onHandlerSetWIFIAck(message);
            onHandlerGetSDStatusAck(message);
            onHandlerGetBatteryCapacityAck(message);
            onHandlerGetCurWorkModeAck(message);
            onHandlerSetCurWorkModeAck(message);
            onHandlerGetCurParameterAck(message);
            onHandlerSetCurParameterAck(message);
            onHandlerGetCurAllPastTimeAck(message);
            onHandlerSetStoryMode(message);
            onHandlerGetStoryMode(message);
        } else if (null != msg && msg.getInterfaceMsg() instanceof FMLinkMessage) {
            final FMLinkMessage message = (FMLinkMessage) msg.getInterfaceMsg();
            // only FMLink messages coming from the camera (id 3) are handled
            if (3 != message.getSrcID())
                return;
            onHandlerUpdateMessage0xB1(message);
            onHandlerUpdateMessage0x01(message);
            onHandlerUpdateMessage0x06(message);
            onHandlerGimbalMessage0x03(message);
        }
    }

    private void onHandlerGetDeviceAttrAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetDeviceAttrAck) {
            final GetDeviceAttrAck ack = (GetDeviceAttrAck) message;
            // On GH4_PRO the version joins the camera and audio versions with File.separator, e.g.
            // camera "1.2" and audio "3.0" give "1.2/3.0" on Android; other models report the
            // camera version alone.
            if (com.briritor.support.store.shared.Constants.currentType == Constants.PalmEnum.GH4_PRO) {
                setVersionStr(ack.getCameraVersion() + File.separator + ack.getAudioVersion());
            } else {
                setVersionStr(ack.getCameraVersion());
            }
            // Each of these setters notifies observers only for a value that differs from the
            // cache.
            setProductType(ack.getProductType());
            setSerialNum(ack.getSerialNum());
            setBatteryType(ack.getBatteryType());
            setCapacity(ack.getCapacity());
        }
    }

    private void onHandlerGetCurAllInfoAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetCurAllInfoAck) {
            final GetCurAllInfoAck ack = (GetCurAllInfoAck) message;
            // The reply's past time is stored as assistsTime, kept apart from pastTime, which
            // GetCurAllPastTimeAck fills.
            setAssistsTime(ack.getPastTime());
        }
    }

    private void onHandlerGetPrimaryMenuItemAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetPrimaryMenuItemAck) {
            final GetPrimaryMenuItemAck ack = (GetPrimaryMenuItemAck) message;
            // The ack's whole settings array replaces the mode's entry, so items missing from the
            // reply are gone afterwards, unlike setCurSetting, which edits one item.
            synchronized (curSettings) {
                final int mode = ack.getMode();
                final SparseIntArray settings = ack.getSettings();
                curSettings.put(mode, settings);
            }
        }
    }

    private void onHandlerGetWIFIAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetWIFIAck) {
            final GetWIFIAck ack = (GetWIFIAck) message;
            setWifiEnable(ack.isEnable());
            setWifiSsid(ack.getSsid());
            setWifiKey(ack.getKey());
            setWifiSecretMode(ack.getSecretMode());
        }
    }

    private void onHandlerSetWIFIAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof SetWIFIAck) {
            final SetWIFIAck ack = (SetWIFIAck) message;
            // A set reply updates only SSID and key; the enable flag and secret mode keep their
            // cached values until the next GetWIFIAck.
            setWifiSsid(ack.getSsid());
            setWifiKey(ack.getKey());
        }
    }

    private void onHandlerGetSDStatusAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetSDStatusAck) {
            final GetSDStatusAck ack = (GetSDStatusAck) message;
            // State, free and total space are each notified on their own and only if changed;
            // unlink restores 1, -1 and -1.
            setSdCardState(ack.getState());
            setSdCardFreeSpace(ack.getFreeSpace());
            setSdCardTotalSpace(ack.getTotalSpace());
        }
    }

    private void onHandlerGetBatteryCapacityAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetBatteryCapacityAck) {
            final GetBatteryCapacityAck ack = (GetBatteryCapacityAck) message;
            // Percent, charge and AC flags are notified separately, each only if it changed.
            setBatteryPercent(ack.getPercent());
            setBatteryCharge(ack.isCharge());
            setBatteryAC(ack.isAc());
        }
    }

    private void onHandlerGetCurWorkModeAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetCurWorkModeAck) {
            final GetCurWorkModeAck ack = (GetCurWorkModeAck) message;
            setCurWorkMode(ack.getMode());
        }
    }

    private void onHandlerSetCurWorkModeAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof SetCurWorkModeAck) {
            final SetCurWorkModeAck ack = (SetCurWorkModeAck) message;
            // Get and set replies both go through setCurWorkMode, which also requests the new
            // mode's menu items.
            setCurWorkMode(ack.getMode());
        }
    }

    private void onHandlerGetCurParameterAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetCurParameterAck) {
            final GetCurParameterAck ack = (GetCurParameterAck) message;
            // Get and set replies both change one item in curSettings; no observer is told about
            // setting changes.
            setCurSetting(ack.getMode(), ack.getItem(), ack.getSetting());
        }
    }

    private void onHandlerSetCurParameterAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof SetCurParameterAck) {
            final SetCurParameterAck ack = (SetCurParameterAck) message;
            setCurSetting(ack.getMode(), ack.getItem(), ack.getSetting());
        }
    }

    private void onHandlerGetCurAllPastTimeAck(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetCurAllPastTimeAck) {
            final GetCurAllPastTimeAck ack = (GetCurAllPastTimeAck) message;
            // Both times come from one reply and are notified separately.
            setPastTime(ack.getPastTime());
            setActualTime(ack.getActualTime());
        }
    }

    private void onHandlerSetStoryMode(MessageAck message) {
        if (0 == message.getReport() && message instanceof SetStoryModeAck) {
            final SetStoryModeAck ack = (SetStoryModeAck) message;
            // Story state follows both this set reply and the polled get reply below.
            setInStory(ack.isEnter());
        }
    }

    private void onHandlerGetStoryMode(MessageAck message) {
        if (0 == message.getReport() && message instanceof GetStoryModeAck) {
            final GetStoryModeAck ack = (GetStoryModeAck) message;
            setInStory(ack.isEnter());
        }
    }

    private void onHandlerUpdateMessage0xB1(FMLinkMessage message) {
        if (0 == message.getReport() && message instanceof UpdateMessage0xB1) {
            final UpdateMessage0xB1 ack = (UpdateMessage0xB1) message;
            // Passes software version and model to setVersion.
            setVersion(ack.getSoftwareVer(), ack.getModel());
        }
    }

    private void onHandlerUpdateMessage0x01(FMLinkMessage message) {
        // Taken whatever its report, which is the update state code (1: an update under way).
        if (message instanceof UpdateMessage0x01) {
            final UpdateMessage0x01 ack = (UpdateMessage0x01) message;
            setUpdateStateCode(ack.getStateCode());
        }
    }

    /**
     * No report check here, as in the 0x01 handler. Every 0x06 message is kept for replay to
     * new subscribers.
     */
    private void onHandlerUpdateMessage0x06(FMLinkMessage message) {
        if (!(message instanceof UpdateMessage0x06))
            return;
        final UpdateMessage0x06 ack = (UpdateMessage0x06) message;
        // The queued callback reads this field, not the local ack, so if a later 0x06 message is
        // stored before it runs, observers are given that later one.
        updateMessage0x06 = (UpdateMessage0x06) message;
        LOG.debug("onHandlerUpdateMessage0x06" + ack.getDeviceNumber());
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onUpdate0x06(updateMessage0x06);
                }
            }
        });
    }

    private void onHandlerGimbalMessage0x03(FMLinkMessage message) {
        if (0 == message.getReport() && message instanceof GimbalMessage0x03) {
            final GimbalMessage0x03 ack = (GimbalMessage0x03) message;
            // The new list replaces the previous reference; syncFaceRectState relies on that
            // replacement to see that data arrived.
            faceRectDetails = ack.getFaceRectDetails();
            asyncForeachObserversFace();
        }
    }

    /**
     * Cancels only the login retry timer; onStateClearAllTimer cancels it together with the
     * polling timers.
     */
    private void onLoginStepClearAllTimer() {
        if (null != loginStepTimer) {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
    }

    /**
     * A step callback or retry acts only while device state is 1 and the machine is still on that
     * step, so replies or timers that outlive a step change or an unlink do nothing.
     */
    private boolean isInLoginStep(@LoginStep int step) {
        return 1 == getState() && step == loginStep;
    }

    private void onLoginStepIdle() {
        /* do nothing */ }

    /**
     * Sends SetSystimeReq; a reply with errorCode 1 and report 0 moves on to GET_DEVICE_ATTR. Any
     * other result schedules this step again after LOGIN_STEP_TIMEOUT, so login loops here until
     * the camera answers or the step changes.
     */
    private void onLoginStepSetSystime() {
        final SendFinish<MessageAck> sendFinish = new SendFinish<MessageAck>() {
            @Override
            public void call(int errorCode, MessageAck ack) {
                if (!isInLoginStep(LOGIN_STEP_SET_SYSTIME))
                    return;
                if (1 == errorCode && 0 == ack.getReport())
                    setLoginStep(LOGIN_STEP_GET_DEVICE_ATTR);
                else {
                    // The retry checks the step again because the machine may have moved on, been
                    // reset to IDLE or left state 1 while waiting.
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (isInLoginStep(LOGIN_STEP_SET_SYSTIME))
                                onLoginStepSetSystime();
                        }
                    });
                }
            }
        };
        send(new SetSystimeReq(), false, getRunningHandler(), sendFinish);
    }

    /**
     * Asks the camera (destination 3) for its version with an 0xB1 message of type 4, as
     * syncVersion does; success leads to GET_DEVICE_ATTR, and failure retries this step after
     * LOGIN_STEP_TIMEOUT.
     */
    private void onLoginStepGetVersion() {
        final SendFinish<FMLinkMessage> sendFinish = new SendFinish<FMLinkMessage>() {
            @Override
            public void call(int errorCode, FMLinkMessage ack) {
                if (!isInLoginStep(LOGIN_STEP_GET_VERSION))
                    return;
                if (1 == errorCode && 0 == ack.getReport())
                    setLoginStep(LOGIN_STEP_GET_DEVICE_ATTR);
                else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (isInLoginStep(LOGIN_STEP_GET_VERSION))
                                onLoginStepGetVersion();
                        }
                    });
                }
            }
        };
        UpdateMessage0xB1 msg = new UpdateMessage0xB1();
        msg.setDestID(3);
        msg.setType(4);
        send(msg, false, getRunningHandler(), sendFinish);
    }

    /**
     * Success moves to GET_CUR_WORK_MODE; failure retries this step after LOGIN_STEP_TIMEOUT.
     */
    private void onLoginStepGetDeviceAttr() {
        final SendFinish<MessageAck> sendFinish = new SendFinish<MessageAck>() {
            @Override
            public void call(int errorCode, MessageAck ack) {
                if (!isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR))
                    return;
                if (1 == errorCode && 0 == ack.getReport())
                    setLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE);
                else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR))
                                onLoginStepGetDeviceAttr();
                        }
                    });
                }
            }
        };
        send(new GetDeviceAttrReq(), false, getRunningHandler(), sendFinish);
    }

    /**
     * Success moves to GET_CUR_SETTINGS; failure retries this step after LOGIN_STEP_TIMEOUT.
     */
    private void onLoginStepGetCurWorkMode() {
        final SendFinish<MessageAck> sendFinish = new SendFinish<MessageAck>() {
            @Override
            public void call(int errorCode, MessageAck ack) {
                if (!isInLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE))
                    return;
                if (1 == errorCode && 0 == ack.getReport())
                    setLoginStep(LOGIN_STEP_GET_CUR_SETTINGS);
                else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (isInLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE))
                                onLoginStepGetCurWorkMode();
                        }
                    });
                }
            }
        };
        send(new GetCurWorkModeReq(), false, getRunningHandler(), sendFinish);
    }

    /**
     * Login finishes only when the reply is a GetPrimaryMenuItemAck with errorCode 1 and report 0.
     * Otherwise, after LOGIN_STEP_TIMEOUT, the machine falls back to GET_CUR_WORK_MODE, so the
     * mode is read again before settings are asked for once more.
     */
    private void onLoginStepGetCurSettings() {
        final SendFinish<MessageAck> sendFinish = new SendFinish<MessageAck>() {
            @Override
            public void call(int errorCode, MessageAck ack) {
                if (!isInLoginStep(LOGIN_STEP_GET_CUR_SETTINGS))
                    return;
                if (1 == errorCode && 0 == ack.getReport() && ack instanceof GetPrimaryMenuItemAck)
                    setLoginStep(LOGIN_STEP_FINISH);
                else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (isInLoginStep(LOGIN_STEP_GET_CUR_SETTINGS))
                                setLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE);
                        }
                    });
                }
            }
        };
        final GetPrimaryMenuItemReq req = new GetPrimaryMenuItemReq();
        // curWorkMode is read when the request is built; it stays 3 until a work-mode reply
        // changes it.
        req.setMode(curWorkMode);
        send(req, false, getRunningHandler(), sendFinish);
    }

    private void onLoginStepFinish() {
        // Last step: sets device state 2 only if the state is still 1; nothing more is sent.
        if (isInLoginStep(LOGIN_STEP_FINISH))
            setState(2);
    }

    @Override
    protected void onStateClearAllTimer() {
        // All four timers are cancelled and nulled, so a later onStateLinked builds fresh ones.
        if (null != syncTimer) {
            syncTimer.cancel();
            syncTimer = null;
        }

        if (null != timeTimer) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (null != loginStepTimer) {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
        if (null != faceRectTimer) {
            faceRectTimer.cancel();
            faceRectTimer = null;
        }
    }

    @Override
    protected void onStateLinking() {
        // Passing through IDLE first makes the SET_SYSTIME entry take effect even if loginStep
        // already held that value, because setLoginStep ignores a repeat of the current step.
        setLoginStep(LOGIN_STEP_IDLE);
        setLoginStep(LOGIN_STEP_SET_SYSTIME);
    }

    @Override
    protected void onStateLinked() {
        // A delay of 0 runs the first poll at once. syncVersion runs on every tick; the other
        // queries are skipped while isSuspendSync is true.
        syncTimer = Timer.newBuilder().delay(0.0).period(SYNC_TIMEOUT).repeatForever(true).callback(getRunningHandler(), new Runnable() {
            @Override
            public void run() {
                syncVersion();
                if (!isSuspendSync()) {
                    syncBatteryCapacity();
                    syncSDStatus();
                    syncPrimaryMenuItem();
                    syncCurWorkMode();
                    syncInStory();
                    syncUpdateState();
                }
            }
        }).build();
        // Runs every TIME_TIMEOUT: syncCurAllInfo on each tick, syncCurAllPastTime only while sync
        // is not suspended.
        timeTimer = Timer.newBuilder().delay(0.0).period(TIME_TIMEOUT).repeatForever(true).callback(getRunningHandler(), new Runnable() {
            @Override
            public void run() {
                syncCurAllInfo();
                if (!isSuspendSync()) {
                    syncCurAllPastTime();
                }
            }
        }).build();

        // Checks face-rect staleness every TIME_TIMEOUT, whether or not sync is suspended.
        faceRectTimer = Timer.newBuilder().delay(0.0).period(TIME_TIMEOUT).repeatForever(true).callback(getRunningHandler(), new Runnable() {
            @Override
            public void run() {
                syncFaceRectState();
            }
        }).build();
    }

    @Override
    protected void onStateUnlink() {
        super.onStateUnlink();
        // Each cached value goes back to its field default through its setter, so observers hear
        // of each value that actually changes. curSettings is cleared directly and without notice;
        // updateStateCode, updateMessage0x06 and the face rects are left as they are.
        setLoginStep(LOGIN_STEP_IDLE);
        // If the mode was not already 3, this also sends a menu-item request for mode 3.
        setCurWorkMode(3);
        synchronized (curSettings) {
            curSettings.clear();
        }
        setSdCardState(1);
        setSdCardFreeSpace(-1);
        setSdCardTotalSpace(-1);
        setBatteryPercent(-1);
        setBatteryCharge(false);
        setBatteryAC(false);
        setWifiEnable(false);
        setWifiSsid("");
        setWifiKey("");
        setWifiSecretMode("");
        setProductType("");
        setSerialNum("");
        setBatteryType("");
        setCapacity("");
        setPastTime(-1);
        setActualTime(-1);
        setAssistsTime(-1);
        setInStory(false);
    }

    private void setLoginStep(@LoginStep int step) {
        // A repeat of the current step is ignored. Otherwise the new step is stored before its
        // handler runs, so the handler's isInLoginStep checks pass, and the old step's retry timer
        // is cancelled first.
        if (step == loginStep)
            return;
        loginStep = step;
        LOG.debug("Device({}) login step changed, step = {}", getName(), step);
        onLoginStepClearAllTimer();
        switch (loginStep) {
            case LOGIN_STEP_IDLE:
                onLoginStepIdle();
                break;

            case LOGIN_STEP_SET_SYSTIME:
                onLoginStepSetSystime();
                break;

            case LOGIN_STEP_GET_VERSION:
                onLoginStepGetVersion();
                break;

            case LOGIN_STEP_GET_DEVICE_ATTR:
                onLoginStepGetDeviceAttr();
                break;

            case LOGIN_STEP_GET_CUR_WORK_MODE:
                onLoginStepGetCurWorkMode();
                break;

            case LOGIN_STEP_GET_CUR_SETTINGS:
                onLoginStepGetCurSettings();
                break;

            case LOGIN_STEP_FINISH:
                onLoginStepFinish();
                break;
        }
    }

    private void syncBatteryCapacity() {
        // The sync methods use the one-argument send, with no completion callback.
        send(new GetBatteryCapacityReq());
    }

    private void syncSDStatus() {
        send(new GetSDStatusReq());
    }

    private void syncCurWorkMode() {
        send(new GetCurWorkModeReq());
    }

    private void syncCurAllInfo() {
        send(new GetCurAllInfoReq());
    }

    private void syncInStory() {
        send(new GetStoryModeReq());
    }

    private void syncPrimaryMenuItem() {
        final GetPrimaryMenuItemReq req = new GetPrimaryMenuItemReq();
        // Asks for the menu items of the mode cached at this tick.
        req.setMode(curWorkMode);
        send(req);
    }

    private void syncCurAllPastTime() {
        final GetCurAllPastTimeReq req = new GetCurAllPastTimeReq();
        req.setMode(curWorkMode);
        send(req);
    }

    private void syncUpdateState() {
        // Sends a default-built 0x01 message; unlike syncVersion, no destination is set here.
        send(new UpdateMessage0x01());
    }

    private void syncVersion() {
        UpdateMessage0xB1 msg = new UpdateMessage0xB1();
        // Destination 3 and type 4, the same as the GET_VERSION login step; send refuses FMLink
        // messages whose destination is not 3.
        msg.setDestID(3);
        msg.setType(4);
        send(msg);
    }

    // Clears the face rects when no new face data arrived since the previous check
    private void syncFaceRectState() {
        // Nothing to check until the first face message arrives.
        if (faceRectDetails == null) {
            return;
        }
        // The list from the last tick is still in place, so no face message came in between; it is
        // emptied and observers are told. Trace: tick 1 keeps L1 as backup; with no new message,
        // tick 2 finds L1 equal to itself, clears it and notifies, and later ticks repeat this
        // until a new list arrives. List.equals compares elements, so a new list with the same
        // rects as the kept one is handled the same way.
        if (faceRectDetails.equals(faceRectDetailsBackup)) {
            faceRectDetails.clear();
            asyncForeachObserversFace();
        } else {
            faceRectDetailsBackup = faceRectDetails;
        }
    }


    private void asyncForeachObserversFace() {
        // The queued callback reads the faceRectDetails field when it runs, not a copy taken here.
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onFaceRectChanged(faceRectDetails);
                }
            }
        });
    }

    private void setBatteryPercent(final int percent) {
        // Each setter from here on stores a changed value and queues a notification carrying it;
        // an equal value returns early and notifies no one.
        if (batteryPercent == percent)
            return;
        batteryPercent = percent;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onBatteryPercentChanged(Camera.this, percent);
                }
            }
        });
    }

    private void setBatteryCharge(final boolean charge) {
        if (batteryCharge == charge)
            return;
        batteryCharge = charge;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onBatteryChargeChanged(Camera.this, charge);
                }
            }
        });
    }

    private void setBatteryAC(final boolean ac) {
        if (batteryAC == ac)
            return;
        batteryAC = ac;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onBatteryACChanged(Camera.this, ac);
                }
            }
        });
    }

    private void setSdCardState(final int state) {
        if (sdCardState == state)
            return;
        sdCardState = state;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onSdCardStateChanged(Camera.this, state);
                }
            }
        });
    }

    private void setSdCardFreeSpace(final long freeSpace) {
        if (sdCardFreeSpace == freeSpace)
            return;
        sdCardFreeSpace = freeSpace;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onSdCardFreeSpaceChanged(Camera.this, freeSpace);
                }
            }
        });
    }

    private void setSdCardTotalSpace(final long totalSpace) {
        if (sdCardTotalSpace == totalSpace)
            return;
        sdCardTotalSpace = totalSpace;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onSdCardTotalSpaceChanged(Camera.this, totalSpace);
                }
            }
        });
    }

    private void setWifiEnable(final boolean enable) {
        if (wifiEnable == enable)
            return;
        wifiEnable = enable;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onWifiEnableChanged(Camera.this, enable);
                }
            }
        });
    }

    private void setWifiSsid(final String ssid) {
        // String setters call equals on the cached value, so the cached field must stay non-null
        // for this check to work.
        if (wifiSsid.equals(ssid))
            return;
        wifiSsid = ssid;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onWifiSsidChanged(Camera.this, ssid);
                }
            }
        });
    }

    private void setWifiKey(final String key) {
        if (wifiKey.equals(key))
            return;
        wifiKey = key;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onWifiKeyChanged(Camera.this, key);
                }
            }
        });
    }

    private void setWifiSecretMode(final String secretMode) {
        if (wifiSecretMode.equals(secretMode))
            return;
        wifiSecretMode = secretMode;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onWifiSecretModeChanged(Camera.this, secretMode);
                }
            }
        });
    }

    private void setProductType(final String type) {
        if (productType.equals(type))
            return;
        productType = type;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onProductTypeChanged(Camera.this, type);
                }
            }
        });
    }

    private void setSerialNum(final String serialNum) {
        // The parameter shadows the field, so the cached side is reached through this; the
        // callback gets the parameter.
        if (this.serialNum.equals(serialNum))
            return;
        this.serialNum = serialNum;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onSerialNumChanged(Camera.this, serialNum);
                }
            }
        });
    }

    private void setBatteryType(final String type) {
        if (batteryType.equals(type))
            return;
        batteryType = type;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onBatteryTypeChanged(Camera.this, type);
                }
            }
        });
    }

    private void setCapacity(final String capacity) {
        if (this.capacity.equals(capacity))
            return;
        this.capacity = capacity;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onCapacityChanged(Camera.this, capacity);
                }
            }
        });
    }

    private void setPastTime(final long pastTime) {
        if (this.pastTime == pastTime)
            return;
        this.pastTime = pastTime;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onPastTimeChanged(Camera.this, pastTime);
                }
            }
        });
    }

    private void setActualTime(final long actualTime) {
        if (this.actualTime == actualTime)
            return;
        this.actualTime = actualTime;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onActualTimeChanged(Camera.this, actualTime);
                }
            }
        });
    }

    private void setAssistsTime(final long assistsTime) {
        if (this.assistsTime == assistsTime)
            return;
        this.assistsTime = assistsTime;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onAssistsTimeChanged(Camera.this, assistsTime);
                }
            }
        });
    }

    private void setCurSetting(int mode, int item, int value) {
        synchronized (curSettings) {
            // Creates the mode's array on first use. SparseIntArray.get returns 0 for a missing
            // item, so storing 0 for an item not yet present counts as no change and stores
            // nothing; getCurSetting still reads 0 for it. No observer is notified here.
            SparseIntArray settings = curSettings.get(mode);
            if (null == settings) {
                settings = new SparseIntArray();
                curSettings.put(mode, settings);
            }
            if (settings.get(item) == value) {
                return;
            }
            settings.put(item, value);
        }
    }

    private void setCurWorkMode(final int mode) {
        // After storing the mode it asks for that mode's menu items so its settings get fetched;
        // the request goes out before observers are notified.
        if (curWorkMode == mode)
            return;
        curWorkMode = mode;
        final GetPrimaryMenuItemReq req = new GetPrimaryMenuItemReq();
        req.setMode(mode);
        send(req);
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onCurWorkModeChanged(Camera.this, mode);
                }
            }
        });
    }


    private void setInStory(final boolean enter) {
        if (inStory == enter)
            return;
        inStory = enter;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onInStoryChanged(Camera.this, enter);
                }
            }
        });
    }

    private void setUpdateStateCode(final int stateCode) {
        // No equality check: each 0x01 reply notifies observers, even when the code is unchanged.
        updateStateCode = stateCode;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer obj) {
                if (obj instanceof Observer) {
                    ((Observer) obj).onUpdateState(stateCode);
                }
            }
        });
    }

    public int getCurSetting(int mode, int item) {
        // Returns 0 both for an unknown mode and for an unset item, so 0 cannot be told apart from
        // a missing value.
        synchronized (curSettings) {
            final SparseIntArray settings = curSettings.get(mode);
            if (null == settings)
                return 0;
            return settings.get(item);
        }
    }

    public int getCurWorkMode() {
        return curWorkMode;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public boolean isBatteryCharge() {
        return batteryCharge;
    }

    public boolean isBatteryAC() {
        return batteryAC;
    }

    public int getSDCardState() {
        return sdCardState;
    }

    public long getSDCardFreeSpace() {
        return sdCardFreeSpace;
    }

    public long getSDCardTotalSpace() {
        return sdCardTotalSpace;
    }

    public SparseArray<SparseIntArray> getCurSettings() {
        synchronized (curSettings) {
            // SparseArray.clone copies only the key and value arrays; the per-mode SparseIntArray
            // objects are shared with this cache, so changing them changes the cache outside the
            // lock.
            return curSettings.clone();
        }
    }

    public boolean isWifiEnable() {
        return wifiEnable;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiKey() {
        return wifiKey;
    }

    public String getWifiSecretMode() {
        return wifiSecretMode;
    }

    public String getProductType() {
        return productType;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getBatteryType() {
        return batteryType;
    }

    public String getCapacity() {
        return capacity;
    }

    public long getPastTime() {
        return pastTime;
    }

    public long getActualTime() {
        return actualTime;
    }

    public long getAssistsTime() {
        return assistsTime;
    }

    public boolean isInStory() {
        return inStory;
    }

    public int getUpdateStateCode() {
        return updateStateCode;
    }

    public List<Rect> getFaceRectDetails() {
        // Returns the live list, which syncFaceRectState may empty in place.
        return faceRectDetails;
    }

    /**
     * Callbacks for Camera state. Setters and handlers deliver them through asyncForeachObservers,
     * and onDidSubscribe replays all of them once to a new subscriber on its handler.
     */
    public interface Observer extends Device.Observer {

        void onBatteryPercentChanged(Camera sender, int batteryPercent);

        void onBatteryChargeChanged(Camera sender, boolean batteryCharge);

        void onBatteryACChanged(Camera sender, boolean ac);

        void onSdCardStateChanged(Camera sender, int state);

        void onSdCardFreeSpaceChanged(Camera sender, long freeSpace);

        void onSdCardTotalSpaceChanged(Camera sender, long totalSpace);

        void onWifiEnableChanged(Camera sender, boolean wifiEnable);

        void onWifiSsidChanged(Camera sender, String ssid);

        void onWifiKeyChanged(Camera sender, String wifiKey);

        void onWifiSecretModeChanged(Camera sender, String secretMode);

        void onProductTypeChanged(Camera sender, String type);

        void onSerialNumChanged(Camera sender, String serialNum);

        void onBatteryTypeChanged(Camera sender, String type);

        void onCapacityChanged(Camera sender, String capacity);

        void onPastTimeChanged(Camera sender, long time);

        void onActualTimeChanged(Camera sender, long time);

        void onAssistsTimeChanged(Camera sender, long time);

        void onCurWorkModeChanged(Camera sender, int mode);

        void onInStoryChanged(Camera sender, boolean enter);

        /**
         * Unlike the callbacks above, these three carry no sender.
         */
        void onUpdateState(int stateCode);

        void onUpdate0x06(UpdateMessage0x06 msg0x06);

        void onFaceRectChanged(List<Rect> faceRectDetails);
    }

    /**
     * No-op defaults, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class ObserverAdapter extends Device.ObserverAdapter implements Observer {

        @Override
        public void onBatteryPercentChanged(Camera sender, int batteryPercent) {
        }

        @Override
        public void onBatteryChargeChanged(Camera sender, boolean batteryCharge) {
        }

        @Override
        public void onBatteryACChanged(Camera sender, boolean ac) {
        }

        @Override
        public void onSdCardStateChanged(Camera sender, int state) {
        }

        @Override
        public void onSdCardFreeSpaceChanged(Camera sender, long freeSpace) {
        }

        @Override
        public void onSdCardTotalSpaceChanged(Camera sender, long totalSpace) {
        }

        @Override
        public void onWifiEnableChanged(Camera sender, boolean wifiEnable) {
        }

        @Override
        public void onWifiSsidChanged(Camera sender, String ssid) {
        }

        @Override
        public void onWifiKeyChanged(Camera sender, String wifiKey) {
        }

        @Override
        public void onWifiSecretModeChanged(Camera sender, String secretMode) {
        }

        @Override
        public void onProductTypeChanged(Camera sender, String type) {
        }

        @Override
        public void onSerialNumChanged(Camera sender, String serialNum) {
        }

        @Override
        public void onBatteryTypeChanged(Camera sender, String type) {
        }

        @Override
        public void onCapacityChanged(Camera sender, String capacity) {
        }

        @Override
        public void onPastTimeChanged(Camera sender, long pastTime) {
        }

        @Override
        public void onActualTimeChanged(Camera sender, long actualTime) {
        }

        @Override
        public void onAssistsTimeChanged(Camera sender, long actualTime) {
        }

        @Override
        public void onCurWorkModeChanged(Camera sender, int mode) {
        }


        @Override
        public void onInStoryChanged(Camera sender, boolean inStory) {
        }


        @Override
        public void onUpdateState(int stateCode) {
        }

        @Override
        public void onUpdate0x06(UpdateMessage0x06 msg0x06) {
        }

        @Override
        public void onFaceRectChanged(List<Rect> faceRectDetails) {

        }
    }

    /**
     * Source-only marker for int parameters that hold a LOGIN_STEP_* value; it declares no members
     * and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoginStep {
    }
}
