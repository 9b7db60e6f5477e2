/*
 * Tracks one camera reached over a device link: it runs a chained login handshake, then polls the
 * camera on two repeating timers and folds each acknowledgement into cached fields that observers
 * are told about. Incoming messages enter through onHandlerRecvMessage, which offers each ack to a
 * row of per-type handlers; those call setters that store the value and, for most fields, notify
 * every Camera.Observer only when it differs. setLoginStep drives the login: each step sends one
 * request and either advances on a good reply or retries after LOGIN_STEP_TIMEOUT. onStateLinked
 * starts the polling timers, onStateClearAllTimer cancels every timer, and onStateUnlink puts the
 * cached values back to their starting values.
 */
package com.briritor.palm.device;

import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.palm.message.camera.GetBatteryCapacityAck;
import com.briritor.palm.message.camera.GetBatteryCapacityReq;
import com.briritor.palm.message.camera.GetCurAllInfoAck;
import com.briritor.palm.message.camera.GetCurAllInfoReq;
import com.briritor.palm.message.camera.GetCurAllPastTimeAck;
import com.briritor.palm.message.camera.GetCurAllPastTimeReq;
import com.briritor.palm.message.camera.GetCurParameterAck;
import com.briritor.palm.message.camera.GetCurWorkModeAck;
import com.briritor.palm.message.camera.GetCurWorkModeReq;
import com.briritor.palm.message.camera.GetDeviceAttrAck;
import com.briritor.palm.message.camera.GetDeviceAttrReq;
import com.briritor.palm.message.camera.GetPrimaryMenuItemAck;
import com.briritor.palm.message.camera.GetPrimaryMenuItemReq;
import com.briritor.palm.message.camera.GetSDStatusAck;
import com.briritor.palm.message.camera.GetSDStatusReq;
import com.briritor.palm.message.camera.GetStoryModeAck;
import com.briritor.palm.message.camera.GetStoryModeReq;
import com.briritor.palm.message.camera.GetWIFIAck;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.camera.SetCurParameterAck;
import com.briritor.palm.message.camera.SetCurWorkModeAck;
import com.briritor.palm.message.camera.SetStoryModeAck;
import com.briritor.palm.message.camera.SetSystimeReq;
import com.briritor.palm.message.camera.SetWIFIAck;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.UpdateMessage0x01;
import com.briritor.palm.message.gimbal.UpdateMessage0x06;
import com.briritor.palm.message.gimbal.UpdateMessage0xB1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The constructor has package access, so instances are made only inside this package. Scalar
 * camera state sits in volatile fields so the getters can be called from any thread, while
 * curSettings is guarded by its own monitor instead.
 */
public final class Camera extends Device
{
    private static final Logger LOG = LoggerFactory.getLogger(Camera.class);

    /**
     * Built once, when the class is initialised, from the interface manager's address constant and
     * port 554, so a later change to that constant is not picked up here.
     */
    public static final String RTSP_URL = String.format("rtsp://%s:554/livestream/12", com.briritor.palm.interfaces.InterfaceManager.IP_ADRESS);


    /**
     * Login step values in declaration order. setLoginStep maps each one to its handler in its
     * switch, and every step handler moves the login forward by calling setLoginStep with a later
     * value.
     */
    private static final int LOGIN_STEP_IDLE = 1;
    private static final int LOGIN_STEP_SET_SYSTIME = 2;
    private static final int LOGIN_STEP_GET_VERSION = 3;
    private static final int LOGIN_STEP_GET_DEVICE_ATTR = 4;
    private static final int LOGIN_STEP_GET_CUR_WORK_MODE = 5;
    private static final int LOGIN_STEP_GET_CUR_SETTINGS = 6;
    private static final int LOGIN_STEP_FINISH = 7;

    /**
     * Delay passed to Timer.schedule before a failed login step is tried again (or, for the
     * settings step, before falling back to the work-mode step).
     */
    private static final double LOGIN_STEP_TIMEOUT = 0.3;
    /**
     * Period of the status polling timer started in onStateLinked. With TIME_TIMEOUT at 0.5, the
     * time timer fires about twice for each tick of this one.
     */
    private static final double SYNC_TIMEOUT = 1.0;
    private static final double TIME_TIMEOUT = 0.5;

    /**
     * Marker with source retention only; it tags loginStep and the parameter of setLoginStep, and
     * nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoginStep {}

    /**
     * One callback per cached value. Only onUpdateState and onUpdate0x06 are not given the Camera
     * instance.
     */
    public interface Observer extends Device.Observer
    {
        void onBatteryPercentChanged(Camera camera, int percent);
        void onBatteryChargeChanged(Camera camera, boolean charge);
        void onBatteryACChanged(Camera camera, boolean ac);
        void onSdCardStateChanged(Camera camera, int state);
        void onSdCardFreeSpaceChanged(Camera camera, long freeSpace);
        void onSdCardTotalSpaceChanged(Camera camera, long totalSpace);
        void onWifiEnableChanged(Camera camera, boolean enable);
        void onWifiSsidChanged(Camera camera, String ssid);
        void onWifiKeyChanged(Camera camera, String key);
        void onWifiSecretModeChanged(Camera camera, String secretMode);
        void onProductTypeChanged(Camera camera, String productType);
        void onBatteryTypeChanged(Camera camera, String batteryType);
        void onCapacityChanged(Camera camera, String capacity);
        void onSerialNumChanged(Camera camera, String serialNum);
        void onPastTimeChanged(Camera camera, long pastTime);
        void onActualTimeChanged(Camera camera, long actualTime);
        void onCurWorkModeChanged(Camera camera, int mode);
        void onAssistsTimeChanged(Camera camera, long assistsTime);
        void onInStoryChanged(Camera camera, boolean enter);
        void onUpdateState(int stateCode);
        void onUpdate0x06(UpdateMessage0x06 updateMessage);
    }

    /**
     * Gives every Observer callback an empty body, so a subscriber overrides only the callbacks it
     * needs.
     */
    public static abstract class ObserverAdapter extends Device.ObserverAdapter implements Observer
    {
        @Override
        public void onBatteryPercentChanged(Camera camera, int percent)
        {
        }

        @Override
        public void onBatteryChargeChanged(Camera camera, boolean charge)
        {
        }

        @Override
        public void onBatteryACChanged(Camera camera, boolean ac)
        {
        }

        @Override
        public void onSdCardStateChanged(Camera camera, int state)
        {
        }

        @Override
        public void onSdCardFreeSpaceChanged(Camera camera, long freeSpace)
        {
        }

        @Override
        public void onSdCardTotalSpaceChanged(Camera camera, long totalSize)
        {
        }

        @Override
        public void onWifiEnableChanged(Camera camera, boolean enable)
        {
        }

        @Override
        public void onWifiSsidChanged(Camera camera, String ssid)
        {
        }

        @Override
        public void onWifiKeyChanged(Camera camera, String key)
        {
        }

        @Override
        public void onWifiSecretModeChanged(Camera camera, String secretMode)
        {
        }

        @Override
        public void onProductTypeChanged(Camera camera, String productType)
        {
        }

        @Override
        public void onBatteryTypeChanged(Camera camera, String batteryType)
        {
        }

        @Override
        public void onCapacityChanged(Camera camera, String capacity)
        {
        }

        @Override
        public void onSerialNumChanged(Camera camera, String serialNum)
        {
        }

        @Override
        public void onPastTimeChanged(Camera camera, long pastTime)
        {
        }

        @Override
        public void onActualTimeChanged(Camera camera, long actualTime)
        {
        }

        @Override
        public void onCurWorkModeChanged(Camera camera, int mode)
        {
        }

        @Override
        public void onAssistsTimeChanged(Camera camera, long assistsTime)
        {
        }

        @Override
        public void onInStoryChanged(Camera camera, boolean enter)
        {
        }

        @Override
        public void onUpdateState(int stateCode)
        {

        }

        @Override
        public void onUpdate0x06(UpdateMessage0x06 msg)
        {

        }
    }

    /**
     * Pending retry for the current login step. A failing step replaces it, and it is cancelled
     * whenever the step changes or all timers are cleared.
     */
    private Timer loginStepTimer;
    /**
     * Repeating status poll, created in onStateLinked and cancelled in onStateClearAllTimer.
     */
    private Timer syncTimer;
    /**
     * Repeating poll for the time values, built and cancelled alongside syncTimer.
     */
    private Timer timeTimer;
    /**
     * Last 0x06 message received. It is null until the first one arrives, and onStateUnlink does
     * not reset it.
     */
    private UpdateMessage0x06 updateMessage0x06;

    /**
     * -1 until the first battery ack; onStateUnlink restores the same value, so a subscriber sees
     * one starting value before the first link and after any unlink.
     */
    private volatile int batteryPercent = -1;
    private volatile boolean batteryCharge = false;
    private volatile boolean batteryAC = false;

    /**
     * Starting values for the SD card, restored by onStateUnlink: state 1, with -1 for both sizes.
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
     * The three times start at -1 and go back to -1 on unlink; pastTime and actualTime come from
     * GetCurAllPastTimeAck, and assistsTime from GetCurAllInfoAck.
     */
    private volatile long pastTime = -1;
    private volatile long actualTime = -1;
    private volatile long assistsTime = -1;

    /**
     * Set from every UpdateMessage0x01. onStateUnlink leaves it unchanged.
     */
    private volatile int updateStateCode=-1;

    private volatile boolean inStory = false;
    /**
     * Maps a work mode to its item-to-setting map. Every read and write holds this object's
     * monitor.
     */
    private final SparseArray<SparseIntArray> curSettings = new SparseArray<>();
    /**
     * Starts at 3 and is restored to 3 on unlink. The menu-item and past-time requests carry this
     * mode, so they ask about whatever mode is current when they are sent.
     */
    private volatile int curWorkMode = 3;

    /**
     * setLoginStep is the only writer.
     */
    private @LoginStep int loginStep = LOGIN_STEP_IDLE;

    Camera(String name)
    {
        super(name);
    }

    /**
     * A null message, or an FMLinkMessage whose destination ID is not 3, returns 2 without
     * reaching the base send. Every other message goes through unchanged.
     */
    @Override
    protected int send(Message message)
    {
        if (message == null)
            return 2;
        if(message.getInterfaceMsg() instanceof FMLinkMessage){
            if(3!=((FMLinkMessage) message.getInterfaceMsg()).getDestID())
                return 2;
        }
        return super.send(message);
    }

    @Override
    protected void doStop()
    {
        // Moving to IDLE first cancels any pending login retry. The stale-step guards in the login
        // callbacks then also ignore replies that arrive late.
        setLoginStep(LOGIN_STEP_IDLE);
        super.doStop();
    }

    /**
     * Replays the current value of every cached field to a new subscriber, starting values
     * included. This means an observer does not have to wait for the next change to learn the
     * state.
     */
    @Override
    protected void onDidSubscribe(Handler handler, final Device.Observer observer)
    {
        super.onDidSubscribe(handler, observer);
        // The volatile fields are copied on the calling thread, so the replayed values all come
        // from the moment of subscription even if a setter runs before the posted runnable does.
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

        // Runs on the subscriber's own handler. Observers that are not Camera.Observer get nothing
        // beyond what the base class sends.
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run()
            {
                if (observer instanceof Observer) {
                    Observer o = (Observer) observer;
                    o.onBatteryPercentChanged(Camera.this, batteryPercent);
                    o.onBatteryChargeChanged(Camera.this, batteryCharge);
                    o.onBatteryACChanged(Camera.this, batteryAC);
                    o.onSdCardStateChanged(Camera.this, sdCardState);
                    o.onSdCardFreeSpaceChanged(Camera.this, sdCardFreeSpace);
                    o.onSdCardTotalSpaceChanged(Camera.this, sdCardTotalSpace);
                    o.onWifiEnableChanged(Camera.this, wifiEnable);
                    o.onWifiSsidChanged(Camera.this, wifiSsid);
                    o.onWifiSecretModeChanged(Camera.this, wifiSecretMode);
                    o.onWifiKeyChanged(Camera.this, wifiKey);
                    o.onProductTypeChanged(Camera.this, productType);
                    o.onSerialNumChanged(Camera.this, serialNum);
                    o.onBatteryTypeChanged(Camera.this, batteryType);
                    o.onCapacityChanged(Camera.this, capacity);
                    o.onPastTimeChanged(Camera.this, pastTime);
                    o.onActualTimeChanged(Camera.this, actualTime);
                    o.onAssistsTimeChanged(Camera.this, assistsTime);
                    o.onCurWorkModeChanged(Camera.this, curWorkMode);
                    o.onInStoryChanged(Camera.this,inStory);
                    // updateStateCode and updateMessage0x06 are not among the copied values; they
                    // are read when the runnable runs.
                    o.onUpdateState(updateStateCode);
                    o.onUpdate0x06(updateMessage0x06);
                }
            }
        });
    }

    /**
     * Only interface state 1 is acted on: sub-state 2 sets device state 1 and any other sub-state
     * sets 3. Other interface states leave the device state as it is.
     */
    @Override
    protected void onInterfaceStateChanged(int interfaceState, int interfaceSubState)
    {
        if (1 == interfaceState) {
            if (2 == interfaceSubState) {
                setState(1);
            } else {
                setState(3);
            }
        }
    }

    /**
     * An ack is offered to every handler in turn. Each handler filters by its own type, so adding
     * a new ack type means adding one handler call here.
     */
    @Override
    protected void onHandlerRecvMessage(Message deviceMsg)
    {
        if(deviceMsg!=null&&deviceMsg.getInterfaceMsg() instanceof MessageAck){
            MessageAck ack= (MessageAck) deviceMsg.getInterfaceMsg();
            onHandlerGetDeviceAttrAck(ack);
            onHandlerGetCurAllInfoAck(ack);
            onHandlerGetPrimaryMenuItemAck(ack);
            onHandlerGetWIFIAck(ack);
            onHandlerSetWIFIAck(ack);
            onHandlerGetSDStatusAck(ack);
            onHandlerGetBatteryCapacityAck(ack);
            onHandlerGetCurWorkModeAck(ack);
            onHandlerSetCurWorkModeAck(ack);
            onHandlerGetCurParameterAck(ack);
            onHandlerSetCurParameterAck(ack);
            onHandlerGetCurAllPastTimeAck(ack);
            onHandlerSetStoryMode(ack);
            onHandlerGetStoryMode(ack);
        }else if(deviceMsg!=null&&deviceMsg.getInterfaceMsg() instanceof FMLinkMessage){
            FMLinkMessage ack= (FMLinkMessage) deviceMsg.getInterfaceMsg();
            if(3!=ack.getSrcID())
                return;

            onHandlerUpdateMessage0xB1(ack);
            onHandlerUpdateMessage0x01(ack);
            onHandlerUpdateMessage0x06(ack);
        }
    }

    private void onHandlerGetDeviceAttrAck(MessageAck msg)
    {
        // Every ack handler below has the same shape: it acts only when the report code is 0 and
        // the ack is of its own class, so an ack changes state only through the handler or
        // handlers whose type it matches.
        if (msg.getReport()== 0
                && msg instanceof GetDeviceAttrAck) {
            GetDeviceAttrAck m = (GetDeviceAttrAck) msg;
            // The version string goes to the base class; the other four values go through setters
            // that notify on change.
            setVersionStr(m.getCameraVersion());
            setProductType(m.getProductType());
            setSerialNum(m.getSerialNum());
            setBatteryType(m.getBatteryType());
            setCapacity(m.getCapacity());
        }
    }

    private void onHandlerGetCurAllInfoAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetCurAllInfoAck) {
            GetCurAllInfoAck m = (GetCurAllInfoAck) msg;
            // The past time carried by this ack is stored as assistsTime. The pastTime field is
            // fed only by GetCurAllPastTimeAck.
            setAssistsTime(m.getPastTime());
        }
    }

    private void onHandlerGetPrimaryMenuItemAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetPrimaryMenuItemAck) {
            GetPrimaryMenuItemAck m = (GetPrimaryMenuItemAck) msg;
            // The reply replaces the whole settings map for its mode rather than merging into it,
            // so items missing from the reply disappear from the cache.
            synchronized (curSettings) {
                int mode = m.getMode();
                SparseIntArray settings = m.getSettings();
                // No observer is notified for settings changes; callers poll getCurSetting or
                // getCurSettings.
                curSettings.put(mode, settings);
            }
        }
    }

    private void onHandlerGetWIFIAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetWIFIAck) {
            GetWIFIAck m = (GetWIFIAck) msg;
            setWifiEnable(m.isEnable());
            setWifiSsid(m.getSsid());
            setWifiKey(m.getKey());
            setWifiSecretMode(m.getSecretMode());
        }
    }

    private void onHandlerSetWIFIAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof SetWIFIAck) {
            // A set reply updates the cache the same way a get reply does, so the cached Wi-Fi
            // values follow what the camera reports back after a change.
            SetWIFIAck m = (SetWIFIAck) msg;
            setWifiEnable(m.isEnable());
            setWifiSsid(m.getSsid());
            setWifiKey(m.getKey());
            setWifiSecretMode(m.getSecretMode());
        }
    }

    private void onHandlerGetSDStatusAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetSDStatusAck) {
            GetSDStatusAck m = (GetSDStatusAck) msg;
            setSdCardState(m.getState());
            setSdCardFreeSpace(m.getFreeSpace());
            setSdCardTotalSpace(m.getTotalSpace());
        }
    }

    private void onHandlerGetBatteryCapacityAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetBatteryCapacityAck) {
            GetBatteryCapacityAck m = (GetBatteryCapacityAck) msg;
            setBatteryPercent(m.getPercent());
            setBatteryCharge(m.isCharge());
            setBatteryAC(m.isAc());
        }
    }

    private void onHandlerGetCurWorkModeAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetCurWorkModeAck) {
            // Both the get and set work-mode replies go through setCurWorkMode, which also
            // requests the menu items of the new mode.
            GetCurWorkModeAck m = (GetCurWorkModeAck) msg;
            setCurWorkMode(m.getMode());
        }
    }

    private void onHandlerSetCurWorkModeAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof SetCurWorkModeAck) {
            SetCurWorkModeAck m = (SetCurWorkModeAck) msg;
            setCurWorkMode(m.getMode());
        }
    }

    private void onHandlerGetCurParameterAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetCurParameterAck) {
            // Single-item updates from both the get and set parameter replies go through
            // setCurSetting, which patches one entry in the mode's map.
            GetCurParameterAck m = (GetCurParameterAck) msg;
            setCurSetting(m.getMode(), m.getItem(), m.getSetting());
        }
    }

    private void onHandlerSetCurParameterAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof SetCurParameterAck) {
            SetCurParameterAck m = (SetCurParameterAck) msg;
            setCurSetting(m.getMode(), m.getItem(), m.getSetting());
        }
    }

    private void onHandlerGetCurAllPastTimeAck(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetCurAllPastTimeAck) {
            GetCurAllPastTimeAck m = (GetCurAllPastTimeAck) msg;
            setPastTime(m.getPastTime());
            setActualTime(m.getActualTime());
        }
    }

    private void onHandlerSetStoryMode(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof SetStoryModeAck) {
            // Both story-mode replies feed the same setter, so inStory follows whichever reply
            // came last.
            SetStoryModeAck m = (SetStoryModeAck) msg;
            setInStory(m.isEnter());
        }
    }

    private void onHandlerGetStoryMode(MessageAck msg)
    {
        if (msg.getReport()== 0
                && msg instanceof GetStoryModeAck) {
            GetStoryModeAck m = (GetStoryModeAck) msg;
            setInStory(m.isEnter());
        }
    }

    private void onHandlerUpdateMessage0xB1(FMLinkMessage msg){
        // Unlike the ack handlers, this one hands the software version and model to the base class
        // through setVersion, not setVersionStr.
        if(msg.getReport()== 0&&msg instanceof UpdateMessage0xB1){
            UpdateMessage0xB1 m= (UpdateMessage0xB1) msg;
            setVersion(m.getSoftwareVer(),m.getModel());
        }
    }

    private void onHandlerUpdateMessage0x01(FMLinkMessage msg){
        // Taken whatever its report, which is the update state code (1: an update under way).
        if(msg instanceof UpdateMessage0x01){
            UpdateMessage0x01 m= (UpdateMessage0x01) msg;
            setUpdateStateCode(m.getStateCode());
        }
    }

    private void onHandlerUpdateMessage0x06(FMLinkMessage msg){
        // Like the 0x01 handler, this one does not check the report code. It notifies on every
        // 0x06 message, even if unchanged. The callback reads the field when it runs, so two quick
        // messages can both deliver the later one.
        if(msg instanceof UpdateMessage0x06){
            updateMessage0x06= (UpdateMessage0x06) msg;
            LOG.debug("onHandlerUpdateMessage0x06"+updateMessage0x06.getDeviceNumber());
            asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
                @Override
                public void call(Device.Observer observer)
                {
                    if (observer instanceof Observer) {
                        ((Observer) observer).onUpdate0x06(updateMessage0x06);
                    }
                }
            });
        }

    }

    private void onLoginStepIdle(){

    }

    /**
     * Cancels only the login retry. The polling timers are left running.
     */
    private void onLoginStepClearAllTimer()
    {
        if (loginStepTimer != null) {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
    }

    /**
     * True only while the device state is 1 and the login is at the given step. Callbacks and
     * retries check this so that replies arriving after a step change or a state change do
     * nothing.
     */
    private boolean isInLoginStep(int step)
    {
        return (1 == getState()) && (step == loginStep);
    }

    /**
     * First login step. A good reply moves to device attributes; anything else schedules a retry
     * of this same step.
     */
    private void onLoginStepSetSystime()
    {
        SendFinish<MessageAck> callback = new SendFinish<MessageAck>()
        {
            @Override
            public void call(int state, MessageAck msg)
            {
                // A reply can arrive after the step has moved on or the link has dropped; without
                // this return, a stale reply could restart or advance the login a second time.
                if (!isInLoginStep(LOGIN_STEP_SET_SYSTIME)) {
                    return;
                }

                // on success the version step is skipped; the version is polled once linked
                if ((1 == state)
                        && (msg.getReport()== 0)) {
                    setLoginStep(LOGIN_STEP_GET_DEVICE_ATTR);
                } else {
                    // The retry is stored in loginStepTimer so that setLoginStep and
                    // onStateClearAllTimer can cancel it. It checks the step again before
                    // resending, because the step may have changed during the delay.
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run()
                        {
                            if (isInLoginStep(LOGIN_STEP_SET_SYSTIME)) {
                                onLoginStepSetSystime();
                            }
                        }
                    });
                }
            }
        };

        this.send(new SetSystimeReq(), false, getRunningHandler(), callback);
    }

    private void onLoginStepGetVersion(){
        SendFinish<FMLinkMessage> callback = new SendFinish<FMLinkMessage>()
        {
            @Override
            public void call(int state, FMLinkMessage msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_VERSION)) {
                    return;
                }

                if ((1 == state)
                        && (msg.getReport()== 0)) {
                    setLoginStep(LOGIN_STEP_GET_DEVICE_ATTR);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run()
                        {
                            if (isInLoginStep(LOGIN_STEP_GET_VERSION)) {
                                onLoginStepGetVersion();
                            }
                        }
                    });
                }
            }
        };

        UpdateMessage0xB1 getVersionMsg=new UpdateMessage0xB1();
        getVersionMsg.setDestID(3);
        getVersionMsg.setType(4);
        this.send(getVersionMsg, false, getRunningHandler(), callback);
    }

    /**
     * Asks for the device attributes. onHandlerGetDeviceAttrAck stores the values; this callback
     * only decides whether to go on to the work-mode step or retry.
     */
    private void onLoginStepGetDeviceAttr()
    {
        SendFinish<MessageAck> callback = new SendFinish<MessageAck>()
        {
            @Override
            public void call(int state, MessageAck msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR)) {
                    return;
                }

                // Because && short-circuits, msg is read only when the callback state is 1.
                if ((1 == state)
                        && (msg.getReport()== 0)) {
                    setLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run()
                        {
                            if (isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR)) {
                                onLoginStepGetDeviceAttr();
                            }
                        }
                    });
                }
            }
        };

        this.send(new GetDeviceAttrReq(), false, getRunningHandler(), callback);
    }

    /**
     * Reads the current work mode before settings are asked for, so the next step can request the
     * menu items of that mode.
     */
    private void onLoginStepGetCurWorkMode()
    {
        SendFinish<MessageAck> callback = new SendFinish<MessageAck>()
        {
            @Override
            public void call(int state, MessageAck msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE)) {
                    return;
                }

                if ((1 == state)
                        && (msg.getReport()== 0)) {
                    setLoginStep(LOGIN_STEP_GET_CUR_SETTINGS);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run()
                        {
                            if (isInLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE)) {
                                onLoginStepGetCurWorkMode();
                            }
                        }
                    });
                }
            }
        };

        this.send(new GetCurWorkModeReq(), false, getRunningHandler(), callback);
    }

    /**
     * Last request step. A good reply counts only if it is a GetPrimaryMenuItemAck; any other
     * reply type also counts as a failure.
     */
    private void onLoginStepGetCurSettings()
    {
        SendFinish<MessageAck> callback = new SendFinish<MessageAck>()
        {
            @Override
            public void call(int state, MessageAck msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_CUR_SETTINGS)) {
                    return;
                }

                if ((1 == state)
                        && (msg.getReport()== 0)
                        && (msg instanceof GetPrimaryMenuItemAck)) {
                    setLoginStep(LOGIN_STEP_FINISH);
                } else {
                    // A failed settings request falls back to the work-mode step rather than
                    // retrying itself. For example, if the reply fails while curWorkMode is 3 but
                    // the camera has moved to another mode, the next attempt first re-reads the
                    // mode and then asks for that mode's items.
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run()
                        {
                            if (isInLoginStep(LOGIN_STEP_GET_CUR_SETTINGS)) {
                                setLoginStep(LOGIN_STEP_GET_CUR_WORK_MODE);
                            }
                        }
                    });
                }
            }
        };

        GetPrimaryMenuItemReq codec = new GetPrimaryMenuItemReq();
        // Takes curWorkMode as it is now, so the mode read in the previous step decides which menu
        // is fetched.
        codec.setMode(curWorkMode);
        this.send(codec, false, getRunningHandler(), callback);
    }

    /**
     * Ends the login by setting device state 2, but only if the device is still in state 1 and at
     * this step.
     */
    private void onLoginStepFinish()
    {
        if (isInLoginStep(LOGIN_STEP_FINISH)) {
            setState(2);
        }
    }

    /**
     * Cancels both polling timers and any login retry, nulling each one so a later onStateLinked
     * starts from fresh timers.
     */
    @Override
    protected void onStateClearAllTimer()
    {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        if(timeTimer != null){
            timeTimer.cancel();
            timeTimer =null;
        }
        if (loginStepTimer != null) {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
    }

    @Override
    protected void onStateLinking()
    {
        // setLoginStep ignores a step equal to the current one. Going through IDLE first makes
        // sure the SET_SYSTIME request is sent even when the login was already at that step from
        // an earlier attempt.
        setLoginStep(LOGIN_STEP_IDLE);
        setLoginStep(LOGIN_STEP_SET_SYSTIME);
    }

    /**
     * Starts two repeating polls with no initial delay, so the first round of requests goes out as
     * soon as the state is entered.
     */
    @Override
    protected void onStateLinked()
    {
        syncTimer = Timer.newBuilder()
                .delay(0)
                .period(SYNC_TIMEOUT)
                .repeatForever(true)
                .callback(getRunningHandler(), new Runnable() {
                    @Override
                    public void run()
                    {
                        // The version is polled on every tick, even while sync is suspended; the
                        // other status requests are skipped until the suspension ends.
                        syncVersion();
                        if (!Camera.this.isSuspendSync()) {
                            syncBatteryCapacity();
                            syncSDStatus();
                            syncPrimaryMenuItem();
                            syncCurWorkMode();
                            syncInStory();
                            syncUpdateState();
                        }
                    }
                })
                .build();

        // The time poll runs at TIME_TIMEOUT. GetCurAllInfoReq is sent on every tick, and the
        // past-time request only while sync is not suspended.
        timeTimer=Timer.newBuilder()
                .delay(0)
                .period(TIME_TIMEOUT)
                .repeatForever(true)
                .callback(getRunningHandler(), new Runnable() {
                    @Override
                    public void run()
                    {
                        syncCurAllInfo();
                        if (!Camera.this.isSuspendSync()) {
                            syncCurAllPastTime();
                        }
                    }
                })
                .build();
    }

    /**
     * Resets every cached value to its starting value through the setters, so observers receive
     * change callbacks for each value that differed. The update state code and the last 0x06
     * message are kept.
     */
    @Override
    protected void onStateUnlink()
    {
        super.onStateUnlink();

        setLoginStep(LOGIN_STEP_IDLE);

        // Because setCurWorkMode sends a menu-item request when the mode changes, resetting to 3
        // from another mode also sends one request.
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

    /**
     * Ignores a repeat of the current step. Otherwise it records the step, cancels any pending
     * retry of the previous step, and runs the new step's handler straight away.
     */
    private void setLoginStep(@LoginStep int step)
    {
        if (step == loginStep) {
            return;
        }
        loginStep = step;

        LOG.debug("Device({}) login step changed, step = {}", getName(), step);

        // The pending retry belongs to the previous step, so it is cancelled before the new step
        // sends its own request.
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
            default:
                break;
        }
    }

    /**
     * The sync requests below are fire-and-forget: no callback is attached, and the cached values
     * change only when the matching ack handler in onHandlerRecvMessage sees the reply.
     */
    private void syncBatteryCapacity()
    {
        send(new GetBatteryCapacityReq());
    }

    private void syncSDStatus()
    {
        send(new GetSDStatusReq());
    }

    private void syncCurWorkMode()
    {
        send(new GetCurWorkModeReq());
    }

    private void syncCurAllInfo()
    {
        send(new GetCurAllInfoReq());
    }
    private void syncInStory()
    {
        send(new GetStoryModeReq());
    }

    /**
     * The menu items are requested for the mode cached at send time; a reply for an older mode is
     * still stored under its own mode key.
     */
    private void syncPrimaryMenuItem()
    {
        GetPrimaryMenuItemReq codec = new GetPrimaryMenuItemReq();
        codec.setMode(curWorkMode);
        send(codec);
    }

    private void syncCurAllPastTime()
    {
        GetCurAllPastTimeReq codec=new GetCurAllPastTimeReq();
        codec.setMode(curWorkMode);
        send(codec);
    }

    /**
     * Sends an UpdateMessage0x01 without setting a destination ID on it.
     */
    private void syncUpdateState(){
        send(new UpdateMessage0x01());
    }

    /**
     * Builds the same request as the login version step, with destination 3 and type 4, and sends
     * it without a callback.
     */
    private void syncVersion(){
        UpdateMessage0xB1 versionReq=new UpdateMessage0xB1();
        versionReq.setDestID(3);
        versionReq.setType(4);
        send(versionReq);
    }

    /**
     * Setter pattern shared by the fields below: return early if the value is unchanged, store it,
     * then post a callback to every Camera.Observer. Each callback carries the captured argument,
     * not the field, so every change is delivered with its own value.
     */
    private void setBatteryPercent(final int percent)
    {
        if (batteryPercent == percent) {
            return;
        }
        batteryPercent = percent;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onBatteryPercentChanged(Camera.this, percent);
                }
            }
        });
    }

    private void setBatteryCharge(final boolean charge)
    {
        if (batteryCharge == charge) {
            return;
        }
        batteryCharge = charge;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onBatteryChargeChanged(Camera.this, charge);
                }
            }
        });
    }

    private void setBatteryAC(final boolean ac)
    {
        if (batteryAC == ac) {
            return;
        }
        batteryAC = ac;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onBatteryACChanged(Camera.this, ac);
                }
            }
        });
    }

    private void setSdCardState(final int state)
    {
        if (sdCardState == state) {
            return;
        }
        sdCardState = state;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onSdCardStateChanged(Camera.this, state);
                }
            }
        });
    }

    private void setSdCardFreeSpace(final long freeSpace)
    {
        if (sdCardFreeSpace == freeSpace) {
            return;
        }
        sdCardFreeSpace = freeSpace;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onSdCardFreeSpaceChanged(Camera.this, freeSpace);
                }
            }
        });
    }

    private void setSdCardTotalSpace(final long totalSpace)
    {
        if (sdCardTotalSpace == totalSpace) {
            return;
        }
        sdCardTotalSpace = totalSpace;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onSdCardTotalSpaceChanged(Camera.this, totalSpace);
                }
            }
        });
    }

    private void setWifiEnable(final boolean enable)
    {
        if (wifiEnable == enable) {
            return;
        }
        wifiEnable = enable;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onWifiEnableChanged(Camera.this, enable);
                }
            }
        });
    }

    private void setWifiSsid(final String ssid)
    {
        // String fields compare with equals on the stored value, so an equal string from a
        // repeated ack sends no callback.
        if (wifiSsid.equals(ssid)) {
            return;
        }
        wifiSsid = ssid;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onWifiSsidChanged(Camera.this, ssid);
                }
            }
        });
    }

    private void setWifiKey(final String key)
    {
        if (wifiKey.equals(key)) {
            return;
        }
        wifiKey = key;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onWifiKeyChanged(Camera.this, key);
                }
            }
        });
    }

    private void setWifiSecretMode(final String secretMode)
    {
        if (wifiSecretMode.equals(secretMode)) {
            return;
        }
        wifiSecretMode = secretMode;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onWifiSecretModeChanged(Camera.this, secretMode);
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so this.productType is the cached value and the callback
     * receives the new one.
     */
    private void setProductType(final String productType)
    {
        if (this.productType.equals(productType)) {
            return;
        }
        this.productType = productType;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onProductTypeChanged(Camera.this, productType);
                }
            }
        });
    }

    private void setSerialNum(final String serialNum)
    {
        if (this.serialNum.equals(serialNum)) {
            return;
        }
        this.serialNum = serialNum;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onSerialNumChanged(Camera.this, serialNum);
                }
            }
        });
    }

    private void setBatteryType(final String batteryType)
    {
        if (this.batteryType.equals(batteryType)) {
            return;
        }
        this.batteryType = batteryType;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onBatteryTypeChanged(Camera.this, batteryType);
                }
            }
        });
    }

    private void setCapacity(final String capacity)
    {
        if (this.capacity.equals(capacity)) {
            return;
        }
        this.capacity = capacity;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onCapacityChanged(Camera.this, capacity);
                }
            }
        });
    }
    /**
     * Time values are compared with ==. A poll that returns the same time sends no callback, so
     * observers hear only actual changes.
     */
    private void setPastTime(final long pastTime){
        if(this.pastTime==pastTime)
            return;
        this.pastTime=pastTime;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onPastTimeChanged(Camera.this, pastTime);
                }
            }
        });
    }
    private void setActualTime(final long actualTime){
        if(this.actualTime==actualTime)
            return;
        this.actualTime=actualTime;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onActualTimeChanged(Camera.this, actualTime);
                }
            }
        });
    }
    private void setAssistsTime(final long assistsTime){
        if(this.assistsTime==assistsTime)
            return;
        this.assistsTime=assistsTime;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onAssistsTimeChanged(Camera.this, assistsTime);
                }
            }
        });
    }


    /**
     * Creates the mode's map if it is missing, then stores the item unless it already reads the
     * same. For example, with no entry for mode 5, setCurSetting(5, 2, 0) creates and registers an
     * empty map, finds get(2) already 0 and returns without storing; getCurSetting(5, 2) still
     * gives 0.
     */
    private void setCurSetting(int mode, int item, int setting)
    {
        synchronized (curSettings) {
            SparseIntArray settings = curSettings.get(mode);
            if (null == settings) {
                settings = new SparseIntArray();
                curSettings.put(mode, settings);
            }
            if (settings.get(item) == setting) {
                return;
            }

            settings.put(item, setting);
        }
    }

    /**
     * On a real change, it stores the mode first and then requests the menu items of the new mode,
     * so the settings cache fills in for it. It notifies observers after sending.
     */
    private void setCurWorkMode(final int mode)
    {
        if (curWorkMode == mode) {
            return;
        }
        curWorkMode = mode;

        // Sent whatever the device state, including during the onStateUnlink reset.
        GetPrimaryMenuItemReq codec = new GetPrimaryMenuItemReq();
        codec.setMode(mode);
        send(codec);

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onCurWorkModeChanged(Camera.this, mode);
                }
            }
        });
    }

    private void setInStory(final boolean enter){
        if(this.inStory==enter){
            return;
        }
        this.inStory=enter;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onInStoryChanged(Camera.this, enter);
                }
            }
        });
    }

    /**
     * Has no equality check: every 0x01 message stores the code and notifies observers, even if
     * the code is the same as before.
     */
    private void setUpdateStateCode(final int stateCode){
        this.updateStateCode=stateCode;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Observer) {
                    ((Observer) observer).onUpdateState(stateCode);
                }
            }
        });
    }

    /**
     * @return zero if setting not exists
     */
    public int getCurSetting(int mode, int item)
    {
        // SparseIntArray.get returns 0 for an absent key. A missing mode, a missing item and a
        // stored 0 therefore all come back as 0.
        synchronized (curSettings) {
            SparseIntArray settings = curSettings.get(mode);
            if (null == settings) {
                return 0;
            }

            return settings.get(item);
        }
    }

    /**
     * The getters below return the latest cached value, which is the starting value before the
     * first ack or after unlink.
     */
    public int getCurWorkMode()
    {
        return curWorkMode;
    }

    public int getBatteryPercent()
    {
        return batteryPercent;
    }

    public boolean isBatteryCharge()
    {
        return batteryCharge;
    }

    public boolean isBatteryAC()
    {
        return batteryAC;
    }

    public int getSDCardState()
    {
        return sdCardState;
    }

    public long getSDCardFreeSpace()
    {
        return sdCardFreeSpace;
    }

    public long getSDCardTotalSpace()
    {
        return sdCardTotalSpace;
    }

    /**
     * Cloned under the lock, so the caller can iterate without holding it. SparseArray.clone is
     * shallow, so the per-mode SparseIntArray objects are the same ones this class updates.
     */
    public SparseArray<SparseIntArray> getCurSettings()
    {
        synchronized (curSettings) {
            return curSettings.clone();
        }
    }

    public boolean isWifiEnable()
    {
        return wifiEnable;
    }

    public String getWifiSsid()
    {
        return wifiSsid;
    }

    public String getWifiKey()
    {
        return wifiKey;
    }

    public String getWifiSecretMode()
    {
        return wifiSecretMode;
    }

    public String getProductType()
    {
        return productType;
    }

    public String getSerialNum()
    {
        return serialNum;
    }

    public String getBatteryType()
    {
        return batteryType;
    }

    public String getCapacity()
    {
        return capacity;
    }
    public long getPastTime(){
        return pastTime;
    }
    public long getActualTime(){
        return actualTime;
    }
    public long getAssistsTime(){
        return assistsTime;
    }
    public boolean isInStory(){
        return inStory;
    }

    /**
     * -1 until the first UpdateMessage0x01 arrives; unlinking does not change it.
     */
    public int getUpdateStateCode(){
        return updateStateCode;
    }
}
