/*
 * Runs a story recording: a template is split into one slot per fragment, each slot is filled by
 * one camera take that is fetched, downloaded, trimmed and stored on the slot, and the slot files
 * can then be handed with the template to a VideoBuilder to produce one output file. The public
 * commands are posted to the service's running handler and act only in the matching overall state:
 * idle, recording or building. A take walks a chain of record steps, each entered through
 * doSetRecordStep, which first cancels the timers, download queue and trimmer left by the previous
 * step. Device replies and timer ticks check the current step and drop results that arrive late.
 * Every field change is pushed to observers, and a new observer is first replayed the current
 * values.
 */
package com.briritor.gh4.story;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.briritor.common.foundation.Manager;
import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.media.SourceTaskQueue;
import com.briritor.gh4.message.camera.DeleteFileReq;
import com.briritor.gh4.message.camera.GetFileInfoAck;
import com.briritor.gh4.message.camera.GetFileInfoReq;
import com.briritor.gh4.message.camera.GetStoryFileAck;
import com.briritor.gh4.message.camera.GetStoryFileReq;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.StoryRecordReq;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8A;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single shared instance built on Service, so state changes run on the handler returned by
 * getRunningHandler and observers are reached through its foreach helpers.
 */
public final class StoryManager
        extends Service<StoryManager, StoryManager.Observer>
        implements Manager {

    private static final Logger LOG = LoggerFactory.getLogger(StoryManager.class);

    /**
     * Created eagerly when the class loads, so the camera and gimbal are taken from DeviceManager
     * at that moment and kept in final fields.
     */
    private static final StoryManager INSTANCE = new StoryManager("StoryManager");

    /**
     * Passed to onRecordFinish and onBuilderFinish: success when a take or build completed, failed
     * on a device, file or trim error, cancel when stopRecord or stopBuilder ran or the trimmer
     * reported a cancel.
     */
    public static final int FINISH_CODE_SUCCESS = 0;
    public static final int FINISH_CODE_FAILED = 1;
    public static final int FINISH_CODE_CANCEL = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FinishCode {
    }

    /**
     * A successful take runs the steps in numeric order, IDLE, INITIALIZE, COUNTDOWN, RUNNING,
     * GET_STORY_FILE, GET_FILE_INFO, DOWNLOADING, TRIMMER, FINISH, and then back to IDLE; any
     * failure jumps straight to IDLE through doStopRecord.
     */
    public static final int RECORD_STEP_IDLE = 1;
    public static final int RECORD_STEP_INITIALIZE = 2;
    public static final int RECORD_STEP_COUNTDOWN = 3;
    public static final int RECORD_STEP_RUNNING = 4;
    public static final int RECORD_STEP_GET_STORY_FILE = 5;
    public static final int RECORD_STEP_GET_FILE_INFO = 6;
    public static final int RECORD_STEP_DOWNLOADING = 7;
    public static final int RECORD_STEP_TRIMMER = 8;
    public static final int RECORD_STEP_FINISH = 9;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordStep {
    }

    /**
     * Overall mode. Recording and building exclude each other, and every public command checks
     * this value before acting, so startBuilder during a recording is ignored.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_BUILDER = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private final Camera camera;
    private final Gimbal gimbal;
    /**
     * The volatile fields are written by the state and step handlers and read directly by the
     * getters and by onDidSubscribe, which may run on other threads.
     */
    private volatile int state;

    private volatile int recordStep;
    private volatile DataSource dataSource;
    private volatile TemplateManager.Item template;
    /**
     * It is -1 whenever the data source is empty, otherwise doSetActiveIndex keeps it within
     * 0..itemCount-1. It selects both the template fragment and the data source item of the
     * current take.
     */
    private volatile int activeIndex;
    private volatile int recordCountdown;
    private volatile float recordTime;
    private volatile float recordLife;
    private volatile float builderProgress;
    private volatile String builderFile;

    /**
     * Working values of one take, passed from step to step: storyFile from GET_STORY_FILE to
     * GET_FILE_INFO, mediaItem from GET_FILE_INFO to DOWNLOADING and TRIMMER, trimFile from
     * TRIMMER to FINISH. onRecordStepIdle clears all three.
     */
    private String storyFile;
    private String trimFile;
    private MediaManager.Item mediaItem;
    /**
     * The trimmer and the three timers are kept in fields so onRecordStepClear can cancel
     * whichever one is live when the step changes.
     */
    private PLShortVideoTrimmer trimmer;
    private Timer recordInitializeTimer;
    private Timer recordCountdownTimer;
    private Timer recordRunningTimer;
    private VideoBuilder videoBuilder;
    /**
     * Reused for every take: it is subscribed and started in DOWNLOADING, and unsubscribed and
     * stopped on each step change.
     */
    private final SourceTaskQueue taskQueue;

    /**
     * Empty defaults so an observer can override only the callbacks it needs.
     */
    public abstract static class ObserverAdapter
            extends Service.ObserverAdapter<StoryManager>
            implements Observer {

        @Override
        public void onStateChanged(StoryManager sender, int state) {
        }

        @Override
        public void onDataSourceChanged(StoryManager sender, DataSource dataSource) {
        }

        @Override
        public void onTemplateChanged(StoryManager sender, TemplateManager.Item template) {
        }

        @Override
        public void onActiveIndexChanged(StoryManager sender, int index) {
        }

        @Override
        public void onRecordStepChanged(StoryManager sender, int step) {
        }

        @Override
        public void onRecordCountdownChanged(StoryManager sender, int countdown) {
        }

        @Override
        public void onRecordTimeChanged(StoryManager sender, float time) {
        }

        @Override
        public void onRecordLifeChanged(StoryManager sender, float life) {
        }

        @Override
        public void onRecordFinish(@FinishCode int code) {
        }

        @Override
        public void onBuilderProgressChanged(StoryManager sender, float progress) {
        }

        @Override
        public void onBuilderFinish(@FinishCode int code) {
        }

        @Override
        public void onBuilderFileChanged(StoryManager sender, String file) {
        }
    }

    /**
     * The change callbacks carry the new value; onRecordFinish and onBuilderFinish are one-shot
     * events and are not part of the replay sent to a new subscriber.
     */
    public interface Observer extends Service.Observer<StoryManager> {
        void onStateChanged(StoryManager sender, @State int state);

        void onDataSourceChanged(StoryManager sender, DataSource dataSource);

        void onTemplateChanged(StoryManager sender, TemplateManager.Item template);

        void onActiveIndexChanged(StoryManager sender, int index);

        void onRecordStepChanged(StoryManager sender, @RecordStep int step);

        void onRecordCountdownChanged(StoryManager sender, int countdown);

        void onRecordTimeChanged(StoryManager sender, float time);

        void onRecordLifeChanged(StoryManager sender, float life);

        void onRecordFinish(@FinishCode int code);

        void onBuilderProgressChanged(StoryManager sender, float progress);

        void onBuilderFinish(@FinishCode int code);

        void onBuilderFileChanged(StoryManager sender, String file);
    }

    /**
     * Starts idle with no template, an empty data source that is never started, and activeIndex
     * -1, so startRecord does nothing until a template has been set.
     */
    private StoryManager(String threadName) {
        super(threadName);

        this.camera = DeviceManager.getInstance().getCamera();
        this.gimbal = DeviceManager.getInstance().getGimbal();

        this.state = STATE_IDLE;

        this.recordStep = RECORD_STEP_IDLE;
        this.dataSource = new DataSource();
        this.activeIndex = -1;
        this.recordCountdown = 0;
        this.recordTime = 0;
        this.recordLife = 0;

        this.builderProgress = 0;

        this.taskQueue = new SourceTaskQueue("StoryTaskQueue");
    }

    @Override
    public void activate() {
        start();
    }

    @Override
    public void deactivate() {
        stop();
    }

    @Override
    protected void doStart() {
        super.doStart();
    }

    @Override
    protected void doStop() {
        // Dropping to idle first ends any recording or build through the normal state and step
        // handlers, without sending a finish event; clearing the template then replaces the data
        // source with an empty one before the service itself stops.
        doSetState(STATE_IDLE);
        doSetTemplate(null);
        super.doStop();
    }

    @Override
    protected void onDidSubscribe(final Handler handler, final Observer observer) {
        // The fields are copied here, at subscribe time, and those copies are what the observer
        // receives on its own handler, even if the fields change before the replay runs.
        super.onDidSubscribe(handler, observer);
        final int state = this.state;
        final DataSource dataSource = this.dataSource;
        final TemplateManager.Item template = this.template;
        final int activeIndex = this.activeIndex;
        final int recordStep = this.recordStep;
        final int recordCountdown = this.recordCountdown;
        final float recordTime = this.recordTime;
        final float recordLife = this.recordLife;
        final float builderProgress = this.builderProgress;
        final String builderFile = this.builderFile;

        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(StoryManager.this, state);
                observer.onDataSourceChanged(StoryManager.this, dataSource);
                observer.onTemplateChanged(StoryManager.this, template);
                observer.onActiveIndexChanged(StoryManager.this, activeIndex);
                observer.onRecordStepChanged(StoryManager.this, recordStep);
                observer.onRecordCountdownChanged(StoryManager.this, recordCountdown);
                observer.onRecordTimeChanged(StoryManager.this, recordTime);
                observer.onRecordLifeChanged(StoryManager.this, recordLife);
                observer.onBuilderProgressChanged(StoryManager.this, builderProgress);
                observer.onBuilderFileChanged(StoryManager.this, builderFile);
            }
        });
    }

    /**
     * Result of one device request: true only when the reply code is 1 and the report is 0; every
     * other reply gives false.
     */
    private interface Callback {
        void call(boolean result);
    }

    /**
     * Output is checked only while the manager is still building and the builder reports state 2:
     * an empty output path ends the build as failed, any other path ends it as success with that
     * file.
     */
    private final VideoBuilder.Observer builderObserver = new VideoBuilder.ObserverAdapter() {
        @Override
        public void onStateChanged(VideoBuilder sender, int state) {
            if (STATE_BUILDER == StoryManager.this.state && 2 == state) {
                if (TextUtils.isEmpty(sender.getOutput())) {
                    doStopBuilder(FINISH_CODE_FAILED, null);
                } else {
                    doStopBuilder(FINISH_CODE_SUCCESS, sender.getOutput());
                }
            }
        }

        @Override
        public void onProgress(VideoBuilder sender, float progress) {
            // Goes through doSetBuilderProgress, which clamps it to 0..1 and drops repeated
            // values.
            doSetBuilderProgress(progress);
        }
    };

    /**
     * Moves the gimbal to the start pose of the active fragment before a take. With no pose list
     * the callback gets true at once; otherwise the entries are merged into one GimbalMessage0x8A,
     * axis 1 as pitch, 2 as roll and 3 as yaw, each at speed 1, and the callback gets the gimbal's
     * reply.
     */
    private void requestInitialize(final Callback callback) {
        final TemplateManager.Item.Video.Source source = this.template.getFragments()[this.activeIndex].getSource();
        if (null == source.getInitializes()) {
            if (null != callback) {
                callback.call(true);
            }
            return;
        }

        Device.SendFinish finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int retCode, FMLinkMessage message) {
                if (1 == retCode && 0 == message.getReport()) {
                    if (null != callback) {
                        callback.call(true);
                    }
                } else if (null != callback) {
                    callback.call(false);
                }
            }
        };

        // The entries are copied into a list and consumed one by one. The message is created on
        // the first entry, so any non-empty list sends a message even when no axis value matched,
        // while an empty array calls back true.
        ArrayList<TemplateManager.Item.Video.Source.Initialize> initializes = new ArrayList<>(Arrays.asList(source.getInitializes()));
        GimbalMessage0x8A message0x8A = null;
        Iterator<TemplateManager.Item.Video.Source.Initialize> iterator = initializes.iterator();
        while (iterator.hasNext()) {
            TemplateManager.Item.Video.Source.Initialize initialize = iterator.next();
            iterator.remove();
            float angle = initialize.getAngle();

            if (null == message0x8A) {
                message0x8A = new GimbalMessage0x8A();
            }
            switch (initialize.getAxis()) {
                case 1:
                    message0x8A.setPitchAngleWithSpeed(angle, 1);
                    break;
                case 2:
                    message0x8A.setRollAngleWithSpeed(angle, 1);
                    break;
                case 3:
                    message0x8A.setYawAngleWithSpeed(angle, 1);
                    break;
            }
        }

        if (null != message0x8A) {
            this.gimbal.send(message0x8A, getRunningHandler(), finish);
        } else if (callback != null) {
            callback.call(true);
        }
    }

    /**
     * Sends all three axes to angle 0 at speed 1. Both callers pass a null callback, so the reply
     * is not checked.
     */
    private void requestSetMidPosition(final Callback callback) {
        Device.SendFinish finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int retCode, FMLinkMessage message) {
                if (1 == retCode && 0 == message.getReport()) {
                    if (null != callback) {
                        callback.call(true);
                    }
                } else if (null != callback) {
                    callback.call(false);
                }
            }
        };

        GimbalMessage0x8A message0x8A = new GimbalMessage0x8A();
        message0x8A.setPitchAngleWithSpeed(0, 1);
        message0x8A.setRollAngleWithSpeed(0, 1);
        message0x8A.setYawAngleWithSpeed(0, 1);
        this.gimbal.send(message0x8A, getRunningHandler(), finish);
    }

    /**
     * Starts or stops camera story recording with the given duration in seconds; the callback gets
     * true only for reply code 1 with report 0.
     */
    private void requestStoryRecord(boolean start, float duration, final Callback callback) {
        Device.SendFinish finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int retCode, MessageAck ack) {
                if (1 == retCode && 0 == ack.getReport()) {
                    if (null != callback) {
                        callback.call(true);
                    }
                } else if (null != callback) {
                    callback.call(false);
                }
            }
        };

        StoryRecordReq req = new StoryRecordReq();
        req.setStart(start);
        req.setDuration(duration);
        this.camera.send(req, getRunningHandler(), finish);
    }

    /**
     * The value is read at the moment of the change and that copy is posted to every observer, so
     * a later change cannot alter what this notification carries.
     */
    private void notifyObserversWithState() {
        final int state = this.state;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(StoryManager.this, state);
            }
        });
    }

    private void notifyObserversWithRecordStep() {
        final int recordStep = this.recordStep;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecordStepChanged(StoryManager.this, recordStep);
            }
        });
    }

    /**
     * Runs on every state change before the new state is entered: a live VideoBuilder is
     * unsubscribed first, so its final callbacks no longer reach this manager, then stopped, and
     * the build progress is reset to 0.
     */
    private void onStateClear() {
        if (null != this.videoBuilder) {
            this.videoBuilder.unsubscribe(this.builderObserver);
            this.videoBuilder.stop();
            this.videoBuilder = null;
        }

        doSetBuilderProgress(0);
    }

    /**
     * Entering idle forces the record step to idle, which resets the take; when the step is
     * already idle nothing more happens.
     */
    private void onStateIdle() {
        doSetRecordStep(RECORD_STEP_IDLE);
    }

    /**
     * Recording always begins at INITIALIZE; doStartRecord has already checked that a template and
     * an active slot exist.
     */
    private void onStateRecording() {
        doSetRecordStep(RECORD_STEP_INITIALIZE);
    }

    /**
     * Every slot must hold a recorded file: with three slots where the second has none, the state
     * falls back to idle at once and no onBuilderFinish is sent. A null builder also returns to
     * idle. The observer is attached on the running handler before the builder starts.
     */
    private void onStateBuilder() {
        doSetBuilderFile(null);

        String[] files = new String[this.dataSource.getItemCount()];
        for (int index = 0; index < this.dataSource.getItemCount(); ++index) {
            Item item = this.dataSource.getItem(index);
            if (null == item || TextUtils.isEmpty(item.getFile())) {
                doSetState(STATE_IDLE);
                return;
            }

            files[index] = item.getFile();
        }

        this.videoBuilder = VideoBuilder.newBuilder()
                .template(this.template)
                .files(files)
                .build();
        if (null == this.videoBuilder) {
            doSetState(STATE_IDLE);
            return;
        }

        this.videoBuilder.subscribe(getRunningHandler(), this.builderObserver);
        this.videoBuilder.start();
    }

    /**
     * The field is set before observers are told and before the clear and enter handlers run, so
     * handlers that call doSetState or doSetRecordStep again see the new state. A repeat of the
     * current state is ignored, which keeps the idle state and idle step from calling each other
     * without end.
     */
    private void doSetState(@State int state) {
        if (this.state == state) {
            return;
        }

        this.state = state;
        LOG.debug("StoryManager state changed, state = {}", state);
        notifyObserversWithState();
        onStateClear();

        switch (state) {
            case STATE_IDLE:
                onStateIdle();
                break;

            case STATE_RECORDING:
                onStateRecording();
                break;

            case STATE_BUILDER:
                onStateBuilder();
                break;
        }
    }

    /**
     * Resets time, life and take data, then sets the state to idle, which is how a finished or
     * failed take leaves recording; the state handler's call back into the idle step is then a
     * no-op. The gimbal is also sent to its middle pose without checking the reply.
     */
    private void onRecordStepIdle() {
        doSetRecordTime(0);
        doSetRecordLife(0);

        this.storyFile = null;
        this.trimFile = null;
        this.mediaItem = null;

        doSetState(STATE_IDLE);
        requestSetMidPosition(null);
    }

    /**
     * Fails the take when the active slot has no item. The slot's old file is removed first, so a
     * failed retake leaves the slot empty; life starts at the slot duration, for example 5.0 for a
     * 5-second slot, and time starts at 0.
     */
    private void onRecordStepInitialize() {
        Item item = this.dataSource.getItem(this.activeIndex);
        if (null == item) {
            doStopRecord(FINISH_CODE_FAILED);
            return;
        }

        item.setFile(null);
        doSetRecordTime(0);
        doSetRecordLife(item.getDuration());
        doSetRecordStep(RECORD_STEP_COUNTDOWN);
    }

    /**
     * Without the countdown setting, the gimbal start pose is requested first and RUNNING begins 1
     * second after a successful reply. With the setting, the count starts at 3 while the pose is
     * requested in parallel; only a failed reply stops the take, and the step moves on when the
     * count reaches 0.
     */
    private void onRecordStepCountdown() {
        if (!Configure.setting.isStoryCountdown()) {
            requestInitialize(new Callback() {
                @Override
                public void call(boolean result) {
                    // A reply that arrives after the step has moved on, for instance after a stop,
                    // is dropped.
                    if (RECORD_STEP_COUNTDOWN != StoryManager.this.recordStep) {
                        return;
                    }
                    if (result) {
                        recordInitializeTimer = Timer.schedule(1.0, getRunningHandler(), new Runnable() {
                            @Override
                            public void run() {
                                if (RECORD_STEP_COUNTDOWN == StoryManager.this.recordStep) {
                                    doSetRecordStep(RECORD_STEP_RUNNING);
                                }
                            }
                        });
                    } else {
                        doStopRecord(FINISH_CODE_FAILED);
                    }
                }
            });
            return;
        }

        // Each tick lowers the count by one, so from 3 the step changes to RUNNING on the tick
        // that reaches 0. The step check makes a tick that fires after a stop do nothing.
        doSetRecordCountdown(3);
        this.recordCountdownTimer = Timer.newBuilder()
                .delay(1.0)
                .period(1.0)
                .repeat(3)
                .callback(getRunningHandler(), new Runnable() {
                    @Override
                    public void run() {
                        if (RECORD_STEP_COUNTDOWN != StoryManager.this.recordStep) {
                            return;
                        }
                        doSetRecordCountdown(StoryManager.this.recordCountdown - 1);
                        if (StoryManager.this.recordCountdown <= 0) {
                            doSetRecordStep(RECORD_STEP_RUNNING);
                        }
                    }
                }).build();
        requestInitialize(new Callback() {
            @Override
            public void call(boolean result) {
                if (RECORD_STEP_COUNTDOWN == StoryManager.this.recordStep) {
                    if (!result) {
                        doStopRecord(FINISH_CODE_FAILED);
                    }
                }
            }
        });
    }

    /**
     * The rotation list is copied so removing due entries leaves the template untouched. timestamp
     * and isFirst are one-element arrays so the timer runnable can update them from tick to tick.
     */
    private void onRecordStepRunning() {
        final TemplateManager.Item.Video.Source source = this.template.getFragments()[this.activeIndex].getSource();
        final float duration = source.getDuration();
        final ArrayList<TemplateManager.Item.Video.Source.Rotate> rotates = new ArrayList<>(Arrays.asList(source.getRotates()));
        final long[] timestamp = {0};
        final boolean[] isFirst = {true};

        // Advances the record time and sends the gimbal rotations whose offset has been reached
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (RECORD_STEP_RUNNING != StoryManager.this.recordStep) {
                    return;
                }

                // Time advances by the wall-clock milliseconds since the last tick rather than by
                // the 0.01 s period, so late ticks do not slow the clock: a tick 25 ms after the
                // previous one adds 0.025 s.
                long current = System.currentTimeMillis();
                long span = current - timestamp[0];
                timestamp[0] = current;

                float position = StoryManager.this.recordTime + span / 1000.f;
                doSetRecordTime(position);
                doSetRecordLife(duration - position);

                // When the slot is full the take ends only once the camera's past time reads 0;
                // until then ticks keep coming and recordTime stays clamped at the duration. On
                // ending, the gimbal is sent to its middle pose and the story file is requested.
                if (StoryManager.this.recordTime >= duration) {
                    if (0 == StoryManager.this.camera.getPastTime()) {
                        requestSetMidPosition(null);
                        doSetRecordStep(RECORD_STEP_GET_STORY_FILE);
                        return;
                    }
                }

                // Rotations are sorted by offset, so the scan stops at the first one still in the
                // future. Each reached entry is removed so it is sent once; entries with a
                // duration of 0 or less are dropped unsent. With offsets 0, 2 and 2 and positive
                // durations, the first tick sends one message and the tick that passes 2.0 s sends
                // the other two merged.
                GimbalMessage0x8A gimbalMessage = null;
                Iterator<TemplateManager.Item.Video.Source.Rotate> iterator = rotates.iterator();
                while (iterator.hasNext()) {
                    TemplateManager.Item.Video.Source.Rotate rotate = iterator.next();
                    if (StoryManager.this.recordTime < rotate.getOffset()) {
                        break;
                    }

                    iterator.remove();
                    float time = rotate.getDuration();
                    if (0 >= time) {
                        continue;
                    }

                    if (null == gimbalMessage) {
                        gimbalMessage = new GimbalMessage0x8A();
                    }

                    float angle = rotate.getAngle();
                    switch (rotate.getAxis()) {
                        case 1:
                            gimbalMessage.setPitchAngleWithDuration(angle, time);
                            break;
                        case 2:
                            gimbalMessage.setRollAngleWithDuration(angle, time);
                            break;
                        case 3:
                            gimbalMessage.setYawAngleWithDuration(angle, time);
                            break;
                    }
                }

                if (null != gimbalMessage) {
                    // The first message of a take has retain action off and every later one has it
                    // on.
                    gimbalMessage.setRetainAction(!isFirst[0]);
                    if (isFirst[0]) {
                        isFirst[0] = false;
                    }
                    StoryManager.this.gimbal.send(gimbalMessage);
                }
            }
        };

        // Sorting here still happens before any tick, because the timer is only created once the
        // camera confirms the start.
        Collections.sort(rotates, new Comparator<TemplateManager.Item.Video.Source.Rotate>() {
            @Override
            public int compare(TemplateManager.Item.Video.Source.Rotate rotate1, TemplateManager.Item.Video.Source.Rotate rotate2) {
                return Float.compare(rotate1.getOffset(), rotate2.getOffset());
            }
        });

        // The camera is asked to record one second longer than the slot, 6 s for a 5 s slot.
        // timestamp is set when the reply arrives so the first tick measures from then; left at 0,
        // the first span would be the whole epoch time and the clamp would end the take at once.
        requestStoryRecord(true, duration + 1, new Callback() {
            @Override
            public void call(boolean result) {
                if (RECORD_STEP_RUNNING == StoryManager.this.recordStep) {
                    if (result) {
                        timestamp[0] = System.currentTimeMillis();
                        StoryManager.this.recordRunningTimer = Timer.newBuilder()
                                .delay(0.01)
                                .period(0.01)
                                .repeatForever(true)
                                .callback(getRunningHandler(), runnable)
                                .build();
                    } else {
                        doStopRecord(FINISH_CODE_FAILED);
                    }
                }
            }
        });
    }

    /**
     * Asks the camera for the recorded story file. Only a GetStoryFileAck with code 1, report 0
     * and a non-empty name moves on; any other reply fails the take.
     */
    private void onRecordStepGetStoryFile() {
        Device.SendFinish finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int retCode, MessageAck ack) {
                if (RECORD_STEP_GET_STORY_FILE != StoryManager.this.recordStep) {
                    return;
                }

                if (1 == retCode && 0 == ack.getReport()) {
                    if (ack instanceof GetStoryFileAck) {
                        GetStoryFileAck storyFileAck = (GetStoryFileAck) ack;
                        String file = storyFileAck.getFile();

                        if (!TextUtils.isEmpty(file)) {
                            StoryManager.this.storyFile = file;
                            doSetRecordStep(RECORD_STEP_GET_FILE_INFO);
                            return;
                        }
                    }
                }

                doStopRecord(FINISH_CODE_FAILED);
            }
        };

        GetStoryFileReq req = new GetStoryFileReq();
        this.camera.send(req, getRunningHandler(), finish);
    }

    /**
     * Asks for the creation time, length, size and name of the story file and wraps them in a
     * MediaManager.Item set to download the source and not save to the system. storyFile is
     * cleared right after sending, since the name is already held by the request.
     */
    private void onRecordStepGetFileInfo() {
        Device.SendFinish finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int retCode, MessageAck ack) {
                if (RECORD_STEP_GET_FILE_INFO != StoryManager.this.recordStep) {
                    return;
                }

                if (1 == retCode && 0 == ack.getReport()) {
                    if (ack instanceof GetFileInfoAck) {
                        GetFileInfoAck infoAck = (GetFileInfoAck) ack;
                        StoryManager.this.mediaItem = MediaManager.Item.newBuilder()
                                .createTime(infoAck.getCreate())
                                .duration(infoAck.getTime())
                                .size(infoAck.getSize())
                                .path(infoAck.getName())
                                .saveToSystem(false)
                                .downloadSource(true)
                                .build();

                        if (null != StoryManager.this.mediaItem) {
                            doSetRecordStep(RECORD_STEP_DOWNLOADING);
                            return;
                        }
                    }
                }

                doStopRecord(FINISH_CODE_FAILED);
            }
        };

        GetFileInfoReq req = new GetFileInfoReq();
        req.setName(this.storyFile);
        this.camera.send(req, getRunningHandler(), finish);
        this.storyFile = null;
    }

    /**
     * With one item queued, a finished count of 1 means the download is done. Unless the retain
     * setting is on, the camera copy is then deleted without waiting for a reply, and trimming
     * starts.
     */
    private final SourceTaskQueue.Observer taskQueueObserver = new SourceTaskQueue.ObserverAdapter() {
        @Override
        public void onFinishedsCountChanged(SourceTaskQueue sender, int count) {
            if (RECORD_STEP_DOWNLOADING != StoryManager.this.recordStep) {
                return;
            }

            if (1 == count) {
                if (!Configure.setting.isStoryRetainVideo() && null != StoryManager.this.mediaItem) {
                    DeleteFileReq req = new DeleteFileReq();
                    req.setName(StoryManager.this.mediaItem.getPath());
                    StoryManager.this.camera.send(req);
                }

                doSetRecordStep(RECORD_STEP_TRIMMER);
            }
        }
    };

    /**
     * A media item whose source state is already 6 goes straight to trimming; otherwise the
     * observer is attached and the queue is started with the single item.
     */
    private void onRecordStepDownloading() {
        if (6 == this.mediaItem.getSourceState()) {
            doSetRecordStep(RECORD_STEP_TRIMMER);
        } else {
            this.taskQueue.subscribe(getRunningHandler(), this.taskQueueObserver);
            this.taskQueue.start();
            this.taskQueue.start(new MediaManager.Item[]{this.mediaItem});
        }
    }

    /**
     * Each trimmer result is posted to the running handler and applied only if the step is still
     * TRIMMER, so a result that arrives after the step has moved on changes nothing.
     */
    private final PLVideoSaveListener trimListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(final String file) {
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    if (RECORD_STEP_TRIMMER == StoryManager.this.recordStep) {
                        StoryManager.this.trimFile = file;
                        doSetRecordStep(RECORD_STEP_FINISH);
                    }
                }
            });
        }

        @Override
        public void onSaveVideoFailed(int errorCode) {
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    if (RECORD_STEP_TRIMMER == StoryManager.this.recordStep) {
                        doStopRecord(FINISH_CODE_FAILED);
                    }
                }
            });
        }

        @Override
        public void onSaveVideoCanceled() {
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    if (RECORD_STEP_TRIMMER == StoryManager.this.recordStep) {
                        doStopRecord(FINISH_CODE_CANCEL);
                    }
                }
            });
        }

        @Override
        public void onProgressUpdate(float v) {
        }
    };

    private void onRecordStepTrimmer() {
        if (6 == this.mediaItem.getSourceState()) {
            Item item = this.dataSource.getItem(this.activeIndex);
            if (null != item) {
                // The length is read from the downloaded local copy, and the PLMediaFile is
                // released as soon as the value is taken.
                String localPath = this.mediaItem.getSourceLocalPath();
                PLMediaFile mediaFile = new PLMediaFile(localPath);
                final long inputDuration = mediaFile.getDurationMs();
                mediaFile.release();
                // With a 5.0 s slot, itemDuration is 5000. A 5400 ms clip is trimmed to 0..5000 ms. A 4300
                // ms clip (700 ms short) is kept as it is. A 3800 ms clip (1200 ms short) fails
                // the take, and so does any source state other than 6.
                final long itemDuration = (long) (item.getDuration() * 1000);

                // Longer clips are trimmed to the slot duration; shorter ones are accepted within one second
                if (inputDuration > itemDuration) {
                    if (null != com.briritor.gh4.constant.Module.MEDIA_CACHE_DIR) {
                        // The trimmed copy goes into the media cache directory, named after the
                        // current time in milliseconds; with no cache directory the take fails
                        // below.
                        String trimPath = String.format(Locale.US, "%s/%d.mp4", com.briritor.gh4.constant.Module.MEDIA_CACHE_DIR.getAbsolutePath(), System.currentTimeMillis());
                        Context context = ContextUtil.getContext();
                        // The trimmer is kept in a field so a step change can cancel it; its
                        // result returns through trimListener.
                        this.trimmer = new PLShortVideoTrimmer(context, localPath, trimPath);
                        this.trimmer.trim(0, (long) (item.getDuration() * 1000), PLShortVideoTrimmer.TRIM_MODE.ACCURATE, this.trimListener);
                        return;
                    }
                } else if (1000 > (itemDuration - inputDuration)) {
                    this.trimFile = localPath;
                    doSetRecordStep(RECORD_STEP_FINISH);
                    return;
                }
            }
        }

        doStopRecord(FINISH_CODE_FAILED);
    }

    /**
     * Stores the file on the slot, which notifies the item's observers and through them the data
     * source's, then ends the take as success. The step is FINISH here, so doStopRecord reports at
     * once without a camera request.
     */
    private void onRecordStepFinish() {
        Item item = this.dataSource.getItem(this.activeIndex);
        if (null == item || TextUtils.isEmpty(this.trimFile)) {
            doStopRecord(FINISH_CODE_FAILED);
            return;
        }

        item.setFile(this.trimFile);
        doStopRecord(FINISH_CODE_SUCCESS, false);
        this.trimFile = null;
    }

    /**
     * Runs on every step change before the new step starts, so nothing from the old step keeps
     * running: the download queue, the trimmer and all timers are stopped and the countdown goes
     * back to 0.
     */
    private void onRecordStepClear() {
        this.taskQueue.unsubscribe(this.taskQueueObserver);
        this.taskQueue.stop();

        if (null != this.trimmer) {
            this.trimmer.cancelTrim();
            this.trimmer = null;
        }

        if (null != this.recordInitializeTimer) {
            this.recordInitializeTimer.cancel();
            this.recordInitializeTimer = null;
        }

        if (null != this.recordCountdownTimer) {
            this.recordCountdownTimer.cancel();
            this.recordCountdownTimer = null;
        }

        if (null != this.recordRunningTimer) {
            this.recordRunningTimer.cancel();
            this.recordRunningTimer = null;
        }

        doSetRecordCountdown(0);
    }

    /**
     * As in doSetState, the field changes first so callbacks and re-entrant calls see the new
     * step, then the old step's resources are cleared, then the new step runs. A repeat of the
     * current step does nothing.
     */
    private void doSetRecordStep(@RecordStep int step) {
        if (this.recordStep == step) {
            return;
        }

        this.recordStep = step;
        LOG.debug("StoryManager record step changed, step = {}", step);
        notifyObserversWithRecordStep();
        onRecordStepClear();

        switch (step) {
            case RECORD_STEP_IDLE:
                onRecordStepIdle();
                break;

            case RECORD_STEP_INITIALIZE:
                onRecordStepInitialize();
                break;

            case RECORD_STEP_COUNTDOWN:
                onRecordStepCountdown();
                break;

            case RECORD_STEP_RUNNING:
                onRecordStepRunning();
                break;

            case RECORD_STEP_GET_STORY_FILE:
                onRecordStepGetStoryFile();
                break;

            case RECORD_STEP_GET_FILE_INFO:
                onRecordStepGetFileInfo();
                break;

            case RECORD_STEP_DOWNLOADING:
                onRecordStepDownloading();
                break;

            case RECORD_STEP_TRIMMER:
                onRecordStepTrimmer();
                break;

            case RECORD_STEP_FINISH:
                onRecordStepFinish();
                break;
        }
    }

    /**
     * Clamps to 0..1, so 1.2 becomes 1 and -0.1 becomes 0, and notifies only when the stored value
     * changes.
     */
    private void doSetBuilderProgress(float progress) {
        if (0 > progress) {
            progress = 0;
        }
        if (1 < progress) {
            progress = 1;
        }

        if (this.builderProgress == progress) {
            return;
        }

        this.builderProgress = progress;

        final float p = progress;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onBuilderProgressChanged(StoryManager.this, p);
            }
        });
    }

    /**
     * The comparison handles null: a change to an equal path, or from null to null, is not
     * reported.
     */
    private void doSetBuilderFile(final String file) {
        if (null != file && file.equals(this.builderFile)) {
            return;
        }
        if (null == file && null == this.builderFile) {
            return;
        }
        this.builderFile = file;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onBuilderFileChanged(StoryManager.this, file);
            }
        });
    }

    /**
     * Clamps to 0..duration of the active fragment, so with a 5.0 s fragment a computed 5.03 is
     * stored as 5.0. It reads the template and active index, so both must be set.
     */
    private void doSetRecordTime(float time) {
        float duration = this.template.getFragments()[this.activeIndex].getSource().getDuration();

        if (0 > time) {
            time = 0;
        } else if (time > duration) {
            time = duration;
        }

        if (this.recordTime == time) {
            return;
        }

        this.recordTime = time;

        final float t = time;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecordTimeChanged(StoryManager.this, t);
            }
        });
    }

    /**
     * Same clamp as the record time: with a 5.0 s fragment, 5.0 - 5.03 = -0.03 becomes 0, so a
     * full slot shows nothing left.
     */
    private void doSetRecordLife(float life) {
        float duration = this.template.getFragments()[this.activeIndex].getSource().getDuration();

        if (0 > life) {
            life = 0;
        } else if (life > duration) {
            life = duration;
        }

        if (this.recordLife == life) {
            return;
        }

        this.recordLife = life;

        final float l = life;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecordLifeChanged(StoryManager.this, l);
            }
        });
    }

    /**
     * Negative counts become 0, and only real changes are sent.
     */
    private void doSetRecordCountdown(int countdown) {
        if (0 > countdown) {
            countdown = 0;
        }

        if (this.recordCountdown == countdown) {
            return;
        }

        this.recordCountdown = countdown;

        final int c = countdown;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecordCountdownChanged(StoryManager.this, c);
            }
        });
    }

    /**
     * Keeps the index in range: with 4 items, 7 becomes 3 and -2 becomes 0; an empty source always
     * gives -1.
     */
    private void doSetActiveIndex(int index) {
        if (this.dataSource.isEmpty()) {
            index = -1;
        } else if (0 > index) {
            index = 0;
        } else if (index >= this.dataSource.getItemCount()) {
            index = this.dataSource.getItemCount() - 1;
        }

        if (this.activeIndex == index) {
            return;
        }

        this.activeIndex = index;
        LOG.debug("StoryManager active index changed, index = {}", index);
        final int i = index;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onActiveIndexChanged(StoryManager.this, i);
            }
        });
    }

    /**
     * The old source is stopped, releasing its items, before the new one starts and subscribes to
     * its own. The active index then goes to the first slot, or -1 when empty; if it was already
     * 0, no index change is sent.
     */
    private void doSetDataSource(final DataSource dataSource) {
        if (this.dataSource == dataSource) {
            return;
        }

        if (null != this.dataSource) {
            this.dataSource.stop();
        }
        if (null != dataSource) {
            dataSource.start();
        }

        this.dataSource = dataSource;
        LOG.debug("StoryManager dataSource changed");
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onDataSourceChanged(StoryManager.this, dataSource);
            }
        });

        doSetActiveIndex(null != dataSource && !dataSource.isEmpty() ? 0 : -1);
    }

    /**
     * Recording needs a selected slot and a template; otherwise the call is dropped with no finish
     * event.
     */
    private void doStartRecord() {
        if (-1 == this.activeIndex) {
            return;
        }
        if (null == this.template) {
            return;
        }

        doSetState(STATE_RECORDING);
    }

    private void doStopRecord(@FinishCode int finishCode) {
        doStopRecord(finishCode, false);
    }

    /**
     * Ends the take according to the current step. In IDLE nothing happens and no finish is sent.
     * In RUNNING the camera is told to stop: a normal stop waits for its reply, of either result,
     * then goes idle and reports if still running, while a forced stop goes idle and reports at
     * once and ignores the reply. Any other step goes idle and reports at once.
     */
    private void doStopRecord(@FinishCode final int finishCode, boolean force) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                doSetRecordStep(RECORD_STEP_IDLE);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        observer.onRecordFinish(finishCode);
                    }
                });
            }
        };

        switch (this.recordStep) {
            case RECORD_STEP_IDLE:
                break;

            case RECORD_STEP_RUNNING:
                Item item = this.dataSource.getItem(this.activeIndex);
                // The stop request carries the slot duration, or 0 when no item is active.
                float duration = null == item ? 0 : item.getDuration();
                Callback callback = null;
                if (!force) {
                    callback = new Callback() {
                        @Override
                        public void call(boolean result) {
                            if (RECORD_STEP_RUNNING == StoryManager.this.recordStep) {
                                runnable.run();
                            }
                        }
                    };
                } else {
                    runnable.run();
                }
                requestStoryRecord(false, duration, callback);
                break;

            default:
                runnable.run();
                break;
        }
    }

    private void doStartBuilder() {
        doSetState(STATE_BUILDER);
    }

    /**
     * The file is set before the state drops to idle, so observers get the new file, then idle,
     * then the finish code. Leaving the build state stops the VideoBuilder through onStateClear.
     */
    private void doStopBuilder(@FinishCode final int finishCode, final String file) {
        doSetBuilderFile(file);
        doSetState(STATE_IDLE);
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onBuilderFinish(finishCode);
            }
        });
    }

    /**
     * Rebuilds the slots: one Item per template fragment, with that fragment's duration and edit.
     * If any fragment has a duration of 0 or less, the template is replaced by null, so observers
     * see the template and then null, and the data source ends up empty; a null template also
     * gives an empty source.
     */
    private void doSetTemplate(final TemplateManager.Item template) {
        if (this.template == template) {
            return;
        }

        this.template = template;
        LOG.debug("StoryManager template changed");
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onTemplateChanged(StoryManager.this, template);
            }
        });

        ArrayList<Item> items = new ArrayList<>();
        if (null != template) {
            for (TemplateManager.Item.Video video : template.getFragments()) {
                float duration = video.getSource().getDuration();
                Item item = Item.newBuilder()
                        .duration(duration)
                        .edit(video.getEdit())
                        .build();
                if (null == item) {
                    doSetTemplate(null);
                    return;
                }

                items.add(item);
            }
        }

        doSetDataSource(DataSource.newBuilder().items(items).build());
    }

    /**
     * Ignored unless idle, so the slots cannot change during a recording or a build;
     * setActiveIndex follows the same rule.
     */
    public void setTemplate(final TemplateManager.Item template) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == StoryManager.this.state) {
                    doSetTemplate(template);
                }
            }
        });
    }

    public void setActiveIndex(final int index) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == StoryManager.this.state) {
                    doSetActiveIndex(index);
                }
            }
        });
    }

    public void startRecord() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == StoryManager.this.state) {
                    doStartRecord();
                }
            }
        });
    }

    /**
     * Forces the stop, so the take ends and FINISH_CODE_CANCEL is sent without waiting for the
     * camera; during RUNNING the stop request is still sent.
     */
    public void stopRecord() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_RECORDING == StoryManager.this.state) {
                    doStopRecord(FINISH_CODE_CANCEL, true);
                }
            }
        });
    }

    /**
     * Building also needs every slot filled; onStateBuilder falls back to idle otherwise.
     */
    public void startBuilder() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == StoryManager.this.state) {
                    doStartBuilder();
                }
            }
        });
    }

    public void stopBuilder() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_BUILDER == StoryManager.this.state) {
                    doStopBuilder(FINISH_CODE_CANCEL, null);
                }
            }
        });
    }

    public static StoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * The getters read the volatile fields directly and return the latest written value.
     */
    public int getState() {
        return state;
    }

    public int getRecordStep() {
        return recordStep;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public TemplateManager.Item getTemplate() {
        return template;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public int getRecordCountdown() {
        return recordCountdown;
    }

    public float getRecordTime() {
        return recordTime;
    }

    public float getRecordLife() {
        return recordLife;
    }

    public float getBuilderProgress() {
        return builderProgress;
    }

    public String getBuilderFile() {
        return builderFile;
    }

    public interface RequestTemplateCallback {
        void call(TemplateManager.Item template);
    }

    /**
     * Reads the template on the running handler and delivers it on the caller's handler; a null
     * callback is skipped.
     */
    public void requestTemplate(final Handler callbackHandler, final RequestTemplateCallback callback) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                final TemplateManager.Item template = StoryManager.this.template;
                HandlerUtil.asyncOnHandlerThread(callbackHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.call(template);
                        }
                    }
                });
            }
        });
    }

    /**
     * One slot: its duration and edit are fixed from the template, and its file is the take
     * recorded for it, which only this manager can set.
     */
    public static final class Item extends Observable<Item.Observer> {
        public abstract static class ObserverAdapter
                extends Observable.ObserverAdapter
                implements Observer {

            @Override
            public void onFileChanged(Item sender, String file) {
            }
        }

        public interface Observer extends Observable.Observer {
            void onFileChanged(Item sender, String file);
        }

        private final float duration;
        private final TemplateManager.Item.Video.Edit edit;
        private String file;

        private static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);

            private float duration;
            private TemplateManager.Item.Video.Edit edit;

            private Builder() {
            }

            private Builder duration(float duration) {
                this.duration = duration;
                return this;
            }

            private Builder edit(TemplateManager.Item.Video.Edit edit) {
                this.edit = edit;
                return this;
            }

            private Item build() {
                // A slot with a duration of 0 or less is refused. doSetTemplate then drops the
                // template.
                if (0 >= this.duration) {
                    LOG.debug("duration <= 0, duration = {}", this.duration);
                    return null;
                }

                return new Item(this);
            }
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        private Item(Builder builder) {
            this.duration = builder.duration;
            this.edit = builder.edit;
        }

        /**
         * Observers are told only when the path changes, including changes to or from null.
         */
        private void setFile(final String file) {
            if (null != file && file.equals(this.file)) {
                return;
            }
            if (null == file && null == this.file) {
                return;
            }
            this.file = file;
            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onFileChanged(Item.this, file);
                }
            });
        }

        public float getDuration() {
            return duration;
        }

        public String getFile() {
            return file;
        }

        public TemplateManager.Item.Video.Edit getEdit() {
            return edit;
        }
    }

    /**
     * Holds the slot list and reports each item's file change again as an index-based event to its
     * own observers. The total duration is summed once when the source is built.
     */
    public static final class DataSource extends Service<DataSource, DataSource.Observer> {
        public abstract static class ObserverAdapter
                extends Service.ObserverAdapter<DataSource>
                implements Observer {

            @Override
            public void onFileChanged(DataSource sender, int index, String file) {
            }
        }

        public interface Observer extends Service.Observer<DataSource> {
            void onFileChanged(DataSource sender, int index, String file);
        }

        private final ArrayList<Item> items;
        private final float totalDuration;

        /**
         * Maps the item to its position in the list; an item that is not in the list is ignored.
         */
        private final Item.ObserverAdapter itemObserver = new Item.ObserverAdapter() {
            @Override
            public void onFileChanged(Item sender, final String file) {
                final int index = DataSource.this.items.indexOf(sender);
                if (-1 != index) {
                    DataSource.this.asyncForeachObservers(new ForeachCallback<Observer>() {
                        @Override
                        public void call(Observer observer) {
                            observer.onFileChanged(DataSource.this, index, file);
                        }
                    });
                }
            }
        };

        private static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);

            private ArrayList<Item> items;
            private float totalDuration;

            private Builder() {
            }

            /**
             * A null list becomes an empty one. The durations are summed, so 3.0, 5.0 and 2.5 give
             * 10.5. The list passed in is stored as it is, not copied.
             */
            private Builder items(ArrayList<Item> items) {
                if (null == items) {
                    items = new ArrayList<>();
                }
                this.items = items;

                for (Item item : items) {
                    this.totalDuration += item.getDuration();
                }

                return this;
            }

            private DataSource build() {
                return new DataSource(this);
            }
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        private DataSource() {
            super("DataSource");
            this.items = new ArrayList<>();
            this.totalDuration = 0;
        }

        private DataSource(Builder builder) {
            super("DataSource");
            this.items = builder.items;
            this.totalDuration = builder.totalDuration;
        }

        /**
         * Items are subscribed only while the source is started, which doSetDataSource handles;
         * the default source from the no-argument constructor has no items.
         */
        @Override
        protected void doStart() {
            super.doStart();
            for (Item item : this.items) {
                item.subscribe(getRunningHandler(), this.itemObserver);
            }
        }

        @Override
        protected void doStop() {
            for (Item item : this.items) {
                item.unsubscribe(this.itemObserver);
            }
            super.doStop();
        }

        /**
         * Returns null for any index outside the list, such as -1 when no slot is active; the step
         * handlers check for this and fail the take.
         */
        public Item getItem(int index) {
            if (0 <= index && index < this.items.size()) {
                return this.items.get(index);
            }

            return null;
        }

        public int getPosition(Item item) {
            if (null != item) {
                return this.items.indexOf(item);
            }

            return -1;
        }

        public int getItemCount() {
            return this.items.size();
        }

        public float getTotalDuration() {
            return totalDuration;
        }

        public boolean isEmpty() {
            return this.items.isEmpty();
        }
    }
}
