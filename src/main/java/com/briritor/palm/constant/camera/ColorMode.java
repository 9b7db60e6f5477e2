/*
 * Maps color mode codes to and from their string forms and reports the supported modes as a BitSet
 * indexed by code.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class ColorMode {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}

    public static final int UNKNOWN = 0;

    public static final int NATURAL = 1;
    /**
     * The text is NATURE, so fromString needs exactly that string to return NATURAL.
     */
    private static final String NATURAL_STRING = "NATURE";

    public static final int F_LOG = 2;
    private static final String F_LOG_STRING = "F-LOG";

    /**
     * Returns null for UNKNOWN and for any code other than 1 or 2; e.g. toString(2) gives F-LOG.
     */
    public static String toString(int colorMode) {
        switch (colorMode) {
            case NATURAL:
                return NATURAL_STRING;
            case F_LOG:
                return F_LOG_STRING;
        }
        return null;
    }

    public static int fromString(String string) {
        if (NATURAL_STRING.equals(string)) {
            return ColorMode.NATURAL;
        } else if (F_LOG_STRING.equals(string)) {
            return ColorMode.F_LOG;
        } else {
            return ColorMode.UNKNOWN;
        }
    }

    /**
     * Any code but UNKNOWN yields the same set, bits 1 and 2; UNKNOWN yields null.
     */
    public static BitSet obtainSupport(int value) {
        if (value == UNKNOWN) {
            return null;
        }

        BitSet bitSet = new BitSet();
        bitSet.set(NATURAL);
        bitSet.set(F_LOG);
        return bitSet;
    }
}
