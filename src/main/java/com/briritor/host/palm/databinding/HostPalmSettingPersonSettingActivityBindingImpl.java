/*
 * Builds the settings screen binding, which contains a child binding for the included top bar.
 * mapBindings fills 10 slots: the root at 0, the top bar binding at 1 through the include table,
 * and eight rows and labels at 2 to 9. The child is wired in so that invalidating, checking for
 * pending work, setting the lifecycle owner and executing bindings also reach it. The dirty-flag
 * word uses bit 0x2 for a full invalidation and bit 0x1 for a change reported by the top bar.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * The bindings array has 10 slots: slot 0 is the root, 1 the included host_palm_setting_top. The
 * other views are known by id only.
 */
public class HostPalmSettingPersonSettingActivityBindingImpl extends HostPalmSettingPersonSettingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the same 10 slots as the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Index 0 says the include sits under the root view in slot 0; its binding goes to slot 1
        // and is built from host_palm_setting_top.
        sIncludes.setIncludes(0, 
            new String[] {"host_palm_setting_top"},
            new int[] {1},
            new int[] {R.layout.host_palm_setting_top});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.language_container, 2);
        sViewsWithIds.put(R.id.language_content_label, 3);
        sViewsWithIds.put(R.id.region_container, 4);
        sViewsWithIds.put(R.id.region_content_label, 5);
        sViewsWithIds.put(R.id.version_check_container, 6);
        sViewsWithIds.put(R.id.version_check_content_label, 7);
        sViewsWithIds.put(R.id.about_container, 8);
        sViewsWithIds.put(R.id.feedback_container, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HostPalmSettingPersonSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HostPalmSettingPersonSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves local field 0 for the top bar, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.briritor.host.palm.databinding.HostPalmSettingTopBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the top bar binding, so the top bar's rebind
        // requests go through this one.
        setContainedBinding(this.topContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too; otherwise its own views would not rebind along with the
        // page.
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
        // Work pending only in the top bar still counts as pending for the page.
        if (topContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 stores the settings model; other ids return false.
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
        // The top bar gets the same owner so both bindings follow one lifecycle.
        topContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the top bar binding; other local field ids are ignored.
                return onChangeTopContainer((com.briritor.host.palm.databinding.HostPalmSettingTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopContainer(com.briritor.host.palm.databinding.HostPalmSettingTopBinding TopContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A change with field id 0 sets bit 0x1 and returns true; any other field id
                    // is ignored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the top bar's pending bindings in the same pass, after this binding's flags are
        // cleared.
        executeBindingsOn(topContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
