/*
 * Gimbal lock modes as int codes. Value lets lint restrict an int to these five, UNKNOWN included.
 */
package com.briritor.gh4.constant.gimbal;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LockMode {
    /**
     * UNKNOWN is -1, outside the 0 to 3 range of the real modes.
     */
    public static final int UNKNOWN = -1;

    /**
     * 俯仰锁定
     */
    public static final int PITCH_LOCK = 0;
    /**
     * 全锁定/固定(三轴锁定)
     */
    public static final int ALL_LOCK = 1;
    /**
     * 跟随
     */
    public static final int FOLLOW = 2;
    public static final int FPV = 3;

    @IntDef({UNKNOWN, PITCH_LOCK, ALL_LOCK, FOLLOW, FPV})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
