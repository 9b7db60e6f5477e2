/*
 * Binds the generic DownloadTaskQueue to the source-file fields of a media item. Each state,
 * progress, speed and path hook reads or writes the item's source values, and it reports a
 * running-task limit of 3. PanoramaStitcher uses it to fetch panorama source images before
 * stitching.
 */
package com.briritor.palm.media;

import com.briritor.palm.media.MediaManager.Item;

public class SourceTaskQueue
        extends DownloadTaskQueue<SourceTaskQueue, SourceTaskQueue.Observer> {

    public SourceTaskQueue(String name) {
        super(name);
    }

    @Override
    protected void setItemState(Item item, int state) {
        // Writes are dropped for a null item, as in the other setters.
        if (item != null) {
            item.setSourceState(state);
        }
    }

    @Override
    protected void setItemProgress(Item item, float progress) {
        if (item != null) {
            item.setSourceProgress(progress);
        }
    }

    @Override
    protected void setItemSpeed(Item item, float speed) {
        if (item != null) {
            item.setSourceSpeed(speed);
        }
    }

    @Override
    protected int getItemState(Item item) {
        // A null item reports state 1 and empty paths, so the base queue never gets null from
        // these getters.
        return item != null ? item.getSourceState() : 1;
    }

    @Override
    protected String getItemRemotePath(Item item) {
        return item != null ? item.getSourceRemotePath() : "";
    }

    @Override
    protected String getItemCachePath(Item item) {
        return item != null ? item.getSourceCachePath() : "";
    }

    @Override
    protected String getItemLocalPath(Item item) {
        return item != null ? item.getSourceLocalPath() : "";
    }

    @Override
    protected int getRunningTaskLimit() {
        // Three source downloads may run together, while ThumbTaskQueue allows one.
        return 3;
    }

    public static abstract class ObserverAdapter
            extends DownloadTaskQueue.ObserverAdapter<SourceTaskQueue>
            implements SourceTaskQueue.Observer {
        // Empty body.
    }

    public interface Observer
            extends DownloadTaskQueue.Observer<SourceTaskQueue> {
        // Empty body.
    }
}
