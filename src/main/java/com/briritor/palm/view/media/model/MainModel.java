/*
 * Backs the main media screen by mirroring camera state, media manager state, the active filter
 * and its data source, and the totals for type-1 downloads into LiveData. The constructor
 * subscribes mediaObserver and cameraObserver through mainHandler. The camera observer starts
 * media sync when the camera reports state 2 and stops it otherwise. Query results reach
 * onQueryItems, which maps the query to a select type and swaps in the new data source, whose
 * events dataSourceObserver forwards only while that source is current. Sync step 5 and item
 * removals re-run the query for the current select type, and onCleared undoes the subscriptions
 * and stops sync, deletion and downloads.
 */
package com.briritor.palm.view.media.model;

import androidx.annotation.IntDef;
import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.R;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.media.MediaManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(MainModel.class);

    /**
     * Values for viewStyle; the model starts in VIEW_STYLE_PAGED.
     */
    public static final int VIEW_STYLE_GROUPED = 1;
    public static final int VIEW_STYLE_PAGED = 2;
    public static final int VIEW_STYLE_PLAYER = 3;

    /**
     * startQuery maps each select type to a media query id and toSelectType maps a single-id
     * result back; e.g. SELECT_TYPE_VIDEO_NORMAL (3) queries id 4, and a result for id 4 yields 3.
     */
    public static final int SELECT_TYPE_ALL = 0;
    public static final int SELECT_TYPE_PHOTO_NORMAL = 1;
    public static final int SELECT_TYPE_PHOTO_PANORAMA = 2;
    public static final int SELECT_TYPE_VIDEO_NORMAL = 3;
    public static final int SELECT_TYPE_VIDEO_SLOW_MOTION = 4;
    public static final int SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL = 5;
    public static final int SELECT_TYPE_VIDEO_TIMELAPSE_TRACE = 6;
    public static final int SELECT_TYPE_COLLECTED = 7;

    /**
     * Built during field initialization but called only after the constructor subscribes it, when
     * every LiveData it writes exists; delivery through mainHandler matters because setValue must
     * run on the main thread.
     */
    private MediaManager.ObserverAdapter mediaObserver =
            new MediaManager.ObserverAdapter() {
                @Override
                public void onStateChanged(MediaManager mediaManager, int state) {
                    mediaState.setValue(state);
                }

                @Override
                public void onSyncStepChanged(MediaManager mediaManager, int step) {
                    Integer selectType = MainModel.this.selectType.getValue();
                    // Step 5 of sync re-runs the query for the filter currently selected.
                    if (5 == step && selectType != null) {
                        startQuery(selectType);
                    }
                }

                @Override
                public void onRemoveItems(MediaManager mediaManager, MediaManager.Item[] removeItems) {
                    Integer selectType = MainModel.this.selectType.getValue();
                    // Any non-empty removal re-queries with the current filter rather than editing
                    // the data source.
                    if (selectType != null && removeItems != null && removeItems.length > 0) {
                        startQuery(selectType);
                    }
                }

                @Override
                public void onQueryItems(MediaManager mediaManager, BitSet queryType,
                                         MediaManager.DataSource queryDataSource) {
                    int selectType = toSelectType(queryType);
                    // Published only when it differs, because setValue notifies observers even for
                    // an equal value.
                    if (!Integer.valueOf(selectType).equals(MainModel.this.selectType.getValue())) {
                        MainModel.this.selectType.setValue(selectType);
                    }

                    MediaManager.DataSource currentDataSource =
                            MainModel.this.mediaDataSource.getValue();
                    // Sources are compared by identity. The old source is unsubscribed and stopped
                    // before the new one is subscribed on mainHandler and started, so
                    // dataSourceObserver hears from one source at a time, and the new source is
                    // published only after it has started.
                    if (queryDataSource != currentDataSource) {
                        if (currentDataSource != null) {
                            currentDataSource.unsubscribe(dataSourceObserver);
                            currentDataSource.stop();
                        }
                        queryDataSource.subscribe(mainHandler, dataSourceObserver);
                        queryDataSource.start();

                        MainModel.this.mediaDataSource.setValue(queryDataSource);
                    }
                }

                @Override
                public void onTotalSizeChanged(MediaManager mediaManager, int downloadType,
                                               long downloadSize) {
                    // Only download type 1 feeds these totals; events for other types are dropped
                    // here and in the handlers below.
                    if (1 == downloadType) {
                        downloadTotalSize.setValue(downloadSize);
                    }
                }

                @Override
                public void onTotalProgressChanged(MediaManager mediaManager, int downloadType,
                                                   float downloadProgress) {
                    if (1 == downloadType) {
                        downloadTotalProgress.setValue(downloadProgress);
                    }
                }

                @Override
                public void onTotalSpeedChanged(MediaManager mediaManager, int downloadType,
                                                float downloadSpeed) {
                    if (1 == downloadType) {
                        downloadTotalSpeed.setValue(downloadSpeed);
                    }
                }

                @Override
                public void onItemsCountChanged(MediaManager mediaManager, int downloadType,
                                                int downloadItemsCount) {
                    if (1 == downloadType) {
                        MainModel.this.downloadItemsCount.setValue(downloadItemsCount);
                    }
                }

                @Override
                public void onRunningsCountChanged(MediaManager mediaManager, int downloadType,
                                                   int downloadRunningsCount) {
                    if (1 == downloadType) {
                        MainModel.this.downloadRunningsCount.setValue(downloadRunningsCount);
                        // Once no type-1 downloads are running, the model stops type 1 with a null
                        // item array.
                        if (0 == downloadRunningsCount) {
                            stopDownload(1, null);
                        }
                    }
                }

                @Override
                public void onFinishedsCountChanged(MediaManager mediaManager, int downloadType,
                                                    int downloadFinishedsCount) {
                    if (1 == downloadType) {
                        MainModel.this.downloadFinishedsCount.setValue(downloadFinishedsCount);
                    }
                }
            };

    private Camera.ObserverAdapter cameraObserver =
            new Camera.ObserverAdapter() {
                @Override
                public void onStateChanged(Device device, int cameraState) {
                    MainModel.this.cameraState.setValue(cameraState);
                    // The state is published before sync is switched; any state other than 2 stops
                    // sync.
                    if (2 == cameraState) {
                        mediaMng.startSync();
                    } else {
                        mediaMng.stopSync();
                    }
                }
            };

    /**
     * Each handler first checks that the event's source is the one in mediaDataSource, so late
     * events from a replaced source are ignored. Grouped events publish a Position and paged
     * events an index.
     */
    private MediaManager.DataSource.ObserverAdapter dataSourceObserver =
            new MediaManager.DataSource.ObserverAdapter() {
                @Override
                public void onSourceStateChanged(MediaManager.DataSource groupedDataSource,
                                                 MediaManager.DataSource.Position position,
                                                 int sourceState) {
                    if (groupedDataSource == mediaDataSource.getValue()) {
                        groupeSourceStateChanged.setValue(position);
                    }
                }

                @Override
                public void onSourceStateChanged(MediaManager.DataSource pagedDataSource,
                                                 int index, int sourceState) {
                    if (pagedDataSource == mediaDataSource.getValue()) {
                        pagedSourceStateChanged.setValue(index);
                    }
                }

                @Override
                public void onSourceProgressChanged(MediaManager.DataSource pagedDataSource,
                                                    int index, float sourceProgress) {
                    if (pagedDataSource == mediaDataSource.getValue()) {
                        pagedSourceProgressChanged.setValue(index);
                    }
                }

                @Override
                public void onThumbStateChanged(MediaManager.DataSource groupedDataSource,
                                                MediaManager.DataSource.Position position,
                                                int thumbState) {
                    if (groupedDataSource == mediaDataSource.getValue()) {
                        groupeThumbStateChanged.setValue(position);
                    }
                }

                @Override
                public void onThumbStateChanged(MediaManager.DataSource pagedDataSource,
                                                int index, int thumbState) {
                    if (pagedDataSource == mediaDataSource.getValue()) {
                        pagedThumbStateChanged.setValue(index);
                    }
                }

                @Override
                public void onCollectedChanged(MediaManager.DataSource groupedDataSource,
                                               MediaManager.DataSource.Position position,
                                               boolean isCollected) {
                    // Collection changes reuse the source-state LiveData, so its observers are
                    // also told about collected toggles; the paged handler below does the same
                    // with an index.
                    if (groupedDataSource == mediaDataSource.getValue()) {
                        groupeSourceStateChanged.setValue(position);
                    }
                }

                @Override
                public void onCollectedChanged(MediaManager.DataSource pagedDataSource, int index,
                                               boolean isCollected) {
                    if (pagedDataSource == mediaDataSource.getValue()) {
                        pagedSourceStateChanged.setValue(index);
                    }
                }
            };

    private final MutableLiveData<Integer> cameraState;
    private final MutableLiveData<Integer> mediaState;
    private final MutableLiveData<Integer> viewStyle;
    private final MutableLiveData<Integer> selectType;
    private final MutableLiveData<MediaManager.DataSource> mediaDataSource;
    private final MutableLiveData<MediaManager.DataSource.Position> groupeSourceStateChanged;
    private final MutableLiveData<Integer> pagedSourceStateChanged;
    private final MutableLiveData<Integer> pagedSourceProgressChanged;
    private final MutableLiveData<MediaManager.DataSource.Position> groupeThumbStateChanged;
    private final MutableLiveData<Integer> pagedThumbStateChanged;
    private final MutableLiveData<Long> downloadTotalSize;
    private final MutableLiveData<Float> downloadTotalProgress;
    private final MutableLiveData<Float> downloadTotalSpeed;
    private final MutableLiveData<Integer> downloadItemsCount;
    private final MutableLiveData<Integer> downloadRunningsCount;
    private final MutableLiveData<Integer> downloadFinishedsCount;
    private final MutableLiveData<Boolean> fullScreenFlag;
    /**
     * Plain int rather than LiveData: the paged position is kept for the model's lifetime without
     * notifying anyone.
     */
    private int pagedCurrentItem;

    public MainModel() {
        super();
        // Camera and media state start from the current values, so observers have a state before
        // any callback arrives.
        cameraState = new MutableLiveData<>(camera.getState());
        mediaState = new MutableLiveData<>(mediaMng.getState());
        viewStyle = new MutableLiveData<>(VIEW_STYLE_PAGED);
        selectType = new MutableLiveData<>(SELECT_TYPE_ALL);
        // Starts with a new DataSource that is never started here; onQueryItems stops and replaces
        // it on the first query result, and onCleared stops whichever source is current.
        mediaDataSource = new MutableLiveData<>(new MediaManager.DataSource());
        groupeSourceStateChanged = new MutableLiveData<>(new MediaManager.DataSource.Position());
        // The paged indexes start at -1 and hold a real index only after the first event sets one.
        pagedSourceStateChanged = new MutableLiveData<>(-1);
        pagedSourceProgressChanged = new MutableLiveData<>(-1);
        groupeThumbStateChanged = new MutableLiveData<>(new MediaManager.DataSource.Position());
        pagedThumbStateChanged = new MutableLiveData<>(-1);
        downloadTotalSize = new MutableLiveData<>(0L);
        downloadTotalProgress = new MutableLiveData<>(0.0f);
        downloadTotalSpeed = new MutableLiveData<>(0.0f);
        downloadItemsCount = new MutableLiveData<>(0);
        downloadRunningsCount = new MutableLiveData<>(0);
        downloadFinishedsCount = new MutableLiveData<>(0);
        fullScreenFlag = new MutableLiveData<>(false);

        // Subscribing after every field is assigned keeps callbacks from writing to a LiveData
        // that does not exist yet.
        mediaMng.subscribe(mainHandler, mediaObserver);
        camera.subscribe(mainHandler, cameraObserver);

        // Camera and gimbal sync stay suspended while this model lives; onCleared resumes them.
        camera.suspendSync();
        gimbal.suspendSync();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        camera.resumeSync();
        gimbal.resumeSync();

        // The current source is detached and stopped so it no longer calls dataSourceObserver once
        // the model is gone.
        MediaManager.DataSource groupedDataSource = mediaDataSource.getValue();
        if (groupedDataSource != null) {
            groupedDataSource.unsubscribe(dataSourceObserver);
            groupedDataSource.stop();
        }

        mediaMng.unsubscribe(mediaObserver);
        camera.unsubscribe(cameraObserver);
        mediaMng.stopSync();

        // Stops deletion and downloads of both type 1 and type 2.
        mediaMng.stopDelete();
        mediaMng.stopDownload(1, null);
        mediaMng.stopDownload(2, null);
    }

    // Maps a query set holding exactly one media id to its select type.
    private int toSelectType(BitSet queryType) {
        // Ids are checked in the order 1, then 3 to 8; a single bit outside those, such as 0 or 2,
        // and any null, empty or multi-bit set fall through to SELECT_TYPE_ALL.
        int type = SELECT_TYPE_ALL;
        if (queryType != null && 1 == queryType.cardinality()) {
            if (queryType.get(1)) {
                type = SELECT_TYPE_PHOTO_NORMAL;
            } else if (queryType.get(3)) {
                type = SELECT_TYPE_PHOTO_PANORAMA;
            } else if (queryType.get(4)) {
                type = SELECT_TYPE_VIDEO_NORMAL;
            } else if (queryType.get(5)) {
                type = SELECT_TYPE_VIDEO_SLOW_MOTION;
            } else if (queryType.get(6)) {
                type = SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL;
            } else if (queryType.get(7)) {
                type = SELECT_TYPE_VIDEO_TIMELAPSE_TRACE;
            } else if (queryType.get(8)) {
                type = SELECT_TYPE_COLLECTED;
            }
        }
        return type;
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

    /**
     * SELECT_TYPE_ALL calls the no-argument query and a value outside the constants starts no
     * query; results come back through onQueryItems.
     */
    public void startQuery(int selectType) {
        switch (selectType) {
            case SELECT_TYPE_ALL:
                mediaMng.startQuery();
                break;
            case SELECT_TYPE_PHOTO_NORMAL:
                mediaMng.startQuery(1);
                break;
            case SELECT_TYPE_PHOTO_PANORAMA:
                mediaMng.startQuery(3);
                break;
            case SELECT_TYPE_VIDEO_NORMAL:
                mediaMng.startQuery(4);
                break;
            case SELECT_TYPE_VIDEO_SLOW_MOTION:
                mediaMng.startQuery(5);
                break;
            case SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL:
                mediaMng.startQuery(6);
                break;
            case SELECT_TYPE_VIDEO_TIMELAPSE_TRACE:
                mediaMng.startQuery(7);
                break;
            case SELECT_TYPE_COLLECTED:
                mediaMng.startQuery(8);
                break;
        }
    }

    public void stopQuery() {
        mediaMng.stopQuery();
    }

    /**
     * These pass straight through to the media manager with the caller's download type and, unlike
     * GroupedModel, leave any selection untouched.
     */
    public void startDownload(int downloadType, MediaManager.Item[] items) {
        mediaMng.startDownload(downloadType, items);
    }

    public void suspendDownload(int downloadType, MediaManager.Item[] items) {
        mediaMng.suspendDownload(downloadType, items);
    }

    public void resumeDownload(int downloadType, MediaManager.Item[] items) {
        mediaMng.resumeDownload(downloadType, items);
    }

    public void stopDownload(int downloadType, MediaManager.Item[] items) {
        mediaMng.stopDownload(downloadType, items);
    }

    public void startDelete(MediaManager.Item[] items) {
        mediaMng.startDelete(items);
    }

    /**
     * Ends deletion through mediaMng.stopDelete(); downloads are stopped with the two-argument
     * overload.
     */
    public void stopDownload() {
        mediaMng.stopDelete();
    }

    /**
     * Ids 0 to 3 get the photo drawable and 4 to 7 the video drawable; any other id keeps the
     * photo default, e.g. 9 returns the photo drawable.
     */
    public int getPlaceholderResId(int itemId) {
        int result = R.drawable.palm_media_item_photo_placeholder;
        switch (itemId) {
            case 0:
            case 1:
            case 2:
            case 3:
                result = R.drawable.palm_media_item_photo_placeholder;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                result = R.drawable.palm_media_item_video_placeholder;
                break;
        }
        return result;
    }

    public int getPagedCurrentItem() {
        return pagedCurrentItem;
    }

    public void setPagedCurrentItem(int pagedCurrentItem) {
        this.pagedCurrentItem = pagedCurrentItem;
    }

    /**
     * Limits annotated ints to the three view-style constants; source retention only.
     */
    @IntDef({VIEW_STYLE_GROUPED, VIEW_STYLE_PAGED, VIEW_STYLE_PLAYER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {

    }

    /**
     * Limits annotated ints to the eight select-type constants accepted by startQuery.
     */
    @IntDef({
                    SELECT_TYPE_ALL,
                    SELECT_TYPE_PHOTO_NORMAL,
                    SELECT_TYPE_PHOTO_PANORAMA,
                    SELECT_TYPE_VIDEO_NORMAL,
                    SELECT_TYPE_VIDEO_SLOW_MOTION,
                    SELECT_TYPE_VIDEO_TIMELAPSE_NORMAL,
                    SELECT_TYPE_VIDEO_TIMELAPSE_TRACE,
                    SELECT_TYPE_COLLECTED
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectType {

    }
}
