/*
 * Converts color modes between text labels and codes 1 to 3, with 0 for unknown, and builds the
 * BitSet of selectable codes indexed by code. fromString and toString use the same three labels,
 * so they invert each other for those codes.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 颜色模式
 */
public final class ColorMode {

    /**
     * 未知
     */
    public static final int UNKNOWN = 0;

    /**
     * 自然色
     */
    public static final int NATURAL = 1;
    /**
     * NATURAL's label is "NATURE", so the text "NATURAL" would parse to UNKNOWN.
     */
    private static final String NATURAL_STRING = "NATURE";

    /**
     * F-log
     */
    public static final int F_LOG = 2;
    private static final String F_LOG_STRING = "F-LOG";

    /**
     * 明亮色
     */
    public static final int BRIGHT_COLORED = 3;
    private static final String BRIGHT_COLORED_STRING = "BRIGHT";

    /**
     * 转为颜色模式常量
     *
     * @param colorMode 颜色模式字符串
     * @return 颜色模式常量
     */
    public static int fromString(String colorMode) {
        // Exact, case-sensitive comparison: "f-log", "FLOG" or null all yield UNKNOWN.
        if (NATURAL_STRING.equals(colorMode)) {
            return NATURAL;
        } else if (F_LOG_STRING.equals(colorMode)) {
            return F_LOG;
        } else if (BRIGHT_COLORED_STRING.equals(colorMode)) {
            return BRIGHT_COLORED;
        }
        return UNKNOWN;
    }

    /**
     * 获取颜色模式的支持
     *
     * @param colorMode 颜色模式
     * @return 颜色模式的支持
     */
    public static BitSet obtainSupport(int colorMode) {
        // Null, not an empty set, when the current mode is unknown.
        if (colorMode == UNKNOWN) {
            return null;
        }

        // Same result for every known mode: bits 1 to 3 set, bit 0 clear.
        BitSet support = new BitSet();
        support.set(NATURAL);
        support.set(F_LOG);
        support.set(BRIGHT_COLORED);

        return support;
    }

    /**
     * 转为颜色模式字符串
     *
     * @param colorMode 颜色模式常量
     * @return 颜色模式字符串
     */
    public static String toString(int colorMode) {
        switch (colorMode) {
            case NATURAL:
                return NATURAL_STRING;
            case F_LOG:
                return F_LOG_STRING;
            case BRIGHT_COLORED:
                return BRIGHT_COLORED_STRING;
            default:
                // Codes other than 1 to 3 give null.
                return null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
