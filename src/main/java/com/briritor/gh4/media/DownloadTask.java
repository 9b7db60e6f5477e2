/*
 * Downloads a remote URL into a local file with OkHttp, resuming from the bytes already on disk,
 * and reports state, progress, speed and written chunk sizes to observers. The Builder checks its
 * inputs, then doStart sets RUNNING, and setState turns that into onStateRunning, which enqueues a
 * ranged request. The OkHttp callbacks stream the body into the file and post progress, speed and
 * finally FINISH through asyncOnRunningHandler. Entering FINISH, from the response path or from
 * doStop, cancels the stored call. Every state change goes through setState, which notifies
 * observers and then runs the hook for the new state.
 */
package com.briritor.gh4.media;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.HandlerUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.annotations.EverythingIsNonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadTask extends Service<DownloadTask, DownloadTask.Observer> {
    
    private final static Logger LOG = LoggerFactory.getLogger(DownloadTask.class);

    /**
     * One client is shared by every task, with no cache and 3-second connect, write and read
     * timeouts, so a body read that stalls longer than 3 seconds fails the call.
     */
    private final static OkHttpClient client = new OkHttpClient.Builder()
            .cache(null)
            .connectTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            STATE_IDLE,
            STATE_RUNNING,
            STATE_FINISH
    })
    public @interface State {
    }

    /**
     * These values match the State annotation, and setState has one switch case for each of them.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_RUNNING = 1;
    public final static int STATE_FINISH = 2;

    private final int identifier;
    private final String remotePath;
    private final String localPath;

    /**
     * Volatile because the OkHttp callbacks read state and call on dispatcher threads while other
     * threads set them.
     */
    @State
    private volatile int state = STATE_IDLE;
    private volatile float progress;
    private volatile float speed;
    /**
     * The call in flight; the callbacks compare themselves against it so that a cancelled or
     * replaced call's results are ignored, and onStateFinish clears it.
     */
    private volatile Call call;

    private DownloadTask(Builder builder) {
        // The name passed here is what getName returns in setState's log line.
        super("DownloadTask - " + builder.remotePath);
        this.identifier = builder.identifier;
        this.remotePath = builder.remotePath;
        this.localPath = builder.localPath;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int identifier;
        private String remotePath;
        private String localPath;

        private Builder() {
        }

        @NonNull
        @CheckResult
        public Builder identifier(int identifier) {
            this.identifier = identifier;
            return this;
        }

        @NonNull
        @CheckResult
        public Builder remotePath(String remotePath) {
            this.remotePath = remotePath;
            return this;
        }

        @NonNull
        @CheckResult
        public Builder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        /**
         * Returns null instead of throwing when the identifier is 0 or either path is null or
         * empty, so callers must check the result.
         */
        @Nullable
        public DownloadTask build() {
            if (0 == identifier) {
                LOG.debug("identifier == 0");
                return null;
            }
            if (null == remotePath || remotePath.isEmpty()) {
                LOG.debug("remotePath == null");
                return null;
            }
            if (null == localPath || localPath.isEmpty()) {
                LOG.debug("localPath == null");
                return null;
            }
            return new DownloadTask(this);
        }

    }


    @Override
    protected void doStart() {
        super.doStart();
        // Entering RUNNING runs onStateRunning, which starts the download.
        setState(STATE_RUNNING);
    }

    @Override
    protected void doStop() {
        // Entering FINISH runs onStateFinish, which cancels any call still in flight.
        setState(STATE_FINISH);
        super.doStop();
    }

    @Override
    protected void onDidSubscribe(@NonNull Handler observersHandler, @NonNull final Observer observer) {
        super.onDidSubscribe(observersHandler, observer);
        // The state is read at subscribe time so the new observer gets the current state once, on
        // its own handler.
        final int state = this.state;
        HandlerUtil.asyncOnHandlerThread(observersHandler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(DownloadTask.this, state);
            }
        });
    }

    private void updateProgress(long currentSize, long totalSize) {
        // The result is a fraction from 0 to 1, e.g. 500 of 2000 bytes gives 0.25; an unknown
        // total of 0 gives 0 rather than dividing by zero.
        final float progress = 0 < totalSize ? (currentSize / (float) totalSize) : 0f;
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                setProgress(progress);
            }
        });
    }

    private void updateSpeed(long currentSize, long spanTime) {
        // The result is in bytes per second, e.g. 204800 bytes over 1250 ms gives 204800 / 1.25 =
        // 163840; a spanTime of 0 gives 0, which the response path uses to reset the speed at the
        // end.
        final float speed = 0 < spanTime ? (currentSize / (spanTime / 1000f)) : 0f;
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                setSpeed(speed);
            }
        });
    }

    private void updateState(@State final int state) {
        // Called from the OkHttp callback thread, so the change is posted to the running handler
        // rather than applied in place.
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                setState(state);
            }
        });
    }

    private void notifyObserversWithState() {
        // Copied so every observer receives the state as it was at this change, even if another
        // change follows before the callbacks run.
        final int state = this.state;
        final DownloadTask self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(@NonNull Observer observer) {
                observer.onStateChanged(self, state);
            }
        });
    }

    private void onStateClearAllTimer() {
    }

    private void onStateIdle() {
    }

    private void onStateRunning() {
        final File localFile = new File(this.localPath);
        // Resume from the existing local file, re-fetching its last byte
        final long offset = (0 < localFile.length()) ? (localFile.length() - 1) : 0;
        // An open-ended range asks for everything from offset to the end of the file.
        final Request request = new Request.Builder()
                .url(remotePath)
                .header("RANGE", "bytes=" + offset + "-")
                .build();
        // Stored before enqueue so that both callbacks can compare it with the call they receive.
        this.call = client.newCall(request);
        this.call.enqueue(new Callback() {

            @Override
            @EverythingIsNonNull
            public void onFailure(@NonNull final Call call, @NonNull IOException exception) {
                // Failures that arrive after the task left RUNNING, or that belong to an older
                // call, are dropped.
                if (STATE_RUNNING != state || DownloadTask.this.call != call) return;
                LOG.debug("Download file failure", exception);
                asyncOnRunningHandler(new Runnable() {
                    @Override
                    public void run() {
                        setState(STATE_FINISH);
                    }
                });
            }

            @Override
            @EverythingIsNonNull
            public void onResponse(@NonNull final Call call, @NonNull Response response) {
                // The same guard as onFailure keeps a stale response from writing to the file.
                if (STATE_RUNNING != state || DownloadTask.this.call != call) return;

                final ResponseBody body = response.body();
                // This loop runs at most once. break leaves it early on a null body, an error
                // answer, an empty body or a mkdir failure, and always at the end.
                do {
                    // Write local file

                    if (null == body) {
                        LOG.debug("body == null");
                        break;
                    }

                    if (!response.isSuccessful()) {
                        LOG.debug("Unexpected response, code = {}", response.code());
                        break;
                    }

                    // OkHttp reports -1 when the length is unknown; only an explicit 0 ends the
                    // download here, and it still reaches FINISH below.
                    final long length = body.contentLength();
                    if (0 == length) {
                        LOG.debug("contentLength == 0, length = {}", length);
                        break;
                    }

                    // A 206 answer holds the requested range; any other success holds the whole
                    // file, which is written from the start.
                    final long start = (206 == response.code()) ? offset : 0;
                    long currentSize = start;
                    // contentLength is the size of the requested range only, so the offset is
                    // added back. Example: offset 499 and length 1501 give a totalSize of 2000.
                    // An unknown length gives a totalSize of 0 until the body has ended.
                    long totalSize = 0 < length ? start + length : 0;

                    updateProgress(currentSize, totalSize);

                    final File parentDir = localFile.getParentFile();
                    if (!parentDir.exists() && !parentDir.mkdirs()) {
                        LOG.debug("Make dir failed, dir = {}", parentDir.getAbsolutePath());
                        break;
                    }

                    try (final RandomAccessFile localRAF = new RandomAccessFile(localFile, "rws")) {
                        InputStream inputStream = body.byteStream();

                        final byte[] buffer = new byte[1024 * 100]; // 100K
                        // markTime and markSize count the bytes since the last speed report.
                        long markTime = System.currentTimeMillis();
                        long markSize = 0;

                        int sizePerWrite;

                        // Read / Write

                        while (-1 != (sizePerWrite = inputStream.read(buffer))) {
                            // Each write is placed at currentSize, so a range answer lands after
                            // the resume offset and a whole-file answer at position 0.
                            localRAF.seek(currentSize);
                            localRAF.write(buffer, 0, sizePerWrite);

                            currentSize += sizePerWrite;
                            markSize += sizePerWrite;

                            long now = System.currentTimeMillis();
                            long spanTime = now - markTime;

                            // Reports go out about once a second, plus once when a known total is
                            // reached, so the last chunk is not lost to the throttle.
                            if (1000 < spanTime || (0 < totalSize && currentSize >= totalSize)) {
                                updateProgress(currentSize, totalSize);
                                updateSpeed(markSize, spanTime);
                                markTime = now;
                                markSize = 0;
                            }

                            // A final copy for the anonymous class; onWrite fires for every chunk
                            // and is not throttled.
                            final long finalSizePerWrite = sizePerWrite;
                            asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                                @Override
                                public void call(@NonNull Observer observer) {
                                    observer.onWrite(DownloadTask.this, finalSizePerWrite);
                                }
                            });
                        }
                        // With an unknown length the total becomes the bytes written, so the final
                        // progress is 1 as long as anything was written.
                        if (0 >= totalSize) totalSize = currentSize;
                    } catch (Exception e) {
                        if (STATE_RUNNING == state)
                            LOG.debug("Write file exception", e);
                    }

                    updateProgress(currentSize, totalSize);

                    break;
                } while (true);

                // The body is closed on every path out of the loop, including the early breaks.
                if (null != body) body.close();

                // Speed goes back to 0, then FINISH is posted, which clears the call through
                // onStateFinish.
                updateSpeed(0, 0);
                updateState(STATE_FINISH);
            }
        });
    }

    private void onStateFinish() {
        // The loop runs at most twice: the first pass cancels and clears the call, the second
        // finds it null and breaks.
        do {
            if (null == this.call) break;
            this.call.cancel();
            this.call = null;
        } while (true);
    }

    private void setState(@State int state) {

        // Repeats are ignored, so FINISH from both doStop and the response path notifies observers
        // only once.
        if (this.state == state) return;
        this.state = state;
        LOG.debug("{} state changed, state = {}", getName(), state);
        notifyObserversWithState();

        // The hook runs before the per-state work and currently does nothing.
        onStateClearAllTimer();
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
        }
    }

    private void setProgress(final float progress) {
        // An exact float match skips the notification, so repeated equal reports cause no observer
        // traffic.
        if (this.progress == progress) return;
        this.progress = progress;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(@NonNull Observer observer) {
                observer.onProgressChanged(DownloadTask.this, progress);
            }
        });
    }

    private void setSpeed(final float speed) {
        // The same equality check as setProgress; the reset to 0 only notifies when the speed was
        // nonzero.
        if (this.speed == speed) return;
        this.speed = speed;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(@NonNull Observer observer) {
                observer.onSpeedChanged(DownloadTask.this, speed);
            }
        });
    }

    public int getIdentifier() {
        return identifier;
    }

    @State
    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Callbacks arrive through asyncForeachObservers, apart from the one state callback that
     * onDidSubscribe sends on subscription.
     */
    public interface Observer extends Service.Observer<DownloadTask> {

        void onStateChanged(@NonNull DownloadTask downloadTask, @State int newState);

        void onProgressChanged(@NonNull DownloadTask downloadTask, float newProgress);

        void onSpeedChanged(@NonNull DownloadTask downloadTask, float newSpeed);

        void onWrite(@NonNull DownloadTask downloadTask, long writeBytes);

    }

    /**
     * All four methods are empty, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class ObserverAdapter extends Service.ObserverAdapter<DownloadTask> implements Observer {

        @Override
        public void onStateChanged(@NonNull DownloadTask downloadTask, @State int newState) {
        }

        @Override
        public void onProgressChanged(@NonNull DownloadTask downloadTask, float newProgress) {
        }

        @Override
        public void onSpeedChanged(@NonNull DownloadTask downloadTask, float newSpeed) {
        }

        @Override
        public void onWrite(@NonNull DownloadTask downloadTask, long writeBytes) {
        }

    }

}
