/*
 * Converts between the video standard labels "NTSC" and "PAL" and the codes 1 and 2.
 * Resolution.obtainSupport uses these codes to choose which resolution codes to offer.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class VideoMode {
    public static final int UNKNOWN = 0;

    private static final String NTSC_STRING = "NTSC";

    public static final int NTSC = 1;

    private static final String PAL_STRING = "PAL";

    public static final int PAL = 2;

    @IntDef({ UNKNOWN, NTSC, PAL })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}

    /**
     * Exact, case-sensitive match. Null or other text returns UNKNOWN (0), and
     * Resolution.obtainSupport turns that code into an empty set.
     */
    public static int fromString(String value) {
        if (NTSC_STRING.equals(value)) {
            return NTSC;
        }
        if (PAL_STRING.equals(value)) {
            return PAL;
        }
        return UNKNOWN;
    }

    /**
     * Flag 0 returns null; otherwise bits 1 and 2 are set.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(NTSC);
        bitSet.set(PAL);
        return bitSet;
    }

    /**
     * UNKNOWN or any unlisted code returns null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case NTSC: {
                return NTSC_STRING;
            }
            case PAL: {
                return PAL_STRING;
            }
        }
        return null;
    }
}
