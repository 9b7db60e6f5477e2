/*
 * Concrete binding for firmware_download_info_item: it resolves five view slots and applies one
 * typeface to its two text labels. The constructor maps the views, clears their lookup tags, tags
 * the root and calls invalidateAll, which sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under the object's lock. When 0x1 is set, it fetches
 * FontUtil.getMiLantingGB() once and gives it to infoLabel and titleLabel; ovalView and lineView
 * are only referenced.
 */
package com.briritor.firmwaredownload.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.firmwaredownload.R;
import com.briritor.support.utils.FontUtil;

public class FirmwareDownloadInfoItemBindingImpl extends FirmwareDownloadInfoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The oval and line views are found by id in slots 3 and 4; slots 0 to 2 come from binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.oval_view, 3);
        sViewsWithIds.put(R.id.line_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FirmwareDownloadInfoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, covering slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FirmwareDownloadInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.infoLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because the scheduled rebind reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // In this binding the font bit is 0x1, not the 0x2 used by the activity bindings.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a later invalidation is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBApplyGenericFamily12130 = null;

        if ((dirtyFlags & 0x1L) != 0) {



                miLantingGBApplyGenericFamily12130 = FontUtil.getMiLantingGB();
        }
        // For example, right after construction the flags are 0x1, so both labels get the
        // typeface; a pass with flags 0 changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.infoLabel, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, miLantingGBApplyGenericFamily12130);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
