/*
 * Translates video resolution and frame-rate settings between labels such as "1080P/60" and the
 * int codes 1 to 23, with 0 as UNKNOWN. fromString and toString convert in each direction.
 * obtainSupport picks the codes offered for a video standard code from VideoMode, and toFPS reads
 * the frame rate a code stands for. The BitSets are indexed directly by these codes, so
 * renumbering a code changes which bit stands for it.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class Resolution {
    public static final int UNKNOWN = 0;

    /**
     * Codes run from 1 to 23 in declaration order. Each code is followed by the label that
     * fromString and toString pair it with.
     */
    public static final int V_4000P_30 = 1;

    private static final String V_4000P_30_STRING = "4K/30";

    public static final int V_4000P_25 = 2;

    private static final String V_4000P_25_STRING = "4K/25";

    public static final int V_2700P_60 = 3;

    private static final String V_2700P_60_STRING = "2.7K/60";

    public static final int V_2700P_50 = 4;

    private static final String V_2700P_50_STRING = "2.7K/50";

    public static final int V_2700P_30 = 5;

    private static final String V_2700P_30_STRING = "2.7K/30";

    public static final int V_2700P_25 = 6;

    private static final String V_2700P_25_STRING = "2.7K/25";

    public static final int V_1080P_120 = 7;

    private static final String V_1080P_120_STRING = "1080P/120";

    public static final int V_1080P_60 = 8;

    private static final String V_1080P_60_STRING = "1080P/60";

    public static final int V_1080P_50 = 9;

    private static final String V_1080P_50_STRING = "1080P/50";

    public static final int V_1080P_30 = 10;

    private static final String V_1080P_30_STRING = "1080P/30";

    public static final int V_1080P_30_L = 11;

    private static final String V_1080P_30_L_STRING = "1080P/30L";

    public static final int V_1080P_25 = 12;

    private static final String V_1080P_25_STRING = "1080P/25";

    public static final int V_1080P_25_L = 13;

    private static final String V_1080P_25_L_STRING = "1080P/25L";

    public static final int V_720P_120 = 14;

    private static final String V_720P_120_STRING = "720P/120";

    /**
     * Codes 15 to 19 add the 24 and 48 frame-rate variants. They are numbered after V_720P_120
     * even though their labels belong to the 4K, 2.7K and 1080P groups.
     */
    public static final int V_4000P_24 = 15;

    private static final String V_4000P_24_STRING = "4K/24";

    public static final int V_2700P_48 = 16;

    private static final String V_2700P_48_STRING = "2.7K/48";

    public static final int V_2700P_24 = 17;

    private static final String V_2700P_24_STRING = "2.7K/24";

    public static final int V_1080P_48 = 18;

    private static final String V_1080P_48_STRING = "1080P/48";

    public static final int V_1080P_24 = 19;

    private static final String V_1080P_24_STRING = "1080P/24";

    /**
     * V_FHD and V_UHD carry no frame rate in their label, and toFPS returns -1 for both.
     */
    public static final int V_FHD = 20;

    private static final String V_FHD_STRING = "FHD";

    public static final int V_UHD = 21;

    private static final String V_UHD_STRING = "UHD";

    /**
     * V_1080P_90 appears only in the NTSC set of obtainSupport, and V_1080P_75 only in the PAL
     * set.
     */
    public static final int V_1080P_90 = 22;

    private static final String V_1080P_90_STRING = "1080P/90";

    public static final int V_1080P_75 = 23;

    private static final String V_1080P_75_STRING = "1080P/75";

    @IntDef({ UNKNOWN, V_4000P_30, V_4000P_25, V_2700P_60, V_2700P_50, V_2700P_30, V_2700P_25, V_1080P_120,
              V_1080P_60, V_1080P_50, V_1080P_30, V_1080P_30_L, V_1080P_25, V_1080P_25_L, V_720P_120,V_1080P_90,V_1080P_75 })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}


    /**
     * Each label is tried in turn with exact, case-sensitive equality, so "1080p/60" or null
     * returns UNKNOWN. The labels are distinct, so the order of the checks never changes the
     * result. Example: "1080P/30L" fails the "1080P/30" check because equals compares whole
     * strings, then matches V_1080P_30_L and returns 11.
     */
    public static int fromString(String value) {
        if (V_4000P_30_STRING.equals(value)) {
            return V_4000P_30;
        }
        if (V_4000P_25_STRING.equals(value)) {
            return V_4000P_25;
        }
        if (V_2700P_60_STRING.equals(value)) {
            return V_2700P_60;
        }
        if (V_2700P_50_STRING.equals(value)) {
            return V_2700P_50;
        }
        if (V_2700P_30_STRING.equals(value)) {
            return V_2700P_30;
        }
        if (V_2700P_25_STRING.equals(value)) {
            return V_2700P_25;
        }
        if (V_1080P_120_STRING.equals(value)) {
            return V_1080P_120;
        }
        if (V_1080P_60_STRING.equals(value)) {
            return V_1080P_60;
        }
        if (V_1080P_50_STRING.equals(value)) {
            return V_1080P_50;
        }
        if (V_1080P_30_STRING.equals(value)) {
            return V_1080P_30;
        }
        if (V_1080P_30_L_STRING.equals(value)) {
            return V_1080P_30_L;
        }
        if (V_1080P_25_STRING.equals(value)) {
            return V_1080P_25;
        }
        if (V_1080P_25_L_STRING.equals(value)) {
            return V_1080P_25_L;
        }
        if (V_720P_120_STRING.equals(value)) {
            return V_720P_120;
        }
        if (V_4000P_24_STRING.equals(value)) {
            return V_4000P_24;
        }
        if (V_2700P_48_STRING.equals(value)) {
            return V_2700P_48;
        }
        if (V_2700P_24_STRING.equals(value)) {
            return V_2700P_24;
        }
        if (V_1080P_48_STRING.equals(value)) {
            return V_1080P_48;
        }
        if (V_1080P_24_STRING.equals(value)) {
            return V_1080P_24;
        }
        if (V_UHD_STRING.equals(value)) {
            return V_UHD;
        }
        if (V_FHD_STRING.equals(value)) {
            return V_FHD;
        }
        if (V_1080P_90_STRING.equals(value)) {
            return V_1080P_90;
        }
        if (V_1080P_75_STRING.equals(value)) {
            return V_1080P_75;
        }
        return UNKNOWN;
    }

    /**
     * Flag 0 returns null. Any other flag fills the set according to workMore, which is compared
     * with VideoMode.NTSC (1) and VideoMode.PAL (2). Any other workMore, including
     * VideoMode.UNKNOWN, reaches default and yields an empty, non-null BitSet, so callers must
     * tell null apart from empty.
     */
    public static BitSet obtainSupport(int flag, int workMore) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        switch (workMore) {

            // The NTSC set holds 14 codes. Their toFPS rates are 30, 24, 60, 48 or 90, and V_UHD
            // and V_FHD have none.
            case VideoMode.NTSC: {
                bitSet.set(V_4000P_30);
                bitSet.set(V_4000P_24);
                bitSet.set(V_2700P_60);
                bitSet.set(V_2700P_48);
                bitSet.set(V_2700P_30);
                bitSet.set(V_2700P_24);
                bitSet.set(V_1080P_60);
                bitSet.set(V_1080P_48);
                bitSet.set(V_1080P_30);
                bitSet.set(V_1080P_30_L);
                bitSet.set(V_1080P_24);
                bitSet.set(V_UHD);
                bitSet.set(V_FHD);
                bitSet.set(V_1080P_90);
                break;
            }
            // The PAL set also holds 14 codes, with rates 25, 24, 50, 48 or 75 plus V_UHD and
            // V_FHD. Seven codes are shared with NTSC: the five 24 and 48 codes, V_UHD and V_FHD.
            case VideoMode.PAL: {
                bitSet.set(V_4000P_25);
                bitSet.set(V_4000P_24);
                bitSet.set(V_2700P_50);
                bitSet.set(V_2700P_48);
                bitSet.set(V_2700P_25);
                bitSet.set(V_2700P_24);
                bitSet.set(V_1080P_50);
                bitSet.set(V_1080P_48);
                bitSet.set(V_1080P_25);
                bitSet.set(V_1080P_25_L);
                bitSet.set(V_1080P_24);
                bitSet.set(V_UHD);
                bitSet.set(V_FHD);
                bitSet.set(V_1080P_75);
                break;
            }
            default:
                break;
        }
        return bitSet;
    }

    /**
     * Reverses fromString for codes 1 to 23. UNKNOWN and any other int reach the end and return
     * null, so printing a stored code needs a null check.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case V_4000P_30: {
                return V_4000P_30_STRING;
            }
            case V_4000P_25: {
                return V_4000P_25_STRING;
            }
            case V_2700P_60: {
                return V_2700P_60_STRING;
            }
            case V_2700P_50: {
                return V_2700P_50_STRING;
            }
            case V_2700P_30: {
                return V_2700P_30_STRING;
            }
            case V_2700P_25: {
                return V_2700P_25_STRING;
            }
            case V_1080P_120: {
                return V_1080P_120_STRING;
            }
            case V_1080P_60: {
                return V_1080P_60_STRING;
            }
            case V_1080P_50: {
                return V_1080P_50_STRING;
            }
            case V_1080P_30: {
                return V_1080P_30_STRING;
            }
            case V_1080P_30_L: {
                return V_1080P_30_L_STRING;
            }
            case V_1080P_25: {
                return V_1080P_25_STRING;
            }
            case V_1080P_25_L: {
                return V_1080P_25_L_STRING;
            }
            case V_720P_120: {
                return V_720P_120_STRING;
            }
            case V_4000P_24: {
                return V_4000P_24_STRING;
            }
            case V_2700P_48: {
                return V_2700P_48_STRING;
            }
            case V_2700P_24: {
                return V_2700P_24_STRING;
            }
            case V_1080P_48: {
                return V_1080P_48_STRING;
            }
            case V_1080P_24: {
                return V_1080P_24_STRING;
            }
            case V_UHD: {
                return V_UHD_STRING;
            }
            case V_FHD: {
                return V_FHD_STRING;
            }
            case V_1080P_90: {
                return V_1080P_90_STRING;
            }
            case V_1080P_75: {
                return V_1080P_75_STRING;
            }
        }
        return null;
    }

    /**
     * Package-private. It returns the frame rate a code stands for, grouping the codes by rate:
     * for example, V_2700P_48 gives 48 and V_1080P_25_L gives 25. V_FHD, V_UHD, UNKNOWN and any
     * unlisted int fall to default and return -1.
     */
    static int toFPS(@Resolution.Value int value) {
        switch (value) {
            case Resolution.V_1080P_25:
            case Resolution.V_1080P_25_L:
            case Resolution.V_2700P_25:
            case Resolution.V_4000P_25:
                return 25;
            case Resolution.V_1080P_50:
            case Resolution.V_2700P_50:
                return 50;
            case Resolution.V_720P_120:
            case Resolution.V_1080P_120:
                return 120;
            case Resolution.V_2700P_48:
            case Resolution.V_1080P_48:
                return 48;
            case Resolution.V_2700P_24:
            case Resolution.V_1080P_24:
            case Resolution.V_4000P_24:
                return 24;
            case Resolution.V_1080P_60:
            case Resolution.V_2700P_60:
                return 60;
            case Resolution.V_1080P_30:
            case Resolution.V_1080P_30_L:
            case Resolution.V_4000P_30:
            case Resolution.V_2700P_30:
                return 30;
            case Resolution.V_1080P_90:
                return 90;
            case Resolution.V_1080P_75:
                return 75;
            default:
                return -1;
        }
    }
}
