/*
 * Converts self-timer delays between the labels "0S", "3S", "5S" and "10S" and codes 1 to 4, with
 * 0 for unknown, and builds the BitSet of selectable codes. Codes are positions, not seconds:
 * SEC_10 is code 4, so a code cannot be used as a seconds count.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 延时时间模式
 */
public final class DelayTime {

    /**
     * 未知
     */
    public static final int UNKNOWN = 0;

    /**
     * 0s
     */
    public static final int SEC_0 = 1;
    private static final String SEC_0_STRING = "0S";

    /**
     * 3s
     */
    public static final int SEC_3 = 2;
    private static final String SEC_3_STRING = "3S";

    /**
     * 5s
     */
    public static final int SEC_5 = 3;
    private static final String SEC_5_STRING = "5S";

    /**
     * 10s
     */
    public static final int SEC_10 = 4;
    private static final String SEC_10_STRING = "10S";

    /**
     * 转为延时时间模式常量
     *
     * @param delayTime 延时时间模式字符串
     * @return 延时时间模式常量
     */
    public static int fromString(String delayTime) {
        // Exact, case-sensitive equals, so "3s", "3" or null give UNKNOWN.
        if (SEC_0_STRING.equals(delayTime)) {
            return SEC_0;
        } else if (SEC_3_STRING.equals(delayTime)) {
            return SEC_3;
        } else if (SEC_5_STRING.equals(delayTime)) {
            return SEC_5;
        } else if (SEC_10_STRING.equals(delayTime)) {
            return SEC_10;
        }

        return UNKNOWN;
    }

    /**
     * 获取延时时间模式的支持
     *
     * @param delayTime 当前的延时时间模式
     * @return 延时时间模式的支持
     */
    public static BitSet obtainSupport(int delayTime) {
        // An unknown current delay gives null instead of an empty set.
        if (delayTime == UNKNOWN) {
            return null;
        }

        // Every known delay yields bits 1 to 4; for example obtainSupport(SEC_5) has cardinality 4
        // and bit 0 clear.
        BitSet support = new BitSet();
        support.set(SEC_0);
        support.set(SEC_3);
        support.set(SEC_5);
        support.set(SEC_10);

        return support;
    }

    /**
     * 转为延时时间模式字符串
     *
     * @param delayTime 延时时间模式常量
     * @return 延时时间模式字符串
     */
    public static String toString(int delayTime) {
        // Example: toString(fromString("10S")) is "10S", via code 4.
        switch (delayTime) {
            case SEC_0:
                return SEC_0_STRING;
            case SEC_3:
                return SEC_3_STRING;
            case SEC_5:
                return SEC_5_STRING;
            case SEC_10:
                return SEC_10_STRING;
            default:
                // UNKNOWN and codes outside 1 to 4 give null.
                return null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
