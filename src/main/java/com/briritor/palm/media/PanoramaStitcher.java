/*
 * Turns one panorama item on the camera into a stitched image through a state machine. It asks the
 * camera for the panorama's source file names, fetches each file's info in batches, downloads
 * missing sources through a SourceTaskQueue, and hands the local paths to Stitcher. Every
 * transition goes through setState, which publishes the state, stops the queue, resets counters,
 * then runs an enter handler that may chain into the next state. Device and queue callbacks return
 * early unless their state is still current.
 */
package com.briritor.palm.media;

import android.os.Handler;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.media.MediaManager.Item;
import com.briritor.palm.message.camera.GetFileInfoAck;
import com.briritor.palm.message.camera.GetFileInfoReq;
import com.briritor.palm.message.camera.GetPanoListAck;
import com.briritor.palm.message.camera.GetPanoListReq;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.panorama.Stitcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PanoramaStitcher
        extends Service<PanoramaStitcher, PanoramaStitcher.Observer> {

    /**
     * State values in the order a successful job walks them: idle, file list, file info, download,
     * stitch, finish, then back to idle.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_GET_FILE_LIST = 2;
    public static final int STATE_GET_FILE_INFO = 3;
    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_STITCHING = 5;
    public static final int STATE_FINISH = 6;

    /**
     * Source-retained marker for int parameters that take one of the STATE_ constants; nothing
     * checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    // Log object.
    private static final Logger LOG = LoggerFactory.getLogger(PanoramaStitcher.class);

    /**
     * The camera is fetched once when the instance is built, and every request in the pipeline is
     * sent through it.
     */
    private final Camera camera = DeviceManager.getInstance().getCamera();
    /**
     * Volatile so getState and the snapshot in onDidSubscribe see the latest write from another
     * thread.
     */
    private volatile int state = STATE_IDLE;

    /**
     * Remote names still waiting for a file info request; entries are removed from the front as
     * each request is sent.
     */
    private ArrayList<String> files;
    /**
     * File infos collected so far, added in the order replies arrive; that order becomes the
     * stitch input order.
     */
    private ArrayList<Item> infos;
    /**
     * The panorama item being processed; the stitched output is written to its source cache path,
     * and the field is cleared on return to idle.
     */
    private volatile Item item;

    private volatile float progress;
    private volatile int finishCount;
    private volatile int totalCount;
    /**
     * File info requests sent but not yet answered; the send loop caps it at 10.
     */
    private int syncFileInfoCount;

    private final SourceTaskQueue taskQueue = new SourceTaskQueue("PanoramaTaskQueue");
    private final SourceTaskQueue.Observer taskQueueObserver = new SourceTaskQueue.ObserverAdapter() {

        @Override
        public void onTotalProgressChanged(SourceTaskQueue obj, float progress) {
            // Progress is forwarded only while downloading, so a late queue event cannot overwrite
            // stitch progress.
            if (STATE_DOWNLOADING != state) {
                return;
            }
            setProgress(progress);
        }

        @Override
        public void onFinishedsCountChanged(SourceTaskQueue obj, int count) {
            if (STATE_DOWNLOADING != state) {
                return;
            }
            setFinishCount(count);
            // Once every queued download is done, e.g. totalCount 3 and count 3, the job moves on
            // to stitching.
            if (totalCount == count) {
                setState(STATE_STITCHING);
            }
        }
    };

    public PanoramaStitcher(final String name) {
        super(name);
    }

    @Override
    protected void onDidSubscribe(
            Handler handler,
            final PanoramaStitcher.Observer observer
    ) {
        super.onDidSubscribe(handler, observer);
        // State and progress are copied before posting, so the new observer gets the values as of
        // subscription even if they change before the runnable runs.
        final int state = this.state;
        final float progress = this.progress;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {

            @Override
            public void run() {
                observer.onStateChanged(PanoramaStitcher.this, state);
                observer.onProgressChanged(PanoramaStitcher.this, progress);
            }
        });
    }

    @Override
    protected void doStop() {
        // Moving to idle first stops and detaches the queue and drops the item and lists before
        // the base service stops.
        setState(STATE_IDLE);
        super.doStop();
    }

    /**
     * Forgets the job so a later stitch call starts fresh; onStateClear has already zeroed
     * progress and counts.
     */
    private void onStateIdle() {
        item = null;
        files = null;
        infos = null;
    }

    private void onStateGetFileList() {
        // Without an item there is nothing to ask for, so the job falls back to idle.
        if (item == null) {
            setState(STATE_IDLE);
            return;
        }
        final Device.SendFinish callback = new Device.SendFinish<MessageAck>() {

            @Override
            public void call(int code, MessageAck req) {
                // Replies that arrive after the state has moved on, e.g. after doStop, are
                // ignored.
                if (STATE_GET_FILE_LIST != state) {
                    return;
                }
                // Accepted only when code is 1, report is 0 and the reply is a list reply;
                // anything else reports a failed download and returns to idle.
                if (1 == code && 0 == req.getReport()
                        && (req instanceof GetPanoListAck)) {
                    final GetPanoListAck ack = (GetPanoListAck) req;
                    final String[] files = ack.getFiles();
                    // Copied into an ArrayList because onStateGetFileInfo removes names, and the
                    // fixed-size list from Arrays.asList would throw on remove.
                    PanoramaStitcher.this.files = new ArrayList<>(Arrays.asList(files));
                    PanoramaStitcher.this.infos = new ArrayList<>();
                    // Reset so batching starts with no requests outstanding.
                    PanoramaStitcher.this.syncFileInfoCount = 0;
                    PanoramaStitcher.LOG.debug("Get panorama file list, list count: {}",
                            files.length);
                    PanoramaStitcher.this.setState(STATE_GET_FILE_INFO);
                } else {
                    PanoramaStitcher.this.notifyObserversWithDownload(false);
                    PanoramaStitcher.this.setState(STATE_IDLE);
                }
            }
        };
        final GetPanoListReq request = new GetPanoListReq();
        request.setName(item.getName());
        // The running handler is passed along with the request for delivering the reply.
        camera.send(request, getRunningHandler(), callback);
    }

    private void onStateGetFileInfo() {
        // The job leaves for downloading only when no names remain to send and every sent request
        // has been answered; while replies are pending it falls through, and the loop below sends
        // nothing.
        if (files == null || files.isEmpty()) {
            if (syncFileInfoCount <= 0) {
                LOG.debug("Get file info, info count: {}", infos.size());
                setState(STATE_DOWNLOADING);
                return;
            }
        }
        final Device.SendFinish callback = new Device.SendFinish<MessageAck>() {

            @Override
            public void call(int code, MessageAck req) {
                if (STATE_GET_FILE_INFO != state) {
                    return;
                }
                if (1 == code && 0 == req.getReport()
                        && (req instanceof GetFileInfoAck)) {
                    final GetFileInfoAck ack = (GetFileInfoAck) req;
                    final Item item = Item.newBuilder()
                            .createTime(ack.getCreate())
                            .duration(ack.getTime())
                            .size(ack.getSize())
                            .path(ack.getName())
                            .saveToSystem(false)
                            .build();
                    // A null build is handled like a failed reply.
                    if (item != null) {
                        PanoramaStitcher.this.infos.add(item);
                        PanoramaStitcher.this.syncFileInfoCount --;
                        // Called directly rather than through setState, which would return early
                        // for an unchanged state. This refills the window: with 12 names, 10 go
                        // out at once, and the first two replies each send one more.
                        PanoramaStitcher.this.onStateGetFileInfo();
                        return;
                    }
                }
                // Any failure aborts the whole job: observers get a failed download, and
                // onStateIdle discards the gathered infos.
                PanoramaStitcher.this.notifyObserversWithDownload(false);
                PanoramaStitcher.this.setState(STATE_IDLE);
            }
        };
        // Keep at most 10 file info requests in flight.
        for (; ; ) {
            if (files == null || files.isEmpty()) {
                break;
            }
            if (syncFileInfoCount >= 10) {
                break;
            }
            syncFileInfoCount++;
            final GetFileInfoReq request = new GetFileInfoReq();
            // Names are taken from the front, so requests go out in list order.
            request.setName(files.remove(0));
            camera.send(request, getRunningHandler(), callback);
        }
    }

    private void onStateDownloading() {
        // Fewer than two sources are treated as a failed download.
        if (infos == null || infos.size() <= 1) {
            notifyObserversWithDownload(false);
            setState(STATE_IDLE);
            return;
        }
        final ArrayList<Item> items = new ArrayList<>();
        // Sources whose state already equals STATE_FINISH are left out of the queue.
        for (Item it : infos) {
            if (STATE_FINISH != it.getSourceState()) {
                items.add(it);
            }
        }
        // If every source is already done, downloading is skipped. Otherwise totalCount is set
        // before the queue starts, so the finished-count check has its target.
        if (items.isEmpty()) {
            setState(STATE_STITCHING);
        } else {
            setTotalCount(items.size());
            // The subscription is undone by onStateClear on the next transition, so queue events
            // reach this object only during this state.
            taskQueue.subscribe(getRunningHandler(), taskQueueObserver);
            taskQueue.start();
            taskQueue.start(items.toArray(new Item[0]));
        }
    }

    private void onStateStitching() {
        // Every source must have reached STATE_FINISH; the first one that has not ends the job in
        // idle with no failure event.
        final int size = infos.size();
        final String[] sourcePaths = new String[size];
        for (int i = 0; i < infos.size(); i++) {
            final Item item = infos.get(i);
            if (STATE_FINISH != item.getSourceState()) {
                setState(STATE_IDLE);
                return;
            }
            // Paths keep the order of infos.
            sourcePaths[i] = item.getSourceLocalPath();
        }
        // Maps the stitcher's step index to overall progress, e.g. step 2 gives 0.30 and step 10
        // gives 1.00; steps outside 0 to 10 are shown as 1.0.
        final float[] stepMap = {
                0.00f,
                0.05f,
                0.30f,
                0.45f,
                0.50f,
                0.52f,
                0.55f,
                0.80f,
                0.90f,
                0.95f,
                1.00f,
        };
        Stitcher.initialize(ContextUtil.getContext());
        // More than four images use larger settings: 5 images get 1000 iterations and working size
        // 700, while 4 images get 800 and 500.
        Stitcher.updateRansacIterations(size > 4 ? 1000 : 800);
        Stitcher.updateSiftWorkingSize(size > 4 ? 700 : 500);
        // This item is the field, since the loop's local item is out of scope here, so output goes
        // to the panorama item's cache path.
        Stitcher.stitch(sourcePaths, item.getSourceCachePath(), new Stitcher.Callback() {

            @Override
            public void onStepChanged(int step) {
                if (step < 0 || step >= stepMap.length) {
                    setProgress(1.0f);
                } else {
                    setProgress(stepMap[step]);
                }
            }

            @Override
            public void onFinish(boolean success, String desc) {
                // Only failure sends onStitchFinish; success is reported through the move to
                // STATE_FINISH.
                if (!success) {
                    LOG.debug("Stitch failed, desc: {}", desc);
                    notifyObserversWithStitch(success);
                }
                setState(success ? STATE_FINISH : STATE_IDLE);
            }
        });
    }

    private void onStateFinish() {
        // The panorama item is marked finished only if sources were gathered; either way the job
        // ends in idle, which clears the item.
        if (item == null) {
            setState(STATE_IDLE);
        } else {
            if (infos != null && !infos.isEmpty()) {
                item.setSourceState(STATE_FINISH);
            }
            setState(STATE_IDLE);
        }
    }

    private void notifyObserversWithDownload(final boolean result) {
        final PanoramaStitcher self = this;
        // Observers are called asynchronously, so the result is captured in a final parameter.
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(PanoramaStitcher.Observer observer) {
                observer.onDownloadFinish(self, result);
            }
        });
    }

    private void notifyObserversWithStitch(final boolean result) {
        final PanoramaStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(PanoramaStitcher.Observer observer) {
                observer.onStitchFinish(self, result);
            }
        });
    }

    private void notifyObserversWithState() {
        // State is copied now, so each observer sees this transition even if later transitions run
        // before the callbacks.
        final int state = this.state;
        final PanoramaStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(PanoramaStitcher.Observer observer) {
                observer.onStateChanged(self, state);
            }
        });
    }

    /**
     * Runs on every transition before the enter handler: it stops and detaches the download queue
     * and zeroes progress and both counts, so stitching starts from 0.
     */
    private void onStateClear() {
        taskQueue.unsubscribe(taskQueueObserver);
        taskQueue.stop();
        setProgress(0.0f);
        setTotalCount(0);
        setFinishCount(0);
    }

    private void setState(@State int state) {
        // Setting the current state again does nothing. Enter handlers may call setState
        // themselves, so transitions nest; e.g. downloading with nothing to fetch enters stitching
        // from inside onStateDownloading.
        if (this.state == state) {
            return;
        }
        this.state = state;
        LOG.debug("{} state changed, state = {}", getName(), state);
        notifyObserversWithState();
        // Do clear operation.
        onStateClear();
        // Do enter operation.
        switch (state) {
            case STATE_IDLE: onStateIdle(); break;
            case STATE_GET_FILE_LIST: onStateGetFileList(); break;
            case STATE_GET_FILE_INFO: onStateGetFileInfo(); break;
            case STATE_DOWNLOADING: onStateDownloading(); break;
            case STATE_STITCHING: onStateStitching(); break;
            case STATE_FINISH: onStateFinish(); break;
            default:
                break;
        }
    }

    private void setProgress(final float progress) {
        // Notification is skipped when the value is unchanged, using exact float equality.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(PanoramaStitcher.Observer observer) {
                observer.onProgressChanged(PanoramaStitcher.this, progress);
            }
        });
    }

    private void setFinishCount(final int finishCount) {
        // Observers are notified only on a change, with the new value captured for the async
        // callbacks.
        if (this.finishCount == finishCount) {
            return;
        }
        this.finishCount = finishCount;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(PanoramaStitcher.Observer observer) {
                observer.onFinishCountChanged(PanoramaStitcher.this, finishCount);
            }
        });
    }

    private void setTotalCount(final int totalCount) {
        // Same change-only pattern as setFinishCount.
        if (this.totalCount == totalCount) {
            return;
        }
        this.totalCount = totalCount;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(PanoramaStitcher.Observer observer) {
                observer.onTotalCountChanged(PanoramaStitcher.this, totalCount);
            }
        });
    }

    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Item getItem() {
        return item;
    }

    public void stitch(final Item item) {
        // Starts the service on first use, then posts the request to the running handler; a call
        // made while a job is running is dropped, because the state is not idle then.
        if (!isStart()) {
            start();
        }
        asyncOnRunningHandler(new Runnable() {

            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    PanoramaStitcher.this.item = item;
                    PanoramaStitcher.this.setState(STATE_GET_FILE_LIST);
                }
            }
        });
    }

    /**
     * Empty defaults, so observers override only the events they need.
     */
    public static abstract class ObserverAdapter
            extends Service.ObserverAdapter<PanoramaStitcher>
            implements PanoramaStitcher.Observer {

        @Override
        public void onStateChanged(PanoramaStitcher obj, @PanoramaStitcher.State int state) {
            // Empty body.
        }

        @Override
        public void onProgressChanged(PanoramaStitcher obj, float progress) {
            // Empty body.
        }

        @Override
        public void onFinishCountChanged(PanoramaStitcher obj, int count) {
            // Empty body.
        }

        @Override
        public void onTotalCountChanged(PanoramaStitcher obj, int count) {
            // Empty body.
        }

        @Override
        public void onDownloadFinish(PanoramaStitcher obj, boolean success) {
            // Empty body.
        }

        @Override
        public void onStitchFinish(PanoramaStitcher obj, boolean success) {
            // Empty body.
        }
    }

    /**
     * Events published by the pipeline, each delivered asynchronously on the observer's handler.
     */
    public interface Observer extends Service.Observer<PanoramaStitcher> {

        void onStateChanged(PanoramaStitcher obj, @State int state);

        void onProgressChanged(PanoramaStitcher obj, float progress);

        void onFinishCountChanged(PanoramaStitcher obj, int count);

        void onTotalCountChanged(PanoramaStitcher obj, int count);

        void onDownloadFinish(PanoramaStitcher obj, boolean success);

        void onStitchFinish(PanoramaStitcher obj, boolean success);
    }
}
