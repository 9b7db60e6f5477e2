/*
 * Translates camera video resolution settings between text tokens such as "1080P/30" and small int
 * codes, and tells which codes go with a given encoding. fromString and toString are inverse
 * lookups over the same private string constants, so any token fromString accepts comes back
 * unchanged from toString. obtainSupport builds a BitSet indexed by these codes and picks its
 * contents by the VideoEncode value. toFPS reads the frame rate out of a code. UNKNOWN (0) is the
 * shared fallback: fromString returns it for unmatched input, and obtainSupport returns null for
 * it.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class Resolution {
    /**
     * The codes also serve as BitSet bit indexes in obtainSupport, so each must stay distinct and
     * non-negative; codes 15 to 21 are numbered after 14 instead of sitting next to the related
     * resolutions.
     */
    public static final int UNKNOWN = 0;
    public static final int V_4000P_30 = 1;
    public static final int V_4000P_25 = 2;
    public static final int V_2700P_60 = 3;
    public static final int V_2700P_50 = 4;
    public static final int V_2700P_30 = 5;
    public static final int V_2700P_25 = 6;
    public static final int V_1080P_120 = 7;
    public static final int V_1080P_60 = 8;
    public static final int V_1080P_50 = 9;
    public static final int V_1080P_30 = 10;
    public static final int V_1080P_30_L = 11;
    public static final int V_1080P_25 = 12;
    public static final int V_1080P_25_L = 13;
    public static final int V_720P_120 = 14;
    public static final int V_4000P_24 = 15;
    public static final int V_2700P_48 = 16;
    public static final int V_2700P_24 = 17;
    public static final int V_1080P_48 = 18;
    public static final int V_1080P_24 = 19;
    public static final int V_FHD = 20;
    public static final int V_UHD = 21;

    /**
     * Compares each token with exact, case-sensitive equals called on the constant, so null falls
     * through every test to UNKNOWN; "1080P/30L" returns 11, while "1080p/30l" returns UNKNOWN.
     */
    public static int fromString(String resolution) {
        if (V_4000P_30_STRING.equals(resolution)) {
            return V_4000P_30;
        }
        if (V_4000P_25_STRING.equals(resolution)) {
            return V_4000P_25;
        }
        if (V_2700P_60_STRING.equals(resolution)) {
            return V_2700P_60;
        }
        if (V_2700P_50_STRING.equals(resolution)) {
            return V_2700P_50;
        }
        if (V_2700P_30_STRING.equals(resolution)) {
            return V_2700P_30;
        }
        if (V_2700P_25_STRING.equals(resolution)) {
            return V_2700P_25;
        }
        if (V_1080P_120_STRING.equals(resolution)) {
            return V_1080P_120;
        }
        if (V_1080P_60_STRING.equals(resolution)) {
            return V_1080P_60;
        }
        if (V_1080P_50_STRING.equals(resolution)) {
            return V_1080P_50;
        }
        if (V_1080P_30_STRING.equals(resolution)) {
            return V_1080P_30;
        }
        if (V_1080P_30_L_STRING.equals(resolution)) {
            return V_1080P_30_L;
        }
        if (V_1080P_25_STRING.equals(resolution)) {
            return V_1080P_25;
        }
        if (V_1080P_25_L_STRING.equals(resolution)) {
            return V_1080P_25_L;
        }
        if (V_720P_120_STRING.equals(resolution)) {
            return V_720P_120;
        }
        if (V_4000P_24_STRING.equals(resolution)) {
            return V_4000P_24;
        }
        if (V_2700P_48_STRING.equals(resolution)) {
            return V_2700P_48;
        }
        if (V_2700P_24_STRING.equals(resolution)) {
            return V_2700P_24;
        }
        if (V_1080P_48_STRING.equals(resolution)) {
            return V_1080P_48;
        }
        if (V_1080P_24_STRING.equals(resolution)) {
            return V_1080P_24;
        }
        if (V_UHD_STRING.equals(resolution)) {
            return V_UHD;
        }
        if (V_FHD_STRING.equals(resolution)) {
            return V_FHD;
        }
        return UNKNOWN;
    }

    /**
     * The resolution argument only decides between null (for UNKNOWN) and a set; it never changes
     * which bits get set.
     */
    public static BitSet obtainSupport(int resolution,
                                       int format) {
        if (resolution == UNKNOWN) {
            return null;
        }
        final BitSet result = new BitSet();
        // The supported resolutions depend on the video encoding
        switch (format) {
            // H.264 gets the 30, 60, 24 and 48 rates plus UHD and FHD, and none of the 25, 50 or
            // 120 codes; for example, bit 10 (1080P/30) is set and bit 12 (1080P/25) is not.
            case VideoEncode.H_264:
                result.set(V_4000P_30);
                result.set(V_4000P_24);
                result.set(V_2700P_60);
                result.set(V_2700P_48);
                result.set(V_2700P_30);
                result.set(V_2700P_24);
                result.set(V_1080P_60);
                result.set(V_1080P_48);
                result.set(V_1080P_30);
                result.set(V_1080P_30_L);
                result.set(V_1080P_24);
                result.set(V_UHD);
                result.set(V_FHD);
                break;
            // Mirrors the H.264 list with 25 and 50 in place of 30 and 60, and keeps the 24/48
            // codes, UHD and FHD.
            case VideoEncode.H_265:
                result.set(V_4000P_25);
                result.set(V_4000P_24);
                result.set(V_2700P_50);
                result.set(V_2700P_48);
                result.set(V_2700P_25);
                result.set(V_2700P_24);
                result.set(V_1080P_50);
                result.set(V_1080P_48);
                result.set(V_1080P_25);
                result.set(V_1080P_25_L);
                result.set(V_1080P_24);
                result.set(V_UHD);
                result.set(V_FHD);
                break;
        }
        // A format other than H_264 or H_265 matches no case, so the caller gets an empty,
        // non-null set.
        return result;
    }

    /**
     * Groups codes by the rate after the slash in their token and ignores the size and the L
     * suffix, so V_1080P_30_L gives 30, the same as V_1080P_30.
     */
    public static int toFPS(int resolution) {
        switch (resolution) {
            case V_2700P_30:
            case V_1080P_30:
            case V_1080P_30_L:
            case V_4000P_30:

                return 30;
            case V_2700P_25:
            case V_1080P_25:
            case V_1080P_25_L:
            case V_4000P_25:
                return 25;
            case V_2700P_60:
            case V_1080P_60:
                return 60;
            case V_2700P_50:
            case V_1080P_50:
                return 50;
            case V_1080P_120:
            case V_720P_120:
                return 120;

            case V_2700P_24:
            case V_4000P_24:
            case V_1080P_24:
                return 24;
            case V_2700P_48:
            case V_1080P_48:
                return 48;
        }
        // UNKNOWN, V_UHD, V_FHD and out-of-range codes land here and give -1, because their tokens
        // carry no rate.
        return -1;
    }

    /**
     * fromString(toString(c)) equals c for codes 1 to 21; UNKNOWN and unlisted codes return null,
     * which callers must handle.
     */
    public static String toString(int resolution) {
        switch (resolution) {
            case V_4000P_30:
                return V_4000P_30_STRING;
            case V_4000P_25:
                return V_4000P_25_STRING;
            case V_2700P_60:
                return V_2700P_60_STRING;
            case V_2700P_50:
                return V_2700P_50_STRING;
            case V_2700P_30:
                return V_2700P_30_STRING;
            case V_2700P_25:
                return V_2700P_25_STRING;
            case V_1080P_120:
                return V_1080P_120_STRING;
            case V_1080P_60:
                return V_1080P_60_STRING;
            case V_1080P_50:
                return V_1080P_50_STRING;
            case V_1080P_30:
                return V_1080P_30_STRING;
            case V_1080P_30_L:
                return V_1080P_30_L_STRING;
            case V_1080P_25:
                return V_1080P_25_STRING;
            case V_1080P_25_L:
                return V_1080P_25_L_STRING;
            case V_720P_120:
                return V_720P_120_STRING;
            case V_4000P_24:
                return V_4000P_24_STRING;
            case V_2700P_48:
                return V_2700P_48_STRING;
            case V_2700P_24:
                return V_2700P_24_STRING;
            case V_1080P_48:
                return V_1080P_48_STRING;
            case V_1080P_24:
                return V_1080P_24_STRING;
            case V_UHD:
                return V_UHD_STRING;
            case V_FHD:
                return V_FHD_STRING;
        }
        return null;
    }

    /**
     * SOURCE retention means the compiler discards this marker, so nothing checks annotated values
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    /**
     * These tokens are matched by fromString and produced by toString, so editing one changes both
     * directions.
     */
    private static final String V_4000P_30_STRING = "4K/30";
    private static final String V_4000P_25_STRING = "4K/25";
    private static final String V_2700P_60_STRING = "2.7K/60";
    private static final String V_2700P_50_STRING = "2.7K/50";
    private static final String V_2700P_30_STRING = "2.7K/30";
    private static final String V_2700P_25_STRING = "2.7K/25";
    private static final String V_1080P_120_STRING = "1080P/120";
    private static final String V_1080P_60_STRING = "1080P/60";
    private static final String V_1080P_50_STRING = "1080P/50";
    private static final String V_1080P_30_STRING = "1080P/30";
    private static final String V_1080P_30_L_STRING = "1080P/30L";
    private static final String V_1080P_25_STRING = "1080P/25";
    private static final String V_1080P_25_L_STRING = "1080P/25L";
    private static final String V_720P_120_STRING = "720P/120";

    private static final String V_4000P_24_STRING = "4K/24";
    private static final String V_2700P_48_STRING = "2.7K/48";
    private static final String V_2700P_24_STRING = "2.7K/24";
    private static final String V_1080P_48_STRING = "1080P/48";
    private static final String V_1080P_24_STRING = "1080P/24";

    private static final String V_UHD_STRING = "UHD";
    private static final String V_FHD_STRING = "FHD";
}
