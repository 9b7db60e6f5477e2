/*
 * Maps exposure EV codes to and from their string forms and reports the supported codes as a
 * BitSet indexed by code. Codes 1 to 19 run from +3 down to -3 in thirds, rounded to one decimal,
 * and code 20 is AUTO. The strings drop trailing zeros, so whole values read 3, 2, 1, 0 and -1,
 * not 3.0. UNKNOWN (0) stands for any string that matches none of them.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class ExposureEV {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}

    public static final int UNKNOWN = 0;

    /**
     * The code is not the EV: P_3_0 is 1 and each step down adds one, so for a numeric value v the
     * code is 10 minus 3v, rounded; e.g. -0.7 gives 10 + 2.1, about 12, which is N_0_7.
     */
    public static final int P_3_0 = 1;
    private static final String P_3_0_STRING = "3";

    public static final int P_2_7 = 2;
    private static final String P_2_7_STRING = "2.7";

    public static final int P_2_3 = 3;
    private static final String P_2_3_STRING = "2.3";

    public static final int P_2_0 = 4;
    private static final String P_2_0_STRING = "2";

    public static final int P_1_7 = 5;
    private static final String P_1_7_STRING = "1.7";

    public static final int P_1_3 = 6;
    private static final String P_1_3_STRING = "1.3";

    public static final int P_1_0 = 7;
    private static final String P_1_0_STRING = "1";

    public static final int P_0_7 = 8;
    private static final String P_0_7_STRING = "0.7";

    public static final int P_0_3 = 9;
    private static final String P_0_3_STRING = "0.3";

    /**
     * Zero is code 10, the midpoint of the numeric range; its string is plain 0, so "-0" or "0.0"
     * do not parse.
     */
    public static final int P_0_0 = 10;
    private static final String P_0_0_STRING = "0";

    public static final int N_0_3 = 11;
    private static final String N_0_3_STRING = "-0.3";

    public static final int N_0_7 = 12;
    private static final String N_0_7_STRING = "-0.7";

    public static final int N_1_0 = 13;
    private static final String N_1_0_STRING = "-1";

    public static final int N_1_3 = 14;
    private static final String N_1_3_STRING = "-1.3";

    public static final int N_1_7 = 15;
    private static final String N_1_7_STRING = "-1.7";

    public static final int N_2_0 = 16;
    private static final String N_2_0_STRING = "-2";

    public static final int N_2_3 = 17;
    private static final String N_2_3_STRING = "-2.3";

    public static final int N_2_7 = 18;
    private static final String N_2_7_STRING = "-2.7";

    public static final int N_3_0 = 19;
    private static final String N_3_0_STRING = "-3";

    /**
     * AUTO is 20, placed after the numeric range, so it is not one of the thirds steps.
     */
    public static final int AUTO = 20;
    private static final String AUTO_STRING = "AUTO";

    /**
     * The explicit UNKNOWN case returns the same null as the fall-through below, which any code
     * outside 0..20 also reaches; e.g. toString(13) returns -1.
     */
    public static String toString(int exposureEV) {
        switch (exposureEV) {
            case UNKNOWN:
                return null;
            case P_3_0:
                return P_3_0_STRING;
            case P_2_7:
                return P_2_7_STRING;
            case P_2_3:
                return P_2_3_STRING;
            case P_2_0:
                return P_2_0_STRING;
            case P_1_7:
                return P_1_7_STRING;
            case P_1_3:
                return P_1_3_STRING;
            case P_1_0:
                return P_1_0_STRING;
            case P_0_7:
                return P_0_7_STRING;
            case P_0_3:
                return P_0_3_STRING;
            case P_0_0:
                return P_0_0_STRING;
            case N_0_3:
                return N_0_3_STRING;
            case N_0_7:
                return N_0_7_STRING;
            case N_1_0:
                return N_1_0_STRING;
            case N_1_3:
                return N_1_3_STRING;
            case N_1_7:
                return N_1_7_STRING;
            case N_2_0:
                return N_2_0_STRING;
            case N_2_3:
                return N_2_3_STRING;
            case N_2_7:
                return N_2_7_STRING;
            case N_3_0:
                return N_3_0_STRING;
            case AUTO:
                return AUTO_STRING;
        }
        return null;
    }

    /**
     * Each check calls equals on the constant, so null falls through to UNKNOWN; matching is exact
     * text, so "+1", "1.0" or "auto" also give UNKNOWN, while "-1.3" gives N_1_3, code 14.
     */
    public static int fromString(String string) {
        if (P_3_0_STRING.equals(string)) {
            return P_3_0;
        } else if (P_2_7_STRING.equals(string)) {
            return P_2_7;
        } else if (P_2_3_STRING.equals(string)) {
            return P_2_3;
        } else if (P_2_0_STRING.equals(string)) {
            return P_2_0;
        } else if (P_1_7_STRING.equals(string)) {
            return P_1_7;
        } else if (P_1_3_STRING.equals(string)) {
            return P_1_3;
        } else if (P_1_0_STRING.equals(string)) {
            return P_1_0;
        } else if (P_0_7_STRING.equals(string)) {
            return P_0_7;
        } else if (P_0_3_STRING.equals(string)) {
            return P_0_3;
        } else if (P_0_0_STRING.equals(string)) {
            return P_0_0;
        } else if (N_0_3_STRING.equals(string)) {
            return N_0_3;
        } else if (N_0_7_STRING.equals(string)) {
            return N_0_7;
        } else if (N_1_0_STRING.equals(string)) {
            return N_1_0;
        } else if (N_1_3_STRING.equals(string)) {
            return N_1_3;
        } else if (N_1_7_STRING.equals(string)) {
            return N_1_7;
        } else if (N_2_0_STRING.equals(string)) {
            return N_2_0;
        } else if (N_2_3_STRING.equals(string)) {
            return N_2_3;
        } else if (N_2_7_STRING.equals(string)) {
            return N_2_7;
        } else if (N_3_0_STRING.equals(string)) {
            return N_3_0;
        } else if (AUTO_STRING.equals(string)) {
            return AUTO;
        } else {
            return UNKNOWN;
        }
    }


    /**
     * The argument only decides between null and a set; for any known code the set holds the nine
     * positive steps, AUTO and the nine negative steps, and the order they are set in does not
     * change the result.
     */
    public static BitSet obtainSupport(int value) {
        if (value == UNKNOWN) {
            return null;
        }

        BitSet bitSet = new BitSet();
        bitSet.set(P_3_0);
        bitSet.set(P_2_7);
        bitSet.set(P_2_3);
        bitSet.set(P_2_0);
        bitSet.set(P_1_7);
        bitSet.set(P_1_3);
        bitSet.set(P_1_0);
        bitSet.set(P_0_7);
        bitSet.set(P_0_3);
        bitSet.set(AUTO);

        bitSet.set(N_0_3);
        bitSet.set(N_0_7);
        bitSet.set(N_1_0);
        bitSet.set(N_1_3);
        bitSet.set(N_1_7);
        bitSet.set(N_2_0);
        bitSet.set(N_2_3);
        bitSet.set(N_2_7);
        bitSet.set(N_3_0);
        return bitSet;
    }
}
