/*
 * Concrete binding for firmware_download_activity: it resolves the layout's views into an indexed
 * array, hands them to the parent's fields and applies one typeface to six text views.
 * Construction maps the views, clears their lookup tags, tags the root and then calls
 * invalidateAll, which sets dirty bit 0x2 and requests a rebind. executeBindings later takes and
 * clears mDirtyFlags under the object's lock. If 0x2 was set, it fetches FontUtil.getMiLantingGB()
 * once and passes it to TextViewBindingAdapter.setTextFont for each view. The model given to
 * setSelfModel is stored, but no binding here reads it.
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

public class FirmwareDownloadActivityBindingImpl extends FirmwareDownloadActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag get fixed slots 7 to 11 in the bindings
        // array; slots 0 to 6 are filled from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_container, 7);
        sViewsWithIds.put(R.id.return_button, 8);
        sViewsWithIds.put(R.id.download_container, 9);
        sViewsWithIds.put(R.id.download_progress, 10);
        sViewsWithIds.put(R.id.download_result, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FirmwareDownloadActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FirmwareDownloadActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.briritor.firmwaredownload.views.home.views.CustomProgressBar) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            );
        // The tags used during lookup are cleared so each view's tag slot is free for other use
        // once mapping is done.
        this.downloadButton.setTag(null);
        this.downloadFailLabel.setTag(null);
        this.downloadListLabel.setTag(null);
        this.downloadProgressLabel.setTag(null);
        this.downloadSuccessLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so it can be retrieved from that view later.
        setRootTag(root);
        // This must come after every field is assigned, because the rebind it schedules reads
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the one bit executeBindings tests; e.g. the flags become 0x2
                // and the next pass reapplies the font.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit remains, including the all-ones start value that exists
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.selfModel is accepted; any other id leaves state unchanged and returns false. A
        // value of the wrong type fails at the cast with a ClassCastException.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel SelfModel) {
        // Only stores the model; it sets no dirty bit and requests no rebind.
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
            // The snapshot and the clear happen in one locked step, so an invalidation arriving
            // during the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBApplyGenericFamily12130 = null;

        if ((dirtyFlags & 0x2L) != 0) {



                // Looked up once per pass and shared by all six views.
                miLantingGBApplyGenericFamily12130 = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Button extends TextView, so the same adapter applies to it.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadButton, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadFailLabel, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadListLabel, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadProgressLabel, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadSuccessLabel, miLantingGBApplyGenericFamily12130);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView1, miLantingGBApplyGenericFamily12130);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
