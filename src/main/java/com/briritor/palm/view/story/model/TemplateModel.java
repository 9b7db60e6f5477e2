/*
 * Supplies the template list screen. On creation it clears StoryManager's chosen template and
 * subscribes to TemplateManager, copying each items update into LiveData until the model is
 * cleared.
 */
package com.briritor.palm.view.story.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.story.TemplateManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(TemplateModel.class);
    
    /**
     * Starts empty and is never null, because a null update from TemplateManager is replaced by an
     * empty array.
     */
    private final MutableLiveData<TemplateManager.Item[]> items = new MutableLiveData<>(new TemplateManager.Item[0]);

    public TemplateModel() {
        storyMng.setTemplate(null);
        templateMng.subscribe(mainHandler, templateObserver);
    }

    @Override protected void onCleared() {
        super.onCleared();
        templateMng.unsubscribe(templateObserver);
    }
    
    public void setUsedTemplate(TemplateManager.Item item) {
        // Forwards the user's pick to StoryManager, which the constructor reset to null.
        storyMng.setTemplate(item);
    }

    public MutableLiveData<TemplateManager.Item[]> getItems() {
        return items;
    }
    
    private TemplateManager.ObserverAdapter templateObserver = new TemplateManager.ObserverAdapter() {
        @Override public void onItemsChanged(TemplateManager owner, TemplateManager.Item[] items) {
            TemplateModel.this.items.setValue(items == null ? new TemplateManager.Item[0] : items);
        }
    };
}
