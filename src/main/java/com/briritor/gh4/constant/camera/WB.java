/*
 * Converts white balance between text such as "AUTO" or "5600K" and compact codes. Code 1 is AUTO,
 * and codes 2 to 82 stand for 2000K to 10000K in 100K steps.
 */
package com.briritor.gh4.constant.camera;

import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WB {
    public static final int UNKNOWN = 0;

    public static final int AUTO = UNKNOWN + 1;

    public static final int MIN_VALUE = 2000;

    public static final int MAX_VALUE = 10000;

    private static final Pattern MANUAL_PATTERN = Pattern.compile("(\\d+)K", Pattern.CASE_INSENSITIVE);

    private static final String AUTO_STRING = "AUTO";

    /**
     * Code 2 gives (2-1-1)*100+2000 = 2000 and code 82 gives 10000. Anything below 1 gives 0, and
     * AUTO itself gives 1900, which toString never prints because it checks AUTO first.
     */
    public static int toOriginalValue(int wb) {
        if (wb < AUTO) {
            return 0;
        }
        return ((wb - AUTO - 1) * 100) + MIN_VALUE;
    }

    /**
     * Values outside 2000 to 10000 give 0. Integer division rounds down to a 100K step, so 5650
     * gives 3650/100+2 = 38, the same code as 5600.
     */
    public static int toInternalValue(int wb) {
        if (wb < MIN_VALUE || wb > MAX_VALUE) {
            return 0;
        }
        return (wb - MIN_VALUE) / 100 + 1 + AUTO;
    }

    /**
     * The value must be non-null, because after the AUTO check it goes straight to
     * Pattern.matcher. find() accepts digits followed by K anywhere in the text, in either case,
     * so "5600k" gives 38.
     */
    public static int fromString(String value) {
        if (AUTO_STRING.equals(value)) {
            return AUTO;
        }
        Matcher matcher = MANUAL_PATTERN.matcher(value);
        if (!matcher.find()) {
            return UNKNOWN;
        }
        int intValue = Integer.parseInt(matcher.group(1));
        if (intValue < MIN_VALUE || intValue > MAX_VALUE) {
            return UNKNOWN;
        }
        return toInternalValue(intValue);
    }

    public static String toString(int flag) {
        int value = toOriginalValue(flag);
        if (AUTO == flag) {
            return AUTO_STRING;
        } else {

            if (value < MIN_VALUE || value > MAX_VALUE) {
                return null;
            }
            return value + "K";
        }
    }

    /**
     * Sets bits 2 through 82 (the end index is exclusive, hence +1) plus bit 1 for AUTO.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(toInternalValue(MIN_VALUE), toInternalValue(MAX_VALUE) + 1);
        bitSet.set(AUTO);
        return bitSet;
    }
}
