/*
 * Drives a device that is reached by link messages with id 8. Outgoing link messages are filtered
 * by destination, and a chain of login requests starts when interface 2 comes up. After that, the
 * device's settings are polled once per SYNC_TIMEOUT period. Incoming messages are dispatched by
 * type into setters that cache lock mode, follow speed, sensitivity, gain and trimming in volatile
 * fields, and observers are told asynchronously only when a value changes. The login chain moves
 * ahead one step per successful reply, retries the same step after LOGIN_STEP_TIMEOUT, and ends by
 * setting the device to state 2; unlinking puts the cached values and the step back to their
 * defaults.
 */
package com.briritor.palm.device;

import android.os.Handler;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.palm.message.camera.GetDeviceAttrAck;
import com.briritor.palm.message.camera.GetDeviceAttrReq;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x1C;
import com.briritor.palm.message.gimbal.GimbalMessage0x1D;
import com.briritor.palm.message.gimbal.GimbalMessage0x1E;
import com.briritor.palm.message.gimbal.GimbalMessage0x1F;
import com.briritor.palm.message.gimbal.GimbalMessage0x8C;
import com.briritor.palm.message.gimbal.GimbalMessage0x8D;
import com.briritor.palm.message.gimbal.GimbalMessage0x8E;
import com.briritor.palm.message.gimbal.GimbalMessage0x8F;
import com.briritor.palm.message.gimbal.GimbalMessage0x9C;
import com.briritor.palm.message.gimbal.GimbalMessage0x9D;
import com.briritor.palm.message.gimbal.UpdateMessage0xB1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Login callbacks, retry timers and the poll timer all run on getRunningHandler(). The cached
 * settings are volatile so that the public getters see the latest written values from any thread.
 */
public final class Gimbal extends Device {

    private static final Logger LOG = LoggerFactory.getLogger(Gimbal.class);

    /**
     * Marks int fields and parameters that hold one of the LOGIN_STEP_ values. With SOURCE
     * retention it exists only in the source, not at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoginStep {
    }

    /**
     * Interval of the repeating poll timer started in onStateLinked, in the units Timer uses.
     */
    private static final double SYNC_TIMEOUT = 1.0;
    /**
     * On success the steps run in the order 2, 3, 4, 5, 6, then 8. Setting step 1 sends nothing,
     * but pending callbacks then see a different step and stop.
     */
    private static final int LOGIN_STEP_IDLE = 1;
    private static final int LOGIN_STEP_GET_VERSION = 2;
    private static final int LOGIN_STEP_GET_DEVICE_ATTR = 3;
    private static final int LOGIN_STEP_GET_LOCK_MODE = 4;
    private static final int LOGIN_STEP_GET_FOLLOW_SPEED = 5;
    private static final int LOGIN_STEP_GET_SENSITIVITY = 6;
    private static final int LOGIN_STEP_GET_GIMBAL_GAIN = 7;
    private static final int LOGIN_STEP_FINISH = 8;
    /**
     * Delay before a login step whose reply failed, or came back with a nonzero report, sends its
     * request again.
     */
    private static final double LOGIN_STEP_TIMEOUT = 0.3;

    /**
     * Repeating poll timer, created in onStateLinked and cancelled in onStateClearAllTimer.
     */
    private Timer syncTimer;

    /**
     * Starts at -1, the same value onStateUnlink restores, so an unlink before any reply sends no
     * lock-mode notification.
     */
    private volatile int lockMode = -1;
    /**
     * The three trimming angles are written together by setTrimming and reported to observers as
     * one triple.
     */
    private volatile float trimmingPitch;
    private volatile float trimmingRoll;
    private volatile float trimmingYaw;
    private volatile int followSpeed;
    private volatile int sensitivity;
    private volatile int gain;

    /**
     * Only setLoginStep changes this, and it ignores a repeat of the current value.
     */
    @LoginStep
    private int loginStep = LOGIN_STEP_IDLE;
    /**
     * Pending retry for the current step. It is cleared on every step change so a retry left over
     * from an earlier step is cancelled.
     */
    private Timer loginStepTimer;


    /**
     * Package-private, so only code in com.briritor.palm.device can create instances.
     */
    Gimbal(String name) {
        super(name);
    }

    /**
     * Gives every Gimbal callback an empty body, so a subclass overrides only the callbacks it
     * needs.
     */
    public abstract static class ObserverAdapter extends Device.ObserverAdapter implements Observer {

        public void onLockModeChanged(Gimbal gimbal, int lockMode) {
        }

        public void onFollowSpeedChanged(Gimbal gimbal, int followSpeed) {
        }

        public void onSensitivityChanged(Gimbal gimbal, int sensitivity) {
        }

        public void onGainChanged(Gimbal gimbal, int gain) {
        }

        public void onTrimmingChanged(Gimbal gimbal, float pitch, float roll, float yaw) {
        }

    }

    /**
     * Every notifier here checks instanceof this interface first, so these callbacks reach only
     * observers that implement it.
     */
    public interface Observer extends Device.Observer {

        void onLockModeChanged(Gimbal gimbal, int lockMode);

        void onFollowSpeedChanged(Gimbal gimbal, int followSpeed);

        void onSensitivityChanged(Gimbal gimbal, int sensitivity);

        void onGainChanged(Gimbal gimbal, int gain);

        void onTrimmingChanged(Gimbal gimbal, float pitch, float roll, float yaw);

    }

    /**
     * Returns 2 without calling Device.send for a null message or for a link message addressed
     * elsewhere. All other messages go to super.send unchanged.
     */
    @Override
    protected int send(Message message) {
        if (message == null) {
            return 2;
        }
        // Only FMLinkMessage payloads are checked by destination; other interface messages pass
        // through.
        if (message.getInterfaceMsg() instanceof FMLinkMessage) {
            FMLinkMessage linkMessage = (FMLinkMessage) message.getInterfaceMsg();
            // only link messages addressed to the gimbal (id 8) are sent
            if (8 != linkMessage.getDestID()) {
                return 2;
            }
        }
        return super.send(message);
    }

    /**
     * Setting the step to idle first cancels any login retry and makes in-flight login callbacks
     * fail isInLoginStep, before the base class stops.
     */
    @Override
    protected void doStop() {
        setLoginStep(LOGIN_STEP_IDLE);
        super.doStop();
    }

    /**
     * Replays all current settings to a newly subscribed observer, so it need not wait for the
     * next change.
     */
    @Override
    protected void onDidSubscribe(Handler handler, final Device.Observer observer) {
        super.onDidSubscribe(handler, observer);
        // The fields are copied into locals on the subscribing thread. The replay therefore
        // reports the values at subscription time, even if they change before the handler runs.
        final int lockMode = this.lockMode;
        final int followSpeed = this.followSpeed;
        final int sensitivity = this.sensitivity;
        final int gain = this.gain;
        final float trimmingPitch = this.trimmingPitch;
        final float trimmingRoll = this.trimmingRoll;
        final float trimmingYaw = this.trimmingYaw;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                if (observer instanceof Observer) {
                    ((Observer) observer).onLockModeChanged(Gimbal.this, lockMode);
                    ((Observer) observer).onFollowSpeedChanged(Gimbal.this, followSpeed);
                    ((Observer) observer).onSensitivityChanged(Gimbal.this, sensitivity);
                    ((Observer) observer).onGainChanged(Gimbal.this, gain);
                    ((Observer) observer).onTrimmingChanged(Gimbal.this, trimmingPitch, trimmingRoll, trimmingYaw);
                }
            }
        });
    }

    /**
     * Only interface 2 matters here. Its state 2 sets the device to state 1, which isInLoginStep
     * requires; any other state of that interface sets state 3. Other interface ids are ignored.
     */
    @Override
    protected void onInterfaceStateChanged(int interfaceId, int interfaceState) {
        if (2 == interfaceId) {
            if (2 == interfaceState) {
                setState(1);
            } else {
                setState(3);
            }
        }
    }

    @Override
    protected void onHandlerRecvMessage(Message message) {
        // Acks go to the device-attribute handler, which checks the concrete ack type and report
        // itself.
        if (message != null && message.getInterfaceMsg() instanceof MessageAck) {
            onHandlerGetDeviceAttrAck((MessageAck) message.getInterfaceMsg());
        } else if (message != null && message.getInterfaceMsg() instanceof FMLinkMessage) {
            FMLinkMessage linkMessage = (FMLinkMessage) message.getInterfaceMsg();
            // ignore link messages not coming from the gimbal (id 8)
            if (8 != linkMessage.getSrcID()) {
                return;
            }
            // Each handler checks its own message class and a zero report, so passing one message
            // down the whole chain works as a type dispatch. For example, a GimbalMessage0x8F with
            // report 0 updates followSpeed, and handlers for other classes skip it.
            onHandlerGimbalMessage0x8C(linkMessage);
            onHandlerGimbalMessage0x8D(linkMessage);
            onHandlerGimbalMessage0x8E(linkMessage);
            onHandlerGimbalMessage0x8F(linkMessage);
            onHandlerGimbalMessage0x9C(linkMessage);
            onHandlerGimbalMessage0x9D(linkMessage);
            onHandlerUpdateMessage0xB1(linkMessage);
            onHandlerGimbalMessage0x1E(linkMessage);
            onHandlerGimbalMessage0x1F(linkMessage);
            onHandlerGimbalMessage0x1C(linkMessage);
            onHandlerGimbalMessage0x1D(linkMessage);
        }
    }

    /**
     * Takes the gimbal version string from a device-attribute ack with report 0. Other acks, and
     * acks with a nonzero report, leave the version as it is.
     */
    private void onHandlerGetDeviceAttrAck(MessageAck ack) {
        if (ack.getReport() == 0 && ack instanceof GetDeviceAttrAck) {
            setVersionStr(((GetDeviceAttrAck) ack).getGimbalVersion());
        }
    }

    /**
     * Both 0x8C and 0x8D set sensitivity. 0x8D is also the type that the login and poll requests
     * send.
     */
    private void onHandlerGimbalMessage0x8C(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x8C) {
            setSensitivity(((GimbalMessage0x8C) linkMessage).getValue());
        }
    }

    private void onHandlerGimbalMessage0x8D(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x8D) {
            setSensitivity(((GimbalMessage0x8D) linkMessage).getValue());
        }
    }

    /**
     * Both 0x8E and 0x8F set followSpeed. 0x8F is the type sent by the login and poll requests.
     */
    private void onHandlerGimbalMessage0x8E(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x8E) {
            setFollowSpeed(((GimbalMessage0x8E) linkMessage).getValue());
        }
    }

    private void onHandlerGimbalMessage0x8F(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x8F) {
            setFollowSpeed(((GimbalMessage0x8F) linkMessage).getValue());
        }
    }

    /**
     * Both 0x9C and 0x9D set lockMode. 0x9D is the type sent by the login and poll requests.
     */
    private void onHandlerGimbalMessage0x9C(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x9C) {
            setLockMode(((GimbalMessage0x9C) linkMessage).getValue());
        }
    }

    private void onHandlerGimbalMessage0x9D(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x9D) {
            setLockMode(((GimbalMessage0x9D) linkMessage).getValue());
        }
    }

    /**
     * Stores the software version and model from 0xB1, the same message type the version login
     * step sends.
     */
    private void onHandlerUpdateMessage0xB1(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof UpdateMessage0xB1) {
            UpdateMessage0xB1 updateMessage = (UpdateMessage0xB1) linkMessage;
            setVersion(updateMessage.getSoftwareVer(), updateMessage.getModel());
        }
    }

    /**
     * Both 0x1E and 0x1F set gain. 0x1F is the type the poll sends.
     */
    private void onHandlerGimbalMessage0x1E(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x1E) {
            setGain(((GimbalMessage0x1E) linkMessage).getValue());
        }
    }

    private void onHandlerGimbalMessage0x1F(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x1F) {
            setGain(((GimbalMessage0x1F) linkMessage).getValue());
        }
    }

    /**
     * 0x1C and 0x1D carry all three trimming angles, which are applied as one update.
     */
    private void onHandlerGimbalMessage0x1C(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x1C) {
            GimbalMessage0x1C message = (GimbalMessage0x1C) linkMessage;
            setTrimming(message.getPitch(), message.getRoll(), message.getYaw());
        }
    }

    private void onHandlerGimbalMessage0x1D(FMLinkMessage linkMessage) {
        if (linkMessage.getReport() == 0 && linkMessage instanceof GimbalMessage0x1D) {
            GimbalMessage0x1D message = (GimbalMessage0x1D) linkMessage;
            setTrimming(message.getPitch(), message.getRoll(), message.getYaw());
        }
    }

    /**
     * Cancels the pending retry and forgets it. setLoginStep calls this on every real step change.
     */
    private void onLoginStepClearAllTimer() {
        if (loginStepTimer != null) {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
    }

    /**
     * True only while the device is in state 1 and still on the given step. Every login callback
     * and retry checks this first, so a reply that arrives after a step change, a stop or a state
     * change is dropped.
     */
    private boolean isInLoginStep(int step) {
        return 1 == getState() && step == loginStep;
    }

    /**
     * Entering idle sends nothing; reaching it stops the chain because the retry timer has already
     * been cleared.
     */
    private void onLoginStepIdle() {

    }

    /**
     * Sends an 0xB1 request of type 3 to id 8. The callback moves on only when code is 1 and the
     * report is 0. Otherwise it schedules this same step again after LOGIN_STEP_TIMEOUT and keeps
     * the timer so a step change can cancel it. The steps up to sensitivity follow this pattern,
     * each with its own request and next step.
     */
    private void onLoginStepGetVersion() {
        SendFinish<FMLinkMessage> finish = new SendFinish<FMLinkMessage>() {
            @Override
            public void call(int code, FMLinkMessage response) {
                if (!isInLoginStep(LOGIN_STEP_GET_VERSION)) {
                    return;
                }
                if (1 == code && response.getReport() == 0) {
                    setLoginStep(LOGIN_STEP_GET_DEVICE_ATTR);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            // The retry checks the step again, because the step may have changed
                            // between scheduling and firing.
                            if (!isInLoginStep(LOGIN_STEP_GET_VERSION)) {
                                return;
                            }
                            onLoginStepGetVersion();
                        }
                    });
                }
            }
        };
        UpdateMessage0xB1 request = new UpdateMessage0xB1();
        // Addressed to id 8, the same id the destination filter in send checks.
        request.setDestID(8);
        request.setType(3);
        send(request, false, getRunningHandler(), finish);
    }

    /**
     * Requests device attributes in the same pattern as the version step. On success it moves to
     * the lock-mode step.
     */
    private void onLoginStepGetDeviceAttr() {
        SendFinish<MessageAck> finish = new SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck response) {
                if (!isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR)) {
                    return;
                }
                if (1 == code && response.getReport() == 0) {
                    setLoginStep(LOGIN_STEP_GET_LOCK_MODE);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (!isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR)) {
                                return;
                            }
                            onLoginStepGetDeviceAttr();
                        }
                    });
                }
            }
        };
        GetDeviceAttrReq request = new GetDeviceAttrReq();
        send(request, false, getRunningHandler(), finish);
    }

    /**
     * Reads lock mode with an empty 0x9D request; on success it moves to the follow-speed step.
     */
    private void onLoginStepGetLockMode() {
        SendFinish<FMLinkMessage> finish = new SendFinish<FMLinkMessage>() {
            @Override
            public void call(int code, FMLinkMessage response) {
                if (!isInLoginStep(LOGIN_STEP_GET_LOCK_MODE)) {
                    return;
                }
                if (1 == code && response.getReport() == 0) {
                    setLoginStep(LOGIN_STEP_GET_FOLLOW_SPEED);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (!isInLoginStep(LOGIN_STEP_GET_LOCK_MODE)) {
                                return;
                            }
                            onLoginStepGetLockMode();
                        }
                    });
                }
            }
        };
        GimbalMessage0x9D request = new GimbalMessage0x9D();
        send(request, false, getRunningHandler(), finish);
    }

    /**
     * Reads follow speed with an empty 0x8F request; on success it moves to the sensitivity step.
     */
    private void onLoginStepGetFollowSpeed() {
        SendFinish<FMLinkMessage> finish = new SendFinish<FMLinkMessage>() {
            @Override
            public void call(int code, FMLinkMessage response) {
                if (!isInLoginStep(LOGIN_STEP_GET_FOLLOW_SPEED)) {
                    return;
                }
                if (1 == code && response.getReport() == 0) {
                    setLoginStep(LOGIN_STEP_GET_SENSITIVITY);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (!isInLoginStep(LOGIN_STEP_GET_FOLLOW_SPEED)) {
                                return;
                            }
                            onLoginStepGetFollowSpeed();
                        }
                    });
                }
            }
        };
        GimbalMessage0x8F request = new GimbalMessage0x8F();
        send(request, false, getRunningHandler(), finish);
    }

    /**
     * Reads sensitivity with an empty 0x8D request. Success here moves the chain to its finish
     * step.
     */
    private void onLoginStepGetSensitivity() {
        SendFinish<FMLinkMessage> finish = new SendFinish<FMLinkMessage>() {
            @Override
            public void call(int code, FMLinkMessage response) {
                if (!isInLoginStep(LOGIN_STEP_GET_SENSITIVITY)) {
                    return;
                }
                if (1 == code && response.getReport() == 0) {
                    setLoginStep(LOGIN_STEP_FINISH);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (!isInLoginStep(LOGIN_STEP_GET_SENSITIVITY)) {
                                return;
                            }
                            onLoginStepGetSensitivity();
                        }
                    });
                }
            }
        };
        GimbalMessage0x8D request = new GimbalMessage0x8D();
        send(request, false, getRunningHandler(), finish);
    }

    private void onLoginStepGetGimbalGain() {
        SendFinish<FMLinkMessage> finish = new SendFinish<FMLinkMessage>() {
            @Override
            public void call(int code, FMLinkMessage response) {
                if (!isInLoginStep(LOGIN_STEP_GET_GIMBAL_GAIN)) {
                    return;
                }
                if (1 == code && response.getReport() == 0) {
                    setLoginStep(LOGIN_STEP_GET_GIMBAL_GAIN);
                } else {
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            if (!isInLoginStep(LOGIN_STEP_GET_GIMBAL_GAIN)) {
                                return;
                            }
                            onLoginStepGetVersion();
                        }
                    });
                }
            }
        };
        GimbalMessage0x1F request = new GimbalMessage0x1F();
        send(request, false, getRunningHandler(), finish);
    }

    /**
     * Sets state 2 only if the device is still in state 1 at this step, so losing the link during
     * login does not end in state 2.
     */
    private void onLoginStepFinish() {
        if (isInLoginStep(LOGIN_STEP_FINISH)) {
            setState(2);
        }
    }

    /**
     * Cancels both the poll timer and any login retry. onLoginStepClearAllTimer also clears the
     * login timer, and both paths leave the field null.
     */
    @Override
    protected void onStateClearAllTimer() {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        if (loginStepTimer != null) {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
    }

    /**
     * Passing through idle first forces a real step change, since setLoginStep ignores the step it
     * is already on. Without it, a relink while still at GET_VERSION would not send the version
     * request again.
     */
    @Override
    protected void onStateLinking() {
        setLoginStep(LOGIN_STEP_IDLE);
        setLoginStep(LOGIN_STEP_GET_VERSION);
    }

    @Override
    protected void onStateLinked() {
        // With a delay of 0 the first poll runs at once, then it repeats every SYNC_TIMEOUT until
        // onStateClearAllTimer cancels it.
        syncTimer = Timer.newBuilder()
                .delay(0)
                .period(SYNC_TIMEOUT)
                .repeatForever(true)
                .callback(getRunningHandler(), new Runnable() {
                    @Override
                    public void run() {
                        // A suspended tick is skipped, but the timer keeps running, so polling
                        // resumes on the next tick after suspension ends.
                        if (isSuspendSync()) {
                            return;
                        }
                        // These sends pass no completion callback, so any change to the cached
                        // values depends on replies handled in onHandlerRecvMessage.
                        syncLockMode();
                        syncFollowSpeed();
                        syncSensitivity();
                        syncGain();
                        syncTrimming();
                    }
                })
                .build();
    }

    /**
     * Restores the defaults. Each setter notifies only for values that actually differ, so if the
     * settings are already at their defaults nothing is sent.
     */
    @Override
    protected void onStateUnlink() {
        super.onStateUnlink();
        setLoginStep(LOGIN_STEP_IDLE);
        setLockMode(-1);
        setFollowSpeed(0);
        setSensitivity(0);
        setGain(0);
        setTrimming(0, 0, 0);
    }

    /**
     * A repeat of the current step is ignored, so a step's request is not sent twice by
     * re-entering it. On a real change, the retry timer is cleared before the step's entry action
     * runs. Example: a successful lock-mode reply calls setLoginStep(5), which cancels any timer
     * and sends the follow-speed request.
     */
    private void setLoginStep(@LoginStep int loginStep) {
        if (loginStep == this.loginStep) {
            return;
        }
        this.loginStep = loginStep;
        LOG.debug("Device({}) login step changed, step = {}", getName(), loginStep);
        onLoginStepClearAllTimer();
        switch (loginStep) {
            case LOGIN_STEP_IDLE:
                onLoginStepIdle();
                break;
            case LOGIN_STEP_GET_VERSION:
                onLoginStepGetVersion();
                break;
            case LOGIN_STEP_GET_DEVICE_ATTR:
                onLoginStepGetDeviceAttr();
                break;
            case LOGIN_STEP_GET_LOCK_MODE:
                onLoginStepGetLockMode();
                break;
            case LOGIN_STEP_GET_FOLLOW_SPEED:
                onLoginStepGetFollowSpeed();
                break;
            case LOGIN_STEP_GET_SENSITIVITY:
                onLoginStepGetSensitivity();
                break;
            case LOGIN_STEP_GET_GIMBAL_GAIN:
                onLoginStepGetGimbalGain();
                break;
            case LOGIN_STEP_FINISH:
                onLoginStepFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Each poll builds a new empty request and uses the send overload without a callback.
     */
    private void syncLockMode() {
        GimbalMessage0x9D request = new GimbalMessage0x9D();
        send(request);
    }

    private void syncFollowSpeed() {
        GimbalMessage0x8F request = new GimbalMessage0x8F();
        send(request);
    }

    private void syncSensitivity() {
        GimbalMessage0x8D request = new GimbalMessage0x8D();
        send(request);
    }

    private void syncGain() {
        GimbalMessage0x1F request = new GimbalMessage0x1F();
        send(request);
    }

    private void syncTrimming() {
        GimbalMessage0x1D request = new GimbalMessage0x1D();
        send(request);
    }

    /**
     * The field is written before observers are notified. Each notification carries its own
     * captured value, so several quick changes each deliver their own number.
     */
    private void setLockMode(final int lockMode) {
        if (this.lockMode == lockMode) {
            return;
        }
        this.lockMode = lockMode;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer) {
                if (observer instanceof Observer) {
                    ((Observer) observer).onLockModeChanged(Gimbal.this, lockMode);
                }
            }
        });
    }

    private void setFollowSpeed(final int followSpeed) {
        if (this.followSpeed == followSpeed) {
            return;
        }
        this.followSpeed = followSpeed;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer) {
                if (observer instanceof Observer) {
                    ((Observer) observer).onFollowSpeedChanged(Gimbal.this, followSpeed);
                }
            }
        });
    }

    private void setSensitivity(final int sensitivity) {
        if (this.sensitivity == sensitivity) {
            return;
        }
        this.sensitivity = sensitivity;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer) {
                if (observer instanceof Observer) {
                    ((Observer) observer).onSensitivityChanged(Gimbal.this, sensitivity);
                }
            }
        });
    }

    private void setGain(final int gain) {
        if (this.gain == gain) {
            return;
        }
        this.gain = gain;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer) {
                if (observer instanceof Observer) {
                    ((Observer) observer).onGainChanged(Gimbal.this, gain);
                }
            }
        });
    }

    /**
     * The comparison uses float ==, so -0.0 equals 0.0 and a NaN component always counts as a
     * change. The update is skipped only when all three angles match.
     */
    private void setTrimming(final float pitch, final float roll, final float yaw) {
        if (trimmingPitch == pitch && trimmingRoll == roll && trimmingYaw == yaw) {
            return;
        }
        trimmingPitch = pitch;
        trimmingRoll = roll;
        trimmingYaw = yaw;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>() {
            @Override
            public void call(Device.Observer observer) {
                if (observer instanceof Observer) {
                    ((Observer) observer).onTrimmingChanged(Gimbal.this, pitch, roll, yaw);
                }
            }
        });
    }

    /**
     * Returns -1 until a lock-mode reply arrives, and again after unlink.
     */
    public int getLockMode() {
        return lockMode;
    }

    public int getFollowSpeed() {
        return followSpeed;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getGain() {
        return gain;
    }

    public float getTrimmingPitch() {
        return trimmingPitch;
    }

    public float getTrimmingRoll() {
        return trimmingRoll;
    }

    public float getTrimmingYaw() {
        return trimmingYaw;
    }

}
