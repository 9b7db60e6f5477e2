/*
 * Concrete binding for the panoramic-photo layout, matching the normal-photo one except that it
 * styles countLabel. The constructor maps the root ConstraintLayout and the label into two slots,
 * clears their tags, tags the root with this binding, and calls invalidateAll. A pass with dirty
 * bit 0x4 set gets a Typeface from FontUtil.getAlteDin1451G() and passes it with countLabel to
 * TextViewBindingAdapter.setTextFont. The model setters never set a bit, so only invalidateAll or
 * the first pass applies the font.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;

public class Gh4HomeContentPhotoPanoramicFragmentBindingImpl extends Gh4HomeContentPhotoPanoramicFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map: mapBindings finds the label by its binding tag and puts it in slot 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public Gh4HomeContentPhotoPanoramicFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the tagged label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Gh4HomeContentPhotoPanoramicFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag used only for mapping before the binding goes live.
        this.countLabel.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root so a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the bit executeBindings checks, so the next pass reapplies the
                // font.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until the first pass, and after each invalidateAll until
            // the next one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unmatched ids return false; a value of the wrong class throws ClassCastException at the
        // cast.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.content.PhotoPanoramicModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.content.PhotoPanoramicModel SelfModel) {
        // Stores only; no rebind follows a new model.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields there is nothing observed to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset in one locked step, so a request that arrives mid-pass
            // leaves them set for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Named after selfModel but filled from FontUtil; it stays null if bit 0x4 is clear.
        android.graphics.Typeface selfModelFontFlag = null;
        if ((dirtyFlags & 0x4L) != 0) {

                // read com.briritor.support.utils.FontUtil.getAlteDin1451G()
                selfModelFontFlag = com.briritor.support.utils.FontUtil.getAlteDin1451G();
        }
        // Applies the font only when the same bit let it be fetched. Example: initial flags are
        // all ones, the masked result is 0x4, and countLabel gets the Typeface.
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.countLabel, selfModelFontFlag);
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
