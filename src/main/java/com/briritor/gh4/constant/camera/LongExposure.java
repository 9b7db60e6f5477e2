/*
 * Maps the long-exposure labels "OFF", "5", "10" and "15" to the codes 1 to 4 and back, with 0 as
 * UNKNOWN, and lists the four codes as a BitSet.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class LongExposure {

    public static final int UNKNOWN = 0x00;

    /**
     * The label for SEC_0 is "OFF" rather than a number, so fromString("0") returns UNKNOWN, not
     * SEC_0.
     */
    private static final String SEC_0_STRING = "OFF";

    private static final String SEC_5_STRING = "5";

    private static final String SEC_10_STRING = "10";

    private static final String SEC_15_STRING = "15";

    /**
     * Codes are positions, not seconds: SEC_0 is 1 and SEC_15 is 4.
     */
    public static final int SEC_0 = 0x01;

    public static final int SEC_5 = 0x02;

    public static final int SEC_10 = 0x03;

    public static final int SEC_15 = 0x04;

    /**
     * Matching is exact and case-sensitive, so "off" or " 5" return UNKNOWN, as does null.
     */
    public static int fromString(String changeitem){
        if(SEC_0_STRING.equals(changeitem)){
            return SEC_0;
        }else if(SEC_5_STRING.equals(changeitem)){
            return SEC_5;
        }else if(SEC_10_STRING.equals(changeitem)){
            return SEC_10;
        }else if(SEC_15_STRING.equals(changeitem)){
            return SEC_15;
        }
            return UNKNOWN;
    }
    /**
     * Bits 1 to 4 are set for every argument except UNKNOWN, which returns null.
     */
    public static BitSet obtainSupport(int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
        BitSet checklistitem = new BitSet();
        checklistitem.set(SEC_0);
        checklistitem.set(SEC_5);
        checklistitem.set(SEC_10);
        checklistitem.set(SEC_15);
        return checklistitem;
    }

    /**
     * Returns null for any code outside 1 to 4.
     */
    public static String toString(int change) {
        String  support = null;
        switch (change){
            case SEC_0:
                support = SEC_0_STRING;
                break;
            case SEC_5:
                support = SEC_5_STRING;
                break;
            case SEC_10:
                support = SEC_10_STRING;
                break;
            case SEC_15:
                support = SEC_15_STRING;
                break;
        }
        return support;
    }
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }
}
