/*
 * Converts panorama layout codes to and from the grid strings "3X3", "1X4" and "4X1", and reports
 * all three codes as offered. OptionItem lists PANORAMA_MODE, under the key "PANORAMA_MODE", only
 * for mode 2.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class PanoramaMode {

    public static final int UNKNOWN = 0;
    /**
     * V_1_4 pairs with "1X4" and V_4_1 with "4X1". The two differ only in order, so a mix-up in
     * either table swaps the layouts.
     */
    public static final int V_3_3 = 1;
    public static final int V_1_4 = 2;
    public static final int V_4_1 = 3;

    @IntDef({UNKNOWN, V_3_3, V_1_4, V_4_1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String V_3_3_STRING = "3X3";
    private static final String V_1_4_STRING = "1X4";
    private static final String V_4_1_STRING = "4X1";

    @Nullable
    public static String toString(@Value int mode) {
        switch (mode) {
            case V_3_3: {
                return V_3_3_STRING;
            }
            case V_1_4: {
                return V_1_4_STRING;
            }
            case V_4_1: {
                return V_4_1_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // UNKNOWN gives null; any other value gives bits 1 to 3.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        modeSupport.set(V_3_3);
        modeSupport.set(V_1_4);
        modeSupport.set(V_4_1);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String value) {
        // An upper-case X is required: "3x3" does not match and gives UNKNOWN.
        if (V_3_3_STRING.equals(value)) {
            return V_3_3;
        } else if (V_1_4_STRING.equals(value)) {
            return V_1_4;
        } else if (V_4_1_STRING.equals(value)) {
            return V_4_1;
        }
        return UNKNOWN;
    }
}
