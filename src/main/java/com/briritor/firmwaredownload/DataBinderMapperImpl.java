/*
 * Tells the data binding framework which binding class to build for each of this module's three
 * layouts. getDataBinder turns a layout resource id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and then constructs the binding.
 * getLayoutId maps a tag string back to its resource id. convertBrIdToString maps binding variable
 * ids to names, and collectDependencies lists further mappers.
 */
package com.briritor.firmwaredownload;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.firmwaredownload.databinding.FirmwareDownloadActivityBindingImpl;
import com.briritor.firmwaredownload.databinding.FirmwareDownloadDetailsActivityBindingImpl;
import com.briritor.firmwaredownload.databinding.FirmwareDownloadInfoItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a
   * layout that is not registered here.
   */
  private static final int LAYOUT_FIRMWAREDOWNLOADACTIVITY = 1;

  private static final int LAYOUT_FIRMWAREDOWNLOADDETAILSACTIVITY = 2;

  private static final int LAYOUT_FIRMWAREDOWNLOADINFOITEM = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.firmwaredownload.R.layout.firmware_download_activity, LAYOUT_FIRMWAREDOWNLOADACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.firmwaredownload.R.layout.firmware_download_details_activity, LAYOUT_FIRMWAREDOWNLOADDETAILSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.firmwaredownload.R.layout.firmware_download_info_item, LAYOUT_FIRMWAREDOWNLOADINFOITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout that is not registered here falls through to the final return null.
    if(localizedLayoutId > 0) {
      // The tag names the layout variant, e.g. "layout/firmware_download_activity_0"; a missing
      // tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FIRMWAREDOWNLOADACTIVITY: {
          // Only the exact tag string is accepted; any other tag throws instead of returning null,
          // so a view inflated from a different layout fails at once.
          if ("layout/firmware_download_activity_0".equals(tag)) {
            return new FirmwareDownloadActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firmware_download_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRMWAREDOWNLOADDETAILSACTIVITY: {
          if ("layout/firmware_download_details_activity_0".equals(tag)) {
            return new FirmwareDownloadDetailsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firmware_download_details_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRMWAREDOWNLOADINFOITEM: {
          if ("layout/firmware_download_info_item_0".equals(tag)) {
            return new FirmwareDownloadInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firmware_download_info_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here is bound from several root views, so after the tag check this path still
      // ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id not stored in the table below.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for the two mappers added: the base adapters mapper and the support module's
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briritor.support.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is built the first time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "selfModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder, keyed by the same three strings.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/firmware_download_activity_0", com.briritor.firmwaredownload.R.layout.firmware_download_activity);
      sKeys.put("layout/firmware_download_details_activity_0", com.briritor.firmwaredownload.R.layout.firmware_download_details_activity);
      sKeys.put("layout/firmware_download_info_item_0", com.briritor.firmwaredownload.R.layout.firmware_download_info_item);
    }
  }
}
