/*
 * Tracks the media files on a connected camera and drives syncing, querying, deleting and
 * downloading them. One instance runs a state machine on its running handler: setState and
 * setSyncStep store the new value, notify observers, then call the matching handler, and camera
 * reply callbacks re-enter those handlers. A sync walks file count, paged name list, per-file info
 * and a final merge into the items map; a query groups items by day into a DataSource; a delete
 * sends one request per item. Two task queues do downloads, and their events are tagged with a
 * download type and forwarded. Item holds one file's derived paths and download state.
 */
package com.briritor.gh4.media;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.briritor.common.foundation.Manager;
import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.message.camera.DeleteFileReq;
import com.briritor.gh4.message.camera.GetFileCountAck;
import com.briritor.gh4.message.camera.GetFileCountReq;
import com.briritor.gh4.message.camera.GetFileInfoAck;
import com.briritor.gh4.message.camera.GetFileInfoReq;
import com.briritor.gh4.message.camera.GetFileListAck;
import com.briritor.gh4.message.camera.GetFileListReq;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The public sync, query and delete methods post their work to the running handler, so the state
 * machine below normally runs there, and every change is reported to observers through
 * asyncForeachObservers.
 */
public final class MediaManager extends Service<MediaManager, MediaManager.Observer> implements Manager {
    /**
     * Tags forwarded queue events and selects the queue in startDownload and the other download
     * methods: 1 means the source queue and 2 the thumbnail queue; any other value falls through
     * those switches and does nothing.
     */
    public static final int DOWNLOAD_TYPE_SOURCE = 1;
    public static final int DOWNLOAD_TYPE_THUMB = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadType {
    }

    /**
     * Bit indexes for the BitSet given to startQuery. They do not line up with Item.TYPE_*
     * everywhere: 8 here means collected items, so Item.TYPE_VIDEO_STORY, which is 8, is mapped to
     * 9 by toQueryType.
     */
    public static final int QUERY_TYPE_UNKNOWN = 0;
    public static final int QUERY_TYPE_PHOTO_NORMAL = 1;
    public static final int QUERY_TYPE_PHOTO_HDR = 2;
    public static final int QUERY_TYPE_PHOTO_PANORAMA = 3;
    public static final int QUERY_TYPE_VIDEO_NORMAL = 4;
    public static final int QUERY_TYPE_VIDEO_SLOW_MOTION = 5;
    public static final int QUERY_TYPE_VIDEO_TIMELAPSE_NORMAL = 6;
    public static final int QUERY_TYPE_VIDEO_TIMELAPSE_TRACE = 7;
    public static final int QUERY_TYPE_COLLECTED = 8;
    public static final int QUERY_TYPE_VIDEO_STORY = 9;

    @Retention(RetentionPolicy.SOURCE)
    public @interface QueryType {
    }

    /**
     * Steps of one sync run, each entered through setSyncStep, which calls that step's handler.
     * FINISH stays set after a sync completes until the next startSync, stopSync or doStop changes
     * it.
     */
    public static final int SYNC_STEP_IDLE = 1;
    public static final int SYNC_STEP_GET_FILE_COUNT = 2;
    public static final int SYNC_STEP_GET_FILE_LIST = 3;
    public static final int SYNC_STEP_GET_FILE_INFO = 4;
    public static final int SYNC_STEP_FINISH = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncStep {
    }

    /**
     * Top-level mode. Sync, query and delete requests are only accepted from IDLE, so at most one
     * of them runs at a time.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_SYNCHING = 2;
    public static final int STATE_QUERYING = 3;
    public static final int STATE_DELETING = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private static final Logger LOG = LoggerFactory.getLogger(MediaManager.class);
    /**
     * Eagerly created single instance returned by getInstance.
     */
    private static final MediaManager INSTANCE = new MediaManager("MediaManager");

    /**
     * Fetched when the instance is built; every camera request in this class goes through its send
     * method with the running handler for the reply.
     */
    private final Camera camera = DeviceManager.getInstance().getCamera();
    /**
     * Known camera files keyed by Item identifier. Filled and pruned by onSyncStepFinish, pruned
     * by successful deletes, and emptied by onCameraStateChanged and doStop.
     */
    private final SparseArray<Item> items = new SparseArray<>();
    private final SourceTaskQueue sourceTaskQueue = new SourceTaskQueue("SourceTaskQueue");
    private final ThumbTaskQueue thumbTaskQueue = new ThumbTaskQueue("ThumbTaskQueue");
    /**
     * Items still waiting for a delete request; onStateDeleting takes them from the front one at a
     * time.
     */
    private final ArrayList<Item> deleteItems = new ArrayList<>();
    /**
     * Items whose delete succeeded in the current delete run, reported together in one
     * onRemoveItems call when the run ends.
     */
    private final ArrayList<Item> removeItems = new ArrayList<>();
    /**
     * Query filter stored by startQuery and read by onStateQuerying; a null value makes the query
     * match nothing.
     */
    private BitSet queryTypes;

    /**
     * Volatile so the public getters see the latest value written on the running handler.
     */
    private volatile int syncStep = SYNC_STEP_IDLE;
    private volatile int state = STATE_IDLE;

    /**
     * Names still waiting for a file info request during a sync; null before a sync and after it
     * ends.
     */
    private ArrayList<String> files;
    /**
     * Items built from file info replies, drained by onSyncStepFinish.
     */
    private ArrayList<Item> infos;

    /**
     * File count reported by the camera; paging stops once startIndex passes it.
     */
    private int fileCount;
    /**
     * File list requests in flight, kept at 0 or 1 by the paging loop.
     */
    private int syncFileListCount;
    /**
     * First index of the next file list page.
     */
    private int startIndex;
    /**
     * File info requests in flight, at most 20.
     */
    private int syncFileInfoCount;

    /**
     * Routes camera state changes into onCameraStateChanged; subscribed with the running handler
     * in doStart.
     */
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onStateChanged(Device service, int deviceState) {
            onCameraStateChanged(deviceState);
        }
    };

    /**
     * Forwards every source queue event to this manager's observers, adding DOWNLOAD_TYPE_SOURCE
     * so a single Observer interface serves both queues; onFinishItem is forwarded without a type.
     */
    private SourceTaskQueue.ObserverAdapter sourceTaskQueueObserver = new SourceTaskQueue.ObserverAdapter() {
        @Override
        public void onTotalSizeChanged(SourceTaskQueue service, long totalSize) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onTotalSizeChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, totalSize);
                }
            });
        }

        @Override
        public void onTotalProgressChanged(SourceTaskQueue service, float totalProgress) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onTotalProgressChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, totalProgress);
                }
            });
        }

        @Override
        public void onTotalSpeedChanged(SourceTaskQueue service, float totalSpeed) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onTotalSpeedChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, totalSpeed);
                }
            });
        }

        @Override
        public void onItemsCountChanged(SourceTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onItemsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, count);
                }
            });
        }

        @Override
        public void onWaitingsCountChanged(SourceTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onWaitingsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, count);
                }
            });
        }

        @Override
        public void onRunningsCountChanged(SourceTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onRunningsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, count);
                }
            });
        }

        @Override
        public void onSuspendsCountChanged(SourceTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onSuspendsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, count);
                }
            });
        }

        @Override
        public void onFinishedsCountChanged(SourceTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onFinishedsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, count);
                }
            });
        }

        @Override
        public void onFinishItem(final Item item) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onFinishItem(item);
                }
            });
        }
    };

    /**
     * Same forwarding for the thumbnail queue with DOWNLOAD_TYPE_THUMB; this adapter does not
     * override onFinishItem, so finished thumbnails are not passed on from here.
     */
    private ThumbTaskQueue.ObserverAdapter thumbTaskQueueObserver = new ThumbTaskQueue.ObserverAdapter() {
        @Override
        public void onTotalSizeChanged(ThumbTaskQueue service, long totalSize) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onTotalSizeChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, totalSize);
                }
            });
        }

        @Override
        public void onTotalProgressChanged(ThumbTaskQueue service, float totalProgress) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onTotalProgressChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, totalProgress);
                }
            });
        }

        @Override
        public void onTotalSpeedChanged(ThumbTaskQueue service, float totalSpeed) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onTotalSpeedChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, totalSpeed);
                }
            });
        }

        @Override
        public void onItemsCountChanged(ThumbTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onItemsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, count);
                }
            });
        }

        @Override
        public void onWaitingsCountChanged(ThumbTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onWaitingsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, count);
                }
            });
        }

        @Override
        public void onRunningsCountChanged(ThumbTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onRunningsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, count);
                }
            });
        }

        @Override
        public void onSuspendsCountChanged(ThumbTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onSuspendsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, count);
                }
            });
        }

        @Override
        public void onFinishedsCountChanged(ThumbTaskQueue service, int count) {
            asyncForeachObservers(new Observable.ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(MediaManager.Observer observer) {
                    observer.onFinishedsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, count);
                }
            });
        }
    };

    /**
     * Private, so INSTANCE is the only instance; the name is passed to Service.
     */
    private MediaManager(String name) {
        super(name);
    }

    @Override
    protected void doStart() {
        super.doStart();
        camera.subscribe(getRunningHandler(), cameraObserver);
        sourceTaskQueue.subscribe(getRunningHandler(), sourceTaskQueueObserver);
        thumbTaskQueue.subscribe(getRunningHandler(), thumbTaskQueueObserver);
        sourceTaskQueue.start();
        thumbTaskQueue.start();
    }

    @Override
    protected void doStop() {
        // Moves sync step and state to IDLE first so sync replies still in flight find a different
        // step and return early, then detaches observers, stops both queues and drops every cached
        // item before the base stop.
        setSyncStep(SYNC_STEP_IDLE);
        setState(STATE_IDLE);
        sourceTaskQueue.unsubscribe(sourceTaskQueueObserver);
        thumbTaskQueue.unsubscribe(thumbTaskQueueObserver);
        camera.unsubscribe(cameraObserver);
        sourceTaskQueue.stop();
        thumbTaskQueue.stop();
        items.clear();
        deleteItems.clear();
        removeItems.clear();
        fileCount = 0;
        super.doStop();
    }

    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);
        final int state = this.state;
        final int syncStep = this.syncStep;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(MediaManager.this, state);
                observer.onSyncStepChanged(MediaManager.this, syncStep);
            }
        });
    }

    private void onCameraStateChanged(int state) {
        // Any camera state other than 2 drops all known items
        if (2 != state) {
            // Copies the values out before clearing, so observers get the dropped items even
            // though the map is already empty when their callbacks run.
            final Item[] items = new Item[this.items.size()];
            for (int i = 0; i < this.items.size(); i++) {
                items[i] = this.items.valueAt(i);
            }
            this.items.clear();
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onRemoveItems(MediaManager.this, items);
                }
            });
        }
    }

    private void notifyObserversWithState() {
        // Reads the volatile field once so every observer gets the same value, even if the state
        // moves on before the posted callbacks run.
        final int state = this.state;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(MediaManager.this, state);
            }
        });
    }

    private void notifyObserversWithSyncStep() {
        // Snapshot taken for the same reason as in notifyObserversWithState.
        final int syncStep = this.syncStep;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onSyncStepChanged(MediaManager.this, syncStep);
            }
        });
    }

    private void onSyncStepIdle() {
        // Entering IDLE discards partial sync data; startIndex and the in-flight counters are
        // reset later, when a new sync reaches the steps that use them.
        fileCount = 0;
        files = null;
        infos = null;
    }

    /**
     * Asks the camera for its file count. A positive count moves on to paging the names; zero goes
     * straight to FINISH, which then removes every known item because no infos were gathered.
     */
    private void onSyncStepGetFileCount() {
        Device.SendFinish<MessageAck> callback = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int type, MessageAck ack) {
                // Drops the reply if the sync was stopped or moved on while the request was in
                // flight.
                if (SYNC_STEP_GET_FILE_COUNT != syncStep) {
                    return;
                }
                // Only a type of 1 with a report of 0 counts as a usable reply. Anything else ends
                // the sync without changing the known items.
                if (1 == type && 0 == ack.getReport()) {
                    if (ack instanceof GetFileCountAck) {
                        GetFileCountAck getFileCountAck = (GetFileCountAck) ack;
                        fileCount = getFileCountAck.getCount();
                        // Paging state is reset here rather than in onSyncStepGetFileList, because
                        // that method runs again after each page reply and must keep its counters
                        // between calls.
                        startIndex = 0;
                        syncFileListCount = 0;
                        files = new ArrayList<>();
                        LOG.debug("Sync step get file count, file count: {}", fileCount);
                        if (fileCount > 0) {
                            setSyncStep(SYNC_STEP_GET_FILE_LIST);
                            return;
                        }
                        setSyncStep(SYNC_STEP_FINISH);
                        return;
                    }
                }
                setSyncStep(SYNC_STEP_IDLE);
            }
        };
        GetFileCountReq req = new GetFileCountReq();
        camera.send(req, getRunningHandler(), callback);
    }

    /**
     * Runs once when the step is entered and again after each page reply: it first checks whether
     * paging is done, then sends the next page if none is in flight.
     */
    private void onSyncStepGetFileList() {
        // Paging is done once the start index has passed the file count and no page is in flight.
        // Moving to GET_FILE_INFO starts the info requests inside this call, and the loop below
        // then sends nothing because startIndex is already past fileCount.
        if (startIndex > fileCount && syncFileListCount <= 0) {
            LOG.debug("Sync step get file list, list count: {}", files.size());
            infos = new ArrayList<>();
            syncFileInfoCount = 0;
            setSyncStep(SYNC_STEP_GET_FILE_INFO);
        }

        Device.SendFinish<MessageAck> callback = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int type, MessageAck ack) {
                if (SYNC_STEP_GET_FILE_LIST != syncStep) {
                    return;
                }
                // A failed or unexpected reply only loses that page's names; paging still goes on
                // with the next page.
                if (1 == type && 0 == ack.getReport() && ack instanceof GetFileListAck) {
                    GetFileListAck getFileListAck = (GetFileListAck) ack;
                    String[] names = getFileListAck.getFiles();
                    files.addAll(Arrays.asList(names));
                } else {
                    LOG.debug("Sync step get file list failed");
                }
                // Decrementing before the call back in lets the loop send the next page, or lets
                // the completion check fire after the last one.
                --syncFileListCount;
                onSyncStepGetFileList();
            }
        };

        // Requests the file list in pages of 200, one request at a time
        while (startIndex <= fileCount && syncFileListCount < 1) {
            ++syncFileListCount;
            // Example with fileCount 450: pages 0 to 200, 201 to 401 and 402 to 602 are requested
            // one after another; startIndex is then 603 and the step moves on after the third
            // reply.
            int endIndex = startIndex + 200;

            GetFileListReq req = new GetFileListReq();
            req.setStart(startIndex);
            req.setEnd(endIndex);
            camera.send(req, getRunningHandler(), callback);

            startIndex = endIndex + 1;
        }
    }

    /**
     * Runs when the step is entered and again after each info reply, topping the in-flight
     * requests back up to 20 until the name list is drained.
     */
    private void onSyncStepGetFileInfo() {
        // Finishes only when no names are left and every sent request has replied, so the last
        // reply to arrive is the one that triggers FINISH.
        if ((null == files || files.isEmpty()) && syncFileInfoCount <= 0) {
            LOG.debug("Sync step get file info, info count: {}", infos.size());
            setSyncStep(SYNC_STEP_FINISH);
            return;
        }

        Device.SendFinish<MessageAck> callback = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int type, MessageAck ack) {
                if (SYNC_STEP_GET_FILE_INFO != syncStep) {
                    return;
                }
                if (1 == type && 0 == ack.getReport()) {
                    if (ack instanceof GetFileInfoAck) {
                        GetFileInfoAck getFileInfoAck = (GetFileInfoAck) ack;
                        Item item = Item.newBuilder()
                                .createTime(getFileInfoAck.getCreate())
                                .duration(getFileInfoAck.getTime())
                                .size(getFileInfoAck.getSize())
                                .path(getFileInfoAck.getName())
                                .collected(getFileInfoAck.isCollected())
                                .build();
                        // The builder returns null for entries it rejects, such as a size of 0 or
                        // a name with no type marker, and those files are left out of the sync.
                        if (null != item) {
                            infos.add(item);
                        }
                    }
                }

                // Counted down for failed replies too, so a failed request still frees its slot.
                --syncFileInfoCount;
                onSyncStepGetFileInfo();
            }
        };

        // Keeps up to 20 file info requests in flight
        while (null != files && !files.isEmpty() && syncFileInfoCount < 20) {
            ++syncFileInfoCount;

            GetFileInfoReq req = new GetFileInfoReq();
            // Taking names from the front sends them in list order. Example with 45 names: 20 go
            // out at once, each of the other 25 goes out as a reply frees a slot, and FINISH
            // follows the 45th reply.
            req.setName(files.remove(0));
            camera.send(req, getRunningHandler(), callback);
        }
    }

    /**
     * Merges the infos gathered by this sync into items: new identifiers are added, existing items
     * are kept, and any known item the camera did not report is removed; observers then get one
     * append list and one remove list.
     */
    private void onSyncStepFinish() {
        final ArrayList<Item> appendItems = new ArrayList<>();
        final ArrayList<Item> removeItems = new ArrayList<>();

        // Starts by treating every known item as gone and strikes off each one the camera reported
        // again.
        for (int i = 0; i < items.size(); ++i) {
            removeItems.add(items.valueAt(i));
        }

        while (null != infos && !infos.isEmpty()) {
            Item info = infos.remove(0);
            // Matches by identifier, which the builder derives from type, name, extension, size,
            // create time and duration, so a file whose metadata changed counts as a new item.
            Item item = items.get(info.getIdentifier());
            if (null == item) {
                // A new item checks the disk so a file downloaded in an earlier session shows as
                // local.
                info.updateState();
                items.append(info.getIdentifier(), info);
                appendItems.add(info);
            } else {
                // The existing instance is kept so references handed out earlier still point at
                // the object in the map; only its state is rechecked against the disk.
                item.updateState();
                // This remove relies on Item.equals comparing identifiers, since info and item are
                // different objects.
                removeItems.remove(info);
            }
        }

        // This is the local list from above, not the field used by deletes.
        for (Item item : removeItems) {
            items.remove(item.getIdentifier());
        }

        // Empty array used only to give toArray its element type.
        final Item[] items = new Item[0];
        final MediaManager self = this;
        if (!appendItems.isEmpty() || !removeItems.isEmpty()) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    if (!appendItems.isEmpty()) {
                        observer.onAppendItems(self, appendItems.toArray(items));
                    }
                    if (!removeItems.isEmpty()) {
                        observer.onRemoveItems(self, removeItems.toArray(items));
                    }
                }
            });
        }

        // Drops the sync buffers; the sync step itself stays FINISH.
        fileCount = 0;
        files = null;
        infos = null;
    }

    /**
     * Central transition for the sync step; a repeated value is ignored, so each step handler only
     * runs on a real change.
     */
    private void setSyncStep(@SyncStep int step) {
        if (syncStep == step) {
            return;
        }
        syncStep = step;
        LOG.debug("MediaManager sync step changed, step = {}", step);
        // Ending a sync, whether it finished or was stopped, also returns the state to IDLE, and
        // observers are told about IDLE before they hear about the new step.
        if ((SYNC_STEP_IDLE == step || SYNC_STEP_FINISH == step) && STATE_SYNCHING == state) {
            setState(STATE_IDLE);
        }
        // Observers are posted before the step handler runs, and a handler may call setSyncStep
        // again inside this call, as the list step does when it hands over to file info.
        notifyObserversWithSyncStep();
        switch (step) {
            case SYNC_STEP_IDLE:
                onSyncStepIdle();
                break;
            case SYNC_STEP_GET_FILE_COUNT:
                onSyncStepGetFileCount();
                break;
            case SYNC_STEP_GET_FILE_LIST:
                onSyncStepGetFileList();
                break;
            case SYNC_STEP_GET_FILE_INFO:
                onSyncStepGetFileInfo();
                break;
            case SYNC_STEP_FINISH:
                onSyncStepFinish();
                break;
        }
    }

    /**
     * Whenever the state becomes IDLE while the sync step is not IDLE, the step is forced to
     * FINISH; when the step already is FINISH, as after a completed sync, that call returns at
     * once.
     */
    private void onStateIdle() {
        if (SYNC_STEP_IDLE != syncStep) {
            setSyncStep(SYNC_STEP_FINISH);
        }
    }

    /**
     * Entering SYNCHING always starts with the file count request.
     */
    private void onStateSynching() {
        setSyncStep(SYNC_STEP_GET_FILE_COUNT);
    }

    /**
     * Builds the query result: matching items are grouped under the local midnight of their create
     * time, each group and the list of groups are sorted newest first, the state returns to IDLE,
     * and the DataSource is posted to observers.
     */
    private void onStateQuerying() {
        // Local copy keeps the filter used for grouping and the one reported in onQueryItems the
        // same object.
        final BitSet queryTypes = this.queryTypes;
        LongSparseArray<ArrayList<Item>> groupedItems = new LongSparseArray<>();

        // Groups matching items by the day they were created
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < items.size() && STATE_QUERYING == state; ++i) {
            Item item = items.valueAt(i);

            // Example: an item created at 14:35 gets the key of 00:00 on the same day in the
            // default time zone, so all items of one calendar day share a list.
            calendar.setTimeInMillis(item.getCreateTime());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long key = calendar.getTimeInMillis();
            ArrayList<Item> list = groupedItems.get(key);
            // Example: an Item of type 8 maps to query type 9, so
            // startQuery(QUERY_TYPE_VIDEO_STORY) finds it while bit 8 stays reserved for collected
            // items.
            int type = toQueryType(item.getType());
            if (null != queryTypes) {
                // Collected items are included whenever the collected bit is set, whatever their
                // type; otherwise the item's mapped type bit decides. A list is only created when
                // an item is added, so no group is ever empty.
                if (queryTypes.get(QUERY_TYPE_COLLECTED) && item.isCollected()) {
                    if (null == list) {
                        list = new ArrayList<>();
                        groupedItems.put(key, list);
                    }
                    list.add(item);
                } else if (queryTypes.get(type)) {
                    if (null == list) {
                        list = new ArrayList<>();
                        groupedItems.put(key, list);
                    }
                    list.add(item);
                }
            }
        }

        // Orders newest first by create time.
        Comparator<Item> comparator = new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
        };

        ArrayList<ArrayList<Item>> sections = new ArrayList<>();
        for (int j = 0; j < groupedItems.size(); ++j) {
            ArrayList<Item> group = groupedItems.valueAt(j);
            Collections.sort(group, comparator);
            sections.add(group);
        }

        // Groups are ordered by their first item, which after the sort above is the newest in the
        // group; get(0) cannot fail because every group holds at least one item.
        Collections.sort(sections, new Comparator<ArrayList<Item>>() {
            @Override
            public int compare(ArrayList<Item> a, ArrayList<Item> b) {
                return Long.compare(b.get(0).getCreateTime(), a.get(0).getCreateTime());
            }
        });

        if (STATE_QUERYING == state) {
            setState(STATE_IDLE);
        }

        // The builder only returns null for a null list, so a query with no match still posts an
        // empty DataSource. Nothing here starts it, and its item observers are only attached in
        // its doStart.
        final DataSource dataSource = DataSource.newBuilder().items(sections).build();
        if (null != dataSource) {
            asyncForeachObservers(new ForeachCallback<MediaManager.Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onQueryItems(MediaManager.this, queryTypes, dataSource);
                }
            });
        }
    }

    /**
     * Deletes one item per call: it cancels any download of the item in both queues, asks the
     * camera to delete the file, and the reply calls back in for the next item. When the list is
     * empty or the state has left DELETING, the run ends and the collected removals are reported.
     */
    private void onStateDeleting() {
        if (!deleteItems.isEmpty() && STATE_DELETING == state) {
            final Item item = deleteItems.remove(0);
            sourceTaskQueue.cancel(new Item[]{item});
            thumbTaskQueue.cancel(new Item[]{item});

            Device.SendFinish<MessageAck> callback = new Device.SendFinish<MessageAck>() {
                @Override
                public void call(int type, MessageAck ack) {
                    // Only a successful reply removes the item from the map and deletes its cache
                    // and thumbnail files; after a failed delete the item stays known and the run
                    // continues with the next one.
                    if (1 == type && 0 == ack.getReport()) {
                        items.remove(item.getIdentifier());
                        item.clear();
                        removeItems.add(item);
                    }
                    // Also runs after stopDelete or doStop, in which case the else branch below
                    // reports removals made by replies that were still in flight.
                    onStateDeleting();
                }
            };

            DeleteFileReq req = new DeleteFileReq();
            req.setName(item.getPath());
            camera.send(req, getRunningHandler(), callback);
        } else {
            // Clears whatever was left after a stop so the next run starts fresh; setState does
            // nothing when the state already is IDLE.
            deleteItems.clear();
            setState(STATE_IDLE);

            if (!removeItems.isEmpty()) {
                final Item[] items = removeItems.toArray(new Item[0]);
                removeItems.clear();
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        observer.onRemoveItems(MediaManager.this, items);
                    }
                });
            }
        }
    }

    /**
     * Central transition for the state; a repeated value is ignored. Observers are notified before
     * the new state's handler runs, and the querying and deleting handlers may set the state back
     * to IDLE inside this call.
     */
    private void setState(@State int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        LOG.debug("MediaManager state changed, state = {}", state);
        notifyObserversWithState();
        switch (state) {
            case STATE_IDLE:
                onStateIdle();
                break;
            case STATE_SYNCHING:
                onStateSynching();
                break;
            case STATE_QUERYING:
                onStateQuerying();
                break;
            case STATE_DELETING:
                onStateDeleting();
                break;
        }
    }

    @Override
    public void activate() {
        start();
    }

    @Override
    public void deactivate() {
        stop();
    }

    /**
     * Posted to the running handler and ignored unless the state is IDLE, so a sync never overlaps
     * a query or a delete.
     */
    public void startSync() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    setState(STATE_SYNCHING);
                }
            }
        });
    }

    /**
     * Resetting the step to IDLE also resets a SYNCHING state through setSyncStep, so the state
     * check below normally finds IDLE already. When no sync runs, this still moves a FINISH step
     * back to IDLE.
     */
    public void stopSync() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                setSyncStep(SYNC_STEP_IDLE);
                if (STATE_SYNCHING == state) {
                    setState(STATE_IDLE);
                }
            }
        });
    }

    /**
     * Matches every query type.
     */
    public void startQuery() {
        BitSet types = new BitSet(100);
        // BitSet.size() is the allocated bit count, a multiple of 64 and at least 100 here, so the
        // range set covers every QUERY_TYPE_* value from 0 to 9.
        types.set(0, types.size() - 1);
        startQuery(types);
    }

    /**
     * Matches one query type; passing QUERY_TYPE_COLLECTED lists only collected items, since no
     * item type maps to bit 8.
     */
    public void startQuery(@QueryType int type) {
        BitSet types = new BitSet();
        types.set(type);
        startQuery(types);
    }

    /**
     * The BitSet is stored as given and read later on the handler, so changes the caller makes to
     * it afterwards show up in the query and in onQueryItems.
     */
    public void startQuery(final BitSet types) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    queryTypes = types;
                    setState(STATE_QUERYING);
                }
            }
        });
    }

    public void stopQuery() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_QUERYING == state) {
                    setState(STATE_IDLE);
                }
            }
        });
    }

    /**
     * Ignored unless the state is IDLE, and ignored for a null or empty array. The items are
     * copied into deleteItems, so later changes to the array do not affect the run.
     */
    public void startDelete(final Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state) {
                    if (null != items && items.length > 0) {
                        deleteItems.clear();
                        deleteItems.addAll(Arrays.asList(items));
                        setState(STATE_DELETING);
                    }
                }
            }
        });
    }

    /**
     * Stops the run after the request in flight; that request's reply still ends the run and
     * reports any removals.
     */
    public void stopDelete() {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_DELETING == state) {
                    setState(STATE_IDLE);
                }
            }
        });
    }

    /**
     * Hands the items straight to the chosen queue on the caller's thread, without going through
     * the running handler; the suspend, resume and stop methods below work the same way.
     */
    public void startDownload(@DownloadType int downloadType, Item[] items) {
        switch (downloadType) {
            case DOWNLOAD_TYPE_SOURCE:
                sourceTaskQueue.start(items);
                break;
            case DOWNLOAD_TYPE_THUMB:
                thumbTaskQueue.start(items);
                break;
        }
    }

    public void suspendDownload(@DownloadType int downloadType, Item[] items) {
        switch (downloadType) {
            case DOWNLOAD_TYPE_SOURCE:
                sourceTaskQueue.suspend(items);
                break;
            case DOWNLOAD_TYPE_THUMB:
                thumbTaskQueue.suspend(items);
                break;
        }
    }

    public void resumeDownload(@DownloadType int downloadType, Item[] items) {
        switch (downloadType) {
            case DOWNLOAD_TYPE_SOURCE:
                sourceTaskQueue.resume(items);
                break;
            case DOWNLOAD_TYPE_THUMB:
                thumbTaskQueue.resume(items);
                break;
        }
    }

    public void stopDownload(@DownloadType int downloadType, Item[] items) {
        switch (downloadType) {
            case DOWNLOAD_TYPE_SOURCE:
                sourceTaskQueue.stop(items);
                break;
            case DOWNLOAD_TYPE_THUMB:
                thumbTaskQueue.stop(items);
                break;
        }
    }

    /**
     * Posted so the state change, and the rename and media scan it can trigger, run on the running
     * handler; a null item is ignored.
     */
    public void updateItemSourceStateToLocal(final Item item) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (null != item) {
                    item.setSourceState(Item.STATE_LOCAL);
                }
            }
        });
    }

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    public
    @SyncStep
    int getSyncStep() {
        return syncStep;
    }

    public
    @State
    int getState() {
        return state;
    }

    /**
     * Maps Item types to query bits. Types without a case, such as TYPE_UNKNOWN, map to
     * QUERY_TYPE_UNKNOWN, which is 0 and is included by startQuery().
     */
    private
    @QueryType
    int toQueryType(@Item.Type int type) {
        int queryType = QUERY_TYPE_UNKNOWN;

        switch (type) {
            case Item.TYPE_PHOTO_NORMAL:
                queryType = QUERY_TYPE_PHOTO_NORMAL;
                break;
            case Item.TYPE_PHOTO_HDR:
                queryType = QUERY_TYPE_PHOTO_HDR;
                break;
            case Item.TYPE_PHOTO_PANORAMA:
                queryType = QUERY_TYPE_PHOTO_PANORAMA;
                break;
            case Item.TYPE_VIDEO_NORMAL:
                queryType = QUERY_TYPE_VIDEO_NORMAL;
                break;
            case Item.TYPE_VIDEO_SLOW_MOTION:
                queryType = QUERY_TYPE_VIDEO_SLOW_MOTION;
                break;
            case Item.TYPE_VIDEO_TIMELAPSE_NORMAL:
                queryType = QUERY_TYPE_VIDEO_TIMELAPSE_NORMAL;
                break;
            case Item.TYPE_VIDEO_TIMELAPSE_TRACE:
                queryType = QUERY_TYPE_VIDEO_TIMELAPSE_TRACE;
                break;
            case Item.TYPE_VIDEO_STORY:
                queryType = QUERY_TYPE_VIDEO_STORY;
                break;
        }

        return queryType;
    }

    /**
     * Download callbacks carry the download type of the queue that raised them; onFinishItem
     * carries only the item.
     */
    public interface Observer extends Service.Observer<MediaManager> {
        void onStateChanged(MediaManager service, @State int state);

        void onSyncStepChanged(MediaManager service, @SyncStep int syncStep);

        void onQueryItems(MediaManager service, BitSet types, DataSource dataSource);

        void onAppendItems(MediaManager service, Item[] items);

        void onRemoveItems(MediaManager service, Item[] items);

        void onTotalSizeChanged(MediaManager service, @DownloadType int downloadType, long totalSize);

        void onTotalProgressChanged(MediaManager service, @DownloadType int downloadType, float totalProgress);

        void onTotalSpeedChanged(MediaManager service, @DownloadType int downloadType, float totalSpeed);

        void onItemsCountChanged(MediaManager service, @DownloadType int downloadType, int count);

        void onWaitingsCountChanged(MediaManager service, @DownloadType int downloadType, int count);

        void onRunningsCountChanged(MediaManager service, @DownloadType int downloadType, int count);

        void onSuspendsCountChanged(MediaManager service, @DownloadType int downloadType, int count);

        void onFinishedsCountChanged(MediaManager service, @DownloadType int downloadType, int count);

        void onFinishItem(Item item);
    }

    /**
     * No-op base so observers override only the callbacks they need.
     */
    public static abstract class ObserverAdapter extends Service.ObserverAdapter<MediaManager> implements Observer {
        @Override
        public void onStateChanged(MediaManager service, @State int state) {

        }

        @Override
        public void onSyncStepChanged(MediaManager service, @SyncStep int syncStep) {

        }

        @Override
        public void onQueryItems(MediaManager service, BitSet types, DataSource dataSource) {

        }

        @Override
        public void onAppendItems(MediaManager service, Item[] items) {

        }

        @Override
        public void onRemoveItems(MediaManager service, Item[] items) {

        }

        @Override
        public void onTotalSizeChanged(MediaManager service, @DownloadType int downloadType, long totalSize) {

        }

        @Override
        public void onTotalProgressChanged(MediaManager service, @DownloadType int downloadType, float totalProgress) {

        }

        @Override
        public void onTotalSpeedChanged(MediaManager service, @DownloadType int downloadType, float totalSpeed) {

        }

        @Override
        public void onItemsCountChanged(MediaManager service, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onWaitingsCountChanged(MediaManager service, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onRunningsCountChanged(MediaManager service, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onSuspendsCountChanged(MediaManager service, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onFinishedsCountChanged(MediaManager service, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onFinishItem(Item item) {

        }
    }

    /**
     * Fixed result of one query, indexed two ways: by (group, child) for day sections and by a
     * flat position across all groups in order. While started it subscribes to every item and
     * turns each item event into both kinds of position event.
     */
    public static final class DataSource extends Service<DataSource, DataSource.Observer> {
        private final ArrayList<ArrayList<Item>> groupedItems;
        private final ArrayList<Item> items;
        /**
         * Identifier to (group, child) lookup built once in the constructor.
         */
        private final SparseArray<Position> groupedPositions;
        /**
         * Identifier to flat position; lookups use -1 for an item not in this source.
         */
        private final SparseIntArray positions;

        /**
         * Each handler looks up both positions for the item and reports whichever exist; an item
         * not in this source calls no observer method.
         */
        private Item.ObserverAdapter itemObserver = new Item.ObserverAdapter() {
            @Override
            public void onSourceStateChanged(Item item, final @Item.State int state) {
                final Position groupedPosition = groupedPositions.get(item.getIdentifier());
                final int position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                    @Override
                    public void call(DataSource.Observer observer) {
                        if (null != groupedPosition) {
                            observer.onSourceStateChanged(DataSource.this, groupedPosition, state);
                        }
                        if (-1 != position) {
                            observer.onSourceStateChanged(DataSource.this, position, state);
                        }
                    }
                });
            }

            @Override
            public void onSourceProgressChanged(Item item, final float progress) {
                final Position groupedPosition = groupedPositions.get(item.getIdentifier());
                final int position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                    @Override
                    public void call(DataSource.Observer observer) {
                        if (null != groupedPosition) {
                            observer.onSourceProgressChanged(DataSource.this, groupedPosition, progress);
                        }
                        if (-1 != position) {
                            observer.onSourceProgressChanged(DataSource.this, position, progress);
                        }
                    }
                });
            }

            @Override
            public void onSourceSpeedChanged(Item item, final float speed) {
                final Position groupedPosition = groupedPositions.get(item.getIdentifier());
                final int position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                    @Override
                    public void call(DataSource.Observer observer) {
                        if (null != groupedPosition) {
                            observer.onSourceSpeedChanged(DataSource.this, groupedPosition, speed);
                        }
                        if (-1 != position) {
                            observer.onSourceSpeedChanged(DataSource.this, position, speed);
                        }
                    }
                });
            }

            @Override
            public void onThumbStateChanged(Item item, final @Item.State int state) {
                final Position groupedPosition = groupedPositions.get(item.getIdentifier());
                final int position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                    @Override
                    public void call(DataSource.Observer observer) {
                        if (null != groupedPosition) {
                            observer.onThumbStateChanged(DataSource.this, groupedPosition, state);
                        }
                        if (-1 != position) {
                            observer.onThumbStateChanged(DataSource.this, position, state);
                        }
                    }
                });
            }

            @Override
            public void onThumbProgressChanged(Item item, final float progress) {
                final Position groupedPosition = groupedPositions.get(item.getIdentifier());
                final int position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                    @Override
                    public void call(DataSource.Observer observer) {
                        if (null != groupedPosition) {
                            observer.onThumbProgressChanged(DataSource.this, groupedPosition, progress);
                        }
                        if (-1 != position) {
                            observer.onThumbProgressChanged(DataSource.this, position, progress);
                        }
                    }
                });
            }

            @Override
            public void onThumbSpeedChanged(Item item, final float speed) {
                final Position groupedPosition = groupedPositions.get(item.getIdentifier());
                final int position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                    @Override
                    public void call(DataSource.Observer observer) {
                        if (null != groupedPosition) {
                            observer.onThumbSpeedChanged(DataSource.this, groupedPosition, speed);
                        }
                        if (-1 != position) {
                            observer.onThumbSpeedChanged(DataSource.this, position, speed);
                        }
                    }
                });
            }

            @Override
            public void onCollectedChanged(Item item, final boolean collected) {
                final Position groupedPosition = groupedPositions.get(item.getIdentifier());
                final int position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new Observable.ForeachCallback<DataSource.Observer>() {
                    @Override
                    public void call(DataSource.Observer observer) {
                        if (null != groupedPosition) {
                            observer.onCollectedChanged(DataSource.this, groupedPosition, collected);
                        }
                        if (-1 != position) {
                            observer.onCollectedChanged(DataSource.this, position, collected);
                        }
                    }
                });
            }
        };

        /**
         * Empty source with no groups.
         */
        public DataSource() {
            super("DataSource");
            groupedItems = new ArrayList<>();
            items = new ArrayList<>();
            groupedPositions = new SparseArray<>();
            positions = new SparseIntArray();
        }

        /**
         * Flattens the groups in order. Example: groups [[a, b], [c]] give a at (0, 0) and 0, b at
         * (0, 1) and 1, c at (1, 0) and 2. The group lists are kept as given, not copied.
         */
        private DataSource(Builder builder) {
            super("DataSource");
            groupedItems = builder.items;
            items = new ArrayList<>();
            groupedPositions = new SparseArray<>();
            positions = new SparseIntArray();
            for (int group = 0, position = 0; group < groupedItems.size(); ++group) {
                ArrayList<Item> groupItems = groupedItems.get(group);
                for (int child = 0; child < groupItems.size(); ++child, ++position) {
                    Item item = groupItems.get(child);
                    items.add(item);
                    int identifier = item.getIdentifier();
                    groupedPositions.put(identifier, new Position(group, child));
                    positions.put(identifier, position);
                }
            }
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Subscribes the flat list only; every grouped item is also in it, so each item is
         * observed once.
         */
        @Override
        protected void doStart() {
            super.doStart();
            for (Item item : items) {
                item.subscribe(getRunningHandler(), itemObserver);
            }
        }

        /**
         * Unsubscribes the same items before the base stop.
         */
        @Override
        protected void doStop() {
            for (Item item : items) {
                item.unsubscribe(itemObserver);
            }
            super.doStop();
        }

        /**
         * Returns a new array of the group's items, or an empty array for an out-of-range group.
         */
        public Item[] getGroupItems(int group) {
            Item[] items = new Item[0];
            if (group < 0 || group >= groupedItems.size()) {
                return items;
            }
            return groupedItems.get(group).toArray(items);
        }

        /**
         * A null position, or the default (-1, -1) Position, yields null.
         */
        public Item getItem(Position position) {
            if (null != position) {
                return getItem(position.group, position.child);
            }
            return null;
        }

        public Item getItem(int group, int child) {
            Item item = null;
            if (group >= 0 && group < groupedItems.size()) {
                ArrayList<Item> groupItems = groupedItems.get(group);
                if (null != groupItems && child >= 0 && child < groupItems.size()) {
                    item = groupItems.get(child);
                }
            }
            return item;
        }

        /**
         * Flat index in the order the constructor visited the groups; an out-of-range index gives
         * null.
         */
        public Item getItem(int position) {
            Item item = null;
            if (position >= 0 && position < items.size()) {
                item = items.get(position);
            }
            return item;
        }

        public Position getGroupedPosition(Item item) {
            if (null != item) {
                return groupedPositions.get(item.getIdentifier());
            }
            return null;
        }

        /**
         * Returns -1 when the item is null or not in this source.
         */
        public int getPosition(Item item) {
            if (null != item) {
                return positions.get(item.getIdentifier(), -1);
            }
            return -1;
        }

        public int getGroupCount() {
            return groupedItems.size();
        }

        /**
         * Returns 0 for an out-of-range group.
         */
        public int getChildCount(int group) {
            int count = 0;
            if (group >= 0 && group < groupedItems.size()) {
                count = groupedItems.get(group).size();
            }
            return count;
        }

        public int getItemCount() {
            return items.size();
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        /**
         * Immutable (group, child) pair; the public constructor makes the (-1, -1) value that
         * matches no item.
         */
        public static class Position {
            private final int group;
            private final int child;

            public Position() {
                group = -1;
                child = -1;
            }

            private Position(int group, int child) {
                this.group = group;
                this.child = child;
            }

            public int getGroup() {
                return group;
            }

            public int getChild() {
                return child;
            }
        }

        /**
         * Only items() is set; the default empty list builds an empty source.
         */
        private static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);

            private ArrayList<ArrayList<Item>> items;

            private Builder() {
                items = new ArrayList<>();
            }

            private Builder items(ArrayList<ArrayList<Item>> items) {
                this.items = items;
                return this;
            }

            /**
             * Returns null only when the list was set to null.
             */
            private DataSource build() {
                if (null == items) {
                    LOG.debug("items == null");
                    return null;
                }
                return new DataSource(this);
            }
        }

        /**
         * Every event comes in two forms, one with the flat position and one with the group
         * position.
         */
        public interface Observer extends Service.Observer<DataSource> {
            void onSourceStateChanged(DataSource dataSource, int position, @Item.State int state);

            void onSourceStateChanged(DataSource dataSource, Position position, @Item.State int state);

            void onSourceProgressChanged(DataSource dataSource, int position, float progress);

            void onSourceProgressChanged(DataSource dataSource, Position position, float progress);

            void onSourceSpeedChanged(DataSource dataSource, int position, float speed);

            void onSourceSpeedChanged(DataSource dataSource, Position position, float speed);

            void onThumbStateChanged(DataSource dataSource, int position, @Item.State int state);

            void onThumbStateChanged(DataSource dataSource, Position position, @Item.State int state);

            void onThumbProgressChanged(DataSource dataSource, int position, float progress);

            void onThumbProgressChanged(DataSource dataSource, Position position, float progress);

            void onThumbSpeedChanged(DataSource dataSource, int position, float speed);

            void onThumbSpeedChanged(DataSource dataSource, Position position, float speed);

            void onCollectedChanged(DataSource dataSource, int position, boolean collected);

            void onCollectedChanged(DataSource dataSource, Position position, boolean collected);
        }

        /**
         * No-op base for DataSource observers.
         */
        public static abstract class ObserverAdapter extends Service.ObserverAdapter<DataSource> implements Observer {
            @Override
            public void onSourceStateChanged(DataSource dataSource, int position, @Item.State int state) {

            }

            @Override
            public void onSourceStateChanged(DataSource dataSource, Position position, @Item.State int state) {

            }

            @Override
            public void onSourceProgressChanged(DataSource dataSource, int position, float progress) {

            }

            @Override
            public void onSourceProgressChanged(DataSource dataSource, Position position, float progress) {

            }

            @Override
            public void onSourceSpeedChanged(DataSource dataSource, int position, float speed) {

            }

            @Override
            public void onSourceSpeedChanged(DataSource dataSource, Position position, float speed) {

            }

            @Override
            public void onThumbStateChanged(DataSource dataSource, int position, @Item.State int state) {

            }

            @Override
            public void onThumbStateChanged(DataSource dataSource, Position position, @Item.State int state) {

            }

            @Override
            public void onThumbProgressChanged(DataSource dataSource, int position, float progress) {

            }

            @Override
            public void onThumbProgressChanged(DataSource dataSource, Position position, float progress) {

            }

            @Override
            public void onThumbSpeedChanged(DataSource dataSource, int position, float speed) {

            }

            @Override
            public void onThumbSpeedChanged(DataSource dataSource, Position position, float speed) {

            }

            @Override
            public void onCollectedChanged(DataSource dataSource, int position, boolean collected) {

            }

            @Override
            public void onCollectedChanged(DataSource dataSource, Position position, boolean collected) {

            }
        }
    }

    /**
     * One camera file. Type, name, extension and identifier come from the path in Builder.build,
     * the remote, cache and local paths are fixed in the constructor, and the download state,
     * progress, speed and collected flag change over time and are reported through
     * foreachObservers rather than the async form the managers use.
     */
    public static final class Item extends Observable<Item.Observer> {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_PHOTO_NORMAL = 1;
        public static final int TYPE_PHOTO_HDR = 2;
        public static final int TYPE_PHOTO_PANORAMA = 3;
        public static final int TYPE_VIDEO_NORMAL = 4;
        public static final int TYPE_VIDEO_SLOW_MOTION = 5;
        public static final int TYPE_VIDEO_TIMELAPSE_NORMAL = 6;
        public static final int TYPE_VIDEO_TIMELAPSE_TRACE = 7;
        /**
         * Types the builder derives from markers in the file name.
         */
        public static final int TYPE_VIDEO_STORY = 8;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        /**
         * Download states shared by source and thumbnail; the disk checks in updateSourceState and
         * updateThumbState only switch between REMOTE and LOCAL and leave the other states alone.
         */
        public static final int STATE_REMOTE = 1;
        public static final int STATE_WAITING = 2;
        public static final int STATE_RUNNING = 3;
        public static final int STATE_SUSPEND = 4;
        public static final int STATE_FAILED = 5;
        public static final int STATE_LOCAL = 6;

        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
        }

        private static final Logger LOG = LoggerFactory.getLogger(Item.class);
        private final int type;
        private final String name;
        private final String extName;
        private final long createTime;
        private final long size;
        private final long duration;
        private final int identifier;
        private final String path;
        private final String sourceRemotePath;
        private final String sourceCachePath;
        private final String sourceLocalPath;
        private final String tempLocalPath;
        private final String thumbRemotePath;
        private final String thumbCachePath;
        private final String thumbLocalPath;
        private final boolean saveToSystem;
        /**
         * Template for toString, one field per line.
         */
        private final static String format = "\n\nidentifier: %d\n" +
                "type: %d\n" +
                "name: %s\n" +
                "extName: %s\n" +
                "createTime: %d\n" +
                "size: %d\n" +
                "duration: %d\n" +
                "sourceState: %d\n" +
                "thumbState: %d\n" +
                "sourceRemotePath: %s\n" +
                "sourceCachePath: %s\n" +
                "sourceLocalPath: %s\n" +
                "thumbRemotePath: %s\n" +
                "thumbCachePath: %s\n" +
                "thumbLocalPath: %s";
        /**
         * The changing fields are written through the setters below, each of which notifies
         * observers only when the value actually changes.
         */
        private volatile int sourceState = STATE_REMOTE;
        private volatile float sourceProgress;
        private volatile float sourceSpeed;
        private volatile int thumbState = STATE_REMOTE;
        private volatile float thumbProgress;
        private volatile float thumbSpeed;
        private volatile boolean collected;
        private volatile boolean downloadSource;

        /**
         * All paths are derived once here, so later changes to the Module directories do not
         * affect items that already exist.
         */
        private Item(Builder builder) {
            type = builder.type;
            name = builder.name;
            extName = builder.extName;
            createTime = builder.createTime;
            size = builder.size;
            duration = builder.duration;
            identifier = builder.identifier;
            path = builder.path;
            saveToSystem = builder.saveToSystem;
            collected = builder.collected;
            downloadSource = builder.downloadSource;

            String thumbRemotePath = String.format(Locale.US, "http://%s/%s", com.briritor.gh4.interfaces.InterfaceManager.IP_ADRESS, builder.path);
            // The first occurrence of the extension text, read as a regular expression by
            // replaceFirst, becomes THM: a path ending in SIN_0001.JPG gives a URL ending in
            // SIN_0001.THM. The local variable still holds the unmodified URL used for the source
            // below.
            this.thumbRemotePath = thumbRemotePath.replaceFirst(extName, "THM");
            // Videos fetch the low-resolution preview unless the full source is requested
            if (downloadSource || (type != TYPE_VIDEO_NORMAL && type != TYPE_VIDEO_TIMELAPSE_NORMAL &&
                    type != TYPE_VIDEO_TIMELAPSE_TRACE)) {
                this.sourceRemotePath = thumbRemotePath;
            } else {
                this.sourceRemotePath = thumbRemotePath.replace(".MP4", ".LRV");
            }

            // Directories fall back to empty strings when Module leaves them null, so the paths
            // below start at the root, such as /cache.JPG.
            String sourceCacheDir = "";
            String sourceLocalDir = "";
            if (null != com.briritor.gh4.constant.Module.MEDIA_CACHE_DIR) {
                // Each item gets its own cache directory named by its identifier.
                sourceCacheDir = com.briritor.gh4.constant.Module.MEDIA_CACHE_DIR.getAbsolutePath() + "/" + identifier;
            }
            if (null != com.briritor.gh4.constant.Module.MEDIA_DIR) {
                sourceLocalDir = com.briritor.gh4.constant.Module.MEDIA_DIR.getAbsolutePath();
            }
            // Example with identifier 42 and extension JPG: source cache <cache>/42/cache.JPG,
            // local <media>/42.JPG and thumbnail cache <cache>/42/cache.THM.
            sourceCachePath = String.format(Locale.US, "%s/cache.%s", sourceCacheDir, extName);
            sourceLocalPath = String.format(Locale.US, "%s/%d.%s", sourceLocalDir, identifier, extName);
            thumbCachePath = String.format(Locale.US, "%s/cache.THM", sourceCacheDir);
            // The thumbnail and the temporary source copy stay in the item's cache directory under
            // the file's own name.
            thumbLocalPath = String.format(Locale.US, "%s/%s.THM", sourceCacheDir, name);
            tempLocalPath = String.format(Locale.US, "%s/%s.%s", sourceCacheDir, name, extName);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Hash and equality use only the identifier, so two Items built from the same metadata are
         * equal; onSyncStepFinish and the SparseArray keys rely on this.
         */
        @Override
        public int hashCode() {
            return getIdentifier();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object instanceof Item) {
                return ((Item) object).getIdentifier() == getIdentifier();
            }
            return false;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, format,
                    identifier, type, name, extName, createTime, size, duration, sourceState, thumbState,
                    getSourceRemotePath(), getSourceCachePath(), getSourceLocalPath(),
                    getThumbRemotePath(), getThumbCachePath(), getThumbLocalPath());
        }

        /**
         * Reconciles both states with the files on disk.
         */
        private void updateState() {
            updateSourceState();
            updateThumbState();
        }

        /**
         * Checks the path chosen by saveToSystem; waiting, running, suspended and failed states
         * are left as they are.
         */
        private void updateSourceState() {
            File source = new File(getSourceLocalPath());
            if (STATE_REMOTE == sourceState) {
                if (source.exists()) {
                    setSourceState(STATE_LOCAL);
                }
            } else if (STATE_LOCAL == sourceState) {
                if (!source.exists()) {
                    setSourceState(STATE_REMOTE);
                }
            }
        }

        private void updateThumbState() {
            File thumb = new File(getThumbLocalPath());
            if (STATE_REMOTE == thumbState) {
                if (thumb.exists()) {
                    setThumbState(STATE_LOCAL);
                }
            } else if (STATE_LOCAL == thumbState) {
                if (!thumb.exists()) {
                    setThumbState(STATE_REMOTE);
                }
            }
        }

        /**
         * On a change to LOCAL it moves the cached download to the local path and, only if that
         * move succeeds, asks the media scanner to index the file; observers are told of the
         * change either way.
         */
        void setSourceState(final int state) {
            if (sourceState == state) {
                return;
            }
            sourceState = state;

            // rename never overwrites, so when the local file already exists, as found by
            // updateSourceState, nothing is moved and no scan is requested.
            if (STATE_LOCAL == state && rename(getSourceCachePath(), getSourceLocalPath())) {
                // The MIME type defaults to image/jpeg; the five video types use video/mp4.
                String mimeType = "image/jpeg";
                switch (type) {
                    case TYPE_PHOTO_NORMAL:
                    case TYPE_PHOTO_HDR:
                    case TYPE_PHOTO_PANORAMA:
                        break;
                    case TYPE_VIDEO_NORMAL:
                    case TYPE_VIDEO_SLOW_MOTION:
                    case TYPE_VIDEO_TIMELAPSE_NORMAL:
                    case TYPE_VIDEO_TIMELAPSE_TRACE:
                    case TYPE_VIDEO_STORY:
                        mimeType = "video/mp4";
                        break;
                }
                MediaScannerConnection.scanFile(DirectoryUtil.getContext(), new String[]{getSourceLocalPath()},
                        new String[]{mimeType}, null);
            }

            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onSourceStateChanged(Item.this, state);
                }
            });
        }

        void setSourceProgress(final float progress) {
            if (sourceProgress == progress) {
                return;
            }
            sourceProgress = progress;
            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onSourceProgressChanged(Item.this, progress);
                }
            });
        }

        void setSourceSpeed(final float speed) {
            if (sourceSpeed == speed) {
                return;
            }
            sourceSpeed = speed;
            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onSourceSpeedChanged(Item.this, speed);
                }
            });
        }

        void setThumbState(final int state) {
            if (thumbState == state) {
                return;
            }
            thumbState = state;

            // The rename result is not checked for thumbnails, and no scanner call is made.
            if (STATE_LOCAL == state) {
                rename(getThumbCachePath(), getThumbLocalPath());
            }

            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onThumbStateChanged(Item.this, state);
                }
            });
        }

        void setThumbProgress(final float progress) {
            if (thumbProgress == progress) {
                return;
            }
            thumbProgress = progress;
            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onThumbProgressChanged(Item.this, progress);
                }
            });
        }

        void setThumbSpeed(final float speed) {
            if (thumbSpeed == speed) {
                return;
            }
            thumbSpeed = speed;
            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onThumbSpeedChanged(Item.this, speed);
                }
            });
        }

        /**
         * Synchronized together with isCollected; observers are called while the lock is held.
         */
        public synchronized void setCollected(final boolean collected) {
            if (this.collected == collected) {
                return;
            }
            this.collected = collected;
            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onCollectedChanged(Item.this, collected);
                }
            });
        }

        /**
         * Returns true only when the source exists, the destination's parent exists or could be
         * created, the destination does not exist yet and the move succeeds; any exception is
         * logged and gives false.
         */
        static boolean rename(String src, String dest) {
            boolean result = false;
            try {
                File srcFile = new File(src);
                File destFile = new File(dest);
                File destDirFile = destFile.getParentFile();
                if (srcFile.exists() && (destDirFile.exists() || destDirFile.mkdirs()) &&
                        !destFile.exists()) {
                    if (!srcFile.renameTo(destFile)) {
                        LOG.debug("Rename to ({}) failed", destFile.getAbsolutePath());
                    } else {
                        result = true;
                    }
                }
            } catch (Exception e) {
                LOG.debug("Rename exception", e);
            }
            return result;
        }

        /**
         * Deletes the source cache, thumbnail cache and thumbnail files; the local source file is
         * left in place.
         */
        private void clear() {
            try {
                File sourceCacheFile = new File(getSourceCachePath());
                if (sourceCacheFile.exists() && !sourceCacheFile.delete()) {
                    LOG.debug("Delete file failed, path: {}", getSourceCachePath());
                }
                File thumbCacheFile = new File(getThumbCachePath());
                if (thumbCacheFile.exists() && !thumbCacheFile.delete()) {
                    LOG.debug("Delete file failed, path: {}", getThumbCachePath());
                }
                File thumbLocalFile = new File(getThumbLocalPath());
                if (thumbLocalFile.exists() && !thumbLocalFile.delete()) {
                    LOG.debug("Delete file failed, path: {}", getThumbLocalPath());
                }
            } catch (Exception e) {
                LOG.debug("Clear exception", e);
            }
        }

        public int getIdentifier() {
            return identifier;
        }

        public
        @Type
        int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getExtName() {
            return extName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getSize() {
            return size;
        }

        public long getDuration() {
            return duration;
        }

        public String getPath() {
            return path;
        }

        /**
         * With saveToSystem false the local copy is the temporary path in the cache directory
         * instead of the media directory.
         */
        public String getSourceLocalPath() {
            return saveToSystem ? sourceLocalPath : tempLocalPath;
        }

        public String getSourceCachePath() {
            return sourceCachePath;
        }

        public String getSourceRemotePath() {
            return sourceRemotePath;
        }

        public String getThumbLocalPath() {
            return thumbLocalPath;
        }

        public String getThumbCachePath() {
            return thumbCachePath;
        }

        public String getThumbRemotePath() {
            return thumbRemotePath;
        }

        /**
         * Rechecks the disk before returning, so this getter can change the state, rename files
         * and notify observers.
         */
        public
        @State
        int getSourceState() {
            updateSourceState();
            return sourceState;
        }

        public float getSourceProgress() {
            return sourceProgress;
        }

        public float getSourceSpeed() {
            return sourceSpeed;
        }

        /**
         * Same disk recheck as getSourceState.
         */
        public
        @State
        int getThumbState() {
            updateThumbState();
            return thumbState;
        }

        public float getThumbProgress() {
            return thumbProgress;
        }

        public float getThumbSpeed() {
            return thumbSpeed;
        }

        public synchronized boolean isCollected() {
            return collected;
        }

        public boolean isDownloadSource() {
            return downloadSource;
        }

        /**
         * Collects file metadata and validates it in build, which returns null instead of throwing
         * on bad input.
         */
        public static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);
            /**
             * Captures the last path segment split at its last dot: for a/b/SIN_0001.JPG, group 1
             * is SIN_0001 and group 2 is JPG.
             */
            private final static Pattern FILE_INFO_PATTERN = Pattern.compile("([^/]+)\\.([^/]+)$");
            private
            @Type
            int type;
            private String name;
            private String extName;
            private long size;
            private long duration;
            private long createTime;
            private int identifier;
            private String path;
            /**
             * Defaults to keeping downloads in the media directory; the sync builder in
             * onSyncStepGetFileInfo does not change it.
             */
            private boolean saveToSystem = true;
            private boolean downloadSource;
            private boolean collected;


            private Builder() {

            }

            public Builder path(String path) {
                this.path = path;
                return this;
            }

            public Builder createTime(long createTime) {
                this.createTime = createTime;
                return this;
            }

            public Builder size(long size) {
                this.size = size;
                return this;
            }

            public Builder duration(long duration) {
                this.duration = duration;
                return this;
            }

            public Builder saveToSystem(boolean saveToSystem) {
                this.saveToSystem = saveToSystem;
                return this;
            }

            public Builder downloadSource(boolean downloadSource) {
                this.downloadSource = downloadSource;
                return this;
            }

            public Builder collected(boolean collected) {
                this.collected = collected;
                return this;
            }

            /**
             * Rejects a size of 0 or less, a negative duration or create time, a missing path, a
             * path without name and extension, and a name with no recognised type marker.
             */
            public Item build() {
                if (size <= 0) {
                    LOG.debug("size <= 0, size = {}", size);
                    return null;
                }
                if (duration < 0) {
                    LOG.debug("duration < 0, duration = {}", duration);
                    return null;
                }
                if (createTime < 0) {
                    LOG.debug("createTime < 0, createTime = {}", createTime);
                    return null;
                }
                if (null == path || path.isEmpty()) {
                    LOG.debug("path == null");
                    return null;
                }

                Matcher matcher = FILE_INFO_PATTERN.matcher(path);
                if (!matcher.find()) {
                    LOG.debug("path format error, path = {}", path);
                    return null;
                }

                name = matcher.group(1);
                if (null == name || name.isEmpty()) {
                    LOG.debug("name == null");
                    return null;
                }

                extName = matcher.group(2);
                if (null == extName || extName.isEmpty()) {
                    LOG.debug("extName == null");
                    return null;
                }

                // The first marker found wins, in this order, so a name containing both SIN and
                // NORM is a normal photo.
                type = TYPE_UNKNOWN;
                if (name.contains("SIN")) {
                    type = TYPE_PHOTO_NORMAL;
                } else if (name.contains("PANO")) {
                    type = TYPE_PHOTO_PANORAMA;
                } else if (name.contains("NORM")) {
                    type = TYPE_VIDEO_NORMAL;
                } else if (name.contains("SLOW")) {
                    type = TYPE_VIDEO_SLOW_MOTION;
                } else if (name.contains("LPSE")) {
                    type = TYPE_VIDEO_TIMELAPSE_NORMAL;
                } else if (name.contains("SHOR")) {
                    type = TYPE_VIDEO_STORY;
                }
                if (TYPE_UNKNOWN == type) {
                    LOG.debug("type == TYPE_UNKNOWN");
                    return null;
                }

                // Hashes type, name, extension and the three numbers, each number zero-padded to
                // 20 digits, so the same metadata always gives the same identifier across syncs.
                identifier = String.format(Locale.US, "%02d-%s-%s-%020d-%020d-%020d", type,
                        name, extName, size, createTime, duration).hashCode();

                return new Item(this);
            }
        }

        /**
         * Called through foreachObservers from the setters above.
         */
        public interface Observer extends Observable.Observer {
            void onSourceStateChanged(Item item, @State int state);

            void onSourceProgressChanged(Item item, float progress);

            void onSourceSpeedChanged(Item item, float speed);

            void onThumbStateChanged(Item item, @State int state);

            void onThumbProgressChanged(Item item, float progress);

            void onThumbSpeedChanged(Item item, float speed);

            void onCollectedChanged(Item item, boolean collected);
        }

        /**
         * No-op base for Item observers.
         */
        public static abstract class ObserverAdapter extends Observable.ObserverAdapter implements Observer {
            @Override
            public void onSourceStateChanged(Item item, @State int state) {

            }

            @Override
            public void onSourceProgressChanged(Item item, float progress) {

            }

            @Override
            public void onSourceSpeedChanged(Item item, float speed) {

            }

            @Override
            public void onThumbStateChanged(Item item, @State int state) {

            }

            @Override
            public void onThumbProgressChanged(Item item, float progress) {

            }

            @Override
            public void onThumbSpeedChanged(Item item, float speed) {

            }

            @Override
            public void onCollectedChanged(Item item, boolean collected) {

            }
        }
    }
}
