/*
 * Turns a template's video description into a tree of tasks and runs them one at a time to produce
 * a single video file, reporting state and progress to observers. Starting the service moves it to
 * RUNNING, which parses the template recursively: each leaf becomes a task that yields a file path
 * (a user fragment passed through, or a bundled asset copied to the media cache), and each slice
 * group becomes a compose task that joins its children's outputs. Parsing registers tasks in the
 * shared tasks map and queues their keys in waitings in post-order, so children always run before
 * the compose task that needs them. Each finished task triggers the next, and when the queue
 * empties the last task's output becomes the result. Stopping, or any failure, moves to FINISH,
 * which stops the current task and drops the map.
 */
package com.briritor.palm.story;

import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.HandlerUtil;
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

public final class VideoBuilder extends Service<VideoBuilder, VideoBuilder.Observer> {
    private static final Logger LOG = LoggerFactory.getLogger(VideoBuilder.class);

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISH = 2;

    /**
     * Required by the builder; parse reads its root video and maps fragment sources to indexes
     * into files.
     */
    private final TemplateManager.Item template;
    /**
     * User fragment paths, indexed by the template's fragment position; may be null, in which case
     * any fragment source fails parsing.
     */
    private final String[] files;
    /**
     * Set only when the queue drains, from the last task run; stays null if parsing fails or the
     * run is stopped early.
     */
    private volatile String output;
    private volatile int state = STATE_IDLE;
    private float progress;

    /**
     * The task currently subscribed to and started; at most one runs at a time.
     */
    private Task runningTask;
    /**
     * Single observer shared by every task, so it cannot tell which task reported; it reacts to
     * any finish by advancing the queue and to any progress by recomputing the total.
     */
    private final Task.ObserverAdapter taskObserver = new Task.ObserverAdapter() {
        @Override
        public void onStateChanged(Task task, int state) {
            // A task finishing, whether it produced output or not, advances to the next queued
            // task; once this builder is no longer running, the advance is skipped.
            if (STATE_FINISH == state) {
                if (isRunning()) {
                    running();
                }
            }
        }

        @Override
        public void onProgress(Task task, float progress) {
            float totalProgress = 0;
            int size = 0;
            float totalItemProgress = 0;
            Task childTask;
            // Averages progress over compose tasks only, so pass-through and asset-copy tasks add
            // nothing; for example, two compose tasks at 1.0 and 0.5 give 0.75, while a tree with
            // no compose task leaves the total at 0.
            for (int i = 0; i < tasks.size(); i++) {
                childTask = tasks.valueAt(i);
                if (childTask instanceof ComposeTask) {
                    size++;
                    totalItemProgress += childTask.progress;
                }
            }
            if (0 != size) {
                totalProgress = totalItemProgress / size;
            }
            setProgress(totalProgress);
        }
    };
    /**
     * Keyed by each task's hashCode, as assigned in parse; waitings holds the same keys in run
     * order.
     */
    private final SparseArray<Task> tasks = new SparseArray<>();
    private final ArrayList<Integer> waitings = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    private VideoBuilder(Builder builder) {
        super("VideoBuilder");
        this.template = builder.template;
        this.files = builder.files;
    }

    @Override
    protected void doStart() {
        super.doStart();

        setState(STATE_RUNNING);
    }

    @Override
    protected void doStop() {
        setState(STATE_FINISH);
        super.doStop();
    }

    /**
     * Replays the current state and progress to a new observer on its own handler, so late
     * subscribers see where the build stands without waiting for the next change.
     */
    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);

        int state = this.state;
        final float progress = this.progress;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(VideoBuilder.this, state);
                observer.onProgress(VideoBuilder.this, progress);
            }
        });
    }

    /**
     * Both conditions are needed: the service must be started and its state still RUNNING, so
     * finishing or stopping makes late task callbacks no-ops.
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
     * Stops and unsubscribes the previous task before starting the next, so only one task ever
     * reports to taskObserver; the next task runs on this service's running handler.
     */
    private void running() {
        if (isRunning() && waitings.size() != 0) {
            if (null != runningTask) {
                runningTask.unsubscribe(taskObserver);
                runningTask.stop();
            }
            runningTask = tasks.get(waitings.remove(0));
            runningTask.subscribe(getRunningHandler(), taskObserver);
            runningTask.start();
        } else {
            // The queue drains in post-order, so the last task run is the root and its output is
            // the final video; if the builder stopped with tasks still queued, output stays unset.
            if (waitings.isEmpty()) {
                if (null != runningTask) {
                    output = runningTask.output;
                }
            }
            setState(STATE_FINISH);
        }
    }

    /**
     * Returns the task for this video after registering it and queueing its key; a null return
     * anywhere in the tree aborts the whole parse, since a compose task cannot be built without
     * all its slices.
     */
    private Task parse(TemplateManager.Item.Video video) {
        if (null == video) {
            return null;
        } else {
            TemplateManager.Item.Video.Source source = video.getSource();
            if (null == source) {
                return null;
            }
            Task task = null;
            switch (source.getType()) {
                // composed of slices
                case 3:
                    ArrayList<Task> compositeTasks = new ArrayList<>();
                    for (TemplateManager.Item.Video compositeVideo : source.getSlices()) {
                        Task compositeTask = parse(compositeVideo);
                        if (null == compositeTask) {
                            return null;
                        }
                        compositeTasks.add(compositeTask);
                    }
                    // The compose builder returns null for an empty slice list, so a group with no
                    // slices also fails the parse.
                    task = ComposeTask.newBuilder().tasks(compositeTasks).build();
                    break;
                // user supplied fragment file
                case 2:
                    // The position indexes the user files; for example, with two files, positions
                    // 0 and 1 succeed and position 2 or -1 leaves task null and fails the parse.
                    int position = template.getFragmentPosition(video);
                    if (null != files && position >= 0 && position < files.length) {
                        task = VideoBuilder.EmptyTask.newBuilder().file(files[position]).build();
                    }
                    break;
                // bundled asset
                case 1:
                    task = VideoBuilder.AssetTask.newBuilder().file(source.getResource()).build();
                default:
                    break;
            }
            if (null == task) {
                return null;
            }
            // The identity hash is the key both in tasks and in waitings; running() looks the task
            // up by it.
            int hash = task.hashCode();
            tasks.append(hash, task);
            waitings.add(hash);
            return task;
        }
    }

    /**
     * Called from setState while moving to RUNNING; a parse failure moves straight on to FINISH
     * from inside that call.
     */
    private void onStateRunning() {
        if (null == parse(template.getVideo())) {
            LOG.debug("Parse failed");
            setState(STATE_FINISH);
            return;
        }
        // Resets the reported progress before the first task starts.
        setProgress(0);
        running();
    }

    /**
     * Stopping the running task cancels whatever work it has in progress; clearing the map drops
     * every parsed task so none can be started again.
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
     * Ignores repeated states, so each hook runs once per transition; observers are notified
     * asynchronously before the hook runs, so a hook that moves on at once still lets them see
     * both states in order.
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
                break;
            default:
                break;
        }
    }

    /**
     * Values above 1 are clamped to 1 but lower values are not; an unchanged value sends no
     * notification.
     */
    private void setProgress(float progress) {
        if (progress > 1f) {
            progress = 1f;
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

    public @State
    int getState() {
        return state;
    }

    public String getOutput() {
        return output;
    }

    private void onStateIdle() {

    }

    public interface Observer extends Service.Observer<VideoBuilder> {
        void onStateChanged(VideoBuilder videoBuilder, @State int state);

        void onProgress(VideoBuilder videoBuilder, float progress);
    }

    public abstract static class ObserverAdapter extends Service.ObserverAdapter<VideoBuilder> implements Observer {
        @Override
        public void onStateChanged(VideoBuilder videoBuilder, @State int state) {

        }

        @Override
        public void onProgress(VideoBuilder videoBuilder, float progress) {

        }
    }

    public static final class Builder {
        private TemplateManager.Item template;
        private String[] files;

        private Builder() {

        }

        public Builder template(TemplateManager.Item template) {
            this.template = template;
            return this;
        }

        public Builder files(String[] files) {
            this.files = files;
            return this;
        }

        /**
         * Returns null when no template was set, so callers must check before starting.
         */
        public VideoBuilder build() {
            if (null == template) {
                return null;
            }
            return new VideoBuilder(this);
        }
    }

    /**
     * Base for the pipeline's steps, with the same IDLE, RUNNING and FINISH life cycle as
     * VideoBuilder; subclasses do their work in onStateRunning and signal completion by calling
     * setState(STATE_FINISH), leaving output set on success.
     */
    private abstract static class Task extends Service<Task, Task.Observer> {
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
        }

        public static final int STATE_IDLE = 0;
        public static final int STATE_RUNNING = 1;
        public static final int STATE_FINISH = 2;

        /**
         * Private, so subclasses change it only through setState and read it only through
         * isRunning.
         */
        private volatile int state = STATE_IDLE;
        /**
         * Read by the parent builder and by compose tasks after this task finishes; left null on
         * failure.
         */
        protected volatile String output;
        protected volatile float progress;

        protected Task(String name) {
            super(name);
        }

        @Override
        protected void onDidSubscribe(Handler handler, final Observer observer) {
            super.onDidSubscribe(handler, observer);

            int state = this.state;
            final float progress = this.progress;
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
         * The state moves to FINISH before the base stop, so finish hooks such as cancelling a
         * compose run happen first; stopping an already finished task does not repeat them.
         */
        @Override
        protected void doStop() {
            setState(STATE_FINISH);
            super.doStop();
        }

        protected void onStateIdle() {

        }

        protected void onStateRunning() {

        }

        protected void onStateFinish() {

        }

        /**
         * Clamped above at 1 and skipped when unchanged, as in VideoBuilder.
         */
        protected final void setProgress(float progress) {
            if (progress > 1f) {
                progress = 1f;
            }
            if (this.progress == progress) {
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
                    break;
                default:
                    break;
            }
        }

        protected final boolean isRunning() {
            return isStart() && STATE_RUNNING == state;
        }

        protected interface Observer extends Service.Observer<Task> {
            void onStateChanged(Task task, @State int state);

            void onProgress(Task task, float progress);
        }

        protected abstract static class ObserverAdapter extends Service.ObserverAdapter<Task> implements Observer {
            @Override
            public void onStateChanged(Task task, @State int state) {

            }

            @Override
            public void onProgress(Task task, float progress) {

            }
        }
    }

    /**
     * Joins the outputs of its child tasks into one MP4, which the run loop starts only after
     * every child has already finished.
     */
    private static final class ComposeTask extends Task {
        private final ArrayList<Task> tasks;
        private final PLShortVideoComposer composer;

        private static Builder newBuilder() {
            return new Builder();
        }

        private ComposeTask(Builder builder) {
            super("ComposeTask");
            this.tasks = builder.tasks;
            this.composer = new PLShortVideoComposer(ContextUtil.getContext());
        }

        @Override
        protected void onStateRunning() {
            // Handles the trivial cases without the composer: no children finish with no output,
            // and a single child's output is passed through with full progress.
            int taskSize = tasks.size();
            if (0 == taskSize) {
                setState(STATE_FINISH);
                return;
            }

            if (1 == taskSize) {
                this.output = tasks.get(0).output;
                setProgress(1f);
                setState(STATE_FINISH);
                return;
            }

            ArrayList<String> inputs = new ArrayList<>();
            // Any child without output fails the whole compose, and the failure passes up to the
            // final result.
            for (Task task : tasks) {
                if (TextUtils.isEmpty(task.output)) {
                    setState(STATE_FINISH);
                    return;
                }
                inputs.add(task.output);
            }
            if (null == com.briritor.palm.constant.Module.MEDIA_CACHE_DIR) {
                setState(STATE_FINISH);
                return;
            }
            // Named by the current time in milliseconds under the media cache directory.
            final String output = String.format(Locale.US, "%s/%d.mp4",
                    com.briritor.palm.constant.Module.MEDIA_CACHE_DIR.getAbsolutePath(), System.currentTimeMillis());
            File file = new File(output);
            File parent = file.getParentFile();
            // The parent must exist or be creatable, otherwise the composer has nowhere to write.
            if (!(parent.exists() || parent.mkdirs())) {
                setState(STATE_FINISH);
                return;
            }

            // Composer callbacks are posted to the running handler so state changes happen on the
            // same thread as the rest of the pipeline; each is dropped if this task is no longer
            // running, so a stopped or finished task ignores late results.
            PLVideoSaveListener listener = new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(final String s) {
                    asyncOnRunningHandler(new Runnable() {
                        @Override
                        public void run() {
                            if (isRunning()) {
                                // The path reported by the composer, not the requested one,
                                // becomes this task's output.
                                ComposeTask.this.output = s;
                                setState(STATE_FINISH);
                            }
                        }
                    });
                }

                @Override
                public void onSaveVideoFailed(final int i) {
                    asyncOnRunningHandler(new Runnable() {
                        @Override
                        public void run() {
                            if (isRunning()) {
                                LOG.debug("Save video failed, errorcode: {}", i);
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
                public void onProgressUpdate(final float v) {
                    asyncOnRunningHandler(new Runnable() {
                        @Override
                        public void run() {
                            if (isRunning()) {
                                setProgress(v);
                            }
                        }
                    });
                }
            };
            // Encodes at a preferred 1920 by 1080, 5120 × 1000 = 5,120,000 bits per second and 30
            // frames per second.
            final PLVideoEncodeSetting setting = new PLVideoEncodeSetting(ContextUtil.getContext());
            setting.setPreferredEncodingSize(1920, 1080);
            setting.setEncodingBitrate(5120 * 1000);
            setting.setEncodingFps(30);
            composer.composeVideos(inputs, output, setting, listener);
        }

        /**
         * Runs on every finish, including after success or failure, not only on stop.
         */
        @Override
        protected void onStateFinish() {
            composer.cancelComposeVideos();
        }

        private static final class Builder {
            private ArrayList<Task> tasks = new ArrayList<>();

            private Builder task(Task task) {
                if (null != task) {
                    tasks.add(task);
                }
                return this;
            }

            /**
             * Replaces any tasks added one by one; null becomes an empty list, which build then
             * rejects.
             */
            private Builder tasks(ArrayList<Task> tasks) {
                this.tasks = null == tasks ? new ArrayList<Task>() : tasks;
                return this;
            }

            /**
             * Returns null for an empty list, so a compose task always has at least one child.
             */
            private ComposeTask build() {
                if (tasks.isEmpty()) {
                    return null;
                }
                return new ComposeTask(this);
            }
        }
    }

    /**
     * Passes a user-supplied file path through as its output, reaching full progress and finishing
     * inside the RUNNING hook.
     */
    private static final class EmptyTask extends Task {
        private static Builder newBuilder() {
            return new Builder();
        }

        private final String file;

        private EmptyTask(Builder builder) {
            super("EmptyTask");
            this.file = builder.file;
        }

        /**
         * The path is not checked; a null or missing file flows on to the compose step.
         */
        @Override
        protected void onStateRunning() {
            this.output = file;
            setProgress(1f);
            setState(STATE_FINISH);
        }

        private static final class Builder {
            private String file;

            private Builder file(String path) {
                this.file = path;
                return this;
            }

            private EmptyTask build() {
                return new EmptyTask(this);
            }
        }
    }

    /**
     * Copies one bundled asset into the media cache under the same relative path and outputs the
     * copied file's absolute path.
     */
    private static final class AssetTask extends Task {
        private static Builder newBuilder() {
            return new Builder();
        }

        private final String file;

        private AssetTask(Builder builder) {
            super("AssetTask");
            this.file = builder.file;
        }

        /**
         * Runs synchronously inside setState, so the whole copy happens on the thread that started
         * the task.
         */
        @Override
        protected void onStateRunning() {
            File output = new File(com.briritor.palm.constant.Module.MEDIA_CACHE_DIR, file);
            setProgress(0);
            File parent = output.getParentFile();
            // A missing or uncreatable parent directory finishes the task with no output.
            if (null == parent || !(parent.exists() || parent.mkdirs())) {
                setState(STATE_FINISH);
                return;
            }

            AssetManager manager = ContextUtil.getContext().getAssets();
            try (
                    FileOutputStream fos = new FileOutputStream(output);
                    InputStream in = manager.open(file);
            ) {
                // Progress is bytes copied over the stream's available count; for example, with
                // 250,000 available and a 102,400 byte buffer the updates are about 0.41, 0.82 and
                // then 1.0.
                byte[] buffer = new byte[1024 * 100];
                int read;
                int total = 0;
                int available = in.available();
                // The loop also checks isRunning, so stopping the task ends the copy early.
                while (isRunning() && -1 != (read = in.read(buffer))) {
                    fos.write(buffer, 0, read);
                    total += read;
                    setProgress((float) total / available);
                }
                // An early stop or a short copy leaves output null even though a partial file
                // stays on disk.
                if (total >= available) {
                    this.output = output.getAbsolutePath();
                }
            } catch (Exception e) {
                LOG.debug("Copy asset exception", e);
            }
            setState(STATE_FINISH);
        }

        private static final class Builder {
            private String file;

            private Builder file(String path) {
                this.file = path;
                return this;
            }

            private AssetTask build() {
                return new AssetTask(this);
            }
        }
    }
}
