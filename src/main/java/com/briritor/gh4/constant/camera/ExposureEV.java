/*
 * Maps exposure compensation settings between text labels and integer codes, with 0 as the unknown
 * marker. Codes 1 to 19 step down from +3 to -3 in thirds of a stop and 20 is AUTO. fromString and
 * toString translate between code and label, and obtainSupport builds the BitSet of selectable
 * codes, indexed by code. Whole-stop labels carry no decimal part, so the text form of 2.0 is "2".
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 曝光补偿
 */
public final class ExposureEV {

    /**
     * 未知
     */
    public static final int UNKNOWN = 0;

    /**
     * 3
     */
    public static final int P_3_0 = 1;
    /**
     * Code n stands for 3 - (n - 1) / 3, rounded to one decimal: code 2 gives 2.67, shown as
     * "2.7", code 10 gives 0 and code 19 gives -3.
     */
    private static final String P_3_0_STRING = "3";

    /**
     * 2.7
     */
    public static final int P_2_7 = 2;
    private static final String P_2_7_STRING = "2.7";

    /**
     * 2.3
     */
    public static final int P_2_3 = 3;
    private static final String P_2_3_STRING = "2.3";

    /**
     * 2.0
     */
    public static final int P_2_0 = 4;
    /**
     * Whole stops drop the ".0": the label is "2", so fromString("2.0") returns UNKNOWN.
     */
    private static final String P_2_0_STRING = "2";

    /**
     * 1.7
     */
    public static final int P_1_7 = 5;
    private static final String P_1_7_STRING = "1.7";

    /**
     * 1.3
     */
    public static final int P_1_3 = 6;
    private static final String P_1_3_STRING = "1.3";

    /**
     * 1.0
     */
    public static final int P_1_0 = 7;
    private static final String P_1_0_STRING = "1";

    /**
     * 0.7
     */
    public static final int P_0_7 = 8;
    private static final String P_0_7_STRING = "0.7";

    /**
     * 0.3
     */
    public static final int P_0_3 = 9;
    private static final String P_0_3_STRING = "0.3";

    /**
     * 0
     */
    public static final int P_0_0 = 10;
    /**
     * The zero setting's label is "0"; "-0" or "+0" do not match it.
     */
    private static final String P_0_0_STRING = "0";

    /**
     * -0.3
     */
    public static final int N_0_3 = 11;
    private static final String N_0_3_STRING = "-0.3";

    /**
     * -0.7
     */
    public static final int N_0_7 = 12;
    private static final String N_0_7_STRING = "-0.7";

    /**
     * -1.0
     */
    public static final int N_1_0 = 13;
    private static final String N_1_0_STRING = "-1";

    /**
     * -1.3
     */
    public static final int N_1_3 = 14;
    private static final String N_1_3_STRING = "-1.3";

    /**
     * -1.7
     */
    public static final int N_1_7 = 15;
    private static final String N_1_7_STRING = "-1.7";

    /**
     * -2.0
     */
    public static final int N_2_0 = 16;
    private static final String N_2_0_STRING = "-2";

    /**
     * -2.3
     */
    public static final int N_2_3 = 17;
    private static final String N_2_3_STRING = "-2.3";

    /**
     * -2.7
     */
    public static final int N_2_7 = 18;
    private static final String N_2_7_STRING = "-2.7";

    /**
     * -3.0
     */
    public static final int N_3_0 = 19;
    private static final String N_3_0_STRING = "-3";

    /**
     * 自动
     */
    public static final int AUTO = 20;
    /**
     * AUTO sits outside the +3 to -3 run at code 20, so codes cannot be compared numerically to
     * order EV values once AUTO is involved.
     */
    private static final String AUTO_STRING = "AUTO";

    /**
     * 转为曝光补偿常量
     *
     * @param exposureEV 曝光补偿字符串
     * @return 曝光补偿常量
     */
    public static int fromString(String exposureEV) {
        // Labels are compared with exact String.equals in a fixed chain. Since all twenty labels
        // are distinct, the order changes only how many comparisons run, not the result. Null or
        // unmatched text, such as "+1" or "3.0", ends at UNKNOWN.
        if (P_3_0_STRING.equals(exposureEV)) {
            return P_3_0;
        } else if (P_2_7_STRING.equals(exposureEV)) {
            return P_2_7;
        } else if (P_2_3_STRING.equals(exposureEV)) {
            return P_2_3;
        } else if (P_2_0_STRING.equals(exposureEV)) {
            return P_2_0;
        } else if (P_1_7_STRING.equals(exposureEV)) {
            return P_1_7;
        } else if (P_1_3_STRING.equals(exposureEV)) {
            return P_1_3;
        } else if (P_1_0_STRING.equals(exposureEV)) {
            return P_1_0;
        } else if (P_0_7_STRING.equals(exposureEV)) {
            return P_0_7;
        } else if (P_0_3_STRING.equals(exposureEV)) {
            return P_0_3;
        } else if (P_0_0_STRING.equals(exposureEV)) {
            return P_0_0;
        } else if (N_0_3_STRING.equals(exposureEV)) {
            return N_0_3;
        } else if (N_0_7_STRING.equals(exposureEV)) {
            return N_0_7;
        } else if (N_1_0_STRING.equals(exposureEV)) {
            return N_1_0;
        } else if (N_1_3_STRING.equals(exposureEV)) {
            return N_1_3;
        } else if (N_1_7_STRING.equals(exposureEV)) {
            return N_1_7;
        } else if (N_2_0_STRING.equals(exposureEV)) {
            return N_2_0;
        } else if (N_2_3_STRING.equals(exposureEV)) {
            return N_2_3;
        } else if (N_2_7_STRING.equals(exposureEV)) {
            return N_2_7;
        } else if (N_3_0_STRING.equals(exposureEV)) {
            return N_3_0;
        } else if (AUTO_STRING.equals(exposureEV)) {
            return AUTO;
        }

        return UNKNOWN;
    }

    /**
     * 获取曝光补偿的支持，不包含 P_0_0
     *
     * @param exposureEV 当前的曝光补偿
     * @return 曝光补偿的支持
     */
    public static BitSet obtainSupport(int exposureEV) {
        // Null, not an empty set, for an unknown current value; any known value, AUTO included,
        // gets the same set.
        if (exposureEV == UNKNOWN) {
            return null;
        }

        // The set ends up with bits 1 to 9 and 11 to 20, cardinality 19; bit 10 (P_0_0) and bit 0
        // stay clear.
        BitSet support = new BitSet();
        support.set(P_3_0);
        support.set(P_2_7);
        support.set(P_2_3);
        support.set(P_2_0);
        support.set(P_1_7);
        support.set(P_1_3);
        support.set(P_1_0);
        support.set(P_0_7);
        support.set(P_0_3);
        // BitSet.set order has no effect on the result; AUTO is stored at index 20 wherever this
        // call sits.
        support.set(AUTO);
        support.set(N_0_3);
        support.set(N_0_7);
        support.set(N_1_0);
        support.set(N_1_3);
        support.set(N_1_7);
        support.set(N_2_0);
        support.set(N_2_3);
        support.set(N_2_7);
        support.set(N_3_0);
        return support;
    }

    /**
     * 转为曝光补偿字符串
     *
     * @param exposureEV 曝光补偿常量
     * @return 曝光补偿字符串
     */
    public static String toString(int exposureEV) {
        // P_0_0 still maps to "0" here and fromString("0") maps back, so the zero value converts
        // both ways even though obtainSupport leaves it out.
        switch (exposureEV) {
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
            // UNKNOWN and any code outside 1 to 20 return null.
            default:
                return null;
        }
    }

    /**
     * Source-only retention: Value exists for compile-time checks on int parameters and is absent
     * from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
