/*
 * Converts photo aspect ratio codes to and from the strings "4:3", "16:9" and "1:1", and reports
 * all three as offered. OptionItem offers PHOTO_RATIO, keyed "RATIO", only in mode 1.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class PhotoRatio {

    public static final int UNKNOWN = 0;
    /**
     * Codes are list positions and are not derived from the ratio: V_4_3 is 1, V_16_9 is 2 and
     * V_1_1 is 3.
     */
    public static final int V_4_3 = 1;
    public static final int V_16_9 = 2;
    public static final int V_1_1 = 3;

    @IntDef({UNKNOWN, V_4_3, V_16_9, V_1_1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String V_4_3_STRING = "4:3";
    private static final String V_16_9_STRING = "16:9";
    private static final String V_1_1_STRING = "1:1";

    @Nullable
    public static String toString(@Value int ratio) {
        // UNKNOWN and any other unlisted int fall to the default and give null.
        switch (ratio) {
            case V_4_3: {
                return V_4_3_STRING;
            }
            case V_16_9: {
                return V_16_9_STRING;
            }
            case V_1_1: {
                return V_1_1_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // Null only for UNKNOWN; otherwise bits 1, 2 and 3 are set.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        modeSupport.set(V_4_3);
        modeSupport.set(V_16_9);
        modeSupport.set(V_1_1);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String value) {
        // The match is exact and colon-separated, so "16/9" or "16:9 " with a trailing space gives
        // UNKNOWN.
        if (V_4_3_STRING.equals(value)) {
            return V_4_3;
        } else if (V_16_9_STRING.equals(value)) {
            return V_16_9;
        } else if (V_1_1_STRING.equals(value)) {
            return V_1_1;
        }
        return UNKNOWN;
    }
}
