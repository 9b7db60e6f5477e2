/*
 * Defines thirteen consecutive int codes for calibration failures, 0 through 12. The Value
 * annotation limits annotated ints to exactly those codes.
 */
package com.briritor.palm.constant.gimbal;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CalibrationErrorCode {
    public static final int TEMPE_OVERLOAD_ERR = 0;
    public static final int ACC_VAR_OVERLOAD_ERR = 1;
    public static final int ACC_DT_OVERLOAD_ERR = 2;
    public static final int GYRO_E_OVERLOAD_ERR = 3;
    public static final int PLACE_DIR_ERR = 4;
    public static final int DIPANGLE_OVERLOAD_ERR = 5;
    public static final int CALI_TIMEOUT_ERR = 6;
    public static final int CALIDATA_CHECK_ERR = 7;
    public static final int CALI_DATA_SAVE_ERR = 8;
    public static final int RAM_MALLOC_ERR = 9;
    public static final int BODY_ANGLE_ERR = 10;
    public static final int MOTOR_STALL_ERR = 11;
    public static final int CALI_STATE_ERR = 12;

    /**
     * The IntDef has source retention, so lint checks it at compile time only. At runtime an
     * annotated parameter is a plain int, and any value, such as 13 or -1, still passes.
     */
    @IntDef({TEMPE_OVERLOAD_ERR, ACC_VAR_OVERLOAD_ERR, ACC_DT_OVERLOAD_ERR,
            GYRO_E_OVERLOAD_ERR, PLACE_DIR_ERR,
            DIPANGLE_OVERLOAD_ERR, CALI_TIMEOUT_ERR, CALIDATA_CHECK_ERR, CALI_DATA_SAVE_ERR,
            RAM_MALLOC_ERR, BODY_ANGLE_ERR, MOTOR_STALL_ERR, CALI_STATE_ERR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
