/*
 * Holds shared static values: the PalmEnum currentType, which any code may reassign and which
 * starts as GH4, a HOST_URL that stays null until assigned, and three key strings.
 */
package com.briritor.support.store.shared;

/**
 * 存放需要用到的静态常量
 */
public class Constants {


    public static PalmEnum currentType =PalmEnum.GH4;
    public static String HOST_URL;

    public static final String SP_KEY_LANGUAGE_TYPE = "sp_key_language_type";//defined language type
    public static final String SP_KEY_FIRST_START = "sp_key_first_start";//是否首次进入
    public static final String SP_KEY_USE_DEVICE="sp_key_use_device";



    /**
     * 手柄类型
     */
    public enum PalmEnum {
        GH3,
        GH4,
        GH4_PRO
    }

}
