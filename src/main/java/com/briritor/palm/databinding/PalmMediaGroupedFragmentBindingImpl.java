/*
 * Concrete binding for the grouped media fragment layout. It maps the inflated view tree into a
 * 32-slot array, passes the slots to the parent constructor as typed views, and on each rebind
 * pass applies one typeface to the thirteen text labels. Pending work lives in mDirtyFlags,
 * guarded by synchronized(this): invalidateAll sets bit 0x4 and schedules a pass, and
 * executeBindings takes and clears the flags before acting. The two model setters only store their
 * argument, so setting a model marks nothing dirty and schedules no pass.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmMediaGroupedFragmentBindingImpl extends PalmMediaGroupedFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No layouts are included, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get fixed slots here, numbered 14 to
        // 31. The root takes slot 0, and the thirteen labels, found by their binding tags, take
        // slots 1 to 13.
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.split_line lands in slot 14, which the constructor casts to View and
        // passes on as splitLine.
        sViewsWithIds.put(R.id.split_line, 14);
        sViewsWithIds.put(R.id.items_view, 15);
        sViewsWithIds.put(R.id.buttons_container, 16);
        sViewsWithIds.put(R.id.download_button, 17);
        sViewsWithIds.put(R.id.delete_button, 18);
        sViewsWithIds.put(R.id.select_type_view, 19);
        sViewsWithIds.put(R.id.select_type_split_line_1, 20);
        sViewsWithIds.put(R.id.select_type_split_line_2, 21);
        sViewsWithIds.put(R.id.select_type_split_line_3, 22);
        sViewsWithIds.put(R.id.select_type_split_line_4, 23);
        sViewsWithIds.put(R.id.loading_view, 24);
        sViewsWithIds.put(R.id.download_progress_view, 25);
        sViewsWithIds.put(R.id.download_progress_split_line, 26);
        sViewsWithIds.put(R.id.download_progress_bar, 27);
        sViewsWithIds.put(R.id.download_stop_button, 28);
        sViewsWithIds.put(R.id.title_view, 29);
        sViewsWithIds.put(R.id.return_button, 30);
        sViewsWithIds.put(R.id.select_button, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmMediaGroupedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an array of 32 entries; the count must cover the
        // highest slot in use, 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private PalmMediaGroupedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must agree with where mapBindings placed the view. buttons_container was put
        // at 16, so bindings[16] is cast to ConstraintLayout and becomes buttonsContainer. A
        // mismatched index fails at the cast or binds the wrong view of the same type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[27]
            , (android.view.View) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // These labels were found through their binding tags; now that mapping is done, each tag
        // is set back to null.
        this.downloadCountLabel.setTag(null);
        this.downloadSpeedLabel.setTag(null);
        this.itemsEmptyLabel.setTag(null);
        // The root ConstraintLayout is slot 0 and has no public field, so it is kept privately.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectCountLabel.setTag(null);
        this.selectTypeLabel.setTag(null);
        this.typeAllLabel.setTag(null);
        this.typeCollectedLabel.setTag(null);
        this.typeEmptyLabel.setTag(null);
        this.typePhotoNormalLabel.setTag(null);
        this.typePhotoPanoramaLabel.setTag(null);
        this.typeVideoNormalLabel.setTag(null);
        this.typeVideoSlowMotionLabel.setTag(null);
        this.typeVideoTimelapseNormalLabel.setTag(null);
        // Stores this binding on root so DataBindingUtil.getBinding on the same view can return
        // it.
        setRootTag(root);
        // Runs last, after every view field is set, because the pass it schedules touches the
        // labels. It also replaces the all-ones start value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped and only 0x4 remains, the
                // one bit executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it, so hasPendingBindings stays true until
        // that later pass clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; there are no child bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the two BR ids handled below; any other id leaves both models
        // unchanged and returns false. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.media.model.GroupedModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.media.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested, so no view
     * changes because of this call.
     */
    public void setSelfModel(@Nullable com.briritor.palm.view.media.model.GroupedModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    /**
     * Same as setSelfModel: the reference is stored and nothing is scheduled.
     */
    public void setMainModel(@Nullable com.briritor.palm.view.media.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. An invalidateAll that arrives during the
        // pass then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when bit 0x4 is clear, but the second check then skips every setTextFont
        // call, so null is never passed.
        android.graphics.Typeface fontFlag = null;
        if ((dirtyFlags & 0x4L) != 0) {
            // Fetched once per pass and shared by all thirteen labels.
            fontFlag = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadCountLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.downloadSpeedLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.itemsEmptyLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.selectCountLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.selectTypeLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typeAllLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typeCollectedLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typeEmptyLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typePhotoNormalLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typePhotoPanoramaLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typeVideoNormalLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typeVideoSlowMotionLabel, fontFlag);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.typeVideoTimelapseNormalLabel, fontFlag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
