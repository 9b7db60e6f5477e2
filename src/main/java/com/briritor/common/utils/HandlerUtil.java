/*
 * Runs a Runnable, wrapped in SafeRunnable, on the thread of a Handler's Looper.
 * asyncOnHandlerThread posts it when called from another thread and runs it inline otherwise.
 * syncOnHandlerThread also runs it inline on the looper thread, but from elsewhere it posts the
 * task and blocks until it has run. A null handler means running inline on the caller's thread; a
 * null runnable or a handler without a looper returns false.
 */
package com.briritor.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.briritor.common.foundation.SafeRunnable;

import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HandlerUtil {
	private static final Logger LOG = LoggerFactory.getLogger(HandlerUtil.class);
	public static boolean asyncOnHandlerThread(Handler handler, Runnable runnable) {
		if (runnable == null) {
			return false;
		}
		boolean async;
		if (handler == null) {
			async = false;
		} else {
			Looper looper = handler.getLooper();
			if (looper == null) {
				LOG.info("Asynchronous execution failed. handler looper is null");
				return false;
			}
			async = looper.getThread() != Thread.currentThread();
		}
		if (async) {
			// Returns what Handler.post returns, which is false when the looper's queue is
			// quitting and the task was not queued.
			return handler.post(new SafeRunnable(runnable));
		} else {
			new SafeRunnable(runnable).run();
			return true;
		}
	}
	public static boolean syncOnHandlerThread(Handler handler, Runnable runnable) {
		if (runnable == null) {
			return false;
		}
		boolean sync;
		if (handler == null) {
			sync = true;
		} else {
			Looper looper = handler.getLooper();
			if (looper == null) {
				LOG.info("Synchronous execution failed. handler looper is null");
				return false;
			}
			sync = looper.getThread() == Thread.currentThread();
		}
		if (sync) {
			new SafeRunnable(runnable).run();
			return true;
		} else {
			return waitRunnableOnHandler(handler, runnable);
		}
	}
	private static boolean waitRunnableOnHandler(Handler handler, Runnable runnable) {
		if (handler == null || runnable == null) {
			return false;
		}
		SyncRunnable syncRunnable = new SyncRunnable(new SafeRunnable(runnable));
		// The caller blocks only if the post was accepted; a rejected post returns false
		// immediately.
		if (handler.post(syncRunnable)) {
			syncRunnable.sync();
			return true;
		}
		return false;
	}
	private HandlerUtil() {}
	private static final class SyncRunnable implements Runnable {
		private final Runnable runnable;
		/**
		 * Starts with no permits, so sync waits until run has finished the task and released one.
		 */
		private final Semaphore semaphore = new Semaphore(0);
		SyncRunnable(Runnable runnable) {
			this.runnable = runnable;
		}
		@Override public void run() {
			this.runnable.run();
			semaphore.release();
		}
		void sync() {
			semaphore.acquireUninterruptibly();
		}
	}
}
