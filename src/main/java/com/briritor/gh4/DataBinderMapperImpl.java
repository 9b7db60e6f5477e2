/*
 * Builds the right ViewDataBinding for each of this module's 70 layouts, and answers the reverse
 * lookups that the data binding runtime asks a DataBinderMapper for. A layout resource id is first
 * turned into a dense internal id from 1 to 70 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then reads the root view's tag and picks one of two switch methods by that id. The chosen method
 * builds the matching binding only when the tag equals that layout's expected "layout/<name>_0"
 * string. getLayoutId runs the other way, from a tag string to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a small variable id into its name through
 * InnerBrLookup. Every table is static and filled once, so instances carry no state of their own;
 * collectDependencies hands the caller six further mappers.
 */
package com.briritor.gh4;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.databinding.Gh4HomeBottomFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeCalibrationFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeCalibrationGuideFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeCalibrationResultFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeCalibrationRunningFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeConnectFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeConnectViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContainerFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContentFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContentPhotoNormalFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContentPhotoPanoramicFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContentStoryFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContentVideoNormalFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContentVideoSlowMotionFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeContentVideoTimelapseFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeFastPhotoNormalFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeFastPhotoPanoramicFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeFastVideoNormalFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeFastVideoSlowMotionFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeFastVideoTimelapseFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeFragmentsChildViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeFragmentsFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeGimbalAdvancedFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeGimbalFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeIncludePopupTopBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeLapseTrackViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeLeftFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeMainActivityBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeMeteringAndEvViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeParamFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeParamSwitchViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeParamValueViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeRightFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeRockerAloneViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeRockerFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeRockerMergedViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeScaleValueViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeSettingDeviceFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeSettingFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeSettingWifiFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeSwitchFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeTemplateActionViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeTemplateFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeTopFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeTrimmingFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeTrimmingViewBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeWindowFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeWindowPlayerFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4HomeWindowPreviewFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaContainVideoViewBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaEditFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaGroupedChildViewBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaGroupedFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaGroupedHeaderViewBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaMainActivityBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaPagedChildViewBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaPagedFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4MediaPlayerFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryBuilderFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryBuilderPhotoViewBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryBuilderVideoViewBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryMainActivityBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryPreviewFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryTemplateFragmentBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryTemplatePhotoViewBindingImpl;
import com.briritor.gh4.databinding.Gh4StoryTemplateVideoViewBindingImpl;
import com.briritor.gh4.databinding.Gh4UpdateDetailActivityBindingImpl;
import com.briritor.gh4.databinding.Gh4UpdateDetailItemBindingImpl;
import com.briritor.gh4.databinding.Gh4UpdateUpdatingActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Default data binder mapper. */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because getDataBinder reads 0 as "not a layout of this
   * mapper". 0 is what SparseIntArray.get returns for a missing key, so a layout given internal id
   * 0 could never be reached.
   */
  private static final int LAYOUT_GH4HOMEBOTTOMFRAGMENT = 1;

  /**
   * The ids run one after another in the alphabetical order of the layout names. The order itself
   * does not matter to the lookups. What matters is that each id's group, computed as (id - 1) /
   * 50, selects the switch method that holds its case.
   */
  private static final int LAYOUT_GH4HOMECALIBRATIONFRAGMENT = 2;

  /**
   * The calibration layouts take ids 2 to 5. Like every constant here, the value is private and
   * used only as a key for INTERNAL_LAYOUT_ID_LOOKUP and the two switch statements, so it can be
   * renumbered as long as all three places stay in step.
   */
  private static final int LAYOUT_GH4HOMECALIBRATIONGUIDEFRAGMENT = 3;

  private static final int LAYOUT_GH4HOMECALIBRATIONRESULTFRAGMENT = 4;

  private static final int LAYOUT_GH4HOMECALIBRATIONRUNNINGFRAGMENT = 5;

  /**
   * The connect fragment and connect view layouts share a name prefix but get separate ids, 6 and
   * 7. Each one maps to its own binding class and its own expected tag string.
   */
  private static final int LAYOUT_GH4HOMECONNECTFRAGMENT = 6;

  private static final int LAYOUT_GH4HOMECONNECTVIEW = 7;

  private static final int LAYOUT_GH4HOMECONTAINERFRAGMENT = 8;

  private static final int LAYOUT_GH4HOMECONTENTFRAGMENT = 9;

  /**
   * Ids 10 to 15 cover the content layouts, one per photo or video variant. Each is checked
   * against its own tag, so a view inflated from one variant cannot be bound as another.
   */
  private static final int LAYOUT_GH4HOMECONTENTPHOTONORMALFRAGMENT = 10;

  private static final int LAYOUT_GH4HOMECONTENTPHOTOPANORAMICFRAGMENT = 11;

  private static final int LAYOUT_GH4HOMECONTENTSTORYFRAGMENT = 12;

  private static final int LAYOUT_GH4HOMECONTENTVIDEONORMALFRAGMENT = 13;

  private static final int LAYOUT_GH4HOMECONTENTVIDEOSLOWMOTIONFRAGMENT = 14;

  private static final int LAYOUT_GH4HOMECONTENTVIDEOTIMELAPSEFRAGMENT = 15;

  /**
   * Ids 16 to 20 cover the fast layouts. These parallel the content variants but have their own
   * layout files, binding classes and tag strings.
   */
  private static final int LAYOUT_GH4HOMEFASTPHOTONORMALFRAGMENT = 16;

  private static final int LAYOUT_GH4HOMEFASTPHOTOPANORAMICFRAGMENT = 17;

  private static final int LAYOUT_GH4HOMEFASTVIDEONORMALFRAGMENT = 18;

  private static final int LAYOUT_GH4HOMEFASTVIDEOSLOWMOTIONFRAGMENT = 19;

  private static final int LAYOUT_GH4HOMEFASTVIDEOTIMELAPSEFRAGMENT = 20;

  private static final int LAYOUT_GH4HOMEFRAGMENTSCHILDVIEW = 21;

  private static final int LAYOUT_GH4HOMEFRAGMENTSFRAGMENT = 22;

  private static final int LAYOUT_GH4HOMEGIMBALADVANCEDFRAGMENT = 23;

  private static final int LAYOUT_GH4HOMEGIMBALFRAGMENT = 24;

  /**
   * This layout's name says "include" rather than fragment or view. It is still handled the same
   * way as the others: its root view must carry its own tag, or getDataBinder fails.
   */
  private static final int LAYOUT_GH4HOMEINCLUDEPOPUPTOP = 25;

  private static final int LAYOUT_GH4HOMELAPSETRACKVIEW = 26;

  private static final int LAYOUT_GH4HOMELEFTFRAGMENT = 27;

  /**
   * This is the first of four main activity layouts. The others are media at 56, story at 63 and
   * the update activities at 68 and 70; all of them go through the same tag check as the fragment
   * and view layouts.
   */
  private static final int LAYOUT_GH4HOMEMAINACTIVITY = 28;

  private static final int LAYOUT_GH4HOMEMETERINGANDEVVIEW = 29;

  private static final int LAYOUT_GH4HOMEPARAMFRAGMENT = 30;

  private static final int LAYOUT_GH4HOMEPARAMSWITCHVIEW = 31;

  private static final int LAYOUT_GH4HOMEPARAMVALUEVIEW = 32;

  private static final int LAYOUT_GH4HOMERESOLUTIONVALUEVIEW = 33;

  private static final int LAYOUT_GH4HOMERIGHTFRAGMENT = 34;

  /**
   * Ids 35 to 37 are the rocker layouts. Alphabetical order places the fragment between the alone
   * view and the merged view; no logic depends on that order.
   */
  private static final int LAYOUT_GH4HOMEROCKERALONEVIEW = 35;

  private static final int LAYOUT_GH4HOMEROCKERFRAGMENT = 36;

  private static final int LAYOUT_GH4HOMEROCKERMERGEDVIEW = 37;

  private static final int LAYOUT_GH4HOMESCALEVALUEVIEW = 38;

  private static final int LAYOUT_GH4HOMESETTINGDEVICEFRAGMENT = 39;

  private static final int LAYOUT_GH4HOMESETTINGFRAGMENT = 40;

  private static final int LAYOUT_GH4HOMESETTINGWIFIFRAGMENT = 41;

  private static final int LAYOUT_GH4HOMESWITCHFRAGMENT = 42;

  private static final int LAYOUT_GH4HOMETEMPLATEACTIONVIEW = 43;

  private static final int LAYOUT_GH4HOMETEMPLATEFRAGMENT = 44;

  private static final int LAYOUT_GH4HOMETOPFRAGMENT = 45;

  private static final int LAYOUT_GH4HOMETRIMMINGFRAGMENT = 46;

  private static final int LAYOUT_GH4HOMETRIMMINGVIEW = 47;

  private static final int LAYOUT_GH4HOMEWINDOWFRAGMENT = 48;

  private static final int LAYOUT_GH4HOMEWINDOWPLAYERFRAGMENT = 49;

  /**
   * This is the last id of the first group: (50 - 1) / 50 = 0. Its case therefore has to live in
   * internalGetViewDataBinding0, which holds the cases for ids 1 to 50.
   */
  private static final int LAYOUT_GH4HOMEWINDOWPREVIEWFRAGMENT = 50;

  /**
   * This is the first id of the second group: (51 - 1) / 50 = 1. It and every later id, up to 70,
   * are handled by internalGetViewDataBinding1. A case placed in the other method would never be
   * reached for this id.
   */
  private static final int LAYOUT_GH4MEDIACONTAINVIDEOVIEW = 51;

  private static final int LAYOUT_GH4MEDIAEDITFRAGMENT = 52;

  private static final int LAYOUT_GH4MEDIAGROUPEDCHILDVIEW = 53;

  private static final int LAYOUT_GH4MEDIAGROUPEDFRAGMENT = 54;

  private static final int LAYOUT_GH4MEDIAGROUPEDHEADERVIEW = 55;

  private static final int LAYOUT_GH4MEDIAMAINACTIVITY = 56;

  private static final int LAYOUT_GH4MEDIAPAGEDCHILDVIEW = 57;

  private static final int LAYOUT_GH4MEDIAPAGEDFRAGMENT = 58;

  private static final int LAYOUT_GH4MEDIAPLAYERFRAGMENT = 59;

  /**
   * Ids 60 to 67 belong to the story layouts. All of them sit in the second group, so their cases
   * are in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_GH4STORYBUILDERFRAGMENT = 60;

  private static final int LAYOUT_GH4STORYBUILDERPHOTOVIEW = 61;

  private static final int LAYOUT_GH4STORYBUILDERVIDEOVIEW = 62;

  private static final int LAYOUT_GH4STORYMAINACTIVITY = 63;

  private static final int LAYOUT_GH4STORYPREVIEWFRAGMENT = 64;

  private static final int LAYOUT_GH4STORYTEMPLATEFRAGMENT = 65;

  private static final int LAYOUT_GH4STORYTEMPLATEPHOTOVIEW = 66;

  private static final int LAYOUT_GH4STORYTEMPLATEVIDEOVIEW = 67;

  private static final int LAYOUT_GH4UPDATEDETAILACTIVITY = 68;

  private static final int LAYOUT_GH4UPDATEDETAILITEM = 69;

  /**
   * This is the highest internal id. The count of 70 matches the initial capacities of
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup. A layout added past it would only grow
   * those tables, but it would still need a put here, a tag entry and a case in
   * internalGetViewDataBinding1, which can serve ids up to 100.
   */
  private static final int LAYOUT_GH4UPDATEUPDATINGACTIVITY = 70;

  /**
   * Maps R.layout resource ids to the internal ids above. A key that was never put returns 0 from
   * get; for example, a layout from another module yields 0, and getDataBinder then returns null
   * instead of throwing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);
  static {
    // Each put pairs one R.layout id with one internal constant. Nothing here assumes the resource
    // ids are small, ordered or contiguous; only the internal ids need to be dense.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_bottom_fragment, LAYOUT_GH4HOMEBOTTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_calibration_fragment, LAYOUT_GH4HOMECALIBRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_calibration_guide_fragment, LAYOUT_GH4HOMECALIBRATIONGUIDEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_calibration_result_fragment, LAYOUT_GH4HOMECALIBRATIONRESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_calibration_running_fragment, LAYOUT_GH4HOMECALIBRATIONRUNNINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_connect_fragment, LAYOUT_GH4HOMECONNECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_connect_view, LAYOUT_GH4HOMECONNECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_container_fragment, LAYOUT_GH4HOMECONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_content_fragment, LAYOUT_GH4HOMECONTENTFRAGMENT);
    // The content variant layouts map to ids 10 to 15. A resource id that appears twice would keep
    // only the later internal id, because SparseIntArray.put replaces any existing value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_content_photo_normal_fragment, LAYOUT_GH4HOMECONTENTPHOTONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_content_photo_panoramic_fragment, LAYOUT_GH4HOMECONTENTPHOTOPANORAMICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_content_story_fragment, LAYOUT_GH4HOMECONTENTSTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_content_video_normal_fragment, LAYOUT_GH4HOMECONTENTVIDEONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_content_video_slow_motion_fragment, LAYOUT_GH4HOMECONTENTVIDEOSLOWMOTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_content_video_timelapse_fragment, LAYOUT_GH4HOMECONTENTVIDEOTIMELAPSEFRAGMENT);
    // The fast variant layouts map to ids 16 to 20. All of them fall in group 0, since (20 - 1) /
    // 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_fast_photo_normal_fragment, LAYOUT_GH4HOMEFASTPHOTONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_fast_photo_panoramic_fragment, LAYOUT_GH4HOMEFASTPHOTOPANORAMICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_fast_video_normal_fragment, LAYOUT_GH4HOMEFASTVIDEONORMALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_fast_video_slow_motion_fragment, LAYOUT_GH4HOMEFASTVIDEOSLOWMOTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_fast_video_timelapse_fragment, LAYOUT_GH4HOMEFASTVIDEOTIMELAPSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_fragments_child_view, LAYOUT_GH4HOMEFRAGMENTSCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_fragments_fragment, LAYOUT_GH4HOMEFRAGMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_gimbal_advanced_fragment, LAYOUT_GH4HOMEGIMBALADVANCEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_gimbal_fragment, LAYOUT_GH4HOMEGIMBALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_include_popup_top, LAYOUT_GH4HOMEINCLUDEPOPUPTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_lapse_track_view, LAYOUT_GH4HOMELAPSETRACKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_left_fragment, LAYOUT_GH4HOMELEFTFRAGMENT);
    // The home main activity layout maps to internal id 28. Its binding is created by
    // internalGetViewDataBinding0 like the fragment and view layouts; this table draws no line
    // between activities and fragments.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_main_activity, LAYOUT_GH4HOMEMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_metering_and_ev_view, LAYOUT_GH4HOMEMETERINGANDEVVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_param_fragment, LAYOUT_GH4HOMEPARAMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_param_switch_view, LAYOUT_GH4HOMEPARAMSWITCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_param_value_view, LAYOUT_GH4HOMEPARAMVALUEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_resolution_value_view, LAYOUT_GH4HOMERESOLUTIONVALUEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_right_fragment, LAYOUT_GH4HOMERIGHTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_rocker_alone_view, LAYOUT_GH4HOMEROCKERALONEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_rocker_fragment, LAYOUT_GH4HOMEROCKERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_rocker_merged_view, LAYOUT_GH4HOMEROCKERMERGEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_scale_value_view, LAYOUT_GH4HOMESCALEVALUEVIEW);
    // The setting layouts map to ids 39 to 41. Their order in the map does not affect the lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_setting_device_fragment, LAYOUT_GH4HOMESETTINGDEVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_setting_fragment, LAYOUT_GH4HOMESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_setting_wifi_fragment, LAYOUT_GH4HOMESETTINGWIFIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_switch_fragment, LAYOUT_GH4HOMESWITCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_template_action_view, LAYOUT_GH4HOMETEMPLATEACTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_template_fragment, LAYOUT_GH4HOMETEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_top_fragment, LAYOUT_GH4HOMETOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_trimming_fragment, LAYOUT_GH4HOMETRIMMINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_trimming_view, LAYOUT_GH4HOMETRIMMINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_window_fragment, LAYOUT_GH4HOMEWINDOWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_window_player_fragment, LAYOUT_GH4HOMEWINDOWPLAYERFRAGMENT);
    // This is the last entry of the first group, id 50. Every put above it resolves to a case in
    // internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_home_window_preview_fragment, LAYOUT_GH4HOMEWINDOWPREVIEWFRAGMENT);
    // From here on the internal ids are 51 or higher, so these layouts are built by
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_contain_video_view, LAYOUT_GH4MEDIACONTAINVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_edit_fragment, LAYOUT_GH4MEDIAEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_grouped_child_view, LAYOUT_GH4MEDIAGROUPEDCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_grouped_fragment, LAYOUT_GH4MEDIAGROUPEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_grouped_header_view, LAYOUT_GH4MEDIAGROUPEDHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_main_activity, LAYOUT_GH4MEDIAMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_paged_child_view, LAYOUT_GH4MEDIAPAGEDCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_paged_fragment, LAYOUT_GH4MEDIAPAGEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_media_player_fragment, LAYOUT_GH4MEDIAPLAYERFRAGMENT);
    // The story layouts map to ids 60 to 67. Their tags and binding classes follow the same name
    // pattern as the rest.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_builder_fragment, LAYOUT_GH4STORYBUILDERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_builder_photo_view, LAYOUT_GH4STORYBUILDERPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_builder_video_view, LAYOUT_GH4STORYBUILDERVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_main_activity, LAYOUT_GH4STORYMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_preview_fragment, LAYOUT_GH4STORYPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_template_fragment, LAYOUT_GH4STORYTEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_template_photo_view, LAYOUT_GH4STORYTEMPLATEPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_story_template_video_view, LAYOUT_GH4STORYTEMPLATEVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_update_detail_activity, LAYOUT_GH4UPDATEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_update_detail_item, LAYOUT_GH4UPDATEDETAILITEM);
    // This is the final put, id 70. After this block, the table holds one entry for each of the 70
    // constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briritor.gh4.R.layout.gh4_update_updating_activity, LAYOUT_GH4UPDATEUPDATINGACTIVITY);
  }

  /**
   * Handles internal ids 1 to 50. For the given id, it compares the view's tag with that layout's
   * expected string. On a match it returns a new binding built from the component and view; on a
   * mismatch it throws IllegalArgumentException naming both the layout and the tag it got. An id
   * with no case falls out of the switch.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // There is no default branch. Any id without a case here skips the switch and reaches the null
    // return below.
    switch(internalId) {
      case  LAYOUT_GH4HOMEBOTTOMFRAGMENT: {
        // The call runs on the string literal, so a non-String tag simply compares unequal, and
        // the tag is never dereferenced. The string is also a key of InnerLayoutIdLookup, so this
        // check and getLayoutId accept the same tag for the same layout.
        if ("layout/gh4_home_bottom_fragment_0".equals(tag)) {
          // Each call builds a fresh binding object, and nothing is cached in this class. Calling
          // getDataBinder twice for the same view therefore constructs two separate bindings.
          return new Gh4HomeBottomFragmentBindingImpl(component, view);
        }
        // Suppose a view tagged "layout/gh4_home_top_fragment_0" arrives with the bottom
        // fragment's layout id. The message then reads "The tag for gh4_home_bottom_fragment is
        // invalid. Received: layout/gh4_home_top_fragment_0", which shows which layout the view
        // really came from.
        throw new IllegalArgumentException("The tag for gh4_home_bottom_fragment is invalid. Received: " + tag);
      }
      // This case and the three after it repeat the same pattern for the calibration layouts. A
      // view whose tag belongs to another calibration layout is rejected rather than bound to the
      // wrong class.
      case  LAYOUT_GH4HOMECALIBRATIONFRAGMENT: {
        if ("layout/gh4_home_calibration_fragment_0".equals(tag)) {
          return new Gh4HomeCalibrationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_calibration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECALIBRATIONGUIDEFRAGMENT: {
        if ("layout/gh4_home_calibration_guide_fragment_0".equals(tag)) {
          return new Gh4HomeCalibrationGuideFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_calibration_guide_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECALIBRATIONRESULTFRAGMENT: {
        if ("layout/gh4_home_calibration_result_fragment_0".equals(tag)) {
          return new Gh4HomeCalibrationResultFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_calibration_result_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECALIBRATIONRUNNINGFRAGMENT: {
        if ("layout/gh4_home_calibration_running_fragment_0".equals(tag)) {
          return new Gh4HomeCalibrationRunningFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_calibration_running_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONNECTFRAGMENT: {
        if ("layout/gh4_home_connect_fragment_0".equals(tag)) {
          return new Gh4HomeConnectFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_connect_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONNECTVIEW: {
        if ("layout/gh4_home_connect_view_0".equals(tag)) {
          return new Gh4HomeConnectViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_connect_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONTAINERFRAGMENT: {
        if ("layout/gh4_home_container_fragment_0".equals(tag)) {
          return new Gh4HomeContainerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONTENTFRAGMENT: {
        if ("layout/gh4_home_content_fragment_0".equals(tag)) {
          return new Gh4HomeContentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_content_fragment is invalid. Received: " + tag);
      }
      // Each content variant checks its own tag. For example, a slow motion view passed with the
      // normal video id fails the equals test and throws.
      case  LAYOUT_GH4HOMECONTENTPHOTONORMALFRAGMENT: {
        if ("layout/gh4_home_content_photo_normal_fragment_0".equals(tag)) {
          return new Gh4HomeContentPhotoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_content_photo_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONTENTPHOTOPANORAMICFRAGMENT: {
        if ("layout/gh4_home_content_photo_panoramic_fragment_0".equals(tag)) {
          return new Gh4HomeContentPhotoPanoramicFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_content_photo_panoramic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONTENTSTORYFRAGMENT: {
        if ("layout/gh4_home_content_story_fragment_0".equals(tag)) {
          return new Gh4HomeContentStoryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_content_story_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONTENTVIDEONORMALFRAGMENT: {
        if ("layout/gh4_home_content_video_normal_fragment_0".equals(tag)) {
          return new Gh4HomeContentVideoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_content_video_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONTENTVIDEOSLOWMOTIONFRAGMENT: {
        if ("layout/gh4_home_content_video_slow_motion_fragment_0".equals(tag)) {
          return new Gh4HomeContentVideoSlowMotionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_content_video_slow_motion_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMECONTENTVIDEOTIMELAPSEFRAGMENT: {
        if ("layout/gh4_home_content_video_timelapse_fragment_0".equals(tag)) {
          return new Gh4HomeContentVideoTimelapseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_content_video_timelapse_fragment is invalid. Received: " + tag);
      }
      // The fast variant cases, ids 16 to 20, keep the same rule: one exact tag string per layout,
      // one binding class per case.
      case  LAYOUT_GH4HOMEFASTPHOTONORMALFRAGMENT: {
        if ("layout/gh4_home_fast_photo_normal_fragment_0".equals(tag)) {
          return new Gh4HomeFastPhotoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_fast_photo_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEFASTPHOTOPANORAMICFRAGMENT: {
        if ("layout/gh4_home_fast_photo_panoramic_fragment_0".equals(tag)) {
          return new Gh4HomeFastPhotoPanoramicFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_fast_photo_panoramic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEFASTVIDEONORMALFRAGMENT: {
        if ("layout/gh4_home_fast_video_normal_fragment_0".equals(tag)) {
          return new Gh4HomeFastVideoNormalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_fast_video_normal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEFASTVIDEOSLOWMOTIONFRAGMENT: {
        if ("layout/gh4_home_fast_video_slow_motion_fragment_0".equals(tag)) {
          return new Gh4HomeFastVideoSlowMotionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_fast_video_slow_motion_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEFASTVIDEOTIMELAPSEFRAGMENT: {
        if ("layout/gh4_home_fast_video_timelapse_fragment_0".equals(tag)) {
          return new Gh4HomeFastVideoTimelapseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_fast_video_timelapse_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEFRAGMENTSCHILDVIEW: {
        if ("layout/gh4_home_fragments_child_view_0".equals(tag)) {
          return new Gh4HomeFragmentsChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_fragments_child_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEFRAGMENTSFRAGMENT: {
        if ("layout/gh4_home_fragments_fragment_0".equals(tag)) {
          return new Gh4HomeFragmentsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_fragments_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEGIMBALADVANCEDFRAGMENT: {
        if ("layout/gh4_home_gimbal_advanced_fragment_0".equals(tag)) {
          return new Gh4HomeGimbalAdvancedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_gimbal_advanced_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEGIMBALFRAGMENT: {
        if ("layout/gh4_home_gimbal_fragment_0".equals(tag)) {
          return new Gh4HomeGimbalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_gimbal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEINCLUDEPOPUPTOP: {
        if ("layout/gh4_home_include_popup_top_0".equals(tag)) {
          return new Gh4HomeIncludePopupTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_include_popup_top is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMELAPSETRACKVIEW: {
        if ("layout/gh4_home_lapse_track_view_0".equals(tag)) {
          return new Gh4HomeLapseTrackViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_lapse_track_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMELEFTFRAGMENT: {
        if ("layout/gh4_home_left_fragment_0".equals(tag)) {
          return new Gh4HomeLeftFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_left_fragment is invalid. Received: " + tag);
      }
      // The activity layout case works exactly like the fragment cases. Its expected tag also ends
      // in "_0", the suffix shared by every tag string in this class.
      case  LAYOUT_GH4HOMEMAINACTIVITY: {
        if ("layout/gh4_home_main_activity_0".equals(tag)) {
          return new Gh4HomeMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEMETERINGANDEVVIEW: {
        if ("layout/gh4_home_metering_and_ev_view_0".equals(tag)) {
          return new Gh4HomeMeteringAndEvViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_metering_and_ev_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEPARAMFRAGMENT: {
        if ("layout/gh4_home_param_fragment_0".equals(tag)) {
          return new Gh4HomeParamFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_param_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEPARAMSWITCHVIEW: {
        if ("layout/gh4_home_param_switch_view_0".equals(tag)) {
          return new Gh4HomeParamSwitchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_param_switch_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEPARAMVALUEVIEW: {
        if ("layout/gh4_home_param_value_view_0".equals(tag)) {
          return new Gh4HomeParamValueViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_param_value_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMERESOLUTIONVALUEVIEW: {
        if ("layout/gh4_home_resolution_value_view_0".equals(tag)) {
          return new Gh4HomeResolutionValueViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_resolution_value_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMERIGHTFRAGMENT: {
        if ("layout/gh4_home_right_fragment_0".equals(tag)) {
          return new Gh4HomeRightFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_right_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEROCKERALONEVIEW: {
        if ("layout/gh4_home_rocker_alone_view_0".equals(tag)) {
          return new Gh4HomeRockerAloneViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_rocker_alone_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEROCKERFRAGMENT: {
        if ("layout/gh4_home_rocker_fragment_0".equals(tag)) {
          return new Gh4HomeRockerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_rocker_fragment is invalid. Received: " + tag);
      }
      // The merged view and the alone view have separate cases and tags, so a rocker view is bound
      // only by the binding class of the layout it was inflated from.
      case  LAYOUT_GH4HOMEROCKERMERGEDVIEW: {
        if ("layout/gh4_home_rocker_merged_view_0".equals(tag)) {
          return new Gh4HomeRockerMergedViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_rocker_merged_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMESCALEVALUEVIEW: {
        if ("layout/gh4_home_scale_value_view_0".equals(tag)) {
          return new Gh4HomeScaleValueViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_scale_value_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMESETTINGDEVICEFRAGMENT: {
        if ("layout/gh4_home_setting_device_fragment_0".equals(tag)) {
          return new Gh4HomeSettingDeviceFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_setting_device_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMESETTINGFRAGMENT: {
        if ("layout/gh4_home_setting_fragment_0".equals(tag)) {
          return new Gh4HomeSettingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMESETTINGWIFIFRAGMENT: {
        if ("layout/gh4_home_setting_wifi_fragment_0".equals(tag)) {
          return new Gh4HomeSettingWifiFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_setting_wifi_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMESWITCHFRAGMENT: {
        if ("layout/gh4_home_switch_fragment_0".equals(tag)) {
          return new Gh4HomeSwitchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_switch_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMETEMPLATEACTIONVIEW: {
        if ("layout/gh4_home_template_action_view_0".equals(tag)) {
          return new Gh4HomeTemplateActionViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_template_action_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMETEMPLATEFRAGMENT: {
        if ("layout/gh4_home_template_fragment_0".equals(tag)) {
          return new Gh4HomeTemplateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_template_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMETOPFRAGMENT: {
        if ("layout/gh4_home_top_fragment_0".equals(tag)) {
          return new Gh4HomeTopFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_top_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMETRIMMINGFRAGMENT: {
        if ("layout/gh4_home_trimming_fragment_0".equals(tag)) {
          return new Gh4HomeTrimmingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_trimming_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMETRIMMINGVIEW: {
        if ("layout/gh4_home_trimming_view_0".equals(tag)) {
          return new Gh4HomeTrimmingViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_trimming_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEWINDOWFRAGMENT: {
        if ("layout/gh4_home_window_fragment_0".equals(tag)) {
          return new Gh4HomeWindowFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_window_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4HOMEWINDOWPLAYERFRAGMENT: {
        if ("layout/gh4_home_window_player_fragment_0".equals(tag)) {
          return new Gh4HomeWindowPlayerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_window_player_fragment is invalid. Received: " + tag);
      }
      // This is the last case of the first group, id 50. The switch below in
      // internalGetViewDataBinding1 begins at 51.
      case  LAYOUT_GH4HOMEWINDOWPREVIEWFRAGMENT: {
        if ("layout/gh4_home_window_preview_fragment_0".equals(tag)) {
          return new Gh4HomeWindowPreviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_home_window_preview_fragment is invalid. Received: " + tag);
      }
    }
    // getDataBinder only routes here ids whose group is 0, and each of them has a case above. So
    // this null is returned only for an id outside 1 to 50.
    return null;
  }

  /**
   * Handles internal ids 51 to 70 with the same tag check and exception as
   * internalGetViewDataBinding0. Splitting the cases this way keeps each switch to at most 50
   * branches.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // This is the first case of the second group, id 51. A tag from any other layout throws,
      // even if it belongs to another media layout.
      case  LAYOUT_GH4MEDIACONTAINVIDEOVIEW: {
        if ("layout/gh4_media_contain_video_view_0".equals(tag)) {
          return new Gh4MediaContainVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_contain_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4MEDIAEDITFRAGMENT: {
        if ("layout/gh4_media_edit_fragment_0".equals(tag)) {
          return new Gh4MediaEditFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_edit_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4MEDIAGROUPEDCHILDVIEW: {
        if ("layout/gh4_media_grouped_child_view_0".equals(tag)) {
          return new Gh4MediaGroupedChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_grouped_child_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4MEDIAGROUPEDFRAGMENT: {
        if ("layout/gh4_media_grouped_fragment_0".equals(tag)) {
          return new Gh4MediaGroupedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_grouped_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4MEDIAGROUPEDHEADERVIEW: {
        if ("layout/gh4_media_grouped_header_view_0".equals(tag)) {
          return new Gh4MediaGroupedHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_grouped_header_view is invalid. Received: " + tag);
      }
      // The media main activity case builds its binding only when the tag matches its own expected
      // string; otherwise it throws.
      case  LAYOUT_GH4MEDIAMAINACTIVITY: {
        if ("layout/gh4_media_main_activity_0".equals(tag)) {
          return new Gh4MediaMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4MEDIAPAGEDCHILDVIEW: {
        if ("layout/gh4_media_paged_child_view_0".equals(tag)) {
          return new Gh4MediaPagedChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_paged_child_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4MEDIAPAGEDFRAGMENT: {
        if ("layout/gh4_media_paged_fragment_0".equals(tag)) {
          return new Gh4MediaPagedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_paged_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4MEDIAPLAYERFRAGMENT: {
        if ("layout/gh4_media_player_fragment_0".equals(tag)) {
          return new Gh4MediaPlayerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_media_player_fragment is invalid. Received: " + tag);
      }
      // The story cases, ids 60 to 67, follow the same exact string comparison. Photo and video
      // views get distinct binding classes.
      case  LAYOUT_GH4STORYBUILDERFRAGMENT: {
        if ("layout/gh4_story_builder_fragment_0".equals(tag)) {
          return new Gh4StoryBuilderFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_builder_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4STORYBUILDERPHOTOVIEW: {
        if ("layout/gh4_story_builder_photo_view_0".equals(tag)) {
          return new Gh4StoryBuilderPhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_builder_photo_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4STORYBUILDERVIDEOVIEW: {
        if ("layout/gh4_story_builder_video_view_0".equals(tag)) {
          return new Gh4StoryBuilderVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_builder_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4STORYMAINACTIVITY: {
        if ("layout/gh4_story_main_activity_0".equals(tag)) {
          return new Gh4StoryMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4STORYPREVIEWFRAGMENT: {
        if ("layout/gh4_story_preview_fragment_0".equals(tag)) {
          return new Gh4StoryPreviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_preview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4STORYTEMPLATEFRAGMENT: {
        if ("layout/gh4_story_template_fragment_0".equals(tag)) {
          return new Gh4StoryTemplateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_template_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4STORYTEMPLATEPHOTOVIEW: {
        if ("layout/gh4_story_template_photo_view_0".equals(tag)) {
          return new Gh4StoryTemplatePhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_template_photo_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4STORYTEMPLATEVIDEOVIEW: {
        if ("layout/gh4_story_template_video_view_0".equals(tag)) {
          return new Gh4StoryTemplateVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_story_template_video_view is invalid. Received: " + tag);
      }
      // The update cases, ids 68 to 70, close the switch. The detail item layout is checked the
      // same way as the activity layouts.
      case  LAYOUT_GH4UPDATEDETAILACTIVITY: {
        if ("layout/gh4_update_detail_activity_0".equals(tag)) {
          return new Gh4UpdateDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_update_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4UPDATEDETAILITEM: {
        if ("layout/gh4_update_detail_item_0".equals(tag)) {
          return new Gh4UpdateDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_update_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GH4UPDATEUPDATINGACTIVITY: {
        if ("layout/gh4_update_updating_activity_0".equals(tag)) {
          return new Gh4UpdateUpdatingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gh4_update_updating_activity is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in 51 to 70. With at most 70 ids, getDataBinder never
    // routes group-1 ids above 70 here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // This starts as the resource id and becomes the internal id after the lookup. Reusing one
    // variable is why the positive check appears twice.
    int internalId = layoutId;
    // Resource ids of 0 or below skip the lookup and stay non-positive, so the method falls
    // through to return null.
    if(internalId > 0) {
        // For example, a resource id missing from the table becomes 0 here, and the second check
        // below then turns it into a null return.
        internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    }
    // Past this point the layout belongs to this mapper and internalId lies between 1 and 70.
    if(internalId > 0) {
      // The tag is read only after the layout is known to be in this table, so views from layouts
      // of other mappers are never required to carry one.
      final Object tag = view.getTag();
      // A missing tag raises RuntimeException rather than returning null. To a caller, null would
      // look like "not this mapper's layout", which would hide the missing tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids start at 1 and are split into groups of 50, one group per method
      int methodIndex = (internalId - 1) / 50;
      // For example, id 28 gives (28 - 1) / 50 = 0 and id 70 gives 69 / 50 = 1. With ids 1 to 70
      // only these two cases occur.
      switch(methodIndex) {
        case 0: {
          // Group 0 covers internal ids 1 to 50. That method either returns a binding or throws on
          // a wrong tag.
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          // Group 1 covers internal ids 51 to 70, and the same tag rule applies.
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the id. That is the outcome for
    // unknown or non-positive layout ids.
    return null;
  }

  /**
   * This overload receives several root views. For this mapper it only validates the first view's
   * tag and gives back null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only layouts in this table trigger the check, and only the first view's tag is examined.
    // Tags on the other views in the array are never read.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      // A known layout whose first view has no tag fails with the same message as the single-view
      // overload.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null. No layout in this table gets a binding
    // through this overload.
    return null;
  }

  /**
   * Converts a tag string back into its R.layout resource id, using the same "layout/<name>_0"
   * strings that the switch cases compare against.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. HashMap would accept a null key, but the map
    // has no entry for it.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a static holder, so its table is built on the first call to this
    // method and never before. For example, "layout/gh4_home_top_fragment_0" yields
    // R.layout.gh4_home_top_fragment.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives null from the map, which becomes 0 here instead of failing when
    // unboxed. So 0 means "not found", as with the internal id table.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. For example, 2 returns
   * "mainModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 5 yields null rather
    // than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of six other mappers on each call, with fresh instances every time. Callers
   * that need them again should keep the returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six adds below, so the list never grows while being filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // This is the mapper of the androidx data binding base adapters library, listed first. List
    // order is simply the order of these adds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The remaining five entries are mappers from other packages. This class only creates and
    // returns them; it never calls them itself.
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    result.add(new com.briritor.firmwaredownload.DataBinderMapperImpl());
    result.add(new com.briritor.player.DataBinderMapperImpl());
    result.add(new com.briritor.qiniu.DataBinderMapperImpl());
    result.add(new com.briritor.support.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables. It is a nested static class so that its
   * table is filled only when convertBrIdToString first needs it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 6 matches the six puts below, with ids 0 to 5 forming a dense range.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is the "_all" name used by the data binding library. The model names take ids 1 and
      // up.
      sKeys.put(0, "_all");
      // These are the names of the binding variables, in alphabetical order from id 1.
      // "updateDetailModel" sorts before "updateModel", so it gets 4 and "updateModel" gets 5.
      sKeys.put(1, "lapseModel");
      sKeys.put(2, "mainModel");
      sKeys.put(3, "selfModel");
      sKeys.put(4, "updateDetailModel");
      sKeys.put(5, "updateModel");
    }
  }

  /**
   * Holds the tag-to-resource-id table for getLayoutId. Like InnerBrLookup, it is a nested static
   * class, so its 70 entries are built only on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 70 matches the number of puts. The map's default load factor may
     * still make it resize while being filled, with no effect on the results.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(70);

    static {
      // The key is the same string that the case for LAYOUT_GH4HOMEBOTTOMFRAGMENT compares
      // against. The value is the R.layout id, not the internal id 1, so getLayoutId returns
      // resource ids.
      sKeys.put("layout/gh4_home_bottom_fragment_0", com.briritor.gh4.R.layout.gh4_home_bottom_fragment);
      sKeys.put("layout/gh4_home_calibration_fragment_0", com.briritor.gh4.R.layout.gh4_home_calibration_fragment);
      sKeys.put("layout/gh4_home_calibration_guide_fragment_0", com.briritor.gh4.R.layout.gh4_home_calibration_guide_fragment);
      sKeys.put("layout/gh4_home_calibration_result_fragment_0", com.briritor.gh4.R.layout.gh4_home_calibration_result_fragment);
      sKeys.put("layout/gh4_home_calibration_running_fragment_0", com.briritor.gh4.R.layout.gh4_home_calibration_running_fragment);
      sKeys.put("layout/gh4_home_connect_fragment_0", com.briritor.gh4.R.layout.gh4_home_connect_fragment);
      sKeys.put("layout/gh4_home_connect_view_0", com.briritor.gh4.R.layout.gh4_home_connect_view);
      sKeys.put("layout/gh4_home_container_fragment_0", com.briritor.gh4.R.layout.gh4_home_container_fragment);
      sKeys.put("layout/gh4_home_content_fragment_0", com.briritor.gh4.R.layout.gh4_home_content_fragment);
      // The content variant tags map back to their own resource ids. Editing a tag string in a
      // switch case without editing it here would make getLayoutId and getDataBinder disagree
      // about that layout.
      sKeys.put("layout/gh4_home_content_photo_normal_fragment_0", com.briritor.gh4.R.layout.gh4_home_content_photo_normal_fragment);
      sKeys.put("layout/gh4_home_content_photo_panoramic_fragment_0", com.briritor.gh4.R.layout.gh4_home_content_photo_panoramic_fragment);
      sKeys.put("layout/gh4_home_content_story_fragment_0", com.briritor.gh4.R.layout.gh4_home_content_story_fragment);
      sKeys.put("layout/gh4_home_content_video_normal_fragment_0", com.briritor.gh4.R.layout.gh4_home_content_video_normal_fragment);
      sKeys.put("layout/gh4_home_content_video_slow_motion_fragment_0", com.briritor.gh4.R.layout.gh4_home_content_video_slow_motion_fragment);
      sKeys.put("layout/gh4_home_content_video_timelapse_fragment_0", com.briritor.gh4.R.layout.gh4_home_content_video_timelapse_fragment);
      sKeys.put("layout/gh4_home_fast_photo_normal_fragment_0", com.briritor.gh4.R.layout.gh4_home_fast_photo_normal_fragment);
      sKeys.put("layout/gh4_home_fast_photo_panoramic_fragment_0", com.briritor.gh4.R.layout.gh4_home_fast_photo_panoramic_fragment);
      sKeys.put("layout/gh4_home_fast_video_normal_fragment_0", com.briritor.gh4.R.layout.gh4_home_fast_video_normal_fragment);
      sKeys.put("layout/gh4_home_fast_video_slow_motion_fragment_0", com.briritor.gh4.R.layout.gh4_home_fast_video_slow_motion_fragment);
      sKeys.put("layout/gh4_home_fast_video_timelapse_fragment_0", com.briritor.gh4.R.layout.gh4_home_fast_video_timelapse_fragment);
      sKeys.put("layout/gh4_home_fragments_child_view_0", com.briritor.gh4.R.layout.gh4_home_fragments_child_view);
      sKeys.put("layout/gh4_home_fragments_fragment_0", com.briritor.gh4.R.layout.gh4_home_fragments_fragment);
      sKeys.put("layout/gh4_home_gimbal_advanced_fragment_0", com.briritor.gh4.R.layout.gh4_home_gimbal_advanced_fragment);
      sKeys.put("layout/gh4_home_gimbal_fragment_0", com.briritor.gh4.R.layout.gh4_home_gimbal_fragment);
      sKeys.put("layout/gh4_home_include_popup_top_0", com.briritor.gh4.R.layout.gh4_home_include_popup_top);
      sKeys.put("layout/gh4_home_lapse_track_view_0", com.briritor.gh4.R.layout.gh4_home_lapse_track_view);
      sKeys.put("layout/gh4_home_left_fragment_0", com.briritor.gh4.R.layout.gh4_home_left_fragment);
      // The activity tag maps back to its layout resource like every other entry; this map draws
      // no line between activities, fragments and views.
      sKeys.put("layout/gh4_home_main_activity_0", com.briritor.gh4.R.layout.gh4_home_main_activity);
      sKeys.put("layout/gh4_home_metering_and_ev_view_0", com.briritor.gh4.R.layout.gh4_home_metering_and_ev_view);
      sKeys.put("layout/gh4_home_param_fragment_0", com.briritor.gh4.R.layout.gh4_home_param_fragment);
      sKeys.put("layout/gh4_home_param_switch_view_0", com.briritor.gh4.R.layout.gh4_home_param_switch_view);
      sKeys.put("layout/gh4_home_param_value_view_0", com.briritor.gh4.R.layout.gh4_home_param_value_view);
      sKeys.put("layout/gh4_home_resolution_value_view_0", com.briritor.gh4.R.layout.gh4_home_resolution_value_view);
      sKeys.put("layout/gh4_home_right_fragment_0", com.briritor.gh4.R.layout.gh4_home_right_fragment);
      sKeys.put("layout/gh4_home_rocker_alone_view_0", com.briritor.gh4.R.layout.gh4_home_rocker_alone_view);
      sKeys.put("layout/gh4_home_rocker_fragment_0", com.briritor.gh4.R.layout.gh4_home_rocker_fragment);
      sKeys.put("layout/gh4_home_rocker_merged_view_0", com.briritor.gh4.R.layout.gh4_home_rocker_merged_view);
      sKeys.put("layout/gh4_home_scale_value_view_0", com.briritor.gh4.R.layout.gh4_home_scale_value_view);
      sKeys.put("layout/gh4_home_setting_device_fragment_0", com.briritor.gh4.R.layout.gh4_home_setting_device_fragment);
      sKeys.put("layout/gh4_home_setting_fragment_0", com.briritor.gh4.R.layout.gh4_home_setting_fragment);
      sKeys.put("layout/gh4_home_setting_wifi_fragment_0", com.briritor.gh4.R.layout.gh4_home_setting_wifi_fragment);
      sKeys.put("layout/gh4_home_switch_fragment_0", com.briritor.gh4.R.layout.gh4_home_switch_fragment);
      sKeys.put("layout/gh4_home_template_action_view_0", com.briritor.gh4.R.layout.gh4_home_template_action_view);
      sKeys.put("layout/gh4_home_template_fragment_0", com.briritor.gh4.R.layout.gh4_home_template_fragment);
      sKeys.put("layout/gh4_home_top_fragment_0", com.briritor.gh4.R.layout.gh4_home_top_fragment);
      sKeys.put("layout/gh4_home_trimming_fragment_0", com.briritor.gh4.R.layout.gh4_home_trimming_fragment);
      sKeys.put("layout/gh4_home_trimming_view_0", com.briritor.gh4.R.layout.gh4_home_trimming_view);
      sKeys.put("layout/gh4_home_window_fragment_0", com.briritor.gh4.R.layout.gh4_home_window_fragment);
      sKeys.put("layout/gh4_home_window_player_fragment_0", com.briritor.gh4.R.layout.gh4_home_window_player_fragment);
      sKeys.put("layout/gh4_home_window_preview_fragment_0", com.briritor.gh4.R.layout.gh4_home_window_preview_fragment);
      // These entries serve layouts whose bindings are built in the second switch method. This map
      // does not care about that split and holds all 70 layouts together.
      sKeys.put("layout/gh4_media_contain_video_view_0", com.briritor.gh4.R.layout.gh4_media_contain_video_view);
      sKeys.put("layout/gh4_media_edit_fragment_0", com.briritor.gh4.R.layout.gh4_media_edit_fragment);
      sKeys.put("layout/gh4_media_grouped_child_view_0", com.briritor.gh4.R.layout.gh4_media_grouped_child_view);
      sKeys.put("layout/gh4_media_grouped_fragment_0", com.briritor.gh4.R.layout.gh4_media_grouped_fragment);
      sKeys.put("layout/gh4_media_grouped_header_view_0", com.briritor.gh4.R.layout.gh4_media_grouped_header_view);
      sKeys.put("layout/gh4_media_main_activity_0", com.briritor.gh4.R.layout.gh4_media_main_activity);
      sKeys.put("layout/gh4_media_paged_child_view_0", com.briritor.gh4.R.layout.gh4_media_paged_child_view);
      sKeys.put("layout/gh4_media_paged_fragment_0", com.briritor.gh4.R.layout.gh4_media_paged_fragment);
      sKeys.put("layout/gh4_media_player_fragment_0", com.briritor.gh4.R.layout.gh4_media_player_fragment);
      // Each story tag's value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP turns into
      // internal ids 60 to 67.
      sKeys.put("layout/gh4_story_builder_fragment_0", com.briritor.gh4.R.layout.gh4_story_builder_fragment);
      sKeys.put("layout/gh4_story_builder_photo_view_0", com.briritor.gh4.R.layout.gh4_story_builder_photo_view);
      sKeys.put("layout/gh4_story_builder_video_view_0", com.briritor.gh4.R.layout.gh4_story_builder_video_view);
      sKeys.put("layout/gh4_story_main_activity_0", com.briritor.gh4.R.layout.gh4_story_main_activity);
      sKeys.put("layout/gh4_story_preview_fragment_0", com.briritor.gh4.R.layout.gh4_story_preview_fragment);
      sKeys.put("layout/gh4_story_template_fragment_0", com.briritor.gh4.R.layout.gh4_story_template_fragment);
      sKeys.put("layout/gh4_story_template_photo_view_0", com.briritor.gh4.R.layout.gh4_story_template_photo_view);
      sKeys.put("layout/gh4_story_template_video_view_0", com.briritor.gh4.R.layout.gh4_story_template_video_view);
      sKeys.put("layout/gh4_update_detail_activity_0", com.briritor.gh4.R.layout.gh4_update_detail_activity);
      sKeys.put("layout/gh4_update_detail_item_0", com.briritor.gh4.R.layout.gh4_update_detail_item);
      // This is the last of the 70 entries. There is one entry for each layout in
      // INTERNAL_LAYOUT_ID_LOOKUP, with the same names.
      sKeys.put("layout/gh4_update_updating_activity_0", com.briritor.gh4.R.layout.gh4_update_updating_activity);
    }
  }
}
