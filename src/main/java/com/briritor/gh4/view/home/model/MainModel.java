/*
 * Backs the home screen as a ViewModel that mirrors camera, gimbal, story-recording and settings
 * state into LiveData fields and sends camera and gimbal requests for the UI. Device and story
 * events arrive through three observer adapters that write the raw LiveData values. Observers
 * registered with observeForever then derive further values from those, such as shutterState from
 * work mode and times, isShutterIdle from shutterState, and inStory from viewStyle. Moving
 * viewStyle into or out of the three story styles is the main control path: it flips inStory,
 * which asks the camera, and the gimbal when its state is 2, to enter or leave story mode. The
 * constructor activates the managers and makes every subscription; onCleared removes them all and
 * deactivates the managers in reverse order.
 */
package com.briritor.gh4.view.home.model;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.interfaces.InterfaceManager;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.SetCurParameterAck;
import com.briritor.gh4.message.camera.SetCurParameterReq;
import com.briritor.gh4.message.camera.SetCurWorkModeAck;
import com.briritor.gh4.message.camera.SetCurWorkModeReq;
import com.briritor.gh4.message.camera.SetStoryModeReq;
import com.briritor.gh4.message.gimbal.GimbalMessage0xA6;
import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.update.model.UpdateModel;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 首页的ViewModel
 */

public final class MainModel extends BaseModel {

    //视图样式
    public static final int VIEW_STYLE_NORMAL = 1;
    public static final int VIEW_STYLE_CALIBRATION = 2;
    public static final int VIEW_STYLE_TRIMMING = 3;
    /**
     * The three story styles, 4 to 6, are the values that viewStyleObserver maps to inStory being
     * true.
     */
    public static final int VIEW_STYLE_STORY_IDLE = 4;
    public static final int VIEW_STYLE_STORY_RECORDING = 5;
    public static final int VIEW_STYLE_STORY_FINISH = 6;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {
    }

    //弹出界面类型
    public static final int POPUP_TYPE_NONE = 0;
    public static final int POPUP_TYPE_GIMBAL = 1;
    public static final int POPUP_TYPE_FAST = 2;
    public static final int POPUP_TYPE_TEMPLATE = 3;
    public static final int POPUP_TYPE_PARAM = 4;
    public static final int POPUP_TYPE_SETTING = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupType {
    }

    //PRO中选中的参数类型
    public static final int PRO_SELECTED_TYPE_NONE = 0;
    public static final int PRO_SELECTED_TYPE_ISO = 1;
    public static final int PRO_SELECTED_TYPE_SHUTTER = 2;
    public static final int PRO_SELECTED_TYPE_WB = 3;
    public static final int PRO_SELECTED_TYPE_EV = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProSelectedType {
    }

    //云台弹出界面类型
    public static final int GIMBAL_POPUP_TYPE_NONE = 0;
    public static final int GIMBAL_POPUP_TYPE_ADVANCED = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface GimbalPopupType {
    }

    //设置界面类型
    public static final int SETTING_POPUP_TYPE_NONE = 0;
    public static final int SETTING_POPUP_TYPE_WIFI = 1;
    public static final int SETTING_POPUP_TYPE_DEVICE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingPopupType {
    }

    //快门状态
    public static final int SHUTTER_STATE_PHOTO_IDLE = 0;
    /**
     * PHOTO_WAITING is chosen by updateShutterState in work mode 1 while assistsTime is positive.
     */
    public static final int SHUTTER_STATE_PHOTO_WAITING = 1;
    public static final int SHUTTER_STATE_PHOTO_EXECUTING = 2;
    public static final int SHUTTER_STATE_RECORD_IDLE = 3;
    public static final int SHUTTER_STATE_RECORD_WAITING = 4;
    public static final int SHUTTER_STATE_RECORD_EXECUTING = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShutterState {
    }

    //请求码
    public static final int REQUEST_CODE_POPUP_TEMPLATE = 100;
    public static final int REQUEST_CODE_POPUP_BUILDER = 101;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestCode {
    }

    /**
     * Toast kinds passed to OnToastListener; the story observer's onRecordFinish reports
     * TOAST_TYPE_STORY_RECORD_FAILED when a recording ends with result 1.
     */
    public static final int TOAST_TYPE_NONE = 0;
    public static final int TOAST_TYPE_STORY_RECORD_FAILED = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastType {
    }

    /**
     * Set through setOnToastListener; when none is set, a failed recording still moves the view
     * back to the story idle style, just without a toast.
     */
    public interface OnToastListener {

        void onToast(@ToastType int type);
    }

    /**
     * Called by nextStoryRecord once every story item already has a file, right after the view
     * switches to VIEW_STYLE_STORY_FINISH.
     */
    public interface OnBuilderListener {
        void onBuilder();
    }

    /**
     * Completion hook for the request methods; it receives true or false, and is called
     * synchronously, before any message is sent, when the camera already has the requested mode or
     * setting.
     */
    public interface Callback {

        void call(boolean success);
    }


    //日志记录器
    private static final Logger LOG = LoggerFactory.getLogger(MainModel.class);

    //视图类型 {@link ViewStyle}
    private final MutableLiveData<Integer> viewStyle;
    //弹出界面类型 {@link PopupType}
    private final MutableLiveData<Integer> popupType;
    //PRO中选中的参数类型 {@link ProSelectedType}
    private final MutableLiveData<Integer> proSelectedType;
    //PRO开关
    private final MutableLiveData<Boolean> proSwitch;
    //设置弹出界面类型 {@link SettingPopupType}
    private final MutableLiveData<Integer> settingPopupType;
    //云台弹出界面类型 {@link GimbalPopupType}
    private final MutableLiveData<Integer> gimbalPopupType;
    //相机状态 {@link Device#getState()}
    private final MutableLiveData<Integer> cameraState;
    //云台状态 {@link Device#getState()}
    private final MutableLiveData<Integer> gimbalState;
    //当前工作模式 {@link Camera#getCurWorkMode()}
    private final MutableLiveData<Integer> curWorkMode;
    //当前模式参数 {@link Camera#getCurSettings()}
    private final MutableLiveData<SparseIntArray> curSettings;
    //拍照时间 {@link Camera#getPastTime()}
    private final MutableLiveData<Long> pastTime;
    //倒计时时间 {@link Camera#getActualTime()}
    private final MutableLiveData<Long> actualTime;
    //延时摄影时间 {@link Camera#getAssistsTime()}
    private final MutableLiveData<Long> assistsTime;
    //网格样式 {@link Setting#getGridStyle()}
    private final MutableLiveData<Integer> gridStyle;
    //摇杆样式 {@link Setting#getRockerStyle()}
    private final MutableLiveData<Integer> rockerStyle;
    //快门状态 {@link ShutterState}
    private final MutableLiveData<Integer> shutterState;
    //是否处于故事模式 {@link Camera#isInStory()}
    private final MutableLiveData<Boolean> inStory;
    //故事模式倒计时标志 {@link Setting#isStoryCountdown()}
    private final MutableLiveData<Boolean> countdownFlag;
    //故事模式水印标志 {@link Setting#isStoryWatermark()}
    private final MutableLiveData<Boolean> watermarkFlag;
    //故事模式自动预览标志 {@link Setting#isStoryAutoPreview()}
    private final MutableLiveData<Boolean> autoPreviewFlag;
    //故事模式保留原视频标志 {@link Setting#isStoryRetainVideo()}
    private final MutableLiveData<Boolean> retainVideoFlag;
    //相机版本号 {@link Camera#getVersion()}
    private final MutableLiveData<Integer> cameraVersion;
    //云台版本号 {@link Gimbal#getVersion()}
    private final MutableLiveData<Integer> gimbalVersion;
    //相机升级标志
    private final MutableLiveData<Boolean> cameraUpdate;
    //云台升级标志
    private final MutableLiveData<Boolean> gimbalUpdate;
    //相机升级状态码 {@link Camera#getUpdateStateCode()}
    private final MutableLiveData<Integer> updateStateCode;
    //故事模式倒计时时间s
    private final MutableLiveData<Integer> countdown;
    //快门是否处于空闲状态
    private final MutableLiveData<Boolean> isShutterIdle;
    //故事模式数据源 {@link StoryManager#getDataSource()}
    private final MutableLiveData<StoryManager.DataSource> storyDataSource;
    //故事模式当前选中的Item索引 {@link StoryManager#getActiveIndex()}
    private final MutableLiveData<Integer> activeIndex;
    //故事模式状态 {@link StoryManager#getState()}
    private final MutableLiveData<Integer> storyState;
    //模板名称 {@link TemplateManager.Item#getName()}
    private final MutableLiveData<String> templateName;
    //当前选中的Item是否使用了自定义镜头动作
    private final MutableLiveData<Boolean> useCustomActions;
    //人脸区域
    private MutableLiveData<List<Rect>> faceRect;

    //是否跳过校准引导标志
    private boolean skipCalibrationGuide;
    //当前工作模式的初始参数
    private final SparseIntArray curSettingsInit = camera.getCurSettings().get(camera.getCurWorkMode(), new SparseIntArray());
    //LiveData监听器
    private Observer<Integer> viewStyleObserver;
    private Observer<Integer> curWorkModeObserver;
    private Observer<Long> pastTimeObserver;
    private Observer<Long> assistsTimeObserver;
    private Observer<Boolean> inStoryObserver;
    private Observer<Integer> gimbalStateObserver;
    private Observer<Integer> shutterStateObserver;
    private Observer<String> templateNameObserver;
    private Observer<Integer> activeIndexObserver;
    //相机监听器
    private Camera.ObserverAdapter cameraObserver;
    //云台监听器
    private Gimbal.ObserverAdapter gimbalObserver;
    //故事模式监听器
    private StoryManager.ObserverAdapter storyObserver;

    //设置相机参数的时间戳，为了避免参数同步错误而进行校正
    private long setCurParameterTimestamp;
    //Toast监听器
    private MainModel.OnToastListener onToastListener;
    //故事模式Builder监听器
    private OnBuilderListener onBuilderListener;

    /**
     * Fills every LiveData from the current camera, gimbal, storyMng and Configure.setting values,
     * builds the listeners, then activates the managers and registers the listeners; the
     * curSettingsInit field initializer has already run by then, taking the camera's settings for
     * its current work mode or an empty array.
     */
    public MainModel() {

        viewStyle = new MutableLiveData<>(VIEW_STYLE_NORMAL);
        popupType = new MutableLiveData<>(POPUP_TYPE_NONE);
        proSelectedType = new MutableLiveData<>(PRO_SELECTED_TYPE_NONE);
        proSwitch = new MutableLiveData<>(Configure.setting.isProSwitch());
        settingPopupType = new MutableLiveData<>(SETTING_POPUP_TYPE_NONE);
        gimbalPopupType = new MutableLiveData<>(GIMBAL_POPUP_TYPE_NONE);
        cameraState = new MutableLiveData<>(camera.getState());
        gimbalState = new MutableLiveData<>(gimbal.getState());
        curWorkMode = new MutableLiveData<>(camera.getCurWorkMode());
        // curSettings starts out holding the very SparseIntArray stored in curSettingsInit, which
        // is a new empty array when the camera has no entry for the current mode.
        curSettings = new MutableLiveData<>(curSettingsInit);
        pastTime = new MutableLiveData<>(camera.getPastTime());
        actualTime = new MutableLiveData<>(camera.getActualTime());
        assistsTime = new MutableLiveData<>(camera.getAssistsTime());
        gridStyle = new MutableLiveData<>(Configure.setting.getGridStyle());
        rockerStyle = new MutableLiveData<>(Configure.setting.getRockerStyle());
        // The PHOTO_IDLE start value is provisional: registering the pastTime, assistsTime and
        // curWorkMode observers below runs updateShutterState at once, since observeForever
        // delivers a value that is already set.
        shutterState = new MutableLiveData<>(SHUTTER_STATE_PHOTO_IDLE);
        // Starts false to match the VIEW_STYLE_NORMAL start of viewStyle, so the first dispatch of
        // viewStyleObserver leaves it unchanged.
        inStory = new MutableLiveData<>(false);
        countdownFlag = new MutableLiveData<>(Configure.setting.isStoryCountdown());
        watermarkFlag = new MutableLiveData<>(Configure.setting.isStoryWatermark());
        autoPreviewFlag = new MutableLiveData<>(Configure.setting.isStoryAutoPreview());
        retainVideoFlag = new MutableLiveData<>(Configure.setting.isStoryRetainVideo());
        cameraVersion = new MutableLiveData<>(camera.getVersion());
        gimbalVersion = new MutableLiveData<>(gimbal.getVersion());
        cameraUpdate = new MutableLiveData<>(false);
        gimbalUpdate = new MutableLiveData<>(false);
        updateStateCode = new MutableLiveData<>(camera.getUpdateStateCode());
        countdown = new MutableLiveData<>(0);
        isShutterIdle = new MutableLiveData<>(true);
        storyDataSource = new MutableLiveData<>(storyMng.getDataSource());
        activeIndex = new MutableLiveData<>(storyMng.getActiveIndex());
        storyState = new MutableLiveData<>(storyMng.getState());
        // Empty rather than null so the name comparison in onTemplateChanged and the TextUtils
        // checks see a defined value before any template is chosen.
        templateName = new MutableLiveData<>("");
        useCustomActions = new MutableLiveData<>(false);
        faceRect = new MutableLiveData<>(camera.getFaceRectDetails());

        skipCalibrationGuide = false;
        setCurParameterTimestamp = 0L;
        cameraObserver = new Camera.ObserverAdapter() {

            @Override
            public void onCurWorkModeChanged(Camera camera, int mode) {
                updateCurWorkMode(mode);
                // Clearing the timestamp lifts the three-second hold in updateCurSettings, so the
                // next line copies the new mode's settings at once instead of waiting out a
                // pending parameter request.
                setCurParameterTimestamp = 0L;
                updateCurSettings();
            }

            @Override
            public void onStateChanged(Device device, int state) {
                cameraState.setValue(state);
                //相机状态变化时退出故事模式，回到普通视图
                if (Boolean.valueOf(true).equals(inStory.getValue())) {
                    // Setting VIEW_STYLE_NORMAL flows through viewStyleObserver into inStory
                    // becoming false, whose observer stops recording, clears the template and asks
                    // the camera and gimbal to leave story mode.
                    viewStyle.setValue(VIEW_STYLE_NORMAL);
                }
            }

            @Override
            public void onPastTimeChanged(Camera camera, long value) {
                pastTime.setValue(value);
            }

            @Override
            public void onActualTimeChanged(Camera camera, long value) {
                actualTime.setValue(value);
            }

            @Override
            public void onAssistsTimeChanged(Camera camera, long value) {
                assistsTime.setValue(value);
            }

            @Override
            public void onInStoryChanged(Camera camera, boolean value) {
                // Rechecks the camera's flag against inStory instead of copying it, so a camera
                // that drifts from the story state the UI holds is sent a new enter or leave
                // request.
                updateCameraInStory();
            }

            @Override
            public void onVersionChanged(Device device, int value) {
                cameraVersion.setValue(value);
            }

            @Override
            public void onUpdateState(int state) {
                updateStateCode.setValue(state);
            }

            @Override
            public void onFaceRectChanged(List<Rect> rects) {
                faceRect.setValue(rects);
            }
        };

        gimbalObserver = new Gimbal.ObserverAdapter() {

            @Override
            public void onStateChanged(Device device, int state) {
                gimbalState.setValue(state);
            }

            @Override
            public void onVersionChanged(Device device, int value) {
                gimbalVersion.setValue(value);
            }
        };

        storyObserver = new StoryManager.ObserverAdapter() {

            @Override
            public void onStateChanged(StoryManager storyMng, int state) {
                Boolean curValue1 = inStory.getValue();
                Integer curValue2 = viewStyle.getValue();
                // Story state 2 while in story switches the view to the recording style unless it
                // already is; storyState is written afterwards, so its observers see the view
                // change first.
                if (2 == state && curValue1 != null && curValue1
                        && curValue2 != null && VIEW_STYLE_STORY_RECORDING != curValue2) {
                    //设置视图样式为拍摄中
                    viewStyle.setValue(VIEW_STYLE_STORY_RECORDING);
                }
                storyState.setValue(state);
            }

            @Override
            public void onRecordFinish(int result) {
                Boolean curValue1 = inStory.getValue();
                Integer curValue2 = viewStyle.getValue();
                // Results are acted on only while in story with the view in the recording style; a
                // finish arriving in any other style is ignored.
                if (curValue2 != null && curValue1 != null && curValue1
                        && curValue2 == VIEW_STYLE_STORY_RECORDING) {
                    //拍摄结束得到下一次操作
                    switch (result) {
                        // Result 0 either shows the preview style, when the auto preview flag is
                        // true, or moves on to the next item without a file through
                        // nextStoryRecord.
                        case 0:
                            if (Boolean.valueOf(true).equals(autoPreviewFlag.getValue())) {
                                viewStyle.setValue(VIEW_STYLE_STORY_FINISH);
                            } else {
                                nextStoryRecord();
                            }
                            break;
                        // Result 1 shows the toast and then falls through to case 2, so both end
                        // in the story idle style; any other result leaves the view as it is.
                        case 1:
                            if (onToastListener != null) {
                                onToastListener.onToast(TOAST_TYPE_STORY_RECORD_FAILED);
                            }
                            //继续执行，回到待拍摄
                        case 2:
                            viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
                            break;
                    }
                }
            }

            @Override
            public void onDataSourceChanged(StoryManager storyMng, StoryManager.DataSource value) {
                storyDataSource.setValue(value);
            }

            @Override
            public void onTemplateChanged(StoryManager storyMng, TemplateManager.Item value) {
                // A null template maps to an empty name; the value is written only when it
                // differs, and that write triggers templateNameObserver to recompute
                // useCustomActions.
                String name = null == value ? "" : value.getName();
                if (!name.equals(MainModel.this.templateName.getValue())) {
                    MainModel.this.templateName.setValue(TextUtils.isEmpty(name) ? "" : name);
                }
            }

            @Override
            public void onRecordCountdownChanged(StoryManager storyMng, int curValue) {
                // Repeated equal values are dropped so observers of countdown are notified only
                // when the number actually changes.
                if (!Integer.valueOf(curValue).equals(MainModel.this.countdown.getValue())) {
                    MainModel.this.countdown.setValue(curValue);
                }
            }

            @Override
            public void onActiveIndexChanged(StoryManager storyMng, int curValue) {
                // Writing a new index triggers activeIndexObserver, which recomputes
                // useCustomActions for the item now selected.
                if (!Integer.valueOf(curValue).equals(MainModel.this.activeIndex.getValue())) {
                    MainModel.this.activeIndex.setValue(curValue);
                }
            }
        };

        shutterStateObserver = new Observer<Integer>() {

            @Override
            public void onChanged(Integer integer) {
                // Only the two idle states count as idle, so waiting and executing states in both
                // photo and record modes give false; for example SHUTTER_STATE_RECORD_EXECUTING
                // (5) yields false.
                boolean curValue = integer == SHUTTER_STATE_PHOTO_IDLE
                        || integer == SHUTTER_STATE_RECORD_IDLE;
                if (!Boolean.valueOf(curValue).equals(MainModel.this.isShutterIdle.getValue())) {
                    MainModel.this.isShutterIdle.setValue(curValue);
                }
            }
        };

        viewStyleObserver = new Observer<Integer>() {

            @Override
            public void onChanged(Integer integer) {
                // inStory is derived purely from viewStyle: styles 4, 5 and 6 give true and any
                // other style gives false.
                boolean curValue = integer == VIEW_STYLE_STORY_IDLE
                        || integer == VIEW_STYLE_STORY_RECORDING
                        || integer == VIEW_STYLE_STORY_FINISH;
                if (!Boolean.valueOf(curValue).equals(MainModel.this.inStory.getValue())) {
                    MainModel.this.inStory.setValue(curValue);
                }
            }
        };

        // Work mode, pastTime and assistsTime are the three inputs of updateShutterState, so each
        // of them has an observer that simply recomputes it.
        curWorkModeObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateShutterState();
            }
        };

        pastTimeObserver = new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateShutterState();
            }
        };

        assistsTimeObserver = new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateShutterState();
            }
        };

        inStoryObserver = new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean value) {
                // Leaving story stops any recording and clears the template before the next two
                // calls tell the camera and gimbal to leave as well; entering skips the reset.
                if (!value) {
                    resetSelectTemplate();
                }
                updateCameraInStory();
                requestSetEnterStory();
            }
        };

        // A gimbal state change resends the story flag, so a gimbal that reaches state 2 after
        // story mode began is still told about it.
        gimbalStateObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                requestSetEnterStory();
            }
        };

        // Template name and active index are the two keys into Configure.template, so a change of
        // either one recomputes useCustomActions.
        templateNameObserver = new Observer<String>() {
            @Override
            public void onChanged(String s) {
                updateUseCustomActions();
            }
        };

        activeIndexObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateUseCustomActions();
            }
        };

        // Managers are activated before any observer is registered, because observeForever on an
        // already-set LiveData calls the observer at once, and the first inStoryObserver call
        // already reaches into story, camera and gimbal code.
        InterfaceManager.getInstance().activate();
        DeviceManager.getInstance().activate();
        MediaManager.getInstance().activate();
        TemplateManager.getInstance().activate();
        StoryManager.getInstance().activate();
        // viewStyleObserver is registered before inStoryObserver, so inStory already holds the
        // value derived from viewStyle when inStoryObserver first runs.
        viewStyle.observeForever(viewStyleObserver);
        inStory.observeForever(inStoryObserver);
        gimbalState.observeForever(gimbalStateObserver);
        shutterState.observeForever(shutterStateObserver);
        assistsTime.observeForever(assistsTimeObserver);
        pastTime.observeForever(pastTimeObserver);
        curWorkMode.observeForever(curWorkModeObserver);
        templateName.observeForever(templateNameObserver);
        activeIndex.observeForever(activeIndexObserver);
        // The device and story adapters are subscribed last, with mainHandler, after every
        // LiveData observer is in place, so the first event they deliver already flows through the
        // derived values.
        camera.subscribe(mainHandler, cameraObserver);
        gimbal.subscribe(mainHandler, gimbalObserver);
        storyMng.subscribe(mainHandler, storyObserver);
    }

    /**
     * Unsubscribes the story, camera and gimbal adapters first so no event writes LiveData while
     * observers are being removed, then removes the LiveData observers and deactivates the
     * managers in the reverse of their activation order.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        storyMng.unsubscribe(storyObserver);
        camera.unsubscribe(cameraObserver);
        gimbal.unsubscribe(gimbalObserver);
        activeIndex.removeObserver(activeIndexObserver);
        templateName.removeObserver(templateNameObserver);
        curWorkMode.removeObserver(curWorkModeObserver);
        pastTime.removeObserver(pastTimeObserver);
        assistsTime.removeObserver(assistsTimeObserver);
        shutterState.removeObserver(shutterStateObserver);
        gimbalState.removeObserver(gimbalStateObserver);
        inStory.removeObserver(inStoryObserver);
        viewStyle.removeObserver(viewStyleObserver);
        StoryManager.getInstance().deactivate();
        TemplateManager.getInstance().deactivate();
        MediaManager.getInstance().deactivate();
        DeviceManager.getInstance().deactivate();
        InterfaceManager.getInstance().deactivate();
    }

    /**
     * Each call resynchronises the settings and story mode with the camera; the settings copy is
     * still subject to the three-second hold after a parameter request.
     */
    @Override
    protected void onUpdate() {
        super.onUpdate();
        updateCurSettings();
        updateCameraInStory();
    }

    /**
     * Sends a request only on mismatch: inStory true with the camera outside story asks to enter,
     * inStory false or null with the camera in story asks to leave, and matching states send
     * nothing. The null callback means a failed request is just logged; the next onInStoryChanged
     * or onUpdate call checks again.
     */
    private void updateCameraInStory() {
        boolean curCameraInStory = camera.isInStory();
        if (inStory.getValue() != null && inStory.getValue()) {
            if (!curCameraInStory) {
                requestSetStoryMode(true, null);
            }
        } else if (curCameraInStory) {
            requestSetStoryMode(false, null);
        }
    }

    /**
     * The gimbal is sent the story flag only while its state LiveData holds 2; in any other state
     * nothing is sent, and gimbalStateObserver retries on the next state change.
     */
    private void requestSetEnterStory() {
        if (Integer.valueOf(2).equals(gimbalState.getValue())) {
            GimbalMessage0xA6 gimbalMessage0xA6 = new GimbalMessage0xA6();
            gimbalMessage0xA6.setEnter(Boolean.valueOf(true).equals(inStory.getValue()));
            gimbal.send(gimbalMessage0xA6);
        }
    }

    /**
     * 根据当前工作模式、拍照时间和拍摄时间更新快门状态
     */
    private void updateShutterState() {
        // Null modes and modes outside 1 to 5 keep PHOTO_IDLE. Example: mode 3 with pastTime 0
        // gives RECORD_IDLE and with pastTime 7 gives RECORD_EXECUTING; mode 1 with assistsTime 5
        // gives PHOTO_WAITING.
        int curValue = SHUTTER_STATE_PHOTO_IDLE;
        Integer workMode = curWorkMode.getValue();
        Long pastTimeValue = pastTime.getValue();
        Long assistsTimeValue = assistsTime.getValue();
        if (workMode != null) {
            switch (workMode) {
                case 1:
                    if (assistsTimeValue != null && assistsTimeValue > 0L) {
                        curValue = SHUTTER_STATE_PHOTO_WAITING;
                    }
                    break;
                case 2:
                    if (pastTimeValue != null && pastTimeValue > 0L) {
                        curValue = SHUTTER_STATE_PHOTO_EXECUTING;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    if (pastTimeValue == null || pastTimeValue <= 0L) {
                        curValue = SHUTTER_STATE_RECORD_IDLE;
                    } else {
                        curValue = SHUTTER_STATE_RECORD_EXECUTING;
                    }
                    break;
            }
        }

        // Writing only on change keeps shutterStateObserver, and so isShutterIdle, from firing on
        // every pastTime or assistsTime update that leaves the state the same.
        if (!Integer.valueOf(curValue).equals(shutterState.getValue())) {
            shutterState.setValue(curValue);
        }
    }

    /**
     * 根据当前工作模式更新当前设置参数
     */
    private void updateCurSettings() {
        // The mode is read from the camera, not from the curWorkMode LiveData, so the settings
        // copied always belong to the camera's own current mode.
        int curMode = camera.getCurWorkMode();
        // Camera settings are copied only when more than 3000 ms have passed since the last
        // parameter request, so a camera report still holding the old value cannot overwrite a
        // pending request's result. Example: a request at t=10000 blocks a sync at t=11500
        // (difference 1500) and allows one at t=13500 (difference 3500).
        if (Math.abs(System.currentTimeMillis() - setCurParameterTimestamp) > 3000L) {
            SparseIntArray curSettings = camera.getCurSettings().get(curMode);
            if (curSettings == null) {
                curSettings = new SparseIntArray();
            }
            SparseIntArray oldValue = this.curSettings.getValue();
            boolean needSetValue = false;
            // SparseIntArray keeps its keys sorted, so comparing entries position by position
            // detects any change of key or value; a missing old array or a size difference sets
            // the new one directly.
            if (oldValue == null || oldValue.size() != curSettings.size()) {
                needSetValue = true;
            } else {
                for (int i = 0; i < oldValue.size(); i++) {
                    if (oldValue.keyAt(i) != curSettings.keyAt(i)
                            || oldValue.valueAt(i) != curSettings.valueAt(i)) {
                        needSetValue = true;
                        break;
                    }
                }
            }
            if (needSetValue) {
                this.curSettings.setValue(curSettings);
            }
        }
    }

    //升级检测
    public void updateDetection() {
        // The firmware entries from UpdateModel are scanned only when the camera state LiveData
        // holds 2; the flags are set to true on a match and nothing in this class sets them back
        // to false.
        MutableLiveData<Integer> updateListMutableLiveData = getCameraState();
        if (updateListMutableLiveData != null && Integer.valueOf(2).equals(updateListMutableLiveData.getValue())) {
            List<UpFirewareDto> upFirewareDtos = UpdateModel.getUpFirmwareDtos();
            for (UpFirewareDto upFirewareDto : upFirewareDtos) {
                // Type 4 (model 8 or 10) marks the camera; type 3 (model 8 or 9) marks the gimbal.
                if (upFirewareDto.getType() == 4 && upFirewareDto.getModel() == 8) {
                    cameraUpdate.setValue(true);
                } else if (upFirewareDto.getType() == 3 && upFirewareDto.getModel() == 8) {
                    gimbalUpdate.setValue(true);
                }
                // Each entry is tested against both pairs of conditions independently; type 3 with
                // model 9 is the gimbal match the first pair does not cover.
                if (upFirewareDto.getType() == 4 && upFirewareDto.getModel() == 10) {
                    cameraUpdate.setValue(true);
                } else if (upFirewareDto.getType() == 3 && upFirewareDto.getModel() == 9) {
                    gimbalUpdate.setValue(true);
                }
            }
        }
    }

    /**
     * 更新当前选中的item是否使用了自定义镜头动作
     */
    private void updateUseCustomActions() {
        // useCustomActions is false unless both an active index and a non-empty template name
        // exist, in which case Configure.template answers for that name and index; an empty name
        // forces false without consulting it.
        String curValue1 = templateName.getValue();
        Integer curValue2 = activeIndex.getValue();
        boolean curValue3 = false;
        if (curValue2 != null && !TextUtils.isEmpty(curValue1)) {
            curValue3 = Configure.template.isUseCustomActions(curValue1, curValue2);
        }
        if (!Boolean.valueOf(curValue3).equals(useCustomActions.getValue())) {
            useCustomActions.setValue(curValue3);
        }
    }

    /**
     * Persists the value for the current template name and index, but only when it differs from
     * the LiveData, so repeating the same value does not rewrite Configure.template.
     */
    public void setUseCustomActions(boolean value) {
        String curValue1 = templateName.getValue();
        Integer curValue2 = activeIndex.getValue();
        if (!Boolean.valueOf(value).equals(useCustomActions.getValue())) {
            useCustomActions.setValue(value);
            Configure.template.setUseCustomActions(curValue1, curValue2, value);
        }
    }

    /**
     * 请求设置相机当前工作模式
     *
     * @param mode     {@link Camera#getCurWorkMode()}
     * @param callback 异步回调，参数为是否设置成功
     */
    public void requestSetCurWorkMode(int mode, Callback callback) {
        // When the camera already reports the requested mode no message is sent and the callback
        // gets true synchronously.
        if (camera.getCurWorkMode() == mode) {
            if (callback != null) {
                callback.call(true);
            }
        } else {
            Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
                @Override
                public void call(int err, MessageAck ack) {
                    // Success requires err 1, a zero report and a SetCurWorkModeAck; the mode
                    // written to LiveData is the one echoed by the ack, not the requested one.
                    if (1 == err && ack.getReport() == 0) {
                        if (ack instanceof SetCurWorkModeAck) {
                            SetCurWorkModeAck ack1 = (SetCurWorkModeAck) ack;
                            updateCurWorkMode(ack1.getMode());
                            if (callback != null) {
                                callback.call(true);
                            }
                        } else if (callback != null) {
                            callback.call(false);
                        }
                    } else {
                        LOG.debug("Request set cur work mode failed, mode: {}", mode);
                        // On failure curWorkMode is reloaded from the camera so the LiveData
                        // matches the device again; updateCurWorkMode skips the write when nothing
                        // changed.
                        updateCurWorkMode(camera.getCurWorkMode());
                        if (callback != null) {
                            callback.call(false);
                        }
                    }
                }
            };
            SetCurWorkModeReq req = new SetCurWorkModeReq();
            req.setMode(mode);
            camera.send(req, mainHandler, sendFinish);
            LOG.debug("Request set cur work mode, mode: {}", mode);
        }
    }

    /**
     * 请求设置相机模式参数
     *
     * @param item    {@link Camera#getCurSettings()}
     * @param setting {@link Camera#getCurSettings()}
     */
    public void requestSetCurParameter(int item, int setting) {
        requestSetCurParameter(item, setting, null);
    }

    /**
     * 请求设置相机模式参数
     *
     * @param item     {@link Camera#getCurSettings()}
     * @param setting  {@link Camera#getCurSettings()}
     * @param callback 异步回调，参数为是否设置成功
     */
    private void requestSetCurParameter(int item, int setting, Callback callback) {
        // The mode is captured before sending, so the ack and failure handlers work against the
        // mode in force when the request was made.
        final int mode = camera.getCurWorkMode();
        if (camera.getCurSetting(mode, item) == setting) {
            if (callback != null) {
                callback.call(true);
            }
        } else {
            // Stamping the time starts the three-second window in which updateCurSettings leaves
            // curSettings alone while the ack is awaited; the no-op branch above does not stamp.
            setCurParameterTimestamp = System.currentTimeMillis();
            Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {

                @Override
                public void call(int err, MessageAck ack) {
                    if (1 == err && ack.getReport() == 0) {
                        if (ack instanceof SetCurParameterAck) {
                            SetCurParameterAck req1 = (SetCurParameterAck) ack;
                            // An ack for a mode other than the current LiveData mode is reported
                            // as failure and leaves curSettings untouched, since the settings held
                            // then belong to another mode.
                            if (Integer.valueOf(req1.getMode()).equals(curWorkMode.getValue())) {
                                SparseIntArray curSettings = MainModel.this.curSettings.getValue();
                                if (curSettings == null) {
                                    curSettings = new SparseIntArray();
                                }
                                // The acknowledged item is written into the existing array and
                                // setValue is called with the same instance, which still notifies
                                // observers because LiveData dispatches on every setValue.
                                curSettings.put(req1.getItem(), req1.getSetting());
                                MainModel.this.curSettings.setValue(curSettings);
                                if (callback != null) {
                                    callback.call(true);
                                }
                            } else if (callback != null) {
                                callback.call(false);
                            }
                        } else if (callback != null) {
                            callback.call(false);
                        }
                    } else {
                        LOG.debug("Request set cur parameter failed, mode: {}, item: {}, setting: {}", mode, item, setting);
                        SparseIntArray curSettings = MainModel.this.curSettings.getValue();
                        if (curSettings == null) {
                            curSettings = new SparseIntArray();
                        }
                        // On failure the item is rolled back to the camera's stored value for the
                        // captured mode, so the held value matches the camera again.
                        curSettings.put(item, camera.getCurSetting(mode, item));
                        MainModel.this.curSettings.setValue(curSettings);
                        if (callback != null) {
                            callback.call(false);
                        }
                    }
                }
            };
            SetCurParameterReq req = new SetCurParameterReq();
            req.setMode(mode);
            req.setItem(item);
            req.setSetting(setting);
            camera.send(req, mainHandler, sendFinish);
            LOG.debug("Request set cur parameter, mode: {}, item: {}, setting: {}", mode, item, setting);
        }
    }

    /**
     * 请求进入或退出故事模式
     *
     * @param enter    进入或退出故事模式标志 true-进入，false-退出
     * @param callback 异步回调，参数为是否设置成功
     */
    public void requestSetStoryMode(boolean enter, Callback callback) {
        // Unlike the other requests this one sends even when the camera is already in the
        // requested state, and it changes no LiveData; later syncing is driven by the camera's
        // onInStoryChanged report.
        Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {

            @Override
            public void call(int err, MessageAck ack) {
                if (1 == err && ack.getReport() == 0) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug("Request set story mode failed, enter: {}", enter);
                    if (callback != null) {
                        callback.call(false);
                    }
                }
            }
        };
        SetStoryModeReq req = new SetStoryModeReq();
        req.setEnter(enter);
        camera.send(req, mainHandler, sendFinish);
        LOG.debug("Request set story mode, enter: {}", enter);
    }

    /**
     * 更新当前工作模式
     *
     * @param value 工作模式 {@link Camera#getCurWorkMode()}
     */
    private void updateCurWorkMode(int value) {
        // Skipping equal values keeps curWorkModeObserver from recomputing the shutter state for
        // no change.
        if (Integer.valueOf(value).equals(this.curWorkMode.getValue())) {
            return;
        }
        this.curWorkMode.setValue(value);
    }

    /**
     * 设置故事模式当前索引并进行下一步操作
     *
     * @param activeIndex item索引 {@link StoryManager#setActiveIndex(int)}
     */
    public void setActiveIndex(int activeIndex) {
        // Repeating the current index does nothing. Otherwise the index goes to storyMng and the
        // view style follows whether the chosen item has a file; the activeIndex LiveData itself
        // changes only when storyMng reports back through onActiveIndexChanged.
        if (Integer.valueOf(activeIndex).equals(this.activeIndex.getValue())) {
            return;
        }
        Integer viewStyleTmp = viewStyle.getValue();
        StoryManager.DataSource dataSource = storyDataSource.getValue();
        if (viewStyleTmp != null) {
            switch (viewStyleTmp) {
                // In the idle style, picking an item that already has a file switches to the
                // preview style; picking one without a file stays idle.
                case MainModel.VIEW_STYLE_STORY_IDLE:
                    storyMng.setActiveIndex(activeIndex);
                    if (dataSource != null) {
                        StoryManager.Item item = dataSource.getItem(activeIndex);
                        if (item != null && !TextUtils.isEmpty(item.getFile())) {
                            //已有拍摄文件，去预览
                            viewStyle.setValue(MainModel.VIEW_STYLE_STORY_FINISH);
                        }
                    }
                    break;
                // In the preview style, picking an item without a file, or having no data source,
                // returns to the idle style; other view styles ignore the call entirely.
                case MainModel.VIEW_STYLE_STORY_FINISH:
                    storyMng.setActiveIndex(activeIndex);
                    if (dataSource != null) {
                        StoryManager.Item item = dataSource.getItem(activeIndex);
                        if (item == null || TextUtils.isEmpty(item.getFile())) {
                            //没有拍摄文件，去拍摄
                            viewStyle.setValue(MainModel.VIEW_STYLE_STORY_IDLE);
                        }
                    } else {
                        viewStyle.setValue(MainModel.VIEW_STYLE_STORY_IDLE);
                    }
                    break;
            }
        }
    }

    /**
     * 取消故事模式预览
     */
    public void againStoryRecord() {
        // Going back to the idle style keeps inStory true, so the camera and gimbal stay in story
        // mode.
        viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
    }

    /**
     * 依次进行故事模式item拍摄
     */
    public void nextStoryRecord() {
        // Finds the first item without a file, selects it and shows the idle style. Example: files
        // on items 0 and 1 but not 2 selects index 2; when every item has a file, including a data
        // source with no items, the view goes to the preview style and the builder listener fires.
        StoryManager.DataSource dataSource = storyDataSource.getValue();
        StoryManager.Item item;
        if (dataSource != null) {
            for (int i = 0; i < dataSource.getItemCount(); i++) {
                item = dataSource.getItem(i);
                // A null item stops the scan with no view change, even if later items lack files.
                if (item == null) {
                    return;
                }
                if (TextUtils.isEmpty(item.getFile())) {
                    viewStyle.setValue(MainModel.VIEW_STYLE_STORY_IDLE);
                    storyMng.setActiveIndex(i);
                    return;
                }
            }
            viewStyle.setValue(MainModel.VIEW_STYLE_STORY_FINISH);
            if (onBuilderListener != null) {
                onBuilderListener.onBuilder();
            }
        }
    }

    /**
     * 模板选择结束
     */
    public void onSelectTemplateFinish() {
        //请求模板
        storyMng.requestTemplate(mainHandler, new StoryManager.RequestTemplateCallback() {

            @Override
            public void call(TemplateManager.Item template) {
                // Failure leaves story only if inStory is true, and success enters story only if
                // inStory is exactly false; a null inStory changes nothing either way.
                if (template == null) {//请求失败则退出故事模式
                    if (Boolean.valueOf(true).equals(inStory.getValue())) {
                        viewStyle.setValue(VIEW_STYLE_NORMAL);
                    }
                } else {//请求成功后，进入故事模式
                    if (Boolean.valueOf(false).equals(inStory.getValue())) {
                        viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
                    }
                }
            }
        });
    }

    /**
     * 模板重置
     */
    public void resetSelectTemplate() {
        // Recording is stopped before the template is cleared, so no recording keeps running
        // against a template that is gone.
        storyMng.stopRecord();
        storyMng.setTemplate(null);
    }

    public boolean isSkipCalibrationGuide() {
        return skipCalibrationGuide;
    }

    public void setSkipCalibrationGuide(boolean value) {
        this.skipCalibrationGuide = value;
    }

    public void setOnToastListener(OnToastListener onToastListener) {
        this.onToastListener = onToastListener;
    }

    public void setOnBuilderListener(OnBuilderListener onBuilderListener) {
        this.onBuilderListener = onBuilderListener;
    }

    /**
     * 获取模板索引,-1表示未找到,0~n表示索引
     */
    public int getUsedTemplateIndex() {
        // Matches by object identity, not by name, so the template must be the same instance held
        // in the templateMng array; the first match wins, and -1 covers no template, no items or
        // no match.
        TemplateManager.Item template = storyMng.getTemplate();
        TemplateManager.Item[] items = templateMng.getItems();
        if (template != null && items != null) {
            for (int i = 0; i < items.length; i++) {
                if (template == items[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据当前参数判断测光状态
     */
    public boolean getMeteringState() {
        // Reads three parameter ids with -1 as the missing default, so an absent id fails its
        // test; the result is true when id 0x14 holds 0x03 and either id 0x08 holds 0x08 or id
        // 0x06 holds 0x2F. It needs a non-null curSettings, which every value this class stores
        // is.
        SparseIntArray curSettings = getCurSettings().getValue();
        int id = curSettings.get(0x14, -1);
        int mode = curSettings.get(0x08, -1);
        int mode1 = curSettings.get(0x06, -1);
        return (0x03 == id) && (0x08 == mode || 0x2F == mode1);
    }

    public void gestureSetEV(boolean isAddOrSub, ArrayList<Integer> indexList, Callback callback) {
        // Steps one position through indexList from the current value of parameter 0x07. Example:
        // list [10, 11, 12] with current 11 is position 1, so increasing requests 12; at 12
        // increasing gives position 3, out of range, so nothing is sent and the callback is never
        // called.
        int arrayIndex = indexList.indexOf(getCurSettings().getValue().get(0x07, -1));
        LOG.debug("gestureSetEV:" + arrayIndex);
        if (isAddOrSub) {
            arrayIndex = arrayIndex + 1;
        } else {
            arrayIndex = arrayIndex - 1;
        }
        // When the current value is absent indexOf gives -1, so increasing requests the first list
        // entry while decreasing gives -2 and sends nothing.
        if (arrayIndex < indexList.size() && arrayIndex >= 0) {
            requestSetCurParameter(0x07, indexList.get(arrayIndex), callback);
        }
    }

    /**
     * The getters hand out the MutableLiveData itself, so views can write values such as popupType
     * or viewStyle directly, and those writes run through the same observers as internal ones.
     */
    public MutableLiveData<Integer> getViewStyle() {
        return viewStyle;
    }

    public MutableLiveData<Integer> getPopupType() {
        return popupType;
    }

    public MutableLiveData<Integer> getProSelectedType() {
        return proSelectedType;
    }

    public MutableLiveData<Boolean> getProSwitch() {
        return proSwitch;
    }

    public MutableLiveData<Integer> getSettingPopupType() {
        return settingPopupType;
    }

    public MutableLiveData<Integer> getGimbalPopupType() {
        return gimbalPopupType;
    }

    public MutableLiveData<Integer> getCameraState() {
        return cameraState;
    }

    public MutableLiveData<Integer> getGimbalState() {
        return gimbalState;
    }

    public MutableLiveData<Integer> getCurWorkMode() {
        return curWorkMode;
    }

    public MutableLiveData<SparseIntArray> getCurSettings() {
        return curSettings;
    }

    public MutableLiveData<Long> getPastTime() {
        return pastTime;
    }

    public MutableLiveData<Long> getActualTime() {
        return actualTime;
    }

    public MutableLiveData<Long> getAssistsTime() {
        return assistsTime;
    }

    public MutableLiveData<Integer> getGridStyle() {
        return gridStyle;
    }

    public MutableLiveData<Integer> getRockerStyle() {
        return rockerStyle;
    }

    public MutableLiveData<Integer> getShutterState() {
        return shutterState;
    }

    public MutableLiveData<Boolean> getCountdownFlag() {
        return countdownFlag;
    }

    public MutableLiveData<Boolean> getWatermarkFlag() {
        return watermarkFlag;
    }

    public MutableLiveData<Boolean> getAutoPreviewFlag() {
        return autoPreviewFlag;
    }

    public MutableLiveData<Boolean> getRetainVideoFlag() {
        return retainVideoFlag;
    }

    public MutableLiveData<Integer> getGimbalVersion() {
        return gimbalVersion;
    }

    public MutableLiveData<Integer> getCameraVersion() {
        return cameraVersion;
    }

    public MutableLiveData<Boolean> getCameraUpdate() {
        return cameraUpdate;
    }

    public MutableLiveData<Boolean> getGimbalUpdate() {
        return gimbalUpdate;
    }

    public MutableLiveData<Integer> getUpdateStateCode() {
        return updateStateCode;
    }

    public MutableLiveData<Integer> getCountdown() {
        return countdown;
    }

    /**
     * inStory is derived from viewStyle by viewStyleObserver; a direct write to it is not carried
     * back into viewStyle.
     */
    public MutableLiveData<Boolean> getInStory() {
        return inStory;
    }

    public MutableLiveData<Boolean> getIsShutterIdle() {
        return isShutterIdle;
    }

    public MutableLiveData<StoryManager.DataSource> getStoryDataSource() {
        return storyDataSource;
    }

    public MutableLiveData<Integer> getActiveIndex() {
        return activeIndex;
    }

    public MutableLiveData<Integer> getStoryState() {
        return storyState;
    }

    public MutableLiveData<Boolean> getUseCustomActions() {
        return useCustomActions;
    }

    public MutableLiveData<List<Rect>> getFaceRect() {
        return faceRect;
    }
}
