/*
 * Maps time-lapse interval choices between int codes, text tokens such as "0.5S" or "13S", and a
 * set of the codes offered. toString and fromString are inverse lookups over the same eighteen
 * string constants. Adding an interval therefore needs a code, a string, a case in each method, an
 * IntDef entry and a bit in obtainSupport. UNKNOWN, zero, is what fromString yields for text it
 * does not recognise, and toString turns it into null.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class LapseInterval {

    /**
     * Zero means no interval: toString gives null for it, and obtainSupport returns null when
     * passed it.
     */
    public static final int UNKNOWN = 0;
    /**
     * The half-second code is 18, after SEC_60, so the codes are not in order of duration. From
     * SEC_13 on, the code also stops matching the seconds: SEC_13 is 11 and SEC_60 is 17.
     */
    public static final int SEC_0_5 = 18;
    public static final int SEC_1 = 1;
    public static final int SEC_2 = 2;
    public static final int SEC_3 = 3;
    public static final int SEC_4 = 4;
    public static final int SEC_5 = 5;
    public static final int SEC_6 = 6;
    public static final int SEC_7 = 7;
    public static final int SEC_8 = 8;
    public static final int SEC_9 = 9;
    public static final int SEC_10 = 10;
    public static final int SEC_13 = 11;
    public static final int SEC_15 = 12;
    public static final int SEC_20 = 13;
    public static final int SEC_25 = 14;
    public static final int SEC_30 = 15;
    public static final int SEC_40 = 16;
    public static final int SEC_60 = 17;

    @IntDef({
            UNKNOWN,
            SEC_1,
            SEC_2,
            SEC_3,
            SEC_4,
            SEC_5,
            SEC_6,
            SEC_7,
            SEC_8,
            SEC_9,
            SEC_10,
            SEC_13,
            SEC_15,
            SEC_20,
            SEC_25,
            SEC_30,
            SEC_40,
            SEC_60,
            SEC_0_5
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    /**
     * fromString compares these tokens exactly, case included, so "0.5s" does not match and yields
     * UNKNOWN.
     */
    private static final String SEC_0_5_STRING = "0.5S";
    private static final String SEC_1_STRING = "1S";
    private static final String SEC_2_STRING = "2S";
    private static final String SEC_3_STRING = "3S";
    private static final String SEC_4_STRING = "4S";
    private static final String SEC_5_STRING = "5S";
    private static final String SEC_6_STRING = "6S";
    private static final String SEC_7_STRING = "7S";
    private static final String SEC_8_STRING = "8S";
    private static final String SEC_9_STRING = "9S";
    private static final String SEC_10_STRING = "10S";
    private static final String SEC_13_STRING = "13S";
    private static final String SEC_15_STRING = "15S";
    private static final String SEC_20_STRING = "20S";
    private static final String SEC_25_STRING = "25S";
    private static final String SEC_30_STRING = "30S";
    private static final String SEC_40_STRING = "40S";
    private static final String SEC_60_STRING = "60S";

    @Nullable
    public static String toString(@Value int interval) {
        // Any code without a case, UNKNOWN among them, falls to the default and yields null, so
        // callers must handle a null result.
        switch (interval) {
            case SEC_0_5: {
                return SEC_0_5_STRING;
            }
            case SEC_1: {
                return SEC_1_STRING;
            }
            case SEC_2: {
                return SEC_2_STRING;
            }
            case SEC_3: {
                return SEC_3_STRING;
            }
            case SEC_4: {
                return SEC_4_STRING;
            }
            case SEC_5: {
                return SEC_5_STRING;
            }
            case SEC_6: {
                return SEC_6_STRING;
            }
            case SEC_7: {
                return SEC_7_STRING;
            }
            case SEC_8: {
                return SEC_8_STRING;
            }
            case SEC_9: {
                return SEC_9_STRING;
            }
            case SEC_10: {
                return SEC_10_STRING;
            }
            case SEC_13: {
                return SEC_13_STRING;
            }
            case SEC_15: {
                return SEC_15_STRING;
            }
            case SEC_20: {
                return SEC_20_STRING;
            }
            case SEC_25: {
                return SEC_25_STRING;
            }
            case SEC_30: {
                return SEC_30_STRING;
            }
            case SEC_40: {
                return SEC_40_STRING;
            }
            case SEC_60: {
                return SEC_60_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // The argument only gates the result: UNKNOWN gives null, and every other int, valid or
        // not, gives the same full set.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        // Bits are indexed by code, so with SEC_0_5 at 18 the set has length 19. Bit 0 (UNKNOWN)
        // stays clear, and eighteen bits are set in all.
        modeSupport.set(SEC_0_5);
        modeSupport.set(SEC_1);
        modeSupport.set(SEC_2);
        modeSupport.set(SEC_3);
        modeSupport.set(SEC_4);
        modeSupport.set(SEC_5);
        modeSupport.set(SEC_6);
        modeSupport.set(SEC_7);
        modeSupport.set(SEC_8);
        modeSupport.set(SEC_9);
        modeSupport.set(SEC_10);
        modeSupport.set(SEC_13);
        modeSupport.set(SEC_15);
        modeSupport.set(SEC_20);
        modeSupport.set(SEC_25);
        modeSupport.set(SEC_30);
        modeSupport.set(SEC_40);
        modeSupport.set(SEC_60);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String interval) {
        // Checks run in order until one matches; each token is distinct, so the order does not
        // change the result. A null argument does not throw here, because equals is called on the
        // constant; it falls through to UNKNOWN.
        if (SEC_0_5_STRING.equals(interval)) {
            return SEC_0_5;
        } else if (SEC_1_STRING.equals(interval)) {
            return SEC_1;
        } else if (SEC_2_STRING.equals(interval)) {
            return SEC_2;
        } else if (SEC_3_STRING.equals(interval)) {
            return SEC_3;
        } else if (SEC_4_STRING.equals(interval)) {
            return SEC_4;
        } else if (SEC_5_STRING.equals(interval)) {
            return SEC_5;
        } else if (SEC_6_STRING.equals(interval)) {
            return SEC_6;
        } else if (SEC_7_STRING.equals(interval)) {
            return SEC_7;
        } else if (SEC_8_STRING.equals(interval)) {
            return SEC_8;
        } else if (SEC_9_STRING.equals(interval)) {
            return SEC_9;
        } else if (SEC_10_STRING.equals(interval)) {
            return SEC_10;
        } else if (SEC_13_STRING.equals(interval)) {
            return SEC_13;
        } else if (SEC_15_STRING.equals(interval)) {
            return SEC_15;
        } else if (SEC_20_STRING.equals(interval)) {
            return SEC_20;
        } else if (SEC_25_STRING.equals(interval)) {
            return SEC_25;
        } else if (SEC_30_STRING.equals(interval)) {
            return SEC_30;
        } else if (SEC_40_STRING.equals(interval)) {
            return SEC_40;
        } else if (SEC_60_STRING.equals(interval)) {
            return SEC_60;
        }
        // Reached for empty or unknown text, for example "12S", which has no constant.
        return UNKNOWN;
    }
}
