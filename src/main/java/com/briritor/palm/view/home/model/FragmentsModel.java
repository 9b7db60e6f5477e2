/*
 * Mirrors StoryManager's state, data source, active index and record time into LiveData, and
 * forwards file-change events from whichever data source is current. The constructor subscribes to
 * the manager and to the source present at creation. onDataSourceChanged moves the file observer
 * from the old source to the new one, and onCleared unsubscribes from both. Both subscriptions
 * pass mainHandler, and the callbacks call setValue, which LiveData allows only on the main
 * thread.
 */
package com.briritor.palm.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.story.StoryManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FragmentsModel extends BaseModel {

    private final static Logger LOG = LoggerFactory.getLogger(FragmentsModel.class);

    private StoryManager.DataSource.ObserverAdapter dataSourceObserver =
            new StoryManager.DataSource.ObserverAdapter() {

                @Override
                public void onFileChanged(StoryManager.DataSource src, int index, String name) {
                    // Only the index is forwarded; the file name is dropped.
                    fileChanged.setValue(index);
                }
            };

    private final StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {

        @Override
        public void onStateChanged(StoryManager storyMng, int state) {
            storyState.setValue(state);
        }

        @Override
        public void onDataSourceChanged(StoryManager storyMng, final StoryManager.DataSource dataSource) {
            // The LiveData holds the source this model is currently subscribed to, so it also
            // records which source to unsubscribe from.
            StoryManager.DataSource old = storyDataSource.getValue();
            // The same instance is already subscribed, so returning avoids a second subscription.
            if (dataSource == old) {
                return;
            }

            // Unsubscribing first keeps the observer on one source at a time; switching from A to
            // B leaves only B reporting file changes.
            if (null != old) {
                old.unsubscribe(dataSourceObserver);
            }
            dataSource.subscribe(mainHandler, dataSourceObserver);
            storyDataSource.setValue(dataSource);
        }

        @Override
        public void onActiveIndexChanged(StoryManager storyMng, int activeIndex) {
            FragmentsModel.this.activeIndex.setValue(activeIndex);
        }

        @Override
        public void onRecordTimeChanged(StoryManager storyMng, float recordTime) {
            FragmentsModel.this.recordTime.setValue(recordTime);
        }
    };

    /**
     * Seeded from the manager's current values, so observers get a value before the first change
     * event. These initializers run after BaseModel's fields, so storyMng is already set.
     */
    private final MutableLiveData<StoryManager.DataSource> storyDataSource = new MutableLiveData<>(storyMng.getDataSource());
    private final MutableLiveData<Integer> storyState = new MutableLiveData<>(storyMng.getState());
    private final MutableLiveData<Integer> activeIndex = new MutableLiveData<>(storyMng.getActiveIndex());
    private final MutableLiveData<Float> recordTime = new MutableLiveData<>(storyMng.getRecordTime());
    /**
     * -1 is only the starting value before any change is reported; later values are indices from
     * onFileChanged.
     */
    private final MutableLiveData<Integer> fileChanged = new MutableLiveData<>(-1);

    public FragmentsModel() {
        // The source already present at creation is subscribed here; later ones are subscribed in
        // onDataSourceChanged.
        StoryManager.DataSource dataSource = storyDataSource.getValue();
        if (null != dataSource) {
            dataSource.subscribe(mainHandler, dataSourceObserver);
        }
        storyMng.subscribe(mainHandler, storyObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // This is the source subscribed either in the constructor or in onDataSourceChanged.
        StoryManager.DataSource dataSource = storyDataSource.getValue();
        if (null != dataSource) {
            dataSource.unsubscribe(dataSourceObserver);
        }

        storyMng.unsubscribe(storyObserver);
    }

    public MutableLiveData<StoryManager.DataSource> getStoryDataSource() {
        return storyDataSource;
    }

    public MutableLiveData<Integer> getStoryState() {
        return storyState;
    }

    public MutableLiveData<Integer> getActiveIndex() {
        return activeIndex;
    }

    public MutableLiveData<Float> getRecordTime() {
        return recordTime;
    }

    public MutableLiveData<Integer> getFileChanged() {
        return fileChanged;
    }
}
