/*
 * Runs a panorama through a chain of states: fetch the list of component files for a media item,
 * fetch each file's info from the camera, download the files not yet local through a
 * SourceTaskQueue, stitch them with the panorama Stitcher, then mark the item and return to idle.
 * Every transition goes through setState, which notifies observers, detaches and stops the
 * download queue, resets progress and counts, and then runs the handler for the new state.
 * Handlers move the chain on by calling setState again, either directly or from camera, queue or
 * stitcher callbacks. Each such callback first checks the current state, so late replies from an
 * abandoned run are dropped. stitch() starts the service and begins a run only when idle, and
 * doStop() forces idle, which clears item, files and infos.
 */
package com.briritor.gh4.media;

import android.os.Handler;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.message.camera.GetFileInfoAck;
import com.briritor.gh4.message.camera.GetFileInfoReq;
import com.briritor.gh4.message.camera.GetPanoListAck;
import com.briritor.gh4.message.camera.GetPanoListReq;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.panorama.Stitcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * State, progress, counts and item are volatile so the public getters read current values from any
 * thread; observers learn of changes only through asynchronous callbacks.
 */
public final class PanoramaStitcher extends Service<PanoramaStitcher, PanoramaStitcher.Observer> {

    private static final Logger LOG = LoggerFactory.getLogger(PanoramaStitcher.class);

    /**
     * Values follow pipeline order; setState ignores a value equal to the current one, so each
     * transition runs its handler once.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_GET_FILE_LIST = 2;
    public static final int STATE_GET_FILE_INFO = 3;
    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_STITCHING = 5;
    public static final int STATE_FINISH = 6;

    /**
     * Marks int parameters and returns that hold the STATE_ constants; source retention means it
     * has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }


    public interface Observer extends Service.Observer<PanoramaStitcher> {
        // State changed
        void onStateChanged(PanoramaStitcher instance, int state);

        // Progress changed
        void onProgressChanged(PanoramaStitcher instance, float progress);

        // Finish count changed
        void onFinishCountChanged(PanoramaStitcher instance, int count);

        // Total count changed
        void onTotalCountChanged(PanoramaStitcher instance, int count);

        // Download finish
        void onDownloadFinish(PanoramaStitcher instance, boolean ok);

        // Stitch Finish
        void onStitchFinish(PanoramaStitcher instance, boolean ok);
    }


    /**
     * Empty defaults so a subclass overrides only the callbacks it needs.
     */
    public static abstract class ObserverAdapter extends Service.ObserverAdapter<PanoramaStitcher> implements Observer {
        @Override
        public void onStateChanged(PanoramaStitcher instance, int state) {
        }

        @Override
        public void onProgressChanged(PanoramaStitcher instance, float progress) {
        }

        @Override
        public void onFinishCountChanged(PanoramaStitcher instance, int count) {
        }

        @Override
        public void onTotalCountChanged(PanoramaStitcher instance, int count) {
        }

        @Override
        public void onDownloadFinish(PanoramaStitcher instance, boolean ok) {
        }

        @Override
        public void onStitchFinish(PanoramaStitcher instance, boolean ok) {
        }
    }


    private Camera camera;
    /**
     * Number of file info requests sent whose replies have not yet arrived; info gathering ends
     * when this is zero and files is empty.
     */
    private int syncFileInfoCount;
    private volatile int state;
    private volatile float progress;
    private volatile int finishCount;
    private volatile int totalCount;
    /**
     * The panorama being processed; set only by stitch() while idle and cleared on returning to
     * idle.
     */
    private volatile MediaManager.Item item;
    /**
     * Names still to query, consumed from the front as requests go out.
     */
    private ArrayList<String> files;
    /**
     * Items built from file info replies, in reply order; this order becomes the stitcher's input
     * order.
     */
    private ArrayList<MediaManager.Item> infos;

    private final SourceTaskQueue taskQueue;
    /**
     * Forwards queue progress only while downloading, so stale queue events after a transition are
     * ignored.
     */
    private final SourceTaskQueue.Observer taskQueueObserver = new SourceTaskQueue.ObserverAdapter() {
        @Override
        public void onTotalProgressChanged(SourceTaskQueue queue, float progress) {
            if (STATE_DOWNLOADING != PanoramaStitcher.this.state) {
                return;
            }
            PanoramaStitcher.this.setProgress(progress);
        }


        @Override
        public void onFinishedsCountChanged(SourceTaskQueue queue, int count) {
            if (STATE_DOWNLOADING != PanoramaStitcher.this.state) {
                return;
            }

            PanoramaStitcher.this.setFinishCount(count);
            // totalCount is set before the queue starts, so with 3 items to fetch the third
            // finished item triggers stitching.
            if (PanoramaStitcher.this.totalCount == count) {
                PanoramaStitcher.this.setState(STATE_STITCHING);
            }
        }
    };

    public PanoramaStitcher(String name) {
        super(name);
        camera = DeviceManager.getInstance().getCamera();
        state = STATE_IDLE;
        taskQueue = new SourceTaskQueue("PanoramaTaskQueue");
    }

    /**
     * Snapshots state and progress before posting, so the new subscriber alone receives the values
     * as they were when it subscribed; counts are not replayed.
     */
    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);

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

    /**
     * Going idle first detaches and stops the download queue and drops item, files and infos.
     */
    @Override
    protected void doStop() {
        setState(STATE_IDLE);
        super.doStop();
    }

    private void onStateIdle() {
        item = null;
        files = null;
        infos = null;
    }

    /**
     * Requests the list of component file names for the item; a null item cancels straight back to
     * idle.
     */
    private void onStateGetFileList() {
        if (null == item) {
            setState(STATE_IDLE);
            return;
        }

        Device.SendFinish callback = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck msg) {
                if (STATE_GET_FILE_LIST != PanoramaStitcher.this.state) {
                    return;
                }

                // Success needs result 1, report 0 and the expected ack type; anything else
                // reports a failed download and ends the run.
                if (1 == result && 0 == msg.getReport() && msg instanceof GetPanoListAck) {
                    GetPanoListAck ack = (GetPanoListAck) msg;
                    String[] list = ack.getFiles();
                    // Copied into a mutable ArrayList because the info step removes names from its
                    // front, which the fixed-size list from Arrays.asList would not allow.
                    files = new ArrayList<>(Arrays.asList(list));
                    infos = new ArrayList<>();
                    syncFileInfoCount = 0;
                    LOG.debug("Get panorama file list, list count: {}", list.length);
                    PanoramaStitcher.this.setState(STATE_GET_FILE_INFO);
                } else {
                    PanoramaStitcher.this.notifyObserversWithDownload(false);
                    PanoramaStitcher.this.setState(STATE_IDLE);
                }
            }
        };

        GetPanoListReq req = new GetPanoListReq();
        req.setName(item.getName());
        camera.send(req, getRunningHandler(), callback);
    }

    /**
     * Called on entering the state and again after every successful reply, each call topping up
     * in-flight requests to 10. With 25 files the first call sends 10; each reply drops the count
     * to 9 and sends one more until files is empty, and the reply that brings the count to 0 moves
     * on to downloading. An empty list sends nothing and moves on at once, where it then fails.
     */
    private void onStateGetFileInfo() {
        if ((null == files || files.isEmpty()) && syncFileInfoCount <= 0) {
            LOG.debug("Get file info, info count: {}", infos.size());
            setState(STATE_DOWNLOADING);
            return;
        }

        Device.SendFinish callback = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck msg) {
                if (STATE_GET_FILE_INFO != PanoramaStitcher.this.state) {
                    return;
                }

                // Local item shadows the field holding the panorama.
                MediaManager.Item item = null;
                if (1 == result && 0 == msg.getReport() && msg instanceof GetFileInfoAck) {
                    GetFileInfoAck ack = (GetFileInfoAck) msg;
                    item = MediaManager.Item.newBuilder()
                            .createTime(ack.getCreate())
                            .duration(ack.getTime())
                            .size(ack.getSize())
                            .path(ack.getName())
                            .saveToSystem(false)
                            .build();
                }

                // Any single failed reply fails the whole run; replies arriving after that see the
                // changed state and are dropped.
                if (null != item) {
                    infos.add(item);
                    --syncFileInfoCount;
                    PanoramaStitcher.this.onStateGetFileInfo();
                } else {
                    PanoramaStitcher.this.notifyObserversWithDownload(false);
                    PanoramaStitcher.this.setState(STATE_IDLE);
                }
            }
        };

        // At most 10 file info requests in flight at once
        while (null != files && !files.isEmpty() && syncFileInfoCount < 10) {
            ++syncFileInfoCount;

            GetFileInfoReq req = new GetFileInfoReq();
            req.setName(files.remove(0));
            camera.send(req, getRunningHandler(), callback);
        }
    }

    /**
     * At least two component files are required; fewer reports a failed download and goes idle.
     */
    private void onStateDownloading() {
        if (null == infos || 1 >= infos.size()) {
            notifyObserversWithDownload(false);
            setState(STATE_IDLE);
            return;
        }

        ArrayList<MediaManager.Item> arrayList = new ArrayList<>();
        for (MediaManager.Item item : infos) {
            // Source state 6 is the value stitching requires on every input, so items already in
            // that state need no download.
            if (6 != item.getSourceState()) {
                arrayList.add(item);
            }
        }

        // When every file is already present the download step is skipped entirely.
        if (arrayList.isEmpty()) {
            setState(STATE_STITCHING);
            return;
        }

        // Total is set and the observer attached before the queue starts, so no progress or
        // finished-count event is missed.
        setTotalCount(arrayList.size());
        taskQueue.subscribe(getRunningHandler(), taskQueueObserver);
        taskQueue.start();
        taskQueue.start(arrayList.toArray(new MediaManager.Item[0]));
    }

    /**
     * Fails the stitch if any input is not in source state 6; otherwise passes local paths in
     * infos order and writes to the item's cache path.
     */
    private void onStateStitching() {
        final int count = infos.size();
        final String[] inputs = new String[count];
        for (int i = 0; i < infos.size(); i++) {
            MediaManager.Item item = infos.get(i);
            if (6 != item.getSourceState()) {
                notifyObserversWithStitch(false);
                setState(STATE_IDLE);
                return;
            }

            inputs[i] = item.getSourceLocalPath();
        }

        // Maps the stitcher's step index to an overall progress fraction; index 3 gives 0.45, and
        // an index outside 0..10 gives 1.0.
        final float[] stepMap = new float[] {
                0.0f, 0.05f, 0.3f, 0.45f, 0.5f,
                0.52f, 0.55f, 0.8f, 0.9f, 0.95f, 1.0f
        };

        Stitcher.initialize(ContextUtil.getContext());
        // More than four images get heavier settings: 5 inputs use 1000 iterations and size 700, 4
        // inputs use 800 and 500.
        Stitcher.updateRansacIterations(count > 4 ? 1000 : 800);
        Stitcher.updateSiftWorkingSize(count > 4 ? 700 : 500);
        Stitcher.stitch(inputs, item.getSourceCachePath(), new Stitcher.Callback() {
            @Override
            public void onStepChanged(int index) {
                if (0 <= index && stepMap.length > index) {
                    PanoramaStitcher.this.setProgress(stepMap[index]);
                } else {
                    PanoramaStitcher.this.setProgress(1.0f);
                }
            }

            @Override
            public void onFinish(boolean success, String log) {
                if (!success) {
                    LOG.debug("Stitch failed, desc: {}", log);
                }

                PanoramaStitcher.this.notifyObserversWithStitch(success);
                // Success goes through STATE_FINISH to mark the item; failure goes straight to
                // idle.
                PanoramaStitcher.this.setState(success ? STATE_FINISH : STATE_IDLE);
            }
        });
    }

    /**
     * Sets the panorama item's source state to 6 when component infos were gathered, then returns
     * to idle, which clears the run's references.
     */
    private void onStateFinish() {
        if (null == item) {
            setState(STATE_IDLE);
            return;
        }

        if (null != infos && !infos.isEmpty()) {
            item.setSourceState(6);
        }

        setState(STATE_IDLE);
    }

    private void notifyObserversWithDownload(final boolean result) {
        final PanoramaStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onDownloadFinish(self, result);
            }
        });
    }

    private void notifyObserversWithStitch(final boolean result) {
        final PanoramaStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStitchFinish(self, result);
            }
        });
    }

    /**
     * Captures the state now, because observers run later and the field may already have moved on.
     */
    private void notifyObserversWithState() {
        final int state = this.state;
        final PanoramaStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(self, state);
            }
        });
    }

    /**
     * Runs on every transition before the new state's handler, so the queue observer from a
     * download never outlives that state and counters start at zero.
     */
    private void onStateClear() {
        taskQueue.unsubscribe(taskQueueObserver);
        taskQueue.stop();
        setProgress(0.0f);
        setTotalCount(0);
        setFinishCount(0);
    }

    /**
     * The field is assigned before anything else so callbacks and nested calls see the new state;
     * the handler runs last and may call setState again, completing the next transition before
     * this call returns.
     */
    private void setState(@State int state) {
        if (this.state == state) {
            return;
        }

        this.state = state;
        LOG.debug("{} state changed, state = {}", getName(), state);
        notifyObserversWithState();
        onStateClear();

        switch (state) {
            case STATE_IDLE:
                onStateIdle();
                break;
            case STATE_GET_FILE_LIST:
                onStateGetFileList();
                break;
            case STATE_GET_FILE_INFO:
                onStateGetFileInfo();
                break;
            case STATE_DOWNLOADING:
                onStateDownloading();
                break;
            case STATE_STITCHING:
                onStateStitching();
                break;
            case STATE_FINISH:
                onStateFinish();
                break;
        }
    }

    /**
     * Exact float comparison skips notifying when the value is unchanged, such as repeated resets
     * to 0.
     */
    private void setProgress(final float progress) {
        if (this.progress == progress) {
            return;
        }

        this.progress = progress;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onProgressChanged(PanoramaStitcher.this, progress);
            }
        });
    }

    private void setFinishCount(final int count) {
        if (this.finishCount == count) {
            return;
        }

        this.finishCount = count;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onFinishCountChanged(PanoramaStitcher.this, count);
            }
        });
    }

    private void setTotalCount(final int count) {
        if (this.totalCount == count) {
            return;
        }

        this.totalCount = count;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onTotalCountChanged(PanoramaStitcher.this, count);
            }
        });
    }

    public @State int getState() {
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

    /**
     * Null whenever the stitcher is idle.
     */
    public MediaManager.Item getItem() {
        return item;
    }

    /**
     * Starts the service if needed, then posts the request to the running handler; a call arriving
     * while a run is in progress is ignored rather than queued.
     */
    public void stitch(final MediaManager.Item item) {
        // Start first
        if (!isStart()) {
            start();
        }

        // Stitch
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == PanoramaStitcher.this.state) {
                    PanoramaStitcher.this.item = item;
                    PanoramaStitcher.this.setState(STATE_GET_FILE_LIST);
                }
            }
        });
    }
}
