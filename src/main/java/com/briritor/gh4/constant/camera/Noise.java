/*
 * Maps the noise on/off labels "OFF" and "ON" to codes 1 and 2 and back, with 0 as UNKNOWN, and
 * reports both codes as a BitSet. The codes equal NightScene's OFF and ON, so a bare int does not
 * tell the two options apart.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public class Noise  {
    public static final int UNKNOWN = 0;
    private static final String OFF_STRING = "OFF";
    private static final String ON_STRING = "ON";
    public static final int OFF = 1;
    public static final int ON = 2;

    /**
     * Matching is case-sensitive; null and unmatched text return UNKNOWN.
     */
    public static int fromString(String changeitem) {
        if(OFF_STRING.equals(changeitem) ){
            return OFF ;
        }
        else if( ON_STRING.equals(changeitem)){
            return ON;
        }else {
            return UNKNOWN;
        }
    }

    /**
     * Any argument other than UNKNOWN gets a new BitSet with bits 1 and 2 set; UNKNOWN gets null.
     */
    public static BitSet obtainSupport(@Noise.Value int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
        BitSet checklistitem = new BitSet();
        checklistitem.set(OFF);
        checklistitem.set(ON);
        return checklistitem;
    }

    /**
     * Returns null for any code other than OFF or ON.
     */
    public static String toString(@Noise.Value int change){
        String  support = null;
        switch (change) {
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
