/*
 * Resolves layout IDs and view tags to data-binding classes for this module. player_player_view is
 * its only layout, and it is bound to PlayerPlayerViewBindingImpl after the root view's tag is
 * checked. Other mappers are reached through collectDependencies, and the inner tables translate
 * between layout tags, BR IDs and names.
 */
package com.briritor.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.player.databinding.PlayerPlayerViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay positive, because SparseIntArray.get returns 0 for an unknown layout and
   * getDataBinder treats 0 as not belonging to this mapper.
   */
  private static final int LAYOUT_PLAYERPLAYERVIEW = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_player_view, LAYOUT_PLAYERPLAYERVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PLAYERPLAYERVIEW: {
          // Only the tag "layout/player_player_view_0" is accepted. Any other non-null tag on this
          // layout throws instead of returning null.
          if ("layout/player_player_view_0".equals(tag)) {
            return new PlayerPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_player_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR ID 0 is named here, so SparseArray.get yields null for every other ID.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the androidx base-adapters mapper and the com.briritor.support mapper, so bindings for
    // their layouts are resolved there.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briritor.support.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder classes are initialised on first access, so each table is filled only when it is first
   * used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/player_player_view_0", R.layout.player_player_view);
    }
  }
}
