/*
 * Runs a callback on a four-thread scheduled pool that all timers share, first after a delay and
 * then every period seconds, and passes each firing to HandlerUtil with the chosen Handler. A
 * Builder checks the settings, and the constructor starts the timer at once. The suspend and
 * cancel flags are guarded by the timer's monitor and shared between the public control methods
 * and Task. Task counts firings and cancels the timer when the repeat limit is reached. Cancelling
 * hands the finish runnable to HandlerUtil, and activate restarts a cancelled timer with its count
 * reset to zero.
 */
package com.briritor.common.foundation;

import android.os.Handler;

import com.briritor.common.utils.HandlerUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Timer {

    private static final int CORE_POOL_SIZE = 4;
    private static final ScheduledExecutorService SERVICE = Executors.newScheduledThreadPool(CORE_POOL_SIZE);

    private final double delay;
    private final double period;
    private final int repeatLimit;
    private final Handler callbackHandler;
    private final Runnable callback;
    private final Handler finishHandler;
    private final Runnable finish;
    private final boolean fixedRate;
    private int repeatCount;
    private ScheduledFuture<?> future;
    /**
     * Both flags start true so that the activate call in the constructor gets past its guard and
     * schedules the first task.
     */
    private boolean suspend = true;
    private boolean cancel = true;

    private Timer(Builder builder) {
        delay = builder.delay;
        period = builder.period;
        repeatLimit = builder.repeat;
        repeatCount = 0;
        callbackHandler = builder.callbackHandler;
        callback = builder.callback;
        finishHandler = builder.finishHandler;
        finish = builder.finish;
        fixedRate = builder.fixedRate;

        activate();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Seconds become milliseconds by truncation, so a period of 2.5 gives 2500 ms and 0.0019 gives
     * 1 ms.
     */
    public synchronized void activate() {
        if (!cancel) {
            return;
        }
        cancel = false;
        suspend = false;
        repeatCount = 0;
        if (fixedRate) {
            future = SERVICE.scheduleAtFixedRate(new Task(callback), (int) (delay * 1000), (int) (period * 1000), TimeUnit.MILLISECONDS);
        } else {
            future = SERVICE.scheduleWithFixedDelay(new Task(callback), (int) (delay * 1000), (int) (period * 1000), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The repeat count is left as it is, so a suspended timer keeps the firings it has already
     * made towards its limit.
     */
    public synchronized void suspend() {
        if (cancel || suspend) {
            return;
        }
        suspend = true;
        if (future == null || future.isCancelled()) {
            return;
        }
        future.cancel(true);
        future = null;
    }

    /**
     * Unlike activate, this schedules with zero initial delay, so the first firing after resume
     * comes at once, and repeatCount is not reset.
     */
    public synchronized void resume() {
        if (cancel || !suspend) {
            return;
        }

        suspend = false;
        if (fixedRate) {
            future = SERVICE.scheduleAtFixedRate(new Task(callback), 0, (int) (period * 1000), TimeUnit.MILLISECONDS);
        } else {
            future = SERVICE.scheduleWithFixedDelay(new Task(callback), 0, (int) (period * 1000), TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void cancel() {
        if (cancel) {
            return;
        }

        cancel = true;
        suspend = true;

        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }

        // Runs on every cancel, including the one Task makes when the repeat limit is reached.
        HandlerUtil.asyncOnHandlerThread(finishHandler, finish);
    }

    public synchronized boolean isSuspend() {
        return suspend;
    }

    public synchronized boolean isCancel() {
        return cancel;
    }

    /**
     * Fires once after the delay, because the Builder's default period passes the build check.
     * Returns null if the delay is negative or the runnable is null.
     */
    public static Timer schedule(double delay, Handler handler, Runnable runnable) {
        return newBuilder()
                .delay(delay)
                .repeat(1)
                .callback(handler, runnable)
                .build();
    }

    private class Task implements Runnable {

        private Runnable callback;

        Task(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The lock is held only while checking the flags and counting, so the callback
            // dispatch and any cancel happen outside it.
            synchronized (Timer.this) {
                if (suspend || cancel) {
                    return;
                }
                repeatCount++;
            }
            HandlerUtil.asyncOnHandlerThread(callbackHandler, callback);
            // A repeatLimit of 0 means no limit. With repeat(3), the third run raises the count to
            // 3, dispatches the callback and then cancels.
            if (repeatLimit > 0 && repeatCount >= repeatLimit) {
                cancel();
            }
        }
    }

    public static final class Builder {
        private final static Logger LOG = LoggerFactory.getLogger(Builder.class);

        private double delay = 0;
        private double period = 0.001;
        private int repeat = 0;
        private boolean repeatForever = true;
        private Handler callbackHandler = null;
        private Runnable callback = null;
        private Handler finishHandler = null;
        private Runnable finish = null;
        // fix rate, or fix delay
        private boolean fixedRate = true;

        private Builder() {
        }

        public Builder delay(double delay) {
            this.delay = delay;
            return this;
        }

        public Builder period(double period) {
            this.period = period;
            return this;
        }

        /**
         * Zero or a negative value leaves repeatForever unchanged, so build rejects it only after
         * repeatForever(false).
         */
        public Builder repeat(int repeat) {
            if (repeat > 0) {
                repeatForever = false;
            }
            this.repeat = repeat;
            return this;
        }

        /**
         * Passing true clears repeat, which makes Task's limit 0 and so unlimited. Passing false
         * while repeat is 0 makes build return null.
         */
        public Builder repeatForever(boolean repeatForever) {
            if (repeatForever) {
                this.repeat = 0;
            }
            this.repeatForever = repeatForever;
            return this;
        }

        public Builder callback(Handler handler, Runnable runnable) {
            this.callbackHandler = handler;
            this.callback = runnable;
            return this;
        }

        public Builder finish(Handler handler, Runnable runnable) {
            this.finishHandler = handler;
            this.finish = runnable;
            return this;
        }

        public Builder fixedRate(boolean fixed) {
            this.fixedRate = fixed;
            return this;
        }

        /**
         * Invalid settings give null instead of an exception, so callers must check the result.
         * The period floor of 0.001 s keeps the millisecond period at 1 or more.
         */
        public Timer build() {
            if (delay < 0) {
                LOG.debug("delay < 0, delay = {}", delay);
                return null;
            }
            if (period < 0.001) {
                LOG.debug("period < 0.001, period = {}", period);
                return null;
            }
            if (!repeatForever && repeat <= 0) {
                LOG.debug("repeat <= 0, repeat = {}", repeat);
                return null;
            }
            if (callback == null) {
                LOG.debug("callback == null");
                return null;
            }

            return new Timer(this);
        }
    }
}
