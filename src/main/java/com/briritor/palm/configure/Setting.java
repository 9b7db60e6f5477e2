/*
 * Persists app preferences as a JSON object in a file named setting under Module.CONFIGURE_DIR.
 * The object is loaded once when the class initializes. Each getter reads one key and substitutes
 * a default when it is absent or invalid, and each setter writes the key and saves the whole
 * object back to the file. Methods are synchronized so that reads and saves on one instance do not
 * interleave.
 */
package com.briritor.palm.configure;

import com.alibaba.fastjson.JSONObject;
import com.briritor.palm.constant.Module;
import com.briritor.support.utils.FastJSONUtil;

import java.io.File;

public final class Setting {
  private static final File jsonFile = new File(Module.CONFIGURE_DIR, "setting");

  /**
   * Static, so every Setting instance shares this one in-memory copy, and later edits to the file
   * made outside this class are not reread.
   */
  private static final JSONObject jsonObj = FastJSONUtil.load(jsonFile);

  Setting() {}

  public synchronized int getGridStyle() {
    Integer value = jsonObj.getInteger("GridStyle");
    // Only 0, 1 and 2 are accepted; a missing key or any other stored number, for example 5, reads
    // as 0.
    return (value == null || (value.intValue() != 0 && value.intValue() != 1 && value.intValue() != 2)) ? 0 : value.intValue();
  }

  public synchronized void setGridStyle(int value) {
    // There is no range check here, so setGridStyle(5) is saved but getGridStyle still returns 0.
    jsonObj.put("GridStyle", Integer.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isProSwitch() {
    Boolean value = jsonObj.getBoolean("ProSwitch");
    return (value == null) ? true : value.booleanValue();
  }

  public synchronized void setProSwitch(boolean value) {
    jsonObj.put("ProSwitch", Boolean.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized int getRockerStyle() {
    Integer value = jsonObj.getInteger("RockerStyle");
    // Same 0 to 2 check as the grid style, but the fallback is 2.
    return (value == null || (value.intValue() != 0 && value.intValue() != 1 && value.intValue() != 2)) ? 2 : value.intValue();
  }

  public synchronized void setRockerStyle(int value) {
    jsonObj.put("RockerStyle", Integer.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isTriaxiaTrimmingNotTips() {
    Boolean value = jsonObj.getBoolean("TriaxiaTrimmingNotTips");
    // Defaults differ by key: the two NotTips flags default to false, while the Story flags and
    // ProSwitch default to true.
    return (value == null) ? false : value.booleanValue();
  }

  public synchronized void setTriaxiaTrimmingNotTips(boolean value) {
    jsonObj.put("TriaxiaTrimmingNotTips", Boolean.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isContainVideoNotTips() {
    Boolean value = jsonObj.getBoolean("ContainVideoNotTips");
    return (value == null) ? false : value.booleanValue();
  }

  public synchronized void setContainVideoNotTips(boolean value) {
    jsonObj.put("ContainVideoNotTips", Boolean.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isStoryCountdown() {
    Boolean value = jsonObj.getBoolean("StoryCountdown");
    return (value == null) ? true : value.booleanValue();
  }

  public synchronized void setStoryCountdown(boolean value) {
    jsonObj.put("StoryCountdown", Boolean.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isStoryWatermark() {
    Boolean value = jsonObj.getBoolean("StoryWatermark");
    return (value == null) ? true : value.booleanValue();
  }

  public synchronized void setStoryWatermark(boolean value) {
    jsonObj.put("StoryWatermark", Boolean.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isStoryAutoPreview() {
    Boolean value = jsonObj.getBoolean("StoryAutoPreview");
    return (value == null) ? true : value.booleanValue();
  }

  public synchronized void setStoryAutoPreview(boolean value) {
    jsonObj.put("StoryAutoPreview", Boolean.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isStoryRetainVideo() {
    Boolean value = jsonObj.getBoolean("StoryRetainVideo");
    return (value == null) ? true : value.booleanValue();
  }

  public synchronized void setStoryRetainVideo(boolean value) {
    jsonObj.put("StoryRetainVideo", Boolean.valueOf(value));
    FastJSONUtil.save(jsonObj, jsonFile);
  }
}
