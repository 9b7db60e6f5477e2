/*
 * Reads and writes user settings kept as one JSON object in the setting file under the configure
 * directory. The object is static and loaded once when the class initialises, so every instance
 * shares it. Each setter changes one key and immediately saves the whole object back to the file.
 * Getters fall back to a default when a key is missing, and the two style getters also reject
 * numbers outside 0 to 2.
 */
package com.briritor.gh4.configure;

import com.alibaba.fastjson.JSONObject;
import com.briritor.support.utils.FastJSONUtil;

import java.io.File;

public final class Setting{
    private static final File jsonFile=new File(com.briritor.gh4.constant.Module.CONFIGURE_DIR,"setting");
    /**
     * Loaded during class initialisation, before any getter runs.
     */
    private static final JSONObject jsonObj=FastJSONUtil.load(jsonFile);

    Setting(){
    }

    public synchronized int getGridStyle(){
        final Integer gridStyle=jsonObj.getInteger("GridStyle");
        // && binds tighter than ||, so a missing value or one outside 0, 1 and 2 gives 0. A stored
        // 5 returns 0, and a stored 2 returns 2.
        return gridStyle==null||gridStyle!=0&&gridStyle!=1&&gridStyle!=2?
                0:gridStyle;
    }

    public synchronized void setGridStyle(int gridStyle){
        jsonObj.put("GridStyle",gridStyle);
        // Every setter writes the entire file, so changing several settings saves the file once
        // per call.
        FastJSONUtil.save(jsonObj,jsonFile);
    }

    public synchronized boolean isProSwitch(){
        final Boolean proSwitch=jsonObj.getBoolean("ProSwitch");
        // A missing key counts as on.
        return proSwitch==null||proSwitch;
    }

    public synchronized void setProSwitch(boolean proSwitch){
        jsonObj.put("ProSwitch",proSwitch);
        FastJSONUtil.save(jsonObj,jsonFile);
    }

    public synchronized int getRockerStyle() {
        final Integer rockerStyle = jsonObj.getInteger("RockerStyle");
        // This is the same check as getGridStyle, but the fallback is 2: a stored 7 or a missing
        // key returns 2.
        return rockerStyle == null || rockerStyle !=0
                && rockerStyle !=1 &&  rockerStyle !=2 ? 2 : rockerStyle;
    }

    public synchronized void setRockerStyle(int rockerStyle) {
        jsonObj.put("RockerStyle", rockerStyle);
        FastJSONUtil.save(jsonObj, jsonFile);
    }

    public synchronized boolean isTriaxiaTrimmingNotTips() {
        final Boolean triaxiaTrimmingNotTips = jsonObj.getBoolean("TriaxiaTrimmingNotTips");
        // A missing key counts as off for the two tip flags, unlike the other booleans here.
        return triaxiaTrimmingNotTips != null && triaxiaTrimmingNotTips;
    }

    public synchronized void setTriaxiaTrimmingNotTips(boolean triaxiaTrimmingNotTips) {
        jsonObj.put("TriaxiaTrimmingNotTips", triaxiaTrimmingNotTips);
        FastJSONUtil.save(jsonObj, jsonFile);
    }

    public synchronized boolean isContainVideoNotTips() {
        final Boolean containVideoNotTips = jsonObj.getBoolean("ContainVideoNotTips");
        return containVideoNotTips != null && containVideoNotTips;
    }

    public synchronized void setContainVideoNotTips(boolean containVideoNotTips) {
        jsonObj.put("ContainVideoNotTips", containVideoNotTips);
        FastJSONUtil.save(jsonObj, jsonFile);
    }

    public synchronized boolean isStoryCountdown() {
        final Boolean storyCountdown = jsonObj.getBoolean("StoryCountdown");
        // Each Story flag counts as on when its key is missing.
        return storyCountdown == null || storyCountdown;
    }

    public synchronized void setStoryCountdown(boolean storyCountdown) {
        jsonObj.put("StoryCountdown", storyCountdown);
        FastJSONUtil.save(jsonObj, jsonFile);
    }

    public synchronized boolean isStoryWatermark() {
        final Boolean storyWatermark = jsonObj.getBoolean("StoryWatermark");
        return storyWatermark == null || storyWatermark;
    }

    public synchronized void setStoryWatermark(boolean storyWatermark) {
        jsonObj.put("StoryWatermark", storyWatermark);
        FastJSONUtil.save(jsonObj, jsonFile);
    }

    public synchronized boolean isStoryAutoPreview() {
        final Boolean storyAutoPreview = jsonObj.getBoolean("StoryAutoPreview");
        return storyAutoPreview == null || storyAutoPreview;
    }

    public synchronized void setStoryAutoPreview(boolean storyAutoPreview) {
        jsonObj.put("StoryAutoPreview", storyAutoPreview);
        FastJSONUtil.save(jsonObj, jsonFile);
    }

    public synchronized boolean isStoryRetainVideo() {
        final Boolean storyRetainVideo = jsonObj.getBoolean("StoryRetainVideo");
        return storyRetainVideo == null || storyRetainVideo;
    }

    public synchronized void setStoryRetainVideo(boolean storyRetainVideo) {
        jsonObj.put("StoryRetainVideo", storyRetainVideo);
        FastJSONUtil.save(jsonObj, jsonFile);
    }
}
