/*
 * Encodes white balance as int codes: 1 is AUTO, and manual Kelvin values from 2000 to 10000 in
 * 100K steps take codes 2 to 82. fromString parses tokens such as "AUTO" or "5600K", toString
 * rebuilds them, and obtainSupport lists every valid code.
 */
package com.briritor.palm.constant.camera;

import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WB {
    public static final int UNKNOWN = 0;
    public static final int AUTO = 1;


    public static int fromString(String wb) {
        if (AUTO_STRING.equals(wb)) {
            return AUTO;
        }
        // wb must not be null here, because the matcher call rejects null. find matches digits
        // followed by K anywhere, in either case, so "5600k" parses; a digit run too large for an
        // int makes parseInt throw.
        final Matcher m = MANUAL_PATTERN.matcher(wb);
        if (m.find()) {
            final int original = Integer.parseInt(m.group(1));
            if (original < MIN_VALUE || original > MAX_VALUE) {
                return UNKNOWN;
            }
            return toInternalValue(original);
        } else {
            return UNKNOWN;
        }
    }

    // Manual values start right after AUTO, one step per 100K
    public static int toInternalValue(int displayValue) {
        if (displayValue < MIN_VALUE || displayValue > MAX_VALUE) {
            return UNKNOWN;
        }
        // 2000 gives 2, 5600 gives 38 and 10000 gives 82; values between steps round down, so 2050
        // gives 2.
        return (displayValue - MIN_VALUE) / 100 + AUTO + 1;
    }

    public static int toOriginalValue(int internalValue) {
        if (internalValue < AUTO) {
            return UNKNOWN;
        }
        // AUTO maps to 1900, which is outside the range, so toString tests AUTO first.
        return (internalValue - AUTO - 1) * 100 + MIN_VALUE;
    }

    public static String toString(int internalValue) {
        final int displayValue = toOriginalValue(internalValue);
        if (AUTO == internalValue) {
            return AUTO_STRING;
        } else if (displayValue >= MIN_VALUE && displayValue <= MAX_VALUE) {
            // Code 83 would give 10100, so it fails this test and returns null.
            return displayValue + UNIT;
        }
        return null;
    }

    public static BitSet obtainSupport(int wb) {
        if (wb == UNKNOWN) {
            return null;
        }
        final BitSet result = new BitSet();
        // BitSet.set takes an exclusive end, so the +1 keeps bit 82 in the set.
        result.set(toInternalValue(MIN_VALUE), toInternalValue(MAX_VALUE) + 1);
        result.set(AUTO);
        return result;
    }

    public static final int MIN_VALUE = 2000;
    public static final int MAX_VALUE = 10000;

    private static final String UNIT = "K";
    private static final String AUTO_STRING = "AUTO";
    private static final Pattern MANUAL_PATTERN =
            Pattern.compile("(\\d+)" + UNIT, Pattern.CASE_INSENSITIVE);
}
