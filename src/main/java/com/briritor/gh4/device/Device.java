/*
 * Device is the base service that links a device to two shared transports, CGI and TCP, taken once
 * from InterfaceManager. Starting the service subscribes both transport observers on the running
 * handler. Transport state codes are folded into linking, linked or unlink and passed to
 * onInterfaceStateChanged. Received payloads are wrapped in Message, dropped while the device is
 * unlinked, given to onHandlerRecvMessage, then queued to observers. Outgoing messages are either
 * sent directly through send(Message) or handed to a Session that waits for a reply with the same
 * tag (CGI) or sequence number (TCP). setState drives observer notices, timer clearing and the
 * per-state hooks.
 */
package com.briritor.gh4.device;

import android.os.Handler;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.interfaces.Interface;
import com.briritor.common.interfaces.cgi.CGIInterface;
import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.interfaces.InterfaceManager;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.MessageReq;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Device extends Service<Device, Device.Observer> {

    private static final Logger LOG = LoggerFactory.getLogger(Device.class);
    /**
     * The transports are static, so every Device instance uses the same CGI and TCP objects, and
     * each started instance receives every message and state change from both.
     */
    private static final InterfaceManager interfaceMng = InterfaceManager.getInstance();
    private static final CGIInterface cgiInterface = interfaceMng.getCGIInterface();
    private static final TCPInterface tcpInterface = interfaceMng.getTCPInterface();

    /**
     * Public link state of the device as seen by observers; a new instance starts at STATE_UNLINK.
     */
    public static final int STATE_LINKING = 1;
    public static final int STATE_LINKED = 2;
    public static final int STATE_UNLINK = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    /**
     * Tags each Message with its transport; both send paths switch on this value to pick the
     * interface and the reply matcher.
     */
    protected static final int INTERFACE_TYPE_UNKNOWN = 0;
    protected static final int INTERFACE_TYPE_CGI = 1;
    protected static final int INTERFACE_TYPE_TCP = 2;

    @Retention(RetentionPolicy.SOURCE)
    protected @interface InterfaceType {

    }

    protected static final int INTERFACE_STATE_LINKING = 1;
    protected static final int INTERFACE_STATE_LINKED = 2;
    protected static final int INTERFACE_STATE_UNLINK = 3;

    @Retention(RetentionPolicy.SOURCE)
    protected @interface InterfaceState {

    }

    /**
     * Result codes of send(Message); the public fire-and-forget wrappers discard them.
     */
    protected static final int SEND_REPORT_SUCCESS = 1;
    protected static final int SEND_REPORT_MESSAGE_EXCEPTION = 2;
    protected static final int SEND_REPORT_UNLINK = 3;
    protected static final int SEND_REPORT_UNKNOWN = 4;

    @Retention(RetentionPolicy.SOURCE)
    protected @interface SendReport {

    }

    /**
     * Transport codes 1 to 4 become INTERFACE_STATE_LINKING and 5 becomes INTERFACE_STATE_LINKED;
     * any other code, such as 0 or 6, is treated as unlinked. Callbacks arrive on the running
     * handler given in doStart.
     */
    private CGIInterface.Observer cgiObserver = new CGIInterface.ObserverAdapter() {
        @Override
        public void onStateChanged(CGIInterface cgi, int state) {
            // CGI states 1..4 are connection steps, 5 means linked
            switch (state) {
                case 1:
                case 2:
                case 3:
                case 4:
                    onInterfaceStateChanged(INTERFACE_TYPE_CGI, INTERFACE_STATE_LINKING);
                    break;

                case 5:
                    onInterfaceStateChanged(INTERFACE_TYPE_CGI, INTERFACE_STATE_LINKED);
                    break;

                default:
                    onInterfaceStateChanged(INTERFACE_TYPE_CGI, INTERFACE_STATE_UNLINK);
                    break;
            }
        }

        @Override
        public void onRecvMessage(CGIInterface cgi, CGIInterface.Message message) {
            Message msg = new Message(INTERFACE_TYPE_CGI, message);
            // With the default discardTestingWithRecv, nothing received while state is
            // STATE_UNLINK reaches the subclass or observers; link state must come from
            // onInterfaceStateChanged instead.
            if (discardTestingWithRecv(msg)) {
                return;
            }

            // The subclass handles the message first; observers are notified asynchronously
            // afterwards.
            onHandlerRecvMessage(msg);
            notifyObserversWithMessage(msg);
        }
    };

    /**
     * Same code mapping as the CGI observer, applied to the TCP transport.
     */
    private TCPInterface.Observer tcpObserver = new TCPInterface.ObserverAdapter() {
        @Override
        public void onStateChanged(TCPInterface tcp, int state) {
            // TCP states 1..4 are connection steps, 5 means linked
            switch (state) {
                case 1:
                case 2:
                case 3:
                case 4:
                    onInterfaceStateChanged(INTERFACE_TYPE_TCP, INTERFACE_STATE_LINKING);
                    break;

                case 5:
                    onInterfaceStateChanged(INTERFACE_TYPE_TCP, INTERFACE_STATE_LINKED);
                    break;

                default:
                    onInterfaceStateChanged(INTERFACE_TYPE_TCP, INTERFACE_STATE_UNLINK);
                    break;
            }
        }

        @Override
        public void onRecvMessage(TCPInterface tcp, TCPInterface.Message message) {
            Message msg = new Message(INTERFACE_TYPE_TCP, message);
            if (discardTestingWithRecv(msg)) {
                return;
            }

            onHandlerRecvMessage(msg);
            notifyObserversWithMessage(msg);
        }
    };

    /**
     * Fields are volatile because getState, send and the getters may read them on a thread other
     * than the one that changes them.
     */
    private volatile int state = STATE_UNLINK;
    private volatile int version;
    private volatile String versionStr = "";

    /**
     * Only stored here; readers check it through isSuspendSync.
     */
    private volatile boolean suspendSync = false;

    protected Device(String name) {
        super(name);
    }

    /**
     * Checks run in order: a null message gives MESSAGE_EXCEPTION, an unlinked device gives
     * UNLINK, and a discard by the subclass test gives UNKNOWN. A type that does not match its
     * payload, for example INTERFACE_TYPE_CGI carrying a TCP message, also gives UNKNOWN and sends
     * nothing.
     */
    protected int send(Message message) {
        if (message == null)
            return SEND_REPORT_MESSAGE_EXCEPTION;

        if (STATE_UNLINK == state)
            return SEND_REPORT_UNLINK;

        if (discardTestingWithSend(message))
            return SEND_REPORT_UNKNOWN;

        switch (message.getInterfaceType()) {
            case INTERFACE_TYPE_CGI:
                if (message.getInterfaceMsg() instanceof CGIInterface.Message) {
                    cgiInterface.send((CGIInterface.Message) message.getInterfaceMsg());
                    return SEND_REPORT_SUCCESS;
                }
                break;

            case INTERFACE_TYPE_TCP:
                if (message.getInterfaceMsg() instanceof TCPInterface.Message) {
                    tcpInterface.send((TCPInterface.Message) message.getInterfaceMsg());
                    return SEND_REPORT_SUCCESS;
                }
                break;

            default:
                break;
        }

        return SEND_REPORT_UNKNOWN;
    }

    protected void send(final Message message, Handler handler, final SendFinish<Message> finish) {
        send(message, true, handler, finish);
    }

    /**
     * A Session is built only for a CGI MessageReq or a TCP FMLinkMessage. For any other payload
     * nothing is sent and finish is never called.
     */
    protected void send(final Message msg, boolean verifyConnect, Handler handler, final SendFinish<Message> finish) {
        if (msg == null) {
            return;
        }

        Session.Filter filter = null;

        switch (msg.getInterfaceType()) {
            case INTERFACE_TYPE_CGI:
                if (msg.getInterfaceMsg() instanceof MessageReq) {
                    // The filter runs on the running handler and accepts only a MessageAck whose
                    // tag equals the request's tag. For example, a request tagged 7 ignores an ack
                    // tagged 8.
                    filter = new Session.Filter() {
                        @Override
                        public boolean call(Message anotherMsg) {
                            if (anotherMsg != null && anotherMsg.getInterfaceMsg() instanceof MessageAck) {
                                MessageReq req = (MessageReq) msg.getInterfaceMsg();
                                MessageAck ack = (MessageAck) anotherMsg.getInterfaceMsg();

                                return req.getTag() == ack.getTag();
                            }

                            return false;
                        }
                    };
                }
                break;

            case INTERFACE_TYPE_TCP:
                if (msg.getInterfaceMsg() instanceof FMLinkMessage) {
                    // TCP replies are matched by sequence number: an FMLinkMessage with the same
                    // seq as the request counts as its answer.
                    filter = new Session.Filter() {
                        @Override
                        public boolean call(Message anotherMsg) {
                            if (anotherMsg != null && anotherMsg.getInterfaceMsg() instanceof FMLinkMessage) {
                                FMLinkMessage req = (FMLinkMessage) msg.getInterfaceMsg();
                                FMLinkMessage ack = (FMLinkMessage) anotherMsg.getInterfaceMsg();

                                return req.getSeq() == ack.getSeq();
                            }

                            return false;
                        }
                    };
                }
                break;

            default:
                break;
        }

        if (filter != null) {
            // verifyConnect becomes the session's link check. The repeat, timeout and resend
            // values are passed to Session unchanged, and the result is delivered on the caller's
            // handler, not on the running handler.
            Session.newBuilder()
                    .message(msg)
                    .device(this)
                    .checkLinked(verifyConnect)
                    .repeat(1)
                    .timeout(6)
                    .resend(0)
                    .filter(getRunningHandler(), filter)
                    .finish(handler, new Session.Finish() {
                        @Override
                        public void call(int code, Message ack) {
                            if (finish != null) {
                                finish.call(code, ack);
                            }
                        }
                    })
                    .build();
        }
    }

    /**
     * Completion callback that receives the Session result code and the reply, which may be null.
     */
    public static interface SendFinish<T> {
        void call(int code, T message);
    }

    public void send(MessageReq message) {
        send(new Message(INTERFACE_TYPE_CGI, message));
    }

    /**
     * verifyConnect defaults to true.
     */
    public void send(MessageReq message, Handler handler, final SendFinish<MessageAck> finish) {
        send(message, true, handler, finish);
    }

    /**
     * Unwraps the reply for the caller. ack is null when no reply came or the reply is not a
     * MessageAck, and the code is still passed through.
     */
    public void send(MessageReq message, boolean verifyConnect, Handler handler, final SendFinish<MessageAck> finish) {
        send(new Message(INTERFACE_TYPE_CGI, message), verifyConnect, handler, new SendFinish<Message>() {
            @Override
            public void call(int code, Message message) {
                if (finish != null) {
                    MessageAck ack = null;
                    if (message != null && message.getInterfaceMsg() instanceof MessageAck) {
                        ack = (MessageAck) message.getInterfaceMsg();
                    }

                    finish.call(code, ack);
                }
            }
        });
    }

    public void send(FMLinkMessage message) {
        send(new Message(INTERFACE_TYPE_TCP, message));
    }

    public void send(FMLinkMessage message, Handler handler, final SendFinish<FMLinkMessage> finish) {
        send(message, true, handler, finish);
    }

    /**
     * Same unwrapping as the MessageReq path, yielding a null FMLinkMessage when the reply is
     * missing or of another type.
     */
    public void send(FMLinkMessage message, boolean verifyConnect, Handler handler, final SendFinish<FMLinkMessage> finish) {
        send(new Message(INTERFACE_TYPE_TCP, message), verifyConnect, handler, new SendFinish<Message>() {
            @Override
            public void call(int code, Message message) {
                if (finish != null) {
                    FMLinkMessage fmLinkMessage = null;
                    if (message != null && message.getInterfaceMsg() instanceof FMLinkMessage) {
                        fmLinkMessage = (FMLinkMessage) message.getInterfaceMsg();
                    }

                    finish.call(code, fmLinkMessage);
                }
            }
        });
    }

    /**
     * super.doStart runs first so that getRunningHandler is ready before both transports are
     * subscribed on it.
     */
    @Override
    protected void doStart() {
        super.doStart();
        cgiInterface.subscribe(getRunningHandler(), cgiObserver);
        tcpInterface.subscribe(getRunningHandler(), tcpObserver);
    }

    @Override
    protected void doStop() {
        // Unsubscribing before setState(STATE_UNLINK) stops further transport callbacks from
        // moving the device back to linking during shutdown.
        cgiInterface.unsubscribe(cgiObserver);
        tcpInterface.unsubscribe(tcpObserver);
        setState(STATE_UNLINK);
        super.doStop();
    }

    /**
     * A new subscriber is sent the current state, version and version string. The values are
     * copied before posting, so the observer sees the snapshot taken at subscribe time even if the
     * fields change before the runnable runs.
     */
    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);

        final int state = this.state;
        final int version = this.version;
        final String versionStr = this.versionStr;
        final Device self = this;

        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(self, state);
                observer.onVersionChanged(self, version);
                observer.onVersionStrChanged(self, versionStr);
            }
        });
    }

    //处理设备消息
    protected abstract void onHandlerRecvMessage(Message msg);

    /**
     * type is one of the INTERFACE_TYPE values and state is one of the INTERFACE_STATE values
     * produced by the transport observers. The subclass decides from these whether to call
     * setState.
     */
    protected abstract void onInterfaceStateChanged(int type, int state);

    /**
     * Observers are called asynchronously through asyncForeachObservers, so delivery happens after
     * the caller returns.
     */
    private void notifyObserversWithMessage(final Message ack) {
        final Device self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecvMessage(self, ack);
            }
        });
    }

    //状态通知
    private void notifyObserversWithState() {
        // The state is captured at call time, so each queued notice carries the value current when
        // it was queued, even if later changes occur before delivery.
        final int state = this.state;
        final Device self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(self, state);
            }
        });
    }

    /**
     * Both default discard tests drop traffic only while unlinked; subclasses may override them to
     * filter more. Because send(Message) already returns UNLINK in that case, the default send
     * test never adds anything.
     */
    protected boolean discardTestingWithSend(Message message) {
        return STATE_UNLINK == state;
    }

    protected boolean discardTestingWithRecv(Message message) {
        return STATE_UNLINK == state;
    }

    protected abstract void onStateLinking();

    protected abstract void onStateLinked();

    /**
     * Clearing the version to 0 and the string to empty notifies observers of each change. If the
     * version was nonzero, the appVersion of 0 passed here takes the deactivate branch of
     * setVersion.
     */
    protected void onStateUnlink() {
        setVersion(0, 0);
        setVersionStr("");
    }

    protected abstract void onStateClearAllTimer();

    public final int getState() {
        return state;
    }

    /**
     * Repeating the same state does nothing. Otherwise the order is: queue the notice, clear
     * timers, then run the hook. For example, going from LINKED to UNLINK queues 3, clears timers
     * and resets the version through onStateUnlink.
     */
    protected final void setState(int state) {
        if (state == this.state) {
            return;
        }

        this.state = state;

        LOG.debug("Device({}) state changed, state = {}", getName(), state);

        notifyObserversWithState();

        onStateClearAllTimer();

        switch (state) {
            case STATE_LINKING:
                onStateLinking();
                break;

            case STATE_LINKED:
                onStateLinked();
                break;

            case STATE_UNLINK:
                onStateUnlink();
                break;

            default:
                break;
        }
    }

    /**
     * Only a changed version is acted on, so appVersion is ignored when version equals the stored
     * value. appVersion 8 with current type GH4 stores GH4. appVersion 10, or 9 with current type
     * GH4_PRO, stores GH4_PRO. Any other value, such as 9 under GH4, deactivates InterfaceManager.
     */
    void setVersion(final int version, int appVersion) {
        if (version == this.version) {
            return;
        }

        this.version = version;

        if (appVersion == 8 && Constants.currentType == Constants.PalmEnum.GH4) {
            SharedPreferencesManager.getInstance().putData("sp_key_use_device", Constants.PalmEnum.GH4.ordinal());
        } else if (appVersion == 10 || (appVersion == 9 && Constants.currentType == Constants.PalmEnum.GH4_PRO)) {
            SharedPreferencesManager.getInstance().putData("sp_key_use_device", Constants.PalmEnum.GH4_PRO.ordinal());
        } else {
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

    /**
     * Compares with equals against the stored string, so an equal new string causes no log line
     * and no notice.
     */
    void setVersionStr(final String str) {
        if (versionStr.equals(str)) {
            return;
        }

        this.versionStr = str;

        LOG.debug("Device({}) version string changed, version string = {}", getName(), str);

        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onVersionStrChanged(Device.this, str);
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

    public void suspendSync() {
        this.suspendSync = true;
    }

    public void resumeSync() {
        this.suspendSync = false;
    }

    /**
     * Pairs a transport tag with its raw payload; the send paths trust the tag but also check the
     * payload's class before casting.
     */
    protected final class Message {
        private final int interfaceType;
        private final Interface.Message interfaceMsg;

        public Message(int type, Interface.Message msg) {
            this.interfaceType = type;
            this.interfaceMsg = msg;
        }

        public int getInterfaceType() {
            return interfaceType;
        }

        public Interface.Message getInterfaceMsg() {
            return interfaceMsg;
        }
    }

    /**
     * Observer callbacks are delivered asynchronously. Those sent on subscribe arrive on the
     * handler passed when subscribing.
     */
    public interface Observer extends com.briritor.common.foundation.Service.Observer<Device> {
        public void onStateChanged(Device device, int state);

        public void onVersionChanged(Device device, int version);

        public void onVersionStrChanged(Device device, String version);

        public void onRecvMessage(Device device, Message ack);
    }

    /**
     * Empty implementations, so an observer overrides only the callbacks it needs.
     */
    public abstract static class ObserverAdapter extends com.briritor.common.foundation.Service.ObserverAdapter<Device> implements Observer {
        @Override
        public void onStateChanged(Device device, int state) {
        }

        @Override
        public void onVersionChanged(Device device, int version) {
        }

        @Override
        public void onVersionStrChanged(Device device, String version) {
        }

        @Override
        public void onRecvMessage(Device device, Message ack) {
        }
    }
}
