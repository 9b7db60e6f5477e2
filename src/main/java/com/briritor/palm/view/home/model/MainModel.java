/*
 * Mirrors the camera, gimbal and story-manager state into LiveData for a home screen, and sends
 * work-mode, parameter and story-mode requests to the camera. The constructor activates the
 * managers, attaches forever-observers to its own LiveData and subscribes to device and story
 * callbacks; onCleared undoes this in reverse order. Derived values form chains: viewStyle decides
 * inStory, which clears the template, aligns the camera's story mode and tells the gimbal;
 * curWorkMode, pastTime and assistsTime decide shutterState, which decides isShutterIdle;
 * templateName and activeIndex decide useCustomActions. After a parameter request, camera settings
 * are ignored for three seconds so that the reply decides the local value.
 */
package com.briritor.palm.view.home.model;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.palm.configure.Configure;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.interfaces.InterfaceManager;
import com.briritor.palm.media.MediaManager;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.camera.SetCurParameterAck;
import com.briritor.palm.message.camera.SetCurParameterReq;
import com.briritor.palm.message.camera.SetCurWorkModeAck;
import com.briritor.palm.message.camera.SetCurWorkModeReq;
import com.briritor.palm.message.camera.SetStoryModeReq;
import com.briritor.palm.message.gimbal.GimbalMessage0xA6;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.story.TemplateManager;
import com.briritor.palm.view.update.model.UpdateModel;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ViewModel-style holder whose camera, gimbal, storyMng, templateMng and mainHandler members come
 * from BaseModel; every LiveData here is written with setValue, so all writes must happen on the
 * main thread.
 */
public final class MainModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(MainModel.class);

    /**
     * The three STORY_* styles are the only ones viewStyleObserver maps to inStory true; NORMAL,
     * CALIBRATION and TRIMMING all map to false.
     */
    public static final int VIEW_STYLE_NORMAL = 1;
    public static final int VIEW_STYLE_CALIBRATION = 2;
    public static final int VIEW_STYLE_TRIMMING = 3;
    public static final int VIEW_STYLE_STORY_IDLE = 4;
    public static final int VIEW_STYLE_STORY_RECORDING = 5;
    public static final int VIEW_STYLE_STORY_FINISH = 6;
    /**
     * SOURCE retention makes these annotations a lint-time check only; at runtime the values are
     * plain ints and nothing rejects other numbers.
     */
    @IntDef({VIEW_STYLE_NORMAL, VIEW_STYLE_CALIBRATION, VIEW_STYLE_TRIMMING, VIEW_STYLE_STORY_IDLE,
            VIEW_STYLE_STORY_RECORDING, VIEW_STYLE_STORY_FINISH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {
    }

    /**
     * Nothing in this class changes popupType after its initial NONE; callers set it through the
     * LiveData returned by getPopupType.
     */
    public static final int POPUP_TYPE_NONE = 0;
    public static final int POPUP_TYPE_GIMBAL = 1;
    public static final int POPUP_TYPE_FAST = 2;
    public static final int POPUP_TYPE_TEMPLATE = 3;
    public static final int POPUP_TYPE_PARAM = 4;
    public static final int POPUP_TYPE_SETTING = 5;
    @IntDef({POPUP_TYPE_NONE, POPUP_TYPE_GIMBAL, POPUP_TYPE_FAST, POPUP_TYPE_TEMPLATE, POPUP_TYPE_PARAM,
            POPUP_TYPE_SETTING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupType {
    }

    /**
     * Kept only in proSelectedType, which starts at NONE and is changed solely by callers through
     * its getter.
     */
    public static final int PRO_SELECTED_TYPE_NONE = 0;
    public static final int PRO_SELECTED_TYPE_ISO = 1;
    public static final int PRO_SELECTED_TYPE_SHUTTER = 2;
    public static final int PRO_SELECTED_TYPE_WB = 3;
    @IntDef({PRO_SELECTED_TYPE_NONE, PRO_SELECTED_TYPE_ISO, PRO_SELECTED_TYPE_SHUTTER, PRO_SELECTED_TYPE_WB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProSelectedType {
    }

    public static final int SETTING_POPUP_TYPE_NONE = 0;
    public static final int SETTING_POPUP_TYPE_WIFI = 1;
    public static final int SETTING_POPUP_TYPE_DEVICE = 2;
    @IntDef({SETTING_POPUP_TYPE_NONE, SETTING_POPUP_TYPE_WIFI, SETTING_POPUP_TYPE_DEVICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingPopupType {
    }

    public static final int GIMBAL_POPUP_TYPE_NONE = 0;
    public static final int GIMBAL_POPUP_TYPE_ADVANCED = 1;
    @IntDef({GIMBAL_POPUP_TYPE_NONE, GIMBAL_POPUP_TYPE_ADVANCED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GimbalPopupType {
    }

    /**
     * updateShutterState derives these from the work mode and the camera timers, and
     * shutterStateObserver treats both IDLE values as idle and every other value as busy.
     */
    public static final int SHUTTER_STATE_PHOTO_IDLE = 0;
    public static final int SHUTTER_STATE_PHOTO_WAITING = 1;
    public static final int SHUTTER_STATE_PHOTO_EXECUTING = 2;
    public static final int SHUTTER_STATE_RECORD_IDLE = 3;
    public static final int SHUTTER_STATE_RECORD_WAITING = 4;
    public static final int SHUTTER_STATE_RECORD_EXECUTING = 5;
    @IntDef({SHUTTER_STATE_PHOTO_IDLE, SHUTTER_STATE_PHOTO_WAITING, SHUTTER_STATE_PHOTO_EXECUTING,
            SHUTTER_STATE_RECORD_IDLE, SHUTTER_STATE_RECORD_WAITING, SHUTTER_STATE_RECORD_EXECUTING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShutterState {
    }

    /**
     * The IntDef below limits parameters annotated with RequestCode to these two values.
     */
    public static final int REQUEST_CODE_POPUP_TEMPLATE = 100;
    public static final int REQUEST_CODE_POPUP_BUILDER = 101;
    @IntDef({REQUEST_CODE_POPUP_TEMPLATE, REQUEST_CODE_POPUP_BUILDER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestCode {
    }

    /**
     * TOAST_TYPE_STORY_RECORD_FAILED is passed to onToastListener when the story manager finishes
     * a recording with type 1.
     */
    public static final int TOAST_TYPE_NONE = 0;
    public static final int TOAST_TYPE_STORY_RECORD_FAILED = 1;
    @IntDef({TOAST_TYPE_NONE, TOAST_TYPE_STORY_RECORD_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastType {
    }

    /**
     * Starts at NORMAL; every write runs viewStyleObserver, which is the only place inStory is
     * changed inside this class.
     */
    private final MutableLiveData<Integer> viewStyle = new MutableLiveData<>(VIEW_STYLE_NORMAL);

    private final MutableLiveData<Integer> popupType = new MutableLiveData<>(POPUP_TYPE_NONE);

    private final MutableLiveData<Integer> proSelectedType = new MutableLiveData<>(PRO_SELECTED_TYPE_NONE);

    /**
     * Read from Configure.setting once at construction; later changes to the stored setting are
     * not picked up here.
     */
    private final MutableLiveData<Boolean> proSwitch = new MutableLiveData<>(Configure.setting.isProSwitch());

    private final MutableLiveData<Integer> settingPopupType = new MutableLiveData<>(SETTING_POPUP_TYPE_NONE);

    private final MutableLiveData<Integer> gimbalPopupType = new MutableLiveData<>(GIMBAL_POPUP_TYPE_NONE);

    /**
     * cameraState, gimbalState, curWorkMode and the timers start as snapshots of the devices at
     * construction and are then kept current by cameraObserver and gimbalObserver.
     */
    private final MutableLiveData<Integer> cameraState = new MutableLiveData<>(camera.getState());

    private final MutableLiveData<Integer> gimbalState = new MutableLiveData<>(gimbal.getState());

    private final MutableLiveData<Integer> curWorkMode = new MutableLiveData<>(camera.getCurWorkMode());

    /**
     * The settings array for the camera's current mode, or a fresh empty array when the camera's
     * per-mode map has no entry for it.
     */
    private final SparseIntArray curSettingsInit =
            camera.getCurSettings().get(camera.getCurWorkMode(), new SparseIntArray());

    private final MutableLiveData<SparseIntArray> curSettings = new MutableLiveData<>(curSettingsInit);

    private final MutableLiveData<Long> pastTime = new MutableLiveData<>(camera.getPastTime());

    private final MutableLiveData<Long> actualTime = new MutableLiveData<>(camera.getActualTime());

    private final MutableLiveData<Long> assistsTime = new MutableLiveData<>(camera.getAssistsTime());

    private final MutableLiveData<Integer> gridStyle = new MutableLiveData<>(Configure.setting.getGridStyle());

    private final MutableLiveData<Integer> rockerStyle = new MutableLiveData<>(Configure.setting.getRockerStyle());

    /**
     * Starts at PHOTO_IDLE; the constructor's observer registration immediately recomputes it from
     * the current mode and timers.
     */
    private final MutableLiveData<Integer> shutterState = new MutableLiveData<>(SHUTTER_STATE_PHOTO_IDLE);

    private final MutableLiveData<Boolean> inStory = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> countdownFlag = new MutableLiveData<>(Configure.setting.isStoryCountdown());

    private final MutableLiveData<Boolean> watermarkFlag = new MutableLiveData<>(Configure.setting.isStoryWatermark());

    private final MutableLiveData<Boolean> autoPreviewFlag = new MutableLiveData<>(Configure.setting.isStoryAutoPreview());

    private final MutableLiveData<Boolean> retainVideoFlag = new MutableLiveData<>(Configure.setting.isStoryRetainVideo());

    private final MutableLiveData<Integer> cameraVersion = new MutableLiveData<>(camera.getVersion());

    private final MutableLiveData<Integer> gimbalVersion = new MutableLiveData<>(gimbal.getVersion());

    private final MutableLiveData<Boolean> cameraUpdate = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> gimbalUpdate = new MutableLiveData<>(false);

    private final MutableLiveData<Integer> updateStateCode = new MutableLiveData<>(camera.getUpdateStateCode());

    /**
     * Story countdown, 0 until the story manager reports a different value.
     */
    private final MutableLiveData<Integer> countdown = new MutableLiveData<>(0);

    /**
     * Derived from shutterState by shutterStateObserver; true for PHOTO_IDLE and RECORD_IDLE.
     */
    private final MutableLiveData<Boolean> isShutterIdle = new MutableLiveData<>(true);

    private final MutableLiveData<StoryManager.DataSource> storyDataSource = new MutableLiveData<>(storyMng.getDataSource());

    private final MutableLiveData<Integer> activeIndex = new MutableLiveData<>(storyMng.getActiveIndex());

    private final MutableLiveData<Integer> storyState = new MutableLiveData<>(storyMng.getState());

    /**
     * An empty string means no template is chosen, and updateUseCustomActions then forces
     * useCustomActions to false.
     */
    private final MutableLiveData<String> templateName = new MutableLiveData<>("");

    private final MutableLiveData<Boolean> useCustomActions = new MutableLiveData<>(false);

    /**
     * Plain field, not LiveData and not persisted, so it resets to false with each new MainModel.
     */
    private boolean skipCalibrationGuide = false;

    /**
     * Millisecond time of the last sent parameter request; 0 means none. updateCurSettings keeps
     * local settings for 3000 ms after it, and onCurWorkModeChanged resets it to 0 to end that
     * hold.
     */
    private long setCurParameterTimestamp = 0;

    private OnToastListener onToastListener;

    private OnBuilderListener onBuilderListener;

    /**
     * Each observeForever call delivers the current value at once, so registration already runs
     * inStoryObserver with false (clearing the template and aligning the camera and gimbal) and
     * computes shutterState. The LiveData observers are attached before the device subscriptions,
     * so device callbacks always find the derivation chains in place.
     */
    public MainModel() {
        // Managers are activated in this order and deactivated in exactly the reverse order in
        // onCleared.
        InterfaceManager.getInstance().activate();
        DeviceManager.getInstance().activate();
        MediaManager.getInstance().activate();
        TemplateManager.getInstance().activate();
        StoryManager.getInstance().activate();
        viewStyle.observeForever(viewStyleObserver);
        inStory.observeForever(inStoryObserver);
        gimbalState.observeForever(gimbalStateObserver);
        shutterState.observeForever(shutterStateObserver);
        assistsTime.observeForever(assistsTimeObserver);
        pastTime.observeForever(pastTimeObserver);
        curWorkMode.observeForever(curWorkModeObserver);
        templateName.observeForever(templateNameObserver);
        activeIndex.observeForever(activeIndexObserver);
        // Callbacks are delivered through mainHandler; they call setValue, which LiveData permits
        // only on the main thread.
        camera.subscribe(mainHandler, cameraObserver);
        gimbal.subscribe(mainHandler, gimbalObserver);
        storyMng.subscribe(mainHandler, storyObserver);
    }

    /**
     * Unsubscribes from the devices first, so no callback can write into LiveData while the
     * observers are being removed, then deactivates the managers in reverse activation order.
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

    @Override
    protected void onUpdate() {
        super.onUpdate();
        updateCurSettings();
        updateCameraInStory();
    }

    /**
     * Compares the camera's story flag with local inStory, with null counted as false, and sends a
     * correcting request without a callback. Example: inStory true and camera false sends
     * enter=true; if the request fails, the next call sends it again because the flags still
     * differ.
     */
    private void updateCameraInStory() {
        boolean cameraInStory = camera.isInStory();
        if (inStory.getValue() == null || !inStory.getValue()) {
            if (cameraInStory) {
                requestSetStoryMode(false, null);
            }
        } else if (!cameraInStory) {
            requestSetStoryMode(true, null);
        }
    }

    private final Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {

        @Override
        public void onCurWorkModeChanged(Camera camera, int workMode) {
            updateCurWorkMode(workMode);
            setCurParameterTimestamp = 0;
            updateCurSettings();
        }

        @Override
        public void onStateChanged(Device device, int state) {
            cameraState.setValue(state);
            if (Boolean.valueOf(true).equals(inStory.getValue())) {
                viewStyle.setValue(VIEW_STYLE_NORMAL);
            }
        }

        @Override
        public void onPastTimeChanged(Camera camera, long pastTime) {
            MainModel.this.pastTime.setValue(pastTime);
        }

        @Override
        public void onActualTimeChanged(Camera camera, long recordTime) {
            actualTime.setValue(recordTime);
        }

        @Override
        public void onAssistsTimeChanged(Camera camera, long assistsTime) {
            MainModel.this.assistsTime.setValue(assistsTime);
        }

        @Override
        public void onInStoryChanged(Camera camera, boolean inStory) {
            updateCameraInStory();
        }

        @Override
        public void onVersionChanged(Device device, int version) {
            cameraVersion.setValue(version);
        }

        @Override
        public void onUpdateState(int updateStateCode) {
            MainModel.this.updateStateCode.setValue(updateStateCode);
        }
    };

    private final Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {

        @Override
        public void onStateChanged(Device device, int state) {
            gimbalState.setValue(state);
        }

        @Override
        public void onVersionChanged(Device device, int version) {
            gimbalVersion.setValue(version);
        }
    };

    private final StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {

        @Override
        public void onStateChanged(StoryManager manager, int state) {
            Boolean inStory = MainModel.this.inStory.getValue();
            Integer viewStyle = MainModel.this.viewStyle.getValue();
            if (2 == state
                    && inStory != null
                    && inStory
                    && viewStyle != null
                    && VIEW_STYLE_STORY_RECORDING != viewStyle) {
                MainModel.this.viewStyle.setValue(VIEW_STYLE_STORY_RECORDING);
            }
            storyState.setValue(state);
        }

        @Override
        public void onRecordFinish(int type) {
            Boolean inStory = MainModel.this.inStory.getValue();
            Integer viewStyle = MainModel.this.viewStyle.getValue();
            if (viewStyle == null || inStory == null || !inStory || VIEW_STYLE_STORY_RECORDING != viewStyle) {
                return;
            }
            switch (type) {
                case 0:
                    // With auto preview on, the finished take is shown in STORY_FINISH; otherwise
                    // nextStoryRecord moves straight on to the first item without a file.
                    if (Boolean.valueOf(true).equals(autoPreviewFlag.getValue())) {
                        MainModel.this.viewStyle.setValue(VIEW_STYLE_STORY_FINISH);
                    } else {
                        nextStoryRecord();
                    }
                    break;
                case 1:
                    if (onToastListener != null) {
                        onToastListener.onToast(TOAST_TYPE_STORY_RECORD_FAILED);
                    }
                    // falls through
                case 2:
                    MainModel.this.viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDataSourceChanged(StoryManager manager, @NonNull StoryManager.DataSource dataSource) {
            storyDataSource.setValue(dataSource);
        }

        @Override
        public void onTemplateChanged(StoryManager manager, TemplateManager.Item template) {
            // A null template or a null name both become "", and templateName is set only on
            // change, so templateNameObserver runs only when the name really changes.
            String name = null == template || template.getName() == null ? "" : template.getName();
            if (!name.equals(templateName.getValue())) {
                templateName.setValue(TextUtils.isEmpty(name) ? "" : name);
            }
        }

        @Override
        public void onRecordCountdownChanged(StoryManager manager, int countdown) {
            // Compares boxed values so the LiveData is written, and its observers notified, only
            // when the number changes.
            if (!Integer.valueOf(countdown).equals(MainModel.this.countdown.getValue())) {
                MainModel.this.countdown.setValue(countdown);
            }
        }

        @Override
        public void onActiveIndexChanged(StoryManager manager, int activeIndex) {
            // The local activeIndex changes only here, after the story manager reports it;
            // setActiveIndex asks the manager but does not write this value itself.
            if (!Integer.valueOf(activeIndex).equals(MainModel.this.activeIndex.getValue())) {
                MainModel.this.activeIndex.setValue(activeIndex);
            }
        }
    };

    /**
     * Derives the shutter state from the work mode and timers and writes it only when it differs,
     * so shutterStateObserver runs on real transitions only. Example: mode 3 with pastTime 1500
     * gives RECORD_EXECUTING; mode 1 with assistsTime 0 gives PHOTO_IDLE; a null mode or one not
     * listed gives PHOTO_IDLE.
     */
    private void updateShutterState() {
        Integer curWorkMode = this.curWorkMode.getValue();
        Long pastTime = this.pastTime.getValue();
        Long assistsTime = this.assistsTime.getValue();
        int shutterState;
        if (curWorkMode != null) {
            switch (curWorkMode) {
                default:
                    shutterState = SHUTTER_STATE_PHOTO_IDLE;
                    break;
                // Mode 2 counts as executing while pastTime is positive; a null or zero pastTime
                // means idle.
                case 2:
                    if (pastTime != null && pastTime > 0) {
                        shutterState = SHUTTER_STATE_PHOTO_EXECUTING;
                    } else {
                        shutterState = SHUTTER_STATE_PHOTO_IDLE;
                    }
                    break;
                // Modes 3 to 5 use the record states: a null or non-positive pastTime is
                // RECORD_IDLE, a positive one RECORD_EXECUTING.
                case 3:
                case 4:
                case 5:
                    if (pastTime == null || pastTime <= 0) {
                        shutterState = SHUTTER_STATE_RECORD_IDLE;
                    } else {
                        shutterState = SHUTTER_STATE_RECORD_EXECUTING;
                    }
                    break;
                // Mode 1 looks at assistsTime rather than pastTime, and a positive value gives
                // PHOTO_WAITING.
                case 1:
                    if (assistsTime != null && assistsTime > 0) {
                        shutterState = SHUTTER_STATE_PHOTO_WAITING;
                    } else {
                        shutterState = SHUTTER_STATE_PHOTO_IDLE;
                    }
                    break;
            }
        } else {
            shutterState = SHUTTER_STATE_PHOTO_IDLE;
        }
        if (!Integer.valueOf(shutterState).equals(this.shutterState.getValue())) {
            this.shutterState.setValue(shutterState);
        }
    }

    /**
     * Copies the camera's settings for its current mode into curSettings unless a parameter
     * request was sent within the last 3000 ms. Example: request stamped at 10000 ms, call at
     * 12500 ms gives 2500 and returns early; a call at 13001 ms goes ahead. Math.abs also keeps
     * the hold when the clock has moved backwards.
     */
    private void updateCurSettings() {
        int curWorkMode = camera.getCurWorkMode();
        // Keep the local value for a while after requesting a parameter change
        if (Math.abs(System.currentTimeMillis() - setCurParameterTimestamp) <= 3000) {
            return;
        }
        // A mode with no entry in the camera's map is treated as an empty settings array.
        SparseIntArray settings = camera.getCurSettings().get(curWorkMode);
        if (settings == null) {
            settings = new SparseIntArray();
        }
        SparseIntArray curSettings = this.curSettings.getValue();
        boolean update;
        // SparseIntArray keeps its keys sorted ascending, so equal size plus equal key and value
        // at each index means equal content; setValue is called only when something differs.
        if (curSettings == null || curSettings.size() != settings.size()) {
            update = true;
        } else {
            update = false;
            for (int i = 0; i < curSettings.size(); i++) {
                if (curSettings.keyAt(i) != settings.keyAt(i)
                        || curSettings.valueAt(i) != settings.valueAt(i)) {
                    update = true;
                    break;
                }
            }
        }
        if (update) {
            this.curSettings.setValue(settings);
        }
    }

    /**
     * Runs only on real story/non-story transitions because viewStyleObserver writes inStory only
     * on change. Leaving story stops recording and clears the template; both directions then align
     * the camera's story mode and tell the gimbal. inStory is only ever set from a primitive
     * boolean, so the unboxing on the next line sees no null.
     */
    private Observer<Boolean> inStoryObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if(!aBoolean){
                resetSelectTemplate();
            }
            updateCameraInStory();
            requestSetEnterStory();
        }
    };

    /**
     * Sends the gimbal the current story flag only while gimbalState is 2. It is called on both
     * inStory and gimbalState changes, so a gimbal that reaches state 2 later still receives the
     * flag that is current at that moment.
     */
    private void requestSetEnterStory() {
        if (Integer.valueOf(2).equals(gimbalState.getValue())) {
            GimbalMessage0xA6 msg = new GimbalMessage0xA6();
            msg.setEnter(Boolean.valueOf(true).equals(inStory.getValue()));
            gimbal.send(msg);
        }
    }

    private Observer<Integer> gimbalStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            requestSetEnterStory();
        }
    };

    /**
     * Maps the shutter state to a single idle flag, with any value not listed counted as busy, and
     * writes isShutterIdle only when it changes.
     */
    private Observer<Integer> shutterStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer aInteger) {
            boolean isIdle;
            switch (aInteger) {
                case SHUTTER_STATE_PHOTO_IDLE:
                case SHUTTER_STATE_RECORD_IDLE:
                    isIdle = true;
                    break;
                case SHUTTER_STATE_PHOTO_WAITING:
                case SHUTTER_STATE_PHOTO_EXECUTING:
                case SHUTTER_STATE_RECORD_WAITING:
                case SHUTTER_STATE_RECORD_EXECUTING:
                default:
                    isIdle = false;
                    break;
            }
            if (!Boolean.valueOf(isIdle).equals(isShutterIdle.getValue())) {
                isShutterIdle.setValue(isIdle);
            }
        }
    };

    /**
     * Derives inStory from the view style and writes it only when it changes. Example: STORY_IDLE
     * to STORY_RECORDING keeps inStory true and sends no notification; STORY_FINISH to NORMAL
     * turns it false and runs inStoryObserver.
     */
    private Observer<Integer> viewStyleObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer aInteger) {
            boolean inStory;
            switch (aInteger) {
                case VIEW_STYLE_STORY_IDLE:
                case VIEW_STYLE_STORY_RECORDING:
                case VIEW_STYLE_STORY_FINISH:
                    inStory = true;
                    break;
                default:
                    inStory = false;
                    break;
            }
            if (!Boolean.valueOf(inStory).equals(MainModel.this.inStory.getValue())) {
                MainModel.this.inStory.setValue(inStory);
            }
        }
    };

    /**
     * curWorkMode, pastTime and assistsTime each route to updateShutterState, which reads all
     * three, so a change in any one recomputes the shutter state.
     */
    private Observer<Integer> curWorkModeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            updateShutterState();
        }
    };

    private Observer<Long> pastTimeObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long aLong) {
            updateShutterState();
        }
    };

    private Observer<Long> assistsTimeObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long aLong) {
            updateShutterState();
        }
    };

    /**
     * Acts only while cameraState is 2, scanning UpdateModel's firmware list: an entry of type 4
     * and model 7 sets cameraUpdate, one of type 3 and model 7 sets gimbalUpdate. Flags are only
     * ever set to true here, so once raised they stay true until a caller clears them through the
     * getters.
     */
    public void updateDetection() {
        MutableLiveData<Integer> cameraState = getCameraState();
        if(cameraState != null && Integer.valueOf(2).equals(cameraState.getValue())){
            for (UpFirewareDto upFirewareDto : UpdateModel.getUpFirmwareDtos()) {
                if(upFirewareDto.getType() == 4 && upFirewareDto.getModel() == 7){
                    cameraUpdate.setValue(true);
                }else
                if(upFirewareDto.getType() == 3 && upFirewareDto.getModel() == 7){
                    gimbalUpdate.setValue(true);
                }
            }
        }
    }

    private Observer<String> templateNameObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            // templateNameObserver and activeIndexObserver both call updateUseCustomActions,
            // because the stored flag is keyed by the pair of template name and active index.
            updateUseCustomActions();
        }
    };

    private Observer<Integer> activeIndexObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            updateUseCustomActions();
        }
    };

    /**
     * Reads the stored flag for the current template name and active index, using false when there
     * is no template or no index, and writes the LiveData only on change.
     */
    private void updateUseCustomActions() {
        String templateName = this.templateName.getValue();
        Integer activeIndex = this.activeIndex.getValue();
        boolean useCustomActions;
        if (activeIndex == null || TextUtils.isEmpty(templateName)) {
            useCustomActions = false;
        } else {
            useCustomActions = Configure.template.isUseCustomActions(templateName, activeIndex);
        }
        if (!Boolean.valueOf(useCustomActions).equals(this.useCustomActions.getValue())) {
            this.useCustomActions.setValue(useCustomActions);
        }
    }

    /**
     * Updates the LiveData and persists the flag under the current template name and active index
     * as they stand; when the value is unchanged nothing is written or stored.
     */
    public void setUseCustomActions(boolean useCustomActions) {
        String templateName = this.templateName.getValue();
        Integer activeIndex = this.activeIndex.getValue();
        if (!Boolean.valueOf(useCustomActions).equals(this.useCustomActions.getValue())) {
            this.useCustomActions.setValue(useCustomActions);
            Configure.template.setUseCustomActions(templateName, activeIndex, useCustomActions);
        }
    }

    /**
     * If the camera already reports the requested mode, the callback gets true and nothing is
     * sent. Otherwise the reply, delivered through mainHandler, either sets the local mode from
     * the ack or reverts it to the camera's mode and reports false.
     */
    public void requestSetCurWorkMode(int mode, @Nullable Callback callback) {
        if (camera.getCurWorkMode() == mode) {
            if (callback != null) {
                callback.call(true);
            }
            return;
        }
        Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck ack) {
                // Code 1 with report 0 counts as success; thanks to short-circuit evaluation the
                // ack is only dereferenced when code is 1.
                if (1 == code && ack.getReport() == 0) {
                    if (!(ack instanceof SetCurWorkModeAck)) {
                        if (callback != null) {
                            callback.call(false);
                        }
                        return;
                    }
                    SetCurWorkModeAck setCurWorkModeAck = (SetCurWorkModeAck) ack;
                    updateCurWorkMode(setCurWorkModeAck.getMode());
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug("Request set cur work mode failed, mode: {}", mode);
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

    /**
     * Public form without a callback; success or failure shows only in curSettings.
     */
    public void requestSetCurParameter(int item,
                                       int setting) {
        requestSetCurParameter(item, setting, null);
    }

    /**
     * If the camera already holds the setting, the callback gets true and nothing is sent.
     * Otherwise the timestamp is set before sending so updateCurSettings leaves curSettings alone
     * until the reply arrives or three seconds pass.
     */
    private void requestSetCurParameter(int item,
                                        int setting,
                                        @Nullable Callback callback) {
        int curWorkMode = camera.getCurWorkMode();
        if (camera.getCurSetting(curWorkMode, item) == setting) {
            if (callback != null) {
                callback.call(true);
            }
            return;
        }
        setCurParameterTimestamp = System.currentTimeMillis();
        Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck ack) {
                if (1 == code && ack.getReport() == 0) {
                    if (!(ack instanceof SetCurParameterAck)) {
                        if (callback != null) {
                            callback.call(false);
                        }
                        return;
                    }
                    SetCurParameterAck setCurParameterAck = (SetCurParameterAck) ack;
                    // A reply for a mode other than the current local work mode is dropped and
                    // reported as false, so it cannot write one mode's value into another mode's
                    // settings.
                    if (!Integer.valueOf(setCurParameterAck.getMode()).equals(MainModel.this.curWorkMode.getValue())) {
                        if (callback != null) {
                            callback.call(false);
                        }
                        return;
                    }
                    SparseIntArray curSettings = MainModel.this.curSettings.getValue();
                    if (curSettings == null) {
                        curSettings = new SparseIntArray();
                    }
                    // Updates the current array in place and sets the same object again; LiveData
                    // notifies observers on every setValue even when the object is unchanged.
                    curSettings.put(setCurParameterAck.getItem(),
                            setCurParameterAck.getSetting());
                    MainModel.this.curSettings.setValue(curSettings);
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug(
                            "Request set cur parameter failed, mode: {}, item: {}, setting: {}",
                            curWorkMode, item, setting);
                    SparseIntArray curSettings = MainModel.this.curSettings.getValue();
                    if (curSettings == null) {
                        curSettings = new SparseIntArray();
                    }
                    // On failure, the local entry is reset to the camera's value for the mode
                    // captured when the request was sent.
                    curSettings.put(item, camera.getCurSetting(curWorkMode, item));
                    MainModel.this.curSettings.setValue(curSettings);
                    if (callback != null) {
                        callback.call(false);
                    }
                }
            }
        };
        SetCurParameterReq req = new SetCurParameterReq();
        req.setMode(curWorkMode);
        req.setItem(item);
        req.setSetting(setting);
        camera.send(req, mainHandler, sendFinish);
        LOG.debug("Request set cur parameter, mode: {}, item: {}, setting: {}",
                curWorkMode, item, setting);
    }

    /**
     * Sends the story-mode request without touching local state; the outcome reaches only the
     * optional callback, and failures are logged.
     */
    public void requestSetStoryMode(boolean enter, @Nullable Callback callback) {
        Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck ack) {
                if (1 == code && ack.getReport() == 0) {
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
     * Writes curWorkMode only on change, so curWorkModeObserver and the shutter-state recompute
     * run only for real mode switches.
     */
    private void updateCurWorkMode(int mode) {
        if (Integer.valueOf(mode).equals(curWorkMode.getValue())) {
            return;
        }
        curWorkMode.setValue(mode);
    }

    /**
     * Ignored when the index is already current or viewStyle is null, and it acts only in
     * STORY_IDLE and STORY_FINISH. In IDLE, choosing an item that already has a file switches to
     * FINISH; in FINISH, choosing an item without a file, or having no data source, returns to
     * IDLE.
     */
    public void setActiveIndex(int activeIndex) {
        if (Integer.valueOf(activeIndex).equals(this.activeIndex.getValue())) {
            return;
        }
        Integer viewStyle = this.viewStyle.getValue();
        StoryManager.DataSource dataSource = this.storyDataSource.getValue();
        if (viewStyle == null) {
            return;
        }
        switch (viewStyle) {
            case VIEW_STYLE_STORY_IDLE:
                storyMng.setActiveIndex(activeIndex);
                if (dataSource != null) {
                    StoryManager.Item item = dataSource.getItem(activeIndex);
                    if (item != null && !TextUtils.isEmpty(item.getFile())) {
                        this.viewStyle.setValue(VIEW_STYLE_STORY_FINISH);
                    }
                }
                break;
            case VIEW_STYLE_STORY_FINISH:
                storyMng.setActiveIndex(activeIndex);
                if (dataSource != null) {
                    StoryManager.Item item = dataSource.getItem(activeIndex);
                    if (item == null || TextUtils.isEmpty(item.getFile())) {
                        this.viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
                    }
                } else {
                    this.viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns to STORY_IDLE without changing the active index, so the same item is recorded again.
     */
    public void againStoryRecord() {
        viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
    }

    /**
     * Scans items from index 0: the first item with an empty file becomes active in STORY_IDLE; a
     * null item stops the scan with no change. Example: files "a", "", "" selects index 1. If
     * every item has a file, the view moves to STORY_FINISH and the builder listener is called; a
     * null data source does nothing.
     */
    public void nextStoryRecord() {
        StoryManager.DataSource dataSource = storyDataSource.getValue();
        if(dataSource != null){
            for (int i = 0 ; i < dataSource.getItemCount(); i++) {
                StoryManager.Item item = dataSource.getItem(i);
                if(item == null){
                    return;
                }else if(TextUtils.isEmpty(item.getFile())){
                    viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
                    storyMng.setActiveIndex(i);
                    return;
                }
            }
            viewStyle.setValue(VIEW_STYLE_STORY_FINISH);
            if(onBuilderListener != null) onBuilderListener.onBuilder();
        }
    }

    /**
     * Asks the story manager for the chosen template; the callback arrives through mainHandler. A
     * null template while in story returns to NORMAL, a template while not in story enters
     * STORY_IDLE, and the other two combinations change nothing.
     */
    public void onSelectTemplateFinish() {
        storyMng.requestTemplate(mainHandler, new StoryManager.RequestTemplateCallback() {
            @Override
            public void call(TemplateManager.Item template) {
                if (template == null) {
                    if (Boolean.valueOf(true).equals(inStory.getValue())) {
                        viewStyle.setValue(VIEW_STYLE_NORMAL);
                    }
                } else {
                    if (Boolean.valueOf(false).equals(inStory.getValue())) {
                        viewStyle.setValue(VIEW_STYLE_STORY_IDLE);
                    }
                }
            }
        });
    }

    /**
     * Stops any recording before clearing the template; inStoryObserver calls this whenever
     * inStory turns false.
     */
    public void resetSelectTemplate(){
        storyMng.stopRecord();
        storyMng.setTemplate(null);
    }

    public boolean isSkipCalibrationGuide() {
        return skipCalibrationGuide;
    }

    public void setSkipCalibrationGuide(boolean skipCalibrationGuide) {
        this.skipCalibrationGuide = skipCalibrationGuide;
    }

    public void setOnToastListener(OnToastListener onToastListener) {
        this.onToastListener = onToastListener;
    }

    public void setOnBuilderListener(OnBuilderListener onBuilderListener) {
        this.onBuilderListener = onBuilderListener;
    }

    /**
     * Finds the active template by reference (==), not by equals, in the template manager's list;
     * returns -1 when no template is set, the list is null or the template is not in it.
     */
    public int getUsedTemplateIndex() {
        int usedTemplateIndex = -1;
        TemplateManager.Item template = storyMng.getTemplate();
        TemplateManager.Item[] items = templateMng.getItems();
        if(template != null && items != null){
            for (int i = 0; i < items.length; i++) {
                if(template == items[i]){
                    usedTemplateIndex = i;
                    break;
                }
            }
        }
        return usedTemplateIndex;
    }

    /**
     * Getters return the mutable LiveData objects themselves, so callers can write to them; a
     * write to viewStyle runs the same observer chain as an internal change.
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

    /**
     * true is also reported when the requested value was already in place and nothing was sent.
     */
    public interface Callback {
        void call(boolean success);
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null turns toasts off.
     */
    public interface OnToastListener {
        void onToast(@ToastType int type);
    }

    /**
     * Called by nextStoryRecord once every story item has a file.
     */
    public interface OnBuilderListener {
        void onBuilder();
    }
}
