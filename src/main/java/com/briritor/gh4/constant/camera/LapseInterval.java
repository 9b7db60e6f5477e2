/*
 * Translates time-lapse interval labels such as "0.2S" or "60S" to and from the integer codes
 * below, and reports the full set of codes as a BitSet. fromString and toString are inverse
 * lookups over the same nineteen label/code pairs, so a code read from a label converts back to
 * that exact label. Anything else maps to UNKNOWN on the way in and to null on the way out.
 * obtainSupport does not depend on which code it is given, only on whether that code is UNKNOWN.
 */
package com.briritor.gh4.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class LapseInterval {

    /**
     * Zero is kept out of every real code, so fromString can return it for no match and
     * obtainSupport can treat it as the reject value.
     */
    public static final int UNKNOWN = 0x00;

    /**
     * Labels are matched case-sensitively with a trailing capital S, so "0.2s" or "0.2" give
     * UNKNOWN.
     */
    private static final String SEC_0_2_STRING = "0.2S";

    private static final String SEC_0_5_STRING = "0.5S";

    private static final String SEC_1_STRING = "1S";

    private static final String SEC_2_STRING = "2S";

    private static final String SEC_3_STRING = "3S";

    private static final String SEC_4_STRING = "4S";

    private static final String SEC_5_STRING = "5S";

    private static final String SEC_6_STRING = "6S";

    private static final String SEC_7_STRING = "7S";

    private static final String SEC_8_STRING = "8S";

    private static final String SEC_9_STRING = "9S";

    private static final String SEC_10_STRING = "10S";

    private static final String SEC_13_STRING = "13S";

    private static final String SEC_15_STRING = "15S";

    private static final String SEC_20_STRING = "20S";

    private static final String SEC_25_STRING = "25S";

    private static final String SEC_30_STRING = "30S";

    private static final String SEC_40_STRING = "40S";

    private static final String SEC_60_STRING = "60S";

    /**
     * The two sub-second codes sit after the whole-second run: SEC_1 through SEC_60 take 0x01 to
     * 0x11 in order, then 0.5 s takes 0x12 and 0.2 s takes 0x13. Code order is therefore not
     * interval order at the low end.
     */
    public static final int SEC_0_2 = 0x13;

    public static final int SEC_0_5 = 0x12;

    public static final int SEC_1 = 0x01;

    public static final int SEC_2 = 0x02;

    public static final int SEC_3 = 0x03;

    public static final int SEC_4 = 0x04;

    public static final int SEC_5 = 0x05;

    public static final int SEC_6 = 0x06;

    public static final int SEC_7 = 0x07;

    public static final int SEC_8 = 0x08;

    public static final int SEC_9 = 0x09;

    public static final int SEC_10 = 0x0A;

    /**
     * Codes stay consecutive even where the seconds skip: 10 s is 0x0A but 13 s is 0x0B, so a code
     * cannot be turned into seconds by arithmetic, only through toString.
     */
    public static final int SEC_13 = 0x0B;

    public static final int SEC_15 = 0x0C;

    public static final int SEC_20 = 0x0D;

    public static final int SEC_25 = 0x0E;

    public static final int SEC_30 = 0x0F;

    public static final int SEC_40 = 0x10;

    public static final int SEC_60 = 0x11;

    /**
     * Checks the label against each constant string in turn and returns the code of the first
     * match. Because equals is called on the constant, a null label falls through every branch to
     * UNKNOWN. Example: "0.5S" misses the first branch, hits the second and returns 0x12 (18).
     */
    public static int fromString(String changeitem){
        if (SEC_0_2_STRING.equals(changeitem)) {
            return SEC_0_2;
        } else if (SEC_0_5_STRING.equals(changeitem)) {
            return SEC_0_5;
        } else if (SEC_1_STRING.equals(changeitem)) {
            return SEC_1;
        } else if (SEC_2_STRING.equals(changeitem)) {
            return SEC_2;
        } else if (SEC_3_STRING.equals(changeitem)) {
            return SEC_3;
        } else if (SEC_4_STRING.equals(changeitem)) {
            return SEC_4;
        } else if (SEC_5_STRING.equals(changeitem)) {
            return SEC_5;
        } else if (SEC_6_STRING.equals(changeitem)) {
            return SEC_6;
        } else if (SEC_7_STRING.equals(changeitem)) {
            return SEC_7;
        } else if (SEC_8_STRING.equals(changeitem)) {
            return SEC_8;
        } else if (SEC_9_STRING.equals(changeitem)) {
            return SEC_9;
        } else if (SEC_10_STRING.equals(changeitem)) {
            return SEC_10;
        } else if (SEC_13_STRING.equals(changeitem)) {
            return SEC_13;
        } else if (SEC_15_STRING.equals(changeitem)) {
            return SEC_15;
        } else if (SEC_20_STRING.equals(changeitem)) {
            return SEC_20;
        } else if (SEC_25_STRING.equals(changeitem)) {
            return SEC_25;
        } else if (SEC_30_STRING.equals(changeitem)) {
            return SEC_30;
        } else if (SEC_40_STRING.equals(changeitem)) {
            return SEC_40;
        } else if (SEC_60_STRING.equals(changeitem)) {
            return SEC_60;
        }else {
            return UNKNOWN;
        }
    }

    /**
     * Returns a new BitSet with one bit per supported code, or null for UNKNOWN. The set bits are
     * 1 through 19 (0x01 to 0x13) and bit 0 stays clear, so length() is 20 and cardinality() is
     * 19. Every argument other than UNKNOWN gets this same set, including a value that is not one
     * of the codes.
     */
    public static BitSet obtainSupport(@Value int checkitem){
        if(checkitem == UNKNOWN){
            return null;
        }
        BitSet checklistitem = new BitSet();
        checklistitem.set(SEC_0_2);
        checklistitem.set(SEC_0_5);
        checklistitem.set(SEC_1);
        checklistitem.set(SEC_2);
        checklistitem.set(SEC_3);
        checklistitem.set(SEC_4);
        checklistitem.set(SEC_5);
        checklistitem.set(SEC_6);
        checklistitem.set(SEC_7);
        checklistitem.set(SEC_8);
        checklistitem.set(SEC_9);
        checklistitem.set(SEC_10);
        checklistitem.set(SEC_13);
        checklistitem.set(SEC_15);
        checklistitem.set(SEC_20);
        checklistitem.set(SEC_25);
        checklistitem.set(SEC_30);
        checklistitem.set(SEC_40);
        checklistitem.set(SEC_60);
        return checklistitem;
    }

    /**
     * Switches on the code and returns the matching label. A code with no case, UNKNOWN included,
     * leaves support at null, and null is returned. Example: 0x0B returns "13S".
     */
    public static String toString(@Value int change) {
        String  support = null;
        switch (change){
            case SEC_0_2:
                   support = SEC_0_2_STRING;
                break;
            case SEC_0_5:
                support = SEC_0_5_STRING;
                break;
            case SEC_1:
                support = SEC_1_STRING;
                break;
            case SEC_2:
                support = SEC_2_STRING;
                break;
            case SEC_3:
                support = SEC_3_STRING;
                break;
            case SEC_4:
                support = SEC_4_STRING;
                break;
            case SEC_5:
                support = SEC_5_STRING;
                break;
            case SEC_6:
                support = SEC_6_STRING;
                break;
            case SEC_7:
                support = SEC_7_STRING;
                break;
            case SEC_8:
                support = SEC_8_STRING;
                break;
            case SEC_9:
                support = SEC_9_STRING;
                break;
            case SEC_10:
                support = SEC_10_STRING;
                break;
            case SEC_13:
                support = SEC_13_STRING;
                break;
            case SEC_15:
                support = SEC_15_STRING;
                break;
            case SEC_20:
                support = SEC_20_STRING;
                break;
            case SEC_25:
                support = SEC_25_STRING;
                break;
            case SEC_30:
                support = SEC_30_STRING;
                break;
            case SEC_40:
                support = SEC_40_STRING;
                break;
            case SEC_60:
                support = SEC_60_STRING;
                break;
        }
        return support;
    }

    /**
     * Source-retention marker for int parameters meant to hold one of this class's codes. It has
     * no members and the compiler discards it, so nothing is checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }
}
