/*
 * Binding for the player fragment layout: it maps the tree into an 11-slot array, passes the slots
 * to the parent as typed views and schedules one binding pass. That pass clears the dirty flags
 * and, when bit 0x4 is set, gives the time and title labels a Typeface from FontUtil. The model
 * setters and setVariable only keep references and onFieldChange tracks nothing, so the font pass
 * repeats only after another invalidateAll.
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

public class PalmMediaPlayerFragmentBindingImpl extends PalmMediaPlayerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 and 2 are the time and title labels that carry binding
        // expressions; views known only by id take slots 3 to 10, so 11 slots are needed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 3);
        sViewsWithIds.put(R.id.split_line, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
        sViewsWithIds.put(R.id.buttons_container, 6);
        sViewsWithIds.put(R.id.play_button, 7);
        sViewsWithIds.put(R.id.seek_bar, 8);
        sViewsWithIds.put(R.id.title_view, 9);
        sViewsWithIds.put(R.id.return_button, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmMediaPlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PalmMediaPlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical order, not slot order: buttonsContainer,
        // for example, is slot 6 while playerView is slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (com.briritor.player.PlayerView) bindings[3]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.SeekBar) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The two labels were found by their binding tags; those tags are cleared now that the
        // views are held in fields.
        this.timeLabel.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, the one executeBindings checks.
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
        // Unknown ids return false without storing anything; a value of the wrong type for a
        // matched id throws ClassCastException at the cast.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.media.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.media.model.PlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; no flag is raised and no rebind is requested.
     */
    public void setMainModel(@Nullable com.briritor.palm.view.media.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }
    public void setSelfModel(@Nullable com.briritor.palm.view.media.model.PlayerModel SelfModel) {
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
            // The flags are taken and zeroed together under the lock, so an invalidateAll racing
            // this pass is either handled now or triggers a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Shared by both labels. This runs on the first pass because the constructor's
            // invalidateAll leaves exactly 0x4 set.
            Typeface typeface = FontUtil.getMiLantingGB();
            TextViewBindingAdapter.setTextFont(this.timeLabel, typeface);
            TextViewBindingAdapter.setTextFont(this.titleLabel, typeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
