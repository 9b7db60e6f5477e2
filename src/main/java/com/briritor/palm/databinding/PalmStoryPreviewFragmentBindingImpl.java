/*
 * Binds the story preview layout: the constructor resolves ten view slots from the inflated tree,
 * hands eight of them to the base class and keeps the root and one text view privately. A single
 * long of dirty bits, guarded by the object's monitor, links invalidateAll, hasPendingBindings and
 * executeBindings. The constructor sets bit 0x4, so the first executeBindings pass applies one
 * typeface to three text views. The model setters only store their argument, so later passes find
 * no bits set and change nothing.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmStoryPreviewFragmentBindingImpl extends PalmStoryPreviewFragmentBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots in the bindings array; slots 0 to 3 are not listed here and
        // are filled by mapBindings from the layout's own tagging.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 4);
        sViewsWithIds.put(R.id.return_button, 5);
        sViewsWithIds.put(R.id.play_button, 6);
        sViewsWithIds.put(R.id.seek_bar, 7);
        sViewsWithIds.put(R.id.loading_view, 8);
        sViewsWithIds.put(R.id.image_view, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public PalmStoryPreviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, the highest slot used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PalmStoryPreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots in the order the base constructor expects; for example slot 6,
        // mapped from R.id.play_button, becomes the third view argument, so a change to the id
        // table above must be matched here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.SeekBar) bindings[7]
            , (android.opengl.GLSurfaceView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag on each tagged view once it has been located.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.saveButton.setTag(null);
        this.timeLabel.setTag(null);
        // The root is tagged so the binding can be looked up from the root view; invalidateAll
        // must follow so the fonts are applied on the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, the one executeBindings tests; this replaces the all-ones
                // starting value rather than adding to it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction until executeBindings runs, since both the starting value
            // and invalidateAll leave a nonzero value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter and returns false for ids it does not know; a value
        // of the wrong model type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.story.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.story.model.PreviewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.palm.view.story.model.MainModel MainModel) {
        // Stores the model only; no dirty bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mMainModel = MainModel;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.palm.view.story.model.PreviewModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base constructor gets 0), so there is nothing
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits in one locked step, so a concurrent invalidateAll is
            // either seen now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        android.graphics.Typeface binding11_1 = null;

        // Bit 0x4 is set only by invalidateAll, so the typeface is fetched only on a full rebind;
        // otherwise binding11_1 stays null and is not applied.
        if ((dirtyFlags & 0x4L) != 0) {
                    
            
                // read Font.miLantingGB
                binding11_1 = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The same typeface goes to the private text view, the save button and the time label.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView3, binding11_1);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, binding11_1);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.timeLabel, binding11_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
