/*
 * Converts sensitivity settings between codes and strings: 100 through 3200 take codes 2 through
 * 7, AUTO takes 8, and the strings are "100" to "3200" and "AUTO". fromString and toString invert
 * each other over those seven codes. Unmatched strings, null included, give UNKNOWN (0), and
 * UNKNOWN or any other int gives null. obtainSupport treats every non-zero mode alike.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 感光度
 */
@SuppressWarnings("unused")
public final class ISO {

    /**
     * 感光度
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    /**
     * No constant has the value 1; the first real code, P_100, is 2, so bit 1 is never set in
     * obtainSupport's result.
     */
    public static final int UNKNOWN = 0;

    public static final int P_100 = 2;

    public static final int P_200 = 3;

    public static final int P_400 = 4;

    public static final int P_800 = 5;

    public static final int P_1600 = 6;

    public static final int P_3200 = 7;

    public static final int AUTO = 8;

    private static final String P_100_STRING = "100";

    private static final String P_200_STRING = "200";

    private static final String P_400_STRING = "400";

    private static final String P_800_STRING = "800";

    private static final String P_1600_STRING = "1600";

    private static final String P_3200_STRING = "3200";

    private static final String AUTO_STRING = "AUTO";

    /**
     * Matches are exact and case-sensitive: "auto" or "100 " yields UNKNOWN, while "1600" yields
     * 6.
     */
    public static int fromString(String paramString) {

        if (P_100_STRING.equals(paramString))
            return P_100;
        if (P_200_STRING.equals(paramString))
            return P_200;
        if (P_400_STRING.equals(paramString))
            return P_400;
        if (P_800_STRING.equals(paramString))
            return P_800;
        if (P_1600_STRING.equals(paramString))
            return P_1600;
        if (P_3200_STRING.equals(paramString))
            return P_3200;
        if (AUTO_STRING.equals(paramString))
            return AUTO;

        return UNKNOWN;
    }

    /**
     * Mode 0 returns null. Any other mode returns a new BitSet with bits 2 to 8 set, seven codes,
     * so the result never depends on which non-zero mode is passed.
     */
    public static BitSet obtainSupport(int videoMode) {
        if (videoMode == 0)
            return null;

        final BitSet result = new BitSet();
        result.set(P_100);
        result.set(P_200);
        result.set(P_400);
        result.set(P_800);
        result.set(P_1600);
        result.set(P_3200);
        result.set(AUTO);

        return result;
    }

    public static String toString(@Value int paramInt) {
        switch (paramInt) {
            case P_100:
                return P_100_STRING;
            case P_200:
                return P_200_STRING;
            case P_400:
                return P_400_STRING;
            case P_800:
                return P_800_STRING;
            case P_1600:
                return P_1600_STRING;
            case P_3200:
                return P_3200_STRING;
            case AUTO:
                return AUTO_STRING;
        }

        return null;
    }
}
