/*
 * Mirrors the story manager's state, active index, record time and data source into LiveData, and
 * forwards file-change events from the current data source. Fields are initialized from storyMng
 * before the constructor body runs, so the constructor subscribes to whatever data source was read
 * then and registers storyObserver. When the manager reports a new source, the observer moves the
 * one dataSourceObserver subscription from the old source to the new one before publishing it, and
 * onCleared unsubscribes from whichever source is held then.
 */
package com.briritor.gh4.view.home.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.story.StoryManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FragmentsModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(FragmentsModel.class);

    public FragmentsModel() {
        super();
        // Field initializers run right after super(), so storyDataSource already holds the
        // manager's source here; a null source means no file events until onDataSourceChanged
        // supplies one.
        StoryManager.DataSource ds = storyDataSource.getValue();
        if (null != ds) {
            ds.subscribe(mainHandler, dataSourceObserver);
        }
        storyMng.subscribe(mainHandler, storyObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        StoryManager.DataSource ds = storyDataSource.getValue();
        if (null != ds) {
            ds.unsubscribe(dataSourceObserver);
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

    private final MutableLiveData<StoryManager.DataSource> storyDataSource = new MutableLiveData<>(storyMng.getDataSource());
    private final MutableLiveData<Integer> storyState = new MutableLiveData<>(storyMng.getState());
    private final MutableLiveData<Integer> activeIndex = new MutableLiveData<>(storyMng.getActiveIndex());
    private final MutableLiveData<Float> recordTime = new MutableLiveData<>(storyMng.getRecordTime());
    /**
     * Holds -1 until the first file event; afterwards it carries the last changeType, and the path
     * is dropped.
     */
    private final MutableLiveData<Integer> fileChanged = new MutableLiveData<>(-1);

    private final StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        @Override
        public void onStateChanged(StoryManager mgr, int state) {
            storyState.setValue(state);
        }

        @Override
        public void onDataSourceChanged(StoryManager mgr, StoryManager.DataSource source) {
            StoryManager.DataSource oldSource = storyDataSource.getValue();
            // Reference comparison: a repeat report of the same source changes nothing and avoids
            // a second subscription.
            if (source != oldSource) {
                if (null != oldSource) {
                    oldSource.unsubscribe(dataSourceObserver);
                }
                source.subscribe(mainHandler, dataSourceObserver);
                storyDataSource.setValue(source);
            }
        }

        @Override
        public void onActiveIndexChanged(StoryManager mgr, int index) {
            activeIndex.setValue(index);
        }

        @Override
        public void onRecordTimeChanged(StoryManager mgr, float time) {
            recordTime.setValue(time);
        }
    };

    private StoryManager.DataSource.ObserverAdapter dataSourceObserver =
            new StoryManager.DataSource.ObserverAdapter() {
                @Override
                public void onFileChanged(StoryManager.DataSource ds, int changeType, String path) {
                    fileChanged.setValue(changeType);
                }
            };

}
