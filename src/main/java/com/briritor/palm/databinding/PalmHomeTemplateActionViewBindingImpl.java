/*
 * Concrete binding for the template action view layout. The constructor fills twenty slots from
 * the view tree: seventeen go to the superclass fields, and the root and two text views are kept
 * privately. The single dirty bit 0x1 is set by invalidateAll and consumed by executeBindings,
 * which fetches a typeface from FontUtil.getMiLantingGB() and applies it through
 * TextViewBindingAdapter.setTextFont to twelve text views. There are no variables, so setVariable
 * and onFieldChange do nothing, and fonts are applied on the first rebind and again after each
 * invalidateAll.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public class PalmHomeTemplateActionViewBindingImpl extends PalmHomeTemplateActionViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 13 to 19 hold views found by id. mapBindings fills the slots below 13 from the
        // root and the other bound views; for example, slot 9 becomes endRangeEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.value_container, 13);
        sViewsWithIds.put(R.id.arrow_button, 14);
        sViewsWithIds.put(R.id.setting_view, 15);
        sViewsWithIds.put(R.id.guideline_h1, 16);
        sViewsWithIds.put(R.id.guideline_h2, 17);
        sViewsWithIds.put(R.id.guideline_v1, 18);
        sViewsWithIds.put(R.id.guideline_v2, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text views with no public field, kept so that executeBindings can set their font.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView8;

    public PalmHomeTemplateActionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots, indexed 0 to 19; the highest index is guidelineV2 at 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PalmHomeTemplateActionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots out of order to match the superclass parameters; for example,
        // arrowButton is slot 14 and endRangeEditText is slot 9. A wrong index throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared only on the views that executeBindings writes. Views reached by id
        // alone, such as arrowButton, settingView and the guidelines, keep their tags.
        this.endRangeEditText.setTag(null);
        this.endTimeEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rangeLabel.setTag(null);
        this.startRangeEditText.setTag(null);
        this.startTimeEditText.setTag(null);
        this.subRangeLabel.setTag(null);
        this.subTimeLabel.setTag(null);
        this.timeLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.valueLabel.setTag(null);
        // Records this binding on the root before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit that executeBindings tests here.
                mDirtyFlags = 0x1L;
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
        // Accepts any id and returns true without storing anything, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means an invalidateAll that arrives
        // during binding is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when bit 0x1 is clear. It is never applied in that case, because the second
        // block tests the same bit.
        android.graphics.Typeface miLantingGB = null;
        if ((dirtyFlags & 0x1L) != 0) {

                // read miLantingGB()
                miLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // All twelve text views get the same typeface, while arrowButton, the containers and
            // the guidelines are left untouched.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.endRangeEditText, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.endTimeEditText, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView11, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView8, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rangeLabel, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.startRangeEditText, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.startTimeEditText, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.subRangeLabel, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.subTimeLabel, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.timeLabel, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, miLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.valueLabel, miLantingGB);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
