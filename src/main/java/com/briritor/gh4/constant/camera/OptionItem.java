/*
 * Names the camera options as both key strings and integer codes 0x01 to 0x1C. Each code is tied
 * to a class such as LapseInterval or MeteringMode that converts that option's values. fromString
 * and toString translate between key and code, and obtainItemClass picks the value class.
 * obtainSupport builds the set of option codes offered for a given item code, optionally narrowed
 * by a map of current settings. The option codes also serve as bit indexes in that BitSet, so a
 * caller tests support with get(OptionItem.X).
 */
package com.briritor.gh4.constant.camera;

import android.util.SparseIntArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class OptionItem {

    /**
     * Zero is not an option code. fromString returns it for an unknown key, and the real codes run
     * from 1 to 28 without gaps.
     */
    public static final int UNKNOWN = 0x00;

    private static final String RESOLUTION_STRING = "RESOLUTION";

    private static final String LAPSE_INTERVAL_STRING = "LAPSE_INTERVAL";

    /**
     * Keys do not always echo the constant names: LAPSE_DURATION uses "LAPSE_RECTIME",
     * VIDEO_ENCODE uses "ENC_PAYLOAD_TYPE", METERING_MODE uses "PROTUNE_METRY" and PHOTO_RATIO
     * uses "RATIO". fromString and toString must be edited together.
     */
    private static final String LAPSE_DURATION_STRING = "LAPSE_RECTIME";

    private static final String AUDIO_STRING = "AUDIO";

    private static final String LDC_STRING = "LDC";

    /**
     * The EXPOSURE_TIME, EXPOSURE_EV, ISO, WB and METERING_MODE keys all begin with PROTUNE_, and
     * the prefix is part of the exact match.
     */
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

    private static final String FACE_STRING = "FACE";//人脸检测

    private static final String ZOOM_STRING = "ZOOM";//ZOOM缩放

    private static final String NOISE_STRING = "NOISE";//降噪开关

    private static final String PROFESSION_MODE_STRING = "PROFESSION_MODE";//专业模式开关

    /**
     * Each code doubles as a bit index in obtainSupport results, so changing a value here changes
     * which bit callers must test.
     */
    public static final int RESOLUTION = 0x01;

    public static final int LAPSE_INTERVAL = 0x02;

    public static final int LAPSE_DURATION = 0x03;

    public static final int AUDIO = 0x04;

    public static final int LDC = 0x05;

    public static final int EXPOSURE_TIME = 0x06;

    public static final int EXPOSURE_EV = 0x07;

    public static final int ISO = 0x08;

    public static final int WB = 0x09;

    public static final int VIDEO_MODE = 0x0A;

    public static final int VIDEO_ENCODE = 0x0B;

    public static final int VIDEO_QUALITY = 0x0C;

    public static final int COLOR_MODE = 0x0D;

    public static final int DOUBLE_SPEED = 0x0E;

    public static final int DELAY_TIME = 0x0F;

    public static final int STYLE_FILTER = 0x10;

    public static final int HDR = 0x11;

    public static final int PHOTO_RATIO = 0x12;

    public static final int PHOTO_FORMAT = 0x13;

    public static final int METERING_MODE = 0x14;

    public static final int PANORAMA_MODE = 0x15;

    public static final int NIGHT_SCENE = 0x16;

    public static final int LAPSE_MODE = 0x17;

    public static final int LONG_EXPOSURE = 0x18;

    public static final int FACE = 0x19;

    public static final int ZOOM = 0x1A;

    public static final int NOISE = 0x1B;//降噪

    public static final int PROFESSION_MODE = 0x1C;

    /**
     * Compares the key exactly and case-sensitively against each string in declaration order and
     * returns the first match. Null and unknown keys return UNKNOWN. Example: "PROTUNE_METRY"
     * returns METERING_MODE, which is 0x14 (20).
     */
    public static int fromString(String changeitem){
            if(RESOLUTION_STRING.equals(changeitem)){
                return RESOLUTION;
            }else if(LAPSE_INTERVAL_STRING.equals(changeitem)){
                return LAPSE_INTERVAL;
            }else if(LAPSE_DURATION_STRING.equals(changeitem)){
                return LAPSE_DURATION;
            }else if(AUDIO_STRING.equals(changeitem)){
                return AUDIO;
            }else if(LDC_STRING.equals(changeitem)){
                return LDC;
            }else if(EXPOSURE_TIME_STRING.equals(changeitem)){
                return EXPOSURE_TIME;
            }else if(EXPOSURE_EV_STRING.equals(changeitem)){
                return EXPOSURE_EV;
            }else if(ISO_STRING.equals(changeitem)){
                return ISO;
            }else if(WB_STRING.equals(changeitem)){
                return WB;
            }else if(VIDEO_MODE_STRING.equals(changeitem)){
                return VIDEO_MODE;
            }else if(VIDEO_ENCODE_STRING.equals(changeitem)){
                return VIDEO_ENCODE;
            }else if(VIDEO_QUALITY_STRING.equals(changeitem)){
                return VIDEO_QUALITY;
            }else if(COLOR_MODE_STRING.equals(changeitem)){
                return COLOR_MODE;
            }else if(DOUBLE_SPEED_STRING.equals(changeitem)){
                return DOUBLE_SPEED;
            }else if(DELAY_TIME_STRING.equals(changeitem)){
                return DELAY_TIME;
            }else if(STYLE_FILTER_STRING.equals(changeitem)){
                return STYLE_FILTER;
            }else if(HDR_STRING.equals(changeitem)){
                return HDR;
            }else if(PHOTO_RATIO_STRING.equals(changeitem)){
                return PHOTO_RATIO;
            }else if(PHOTO_FORMAT_STRING.equals(changeitem)){
                return PHOTO_FORMAT;
            }else if(METERING_MODE_STRING.equals(changeitem)){
                return METERING_MODE;
            }else if(PANORAMA_MODE_STRING.equals(changeitem)){
                return PANORAMA_MODE;
            }else if(NIGHT_SCENE_STRING.equals(changeitem)){
                return NIGHT_SCENE;
            }else if(LAPSE_MODE_STRING.equals(changeitem)){
                return LAPSE_MODE;
            }else if(LONG_EXPOSURE_STRING.equals(changeitem)){
                return LONG_EXPOSURE;
            }else if(FACE_STRING.equals(changeitem)){
               return FACE;
            }else if(ZOOM_STRING.equals(changeitem)){
               return ZOOM;
            }else if(NOISE_STRING.equals(changeitem)){
               return NOISE;
            }else if(PROFESSION_MODE_STRING.equals(changeitem)){
                return PROFESSION_MODE;
            }
            return UNKNOWN;
    }

    /**
     * Returns the class that handles values of the given option, for example LapseInterval.class
     * for 0x02 or MeteringMode.class for 0x14. UNKNOWN or any code above 0x1C leaves res null, and
     * null is returned.
     */
    public static Class<?> obtainItemClass(@Value int item){
        Class res = null;
        if(item == RESOLUTION){
            res = Resolution.class;
        }else if(item == LAPSE_INTERVAL){
            res = LapseInterval.class;
        }else if(item == LAPSE_DURATION){
            res = LapseDuration.class;
        }else if(item == AUDIO){
            res = Audio.class;
        }else if(item == LDC){
            res = LDC.class;
        }else if(item == EXPOSURE_TIME){
            res = ExposureTime.class;
        }else if(item == EXPOSURE_EV){
            res = ExposureEV.class;
        }else if(item == ISO){
            res = ISO.class;
        }else if(item == WB){
            res = WB.class;
        }else if(item == VIDEO_MODE){
            res = VideoMode.class;
        }else if(item == VIDEO_ENCODE){
            res = VideoEncode.class;
        }else if(item == VIDEO_QUALITY){
            res = VideoQuality.class;
        }else if(item == COLOR_MODE){
            res = ColorMode.class;
        }else if(item == DOUBLE_SPEED){
            res = DoubleSpeed.class;
        }else if(item == DELAY_TIME){
            res = DelayTime.class;
        }else if(item == STYLE_FILTER){
            res = StyleFilter.class;
        }else if(item == HDR){
            res = HDR.class;
        }else if(item == PHOTO_RATIO){
            res = PhotoRatio.class;
        }else if(item == PHOTO_FORMAT){
            res = PhotoFormat.class;
        }else if(item == METERING_MODE){
            res = MeteringMode.class;
        }else if(item == PANORAMA_MODE){
            res = PanoramaMode.class;
        }else if(item == NIGHT_SCENE){
            res = NightScene.class;
        }else if(item == LAPSE_MODE){
            res = LapseMode.class;
        }else if(item == LONG_EXPOSURE){
            res = LongExposure.class;
        }else if(item == FACE){
            res = Face.class;
        }else if(item == ZOOM){
            res = Zoom.class;
        }else if(item == NOISE){
            res = Noise.class;
        }else if(item == PROFESSION_MODE){
            res = ProfessionMode.class;
        }

        if(res == null){
            return null;
        }else {
            return res;
        }
    }

    /**
     * Passes a null settings map, so the TRACK lapse-mode check in the two-argument form never
     * fires. METERING_MODE and FACE are then offered wherever the item allows them.
     */
    public static BitSet obtainSupport(@Value int item){
        return  obtainSupport(item,null);
    }

    /**
     * Builds a new BitSet of option codes for the given item code. Six bits are set for every
     * item: EXPOSURE_TIME, LDC, EXPOSURE_EV, ISO, WB and PROFESSION_MODE. The rest depend on
     * whether item is RESOLUTION, LAPSE_INTERVAL, LAPSE_DURATION, LDC or AUDIO. Any other code,
     * UNKNOWN included, gets only those six.
     */
    public static BitSet obtainSupport(@Value int item, SparseIntArray configMap){
        boolean flag = true;
        // track lapse mode drops metering and face options
        if(AUDIO ==  item && configMap != null && LapseMode.TRACK == configMap.get(LAPSE_MODE)){
            flag = false;
        }

        BitSet modid = new BitSet();

        // Example for LAPSE_DURATION: RESOLUTION, AUDIO and NOISE here, then the six shared bits,
        // VIDEO_MODE, VIDEO_ENCODE, VIDEO_QUALITY, COLOR_MODE, HDR, METERING_MODE, FACE and ZOOM,
        // for 17 bits in total.
        if(LAPSE_DURATION == item){
            modid.set(RESOLUTION);
        }
        // For AUDIO with no TRACK setting, the result is LAPSE_INTERVAL, LAPSE_DURATION, the six
        // shared bits, VIDEO_MODE, VIDEO_ENCODE, LAPSE_MODE, METERING_MODE and FACE, which is 13
        // bits. With LAPSE_MODE set to TRACK in configMap, it drops to 11 bits.
        if(AUDIO == item){
            modid.set(LAPSE_INTERVAL);
        }
        if(AUDIO == item){
            modid.set(LAPSE_DURATION);
        }
        if(LAPSE_DURATION == item ){
            modid.set(AUDIO);
            modid.set(NOISE);
        }

        // These five, plus PROFESSION_MODE at the end, are set whatever item is, so the result for
        // the LDC item includes LDC itself.
        modid.set(EXPOSURE_TIME);
        modid.set(LDC);
        modid.set(EXPOSURE_EV);
        modid.set(ISO);
        modid.set(WB);
        if(LAPSE_DURATION == item || LDC == item || AUDIO == item) {
            modid.set(VIDEO_MODE);
        }
        if(LAPSE_DURATION == item || LDC == item || AUDIO == item) {
            modid.set(VIDEO_ENCODE);
        }
        if(LAPSE_DURATION == item || LDC == item) {
            modid.set(VIDEO_QUALITY);
        }
        if(LAPSE_DURATION == item || LDC == item) {
            modid.set(COLOR_MODE);
        }
        // DOUBLE_SPEED is offered only for the LDC item. Its full result is the six shared bits
        // plus VIDEO_MODE, VIDEO_ENCODE, VIDEO_QUALITY, COLOR_MODE, DOUBLE_SPEED, METERING_MODE,
        // FACE and ZOOM, which is 14 bits.
        if(LDC == item){
            modid.set(DOUBLE_SPEED);
        }

        // DELAY_TIME, LONG_EXPOSURE, PHOTO_RATIO, PHOTO_FORMAT and NIGHT_SCENE appear only for
        // RESOLUTION. That item also gets STYLE_FILTER, HDR, METERING_MODE, ZOOM and the six
        // shared bits, 15 in all, but never RESOLUTION itself.
        if(RESOLUTION  == item) {
            modid.set(DELAY_TIME);
        }
        if(RESOLUTION  == item) {
            modid.set(LONG_EXPOSURE);
        }
        if(RESOLUTION  == item) {
            modid.set(STYLE_FILTER);
        }
        if(RESOLUTION  == item || LAPSE_DURATION == item) {
            modid.set(HDR);
        }
        if(RESOLUTION  == item) {
            modid.set(PHOTO_RATIO);
        }
        if(RESOLUTION  == item) {
            modid.set(PHOTO_FORMAT);
        }
        // flag can be false only for AUDIO, so for the other three items listed this step and the
        // FACE step act as plain item checks.
        if((RESOLUTION == item || LAPSE_DURATION == item || LDC == item || AUDIO == item) && flag) {
            modid.set(METERING_MODE);
        }
        // LAPSE_INTERVAL gets the smallest non-default set: PANORAMA_MODE, STYLE_FILTER and the
        // six shared bits, 8 in all.
        if(LAPSE_INTERVAL  == item) {
            modid.set(PANORAMA_MODE);
        }
        if(LAPSE_INTERVAL  == item) {
            modid.set(STYLE_FILTER);
        }
        if(RESOLUTION  == item) {
            modid.set(NIGHT_SCENE);
        }
        if(AUDIO  == item) {
            modid.set(LAPSE_MODE);
        }
        if((LAPSE_DURATION  == item || LDC == item || AUDIO == item) && flag) {
            modid.set(FACE);
        }
        if(RESOLUTION  == item || LAPSE_DURATION == item || LDC == item) {
            modid.set(ZOOM);
        }
        modid.set(PROFESSION_MODE);

        return modid;
    }

    /**
     * Reverses fromString over the same 28 pairs. Codes outside 1 to 0x1C, UNKNOWN included,
     * return null. Example: 0x03 returns "LAPSE_RECTIME".
     */
    public static String toString(@Value int change) {
        String  support = null;
        if(change == RESOLUTION){
            support = RESOLUTION_STRING;
        }else if(change == LAPSE_INTERVAL){
            support = LAPSE_INTERVAL_STRING;
        }else if(change == LAPSE_DURATION){
            support = LAPSE_DURATION_STRING;
        }else if(change == AUDIO){
            support = AUDIO_STRING;
        }else if(change == LDC){
            support = LDC_STRING;
        }else if(change == EXPOSURE_TIME){
            support = EXPOSURE_TIME_STRING;
        }else if(change == EXPOSURE_EV){
            support = EXPOSURE_EV_STRING;
        }else if(change == ISO){
            support = ISO_STRING;
        }else if(change == WB){
            support = WB_STRING;
        }else if(change == VIDEO_MODE){
            support = VIDEO_MODE_STRING;
        }else if(change == VIDEO_ENCODE){
            support = VIDEO_ENCODE_STRING;
        }else if(change == VIDEO_QUALITY){
            support = VIDEO_QUALITY_STRING;
        }else if(change == COLOR_MODE){
            support = COLOR_MODE_STRING;
        }else if(change == DOUBLE_SPEED){
            support = DOUBLE_SPEED_STRING;
        }else if(change == DELAY_TIME){
            support = DELAY_TIME_STRING;
        }else if(change == STYLE_FILTER){
            support = STYLE_FILTER_STRING;
        }else if (change == HDR){
            support = HDR_STRING;
        }else if(change == PHOTO_RATIO){
            support = PHOTO_RATIO_STRING;
        }else if(change == PHOTO_FORMAT){
            support = PHOTO_FORMAT_STRING;
        }else if(change == METERING_MODE){
            support = METERING_MODE_STRING;
        }else if(change == PANORAMA_MODE){
            support = PANORAMA_MODE_STRING;
        }else if(change == NIGHT_SCENE){
            support = NIGHT_SCENE_STRING;
        }else if(change == LAPSE_MODE){
            support = LAPSE_MODE_STRING;
        }else if(change == LONG_EXPOSURE){
            support = LONG_EXPOSURE_STRING;
        }else if(change == FACE){
            support = FACE_STRING;
        }else if(change == ZOOM){
            support = ZOOM_STRING;
        }else if(change == NOISE){
            support = NOISE_STRING;
        }else if(change == PROFESSION_MODE){
            support = PROFESSION_MODE_STRING;
        }

        return support;
    }

    /**
     * Marks int parameters meant to hold an option code. It has source retention only, so it
     * carries no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Value {
    }

}
