/*
 * Converts picture style filters between the labels "NATURAL", "BL_AND_WH" and "BROWN" and the
 * codes 1 to 3, with 0 for unknown. It reports all three codes as supported for a nonzero flag.
 * fromString and toString are inverses over codes 1 to 3.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class StyleFilter {
    public static final int UNKNOWN = 0;

    public static final int NATURAL = 1;

    private static final String NATURAL_STRING = "NATURAL";

    public static final int BL_AND_WH = 2;

    private static final String BL_AND_WH_STRING = "BL_AND_WH";

    public static final int BROWN = 3;

    private static final String BROWN_STRING = "BROWN";

    @IntDef({ UNKNOWN, NATURAL, BL_AND_WH, BROWN })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}


    /**
     * Exact, case-sensitive comparison; lower-case text or null yields UNKNOWN.
     */
    public static int fromString(String value) {
        if (NATURAL_STRING.equals(value)) {
            return NATURAL;
        }
        if (BL_AND_WH_STRING.equals(value)) {
            return BL_AND_WH;
        }
        if (BROWN_STRING.equals(value)) {
            return BROWN;
        }
        return UNKNOWN;
    }

    /**
     * A zero flag yields null instead of an empty set; otherwise bits 1 to 3 are set.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(NATURAL);
        bitSet.set(BL_AND_WH);
        bitSet.set(BROWN);
        return bitSet;
    }

    /**
     * UNKNOWN and any unlisted code give null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case NATURAL: {
                return NATURAL_STRING;
            }
            case BL_AND_WH: {
                return BL_AND_WH_STRING;
            }
            case BROWN: {
                return BROWN_STRING;
            }
        }
        return null;
    }
}
