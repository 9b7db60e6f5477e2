/*
 * Mirrors the story manager's current template into observable values for a template popup: the
 * name, the active fragment index, that fragment's duration, and the initialize and rotate
 * settings stored for that name and index. A story observer reloads everything whenever the
 * template or the active index changes. Each reload first sets the cached name and index and then
 * reads the stored settings with them. save writes edited settings back under that same cached
 * key.
 */
package com.briritor.palm.view.home.model.popup.template;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.configure.Configure;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.story.TemplateManager;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateModel extends BaseModel {
    private final static Logger LOG = LoggerFactory.getLogger(TemplateModel.class);
    //region 故事模式数据监听器
    private final StoryManager.ObserverAdapter storyObserver = new StoryManager.ObserverAdapter() {
        // A new template brings a new name and fragment list, so every cached and published value
        // is reloaded.
        @Override
        public void onTemplateChanged(StoryManager storyManager, TemplateManager.Item template) {
            updateVariables();
        }
        // A fragment switch within one template changes the duration and the per-index settings,
        // so it gets the same full reload.
        @Override
        public void onActiveIndexChanged(StoryManager storyManager, int activeIndex) {
            updateVariables();
        }
    };
    //endregion 故事模式数据监听器

    //region 常规变量
    private final MutableLiveData<TemplateManager.Item.Video.Source.Initialize[]> initializes = new MutableLiveData<>(new TemplateManager.Item.Video.Source.Initialize[0]);
    private final MutableLiveData<TemplateManager.Item.Video.Source.Rotate[]> rotates = new MutableLiveData<>(new TemplateManager.Item.Video.Source.Rotate[0]);
    private final MutableLiveData<Float> duration = new MutableLiveData<>(0.0f);
    /**
     * Cached key for the Configure.template reads and writes; "" with -1 stands for no loaded
     * template.
     */
    private String templateName = "";
    private int activeIndex = -1;
    //endregion 常规变量

    //region 初始化
    public TemplateModel() {
        // Loads the current template state, then follows template and active-index changes.
        storyMng.subscribe(mainHandler, storyObserver);
        updateVariables();
    }
    //endregion 初始化

    //region 事件处理
    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with the constructor's subscribe, so a cleared model stops reacting to story
        // events.
        storyMng.unsubscribe(storyObserver);
    }
    //endregion 事件处理

    //region 内部方法
    private void updateVariables() {
        TemplateManager.Item template = storyMng.getTemplate();
        TemplateManager.Item.Video.Source.Initialize[] initializes;
        TemplateManager.Item.Video.Source.Rotate[] rotates;
        // With no template the key falls back to "" and -1 and the duration to 0, yet the settings
        // lookups below still run with that key.
        if (template == null) {
            templateName = "";
            activeIndex = -1;
            this.duration.setValue(0.0f);
        } else {
            templateName = template.getName();
            activeIndex = storyMng.getActiveIndex();
            // The duration comes from the active fragment's source; with activeIndex 2 it reads
            // getFragments()[2].
            this.duration.setValue(template.getFragments()[activeIndex].getSource().getDuration());
        }
        // These run after the key is set, so they use the name and index just read rather than the
        // previous ones.
        initializes = Configure.template.getInitializes(templateName, activeIndex);
        rotates = Configure.template.getRotates(templateName, activeIndex);
        // Both lists are published only after both lookups finish, so they always come from the
        // same key.
        this.initializes.setValue(initializes);
        this.rotates.setValue(rotates);
    }
    //endregion 内部方法

    //region 外部方法
    public void save(TemplateManager.Item.Video.Source.Initialize[] initializes, TemplateManager.Item.Video.Source.Rotate[] rotates) {
        // Writes under the name and index from the last update.
        Configure.template.setInitializes(templateName, activeIndex, initializes);
        Configure.template.setRotates(templateName, activeIndex, rotates);
    }
    //endregion 外部方法

    //region 属性读写
    public MutableLiveData<Float> getDuration() {
        return duration;
    }
    public float getDurationValue() {
        // Returns 0 when the LiveData holds null, which a caller can cause through the mutable
        // object returned by getDuration.
        return duration.getValue() == null ? 0.0f : duration.getValue();
    }
    public MutableLiveData<TemplateManager.Item.Video.Source.Initialize[]> getInitializes() {
        return initializes;
    }
    public MutableLiveData<TemplateManager.Item.Video.Source.Rotate[]> getRotates() {
        return rotates;
    }
    //endregion 属性读写
}
