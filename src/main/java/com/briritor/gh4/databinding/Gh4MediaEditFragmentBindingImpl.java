/*
 * Binds the media edit layout: the constructor splits ten bindings slots between views found by
 * tag (root, time label, save button and one unexposed TextView in slots 0 to 3) and views found
 * by id (slots 4 to 9), then marks everything dirty. setVariable routes the mainModel and
 * selfModel ids to setters that only store the model. executeBindings reacts only to the 0x4 bit
 * and applies one FontUtil typeface to the three text views, so models never reach the views here.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4MediaEditFragmentBindingImpl extends Gh4MediaEditFragmentBinding  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids map to slots 4 to 9; those views carry no binding tag, so unlike slots 0 to 3 they get
     * no setTag(null) below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.surface_view, 4);
        sViewsWithIds.put(R.id.return_button, 5);
        sViewsWithIds.put(R.id.play_button, 6);
        sViewsWithIds.put(R.id.seek_bar, 7);
        sViewsWithIds.put(R.id.loading_view, 8);
        sViewsWithIds.put(R.id.image_view, 9);
    }


    private long mDirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Not exposed by the superclass; held only so executeBindings can set its font.
     */
    private final android.widget.TextView mboundView3;

    public Gh4MediaEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private Gh4MediaEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // Argument order follows the superclass constructor, not slot order: imageView comes from
        // slot 9 and timeLabel from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.SeekBar) bindings[7]
            , (android.opengl.GLSurfaceView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.saveButton.setTag(null);
        this.timeLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the only bit executeBindings reads; no setter here sets any bit.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // mainModel is matched first; a null variable passes the cast and clears the stored model.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.media.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.media.model.EditModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.media.model.MainModel MainModel) {
        // Only stores the model; no bit is set and no rebind is requested.
        this.mMainModel = MainModel;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.media.model.EditModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock so an invalidateAll arriving during the pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface   miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull = null;

        if ((dirtyFlags & 0x4L) != 0) {
            miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        // Example: flags of 0x4 after the constructor give 0x4 & 0x4 = 4, so all three fonts are
        // set; the next pass reads 0 and skips.
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView3, miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.timeLabel, miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull);
        }
    }
}
