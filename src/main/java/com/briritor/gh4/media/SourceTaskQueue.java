/*
 * Download queue for an item's source file: each hook maps the base queue's per-item state,
 * progress, speed and paths onto the item's source fields. A null item is ignored by the setters
 * and reads as state 1 with empty paths. ShortVideoStitcher uses this queue to fetch story clips
 * and watches its progress and finished count.
 */
package com.briritor.gh4.media;

public class SourceTaskQueue extends DownloadTaskQueue<SourceTaskQueue, SourceTaskQueue.Observer> {

    public static interface Observer extends DownloadTaskQueue.Observer<SourceTaskQueue> {
    }

    public static abstract class ObserverAdapter extends DownloadTaskQueue.ObserverAdapter<SourceTaskQueue> implements Observer {
    }

    public SourceTaskQueue(String name) {
        super(name);
    }

    @Override
    protected void setItemState(MediaManager.Item item, int itemState) {
        if (null != item) {
            item.setSourceState(itemState);
        }
    }

    @Override
    protected void setItemProgress(MediaManager.Item item, float progress) {
        if (null != item) {
            item.setSourceProgress(progress);
        }
    }

    @Override
    protected void setItemSpeed(MediaManager.Item item, float itemSpeed) {
        if (null != item) {
            item.setSourceSpeed(itemSpeed);
        }
    }

    @Override
    protected int getItemState(MediaManager.Item info) {
        if (null != info) {
            return info.getSourceState();
        }
        return 1;
    }

    @Override
    protected String getItemRemotePath(MediaManager.Item info) {
        if (null != info) {
            return info.getSourceRemotePath();
        }
        return "";
    }

    @Override
    protected String getItemCachePath(MediaManager.Item info) {
        if (null != info) {
            return info.getSourceCachePath();
        }
        return "";
    }

    @Override
    protected String getItemLocalPath(MediaManager.Item info) {
        if (null != info) {
            return info.getSourceLocalPath();
        }
        return "";
    }

    @Override
    protected int getRunningTaskLimit() {
        // Reports a running-task limit of 3 to the base queue, against 1 for ThumbTaskQueue.
        return 3;
    }

}
