/*
 * Holds which story sub-view is shown, as a LiveData holding one of the ViewStyle constants,
 * starting at the template view. It also forwards the chosen template to the story manager.
 * Nothing here changes the view style; callers set it through the LiveData that getViewStyle
 * returns.
 */
package com.briritor.gh4.view.story.model;

import androidx.annotation.IntDef;
import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.story.TemplateManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(MainModel.class);

    public static final int VIEW_STYLE_TEMPLATE  = 1;
    public static final int VIEW_STYLE_BUILDER   = 2;
    public static final int VIEW_STYLE_PREVIEW   = 3;

    /**
     * SOURCE retention lets lint check that ints used as a ViewStyle are one of the three
     * constants, with no runtime cost.
     */
    @IntDef({VIEW_STYLE_TEMPLATE, VIEW_STYLE_BUILDER, VIEW_STYLE_PREVIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {}

    private final MutableLiveData<Integer> viewStyle = new MutableLiveData<>(VIEW_STYLE_TEMPLATE);

    public MainModel() {}

    public void setTemplate(TemplateManager.Item template) {
        storyMng.setTemplate(template);
    }

    public MutableLiveData<Integer> getViewStyle() {
        return viewStyle;
    }
}
