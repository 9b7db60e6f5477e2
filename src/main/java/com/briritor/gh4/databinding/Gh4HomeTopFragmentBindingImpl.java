/*
 * Maps the top fragment layout into seven slots. On a binding pass it fetches two typefaces,
 * giving the bold one to the battery value label and the plain one to the battery percent and SD
 * card labels. Of the six views passed to the parent, three carry binding tags and are cleared.
 * battery_view, constraintLayout and sd_card_view are found by id and get no binding. The model
 * setters only store their argument, so among the methods here only invalidateAll, which sets bit
 * 0x4, marks the binding dirty.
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

public class Gh4HomeTopFragmentBindingImpl extends Gh4HomeTopFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-found views take slots 4 to 6; slots 0 to 3 come from tagged views.
        sViewsWithIds.put(R.id.battery_view, 4);
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.sd_card_view, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public Gh4HomeTopFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Gh4HomeTopFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is positional: slot 2 is the percent label, 1 the value label, 3 the SD card
        // label. The indices must match the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            );
        // The image views and the inner ConstraintLayout carry no binding tag, so only these
        // labels and the root are cleared.
        this.batteryPercentLabel.setTag(null);
        this.batteryValueLabel.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdCardStateLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests.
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
        // An unknown id returns false, and a known id with a mistyped value throws
        // ClassCastException.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.TopModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        // This stores the model only, with no dirty bit set and no rebind requested.
        this.mMainModel = MainModel;
    }
    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.TopModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface batteryPercentLabelandroidTextFontAndroidTextFontDinexp = null;
        android.graphics.Typeface batteryValueLabelandroidTextFontAndroidTextFontDinexpBold = null;
        // Example: with dirtyFlags 0x4 after construction, each typeface is read once, and
        // sdCardStateLabel reuses the plain one instead of fetching it again.
        if ((dirtyFlags & 0x4L) != 0) {

                // read FontUtil.dinexp
                batteryPercentLabelandroidTextFontAndroidTextFontDinexp = FontUtil.getDinexp();
                // read FontUtil.dinexpBold
                batteryValueLabelandroidTextFontAndroidTextFontDinexpBold = FontUtil.getDinexpBold();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // batteryValueLabel takes the dinexpBold typeface. Plain dinexp goes to
            // batteryPercentLabel and sdCardStateLabel.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.batteryPercentLabel, batteryPercentLabelandroidTextFontAndroidTextFontDinexp);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.batteryValueLabel, batteryValueLabelandroidTextFontAndroidTextFontDinexpBold);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.sdCardStateLabel, batteryPercentLabelandroidTextFontAndroidTextFontDinexp);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always reports no change.
        return false;
    }
}
