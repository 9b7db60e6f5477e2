/*
 * Converts filter style tokens to int codes and back, and reports the supported codes as a BitSet.
 * fromString and toString share the same private constants, and UNKNOWN marks unmatched input.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class StyleFilter {
    public static final int UNKNOWN = 0;
    public static final int NATURAL = 1;
    public static final int BL_AND_WH = 2;
    public static final int BROWN = 3;


    /**
     * Exact, case-sensitive match called on the constant, so null returns UNKNOWN.
     */
    public static int fromString(String filterStyle) {
        if (NATURAL_STRING.equals(filterStyle)) {
            return NATURAL;
        }
        if (BL_AND_WH_STRING.equals(filterStyle)) {
            return BL_AND_WH;
        }
        if (BROWN_STRING.equals(filterStyle)) {
            return BROWN;
        }
        return UNKNOWN;
    }

    /**
     * Any code other than UNKNOWN, including out-of-range ones such as 9, gets the same set {1, 2,
     * 3}; UNKNOWN gets null.
     */
    public static BitSet obtainSupport(int filterStyle) {
        if (filterStyle == UNKNOWN) {
            return null;
        }
        final BitSet result = new BitSet();

        result.set(NATURAL);
        result.set(BL_AND_WH);
        result.set(BROWN);

        return result;
    }

    /**
     * UNKNOWN and unlisted codes return null.
     */
    public static String toString(int filterStyle) {
        switch (filterStyle) {
            case NATURAL:
                return NATURAL_STRING;
            case BL_AND_WH:
                return BL_AND_WH_STRING;
            case BROWN:
                return BROWN_STRING;
        }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }


    private static final String NATURAL_STRING = "NATURAL";
    private static final String BL_AND_WH_STRING = "BL_AND_WH";
    private static final String BROWN_STRING = "BROWN";
}
