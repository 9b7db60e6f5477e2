/*
 * Exposes the story manager's data source and active index as LiveData for a preview window. Both
 * values are seeded from the manager when the model is built. After that, the story observer
 * updates each one, but only when the new value differs from the one held.
 */
package com.briritor.palm.view.home.model.window;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.story.StoryManager;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewModel extends BaseModel {
    private final static Logger LOG = LoggerFactory.getLogger(PreviewModel.class);

    //region 常规变量
    private final StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        @Override
        public void onDataSourceChanged(StoryManager storyManager, StoryManager.DataSource dataSource) {
            // This is a reference comparison, and setting only on a change keeps observers from
            // being notified again with the same source.
            if (dataSource != storyDataSource.getValue()) {
                storyDataSource.setValue(dataSource);
            }
        }
        @Override
        public void onActiveIndexChanged(StoryManager storyManager, int activeIndex) {
            // The int is boxed and compared with equals because the LiveData holds an Integer and
            // may hold null, where == would compare identities.
            if (!Integer.valueOf(activeIndex).equals(PreviewModel.this.activeIndex.getValue())) {
                PreviewModel.this.activeIndex.setValue(activeIndex);
            }
        }
    };
    private final StoryManager storyMng = StoryManager.getInstance();
    /**
     * Field initializers run in textual order, so storyMng is already assigned when these two read
     * the starting values.
     */
    private final MutableLiveData<StoryManager.DataSource> storyDataSource = new MutableLiveData<>(storyMng.getDataSource());
    private final MutableLiveData<Integer> activeIndex = new MutableLiveData<>(storyMng.getActiveIndex());
    //endregion 常规变量

    //region 初始化
    public PreviewModel() {
        // Values seeded in the field initializers cover the state before this point, and the
        // observer keeps them current afterwards.
        storyMng.subscribe(mainHandler, storyObserver);
    }
    //endregion 初始化

    //region 事件处理
    @Override
    protected void onCleared() {
        super.onCleared();
        storyMng.unsubscribe(storyObserver);
    }
    //endregion 事件处理

    //region 属性读写
    public MutableLiveData<StoryManager.DataSource> getStoryDataSource() {
        return storyDataSource;
    }
    public MutableLiveData<Integer> getActiveIndex() {
        return activeIndex;
    }
    //endregion 属性读写
}
