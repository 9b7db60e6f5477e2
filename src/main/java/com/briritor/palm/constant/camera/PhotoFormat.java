/*
 * Converts the photo output format codes JPEG and JPEG_AND_DNG to and from "JPEG" and "JPEG+DNG",
 * and reports both as offered. OptionItem shows this item, keyed "PHOTO_OUTPUT_FMT", only for mode
 * 1.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class PhotoFormat {

    public static final int UNKNOWN = 0;
    public static final int JPEG = 1;
    public static final int JPEG_AND_DNG = 2;

    @IntDef({UNKNOWN, JPEG, JPEG_AND_DNG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String JPEG_STRING = "JPEG";
    private static final String JPEG_AND_DNG_STRING = "JPEG+DNG";

    @Nullable
    public static String toString(@Value int mode) {
        switch (mode) {
            case JPEG: {
                return JPEG_STRING;
            }
            case JPEG_AND_DNG: {
                return JPEG_AND_DNG_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // Only UNKNOWN yields null; otherwise the set always holds bits 1 and 2.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        modeSupport.set(JPEG);
        modeSupport.set(JPEG_AND_DNG);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String value) {
        // Matching is exact, so "jpeg" or "JPEG + DNG" with spaces gives UNKNOWN. The two strings
        // share a prefix, but equals compares whole strings, so the order of the checks does not
        // matter.
        if (JPEG_STRING.equals(value)) {
            return JPEG;
        } else if (JPEG_AND_DNG_STRING.equals(value)) {
            return JPEG_AND_DNG;
        }
        return UNKNOWN;
    }
}
