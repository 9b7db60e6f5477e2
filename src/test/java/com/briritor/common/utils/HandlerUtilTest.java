/*
 * Checks HandlerUtil's two ways of running a Runnable on a Handler's thread, against a worker
 * HandlerThread created before each test and quit after it. syncOnHandlerThread runs the task on
 * that thread and returns once it is done. Called from the handler's own thread, it runs the task
 * inline instead of blocking. asyncOnHandlerThread queues the task, and one that throws does not
 * stop later ones. A null handler runs the task on the calling thread, and a null runnable is
 * refused with false.
 */
package com.briritor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandlerUtilTest {
    private HandlerThread thread;
    private Handler handler;

    @Before
    public void setUp() {
        thread = new HandlerThread("worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @After
    public void tearDown() {
        // quitSafely lets messages already due run before the looper stops.
        thread.quitSafely();
    }

    @Test
    public void syncRunsOnTheHandlerThreadAndWaits() {
        AtomicReference<Thread> ran = new AtomicReference<>();
        assertTrue(HandlerUtil.syncOnHandlerThread(handler, () -> ran.set(Thread.currentThread())));
        // The reference is read right after the call with no latch, which only works because the
        // sync call waits for the task to finish.
        assertEquals(thread, ran.get());
    }

    @Test
    public void syncOnItsOwnLooperThreadRunsInlineInsteadOfDeadlocking() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Calls the sync method from inside a task on the same looper; if it queued the task and
        // waited, the thread would be waiting on itself.
        handler.post(() -> {
            AtomicReference<Thread> ran = new AtomicReference<>();
            HandlerUtil.syncOnHandlerThread(handler, () -> ran.set(Thread.currentThread()));
            if (ran.get() == thread) {
                done.countDown();
            }
        });
        // The latch with a timeout turns a deadlock into a failed assertion instead of a hung
        // test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void asyncQueuesOnTheHandlerThreadAndAFailingRunnableDoesNotKillIt() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The throwing task is queued first; the latch below only opens if the worker thread
        // survives it and goes on to run the next task.
        assertTrue(HandlerUtil.asyncOnHandlerThread(handler, () -> { throw new IllegalStateException("boom"); }));
        assertTrue(HandlerUtil.asyncOnHandlerThread(handler, () -> {
            assertNotEquals(Thread.currentThread(), Thread.currentThread().getThreadGroup());
            if (Thread.currentThread() == thread) {
                ran.countDown();
            }
        }));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void nullHandlerRunsInlineAndNullRunnableIsRefused() {
        AtomicReference<Thread> ran = new AtomicReference<>();
        // With no handler there is no thread to post to, so the task runs on the test thread
        // before the call returns.
        assertTrue(HandlerUtil.asyncOnHandlerThread(null, () -> ran.set(Thread.currentThread())));
        assertEquals(Thread.currentThread(), ran.get());
        assertFalse(HandlerUtil.asyncOnHandlerThread(handler, null));
        assertFalse(HandlerUtil.syncOnHandlerThread(handler, null));
    }
}
