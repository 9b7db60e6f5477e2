/*
 * Publishes the template list to the UI. Construction first clears the story manager's selected
 * template, then subscribes an observer that copies item updates into LiveData, replacing null
 * with an empty array. setUsedTemplate stores the chosen item back in the story manager, and
 * onCleared unsubscribes.
 */
package com.briritor.gh4.view.story.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.story.TemplateManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(TemplateModel.class);

    /**
     * Starts non-null and the observer keeps it non-null, so UI code can iterate without a null
     * check.
     */
    private final MutableLiveData<TemplateManager.Item[]> items = new MutableLiveData<TemplateManager.Item[]>(new TemplateManager.Item[0]);

    private TemplateManager.ObserverAdapter templateObserver = new TemplateManager.ObserverAdapter() {
        @Override
        public void onItemsChanged(TemplateManager mng, TemplateManager.Item[] newItems) {
            items.setValue(null == newItems ? new TemplateManager.Item[0] : newItems);
        }
    };

    public TemplateModel() {
        // Clearing the template first means each new TemplateModel starts with no template
        // selected in the story manager.
        storyMng.setTemplate(null);

        templateMng.subscribe(mainHandler, templateObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        templateMng.unsubscribe(templateObserver);
    }

    public void setUsedTemplate(TemplateManager.Item item) {
        storyMng.setTemplate(item);
    }

    public MutableLiveData<TemplateManager.Item[]> getItems() {
        return items;
    }
}
