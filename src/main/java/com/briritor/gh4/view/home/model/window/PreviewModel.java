/*
 * Mirrors the StoryManager's data source and active index as LiveData for the preview window. Both
 * values are seeded from the manager in the constructor. After that, an observer registered with
 * mainHandler and removed in onCleared keeps them current.
 */
package com.briritor.gh4.view.home.model.window;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(PreviewModel.class);

    private final StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        @Override
        public void onDataSourceChanged(StoryManager mng, StoryManager.DataSource dataSource) {
            // Compared by reference, so a distinct DataSource object triggers an update while the
            // same object is not re-published.
            if (dataSource != storyDataSource.getValue()) {
                storyDataSource.setValue(dataSource);
            }
        }

        @Override
        public void onActiveIndexChanged(StoryManager mng, int activeIndex) {
            // Boxing the int lets equals compare it against the stored Integer without throwing if
            // the stored value is null.
            if (!Integer.valueOf(activeIndex).equals(PreviewModel.this.activeIndex.getValue())) {
                PreviewModel.this.activeIndex.setValue(activeIndex);
            }
        }
    };

    private final StoryManager storyMng;

    private final MutableLiveData<StoryManager.DataSource> storyDataSource;
    private final MutableLiveData<Integer> activeIndex;

    public PreviewModel() {
        super();

        storyMng = StoryManager.getInstance();
        // Seeding from the manager lets observers see the current state before any change event
        // arrives.
        storyDataSource = new MutableLiveData<>(storyMng.getDataSource());
        activeIndex = new MutableLiveData<>(storyMng.getActiveIndex());

        storyMng.subscribe(mainHandler, storyObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        storyMng.unsubscribe(storyObserver);
    }

    public MutableLiveData<StoryManager.DataSource> getStoryDataSource() {
        return storyDataSource;
    }

    public MutableLiveData<Integer> getActiveIndex() {
        return activeIndex;
    }
}
