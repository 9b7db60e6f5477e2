/*
 * Names the integer codes for joystick layouts: 0 for none, 1 for separate left and right sticks,
 * 2 for combined left and right sticks.
 */
package com.briritor.gh4.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 摇杆样式
 */
public final class RockerStyle {

    /**
     * 无摇杆
     */
    public static final int NONE = 0;

    /**
     * 左右独立摇杆
     */
    public static final int ALONE = 1;

    /**
     * 左右联合摇杆
     */
    public static final int MERGED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
