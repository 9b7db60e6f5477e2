/*
 * Maps an on/off setting between codes OFF 1, ON 2 and UNKNOWN 0 and the exact, case-sensitive
 * strings "OFF" and "ON". Unmatched strings, null included, become UNKNOWN, and codes other than 1
 * and 2 become null.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 高动态范围
 */
@SuppressWarnings("unused")
public final class HDR {

    /**
     * 高动态范围
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    public static final int UNKNOWN = 0;

    public static final int OFF = 1;

    public static final int ON = 2;

    private static final String OFF_STRING = "OFF";

    private static final String ON_STRING = "ON";

    public static int fromString(String paramString) {
        if (OFF_STRING.equals(paramString))
            return OFF;
        if (ON_STRING.equals(paramString))
            return ON;

        return UNKNOWN;
    }

    /**
     * Mode 0 yields null; every other mode yields a fresh BitSet holding bits 1 and 2, the same
     * for each mode.
     */
    public static BitSet obtainSupport(int videoMode) {
        if (videoMode == 0)
            return null;

        final BitSet support = new BitSet();
        support.set(OFF);
        support.set(ON);

        return support;
    }

    public static String toString(@Value int paramInt) {
        switch (paramInt) {
            case OFF:
                return OFF_STRING;
            case ON:
                return ON_STRING;
        }

        return null;
    }
}
