/*
 * Lists four lock modes, 0 through 3, plus UNKNOWN as -1. The source-only Value annotation makes
 * lint flag ints outside these five.
 */
package com.briritor.palm.constant.gimbal;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LockMode {

    public static final int UNKNOWN = -1;
    public static final int PITCH_LOCK = 0;
    public static final int ALL_LOCK = 1;
    public static final int FOLLOW = 2;
    public static final int FPV = 3;

    @IntDef({UNKNOWN, PITCH_LOCK, ALL_LOCK, FOLLOW, FPV})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }

}
