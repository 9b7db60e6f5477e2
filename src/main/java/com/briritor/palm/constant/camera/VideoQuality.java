/*
 * Maps the "FINE" and "SUPER_FINE" tokens to codes 1 and 2 and back, and falls back to UNKNOWN (0)
 * for other input.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class VideoQuality {
    public static final int UNKNOWN = 0;
    public static final int FINE = 1;
    public static final int SUPER_FINE = 2;


    /**
     * Exact, case-sensitive match called on the constant, so "fine" or null returns UNKNOWN.
     */
    public static int fromString(String quality) {
        if (FINE_STRING.equals(quality)) {
            return FINE;
        }
        if (SUPER_FINE_STRING.equals(quality)) {
            return SUPER_FINE;
        }
        return UNKNOWN;
    }

    /**
     * Any non-UNKNOWN argument, even an out-of-range one, yields {FINE, SUPER_FINE}; UNKNOWN
     * yields null.
     */
    public static BitSet obtainSupport(int videoQuality) {
        if (videoQuality == UNKNOWN) {
            return null;
        }
        final BitSet result = new BitSet();
        result.set(FINE);
        result.set(SUPER_FINE);

        return result;
    }

    /**
     * UNKNOWN and unlisted codes return null.
     */
    public static String toString(int videoQuality) {
        switch (videoQuality) {
            case FINE:
                return FINE_STRING;
            case SUPER_FINE:
                return SUPER_FINE_STRING;
        }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String FINE_STRING = "FINE";
    private static final String SUPER_FINE_STRING = "SUPER_FINE";
}
