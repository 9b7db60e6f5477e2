/*
 * Converts long-exposure codes to the text values "OFF", "5", "10" and "15" and back, and gives
 * the set of codes offered. The string for SEC_0 is "OFF" rather than a number, so code that
 * parses these strings as seconds has to treat it separately.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class LongExposure {

    public static final int UNKNOWN = 0;

    /**
     * Codes run from 1 to 4 and are not the seconds: SEC_10 is 3, not 10.
     */
    public static final int SEC_0 = 1;
    public static final int SEC_5 = 2;
    public static final int SEC_10 = 3;
    public static final int SEC_15 = 4;

    @IntDef({UNKNOWN, SEC_0, SEC_5, SEC_10, SEC_15})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String SEC_0_STRING = "OFF";
    private static final String SEC_5_STRING = "5";
    private static final String SEC_10_STRING = "10";
    private static final String SEC_15_STRING = "15";

    @Nullable
    public static String toString(@Value int mode) {
        // UNKNOWN and any other unlisted int fall to the default and give null.
        switch (mode) {
            case SEC_0: {
                return SEC_0_STRING;
            }
            case SEC_5: {
                return SEC_5_STRING;
            }
            case SEC_10: {
                return SEC_10_STRING;
            }
            case SEC_15: {
                return SEC_15_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // Only UNKNOWN is rejected; any other argument yields all four codes, bits 1 to 4.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        modeSupport.set(SEC_0);
        modeSupport.set(SEC_5);
        modeSupport.set(SEC_10);
        modeSupport.set(SEC_15);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String value) {
        // Exact, case-sensitive match: "off" or "5s" is not recognised and gives UNKNOWN.
        if (SEC_0_STRING.equals(value)) {
            return SEC_0;
        } else if (SEC_5_STRING.equals(value)) {
            return SEC_5;
        } else if (SEC_10_STRING.equals(value)) {
            return SEC_10;
        } else if (SEC_15_STRING.equals(value)) {
            return SEC_15;
        }
        return UNKNOWN;
    }
}
