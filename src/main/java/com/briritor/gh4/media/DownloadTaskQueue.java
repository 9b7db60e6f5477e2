/*
 * Runs a bounded queue of media downloads: callers hand in arrays of items, each item moves
 * between waiting, running, suspended and finished, and at most getRunningTaskLimit() items have a
 * live DownloadTask at once. Every public operation posts to the running handler, where the do*
 * methods share the item map, the four identifier lists and the progress map, and each of them
 * reaches doRunning, which fills free slots and republishes the counts. Task callbacks and a
 * one-second speed timer feed progress, speed and finish events back in, and aggregate changes go
 * to observers asynchronously. Subclasses supply the paths, the running limit and where each
 * item's state, progress and speed are kept.
 */
package com.briritor.gh4.media;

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
 * T is the concrete queue type handed back to observers as the service; O is its observer type.
 */
public abstract class DownloadTaskQueue<T extends DownloadTaskQueue,  O extends DownloadTaskQueue.Observer<T>> extends Service<T, O> {

    private static final Logger LOG = LoggerFactory.getLogger(DownloadTaskQueue.class);

    /**
     * Cached aggregates last sent to observers; the setters compare against them so only changes
     * are broadcast, and onDidSubscribe replays them to each new observer.
     */
    private volatile long totalSize;
    private volatile float totalProgress;
    private volatile float totalSpeed;

    private volatile int itemsCount;
    private volatile int waitingsCount;
    private volatile int runningsCount;
    private volatile int suspendsCount;
    private volatile int finishedsCount;

    private volatile MediaManager.Item item;

    /**
     * Every item the queue tracks, keyed by identifier; entries leave only through doStop.
     */
    private final SparseArray<MediaManager.Item> items = new SparseArray<>();
    /**
     * Live download per item; an entry exists only while updateItemState last moved that item to
     * state 3 and a task was built.
     */
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();

    /**
     * Identifier lists per state; updateItemState removes an identifier from all four before
     * adding it to at most one, so they stay disjoint and their sizes are the published counts.
     */
    private final ArrayList<Integer> waitings = new ArrayList<>();
    private final ArrayList<Integer> runnings = new ArrayList<>();
    private final ArrayList<Integer> suspends = new ArrayList<>();
    private final ArrayList<Integer> finisheds = new ArrayList<>();
    /**
     * Per-item progress, holding only values above zero; updateTotalProgress sums it.
     */
    private final SparseArray<Float> progresss = new SparseArray<>();

    private Timer totalSpeedTimer;
    /**
     * Written count since the last speed tick, and the time of that tick; the timer callback
     * resets both.
     */
    private long totalWriteCount = 0;
    private long lastWriteTimestamp = System.currentTimeMillis();

    // Item states: 1 reset, 2 waiting, 3 running, 4 suspended, 5 and 6 finished (6 when fully downloaded).
    private final DownloadTask.Observer taskObserver = new DownloadTask.ObserverAdapter() {
        // Callbacks act only while the item is still tracked and in state 3, so events from the
        // task of an item already suspended or stopped are dropped.
        @Override
        public void onStateChanged(DownloadTask task, int state) {
            MediaManager.Item item = items.get(task.getIdentifier());
            if ((item != null) && (3 == getItemState(item))) {
                // Task state 2: the task has ended
                if (2 == state) {
                    // A task that ended with progress 1 or more counts as fully downloaded (6);
                    // any earlier end, such as 0.8, becomes 5.
                    if (task.getProgress() >= 1) {
                        updateItemState(item, 6);
                    } else {
                        updateItemState(item, 5);
                    }
                    // The slot is now free, so doRunning(null) starts the next waiting item, if
                    // any.
                    doRunning(null);
                }
            }
        }

        @Override
        public void onProgressChanged(DownloadTask task, float progress) {
            MediaManager.Item item = items.get(task.getIdentifier());
            if ((item != null) && (3 == getItemState(item))) {
                // Routed through updateItemProgress so the total is recomputed on every report.
                updateItemProgress(item, progress);
            }
        }

        @Override
        public void onSpeedChanged(DownloadTask task, float speed) {
            MediaManager.Item item = items.get(task.getIdentifier());
            if ((item != null) && (3 == getItemState(item))) {
                setItemSpeed(item, speed);
            }
        }

        @Override
        public void onWrite(DownloadTask task, long count) {
            // Counted for every task whatever its item's state; the timer turns the sum into
            // totalSpeed.
            totalWriteCount += count;
        }
    };

    /**
     * Items removed from MediaManager are cancelled here; since doCancel treats null or empty as
     * all, an empty array cancels every tracked item.
     */
    private final MediaManager.Observer mediaObserver = new MediaManager.ObserverAdapter() {
        @Override
        public void onRemoveItems(MediaManager manager, MediaManager.Item[] items) {
            doCancel(items);
        }
    };

    DownloadTaskQueue(String name) {
        super(name);
    }

    /**
     * Maximum number of items doRunning lets sit in state 3 at once.
     */
    protected abstract int getRunningTaskLimit();

    /**
     * The DownloadTask for an item reads from the remote path and writes into the cache path.
     */
    protected abstract String getItemRemotePath(final MediaManager.Item item);

    protected abstract String getItemCachePath(final MediaManager.Item item);

    protected abstract String getItemLocalPath(final MediaManager.Item item);

    /**
     * Item state lives with the subclass; every transition below is decided from what this
     * returns, so it is expected to reflect the last setItemState call.
     */
    protected abstract int getItemState(final MediaManager.Item item);

    protected abstract void setItemState(final MediaManager.Item item, final int state);

    protected abstract void setItemProgress(final MediaManager.Item item, final float progress);

    protected abstract void setItemSpeed(final MediaManager.Item item, final float speed);

    @Override
    protected void doStart() {
        super.doStart();
        // Subscribed with the running handler, so removal callbacks arrive on the same handler as
        // the queue's other work.
        MediaManager.getInstance().subscribe(getRunningHandler(), mediaObserver);
        // Created only once; it first fires after one second and then every second, recomputing
        // totalSpeed.
        if (null == totalSpeedTimer) {
            totalSpeedTimer = Timer.newBuilder()
                    .delay(1.0)
                    .period(1.0)
                    .callback(getRunningHandler(), new Runnable() {
                        @Override
                        public void run() {
                            long currentTimestamp = System.currentTimeMillis();
                            long difference = Math.abs(currentTimestamp - lastWriteTimestamp);
                            // Speed is the written count over elapsed seconds: 256000 written in
                            // 2000 ms gives 128000 per second.
                            setTotalSpeed((float) totalWriteCount / ((float) difference / 1000.0f));
                            lastWriteTimestamp = currentTimestamp;
                            totalWriteCount = 0;
                        }
                    })
                    .build();
        }
    }

    @Override
    protected void doStop() {
        // Timer and media subscription are dropped first, then doStop(null) removes every tracked
        // item and stops its task before the base service stops.
        if (null != totalSpeedTimer) {
            totalSpeedTimer.cancel();
            totalSpeedTimer = null;
        }
        MediaManager.getInstance().unsubscribe(mediaObserver);
        doStop(null);
        super.doStop();
    }

    @Override
    protected void onDidSubscribe(Handler handler, final O observer) {
        super.onDidSubscribe(handler, observer);
        // Values are copied at subscribe time, so the new observer gets one consistent snapshot
        // delivered on its own handler rather than whatever the fields hold when the runnable
        // runs.
        final long totalSize = this.totalSize;
        final float totalProgress = this.totalProgress;
        final float totalSpeed = this.totalSpeed;
        final int itemsCount = this.itemsCount;
        final int waitingsCount = this.waitingsCount;
        final int runningsCount = this.runningsCount;
        final int suspendsCount = this.suspendsCount;
        final int finishedsCount = this.finishedsCount;
        final MediaManager.Item item = this.item;
        final T self = (T) this;
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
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
                if (null != item) {
                    observer.onFinishItem(item);
                }
            }
        });
    }

    /**
     * Moves one item to a state: stores it, zeroes its speed, puts the identifier in the matching
     * list (none for state 1), and starts or stops its DownloadTask. Entering 3 builds a fresh
     * task; any other state stops and drops the existing one.
     */
    private void updateItemState(final MediaManager.Item item, final int state) {
        if (null == item) {
            return;
        }
        final int identifier = item.getIdentifier();
        final String remotePath = getItemRemotePath(item);
        final String cachePath = getItemCachePath(item);
        setItemState(item, state);
        setItemSpeed(item, 0);
        // Integer.valueOf selects remove(Object); remove(int) would treat the identifier as a list
        // index.
        waitings.remove(Integer.valueOf(identifier));
        runnings.remove(Integer.valueOf(identifier));
        suspends.remove(Integer.valueOf(identifier));
        finisheds.remove(Integer.valueOf(identifier));
        switch (state) {
            case 2: {
                waitings.add(identifier);
                break;
            }
            case 3: {
                runnings.add(identifier);
                break;
            }
            case 4: {
                suspends.add(identifier);
                break;
            }
            // Both finished states report onFinishItem asynchronously, including items that doStop
            // ends.
            case 5:
            case 6: {
                finisheds.add(identifier);
                asyncForeachObservers(new Observable.ForeachCallback<O>() {
                    @Override
                    public void call(O observer) {
                        observer.onFinishItem(item);
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
        if (3 == state) {
            // The observer is subscribed on the running handler before start is called, and only a
            // successfully built task is tracked.
            DownloadTask newTask = DownloadTask.newBuilder()
                    .identifier(identifier)
                    .remotePath(remotePath)
                    .localPath(cachePath)
                    .build();
            if (null != newTask) {
                newTask.subscribe(getRunningHandler(), taskObserver);
                newTask.start();
                tasks.put(identifier, newTask);
            }
        } else {
            DownloadTask oldTask = tasks.get(identifier);
            if (null != oldTask) {
                oldTask.unsubscribe(taskObserver);
                oldTask.stop();
                tasks.remove(identifier);
            }
        }
    }

    private void updateItemProgress(final MediaManager.Item item, final float progress) {
        if (null != item) {
            // Zero or less clears the entry so the item drops out of the sum.
            if (progress > 0) {
                progresss.put(item.getIdentifier(), progress);
            } else {
                progresss.remove(item.getIdentifier());
            }
        }
        setItemProgress(item, progress);
        updateTotalProgress();
    }

    /**
     * Averages over all tracked items, not just those with progress: with itemsCount 4 and
     * progress 1.0 and 0.6 recorded, the total is 1.6 / 4 = 0.4. It divides by the cached
     * itemsCount, which is why doRunning refreshes the counts first.
     */
    private void updateTotalProgress() {
        float totalProgress = 0;
        int count = progresss.size();
        if (0 != count) {
            for (int index = 0; index < count; ++index) {
                totalProgress += progresss.valueAt(index);
            }
            totalProgress /= itemsCount;
        }
        setTotalProgress(totalProgress);
    }

    private void updateItemsCount() {
        setWaitingsCount(waitings.size());
        setRunningsCount(runnings.size());
        setSuspendsCount(suspends.size());
        setFinishedsCount(finisheds.size());
        setItemsCount(items.size());
    }

    /**
     * Starts candidates until runnings.size() reaches the limit; a null or empty array means the
     * waiting list in order. Example: limit 2, one running, three waiting, so only the first
     * waiting item starts. Untracked, running and fully downloaded items are skipped, and counts
     * and total progress are republished even if nothing started.
     */
    private void doRunning(MediaManager.Item[] newItems) {
        if ((null == newItems) || (0 >= newItems.length)) {
            newItems = new MediaManager.Item[waitings.size()];
            for (int index = 0; index < waitings.size(); ++index) {
                newItems[index] = items.get(waitings.get(index));
            }
        }
        for (MediaManager.Item item : newItems) {
            // The limit is checked before anything else, so the loop stops at the first full slot
            // instead of scanning on.
            if (getRunningTaskLimit() <= runnings.size()) {
                break;
            }
            if (null == item) {
                continue;
            }
            int identifier = item.getIdentifier();
            int state = getItemState(item);
            if ((null != items.get(identifier))
                    && (6 != state)
                    && (3 != state)) {
                updateItemState(item, 3);
            }
        }
        updateItemsCount();
        updateTotalProgress();
    }

    /**
     * Adds new items to the tracked set and totalSize, then passes the same array to doResume to
     * queue them. Already-tracked items are not added again but stay in the array, so doResume can
     * still requeue them if suspended or ended in state 5. Fully downloaded items are nulled in
     * the caller's array; a null or empty array does nothing.
     */
    private void doStart(MediaManager.Item[] newItems) {
        if ((null == newItems) || (0 >= newItems.length)) {
            return;
        }
        long totalSize = this.totalSize;
        for (int index = 0; index < newItems.length; ++index) {
            MediaManager.Item item = newItems[index];
            if (null == item) {
                continue;
            }
            int identifier = item.getIdentifier();
            if (null != items.get(identifier)) {
                continue;
            }
            int state = getItemState(item);
            if (6 == state) {
                newItems[index] = null;
                continue;
            }
            items.put(identifier, item);
            // Only newly added items add their size, so starting the same item twice counts it
            // once.
            totalSize += item.getSize();
        }
        setTotalSize(totalSize);
        doResume(newItems);
    }

    /**
     * With no items given, suspends every running then waiting item. State 4 stops any running
     * task; entries already suspended, fully downloaded or untracked are nulled in place. The
     * closing doRunning(null) refills freed slots from items still waiting, which after a
     * suspend-all is none.
     */
    private void doSuspend(MediaManager.Item[] newItems) {
        if ((null == newItems) || (0 >= newItems.length)) {
            newItems = new MediaManager.Item[runnings.size() + waitings.size()];
            for (int index = 0; index < runnings.size(); ++index) {
                newItems[index] = items.get(runnings.get(index));
            }
            for (int index = 0; index < waitings.size(); ++index) {
                newItems[runnings.size() + index] = items.get(waitings.get(index));
            }
        }
        for (int index = 0; index < newItems.length; ++index) {
            MediaManager.Item item = newItems[index];
            if (null == item) {
                continue;
            }
            int identifier = item.getIdentifier();
            int state = getItemState(item);
            if (null == items.get(identifier)) {
                newItems[index] = null;
                continue;
            }
            if ((6 != state) && (4 != state)) {
                updateItemState(item, 4);
            } else {
                newItems[index] = null;
            }
        }
        doRunning(null);
    }

    /**
     * With no items given, resumes every suspended item. Items not waiting, running or fully
     * downloaded go to state 2, and the array, rest nulled, goes to doRunning, which then starts
     * only items from it rather than the wider waiting list; an array of nulls starts nothing.
     */
    private void doResume(MediaManager.Item[] newItems) {
        if ((null == newItems) || (0 >= newItems.length)) {
            newItems = new MediaManager.Item[suspends.size()];
            for (int index = 0; index < suspends.size(); ++index) {
                newItems[index] = items.get(suspends.get(index));
            }
        }
        for (int index = 0; index < newItems.length; ++index) {
            MediaManager.Item item = newItems[index];
            if (null == item) {
                continue;
            }
            int identifier = item.getIdentifier();
            int state = getItemState(item);
            if (null == items.get(identifier)) {
                newItems[index] = null;
                continue;
            }
            if ((6 != state)
                    && (2 != state)
                    && (3 != state)) {
                updateItemState(item, 2);
            } else {
                newItems[index] = null;
            }
        }
        doRunning(newItems);
    }

    /**
     * Removes items from the queue: any item not fully downloaded is first set to 5, which stops
     * its task and reports onFinishItem, then it leaves the finished list, the progress map and
     * the item map, and its size leaves totalSize. Items in 6 keep that state. With no items
     * given, every tracked item goes.
     */
    private void doStop(MediaManager.Item[] newItems) {
        if ((null == newItems) || (0 >= newItems.length)) {
            newItems = new MediaManager.Item[items.size()];
            for (int index = 0; index < items.size(); ++index) {
                newItems[index] = items.valueAt(index);
            }
        }
        long current = totalSize;
        for (int index = 0; index < newItems.length; ++index) {
            MediaManager.Item item = newItems[index];
            if (null == item) {
                continue;
            }
            int identifier = item.getIdentifier();
            int state = getItemState(item);
            if (null == items.get(identifier)) {
                newItems[index] = null;
                continue;
            }
            if (6 != state) {
                updateItemState(item, 5);
            }
            // Removed after updateItemState added it, so a stopped item is counted as neither
            // finished nor tracked.
            finisheds.remove(Integer.valueOf(identifier));
            progresss.remove(identifier);
            items.remove(identifier);
            current -= item.getSize();
        }
        setTotalSize(current);
        doRunning(null);
    }

    /**
     * Stops the items as doStop does, then resets each not fully downloaded to state 1 with
     * progress 0. The default set is built here because doStop empties the map, and doStop nulls
     * untracked entries so only items that were tracked get reset.
     */
    private void doCancel(MediaManager.Item[] newItems) {
        if ((null == newItems) || (0 >= newItems.length)) {
            newItems = new MediaManager.Item[items.size()];
            for (int index = 0; index < items.size(); ++index) {
                newItems[index] = items.valueAt(index);
            }
        }
        doStop(newItems);
        for (int index = 0; index < newItems.length; ++index) {
            MediaManager.Item item = newItems[index];
            if (null == item) {
                continue;
            }
            if (6 == getItemState(item)) {
                newItems[index] = null;
                continue;
            }
            setItemState(item, 1);
            setItemProgress(item, 0);
        }
    }

    /**
     * Stores and broadcasts only when the value differs; observers get the value captured at this
     * call, asynchronously.
     */
    private void setTotalSize(final long totalSize) {
        if (this.totalSize == totalSize) {
            return;
        }
        this.totalSize = totalSize;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(O observer) {
                observer.onTotalSizeChanged(self, totalSize);
            }
        });
    }

    /**
     * Float comparison is exact, so any change in the averaged progress is broadcast.
     */
    private void setTotalProgress(final float totalProgress) {
        if (this.totalProgress == totalProgress) {
            return;
        }
        this.totalProgress = totalProgress;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(O observer) {
                observer.onTotalProgressChanged(self, totalProgress);
            }
        });
    }

    /**
     * Compared exactly as well, so each one-second tick that yields a different speed notifies
     * observers.
     */
    private void setTotalSpeed(final float totalSpeed) {
        if (this.totalSpeed == totalSpeed) {
            return;
        }
        this.totalSpeed = totalSpeed;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(O observer) {
                observer.onTotalSpeedChanged(self, totalSpeed);
            }
        });
    }

    /**
     * The count setters share this pattern and are driven only by updateItemsCount.
     */
    private void setItemsCount(final int itemsCount) {
        if (this.itemsCount == itemsCount) {
            return;
        }
        this.itemsCount = itemsCount;
        final T self = (T) this;
        asyncForeachObservers(new Observable.ForeachCallback<O>() {
            @Override
            public void call(O observer) {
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
            public void call(O observer) {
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
            public void call(O observer) {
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
            public void call(O observer) {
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
            public void call(O observer) {
                observer.onFinishedsCountChanged(self, finishedsCount);
            }
        });
    }

    /**
     * Posts to the running handler, so callers never touch queue state directly. The array is
     * passed on uncopied, and doStart may null entries in it.
     */
    public final void start(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doStart(items);
            }
        });
    }

    /**
     * A null or empty array suspends all running and waiting items.
     */
    public final void suspend(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doSuspend(items);
            }
        });
    }

    /**
     * A null or empty array resumes all suspended items.
     */
    public final void resume(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doResume(items);
            }
        });
    }

    /**
     * A null or empty array stops and removes every tracked item.
     */
    public final void stop(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doStop(items);
            }
        });
    }

    /**
     * Like stop, then resets unfinished items to state 1 with progress 0.
     */
    public final void cancel(final MediaManager.Item[] items) {
        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doCancel(items);
            }
        });
    }

    /**
     * Size, progress, speed and the four state counts plus the item count arrive with the queue as
     * service; onFinishItem carries only the item, for both finished states.
     */
    public interface Observer<T extends DownloadTaskQueue> extends Service.Observer<T> {
        void onTotalSizeChanged(T service, long totalSize);
        void onTotalProgressChanged(T service, float totalProgress);
        void onTotalSpeedChanged(T service, float totalSpeed);
        void onItemsCountChanged(T service, int itemsCount);
        void onWaitingsCountChanged(T service, int waitingsCount);
        void onRunningsCountChanged(T service, int runningsCount);
        void onSuspendsCountChanged(T service, int suspendsCount);
        void onFinishedsCountChanged(T service, int finishedsCount);
        void onFinishItem(MediaManager.Item item);
    }

    /**
     * Empty versions of every callback, so an observer overrides only the ones it uses.
     */
    public abstract static class ObserverAdapter<T extends DownloadTaskQueue> extends Service.ObserverAdapter<T> implements DownloadTaskQueue.Observer<T> {
        @Override
        public void onTotalSizeChanged(T service, long totalSize) {}
        @Override
        public void onTotalProgressChanged(T service, float totalProgress) {}
        @Override
        public void onTotalSpeedChanged(T service, float totalSpeed) {}
        @Override
        public void onItemsCountChanged(T service, int itemsCount) {}
        @Override
        public void onWaitingsCountChanged(T service, int waitingsCount) {}
        @Override
        public void onRunningsCountChanged(T service, int runningsCount) {}
        @Override
        public void onSuspendsCountChanged(T service, int suspendsCount) {}
        @Override
        public void onFinishedsCountChanged(T service, int finishedsCount) {}
        @Override
        public void onFinishItem(MediaManager.Item item){}
    }
}
