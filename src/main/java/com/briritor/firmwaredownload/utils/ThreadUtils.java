/*
 * Runs tasks on one shared cached thread pool, which is created on the first execute call. The
 * synchronized getter ensures that concurrent first calls still create only one pool.
 */
package com.briritor.firmwaredownload.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具
 */

public class ThreadUtils {

    private static ExecutorService executorService;

    private static  synchronized ExecutorService getCachedThreadPool() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }


    public static void execute(Runnable runnable) {
        getCachedThreadPool().execute(runnable);
    }
}
