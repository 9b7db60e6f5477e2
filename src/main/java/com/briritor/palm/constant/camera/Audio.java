/*
 * Maps audio codes to and from their string forms and reports the supported codes as a BitSet
 * indexed by code; UNKNOWN (0) stands for anything unrecognized.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class Audio {

    /**
     * Kept only in source, so it can tag int parameters for checking and adds nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}

    public static final int UNKNOWN = 0;

    public static final int HIGH = 1;
    private static final String HIGH_STRING = "HIGH";

    public static final int MEDIUM = 2;
    private static final String MEDIUM_STRING = "MEDIUM";

    public static final int MUTE = 3;
    private static final String MUTE_STRING = "MUTE";

    /**
     * Codes outside 1..3, UNKNOWN included, fall through the switch and return null; e.g.
     * toString(2) gives MEDIUM.
     */
    public static String toString(int audio) {
        switch (audio) {
            case HIGH:
                return HIGH_STRING;
            case MEDIUM:
                return MEDIUM_STRING;
            case MUTE:
                return MUTE_STRING;
        }
        return null;
    }

    /**
     * Comparison is exact and case-sensitive, and the constant is the receiver, so null or "mute"
     * yields UNKNOWN without throwing.
     */
    public static int fromString(String string) {
        if (HIGH_STRING.equals(string)) {
            return HIGH;
        } else if (MEDIUM_STRING.equals(string)) {
            return MEDIUM;
        } else if (MUTE_STRING.equals(string)) {
            return MUTE;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * The argument only gates the result: any code but UNKNOWN returns bits 1 to 3 set, and
     * UNKNOWN returns null.
     */
    public static BitSet obtainSupport(int value) {
        if (value == UNKNOWN) {
            return null;
        }

        BitSet bitSet = new BitSet();
        bitSet.set(HIGH);
        bitSet.set(MEDIUM);
        bitSet.set(MUTE);

        return bitSet;
    }
}
