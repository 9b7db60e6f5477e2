/*
 * Loads six typefaces from the app assets in one initialize call and hands them out through
 * getters. Each getter returns null until initialize has finished, so callers that run earlier
 * must handle null.
 */
package com.briritor.support.utils;

import android.content.Context;
import android.graphics.Typeface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 从assets加载不同字体
 *
 */
public final class FontUtil {

    private static final Logger LOG = LoggerFactory.getLogger(FontUtil.class);

    private static Typeface alteDin1451G;
    private static Typeface alteDin1451;
    private static Typeface dinexp;
    private static Typeface dinexpBold;
    private static Typeface miLantingBold;
    private static Typeface miLantingGB;

    /**
     * Written last in initialize, after all six fields. Because it is volatile, a getter that
     * reads true also sees the loaded typefaces without taking the lock.
     */
    private static volatile boolean initialized;

    /**
     * Repeat calls after a success return false and keep the typefaces already loaded.
     */
    public static synchronized boolean initialize(Context context) {
        if (initialized) {
            LOG.debug("Repeated calls to initialization functions");
            return false;
        }
        if (context == null) {
            LOG.debug("context == null");
            return false;
        }

        // Nothing here catches errors from createFromAsset, so a failure ends the call before
        // initialized is set, and a later call will try again.
        miLantingBold = makeTypeface(context, "fonts/MI-LANTING-Bold.ttf");
        miLantingGB = makeTypeface(context, "fonts/MI-LANTING-GB.ttf");

        dinexpBold = makeTypeface(context, "fonts/D-DINExp-Bold.otf");

        dinexp = makeTypeface(context, "fonts/D-DINExp.otf");
        alteDin1451 = makeTypeface(context, "fonts/ALTE-DIN.ttf");
        alteDin1451G = makeTypeface(context, "fonts/ALTE-DIN-G.ttf");


        initialized = true;
        return true;
    }

    private static Typeface makeTypeface(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static boolean isInitialized() {
        return initialized;
    }


    public static Typeface getMiLantingBold() {
        return initialized ? miLantingBold : null;
    }

    public static Typeface getMiLantingGB() {
        return initialized ? miLantingGB : null;
    }


    public static Typeface getDinexpBold() {
        return initialized ? dinexpBold : null;
    }

    public static Typeface getDinexp() {
        return initialized ? dinexp : null;
    }


    public static Typeface getAlteDin1451() {
        return initialized ? alteDin1451 : null;
    }

    public static Typeface getAlteDin1451G() {
        return initialized ? alteDin1451G : null;
    }


    private FontUtil() {
    }

}
