/*
 * Binds the fast-video fragment layout. It takes the root LinearLayout, a container found by id
 * and two text views out of the inflated tree, and on a rebind it gives both text views one
 * typeface from FontUtil. setVariable sends the selfModel and mainModel ids to setters that only
 * store the reference. A single dirty bit drives the work: the constructor and invalidateAll set
 * it and request a rebind, and executeBindings clears the flags under the lock and applies the
 * font only when that bit was set.
 */
package com.briritor.gh4.databinding;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;

public class Gh4HomeFastVideoNormalFragmentBindingImpl extends Gh4HomeFastVideoNormalFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the container is looked up by id. It lands in slot 3 of the array that mapBindings
        // fills, and the constructor casts that slot to LinearLayout.
        sViewsWithIds.put(R.id.resolution_container, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Gh4HomeFastVideoNormalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count, covering indexes 0 to 3, one for each view the constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Gh4HomeFastVideoNormalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitleTextView.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces the flags instead of ORing into them, which drops any
                // other bit; 0x4 is the only bit executeBindings tests.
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
        if (BR.selfModel == variableId) {
            setSelfModel((FastModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable FastModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a rebind requested while this method
            // runs sets fresh bits, and the next pass sees them instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface fontFontUtilGetMiLantingGB = null;

        // Example: after construction the flags are 0x4, so 0x4 & 0x4 is nonzero and the font is
        // fetched; a second pass with no invalidation sees 0 and leaves both views untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            fontFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.subTitleTextView, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, fontFontUtilGetMiLantingGB);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
