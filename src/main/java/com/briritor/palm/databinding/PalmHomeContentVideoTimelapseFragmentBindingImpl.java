/*
 * Binds the time-lapse content layout to its views. The constructor fills 26 view slots from the
 * inflated tree, hands 20 of them to the base class and keeps 6 in private fields, then calls
 * invalidateAll. invalidateAll sets dirty bit 0x4 and requests a rebind, and that rebind runs
 * executeBindings. executeBindings applies three typefaces and one picker text size. mDirtyFlags
 * is the state shared between scheduling and binding, and it is only touched under this object's
 * lock. The two model variables are stored, but executeBindings reads neither of them, so only bit
 * 0x4 drives the pass.
 */
package com.briritor.palm.databinding;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeContentVideoTimelapseFragmentBindingImpl extends PalmHomeContentVideoTimelapseFragmentBinding  {

    /**
     * No include layouts, so mapBindings has no nested bindings to create for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to binding slots for views that carry an id but no binding tag.
        // For example, the view with R.id.record_time_view lands in slot 15, and the constructor
        // passes bindings[15] to the base as a LinearLayout. Slots 15 to 25 are filled from this
        // table; slots 0 to 14 come from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.record_time_view, 15);
        sViewsWithIds.put(R.id.setting_view, 16);
        sViewsWithIds.put(R.id.parameter_title_view, 17);
        sViewsWithIds.put(R.id.arrow_view, 18);
        sViewsWithIds.put(R.id.show_parameter_button, 19);
        sViewsWithIds.put(R.id.parameter_view, 20);
        sViewsWithIds.put(R.id.trail_container, 21);
        sViewsWithIds.put(R.id.scrollView, 22);
        sViewsWithIds.put(R.id.trail_item_container, 23);
        sViewsWithIds.put(R.id.trail_item_add, 24);
        sViewsWithIds.put(R.id.trail_tip, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each mboundView field is named after its slot number: mboundView10 holds bindings[10]. These
     * views are bound here but not exposed by the base class.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks root and returns a 26-element array indexed by slot. The size must stay
     * one above the highest slot used (25), or a slot assignment would fall outside the array.
     */
    public PalmHomeContentVideoTimelapseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private PalmHomeContentVideoTimelapseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the base constructor's parameter order exactly. The 0 tells
        // ViewDataBinding that no observable fields are tracked, which is why onFieldChange can
        // simply return false. Each cast throws ClassCastException if the layout puts a view of
        // another type in that slot.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (com.briritor.palm.view.home.view.ParamPickerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.briritor.palm.view.home.view.ParamPickerView) bindings[7]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.HorizontalScrollView) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.briritor.palm.view.home.view.TimeLapseTrackView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            );
        // Clears the binding tags that mapBindings used to find the tagged views (slots 0 to 14).
        // Views found through sViewsWithIds are left untouched.
        this.actualTimeLabel.setTag(null);
        this.lapseDurationView.setTag(null);
        this.lapseIntervalLabel.setTag(null);
        this.lapseIntervalView.setTag(null);
        this.lapseModeNormalButton.setTag(null);
        this.lapseModeTrackButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.parameterActualTimeLabel.setTag(null);
        this.parameterPastTimeLabel.setTag(null);
        this.pastTimeLabel.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view.
        // invalidateAll comes last, so the first pass is scheduled only after every view field
        // above is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x4 outright instead of OR-ing it in. That replaces the initial all-ones value
        // set by the field initializer, and bit 0x4 alone is what makes executeBindings do its
        // full work.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set. This binding has no child bindings, so
        // there is nothing further to check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id and returns false for any other id, so the caller can tell the
        // variable was not accepted. A value of the wrong type throws ClassCastException at the
        // cast; null is stored as is.
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.content.VideoTimelapseModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference for getSelfModel. No dirty bit is set and no rebind is requested
     * here.
     */
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.content.VideoTimelapseModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    /**
     * With zero local fields passed to the base, no observable is registered, so no change is ever
     * handled. Returning false means no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. An invalidateAll that
        // arrives during the pass then sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each typeface is fetched once per pass and shared by every view that uses it. They stay
        // null when bit 0x4 is clear, but then the apply block below is skipped as well.
        Typeface fontFontUtilGetDinexp = null;
        Typeface fontFontUtilGetAlteDin1451G = null;
        Typeface fontFontUtilGetMiLantingGB = null;

        if ((dirtyFlags & 0x4L) != 0) {

            fontFontUtilGetDinexp = com.briritor.support.utils.FontUtil.getDinexp();
            fontFontUtilGetAlteDin1451G = com.briritor.support.utils.FontUtil.getAlteDin1451G();
            fontFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        // Repeats the same test as above: values are gathered first, then applied, so every setter
        // below uses a typeface computed in the previous block.
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.actualTimeLabel, fontFontUtilGetAlteDin1451G);
            // Both pickers get the same 13.33f size, passed to the adapter as a float.
            com.briritor.palm.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.lapseDurationView, 13.33f);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lapseIntervalLabel, fontFontUtilGetDinexp);
            com.briritor.palm.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.lapseIntervalView, 13.33f);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lapseModeNormalButton, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lapseModeTrackButton, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView10, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView13, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView14, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView6, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView8, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.parameterActualTimeLabel, fontFontUtilGetDinexp);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.parameterPastTimeLabel, fontFontUtilGetDinexp);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pastTimeLabel, fontFontUtilGetAlteDin1451G);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
