/*
 * Binds the player window layout. The constructor takes the root and four views from a five-slot
 * array, hands the four to the parent and marks the binding dirty with bit 0x4. The four views are
 * found by view id through the static table. setVariable routes the two model ids to setters that
 * store the reference. executeBindings changes no view; it only clears the shared flags, under the
 * same lock that invalidateAll uses.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeWindowPlayerFragmentBindingImpl extends Gh4HomeWindowPlayerFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // None of these four views has a binding expression, so each is found by its view id and
        // placed in slots 1 to 4 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.face_rect_view, 2);
        sViewsWithIds.put(R.id.metering_and_ev_view, 3);
        sViewsWithIds.put(R.id.mask_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeWindowPlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the four id-mapped views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Gh4HomeWindowPlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order (face rect, mask, metering, player), so
        // the slot indices read 2, 4, 3, 1.
        super(bindingComponent, root, 0
            , (com.briritor.gh4.view.home.view.FaceRectView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.briritor.gh4.view.home.view.MeteringAndEVView) bindings[3]
            , (com.briritor.player.PlayerView) bindings[1]
            );
        // Only the root's tag is cleared; the four id-mapped views have no binding tag to remove.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x4, so a pass is pending until
                // executeBindings runs.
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
        // Returns false for unknown ids; a value of the wrong type fails in the cast with
        // ClassCastException.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.window.PlayerModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; it sets no dirty bit and requests no rebind.
     */
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.window.PlayerModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is no binding expression to apply; clearing the flags under the lock just makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
