/*
 * Stores per-template playback settings in a JSON file named template under Module.CONFIGURE_DIR,
 * loaded once at class initialization. Data is nested by template id, then by index as a string
 * key, then by a fragment holding UseCustomActions, Initializes and Rotates. Getters read through
 * getFragment and fill in defaults. Setters read the fragment, change one field and hand it to
 * setFragment, which writes it back and saves the whole file.
 */
package com.briritor.palm.configure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briritor.palm.constant.Module;
import com.briritor.palm.story.TemplateManager;
import com.briritor.support.utils.FastJSONUtil;

import java.io.File;

public final class Template {
  private static final File jsonFile = new File(Module.CONFIGURE_DIR, "template");

  private static final JSONObject jsonObj = FastJSONUtil.load(jsonFile);

  Template() {}

  /**
   * Missing id or index levels yield fresh empty objects that are not put into jsonObj, so reading
   * never adds entries; index 2 is looked up under the key "2".
   */
  private synchronized JSONObject getFragment(String id, int index) {
    JSONObject key = jsonObj.getJSONObject(id);
    if (key == null)
      key = new JSONObject();
    JSONObject value = key.getJSONObject(index + "");
    if (value == null)
      value = new JSONObject();
    return value;
  }

  private synchronized void setFragment(String id, int index, JSONObject value) {
    JSONObject key = jsonObj.getJSONObject(id);
    if (key == null)
      key = new JSONObject();
    // Putting the id object back is needed when it was freshly created above; otherwise the new
    // fragment would reach neither jsonObj nor the saved file.
    key.put(index + "", value);
    jsonObj.put(id, key);
    FastJSONUtil.save(jsonObj, jsonFile);
  }

  public synchronized boolean isUseCustomActions(String id, int index) {
    Boolean value = getFragment(id, index).getBoolean("UseCustomActions");
    return (value == null) ? false : value.booleanValue();
  }

  public synchronized void setUseCustomActions(String id, int index, boolean value) {
    // Read-modify-write keeps the fragment's other fields, such as Initializes and Rotates,
    // intact.
    JSONObject result = getFragment(id, index);
    result.put("UseCustomActions", Boolean.valueOf(value));
    setFragment(id, index, result);
  }

  public synchronized TemplateManager.Item.Video.Source.Initialize[] getInitializes(String id, int index) {
    // These defaults are used only when nothing is stored: three entries for axes 1, 2 and 3, each
    // at angle 0.
    TemplateManager.Item.Video.Source.Initialize[] result = new TemplateManager.Item.Video.Source.Initialize[3];
    result[0] = new TemplateManager.Item.Video.Source.Initialize();
    result[0].setAxis(1);
    result[0].setAngle(0.0F);
    result[1] = new TemplateManager.Item.Video.Source.Initialize();
    result[1].setAxis(2);
    result[1].setAngle(0.0F);
    result[2] = new TemplateManager.Item.Video.Source.Initialize();
    result[2].setAxis(3);
    result[2].setAngle(0.0F);
    JSONArray values = getFragment(id, index).getJSONArray("Initializes");
    if (values != null) {
      // A stored array replaces the defaults entirely and sets the length, so a stored empty array
      // yields zero entries rather than three; a missing Axis reads as 1 and a missing Angle as 0.
      result = new TemplateManager.Item.Video.Source.Initialize[values.size()];
      for (int i = 0; i < values.size(); i++) {
        JSONObject value = values.getJSONObject(i);
        Integer axis = value.getInteger("Axis");
        Float angle = value.getFloat("Angle");
        TemplateManager.Item.Video.Source.Initialize element = new TemplateManager.Item.Video.Source.Initialize();
        element.setAxis((axis == null) ? 1 : axis.intValue());
        element.setAngle((angle == null) ? 0.0F : angle.floatValue());
        result[i] = element;
      }
    }
    return result;
  }

  public synchronized void setInitializes(String id, int index, TemplateManager.Item.Video.Source.Initialize[] values) {
    JSONArray result = new JSONArray();
    // A null array stores an empty list, after which getInitializes returns a zero-length result
    // rather than the defaults.
    if (values != null)
      for (TemplateManager.Item.Video.Source.Initialize value : values) {
        JSONObject element = new JSONObject();
        element.put("Axis", Integer.valueOf(value.getAxis()));
        element.put("Angle", Float.valueOf(value.getAngle()));
        result.add(element);
      }
    JSONObject key = getFragment(id, index);
    key.put("Initializes", result);
    setFragment(id, index, key);
  }

  public synchronized TemplateManager.Item.Video.Source.Rotate[] getRotates(String id, int index) {
    // Same default scheme as getInitializes: axes 1 to 3, with angle, offset and duration at 0.
    TemplateManager.Item.Video.Source.Rotate[] result = new TemplateManager.Item.Video.Source.Rotate[3];
    result[0] = new TemplateManager.Item.Video.Source.Rotate();
    result[0].setAxis(1);
    result[0].setAngle(0.0F);
    result[0].setOffset(0.0F);
    result[0].setDuration(0.0F);
    result[1] = new TemplateManager.Item.Video.Source.Rotate();
    result[1].setAxis(2);
    result[1].setAngle(0.0F);
    result[1].setOffset(0.0F);
    result[1].setDuration(0.0F);
    result[2] = new TemplateManager.Item.Video.Source.Rotate();
    result[2].setAxis(3);
    result[2].setAngle(0.0F);
    result[2].setOffset(0.0F);
    result[2].setDuration(0.0F);
    JSONArray values = getFragment(id, index).getJSONArray("Rotates");
    if (values != null) {
      // Stored entries likewise set the length; each missing field falls back to axis 1 or to 0.
      result = new TemplateManager.Item.Video.Source.Rotate[values.size()];
      for (int i = 0; i < values.size(); i++) {
        JSONObject value = values.getJSONObject(i);
        Integer axis = value.getInteger("Axis");
        Float offset = value.getFloat("Offset");
        Float angle = value.getFloat("Angle");
        Float duration = value.getFloat("Duration");
        TemplateManager.Item.Video.Source.Rotate element = new TemplateManager.Item.Video.Source.Rotate();
        element.setAxis((axis == null) ? 1 : axis.intValue());
        element.setOffset((offset == null) ? 0.0F : offset.floatValue());
        element.setAngle((angle == null) ? 0.0F : angle.floatValue());
        element.setDuration((duration == null) ? 0.0F : duration.floatValue());
        result[i] = element;
      }
    }
    return result;
  }

  public synchronized void setRotates(String id, int index, TemplateManager.Item.Video.Source.Rotate[] values) {
    JSONArray results = new JSONArray();
    // Null stores an empty array here too, so later reads see no rotations instead of the three
    // defaults.
    if (values != null)
      for (TemplateManager.Item.Video.Source.Rotate value : values) {
        JSONObject result = new JSONObject();
        result.put("Axis", Integer.valueOf(value.getAxis()));
        result.put("Offset", Float.valueOf(value.getOffset()));
        result.put("Angle", Float.valueOf(value.getAngle()));
        result.put("Duration", Float.valueOf(value.getDuration()));
        results.add(result);
      }
    JSONObject key = getFragment(id, index);
    key.put("Rotates", results);
    setFragment(id, index, key);
  }
}
