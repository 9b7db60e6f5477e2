/*
 * Named integer module identifiers: 0 to 19 plus 22, with 20 and 21 not assigned, and negative
 * values for BROADCAST (-1), NONE (-2) and GROUP_1 to GROUP_4 (-15 to -12). As in the other
 * identifier classes, Value is a source-only annotation without attributes and restricts nothing
 * at compile time.
 */
package com.briritor.support.utils.fimilink.v4s0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public final class ModuleID {
    public final static int BROADCAST = -1;
    public final static int NONE = -2;
    public final static int UNKNOWN = 0;
    public final static int UAV = 1;
    public final static int FC = 2;
    public final static int CAMERA = 3;
    public final static int VPU = 4;
    public final static int OBS_AVOID = 5;
    public final static int HTTP = 6;
    public final static int GCS = 7;
    public final static int GIMBAL = 8;
    public final static int BLACK_BOX = 9;
    public final static int CV = 10;
    public final static int STEREO_DOWN = 11;
    public final static int STEREO_FORWARD = 12;
    public final static int RC = 13;
    public final static int FC_RELAY = 14;
    public final static int BATTERY = 15;
    public final static int RC_RELAY = 16;
    public final static int NFZ = 17;
    public final static int ESC = 18;
    public final static int SERVO = 19;
    public final static int ULTRASONIC = 22;
    public final static int GROUP_1 = -15;
    public final static int GROUP_2 = -14;
    public final static int GROUP_3 = -13;
    public final static int GROUP_4 = -12;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
