/*
 * Maps delay codes to and from their string forms and reports the supported delays as a BitSet
 * indexed by code. The codes are positions, not seconds: SEC_10 is 4 while its string reads 10S.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class DelayTime {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}

    public static final int UNKNOWN = 0;

    public static final int SEC_0 = 1;
    private static final String SEC_0_STRING = "0S";//立即

    public static final int SEC_3 = 2;
    private static final String SEC_3_STRING = "3S";//3秒

    public static final int SEC_5 = 3;
    private static final String SEC_5_STRING = "5S";//5秒

    public static final int SEC_10 = 4;
    private static final String SEC_10_STRING = "10S";//10秒

    /**
     * Codes outside 1..4 return null; e.g. toString(3) returns 5S.
     */
    public static String toString(int delayTime) {
        switch (delayTime) {
            case SEC_0:
                return SEC_0_STRING;
            case SEC_3:
                return SEC_3_STRING;
            case SEC_5:
                return SEC_5_STRING;
            case SEC_10:
                return SEC_10_STRING;
        }
        return null;
    }

    /**
     * Exact match only: fromString("3S") returns SEC_3, which is 2, while "3s", "3" or null return
     * UNKNOWN.
     */
    public static int fromString(String string) {
        if (SEC_0_STRING.equals(string)) {
            return SEC_0;
        } else if (SEC_3_STRING.equals(string)) {
            return SEC_3;
        } else if (SEC_5_STRING.equals(string)) {
            return SEC_5;
        } else if (SEC_10_STRING.equals(string)) {
            return SEC_10;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * The input only decides between null and a set: any known code gives bits 1 to 4 set, so the
     * set's length is 5 and bit 0 stays clear.
     */
    public static BitSet obtainSupport(int value) {
        if (value == UNKNOWN) {
            return null;
        }

        BitSet bitSet = new BitSet();
        bitSet.set(SEC_0);
        bitSet.set(SEC_3);
        bitSet.set(SEC_5);
        bitSet.set(SEC_10);

        return bitSet;
    }
}
