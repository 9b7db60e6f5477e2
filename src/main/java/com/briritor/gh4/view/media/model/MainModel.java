/*
 * Backs the media browsing screen by turning media manager, camera and data source callbacks into
 * LiveData that views observe. On construction it subscribes to the media manager and the camera
 * through the shared handler and suspends camera and gimbal sync. A camera state change starts or
 * stops media sync, and sync step 5 or a non-empty removal reruns the query for the current select
 * type. Each query result updates the select type and moves the data source observer to the
 * returned source. Source callbacks are forwarded only while they come from that current source.
 * onCleared undoes the subscriptions and stops sync, delete and both download kinds.
 */
package com.briritor.gh4.view.media.model;

import androidx.annotation.IntDef;
import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.R;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.story.TemplateManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(MainModel.class);

    @IntDef({
            VIEW_STYLE_GROUPED,
            VIEW_STYLE_PAGED,
            VIEW_STYLE_PLAYER,
            VIEW_STYLE_EDIT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {
    }

    public static final int VIEW_STYLE_GROUPED = 1;
    public static final int VIEW_STYLE_PAGED   = 2;
    public static final int VIEW_STYLE_PLAYER  = 3;
    public static final int VIEW_STYLE_EDIT    = 4;

    @IntDef({
            SELECT_TYPE_ALL,
            SELECT_TYPE_PHOTO_NORMAL,
            SELECT_TYPE_PHOTO_PANORAMA,
            SELECT_TYPE_VIDEO_NORMAL,
            SELECT_TYPE_VIDEO_SLOW_MOTION,
            SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL,
            SELECT_TYPE_VIDEO_TIMELAPSE_TRACE,
            SELECT_TYPE_COLLECTED,
            SELECT_TYPE_VIDEO_STORY,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectType {
    }

    /**
     * Select type values are view-level codes. startQuery and toSelectType translate them to and
     * from the media manager's query numbers, which differ from PHOTO_PANORAMA onward.
     */
    public static final int SELECT_TYPE_ALL                     = 0;
    public static final int SELECT_TYPE_PHOTO_NORMAL            = 1;
    public static final int SELECT_TYPE_PHOTO_PANORAMA          = 2;
    public static final int SELECT_TYPE_VIDEO_NORMAL            = 3;
    public static final int SELECT_TYPE_VIDEO_SLOW_MOTION       = 4;
    public static final int SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL  = 5;
    public static final int SELECT_TYPE_VIDEO_TIMELAPSE_TRACE   = 6;
    public static final int SELECT_TYPE_COLLECTED               = 7;
    public static final int SELECT_TYPE_VIDEO_STORY             = 8;

                                /**
                                 * Every callback here writes LiveData with setValue, which
                                 * LiveData requires on the main thread. The download totals and
                                 * counts are mirrored only for kind 1, and other kinds are
                                 * dropped.
                                 */
                                private MediaManager.ObserverAdapter               mediaObserver                   = new MediaManager.ObserverAdapter() {
                                    @Override
                                    public void onStateChanged(MediaManager object, int state) {
                                        mediaState.setValue(state);
                                    }
                                    @Override
                                    public void onSyncStepChanged(MediaManager object, int code) {
                                        Integer type = selectType.getValue();
                                        // Only sync step 5 triggers a requery, and only when a
                                        // select type is set. Every other code is ignored.
                                        if (5 == code && null != type) {
                                            startQuery(type);
                                        }
                                    }
                                    @Override
                                    public void onRemoveItems(MediaManager object, MediaManager.Item[] src) {
                                        Integer type = selectType.getValue();
                                        // A null or empty removal triggers no requery.
                                        if (null == type || null == src || 0 >= src.length) return;
                                        startQuery(type);
                                    }
                                    @Override
                                    public void onQueryItems(MediaManager object, BitSet types, MediaManager.DataSource source) {
                                        // Example: a BitSet holding only bit 5 maps to
                                        // SELECT_TYPE_VIDEO_SLOW_MOTION (4), while {1, 4} or {2}
                                        // maps to SELECT_TYPE_ALL.
                                        int tmp = toSelectType(types);
                                        // Integer.valueOf with equals tolerates a null current
                                        // value, and skipping equal values avoids a redundant
                                        // notification.
                                        if (! Integer.valueOf(tmp).equals(selectType.getValue())) {
                                            selectType.setValue(tmp);
                                        }
                                        // switch observation over to the newly queried data source
                                        MediaManager.DataSource old = mediaDataSource.getValue();
                                        // Sources are compared by identity. The old source is
                                        // unsubscribed and stopped before the new one is
                                        // subscribed and started, and only then published, so
                                        // observers receive a source that is already running.
                                        // Repeating the same source does nothing.
                                        if (source != old) {
                                            if (null != old) {
                                                old.unsubscribe(dataSourceObserver);
                                                old.stop();
                                            }
                                            source.subscribe(mainHandler, dataSourceObserver);
                                            source.start();
                                            mediaDataSource.setValue(source);
                                        }
                                    }
                                    @Override
                                    public void onTotalSizeChanged(MediaManager object, int kind, long size) {
                                        if (1 == kind) {
                                            // Only kind 1 updates the total size. Reports for
                                            // other kinds are ignored.
                                            downloadTotalSize.setValue(size);
                                        }
                                    }
                                    @Override
                                    public void onTotalProgressChanged(MediaManager object, int kind, float progress) {
                                        if (1 == kind) {
                                            downloadTotalProgress.setValue(progress);
                                        }
                                    }
                                    @Override
                                    public void onTotalSpeedChanged(MediaManager object, int kind, float speed) {
                                        if (1 == kind) {
                                            downloadTotalSpeed.setValue(speed);
                                        }
                                    }
                                    @Override
                                    public void onItemsCountChanged(MediaManager object, int kind, int count) {
                                        if (1 == kind) {
                                            downloadItemsCount.setValue(count);
                                        }
                                    }
                                    @Override
                                    public void onRunningsCountChanged(MediaManager object, int kind, int count) {
                                        if (1 == kind) {
                                            downloadRunningsCount.setValue(count);
                                            // When kind 1 has no running items left, a stop for
                                            // all of kind 1 (null items) is issued through this
                                            // model's own method.
                                            if (0 == count) stopDownload(1, null);
                                        }
                                    }
                                    @Override
                                    public void onFinishedsCountChanged(MediaManager object, int kind, int count) {
                                        if (1 == kind) {
                                            downloadFinishedsCount.setValue(count);
                                        }
                                    }
                                    @Override
                                    public void onFinishItem(MediaManager.Item item) {
                                        // Unlike the counters, this callback has no kind filter.
                                        // It also shares downloadFinishItem with the paged state
                                        // callback below.
                                        downloadFinishItem.setValue(item);
                                    }
                                };
                                private Camera.ObserverAdapter                     cameraObserver                  = new Camera.ObserverAdapter() {
                                    @Override
                                    public void onStateChanged(Device object, int state) {
                                        cameraState.setValue(state);
                                        // State 2 starts media sync. Every other state stops it,
                                        // so sync runs only while the camera reports 2.
                                        if (2 == state) {
                                            mediaMng.startSync();
                                        } else {
                                            mediaMng.stopSync();
                                        }
                                    }
                                };
                                /**
                                 * Each callback first checks that the sender is the current
                                 * mediaDataSource, so late events from a source that has just been
                                 * replaced are dropped. Grouped callbacks publish a Position, and
                                 * paged callbacks publish an int index.
                                 */
                                private MediaManager.DataSource.ObserverAdapter    dataSourceObserver              = new MediaManager.DataSource.ObserverAdapter() {
                                    @Override
                                    public void onSourceStateChanged(MediaManager.DataSource object, MediaManager.DataSource.Position item, int state) {
                                        if (object == mediaDataSource.getValue()) {
                                            groupeSourceStateChanged.setValue(item);
                                        }
                                    }
                                    @Override
                                    public void onSourceStateChanged(MediaManager.DataSource object, int index, int state) {
                                        if (object == mediaDataSource.getValue()) {
                                            pagedSourceStateChanged.setValue(index);
                                            // A paged state change also publishes the item at that
                                            // index, reusing the field that onFinishItem fills.
                                            downloadFinishItem.setValue(object.getItem(index));
                                        }
                                    }
                                    @Override
                                    public void onSourceProgressChanged(MediaManager.DataSource object, int index, float progress) {
                                        if (object == mediaDataSource.getValue()) {
                                            pagedSourceProgressChanged.setValue(index);
                                        }
                                    }
                                    @Override
                                    public void onThumbStateChanged(MediaManager.DataSource object, MediaManager.DataSource.Position item, int state) {
                                        if (object == mediaDataSource.getValue()) {
                                            groupeThumbStateChanged.setValue(item);
                                        }
                                    }
                                    @Override
                                    public void onThumbStateChanged(MediaManager.DataSource object, int index, int state) {
                                        if (object == mediaDataSource.getValue()) {
                                            pagedThumbStateChanged.setValue(index);
                                        }
                                    }
                                    @Override
                                    public void onCollectedChanged(MediaManager.DataSource object, MediaManager.DataSource.Position item, boolean side) {
                                        if (object == mediaDataSource.getValue()) {
                                            // A collected change reuses the source-state LiveData,
                                            // so views refresh collected marks through the same
                                            // path as state changes.
                                            groupeSourceStateChanged.setValue(item);
                                        }
                                    }
                                    @Override
                                    public void onCollectedChanged(MediaManager.DataSource object, int index, boolean side) {
                                        if (object == mediaDataSource.getValue()) {
                                            // Same reuse for the paged index. The side flag is not
                                            // forwarded.
                                            pagedSourceStateChanged.setValue(index);
                                        }
                                    }
                                };

                                /**
                                 * camera and mediaMng are already set by BaseModel at this point,
                                 * so their current states can seed these values.
                                 */
                                private final MutableLiveData<Integer>                  cameraState                 = new MutableLiveData<>(camera.getState());
                                private final MutableLiveData<Integer>                  mediaState                  = new MutableLiveData<>(mediaMng.getState());
                                private final MutableLiveData<Integer>                  viewStyle                   = new MutableLiveData<>(VIEW_STYLE_GROUPED);
                                private final MutableLiveData<Integer>                  selectType                  = new MutableLiveData<>(SELECT_TYPE_ALL);
                                /**
                                 * Starts as a fresh DataSource that was never subscribed or
                                 * started. The first onQueryItems with a different source replaces
                                 * it.
                                 */
                                private final MutableLiveData<MediaManager.DataSource>  mediaDataSource             = new MutableLiveData<>(new MediaManager.DataSource());
                                private final MutableLiveData<MediaManager.DataSource.Position> groupeSourceStateChanged    = new MutableLiveData<>(new MediaManager.DataSource.Position());
                                /**
                                 * -1 stands for no index reported yet, and the same applies to the
                                 * other paged index fields.
                                 */
                                private final MutableLiveData<Integer>                  pagedSourceStateChanged     = new MutableLiveData<>(-1);
                                private final MutableLiveData<Integer>                  pagedSourceProgressChanged     = new MutableLiveData<>(-1);
                                private final MutableLiveData<MediaManager.DataSource.Position> groupeThumbStateChanged     = new MutableLiveData<>(new MediaManager.DataSource.Position());
                                private final MutableLiveData<Integer>                  pagedThumbStateChanged         = new MutableLiveData<>(-1);
                                private final MutableLiveData<Long>                     downloadTotalSize           = new MutableLiveData<>(0L);
                                private final MutableLiveData<Float>                    downloadTotalProgress       = new MutableLiveData<>(0F);
                                private final MutableLiveData<Float>                    downloadTotalSpeed     = new MutableLiveData<>(0F);
                                private final MutableLiveData<Integer>                  downloadItemsCount          = new MutableLiveData<>(0);
                                private final MutableLiveData<Integer>                  downloadRunningsCount       = new MutableLiveData<>(0);
                                private final MutableLiveData<Integer>                  downloadFinishedsCount      = new MutableLiveData<>(0);
                                /**
                                 * No initial value, so getValue returns null until a first item is
                                 * reported.
                                 */
                                private final MutableLiveData<MediaManager.Item>        downloadFinishItem          = new MutableLiveData<>();
                                private final MutableLiveData<Boolean>                  fullScreenFlag              = new MutableLiveData<>(false);

                                /**
                                 * Plain fields with no LiveData, so setting them notifies no one.
                                 */
                                private TemplateManager.Item template;
                                private String               editFile;
                                private int                  pagedCurrentItem;

    public MainModel() {
        // Subscribes before touching sync, so camera state changes are observed from here on.
        // Camera and gimbal sync stay suspended while this model lives and are resumed in
        // onCleared.
        mediaMng.subscribe(mainHandler, mediaObserver);
        camera.subscribe(mainHandler, cameraObserver);
        camera.suspendSync();
        gimbal.suspendSync();
    }

    @Override
    protected void onCleared() {
        // super runs first and clears the handler queue. Sync is then resumed, the current source
        // is detached and stopped, both subscriptions are removed, and finally sync, delete and
        // download kinds 1 and 2 are stopped on the manager.
        super.onCleared();

        camera.resumeSync();
        gimbal.resumeSync();

        MediaManager.DataSource source = mediaDataSource.getValue();
        if (null != source) {
            source.unsubscribe(dataSourceObserver);
            source.stop();
        }
        mediaMng.unsubscribe(mediaObserver);
        camera.unsubscribe(cameraObserver);

        mediaMng.stopSync();
        mediaMng.stopDelete();
        mediaMng.stopDownload(1, null);
        mediaMng.stopDownload(2, null);
    }

    // maps a query that holds exactly one media type to its select type
    private int toSelectType(BitSet src) {
        // Any query with zero or several bits maps to SELECT_TYPE_ALL. So does a single bit 0, bit
        // 2 or any bit above 9.
        if (null != src && 1 == src.cardinality()) {
            if (src.get(1)) return SELECT_TYPE_PHOTO_NORMAL;
            else if(src.get(3)) return SELECT_TYPE_PHOTO_PANORAMA;
            else if(src.get(4)) return SELECT_TYPE_VIDEO_NORMAL;
            else if(src.get(5)) return SELECT_TYPE_VIDEO_SLOW_MOTION;
            else if(src.get(6)) return SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL;
            else if(src.get(7)) return SELECT_TYPE_VIDEO_TIMELAPSE_TRACE;
            else if(src.get(8)) return SELECT_TYPE_COLLECTED;
            else if(src.get(9)) return SELECT_TYPE_VIDEO_STORY;
        }
        return SELECT_TYPE_ALL;
    }

    public MutableLiveData<Integer> getCameraState() {
        return cameraState;
    }

    public MutableLiveData<Integer> getMediaState() {
        return mediaState;
    }

    public MutableLiveData<Integer> getViewStyle() {
        return viewStyle;
    }

    public MutableLiveData<Integer> getSelectType() {
        return selectType;
    }

    public MutableLiveData<MediaManager.DataSource> getMediaDataSource() {
        return mediaDataSource;
    }

    public MutableLiveData<MediaManager.DataSource.Position> getGroupeSourceStateChanged() {
        return groupeSourceStateChanged;
    }

    public MutableLiveData<Integer> getPagedSourceStateChanged() {
        return pagedSourceStateChanged;
    }

    public MutableLiveData<Integer> getPagedSourceProgressChanged() {
        return pagedSourceProgressChanged;
    }

    public MutableLiveData<MediaManager.DataSource.Position> getGroupeThumbStateChanged() {
        return groupeThumbStateChanged;
    }

    public MutableLiveData<Integer> getPagedThumbStateChanged() {
        return pagedThumbStateChanged;
    }

    public MutableLiveData<Long> getDownloadTotalSize() {
        return downloadTotalSize;
    }

    public MutableLiveData<Float> getDownloadTotalProgress() {
        return downloadTotalProgress;
    }

    public MutableLiveData<Float> getDownloadTotalSpeed() {
        return downloadTotalSpeed;
    }

    public MutableLiveData<Integer> getDownloadItemsCount() {
        return downloadItemsCount;
    }

    public MutableLiveData<Integer> getDownloadRunningsCount() {
        return downloadRunningsCount;
    }

    public MutableLiveData<Integer> getDownloadFinishedsCount() {
        return downloadFinishedsCount;
    }

    public MutableLiveData<Boolean> getFullScreenFlag() {
        return fullScreenFlag;
    }

    public MutableLiveData<MediaManager.Item> getDownloadFinishItem() {
        return downloadFinishItem;
    }

    /**
     * Inverse of toSelectType. Example: SELECT_TYPE_VIDEO_NORMAL (3) queries 4, and
     * SELECT_TYPE_PHOTO_PANORAMA (2) queries 3. Query number 2 is never issued, and an unknown
     * type does nothing.
     */
    public void startQuery(int type) {
        switch (type) {
            case SELECT_TYPE_ALL:                       mediaMng.startQuery(); break;
            case SELECT_TYPE_PHOTO_NORMAL:              mediaMng.startQuery(1); break;
            case SELECT_TYPE_PHOTO_PANORAMA:            mediaMng.startQuery(3); break;
            case SELECT_TYPE_VIDEO_NORMAL:              mediaMng.startQuery(4); break;
            case SELECT_TYPE_VIDEO_SLOW_MOTION:         mediaMng.startQuery(5);break;
            case SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL:    mediaMng.startQuery(6); break;
            case SELECT_TYPE_VIDEO_TIMELAPSE_TRACE:     mediaMng.startQuery(7); break;
            case SELECT_TYPE_COLLECTED:                 mediaMng.startQuery(8); break;
            case SELECT_TYPE_VIDEO_STORY:               mediaMng.startQuery(9); break;
        }
    }

    public void stopQuery() {
        mediaMng.stopQuery();
    }

    /**
     * These download and delete methods forward to the manager unchanged, with no selection
     * handling.
     */
    public void startDownload(int kind, MediaManager.Item[] items) {
        mediaMng.startDownload(kind, items);
    }

    public void suspendDownload(int kind, MediaManager.Item[] items) {
        mediaMng.suspendDownload(kind, items);
    }

    public void resumeDownload(int kind, MediaManager.Item[] items) {
        mediaMng.resumeDownload(kind, items);
    }

    public void stopDownload(int kind, MediaManager.Item[] items) {
        mediaMng.stopDownload(kind, items);
    }

    public void startDelete(MediaManager.Item[] items) {
        mediaMng.startDelete(items);
    }

    public void stopDownload() {
        mediaMng.stopDelete();
    }

    public int getPlaceholderResId(int type) {
        // Any type outside 0 to 7, such as -1 or 9, keeps this default.
        int id = R.drawable.gh4_media_item_photo_placeholder;

        // media types 0-3 use the photo placeholder, 4-7 the video one
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                id = R.drawable.gh4_media_item_photo_placeholder;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                id = R.drawable.gh4_media_item_video_placeholder;
                break;
        }
        return id;
    }

    /**
     * The paged position, template and edit file are plain state held across view changes and
     * survive configuration changes with the model.
     */
    public int getPagedCurrentItem() {
        return pagedCurrentItem;
    }

    public void setPagedCurrentItem(int pagedCurrentItem) {
        this.pagedCurrentItem = pagedCurrentItem;
    }

    public TemplateManager.Item getTemplate() {
        return template;
    }

    public void setTemplate(TemplateManager.Item template) {
        this.template = template;
    }

    public String getEditFile() {
        return editFile;
    }

    public void setEditFile(String editFile) {
        this.editFile = editFile;
    }
}
