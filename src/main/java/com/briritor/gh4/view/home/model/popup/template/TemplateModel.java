/*
 * Keeps the active fragment's source duration and its initialize and rotate settings available as
 * LiveData for a template popup. A StoryManager observer refreshes these and caches the template
 * name and active index whenever the template or active index changes. save writes edited arrays
 * back to the configuration under that cached name and index. Because the constructor only
 * subscribes, the arrays stay empty and the duration zero until the first change event.
 */
package com.briritor.gh4.view.home.model.popup.template;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(TemplateModel.class);

    /**
     * Both callbacks ignore their arguments and call updateVariables, which re-reads the template
     * and active index from the manager.
     */
    private final StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        @Override
        public void onTemplateChanged(StoryManager mng, TemplateManager.Item template) {
            updateVariables();
        }

        @Override
        public void onActiveIndexChanged(StoryManager mng, int activeIndex) {
            updateVariables();
        }
    };

    private final MutableLiveData<TemplateManager.Item.Video.Source.Initialize[]> initializes = new MutableLiveData<>(new TemplateManager.Item.Video.Source.Initialize[0]);
    private final MutableLiveData<TemplateManager.Item.Video.Source.Rotate[]> rotates = new MutableLiveData<>(new TemplateManager.Item.Video.Source.Rotate[0]);
    private final MutableLiveData<Float> duration = new MutableLiveData<>(0f);

    /**
     * Key used for the configuration lookups and for save; an empty name with index -1 marks the
     * no-template case.
     */
    private String templateName = "";
    private int activeIndex = -1;

    public TemplateModel() {
        super();
        storyMng.subscribe(mainHandler, storyObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        storyMng.unsubscribe(storyObserver);
    }

    private void updateVariables() {
        TemplateManager.Item template = storyMng.getTemplate();
        if (null == template) {
            templateName = "";
            activeIndex = -1;
            duration.setValue(0f);
        } else {
            templateName = template.getName();
            activeIndex = storyMng.getActiveIndex();
            // The duration comes from the fragment at the active index, so that index must lie
            // within the template's fragments.
            duration.setValue(template.getFragments()[activeIndex].getSource().getDuration());
        }
        // Reached in both branches, so with no template the lookup runs with an empty name and
        // index -1.
        TemplateManager.Item.Video.Source.Initialize[] initializeArray = Configure.template.getInitializes(templateName, activeIndex);
        TemplateManager.Item.Video.Source.Rotate[] rotateArray = Configure.template.getRotates(templateName, activeIndex);
        initializes.setValue(initializeArray);
        rotates.setValue(rotateArray);
    }

    /**
     * Uses the name and index cached by the last update and does not touch the LiveData, so
     * observers keep the old arrays until the next change event.
     */
    public void save(TemplateManager.Item.Video.Source.Initialize[] initializeArray, TemplateManager.Item.Video.Source.Rotate[] rotateArray) {
        Configure.template.setInitializes(templateName, activeIndex, initializeArray);
        Configure.template.setRotates(templateName, activeIndex, rotateArray);
    }

    public MutableLiveData<Float> getDuration() {
        return duration;
    }

    public float getDurationValue() {
        return duration.getValue() == null ? 0 : duration.getValue();
    }

    public MutableLiveData<TemplateManager.Item.Video.Source.Initialize[]> getInitializes() {
        return initializes;
    }

    public MutableLiveData<TemplateManager.Item.Video.Source.Rotate[]> getRotates() {
        return rotates;
    }
}
