/*
 * Downloads one remote file to a local path over HTTP as a startable service, resuming from
 * whatever bytes the local file already holds. Starting moves the state to running, which sends an
 * asynchronous ranged OkHttp request; its callback streams the body into the file and posts
 * progress, speed and the final state back through the running handler. Each state, progress or
 * speed value that differs from the stored one is sent to observers, and every chunk written is
 * also reported as it lands. Stopping, or the end of the body, moves the state to finished, which
 * cancels and forgets the current call so late callbacks from it are ignored.
 */
package com.briritor.palm.media;

import android.os.Handler;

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
    private static final Logger LOG = LoggerFactory.getLogger(DownloadTask.class);

    /**
     * Shared by every task; caching is off so each ranged request reaches the server, and the
     * three-second read timeout makes a stalled body raise an exception inside the read loop.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .cache(null)
            .connectTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build();

    /**
     * Source-only marker for ints meant to hold one of the STATE_ constants below; it adds no
     * check at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISH = 2;

    private final int identifier;
    private final String remotePath;
    private final String localPath;

    /**
     * The request in flight; callbacks compare themselves with it to drop results from a call that
     * has since been cancelled or replaced.
     */
    private volatile Call call;

    /**
     * Volatile because the OkHttp callback thread reads it while other threads change it.
     */
    private volatile int state = STATE_IDLE;

    /**
     * Fraction of the file done, from 0 to 1 once the size is known; speed below is in bytes per
     * second.
     */
    private volatile float progress;
    private volatile float speed;

    /**
     * Only reached through Builder.build, which has already rejected a zero identifier and null or
     * empty paths.
     */
    private DownloadTask(Builder builder) {
        super("DownloadTask - " + builder.remotePath);

        this.identifier = builder.identifier;
        this.remotePath = builder.remotePath;
        this.localPath = builder.localPath;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected void doStart() {
        // The base start runs first; the move to running then sends the request.
        super.doStart();

        setState(STATE_RUNNING);
    }

    @Override
    protected void doStop() {
        // Finishing comes before the base stop, so the call is cancelled and observers hear the
        // finished state before the base stop work runs.
        setState(STATE_FINISH);

        super.doStop();
    }

    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);
        
        // The state is read now, so a new observer is told the state at subscription time, on its
        // own handler rather than through the broadcast.
        final int state = this.state;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {

                observer.onStateChanged(DownloadTask.this, state);
            }
        });
    }

    private void updateProgress(final long completedLength, final long contentLength) {
        // A non-positive total, meaning unknown, gives 0 instead of a division; e.g. 250 of 1000
        // bytes gives 0.25.
        final float progress = contentLength > 0 ? (float) completedLength / contentLength : 0;
        // Posted through asyncOnRunningHandler, so setProgress and its change check run there and
        // not on the OkHttp thread.
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {

                setProgress(progress);
            }
        });
    }

    private void updateSpeed(final long writeLength, final long elapsedMillis) {
        // Bytes per second; e.g. 2,000,000 bytes over 1250 ms gives 1,600,000. Zero elapsed time
        // gives 0, which is how the end of a download resets speed.
        final float speed = elapsedMillis > 0 ? writeLength / (elapsedMillis / 1000.0f) : 0;
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {

                setSpeed(speed);
            }
        });
    }

    private void updateState(final int state) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {

                setState(state);
            }
        });
    }

    private void notifyObserversWithState() {
        final DownloadTask self = this;
        // Copied before posting so each observer gets the value as of this change, even if another
        // change follows before delivery.
        final int state = this.state;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {

                observer.onStateChanged(self, state);
            }
        });
    }

    private void onStateIdle() {

    }

    private void onStateRunning() {
        final File file = new File(localPath);
        // An empty or missing file leaves offset 0 and asks for the whole file; e.g. a 500-byte
        // file asks from byte 499.
        long offset = 0;
        if (file.length() > 0) {
            // Resume from the existing local file, re-fetching its last byte
            offset = file.length() - 1;
        }
        // Stored before enqueueing so the callbacks, which check this field, can match themselves
        // against it.
        call = client.newCall(new Request.Builder()
                .url(remotePath)
                .header("RANGE", "bytes=" + offset + "-")
                .build());
        final long offset2 = offset;
        call.enqueue(new Callback() {
            @Override
            @EverythingIsNonNull
            public void onFailure(Call call, IOException e) {
                // Results arriving after the task has left running are dropped; 1 is the value of
                // STATE_RUNNING.
                if (1 != state) {
                    return;
                }
                // A callback from an earlier call, cancelled when the state went to finished, is
                // dropped even while a newer call runs.
                if (DownloadTask.this.call != call) {
                    return;
                }

                LOG.debug("Download file failure", e);

                // A failure goes straight to finished, leaving any bytes already on disk for a
                // later resume.
                asyncOnRunningHandler(new Runnable() {
                    @Override
                    public void run() {
                        setState(STATE_FINISH);
                    }
                });
            }

            @Override
            @EverythingIsNonNull
            public void onResponse(Call call, Response response) {
                if (1 != state) {
                    return;
                }
                if (DownloadTask.this.call != call) {
                    return;
                }

                // A null body, a non-success code or an empty body is only logged; each falls
                // through to the closing steps below, which still finish the task.
                ResponseBody body = response.body();
                if (body == null) {
                    LOG.debug("body == null");
                } else if (!response.isSuccessful()) {
                    LOG.debug("Unexpected response, code = {}", response.code());
                } else {
                    // A 206 answer holds the requested range; any other success holds the whole
                    // file, which is written from the start.
                    final long start = 206 == response.code() ? offset2 : 0;
                    long contentLength = body.contentLength();
                    if (0 == contentLength) {
                        LOG.debug("contentLength == 0, length = {}", contentLength);
                    } else {
                        // The body length is only the remaining bytes, so the offset is added to
                        // get the full file size; e.g. offset 499 plus 501 body bytes gives 1000,
                        // and progress starts at 0.499. An unknown length stays 0 until the body
                        // has ended.
                        contentLength = 0 < contentLength ? contentLength + start : 0;
                        // Reports where the resume starts before any byte arrives.
                        updateProgress(start, contentLength);

                        File dir = file.getParentFile();
                        // Missing parent directories are created; if that fails, nothing is
                        // written.
                        if (!dir.exists() && !dir.mkdirs()) {
                            LOG.debug("Make dir failed, dir = {}", dir.getAbsolutePath());
                        } else {
                            long writeLength = 0;
                            long completedLength = start;
                            // Mode rws writes each chunk and the file metadata to storage
                            // synchronously, so bytes counted as done are on disk.
                            try (RandomAccessFile raf = new RandomAccessFile(file, "rws")) {
                                final long contentLength2 = contentLength;
                                InputStream is = body.byteStream();
                                byte[] buffer = new byte[100 * 1024];
                                // updateMillis marks the last report; startedMillis is reused as
                                // the time of each chunk.
                                long startedMillis = System.currentTimeMillis();
                                long updateMillis = startedMillis;

                                while (true) {
                                    int length = is.read(buffer);
                                    if (-1 == length) {

                                        break;
                                    }
                                    // Seeking before every write puts each chunk at its absolute
                                    // position, counted from start, instead of relying on the file
                                    // pointer.
                                    raf.seek(completedLength);
                                    raf.write(buffer, 0, length);

                                    completedLength += length;
                                    writeLength += length;

                                    startedMillis = System.currentTimeMillis();
                                    long elapsedMillis = startedMillis - updateMillis;
                                    // Progress and speed are reported about once a second at most,
                                    // plus once when a known length is reached; writeLength counts
                                    // only bytes since the last report, so speed is the rate over
                                    // that window.
                                    if (1000 < elapsedMillis || (0 < contentLength2 && completedLength >= contentLength2)) {

                                        updateProgress(completedLength, contentLength2);
                                        updateSpeed(writeLength, elapsedMillis);
                                        updateMillis = startedMillis;

                                        writeLength = 0;
                                    }
                                    final long writeLength2 = length;
                                    // onWrite reaches observers for every chunk, unthrottled, with
                                    // that chunk's size alone.
                                    asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                                        @Override
                                        public void call(Observer observer) {

                                            observer.onWrite(DownloadTask.this, writeLength2);
                                        }
                                    });
                                }
                                // With an unknown length, the total becomes the bytes written, so
                                // the final progress below comes out as 1.
                                if (0 >= contentLength) {
                                    contentLength = completedLength;
                                }
                            } catch (Exception e) {
                                // An exception while running is logged, while one after leaving
                                // running, such as from a cancelled call, stays quiet; either way
                                // the code goes on to the final report and to finishing.
                                if (1 == state) {
                                    LOG.debug("Write file exception", e);
                                }
                            }

                            // Runs even after an error, so progress reflects the bytes actually
                            // written.
                            updateProgress(completedLength, contentLength);
                        }
                    }
                }

                // Every path through a response ends here: the body is closed, speed drops to 0
                // and the state moves to finished on the running handler.
                if (body != null) {
                    body.close();
                }

                updateSpeed(0, 0);
                updateState(STATE_FINISH);
            }
        });
    }

    private void onStateFinish() {
        // Cancelling and clearing the call makes any callback still on its way fail the identity
        // check in the callback.
        if (null != call) {
            call.cancel();
            call = null;
        }
    }

    private void onStateClearAllTimer() {

    }

    private void setState(@State int state) {
        // A repeat of the current state is ignored, so observers and state handlers run once per
        // real change.
        if (this.state == state) {
            return;
        }
        this.state = state;
        LOG.debug("{} state changed, state = {}", getName(), state);

        // Observers hear the new state before its handler runs, so they learn of running before
        // the request goes out.
        notifyObserversWithState();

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
            default:
                break;
        }
    }

    private void setProgress(final float progress) {
        // Exact float equality; equal values are dropped so observers hear only real changes.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {

                observer.onProgressChanged(DownloadTask.this, progress);
            }
        });
    }

    private void setSpeed(final float speed) {
        if (this.speed == speed) {
            return;
        }
        this.speed = speed;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {

                observer.onSpeedChanged(DownloadTask.this, speed);
            }
        });
    }

    public int getIdentifier() {
        return identifier;
    }

    public @State int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Callbacks go out through the base class's observer dispatch; onWrite carries the size of a
     * single chunk, not a running total.
     */
    public interface Observer extends Service.Observer<DownloadTask> {

        void onStateChanged(DownloadTask task, @State int state);

        void onSpeedChanged(DownloadTask task, float speed);

        void onProgressChanged(DownloadTask task, float progress);

        void onWrite(DownloadTask task, long length);
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class ObserverAdapter extends Service.ObserverAdapter<DownloadTask> implements Observer {

        @Override
        public void onStateChanged(DownloadTask task, @State int state) {

        }

        @Override
        public void onSpeedChanged(DownloadTask task, float speed) {

        }

        @Override
        public void onProgressChanged(DownloadTask task, float progress) {

        }

        @Override
        public void onWrite(DownloadTask task, long length) {

        }
    }

    public static final class Builder {
        private int identifier;
        private String remotePath;
        private String localPath;

        private Builder() {

        }

        public Builder identifier(int identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder remotePath(String remotePath) {
            this.remotePath = remotePath;
            return this;
        }

        public Builder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        /**
         * Returns null instead of throwing when the identifier is 0 or either path is null or
         * empty, logging which check failed, so callers must check the result.
         */
        public DownloadTask build() {
            if (this.identifier == 0) {
                LOG.debug("identifier == 0");

                return null;
            }
            if (null == this.remotePath || this.remotePath.isEmpty()) {
                LOG.debug("remotePath == null");

                return null;
            }
            if (null == this.localPath || this.localPath.isEmpty()) {
                LOG.debug("localPath == null");

                return null;
            }

            return new DownloadTask(this);
        }
    }
}
