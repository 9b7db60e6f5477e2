/*
 * Runs a limited number of media downloads as a queue: each tracked item moves between waiting,
 * running, suspended and finished lists, and only running items own a DownloadTask. The public
 * calls such as start and suspend post their work to the service's running handler. The private do
 * methods, the task and media observers and the speed timer all touch the shared lists from that
 * handler, so the lists are used from one thread. doStart registers items and hands them to
 * doResume, which queues them; doRunning then promotes waiting items until getRunningTaskLimit is
 * reached, and each task completion calls doRunning again to fill the freed slot. Totals and
 * counts are kept in volatile fields and pushed to observers only when they change.
 */
package com.briritor.palm.media;

import android.os.Handler;
import android.util.SparseArray;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.foundation.Timer;
import com.briritor.common.utils.HandlerUtil;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T is the concrete subclass, passed as (T) this to every observer callback.
 */
public abstract class DownloadTaskQueue<T extends DownloadTaskQueue, O extends DownloadTaskQueue.Observer<T>> extends Service<T, O> {

    private static final Logger LOG = LoggerFactory.getLogger(DownloadTaskQueue.class);

    /**
     * Every item the queue tracks, keyed by identifier; whether an item is in here decides whether
     * a call acts on it at all.
     */
    private final SparseArray<MediaManager.Item> items = new SparseArray<>();
    /**
     * Holds a task only for items in running state 3; moving an item to any other state stops its
     * task and drops it from here.
     */
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();
    /**
     * Identifier lists per state; updateItemState removes an identifier from all four before
     * adding it to at most one, so no identifier is in two lists, and state 1 leaves it in none.
     */
    private final ArrayList<Integer> waitings = new ArrayList<>();
    private final ArrayList<Integer> runnings = new ArrayList<>();
    private final ArrayList<Integer> suspends = new ArrayList<>();
    private final ArrayList<Integer> finisheds = new ArrayList<>();

    /**
     * Latest progress of each item that reported more than zero; updateTotalProgress averages over
     * these.
     */
    private final SparseArray<Float> progresss = new SparseArray<>();

    /**
     * Last values pushed to observers; volatile because onDidSubscribe snapshots them without
     * posting to the running handler.
     */
    private volatile long totalSize;
    private volatile float totalProgress;
    private volatile float totalSpeed;
    private volatile int itemsCount;
    private volatile int waitingsCount;
    private volatile int runningsCount;
    private volatile int suspendsCount;
    private volatile int finishedsCount;

    /**
     * Bytes reported by onWrite since the timer's last tick, and the time of that tick; both are
     * touched only from callbacks bound to the running handler.
     */
    private long totalWriteCount = 0;
    private long lastWriteTimestamp = System.currentTimeMillis();
    private Timer totalSpeedTimer;

    /**
     * Subscribed to each task on the running handler, so its callbacks run on the same thread as
     * the lists.
     */
    private final DownloadTask.Observer taskObserver = new DownloadTask.ObserverAdapter() {

        @Override
        public void onStateChanged(final DownloadTask task, final int state) {
            // A callback is acted on only while its item is still tracked and in running state 3,
            // so late reports from a task already suspended or stopped change nothing.
            final MediaManager.Item item = items.get(task.getIdentifier());
            if (item != null) {
                if (3 == getItemState(item)) {
                    // Task state 2 ends the download: the item becomes 6 when its task progress
                    // reached 1 and 5 otherwise, and updateItemState stops and drops the task;
                    // doRunning(null) then starts the next waiting item in the freed slot.
                    if (2 == state) {
                        if (task.getProgress() >= 1f) {
                            updateItemState(item, 6);
                        } else {
                            updateItemState(item, 5);
                        }
                        doRunning(null);
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(final DownloadTask task, final float progress) {
            final MediaManager.Item item = items.get(task.getIdentifier());
            if (item != null && 3 == getItemState(item)) {
                updateItemProgress(item, progress);
            }
        }

        @Override
        public void onSpeedChanged(final DownloadTask task, final float speed) {
            final MediaManager.Item item = items.get(task.getIdentifier());
            if (item != null && 3 == getItemState(item)) {
                setItemSpeed(item, speed);
            }
        }

        @Override
        public void onWrite(final DownloadTask task, final long count) {
            // Only accumulates; the speed timer turns the sum into bytes per second and resets it.
            totalWriteCount += count;
        }

    };

    private final MediaManager.Observer mediaObserver = new MediaManager.ObserverAdapter() {

        @Override
        public void onRemoveItems(final MediaManager manager, final MediaManager.Item[] items) {
            // An empty array here makes doCancel act on every tracked item, since doCancel treats
            // empty like null.
            doCancel(items);
        }

    };

    /**
     * Subclasses supply where an item is fetched from and cached to, and store its state, progress
     * and speed; every transition here is decided from getItemState, so it has to return what
     * setItemState last stored.
     */
    protected abstract String getItemRemotePath(MediaManager.Item item);
    protected abstract String getItemCachePath(MediaManager.Item item);
    protected abstract String getItemLocalPath(MediaManager.Item item);
    protected abstract int getItemState(MediaManager.Item item);
    protected abstract void setItemState(MediaManager.Item item, int state);
    /**
     * Read before each promotion in doRunning; a value of zero or less keeps every item waiting.
     */
    protected abstract int getRunningTaskLimit();
    protected abstract void setItemProgress(MediaManager.Item item, float progress);
    protected abstract void setItemSpeed(MediaManager.Item item, float speed);

    public DownloadTaskQueue(final String tag) {
        super(tag);
    }

    @Override
    protected void doStart() {
        super.doStart();

        // Subscribing on the running handler keeps onRemoveItems on the same thread as the queue's
        // lists.
        MediaManager.getInstance().subscribe(getRunningHandler(), mediaObserver);

        // Built only when absent; doStop cancels and clears it, so a restart builds a new one.
        if (totalSpeedTimer == null) {
            totalSpeedTimer = Timer.newBuilder()
                    .delay(1f)
                    .period(1f)
                    .callback(getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            // bytes written since the last tick, per second
                            final long now = System.currentTimeMillis();
                            // Example: 512000 bytes over a 1000 ms gap gives 512000 bytes per
                            // second. Math.abs keeps a backward clock step from yielding a
                            // negative speed; a 0 ms gap makes the float division give infinity or
                            // NaN rather than throw.
                            final long duration = Math.abs(now - lastWriteTimestamp);
                            setTotalSpeed((float) totalWriteCount / ((float) duration / 1000f));
                            lastWriteTimestamp = now;
                            totalWriteCount = 0;
                        }
                    })
                    .build();
        }
    }

    @Override
    protected void doStop() {

        // The timer and the media subscription are detached before doStop(null) stops and drops
        // every tracked item, and all of this happens before the base class shuts down.
        if (totalSpeedTimer != null) {
            totalSpeedTimer.cancel();
            totalSpeedTimer = null;
        }

        MediaManager.getInstance().unsubscribe(mediaObserver);

        doStop(null);

        super.doStop();
    }

    @Override
    protected void onDidSubscribe(final Handler observerHandler, final O observer) {
        super.onDidSubscribe(observerHandler, observer);
        // Values are copied on the calling thread and delivered on the observer's handler, so a
        // new observer gets one full set of current totals even if they change before the post
        // runs.
        final T self = (T) this;
        final long totalSize = this.totalSize;
        final float totalProgress = this.totalProgress;
        final float totalSpeed = this.totalSpeed;
        final int itemsCount = this.itemsCount;
        final int waitingsCount = this.waitingsCount;
        final int runningsCount = this.runningsCount;
        final int suspendsCount = this.suspendsCount;
        final int finishedsCount = this.finishedsCount;
        HandlerUtil.asyncOnHandlerThread(observerHandler, new Runnable() {
            @Override
            public void run() {
                observer.onTotalSizeChanged(self, totalSize);
                observer.onTotalProgressChanged(self, totalProgress);
                observer.onTotalSpeedChanged(self, totalSpeed);
                observer.onItemsCountChanged(self, itemsCount);
                observer.onWaitingsCountChanged(self, waitingsCount);
                observer.onRunningsCountChanged(self, runningsCount);
                observer.onSuspendsCountChanged(self, suspendsCount);
                observer.onFinishedsCountChanged(self, finishedsCount);
            }
        });
    }

    /**
     * Moves an item to a state and keeps the lists and the task map in step with it; every state
     * change in the queue except the reset in doCancel goes through here.
     */
    private void updateItemState(final MediaManager.Item item, final int state) {

        if (item == null) {
            return;
        }

        final int identifier = item.getIdentifier();
        final String remotePath = getItemRemotePath(item);
        final String cachePath = getItemCachePath(item);

        setItemState(item, state);
        // Speed is zeroed on every transition, since only a running task reports it.
        setItemSpeed(item, 0);

        waitings.remove(Integer.valueOf(identifier));
        runnings.remove(Integer.valueOf(identifier));
        suspends.remove(Integer.valueOf(identifier));
        finisheds.remove(Integer.valueOf(identifier));

        // 2 waiting, 3 running, 4 suspended, 5 and 6 finished
        switch (state) {
            case 2:
                waitings.add(identifier);
                break;
            case 3:
                runnings.add(identifier);
                break;
            case 4:
                suspends.add(identifier);
                break;
            case 5:
            case 6:
                finisheds.add(identifier);
                break;
        }

        // Entering state 3 builds and starts a new task that downloads the remote path into the
        // cache path; the observer is subscribed before start so no early callback is missed.
        if (3 == state) {
            final DownloadTask task = DownloadTask.newBuilder()
                    .identifier(identifier)
                    .remotePath(remotePath)
                    .localPath(cachePath)
                    .build();
            if (task != null) {
                task.subscribe(getRunningHandler(), taskObserver);
                task.start();
                tasks.put(identifier, task);
            }
        } else {
            // Any other state stops the item's task; unsubscribing first means callbacks from the
            // stopped task no longer reach taskObserver.
            final DownloadTask task = tasks.get(identifier);
            if (task != null) {
                task.unsubscribe(taskObserver);
                task.stop();
                tasks.remove(identifier);
            }
        }
    }

    /**
     * Zero or negative progress drops the item from the average instead of being stored.
     */
    private void updateItemProgress(final MediaManager.Item item, final float progress) {
        if (item != null) {
            if (progress > 0) {
                progresss.put(item.getIdentifier(), progress);
            } else {
                progresss.remove(item.getIdentifier());
            }
        }
        // The item still receives the raw value, even when it was not stored for the average.
        setItemProgress(item, progress);
        updateTotalProgress();
    }

    /**
     * Averages over itemsCount, the last count published by updateItemsCount, not only over
     * reporting items; for example, four items with stored progress 1.0 and 0.5 give 1.5 / 4 =
     * 0.375. An empty map gives 0.
     */
    private void updateTotalProgress() {
        float progress = 0.0f;
        final int size = progresss.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                progress += progresss.valueAt(i);
            }
            progress = progress / itemsCount;
        }
        setTotalProgress(progress);
    }

    /**
     * Publishes counts taken from the lists; each setter notifies only on a change.
     */
    private void updateItemsCount() {
        setWaitingsCount(waitings.size());
        setRunningsCount(runnings.size());
        setSuspendsCount(suspends.size());
        setFinishedsCount(finisheds.size());
        setItemsCount(items.size());
    }

    /**
     * Promotes items to running until getRunningTaskLimit is reached, then republishes counts and
     * total progress; every other do method ends by reaching this.
     */
    private void doRunning(MediaManager.Item[] items) {

        // Null or empty means every waiting item; an array whose entries are all null is not
        // empty, so it promotes nothing.
        if (items == null || items.length <= 0) {
            items = new MediaManager.Item[waitings.size()];
            for (int i = 0; i < waitings.size(); i++) {
                items[i] = this.items.get(waitings.get(i));
            }
        }

        for (MediaManager.Item item : items) {
            // The limit is checked before each item: with a limit of 2, one running and three
            // waiting, only the first waiting item starts.
            if (getRunningTaskLimit() <= runnings.size()) {
                break;
            }
            if (item != null) {
                final int identifier = item.getIdentifier();
                final int state = getItemState(item);
                if (this.items.get(identifier) != null) {
                    // Items not tracked, already running, or finished as 6 are skipped.
                    if (6 != state && 3 != state) {
                        updateItemState(item, 3);
                    }
                }
            }
        }

        // Counts are refreshed before the total so the average divides by the current item count.
        updateItemsCount();
        updateTotalProgress();
    }

    /**
     * Registers new items, adds their sizes to totalSize and passes them on to doResume.
     */
    private void doStart(MediaManager.Item[] items) {

        if (items == null || items.length <= 0) {
            return;
        }

        long totalSize = this.totalSize;

        for (int i = 0; i < items.length; i++) {
            final MediaManager.Item item = items[i];
            if (item != null) {
                final int identifier = item.getIdentifier();
                // Items already tracked are not added again, so their size is not counted twice;
                // they stay in the array and reach doResume, which requeues them if they are
                // suspended.
                if (this.items.get(identifier) == null) {
                    // A new item already in state 6 is not tracked, and its slot in the caller's
                    // array is set to null.
                    if (6 == getItemState(item)) {
                        items[i] = null;
                    } else {
                        this.items.put(identifier, item);
                        totalSize += item.getSize();
                    }
                }
            }
        }

        setTotalSize(totalSize);

        // doResume moves the new items to waiting and then runs as many as the limit allows.
        doResume(items);
    }

    /**
     * Marks items suspended, which stops their tasks, and then refills running slots.
     */
    private void doSuspend(MediaManager.Item[] items) {

        // Null or empty means every running and waiting item; running identifiers fill the front
        // of the array.
        if (items == null || items.length <= 0) {
            items = new MediaManager.Item[runnings.size() + waitings.size()];
            for (int i = 0; i < runnings.size(); i++) {
                items[i] = this.items.get(runnings.get(i));
            }
            for (int i = 0; i < waitings.size(); i++) {
                items[runnings.size() + i] = this.items.get(waitings.get(i));
            }
        }

        for (int i = 0; i < items.length; i++) {
            final MediaManager.Item item = items[i];
            if (item != null) {
                final int identifier = item.getIdentifier();
                final int state = getItemState(item);
                boolean ignored = false;
                if (this.items.get(identifier) == null) {
                    ignored = true;
                } else {
                    // Items finished as 6 or already suspended are left as they are and nulled in
                    // the array; all others, including state 5, become 4 and lose their task.
                    if (6 == state || 4 == state) {
                        ignored = true;
                    } else {
                        updateItemState(item, 4);
                    }
                }
                if (ignored) {
                    items[i] = null;
                }
            }
        }

        // Suspending frees running slots, so waiting items not named in this call may start now.
        doRunning(null);
    }

    /**
     * Queues suspended or newly registered items as waiting and tries to run them.
     */
    private void doResume(MediaManager.Item[] items) {

        if (items == null || items.length <= 0) {
            items = new MediaManager.Item[suspends.size()];
            for (int i = 0; i < suspends.size(); i++) {
                items[i] = this.items.get(suspends.get(i));
            }
        }

        for (int i = 0; i < items.length; i++) {
            final MediaManager.Item item = items[i];
            if (item != null) {
                final int identifier = item.getIdentifier();
                final int state = getItemState(item);
                boolean ignored = false;
                if (this.items.get(identifier) == null) {
                    ignored = true;
                } else {
                    // Only items that are not already waiting, running or finished as 6 are
                    // queued, so resuming a running item does not restart it.
                    if (6 == state || 3 == state || 2 == state) {
                        ignored = true;
                    } else {
                        updateItemState(item, 2);
                    }
                }
                if (ignored) {
                    items[i] = null;
                }
            }
        }

        // Passing the filtered array limits doRunning to the resumed items; ignored ones are null
        // and skipped.
        doRunning(items);
    }

    /**
     * Finishes and forgets items, subtracting their sizes from totalSize.
     */
    private void doStop(MediaManager.Item[] items) {

        if (items == null || items.length <= 0) {
            items = new MediaManager.Item[this.items.size()];
            for (int i = 0; i < this.items.size(); i++) {
                items[i] = this.items.valueAt(i);
            }
        }

        long totalSize = this.totalSize;

        for (int i = 0; i < items.length; i++) {
            final MediaManager.Item item = items[i];
            if (item != null) {
                final int identifier = item.getIdentifier();
                final int state = getItemState(item);
                if (this.items.get(identifier) == null) {
                    items[i] = null;
                } else {
                    // A non-6 item passes through state 5 so its task is stopped and it leaves the
                    // other lists; the next lines then drop it from finisheds, progress and items,
                    // leaving its identifier in no list.
                    if (6 != state) {
                        updateItemState(item, 5);
                    }
                    finisheds.remove(Integer.valueOf(identifier));
                    progresss.remove(identifier);
                    this.items.remove(identifier);
                    // Size is subtracted only for items found tracked, which matches what doStart
                    // added.
                    totalSize -= item.getSize();
                }
            }
        }

        setTotalSize(totalSize);

        // Refreshes counts and total progress, and fills any running slots freed by the stop.
        doRunning(null);
    }

    /**
     * Stops items like doStop does, then resets each one that did not finish as 6 to state 1 with
     * zero progress.
     */
    private void doCancel(MediaManager.Item[] items) {

        // The array is built before doStop runs, since doStop removes entries from items.
        if (items == null || items.length <= 0) {
            items = new MediaManager.Item[this.items.size()];
            for (int i = 0; i < this.items.size(); i++) {
                items[i] = this.items.valueAt(i);
            }
        }

        // doStop nulls the entries it did not track, so only items it removed are reset below.
        doStop(items);

        for (int i = 0; i < items.length; i++) {
            final MediaManager.Item item = items[i];
            if (item != null) {
                final int state = getItemState(item);
                if (6 == state) {
                    items[i] = null;
                } else {
                    // setItemState is called directly because the item is no longer tracked, so no
                    // list or task is touched; items in state 6 keep their state and progress.
                    setItemState(item, 1);
                    setItemProgress(item, 0.0f);
                }
            }
        }
    }

    /**
     * Notifies only when the value changes; the final parameter is captured by the callback that
     * asyncForeachObservers runs for each observer.
     */
    private void setTotalSize(final long totalSize) {
        if (this.totalSize == totalSize) {
            return;
        }
        this.totalSize = totalSize;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onTotalSizeChanged(self, totalSize);
            }
        });
    }

    /**
     * Exact float comparison, so even a tiny change in the average is published.
     */
    private void setTotalProgress(final float totalProgress) {
        if (this.totalProgress == totalProgress) {
            return;
        }
        this.totalProgress = totalProgress;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onTotalProgressChanged(self, totalProgress);
            }
        });
    }

    /**
     * Called on every timer tick; a steady speed produces no notification.
     */
    private void setTotalSpeed(final float totalSpeed) {
        if (this.totalSpeed == totalSpeed) {
            return;
        }
        this.totalSpeed = totalSpeed;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onTotalSpeedChanged(self, totalSpeed);
            }
        });
    }

    /**
     * This value is also the divisor in updateTotalProgress.
     */
    private void setItemsCount(final int itemsCount) {
        if (this.itemsCount == itemsCount) {
            return;
        }
        this.itemsCount = itemsCount;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onItemsCountChanged(self, itemsCount);
            }
        });
    }

    private void setWaitingsCount(final int waitingsCount) {
        if (this.waitingsCount == waitingsCount) {
            return;
        }
        this.waitingsCount = waitingsCount;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onWaitingsCountChanged(self, waitingsCount);
            }
        });
    }

    private void setRunningsCount(final int runningsCount) {
        if (this.runningsCount == runningsCount) {
            return;
        }
        this.runningsCount = runningsCount;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onRunningsCountChanged(self, runningsCount);
            }
        });
    }

    private void setSuspendsCount(final int suspendsCount) {
        if (this.suspendsCount == suspendsCount) {
            return;
        }
        this.suspendsCount = suspendsCount;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onSuspendsCountChanged(self, suspendsCount);
            }
        });
    }

    private void setFinishedsCount(final int finishedsCount) {
        if (this.finishedsCount == finishedsCount) {
            return;
        }
        this.finishedsCount = finishedsCount;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(final O observer) {
                observer.onFinishedsCountChanged(self, finishedsCount);
            }
        });
    }

    /**
     * Each public entry point only posts to the running handler, so calls run in the order they
     * are made, after any work already queued; the array is kept by reference, and the do methods
     * may set its entries to null.
     */
    public final void start(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            public void run() {
                doStart(items);
            }
        });
    }

    public final void suspend(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            public void run() {
                doSuspend(items);
            }
        });
    }

    public final void resume(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            public void run() {
                doResume(items);
            }
        });
    }

    public final void stop(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            public void run() {
                doStop(items);
            }
        });
    }

    public final void cancel(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            public void run() {
                doCancel(items);
            }
        });
    }

    /**
     * Empty bodies let an observer override only the callbacks it needs.
     */
    public static abstract class ObserverAdapter<T extends DownloadTaskQueue> extends Service.ObserverAdapter<T> implements Observer<T> {

        @Override
        public void onFinishedsCountChanged(final T manager, final int finishedsCount) {
        }

        @Override
        public void onItemsCountChanged(final T manager, final int itemsCount) {
        }

        @Override
        public void onRunningsCountChanged(final T manager, final int runningsCount) {
        }

        @Override
        public void onSuspendsCountChanged(final T manager, final int suspendsCount) {
        }

        @Override
        public void onTotalProgressChanged(final T manager, final float totalProgress) {
        }

        @Override
        public void onTotalSizeChanged(final T manager, final long totalSize) {

        }

        @Override
        public void onTotalSpeedChanged(final T manager, final float totalSpeed) {
        }

        @Override
        public void onWaitingsCountChanged(final T manager, final int waitingsCount) {
        }
    }

    /**
     * Each callback is sent once from onDidSubscribe with the current value, then from the
     * matching setter on every change.
     */
    public interface Observer<T extends DownloadTaskQueue> extends Service.Observer<T> {

        void onFinishedsCountChanged(final T manager, final int finishedsCount);
        void onItemsCountChanged(final T manager, final int itemsCount);
        void onRunningsCountChanged(final T manager, final int runningsCount);
        void onSuspendsCountChanged(final T manager, final int suspendsCount);

        void onTotalProgressChanged(final T manager, final float totalProgress);
        void onTotalSizeChanged(final T manager, final long totalSize);
        void onTotalSpeedChanged(final T manager, final float totalSpeed);
        void onWaitingsCountChanged(final T manager, final int waitingsCount);
    }

}
