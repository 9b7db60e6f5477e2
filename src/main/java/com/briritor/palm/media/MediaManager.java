/*
 * Keeps a mirror of the media files on a connected camera and drives their sync, query, deletion
 * and download from one service thread. A sync walks through steps (count, paged list, per-file
 * info, finish), and each step sends a camera request whose reply moves to the next step. The
 * finish step compares the new Item set with the known one by identifier. A small state machine
 * (idle, syncing, querying, deleting) decides which operation may start, and the public entry
 * points post onto the running handler and act only from idle. Query results are grouped by day
 * into a DataSource that relays item changes, while two task queues report download totals tagged
 * source or thumb.
 */
package com.briritor.palm.media;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.briritor.common.foundation.Manager;
import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.palm.constant.Module;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.message.camera.DeleteFileReq;
import com.briritor.palm.message.camera.GetFileCountAck;
import com.briritor.palm.message.camera.GetFileCountReq;
import com.briritor.palm.message.camera.GetFileInfoAck;
import com.briritor.palm.message.camera.GetFileInfoReq;
import com.briritor.palm.message.camera.GetFileListAck;
import com.briritor.palm.message.camera.GetFileListReq;
import com.briritor.palm.message.camera.MessageAck;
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
 * Single instance, reached through getInstance. activate starts the service, which subscribes to
 * the camera and both queues; deactivate stops it, returning both machines to idle and forgetting
 * every item without an onRemoveItems call.
 */
public final class MediaManager extends Service<MediaManager, MediaManager.Observer> implements Manager {
    private static final Logger LOG = LoggerFactory.getLogger(MediaManager.class);
    /**
     * Built eagerly when the class loads, so the camera field below is also fetched from
     * DeviceManager at that moment.
     */
    private static final MediaManager INSTANCE = new MediaManager("MediaManager");
    private final Camera camera = DeviceManager.getInstance().getCamera();
    /**
     * Known items keyed by Item identifier; only the sync finish, a camera state change, a
     * confirmed delete and doStop change it.
     */
    private final SparseArray<Item> items = new SparseArray<>();
    private final SourceTaskQueue sourceTaskQueue = new SourceTaskQueue("SourceTaskQueue");
    private final ThumbTaskQueue thumbTaskQueue = new ThumbTaskQueue("ThumbTaskQueue");
    /**
     * Items still to delete, taken from the front one request at a time by onStateDeleting.
     */
    private final ArrayList<Item> deleteItems = new ArrayList<>();
    /**
     * Items the camera confirmed deleted during the current delete run, reported to observers as
     * one batch when the run ends.
     */
    private final ArrayList<Item> removeItems = new ArrayList<>();

    /**
     * Both fields are volatile so the public getters can read them from any thread; they are
     * written only through setSyncStep and setState.
     */
    private volatile int syncStep = SYNC_STEP_IDLE;
    private volatile int state = STATE_IDLE;
    /**
     * Total reported by the camera in the count step; the list step requests pages until its index
     * passes this value.
     */
    private int fileCount;
    /**
     * First index of the next list page to request.
     */
    private int startIndex;
    /**
     * List requests still awaiting a reply; the list step keeps this at most 1.
     */
    private int syncFileListCount;
    /**
     * Info requests still awaiting a reply; the info step keeps this at most 20.
     */
    private int syncFileInfoCount;
    /**
     * File names collected by the list step and still waiting for an info request, drained from
     * the front.
     */
    private ArrayList<String> files;
    /**
     * Items built from info replies and consumed by onSyncStepFinish; when it is null the finish
     * step treats the camera as holding nothing.
     */
    private ArrayList<Item> infos;
    /**
     * Type bits chosen by the latest startQuery, read by onStateQuerying and passed back unchanged
     * to observers with the result.
     */
    private BitSet queryTypes;
    /**
     * Callback of the delete request in flight; a reply continues the run only while its callback
     * is still this one.
     */
    private Device.SendFinish<MessageAck> deleteFinish;
    /**
     * Subscribed in doStart on the running handler, so camera state changes are handled on the
     * service thread.
     */
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onStateChanged(Device device, int state) {
            onCameraStateChanged(state);
        }
    };

    /**
     * Forwards every source queue event to the manager's observers tagged DOWNLOAD_TYPE_SOURCE;
     * each value is captured final so the asynchronous call carries the value at the moment of the
     * event.
     */
    private SourceTaskQueue.ObserverAdapter sourceTaskQueueObserver = new SourceTaskQueue.ObserverAdapter() {
        @Override
        public void onTotalSizeChanged(SourceTaskQueue queue, final long value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onTotalSizeChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }

        @Override
        public void onTotalProgressChanged(SourceTaskQueue queue, final float value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onTotalProgressChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }

        @Override
        public void onTotalSpeedChanged(SourceTaskQueue queue, final float value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onTotalSpeedChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }

        @Override
        public void onItemsCountChanged(SourceTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onItemsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }

        @Override
        public void onWaitingsCountChanged(SourceTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onWaitingsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }

        @Override
        public void onRunningsCountChanged(SourceTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onRunningsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }

        @Override
        public void onSuspendsCountChanged(SourceTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onSuspendsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }

        @Override
        public void onFinishedsCountChanged(SourceTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onFinishedsCountChanged(MediaManager.this, DOWNLOAD_TYPE_SOURCE, value);
                }
            });
        }
    };
    /**
     * Same relay as the source adapter, but every event is tagged DOWNLOAD_TYPE_THUMB so observers
     * can tell the two queues apart.
     */
    private ThumbTaskQueue.ObserverAdapter thumbTaskQueueObserver = new ThumbTaskQueue.ObserverAdapter() {
        @Override
        public void onTotalSizeChanged(ThumbTaskQueue queue, final long value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onTotalSizeChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }

        @Override
        public void onTotalProgressChanged(ThumbTaskQueue queue, final float value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onTotalProgressChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }

        @Override
        public void onTotalSpeedChanged(ThumbTaskQueue queue, final float value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onTotalSpeedChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }

        @Override
        public void onItemsCountChanged(ThumbTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onItemsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }

        @Override
        public void onWaitingsCountChanged(ThumbTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onWaitingsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }

        @Override
        public void onRunningsCountChanged(ThumbTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onRunningsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }

        @Override
        public void onSuspendsCountChanged(ThumbTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onSuspendsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }

        @Override
        public void onFinishedsCountChanged(ThumbTaskQueue queue, final int value) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onFinishedsCountChanged(MediaManager.this, DOWNLOAD_TYPE_THUMB, value);
                }
            });
        }
    };

    /**
     * Private so that INSTANCE stays the only manager; the name goes to the Service base.
     */
    private MediaManager(String name) {
        super(name);
    }

    /**
     * The three subscriptions come before the queues start, so any event raised while a queue
     * starts already goes through the adapters.
     */
    @Override
    protected void doStart() {
        super.doStart();
        camera.subscribe(getRunningHandler(), cameraObserver);
        sourceTaskQueue.subscribe(getRunningHandler(), sourceTaskQueueObserver);
        thumbTaskQueue.subscribe(getRunningHandler(), thumbTaskQueueObserver);
        sourceTaskQueue.start();
        thumbTaskQueue.start();
    }

    /**
     * Resets the step first so that pending sync replies find a mismatch and are dropped, then
     * forces the state idle, detaches and stops. Items are cleared without telling observers, and
     * super.doStop runs last.
     */
    @Override
    protected void doStop() {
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
        final int $state = state;
        final int $syncStep = syncStep;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(MediaManager.this, $state);
                observer.onSyncStepChanged(MediaManager.this, $syncStep);
            }
        });
    }

    private void onCameraStateChanged(int state) {
        // any camera state other than 2 drops all known items
        if (2 != state) {
            // Copied into an array before clearing because the observers run later, after the map
            // is already empty; no new sync is started here.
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

    /**
     * Captures state now. setState can re-enter and change it again before observers run, so each
     * notice carries the value of its own change rather than the latest one.
     */
    private void notifyObserversWithState() {
        final int $state = state;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(MediaManager.this, $state);
            }
        });
    }

    /**
     * Same capture-then-post pattern as the state notice, for the sync step.
     */
    private void notifyObserversWithSyncStep() {
        final int $syncStep = syncStep;
        asyncForeachObservers(new ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onSyncStepChanged(MediaManager.this, $syncStep);
            }
        });
    }

    /**
     * Drops only the sync buffers; items are left alone, so a stopped or failed sync keeps the
     * known set unchanged.
     */
    private void onSyncStepIdle() {
        fileCount = 0;
        files = null;
        infos = null;
    }

    private void onSyncStepGetFileCount() {
        // Runs on the running handler; a reply that arrives after the step has moved on, for
        // example after stopSync, is ignored.
        Device.SendFinish<MessageAck> $sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck ack) {
                if (SYNC_STEP_GET_FILE_COUNT != syncStep) {
                    return;
                }
                // Only a result of 1 with report 0 and a GetFileCountAck is taken as the count;
                // the short-circuit keeps ack untouched when the result differs.
                if (1 == result && 0 == ack.getReport() && ack instanceof GetFileCountAck) {
                    fileCount = ((GetFileCountAck) ack).getCount();
                    // Resets the paging state that the list step reads before this method switches
                    // to it.
                    startIndex = 0;
                    syncFileListCount = 0;
                    files = new ArrayList<>();
                    LOG.debug("Sync step get file count, file count: {}", fileCount);
                    if (fileCount > 0) {
                        setSyncStep(SYNC_STEP_GET_FILE_LIST);
                        return;
                    }
                    // A count of zero runs FINISH with infos still null, so every known item ends
                    // up in the remove batch.
                    setSyncStep(SYNC_STEP_FINISH);
                    return;
                }
                // A failed request or a bad ack ends the sync without changing the known items.
                setSyncStep(SYNC_STEP_IDLE);
            }
        };
        // Returns right after sending; the reply callback drives the next step.
        GetFileCountReq $msg = new GetFileCountReq();
        camera.send($msg, getRunningHandler(), $sendFinish);
    }

    /**
     * Called when the step is entered and again after each list reply. It moves to GET_FILE_INFO
     * once every index has been requested and no reply is pending; otherwise it keeps one list
     * request in flight.
     */
    private void onSyncStepGetFileList() {
        // With fileCount 450 the pages sent are 0-200, 201-401 and 402-602. After the third,
        // startIndex is 603, which is greater than 450, so the step ends once that reply lands.
        if (startIndex > fileCount && syncFileListCount <= 0) {
            LOG.debug("Sync step get file list, list count: {}", files.size());
            infos = new ArrayList<>();
            syncFileInfoCount = 0;
            setSyncStep(SYNC_STEP_GET_FILE_INFO);
        }
        Device.SendFinish<MessageAck> $sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck ack) {
                if (SYNC_STEP_GET_FILE_LIST != syncStep) {
                    return;
                }
                if (1 == result && 0 == ack.getReport() && ack instanceof GetFileListAck) {
                    String[] $files = ((GetFileListAck) ack).getFiles();
                    // Names are appended in reply order, which matches request order because only
                    // one page is ever outstanding.
                    files.addAll(Arrays.asList($files));
                } else {
                    // A failed page is not retried, so its names are simply missing from this
                    // sync.
                    LOG.debug("Sync step get file list failed");
                }
                // Decremented before the recursive call so that call sees no request pending and
                // can send the next page or switch steps.
                syncFileListCount--;
                onSyncStepGetFileList();
            }
        };

        while (startIndex <= fileCount) {
            // The limit of one pending request means each pass sends a single page, and the next
            // pass breaks until its reply arrives.
            if (syncFileListCount < 1) {
                syncFileListCount++;
                // The next page starts one past $end, so consecutive requests never share an
                // index.
                int $end = startIndex + 200;
                GetFileListReq $msg = new GetFileListReq();
                $msg.setStart(startIndex);
                $msg.setEnd($end);
                camera.send($msg, getRunningHandler(), $sendFinish);
                startIndex = $end + 1;
            } else {
                break;
            }
        }
    }

    /**
     * Entered once from the list step and again after each info reply. It finishes the sync when
     * no names remain and no reply is pending, and otherwise tops up the requests in flight to 20.
     */
    private void onSyncStepGetFileInfo() {
        // infos is already non-null here because the list step creates it before switching to this
        // step.
        if ((null == files || files.isEmpty()) && syncFileInfoCount <= 0) {
            LOG.debug("Sync step get file info, info count: {}", infos.size());
            setSyncStep(SYNC_STEP_FINISH);
            return;
        }

        Device.SendFinish<MessageAck> $sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck ack) {
                if (SYNC_STEP_GET_FILE_INFO != syncStep) {
                    return;
                }
                // The Item is built from the reply's name, create time, duration, size and
                // collected flag; the builder returns null for bad values, and such files are
                // dropped from this sync.
                if (1 == result && 0 == ack.getReport() && ack instanceof GetFileInfoAck) {
                    GetFileInfoAck getFileInfoAck = (GetFileInfoAck) ack;
                    Item $info = Item.newBuilder()
                            .createTime(getFileInfoAck.getCreate())
                            .duration(getFileInfoAck.getTime())
                            .size(getFileInfoAck.getSize())
                            .path(getFileInfoAck.getName())
                            .collected(getFileInfoAck.isCollected())
                            .build();
                    if (null != $info) {
                        infos.add($info);
                    }
                }
                // Failed replies decrement too, so one lost file cannot stall the step.
                syncFileInfoCount--;
                onSyncStepGetFileInfo();
            }
        };

        while (null != files && !files.isEmpty()) {
            // At most 20 info requests are outstanding. For example, with 45 names, 20 go out now
            // and each reply pulls one more until all 45 have been sent.
            if (syncFileInfoCount < 20) {
                syncFileInfoCount++;
                GetFileInfoReq $msg = new GetFileInfoReq();
                // remove(0) consumes the name so that a later pass does not request it again.
                $msg.setName(files.remove(0));
                camera.send($msg, getRunningHandler(), $sendFinish);
            } else {
                break;
            }
        }
    }

    /**
     * Compares the freshly built items with the known set. New identifiers are added and
     * announced, known ones keep their existing object with refreshed file state, and every known
     * item not seen in this sync is dropped and announced.
     */
    private void onSyncStepFinish() {
        final ArrayList<Item> appendItems = new ArrayList<>();
        // Local list, separate from the removeItems field used by deletion; it starts as every
        // known item and loses each one seen again.
        final ArrayList<Item> removeItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            removeItems.add(items.valueAt(i));
        }

        while (null != infos && !infos.isEmpty()) {
            Item $info = infos.remove(0);
            Item item = items.get($info.getIdentifier());
            if (null == item) {
                // A new item checks the disk first, so a file already downloaded shows as local at
                // once.
                $info.updateState();
                items.append($info.getIdentifier(), $info);
                appendItems.add($info);
            } else {
                // The existing object is kept so its observers and download progress carry on; the
                // new $info is discarded.
                item.updateState();
                // Item.equals compares identifiers, so this removes the known item that matches
                // $info even though they are different objects.
                removeItems.remove($info);
            }
        }

        // Known {A,B,C} with synced {B,C,D}: D is appended, A is removed from items, and both
        // lists go out in one observer pass.
        for (Item item : removeItems) {
            items.remove(item.getIdentifier());
        }

        // Observers hear nothing when the set did not change.
        if (!appendItems.isEmpty() || !removeItems.isEmpty()) {
            final Item[] $empty = new Item[0];
            final MediaManager $this = this;
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    if (!appendItems.isEmpty()) {
                        observer.onAppendItems($this, appendItems.toArray($empty));
                    }
                    if (!removeItems.isEmpty()) {
                        observer.onRemoveItems($this, removeItems.toArray($empty));
                    }
                }
            });
        }

        // Buffers are dropped after the comparison; syncStep itself stays FINISH until the next
        // sync or stop.
        fileCount = 0;
        files = null;
        infos = null;
    }

    /**
     * The step is assigned before anything else so re-entrant calls see it. When IDLE or FINISH
     * drops the state to idle, onStateIdle finds a non-idle step only for FINISH and calls back in
     * with the same value, which returns at once. Observers therefore get the state notice before
     * the step notice.
     */
    private void setSyncStep(int syncStep) {
        if (this.syncStep == syncStep) {
            return;
        }
        this.syncStep = syncStep;
        LOG.debug("MediaManager sync step changed, step = {}", syncStep);
        if (SYNC_STEP_IDLE == syncStep || SYNC_STEP_FINISH == syncStep) {
            if (STATE_SYNCHING == state) {
                setState(STATE_IDLE);
            }
        }
        notifyObserversWithSyncStep();
        // Each step handler runs after the notice is queued, and handlers call setSyncStep again,
        // so several steps can chain within one call.
        switch (syncStep) {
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
     * When a busy state ends while the step is not idle, the sync is forced to FINISH; if the step
     * already is FINISH the call returns without effect.
     */
    private void onStateIdle() {
        if (SYNC_STEP_IDLE != syncStep) {
            setSyncStep(SYNC_STEP_FINISH);
        }
    }

    /**
     * Every sync starts from the count request.
     */
    private void onStateSynching() {
        setSyncStep(SYNC_STEP_GET_FILE_COUNT);
    }

    /**
     * Runs inside setState. It groups items by the local calendar day of their create time,
     * filters them by the requested types, sorts newest first within and across days, returns to
     * idle and hands observers a DataSource.
     */
    private void onStateQuerying() {
        final BitSet $queryTypes = queryTypes;
        LongSparseArray<ArrayList<Item>> array = new LongSparseArray<>();
        ArrayList<Item> list;
        Calendar $calendar = Calendar.getInstance();
        // The state is re-read on each pass, so a change stops the scan early; the groups gathered
        // so far are still sorted and delivered.
        for (int i = 0; i < items.size() && STATE_QUERYING == state; i++) {
            Item item = items.valueAt(i);
            $calendar.setTimeInMillis(item.getCreateTime());
            // Truncating to local midnight gives the day key, so photos taken at 09:00 and 21:00
            // on the same day share one key and one group.
            $calendar.set(Calendar.HOUR_OF_DAY, 0);
            $calendar.set(Calendar.MINUTE, 0);
            $calendar.set(Calendar.SECOND, 0);
            $calendar.set(Calendar.MILLISECOND, 0);
            long identifier = $calendar.getTimeInMillis();
            list = array.get(identifier);
            int queryType = toQueryType(item.getType());
            // A null type set matches nothing and yields an empty DataSource.
            if (null != $queryTypes) {
                // The collected bit is tested first, so a collected item joins even when its own
                // type was not requested, and it is still added only once.
                if ($queryTypes.get(QUERY_TYPE_COLLECTED) && item.isCollected()) {
                    if (null == list) {
                        list = new ArrayList<>();
                        array.put(identifier, list);
                    }
                    list.add(item);
                } else if ($queryTypes.get(queryType)) {
                    if (null == list) {
                        list = new ArrayList<>();
                        array.put(identifier, list);
                    }
                    list.add(item);
                }
            }
        }
        // Newest first: the arguments are swapped in Long.compare.
        Comparator<Item> $comparator = new Comparator<Item>() {
            @Override
            public int compare(Item item1, Item item2) {
                return Long.compare(item2.getCreateTime(), item1.getCreateTime());
            }
        };
        ArrayList<ArrayList<Item>> $list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ArrayList<Item> $items = array.valueAt(i);
            Collections.sort($items, $comparator);
            $list.add($items);
        }
        // A group is created only when an item is added and is already sorted, so get(0) exists
        // and is its newest item.
        Collections.sort($list, new Comparator<ArrayList<Item>>() {
            @Override
            public int compare(ArrayList<Item> a1, ArrayList<Item> a2) {
                return Long.compare(a2.get(0).getCreateTime(), a1.get(0).getCreateTime());
            }
        });
        // The state returns to idle before the data goes out; onStateIdle runs inside this call.
        if (STATE_QUERYING == state) {
            setState(STATE_IDLE);
        }
        final DataSource $dataSource = DataSource.newBuilder().items($list).build();
        if (null != $dataSource) {
            asyncForeachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onQueryItems(MediaManager.this, $queryTypes, $dataSource);
                }
            });
        }
    }

    /**
     * Deletes the queued items one request at a time, and each current reply recurses to send the
     * next. When the queue is empty or the state has left DELETING, the run clears the queue,
     * returns to idle and reports every confirmed deletion in one onRemoveItems call.
     */
    private void onStateDeleting() {
        if (!deleteItems.isEmpty() && STATE_DELETING == state) {
            final Item item = deleteItems.remove(0);
            // Both queues drop the item's tasks before the camera delete; after a confirmed
            // delete, clear then removes its cache and thumbnail files.
            sourceTaskQueue.cancel(new Item[]{item});
            thumbTaskQueue.cancel(new Item[]{item});
            Device.SendFinish<MessageAck> $sendFinish = new Device.SendFinish<MessageAck>() {
                @Override
                public void call(int result, MessageAck ack) {
                    // On failure the item stays in items and is not reported, but the run still
                    // moves on to the next item.
                    if (1 == result && 0 == ack.getReport()) {
                        items.remove(item.getIdentifier());
                        item.clear();
                        removeItems.add(item);
                    }
                    // Only the newest request's callback continues, so a stale reply cannot start
                    // a second chain.
                    if (this == deleteFinish) {
                        onStateDeleting();
                    }
                }
            };
            DeleteFileReq $msg = new DeleteFileReq();
            $msg.setName(item.getPath());
            deleteFinish = $sendFinish;
            camera.send($msg, getRunningHandler(), $sendFinish);
        } else {
            // Reached on an empty queue or after stopDelete; any items left in the queue are
            // discarded, not deleted.
            deleteItems.clear();
            if (STATE_DELETING == state) {
                setState(STATE_IDLE);
            }
            if (!removeItems.isEmpty()) {
                final Item[] $items = removeItems.toArray(new Item[0]);
                removeItems.clear();
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        observer.onRemoveItems(MediaManager.this, $items);
                    }
                });
            }
        }
    }

    /**
     * Same pattern as setSyncStep: assign, log, queue the notice, then run the entry action, which
     * may call setState again because querying and deleting both end in idle.
     */
    private void setState(int state) {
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
     * Posted to the running handler and ignored unless idle, so a sync cannot start over a query
     * or a delete.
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
     * Resetting the step discards the buffers and makes pending sync replies be ignored; known
     * items are kept.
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
     * BitSet.size() is the allocated capacity, at least 100 bits, so bits 0 through at least 98
     * are set. That covers every QUERY_TYPE constant, including UNKNOWN and COLLECTED.
     */
    public void startQuery() {
        BitSet $types = new BitSet(100);
        $types.set(0, $types.size() - 1);
        startQuery($types);
    }

    /**
     * Sets one bit only; passing QUERY_TYPE_COLLECTED yields only collected items, of any type.
     */
    public void startQuery(@QueryType int queryType) {
        final BitSet $types = new BitSet();
        $types.set(queryType);
        startQuery($types);
    }

    /**
     * Ignored unless idle. The set is kept and passed to observers by reference, so a later change
     * by the caller shows in what the query and its observers see.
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

    /**
     * Acts only while querying; a query started earlier ends in idle by itself.
     */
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
     * Ignored unless idle and given at least one item; the elements are copied into deleteItems,
     * so a later change to the caller's array has no effect.
     */
    public void startDelete(final Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                if (STATE_IDLE == state && null != items && items.length > 0) {
                    deleteItems.clear();
                    deleteItems.addAll(Arrays.asList(items));
                    setState(STATE_DELETING);
                }
            }
        });
    }

    /**
     * The request in flight is not cancelled. Its reply still updates items and, as the current
     * callback, ends the run and reports the removals.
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
     * Unlike the state entry points, the download calls go straight to the queue on the caller's
     * thread; an unknown type is ignored.
     */
    public void startDownload(@DownloadType int downloadType, Item[] items) {
        switch (downloadType) {
            case DOWNLOAD_TYPE_SOURCE:
                sourceTaskQueue.start(items);
                break;

            case DOWNLOAD_TYPE_THUMB:
                thumbTaskQueue.start(items);
                break;

            default:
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

            default:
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

            default:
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

            default:
                break;
        }
    }

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    @SyncStep
    public int getSyncStep() {
        return syncStep;
    }

    @State
    public int getState() {
        return state;
    }

    /**
     * Item types 1 to 7 map to query types with the same numbers; anything else becomes
     * QUERY_TYPE_UNKNOWN.
     */
    @QueryType
    private int toQueryType(int itemType) {
        switch (itemType) {
            case Item.TYPE_PHOTO_NORMAL:
                return QUERY_TYPE_PHOTO_NORMAL;

            case Item.TYPE_PHOTO_HDR:
                return QUERY_TYPE_PHOTO_HDR;

            case Item.TYPE_PHOTO_PANORAMA:
                return QUERY_TYPE_PHOTO_PANORAMA;

            case Item.TYPE_VIDEO_NORMAL:
                return QUERY_TYPE_VIDEO_NORMAL;

            case Item.TYPE_VIDEO_SLOW_MOTION:
                return QUERY_TYPE_VIDEO_SLOW_MOTION;

            case Item.TYPE_VIDEO_TIMELAPSE_NORMAL:
                return QUERY_TYPE_VIDEO_TIMELAPSE_NORMAL;

            case Item.TYPE_VIDEO_TIMELAPSE_TRACE:
                return QUERY_TYPE_VIDEO_TIMELAPSE_TRACE;

            default:
                return QUERY_TYPE_UNKNOWN;
        }
    }

    /**
     * Empty implementations of every callback, so a listener overrides only the events it needs.
     */
    public static abstract class ObserverAdapter extends Service.ObserverAdapter<MediaManager> implements Observer {
        @Override
        public void onTotalSizeChanged(MediaManager manager, @DownloadType int downloadType, long totalSize) {

        }

        @Override
        public void onTotalProgressChanged(MediaManager manager, @DownloadType int downloadType, float totalProgress) {

        }

        @Override
        public void onTotalSpeedChanged(MediaManager manager, @DownloadType int downloadType, float totalSpeed) {

        }

        @Override
        public void onItemsCountChanged(MediaManager manager, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onWaitingsCountChanged(MediaManager manager, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onRunningsCountChanged(MediaManager manager, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onSuspendsCountChanged(MediaManager manager, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onFinishedsCountChanged(MediaManager manager, @DownloadType int downloadType, int count) {

        }

        @Override
        public void onStateChanged(MediaManager manager, @State int state) {

        }

        @Override
        public void onSyncStepChanged(MediaManager manager, @SyncStep int syncStep) {

        }

        @Override
        public void onAppendItems(MediaManager manager, Item[] items) {

        }

        @Override
        public void onRemoveItems(MediaManager manager, Item[] items) {

        }

        @Override
        public void onQueryItems(MediaManager manager, BitSet queryTypes, DataSource dataSource) {

        }
    }

    /**
     * Callbacks from the manager. Download events carry DOWNLOAD_TYPE_SOURCE or
     * DOWNLOAD_TYPE_THUMB to name the queue, and item lists arrive as arrays built for each
     * notification.
     */
    public interface Observer extends Service.Observer<MediaManager> {
        void onTotalSizeChanged(MediaManager manager, @DownloadType int downloadType, long totalSize);

        void onTotalProgressChanged(MediaManager manager, @DownloadType int downloadType, float totalProgress);

        void onTotalSpeedChanged(MediaManager manager, @DownloadType int downloadType, float totalSpeed);

        void onItemsCountChanged(MediaManager manager, @DownloadType int downloadType, int count);

        void onWaitingsCountChanged(MediaManager manager, @DownloadType int downloadType, int count);

        void onRunningsCountChanged(MediaManager manager, @DownloadType int downloadType, int count);

        void onSuspendsCountChanged(MediaManager manager, @DownloadType int downloadType, int count);

        void onFinishedsCountChanged(MediaManager manager, @DownloadType int downloadType, int count);

        void onStateChanged(MediaManager manager, @State int state);

        void onSyncStepChanged(MediaManager manager, @SyncStep int syncStep);

        void onAppendItems(MediaManager manager, Item[] items);

        void onRemoveItems(MediaManager manager, Item[] items);

        void onQueryItems(MediaManager manager, BitSet queryTypes, DataSource dataSource);
    }

    /**
     * Snapshot of one query: groups of items (one per day), a flat list in the same order, and two
     * maps from identifier to position. Once started, it subscribes to each item and republishes
     * item changes at both the grouped and the flat position.
     */
    public static final class DataSource extends Service<DataSource, DataSource.Observer> {
        private final ArrayList<ArrayList<Item>> groupedItems;
        private final ArrayList<Item> items;
        /**
         * Identifier to (group, child) in groupedItems.
         */
        private final SparseArray<Position> groupedPositions;
        /**
         * Identifier to index in the flat items list.
         */
        private final SparseIntArray positions;
        private Item.ObserverAdapter itemObserver = new Item.ObserverAdapter() {
            @Override
            public void onSourceStateChanged(Item item, final int state) {
                // Positions are looked up on each event. An item missing from the maps gives null
                // and -1, and that form of the callback is skipped.
                final Position $groupedPosition = groupedPositions.get(item.getIdentifier());
                final int $position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        if (null != $groupedPosition) {
                            observer.onSourceStateChanged(DataSource.this, $groupedPosition, state);
                        }
                        if (-1 != $position) {
                            observer.onSourceStateChanged(DataSource.this, $position, state);
                        }
                    }
                });
            }

            @Override
            public void onSourceProgressChanged(Item item, final float progress) {
                final Position $groupedPosition = groupedPositions.get(item.getIdentifier());
                final int $position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        if (null != $groupedPosition) {
                            observer.onSourceProgressChanged(DataSource.this, $groupedPosition, progress);
                        }
                        if (-1 != $position) {
                            observer.onSourceProgressChanged(DataSource.this, $position, progress);
                        }
                    }
                });
            }

            @Override
            public void onSourceSpeedChanged(Item item, final float speed) {
                final Position $groupedPosition = groupedPositions.get(item.getIdentifier());
                final int $position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        if (null != $groupedPosition) {
                            observer.onSourceSpeedChanged(DataSource.this, $groupedPosition, speed);
                        }
                        if (-1 != $position) {
                            observer.onSourceSpeedChanged(DataSource.this, $position, speed);
                        }
                    }
                });
            }

            @Override
            public void onThumbStateChanged(Item item, final int state) {
                final Position $groupedPosition = groupedPositions.get(item.getIdentifier());
                final int $position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        if (null != $groupedPosition) {
                            observer.onThumbStateChanged(DataSource.this, $groupedPosition, state);
                        }
                        if (-1 != $position) {
                            observer.onThumbStateChanged(DataSource.this, $position, state);
                        }
                    }
                });
            }

            @Override
            public void onThumbProgressChanged(Item item, final float progress) {
                final Position $groupedPosition = groupedPositions.get(item.getIdentifier());
                final int $position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        if (null != $groupedPosition) {
                            observer.onThumbProgressChanged(DataSource.this, $groupedPosition, progress);
                        }
                        if (-1 != $position) {
                            observer.onThumbProgressChanged(DataSource.this, $position, progress);
                        }
                    }
                });
            }

            @Override
            public void onThumbSpeedChanged(Item item, final float speed) {
                final Position $groupedPosition = groupedPositions.get(item.getIdentifier());
                final int $position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        if (null != $groupedPosition) {
                            observer.onThumbSpeedChanged(DataSource.this, $groupedPosition, speed);
                        }
                        if (-1 != $position) {
                            observer.onThumbSpeedChanged(DataSource.this, $position, speed);
                        }
                    }
                });
            }

            @Override
            public void onCollectedChanged(Item item, final boolean value) {
                final Position $groupedPosition = groupedPositions.get(item.getIdentifier());
                final int $position = positions.get(item.getIdentifier(), -1);
                asyncForeachObservers(new ForeachCallback<Observer>() {
                    @Override
                    public void call(Observer observer) {
                        if (null != $groupedPosition) {
                            observer.onCollectedChanged(DataSource.this, $groupedPosition, value);
                        }
                        if (-1 != $position) {
                            observer.onCollectedChanged(DataSource.this, $position, value);
                        }
                    }
                });
            }
        };

        /**
         * An empty source with no groups.
         */
        public DataSource() {
            super("DataSource");
            this.groupedItems = new ArrayList<>();
            this.items = new ArrayList<>();
            this.groupedPositions = new SparseArray<>();
            this.positions = new SparseIntArray();
        }

        /**
         * Flattens the groups in order while recording both positions. With groups of sizes 2 and
         * 3, the child at (1,2) gets flat index 4.
         */
        private DataSource(Builder builder) {
            super("DataSource");
            // The builder's list is kept as is, not copied.
            groupedItems = builder.items;
            items = new ArrayList<>();
            groupedPositions = new SparseArray<>();
            positions = new SparseIntArray();
            for (int i = 0, p = 0; i < groupedItems.size(); i++) {
                ArrayList<Item> $items = groupedItems.get(i);
                for (int j = 0; j < $items.size(); j++, p++) {
                    Item item = $items.get(j);
                    items.add(item);
                    int identifier = item.getIdentifier();
                    groupedPositions.put(identifier, new Position(i, j));
                    positions.put(identifier, p);
                }
            }
        }

        private static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Each item is subscribed on this source's running handler, so item changes reach
         * itemObserver on that thread.
         */
        @Override
        protected void doStart() {
            super.doStart();
            for (Item item : items) {
                item.subscribe(getRunningHandler(), itemObserver);
            }
        }

        /**
         * Releases every item subscribed in doStart before the base stop runs.
         */
        @Override
        protected void doStop() {
            for (Item item : items) {
                item.unsubscribe(itemObserver);
            }
            super.doStop();
        }

        /**
         * Returns a fresh array; an out-of-range group gives an empty array rather than null.
         */
        public Item[] getGroupItems(int group) {
            return group >= 0 && group < groupedItems.size()
                    ? groupedItems.get(group).toArray(new Item[0])
                    : new Item[0];
        }

        public Item getItem(Position groupedPosition) {
            return null != groupedPosition ? getItem(groupedPosition.group, groupedPosition.child) : null;
        }

        /**
         * Returns null for a group or child outside the current ranges.
         */
        public Item getItem(int group, int child) {
            if (group >= 0 && group < groupedItems.size()) {
                ArrayList<Item> groupItems = groupedItems.get(group);
                if (null != groupItems) {
                    return child >= 0 && child < groupItems.size() ? groupItems.get(child) : null;
                }
            }
            return null;
        }

        public Item getItem(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        public Position getGroupedPosition(Item item) {
            return null != item ? groupedPositions.get(item.getIdentifier()) : null;
        }

        public int getPosition(Item item) {
            return null != item ? positions.get(item.getIdentifier(), -1) : -1;
        }

        public int getGroupCount() {
            return groupedItems.size();
        }

        public int getChildCount(int group) {
            return group >= 0 && group < groupedItems.size() ? groupedItems.get(group).size() : 0;
        }

        public int getItemCount() {
            return items.size();
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        /**
         * No-op defaults for every DataSource callback.
         */
        public abstract static class ObserverAdapter extends Service.ObserverAdapter<DataSource> implements DataSource.Observer {
            @Override
            public void onSourceStateChanged(DataSource dataSource, Position groupedPosition, int state) {

            }

            @Override
            public void onSourceStateChanged(DataSource dataSource, int position, int state) {

            }

            @Override
            public void onSourceProgressChanged(DataSource dataSource, Position groupedPosition, float progress) {

            }

            @Override
            public void onSourceProgressChanged(DataSource dataSource, int position, float progress) {

            }

            @Override
            public void onSourceSpeedChanged(DataSource dataSource, Position groupedPosition, float speed) {

            }

            @Override
            public void onSourceSpeedChanged(DataSource dataSource, int position, float speed) {

            }

            @Override
            public void onThumbStateChanged(DataSource dataSource, Position groupedPosition, int state) {

            }

            @Override
            public void onThumbStateChanged(DataSource dataSource, int position, int state) {

            }

            @Override
            public void onThumbProgressChanged(DataSource dataSource, Position groupedPosition, float progress) {

            }

            @Override
            public void onThumbProgressChanged(DataSource dataSource, int position, float progress) {

            }

            @Override
            public void onThumbSpeedChanged(DataSource dataSource, Position groupedPosition, float speed) {

            }

            @Override
            public void onThumbSpeedChanged(DataSource dataSource, int position, float speed) {

            }

            @Override
            public void onCollectedChanged(DataSource dataSource, Position groupedPosition, boolean value) {

            }

            @Override
            public void onCollectedChanged(DataSource dataSource, int position, boolean value) {

            }
        }

        /**
         * Each event comes in two overloads: one with the grouped position and one with the flat
         * index.
         */
        public interface Observer extends Service.Observer<DataSource> {
            void onSourceStateChanged(DataSource dataSource, Position groupedPosition, int state);

            void onSourceStateChanged(DataSource dataSource, int position, int state);

            void onSourceProgressChanged(DataSource dataSource, Position groupedPosition, float progress);

            void onSourceProgressChanged(DataSource dataSource, int position, float progress);

            void onSourceSpeedChanged(DataSource dataSource, Position groupedPosition, float speed);

            void onSourceSpeedChanged(DataSource dataSource, int position, float speed);

            void onThumbStateChanged(DataSource dataSource, Position groupedPosition, int state);

            void onThumbStateChanged(DataSource dataSource, int position, int state);

            void onThumbProgressChanged(DataSource dataSource, Position groupedPosition, float progress);

            void onThumbProgressChanged(DataSource dataSource, int position, float progress);

            void onThumbSpeedChanged(DataSource dataSource, Position positionInfo, float speed);

            void onThumbSpeedChanged(DataSource dataSource, int position, float speed);

            void onCollectedChanged(DataSource dataSource, Position groupedPosition, boolean value);

            void onCollectedChanged(DataSource dataSource, int position, boolean value);
        }

        /**
         * A pair of group and child indexes. The public constructor gives (-1, -1), while real
         * positions come only from the DataSource constructor.
         */
        public static class Position {
            private final int group;
            private final int child;

            public Position() {
                this.group = -1;
                this.child = -1;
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
         * Collects the grouped list; build returns null only when the list was set to null.
         */
        private static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);
            private ArrayList<ArrayList<Item>> items = new ArrayList<>();

            private Builder() {

            }

            private Builder items(ArrayList<ArrayList<Item>> items) {
                this.items = items;
                return this;
            }

            private DataSource build() {
                if (null == items) {
                    LOG.debug("items == null");
                    return null;
                }
                return new DataSource(this);
            }
        }
    }

    /**
     * One camera file: identity and paths fixed at build time, plus volatile download state,
     * progress and speed for the full file (source) and its thumbnail. Every change is sent to
     * subscribed observers, and equality and hash use only the identifier.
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
         * Download states. sourceState and thumbState start at REMOTE, and the disk checks move
         * them only between REMOTE and LOCAL.
         */
        public static final int STATE_REMOTE = 1;
        public static final int STATE_WAITING = 2;
        public static final int STATE_RUNNING = 3;
        public static final int STATE_SUSPEND = 4;
        public static final int STATE_FAILED = 5;
        public static final int STATE_LOCAL = 6;

        private static final Logger LOG = LoggerFactory.getLogger(Item.class);
        /**
         * Layout used by toString, one labelled line per field after two blank lines.
         */
        private static final String format = "\n\n" +
                "identifier: %d\n" +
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
        private final int type;
        private final String name;
        private final String extName;
        private final long createTime;
        private final long size;
        private final long duration;
        /**
         * Hash of the key built in Builder.build from type, name, extension, size, create time and
         * duration.
         */
        private final int identifier;
        private final String path;
        /**
         * Selects which path getSourceLocalPath returns.
         */
        private final boolean saveToSystem;
        private final String thumbRemotePath;
        private final String sourceRemotePath;
        private final String sourceCachePath;
        private final String sourceLocalPath;
        private final String thumbCachePath;
        private final String thumbLocalPath;
        /**
         * Used as the source local path when saveToSystem is false.
         */
        private final String tempLocalPath;

        private volatile float sourceProgress;
        private volatile float sourceSpeed;

        private volatile float thumbProgress;
        private volatile float thumbSpeed;
        private volatile boolean collected;
        /**
         * Decides whether sourceRemotePath keeps the full video or uses its LRV variant.
         */
        private volatile boolean downloadSource;
        private volatile int sourceState = STATE_REMOTE;
        private volatile int thumbState = STATE_REMOTE;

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
            String $remotePath = String.format(Locale.US, "http://%s/%s", com.briritor.palm.interfaces.InterfaceManager.IP_ADRESS, builder.path);
            // replaceFirst treats extName as a regular expression and swaps its first match in the
            // URL for THM. For example, a path ending in X.JPG becomes X.THM when no earlier part
            // of the URL contains JPG.
            thumbRemotePath = $remotePath.replaceFirst(extName, "THM");
            // Normal and time-lapse videos built without downloadSource use the .LRV file of the
            // same name. The replacement is case-sensitive, so only an upper-case .MP4 changes.
            sourceRemotePath = !downloadSource && (type == TYPE_VIDEO_NORMAL || type == TYPE_VIDEO_TIMELAPSE_NORMAL || type == TYPE_VIDEO_TIMELAPSE_TRACE)
                    ? $remotePath.replace(".MP4", ".LRV") : $remotePath;
            // Each item gets its own cache directory named by its identifier; if the directory
            // constant is null, the prefix is empty and the paths start at the root.
            String $cacheDirPath = null != Module.MEDIA_CACHE_DIR
                    ? String.format(Locale.US, "%s/%d", Module.MEDIA_CACHE_DIR.getAbsolutePath(), identifier) : "";
            String $localDirPath = null != Module.MEDIA_DIR
                    ? Module.MEDIA_DIR.getAbsolutePath() : "";
            // Downloads land at the cache paths and are renamed to the local paths when the state
            // becomes LOCAL. For identifier 42 with extension JPG, <cache>/42/cache.JPG is renamed
            // to <media>/42.JPG.
            sourceCachePath = String.format(Locale.US, "%s/cache.%s", $cacheDirPath, extName);
            sourceLocalPath = String.format(Locale.US, "%s/%d.%s", $localDirPath, identifier, extName);
            thumbCachePath = String.format(Locale.US, "%s/cache.THM", $cacheDirPath);
            // The local thumbnail stays inside the item's cache directory, named after the file
            // name.
            thumbLocalPath = String.format(Locale.US, "%s/%s.THM", $cacheDirPath, name);
            tempLocalPath = String.format(Locale.US, "%s/%s.%s", $cacheDirPath, name, extName);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Matches equals, since both use only the identifier, which lets the list removal in the
         * sync comparison match a fresh Item to a known one.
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
                Item item = (Item) object;
                return item.getIdentifier() == getIdentifier();
            }
            return false;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, format,
                    identifier,
                    type,
                    name,
                    extName,
                    createTime,
                    size,
                    duration,
                    sourceState,
                    thumbState,
                    getSourceRemotePath(),
                    getSourceCachePath(),
                    getSourceLocalPath(),
                    getThumbRemotePath(),
                    getThumbCachePath(),
                    getThumbLocalPath());
        }

        /**
         * Refreshes both states from the files on disk.
         */
        private void updateState() {
            updateSourceState();
            updateThumbState();
        }

        /**
         * Only REMOTE and LOCAL react to the disk: a present file moves REMOTE to LOCAL and a
         * missing one moves LOCAL to REMOTE. WAITING, RUNNING, SUSPEND and FAILED are left
         * unchanged.
         */
        private void updateSourceState() {
            File $file = new File(getSourceLocalPath());
            if (STATE_REMOTE == sourceState) {
                if ($file.exists()) {
                    setSourceState(STATE_LOCAL);
                }
            } else if (STATE_LOCAL == sourceState) {
                if (!$file.exists()) {
                    setSourceState(STATE_REMOTE);
                }
            }
        }

        private void updateThumbState() {
            File $file = new File(getThumbLocalPath());
            if (STATE_REMOTE == thumbState) {
                if ($file.exists()) {
                    setThumbState(STATE_LOCAL);
                }
            } else if (STATE_LOCAL == thumbState) {
                if (!$file.exists()) {
                    setThumbState(STATE_REMOTE);
                }
            }
        }

        /**
         * Entering LOCAL first moves the cache file into place. Only when that rename succeeds is
         * the new file handed to the media scanner, with video/mp4 for the four video types and
         * image/jpeg otherwise.
         */
        void setSourceState(@State final int state) {
            if (sourceState == state) {
                return;
            }
            sourceState = state;
            if (STATE_LOCAL == state) {
                // rename refuses when the target already exists, so reaching LOCAL because the
                // local file was found on disk does not scan it again.
                if (rename(getSourceCachePath(), getSourceLocalPath())) {
                    String $mimeType = "image/jpeg";
                    switch (type) {
                        case TYPE_VIDEO_NORMAL:
                        case TYPE_VIDEO_SLOW_MOTION:
                        case TYPE_VIDEO_TIMELAPSE_NORMAL:
                        case TYPE_VIDEO_TIMELAPSE_TRACE:
                            $mimeType = "video/mp4";
                            break;
                    }
                    MediaScannerConnection.scanFile(DirectoryUtil.getContext(), new String[]{getSourceLocalPath()}, new String[]{$mimeType}, null);
                }
            }
            // Observers are told even when the rename fails.
            foreachObservers(new ForeachCallback<Observer>() {
                @Override
                public void call(Observer observer) {
                    observer.onSourceStateChanged(Item.this, state);
                }
            });
        }

        /**
         * Equal values are dropped so observers see only changes; the float comparison is exact.
         */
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

        /**
         * Unlike the source, the thumbnail is renamed into place but not passed to the media
         * scanner.
         */
        void setThumbState(@State final int state) {
            if (thumbState == state) {
                return;
            }
            thumbState = state;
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
         * Synchronized together with isCollected, because volatile alone would not make the
         * check-then-set atomic.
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
         * Succeeds only when the source exists, the target's parent exists or can be created, and
         * the target does not exist yet. Every other case, including an exception, gives false.
         */
        static boolean rename(String srcPath, String dstPath) {
            try {
                File src = new File(srcPath);
                File dst = new File(dstPath);
                // getParentFile is null for a bare name; the NullPointerException that follows is
                // caught below and the rename reports false.
                File dir = dst.getParentFile();
                if (src.exists() && (dir.exists() || dir.mkdirs()) && !dst.exists()) {
                    if (src.renameTo(dst)) {
                        return true;
                    } else {
                        LOG.debug("Rename to ({}) failed", dst.getAbsolutePath());
                    }
                }
            } catch (Exception exception) {
                LOG.debug("Rename exception", exception);
            }
            return false;
        }

        /**
         * Called after a confirmed camera delete. It removes the source cache, the thumbnail cache
         * and the local thumbnail, leaving the source local file in place; a delete that returns
         * false is logged and the next one still runs.
         */
        private void clear() {
            try {
                File $sourceCacheFile = new File(getSourceCachePath());
                if ($sourceCacheFile.exists()) {
                    if (!$sourceCacheFile.delete()) {
                        LOG.debug("Delete file failed, path: {}", getSourceCachePath());
                    }
                }
                File $thumbCacheFile = new File(getThumbCachePath());
                if ($thumbCacheFile.exists()) {
                    if (!$thumbCacheFile.delete()) {
                        LOG.debug("Delete file failed, path: {}", getThumbCachePath());
                    }
                }
                File $thumbLocalFile = new File(getThumbLocalPath());
                if ($thumbLocalFile.exists()) {
                    if (!$thumbLocalFile.delete()) {
                        LOG.debug("Delete file failed, path: {}", getThumbLocalPath());
                    }
                }
            } catch (Exception exception) {
                LOG.debug("Clear exception", exception);
            }
        }

        public int getIdentifier() {
            return identifier;
        }

        @Type
        public int getType() {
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
         * With saveToSystem the shared media path is used; otherwise the file stays in the item's
         * cache directory.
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
         * Re-checks the disk on each read, so calling it can change the state and notify
         * observers.
         */
        @State
        public int getSourceState() {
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
         * Like getSourceState, this reads the disk and may move the thumbnail state before
         * returning it.
         */
        @State
        public int getThumbState() {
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
         * Source-only marker for the TYPE_ constants.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {

        }

        /**
         * No-op defaults for every Item callback.
         */
        public abstract static class ObserverAdapter extends Observable.ObserverAdapter implements Item.Observer {

            @Override
            public void onSourceStateChanged(Item item, int state) {

            }

            @Override
            public void onSourceProgressChanged(Item item, float progress) {

            }

            @Override
            public void onSourceSpeedChanged(Item item, float speed) {

            }

            @Override
            public void onThumbStateChanged(Item item, int state) {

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

        /**
         * Item callbacks for state, progress and speed of both files, plus changes to the
         * collected flag.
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
         * Source-only marker for the Item STATE_ constants.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {

        }

        /**
         * Takes the camera path and metadata, rejects bad values by returning null, and derives
         * the name, extension, type and identifier itself.
         */
        public static final class Builder {
            private static final Logger LOG = LoggerFactory.getLogger(Builder.class);
            /**
             * Captures the last path segment split at its last dot. DCIM/100/X_SIN_0001.JPG gives
             * name X_SIN_0001 and extension JPG, and a.b.c gives a.b and c.
             */
            private static final Pattern FILE_INFO_PATTERN = Pattern.compile("([^/]+)\\.([^/]+)$");
            private int type;
            private String name;
            private String extName;
            private long size;
            private long duration;
            private long createTime;
            private int identifier;
            private String path;
            /**
             * Defaults to true, so built items use the shared media path unless told otherwise.
             */
            private boolean saveToSystem = true;
            private boolean collected;
            private boolean downloadSource;

            private Builder() {

            }

            public Builder path(String path) {
                this.path = path;
                return this;
            }

            public Builder createTime(long time) {
                this.createTime = time;
                return this;
            }

            public Builder size(long size) {
                this.size = size;
                return this;
            }

            public Builder duration(long time) {
                this.duration = time;
                return this;
            }

            public Builder saveToSystem(boolean save) {
                this.saveToSystem = save;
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

            public Item build() {
                // Size must be positive, while duration and create time may be zero, so a photo
                // with duration 0 passes.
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
                type = TYPE_UNKNOWN;
                // Checked in this order, so a name containing both SIN and PANO counts as a normal
                // photo; names with none of the markers are rejected.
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
                }
                if (type == TYPE_UNKNOWN) {
                    LOG.debug("type == TYPE_UNKNOWN");
                    return null;
                }
                // Zero padding keeps the key layout fixed; size 2048 becomes 00000000000000002048.
                // The key's String.hashCode becomes the identifier, so the same file with the same
                // metadata gets the same identifier in a later sync.
                String $key = String.format(Locale.US, "%02d-%s-%s-%020d-%020d-%020d",
                        type, name, extName, size, createTime, duration);
                identifier = $key.hashCode();
                return new Item(this);
            }

        }
    }

    /**
     * Steps of one sync, entered in this order; FINISH stays set after a completed sync until the
     * next one starts or stopSync runs.
     */
    public static final int SYNC_STEP_IDLE = 1;
    public static final int SYNC_STEP_GET_FILE_COUNT = 2;
    public static final int SYNC_STEP_GET_FILE_LIST = 3;
    public static final int SYNC_STEP_GET_FILE_INFO = 4;
    public static final int SYNC_STEP_FINISH = 5;

    /**
     * Manager states; every operation starts only from IDLE and returns to it when done.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_SYNCHING = 2;
    public static final int STATE_QUERYING = 3;
    public static final int STATE_DELETING = 4;

    /**
     * Bit indexes in a query BitSet: 1 to 7 match the Item TYPE_ values, and 8 selects collected
     * items of any type.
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

    /**
     * Tags which queue a download event or command concerns.
     */
    public static final int DOWNLOAD_TYPE_SOURCE = 1;
    public static final int DOWNLOAD_TYPE_THUMB = 2;

    /**
     * Source-only markers with no value list; they label the int parameters and returns above
     * without restricting them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncStep {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QueryType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadType {

    }
}
