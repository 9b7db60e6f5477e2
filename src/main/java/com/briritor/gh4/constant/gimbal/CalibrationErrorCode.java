/*
 * Gives each gimbal calibration failure reason a fixed int code from 0 to 12, one per constant.
 * Value ties the codes together so lint can check that an int meant as a calibration error holds
 * one of them.
 */
package com.briritor.gh4.constant.gimbal;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CalibrationErrorCode {
    /**
     * 温度超出正常工作范围
     */
    public static final int TEMPE_OVERLOAD_ERR = 0;
    /**
     * 加速度计方差超出范围
     */
    public static final int ACC_VAR_OVERLOAD_ERR = 1;
    /**
     * 加速度计因离线变化大于设定值
     */
    public static final int ACC_DT_OVERLOAD_ERR = 2;
    /**
     * 陀螺仪估计发散
     */
    public static final int GYRO_E_OVERLOAD_ERR = 3;
    /**
     * 放置方向超出最大偏差
     */
    public static final int PLACE_DIR_ERR = 4;
    /**
     * 数采集过程中,载体倾角超出最大偏差
     */
    public static final int DIPANGLE_OVERLOAD_ERR = 5;
    /** 校准执行超时
     */
    public static final int CALI_TIMEOUT_ERR = 6;
    /**
     * 校准数据计算数据错误
     */
    public static final int CALIDATA_CHECK_ERR = 7;
    /**
     * 校准数据保存错误
     */
    public static final int CALI_DATA_SAVE_ERR = 8;
    /**
     * 校准内存申请失败
     */
    public static final int RAM_MALLOC_ERR = 9;
    /**
     * 载体姿态错误
     */
    public static final int BODY_ANGLE_ERR = 10;
    /**
     * 校准过程电机堵转
     */
    public static final int MOTOR_STALL_ERR = 11;
    /**
     * 校准状态不符合任务要求
     */
    public static final int CALI_STATE_ERR = 12;

    /**
     * The list names every constant above, so a new code must be added here too. Otherwise lint
     * flags its use where Value is expected. SOURCE retention means the check exists only at
     * compile and lint time. At run time any int passes, so a received code outside 0 to 12 must
     * still be handled.
     */
    @IntDef({
            TEMPE_OVERLOAD_ERR,
            ACC_VAR_OVERLOAD_ERR,
            ACC_DT_OVERLOAD_ERR,
            GYRO_E_OVERLOAD_ERR,
            PLACE_DIR_ERR,
            DIPANGLE_OVERLOAD_ERR,
            CALI_TIMEOUT_ERR,
            CALIDATA_CHECK_ERR,
            CALI_DATA_SAVE_ERR,
            RAM_MALLOC_ERR,
            BODY_ANGLE_ERR,
            MOTOR_STALL_ERR,
            CALI_STATE_ERR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
