/*
 * Binds the generic DownloadTaskQueue to the thumbnail fields of a media item. Each state,
 * progress, speed and path hook reads or writes the item's thumb values, and it reports a
 * running-task limit of 1. Apart from the fields it touches and this limit, it behaves like
 * SourceTaskQueue.
 */
package com.briritor.palm.media;

import com.briritor.palm.media.MediaManager.Item;

public class ThumbTaskQueue
        extends DownloadTaskQueue<ThumbTaskQueue, ThumbTaskQueue.Observer> {

    public ThumbTaskQueue(String name) {
        super(name);
    }

    @Override
    protected void setItemState(Item item, int state) {
        // Writes are dropped for a null item, as in the other setters.
        if (item != null) {
            item.setThumbState(state);
        }
    }

    @Override
    protected void setItemProgress(Item item, float progress) {
        if (item != null) {
            item.setThumbProgress(progress);
        }
    }

    @Override
    protected void setItemSpeed(Item item, float speed) {
        if (item != null) {
            item.setThumbSpeed(speed);
        }
    }

    @Override
    protected int getItemState(Item item) {
        // A null item reports state 1 and empty paths, so the base queue never gets null from
        // these getters.
        return item != null ? item.getThumbState() : 1;
    }

    @Override
    protected String getItemRemotePath(Item item) {
        return item != null ? item.getThumbRemotePath() : "";
    }

    @Override
    protected String getItemCachePath(Item item) {
        return item != null ? item.getThumbCachePath() : "";
    }

    @Override
    protected String getItemLocalPath(Item item) {
        return item != null ? item.getThumbLocalPath() : "";
    }

    @Override
    protected int getRunningTaskLimit() {
        // Thumbnails are fetched one at a time.
        return 1;
    }

    public static abstract class ObserverAdapter
            extends DownloadTaskQueue.ObserverAdapter<ThumbTaskQueue>
            implements ThumbTaskQueue.Observer {
        // Empty body.
    }

    public interface Observer
            extends DownloadTaskQueue.Observer<ThumbTaskQueue> {
        // Empty body.
    }
}
