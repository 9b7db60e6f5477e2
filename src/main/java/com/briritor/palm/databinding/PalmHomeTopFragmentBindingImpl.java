/*
 * Concrete binding for the top fragment layout: it maps the inflated views into slots, passes them
 * to the base class and applies typefaces to the three text labels. A single dirty bit, 0x4,
 * drives all the work. The constructor calls invalidateAll, which sets that bit and requests a
 * rebind. executeBindings later clears the flags under the object lock and sets the fonts. Storing
 * either model only updates its field, so a model change by itself does not trigger a rebind.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeTopFragmentBindingImpl extends PalmHomeTopFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without binding tags are found by resource id and placed in slots 4 to 6, after
        // the tagged slots 0 to 3; the constructor below reads those same slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.battery_view, 4);
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.sd_card_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeTopFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a seven-slot array, indexed as in the tags
        // and in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PalmHomeTopFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not index order: slot 2 is
        // the percent label, slot 1 the value label and slot 3 the SD card label. A local field
        // count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            );
        // The binding tags left on the views by mapping are cleared once the views are held;
        // setRootTag links the root view back to this binding.
        this.batteryPercentLabel.setTag(null);
        this.batteryValueLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdCardStateLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing into them; 0x4 is the only bit
                // executeBindings tests, so this alone makes the next pass reapply every font.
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
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.TopModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.TopModel SelfModel) {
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
            // Reading and zeroing the flags under the lock means an invalidation that arrives
            // during this pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface selfModelDinexpandes = null;
        android.graphics.Typeface selfModelDinexpBold = null;

        // Example: right after construction dirtyFlags is 0x4, so both typefaces are fetched and
        // applied. A later pass with no new invalidateAll sees 0 and touches nothing.
        if ((dirtyFlags & 0x4L) != 0) {

                selfModelDinexpandes = com.briritor.support.utils.FontUtil.getDinexp();
                selfModelDinexpBold = com.briritor.support.utils.FontUtil.getDinexpBold();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Both battery labels get the getDinexpBold typeface; the SD card label gets the
            // getDinexp one.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.batteryPercentLabel, selfModelDinexpBold);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.batteryValueLabel, selfModelDinexpBold);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.sdCardStateLabel, selfModelDinexpandes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
