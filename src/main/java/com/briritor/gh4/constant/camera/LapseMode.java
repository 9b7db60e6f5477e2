/*
 * Converts time-lapse mode names to and from the codes NORMAL (1) and TRACK (2), with 0 as
 * UNKNOWN, and lists both codes as a BitSet.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

@SuppressWarnings("unused")
public final class LapseMode {

    public static final int UNKNOWN = 0x00;

    public static final int NORMAL = 0x01;

    public static final int TRACK = 0x02;

    private static final String NORMAL_STRING = "NORMAL";

    private static final String TRACK_STRING = "TRACK";

    /**
     * Unlike the other lookups here, this comparison ignores case, so "track" and "Track" both
     * return TRACK. Null or any other text returns UNKNOWN.
     */
    public static int fromString(String changeitem){
            if (NORMAL_STRING.equalsIgnoreCase(changeitem)) {
                return NORMAL;
            } else if (TRACK_STRING.equalsIgnoreCase(changeitem)) {
                return TRACK;
        }
            return UNKNOWN;
    }

    /**
     * Any argument other than UNKNOWN gets bits 1 and 2 set; UNKNOWN gets null.
     */
    public static BitSet obtainSupport(@Value int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
            BitSet checklistitem = new BitSet();
            checklistitem.set(NORMAL);
            checklistitem.set(TRACK);
            return checklistitem;
    }
    /**
     * Output is always the upper-case form, so fromString("track") followed by toString gives
     * "TRACK". Other codes give null.
     */
    public static String toString(@Value int change) {
        String  support = null;
        if(change == NORMAL){
            support = NORMAL_STRING;
        }else if(change == TRACK){
            support = TRACK_STRING;
        }
        return support;
    }
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }

}
