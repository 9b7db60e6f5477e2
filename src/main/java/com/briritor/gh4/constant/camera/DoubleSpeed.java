/*
 * Converts speed multipliers between the labels "2x", "3x" and "4x" and codes 1 to 3, with 0 for
 * unknown, and builds the BitSet of selectable codes. Each code is its multiplier minus one, e.g.
 * V_4X is 3.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 倍速拍摄
 */
public final class DoubleSpeed {

    /**
     * 未知
     */
    public static final int UNKNOWN = 0;

    /**
     * 2倍
     */
    public static final int V_2X = 1;
    private static final String V_2X_STRING = "2x";

    /**
     * 3倍
     */
    public static final int V_3X = 2;
    private static final String V_3X_STRING = "3x";

    /**
     * 4倍
     */
    public static final int V_4X = 3;
    private static final String V_4X_STRING = "4x";

    /**
     * 转为倍速拍摄常量
     *
     * @param doubleSpeed 倍速拍摄字符串
     * @return 倍速拍摄常量
     */
    public static int fromString(String doubleSpeed) {
        // Exact, case-sensitive match on a lowercase x, so "2X" or null returns UNKNOWN.
        if (V_2X_STRING.equals(doubleSpeed)) {
            return V_2X;
        }
        if (V_3X_STRING.equals(doubleSpeed)) {
            return V_3X;
        }
        if (V_4X_STRING.equals(doubleSpeed)) {
            return V_4X;
        }
        return UNKNOWN;
    }

    /**
     * 获取倍速拍摄的支持
     *
     * @param doubleSpeed 当前倍速拍摄
     * @return 倍速拍摄的支持
     */
    public static BitSet obtainSupport(int doubleSpeed) {
        // An unknown current speed returns null, not an empty set.
        if (doubleSpeed == UNKNOWN) {
            return null;
        }

        // Known speeds all get bits 1, 2 and 3; bit 0 is clear.
        BitSet support = new BitSet();
        support.set(V_2X);
        support.set(V_3X);
        support.set(V_4X);

        return support;
    }

    /**
     * 转为倍速拍摄字符串
     *
     * @param doubleSpeed 倍速拍摄常量
     * @return 倍速拍摄字符串
     */
    public static String toString(int doubleSpeed) {
        switch (doubleSpeed) {
            case V_2X:
                return V_2X_STRING;
            case V_3X:
                return V_3X_STRING;
            case V_4X:
                return V_4X_STRING;
            default:
                // UNKNOWN and unlisted codes give null.
                return null;
        }
    }

    /**
     * Source-only retention: the Value annotation is dropped at compile time and can't be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
