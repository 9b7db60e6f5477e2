/*
 * Records a multi-fragment story from a template using the gimbal and camera, then passes the
 * recorded fragment files to a VideoBuilder, which produces one output file. A template becomes a
 * DataSource of Items, one per fragment. Public calls post work onto the service's running
 * handler, where two nested state machines run: state (idle, recording, builder) and, while
 * recording, recordStep (initialize, countdown, running, fetch file name, fetch file info,
 * download, trim, finish). Each transition tears down what the previous state or step owned before
 * entering the next. Asynchronous replies re-check the current step, so late answers are ignored.
 * Observers get every change through callbacks, and a new subscriber first gets a snapshot of all
 * current values.
 */
package com.briritor.palm.story;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.briritor.common.foundation.Manager;
import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.constant.Module;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.media.MediaManager;
import com.briritor.palm.media.SourceTaskQueue;
import com.briritor.palm.message.camera.DeleteFileReq;
import com.briritor.palm.message.camera.GetFileInfoAck;
import com.briritor.palm.message.camera.GetFileInfoReq;
import com.briritor.palm.message.camera.GetStoryFileAck;
import com.briritor.palm.message.camera.GetStoryFileReq;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.camera.StoryRecordReq;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x8A;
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
 * Eager singleton service. State is changed on its running handler, while the volatile fields let
 * the getters be read from any thread.
 */
public final class StoryManager extends Service<StoryManager, StoryManager.Observer> implements Manager {
    /**
     * Top-level states. STATE_RECORDING drives the recordStep machine and STATE_BUILDER owns
     * videoBuilder.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_BUILDER = 3;
    /**
     * Result codes passed to onRecordFinish and onBuilderFinish.
     */
    public static final int FINISH_CODE_SUCCESS = 0;
    public static final int FINISH_CODE_FAILED = 1;
    public static final int FINISH_CODE_CANCEL = 2;
    /**
     * On success the record steps run in this numeric order. Any failure or cancel goes through
     * doStopRecord back to RECORD_STEP_IDLE.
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
    private static final Logger LOG = LoggerFactory.getLogger(StoryManager.class);
    private static final StoryManager INSTANCE = new StoryManager("StoryManager");

    private final Camera camera;
    private final Gimbal gimbal;
    /**
     * Changed only on the running handler. Volatile so that getters and onDidSubscribe snapshots
     * on other threads see the latest write.
     */
    private volatile int state;
    private volatile int recordStep;
    private volatile DataSource dataSource;
    private volatile TemplateManager.Item template;
    /**
     * Index of the fragment being recorded, or -1 while the data source is empty. doSetActiveIndex
     * keeps it inside the item range.
     */
    private volatile int activeIndex;
    private volatile int recordCountdown;
    /**
     * Seconds recorded and seconds left in the running step. Both are clamped to the active
     * fragment's source duration.
     */
    private volatile float recordTime;
    private volatile float recordLife;
    private volatile float builderProgress;
    /**
     * Each timer belongs to one record step. onRecordStepClear cancels all of them whenever the
     * step changes.
     */
    private Timer recordInitializeTimer;
    private Timer recordCountdownTimer;
    private Timer recordRunningTimer;
    /**
     * Results handed from step to step: first the camera's story file name, then its media item,
     * then the local file assigned to the fragment.
     */
    private String storyFile;
    private MediaManager.Item mediaItem;
    private String trimFile;
    /**
     * Exists only while in STATE_BUILDER. onStateClear unsubscribes, stops and drops it on the
     * next state change.
     */
    private VideoBuilder videoBuilder;
    private volatile String builderFile;
    private PLShortVideoTrimmer trimmer;
    /**
     * Subscribed on the running handler in onStateBuilder, so its callbacks run on the same thread
     * as the state machine.
     */
    private VideoBuilder.Observer builderObserver = new VideoBuilder.ObserverAdapter() {
        @Override
        public void onStateChanged(VideoBuilder builder, int state) {
            // Builder events are ignored once the manager has left the builder state, for example
            // after stopBuilder.
            if (STATE_BUILDER == StoryManager.this.state) {
                // Builder state 2 is the point where the output is read. An empty output path ends
                // building with FINISH_CODE_FAILED.
                if (2 == state) {
                    if (TextUtils.isEmpty(builder.getOutput())) {
                        doStopBuilder(FINISH_CODE_FAILED, null);
                    } else {
                        doStopBuilder(FINISH_CODE_SUCCESS, builder.getOutput());
                    }
                }
            }
        }

        @Override
        public void onProgress(VideoBuilder builder, float progress) {
            // doSetBuilderProgress clamps the value to 0..1 and notifies only on change.
            doSetBuilderProgress(progress);
        }
    };
    /**
     * Trimmer results are posted to the running handler. They are acted on only if the step is
     * still TRIMMER, so a result arriving after a cancel or a later step changes nothing.
     */
    private final PLVideoSaveListener trimListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(final String videoPath) {
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    if (RECORD_STEP_TRIMMER == recordStep) {
                        trimFile = videoPath;
                        doSetRecordStep(RECORD_STEP_FINISH);
                    }
                }
            });
        }

        @Override
        public void onSaveVideoFailed(int i) {
            asyncOnRunningHandler(new Runnable() {
                @Override
                public void run() {
                    if (RECORD_STEP_TRIMMER == recordStep) {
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
                    if (RECORD_STEP_TRIMMER == recordStep) {
                        doStopRecord(FINISH_CODE_CANCEL);
                    }
                }
            });
        }

        @Override
        public void onProgressUpdate(float progress) {

        }
    };
    /**
     * Downloads the camera file for the current recording. It is started in the downloading step
     * and stopped on every step change.
     */
    private final SourceTaskQueue taskQueue = new SourceTaskQueue("StoryTaskQueue");
    private final SourceTaskQueue.Observer taskQueueObserver = new SourceTaskQueue.ObserverAdapter() {
        @Override
        public void onFinishedsCountChanged(SourceTaskQueue queue, int count) {
            // Only counts seen during the downloading step matter.
            if (RECORD_STEP_DOWNLOADING != recordStep) {
                return;
            }
            // One item is queued per download, so a finished count of 1 means the source is local.
            // Unless the setting keeps story videos, the camera is asked to delete its copy,
            // without waiting for a reply, and trimming then uses the local file.
            if (1 == count) {
                if (!Configure.setting.isStoryRetainVideo() && null != mediaItem) {
                    DeleteFileReq request = new DeleteFileReq();
                    request.setName(mediaItem.getPath());
                    camera.send(request);
                }
                doSetRecordStep(RECORD_STEP_TRIMMER);
            }
        }
    };

    /**
     * Starts idle, with an empty DataSource that is not started and activeIndex -1, until a
     * template supplies fragments.
     */
    private StoryManager(String tag) {
        super(tag);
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
    }

    /**
     * The Manager lifecycle maps directly onto the Service start and stop.
     */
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
        // Forcing idle first tears down any recording or building. Clearing the template then
        // replaces the data source with an empty one and sets the index to -1.
        doSetState(STATE_IDLE);
        doSetTemplate(null);
        super.doStop();
    }

    @Override
    protected void onDidSubscribe(Handler schedule, final Observer observer) {
        super.onDidSubscribe(schedule, observer);
        // Values are captured on the calling thread, so the new observer gets one consistent set,
        // delivered in one batch on its own handler.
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
        HandlerUtil.asyncOnHandlerThread(schedule, new Runnable() {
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
     * Turns the gimbal to the active fragment's start angles before recording. All initialize
     * entries are packed into one message at speed 1.0. A null array, or an array with no entries,
     * reports success at once. A sent message reports success only when the send code is 1 and the
     * ack report is 0. The reply arrives on the running handler.
     */
    private void requestInitialize(final Callback callback) {
        TemplateManager.Item.Video.Source source = template.getFragments()[activeIndex].getSource();
        if (null == source.getInitializes()) {
            if (null != callback) {
                callback.call(true);
            }
            return;
        }
        Device.SendFinish finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int code, FMLinkMessage ack) {
                if (1 != code || ack.getReport() != 0) {
                    if (null != callback) {
                        callback.call(false);
                    }
                    return;
                }
                if (null != callback) {
                    callback.call(true);
                }
            }
        };
        GimbalMessage0x8A message = null;
        // The entries are copied into a fresh list, so the template's own array is left unchanged.
        ArrayList<TemplateManager.Item.Video.Source.Initialize> initializes = new ArrayList<TemplateManager.Item.Video.Source.Initialize>(Arrays.asList(source.getInitializes()));
        for (Iterator<TemplateManager.Item.Video.Source.Initialize> iterator = initializes.iterator(); iterator.hasNext(); ) {
            TemplateManager.Item.Video.Source.Initialize initialize = iterator.next();
            iterator.remove();
            float angle = initialize.getAngle();
            if (message == null) {
                message = new GimbalMessage0x8A();
            }
            // axis: 1 = pitch, 2 = roll, 3 = yaw
            switch (initialize.getAxis()) {
                case 1:
                    message.setPitchAngleWithSpeed(angle, 1.0f);
                    break;
                case 2:
                    message.setRollAngleWithSpeed(angle, 1.0f);
                    break;
                case 3:
                    message.setYawAngleWithSpeed(angle, 1.0f);
                    break;
            }
        }
        // message stays null only when the initialize array was empty.
        if (null != message) {
            gimbal.send(message, getRunningHandler(), finish);
        } else if (null != callback) {
            callback.call(true);
        }
    }

    /**
     * Sends angle 0 on pitch, roll and yaw in one message. Every caller in this class passes a
     * null callback, so nothing waits on the reply.
     */
    private void requestSetMidPosition(final Callback callback) {
        Device.SendFinish finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int code, FMLinkMessage ack) {
                if (1 != code || ack.getReport() != 0) {
                    if (null != callback) {
                        callback.call(false);
                    }
                    return;
                }
                if (null != callback) {
                    callback.call(true);
                }
            }
        };
        GimbalMessage0x8A mesage = new GimbalMessage0x8A();
        mesage.setPitchAngleWithSpeed(0, 1);
        mesage.setRollAngleWithSpeed(0, 1);
        mesage.setYawAngleWithSpeed(0, 1);
        gimbal.send(mesage, getRunningHandler(), finish);
    }

    /**
     * With running true, the camera starts story recording for time seconds; with false, it stops.
     * As with the gimbal calls, success means code 1 and report 0.
     */
    private void requestStoryRecord(boolean running, float time, final Callback callback) {
        StoryRecordReq request = new StoryRecordReq();
        request.setStart(running);
        request.setDuration(time);
        Device.SendFinish finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck ack) {
                if (1 != code || ack.getReport() != 0) {
                    if (null != callback) {
                        callback.call(false);
                    }
                    return;
                }
                if (null != callback) {
                    callback.call(true);
                }
            }
        };
        camera.send(request, getRunningHandler(), finish);
    }

    /**
     * The value is captured now because the observers run later, and the field may have changed
     * again by then.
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
     * Runs on every state change before the new state is entered. It stops any builder left from
     * STATE_BUILDER and resets progress to 0.
     */
    private void onStateClear() {
        if (null != videoBuilder) {
            videoBuilder.unsubscribe(builderObserver);
            videoBuilder.stop();
            videoBuilder = null;
        }
        doSetBuilderProgress(0);
    }

    private void onStateIdle() {
        doSetRecordStep(RECORD_STEP_IDLE);
    }

    /**
     * Entering recording starts the step machine at INITIALIZE.
     */
    private void onStateRecording() {
        doSetRecordStep(RECORD_STEP_INITIALIZE);
    }

    /**
     * Every fragment must already have a recorded file. For example, with three fragments where
     * the second is unrecorded, the state returns straight to idle and no onBuilderFinish is sent.
     * The builder file from any earlier build is cleared first.
     */
    private void onStateBuilder() {
        doSetBuilderFile(null);
        String[] files = new String[dataSource.getItemCount()];
        for (int index = 0; index < dataSource.getItemCount(); ++index) {
            Item item = dataSource.getItem(index);
            if (null == item || TextUtils.isEmpty(item.getFile())) {
                doSetState(STATE_IDLE);
                return;
            }
            files[index] = item.getFile();
        }
        videoBuilder = VideoBuilder.newBuilder()
                .template(template)
                .files(files)
                .build();
        // A null builder also returns to idle without a finish callback.
        if (null == videoBuilder) {
            doSetState(STATE_IDLE);
            return;
        }
        videoBuilder.subscribe(getRunningHandler(), builderObserver);
        videoBuilder.start();
    }

    /**
     * Calls that would set the current state are ignored, which ends the mutual calls between
     * onStateIdle and onRecordStepIdle. The order is: store the state, notify observers, tear down
     * the previous owner, then enter the new state.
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
     * Reached after every finished, failed or cancelled recording. It zeroes time and life, drops
     * this recording's intermediate results, and returns the state to idle (no effect if already
     * idle). It then recentres the gimbal without waiting.
     */
    private void onRecordStepIdle() {
        doSetRecordTime(0);
        doSetRecordLife(0);
        storyFile = null;
        trimFile = null;
        mediaItem = null;
        doSetState(STATE_IDLE);
        requestSetMidPosition(null);
    }

    /**
     * Clears the fragment's previous file so a retake starts empty, which sends
     * onFileChanged(index, null) to data source observers. Life starts at the item duration, for
     * example 4.0 s.
     */
    private void onRecordStepInitialize() {
        Item item = dataSource.getItem(activeIndex);
        if (null == item) {
            doStopRecord(FINISH_CODE_FAILED);
            return;
        }
        item.setFile(null);
        doSetRecordTime(0);
        doSetRecordLife(item.getDuration());
        doSetRecordStep(RECORD_STEP_COUNTDOWN);
    }

    private void onRecordStepCountdown() {
        // Without the countdown setting, the gimbal is positioned first, and the step moves to
        // RUNNING one second after a successful reply.
        if (!Configure.setting.isStoryCountdown()) {
            requestInitialize(new Callback() {
                @Override
                public void call(boolean success) {
                    if (RECORD_STEP_COUNTDOWN != recordStep) {
                        return;
                    }
                    if (success) {
                        // The timer is stored so that leaving the step early cancels the pending
                        // move to RUNNING.
                        recordInitializeTimer = Timer.schedule(1.0, getRunningHandler(), new Runnable() {
                            @Override
                            public void run() {
                                if (RECORD_STEP_COUNTDOWN == recordStep) {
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
        // With the countdown setting, the display starts at 3 and each one-second tick lowers it
        // by one. If the timer fires three times, the value goes 3, 2, 1, 0, and the tick that
        // reaches 0 moves to RUNNING. The gimbal move runs at the same time, and only its failure
        // interrupts the countdown.
        doSetRecordCountdown(3);
        recordCountdownTimer = Timer.newBuilder()
                .delay(1.0)
                .period(1.0)
                .repeat(3)
                .callback(getRunningHandler(), new Runnable() {
                    @Override
                    public void run() {
                        if (RECORD_STEP_COUNTDOWN != recordStep) {
                            return;
                        }
                        // recordCountdown is read again after the setter, so the test sees the
                        // lowered value.
                        doSetRecordCountdown(recordCountdown - 1);
                        if (recordCountdown <= 0) {
                            doSetRecordStep(RECORD_STEP_RUNNING);
                        }
                    }
                }).build();
        requestInitialize(new Callback() {
            @Override
            public void call(boolean success) {
                if (RECORD_STEP_COUNTDOWN != recordStep) {
                    return;
                }
                if (!success) {
                    doStopRecord(FINISH_CODE_FAILED);
                }
            }
        });
    }

    /**
     * Starts camera recording for the active fragment, then runs a roughly 10 ms tick that
     * advances the time and sends the scheduled gimbal rotations as they fall due.
     */
    private void onRecordStepRunning() {
        final TemplateManager.Item.Video.Source source = template.getFragments()[activeIndex].getSource();
        final float duration = source.getDuration();
        // This is a working copy. Rotations are removed from it as they are sent, so the
        // template's array stays intact for retakes.
        final ArrayList<TemplateManager.Item.Video.Source.Rotate> rotates = new ArrayList<TemplateManager.Item.Video.Source.Rotate>(Arrays.asList(source.getRotates()));
        // Single-element arrays let the anonymous runnable keep these values from one tick to the
        // next.
        final long[] last = new long[1];
        last[0] = 0;
        final boolean[] isFristSend = new boolean[1];
        isFristSend[0] = true;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (RECORD_STEP_RUNNING != recordStep) {
                    return;
                }
                // Time advances by the measured wall-clock gap since the previous tick, not by the
                // nominal period. For example, ticks 12 ms and 9 ms apart add 0.021 s.
                long current = System.currentTimeMillis();
                long offset = current - last[0];
                last[0] = current;
                float recordTime = StoryManager.this.recordTime + offset / 1000.0f;
                doSetRecordTime(recordTime);
                // For example, duration 5 and time 3.2 give a life of 1.8.
                doSetRecordLife(duration - recordTime);
                // Because recordTime is clamped to duration, it reaches the duration exactly. The
                // step then also waits until the camera reports a past time of 0 before recentring
                // and fetching the file.
                if (StoryManager.this.recordTime >= duration && 0 == camera.getPastTime()) {
                    requestSetMidPosition(null);
                    doSetRecordStep(RECORD_STEP_GET_STORY_FILE);
                    return;
                }
                GimbalMessage0x8A message = null;
                // The list is sorted by offset, so the loop stops at the first rotation still in
                // the future. Every due rotation is removed, so each is sent once. For example,
                // offsets 0, 2 and 4 at recordTime 2.01 take the first two and leave 4. A due
                // rotation with a duration of 0 or less is dropped without being sent.
                for (Iterator<TemplateManager.Item.Video.Source.Rotate> iterator = rotates.iterator(); iterator.hasNext(); ) {
                    TemplateManager.Item.Video.Source.Rotate rotate = iterator.next();
                    if (StoryManager.this.recordTime < rotate.getOffset()) {
                        break;
                    }
                    iterator.remove();
                    float time = rotate.getDuration();
                    if (0 >= time) {
                        continue;
                    }
                    if (null == message) {
                        message = new GimbalMessage0x8A();
                    }
                    float angle = rotate.getAngle();
                    // axis: 1 = pitch, 2 = roll, 3 = yaw
                    switch (rotate.getAxis()) {
                        case 1:
                            message.setPitchAngleWithDuration(angle, time);
                            break;
                        case 2:
                            message.setRollAngleWithDuration(angle, time);
                            break;
                        case 3:
                            message.setYawAngleWithDuration(angle, time);
                            break;
                    }
                }
                if (null != message) {
                    // The first message goes out with retain action off, and every later one with
                    // it on.
                    message.setRetainAction(!isFristSend[0]);
                    if (isFristSend[0]) {
                        isFristSend[0] = false;
                    }
                    gimbal.send(message);
                }
            }
        };
        // Sorting happens before the tick timer exists, so the first tick already sees the
        // rotations in offset order.
        Collections.sort(rotates, new Comparator<TemplateManager.Item.Video.Source.Rotate>() {
            @Override
            public int compare(TemplateManager.Item.Video.Source.Rotate lhs, TemplateManager.Item.Video.Source.Rotate rhs) {
                return Float.compare(lhs.getOffset(), rhs.getOffset());
            }
        });
        // The camera is asked for one second more than the fragment, for example 6 s for a 5 s
        // fragment; the trim step later cuts the file back to the fragment length. The tick timer
        // starts only after the camera confirms, and a refusal fails the recording.
        requestStoryRecord(true, duration + 1.0f, new Callback() {
            @Override
            public void call(boolean success) {
                if (RECORD_STEP_RUNNING != recordStep) {
                    return;
                }
                if (success) {
                    // The time base is set when the camera confirms, so the first tick measures
                    // only from this point, not from when the request was sent.
                    last[0] = System.currentTimeMillis();
                    recordRunningTimer = Timer.newBuilder()
                            .delay(0.01)
                            .period(0.01)
                            .repeatForever(true)
                            .callback(getRunningHandler(), runnable)
                            .build();
                } else {
                    doStopRecord(FINISH_CODE_FAILED);
                }
            }
        });
    }

    /**
     * Asks the camera for the story file name. A non-empty name in a GetStoryFileAck with code 1
     * and report 0 moves on; any other reply fails the recording.
     */
    private void onRecordStepGetStoryFile() {
        Device.SendFinish finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck ack) {
                if (RECORD_STEP_GET_STORY_FILE != recordStep) {
                    return;
                }
                if (1 == code
                        && ack.getReport() == 0
                        && ack instanceof GetStoryFileAck) {
                    String file = ((GetStoryFileAck) ack).getFile();
                    if (!TextUtils.isEmpty(file)) {
                        storyFile = file;
                        doSetRecordStep(RECORD_STEP_GET_FILE_INFO);
                        return;
                    }
                }
                doStopRecord(FINISH_CODE_FAILED);
            }
        };
        GetStoryFileReq request = new GetStoryFileReq();
        camera.send(request, getRunningHandler(), finish);
    }

    /**
     * Asks the camera for size, duration and creation time of the named file, then builds a media
     * item for it.
     */
    private void onRecordStepGetFileInfo() {
        Device.SendFinish finish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck ack) {
                if (RECORD_STEP_GET_FILE_INFO != recordStep) {
                    return;
                }
                if (1 == code
                        && ack.getReport() == 0
                        && ack instanceof GetFileInfoAck) {
                    GetFileInfoAck message = (GetFileInfoAck) ack;
                    // The item is set to download its source and not to save to the system. If the
                    // builder returns null, the recording fails.
                    mediaItem = MediaManager.Item.newBuilder()
                            .createTime(message.getCreate())
                            .duration(message.getTime())
                            .size(message.getSize())
                            .path(message.getName())
                            .saveToSystem(false)
                            .downloadSource(true)
                            .build();
                    if (null != mediaItem) {
                        doSetRecordStep(RECORD_STEP_DOWNLOADING);
                        return;
                    }
                }
                doStopRecord(FINISH_CODE_FAILED);
            }
        };
        GetFileInfoReq request = new GetFileInfoReq();
        request.setName(storyFile);
        camera.send(request, getRunningHandler(), finish);
        // The name is only needed for the request, so it is cleared once the request has been
        // sent.
        storyFile = null;
    }

    private void onRecordStepDownloading() {
        // source state 6: the source file is already available locally
        if (6 == mediaItem.getSourceState()) {
            // The source is already local, so the download is skipped.
            doSetRecordStep(RECORD_STEP_TRIMMER);
        } else {
            // Subscribing before starting the queue lets taskQueueObserver see the finished count
            // change for this single item.
            taskQueue.subscribe(getRunningHandler(), taskQueueObserver);
            taskQueue.start();
            taskQueue.start(new MediaManager.Item[]{mediaItem});
        }
    }

    /**
     * Matches the local file to the fragment length. A file longer than the fragment is trimmed. A
     * file that is the same length, or shorter by less than a second, is used as is. Anything else
     * fails.
     */
    private void onRecordStepTrimmer() {
        if (6 == mediaItem.getSourceState()) {
            Item item = dataSource.getItem(activeIndex);
            if (null != item) {
                String input = mediaItem.getSourceLocalPath();
                PLMediaFile file = new PLMediaFile(input);
                long inputDuration = file.getDurationMs();
                file.release();
                // Fragment length in milliseconds. For example, 5.0 s gives 5000.
                long itemDuration = (long) (item.getDuration() * 1000.0f);
                // For example, a 6000 ms file is cut to 0..5000 ms into a new timestamp-named mp4
                // in the media cache, and the result returns through trimListener. Without a cache
                // directory the step fails.
                if (inputDuration > itemDuration) {
                    if (null != Module.MEDIA_CACHE_DIR) {
                        String output = String.format(Locale.US, "%s/%d.mp4", Module.MEDIA_CACHE_DIR.getAbsolutePath(), System.currentTimeMillis());
                        Context context = ContextUtil.getContext();
                        trimmer = new PLShortVideoTrimmer(context, input, output);
                        trimmer.trim(0, (long) (item.getDuration() * 1000.0f), PLShortVideoTrimmer.TRIM_MODE.ACCURATE, trimListener);
                        return;
                    }
                } else if (1000 > itemDuration - inputDuration) {
                    // shorter than the fragment by less than a second: use it untrimmed
                    trimFile = input;
                    doSetRecordStep(RECORD_STEP_FINISH);
                    return;
                }
            }
        }
        // Reached when the source is not local, the item is missing, there is no cache directory,
        // or the file is a second or more short, for example 3800 ms against 5000.
        doStopRecord(FINISH_CODE_FAILED);
    }

    /**
     * Assigns the local file to the fragment, which notifies data source observers, then reports
     * success. From this step, doStopRecord goes straight to idle.
     */
    private void onRecordStepFinish() {
        Item item = dataSource.getItem(activeIndex);
        if (null != item && !TextUtils.isEmpty(trimFile)) {
            item.setFile(trimFile);
            doStopRecord(FINISH_CODE_SUCCESS, false);
            trimFile = null;
            return;
        }
        doStopRecord(FINISH_CODE_FAILED);
    }

    /**
     * Runs on every step change before the new step starts, so the download, trim and timers of
     * the previous step never outlive it. It also resets the countdown display to 0.
     */
    private void onRecordStepClear() {
        taskQueue.unsubscribe(taskQueueObserver);
        taskQueue.stop();
        if (null != trimmer) {
            trimmer.cancelTrim();
            trimmer = null;
        }
        if (null != recordInitializeTimer) {
            recordInitializeTimer.cancel();
            recordInitializeTimer = null;
        }
        if (null != recordCountdownTimer) {
            recordCountdownTimer.cancel();
            recordCountdownTimer = null;
        }
        if (null != recordRunningTimer) {
            recordRunningTimer.cancel();
            recordRunningTimer = null;
        }
        doSetRecordCountdown(0);
    }

    /**
     * Calls that would set the current step are ignored. Entering a step can call doSetRecordStep
     * again, so step handlers can nest. The recordStep checks in every async callback stop stale
     * replies from acting.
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
     * For example, 1.2 becomes 1 and -0.1 becomes 0. An unchanged value notifies nobody.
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
        final float value = progress;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onBuilderProgressChanged(StoryManager.this, value);
            }
        });
    }

    /**
     * Skips the update when the file is equal or both values are null, so observers only hear of
     * real changes.
     */
    private void doSetBuilderFile(String file) {
        if (null != file && file.equals(builderFile)) {
            return;
        }
        if (null == file && null == builderFile) {
            return;
        }
        this.builderFile = file;
        final String value = file;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onBuilderFileChanged(StoryManager.this, value);
            }
        });
    }

    /**
     * Needs a template and an activeIndex inside its fragments, because the clamp uses the
     * fragment's source duration. For example, 5.3 on a 5 s fragment becomes 5.
     */
    private void doSetRecordTime(float time) {
        TemplateManager.Item.Video.Source source = template.getFragments()[activeIndex].getSource();
        float duration = source.getDuration();
        if (0 > time) {
            time = 0;
        } else if (time > duration) {
            time = duration;
        }
        if (recordTime == time) {
            return;
        }
        this.recordTime = time;
        final float value = time;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecordTimeChanged(StoryManager.this, value);
            }
        });
    }

    /**
     * Uses the same clamp for the remaining time, so the life never drops below 0 when recordTime
     * reaches the duration.
     */
    private void doSetRecordLife(float time) {
        TemplateManager.Item.Video.Source source = template.getFragments()[activeIndex].getSource();
        float duration = source.getDuration();
        if (0 > time) {
            time = 0;
        } else if (time > duration) {
            time = duration;
        }
        if (recordLife == time) {
            return;
        }
        this.recordLife = time;
        final float value = time;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecordLifeChanged(StoryManager.this, value);
            }
        });
    }

    /**
     * Negative values become 0.
     */
    private void doSetRecordCountdown(int countdown) {
        if (0 > countdown) {
            countdown = 0;
        }
        if (this.recordCountdown == countdown) {
            return;
        }
        this.recordCountdown = countdown;
        final int value = countdown;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onRecordCountdownChanged(StoryManager.this, value);
            }
        });
    }

    /**
     * For example, with four items, 7 becomes 3 and -2 becomes 0. An empty source always gives -1.
     */
    private void doSetActiveIndex(int index) {
        if (dataSource.isEmpty()) {
            index = -1;
        } else if (0 > index) {
            index = 0;
        } else if (index >= dataSource.getItemCount()) {
            index = dataSource.getItemCount() - 1;
        }
        if (activeIndex == index) {
            return;
        }
        this.activeIndex = index;
        LOG.debug("StoryManager active index changed, index = {}", index);
        final int value = index;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onActiveIndexChanged(StoryManager.this, value);
            }
        });
    }

    /**
     * Stopping the old source unsubscribes it from its items, and starting the new one subscribes
     * it, so only the current fragments forward file changes. The active index then resets to 0,
     * or to -1 when the source is empty.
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
        int index = -1;
        if (null != dataSource && !dataSource.isEmpty()) {
            index = 0;
        }
        doSetActiveIndex(index);
    }

    /**
     * Needs a selected fragment and a template. Otherwise the request is dropped without any
     * notification.
     */
    private void doStartRecord() {
        if (-1 == activeIndex) {
            return;
        }
        if (null == template) {
            return;
        }
        doSetState(STATE_RECORDING);
    }

    private void doStopRecord(@FinishCode final int code) {
        doStopRecord(code, false);
    }

    /**
     * Every stop ends at RECORD_STEP_IDLE, followed by onRecordFinish(code). Only in RUNNING is
     * the camera told to stop. With immediate, the finish happens first and the stop request is
     * sent without waiting. Otherwise the finish waits for the camera's reply, whether success or
     * not, as long as the step is still RUNNING. In IDLE nothing happens.
     */
    private void doStopRecord(@FinishCode final int code, boolean immediate) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                doSetRecordStep(RECORD_STEP_IDLE);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        observer.onRecordFinish(code);
                    }
                });
            }
        };
        switch (recordStep) {
            case RECORD_STEP_IDLE:
                break;
            case RECORD_STEP_RUNNING:
                Item item = dataSource.getItem(activeIndex);
                // The stop request carries the item's duration, or 0 when there is no item.
                float time = null == item ? 0 : item.getDuration();
                Callback callback = null;
                if (!immediate) {
                    callback = new Callback() {
                        @Override
                        public void call(boolean success) {
                            if (RECORD_STEP_RUNNING != recordStep) {
                                return;
                            }
                            runnable.run();
                        }
                    };
                } else {
                    runnable.run();
                }
                requestStoryRecord(false, time, callback);
                break;
            default:
                runnable.run();
        }
    }

    private void doStartBuilder() {
        doSetState(STATE_BUILDER);
    }

    /**
     * The result file is published before leaving the builder state. That teardown stops the
     * builder and resets progress, and only then is the finish code reported. A cancel passes a
     * null file.
     */
    private void doStopBuilder(@FinishCode final int code, String file) {
        doSetBuilderFile(file);
        doSetState(STATE_IDLE);
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onBuilderFinish(code);
            }
        });
    }

    /**
     * Builds one Item per fragment from its source duration and edit. If any fragment's duration
     * is 0 or less, that Item is null and the template is reset to null, so observers see two
     * template changes and end with an empty data source. For example, fragments of 3.0 s and 2.5
     * s give two items with a total of 5.5 s.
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
        ArrayList<Item> items = new ArrayList<Item>();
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
        doSetDataSource(DataSource.newBuilder()
                .items(items)
                .build());
    }

    /**
     * Runs on the running handler and only while idle. A call made during recording or building is
     * dropped silently.
     */
    public void setTemplate(final TemplateManager.Item template) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    doSetTemplate(template);
                }
            }
        });
    }

    /**
     * Only while idle. The index is clamped to the current items, not rejected.
     */
    public void setActiveIndex(final int index) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    doSetActiveIndex(index);
                }
            }
        });
    }

    /**
     * Only while idle. doStartRecord then checks for a selected fragment and a template.
     */
    public void startRecord() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    doStartRecord();
                }
            }
        });
    }

    /**
     * Only while recording. It ends with FINISH_CODE_CANCEL and does not wait for the camera's
     * reply.
     */
    public void stopRecord() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_RECORDING == state) {
                    doStopRecord(FINISH_CODE_CANCEL, true);
                }
            }
        });
    }

    public void startBuilder() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    doStartBuilder();
                }
            }
        });
    }

    /**
     * Only while building. It cancels with a null result file.
     */
    public void stopBuilder() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_BUILDER == state) {
                    doStopBuilder(FINISH_CODE_CANCEL, null);
                }
            }
        });
    }

    public static StoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Getters read the volatile fields directly without posting to the handler, so a value may
     * change right after it is read.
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

    /**
     * Reads the template on the running handler, then delivers it on the caller's handler. A null
     * callback is ignored.
     */
    public void requestTemplate(final Handler handler, final RequestTemplateCallback callback) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                final TemplateManager.Item value = template;
                HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.call(value);
                        }
                    }
                });
            }
        });
    }

    /**
     * Source-only marker annotations for the int parameters. They carry no value lists.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FinishCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordStep {
    }

    public interface RequestTemplateCallback {
        void call(TemplateManager.Item template);
    }

    /**
     * success is true when the device replied with code 1 and report 0, or when requestInitialize
     * had nothing to send.
     */
    private interface Callback {
        void call(boolean success);
    }

    /**
     * Most callbacks are sent through asyncForeachObservers, with values captured at the time of
     * the change.
     */
    public interface Observer extends Service.Observer<StoryManager> {
        void onStateChanged(StoryManager source, @State int state);

        void onRecordFinish(@FinishCode int code);

        void onActiveIndexChanged(StoryManager source, int index);

        void onDataSourceChanged(StoryManager source, DataSource dataSource);

        void onTemplateChanged(StoryManager source, TemplateManager.Item template);

        void onRecordStepChanged(StoryManager source, @RecordStep int step);

        void onRecordCountdownChanged(StoryManager source, int countdown);

        void onRecordTimeChanged(StoryManager source, float time);

        void onRecordLifeChanged(StoryManager source, float time);

        void onBuilderFinish(@FinishCode int code);

        void onBuilderProgressChanged(StoryManager source, float progress);

        void onBuilderFileChanged(StoryManager source, String file);
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public abstract static class ObserverAdapter extends Service.ObserverAdapter<StoryManager> implements Observer {
        @Override
        public void onStateChanged(StoryManager source, @State int state) {

        }

        @Override
        public void onRecordFinish(@FinishCode int code) {

        }

        @Override
        public void onActiveIndexChanged(StoryManager source, int index) {

        }

        @Override
        public void onDataSourceChanged(StoryManager source, DataSource dataSource) {

        }

        @Override
        public void onTemplateChanged(StoryManager source, TemplateManager.Item template) {

        }

        @Override
        public void onRecordStepChanged(StoryManager source, @RecordStep int step) {

        }

        @Override
        public void onRecordCountdownChanged(StoryManager source, int countdown) {

        }

        @Override
        public void onRecordTimeChanged(StoryManager source, float time) {

        }

        @Override
        public void onRecordLifeChanged(StoryManager source, float time) {

        }

        @Override
        public void onBuilderFinish(@FinishCode int code) {

        }

        @Override
        public void onBuilderProgressChanged(StoryManager source, float progress) {

        }

        @Override
        public void onBuilderFileChanged(StoryManager source, String file) {

        }
    }

    /**
     * Fixed list of fragment Items plus their summed duration. While started, it forwards each
     * item's file changes to its own observers, adding the item's index.
     */
    public static final class DataSource extends Service<DataSource, DataSource.Observer> {
        private final ArrayList<Item> items;
        private final float totalDuration;
        private Item.ObserverAdapter itemObserver = new Item.ObserverAdapter() {
            @Override
            public void onFileChanged(Item item, final String file) {
                // An item that is not found in this list is ignored.
                final int index = items.indexOf(item);
                if (-1 != index) {
                    DataSource.this.asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                        @Override
                        public void call(DataSource.Observer observer) {
                            observer.onFileChanged(DataSource.this, index, file);
                        }
                    });
                }
            }
        };

        /**
         * Empty source with a total of 0, used before any template is set.
         */
        private DataSource() {
            super("DataSource");
            this.items = new ArrayList<Item>();
            this.totalDuration = 0;
        }

        private DataSource(Builder builder) {
            super("DataSource");
            this.items = builder.items;
            this.totalDuration = builder.totalDuration;
        }

        /**
         * Items are subscribed on this source's running handler, and the subscription is undone in
         * doStop.
         */
        @Override
        protected void doStart() {
            super.doStart();
            for (Item item : items) {
                item.subscribe(getRunningHandler(), itemObserver);
            }
        }

        @Override
        protected void doStop() {
            for (Item item : items) {
                item.unsubscribe(itemObserver);
            }
            super.doStop();
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Returns null outside 0..size-1, for example for the -1 active index of an empty source.
         */
        public Item getItem(int index) {
            if (0 <= index && index < items.size()) {
                return items.get(index);
            }
            return null;
        }

        public int getPosition(Item item) {
            if (null != item) {
                return items.indexOf(item);
            }
            return -1;
        }

        public int getItemCount() {
            return items.size();
        }

        public float getTotalDuration() {
            return totalDuration;
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        private static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);
            private ArrayList<Item> items;
            private float totalDuration;

            /**
             * A null list becomes an empty one. Durations are added onto totalDuration, which is
             * not reset, so each call adds again.
             */
            private Builder items(ArrayList<Item> items) {
                if (null == items) {
                    items = new ArrayList<Item>();
                }
                this.items = items;
                for (Item item : items) {
                    totalDuration += item.getDuration();
                }
                return this;
            }

            private DataSource build() {
                return new DataSource(this);
            }
        }

        public interface Observer extends Service.Observer<DataSource> {
            void onFileChanged(DataSource source, int index, String file);
        }

        public abstract static class ObserverAdapter extends Service.ObserverAdapter<DataSource> implements Observer {
            @Override
            public void onFileChanged(DataSource source, int index, String file) {

            }
        }
    }

    /**
     * One fragment slot: its required duration, its edit settings from the template, and the
     * recorded file, which starts as null.
     */
    public static final class Item extends Observable<Item.Observer> {
        private final float duration;
        private final TemplateManager.Item.Video.Edit edit;
        private String file;

        private Item(Builder builder) {
            this.duration = builder.duration;
            this.edit = builder.edit;
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Null clears the file. An unchanged value, including null over null, notifies nobody.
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

        private static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);
            private float duration;
            private TemplateManager.Item.Video.Edit edit;

            private Builder duration(float duration) {
                this.duration = duration;
                return this;
            }

            private Builder edit(TemplateManager.Item.Video.Edit edit) {
                this.edit = edit;
                return this;
            }

            /**
             * A duration of 0 or less returns null. doSetTemplate treats this as an invalid
             * template.
             */
            private Item build() {
                if (0 >= duration) {
                    LOG.debug("duration <= 0, duration = {}", duration);
                    return null;
                }
                return new Item(this);
            }
        }

        public interface Observer extends Observable.Observer {
            void onFileChanged(Item source, String file);
        }

        public abstract static class ObserverAdapter extends Observable.ObserverAdapter implements Observer {
            @Override
            public void onFileChanged(Item source, String file) {

            }
        }
    }
}
