/*
 * Maps the panorama grid labels "3X3", "1X4" and "4X1" to codes 1, 2 and 3 and back, with 0 as
 * UNKNOWN, and lists the three codes as a BitSet.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class PanoramaMode {

    public static final int UNKNOWN = 0x00;

    /**
     * The letter is an upper-case X, so "3x3" or "3*3" give UNKNOWN.
     */
    private static final String V_3_3_STRING = "3X3";

    private static final String V_1_4_STRING = "1X4";

    private static final String V_4_1_STRING = "4X1";

    public static final int V_3_3 = 0x01;

    public static final int V_1_4 = 0x02;

    public static final int V_4_1 = 0x03;

    /**
     * Matches case-sensitively in declaration order; null returns UNKNOWN.
     */
    public static int fromString(String changeitem){
        if(V_3_3_STRING.equals(changeitem)){
            return V_3_3;
        }else if(V_1_4_STRING.equals(changeitem)){
            return V_1_4;
        }else if(V_4_1_STRING.equals(changeitem)){
            return   V_4_1;
        }
            return UNKNOWN;
    }

    /**
     * Sets bits 1, 2 and 3 for any argument other than UNKNOWN, which yields null.
     */
    public static BitSet obtainSupport(@Value int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
            BitSet checklistitem = new BitSet();
            checklistitem.set(V_3_3);
            checklistitem.set(V_1_4);
            checklistitem.set(V_4_1);
            return checklistitem;
    }

    /**
     * Codes without a case leave support null, and that null is returned.
     */
    public static String toString(@Value int change) {
        String  support = null;
        switch (change){
            case V_3_3:
                  support = V_3_3_STRING;
                break;
            case V_1_4:
                support = V_1_4_STRING;
                break;
            case V_4_1:
                support = V_4_1_STRING;
                break;
        }
        return support;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }
}
