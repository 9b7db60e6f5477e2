/*
 * A concrete language-screen binding whose only binding work is forwarding to the included top
 * bar. The constructor maps a 3-slot array holding the root LinearLayout, the top bar and the list
 * view found by id. It registers the top bar as observed local field 0 and calls invalidateAll to
 * schedule a first pass. mDirtyFlags records top-bar changes and full invalidations, but
 * executeBindings only clears it and rebinds the top bar, so the bits matter only to
 * hasPendingBindings.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

public class HostPalmSettingLanguageActivityBindingImpl extends HostPalmSettingLanguageActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the top-bar include and slot 2 is the list view located by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"host_palm_setting_top"},
            new int[] {1},
            new int[] {R.layout.host_palm_setting_top});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.language_list_view, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HostPalmSettingLanguageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HostPalmSettingLanguageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the top bar as field 0.
        super(bindingComponent, root, 1
            , (ListView) bindings[2]
            , (com.briritor.host.palm.databinding.HostPalmSettingTopBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.topContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidation and keeps hasPendingBindings true until the next
                // pass clears it.
                mDirtyFlags = 0x4L;
        }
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
        if (topContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, and a value for id 4 that is not a PersonSettingModel fails
        // the cast.
        boolean variableSet = true;
        // 4 is the id of the selfModel variable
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
        // Stores the reference only; nothing is scheduled for rebinding.
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // A whole-object change of the top bar sets 0x1 and reports the change as handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared without being read, because no view bound here depends on it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Rebinds the top bar on every pass.
        executeBindingsOn(topContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
