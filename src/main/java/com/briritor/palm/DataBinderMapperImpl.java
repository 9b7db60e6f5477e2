/*
 * Connects this module's layout resources to their binding classes, and also maps view tags back
 * to layout ids and small integer ids to property names. A static table turns each R.layout id
 * into a dense internal id from 1 to 68. getDataBinder reads that id, requires the root view to
 * carry a tag, and sends ids 1–50 to internalGetViewDataBinding0 and ids 51–68 to
 * internalGetViewDataBinding1. Those builders check the exact tag text and then construct the
 * matching binding. getLayoutId runs the other way, from tag string to R.layout id, and
 * convertBrIdToString reads a six-entry id-to-name table. All tables are filled once in static
 * initialisers and are only read after that.
 */
package com.briritor.palm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.databinding.PalmHomeBottomFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeCalibrationFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeCalibrationGuideFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeCalibrationResultFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeCalibrationRunningFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeConnectFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeConnectViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeContainerFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeContentFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeContentPhotoNormalFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeContentPhotoPanoramicFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeContentStoryFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeContentVideoNormalFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeContentVideoSlowMotionFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeContentVideoTimelapseFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeFastPhotoNormalFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeFastPhotoPanoramicFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeFastVideoNormalFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeFastVideoSlowMotionFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeFastVideoTimelapseFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeFragmentsChildViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeFragmentsFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeGimbalAdvancedFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeGimbalFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeIncludePopupTopBindingImpl;
import com.briritor.palm.databinding.PalmHomeLapseTrackViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeLeftFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeMainActivityBindingImpl;
import com.briritor.palm.databinding.PalmHomeParamFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeParamSwitchViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeParamValueViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeResolutionValueViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeRightFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeRockerAloneViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeRockerFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeRockerMergedViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeScaleValueViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeSettingDeviceFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeSettingFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeSettingWifiFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeSwitchFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeTemplateActionViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeTemplateFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeTopFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeTrimmingFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeTrimmingViewBindingImpl;
import com.briritor.palm.databinding.PalmHomeWindowFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeWindowPlayerFragmentBindingImpl;
import com.briritor.palm.databinding.PalmHomeWindowPreviewFragmentBindingImpl;
import com.briritor.palm.databinding.PalmMediaContainVideoViewBindingImpl;
import com.briritor.palm.databinding.PalmMediaGroupedChildViewBindingImpl;
import com.briritor.palm.databinding.PalmMediaGroupedFragmentBindingImpl;
import com.briritor.palm.databinding.PalmMediaGroupedHeaderViewBindingImpl;
import com.briritor.palm.databinding.PalmMediaMainActivityBindingImpl;
import com.briritor.palm.databinding.PalmMediaPagedChildViewBindingImpl;
import com.briritor.palm.databinding.PalmMediaPagedFragmentBindingImpl;
import com.briritor.palm.databinding.PalmMediaPlayerFragmentBindingImpl;
import com.briritor.palm.databinding.PalmStoryBuilderFragmentBindingImpl;
import com.briritor.palm.databinding.PalmStoryBuilderPhotoViewBindingImpl;
import com.briritor.palm.databinding.PalmStoryBuilderVideoViewBindingImpl;
import com.briritor.palm.databinding.PalmStoryMainActivityBindingImpl;
import com.briritor.palm.databinding.PalmStoryPreviewFragmentBindingImpl;
import com.briritor.palm.databinding.PalmStoryTemplateFragmentBindingImpl;
import com.briritor.palm.databinding.PalmStoryTemplatePhotoViewBindingImpl;
import com.briritor.palm.databinding.PalmStoryTemplateVideoViewBindingImpl;
import com.briritor.palm.databinding.PalmUpdateDetailActivityBindingImpl;
import com.briritor.palm.databinding.PalmUpdateDetailItemBindingImpl;
import com.briritor.palm.databinding.PalmUpdateUpdatingActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper and keeps no instance state, so every
 * instance answers the same way. The overrides either answer for the 68 layouts registered here or
 * return null or 0 when a layout, tag or id is not one of them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are dense and start at 1; in this list they follow the alphabetical order of the
   * layout names. Starting at 1 matters because getDataBinder reads 0, which SparseIntArray.get
   * returns for a missing key, as "not registered here". The numbering also decides which builder
   * method is used, since (id - 1) / 50 picks the bucket. Renumbering a layout can therefore move
   * it from one bucket to the other.
   */
  private static final int LAYOUT_PALMHOMEBOTTOMFRAGMENT = 1;

  private static final int LAYOUT_PALMHOMECALIBRATIONFRAGMENT = 2;

  private static final int LAYOUT_PALMHOMECALIBRATIONGUIDEFRAGMENT = 3;

  private static final int LAYOUT_PALMHOMECALIBRATIONRESULTFRAGMENT = 4;

  private static final int LAYOUT_PALMHOMECALIBRATIONRUNNINGFRAGMENT = 5;

  private static final int LAYOUT_PALMHOMECONNECTFRAGMENT = 6;

  private static final int LAYOUT_PALMHOMECONNECTVIEW = 7;

  private static final int LAYOUT_PALMHOMECONTAINERFRAGMENT = 8;

  private static final int LAYOUT_PALMHOMECONTENTFRAGMENT = 9;

  private static final int LAYOUT_PALMHOMECONTENTPHOTONORMALFRAGMENT = 10;

  private static final int LAYOUT_PALMHOMECONTENTPHOTOPANORAMICFRAGMENT = 11;

  private static final int LAYOUT_PALMHOMECONTENTSTORYFRAGMENT = 12;

  private static final int LAYOUT_PALMHOMECONTENTVIDEONORMALFRAGMENT = 13;

  private static final int LAYOUT_PALMHOMECONTENTVIDEOSLOWMOTIONFRAGMENT = 14;

  private static final int LAYOUT_PALMHOMECONTENTVIDEOTIMELAPSEFRAGMENT = 15;

  private static final int LAYOUT_PALMHOMEFASTPHOTONORMALFRAGMENT = 16;

  private static final int LAYOUT_PALMHOMEFASTPHOTOPANORAMICFRAGMENT = 17;

  private static final int LAYOUT_PALMHOMEFASTVIDEONORMALFRAGMENT = 18;

  private static final int LAYOUT_PALMHOMEFASTVIDEOSLOWMOTIONFRAGMENT = 19;

  private static final int LAYOUT_PALMHOMEFASTVIDEOTIMELAPSEFRAGMENT = 20;

  private static final int LAYOUT_PALMHOMEFRAGMENTSCHILDVIEW = 21;

  private static final int LAYOUT_PALMHOMEFRAGMENTSFRAGMENT = 22;

  private static final int LAYOUT_PALMHOMEGIMBALADVANCEDFRAGMENT = 23;

  private static final int LAYOUT_PALMHOMEGIMBALFRAGMENT = 24;

  private static final int LAYOUT_PALMHOMEINCLUDEPOPUPTOP = 25;

  private static final int LAYOUT_PALMHOMELAPSETRACKVIEW = 26;

  private static final int LAYOUT_PALMHOMELEFTFRAGMENT = 27;

  private static final int LAYOUT_PALMHOMEMAINACTIVITY = 28;

  private static final int LAYOUT_PALMHOMEPARAMFRAGMENT = 29;

  private static final int LAYOUT_PALMHOMEPARAMSWITCHVIEW = 30;

  private static final int LAYOUT_PALMHOMEPARAMVALUEVIEW = 31;

  private static final int LAYOUT_PALMHOMERESOLUTIONVALUEVIEW = 32;

  private static final int LAYOUT_PALMHOMERIGHTFRAGMENT = 33;

  private static final int LAYOUT_PALMHOMEROCKERALONEVIEW = 34;

  private static final int LAYOUT_PALMHOMEROCKERFRAGMENT = 35;

  private static final int LAYOUT_PALMHOMEROCKERMERGEDVIEW = 36;

  private static final int LAYOUT_PALMHOMESCALEVALUEVIEW = 37;

  private static final int LAYOUT_PALMHOMESETTINGDEVICEFRAGMENT = 38;

  private static final int LAYOUT_PALMHOMESETTINGFRAGMENT = 39;

  private static final int LAYOUT_PALMHOMESETTINGWIFIFRAGMENT = 40;

  private static final int LAYOUT_PALMHOMESWITCHFRAGMENT = 41;

  private static final int LAYOUT_PALMHOMETEMPLATEACTIONVIEW = 42;

  private static final int LAYOUT_PALMHOMETEMPLATEFRAGMENT = 43;

  private static final int LAYOUT_PALMHOMETOPFRAGMENT = 44;

  private static final int LAYOUT_PALMHOMETRIMMINGFRAGMENT = 45;

  private static final int LAYOUT_PALMHOMETRIMMINGVIEW = 46;

  private static final int LAYOUT_PALMHOMEWINDOWFRAGMENT = 47;

  private static final int LAYOUT_PALMHOMEWINDOWPLAYERFRAGMENT = 48;

  private static final int LAYOUT_PALMHOMEWINDOWPREVIEWFRAGMENT = 49;

  /**
   * The media layouts begin at id 50, so the home layouts fill ids 1 to 49. Id 50 is still the
   * last id in the first bucket, because (50 - 1) / 50 = 0, so its case lives in
   * internalGetViewDataBinding0 even though it belongs to the media group.
   */
  private static final int LAYOUT_PALMMEDIACONTAINVIDEOVIEW = 50;

  /**
   * Id 51 opens the second bucket, because (51 - 1) / 50 = 1. That is why this layout and every
   * later one is built in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_PALMMEDIAGROUPEDCHILDVIEW = 51;

  private static final int LAYOUT_PALMMEDIAGROUPEDFRAGMENT = 52;

  private static final int LAYOUT_PALMMEDIAGROUPEDHEADERVIEW = 53;

  private static final int LAYOUT_PALMMEDIAMAINACTIVITY = 54;

  private static final int LAYOUT_PALMMEDIAPAGEDCHILDVIEW = 55;

  private static final int LAYOUT_PALMMEDIAPAGEDFRAGMENT = 56;

  private static final int LAYOUT_PALMMEDIAPLAYERFRAGMENT = 57;

  /**
   * The story layouts take ids 58 to 65 and the update layouts take 66 to 68, so all of them fall
   * in the second bucket.
   */
  private static final int LAYOUT_PALMSTORYBUILDERFRAGMENT = 58;

  private static final int LAYOUT_PALMSTORYBUILDERPHOTOVIEW = 59;

  private static final int LAYOUT_PALMSTORYBUILDERVIDEOVIEW = 60;

  private static final int LAYOUT_PALMSTORYMAINACTIVITY = 61;

  private static final int LAYOUT_PALMSTORYPREVIEWFRAGMENT = 62;

  private static final int LAYOUT_PALMSTORYTEMPLATEFRAGMENT = 63;

  private static final int LAYOUT_PALMSTORYTEMPLATEPHOTOVIEW = 64;

  private static final int LAYOUT_PALMSTORYTEMPLATEVIDEOVIEW = 65;

  private static final int LAYOUT_PALMUPDATEDETAILACTIVITY = 66;

  private static final int LAYOUT_PALMUPDATEDETAILITEM = 67;

  /**
   * 68 is the highest internal id, and the initial capacities of INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys are both 68, one slot per layout. (68 - 1) / 50 = 1 keeps this id in
   * the second bucket. An id of 101 or more would give bucket 2, which getDataBinder has no case
   * for, so such a layout would get null.
   */
  private static final int LAYOUT_PALMUPDATEUPDATINGACTIVITY = 68;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. SparseIntArray keeps its
   * keys in a sorted array and finds them by binary search. Its get returns 0 for an absent key,
   * and getDataBinder relies on that as the "not ours" signal. The capacity of 68 is only the
   * starting size; the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // Filled once during class initialisation, before any getDataBinder call can read it. A
    // repeated R.layout key would overwrite the earlier entry, so each layout should appear
    // exactly once. A layout missing from this block never gets a binding from getDataBinder, even
    // if it has a switch case below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_bottom_fragment, LAYOUT_PALMHOMEBOTTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_calibration_fragment, LAYOUT_PALMHOMECALIBRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_calibration_guide_fragment, LAYOUT_PALMHOMECALIBRATIONGUIDEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_calibration_result_fragment, LAYOUT_PALMHOMECALIBRATIONRESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_calibration_running_fragment, LAYOUT_PALMHOMECALIBRATIONRUNNINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_connect_fragment, LAYOUT_PALMHOMECONNECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_connect_view, LAYOUT_PALMHOMECONNECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_container_fragment, LAYOUT_PALMHOMECONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_content_fragment, LAYOUT_PALMHOMECONTENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_content_photo_normal_fragment, LAYOUT_PALMHOMECONTENTPHOTONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_content_photo_panoramic_fragment, LAYOUT_PALMHOMECONTENTPHOTOPANORAMICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_content_story_fragment, LAYOUT_PALMHOMECONTENTSTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_content_video_normal_fragment, LAYOUT_PALMHOMECONTENTVIDEONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_content_video_slow_motion_fragment, LAYOUT_PALMHOMECONTENTVIDEOSLOWMOTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_content_video_timelapse_fragment, LAYOUT_PALMHOMECONTENTVIDEOTIMELAPSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_fast_photo_normal_fragment, LAYOUT_PALMHOMEFASTPHOTONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_fast_photo_panoramic_fragment, LAYOUT_PALMHOMEFASTPHOTOPANORAMICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_fast_video_normal_fragment, LAYOUT_PALMHOMEFASTVIDEONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_fast_video_slow_motion_fragment, LAYOUT_PALMHOMEFASTVIDEOSLOWMOTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_fast_video_timelapse_fragment, LAYOUT_PALMHOMEFASTVIDEOTIMELAPSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_fragments_child_view, LAYOUT_PALMHOMEFRAGMENTSCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_fragments_fragment, LAYOUT_PALMHOMEFRAGMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_gimbal_advanced_fragment, LAYOUT_PALMHOMEGIMBALADVANCEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_gimbal_fragment, LAYOUT_PALMHOMEGIMBALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_include_popup_top, LAYOUT_PALMHOMEINCLUDEPOPUPTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_lapse_track_view, LAYOUT_PALMHOMELAPSETRACKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_left_fragment, LAYOUT_PALMHOMELEFTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_main_activity, LAYOUT_PALMHOMEMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_param_fragment, LAYOUT_PALMHOMEPARAMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_param_switch_view, LAYOUT_PALMHOMEPARAMSWITCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_param_value_view, LAYOUT_PALMHOMEPARAMVALUEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_resolution_value_view, LAYOUT_PALMHOMERESOLUTIONVALUEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_right_fragment, LAYOUT_PALMHOMERIGHTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_rocker_alone_view, LAYOUT_PALMHOMEROCKERALONEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_rocker_fragment, LAYOUT_PALMHOMEROCKERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_rocker_merged_view, LAYOUT_PALMHOMEROCKERMERGEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_scale_value_view, LAYOUT_PALMHOMESCALEVALUEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_setting_device_fragment, LAYOUT_PALMHOMESETTINGDEVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_setting_fragment, LAYOUT_PALMHOMESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_setting_wifi_fragment, LAYOUT_PALMHOMESETTINGWIFIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_switch_fragment, LAYOUT_PALMHOMESWITCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_template_action_view, LAYOUT_PALMHOMETEMPLATEACTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_template_fragment, LAYOUT_PALMHOMETEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_top_fragment, LAYOUT_PALMHOMETOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_trimming_fragment, LAYOUT_PALMHOMETRIMMINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_trimming_view, LAYOUT_PALMHOMETRIMMINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_window_fragment, LAYOUT_PALMHOMEWINDOWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_window_player_fragment, LAYOUT_PALMHOMEWINDOWPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_home_window_preview_fragment, LAYOUT_PALMHOMEWINDOWPREVIEWFRAGMENT);
    // First media layout, internal id 50. It is registered here with the same constant its builder
    // case uses, which keeps the lookup and the switch in agreement.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_contain_video_view, LAYOUT_PALMMEDIACONTAINVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_grouped_child_view, LAYOUT_PALMMEDIAGROUPEDCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_grouped_fragment, LAYOUT_PALMMEDIAGROUPEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_grouped_header_view, LAYOUT_PALMMEDIAGROUPEDHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_main_activity, LAYOUT_PALMMEDIAMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_paged_child_view, LAYOUT_PALMMEDIAPAGEDCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_paged_fragment, LAYOUT_PALMMEDIAPAGEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_media_player_fragment, LAYOUT_PALMMEDIAPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_builder_fragment, LAYOUT_PALMSTORYBUILDERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_builder_photo_view, LAYOUT_PALMSTORYBUILDERPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_builder_video_view, LAYOUT_PALMSTORYBUILDERVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_main_activity, LAYOUT_PALMSTORYMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_preview_fragment, LAYOUT_PALMSTORYPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_template_fragment, LAYOUT_PALMSTORYTEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_template_photo_view, LAYOUT_PALMSTORYTEMPLATEPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_story_template_video_view, LAYOUT_PALMSTORYTEMPLATEVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_update_detail_activity, LAYOUT_PALMUPDATEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_update_detail_item, LAYOUT_PALMUPDATEDETAILITEM);
    // Last registration. An internal id put here must also have a case in the builder method its
    // bucket selects and a tag entry in InnerLayoutIdLookup. Otherwise lookups in one direction
    // succeed while the other direction fails.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palm_update_updating_activity, LAYOUT_PALMUPDATEUPDATINGACTIVITY);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the first bucket. Each case accepts only the
   * exact tag string layout/<layout name>_0 and passes the component and the tagged root view to
   * that layout's binding constructor. A different tag in a known case throws, while an id with no
   * case here ends at the null return.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only internal ids 1 to 50 have cases in this switch. getDataBinder never sends a higher id
    // here, since (id - 1) / 50 is 0 only for ids 1 through 50.
    switch(internalId) {
      // Every case has the same shape: compare the tag, build on a match, otherwise throw.
      // Returning inside the if and throwing after it means no case can fall through into the next
      // label.
      case  LAYOUT_PALMHOMEBOTTOMFRAGMENT: {
        // The string literal is the receiver of equals, so a tag of another type, such as an
        // Integer, just fails the comparison rather than causing a cast error. getDataBinder has
        // already rejected a null tag before this point.
        if ("layout/palm_home_bottom_fragment_0".equals(tag)) {
          return new PalmHomeBottomFragmentBindingImpl(component, view);
        }
        // The received tag is joined into the message as text. For example, a root tagged
        // layout/palm_home_top_fragment_0 but looked up with this layout's id shows that exact
        // string in the exception.
        throw new IllegalArgumentException("The tag for palm_home_bottom_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECALIBRATIONFRAGMENT: {
        if ("layout/palm_home_calibration_fragment_0".equals(tag)) {
          return new PalmHomeCalibrationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_calibration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECALIBRATIONGUIDEFRAGMENT: {
        if ("layout/palm_home_calibration_guide_fragment_0".equals(tag)) {
          return new PalmHomeCalibrationGuideFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_calibration_guide_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECALIBRATIONRESULTFRAGMENT: {
        if ("layout/palm_home_calibration_result_fragment_0".equals(tag)) {
          return new PalmHomeCalibrationResultFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_calibration_result_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECALIBRATIONRUNNINGFRAGMENT: {
        if ("layout/palm_home_calibration_running_fragment_0".equals(tag)) {
          return new PalmHomeCalibrationRunningFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_calibration_running_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONNECTFRAGMENT: {
        if ("layout/palm_home_connect_fragment_0".equals(tag)) {
          return new PalmHomeConnectFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_connect_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONNECTVIEW: {
        if ("layout/palm_home_connect_view_0".equals(tag)) {
          return new PalmHomeConnectViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_connect_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTAINERFRAGMENT: {
        if ("layout/palm_home_container_fragment_0".equals(tag)) {
          return new PalmHomeContainerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTENTFRAGMENT: {
        if ("layout/palm_home_content_fragment_0".equals(tag)) {
          return new PalmHomeContentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_content_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTENTPHOTONORMALFRAGMENT: {
        if ("layout/palm_home_content_photo_normal_fragment_0".equals(tag)) {
          return new PalmHomeContentPhotoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_content_photo_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTENTPHOTOPANORAMICFRAGMENT: {
        if ("layout/palm_home_content_photo_panoramic_fragment_0".equals(tag)) {
          return new PalmHomeContentPhotoPanoramicFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_content_photo_panoramic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTENTSTORYFRAGMENT: {
        if ("layout/palm_home_content_story_fragment_0".equals(tag)) {
          return new PalmHomeContentStoryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_content_story_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTENTVIDEONORMALFRAGMENT: {
        if ("layout/palm_home_content_video_normal_fragment_0".equals(tag)) {
          return new PalmHomeContentVideoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_content_video_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTENTVIDEOSLOWMOTIONFRAGMENT: {
        if ("layout/palm_home_content_video_slow_motion_fragment_0".equals(tag)) {
          return new PalmHomeContentVideoSlowMotionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_content_video_slow_motion_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMECONTENTVIDEOTIMELAPSEFRAGMENT: {
        if ("layout/palm_home_content_video_timelapse_fragment_0".equals(tag)) {
          return new PalmHomeContentVideoTimelapseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_content_video_timelapse_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEFASTPHOTONORMALFRAGMENT: {
        if ("layout/palm_home_fast_photo_normal_fragment_0".equals(tag)) {
          return new PalmHomeFastPhotoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_fast_photo_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEFASTPHOTOPANORAMICFRAGMENT: {
        if ("layout/palm_home_fast_photo_panoramic_fragment_0".equals(tag)) {
          return new PalmHomeFastPhotoPanoramicFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_fast_photo_panoramic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEFASTVIDEONORMALFRAGMENT: {
        if ("layout/palm_home_fast_video_normal_fragment_0".equals(tag)) {
          return new PalmHomeFastVideoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_fast_video_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEFASTVIDEOSLOWMOTIONFRAGMENT: {
        if ("layout/palm_home_fast_video_slow_motion_fragment_0".equals(tag)) {
          return new PalmHomeFastVideoSlowMotionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_fast_video_slow_motion_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEFASTVIDEOTIMELAPSEFRAGMENT: {
        if ("layout/palm_home_fast_video_timelapse_fragment_0".equals(tag)) {
          return new PalmHomeFastVideoTimelapseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_fast_video_timelapse_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEFRAGMENTSCHILDVIEW: {
        if ("layout/palm_home_fragments_child_view_0".equals(tag)) {
          return new PalmHomeFragmentsChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_fragments_child_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEFRAGMENTSFRAGMENT: {
        if ("layout/palm_home_fragments_fragment_0".equals(tag)) {
          return new PalmHomeFragmentsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_fragments_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEGIMBALADVANCEDFRAGMENT: {
        if ("layout/palm_home_gimbal_advanced_fragment_0".equals(tag)) {
          return new PalmHomeGimbalAdvancedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_gimbal_advanced_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEGIMBALFRAGMENT: {
        if ("layout/palm_home_gimbal_fragment_0".equals(tag)) {
          return new PalmHomeGimbalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_gimbal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEINCLUDEPOPUPTOP: {
        if ("layout/palm_home_include_popup_top_0".equals(tag)) {
          return new PalmHomeIncludePopupTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_include_popup_top is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMELAPSETRACKVIEW: {
        if ("layout/palm_home_lapse_track_view_0".equals(tag)) {
          return new PalmHomeLapseTrackViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_lapse_track_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMELEFTFRAGMENT: {
        if ("layout/palm_home_left_fragment_0".equals(tag)) {
          return new PalmHomeLeftFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_left_fragment is invalid. Received: " + tag);
      }
      // The tag checked here, layout/palm_home_main_activity_0, is also the key
      // InnerLayoutIdLookup maps back to R.layout.palm_home_main_activity. That way getLayoutId
      // and this case agree on one string for the same layout.
      case  LAYOUT_PALMHOMEMAINACTIVITY: {
        if ("layout/palm_home_main_activity_0".equals(tag)) {
          return new PalmHomeMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEPARAMFRAGMENT: {
        if ("layout/palm_home_param_fragment_0".equals(tag)) {
          return new PalmHomeParamFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_param_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEPARAMSWITCHVIEW: {
        if ("layout/palm_home_param_switch_view_0".equals(tag)) {
          return new PalmHomeParamSwitchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_param_switch_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEPARAMVALUEVIEW: {
        if ("layout/palm_home_param_value_view_0".equals(tag)) {
          return new PalmHomeParamValueViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_param_value_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMERESOLUTIONVALUEVIEW: {
        if ("layout/palm_home_resolution_value_view_0".equals(tag)) {
          return new PalmHomeResolutionValueViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_resolution_value_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMERIGHTFRAGMENT: {
        if ("layout/palm_home_right_fragment_0".equals(tag)) {
          return new PalmHomeRightFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_right_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEROCKERALONEVIEW: {
        if ("layout/palm_home_rocker_alone_view_0".equals(tag)) {
          return new PalmHomeRockerAloneViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_rocker_alone_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEROCKERFRAGMENT: {
        if ("layout/palm_home_rocker_fragment_0".equals(tag)) {
          return new PalmHomeRockerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_rocker_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEROCKERMERGEDVIEW: {
        if ("layout/palm_home_rocker_merged_view_0".equals(tag)) {
          return new PalmHomeRockerMergedViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_rocker_merged_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMESCALEVALUEVIEW: {
        if ("layout/palm_home_scale_value_view_0".equals(tag)) {
          return new PalmHomeScaleValueViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_scale_value_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMESETTINGDEVICEFRAGMENT: {
        if ("layout/palm_home_setting_device_fragment_0".equals(tag)) {
          return new PalmHomeSettingDeviceFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_setting_device_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMESETTINGFRAGMENT: {
        if ("layout/palm_home_setting_fragment_0".equals(tag)) {
          return new PalmHomeSettingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMESETTINGWIFIFRAGMENT: {
        if ("layout/palm_home_setting_wifi_fragment_0".equals(tag)) {
          return new PalmHomeSettingWifiFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_setting_wifi_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMESWITCHFRAGMENT: {
        if ("layout/palm_home_switch_fragment_0".equals(tag)) {
          return new PalmHomeSwitchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_switch_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMETEMPLATEACTIONVIEW: {
        if ("layout/palm_home_template_action_view_0".equals(tag)) {
          return new PalmHomeTemplateActionViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_template_action_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMETEMPLATEFRAGMENT: {
        if ("layout/palm_home_template_fragment_0".equals(tag)) {
          return new PalmHomeTemplateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_template_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMETOPFRAGMENT: {
        if ("layout/palm_home_top_fragment_0".equals(tag)) {
          return new PalmHomeTopFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_top_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMETRIMMINGFRAGMENT: {
        if ("layout/palm_home_trimming_fragment_0".equals(tag)) {
          return new PalmHomeTrimmingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_trimming_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMETRIMMINGVIEW: {
        if ("layout/palm_home_trimming_view_0".equals(tag)) {
          return new PalmHomeTrimmingViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_trimming_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEWINDOWFRAGMENT: {
        if ("layout/palm_home_window_fragment_0".equals(tag)) {
          return new PalmHomeWindowFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_window_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEWINDOWPLAYERFRAGMENT: {
        if ("layout/palm_home_window_player_fragment_0".equals(tag)) {
          return new PalmHomeWindowPlayerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_window_player_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMHOMEWINDOWPREVIEWFRAGMENT: {
        if ("layout/palm_home_window_preview_fragment_0".equals(tag)) {
          return new PalmHomeWindowPreviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_home_window_preview_fragment is invalid. Received: " + tag);
      }
      // Last case of the first bucket, internal id 50. Moving a layout across the id 50 boundary
      // means moving its case into the other builder method too.
      case  LAYOUT_PALMMEDIACONTAINVIDEOVIEW: {
        if ("layout/palm_media_contain_video_view_0".equals(tag)) {
          return new PalmMediaContainVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_contain_video_view is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id with no case in this switch, such as 0 or anything above 50.
    // Every matched case has already returned or thrown by this point.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 68, using the same tag check and exception behaviour as
   * internalGetViewDataBinding0. getDataBinder calls it when (internalId - 1) / 50 equals 1, which
   * covers ids 51 to 100. Only 51 to 68 are registered, so any other id in that range would reach
   * the null return.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal id 51, the lowest id this method handles.
      case  LAYOUT_PALMMEDIAGROUPEDCHILDVIEW: {
        if ("layout/palm_media_grouped_child_view_0".equals(tag)) {
          return new PalmMediaGroupedChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_grouped_child_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMMEDIAGROUPEDFRAGMENT: {
        if ("layout/palm_media_grouped_fragment_0".equals(tag)) {
          return new PalmMediaGroupedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_grouped_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMMEDIAGROUPEDHEADERVIEW: {
        if ("layout/palm_media_grouped_header_view_0".equals(tag)) {
          return new PalmMediaGroupedHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_grouped_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMMEDIAMAINACTIVITY: {
        if ("layout/palm_media_main_activity_0".equals(tag)) {
          return new PalmMediaMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMMEDIAPAGEDCHILDVIEW: {
        if ("layout/palm_media_paged_child_view_0".equals(tag)) {
          return new PalmMediaPagedChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_paged_child_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMMEDIAPAGEDFRAGMENT: {
        if ("layout/palm_media_paged_fragment_0".equals(tag)) {
          return new PalmMediaPagedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_paged_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMMEDIAPLAYERFRAGMENT: {
        if ("layout/palm_media_player_fragment_0".equals(tag)) {
          return new PalmMediaPlayerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_media_player_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYBUILDERFRAGMENT: {
        if ("layout/palm_story_builder_fragment_0".equals(tag)) {
          return new PalmStoryBuilderFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_builder_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYBUILDERPHOTOVIEW: {
        if ("layout/palm_story_builder_photo_view_0".equals(tag)) {
          return new PalmStoryBuilderPhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_builder_photo_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYBUILDERVIDEOVIEW: {
        if ("layout/palm_story_builder_video_view_0".equals(tag)) {
          return new PalmStoryBuilderVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_builder_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYMAINACTIVITY: {
        if ("layout/palm_story_main_activity_0".equals(tag)) {
          return new PalmStoryMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYPREVIEWFRAGMENT: {
        if ("layout/palm_story_preview_fragment_0".equals(tag)) {
          return new PalmStoryPreviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_preview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYTEMPLATEFRAGMENT: {
        if ("layout/palm_story_template_fragment_0".equals(tag)) {
          return new PalmStoryTemplateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_template_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYTEMPLATEPHOTOVIEW: {
        if ("layout/palm_story_template_photo_view_0".equals(tag)) {
          return new PalmStoryTemplatePhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_template_photo_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMSTORYTEMPLATEVIDEOVIEW: {
        if ("layout/palm_story_template_video_view_0".equals(tag)) {
          return new PalmStoryTemplateVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_story_template_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMUPDATEDETAILACTIVITY: {
        if ("layout/palm_update_detail_activity_0".equals(tag)) {
          return new PalmUpdateDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_update_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMUPDATEDETAILITEM: {
        if ("layout/palm_update_detail_item_0".equals(tag)) {
          return new PalmUpdateDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_update_detail_item is invalid. Received: " + tag);
      }
      // Internal id 68, the highest registered id. Its tag text,
      // layout/palm_update_updating_activity_0, is also the last key in InnerLayoutIdLookup.
      case  LAYOUT_PALMUPDATEUPDATINGACTIVITY: {
        if ("layout/palm_update_updating_activity_0".equals(tag)) {
          return new PalmUpdateUpdatingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_update_updating_activity is invalid. Received: " + tag);
      }
    }
    // Returned for ids outside 51 to 68. getDataBinder passes this result on to its own caller
    // unchanged.
    return null;
  }

  /**
   * Resolves a layout resource id and its inflated root view to a binding. The R.layout id is
   * first mapped to an internal id; 0 means the layout is not registered here, and the method
   * returns null without touching the view. For a registered layout, the bucket (internalId - 1) /
   * 50 picks the builder. For example, id 28 gives 27 / 50 = 0, the first method, and id 54 gives
   * 53 / 50 = 1, the second.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any layout id that was never put, including one from another
    // module.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so a positive value means exactly "registered here".
    if(internalId > 0) {
      // The tag is read only after the layout is known to be registered, so views of unregistered
      // layouts never need a tag.
      Object tag = view.getTag();
      // A null tag is rejected here with its own RuntimeException message. If it reached the
      // builders instead, the failed comparison would throw an IllegalArgumentException whose
      // message ends in "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids in blocks of 50: ids 1 to 50 give 0 and ids 51 to 100 give 1.
      // Subtracting 1 first keeps id 50 in the first block. Without it, 50 / 50 would be 1, and id
      // 50 would go to the method that has no case for it and returns null.
      switch((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached when the layout is unregistered, or when the chosen bucket has no case for the id.
    // For the registered ids 1 to 68, the second situation never happens.
    return null;
  }

  /**
   * Overload that takes an array of root views. It checks its input the same way as the
   * single-view overload, but it has no switch over internal ids, so every path that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read past
    // the end of the array.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are never read.
      Object tag = views[0].getTag();
      // A registered layout whose first view has no tag throws, as in the single-view overload. A
      // tagged first view still falls through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that gets this far, whether or not the layout is registered.
    return null;
  }

  /**
   * Maps a view tag string back to its R.layout id, the reverse of the tag checks in the builders.
   * Null tags and unknown tags both give 0, so a caller cannot tell the two apart. For example,
   * layout/palm_home_top_fragment_0 returns R.layout.palm_home_top_fragment, while
   * layout/palm_home_top_fragment_1 is not a key and returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Answers null directly with 0 and never touches InnerLayoutIdLookup, so a null tag does not
    // trigger that nested class's initialisation.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initialiser. The 68-entry map is
    // therefore built on the first non-null call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed value is unboxed only when it is non-null. Returning tmpVal directly for an absent
    // key would throw a NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a small integer id into a property name from InnerBrLookup; for example, 0 gives _all
   * and 2 gives mainModel. Unlike getLayoutId, an unknown id gets no default. SparseArray.get
   * returns null for a missing key, and that null is returned as is, for example for id 6 or -1.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list of six mappers from other modules on every call, each a new instance. The
   * capacity of 6 matches the six adds, so the list never resizes, and the list keeps the order of
   * the adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    result.add(new com.briritor.firmwaredownload.DataBinderMapperImpl());
    result.add(new com.briritor.player.DataBinderMapperImpl());
    result.add(new com.briritor.qiniu.DataBinderMapperImpl());
    result.add(new com.briritor.support.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table in a nested class, so it is initialised on first use by
   * convertBrIdToString rather than when the outer mapper loads. The ids run from 0 to 5 with no
   * gaps, and a capacity of 6 fits them exactly.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to _all. Each other entry names one model property, listed alphabetically from
      // lapseModel to updateModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "lapseModel");
      sKeys.put(2, "mainModel");
      sKeys.put(3, "selfModel");
      sKeys.put(4, "updateDetailModel");
      sKeys.put(5, "updateModel");
    }
  }

  /**
   * Tag-to-layout map used only by getLayoutId; as a nested class it is built on first access.
   * Each key is exactly the string a builder case compares the root view's tag against. Editing a
   * key here without changing the matching case, or the reverse, makes getLayoutId and
   * getDataBinder disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(68) rounds its table up to 128 buckets, which gives a resize threshold of 96 at the
     * default load factor of 0.75. The 68 entries therefore fit without rehashing while the static
     * block runs.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(68);

    static {
      // Entries are listed in internal-id order, but a HashMap keeps no order. What matters is
      // that every one of the 68 layouts has its tag here.
      sKeys.put("layout/palm_home_bottom_fragment_0", R.layout.palm_home_bottom_fragment);
      sKeys.put("layout/palm_home_calibration_fragment_0", R.layout.palm_home_calibration_fragment);
      sKeys.put("layout/palm_home_calibration_guide_fragment_0", R.layout.palm_home_calibration_guide_fragment);
      sKeys.put("layout/palm_home_calibration_result_fragment_0", R.layout.palm_home_calibration_result_fragment);
      sKeys.put("layout/palm_home_calibration_running_fragment_0", R.layout.palm_home_calibration_running_fragment);
      sKeys.put("layout/palm_home_connect_fragment_0", R.layout.palm_home_connect_fragment);
      sKeys.put("layout/palm_home_connect_view_0", R.layout.palm_home_connect_view);
      sKeys.put("layout/palm_home_container_fragment_0", R.layout.palm_home_container_fragment);
      sKeys.put("layout/palm_home_content_fragment_0", R.layout.palm_home_content_fragment);
      sKeys.put("layout/palm_home_content_photo_normal_fragment_0", R.layout.palm_home_content_photo_normal_fragment);
      sKeys.put("layout/palm_home_content_photo_panoramic_fragment_0", R.layout.palm_home_content_photo_panoramic_fragment);
      sKeys.put("layout/palm_home_content_story_fragment_0", R.layout.palm_home_content_story_fragment);
      sKeys.put("layout/palm_home_content_video_normal_fragment_0", R.layout.palm_home_content_video_normal_fragment);
      sKeys.put("layout/palm_home_content_video_slow_motion_fragment_0", R.layout.palm_home_content_video_slow_motion_fragment);
      sKeys.put("layout/palm_home_content_video_timelapse_fragment_0", R.layout.palm_home_content_video_timelapse_fragment);
      sKeys.put("layout/palm_home_fast_photo_normal_fragment_0", R.layout.palm_home_fast_photo_normal_fragment);
      sKeys.put("layout/palm_home_fast_photo_panoramic_fragment_0", R.layout.palm_home_fast_photo_panoramic_fragment);
      sKeys.put("layout/palm_home_fast_video_normal_fragment_0", R.layout.palm_home_fast_video_normal_fragment);
      sKeys.put("layout/palm_home_fast_video_slow_motion_fragment_0", R.layout.palm_home_fast_video_slow_motion_fragment);
      sKeys.put("layout/palm_home_fast_video_timelapse_fragment_0", R.layout.palm_home_fast_video_timelapse_fragment);
      sKeys.put("layout/palm_home_fragments_child_view_0", R.layout.palm_home_fragments_child_view);
      sKeys.put("layout/palm_home_fragments_fragment_0", R.layout.palm_home_fragments_fragment);
      sKeys.put("layout/palm_home_gimbal_advanced_fragment_0", R.layout.palm_home_gimbal_advanced_fragment);
      sKeys.put("layout/palm_home_gimbal_fragment_0", R.layout.palm_home_gimbal_fragment);
      sKeys.put("layout/palm_home_include_popup_top_0", R.layout.palm_home_include_popup_top);
      sKeys.put("layout/palm_home_lapse_track_view_0", R.layout.palm_home_lapse_track_view);
      sKeys.put("layout/palm_home_left_fragment_0", R.layout.palm_home_left_fragment);
      sKeys.put("layout/palm_home_main_activity_0", R.layout.palm_home_main_activity);
      sKeys.put("layout/palm_home_param_fragment_0", R.layout.palm_home_param_fragment);
      sKeys.put("layout/palm_home_param_switch_view_0", R.layout.palm_home_param_switch_view);
      sKeys.put("layout/palm_home_param_value_view_0", R.layout.palm_home_param_value_view);
      sKeys.put("layout/palm_home_resolution_value_view_0", R.layout.palm_home_resolution_value_view);
      sKeys.put("layout/palm_home_right_fragment_0", R.layout.palm_home_right_fragment);
      sKeys.put("layout/palm_home_rocker_alone_view_0", R.layout.palm_home_rocker_alone_view);
      sKeys.put("layout/palm_home_rocker_fragment_0", R.layout.palm_home_rocker_fragment);
      sKeys.put("layout/palm_home_rocker_merged_view_0", R.layout.palm_home_rocker_merged_view);
      sKeys.put("layout/palm_home_scale_value_view_0", R.layout.palm_home_scale_value_view);
      sKeys.put("layout/palm_home_setting_device_fragment_0", R.layout.palm_home_setting_device_fragment);
      sKeys.put("layout/palm_home_setting_fragment_0", R.layout.palm_home_setting_fragment);
      sKeys.put("layout/palm_home_setting_wifi_fragment_0", R.layout.palm_home_setting_wifi_fragment);
      sKeys.put("layout/palm_home_switch_fragment_0", R.layout.palm_home_switch_fragment);
      sKeys.put("layout/palm_home_template_action_view_0", R.layout.palm_home_template_action_view);
      sKeys.put("layout/palm_home_template_fragment_0", R.layout.palm_home_template_fragment);
      sKeys.put("layout/palm_home_top_fragment_0", R.layout.palm_home_top_fragment);
      sKeys.put("layout/palm_home_trimming_fragment_0", R.layout.palm_home_trimming_fragment);
      sKeys.put("layout/palm_home_trimming_view_0", R.layout.palm_home_trimming_view);
      sKeys.put("layout/palm_home_window_fragment_0", R.layout.palm_home_window_fragment);
      sKeys.put("layout/palm_home_window_player_fragment_0", R.layout.palm_home_window_player_fragment);
      sKeys.put("layout/palm_home_window_preview_fragment_0", R.layout.palm_home_window_preview_fragment);
      sKeys.put("layout/palm_media_contain_video_view_0", R.layout.palm_media_contain_video_view);
      sKeys.put("layout/palm_media_grouped_child_view_0", R.layout.palm_media_grouped_child_view);
      sKeys.put("layout/palm_media_grouped_fragment_0", R.layout.palm_media_grouped_fragment);
      sKeys.put("layout/palm_media_grouped_header_view_0", R.layout.palm_media_grouped_header_view);
      sKeys.put("layout/palm_media_main_activity_0", R.layout.palm_media_main_activity);
      sKeys.put("layout/palm_media_paged_child_view_0", R.layout.palm_media_paged_child_view);
      sKeys.put("layout/palm_media_paged_fragment_0", R.layout.palm_media_paged_fragment);
      sKeys.put("layout/palm_media_player_fragment_0", R.layout.palm_media_player_fragment);
      sKeys.put("layout/palm_story_builder_fragment_0", R.layout.palm_story_builder_fragment);
      sKeys.put("layout/palm_story_builder_photo_view_0", R.layout.palm_story_builder_photo_view);
      sKeys.put("layout/palm_story_builder_video_view_0", R.layout.palm_story_builder_video_view);
      sKeys.put("layout/palm_story_main_activity_0", R.layout.palm_story_main_activity);
      sKeys.put("layout/palm_story_preview_fragment_0", R.layout.palm_story_preview_fragment);
      sKeys.put("layout/palm_story_template_fragment_0", R.layout.palm_story_template_fragment);
      sKeys.put("layout/palm_story_template_photo_view_0", R.layout.palm_story_template_photo_view);
      sKeys.put("layout/palm_story_template_video_view_0", R.layout.palm_story_template_video_view);
      sKeys.put("layout/palm_update_detail_activity_0", R.layout.palm_update_detail_activity);
      sKeys.put("layout/palm_update_detail_item_0", R.layout.palm_update_detail_item);
      // Last entry. Each layout listed here must also appear in INTERNAL_LAYOUT_ID_LOOKUP and in a
      // builder case with this exact tag text.
      sKeys.put("layout/palm_update_updating_activity_0", R.layout.palm_update_updating_activity);
    }
  }
}
