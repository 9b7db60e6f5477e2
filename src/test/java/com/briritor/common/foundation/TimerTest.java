/*
 * Checks Timer, built through its builder with times given in seconds. A delayed timer with a
 * repeat count fires that many times, none before the delay, then runs its finish callback and
 * counts as cancelled. cancel halts a repeating timer and activate restarts it, and suspend holds
 * ticks until resume. Invalid settings make build return null.
 */
package com.briritor.common.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerTest {

    @Test
    public void firesAfterTheDelayThenEveryPeriodUntilTheRepeatLimitAndFinishes() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        CountDownLatch finished = new CountDownLatch(1);
        long start = System.nanoTime();
        // A one-slot array lets the callback lambda record when the first tick came, since locals
        // captured by a lambda must be effectively final.
        long[] first = new long[1];
        Timer timer = Timer.newBuilder().delay(0.2).period(0.05).repeat(3)
                .callback(null, () -> {
                    if (ticks.incrementAndGet() == 1) {
                        first[0] = System.nanoTime();
                    }
                })
                .finish(null, finished::countDown)
                .build();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(3, ticks.get());
        // The delay of 0.2 s is 200 ms; the 190 ms bound leaves 10 ms of slack for timer and clock
        // granularity.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(first[0] - start) >= 190);
        assertTrue(timer.isCancel());
        // Waiting three more 50 ms periods shows that no fourth tick follows the finish.
        Thread.sleep(150);
        assertEquals(3, ticks.get());
    }

    @Test
    public void cancelStopsARepeatingTimerAndActivateRestartsIt() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        // No repeat limit or delay is set, and the test expects it to keep firing every 20 ms
        // until cancelled.
        Timer timer = Timer.newBuilder().period(0.02).callback(null, ticks::incrementAndGet).build();
        Thread.sleep(100);
        timer.cancel();
        int atCancel = ticks.get();
        // About five 20 ms periods fit in 100 ms; more than one tick shows it is really repeating.
        assertTrue(atCancel > 1);
        Thread.sleep(100);
        assertEquals(atCancel, ticks.get());
        timer.activate();
        Thread.sleep(100);
        assertFalse(timer.isCancel());
        assertTrue(ticks.get() > atCancel);
        timer.cancel();
    }

    @Test
    public void suspendHoldsTicksUntilResume() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        Timer timer = Timer.newBuilder().period(0.02).callback(null, ticks::incrementAndGet).build();
        timer.suspend();
        // A tick already under way when suspend cancels the task may still land.
        Thread.sleep(30);
        // Read only after the grace period above, so a tick that was already in flight is counted
        // before checking that nothing more arrives.
        int atSuspend = ticks.get();
        Thread.sleep(100);
        assertEquals(atSuspend, ticks.get());
        assertTrue(timer.isSuspend());
        timer.resume();
        Thread.sleep(100);
        assertTrue(ticks.get() > atSuspend);
        timer.cancel();
    }

    @Test
    public void invalidSettingsBuildNoTimer() {
        Runnable r = () -> { };
        // Each of these must make build return null: a negative delay, a 0.5 ms period,
        // repeat-forever switched off with no repeat count, and a builder with no callback at all.
        assertNull(Timer.newBuilder().delay(-1).callback(null, r).build());
        assertNull(Timer.newBuilder().period(0.0005).callback(null, r).build());
        assertNull(Timer.newBuilder().repeatForever(false).callback(null, r).build());
        assertNull(Timer.newBuilder().build());
    }
}
