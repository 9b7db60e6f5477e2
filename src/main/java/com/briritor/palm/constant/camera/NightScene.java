/*
 * Converts the night scene switch between the codes OFF and ON and the strings "OFF" and "ON", and
 * reports both codes as offered. OptionItem includes this item only for mode 1.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class NightScene {

    /**
     * UNKNOWN is distinct from OFF, so a missing or unmatched value is not read as the switch
     * being off.
     */
    public static final int UNKNOWN = 0;
    public static final int OFF = 1;
    public static final int ON = 2;

    @IntDef({UNKNOWN, OFF, ON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String OFF_STRING = "OFF";
    private static final String ON_STRING = "ON";

    @Nullable
    public static String toString(@Value int mode) {
        switch (mode) {
            case OFF: {
                return OFF_STRING;
            }
            case ON: {
                return ON_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // Null only for UNKNOWN; otherwise both bits, 1 and 2, are set.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        modeSupport.set(OFF);
        modeSupport.set(ON);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String value) {
        // Case-sensitive exact match: "on" or "On" gives UNKNOWN.
        if (OFF_STRING.equals(value)) {
            return OFF;
        } else if (ON_STRING.equals(value)) {
            return ON;
        }
        return UNKNOWN;
    }
}
