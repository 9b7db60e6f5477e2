/*
 * Runs a connection state machine on top of Service. It tracks linking, an optional login and an
 * optional heartbeat through setState, and it passes messages through an ordered chain of filters,
 * each run on its own Handler. Outgoing messages go from send onto the running handler, then
 * through encode from the last filter to the first, and end in sendEncodeMessage. Incoming
 * messages enter at doRecv, pass through decode from the first filter to the last, and reach
 * sendDecodeMessage, which notifies observers and settles login. The state field decides which
 * message types may be sent or received, and every state change cancels both timers before the new
 * state's handler starts any timer it needs.
 */
package com.briritor.common.interfaces;

import android.os.Handler;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.HandlerUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Interface<I extends Interface, M extends Interface.Message, O extends Interface.Observer<I, M>, R extends Interface.FilterResult, F extends Interface.Filter<I, M, R>> extends Service<I, O> {

    // state
    public static final int STATE_LINKING               = 1;
    public static final int STATE_LINKED                = 2;
    public static final int STATE_WAIT_LOGIN_REQ        = 3;
    public static final int STATE_WAIT_LOGIN_ACK        = 4;
    public static final int STATE_LOGINED               = 5;
    public static final int STATE_LINKING_TIMEOUT       = 6;
    public static final int STATE_WAIT_LOGIN_REQ_TIMEOUT= 7;
    public static final int STATE_WAIT_LOGIN_ACK_TIMEOUT= 8;
    public static final int STATE_HEARTBEAT_TIMEOUT     = 9;
    public static final int STATE_UNLINK                = 10;
    /**
     * The four timeout states are only passed through: setState runs a handler for each, and that
     * handler moves straight on to STATE_UNLINK.
     */
    @IntDef({STATE_LINKING, STATE_LINKED, STATE_WAIT_LOGIN_REQ, STATE_WAIT_LOGIN_ACK, STATE_LOGINED, STATE_LINKING_TIMEOUT,
             STATE_WAIT_LOGIN_REQ_TIMEOUT, STATE_WAIT_LOGIN_ACK_TIMEOUT, STATE_HEARTBEAT_TIMEOUT, STATE_UNLINK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    // message type
    public static final int MESSAGE_TYPE_LOGIN_REQ      = 1;
    public static final int MESSAGE_TYPE_LOGIN_ACK      = 2;
    public static final int MESSAGE_TYPE_LOGOUT_REQ     = 3;
    public static final int MESSAGE_TYPE_LOGOUT_ACK     = 4;
    public static final int MESSAGE_TYPE_HEARTBEAT_REQ  = 5;
    public static final int MESSAGE_TYPE_HEARTBEAT_ACK  = 6;
    public static final int MESSAGE_TYPE_NORMAL         = 7;
    public static final int MESSAGE_TYPE_UNKNOWN        = 8;
    /**
     * MESSAGE_TYPE_UNKNOWN is dropped on both send and receive; the login types pass only in the
     * states checked by discardTestingWithSend and discardTestingWithRecv.
     */
    @IntDef({MESSAGE_TYPE_LOGIN_REQ, MESSAGE_TYPE_LOGIN_ACK, MESSAGE_TYPE_LOGOUT_REQ, MESSAGE_TYPE_LOGOUT_ACK,
             MESSAGE_TYPE_HEARTBEAT_REQ, MESSAGE_TYPE_HEARTBEAT_ACK, MESSAGE_TYPE_NORMAL, MESSAGE_TYPE_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {}

    private static final Logger LOG = LoggerFactory.getLogger(Interface.class);

    /**
     * Starts as STATE_UNLINK, which is the only state doStart moves on to STATE_LINKING. It is
     * volatile because getState may read it from a thread other than the one running setState.
     */
    private volatile int state = STATE_UNLINK;

    /**
     * Ordered filter list in which index 0 is the first to decode incoming messages and the last
     * to encode outgoing ones; null means there are no filters.
     */
    private final ArrayList<FilterInfo<F>> filterChain;

    // heartbeat
    private final boolean needHeartbeat;
    private final int heartbeatTimeoutLimit;
    /**
     * Counts heartbeat ticks since the last accepted incoming message; both onStateLogined and
     * sendDecodeMessage reset it to 0.
     */
    private int heartbeatTimeoutCount;
    private final double heartbeatTimeout;
    /**
     * On every state change onStateClearAllTimer cancels both timers and sets them to null, so at
     * most one of each is live, and it belongs to the current state.
     */
    private Timer heartbeatTimer;

    // login
    private final boolean needLogin;
    private final double loginTimout;
    private Timer loginTimer;

    private final SendLogin<I> sendLogin;
    private final RecvLogin<I, M> recvLogin;
    private final SendHeartbeat<I> sendHeartbeat;

    // debug
    private final boolean printSend;
    private final boolean printRecv;


    /**
     * The filter chain kept here is the builder's own list object, so later appendFilter or
     * removeFilter calls on the same builder change this interface's chain. Both timers stay null
     * until a state handler creates them.
     */
    protected Interface(@NonNull Builder builder) {
        super(builder.getName());

        this.filterChain = builder.getFilterChain();

        this.needHeartbeat = builder.isNeedHeartbeat();
        this.heartbeatTimeoutLimit = builder.getHeartbeatTimeoutLimit();
        this.heartbeatTimeoutCount = 0;
        this.heartbeatTimeout = builder.getHeartbeatTimeout();

        this.needLogin = builder.isNeedLogin();
        this.loginTimout = builder.getLoginTimout();

        this.sendLogin = builder.getSendLogin();
        this.recvLogin = builder.getRecvLogin();
        this.sendHeartbeat = builder.getSendHeartbeat();

        this.printSend = builder.isPrintSend();
        this.printRecv = builder.isPrintRecv();
    }

    @Override
    protected void doStart() {
        super.doStart();
        // A start in any state other than STATE_UNLINK leaves the state unchanged.
        if (STATE_UNLINK == this.state) {
            LOG.debug("IF({}) didStart", getName());
            this.setState(STATE_LINKING);
        }

        // subscribe filter
        if (null != this.filterChain) {
            for (FilterInfo<F> info: this.filterChain) {
                // Each filter becomes an observer on its own handler and so receives
                // onStateChanged and onRecvMessage like any other observer; the cast works because
                // Filter extends Observer.
                subscribe(info.filterHandler, (O)(info.filter));
            }
        }
    }

    @Override
    protected void doStop() {
        LOG.debug("IF({}) didStop", getName());
        // The state moves to STATE_UNLINK before the filters are unsubscribed and before
        // super.doStop, so the change is dispatched while the filters are still observers, and
        // both timers are cancelled.
        this.setState(STATE_UNLINK);

        // unsubscribe filter
        if (null != this.filterChain) {
            for (FilterInfo<F> info: this.filterChain) {
                unsubscribe((O)(info.filter));
            }
        }
        super.doStop();
    }

    /**
     * A null message is only logged. Any other message is posted to the running handler, so the
     * state checks and the start of the encode chain run on that thread and not on the caller's.
     */
    public final void send(@NonNull final M message) {
        if (null == message) {
            LOG.debug("IF({}) send message is null", getName());
            return;
        }

        // async run on running handler
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doSend(message);
            }
        });
    }

    private void doSend(@NonNull final M message) {
        if (null == message) {
            LOG.debug("IF({}) send msg is null", getName());
            return;
        }
        // The type and state check happens before any filter runs, and a dropped message is not
        // logged.
        if (discardTestingWithSend(message.getMessageType())) {
            return;
        }

        // Encoding walks the chain downward. With three filters it runs index 2, then 1, then 0,
        // and then reaches -1, which hands the message to sendEncodeMessage; with no chain the
        // message goes straight there.
        final int LAST_FILTER_INDEX = (null == this.filterChain || this.filterChain.isEmpty()) ? -1 : (this.filterChain.size()-1);
        encode(LAST_FILTER_INDEX, message);
    }

    /**
     * Returns true to drop the message. Sends are allowed as follows: only LOGIN_ACK while waiting
     * for a login request, only LOGIN_REQ while waiting for a login ack, and any type except
     * LOGIN_REQ once logged in. Every other state drops everything, including STATE_LINKED.
     */
    private boolean discardTestingWithSend(@MessageType int messageType)  {

        // 未知数据，那么就需要丢弃
        if (MESSAGE_TYPE_UNKNOWN == messageType) {
            return true;
        }
        // 等待登录请求中，只能发登录回应数据，其它都需要丢弃
        else if (STATE_WAIT_LOGIN_REQ == this.state) {
            if (MESSAGE_TYPE_LOGIN_ACK != messageType) {
                return true;
            }
        }
        // 等待登录回应中，只能发登录请求数据，其它都需要丢弃
        else if (STATE_WAIT_LOGIN_ACK == this.state) {
            if (MESSAGE_TYPE_LOGIN_REQ != messageType) {
                return true;
            }
        }
        // 登录后，不能再发登录请求数据
        else if (STATE_LOGINED == this.state) {
            if (MESSAGE_TYPE_LOGIN_REQ == messageType) {
                return true;
            }
        }
        // 其它状态全部丢弃
        else {
            return true;
        }

        return false;
    }

    /**
     * Runs one filter's encode on that filter's handler. The loop flag is the inverse of
     * isFinished: the filter is first called with the message, then called again with null for as
     * long as it returns a non-null result not marked finished; a null result also ends the loop.
     * Each non-null output is posted back to the running handler and fed to the next lower index,
     * so one input can yield zero, one or several messages further down.
     */
    private void encode(final int FILTER_IDX, @NonNull final M message) {
        // A FILTER_IDX below 0 means every filter has run.
        if (null == this.filterChain || this.filterChain.isEmpty() || FILTER_IDX < 0) {
            sendEncodeMessage(message);
            return;
        }

        FilterInfo<F> filterInfo = this.filterChain.get(FILTER_IDX);

        Handler filterHandler = filterInfo.filterHandler;
        HandlerUtil.asyncOnHandlerThread(filterHandler, new Runnable() {
            @Override
            public void run() {
                M message_ = message;
                boolean isFinished = true;
                while (isFinished) {
                    final F filter = filterInfo.filter;
                    R result = filter.encode((I) Interface.this, message_);

                    if (null != result) {
                        isFinished = !result.isFinished();
                        // This local shadows the message parameter; it holds the filter's output,
                        // not its input.
                        final M message = (M)(result.getMessage());
                        if (null != message) {
                            asyncOnRunningHandler(new Runnable() {
                                @Override
                                public void run() {
                                    encode(FILTER_IDX-1, message);
                                }
                            });
                        }
                        // Later calls in this loop pass null, so the same input is never encoded
                        // twice.
                        message_ = null;
                    } else {
                        isFinished = false;
                    }
                }
            }
        });
    }

    /**
     * End of the encode chain, empty here. An override receives each outgoing message after all
     * filters, on the running handler in both the chained and the unchained case.
     */
    protected void sendEncodeMessage(@NonNull final M message) {
    }

    /**
     * Entry point for incoming messages. Only the three states that can accept anything get past
     * this check; the finer type check waits until after decoding, in sendDecodeMessage. The call
     * is not posted to the running handler first, so with an empty chain sendDecodeMessage runs on
     * the caller's thread.
     */
    protected final void doRecv(@NonNull final M message) {
        if (STATE_WAIT_LOGIN_REQ != this.state && STATE_WAIT_LOGIN_ACK != this.state && STATE_LOGINED != this.state) {
            LOG.debug("IF({}) recv msg failed, state = {}", getName(), this.state);
            return;
        }
        if (null == message) {
            LOG.debug("IF({}) recv msg is null", getName());
            return;
        }

        decode(0, message);
    }

    /**
     * Mirrors encode but walks upward. With three filters it runs index 0, 1 and 2, and then index
     * 3, which equals size, hands the result to sendDecodeMessage. The same loop rules hold: the
     * filter is called again with null until it returns null or a finished result, and each output
     * is posted to the running handler before the next filter runs.
     */
    private void decode(final int FILTER_IDX, @NonNull final M message) {
        if (null == this.filterChain || this.filterChain.isEmpty() || FILTER_IDX >= this.filterChain.size()) {
            sendDecodeMessage(message);
            return;
        }

        FilterInfo<F> filterInfo = this.filterChain.get(FILTER_IDX);

        Handler filterHandler = filterInfo.filterHandler;
        HandlerUtil.asyncOnHandlerThread(filterHandler, new Runnable() {
            @Override
            public void run() {
                M message_ = message;
                boolean isFinished = true;
                while (isFinished) {
                    final F filter = filterInfo.filter;
                    R result = filter.decode((I) Interface.this, message_);

                    if (null != result) {
                        isFinished = !result.isFinished();
                        final M message = (M) (result.getMessage());
                        if (null != message) {
                            asyncOnRunningHandler(new Runnable() {
                                @Override
                                public void run() {
                                    decode(FILTER_IDX + 1, message);
                                }
                            });
                        }
                        message_ = null;
                    } else {
                        isFinished = false;
                    }
                }
            }
        });
    }

    private void sendDecodeMessage(@NonNull final M message) {
        // The check uses the state at this moment, which may have changed while the filters ran.
        if (discardTestingWithRecv(message.getMessageType())) {
            return;
        }

        // Any accepted message, not only a heartbeat answer, counts as life and restarts the
        // heartbeat count.
        this.heartbeatTimeoutCount = 0;

        // Observers are told before login handling, so they see the login message while the state
        // is still a waiting state.
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(@NonNull O observer) {
                observer.onRecvMessage((I) Interface.this, message);
            }
        });

        // Login messages reach here only in STATE_WAIT_LOGIN_REQ or STATE_WAIT_LOGIN_ACK, because
        // discardTestingWithRecv drops both types once logged in. When recvLogin returns true the
        // state becomes STATE_LOGINED, which starts the heartbeat; when it returns false, or there
        // is no recvLogin, the link falls to STATE_UNLINK.
        if (MESSAGE_TYPE_LOGIN_ACK == message.getMessageType() || MESSAGE_TYPE_LOGIN_REQ == message.getMessageType()) {
            if (null != this.recvLogin && this.recvLogin.call((I) this, message)) {
                setState(STATE_LOGINED);
            } else {
                LOG.debug("IF({}) login failed or recvLogin == null", getName());
                setState(STATE_UNLINK);
            }
        }
    }

    /**
     * For the login types these rules are the reverse of the send rules: only LOGIN_REQ is
     * received while waiting for a request, only LOGIN_ACK while waiting for an ack, neither once
     * logged in, and nothing in any other state.
     */
    private boolean discardTestingWithRecv(@MessageType int messageType)  {
        // 未知数据，那么就需要丢弃
        if (MESSAGE_TYPE_UNKNOWN == messageType) {
            return true;
        }
        // 等待登录请求中，只能收登录请求数据，其它都需要丢弃
        else if (STATE_WAIT_LOGIN_REQ == this.state) {
            if (MESSAGE_TYPE_LOGIN_REQ != messageType) {
                return true;
            }
        }
        // 等待登录回应中，只能收登录回应数据，其它都需要丢弃
        else if (STATE_WAIT_LOGIN_ACK == this.state) {
            if (MESSAGE_TYPE_LOGIN_ACK != messageType) {
                return true;
            }
        }
        // 登录后，不能再收登录请求和登录回应数据
        else if (STATE_LOGINED == this.state) {
            if (MESSAGE_TYPE_LOGIN_REQ == messageType || MESSAGE_TYPE_LOGIN_ACK == messageType) {
                return true;
            }
        }
        // 其它状态全部丢弃
        else {
            return true;
        }

        return false;
    }

    public interface EachFilterChain<F extends Filter> {
        void call(@NonNull F filter);
    }

    /**
     * Walks the chain on the running handler and posts the callback for each filter to that
     * filter's own handler, so callbacks for filters on different handlers run on different
     * threads.
     */
    protected final void asyncForEachFilterChain(@NonNull final EachFilterChain<F> callback) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (null != Interface.this.filterChain) {
                    for (final FilterInfo info: Interface.this.filterChain) {
                        asyncOnSpecifyHandler(info.filterHandler, new Runnable() {
                            @Override
                            public void run() {
                                callback.call((F)(info.filter));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Performs the same walk through the sync variants of the running-handler and per-filter
     * handler calls, visiting filters in chain order.
     */
    protected final void syncForEachFilterChain(@NonNull final EachFilterChain<F> callback) {
        syncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (null != Interface.this.filterChain) {
                    for (final FilterInfo info: Interface.this.filterChain) {
                        syncOnSpecifyHandler(info.filterHandler, new Runnable() {
                            @Override
                            public void run() {
                                callback.call((F)(info.filter));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Gives a new subscriber the current state right away, on the handler it subscribed with, so
     * it does not have to wait for the next change. The state is read before posting, so the value
     * delivered is the one at the time of subscription.
     */
    @Override
    protected void onDidSubscribe(@NonNull Handler handler, @NonNull final O observer) {
        super.onDidSubscribe(handler, observer);
        final int state = Interface.this.state;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged((I) Interface.this, state);
            }
        });
    }

    private void notifyObserversWithState() {
        // Taking this snapshot means each queued notification carries the state of this particular
        // change, even if nested setState calls change the state again before observers run.
        final int state = Interface.this.state;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(@NonNull O observer) {
                observer.onStateChanged((I) Interface.this, state);
            }
        });
    }

    /**
     * Called on every change before the new state's handler, so a timer left over from the
     * previous state cannot fire in the new one; a handler that needs a timer creates a fresh one
     * afterwards.
     */
    protected void onStateClearAllTimer() {
        if (null != this.heartbeatTimer) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }

        if (null != this.loginTimer) {
            this.loginTimer.cancel();
            this.loginTimer = null;
        }
    }

    /**
     * Only logs, so the interface stays in STATE_LINKING until setState is called with another
     * state.
     */
    protected void onStateLinking() {
        LOG.debug("IF({}) linking......", getName());
    }

    /**
     * setState moves to STATE_WAIT_LOGIN_ACK before sendLogin.call runs, so the outgoing LOGIN_REQ
     * passes discardTestingWithSend, which would drop it in STATE_LINKED.
     */
    protected void onStateLinked() {
        LOG.debug("IF({}) linked", getName());
        if (this.needLogin) {// 有登录，那么需要进行登录

            if (null == this.sendLogin) {// 如果未指定登录时的动作，公开者可以自行处理登录动作
                setState(STATE_WAIT_LOGIN_REQ);
            } else {
                setState(STATE_WAIT_LOGIN_ACK);
                this.sendLogin.call((I) this);
            }

        } else {// 不需要登录，则直接进入登录成功
            setState(STATE_LOGINED);
        }
    }

    /**
     * Starts a one-shot timer on the running handler that uses loginTimout as both delay and
     * period. If it fires while still in STATE_WAIT_LOGIN_REQ, the state goes to the timeout state
     * and from there to STATE_UNLINK; the state check ignores a tick that arrives after a change.
     */
    protected void onStateWaitLoginReq() {
        LOG.debug("IF({}) wait login req", getName());
        if (this.needLogin) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (STATE_WAIT_LOGIN_REQ == state) {
                        setState(STATE_WAIT_LOGIN_REQ_TIMEOUT);
                    }
                }
            };
            this.loginTimer = Timer.newBuilder()
                    .delay(this.loginTimout)
                    .period(this.loginTimout)
                    .repeat(1)
                    .callback(getRunningHandler(), runnable)
                    .build();
        }
    }

    /**
     * Works like onStateWaitLoginReq, but guards STATE_WAIT_LOGIN_ACK and ends in
     * STATE_WAIT_LOGIN_ACK_TIMEOUT.
     */
    protected void onStateWaitLoginAck() {
        LOG.debug("IF({}) wait login ack", getName());
        if (this.needLogin) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (STATE_WAIT_LOGIN_ACK == state) {
                        setState(STATE_WAIT_LOGIN_ACK_TIMEOUT);
                    }
                }
            };
            this.loginTimer = Timer.newBuilder()
                    .delay(this.loginTimout)
                    .period(this.loginTimout)
                    .repeat(1)
                    .callback(getRunningHandler(), runnable)
                    .build();
        }
    }

    /**
     * Each tick counts one heartbeatTimeout period without an accepted incoming message. While the
     * count stays within heartbeatTimeoutLimit a heartbeat goes out through sendHeartbeat, and the
     * first tick past the limit moves the state to STATE_HEARTBEAT_TIMEOUT. For example, with a
     * limit of 3, ticks 1 to 3 send heartbeats and the fourth times out unless a received message
     * has reset the count in between.
     */
    protected void onStateLogined() {
        LOG.debug("IF({}) logined", getName());
        if (this.needHeartbeat) {
            this.heartbeatTimeoutCount = 0;
            final Interface obj = this;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Ticks that arrive after the state has left STATE_LOGINED do nothing.
                    if (STATE_LOGINED != state) {
                        return;
                    }

                    heartbeatTimeoutCount++;

                    if (heartbeatTimeoutCount <= heartbeatTimeoutLimit) {
                        if (null != sendHeartbeat) {
                            sendHeartbeat.call((I) obj);
                        }
                    } else {
                        setState(STATE_HEARTBEAT_TIMEOUT);
                    }
                }
            };
            this.heartbeatTimer = Timer.newBuilder()
                    .delay(this.heartbeatTimeout)
                    .period(this.heartbeatTimeout)
                    .callback(getRunningHandler(), runnable)
                    .build();
        }
    }

    /**
     * Observers first hear of the timeout state, and then this nested setState moves on to
     * STATE_UNLINK and notifies them again; the other three timeout handlers work the same way.
     */
    protected void onStateLinkingTimeout() {
        LOG.debug("IF({}) linking timeout", getName());
        setState(STATE_UNLINK);
    }

    protected void onStateWaitLoginReqTimeout() {
        LOG.debug("IF({}) wait login req timeout", getName());
        setState(STATE_UNLINK);
    }

    protected void onStateWaitLoginAckTimeout() {
        LOG.debug("IF({}) wait login ack timeout", getName());
        setState(STATE_UNLINK);
    }

    protected void onStateHeartbeatTimeout() {
        LOG.debug("IF({}) heartbeat timeout", getName());
        setState(STATE_UNLINK);
    }

    /**
     * Only logs; leaving STATE_UNLINK takes doStart or a direct setState call.
     */
    protected void onStateUnlink() {
        LOG.debug("IF({}) unlink", getName());
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Every state change goes through here. Setting the current state again does nothing, so
     * handlers are never rerun. The order is: store the state, notify observers, cancel timers,
     * then run the state's handler. A handler may call setState again, which nests, as when
     * STATE_LINKED moves on to a login state.
     */
    protected final void setState(@State int state) {
        if (state == this.state) {
            return;
        }

        this.state = state;

        LOG.debug("IF({}) state changed, state = {}", getName(), state);

        notifyObserversWithState();

        onStateClearAllTimer();
        switch (state) {
            case STATE_LINKING:// 链接中
            {
                onStateLinking();
                break;
            }
            case STATE_LINKED:// 已链接
            {
                onStateLinked();
                break;
            }
            case STATE_WAIT_LOGIN_REQ:// 等待登录请求中
            {
                onStateWaitLoginReq();
                break;
            }
            case STATE_WAIT_LOGIN_ACK:// 等待登录应答中
            {
                onStateWaitLoginAck();
                break;
            }
            case STATE_LOGINED:// 登录成功
            {
                onStateLogined();
                break;
            }
            case STATE_LINKING_TIMEOUT: {
                onStateLinkingTimeout();
                break;
            }
            case STATE_WAIT_LOGIN_REQ_TIMEOUT: {
                onStateWaitLoginReqTimeout();
                break;
            }
            case STATE_WAIT_LOGIN_ACK_TIMEOUT: {
                onStateWaitLoginAckTimeout();
                break;
            }
            case STATE_HEARTBEAT_TIMEOUT: {
                onStateHeartbeatTimeout();
                break;
            }
            case STATE_UNLINK:// 断开链接中
            {
                onStateUnlink();
                break;
            }
            default: {
                break;
            }
        }
    }

    public boolean isPrintSend() {
        return printSend;
    }

    public boolean isPrintRecv() {
        return printRecv;
    }

    /// Model

    public interface Message {
        /**
         * Must return a MessageType value, since all of the send and receive checks depend on it.
         */
        int getMessageType();
    }

    /**
     * A filter is also an Observer, so each chained filter is subscribed for state and message
     * notifications. For one input, encode and decode may be called again with a null message
     * until they return null or a finished result.
     */
    public interface Filter<I extends Interface, M extends Message, R extends FilterResult> extends Observer<I, M> {
        R encode(@NonNull I iface, @NonNull M message);
        R decode(@NonNull I iface, @NonNull M message);
    }

    /**
     * finished ends the repeated calls for the current input, and a non-null message is passed on
     * to the next filter. A result with a null message and finished set to false therefore asks to
     * be called again without emitting anything.
     */
    public abstract static class FilterResult<M extends Message> {

        private boolean finished;
        private M message;

        public FilterResult(final boolean finished, final M message) {
            this.finished = finished;
            this.message = message;
        }

        public boolean isFinished() {
            return this.finished;
        }

        public M getMessage() {
            return this.message;
        }
    }

    public interface Observer<I extends Interface, M extends Message> extends Service.Observer<I> {
        void onStateChanged(@NonNull I iface, @State int state);
        void onRecvMessage(@NonNull I iface, @NonNull M message);
    }

    /**
     * Provides only the no-op observer callbacks, leaving encode and decode to subclasses.
     */
    public abstract static class FilterAdapter<I extends Interface, M extends Message, R extends FilterResult> extends ObserverAdapter<I, M> implements Filter<I, M, R> {

    }

    /**
     * Empty defaults, so subclasses override only the callbacks they need.
     */
    public abstract static class ObserverAdapter<I extends Interface, M extends Message> extends Service.ObserverAdapter<I> implements Observer<I, M> {
        @Override
        public void onStateChanged(@NonNull I iface, @State int state) {

        }

        @Override
        public void onRecvMessage(@NonNull I iface, @NonNull M message) {

        }
    }

    /**
     * Pairs a filter with the Handler on which its encode, decode and observer callbacks run.
     */
    private static class FilterInfo<F extends Filter> {
        private Handler filterHandler;
        private F filter;

        private FilterInfo(final Handler filterHandler, final F filter) {
            this.filterHandler = filterHandler;
            this.filter = filter;
        }
    }

    /// Builder

    protected static abstract class Builder<B extends Builder, I extends Interface, M extends Message, R extends FilterResult, F extends Filter<I, M, R>> {

        /**
         * The empty default fails verification, so a name has to be set.
         */
        private String name                             = "";
        private ArrayList<FilterInfo<F>> filterChain    = null;

        private boolean needHeartbeat           = false;
        private int heartbeatTimeoutLimit       = 0;
        private double heartbeatTimeout         = 0;

        private boolean needLogin               = false;
        private double loginTimout              = 0;

        private SendLogin<I> sendLogin         = null;
        private RecvLogin<I, M> recvLogin       = null;
        private SendHeartbeat<I> sendHeartbeat = null;

        private boolean printSend;
        private boolean printRecv;

        public B name(@NonNull String name) {
            this.name = name;
            return (B)this;
        }

        /**
         * Append order is chain order: the first filter appended becomes index 0, the first to
         * decode and the last to encode. A null filter is ignored, while the handler is not
         * checked.
         */
        public B appendFilter(@NonNull Handler handler, @NonNull F filter) {
            if (null != filter) {
                if (null == this.filterChain) {
                    this.filterChain = new ArrayList<>();
                }

                FilterInfo<F> info = new FilterInfo<>(handler, filter);
                this.filterChain.add(info);
            }

            return (B)this;
        }

        /**
         * Searches from the end and removes only the last entry that holds this exact filter
         * object, compared by identity rather than equals. The do-while(false) block lets each
         * check break to the shared return.
         */
        public B removeFilter(@NonNull F filter) {
            do {
                if (null == filter) {
                    break;
                }

                if (null == this.filterChain || this.filterChain.isEmpty()) {
                    break;
                }

                final int N = this.filterChain.size() - 1;
                for (int i=N; i >= 0; i--) {
                    FilterInfo<F> info = this.filterChain.get(i);
                    if (info.filter == filter) {
                        this.filterChain.remove(i);
                        break;
                    }
                }
            } while (false);

            return (B)this;
        }

        public B needHeartbeat(boolean needHeartbeat) {
            this.needHeartbeat = needHeartbeat;
            return (B)this;
        }

        public B heartbeatTimeoutLimit(int heartbeatTimeoutLimit) {
            this.heartbeatTimeoutLimit = heartbeatTimeoutLimit;
            return (B)this;
        }

        public B heartbeatTimeout(double heartbeatTimeout) {
            this.heartbeatTimeout = heartbeatTimeout;
            return (B)this;
        }

        public B needLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return (B)this;
        }

        public B loginTimout(double loginTimout) {
            this.loginTimout = loginTimout;
            return (B)this;
        }

        public B sendLogin(SendLogin<I> sendLogin) {
            this.sendLogin = sendLogin;
            return (B)this;
        }

        public B recvLogin(RecvLogin<I, M> recvLogin) {
            this.recvLogin = recvLogin;
            return (B)this;
        }

        public B sendHeartbeat(SendHeartbeat<I> sendHeartbeat) {
            this.sendHeartbeat = sendHeartbeat;
            return (B)this;
        }

        public B printSend(final boolean printSend) {
            this.printSend = printSend;
            return (B)this;
        }

        public B printRecv(final boolean printRecv) {
            this.printRecv = printRecv;
            return (B)this;
        }

        /**
         * Returns false and logs on the first rule broken. The rules are a non-empty name; when
         * heartbeats are on, a positive limit and period; and when login is on, a positive timeout
         * and a recvLogin callback. sendLogin may stay null, which selects the wait-for-request
         * path in onStateLinked.
         */
        protected boolean verification() {
            if (null == this.name || this.name.isEmpty()) {
                LOG.debug("name == null");
                return false;
            }

            if (this.needHeartbeat && this.heartbeatTimeoutLimit <= 0) {
                LOG.debug("heartbeatTimeoutLimit <= 0");
                return false;
            }
            if (this.needHeartbeat && this.heartbeatTimeout <= 0) {
                LOG.debug("heartbeatTimeout <= 0");
                return false;
            }
            if (this.needLogin && this.loginTimout <= 0) {
                LOG.debug("loginTimout <= 0");
                return false;
            }
            if (this.needLogin && null == this.recvLogin) {
                LOG.debug("recvLogin == null");
                return false;
            }
            return true;
        }

        public String getName() {
            return name;
        }

        public ArrayList<FilterInfo<F>> getFilterChain() {
            return filterChain;
        }

        public boolean isNeedHeartbeat() {
            return needHeartbeat;
        }

        public int getHeartbeatTimeoutLimit() {
            return heartbeatTimeoutLimit;
        }

        public double getHeartbeatTimeout() {
            return heartbeatTimeout;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public double getLoginTimout() {
            return loginTimout;
        }

        public SendLogin<I> getSendLogin() {
            return sendLogin;
        }

        public RecvLogin<I, M> getRecvLogin() {
            return recvLogin;
        }

        public SendHeartbeat<I> getSendHeartbeat() {
            return sendHeartbeat;
        }

        public boolean isPrintSend() {
            return printSend;
        }

        public boolean isPrintRecv() {
            return printRecv;
        }

        public abstract I build();
    }

    /**
     * Called from onStateLinked once the state is STATE_WAIT_LOGIN_ACK, when send lets through
     * only LOGIN_REQ.
     */
    public interface SendLogin<I extends Interface> {
        void call(@NonNull I iface);
    }

    /**
     * Decides a received login message: true leads to STATE_LOGINED and false leads to
     * STATE_UNLINK.
     */
    public interface RecvLogin<I extends Interface, M extends Message> {
        boolean call(@NonNull I iface, @NonNull M message);
    }

    /**
     * Called on the running handler at each heartbeat tick within the limit; in STATE_LOGINED,
     * send accepts any type except LOGIN_REQ.
     */
    public interface SendHeartbeat<I extends Interface> {
        void call(@NonNull I iface);
    }
}
