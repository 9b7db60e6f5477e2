/*
 * Converts the lapse mode codes NORMAL and TRACK to and from their text names, and gives the set
 * of modes offered. fromString ignores case, unlike the other option classes here, so "track" maps
 * to TRACK, while toString always returns the upper-case form.
 */
package com.briritor.palm.constant.camera;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class LapseMode {

    public static final int UNKNOWN = 0;
    public static final int NORMAL = 1;
    public static final int TRACK = 2;

    @IntDef({UNKNOWN, NORMAL, TRACK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    private static final String NORMAL_STRING = "NORMAL";
    private static final String TRACK_STRING = "TRACK";

    @Nullable
    public static String toString(@Value int mode) {
        switch (mode) {
            case NORMAL: {
                return NORMAL_STRING;
            }
            case TRACK: {
                return TRACK_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Nullable
    public static BitSet obtainSupport(@Value int support) {
        // Apart from UNKNOWN giving null, the argument does not change the result: both the NORMAL
        // and TRACK bits are set.
        if (UNKNOWN == support) {
            return null;
        }

        // mode default support values
        // WARNING: hardcode
        final BitSet modeSupport = new BitSet();
        modeSupport.set(NORMAL);
        modeSupport.set(TRACK);
        return modeSupport;
    }

    @Value
    public static int fromString(@NonNull String value) {
        if (NORMAL_STRING.equalsIgnoreCase(value)) {
            return NORMAL;
        } else if (TRACK_STRING.equalsIgnoreCase(value)) {
            return TRACK;
        }
        // Also the result for a null argument, since equalsIgnoreCase returns false for null.
        return UNKNOWN;
    }
}
