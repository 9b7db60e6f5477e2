/*
 * Converts lapse lengths between codes 1 to 9 (5 minutes up to 5 hours, then MAX) and strings such
 * as "5MIN", "1H" and "MAX". fromString and toString invert each other over those codes and give
 * UNKNOWN or null when nothing matches. obtainSupport offers the eight fixed lengths for every
 * non-zero mode and adds MAX only when its second argument is 1.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 延时时长
 */
@SuppressWarnings("unused")
public final class LapseDuration {

    /**
     * 延时时长
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    public static final int UNKNOWN = 0;

    public static final int MIN_5 = 1;

    public static final int MIN_10 = 2;

    public static final int MIN_20 = 3;

    public static final int MIN_30 = 4;

    public static final int H_1 = 5;

    public static final int H_2 = 6;

    public static final int H_3 = 7;

    public static final int H_5 = 8;

    /**
     * MAX has no fixed length of its own, and it is the one code obtainSupport adds conditionally.
     */
    public static final int MAX = 9;

    private static final String MIN_5_STRING = "5MIN";

    private static final String MIN_10_STRING = "10MIN";

    private static final String MIN_20_STRING = "20MIN";

    private static final String MIN_30_STRING = "30MIN";

    private static final String H_1_STRING = "1H";

    private static final String H_2_STRING = "2H";

    private static final String H_3_STRING = "3H";

    private static final String H_5_STRING = "5H";

    private static final String MAX_STRING = "MAX";

    /**
     * Minutes use the upper-case suffix "MIN" and hours use "H", so "5min" or "1h" gives UNKNOWN,
     * while "3H" gives 7. A null argument fails every equals test and also gives UNKNOWN.
     */
    public static int fromString(String paramString) {
        if (MIN_5_STRING.equals(paramString))
            return MIN_5;
        if (MIN_10_STRING.equals(paramString))
            return MIN_10;
        if (MIN_20_STRING.equals(paramString))
            return MIN_20;
        if (MIN_30_STRING.equals(paramString))
            return MIN_30;
        if (H_1_STRING.equals(paramString))
            return H_1;
        if (H_2_STRING.equals(paramString))
            return H_2;
        if (H_3_STRING.equals(paramString))
            return H_3;
        if (H_5_STRING.equals(paramString))
            return H_5;
        if (MAX_STRING.equals(paramString))
            return MAX;

        return UNKNOWN;
    }

    /**
     * Example: obtainSupport(2, 1) sets bits 1 to 9. obtainSupport(2, 0), or any second argument
     * other than 1, sets only bits 1 to 8. obtainSupport(0, 1) returns null before the second
     * argument is looked at.
     */
    public static BitSet obtainSupport(int videoMode, int paramInt2) {
        if (videoMode == 0)
            return null;

        final BitSet result = new BitSet();
        result.set(MIN_5);
        result.set(MIN_10);
        result.set(MIN_20);
        result.set(MIN_30);
        result.set(H_1);
        result.set(H_2);
        result.set(H_3);
        result.set(H_5);

        if (1 == paramInt2)
            result.set(MAX);

        return result;
    }

    /**
     * UNKNOWN and ints outside 1 to 9 fall past every case and return null.
     */
    public static String toString(@Value int paramInt) {
        switch (paramInt) {
            case MIN_5:
                return MIN_5_STRING;
            case MIN_10:
                return MIN_10_STRING;
            case MIN_20:
                return MIN_20_STRING;
            case MIN_30:
                return MIN_30_STRING;
            case H_1:
                return H_1_STRING;
            case H_2:
                return H_2_STRING;
            case H_3:
                return H_3_STRING;
            case H_5:
                return H_5_STRING;
            case MAX:
                return MAX_STRING;
        }

        return null;
    }
}
