/*
 * Maps the labels "MANU" and "AUTO" to codes 1 and 2 and back, with 0 for anything else. For any
 * nonzero flag it reports both codes as supported.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public class ProfessionMode {
    public static final int UNKNOWN = 0;

    public static final int MANU = 1;

    public static final int AUTO = 2;

    @IntDef({ UNKNOWN, MANU, AUTO })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}

    private static final String MANU_STRING = "MANU";

    private static final String AUTO_STRING = "AUTO";

    /**
     * Exact, case-sensitive match; null returns UNKNOWN because equals is called on the constant.
     */
    public static int fromString(String value) {
        if (MANU_STRING.equals(value)) {
            return MANU;
        }
        if (AUTO_STRING.equals(value)) {
            return AUTO;
        }
        return UNKNOWN;
    }

    /**
     * Flag 0 returns null; otherwise it returns a new BitSet with bits 1 and 2 set.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(MANU);
        bitSet.set(AUTO);
        return bitSet;
    }

    /**
     * UNKNOWN or any unlisted code returns null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case MANU: {
                return MANU_STRING;
            }
            case AUTO: {
                return AUTO_STRING;
            }
        }
        return null;
    }
}
