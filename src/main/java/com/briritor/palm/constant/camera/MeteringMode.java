/*
 * Translates the metering mode codes CENTER, AVERAGE and SPOT to and from their text names, and
 * lists which codes are offered. OptionItem maps its METERING_MODE item to this class and to the
 * key "PROTUNE_METRY". It leaves that item out of its set in mode 4 when the lapse mode is TRACK.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class MeteringMode {

    /**
     * Zero is the not-set value: fromString returns it for unknown text, and toString turns it
     * into null.
     */
    public static final int UNKNOWN = 0;
    public static final int CENTER = 1;
    public static final int AVERAGE = 2;
    public static final int SPOT = 3;

    @IntDef({UNKNOWN, CENTER, AVERAGE, SPOT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String CENTER_STRING = "CENTER";
    private static final String AVERAGE_STRING = "AVERAGE";
    private static final String SPOT_STRING = "SPOT";

    @Nullable
    public static String toString(@Value int mode) {
        switch (mode) {
            case CENTER: {
                return CENTER_STRING;
            }
            case AVERAGE: {
                return AVERAGE_STRING;
            }
            case SPOT: {
                return SPOT_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // The argument only screens out UNKNOWN; for anything else all three codes are returned.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        modeSupport.set(CENTER);
        modeSupport.set(AVERAGE);
        modeSupport.set(SPOT);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String value) {
        // Case-sensitive, so "center" gives UNKNOWN.
        if (CENTER_STRING.equals(value)) {
            return CENTER;
        } else if (AVERAGE_STRING.equals(value)) {
            return AVERAGE;
        } else if (SPOT_STRING.equals(value)) {
            return SPOT;
        }
        return UNKNOWN;
    }
}
