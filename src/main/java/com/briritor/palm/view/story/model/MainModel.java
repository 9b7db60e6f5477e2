/*
 * Holds which of three story screens is shown, starting at the template view, and forwards the
 * user's template choice to StoryManager.
 */
package com.briritor.palm.view.story.model;

import androidx.annotation.IntDef;
import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.story.TemplateManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainModel extends BaseModel {
    
    private static final Logger LOG = LoggerFactory.getLogger(MainModel.class);
    
    /**
     * Source-retained marker that lets lint limit int values to the three VIEW_STYLE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIEW_STYLE_TEMPLATE, VIEW_STYLE_BUILDER, VIEW_STYLE_PREVIEW})
    public @interface ViewStyle { }
    
    public static final int VIEW_STYLE_TEMPLATE = 1;
    public static final int VIEW_STYLE_BUILDER = 2;
    public static final int VIEW_STYLE_PREVIEW = 3;
    
    /**
     * Nothing in this class changes it after the start, so callers set it through getViewStyle.
     */
    private final MutableLiveData<Integer> viewStyle = new MutableLiveData<>(VIEW_STYLE_TEMPLATE);

    public MainModel() {
    }
    
    public void setTemplate(final TemplateManager.Item item) {
        storyMng.setTemplate(item);
    }

    public MutableLiveData<Integer> getViewStyle() {
        return viewStyle;
    }
}
