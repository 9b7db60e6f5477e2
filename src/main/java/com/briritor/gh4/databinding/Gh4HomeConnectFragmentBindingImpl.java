/*
 * Binds gh4_home_connect_fragment, which has a LinearLayout root holding one Button. Construction
 * maps two slots by tag, clears the tags and calls invalidateAll, which sets dirty bit 0x4 and
 * schedules a rebind. executeBindings clears the flags under the lock and, when that bit is set,
 * fetches the typeface and sets it on the button. The self model here is a ConnectModel, and both
 * setters store without a rebind.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.support.utils.FontUtil;

/**
 * Binds gh4_home_connect_fragment. Only connectButton is bound, and only to a typeface.
 */
public class Gh4HomeConnectFragmentBindingImpl extends Gh4HomeConnectFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; both views are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public Gh4HomeConnectFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 is connectButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Gh4HomeConnectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        // Clears the binding tags now that the views are mapped.
        this.connectButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so setting it triggers the typeface
                // pass.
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
            // Unlike the calibration layouts, selfModel here must be a ConnectModel; a value of
            // any other type fails the cast with a ClassCastException.
            setSelfModel((com.briritor.gh4.view.home.model.ConnectModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.ConnectModel SelfModel) {
        // Stores only and sets no dirty bit, so the button is not rebound.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock, so an invalidateAll made during the pass
            // is kept for the next pass.
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBAndroidGraphicsTypefaceNull = null;

        if ((dirtyFlags & 0x4L) != 0) {
            miLantingGBAndroidGraphicsTypefaceNull = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // A Button is a TextView, so the TextView adapter can set its font.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.connectButton, miLantingGBAndroidGraphicsTypefaceNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
