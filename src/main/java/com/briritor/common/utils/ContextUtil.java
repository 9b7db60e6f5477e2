/*
 * Holds one application-wide Context set once by initialize, which returns false on a repeated
 * call or a null context; getContext returns null until initialization succeeds.
 */
package com.briritor.common.utils;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ContextUtil {
	private static final Logger LOG = LoggerFactory.getLogger(ContextUtil.class);
	/**
	 * Volatile so isInitialized reads without the lock; context is written before the flag, so a
	 * reader who sees true also sees the context.
	 */
	private static volatile boolean initialized;
	private static Context context;
	public static synchronized boolean initialize(Context context) {
		if (initialized) {
			LOG.debug("Repeated calls to initialization functions");
			return false;
		}
		if (context == null) {
			LOG.debug("context == null");
			return false;
		}
		ContextUtil.context = context;
		initialized = true;
		return true;
	}
	public static boolean isInitialized() {
		return initialized;
	}
	public static Context getContext() {
		return context;
	}
	private ContextUtil() {}
}
