/*
 * Translates camera work mode tokens to int codes and back, and reports all five modes as
 * supported. Codes 1 and 2 carry PHOTO names, and 3 to 5 carry VIDEO names. fromString and
 * toString share the private token constants: fromString returns UNKNOWN for unmatched input, and
 * toString returns null for unlisted codes.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class WorkMode {
    public static final int UNKNOWN = 0;
    public static final int PHOTO_NORMAL = 1;
    public static final int PHOTO_PANORAMIC = 2;
    public static final int VIDEO_NORMAL = 3;
    public static final int VIDEO_TIMELAPSE = 4;
    public static final int VIDEO_SLOW_MOTION = 5;


    /**
     * Exact, case-sensitive comparison against the tokens; null or an unmatched string returns
     * UNKNOWN.
     */
    public static int fromString(String mode) {
        if (PHOTO_NORMAL_STRING.equals(mode)) {
            return PHOTO_NORMAL;
        }
        if (PHOTO_PANORAMIC_STRING.equals(mode)) {
            return PHOTO_PANORAMIC;
        }
        if (VIDEO_NORMAL_STRING.equals(mode)) {
            return VIDEO_NORMAL;
        }
        if (VIDEO_TIMELAPSE_STRING.equals(mode)) {
            return VIDEO_TIMELAPSE;
        }
        if (VIDEO_SLOW_MOTION_STRING.equals(mode)) {
            return VIDEO_SLOW_MOTION;
        }
        return UNKNOWN;
    }

    /**
     * Unlike the obtainSupport methods of the sibling classes, this one takes no argument and
     * never returns null. Each call builds a new BitSet with bits 1 to 5 set.
     */
    public static BitSet obtainSupport() {
        final BitSet supported = new BitSet();
        supported.set(PHOTO_NORMAL);
        supported.set(PHOTO_PANORAMIC);

        supported.set(VIDEO_NORMAL);
        supported.set(VIDEO_TIMELAPSE);
        supported.set(VIDEO_SLOW_MOTION);
        return supported;
    }

    /**
     * Returns the token fromString accepts, so each of codes 1 to 5 round-trips; UNKNOWN and
     * unlisted codes return null.
     */
    public static String toString(int mode) {
        switch (mode) {
            case PHOTO_NORMAL:
                return PHOTO_NORMAL_STRING;
            case PHOTO_PANORAMIC:
                return PHOTO_PANORAMIC_STRING;
            case VIDEO_NORMAL:
                return VIDEO_NORMAL_STRING;
            case VIDEO_TIMELAPSE:
                return VIDEO_TIMELAPSE_STRING;
            case VIDEO_SLOW_MOTION:
                return VIDEO_SLOW_MOTION_STRING;
        }
        return null;
    }

    /**
     * This marker and the two below it have SOURCE retention, so they leave no trace at run time
     * and enforce nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Photo {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Video {
    }

    /**
     * These tokens differ from the constant names, so search by token when tracing values from the
     * camera.
     */
    private static final String PHOTO_NORMAL_STRING = "SING_PHOTO";
    private static final String PHOTO_PANORAMIC_STRING = "PANORAMIC";
    private static final String VIDEO_NORMAL_STRING = "NORM_REC";
    private static final String VIDEO_TIMELAPSE_STRING = "LPSE_REC";
    private static final String VIDEO_SLOW_MOTION_STRING = "SLOW_REC";
}
