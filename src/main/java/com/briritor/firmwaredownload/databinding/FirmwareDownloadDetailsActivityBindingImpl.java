/*
 * Concrete binding for firmware_download_details_activity: it resolves nine view slots, passes
 * seven of them to the parent fields and keeps the root and one more label privately.
 * invalidateAll sets dirty bit 0x2 and requests a rebind. executeBindings then takes and clears
 * the flags under the object's lock. When 0x2 is present, it applies the FontUtil.getMiLantingGB()
 * typeface to the app name label, the download button, the size label and the private label. The
 * list, header, return button and line view are only referenced.
 */
package com.briritor.firmwaredownload.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.firmwaredownload.BR;
import com.briritor.firmwaredownload.R;
import com.briritor.support.utils.FontUtil;

public class FirmwareDownloadDetailsActivityBindingImpl extends FirmwareDownloadDetailsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 8 are located by view id; slots 0 to 4 come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_container, 5);
        sViewsWithIds.put(R.id.return_button, 6);
        sViewsWithIds.put(R.id.view_line_one, 7);
        sViewsWithIds.put(R.id.firmware_list_view, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FirmwareDownloadDetailsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FirmwareDownloadDetailsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.ListView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.view.View) bindings[7]
            );
        // Clearing the lookup tags frees each view's tag for other code.
        this.appNameLabel.setTag(null);
        this.downloadButton.setTag(null);
        this.firmwareSizeLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Lets the binding be retrieved later from the root view.
        setRootTag(root);
        // This is the last step, after every field is assigned, because the scheduled rebind uses
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, the only bit executeBindings checks, so the next pass reapplies the
                // font to all four labels.
                mDirtyFlags = 0x2L;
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
        // Accepts only BR.selfModel and returns false for any other id; a non-model value throws a
        // ClassCastException at the cast.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel SelfModel) {
        // Stores the reference only; it does not mark anything dirty or request a rebind.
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
            // Taking and clearing the flags together under the lock means bits set during this
            // pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBApplyGenericFamily12130 = null;

        if ((dirtyFlags & 0x2L) != 0) {



                // For example, with flags 0x2, 0x2 & 0x2 is nonzero, so the typeface is fetched
                // here; with flags 0 both blocks are skipped.
                miLantingGBApplyGenericFamily12130 = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.appNameLabel, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadButton, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.firmwareSizeLabel, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView1, miLantingGBApplyGenericFamily12130);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
