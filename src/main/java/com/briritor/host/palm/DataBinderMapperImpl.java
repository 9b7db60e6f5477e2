/*
 * Maps this module's layouts to their binding classes for Android data binding. A layout resource
 * id is translated to a small local id, the root view's tag is checked, and the matching binding
 * class is built. The class also converts tags back to layout ids and BR ids to variable names,
 * and lists the mappers of the modules it depends on. Lookups for ids it does not know return null
 * or 0.
 */
package com.briritor.host.palm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.databinding.HostPalmHomeBootPageActivityBindingImpl;
import com.briritor.host.palm.databinding.HostPalmHomeDeviceSelectItemBindingImpl;
import com.briritor.host.palm.databinding.HostPalmHomeMainActivityBindingImpl;
import com.briritor.host.palm.databinding.HostPalmLoadingViewBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingAboutActivityBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingFeedbackActivityBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingLanguageActivityBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingLanguageItemBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingPersonSettingActivityBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingRegionActivityBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingTopBindingImpl;
import com.briritor.host.palm.databinding.HostPalmSettingWebViewActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout that does not belong to this module.
   */
  private static final int LAYOUT_HOSTPALMHOMEBOOTPAGEACTIVITY = 1;

  private static final int LAYOUT_HOSTPALMHOMEDEVICESELECTITEM = 2;

  private static final int LAYOUT_HOSTPALMHOMEMAINACTIVITY = 3;

  private static final int LAYOUT_HOSTPALMLOADINGVIEW = 4;

  private static final int LAYOUT_HOSTPALMSETTINGABOUTACTIVITY = 5;

  private static final int LAYOUT_HOSTPALMSETTINGFEEDBACKACTIVITY = 6;

  private static final int LAYOUT_HOSTPALMSETTINGLANGUAGEACTIVITY = 7;

  private static final int LAYOUT_HOSTPALMSETTINGLANGUAGEITEM = 8;

  private static final int LAYOUT_HOSTPALMSETTINGPERSONSETTINGACTIVITY = 9;

  private static final int LAYOUT_HOSTPALMSETTINGREGIONACTIVITY = 10;

  private static final int LAYOUT_HOSTPALMSETTINGTOP = 11;

  private static final int LAYOUT_HOSTPALMSETTINGWEBVIEWACTIVITY = 12;

  /**
   * Keyed by R.layout resource id and valued by the local ids above; it is filled once, in the
   * static block, when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_home_boot_page_activity, LAYOUT_HOSTPALMHOMEBOOTPAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_home_device_select_item, LAYOUT_HOSTPALMHOMEDEVICESELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_home_main_activity, LAYOUT_HOSTPALMHOMEMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_loading_view, LAYOUT_HOSTPALMLOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_about_activity, LAYOUT_HOSTPALMSETTINGABOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_feedback_activity, LAYOUT_HOSTPALMSETTINGFEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_language_activity, LAYOUT_HOSTPALMSETTINGLANGUAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_language_item, LAYOUT_HOSTPALMSETTINGLANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_person_setting_activity, LAYOUT_HOSTPALMSETTINGPERSONSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_region_activity, LAYOUT_HOSTPALMSETTINGREGIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_top, LAYOUT_HOSTPALMSETTINGTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_palm_setting_web_view_activity, LAYOUT_HOSTPALMSETTINGWEBVIEWACTIVITY);
  }

  /**
   * Creates the binding for a single root view. layoutId must be one of this module's R.layout
   * ids, and the view's tag must be that layout's "layout/<name>_0" string, or an exception is
   * thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids give 0 here, so the method falls through to return null without touching
    // the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which layout the view was inflated from; without a tag the view cannot be
      // checked, so a RuntimeException is thrown.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout. A view whose tag names a
      // different layout, or a tag that is not a String, fails equals and gets an
      // IllegalArgumentException naming the expected layout and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_HOSTPALMHOMEBOOTPAGEACTIVITY: {
          // Example: a view from host_palm_home_boot_page_activity tagged
          // "layout/host_palm_home_boot_page_activity_0" maps to local id 1 and returns a new
          // HostPalmHomeBootPageActivityBindingImpl bound to that view.
          if ("layout/host_palm_home_boot_page_activity_0".equals(tag)) {
            return new HostPalmHomeBootPageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_home_boot_page_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMHOMEDEVICESELECTITEM: {
          if ("layout/host_palm_home_device_select_item_0".equals(tag)) {
            return new HostPalmHomeDeviceSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_home_device_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMHOMEMAINACTIVITY: {
          if ("layout/host_palm_home_main_activity_0".equals(tag)) {
            return new HostPalmHomeMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_home_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMLOADINGVIEW: {
          if ("layout/host_palm_loading_view_0".equals(tag)) {
            return new HostPalmLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGABOUTACTIVITY: {
          if ("layout/host_palm_setting_about_activity_0".equals(tag)) {
            return new HostPalmSettingAboutActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_about_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGFEEDBACKACTIVITY: {
          if ("layout/host_palm_setting_feedback_activity_0".equals(tag)) {
            return new HostPalmSettingFeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGLANGUAGEACTIVITY: {
          if ("layout/host_palm_setting_language_activity_0".equals(tag)) {
            return new HostPalmSettingLanguageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_language_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGLANGUAGEITEM: {
          if ("layout/host_palm_setting_language_item_0".equals(tag)) {
            return new HostPalmSettingLanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_language_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGPERSONSETTINGACTIVITY: {
          if ("layout/host_palm_setting_person_setting_activity_0".equals(tag)) {
            return new HostPalmSettingPersonSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_person_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGREGIONACTIVITY: {
          if ("layout/host_palm_setting_region_activity_0".equals(tag)) {
            return new HostPalmSettingRegionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_region_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGTOP: {
          if ("layout/host_palm_setting_top_0".equals(tag)) {
            return new HostPalmSettingTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_top is invalid. Received: " + tag);
        }
        case  LAYOUT_HOSTPALMSETTINGWEBVIEWACTIVITY: {
          if ("layout/host_palm_setting_web_view_activity_0".equals(tag)) {
            return new HostPalmSettingWebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for host_palm_setting_web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every case of the switch returns or throws.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views; only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method; unknown ids skip straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends at return
      // null; no layout of this mapper is bound through the multi-view path.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a "layout/<name>_0" tag into its R.layout id, or 0 when the
   * tag is null or is not one of this module's twelve tags.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys loads that nested class on first use, so its map is built
    // on the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, for example 3 gives "mainModel"; ids outside 0 to 6
   * give null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one mapper for each of six dependent modules, including the base adapters of the data
   * binding library, so their layouts and BR ids can also be resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briritor.firmwaredownload.DataBinderMapperImpl());
    result.add(new com.briritor.gh4.DataBinderMapperImpl());
    result.add(new com.briritor.palm.DataBinderMapperImpl());
    result.add(new com.briritor.qiniu.DataBinderMapperImpl());
    result.add(new com.briritor.support.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id-to-name table; its numbers repeat the constants in BR, so both must change
   * together.
   */
  private static class InnerBrLookup {
    /**
     * Seven entries, for ids 0 through 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "firmwareDownloadModel");
      sKeys.put(2, "lapseModel");
      sKeys.put(3, "mainModel");
      sKeys.put(4, "selfModel");
      sKeys.put(5, "updateDetailModel");
      sKeys.put(6, "updateModel");
    }
  }

  /**
   * Maps each tag string to its R.layout id. Its keys are the same strings that getDataBinder
   * compares against, so adding a layout means updating both places and INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/host_palm_home_boot_page_activity_0", R.layout.host_palm_home_boot_page_activity);
      sKeys.put("layout/host_palm_home_device_select_item_0", R.layout.host_palm_home_device_select_item);
      sKeys.put("layout/host_palm_home_main_activity_0", R.layout.host_palm_home_main_activity);
      sKeys.put("layout/host_palm_loading_view_0", R.layout.host_palm_loading_view);
      sKeys.put("layout/host_palm_setting_about_activity_0", R.layout.host_palm_setting_about_activity);
      sKeys.put("layout/host_palm_setting_feedback_activity_0", R.layout.host_palm_setting_feedback_activity);
      sKeys.put("layout/host_palm_setting_language_activity_0", R.layout.host_palm_setting_language_activity);
      sKeys.put("layout/host_palm_setting_language_item_0", R.layout.host_palm_setting_language_item);
      sKeys.put("layout/host_palm_setting_person_setting_activity_0", R.layout.host_palm_setting_person_setting_activity);
      sKeys.put("layout/host_palm_setting_region_activity_0", R.layout.host_palm_setting_region_activity);
      sKeys.put("layout/host_palm_setting_top_0", R.layout.host_palm_setting_top);
      sKeys.put("layout/host_palm_setting_web_view_activity_0", R.layout.host_palm_setting_web_view_activity);
    }
  }
}
