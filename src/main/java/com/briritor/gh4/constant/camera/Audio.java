/*
 * Converts audio modes between the text labels "HIGH", "MEDIUM" and "MUTE" and codes 1 to 3, with
 * 0 for unknown, and builds the BitSet of selectable codes. fromString and toString are inverses
 * over those three codes only.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 声音
 */
public final class Audio {

    /**
     * 未知
     */
    public static final int UNKNOWN = 0;

    /**
     * 高
     */
    public static final int HIGH = 1;
    private static final String HIGH_STRING = "HIGH";

    /**
     * 中
     */
    public static final int MEDIUM = 2;
    private static final String MEDIUM_STRING = "MEDIUM";

    /**
     * 静音
     */
    public static final int MUTE = 3;
    private static final String MUTE_STRING = "MUTE";

    /**
     * 转为声音模式常量
     *
     * @param audio 声音模式字符串
     * @return 声音模式常量
     */
    public static int fromString(String audio) {
        // Exact, case-sensitive match, so null or text like "high" falls through to UNKNOWN.
        if (HIGH_STRING.equals(audio)) {
            return HIGH;
        }
        if (MEDIUM_STRING.equals(audio)) {
            return MEDIUM;
        }
        if (MUTE_STRING.equals(audio)) {
            return MUTE;
        }
        return UNKNOWN;
    }

    /**
     * 获取声音模式的支持
     *
     * @param audio 当前的声音模式
     * @return 声音模式的支持
     */
    public static BitSet obtainSupport(int audio) {
        // An unknown current mode gives null, not an empty set, so callers must check for null.
        if (audio == UNKNOWN) {
            return null;
        }

        // Every known mode gets the same set: bits 1, 2 and 3 set, bit 0 clear.
        BitSet support = new BitSet();
        support.set(HIGH);
        support.set(MEDIUM);
        support.set(MUTE);
        return support;
    }

    /**
     * 转为声音模式字符串
     *
     * @param audio 声音模式常量
     * @return 声音模式字符串
     */
    public static String toString(int audio) {
        switch (audio) {
            case HIGH:
                return HIGH_STRING;
            case MEDIUM:
                return MEDIUM_STRING;
            case MUTE:
                return MUTE_STRING;
            default:
                // UNKNOWN or any other unlisted code gives null.
                return null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
