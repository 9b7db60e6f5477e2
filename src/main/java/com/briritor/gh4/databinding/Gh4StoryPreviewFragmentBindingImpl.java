/*
 * Concrete binding for the story preview layout. The public constructor maps the inflated tree
 * into a ten-slot array, passes eight views to the parent, keeps the root and one text view
 * privately, and schedules the first bind. All state is one dirty-bit word guarded by this
 * object's monitor: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears
 * it and applies one Typeface to three text views.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4StoryPreviewFragmentBindingImpl extends Gh4StoryPreviewFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots of the bindings array, so slots 4 to 9 are found by id. Slot 0
        // is the root and slots 1 to 3 are the tagged text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 4);
        sViewsWithIds.put(R.id.return_button, 5);
        sViewsWithIds.put(R.id.play_button, 6);
        sViewsWithIds.put(R.id.seek_bar, 7);
        sViewsWithIds.put(R.id.loading_view, 8);
        sViewsWithIds.put(R.id.image_view, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public Gh4StoryPreviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must be above the highest slot used, 9, or mapBindings would have no place
        // for the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Gh4StoryPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed fields, which matches onFieldChange having nothing to
        // observe.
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
        // Clears the tags on the root and the three tagged views once mapBindings has used them to
        // find those views.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.saveButton.setTag(null);
        this.timeLabel.setTag(null);
        // Registers this binding on the root view so the root can later be resolved back to it.
        setRootTag(root);
        // Marks the font bit dirty and schedules the first bind, so fonts are applied without any
        // variable being assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the all-ones start value, with 0x4, the only bit
                // executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. Once executeBindings resets the word to 0, this
            // returns false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two model ids are accepted, and any other id returns false. A value of the
        // wrong type fails the cast with ClassCastException.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.story.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.story.model.PreviewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.story.model.MainModel MainModel) {
        // Only stores the reference. No dirty bit is set, and executeBindings reads neither model.
        this.mMainModel = MainModel;
    }
    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.story.model.PreviewModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change callback can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidateAll that arrives during the
        // bind sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBFont = null;
        // The font is fetched only when bit 0x4 is set. Otherwise it stays null and the second
        // check skips applying it.
        if ((dirtyFlags & 0x4L) != 0) {
            // read com.briritor.support.utils.FontUtil.getMiLantingGB()
            miLantingGBFont = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The same Typeface goes to the private text view, the save button and the time label.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView3, miLantingGBFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, miLantingGBFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.timeLabel, miLantingGBFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
