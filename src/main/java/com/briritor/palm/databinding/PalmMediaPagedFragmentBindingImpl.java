/*
 * Binding for the paged fragment layout: the constructor maps the inflated tree into a 28-slot
 * array, passes each slot to the parent as a typed view and schedules a first binding pass. That
 * pass, executeBindings, reads and clears the dirty flags. When bit 0x4 is set, it applies one
 * Typeface from FontUtil to eleven labels. The model setters and setVariable only store references
 * and onFieldChange watches nothing, so the font pass repeats only when invalidateAll is called
 * again.
 */
package com.briritor.palm.databinding;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;
import com.briritor.support.utils.FontUtil;
import com.briritor.support.view.databinding.adapters.TextViewBindingAdapter;

public class PalmMediaPagedFragmentBindingImpl extends PalmMediaPagedFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 to 11 belong to the labels that carry binding
        // expressions; views known only by id fill slots 12 to 27, which gives the array size of
        // 28 passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.items_view, 12);
        sViewsWithIds.put(R.id.split_line, 13);
        sViewsWithIds.put(R.id.type_view, 14);
        sViewsWithIds.put(R.id.detail_view, 15);
        sViewsWithIds.put(R.id.buttons_container, 16);
        sViewsWithIds.put(R.id.download_button, 17);
        sViewsWithIds.put(R.id.download_view, 18);
        sViewsWithIds.put(R.id.collected_button, 19);
        sViewsWithIds.put(R.id.delete_button, 20);
        sViewsWithIds.put(R.id.detail_button, 21);
        sViewsWithIds.put(R.id.loading_view, 22);
        sViewsWithIds.put(R.id.title_view, 23);
        sViewsWithIds.put(R.id.return_button, 24);
        sViewsWithIds.put(R.id.grouped_button, 25);
        sViewsWithIds.put(R.id.stitch_progress_view, 26);
        sViewsWithIds.put(R.id.stitch_progress_bar, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmMediaPagedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private PalmMediaPagedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameter order, not slot order:
        // dateLabel comes from slot 3 and buttonsContainer from slot 16, so each cast must match
        // the view type at that slot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            );
        // Each bound label carried a tag that mapBindings used to place it in its slot; the tags
        // are cleared now that the views are held in fields.
        this.dateLabel.setTag(null);
        this.dateValueLabel.setTag(null);
        this.downloadLabel.setTag(null);
        this.itemsEmptyLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sizeLabel.setTag(null);
        this.sizeValueLabel.setTag(null);
        this.stitchProgressLabel.setTag(null);
        this.timeLabel.setTag(null);
        this.timeValueLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.typeEmptyLabel.setTag(null);
        // Records this binding on the root so later lookups on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the flag executeBindings tests before the font pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before the
            // constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids come from BR. An id that matches neither model returns false, so the caller
        // knows nothing was set; a value of the wrong model type fails the cast with
        // ClassCastException.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.media.model.PagedModel) variable);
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
     * Only stores the reference; no dirty bit is set and no rebind is requested by this call.
     */
    public void setSelfModel(@Nullable com.briritor.palm.view.media.model.PagedModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an invalidateAll from another
            // thread lands either before the copy and is handled now, or after the clear and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // One Typeface is fetched per pass and shared by all eleven labels. For example, after
            // invalidateAll sets mDirtyFlags to 0x4, the test 0x4 & 0x4 is non-zero and every
            // label gets it.
            Typeface typeface = FontUtil.getMiLantingGB();
            TextViewBindingAdapter.setTextFont(this.dateLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.dateValueLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.downloadLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.itemsEmptyLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.sizeLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.sizeValueLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.stitchProgressLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.timeLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.timeValueLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.titleLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.typeEmptyLabel, typeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
