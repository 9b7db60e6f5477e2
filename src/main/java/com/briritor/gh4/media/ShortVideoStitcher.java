/*
 * Turns a camera story item into a stitched video, one run at a time: it asks the camera for the
 * story's file list, fetches info for each file, downloads the source files through a
 * SourceTaskQueue, then feeds their local paths to a VideoBuilder with a template chosen from the
 * first path. Every step is driven by setState, which tears down the queue and builder, resets
 * progress and counts, and then runs the handler for the new state; handlers move on by calling
 * setState again. Camera replies and queue or builder events are dropped unless the run is still
 * in the state that issued them. Observers are told of state, progress, counts and the download or
 * stitch result.
 */
package com.briritor.gh4.media;

import android.os.Handler;
import android.text.TextUtils;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.message.camera.GetFileInfoAck;
import com.briritor.gh4.message.camera.GetFileInfoReq;
import com.briritor.gh4.message.camera.GetStoryListAck;
import com.briritor.gh4.message.camera.GetStoryListReq;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.story.VideoBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShortVideoStitcher extends Service<ShortVideoStitcher, ShortVideoStitcher.Observer> {

    private static final Logger LOG = LoggerFactory.getLogger(ShortVideoStitcher.class);

    /**
     * Captures the theme from a path segment made of one of five upper-case words, an underscore
     * and four digits; for ".../SPORTY_0007/a.mp4" group 1 is "SPORTY", which onStateStitching
     * matches against template themes.
     */
    private static final Pattern TEMPLATE_PATTERN = Pattern.compile("/(SUMMER|WARM|RHYTHM|HAPPY|SPORTY)_\\d{4}/");

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * On success the states are entered in numeric order, 1 through 6, with DOWNLOADING able to
     * jump straight to STITCHING and FINISH dropping straight back to IDLE; any failure returns to
     * IDLE from wherever it happens.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_FINISH = 6;
    public static final int STATE_STITCHING = 5;
    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_GET_FILE_LIST = 2;
    public static final int STATE_GET_FILE_INFO = 3;

    public interface Observer extends Service.Observer<ShortVideoStitcher> {

        public void onTotalCountChanged(ShortVideoStitcher stitcher, int totalCount);

        public void onFinishCountChanged(ShortVideoStitcher stitcher, int finishCount);

        /**
         * Raised here only with false: on a failed list request, a failed info reply, or fewer
         * than two items.
         */
        public void onDownloadFinish(ShortVideoStitcher stitcher, boolean success);

        public void onProgressChanged(ShortVideoStitcher stitcher, float progress);

        public void onStateChanged(ShortVideoStitcher stitcher, @State int state);

        /**
         * Called with a null template and output on every stitching failure, and with the matched
         * template and builder output on success.
         */
        public void onStitchFinish(ShortVideoStitcher stitcher, TemplateManager.Item template, String output);

    }

    public static abstract class ObserverAdapter extends Service.ObserverAdapter<ShortVideoStitcher> implements Observer {

        @Override
        public void onTotalCountChanged(ShortVideoStitcher stitcher, int totalCount) {
        }

        @Override
        public void onFinishCountChanged(ShortVideoStitcher stitcher, int finishCount) {
        }

        @Override
        public void onDownloadFinish(ShortVideoStitcher stitcher, boolean success) {
        }

        @Override
        public void onProgressChanged(ShortVideoStitcher stitcher, float progress) {
        }

        @Override
        public void onStateChanged(ShortVideoStitcher stitcher, int state) {
        }

        @Override
        public void onStitchFinish(ShortVideoStitcher stitcher, TemplateManager.Item template, String output) {
        }

    }

    private final Camera camera;

    @State
    private volatile int state;
    private volatile float progress;
    private volatile int finishCount;
    private volatile int totalCount;
    /**
     * Story item of the current run; set by stitch and cleared on return to IDLE.
     */
    private volatile MediaManager.Item item;

    /**
     * Paths not yet requested in GET_FILE_INFO; entries are removed as requests go out, so it must
     * be a resizable list.
     */
    private ArrayList<String> files;
    /**
     * Items built from file info replies, sorted by name before download; the field keeps every
     * item, including ones already downloaded.
     */
    private ArrayList<MediaManager.Item> infos;
    private SourceTaskQueue taskQueue;
    private VideoBuilder videoBuilder;
    /**
     * Number of file info requests sent but not yet answered successfully.
     */
    private int syncFileInfoCount;
    /**
     * Kept so onStateClear can unsubscribe it from the builder it was attached to.
     */
    private VideoBuilder.Observer videoBuilderObserver;
    private final SourceTaskQueue.Observer taskQueueObserver;

    public ShortVideoStitcher(String name) {
        super(name);
        // Assigned directly rather than through setState, so no notification or handler runs at
        // construction.
        state = STATE_IDLE;
        camera = DeviceManager.getInstance().getCamera();
        taskQueue = new SourceTaskQueue("ShortVideoTaskQueue");
        taskQueueObserver = new SourceTaskQueue.ObserverAdapter() {

            @Override
            public void onTotalProgressChanged(SourceTaskQueue queue, float progress) {
                // Events outside DOWNLOADING are ignored, so late queue events cannot change
                // progress or state.
                if (STATE_DOWNLOADING != state) {
                    return;
                }
                setProgress(progress);
            }

            @Override
            public void onFinishedsCountChanged(SourceTaskQueue queue, int finishedsCount) {
                if (STATE_DOWNLOADING != state) {
                    return;
                }
                setFinishCount(finishedsCount);
                // When every queued item has finished, e.g. 4 of 4, the run moves on; setState
                // then zeroes the counts and stops the queue.
                if (totalCount == finishedsCount) {
                    setState(STATE_STITCHING);
                }
            }

        };
    }

    @Override
    protected void onDidSubscribe(Handler handler, Observer observer) {
        super.onDidSubscribe(handler, observer);
        // Snapshots the volatile fields so the new observer gets the values current at
        // subscription, not whatever they become by the time the runnable runs.
        final int state = this.state;
        final float progress = this.progress;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {

            @Override
            public void run() {
                observer.onStateChanged(ShortVideoStitcher.this, state);
                observer.onProgressChanged(ShortVideoStitcher.this, progress);
            }

        });
    }

    @Override
    protected void doStop() {
        // Going to IDLE first stops the queue and builder and drops the item before the service
        // itself stops.
        setState(STATE_IDLE);
        super.doStop();
    }

    /**
     * Drops the per-run data; onStateClear has already stopped the queue and builder.
     */
    private void onStateIdle() {
        item = null;
        files = null;
        infos = null;
    }

    private void onStateGetFileList() {
        // A null item passed to stitch ends here and returns to IDLE without any result
        // notification.
        if (null == item) {
            setState(STATE_IDLE);
            return;
        }

        Device.SendFinish callback = new Device.SendFinish<MessageAck>() {

            @Override
            public void call(int code, MessageAck response) {
                // Drops replies that arrive after the run has moved on, such as after stop.
                if (STATE_GET_FILE_LIST != state) {
                    return;
                }
                // Success needs code 1, report 0 and the expected reply type; anything else
                // reports a failed download and returns to IDLE.
                if (1 == code && 0 == response.getReport() && response instanceof GetStoryListAck) {
                    String[] names = ((GetStoryListAck) response).getFiles();
                    // Copied into an ArrayList because the list from Arrays.asList is fixed size
                    // and onStateGetFileInfo removes from it.
                    files = new ArrayList<>(Arrays.asList(names));
                    infos = new ArrayList<>();
                    syncFileInfoCount = 0;
                    LOG.debug("Get panorama file list, list count: {}", names.length);
                    setState(STATE_GET_FILE_INFO);
                }
                else {
                    notifyObserversWithDownload(false);
                    setState(STATE_IDLE);
                }
            }

        };

        GetStoryListReq request = new GetStoryListReq();
        request.setName(item.getName());
        camera.send(request, getRunningHandler(), callback);
    }

    private void onStateGetFileInfo() {
        // Done only when no paths remain and no requests are outstanding; an empty story list
        // reaches this at once and then fails in onStateDownloading.
        if ((null == files || files.isEmpty()) && syncFileInfoCount <= 0) {
            LOG.debug("Get file info, info count: {}", infos.size());
            // Sorted by name, so download and stitch order follow file names rather than the order
            // replies arrived in.
            Collections.sort(infos, new Comparator<MediaManager.Item>() {

                @Override
                public int compare(MediaManager.Item item1, MediaManager.Item item2) {
                    return item1.getName().compareTo(item2.getName());
                }

            });
            setState(STATE_DOWNLOADING);
            return;
        }

        // One callback serves every request sent below; each success records the item, lowers the
        // outstanding count and re-enters this method to send more or to finish.
        Device.SendFinish callback = new Device.SendFinish<MessageAck>() {

            @Override
            public void call(int code, MessageAck response) {
                if (STATE_GET_FILE_INFO != state) {
                    return;
                }
                // A failed reply or a null build result aborts the whole run; replies still
                // pending are then dropped by the state check.
                if (1 == code && 0 == response.getReport() && response instanceof GetFileInfoAck) {
                    GetFileInfoAck ack = (GetFileInfoAck) response;
                    MediaManager.Item item = MediaManager.Item
                            .newBuilder()
                            .createTime(ack.getCreate())
                            .duration(ack.getTime())
                            .size(ack.getSize())
                            .path(ack.getName())
                            .saveToSystem(false)
                            .downloadSource(true)
                            .build();
                    if (null != item) {
                        infos.add(item);
                        --syncFileInfoCount;
                        onStateGetFileInfo();
                        return;
                    }
                }
                notifyObserversWithDownload(false);
                setState(STATE_IDLE);
            }

        };

        // At most 10 file info requests are in flight at once
        while (null != files && !files.isEmpty()) {
            if (syncFileInfoCount >= 10) {
                break;
            }

            // With 23 paths, the first call sends 10 and leaves 13; each successful reply sends
            // one more, and after the 23rd reply both the list and the count are empty, so the
            // next call finishes.
            String path = files.remove(0);
            ++syncFileInfoCount;
            GetFileInfoReq request = new GetFileInfoReq();
            request.setName(path);
            camera.send(request, getRunningHandler(), callback);
        }
    }

    private void onStateDownloading() {
        // Stitching needs at least two items, so zero or one item counts as a failed download.
        if (null == infos || infos.size() <= 1) {
            notifyObserversWithDownload(false);
            setState(STATE_IDLE);
            return;
        }

        // This local list shadows the field: only items whose source state is not 6 are queued,
        // while the field keeps every item for stitching.
        ArrayList<MediaManager.Item> infos = new ArrayList<>();
        for (MediaManager.Item info : this.infos) {
            if (6 != info.getSourceState()) {
                infos.add(info);
            }
        }
        if (infos.isEmpty()) {
            // Nothing left to download, so go straight to stitching.
            setState(STATE_STITCHING);
        }
        else {
            // Set after onStateClear zeroed it; the queue observer compares the finished count
            // against this value.
            setTotalCount(infos.size());
            taskQueue.subscribe(getRunningHandler(), taskQueueObserver);
            taskQueue.start();
            taskQueue.start(infos.toArray(new MediaManager.Item[0]));
        }
    }

    private void onStateStitching() {
        // Every item, in sorted order, must have source state 6 and supplies its local path; any
        // item that does not fails the stitch.
        final String[] files = new String[infos.size()];
        for (int i = 0; i < infos.size(); ++i) {
            MediaManager.Item item = infos.get(i);
            if (6 != item.getSourceState()) {
                notifyObserversWithStitch(null, null);
                setState(STATE_IDLE);
                return;
            }
            files[i] = item.getSourceLocalPath();
        }

        // The theme comes only from the first item's path; e.g. a path containing "/WARM_0123/"
        // selects the template whose theme equals "WARM".
        MediaManager.Item item = infos.get(0);
        Matcher matcher = TEMPLATE_PATTERN.matcher(item.getPath());
        if (!matcher.find()) {
            notifyObserversWithStitch(null, null);
            setState(STATE_IDLE);
            return;
        }

        TemplateManager.Item template = null;
        String name = matcher.group(1);
        // First template with a matching theme wins; no match fails the stitch.
        for (TemplateManager.Item item1 : TemplateManager.getInstance().getItems()) {
            if (item1.getTheme().equals(name)) {
                template = item1;
                break;
            }
        }
        if (null == template) {
            notifyObserversWithStitch(null, null);
            setState(STATE_IDLE);
            return;
        }

        videoBuilder = VideoBuilder.newBuilder().files(files).template(template).build();
        if (null == videoBuilder) {
            notifyObserversWithStitch(null, null);
            setState(STATE_IDLE);
            return;
        }

        // Final copy of the chosen template for use inside the observer.
        final TemplateManager.Item item2 = template;
        videoBuilderObserver = new VideoBuilder.ObserverAdapter() {

            @Override
            public void onProgress(VideoBuilder builder, float progress) {
                setProgress(progress);
            }

            @Override
            public void onStateChanged(VideoBuilder builder, int state) {
                // Ignores builder events once the run has left STITCHING.
                if (STATE_STITCHING != ShortVideoStitcher.this.state) {
                    return;
                }
                // Only builder state 2 is acted on; an empty output then counts as failure,
                // otherwise observers get the template and output and the run finishes.
                if (2 != state) {
                    return;
                }
                if (TextUtils.isEmpty(builder.getOutput())) {
                    notifyObserversWithStitch(null, null);
                    setState(STATE_IDLE);
                }
                else {
                    notifyObserversWithStitch(item2, builder.getOutput());
                    setState(STATE_FINISH);
                }
            }

        };
        videoBuilder.subscribe(getRunningHandler(), videoBuilderObserver);
        videoBuilder.start();
    }

    /**
     * FINISH is transient: observers are told of it and then of IDLE right after.
     */
    private void onStateFinish() {
        setState(STATE_IDLE);
    }

    private void notifyObserversWithDownload(final boolean success) {
        final ShortVideoStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(Observer observer) {
                observer.onDownloadFinish(self, success);
            }

        });
    }

    private void notifyObserversWithStitch(final TemplateManager.Item item, final String output) {
        final ShortVideoStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(Observer observer) {
                observer.onStitchFinish(self, item, output);
            }

        });
    }

    private void notifyObserversWithState() {
        // Captured now because nested transitions, such as FINISH to IDLE, may change the field
        // before the callbacks run; each notification carries the state it was raised for.
        final int state = this.state;
        final ShortVideoStitcher self = this;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(Observer observer) {
                observer.onStateChanged(self, state);
            }

        });
    }

    /**
     * Runs on every transition before the new state's handler, so each state starts with no queue
     * observer, no builder, and zeroed progress and counts.
     */
    private void onStateClear() {
        taskQueue.unsubscribe(taskQueueObserver);
        taskQueue.stop();
        if (null != videoBuilder) {
            videoBuilder.unsubscribe(videoBuilderObserver);
            videoBuilder.stop();
            videoBuilder = null;
        }
        setProgress(0);
        setTotalCount(0);
        setFinishCount(0);
    }

    private void setState(@State int state) {
        // Setting the current state again is a no-op, so no handler runs twice in a row.
        if (this.state == state) {
            return;
        }
        // The field is set before notifying and clearing, so state checks in callbacks already see
        // the new state; the handler runs last and may call setState again.
        this.state = state;
        LOG.debug("{} state changed, state = {}", getName(), state);
        notifyObserversWithState();
        onStateClear();
        switch (state) {
            case STATE_IDLE: {
                onStateIdle();
                break;
            }

            case STATE_GET_FILE_LIST: {
                onStateGetFileList();
                break;
            }

            case STATE_GET_FILE_INFO: {
                onStateGetFileInfo();
                break;
            }

            case STATE_DOWNLOADING: {
                onStateDownloading();
                break;
            }

            case STATE_STITCHING: {
                onStateStitching();
                break;
            }

            case STATE_FINISH: {
                onStateFinish();
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Equal values are skipped so observers hear only of changes; the two count setters below
     * follow the same rule.
     */
    private void setProgress(float progress) {
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(Observer observer) {
                observer.onProgressChanged(ShortVideoStitcher.this, progress);
            }

        });
    }

    private void setFinishCount(final int finishCount) {
        if (this.finishCount == finishCount) {
            return;
        }
        this.finishCount = finishCount;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(Observer observer) {
                observer.onFinishCountChanged(ShortVideoStitcher.this, finishCount);
            }

        });
    }

    private void setTotalCount(final int totalCount) {
        if (this.totalCount == totalCount) {
            return;
        }
        this.totalCount = totalCount;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {

            @Override
            public void call(Observer observer) {
                observer.onTotalCountChanged(ShortVideoStitcher.this, totalCount);
            }

        });
    }

    @State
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

    public MediaManager.Item getItem() {
        return item;
    }

    /**
     * Starts the service if needed, then on the running handler accepts the item only when IDLE; a
     * call made during a run is ignored without notice.
     */
    public void stitch(final MediaManager.Item item) {
        if (!isStart()) {
            start();
        }

        asyncOnRunningHandler(new Runnable() {

            @Override
            public void run() {
                if (STATE_IDLE != state) {
                    return;
                }
                ShortVideoStitcher.this.item = item;
                setState(STATE_GET_FILE_LIST);
            }

        });
    }

}
