package com.briritor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandlerUtilTest {
    @Test
    public void syncRunsOnTheHandlerThreadAndWaits() {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        AtomicReference<Thread> ran = new AtomicReference<>();
        assertTrue(HandlerUtil.syncOnHandlerThread(new Handler(thread.getLooper()), () -> ran.set(Thread.currentThread())));
        assertEquals(thread, ran.get());
        thread.quitSafely();
    }
}
