/*
 * Exposes the story builder's state to the UI. An observer copies template, progress, state and
 * data-source updates from the story manager into LiveData, and each LiveData is seeded with the
 * manager's current value at construction. startBuilder and stopBuilder forward to the manager and
 * keep a local flag. onCleared unsubscribes and then stops the builder, so a build is halted once
 * this model is cleared.
 */
package com.briritor.gh4.view.story.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.story.TemplateManager;

import java.io.File;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuilderModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(BuilderModel.class);

    private boolean startBuilder;
    /**
     * Starts with an empty template item rather than null, so the first value observers see is
     * non-null.
     */
    private final MutableLiveData<TemplateManager.Item> template = new MutableLiveData<TemplateManager.Item>(new TemplateManager.Item());
    private final MutableLiveData<Float> progress = new MutableLiveData<>(storyMng.getBuilderProgress());
    private final MutableLiveData<Integer> storyState = new MutableLiveData<>(storyMng.getState());
    private final MutableLiveData<StoryManager.DataSource> storyDataSource = new MutableLiveData<StoryManager.DataSource>(storyMng.getDataSource());

    private StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        @Override
        public void onStateChanged(StoryManager mng, int state) {
            // Skips setValue when the state has not changed, to avoid redundant notifications; an
            // Integer that is still null compares unequal, so the first real state is always
            // published.
            if (!Objects.equals(state, storyState.getValue())) {
                storyState.setValue(state);
            }
        }

        @Override
        public void onTemplateChanged(StoryManager mng, TemplateManager.Item tpl) {
            template.setValue(tpl);
        }

        @Override
        public void onBuilderProgressChanged(StoryManager mng, float value) {
            progress.setValue(value);
        }

        @Override
        public void onDataSourceChanged(StoryManager mng, StoryManager.DataSource source) {
            storyDataSource.setValue(source);
        }
    };

    public BuilderModel() {
        // Passes mainHandler so the manager can deliver callbacks on the main thread; the
        // observer's setValue calls must run there.
        storyMng.subscribe(mainHandler, storyObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        storyMng.unsubscribe(storyObserver);
        // Runs after super.onCleared and unsubscribe, so whatever the manager reports while
        // stopping no longer reaches this model's LiveData.
        stopBuilder();
    }

    public boolean isBuilderFileExists() {
        boolean isExist = false;

        String builderFile = storyMng.getBuilderFile();
        // A null or empty path reports false without touching the file system.
        if (null != builderFile && !TextUtils.isEmpty(builderFile)) {
            isExist = new File(builderFile).exists();
        }

        return isExist;
    }

    public void startBuilder() {
        // The flag only records the last request made here; it is never updated from the manager's
        // state callbacks.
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
}
