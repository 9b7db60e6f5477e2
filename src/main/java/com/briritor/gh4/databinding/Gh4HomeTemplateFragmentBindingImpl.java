/*
 * Wires the template fragment layout to its views. On a binding pass it sets one shared typeface
 * on three plain labels, the title label and two buttons, and gives each of the three axis action
 * views a title from string resources. setVariable routes the two model ids to the setters, which
 * only store the model: they set no dirty bit and request no rebind. So passes come only from
 * invalidateAll, first called by the constructor. mDirtyFlags is read and cleared under the object
 * lock in executeBindings, and 0x4 is the only bit tested.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

public class Gh4HomeTemplateFragmentBindingImpl extends Gh4HomeTemplateFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Untagged containers are looked up by id into slots 10 to 13; slots 0 to 9 come from
        // tagged views, giving the 14 slots requested below.
        sViewsWithIds.put(R.id.default_view, 10);
        sViewsWithIds.put(R.id.custom_view, 11);
        sViewsWithIds.put(R.id.setting_view, 12);
        sViewsWithIds.put(R.id.buttons_container, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These plain labels in slots 2 to 4 receive only the font and have no public field.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    private long mDirtyFlags = -1L;

    public Gh4HomeTemplateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 covers indices 0 to 13, the highest being buttonsContainer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private Gh4HomeTemplateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is positional: slot 13 is buttonsContainer, 11 customView, 10 defaultView, 6
        // pitchActionView, and so on. Changing the layout's tags means updating these indices
        // together.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (com.briritor.gh4.view.home.view.TemplateActionView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (com.briritor.gh4.view.home.view.TemplateActionView) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.briritor.gh4.view.home.view.TemplateActionView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Only tagged views are cleared here; the four id-found containers carry no binding tag.
        this.pitchActionView.setTag(null);
        this.resetButton.setTag(null);
        this.rollActionView.setTag(null);
        this.saveButton.setTag(null);
        this.titleLabel.setTag(null);
        this.yawActionView.setTag(null);
        setRootTag(root);
        // This comes last so every field is set before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, and it is the only bit executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id is compared against BR constants. A known id with a value of the wrong type
        // throws ClassCastException, and an unknown id returns false and leaves both models
        // unchanged.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.popup.template.TemplateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        // This only stores the model; with no dirty flag and no requestRebind, nothing on screen
        // changes from this call.
        this.mMainModel = MainModel;
    }
    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.template.TemplateModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps an invalidateAll made during the pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface mboundView2AndroidTextFontAndroidTextFontMiLantingGB = null;
        // Example: after construction dirtyFlags is 0x4, so the typeface is fetched once and
        // reused by six views, then each axis view gets its title. A later pass with flags 0 skips
        // both blocks.
        if ((dirtyFlags & 0x4L) != 0) {

                // read FontUtil.MiLantingGB
                mboundView2AndroidTextFontAndroidTextFontMiLantingGB = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView2, mboundView2AndroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView3, mboundView2AndroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView4, mboundView2AndroidTextFontAndroidTextFontMiLantingGB);
            // The title string is resolved through each action view's own Resources at bind time.
            this.pitchActionView.setTitleText(pitchActionView.getResources().getString(R.string.gh4_home_template_axis_pitch_title));
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.resetButton, mboundView2AndroidTextFontAndroidTextFontMiLantingGB);
            this.rollActionView.setTitleText(rollActionView.getResources().getString(R.string.gh4_home_template_axis_roll_title));
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, mboundView2AndroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, mboundView2AndroidTextFontAndroidTextFontMiLantingGB);
            this.yawActionView.setTitleText(yawActionView.getResources().getString(R.string.gh4_home_template_axis_yaw_title));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, this never triggers a rebind.
        return false;
    }
}
