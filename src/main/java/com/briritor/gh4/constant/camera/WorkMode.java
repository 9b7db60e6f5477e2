/*
 * Maps work mode labels to the codes 1 to 5 and back, with 0 as UNKNOWN: codes 1 and 2 are photo
 * modes and codes 3 to 5 are video modes. Two narrower source-only annotations, Photo and Video,
 * restrict parameters to one group, and each still counts as Value. obtainSupport reports all five
 * modes without any flag check.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class WorkMode {
    public static final int UNKNOWN = 0;

    public static final int PHOTO_NORMAL = 1;

    /**
     * The labels such as "SING_PHOTO" and "NORM_REC" differ from the constant names, so fromString
     * matches only these exact labels, not names like "PHOTO_NORMAL".
     */
    private static final String PHOTO_NORMAL_STRING = "SING_PHOTO";

    public static final int PHOTO_PANORAMIC = 2;

    private static final String PHOTO_PANORAMIC_STRING = "PANORAMIC";

    public static final int VIDEO_NORMAL = 3;

    private static final String VIDEO_NORMAL_STRING = "NORM_REC";

    public static final int VIDEO_TIMELAPSE = 4;

    private static final String VIDEO_TIMELAPSE_STRING = "LPSE_REC";

    public static final int VIDEO_SLOW_MOTION = 5;

    private static final String VIDEO_SLOW_MOTION_STRING = "SLOW_REC";

    @IntDef({ UNKNOWN, PHOTO_NORMAL, PHOTO_PANORAMIC, VIDEO_NORMAL, VIDEO_TIMELAPSE,
              VIDEO_SLOW_MOTION })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}

    @Value
    @IntDef({ PHOTO_NORMAL, PHOTO_PANORAMIC })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Photo{}

    @Value
    @IntDef({ VIDEO_NORMAL, VIDEO_TIMELAPSE, VIDEO_SLOW_MOTION })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Video{}

    /**
     * Exact comparison against the labels only; null returns UNKNOWN because equals is called on
     * the constant.
     */
    public static int fromString(String value) {
        if (PHOTO_NORMAL_STRING.equals(value)) {
            return PHOTO_NORMAL;
        }
        if (PHOTO_PANORAMIC_STRING.equals(value)) {
            return PHOTO_PANORAMIC;
        }
        if (VIDEO_NORMAL_STRING.equals(value)) {
            return VIDEO_NORMAL;
        }
        if (VIDEO_TIMELAPSE_STRING.equals(value)) {
            return VIDEO_TIMELAPSE;
        }
        if (VIDEO_SLOW_MOTION_STRING.equals(value)) {
            return VIDEO_SLOW_MOTION;
        }
        return UNKNOWN;
    }

    /**
     * Unlike the obtainSupport methods in the other classes, it takes no flag and never returns
     * null; each call builds a new BitSet with bits 1 to 5.
     */
    public static BitSet obtainSupport() {
        BitSet bitSet = new BitSet();
        bitSet.set(PHOTO_NORMAL);
        bitSet.set(PHOTO_PANORAMIC);
        bitSet.set(VIDEO_NORMAL);
        bitSet.set(VIDEO_TIMELAPSE);
        bitSet.set(VIDEO_SLOW_MOTION);
        return bitSet;
    }

    /**
     * UNKNOWN or any unlisted code returns null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case PHOTO_NORMAL: {
                return PHOTO_NORMAL_STRING;
            }
            case PHOTO_PANORAMIC: {
                return PHOTO_PANORAMIC_STRING;
            }
            case VIDEO_NORMAL: {
                return VIDEO_NORMAL_STRING;
            }
            case VIDEO_TIMELAPSE: {
                return VIDEO_TIMELAPSE_STRING;
            }
            case VIDEO_SLOW_MOTION: {
                return VIDEO_SLOW_MOTION_STRING;
            }
        }
        return null;
    }
}
