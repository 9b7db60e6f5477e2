/*
 * Groups integer codes for firmware component types and device models, with Value as a
 * source-retained annotation with no elements, nested in Type.
 */
package com.briritor.support.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 固件类型与型号常量
 */
public final class FirmwareUtil {

    public static final class Type {

        @Retention(RetentionPolicy.SOURCE)
        public @interface Value {
        }

        public static final int FC = 0x00;
        public static final int RC = 0x01;


        public static final int GIMBAL = 0x03;
        public static final int CAMERA = 0x04;
        public static final int BATTERY = 0x05;


        public static final int FC_RELAY = 0x0C;
        public static final int RC_RELAY = 0x0B;


        public static final int NFZ = 0X0A;

        public static final int ULTRASONIC = 0x0D;

        public static final int ESC = 0x0E;


        public static final int NONE = 0xFF;
    }

    public static final class Model {

        /**
         * Codes are not unique across models: C6 and GH2 are both 0x05, so a model code alone
         * cannot tell them apart.
         */
        public static final int C6 = 0x05;
        public static final int C6P = 0x06;

        public static final int PALM = 0x07;




        public static final int GH2 = 0x05;
        public static final int GH4 = 0x08;

        public static final int GH4_PRO_GIMBAL = 0x09;
        public static final int GH4_PRO_CAMERA = 0x0A;
    }
}
