/*
 * Exposes the story builder to the UI. Its LiveData fields start from StoryManager's current
 * progress, state and data source. A StoryManager observer, subscribed for the model's lifetime,
 * then pushes later changes into them on mainHandler. startBuilder and stopBuilder forward to
 * StoryManager and record the call in a local flag, and clearing the model unsubscribes and stops
 * the builder.
 */
package com.briritor.palm.view.story.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.story.StoryManager;
import com.briritor.palm.story.TemplateManager;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuilderModel extends BaseModel {
    
    private static final Logger LOG = LoggerFactory.getLogger(BuilderModel.class);
    
    private final MutableLiveData<TemplateManager.Item> template = new MutableLiveData<TemplateManager.Item>(new TemplateManager.Item());
    private final MutableLiveData<Float> progress = new MutableLiveData<>(storyMng.getBuilderProgress());
    private final MutableLiveData<Integer> storyState = new MutableLiveData<>(storyMng.getState());
    private final MutableLiveData<StoryManager.DataSource> storyDataSource = new MutableLiveData<>(storyMng.getDataSource());

    /**
     * Reflects only the calls made through this model, not StoryManager's own state.
     */
    private boolean startBuilder;
    
    public BuilderModel() {
        // storyObserver is declared below, but field initializers run before the constructor body,
        // so it is already set here.
        storyMng.subscribe(mainHandler, storyObserver);
    }
    
    @Override protected void onCleared() {
        super.onCleared();
        storyMng.unsubscribe(storyObserver);
        // Stops the builder whenever the model is cleared, even if startBuilder was never called
        // on this model.
        stopBuilder();
    }
    
    public boolean isBuilderFileExists() {
        final String file = storyMng.getBuilderFile();
        // True only for a non-empty path that exists on disk; a null or empty path gives false.
        return file != null && !TextUtils.isEmpty(file) && new File(file).exists();
    }
    
    public void startBuilder() {
        startBuilder = true;
        storyMng.startBuilder();
    }
    
    public void stopBuilder() {
        startBuilder = false;
        storyMng.stopBuilder();
    }
    
    public boolean isStartBuilder() {
        return startBuilder;
    }
    
    public MutableLiveData<TemplateManager.Item> getTemplate() {
        return template;
    }
    
    public MutableLiveData<Float> getProgress() {
        return progress;
    }
    
    public MutableLiveData<Integer> getStoryState() {
        return storyState;
    }
    
    public MutableLiveData<StoryManager.DataSource> getStoryDataSource() {
        return storyDataSource;
    }
    
    private StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        
        @Override public void onStateChanged(StoryManager owner, int state) {
            // Boxes the int so that a null current value compares unequal; the same state reported
            // twice sets the value only once.
            if (!Integer.valueOf(state).equals(storyState.getValue())) {
                storyState.setValue(state);
            }
        }
        
        @Override public void onTemplateChanged(StoryManager owner, TemplateManager.Item item) {
            template.setValue(item);
        }
        
        @Override public void onBuilderProgressChanged(StoryManager owner, float value) {
            progress.setValue(value);
        }
        
        @Override public void onDataSourceChanged(StoryManager owner, StoryManager.DataSource dataSource) {
            storyDataSource.setValue(dataSource);
        }
    };
}
