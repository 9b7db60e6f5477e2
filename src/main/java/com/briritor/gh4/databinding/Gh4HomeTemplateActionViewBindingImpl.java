/*
 * Binds the views of one action-view layout and gives twelve of its text views one shared
 * typeface. The constructor takes the slot array from mapBindings and passes it in a fixed order
 * to the parent. It then clears the binding tags and calls invalidateAll, which schedules
 * executeBindings. That pass reads and clears mDirtyFlags under the object lock and, when bit 0x1
 * is set, fetches the typeface once and applies it. The binding has no variables and no observed
 * fields, so among the methods here only invalidateAll marks it dirty again.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

public class Gh4HomeTemplateActionViewBindingImpl extends Gh4HomeTemplateActionViewBinding  {

    /**
     * No included layouts exist here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Untagged views are found by id and placed in slots 13 to 19; slots 0 to 12 come from the
        // layout's tagged views, for the 20 slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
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
     * Slots 0, 11 and 8 are not handed to the parent constructor, so they are kept here for
     * executeBindings to reach.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Starting at -1 sets every bit; the constructor's invalidateAll replaces this with 0x1 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public Gh4HomeTemplateActionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, indices 0 to 19, which must cover the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private Gh4HomeTemplateActionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional: each slot must hold a view of the cast type, in the parent's
        // parameter order, or construction throws ClassCastException or a field gets the wrong
        // view. The 0 is the number of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (Guideline) bindings[16]
            , (Guideline) bindings[17]
            , (Guideline) bindings[18]
            , (Guideline) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (ConstraintLayout) bindings[15]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            );
        // Tagged views have their binding tag cleared once mapped; the id-found views in slots 13
        // to 19 carry no such tag and are not touched.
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
        // setRootTag records this binding on the root, so a later bind on the same view can find
        // it.
        setRootTag(root);
        // This must come after every field is assigned, since it requests the first pass that
        // reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, because the single font binding depends on nothing else.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable field exists on this binding, so neither argument is read, and the result is
        // true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means an invalidateAll that lands during
            // the pass sets the bit again and schedules another pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface timeLabelandroidTextFontAndroidTextFontMiLantingGB = null;
        // Example: the first pass has dirtyFlags 0x1, and 0x1 & 0x1 is nonzero, so the typeface is
        // fetched once and the same object goes to all twelve views. A pass with flags 0 skips
        // both blocks.
        if ((dirtyFlags & 0x1L) != 0) {

                // read FontUtil.MiLantingGB
                timeLabelandroidTextFontAndroidTextFontMiLantingGB = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.endRangeEditText, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.endTimeEditText, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView11, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView8, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rangeLabel, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.startRangeEditText, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.startTimeEditText, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.subRangeLabel, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.subTimeLabel, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.timeLabel, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.valueLabel, timeLabelandroidTextFontAndroidTextFontMiLantingGB);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered for observation (count 0), so no field change can ask for a
        // rebind.
        return false;
    }
}
