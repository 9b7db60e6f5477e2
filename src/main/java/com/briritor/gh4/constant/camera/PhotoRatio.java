/*
 * Converts photo aspect ratios between the labels "4:3", "16:9" and "1:1" and the int codes 1 to
 * 3, with 0 as UNKNOWN. It also builds the set of supported codes, and that BitSet is indexed by
 * the same codes.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class PhotoRatio {
    public static final int UNKNOWN = 0;

    public static final int V_4_3 = 1;

    public static final int V_16_9 = 2;

    public static final int V_1_1 = 3;

    @IntDef({ UNKNOWN, V_4_3, V_16_9, V_1_1 })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}

    private static final String V_4_3_STRING = "4:3";

    private static final String V_16_9_STRING = "16:9";

    private static final String V_1_1_STRING = "1:1";

    /**
     * Matching is exact and case-sensitive, and equals is called on the constant, so null or any
     * other text returns UNKNOWN instead of throwing.
     */
    public static int fromString(String value) {
        if (V_4_3_STRING.equals(value)) {
            return V_4_3;
        }
        if (V_16_9_STRING.equals(value)) {
            return V_16_9;
        }
        if (V_1_1_STRING.equals(value)) {
            return V_1_1;
        }
        return UNKNOWN;
    }

    /**
     * A zero flag gives null, not an empty set, so callers must check for null; any nonzero flag
     * sets bits 1, 2 and 3.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(V_4_3);
        bitSet.set(V_16_9);
        bitSet.set(V_1_1);
        return bitSet;
    }

    /**
     * UNKNOWN and any code outside 1 to 3 fall through the switch and return null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case V_4_3: {
                return V_4_3_STRING;
            }
            case V_16_9: {
                return V_16_9_STRING;
            }
            case V_1_1: {
                return V_1_1_STRING;
            }
        }
        return null;
    }
}
