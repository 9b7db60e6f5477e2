/*
 * Concrete binding for the normal-photo layout, and the one here that writes to a view. The
 * constructor maps the root ConstraintLayout and countDownLabel into two slots, clears their tags,
 * tags the root with this binding, and calls invalidateAll. That sets dirty bit 0x4, so the next
 * executeBindings fetches a Typeface from FontUtil.getAlteDin1451G() and applies it to
 * countDownLabel through TextViewBindingAdapter.setTextFont. The model setters set no bits, so the
 * font is reapplied only after invalidateAll or on the first pass.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;

public class Gh4HomeContentPhotoNormalFragmentBindingImpl extends Gh4HomeContentPhotoNormalFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings places views only by their binding tags; the label reaches
        // slot 1 that way.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public Gh4HomeContentPhotoNormalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 slots hold the root and the tagged label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Gh4HomeContentPhotoNormalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The label's tag was only needed for mapping, so it is cleared before the binding is
        // used.
        this.countDownLabel.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so this guarantees the font is
                // applied on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and again after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids not in this layout; a wrong value type fails the cast.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.content.PhotoNormalModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.content.PhotoNormalModel SelfModel) {
        // Stores only; no dirty bit, so a new model does not by itself reapply the font.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (0 local fields), so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a request made during the pass marks
            // the binding dirty again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Despite its name, this holds the FontUtil Typeface, not a value read from selfModel; it
        // stays null when bit 0x4 is clear.
        android.graphics.Typeface selfModelFontFlag = null;
        if ((dirtyFlags & 0x4L) != 0) {

                // read com.briritor.support.utils.FontUtil.getAlteDin1451G()
                selfModelFontFlag = com.briritor.support.utils.FontUtil.getAlteDin1451G();
        }
        // Tests the same bit again, so setTextFont runs only when the Typeface was just fetched.
        // Example: after invalidateAll the flags are 0x4, 0x4 & 0x4 is non-zero, and the label
        // gets the font.
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.countDownLabel, selfModelFontFlag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selfModel
        flag 1 (0x2L): mainModel
        flag 2 (0x4L): null
    flag mapping end*/
}
