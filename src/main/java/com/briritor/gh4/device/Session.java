/*
 * Runs one request and reply exchange with a Device. The Builder checks the settings. Building a
 * Session adds it to a shared set, subscribes it to the device and posts the first send onto the
 * filter handler. Incoming messages go through the Filter. A match, a timeout once resends run
 * out, expiry, a link or start change, a failed send, or close() all lead to finish(). finish()
 * removes the session from the set, unsubscribes, cancels both timers and posts the Finish
 * callback to its handler at most once.
 */
package com.briritor.gh4.device;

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

/**
 * 会话类。
 * 具有下列特征：
 * 1、创建成功后发送消息。要么消息发送成功，要么失败。
 * 2、设备的连接状态发生变化，会导致会话失败。
 * 3、设备启动状态停止，会导致会话失败。
 * 4、发送消息出错，会导致会话失败。
 * 5、会话启动成功后，可以主动调用close函数进行关闭。
 * 6、会话的发送部分，默认运行在设备的通信线程中。
 * 7、会话的接收部分，默认运行在设备的通信线程中，也可以绑定到某个指定线程中。
 */
public final class Session extends Device.ObserverAdapter implements Closeable {
    // 上报原因的定义。
    public static final int REPORT_SUCCESS = 0x01; // 成功。
    public static final int REPORT_TIMEOUT = 0x02; // 超时。
    public static final int REPORT_UNLINK = 0x03; // 断开。
    public static final int REPORT_CLOSE = 0x04; // 结束。
    /**
     * Both the timeout timer and the expiry timer report REPORT_TIMEOUT, so a Finish callback
     * cannot tell those two endings apart.
     */
    public static final int REPORT_UNKNOWN = 0x05; // 未知。

    // 上报原因的类型定义。
    @Retention(RetentionPolicy.SOURCE) public @interface Report {
    }

    // 消息过滤器的接口定义。
    public interface Filter {
        /**
         * Called for each message the subscribed device delivers to this session; returning true
         * ends the session with REPORT_SUCCESS. build() refuses a session without a filter.
         */
        boolean call(Device.Message message);
    }

    // 完成回调的接口定义。
    public interface Finish {
        /**
         * The message is the matched reply only for REPORT_SUCCESS; every other report passes
         * null.
         */
        void call(@Report int report, Device.Message message);
    }

    // 会话列表。需要使用互斥访问。
    private static final Set<Session> sessions = new HashSet<>();

    // 创建构造器。
    public static Builder newBuilder() {
        return new Builder();
    }

    // 创建构造器的函数定义。
    public static final class Builder {
        // 日志记录器。
        private static final Logger LOG = LoggerFactory.getLogger(Builder.class);

        // 成员变量。
        private Device.Message message; // 发送的消息。
        private Device device; // 发送的设备（不能为空）。
        private boolean checkLinked; // 监测“连接状态”。
        private int repeat; // 数据重复次数。
        /**
         * Used as both the first delay and the period of the timeout timer; 0 means no timeout
         * timer at all.
         */
        private double timeout; // 超时时间（秒）。超时后重新发送，重发次数用尽后结束会话。
        private int resend; // 重新发送次数。
        /**
         * Not assigned in the constructor, so it starts at 0.0, which build() accepts and which
         * means no expiry timer.
         */
        private double expired; // 过期时间（秒）。超过该时间，结束会话。
        private Handler filterHandler; // 消息过滤线程。
        private Filter filter; // 消息过滤器。匹配成功则结束会话。
        private Handler finishHandler; // 完成线程。
        private Finish finish; // 完成函数。

        // 私有化构造函数。
        private Builder() {
            // With these defaults a session sends once, and 3 seconds later the timeout tick finds
            // resendCount 0 >= limit 0 with no expiry timer, so it reports REPORT_TIMEOUT.
            message = null;
            device = null;
            checkLinked = true;
            repeat = 1;
            timeout = 3.0;
            resend = 0;
            filterHandler = null;
            filter = null;
            finishHandler = null;
            finish = null;
        }

        // 成员变量的设置。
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
         * The handler set here also runs sends, both timers and close(); when it is null, the
         * session uses the device's running handler.
         */
        public Builder filter(Handler handler, Filter filter) {
            this.filterHandler = handler;
            this.filter = filter;
            return this;
        }

        public Builder finish(Handler handler, Finish finish) {
            this.finishHandler = handler;
            this.finish = finish;
            return this;
        }

        // 构建会话。
        public Session build() {
            // Invalid settings make build() return null instead of throwing, so callers must check
            // the result. A zero timeout or expiry passes the checks and simply creates no timer.
            if (message == null) {
                LOG.debug("message == null");
                return null;
            }

            if (device == null) {
                LOG.debug("device == null");
                return null;
            }

            if (repeat < 1) {
                LOG.debug("repeat < 1, repeat = {}", repeat);
                return null;
            }

            if (timeout < 0.0) {
                LOG.debug("timeout < 0, timeout = {}", timeout);
                return null;
            }

            if (resend < 0) {
                LOG.debug("resend < 0, resend = {}", resend);
                return null;
            }

            if (expired < 0.0) {
                LOG.debug("expired < 0, expired = {}", expired);
                return null;
            }

            if(filter == null) {
                LOG.debug("filter == null");
                return null;
            }

            // There is no separate start step: the constructor registers, subscribes and sends at
            // once.
            return new Session(this);
        }
    }

    // 成员变量。
    private final Device.Message message; // 消息。
    private final Device device; // 设备。
    private final boolean checkLinked; // 检查连接。
    private final int repeat; // 重复次数。
    private final int resendLimit; // 重新发送限制。
    /**
     * Counts the resends that timeout ticks trigger, from 0 up to resendLimit.
     */
    private int resendCount; // 重新发送计数。
    private Handler filterHandler; // 消息过滤器处理线程。
    private final Filter filter; // 消息过滤器。
    private final Handler finishHandler; // 完成线程。
    /**
     * Cleared after the first report, which keeps later finish() calls from reporting again.
     */
    private Finish finish; // 完成函数。
    private Timer timeoutTimer; // 超时计时器。
    private Timer expiredTimer; // 过期计时器。

    // 私有构造函数。
    private Session(Builder builder) {
        // 成员变量的初始化。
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

        // 若未设置消息过滤线程，则使用设备的处理线程。
        if(filterHandler == null) {
            // Filtering, timers, sends and close() all share this one handler.
            filterHandler = device.getRunningHandler();
        }

        // 若设置了超时时间，则创建计时器。
        if(builder.timeout > 0.0) {
            // Example with timeout 2.0, resend 2 and no expiry: the tick at 2 s sends again with
            // count 1, the tick at 4 s sends again with count 2, and the tick at 6 s reports
            // REPORT_TIMEOUT.
            timeoutTimer = Timer.newBuilder()
                    .delay(builder.timeout)
                    .period(builder.timeout)
                    .callback(filterHandler, new Runnable() {
                        @Override
                        public void run() {
                            // When an expiry timer exists and the resends are used up, a tick does
                            // nothing, and the expiry timer ends the session instead.
                            if(resendCount >= resendLimit && expiredTimer == null) {
                                finish(REPORT_TIMEOUT, null);
                            } else if(resendCount < resendLimit){
                                ++resendCount; send();
                            }
                        }
                    })
                    .build();
        }

        // 若设置了过期时间，则创建计时器。
        if(builder.expired > 0.0) {
            // Set to fire once after the expiry delay, whatever resends remain.
            expiredTimer = Timer.newBuilder()
                    .delay(builder.expired)
                    .period(builder.expired)
                    .repeat(1)
                    .callback(filterHandler, new Runnable() {
                        @Override
                        public void run() {
                            finish(REPORT_TIMEOUT, null);
                        }
                    })
                    .build();
        }

        // 加入会话列表。
        synchronized(sessions) {
            // The static set keeps a reference to the session until finish() removes it.
            sessions.add(this);
        }

        // 订阅设备消息。
        device.subscribe(filterHandler, this);

        // 开始发送。
        send();
    }

    // 发送数据。在消息过滤线程中发送。
    private void send() {
        // Each attempt sends the message repeat times back to back; with repeat 3 and resend 2, a
        // session can make up to 9 device.send calls.
        HandlerUtil.asyncOnHandlerThread(filterHandler, new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < repeat; ++i) {
                    int rc = device.send(message);
                    // 返回3表示设备已断开；返回2或4表示发送失败；其余结果不处理。
                    if(rc == 3) {
                        finish(REPORT_UNLINK, null);
                    } else if(rc == 2 || rc == 4) {
                        finish(REPORT_UNKNOWN, null);
                    }
                }
            }
        });
    }

    // 完成会话。
    private void finish(@Report final int report, final Device.Message message) {
        // 将自己从会话列表中移除。
        synchronized(sessions) {
            // finish() can be reached more than once, for example by a reply and a timer. Later
            // calls find the timers and the callback already null, so only the first call reports.
            sessions.remove(this);
        }

        // 取消订阅。
        device.unsubscribe(this);

        // 若含有计时器，则关闭。
        if(timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if(expiredTimer != null) {
            expiredTimer.cancel();
            expiredTimer = null;
        }

        // 若完成函数已设置，则需要进行上报，且仅上报一次。
        if(finish != null) {
            // The callback is copied to a local and the field cleared before posting, so a second
            // finish() sees null.
            final Finish callback = finish; finish = null;
            // The report runs later on finishHandler, after finish() has returned.
            HandlerUtil.asyncOnHandlerThread(finishHandler, new Runnable() {
                @Override
                public void run() {
                    callback.call(report, message);
                }
            });
        }
    }

    // 接收到消息回调函数。
    @Override
    public void onRecvMessage(Device device, Device.Message message) {
        // The identity check keeps messages from other devices away from the filter.
        if(this.device == device && filter.call(message)) {
            finish(REPORT_SUCCESS, message);
        }
    }

    // 设备连接状态，发生了变化。状态2为已连接。
    @Override
    public void onStateChanged(Device device, int state) {
        // With checkLinked false, link state changes never end the session.
        if(checkLinked && this.device == device && 2 != state) {
            finish(REPORT_UNLINK, null);
        }
    }

    // 设备启动状态，发生了变化。
    @Override
    public void onStartChanged(Device device, boolean start) {
        if(this.device == device && !start) {
            finish(REPORT_UNKNOWN, null);
        }
    }

    // 主动关闭当前会话。
    @Override
    public void close() {
        // finish() is posted to filterHandler instead of running on the caller's thread. Closing a
        // session that has already finished reports nothing, because its callback is already
        // cleared.
        HandlerUtil.asyncOnHandlerThread(filterHandler, new Runnable() {
            @Override
            public void run() {
                finish(REPORT_CLOSE, null);
            }
        });
    }
}
