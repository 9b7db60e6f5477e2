/*
 * Converts the metering-mode names CENTER, AVERAGE and SPOT to the codes 1, 2 and 3 and back, with
 * 0 meaning UNKNOWN, and lists the three codes as a BitSet.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class MeteringMode {

    public static final int UNKNOWN = 0x00;

    private static final String CENTER_STRING = "CENTER";

    private static final String AVERAGE_STRING = "AVERAGE";

    private static final String SPOT_STRING = "SPOT";

    public static final int CENTER = 0x01;

    public static final int AVERAGE = 0x02;

    public static final int SPOT = 0x03;

    /**
     * Uses an exact, case-sensitive comparison against each name in turn. Null or unmatched text
     * returns UNKNOWN.
     */
    public static int fromString(String changeitem){
        if(CENTER_STRING.equals(changeitem)){
            return CENTER;
        }else if(AVERAGE_STRING.equals(changeitem)){
            return AVERAGE;
        }else if(SPOT_STRING.equals(changeitem)){
            return SPOT;
        }
            return UNKNOWN;
    }

    /**
     * The argument only decides between null (for UNKNOWN) and a new BitSet with bits 1, 2 and 3
     * set.
     */
    public static BitSet obtainSupport(@MeteringMode.Value int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
        BitSet checklistitem = new BitSet();
        checklistitem.set(CENTER);
        checklistitem.set(AVERAGE);
        checklistitem.set(SPOT);
        return checklistitem;
    }

    /**
     * Codes without a case, UNKNOWN among them, leave the result null.
     */
    public static String toString(@MeteringMode.Value int change) {
        String  support = null;
        switch (change){
            case CENTER:
                support = CENTER_STRING;
                break;
            case AVERAGE:
                support = AVERAGE_STRING;
                break;
            case SPOT:
                support = SPOT_STRING;
                break;
        }
        return support;
    }

    /**
     * Compile-time marker for parameters that carry a metering code. It is not kept in the class
     * file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }
}
