/*
 * Maps the night-scene switch labels "OFF" and "ON" to codes 1 and 2 and back. Code 0 is UNKNOWN,
 * and it is what any other label, null included, produces.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class NightScene {

    public static final int UNKNOWN = 0x00;

    public static final int OFF = 0x01;

    public static final int ON = 0x02;

    private static final String OFF_STRING = "OFF";

    private static final String ON_STRING = "ON";

    /**
     * Matching is case-sensitive, so "on" is not recognised.
     */
    public static int fromString(String changeitem){
        if(OFF_STRING.equals(changeitem)){
            return OFF;
        }else if(ON_STRING.equals(changeitem)){
            return ON;
        }
            return UNKNOWN;
    }

    /**
     * Returns bits 1 and 2 set, or null when handed UNKNOWN.
     */
    public static BitSet obtainSupport(@Value int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
        BitSet checklistitem = new BitSet();
        checklistitem.set(OFF);
        checklistitem.set(ON);
        return checklistitem;
    }

    /**
     * Codes other than OFF and ON return null.
     */
    public static String toString(@Value int change) {
        String  support = null;
        switch (change){
            case OFF:
                support = OFF_STRING;
                break;
            case ON:
                support = ON_STRING;
                break;
        }
        return support;
    }
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }

}
