/*
 * Concrete binding for the grouped media fragment. It resolves the layout's views into one array,
 * hands them to the base class, and applies one shared font to fourteen text labels. Construction
 * walks the view tree once through mapBindings, casts array slots into the base constructor,
 * clears binding tags, and then calls invalidateAll so that the first executeBindings pass runs.
 * mDirtyFlags is the only mutable state, and it is read and written under the instance lock;
 * invalidateAll sets bit 0x4 and executeBindings consumes it. Both model setters only store
 * references and touch no flag, so changing a model causes no rebind.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.support.view.databinding.adapters.TextViewBindingAdapter;

public class Gh4MediaGroupedFragmentBindingImpl extends Gh4MediaGroupedFragmentBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots for views that carry no binding expression; these are slots
        // 15 to 32. Slot 0 is the root, and slots 1 to 14 are the fourteen labels, found through
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.split_line, 15);
        sViewsWithIds.put(R.id.items_view, 16);
        sViewsWithIds.put(R.id.buttons_container, 17);
        sViewsWithIds.put(R.id.download_button, 18);
        sViewsWithIds.put(R.id.delete_button, 19);
        sViewsWithIds.put(R.id.select_type_view, 20);
        sViewsWithIds.put(R.id.select_type_split_line_1, 21);
        sViewsWithIds.put(R.id.select_type_split_line_2, 22);
        sViewsWithIds.put(R.id.select_type_split_line_3, 23);
        sViewsWithIds.put(R.id.select_type_split_line_4, 24);
        sViewsWithIds.put(R.id.loading_view, 25);
        sViewsWithIds.put(R.id.download_progress_view, 26);
        sViewsWithIds.put(R.id.download_progress_split_line, 27);
        sViewsWithIds.put(R.id.download_progress_bar, 28);
        sViewsWithIds.put(R.id.download_stop_button, 29);
        sViewsWithIds.put(R.id.title_view, 30);
        sViewsWithIds.put(R.id.return_button, 31);
        sViewsWithIds.put(R.id.select_button, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Entry point for the library's mapper. The array size of 33 gives one slot for each index
     * from 0 through 32.
     */
    public Gh4MediaGroupedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order matters here. For example, slot 19 is passed as deleteButton and slot 18 as
     * downloadButton, matching the id map above, so editing only one side would hand the wrong
     * view to a field.
     */
    private Gh4MediaGroupedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[28]
            , (android.view.View) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // The tags on these views held binding markers used only during lookup; clearing them
        // frees View.getTag for other code.
        this.downloadCountLabel.setTag(null);
        this.downloadSpeedLabel.setTag(null);
        this.itemsEmptyLabel.setTag(null);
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
        this.typeVideoStoryLabel.setTag(null);
        this.typeVideoTimelapseNormalLabel.setTag(null);
        // Stores this binding on the root, so a later DataBindingUtil lookup of that root returns
        // it instead of creating another.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first pass; without this
        // call the labels would keep the font set in the layout.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, the one bit executeBindings checks, and then asks the library to run
     * executeBindings later.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit remains set, for example between invalidateAll and the next
     * executeBindings pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by BR id and returns false for an unknown id. A value of the wrong type for a known
     * id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.media.model.GroupedModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.media.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: it sets no dirty bit and does not call requestRebind.
     */
    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.media.model.GroupedModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.media.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    /**
     * The constructor registered zero local fields, so there is never an observable change to
     * handle and the method always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so an invalidateAll that arrives after this
     * point schedules a fresh pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBJava = null;
        // Fetches the font only when bit 0x4 is set, and once per pass rather than once per label.
        if ((dirtyFlags & 0x4L) != 0) {
                miLantingGBJava = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        // Applies the same Typeface to all fourteen labels; when the flags are 0, nothing is
        // touched.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextFont(this.downloadCountLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.downloadSpeedLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.itemsEmptyLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.selectCountLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.selectTypeLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typeAllLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typeCollectedLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typeEmptyLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typePhotoNormalLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typePhotoPanoramaLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typeVideoNormalLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typeVideoSlowMotionLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typeVideoStoryLabel, miLantingGBJava);
            TextViewBindingAdapter.setTextFont(this.typeVideoTimelapseNormalLabel, miLantingGBJava);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
