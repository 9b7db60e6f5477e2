/*
 * Represents zoom factors from 1.0 to 3.0 in steps of 0.1 as the int codes 1 to 21, with 0 as
 * UNKNOWN. Code n stands for 1.0 + (n - 1) × 0.1, so P_2_5 = 16 gives 1.0 + 1.5 = 2.5. fromString
 * and toString convert between a code and its label by explicit lookup rather than arithmetic.
 * obtainSupport reports all 21 codes as supported for a nonzero flag. Unlike the label constants
 * in the other classes, these labels are public, and the class is not final.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public class Zoom {
    public static final int UNKNOWN = 0;

    /**
     * Each code is one more than the one before, starting at 1 for 1.0.
     */
    public static final int P_1_0 = 1;

    /**
     * Every label has exactly one digit after the point, so "1" or "1.00" is not recognized and
     * fromString returns UNKNOWN for them.
     */
    public static final String P_1_0_STRING = "1.0";

    public static final int P_1_1 = 2;

    public static final String P_1_1_STRING = "1.1";

    public static final int P_1_2 = 3;

    public static final String P_1_2_STRING = "1.2";

    public static final int P_1_3 = 4;

    public static final String P_1_3_STRING = "1.3";

    public static final int P_1_4 = 5;

    public static final String P_1_4_STRING = "1.4";

    public static final int P_1_5 = 6;

    public static final String P_1_5_STRING = "1.5";

    public static final int P_1_6 = 7;

    public static final String P_1_6_STRING = "1.6";

    public static final int P_1_7 = 8;

    public static final String P_1_7_STRING = "1.7";

    public static final int P_1_8 = 9;

    public static final String P_1_8_STRING = "1.8";

    public static final int P_1_9 = 10;

    public static final String P_1_9_STRING = "1.9";

    /**
     * Ten tenths above 1.0, so the code is 1 + 10 = 11.
     */
    public static final int P_2_0 = 11;

    public static final String P_2_0_STRING = "2.0";

    public static final int P_2_1 = 12;

    public static final String P_2_1_STRING = "2.1";

    public static final int P_2_2 = 13;

    public static final String P_2_2_STRING = "2.2";

    public static final int P_2_3 = 14;

    public static final String P_2_3_STRING = "2.3";

    public static final int P_2_4 = 15;

    public static final String P_2_4_STRING = "2.4";

    public static final int P_2_5 = 16;

    public static final String P_2_5_STRING = "2.5";

    public static final int P_2_6 = 17;

    public static final String P_2_6_STRING = "2.6";

    public static final int P_2_7 = 18;

    public static final String P_2_7_STRING = "2.7";

    public static final int P_2_8 = 19;

    public static final String P_2_8_STRING = "2.8";

    public static final int P_2_9 = 20;

    public static final String P_2_9_STRING = "2.9";

    /**
     * Twenty tenths above 1.0 gives 21, the highest code and the last bit set by obtainSupport.
     */
    public static final int P_3_0 = 21;

    public static final String P_3_0_STRING = "3.0";

    @IntDef({ UNKNOWN, P_1_0, P_1_1, P_1_2, P_1_3, P_1_4, P_1_5, P_1_6, P_1_7, P_1_8, P_1_9, P_2_0, P_2_1,
              P_2_2, P_2_3, P_2_4, P_2_5, P_2_6, P_2_7, P_2_8, P_2_9, P_3_0 })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}


    /**
     * Compares the input with each of the 21 labels in order and returns on the first exact match.
     * The labels are distinct, so the order only decides how many comparisons run: up to 21 for
     * "3.0" or for text that matches nothing. Null returns UNKNOWN because equals is called on the
     * constant. Example: "2.5" fails 15 checks, then matches P_2_5 and returns 16.
     */
    public static int fromString(String value) {
        if (P_1_0_STRING.equals(value)) {
            return P_1_0;
        }
        if (P_1_1_STRING.equals(value)) {
            return P_1_1;
        }
        if (P_1_2_STRING.equals(value)) {
            return P_1_2;
        }
        if (P_1_3_STRING.equals(value)) {
            return P_1_3;
        }
        if (P_1_4_STRING.equals(value)) {
            return P_1_4;
        }
        if (P_1_5_STRING.equals(value)) {
            return P_1_5;
        }
        if (P_1_6_STRING.equals(value)) {
            return P_1_6;
        }
        if (P_1_7_STRING.equals(value)) {
            return P_1_7;
        }
        if (P_1_8_STRING.equals(value)) {
            return P_1_8;
        }
        if (P_1_9_STRING.equals(value)) {
            return P_1_9;
        }
        if (P_2_0_STRING.equals(value)) {
            return P_2_0;
        }
        if (P_2_1_STRING.equals(value)) {
            return P_2_1;
        }
        if (P_2_2_STRING.equals(value)) {
            return P_2_2;
        }
        if (P_2_3_STRING.equals(value)) {
            return P_2_3;
        }
        if (P_2_4_STRING.equals(value)) {
            return P_2_4;
        }
        if (P_2_5_STRING.equals(value)) {
            return P_2_5;
        }
        if (P_2_6_STRING.equals(value)) {
            return P_2_6;
        }
        if (P_2_7_STRING.equals(value)) {
            return P_2_7;
        }
        if (P_2_8_STRING.equals(value)) {
            return P_2_8;
        }
        if (P_2_9_STRING.equals(value)) {
            return P_2_9;
        }
        if (P_3_0_STRING.equals(value)) {
            return P_3_0;
        }
        return UNKNOWN;
    }

    /**
     * Flag 0 returns null rather than an empty set. Otherwise bits 1 through 21 are set and bit 0
     * stays clear, so the set has 21 members and UNKNOWN is never reported as supported.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(P_1_0);
        bitSet.set(P_1_1);
        bitSet.set(P_1_2);
        bitSet.set(P_1_3);
        bitSet.set(P_1_4);
        bitSet.set(P_1_5);
        bitSet.set(P_1_6);
        bitSet.set(P_1_7);
        bitSet.set(P_1_8);
        bitSet.set(P_1_9);
        bitSet.set(P_2_0);
        bitSet.set(P_2_1);
        bitSet.set(P_2_2);
        bitSet.set(P_2_3);
        bitSet.set(P_2_4);
        bitSet.set(P_2_5);
        bitSet.set(P_2_6);
        bitSet.set(P_2_7);
        bitSet.set(P_2_8);
        bitSet.set(P_2_9);
        bitSet.set(P_3_0);
        return bitSet;
    }

    /**
     * Reverses fromString: for example, 11 returns "2.0". Codes outside 1 to 21, including
     * UNKNOWN, match no case and return null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case P_1_0: {
                return P_1_0_STRING;
            }
            case P_1_1: {
                return P_1_1_STRING;
            }
            case P_1_2: {
                return P_1_2_STRING;
            }
            case P_1_3: {
                return P_1_3_STRING;
            }
            case P_1_4: {
                return P_1_4_STRING;
            }
            case P_1_5: {
                return P_1_5_STRING;
            }
            case P_1_6: {
                return P_1_6_STRING;
            }
            case P_1_7: {
                return P_1_7_STRING;
            }
            case P_1_8: {
                return P_1_8_STRING;
            }
            case P_1_9: {
                return P_1_9_STRING;
            }
            case P_2_0: {
                return P_2_0_STRING;
            }
            case P_2_1: {
                return P_2_1_STRING;
            }
            case P_2_2: {
                return P_2_2_STRING;
            }
            case P_2_3: {
                return P_2_3_STRING;
            }
            case P_2_4: {
                return P_2_4_STRING;
            }
            case P_2_5: {
                return P_2_5_STRING;
            }
            case P_2_6: {
                return P_2_6_STRING;
            }
            case P_2_7: {
                return P_2_7_STRING;
            }
            case P_2_8: {
                return P_2_8_STRING;
            }
            case P_2_9: {
                return P_2_9_STRING;
            }
            case P_3_0: {
                return P_3_0_STRING;
            }
        }
        return null;
    }
}
