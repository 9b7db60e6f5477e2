/*
 * Keeps one static Android Context that initialize stores once and getContext returns; until a
 * successful initialize, getContext yields null and isInitialized is false.
 */
package com.briritor.support.utils;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ContextUtil {

    private final static Logger LOG = LoggerFactory.getLogger(ContextUtil.class);
    private static Context context;
    private static volatile boolean initialized;

    public synchronized static boolean initialize(Context context) {
        // A second call returns false and keeps the first context, even if a different one is
        // passed.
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

    private ContextUtil() {
    }

    public static Context getContext() {
        return ContextUtil.context;
    }
}
