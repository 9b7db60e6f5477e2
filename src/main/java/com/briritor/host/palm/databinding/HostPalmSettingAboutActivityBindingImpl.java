/*
 * Maps the inflated about-screen tree into the base class fields, keeps a bit mask of what needs
 * rebinding, and on a rebind applies one typeface to six text views before rebinding the included
 * top bar. The constructor calls mapBindings to fill an 11-slot array and hands those slots to the
 * base constructor. It then clears the view tags and ends with invalidateAll, which schedules the
 * first pass. Top-bar changes and full invalidations set different bits in mDirtyFlags, and
 * executeBindings reads and clears that mask under the instance lock before acting on it.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

public class HostPalmSettingAboutActivityBindingImpl extends HostPalmSettingAboutActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1–6 are tagged views, 7 is the included top bar and 8–10 are views
        // found by id, which is why 11 slots are reserved here and in mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Declares that the root in slot 0 contains one include of host_palm_setting_top, which
        // lands in slot 7.
        sIncludes.setIncludes(0, 
            new String[] {"host_palm_setting_top"},
            new int[] {7},
            new int[] {R.layout.host_palm_setting_top});
        // Views that carry only an id and no binding tag are located by id and placed in these
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agreement_container, 8);
        sViewsWithIds.put(R.id.line_view, 9);
        sViewsWithIds.put(R.id.privacy_container, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public HostPalmSettingAboutActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HostPalmSettingAboutActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the top bar is observed as local field 0, matching the
        // single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.briritor.host.palm.databinding.HostPalmSettingTopBinding) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings read to find these views.
        this.aboutLabel.setTag(null);
        this.bottomLabel.setTag(null);
        this.contentLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Registers the top bar as a child binding so that its change notifications arrive through
        // onFieldChange.
        setContainedBinding(this.topContainer);
        this.versionsLabel.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial mask with the full-invalidate bit and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. Assigning instead of OR-ing drops a pending
                // top-bar bit 0x1, and the full pass covers that change anyway because it always
                // rebinds the top bar.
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
        // Also returns true when only the included top bar has pending work, so a caller checking
        // this sees the whole screen.
        if (topContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false so the caller can tell the variable is not part of this
        // binding; a value of the wrong type for id 4 makes the cast throw ClassCastException.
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
        // Only stores the model; no dirty bit is set and no rebind is requested here.
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included top bar observes with the same lifecycle owner as this screen.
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
        // Field id 0 is BR._all, a change of the whole object. It sets bit 0x1, which makes
        // hasPendingBindings true but does not trigger the typeface block.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask inside the lock means a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface textViewJavaLangObjectNull = null;

        // Example: after invalidateAll the mask is 0x4, so the typeface from
        // FontUtil.getMiLantingGB is fetched and set; after a lone top-bar change it is 0x1, both
        // checks fail and only the top bar is rebound.
        if ((dirtyFlags & 0x4L) != 0) {
            textViewJavaLangObjectNull = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.aboutLabel, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.bottomLabel, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.contentLabel, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView1, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView3, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.versionsLabel, textViewJavaLangObjectNull);
        }
        // Runs on every pass, whatever the mask held.
        executeBindingsOn(topContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
