/*
 * Binds gh4_home_connect_view, where titleLabel and contentLabel each get their own typeface and
 * the close button and hint icon are only found by id. The layout declares no variables, so its
 * single dirty bit is 0x1. The constructor clears the label tags and calls invalidateAll.
 * executeBindings then fetches both fonts and applies them when that bit is set.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

/**
 * Binds gh4_home_connect_view. The two labels get different typefaces, and closeButton is only
 * looked up.
 */
public class Gh4HomeConnectViewBindingImpl extends Gh4HomeConnectViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 3);
        // These two views are found by id and land in slots 3 and 4, while the labels come from
        // their binding tags.
        sViewsWithIds.put(R.id.connect_hint_icon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeConnectViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 is titleLabel, 2 is contentLabel, 3 is close_button
        // and 4 is connect_hint_icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Gh4HomeConnectViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes closeButton, the hint icon, contentLabel and titleLabel, in that
        // order, which means slots 3, 4, 2 and 1.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Only the tag-found views have their tag cleared; the two id-found views keep theirs.
        this.contentLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables the typeface pass uses bit 0x1, where the two-model layouts
                // use 0x4.
                mDirtyFlags = 0x1L;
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
        // No variable is declared; the method stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change is reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a concurrent invalidateAll for the next pass.
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingBoldAndroidGraphicsTypefaceNull = null;
        android.graphics.Typeface miLantingGBAndroidGraphicsTypefaceNull = null;

        if ((dirtyFlags & 0x1L) != 0) {
            // Both typefaces are fetched in the same pass, and only when bit 0x1 is set.
            miLantingBoldAndroidGraphicsTypefaceNull = FontUtil.getMiLantingBold();
            miLantingGBAndroidGraphicsTypefaceNull = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // contentLabel takes the bold typeface and titleLabel takes the GB one.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.contentLabel, miLantingBoldAndroidGraphicsTypefaceNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, miLantingGBAndroidGraphicsTypefaceNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
