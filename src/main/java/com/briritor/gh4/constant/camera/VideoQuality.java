/*
 * Converts the recording quality labels "FINE" and "SUPER_FINE" to the codes 1 and 2 and back,
 * with 0 for unknown. For a nonzero flag it reports both codes as supported.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class VideoQuality {
    public static final int UNKNOWN = 0;

    public static final int FINE = 1;

    private static final String FINE_STRING = "FINE";

    public static final int SUPER_FINE = 2;

    private static final String SUPER_FINE_STRING = "SUPER_FINE";

    @IntDef({ UNKNOWN, FINE, SUPER_FINE })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}

    /**
     * Whole-string equality means "SUPER_FINE" is never taken as "FINE"; null or other text gives
     * UNKNOWN.
     */
    public static int fromString(String value) {
        if (FINE_STRING.equals(value)) {
            return FINE;
        }
        if (SUPER_FINE_STRING.equals(value)) {
            return SUPER_FINE;
        }
        return UNKNOWN;
    }

    /**
     * Flag 0 gives null rather than an empty set; otherwise bits 1 and 2 are set.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(FINE);
        bitSet.set(SUPER_FINE);
        return bitSet;
    }

    /**
     * UNKNOWN or any unlisted code gives null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case FINE: {
                return FINE_STRING;
            }
            case SUPER_FINE: {
                return SUPER_FINE_STRING;
            }
        }
        return null;
    }
}
