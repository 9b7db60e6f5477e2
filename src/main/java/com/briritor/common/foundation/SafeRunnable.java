package com.briritor.common.foundation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the wrapped runnable and logs what it throws, so that a failing callback cannot take down
 * the handler or pool thread that runs it.
 */
public final class SafeRunnable implements Runnable {
	private static final Logger LOG = LoggerFactory.getLogger(SafeRunnable.class);
	private final Runnable runnable;

	public SafeRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override public void run() {
		try {
			runnable.run();
		} catch (Throwable e) {
			LOG.error("Runnable failed", e);
		}
	}
}
