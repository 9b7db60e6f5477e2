/*
 * Concrete binding for the template fragment. The constructor fills fourteen slots from the view
 * tree: ten become superclass fields, and the root and three text views are kept privately.
 * invalidateAll sets dirty bit 0x4, and when executeBindings sees that bit it fetches a typeface
 * from FontUtil.getMiLantingGB(). It applies that typeface through
 * TextViewBindingAdapter.setTextFont to three private labels, the title and both buttons, and it
 * sets the pitch, roll and yaw action-view titles from string resources. The model setters only
 * store references, so neither model feeds any view here.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeTemplateFragmentBindingImpl extends PalmHomeTemplateFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 13 hold the id-mapped containers. The slots below 10 come from the root and
        // the other bound views; for example, the three action views sit in slots 5 to 7.
        sViewsWithIds.put(R.id.default_view, 10);
        sViewsWithIds.put(R.id.custom_view, 11);
        sViewsWithIds.put(R.id.setting_view, 12);
        sViewsWithIds.put(R.id.buttons_container, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text labels with no public field, kept so that executeBindings can set their font.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public PalmHomeTemplateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, indexed 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PalmHomeTemplateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, yawActionView is slot 5, pitchActionView slot 6 and rollActionView slot 7,
        // so the casts must follow this order; a wrong index throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.briritor.palm.view.home.view.TemplateActionView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (com.briritor.palm.view.home.view.TemplateActionView) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.briritor.palm.view.home.view.TemplateActionView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags are cleared only on the views that executeBindings writes. The four id-mapped
        // containers keep theirs.
        this.pitchActionView.setTag(null);
        this.resetButton.setTag(null);
        this.rollActionView.setTag(null);
        this.saveButton.setTag(null);
        this.titleLabel.setTag(null);
        this.yawActionView.setTag(null);
        // Records this binding on the root before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit that executeBindings tests. The lower bits are never
                // tested.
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
        // Sends the mainModel and selfModel ids to the typed setters and returns false for any
        // other id. A value of the wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.popup.template.TemplateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. No dirty bit is raised and no rebind is requested, so assigning a
     * model changes no view.
     */
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }
    /**
     * Same as setMainModel: the TemplateModel is kept for getSelfModel, but no view depends on it.
     */
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.template.TemplateModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means an invalidateAll that arrives
        // during binding is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when bit 0x4 is clear. It is only used inside the block guarded by the same
        // bit.
        android.graphics.Typeface miLantingGB = null;
        if ((dirtyFlags & 0x4L) != 0) {

                // read miLantingGB()
                miLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Six text views share the typeface: the three private labels, the title and the two
            // buttons.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView2, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView3, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView4, miLantingGB);
            // The action views get a title string rather than a font. Each title is read from that
            // view's own resources.
            this.pitchActionView.setTitleText(this.pitchActionView.getResources().getString(R.string.palm_home_template_axis_pitch_title));
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.resetButton, miLantingGB);
            this.rollActionView.setTitleText(this.rollActionView.getResources().getString(R.string.palm_home_template_axis_roll_title));
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, miLantingGB);
            this.yawActionView.setTitleText(this.yawActionView.getResources().getString(R.string.palm_home_template_axis_yaw_title));
        }
    }

    /**
     * No observable fields are registered, so there is never a change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
