/*
 * Named integer group identifiers, running from UNKNOWN at 0 to NFZ at 17 without gaps. Value is a
 * source-retained annotation with no attributes, so marking a parameter with it documents intent
 * but does not make the compiler reject other integers.
 */
package com.briritor.support.utils.fimilink.v4s0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public final class GroupID {
    public final static int UNKNOWN = 0;
    public final static int GENERAL = 1;
    public final static int CAMERA = 2;
    public final static int FC_NAVI = 3;
    public final static int FC_CTRL = 4;
    public final static int VPU = 5;
    public final static int OBS_AVOID = 6;
    public final static int MEDIA = 7;
    public final static int GCS = 8;
    public final static int GIMBAL = 9;
    public final static int BLACK_BOX = 10;
    public final static int RC = 11;
    public final static int FC_STATUS = 12;
    public final static int MAINTAIN = 13;
    public final static int RELAY = 14;
    public final static int COMPUTER_VISION = 15;
    public final static int UPDATE = 16;
    public final static int NFZ = 17;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
