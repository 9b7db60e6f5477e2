/*
 * Builds the metering and exposure binding by collecting seven views with mapBindings: the root
 * frame at slot 0 and six views found by id at slots 1 to 6. It casts slots 1 to 6 and passes them
 * to the parent constructor in order. The layout has no expressions, so executeBindings only
 * clears the dirty flags, setVariable reports any id as set, and onFieldChange never reports a
 * change. invalidateAll and hasPendingBindings share the one dirty bit under a lock on this
 * object.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binds gh4_home_metering_and_ev_view: the gesture area, the metering point with its exposure bar, and the zoom label.
 */
public class Gh4HomeMeteringAndEvViewBindingImpl extends Gh4HomeMeteringAndEvViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 are reached by id, so the array size 7 given to mapBindings must exceed the
        // highest slot, 6.
        sViewsWithIds.put(R.id.gesture_container, 1);
        sViewsWithIds.put(R.id.metering_container, 2);
        sViewsWithIds.put(R.id.metering_number_label, 3);
        sViewsWithIds.put(R.id.seek_bar_container, 4);
        sViewsWithIds.put(R.id.vertical_seek_bar, 5);
        sViewsWithIds.put(R.id.zoom_label, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4HomeMeteringAndEvViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Gh4HomeMeteringAndEvViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot. If a view in the layout changes type,
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.briritor.gh4.view.home.view.VerticalSeekBarWrapper) bindings[4]
            , (com.briritor.gh4.view.home.view.VerticalSeekBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's own tag after mapBindings has read it, before the binding is stored on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which clears the initial all-ones flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks this binding dirty, since no variables are declared.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction until the first executeBindings clears the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored, and any variable id returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means an invalidation made after this point
            // leaves a fresh non-zero value for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
