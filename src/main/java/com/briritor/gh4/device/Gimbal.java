/*
 * Tracks one gimbal on the link and mirrors its lock mode, follow speed, sensitivity, gain and
 * trim angles for observers. When the device enters linking, a chain of login steps sends one
 * request at a time. A step moves on only after a send result of 1 with a zero report, and
 * otherwise retries on a short timer; the sensitivity step leads to a finish step that calls
 * setState(2). Once linked, a repeating timer re-requests the five settings. Incoming FMLink
 * messages from source 8 pass through type-checked handlers into setters that store each value and
 * notify observers only when it changes.
 */
package com.briritor.gh4.device;

import android.os.Handler;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.message.camera.GetDeviceAttrAck;
import com.briritor.gh4.message.camera.GetDeviceAttrReq;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1D;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1E;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1F;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8D;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8E;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8F;
import com.briritor.gh4.message.gimbal.GimbalMessage0x9C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x9D;
import com.briritor.gh4.message.gimbal.UpdateMessage0xB1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrides the Device hooks for sending, receiving, subscribing and state changes. The send
 * callbacks and retry timers of the login chain are delivered on getRunningHandler().
 */
public final class Gimbal extends Device
{
    /**
     * Values held by loginStep. setLoginStep runs the handler that matches each value, and IDLE
     * starts nothing.
     */
    private static final int                        LOGIN_STEP_IDLE                         = 1;
    private static final int                        LOGIN_STEP_GET_VERSION                  = 2;
    private static final int                        LOGIN_STEP_GET_DEVICE_ATTR              = 3;
    private static final int                        LOGIN_STEP_GET_LOCK_MODE                = 4;
    private static final int                        LOGIN_STEP_GET_FOLLOW_SPEED             = 5;
    private static final int                        LOGIN_STEP_GET_SENSITIVITY              = 6;
    private static final int                        LOGIN_STEP_GET_GIMBAL_GAIN              = 7;
    private static final int                        LOGIN_STEP_FINISH                       = 8;
    
    /**
     * Delay passed to Timer.schedule before a failed login step is sent again.
     */
    private static final double                     LOGIN_STEP_TIMEOUT                      = 0.3;
    
    /**
     * Period of the repeating sync timer started in onStateLinked; the first run has zero delay.
     */
    private static final double                     SYNC_TIMEOUT         = 1.0;
    
    private static final Logger LOG = LoggerFactory.getLogger(Gimbal.class);
    
    /**
     * The mirrored settings are written by the setters and read through the getters and
     * onDidSubscribe, hence volatile. lockMode starts at -1, the value onStateUnlink restores,
     * while the others start and reset at zero.
     */
    private volatile int                            lockMode                                = -1;
    private volatile int                            followSpeed;
    private volatile int                            sensitivity;
    private volatile int                            gain;
    private volatile float                          trimmingPitch;
    private volatile float                          trimmingRoll;
    private volatile float                          trimmingYaw;
    
    /**
     * Changed only through setLoginStep, so each change clears the pending retry timer and starts
     * the new step's request.
     */
    @LoginStep
    private int                                     loginStep                               = LOGIN_STEP_IDLE;
    /**
     * Retry timer of the current login step; replaced on each failed send and cancelled when the
     * step changes or the state timers are cleared.
     */
    private Timer                                   loginStepTimer;
    
    /**
     * Created by onStateLinked and cancelled in onStateClearAllTimer.
     */
    private Timer                                   syncTimer;
    

    /**
     * The constructor is package-private, so instances are made only from within
     * com.briritor.gh4.device.
     */
    Gimbal(String name)
    {
        super(name);
    }
    

    /**
     * Returns 2 without calling Device.send when the message is null. It also returns 2 for an
     * FMLink message with another destination. Every other message, such as GetDeviceAttrReq,
     * which is not an FMLinkMessage, goes on to the base send.
     */
    @Override
    protected int send(final Message message)
    {
        if (null == message)
            return 2;

        if (message.getInterfaceMsg() instanceof FMLinkMessage)
        {
            final FMLinkMessage fmLinkMessage = (FMLinkMessage) message.getInterfaceMsg();

            // only messages addressed to the gimbal (device id 8) are sent
            if (8 != fmLinkMessage.getDestID())
                return 2;
        }
        return super.send(message);
    }
    

    @Override
    protected void doStop()
    {
        // Leaving the current step through setLoginStep cancels any pending login retry before the
        // base stop runs.
        setLoginStep(LOGIN_STEP_IDLE);
        super.doStop();
    }
    

    @Override
    protected void onDidSubscribe(Handler handler, final Device.Observer observer)
    {
        super.onDidSubscribe(handler, observer);
        
        // The fields are copied here, before posting, so the runnable reports the values as they
        // were at subscription even if a setter changes them before it runs.
        final int lockMode = this.lockMode;
        final int followSpeed = this.followSpeed;
        final int sensitivity = this.sensitivity;
        final int gain = this.gain;
        final float trimmingPitch = this.trimmingPitch;
        final float trimmingRoll = this.trimmingRoll;
        final float trimmingYaw = this.trimmingYaw;
        
        // The initial replay runs on the observer's handler. Observers that do not implement
        // Gimbal.Observer get only what the base class sends them.
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable()
        {
            
            @Override
            public void run()
            {
                if (observer instanceof Gimbal.Observer)
                {
                    Gimbal.Observer o = (Observer) observer;
                    o.onLockModeChanged(Gimbal.this, lockMode);
                    o.onFollowSpeedChanged(Gimbal.this, followSpeed);
                    o.onSensitivityChanged(Gimbal.this, sensitivity);
                    o.onGainChanged(Gimbal.this, gain);
                    o.onTrimmingChanged(Gimbal.this, trimmingPitch, trimmingRoll, trimmingYaw);
                }
            }
        });
    }
    

    @Override
    protected void onInterfaceStateChanged(int interfaceType, int interfaceState)
    {
        // Only interface type 2 affects this device. Interface state 2 moves the device to state
        // 1, which every login step requires through isInLoginStep; any other interface state
        // moves it to state 3.
        if (2 != interfaceType)
            return;
        
        if (2 == interfaceState)
            setState(1);
        else 
            setState(3);
    }
    

    @Override
    protected void onHandlerRecvMessage(Message message)
    {
        if(null == message)
            return;
        
        // A MessageAck is treated as a possible device-attribute ack. FMLink messages are accepted
        // only from source 8 and are then offered to every gimbal handler in turn.
        if (message.getInterfaceMsg() instanceof MessageAck)
        {
            onHandlerGetDeviceAttrAck((MessageAck) message.getInterfaceMsg());
        }
        else if (message.getInterfaceMsg() instanceof FMLinkMessage)
        {
            final FMLinkMessage fmLinkMessage = (FMLinkMessage) message.getInterfaceMsg();
            
            if (8 != fmLinkMessage.getSrcID())
                return;
            
            // Each handler ignores messages of another type or with a nonzero report. Pairs of
            // types feed one value: 0x8C and 0x8D set sensitivity, 0x8E and 0x8F set follow speed,
            // 0x9C and 0x9D set lock mode, 0x1E and 0x1F set gain, and 0x1C and 0x1D set trimming.
            onHandlerGimbalMessage0x8C(fmLinkMessage);
            onHandlerGimbalMessage0x8D(fmLinkMessage);
            onHandlerGimbalMessage0x8E(fmLinkMessage);
            onHandlerGimbalMessage0x8F(fmLinkMessage);
            onHandlerGimbalMessage0x9C(fmLinkMessage);
            onHandlerGimbalMessage0x9D(fmLinkMessage);
            onHandlerUpdateMessage0xB1(fmLinkMessage);
            onHandlerGimbalMessage0x1E(fmLinkMessage);
            onHandlerGimbalMessage0x1F(fmLinkMessage);
            onHandlerGimbalMessage0x1C(fmLinkMessage);
            onHandlerGimbalMessage0x1D(fmLinkMessage);
        }
    }
    

    /**
     * Takes the gimbal version string from a GetDeviceAttrAck with report 0; other MessageAck
     * types and failed reports are ignored.
     */
    private void onHandlerGetDeviceAttrAck(final MessageAck msg)
    {
        if (0 == msg.getReport() && msg instanceof GetDeviceAttrAck)
        {
            setVersionStr(((GetDeviceAttrAck) msg).getGimbalVersion());
        }
    }
    

    private void onHandlerGimbalMessage0x8C(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x8C)
        {
            setSensitivity(((GimbalMessage0x8C) msg).getValue());
        }
    }
    

    private void onHandlerGimbalMessage0x8D(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x8D)
        {
            setSensitivity(((GimbalMessage0x8D) msg).getValue());
        }
    }
    

    private void onHandlerGimbalMessage0x8E(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x8E)
        {
            setFollowSpeed(((GimbalMessage0x8E) msg).getValue());
        }
    }
    

    private void onHandlerGimbalMessage0x8F(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x8F)
        {
            setFollowSpeed(((GimbalMessage0x8F) msg).getValue());
        }
    }
    

    private void onHandlerGimbalMessage0x9C(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x9C)
        {
            setLockMode(((GimbalMessage0x9C) msg).getValue());
        }
    }
    

    private void onHandlerGimbalMessage0x9D(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x9D)
        {
            setLockMode(((GimbalMessage0x9D) msg).getValue());
        }
    }
    

    /**
     * A successful 0xB1 supplies the software version and model passed to setVersion. This is the
     * message type the GET_VERSION login step sends.
     */
    private void onHandlerUpdateMessage0xB1(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof UpdateMessage0xB1)
        {
            final UpdateMessage0xB1 getVersionAck = (UpdateMessage0xB1) msg;
            setVersion(getVersionAck.getSoftwareVer(), getVersionAck.getModel());
        }
    }
    

    private void onHandlerGimbalMessage0x1E(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x1E)
        {
            setGain(((GimbalMessage0x1E) msg).getValue());
        }
    }
    

    private void onHandlerGimbalMessage0x1F(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x1F)
        {
            setGain(((GimbalMessage0x1F) msg).getValue());
        }
    }
    

    /**
     * The three trim angles are passed together, so one notification carries all of them.
     */
    private void onHandlerGimbalMessage0x1C(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x1C)
        {
            final GimbalMessage0x1C m = (GimbalMessage0x1C)msg;
            setTrimming(m.getPitch(), m.getRoll(), m.getYaw());
        }
    }
    
    
    private void onHandlerGimbalMessage0x1D(final FMLinkMessage msg)
    {
        if (0 == msg.getReport() && msg instanceof GimbalMessage0x1D)
        {
            final GimbalMessage0x1D m = (GimbalMessage0x1D)msg;
            setTrimming(m.getPitch(), m.getRoll(), m.getYaw());
        }
    }


    /**
     * Cancels the retry timer and forgets it, so a retry scheduled for the old step cannot fire
     * after the step changes. Does nothing when no retry is pending.
     */
    private void onLoginStepClearAllTimer()
    {
        if (null != loginStepTimer)
        {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
    }
    

    /**
     * True only while the device is in state 1 and the login is at inStep. Send callbacks and
     * retry runnables check this first, so a reply or timer that arrives after the step moved on,
     * or after the state left 1, is dropped.
     */
    private boolean isInLoginStep(final int inStep)
    {
        return (1 == getState() && inStep == loginStep);
    }
    

    /**
     * Entering IDLE only clears the retry timer. In onStateLinking it also makes the following
     * GET_VERSION a real change.
     */
    private void onLoginStepIdle()
    {}
    

    /**
     * The callback advances to GET_DEVICE_ATTR when the send result is 1 and the reply report is
     * 0; thanks to the short-circuit, msg is read only after a result of 1. Otherwise it schedules
     * a retry after LOGIN_STEP_TIMEOUT that sends again only if the step is still GET_VERSION.
     * Retries continue for as long as the device stays in state 1 at this step.
     */
    private void onLoginStepGetVersion()
    {
        final SendFinish o = new Device.SendFinish<FMLinkMessage>()
        {
            @Override
            public void call(int sendResult, FMLinkMessage msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_VERSION))
                    return;
                
                if (1 == sendResult && 0 == msg.getReport())
                {
                    setLoginStep(LOGIN_STEP_GET_DEVICE_ATTR);
                }
                else
                {
                    //再次发起认证
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(),
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isInLoginStep(LOGIN_STEP_GET_VERSION))
                                    {
                                        onLoginStepGetVersion();
                                    }
                                }
                            });
                }
            }
        };
        
        final UpdateMessage0xB1 getVersionReq = new UpdateMessage0xB1();
        // Destination 8 lets the request pass the destination check in send.
        getVersionReq.setDestID(8);
        getVersionReq.setType(0x03);
        send(getVersionReq, false, getRunningHandler(), o);
    }
    

    /**
     * Same send-and-retry pattern as the version step, here requesting device attributes and
     * moving on to GET_LOCK_MODE on success.
     */
    private void onLoginStepGetDeviceAttr()
    {
        final SendFinish o = new Device.SendFinish<MessageAck>()
        {
            @Override
            public void call(int sendResult, MessageAck msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR))
                    return;
                
                if (1 == sendResult && 0 == msg.getReport())
                {
                    setLoginStep(LOGIN_STEP_GET_LOCK_MODE);
                }
                else
                {
                    //再次发起认证
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(),
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isInLoginStep(LOGIN_STEP_GET_DEVICE_ATTR))
                                    {
                                        onLoginStepGetDeviceAttr();
                                    }
                                }
                            });
                }
            }
        };
        
        send(new GetDeviceAttrReq(), false, getRunningHandler(), o);
    }
    

    /**
     * Requests the lock mode with GimbalMessage0x9D, the same message syncLockMode sends, and
     * moves to GET_FOLLOW_SPEED on success.
     */
    private void onLoginStepGetLockMode()
    {
        final SendFinish o = new Device.SendFinish<FMLinkMessage>()
        {
            @Override
            public void call(int sendResult, FMLinkMessage msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_LOCK_MODE))
                    return;
                
                if (1 == sendResult && 0 == msg.getReport())
                {
                    setLoginStep(LOGIN_STEP_GET_FOLLOW_SPEED);
                }
                else
                {
                    //再次发起认证
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(),
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isInLoginStep(LOGIN_STEP_GET_LOCK_MODE))
                                    {
                                        onLoginStepGetLockMode();
                                    }
                                }
                            });
                }
            }
        };
        
        send(new GimbalMessage0x9D(), false, getRunningHandler(), o);
    }
    

    /**
     * Requests the follow speed with GimbalMessage0x8F and moves to GET_SENSITIVITY on success; a
     * failure retries this same step.
     */
    private void onLoginStepGetFollowSpeed()
    {
        final SendFinish o = new Device.SendFinish<FMLinkMessage>()
        {
            @Override
            public void call(int sendResult, FMLinkMessage msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_FOLLOW_SPEED))
                    return;
                
                if (1 == sendResult && 0 == msg.getReport())
                {
                    setLoginStep(LOGIN_STEP_GET_SENSITIVITY);
                }
                else
                {
                    //再次发起认证
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(),
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isInLoginStep(LOGIN_STEP_GET_FOLLOW_SPEED))
                                    {
                                        onLoginStepGetFollowSpeed();
                                    }
                                }
                            });
                }
            }
        };
        
        send(new GimbalMessage0x8F(), false, getRunningHandler(), o);
    }
    

    /**
     * Requests the sensitivity with GimbalMessage0x8D; success moves straight to
     * LOGIN_STEP_FINISH.
     */
    private void onLoginStepGetSensitivity()
    {
        final SendFinish o = new Device.SendFinish<FMLinkMessage>()
        {
            @Override
            public void call(int sendResult, FMLinkMessage msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_SENSITIVITY))
                    return;
                
                if (1 == sendResult && 0 == msg.getReport())
                {
                    setLoginStep(LOGIN_STEP_FINISH);
                }
                else
                {
                    //再次发起认证
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(),
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isInLoginStep(LOGIN_STEP_GET_SENSITIVITY))
                                    {
                                        onLoginStepGetSensitivity();
                                    }
                                }
                            });
                }
            }
        };
        
        send(new GimbalMessage0x8D(), false, getRunningHandler(), o);
    }
    

    /**
     * Requests the gain with GimbalMessage0x1F under the same send-and-retry pattern.
     */
    private void onLoginStepGetGimbalGain()
    {
        final SendFinish o = new Device.SendFinish<FMLinkMessage>()
        {
            @Override
            public void call(int sendResult, FMLinkMessage msg)
            {
                if (!isInLoginStep(LOGIN_STEP_GET_GIMBAL_GAIN))
                    return;
                
                if (1 == sendResult && 0 == msg.getReport())
                {
                    setLoginStep(LOGIN_STEP_GET_GIMBAL_GAIN);
                }
                else
                {
                    //再次发起认证
                    loginStepTimer = Timer.schedule(LOGIN_STEP_TIMEOUT, getRunningHandler(),
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isInLoginStep(LOGIN_STEP_GET_GIMBAL_GAIN))
                                    {
                                        onLoginStepGetVersion();
                                    }
                                }
                            });
                }
            }
        };
        
        send(new GimbalMessage0x1F(), false, getRunningHandler(), o);
    }
    

    /**
     * Finishes the login with setState(2), but only while still in state 1, so a finish reached
     * after the interface dropped does nothing.
     */
    private void onLoginStepFinish()
    {
        if (isInLoginStep(LOGIN_STEP_FINISH))
        {
            setState(2);
        }
    }
    

    @Override
    protected void onStateClearAllTimer()
    {
        // Cancels both the sync timer and any login retry, and nulls the fields so a second call
        // finds nothing to cancel.
        if(null != syncTimer)
        {
            syncTimer.cancel();
            syncTimer = null;
        }
        
        if (null != loginStepTimer)
        {
            loginStepTimer.cancel();
            loginStepTimer = null;
        }
    }
    

    @Override
    protected void onStateLinking()
    {
        // Setting IDLE first makes sure the step changes, so GET_VERSION restarts even if an
        // earlier login stopped there. Without it setLoginStep would return early and send
        // nothing. Example: loginStep is 2 from an earlier link; IDLE sets it to 1, then
        // GET_VERSION sets it to 2 and sends the version request.
        setLoginStep(LOGIN_STEP_IDLE);
        setLoginStep(LOGIN_STEP_GET_VERSION);
    }
    

    @Override
    protected void onStateLinked()
    {
        // Fires at once and then every SYNC_TIMEOUT, sending five read requests unless the base
        // class reports sync as suspended. Matching messages from source 8 then update the fields
        // through onHandlerRecvMessage.
        syncTimer = Timer.newBuilder().delay(0).period(SYNC_TIMEOUT).repeatForever(true)
                .callback(getRunningHandler(), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(!isSuspendSync())
                        {
                            syncLockMode();
                            syncFollowSpeed();
                            syncSensitivity();
                            syncGain();
                            syncTrimming();
                        }
                    }
                }).build();
    }
    

    @Override
    protected void onStateUnlink()
    {
        // After the base unlink work, this stops the login chain and resets every mirrored value.
        // Each setter notifies only on a real change. For example, lockMode 3 becoming -1 triggers
        // onLockModeChanged, while a gain already at 0 triggers nothing.
        super.onStateUnlink();
        
        setLoginStep(LOGIN_STEP_IDLE);
        setLockMode(-1);
        setFollowSpeed(0);
        setSensitivity(0);
        setGain(0);
        setTrimming(0, 0, 0);
    }
    

    private void setLoginStep(@LoginStep final int newStep)
    {
        // A repeat of the current step is ignored, so each step's request goes out once per
        // change.
        if (newStep == loginStep)
            return;

        loginStep = newStep;
        LOG.debug("Device({}) login step changed, step = {}", getName(), newStep);
        
        // The previous step's retry timer is cleared before the new step starts, so at most one
        // retry is pending. The step handler may call setLoginStep again later, from its send
        // callback.
        onLoginStepClearAllTimer();
        
        switch (newStep)
        {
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
            
            // A value outside the constants is stored but starts no request.
            default:
                break;
        }
    }
    

    /**
     * The sync requests use the plain send overload with no completion callback; values arrive
     * only as incoming messages handled in onHandlerRecvMessage.
     */
    private void syncLockMode()
    {
        send(new GimbalMessage0x9D());
    }
    

    private void syncFollowSpeed()
    {
        send(new GimbalMessage0x8F());
    }
    

    private void syncSensitivity()
    {
        send(new GimbalMessage0x8D());
    }
    
    
    private void syncGain()
    {
        send(new GimbalMessage0x1F());
    }
    
    
    private void syncTrimming()
    {
        send(new GimbalMessage0x1D());
    }
    

    /**
     * Returns early on an equal value, so the same lock mode reported on every sync run produces
     * no notification. Each observer receives newMode as captured for this call, not a later field
     * value.
     */
    private void setLockMode(final int newMode)
    {
        if (lockMode == newMode)
            return;

        lockMode = newMode;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>()
        {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Gimbal.Observer)
                {
                    Gimbal.Observer o = (Gimbal.Observer) observer;
                    o.onLockModeChanged(Gimbal.this, newMode);
                }
            }
        });
    }
    

    /**
     * Same store-then-notify pattern as setLockMode, for follow speed.
     */
    private void setFollowSpeed(final int followSpeed)
    {
        if (this.followSpeed == followSpeed)
            return;

        this.followSpeed = followSpeed;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>()
        {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Gimbal.Observer)
                {
                    Gimbal.Observer o = (Gimbal.Observer) observer;
                    o.onFollowSpeedChanged(Gimbal.this, followSpeed);
                }
            }
        });
    }
    

    /**
     * Same store-then-notify pattern, for sensitivity; both 0x8C and 0x8D reports end here.
     */
    private void setSensitivity(final int sensitivity)
    {
        if (this.sensitivity == sensitivity)
            return;
        
        this.sensitivity = sensitivity;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>()
        {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Gimbal.Observer)
                {
                    Gimbal.Observer o = (Gimbal.Observer) observer;
                    o.onSensitivityChanged(Gimbal.this, sensitivity);
                }
            }
        });
    }
    
    
    /**
     * Same store-then-notify pattern, for gain; both 0x1E and 0x1F reports end here.
     */
    private void setGain(final int gain)
    {
        if (this.gain == gain)
            return;
        
        this.gain = gain;
        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>()
        {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Gimbal.Observer)
                {
                    Gimbal.Observer o = (Gimbal.Observer) observer;
                    o.onGainChanged(Gimbal.this, gain);
                }
            }
        });
    }
    
    
    private void setTrimming(final float pitch, final float roll, final float yaw)
    {
        // A change in any one angle counts. For example, pitch 1.5 with roll and yaw unchanged
        // still stores all three and notifies once with all three.
        if (trimmingPitch == pitch && trimmingRoll == roll && trimmingYaw == yaw)
            return;

        trimmingPitch = pitch;
        trimmingRoll = roll;
        trimmingYaw = yaw;

        asyncForeachObservers(new Observable.ForeachCallback<Device.Observer>()
        {
            @Override
            public void call(Device.Observer observer)
            {
                if (observer instanceof Gimbal.Observer)
                {
                    Gimbal.Observer o = (Gimbal.Observer) observer;
                    o.onTrimmingChanged(Gimbal.this, pitch, roll, yaw);
                }
            }
        });
    }
    

    /**
     * Reads the volatile field directly. The value is -1 until a lock mode is reported and again
     * after unlink.
     */
    public int getLockMode()
    {
        return lockMode;
    }
    

    public int getFollowSpeed()
    {
        return followSpeed;
    }
    

    public int getSensitivity()
    {
        return sensitivity;
    }
    
    
    public int getGain()
    {
        return gain;
    }
    
    
    public float getTrimmingPitch()
    {
        return trimmingPitch;
    }

    
    public float getTrimmingRoll()
    {
        return trimmingRoll;
    }

    
    public float getTrimmingYaw()
    {
        return trimmingYaw;
    }


    /**
     * Gimbal-specific callbacks. The setters deliver them through asyncForeachObservers, and
     * onDidSubscribe sends each one once with the current snapshot.
     */
    public static interface Observer extends Device.Observer
    {
        void onLockModeChanged(Gimbal gimbal, int newMode);
        
        void onFollowSpeedChanged(Gimbal gimbal, int followSpeed);
        
        void onSensitivityChanged(Gimbal gimbal, int sensitivity);
        
        void onGainChanged(Gimbal gimbal, int gain);
        
        void onTrimmingChanged(Gimbal gimbal, float pitch, float roll, float yaw);
    }
    

    /**
     * Empty implementations let a subclass override only the callbacks it needs; abstract, so it
     * must be subclassed.
     */
    public static abstract class ObserverAdapter extends Device.ObserverAdapter implements Gimbal.Observer
    {
        @Override
        public void onLockModeChanged(Gimbal gimbal, int newMode)
        {}
        

        @Override
        public void onFollowSpeedChanged(Gimbal gimbal, int followSpeed)
        {}
        

        @Override
        public void onSensitivityChanged(Gimbal gimbal, int sensitivity)
        {}
        
        
        @Override
        public void onGainChanged(Gimbal gimbal, int gain)
        {}
        
        
        @Override
        public void onTrimmingChanged(Gimbal gimbal, float pitch, float roll, float yaw)
        {}
    }
    

    /**
     * Marks ints that hold one of the LOGIN_STEP_ values. With SOURCE retention it is not kept in
     * the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoginStep
    {}
}
