/*
 * Device is an abstract base class for a linked device that talks through two interfaces, CGI and
 * TCP, taken from InterfaceManager and shared by every instance. On start it subscribes one
 * observer to each interface on its running handler. Interface state changes are mapped to
 * INTERFACE_STATE_* values and passed to the subclass through onInterfaceStateChanged. Received
 * messages are wrapped, can be dropped by discardTestingWithRecv, go to onHandlerRecvMessage, and
 * are then broadcast to observers. A send either hands a message straight to an interface, or
 * builds a Session whose filter picks out the reply by tag (CGI) or sequence (TCP) and reports
 * back through SendFinish. Subclasses drive the device state with setState, which notifies
 * observers, clears timers and runs the matching hook; version values are stored and pushed to
 * observers, and each new subscriber first gets a snapshot of state and versions.
 */
package com.briritor.palm.device;

import android.os.Handler;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.interfaces.Interface;
import com.briritor.common.interfaces.cgi.CGIInterface;
import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.palm.interfaces.InterfaceManager;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.camera.MessageReq;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All device must extend the class.
 */
public abstract class Device extends Service<Device, Device.Observer> {

    private static final Logger LOG = LoggerFactory.getLogger(Device.class);

    /**
     * The class is used to send message with finish.
     * @param <T>    the type of Message.
     */
    public interface SendFinish<T> {

        /**
         * Is called when the operation has finished.
         *
         * @param result  the result of the operation.
         * @param msg     the message is returned by the operation.
         */
        void call(int result, T msg);
    }

    /**
     * The class defines state of device.
     */
    public static final int STATE_LINKING = 1;
    public static final int STATE_LINKED = 2;
    public static final int STATE_UNLINK = 3;
    /**
     * Source-retained marker for int values meant to be one of the STATE_ constants above; it
     * lists no values and is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    /**
     * The class defines report of send message.
     */
    protected static final int SEND_REPORT_SUCCESS = 1;
    /**
     * Codes returned by send(Message): 1 once the message is handed to an interface, 2 for a null
     * message, 3 while the device is unlinked, 4 when the message is discarded or its type and
     * payload class do not match.
     */
    protected static final int SEND_REPORT_MESSAGE_EXCEPTION = 2;
    protected static final int SEND_REPORT_UNLINK = 3;
    protected static final int SEND_REPORT_UNKNOWN = 4;
    @Retention(RetentionPolicy.SOURCE)
    protected @interface SendReport {}

    /**
     * The class use to let device send or recv the local message.
     */
    protected final class Message {
        /**
         * Chooses which shared interface carries the payload; send only dispatches when
         * interfaceMsg is that interface's own Message subclass.
         */
        private final int interfaceType;
        private final Interface.Message interfaceMsg;

        public Message(int interfaceType, Interface.Message interfaceMsg) {
            this.interfaceType = interfaceType;
            this.interfaceMsg = interfaceMsg;
        }

        public int getInterfaceType() {
            return interfaceType;
        }

        public Interface.Message getInterfaceMsg() {
            return interfaceMsg;
        }
    }

    /**
     * Interface types used for dispatch; INTERFACE_TYPE_UNKNOWN is never sent by send(Message) and
     * falls through to SEND_REPORT_UNKNOWN.
     */
    protected static final int INTERFACE_TYPE_UNKNOWN = 0;
    protected static final int INTERFACE_TYPE_CGI = 1;
    protected static final int INTERFACE_TYPE_TCP = 2;
    /**
     * Use to define the interface used by device.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface InterfaceType {}
    /**
     * Use to define the state of interface used by device.
     */
    protected static final int INTERFACE_STATE_LINKING = 1;
    /**
     * INTERFACE_STATE_* values are what onInterfaceStateChanged receives, together with an
     * INTERFACE_TYPE_* value.
     */
    protected static final int INTERFACE_STATE_LINKED = 2;
    protected static final int INTERFACE_STATE_UNLINK = 3;
    @Retention(RetentionPolicy.SOURCE)
    protected @interface InterfaceState {}

    /**
     * Static, so every Device uses the same manager and the same two interface objects; each
     * instance still registers its own observers on them.
     */
    private static final InterfaceManager interfaceMng = InterfaceManager.getInstance();
    
    private static final CGIInterface cgiInterface = interfaceMng.getCGIInterface();
    private static final TCPInterface tcpInterface = interfaceMng.getTCPInterface();

    /**
     * Subscribed in doStart with getRunningHandler(), so these callbacks are delivered through
     * that handler.
     */
    private CGIInterface.Observer cgiObserver = new CGIInterface.ObserverAdapter () {
        @Override
        public void onStateChanged(CGIInterface cgi, int state) {
            // Interface states 1..4 are transitional, 5 is connected.
            switch (state) {
                case 1:
                case 2:
                case 3:
                case 4:{
                    onInterfaceStateChanged(INTERFACE_TYPE_CGI, INTERFACE_STATE_LINKING);
                }break;
                case 5:{
                    onInterfaceStateChanged(INTERFACE_TYPE_CGI, INTERFACE_STATE_LINKED);
                }break;
                // Any raw state other than 1 to 5, such as 0 or 6, is reported to the subclass as
                // INTERFACE_STATE_UNLINK.
                default:{
                    onInterfaceStateChanged(INTERFACE_TYPE_CGI, INTERFACE_STATE_UNLINK);
                }break;
            }
        }

        @Override
        public void onRecvMessage(CGIInterface cgi, CGIInterface.Message message) {
            final Message msg = new Message(INTERFACE_TYPE_CGI, message);
            // With the default hook, messages arriving while the device state is UNLINK reach
            // neither the subclass nor the observers.
            if(discardTestingWithRecv(msg)){
                return;
            }

            // The subclass handles the message before observers are notified; observer delivery is
            // asynchronous, so it may finish after later subclass work.
            onHandlerRecvMessage(msg);
            notifyObserversWithMessage(msg);
        }
    };
    
    /**
     * Same mapping and receive path as the CGI observer, tagged INTERFACE_TYPE_TCP.
     */
    private TCPInterface.Observer tcpObserver = new TCPInterface.ObserverAdapter () {
        @Override
        public void onStateChanged(TCPInterface tcp, int state) {
            // Interface states 1..4 are transitional, 5 is connected.
            switch (state) {
                case 1:
                case 2:
                case 3:
                case 4:{
                    onInterfaceStateChanged(INTERFACE_TYPE_TCP, INTERFACE_STATE_LINKING);
                }break;
                case 5:{
                    onInterfaceStateChanged(INTERFACE_TYPE_TCP, INTERFACE_STATE_LINKED);
                }break;
                default:{
                    onInterfaceStateChanged(INTERFACE_TYPE_TCP, INTERFACE_STATE_UNLINK);
                }break;
            }
        }

        @Override
        public void onRecvMessage(TCPInterface tcp, TCPInterface.Message message) {
            final Message msg = new Message(INTERFACE_TYPE_TCP, message);
            if(discardTestingWithRecv(msg)){
                return;
            }

            onHandlerRecvMessage(msg);
            notifyObserversWithMessage(msg);
        }
    };

    /**
     * Volatile, so the public getters see the latest value written by the setters from any thread.
     */
    private volatile int version;
    private volatile String versionStr = "";
    /**
     * Starts as UNLINK, so send(Message) returns SEND_REPORT_UNLINK until a subclass calls
     * setState with another state.
     */
    private volatile int state = STATE_UNLINK;
    /**
     * Only stored and exposed through isSuspendSync, suspendSync and resumeSync in this class.
     */
    private volatile boolean suspendSync = false;

    protected Device(String name) {
        super(name);
    }

    /**
     * Send message in foundation directly.
     */
    protected int send(Message message) {
        // A null message is reported as SEND_REPORT_MESSAGE_EXCEPTION, and nothing is sent.
        if (message == null) {
            return SEND_REPORT_MESSAGE_EXCEPTION;
        }

        if (STATE_UNLINK == state) {
            return SEND_REPORT_UNLINK;
        }

        // The default discardTestingWithSend repeats the UNLINK test above, so this branch only
        // decides anything when a subclass overrides the hook.
        if(discardTestingWithSend(message)){
            return SEND_REPORT_UNKNOWN;
        }

        // A mismatched pair breaks out of the switch and returns SEND_REPORT_UNKNOWN; for example,
        // INTERFACE_TYPE_CGI carrying a TCPInterface.Message returns 4 and sends nothing.
        switch (message.getInterfaceType()) {
            case INTERFACE_TYPE_CGI: {
                if (message.getInterfaceMsg() instanceof CGIInterface.Message) {
                    // SEND_REPORT_SUCCESS only means the message was passed to the interface, not
                    // that a reply came back.
                    cgiInterface.send((CGIInterface.Message) message.getInterfaceMsg());
                    return SEND_REPORT_SUCCESS;
                }
            }
            break;
            case INTERFACE_TYPE_TCP: {
                if (message.getInterfaceMsg() instanceof TCPInterface.Message) {
                    tcpInterface.send((TCPInterface.Message) message.getInterfaceMsg());
                    return SEND_REPORT_SUCCESS;
                }
            }
            break;
            default:break;
        }
        return SEND_REPORT_UNKNOWN;
    }

    protected void send(Message message, Handler handler, final SendFinish<Message> finish) {
        // The short form always asks the session to check the link state.
        send(message, true, handler, finish);
    }

    /**
     * If req is null, or no filter can be built (unknown type, or a payload that is neither
     * MessageReq over CGI nor FMLinkMessage over TCP), the method returns and finish is never
     * called.
     */
    protected void send(final Message req, boolean checkLinked, Handler handler, final SendFinish<Message> finish) {
        if (req == null) {
            return;
        }

        // The filter is what Session uses to decide whether an incoming Message is the reply to
        // req.
        Session.Filter filter = null;
        switch (req.getInterfaceType()) {
            case INTERFACE_TYPE_CGI: {
                if (req.getInterfaceMsg() instanceof MessageReq) {
                    filter = new Session.Filter() {
                        @Override
                        public boolean call(Message ack) {
                            if (ack != null && (ack.getInterfaceMsg() instanceof MessageAck)) {
                                MessageReq reqMsg = (MessageReq)req.interfaceMsg;
                                MessageAck ackMsg = (MessageAck)ack.interfaceMsg;
                                // Replies match by tag only; a request with tag 12 accepts a
                                // MessageAck with tag 12 and rejects tag 13 or any payload that is
                                // not a MessageAck.
                                if (reqMsg.getTag() == ackMsg.getTag()) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    };
                }
            } break;
            case INTERFACE_TYPE_TCP: {
                if (req.getInterfaceMsg() instanceof FMLinkMessage) {
                    filter = new Session.Filter() {
                        @Override
                        public boolean call(Message ack) {
                            if (ack != null && (ack.getInterfaceMsg() instanceof FMLinkMessage)) {
                                FMLinkMessage reqMsg = (FMLinkMessage)req.interfaceMsg;
                                FMLinkMessage ackMsg = (FMLinkMessage)ack.interfaceMsg;
                                // Request and reply are both FMLinkMessage and match by sequence
                                // number; for example, a request with seq 40 accepts only an
                                // incoming FMLinkMessage with seq 40.
                                if (reqMsg.getSeq() == ackMsg.getSeq()) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    };
                }
            } break;
            default:break;
        }

        // Settings passed here are repeat 1, timeout 6.0 and resend 0. The filter runs on this
        // device's running handler and finish runs on the caller's handler. This method keeps no
        // reference to the session, so the outcome reaches the caller only through finish.
        if (filter != null) {
            Session.newBuilder()
                    .message(req)
                    .device(this)
                    .checkLinked(checkLinked)
                    .repeat(1)
                    .timeout(6.0)
                    .resend(0)
                    .filter(getRunningHandler(), filter)
                    .finish(handler, new Session.Finish() {
                        @Override
                        public void call(int state, Message ack) {
                            // finish may be null, in which case the session still runs but its
                            // outcome is dropped.
                            if (finish != null) {
                                finish.call(state, ack);
                            }
                        }
                    }).build();
        }
    }

    /********************************************/
    /*         For communicate with Camera       */
    /******************************************/
    public void send(MessageReq message) {
        // Camera requests go over CGI; the SEND_REPORT code from send(Message) is discarded.
        send(new Message(INTERFACE_TYPE_CGI, message));
    }

    public void send(MessageReq message, Handler handler, final SendFinish<MessageAck> finish) {
        send(message, true, handler, finish);
    }

    public void send(final MessageReq req, boolean checkLinked, Handler handler, final SendFinish<MessageAck> finish) {
        // Adapts the generic callback so camera callers receive the MessageAck payload directly.
        send(new Message(INTERFACE_TYPE_CGI, req), checkLinked, handler, new SendFinish<Message>() {
            @Override
            public void call(int state, Message ack) {
                if (finish != null) {
                    MessageAck resp = null;
                    // When the session finishes without a MessageAck, resp stays null but the
                    // state is still passed to finish.
                    if (ack != null && (ack.getInterfaceMsg() instanceof MessageAck)) {
                        resp = (MessageAck) ack.getInterfaceMsg();
                    }
                    finish.call(state, resp);
                }
            }
        });
    }

    /********************************************/
    /*         For communicate with Gimbal       */
    /******************************************/
    public void send(FMLinkMessage message) {
        // Gimbal messages go over TCP; the SEND_REPORT code is discarded.
        send(new Message(INTERFACE_TYPE_TCP, message));
    }

    public void send(FMLinkMessage message, Handler handler, final SendFinish<FMLinkMessage> finish) {
        send(message, true, handler, finish);
    }

    public void send(final FMLinkMessage req, boolean checkLinked, Handler handler, final SendFinish<FMLinkMessage> finish) {
        send(new Message(INTERFACE_TYPE_TCP, req), checkLinked, handler, new SendFinish<Message>() {
            @Override
            public void call(int state, Message ack) {
                if (finish != null) {
                    FMLinkMessage resp = null;
                    // As with the camera path, resp is null unless the finishing Message carries
                    // an FMLinkMessage.
                    if (ack != null && (ack.getInterfaceMsg() instanceof FMLinkMessage)) {
                        resp = (FMLinkMessage) ack.getInterfaceMsg();
                    }
                    finish.call(state, resp);
                }
            }
        });
    }

    //****************************************/
    //           For Service method          *//
    //**************************************/

    /**
     * According to {@link Service#doStart()}.
     */
    @Override
    protected void doStart() {
        super.doStart();

        // Subscribing after super.doStart means the running handler is requested only once the
        // base service has started.
        cgiInterface.subscribe(getRunningHandler(), cgiObserver);
        tcpInterface.subscribe(getRunningHandler(), tcpObserver);
    }

    /**
     * According to {@link Service#doStop()}.
     */
    @Override
    protected void doStop() {
        // Unsubscribing before setState(STATE_UNLINK) keeps interface callbacks from changing
        // state after the reset. The unlink hook then zeroes the versions, and super.doStop runs
        // last, after observers have been notified.
        cgiInterface.unsubscribe(cgiObserver);
        tcpInterface.unsubscribe(tcpObserver);
        setState(STATE_UNLINK);

        super.doStop();
    }

    /**
     * According to {@link Service#onDidSubscribe(Handler, Observer)}.
     */
    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);

        // Values are copied now, so the new observer sees the state as it was at subscription
        // time; later changes arrive through the normal notifications.
        final int state = this.state;
        final int version = this.version;
        final String versionStr = this.versionStr;
        final Device self = this;
        // The snapshot is posted to the observer's own handler in the order state, version,
        // version string.
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(self, state);
                observer.onVersionChanged(self, version);
                observer.onVersionStrChanged(self, versionStr);
            }
        });
    }

    /********************************************/
    /*            For observable notify          */
    /*********************************************/
    private void notifyObserversWithMessage(final Message ack) {
        final Device self = this;
        // Each observer receives the same wrapped Message, including its interface type, through
        // an asynchronous callback.
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecvMessage(self, ack);
            }
        });
    }

    private void notifyObserversWithState() {
        // The state is read once, so every observer in this pass gets the same value even if state
        // changes again before delivery.
        final int state = this.state;
        final Device self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(self, state);
            }
        });
    }


    /********************************************/
    /*                hook method              */
    /****************************************/
    protected boolean discardTestingWithSend(Message message){
        // Default send filter; subclasses may override it to drop more messages, and send reports
        // a dropped message as SEND_REPORT_UNKNOWN.
        return STATE_UNLINK == state;
    }

    protected boolean discardTestingWithRecv(Message message){
        return STATE_UNLINK == state;
    }

    /**
     * Subclasses turn interface-level states into device states, typically by calling setState.
     */
    protected abstract void onInterfaceStateChanged(int interfaceType, int state);
    protected abstract void onHandlerRecvMessage(Message use);

    protected abstract void onStateLinked();
    protected abstract void onStateLinking();
    /**
     * Default unlink handling. Resetting the version with reason 0 (not 7) makes setVersion
     * deactivate InterfaceManager when the version was nonzero; for example, version 3 becomes 0
     * and deactivate() is called, while a version already at 0 returns early.
     */
    protected void onStateUnlink(){
        setVersion(0, 0);
        setVersionStr("");
    }
    protected abstract void onStateClearAllTimer();

    public final int getState(){
        return state;
    }
    /**
     * Same-state calls return at once, so hooks and notifications fire once per real transition.
     */
    protected final void setState(@State int state) {
        if (state == this.state) {
            return;
        }

        this.state = state;
        LOG.debug("Device({}) state changed, state = {}", getName(), state);
        // Observers are queued before timers are cleared and before the state hook runs.
        notifyObserversWithState();

        // Timers are cleared on every transition, before the new state's hook runs.
        onStateClearAllTimer();
        switch (state) {
            case STATE_LINKING:{
                onStateLinking();
            }break;
            case STATE_LINKED:{
                onStateLinked();
                // On every entry to LINKED, the ordinal of Constants.PalmEnum.GH3 is stored under
                // sp_key_use_device, whatever the subclass.
                SharedPreferencesManager.getInstance().putData("sp_key_use_device", Constants.PalmEnum.GH3.ordinal());
            }break;
            case STATE_UNLINK:{
                onStateUnlink();
            }break;
        }
    }


    /**
     * An unchanged version returns early, without deactivation or notification.
     */
    protected void setVersion(final int version, int reason) {
        if (version == this.version) {
            return;
        }
        this.version = version;
        // Any reason other than 7 deactivates the shared InterfaceManager on a version change; for
        // example, setVersion(5, 7) from 0 only updates and notifies, while setVersion(5, 0) also
        // calls deactivate().
        if (7 != reason) {
            InterfaceManager.getInstance().deactivate();
        }

        LOG.debug("Device({}) version changed, version = {}", getName(), version);
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onVersionChanged(Device.this, version);
            }
        });
    }
    
    protected void setVersionStr(final String versionStr) {
        // Equal strings return early, so observers get one notification per distinct value.
        if (this.versionStr.equals(versionStr)) {
            return;
        }
        this.versionStr = versionStr;

        LOG.debug("Device({}) version string changed, version string = {}", getName(), versionStr);

        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onVersionStrChanged(Device.this, versionStr);
            }
        });
    }
    
    public int getVersion() {
        return version;
    }

    public String getVersionStr() {
        return versionStr;
    }
    
    public boolean isSuspendSync() {
        return suspendSync;
    }

    /**
     * Only sets the flag read by isSuspendSync; resumeSync clears it.
     */
    public void suspendSync() {
        suspendSync = true;
    }

    public void resumeSync() {
        suspendSync = false;
    }

    //****************************************/
    //                Subclass              *//
    //**************************************/

    /**
     * The class implements {@link Observer} adapter for facilitate for device.
     */
    public static abstract class ObserverAdapter extends Service.ObserverAdapter<Device> implements Observer {
        /**
         * @see Observer#onVersionStrChanged(Device, String)
         */
        @Override
        public void onVersionStrChanged(Device device, String version) {

        }

        /**
         * @see Observer#onVersionChanged(Device, int)
         */
        @Override
        public void onVersionChanged(Device device, int version) {

        }
        
        /**
         * @see Observer#onStateChanged(Device, int)
         */
        @Override
        public void onStateChanged(Device device, int state) {

        }

        /**
         * @see Observer#onRecvMessage(Device, Message)
         */
        @Override
        public void onRecvMessage(Device device, Message message) {

        }
    }

    /**
     * The class defines the callback for the {@link Device}. You need implement the interface to
     * use {@link Device}.
     */
    public interface Observer extends Service.Observer<Device> {

        /**
         * Is called when the version string of device changes.
         *
         * @param device the device.
         * @param version  the current version string of device.
         */
        void onVersionStrChanged(Device device, String version);

        /**
         * Is called when the version of device changes.
         *
         * @param device the device.
         * @param version  the current version of device.
         */
        void onVersionChanged(Device device, int version);

        /**
         * Is called when the state of device changes.
         *
         * @param device the device.
         * @param state  the current state of device.
         */
        void onStateChanged(Device device, int state);

        /**
         * Is called when the device receives message from other object.
         *
         * @param device the device.
         * @param message  the message receive.
         */
        void onRecvMessage(Device device, Message message);
    }
}
