/*
 * Maps the "NTSC" and "PAL" tokens to codes 1 and 2 and back, and falls back to UNKNOWN (0) for
 * anything else.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class VideoMode {
    public static final int UNKNOWN = 0;
    public static final int NTSC = 1;
    public static final int PAL = 2;


    /**
     * Exact, case-sensitive match, so "pal" or null returns UNKNOWN.
     */
    public static int fromString(String mode) {
        if (NTSC_STRING.equals(mode)) {
            return NTSC;
        }
        if (PAL_STRING.equals(mode)) {
            return PAL;
        }
        return UNKNOWN;
    }

    /**
     * The argument only decides between null and the fixed set {NTSC, PAL}.
     */
    public static BitSet obtainSupport(int videoMode) {
        if (videoMode == UNKNOWN) {
            return null;
        }
        final BitSet result = new BitSet();
        result.set(NTSC);
        result.set(PAL);

        return result;
    }

    /**
     * UNKNOWN and unlisted codes return null.
     */
    public static String toString(int videoMode) {
        switch (videoMode) {
            case NTSC:
                return NTSC_STRING;
            case PAL:
                return PAL_STRING;
        }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }


    private static final String NTSC_STRING = "NTSC";
    private static final String PAL_STRING = "PAL";
}
