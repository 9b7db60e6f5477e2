/*
 * Maps the region layout's views into a three-slot array and links the included top-bar binding as
 * a child. Invalidation, pending-state checks and the lifecycle owner are all forwarded to that
 * child. The long mDirtyFlags mask holds pending work: invalidateAll assigns 0x2, and a change
 * reported by the child ORs in 0x1. executeBindings copies and clears the mask under the lock,
 * then only runs the child's pending bindings, because nothing on this layout's own views is set
 * there.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * The bindings array has 3 slots: slot 0 is the root, 1 the included host_palm_setting_top. The
 * other views are known by id only.
 */
public class HostPalmSettingRegionActivityBindingImpl extends HostPalmSettingRegionActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes(0, ...) records that the view in slot 0 holds the include, whose binding
        // goes into slot 1 and is inflated from host_palm_setting_top.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"host_palm_setting_top"},
            new int[] {1},
            new int[] {R.layout.host_palm_setting_top});
        sViewsWithIds = new SparseIntArray();
        // The list carries no binding tag, so mapBindings finds it by id and stores it in slot 2.
        sViewsWithIds.put(R.id.region_list_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HostPalmSettingRegionActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HostPalmSettingRegionActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the top bar, which onFieldChange
        // handles as case 0.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[2]
            , (com.briritor.host.palm.databinding.HostPalmSettingTopBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the child as contained in this binding; executeBindings then drives it through
        // executeBindingsOn.
        setContainedBinding(this.topContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces a pending 0x1 from the child with 0x2.
                mDirtyFlags = 0x2L;
        }
        // A full refresh also reaches the top bar, not just this binding's mask.
        topContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as pending here, even when this mask is 0.
        if (topContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false and stores nothing. A value
        // of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setSelfModel((com.briritor.host.palm.views.setting.models.PersonSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.host.palm.views.setting.models.PersonSettingModel SelfModel) {
        // The layout binds no expression to it, so storing it schedules no rebind.
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner as this binding.
        topContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopContainer((com.briritor.host.palm.databinding.HostPalmSettingTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopContainer(com.briritor.host.palm.databinding.HostPalmSettingTopBinding TopContainer, int fieldId) {
        // Only fieldId 0 marks this binding dirty; any other id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    // OR-ing keeps a 0x2 that invalidateAll has already set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen under the lock, so a flag set during the pass waits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The copied flags are not read; each pass just runs the child's pending bindings.
        executeBindingsOn(topContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
