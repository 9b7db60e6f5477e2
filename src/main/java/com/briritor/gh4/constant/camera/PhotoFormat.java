/*
 * Maps the photo output formats "JPEG" and "JPEG+DNG" to codes 1 and 2 and back, with 0 as
 * UNKNOWN, and lists both codes as a BitSet.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class PhotoFormat {

    public static final int UNKNOWN = 0x00;

    private static final String JPEG_STRING = "JPEG";

    /**
     * The combined label must contain the plus sign with no spaces, so "JPEG + DNG" returns
     * UNKNOWN.
     */
    private static final String JPEG_AND_DNG_STRING = "JPEG+DNG";

    public static final int JPEG = 0x01;

    public static final int JPEG_AND_DNG = 0x02;

    /**
     * Matching is exact and case-sensitive; null or "jpeg" return UNKNOWN.
     */
    public static int fromString(String changeitem){
        if(JPEG_STRING.equals(changeitem)){
            return JPEG;
        }else if(JPEG_AND_DNG_STRING.equals(changeitem)){
            return JPEG_AND_DNG;
        }
            return UNKNOWN;
    }

    /**
     * Returns bits 1 and 2 set, or null for UNKNOWN.
     */
    public static BitSet obtainSupport(@Value int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
            BitSet checklistitem = new BitSet();
            checklistitem.set(JPEG);
            checklistitem.set(JPEG_AND_DNG);
            return checklistitem;
    }

    /**
     * Codes other than JPEG and JPEG_AND_DNG give null.
     */
    public static String toString(@Value int change) {
        String  support = null;
        switch (change){
            case JPEG:
                support = JPEG_STRING;
                break;
            case JPEG_AND_DNG:
                support = JPEG_AND_DNG_STRING;
                break;
        }
        return support;
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }

}
