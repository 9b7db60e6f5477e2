/*
 * Same adapter as SourceTaskQueue but bound to an item's thumbnail fields, so the thumbnail and
 * source downloads of one item keep separate state, progress and speed. A null item is ignored by
 * the setters and reads as state 1 with empty paths.
 */
package com.briritor.gh4.media;

public class ThumbTaskQueue extends DownloadTaskQueue<ThumbTaskQueue, ThumbTaskQueue.Observer> {

    public static interface Observer extends DownloadTaskQueue.Observer<ThumbTaskQueue> {
    }

    public static abstract class ObserverAdapter extends DownloadTaskQueue.ObserverAdapter<ThumbTaskQueue> implements Observer {
    }

    public ThumbTaskQueue(String name) {
        super(name);
    }

    @Override
    protected void setItemState(MediaManager.Item info, int itemState) {
        if (null != info) {
            info.setThumbState(itemState);
        }
    }

    @Override
    protected void setItemProgress(MediaManager.Item info, float progress) {
        if (null != info) {
            info.setThumbProgress(progress);
        }
    }

    @Override
    protected void setItemSpeed(MediaManager.Item info, float itemSpeed) {
        if (null != info) {
            info.setThumbSpeed(itemSpeed);
        }
    }

    @Override
    protected int getItemState(MediaManager.Item info) {
        if (null != info) {
            return info.getThumbState();
        }
        return 1;
    }

    @Override
    protected String getItemRemotePath(MediaManager.Item info) {
        if (null != info) {
            return info.getThumbRemotePath();
        }
        return "";
    }

    @Override
    protected String getItemCachePath(MediaManager.Item info) {
        if (null != info) {
            return info.getThumbCachePath();
        }
        return "";
    }

    @Override
    protected String getItemLocalPath(MediaManager.Item info) {
        if (null != info) {
            return info.getThumbLocalPath();
        }
        return "";
    }

    @Override
    protected int getRunningTaskLimit() {
        // Reports a running-task limit of 1 to the base queue, against 3 for SourceTaskQueue.
        return 1;
    }

}
