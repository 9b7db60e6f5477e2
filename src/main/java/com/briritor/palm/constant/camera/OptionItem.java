/*
 * Names the camera option items, maps each one to its string key and to a class for its values,
 * and decides which items obtainSupport reports for a mode number. A caller can turn a key into an
 * item with fromString, find its value class with obtainItemClass, and test its bit in the
 * obtainSupport result to see whether it belongs in the current mode; toString gives the key back.
 * The mode numbers come from the caller and are tested as raw ints. An optional map of current
 * item values lets the lapse mode setting remove items.
 */
package com.briritor.palm.constant.camera;

import android.util.SparseIntArray;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class OptionItem {

    /**
     * Zero is not an item: obtainItemClass and toString give null for it, and fromString returns
     * it for unmatched keys.
     */
    public static final int UNKNOWN = 0;

    /**
     * Codes run from 1 to 25 and are used directly as bit indexes in the obtainSupport set, so
     * each must stay unique and non-negative; BitSet.set throws on a negative index.
     */
    public static final int RESOLUTION = 1;//分辨率
    public static final int LAPSE_INTERVAL = 2;//间隔拍摄
    public static final int LAPSE_DURATION = 3;//拍摄时间
    public static final int AUDIO = 4;
    public static final int LDC = 5;
    public static final int EXPOSURE_TIME = 6;//曝光时间
    public static final int EXPOSURE_EV = 7;//曝光值
    public static final int ISO = 8;
    public static final int WB = 9;
    public static final int VIDEO_MODE = 10;
    public static final int VIDEO_ENCODE = 11;
    public static final int VIDEO_QUALITY = 12;
    public static final int COLOR_MODE = 13;
    public static final int DOUBLE_SPEED = 14;
    public static final int DELAY_TIME = 15;
    public static final int STYLE_FILTER = 16;
    public static final int HDR = 17;
    public static final int PHOTO_RATIO = 18;
    public static final int PHOTO_FORMAT = 19;
    public static final int METERING_MODE = 20;
    public static final int PANORAMA_MODE = 21;
    public static final int NIGHT_SCENE = 22;
    public static final int LAPSE_MODE = 23;
    public static final int LONG_EXPOSURE = 24;
    public static final int FACE = 25;

    @IntDef({
            UNKNOWN,
            RESOLUTION,
            LAPSE_INTERVAL,
            LAPSE_DURATION,
            AUDIO,
            LDC,
            EXPOSURE_TIME,
            EXPOSURE_EV,
            ISO,
            WB,
            VIDEO_MODE,
            VIDEO_ENCODE,
            VIDEO_QUALITY,
            COLOR_MODE,
            DOUBLE_SPEED,
            DELAY_TIME,
            STYLE_FILTER,
            HDR,
            PHOTO_RATIO,
            PHOTO_FORMAT,
            METERING_MODE,
            PANORAMA_MODE,
            NIGHT_SCENE,
            LAPSE_MODE,
            LONG_EXPOSURE,
            FACE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    /**
     * Several keys differ from the constant names, for example LAPSE_DURATION uses "LAPSE_RECTIME"
     * and VIDEO_QUALITY uses "VIDEOQUALITY". Look up the string instead of deriving it from the
     * name.
     */
    private static final String RESOLUTION_STRING = "RESOLUTION";
    private static final String LAPSE_INTERVAL_STRING = "LAPSE_INTERVAL";
    private static final String LAPSE_DURATION_STRING = "LAPSE_RECTIME";
    private static final String AUDIO_STRING = "AUDIO";
    private static final String LDC_STRING = "LDC";
    private static final String EXPOSURE_TIME_STRING = "PROTUNE_EXP_TIME";
    private static final String EXPOSURE_EV_STRING = "PROTUNE_EXP_EV";
    private static final String ISO_STRING = "PROTUNE_ISO";
    private static final String WB_STRING = "PROTUNE_WB";
    private static final String VIDEO_MODE_STRING = "VIDEO_MODE";
    private static final String VIDEO_ENCODE_STRING = "ENC_PAYLOAD_TYPE";
    private static final String VIDEO_QUALITY_STRING = "VIDEOQUALITY";
    private static final String COLOR_MODE_STRING = "COLOR";
    private static final String DOUBLE_SPEED_STRING = "DOUBLE_SPEED";
    private static final String DELAY_TIME_STRING = "DELAY_TIME";
    private static final String STYLE_FILTER_STRING = "STYLE_FILTER";
    private static final String HDR_STRING = "HDR";
    private static final String PHOTO_RATIO_STRING = "RATIO";
    private static final String PHOTO_FORMAT_STRING = "PHOTO_OUTPUT_FMT";
    private static final String METERING_MODE_STRING = "PROTUNE_METRY";
    private static final String PANORAMA_MODE_STRING = "PANORAMA_MODE";
    private static final String NIGHT_SCENE_STRING = "PHOTO_NIGHT_SCENE";
    private static final String LAPSE_MODE_STRING = "LAPSE_MODE";
    private static final String LONG_EXPOSURE_STRING = "LONG_EXPOSURE";
    private static final String FACE_STRING = "FACE";

    /**
     * Returns the class that holds the values of the given item, for example MeteringMode.class
     * for METERING_MODE and LapseMode.class for LAPSE_MODE, so callers can reach per-item code
     * from an item number.
     */
    @Nullable
    public static Class<?> obtainItemClass(@Value int item) {
        // Each of the 25 items has a case here. LAPSE_DURATION comes before LAPSE_INTERVAL, but
        // case order has no effect in a switch.
        switch (item) {
            case RESOLUTION: {
                return Resolution.class;
            }
            case LAPSE_DURATION: {
                return LapseDuration.class;
            }
            case LAPSE_INTERVAL: {
                return LapseInterval.class;
            }
            case AUDIO: {
                return Audio.class;
            }
            case LDC: {
                return LDC.class;
            }
            case EXPOSURE_TIME: {
                return ExposureTime.class;
            }
            case EXPOSURE_EV: {
                return ExposureEV.class;
            }
            case ISO: {
                return ISO.class;
            }
            case WB: {
                return WB.class;
            }
            case VIDEO_MODE: {
                return VideoMode.class;
            }
            case VIDEO_ENCODE: {
                return VideoEncode.class;
            }
            case VIDEO_QUALITY: {
                return VideoQuality.class;
            }
            case COLOR_MODE: {
                return ColorMode.class;
            }
            case DOUBLE_SPEED: {
                return DoubleSpeed.class;
            }
            case DELAY_TIME: {
                return DelayTime.class;
            }
            case STYLE_FILTER: {
                return StyleFilter.class;
            }
            case HDR: {
                return HDR.class;
            }
            case PHOTO_RATIO: {
                return PhotoRatio.class;
            }
            case PHOTO_FORMAT: {
                return PhotoFormat.class;
            }
            case METERING_MODE: {
                return MeteringMode.class;
            }
            case PANORAMA_MODE: {
                return PanoramaMode.class;
            }
            case NIGHT_SCENE: {
                return NightScene.class;
            }
            case LAPSE_MODE: {
                return LapseMode.class;
            }
            case LONG_EXPOSURE: {
                return LongExposure.class;
            }
            case FACE: {
                return Face.class;
            }
            // UNKNOWN and codes outside 1 to 25 give null.
            default: {
                return null;
            }
        }
    }

    /**
     * Same as passing no value map, so the lapse mode check never applies and mode 4 always keeps
     * METERING_MODE and FACE.
     */
    @Nullable
    public static BitSet obtainSupport(int mode) {
        return obtainSupport(mode, null);
    }

    /**
     * Option items available in the given device mode.
     * WARNING: hardcode!!!
     */
    @Nullable
    public static BitSet obtainSupport(int mode,
                                       @Nullable SparseIntArray modeSupportMap) {
        // Set only when mode is 4 and the map's LAPSE_MODE entry is TRACK. SparseIntArray.get
        // returns 0 for a missing key, which equals LapseMode.UNKNOWN, so an absent entry leaves
        // the flag false.
        boolean unsupportedLapseMode = false;
        if (4 == mode && modeSupportMap != null
                && LapseMode.TRACK == modeSupportMap.get(LAPSE_MODE)) {
            unsupportedLapseMode = true;
        }

        // item default support values
        // WARNING: hardcode
        final BitSet itemSupport = new BitSet();
        // Each test below sets an item's bit when the mode matches. The sets only add bits, so
        // their order does not matter.
        if (3 == mode) itemSupport.set(RESOLUTION);
        if (4 == mode) itemSupport.set(LAPSE_INTERVAL);
        if (4 == mode) itemSupport.set(LAPSE_DURATION);
        if (3 == mode) itemSupport.set(AUDIO);
        // These five items are set for every mode, including 0 or numbers with no other match, so
        // the result is never null and never empty.
        itemSupport.set(EXPOSURE_TIME);
        itemSupport.set(LDC);
        itemSupport.set(EXPOSURE_EV);
        itemSupport.set(ISO);
        itemSupport.set(WB);
        if (3 == mode || 5 == mode || 4 == mode)
            itemSupport.set(VIDEO_MODE);
        if (3 == mode || 5 == mode || 4 == mode)
            itemSupport.set(VIDEO_ENCODE);
        // Mode 3 ends with 13 bits: RESOLUTION, AUDIO, the five shared items, VIDEO_MODE,
        // VIDEO_ENCODE, these two, METERING_MODE and FACE.
        if (3 == mode || 5 == mode) itemSupport.set(VIDEO_QUALITY);
        if (3 == mode || 5 == mode) itemSupport.set(COLOR_MODE);
        // DOUBLE_SPEED is the only item mode 5 has that mode 3 lacks. Mode 5 lacks RESOLUTION and
        // AUDIO, so it ends with 12 bits.
        if (5 == mode) itemSupport.set(DOUBLE_SPEED);
        // Worked example: mode 1 collects the five shared items, these six, METERING_MODE and
        // NIGHT_SCENE, 13 bits in all. Mode 2 adds only PANORAMA_MODE, for 6 bits.
        if (1 == mode) itemSupport.set(DELAY_TIME);
        if (1 == mode) itemSupport.set(LONG_EXPOSURE);
        if (1 == mode) itemSupport.set(STYLE_FILTER);
        if (1 == mode) itemSupport.set(HDR);
        if (1 == mode) itemSupport.set(PHOTO_RATIO);
        if (1 == mode) itemSupport.set(PHOTO_FORMAT);
        // With TRACK in mode 4, METERING_MODE is dropped here and FACE below. Mode 4 with TRACK
        // gives LAPSE_INTERVAL, LAPSE_DURATION, the five shared items, VIDEO_MODE, VIDEO_ENCODE
        // and LAPSE_MODE, ten bits; without TRACK it gives 12.
        if ((1 == mode || 3 == mode || 5 == mode || 4 == mode)
                && !unsupportedLapseMode) {
            itemSupport.set(METERING_MODE);
        }
        if (2 == mode) itemSupport.set(PANORAMA_MODE);
        if (1 == mode) itemSupport.set(NIGHT_SCENE);
        if (4 == mode) itemSupport.set(LAPSE_MODE);
        if ((3 == mode || 5 == mode || 4 == mode) && !unsupportedLapseMode) {
            itemSupport.set(FACE);
        }

        // A new set is built on each call, so callers may change the returned set without
        // affecting later results.
        return itemSupport;
    }

    @Nullable
    public static String toString(@Value int item) {
        // UNKNOWN and codes outside 1 to 25 give null. Every other code returns the key that
        // fromString maps back to it.
        switch (item) {
            case RESOLUTION: {
                return RESOLUTION_STRING;
            }
            case LAPSE_INTERVAL: {
                return LAPSE_INTERVAL_STRING;
            }
            case LAPSE_DURATION: {
                return LAPSE_DURATION_STRING;
            }
            case AUDIO: {
                return AUDIO_STRING;
            }
            case LDC: {
                return LDC_STRING;
            }
            case EXPOSURE_TIME: {
                return EXPOSURE_TIME_STRING;
            }
            case EXPOSURE_EV: {
                return EXPOSURE_EV_STRING;
            }
            case ISO: {
                return ISO_STRING;
            }
            case WB: {
                return WB_STRING;
            }
            case VIDEO_MODE: {
                return VIDEO_MODE_STRING;
            }
            case VIDEO_ENCODE: {
                return VIDEO_ENCODE_STRING;
            }
            case VIDEO_QUALITY: {
                return VIDEO_QUALITY_STRING;
            }
            case COLOR_MODE: {
                return COLOR_MODE_STRING;
            }
            case DOUBLE_SPEED: {
                return DOUBLE_SPEED_STRING;
            }
            case DELAY_TIME: {
                return DELAY_TIME_STRING;
            }
            case STYLE_FILTER: {
                return STYLE_FILTER_STRING;
            }
            case HDR: {
                return HDR_STRING;
            }
            case PHOTO_RATIO: {
                return PHOTO_RATIO_STRING;
            }
            case PHOTO_FORMAT: {
                return PHOTO_FORMAT_STRING;
            }
            case METERING_MODE: {
                return METERING_MODE_STRING;
            }
            case PANORAMA_MODE: {
                return PANORAMA_MODE_STRING;
            }
            case NIGHT_SCENE: {
                return NIGHT_SCENE_STRING;
            }
            case LAPSE_MODE: {
                return LAPSE_MODE_STRING;
            }
            case LONG_EXPOSURE: {
                return LONG_EXPOSURE_STRING;
            }
            case FACE: {
                return FACE_STRING;
            }
            default: {
                return null;
            }
        }
    }

    @Value
    public static int fromString(@NonNull String item) {
        // Keys must match exactly, case included. A null item gives UNKNOWN because equals is
        // called on the constant.
        if (RESOLUTION_STRING.equals(item)) {
            return RESOLUTION;
        } else if (LAPSE_INTERVAL_STRING.equals(item)) {
            return LAPSE_INTERVAL;
        } else if (LAPSE_DURATION_STRING.equals(item)) {
            return LAPSE_DURATION;
        } else if (AUDIO_STRING.equals(item)) {
            return AUDIO;
        } else if (LDC_STRING.equals(item)) {
            return LDC;
        } else if (EXPOSURE_TIME_STRING.equals(item)) {
            return EXPOSURE_TIME;
        } else if (EXPOSURE_EV_STRING.equals(item)) {
            return EXPOSURE_EV;
        } else if (ISO_STRING.equals(item)) {
            return ISO;
        } else if (WB_STRING.equals(item)) {
            return WB;
        } else if (VIDEO_MODE_STRING.equals(item)) {
            return VIDEO_MODE;
        } else if (VIDEO_ENCODE_STRING.equals(item)) {
            return VIDEO_ENCODE;
        } else if (VIDEO_QUALITY_STRING.equals(item)) {
            return VIDEO_QUALITY;
        } else if (COLOR_MODE_STRING.equals(item)) {
            return COLOR_MODE;
        } else if (DOUBLE_SPEED_STRING.equals(item)) {
            return DOUBLE_SPEED;
        } else if (DELAY_TIME_STRING.equals(item)) {
            return DELAY_TIME;
        } else if (STYLE_FILTER_STRING.equals(item)) {
            return STYLE_FILTER;
        } else if (HDR_STRING.equals(item)) {
            return HDR;
        } else if (PHOTO_RATIO_STRING.equals(item)) {
            return PHOTO_RATIO;
        } else if (PHOTO_FORMAT_STRING.equals(item)) {
            return PHOTO_FORMAT;
        } else if (METERING_MODE_STRING.equals(item)) {
            return METERING_MODE;
        } else if (PANORAMA_MODE_STRING.equals(item)) {
            return PANORAMA_MODE;
        } else if (NIGHT_SCENE_STRING.equals(item)) {
            return NIGHT_SCENE;
        } else if (LAPSE_MODE_STRING.equals(item)) {
            return LAPSE_MODE;
        } else if (LONG_EXPOSURE_STRING.equals(item)) {
            return LONG_EXPOSURE;
        } else if (FACE_STRING.equals(item)) {
            return FACE;
        }
        // Reached for any unmatched key, for example "LAPSE_DURATION", which is the constant's
        // name but not its key.
        return UNKNOWN;
    }
}
