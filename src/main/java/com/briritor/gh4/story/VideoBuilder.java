/*
 * Builds one video from a template by turning the template's video tree into a queue of tasks and
 * running them one after another on the service's running handler. Starting the service parses the
 * tree depth first, so every child task is queued before the task that combines it, and the root
 * task is queued last. Each queued task is started only after the one before it reports it has
 * finished. When the queue runs dry, the last task's output becomes this builder's output.
 * Observers get the builder's state and its progress, which is the average progress of the
 * composing tasks.
 */
package com.briritor.gh4.story;

import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.constant.Module;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供视频合成接口。
 */
public final class VideoBuilder extends Service<VideoBuilder, VideoBuilder.Observer> {

    /**
     * 闲置状态。
     */
    public static final int STATE_IDLE = Task.STATE_IDLE;
    /**
     * 开始状态。
     */
    public static final int STATE_RUNNING = Task.STATE_RUNNING;
    /**
     * 完成状态。
     */
    public static final int STATE_FINISH = Task.STATE_FINISH;

    /**
     * Shared by the outer class and every nested task; Task.setState logs through it too.
     */
    private static final Logger LOG = LoggerFactory.getLogger(VideoBuilder.class);

    /**
     * Volatile so that getState and onDidSubscribe see the latest value from any thread, not only
     * the thread that last called setState.
     */
    private volatile int state;

    /**
     * Subscribed only to the task in runningTask; running() moves it from one task to the next.
     */
    private final Task.ObserverAdapter taskObserver = new Task.ObserverAdapter() {
        @Override
        public void onStateChanged(Task task, int state) {
            // A finish that arrives after this builder stopped or finished must not pull the next
            // task off the queue.
            if (Task.STATE_FINISH == state && isRunning()) {
                running();
            }
        }

        @Override
        public void onProgress(Task task, float progress) {
            // Only ComposeTask progress counts toward overall progress. For example, two compose
            // tasks at 0.5 and 1.0 give 0.75, whatever state the asset and fragment tasks are in.
            float sum = 0f;
            int count = 0;

            for (int i = 0; i < tasks.size(); ++i) {
                final Task child = tasks.valueAt(i);

                if (child instanceof ComposeTask) {
                    ++count;
                    sum += child.progress;
                }
            }

            // With no compose task in the map, progress is 0 rather than a division by zero.
            setProgress(0 != count ? (sum / count) : 0f);
        }
    };

    /**
     * Fragment paths from the Builder, indexed by the template's fragment position; may be null,
     * and then every fragment slice fails to parse.
     */
    private final String[] files;
    private final TemplateManager.Item template;

    /**
     * Every parsed task keyed by its hashCode, the same key stored in waitings; cleared when the
     * builder finishes.
     */
    private final SparseArray<Task> tasks;
    /**
     * Keys of tasks not yet started, in parse order, so children always come before the
     * ComposeTask that reads their outputs.
     */
    private final ArrayList<Integer> waitings;

    private Task runningTask;
    /**
     * Stays null unless the queue ran dry after at least one task ran; set from the last task's
     * output, which may itself be null if that task failed.
     */
    private volatile String output;

    private float progress;

    /**
     * Only Builder.build calls this, and it has already checked that the template is non-null.
     */
    private VideoBuilder(Builder builder) {
        super("VideoBuilder");

        state = STATE_IDLE;
        tasks = new SparseArray<>();
        waitings = new ArrayList<>();

        template = builder.template;
        files = builder.files;
    }

    /**
     * 创建构造者。
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The superclass start runs first; the switch to running then parses the template and starts
     * the first task.
     */
    @Override
    protected void doStart() {
        super.doStart();
        setState(STATE_RUNNING);
    }

    /**
     * The state becomes finish before the superclass stop, so the running task is unsubscribed and
     * stopped and observers are told about the finish first.
     */
    @Override
    protected void doStop() {
        setState(STATE_FINISH);
        super.doStop();
    }

    /**
     * The values are read on the calling thread and then delivered on the subscriber's handler, so
     * a late subscriber still gets the current state and progress once.
     */
    @Override
    protected void onDidSubscribe(Handler handler, Observer observer) {
        super.onDidSubscribe(handler, observer);

        int state = this.state;
        float progress = this.progress;

        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(VideoBuilder.this, state);
                observer.onProgress(VideoBuilder.this, progress);
            }
        });
    }

    /**
     * Both conditions are needed: the service must be started and not already finished.
     */
    private boolean isRunning() {
        return isStart() && STATE_RUNNING == state;
    }

    private void notifyObserversWithState() {
        final int state = this.state;

        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(VideoBuilder.this, state);
            }
        });
    }

    /**
     * Called once after parsing and again each time the running task finishes. It either starts
     * the next queued task or ends the whole build.
     */
    private void running() {
        if (!isRunning() || 0 == waitings.size()) {
            // The builder can also reach this branch after a stop while tasks are still waiting.
            // Only a queue that ran dry takes its output from the last task, which is the root of
            // the tree because parse queues the root last.
            if (waitings.isEmpty() && null != runningTask) {
                output = runningTask.output;
            }

            setState(STATE_FINISH);
        } else {
            // The previous task has already finished; detaching it keeps its later events from
            // reaching taskObserver.
            if (null != runningTask) {
                runningTask.unsubscribe(taskObserver);
                runningTask.stop();
            }

            // Subscribing before start lets the observer also get the task's own state and
            // progress replay from Task.onDidSubscribe.
            runningTask = tasks.get(waitings.remove(0));
            runningTask.subscribe(getRunningHandler(), taskObserver);
            runningTask.start();
        }
    }

    /**
     * Recursively builds the task for one template node and registers it. Returns null if the
     * node, its source, a fragment index or any slice cannot be turned into a task, and a null at
     * any depth fails the whole tree.
     */
    private Task parse(TemplateManager.Item.Video video) {
        if (null == video) {
            return null;
        }

        TemplateManager.Item.Video.Source source = video.getSource();

        if (null == source) {
            return null;
        }

        Task task;

        // 1: 资源文件, 2: 片段, 3: 合成
        switch (source.getType()) {
            case 1:
                task = AssetTask.newBuilder()
                        .file(source.getResource())
                        .build();
                break;
            case 2:
                // The fragment position chooses which of the supplied files this slice uses. With
                // three files, only positions 0 to 2 give a task.
                int fragment = template.getFragmentPosition(video);

                if (null == files || fragment < 0 || fragment >= files.length) {
                    task = null;
                } else {
                    task = EmptyTask.newBuilder()
                            .file(files[fragment])
                            .build();
                }

                break;
            case 3: {
                ArrayList<Task> tasks = new ArrayList<>();

                // Children are parsed and registered before this ComposeTask, which fixes the
                // order they run in.
                for (TemplateManager.Item.Video child : source.getSlices()) {
                    Task childTask = parse(child);

                    if (null == childTask) {
                        return null;
                    }

                    tasks.add(childTask);
                }

                // An empty slice list makes the ComposeTask builder return null, so the node fails
                // like any other unparsable one.
                task = ComposeTask.newBuilder()
                        .tasks(tasks)
                        .build();
                break;
            }
            default:
                task = null;
        }

        if (null == task) {
            return null;
        }

        // The hashCode is the key in both the map and the queue, which ties each queued entry back
        // to its task.
        final int hashCode = task.hashCode();

        this.tasks.append(hashCode, task);
        waitings.add(hashCode);

        return task;
    }

    private void onStateIdle() {

    }

    /**
     * Runs when the builder enters the running state. A parse failure ends the build at once, with
     * no output.
     */
    private void onStateRunning() {
        TemplateManager.Item.Video video = template.getVideo();

        if (null == parse(video)) {
            LOG.debug("Parse failed");
            setState(STATE_FINISH);
        } else {
            // Reset before the first task so observers start from zero.
            setProgress(0f);
            running();
        }
    }

    /**
     * The finish cleanup runs however the build ended: normal completion, parse failure or doStop.
     */
    private void onStateFinish() {
        if (null != runningTask) {
            runningTask.unsubscribe(taskObserver);
            runningTask.stop();
            runningTask = null;
        }

        tasks.clear();
    }

    /**
     * Every change is broadcast to observers first, then the handler for the new state runs.
     * Setting the current state again does nothing, so each handler runs once per change.
     */
    private void setState(@State int state) {
        if (this.state == state) {
            return;
        }

        this.state = state;
        LOG.debug("{} state changed, state = {}", getName(), state);

        notifyObserversWithState();

        switch (state) {
            case STATE_IDLE:
                onStateIdle();
                break;
            case STATE_RUNNING:
                onStateRunning();
                break;
            case STATE_FINISH:
                onStateFinish();
            default:
                break;
        }
    }

    /**
     * Values above 1 are clamped to 1; a value equal to the current one is dropped, so observers
     * are not called twice for the same value.
     */
    private void setProgress(float progress) {
        if (progress > 1.0f) {
            progress = 1.0f;
        }

        if (this.progress == progress) {
            return;
        }

        this.progress = progress;

        final float value = progress;

        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onProgress(VideoBuilder.this, value);
            }
        });
    }

    /**
     * 获取状态。
     */
    @State
    public int getState() {
        return state;
    }

    /**
     * 获取输出路径。
     */
    public String getOutput() {
        // Null until a build finishes by running every queued task and the last one produced a
        // file.
        return output;
    }

    /**
     * 构造者。
     */
    public static final class Builder {

        private TemplateManager.Item template;
        private String[] files;

        private Builder() {

        }

        /**
         * 设置模板信息。
         */
        public Builder template(TemplateManager.Item template) {
            this.template = template;
            return this;
        }

        /**
         * 设置待处理的视频路径。
         */
        public Builder files(String[] files) {
            this.files = files;
            return this;
        }

        /**
         * 构建。
         */
        public VideoBuilder build() {
            // Without a template there is nothing to build, so the caller gets null instead of a
            // builder.
            if (null == template) {
                return null;
            }

            return new VideoBuilder(this);
        }

    }

    /**
     * 状态。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    /**
     * 观察者接口。
     */
    public interface Observer extends Service.Observer<VideoBuilder> {

        /**
         * 状态改变。
         */
        void onStateChanged(VideoBuilder builder, @State int state);

        /**
         * 进度。
         */
        void onProgress(VideoBuilder builder, float progress);

    }

    /**
     * 观察者实现类。
     */
    public static abstract class ObserverAdapter extends Service.ObserverAdapter<VideoBuilder>
            implements Observer {

        @Override
        public void onStateChanged(VideoBuilder builder, int state) {

        }

        @Override
        public void onProgress(VideoBuilder builder, float progress) {

        }

    }

    /**
     * Base of every queued step. It holds its own state, its progress and the output path that
     * later steps read. Subclasses do their work in onStateRunning and must move themselves to
     * finish, because VideoBuilder only advances on that state.
     */
    private static abstract class Task extends Service<Task, Task.Observer> {

        /**
         * 闲置状态。
         */
        public static final int STATE_IDLE = 0x00;
        /**
         * 开始状态。
         */
        public static final int STATE_RUNNING = 0x01;
        /**
         * 完成状态。
         */
        public static final int STATE_FINISH = 0x02;

        private volatile int state;

        /**
         * Protected so VideoBuilder's observer can average it directly and subclasses can set it.
         */
        protected volatile float progress;
        /**
         * The result file path. A ComposeTask reads this from its children after they finish, and
         * null or empty means the step produced nothing.
         */
        protected volatile String output;

        protected Task(String name) {
            super(name);

            state = STATE_IDLE;
        }

        /**
         * Replays the current state and progress on the subscriber's handler, in the same way as
         * the outer class.
         */
        @Override
        protected void onDidSubscribe(Handler handler, Observer observer) {
            super.onDidSubscribe(handler, observer);

            int state = this.state;
            float progress = this.progress;

            HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
                @Override
                public void run() {
                    observer.onStateChanged(Task.this, state);
                    observer.onProgress(Task.this, progress);
                }
            });
        }

        @Override
        protected void doStart() {
            super.doStart();
            setState(STATE_RUNNING);
        }

        /**
         * Setting finish first runs the subclass cleanup, such as cancelling a composition, before
         * the service itself stops.
         */
        @Override
        protected void doStop() {
            setState(STATE_FINISH);
            super.doStop();
        }

        /**
         * Same clamping and de-duplication rules as VideoBuilder.setProgress.
         */
        protected final void setProgress(float progress) {
            if (progress > 1.0f) {
                progress = 1.0f;
            }

            if (progress == this.progress) {
                return;
            }

            this.progress = progress;
            final float value = progress;

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onProgress(Task.this, value);
                }
            });
        }

        private void notifyObserversWithState() {
            final int state = this.state;

            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onStateChanged(Task.this, state);
                }
            });
        }

        /**
         * Subclass hooks run inside this call, so a subclass may call setState(STATE_FINISH) from
         * onStateRunning, and that finish is handled before the call returns.
         */
        protected final void setState(@State int state) {
            if (this.state == state) {
                return;
            }

            this.state = state;
            LOG.debug("{} state changed, state = {}", getName(), state);

            notifyObserversWithState();

            switch (state) {
                case STATE_IDLE:
                    onStateIdle();
                    break;
                case STATE_RUNNING:
                    onStateRunning();
                    break;
                case STATE_FINISH:
                    onStateFinish();
                default:
                    break;
            }
        }

        /**
         * Asynchronous callbacks check this so that results arriving after a stop or finish are
         * dropped.
         */
        protected final boolean isRunning() {
            return isStart() && STATE_RUNNING == state;
        }

        protected void onStateIdle() {

        }

        protected void onStateRunning() {

        }

        protected void onStateFinish() {

        }

        /**
         * 状态。
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {

        }

        protected interface Observer extends Service.Observer<Task> {

            /**
             * 状态改变。
             */
            void onStateChanged(Task task, @State int state);

            /**
             * 进度。
             */
            void onProgress(Task task, float progress);

        }

        protected static abstract class ObserverAdapter extends Service.ObserverAdapter<Task>
                implements Observer {

            @Override
            public void onStateChanged(Task task, int state) {

            }

            @Override
            public void onProgress(Task task, float progress) {

            }

        }

    }

    /**
     * Joins the outputs of its child tasks into one video file. The children must already have
     * finished, which the queue order guarantees.
     */
    private static final class ComposeTask extends Task {

        private final ArrayList<Task> tasks;
        private final PLShortVideoComposer composer;

        private ComposeTask(Builder builder) {
            super("ComposeTask");

            tasks = builder.tasks;
            composer = new PLShortVideoComposer(ContextUtil.getContext());
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void onStateRunning() {
            // No children means no output. A single child is passed through without re-encoding,
            // and progress is reported as complete straight away.
            switch (tasks.size()) {
                case 0:
                    setState(STATE_FINISH);
                    break;
                case 1:
                    output = tasks.get(0).output;
                    setProgress(1f);
                    setState(STATE_FINISH);
                    break;
                default:
                    ArrayList<String> source = new ArrayList<>();

                    // Any child without an output ends this task with no output, because the join
                    // needs every piece.
                    for (Task task : tasks) {
                        if (TextUtils.isEmpty(task.output)) {
                            setState(STATE_FINISH);
                            return;
                        }

                        source.add(task.output);
                    }

                    if (null == Module.MEDIA_CACHE_DIR) {
                        setState(STATE_FINISH);
                        return;
                    }

                    // The output is named after the current time in milliseconds inside the media
                    // cache directory, for example "<cache>/1700000000000.mp4".
                    String path = String.format(Locale.US, "%s/%d.mp4",
                            Module.MEDIA_CACHE_DIR.getAbsolutePath(), System.currentTimeMillis());

                    File parent = new File(path).getParentFile();

                    if (!parent.exists()) {
                        if (!parent.mkdirs()) {
                            setState(STATE_FINISH);
                            return;
                        }
                    }

                    // The composer reports results on its own threads; each callback re-posts to
                    // this task's running handler and checks isRunning, so a cancelled composition
                    // cannot set the output or finish the task a second time.
                    PLVideoSaveListener callback = new PLVideoSaveListener() {

                        @Override
                        public void onSaveVideoSuccess(final String path) {
                            asyncOnRunningHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRunning()) {
                                        output = path;
                                        setState(STATE_FINISH);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSaveVideoFailed(final int errorCode) {
                            asyncOnRunningHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRunning()) {
                                        LOG.debug("Save video failed, errorcode: {}", errorCode);
                                        setState(STATE_FINISH);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSaveVideoCanceled() {
                            asyncOnRunningHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRunning()) {
                                        LOG.debug("Save video canceled");
                                        setState(STATE_FINISH);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onProgressUpdate(final float value) {
                            asyncOnRunningHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRunning()) {
                                        setProgress(value);
                                    }
                                }
                            });
                        }

                    };

                    PLVideoEncodeSetting setting = new PLVideoEncodeSetting(ContextUtil.getContext());
                    setting.setPreferredEncodingSize(1920, 1080);
                    // 5 * 1024 * 1000 = 5,120,000 bits per second, at 1920x1080 and 30 fps.
                    setting.setEncodingBitrate(5 * 1024 * 1000);
                    setting.setEncodingFps(30);

                    // Returns before the join is done; the task stays running until one of the
                    // callbacks above finishes it.
                    composer.composeVideos(source, path, setting, callback);
                    break;
            }
        }

        /**
         * Cancels the composition on any finish, including a stop partway through.
         */
        @Override
        protected void onStateFinish() {
            composer.cancelComposeVideos();
        }

        private static final class Builder {

            private ArrayList<Task> tasks;

            private Builder() {
                this.tasks = new ArrayList<>();
            }

            private Builder task(Task task) {
                if (null != task) {
                    tasks.add(task);
                }

                return this;
            }

            private Builder tasks(ArrayList<Task> tasks) {
                // A null list becomes an empty one, so build() then returns null instead of a task
                // with no list.
                this.tasks = null == tasks ? new ArrayList<Task>() : tasks;
                return this;
            }

            private ComposeTask build() {
                if (tasks.isEmpty()) {
                    return null;
                }

                return new ComposeTask(this);
            }

        }

    }

    /**
     * Copies one bundled asset into the media cache directory under the same relative name, and
     * sets that copy's absolute path as its output.
     */
    private static final class AssetTask extends Task {

        private final String file;

        private AssetTask(Builder builder) {
            super("AssetTask");
            file = builder.file;
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void onStateRunning() {
            File target = new File(Module.MEDIA_CACHE_DIR, file);

            setProgress(0f);

            File parent = target.getParentFile();

            // Without a parent directory there is nowhere to create the copy, so the task finishes
            // with no output.
            if (null == parent) {
                setState(STATE_FINISH);
                return;
            }

            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    setState(STATE_FINISH);
                    return;
                }
            }

            final AssetManager manager = ContextUtil.getContext().getAssets();

            try (FileOutputStream out = new FileOutputStream(target)) {
                try (InputStream in = manager.open(file)) {
                    // Copies in 100 KiB chunks, reporting progress after each one.
                    byte[] data = new byte[100 * 1024];
                    int position = 0;
                    int result;

                    // The byte count reported by available() before any read; it is the total for
                    // both the progress ratio and the completeness check.
                    final int length = in.available();

                    // Re-checked before each chunk, so a stop ends the copy early and leaves the
                    // output unset.
                    while (isRunning()) {
                        result = in.read(data);

                        if (-1 == result) {
                            break;
                        }

                        out.write(data, 0, result);
                        position += result;
                        // For example, with a total of 256000, reads of 102400, 102400 and 51200
                        // report 0.4, 0.8 and 1.0.
                        setProgress((float) position / length);
                    }

                    // The output is set only if the copied bytes reached the reported total.
                    if (position >= length) {
                        output = target.getAbsolutePath();
                    }
                }
            } catch (Exception e) {
                // Any I/O failure only leaves the output unset; the task still finishes, so the
                // queue goes on.
                LOG.debug("Copy asset exception", e);
            }

            // Always reached, so VideoBuilder is told in every case and moves to the next task.
            setState(STATE_FINISH);
        }

        private static final class Builder {

            private String file;

            private Builder() {

            }

            private Builder file(String file) {
                this.file = file;
                return this;
            }

            private AssetTask build() {
                return new AssetTask(this);
            }

        }

    }

    /**
     * Does no work: it passes a supplied fragment path straight through as its output and finishes
     * at once with full progress.
     */
    private static final class EmptyTask extends Task {

        private final String file;

        private EmptyTask(Builder builder) {
            super("EmptyTask");
            file = builder.file;
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void onStateRunning() {
            output = file;
            setProgress(1.0f);
            setState(STATE_FINISH);
        }

        private static final class Builder {

            private String file;

            private Builder() {

            }

            private Builder file(String file) {
                this.file = file;
                return this;
            }

            private EmptyTask build() {
                return new EmptyTask(this);
            }

        }

    }


}
