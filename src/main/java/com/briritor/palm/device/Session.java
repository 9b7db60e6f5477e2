/*
 * Runs one request and reply exchange with a Device. The builder checks the settings. The private
 * constructor then arms the optional timers, adds the session to a static set, subscribes to the
 * device and sends the message. The session ends through finish, which is reached from a matching
 * reply, a link or start change, a failing send result, a timer or close. finish takes the session
 * out of the set, unsubscribes, cancels both timers and posts the Finish callback with a REPORT_
 * code. Sends and timer callbacks run on filterHandler, and the device subscription is made with
 * filterHandler.
 */
package com.briritor.palm.device;

import android.os.Handler;

import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.HandlerUtil;

import java.io.Closeable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Session extends Device.ObserverAdapter implements Closeable {

    /**
     * Holds a strong reference to each session from construction until finish, so a pending
     * session stays reachable even if the caller drops it. Access is guarded by synchronizing on
     * the set itself.
     */
    private static final Set<Session> sessions = new HashSet<>();

    /**
     * Marks int values that are REPORT_ codes. With SOURCE retention it exists only in the source
     * and is absent from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Report {}

    /**
     * These codes are passed to Finish.call. Only REPORT_SUCCESS comes with the matching reply;
     * every other code comes with null.
     */
    public static final int REPORT_SUCCESS = 1;
    public static final int REPORT_TIMEOUT = 2;
    public static final int REPORT_UNLINK = 3;
    public static final int REPORT_CLOSE = 4;
    public static final int REPORT_UNKNOWN = 5;

    private final Device.Message message;
    private final Device device;

    private final boolean checkLinked;
    private final int repeat;
    /**
     * The number of extra sends the timeout timer may make before the session can time out;
     * resendCount counts the extra sends made so far.
     */
    private final int resendLimit;

    private int resendCount;

    /**
     * The thread for sends, timer callbacks, the device subscription and close. When the builder
     * gives none, it defaults to the device's running handler.
     */
    private Handler filterHandler;
    private final Filter filter;

    /**
     * Taken from the builder as is, with no fallback, unlike filterHandler.
     */
    private final Handler finishHandler;
    /**
     * Set to null on the first finish, so the callback is delivered at most once even if finish is
     * reached again, for example by a close after a reply.
     */
    private Finish finish;

    private Timer timeoutTimer;
    private Timer expiredTimer;

    @FunctionalInterface
    public interface Filter {
        boolean call(Device.Message message);
    }

    @FunctionalInterface
    public interface Finish {
        void call(int report, Device.Message result);
    }

    /**
     * Defaults are repeat 1, timeout 3.0, resend 0, expired 0 and checkLinked true. message,
     * device and filter have no default and must be set.
     */
    public static final class Builder {
        private static final Logger LOG = LoggerFactory.getLogger(Builder.class);

        private Device.Message message = null;
        private Device device = null;
        private boolean checkLinked = true;
        private int repeat = 1;
        private double timeout = 3.0;
        private int resend = 0;
        private double expired;
        private Handler filterHandler = null;
        private Filter filter = null;
        private Handler finishHandler = null;
        private Finish finish = null;

        private Builder() {}

        public Builder message(Device.Message message) {
            this.message = message;
            return this;
        }

        public Builder device(Device device) {
            this.device = device;
            return this;
        }

        public Builder checkLinked(boolean checkLinked) {
            this.checkLinked = checkLinked;
            return this;
        }

        public Builder repeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Builder timeout(double timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder resend(int resend) {
            this.resend = resend;
            return this;
        }

        public Builder expired(double expired) {
            this.expired = expired;
            return this;
        }

        /**
         * A null filterHandler is allowed and is later replaced by the device's running handler.
         * The filter itself is required by build.
         */
        public Builder filter(Handler filterHandler, Filter filter) {
            this.filterHandler = filterHandler;
            this.filter = filter;
            return this;
        }

        /**
         * Both may stay null; with a null callback the session still ends but reports nothing.
         */
        public Builder finish(Handler finishHandler, Finish finish) {
            this.finishHandler = finishHandler;
            this.finish = finish;
            return this;
        }

        /**
         * Returns null instead of throwing when a check fails and logs the reason at debug level,
         * so callers must test the result. A timeout or expired of 0 passes the checks and means
         * that timer is not created.
         */
        public Session build() {
            if (null == message) {
                LOG.debug("message == null");
                return null;
            }

            if (null == device) {
                LOG.debug("device == null");
                return null;
            }

            if (repeat < 1) {
                LOG.debug("repeat < 1, repeat = {}", repeat);
                return null;
            }

            if (timeout < 0) {
                LOG.debug("timeout < 0, timeout = {}", timeout);
                return null;
            }

            if (resend < 0) {
                LOG.debug("resend < 0, resend = {}", resend);
                return null;
            }

            if (expired < 0) {
                LOG.debug("expired < 0, expired = {}", expired);
                return null;
            }

            if (null == filter) {
                LOG.debug("filter == null");
                return null;
            }

            return new Session(this);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The order of setup matters: the session is registered and subscribed before the first send,
     * so a reply to that send can reach onRecvMessage.
     */
    private Session(Builder builder) {
        message = builder.message;
        device = builder.device;
        checkLinked = builder.checkLinked;
        repeat = builder.repeat;
        resendLimit = builder.resend;
        resendCount = 0;
        filterHandler = builder.filterHandler;
        filter = builder.filter;
        finishHandler = builder.finishHandler;
        finish = builder.finish;

        if (null == filterHandler) {
            filterHandler = device.getRunningHandler();
        }

        // Delay and period are both timeout, and there is no repeat(1) as on the expired timer.
        // Trace with resend 2 and no expired timer: the first firing sees 0 < 2, raises the count
        // to 1 and resends. The second raises it to 2 and resends. The third sees 2 >= 2 and
        // finishes with REPORT_TIMEOUT.
        if (builder.timeout > 0) {
            timeoutTimer = Timer.newBuilder()
                    .delay(builder.timeout)
                    .period(builder.timeout)
                    .callback(filterHandler, new Runnable() {
                        @Override
                        public void run() {
                            if (resendCount >= resendLimit) {
                                // When an expired timer exists, running out of resends does not
                                // end the session; the expired timer decides the timeout instead.
                                if (null == expiredTimer) {
                                    finish(REPORT_TIMEOUT, null);
                                }
                            } else if (resendCount < resendLimit) {
                                ++resendCount;
                                send();
                            }
                        }
                    }).build();
        }

        // A single-shot deadline for the whole session that does not depend on resends; it reports
        // REPORT_TIMEOUT even if resends remain.
        if (builder.expired > 0) {
            expiredTimer = Timer.newBuilder()
                    .delay(builder.expired)
                    .period(builder.expired)
                    .repeat(1)
                    .callback(filterHandler, new Runnable() {
                        @Override
                        public void run() {
                            finish(REPORT_TIMEOUT, null);
                        }
                    }).build();
        }

        synchronized (sessions) {
            sessions.add(this);
        }

        device.subscribe(filterHandler, this);

        // This is the first send; each resend from the timeout timer also goes through send.
        send();
    }

    /**
     * Posts the loop to filterHandler, so the constructor returns before anything is sent. Each
     * pass sends the same message repeat times in a row. A failing result calls finish, but the
     * remaining passes still send, and because the callback has been set to null it is not
     * reported twice.
     */
    private void send() {
        HandlerUtil.asyncOnHandlerThread(filterHandler, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < repeat; ++i) {
                    // send result 3 ends the session as unlinked, 2 and 4 as unknown
                    int result = device.send(message);
                    if (result == 3) {
                        finish(REPORT_UNLINK, null);
                    } else if (result == 2 || result == 4) {
                        finish(REPORT_UNKNOWN, null);
                    }
                }
            }
        });
    }

    /**
     * Tears down in a fixed order: remove from the set, unsubscribe, cancel the timers, then post
     * the callback. A repeated call finds the timers and callback already null and only removes
     * and unsubscribes again.
     */
    private void finish(final int report, final Device.Message message) {
        synchronized (sessions) {
            sessions.remove(this);
        }

        device.unsubscribe(this);

        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if (null != expiredTimer) {
            expiredTimer.cancel();
            expiredTimer = null;
        }

        if (null != finish) {
            // The callback is copied to a local and the field cleared before posting, so the
            // posted runnable still holds it while any later finish sees null.
            final Finish callback = finish;

            finish = null;

            HandlerUtil.asyncOnHandlerThread(finishHandler, new Runnable() {
                @Override
                public void run() {
                    callback.call(report, message);
                }
            });
        }
    }

    @Override
    public void onRecvMessage(Device device, Device.Message message) {
        // The device is checked by identity, and then the caller's filter decides whether this
        // message is the reply. Messages that don't match are ignored and the session keeps
        // waiting.
        if (this.device == device
                && filter.call(message)) {
            finish(REPORT_SUCCESS, message);
        }
    }

    @Override
    public void onStateChanged(Device device, int state) {
        // With checkLinked set, any state other than 2 ends the session as unlinked; with it
        // false, state changes are ignored.
        if (checkLinked
                && this.device == device
                && 2 != state) {
            finish(REPORT_UNLINK, null);
        }
    }

    @Override
    public void onStartChanged(Device device, boolean start) {
        // The device stopping ends the session as unknown, whatever checkLinked is.
        if (this.device == device
                && !start) {
            finish(REPORT_UNKNOWN, null);
        }
    }

    /**
     * Posts finish to filterHandler rather than calling it directly, so teardown runs on that
     * thread and close returns before it happens. On a session that has already finished, it
     * reports nothing more.
     */
    @Override
    public void close() {
        HandlerUtil.asyncOnHandlerThread(filterHandler, new Runnable() {
            @Override
            public void run() {
                finish(REPORT_CLOSE, null);
            }
        });
    }
}
