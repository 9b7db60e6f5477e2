/*
 * Binds the timelapse content layout to its views. The constructor collects the layout's views
 * into a 26-slot array, hands most of them to the superclass and keeps six TextViews as private
 * fields, then schedules a first bind. When the data binding library later runs executeBindings,
 * it applies fixed FontUtil typefaces to labels and buttons and a fixed text size to two
 * ParamPickerViews. The only shared state is mDirtyFlags, guarded by this object's lock:
 * invalidateAll sets bit 0x4 and executeBindings takes and clears it. Setting either model only
 * stores the reference, so nothing drawn depends on the models.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

public class Gh4HomeContentVideoTimelapseFragmentBindingImpl extends Gh4HomeContentVideoTimelapseFragmentBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts needing bindings of their
     * own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that carry no binding expression to array slots 15 to 25, so
     * mapBindings can place them by id; slots 0 to 14 are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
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
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These TextViews only receive a typeface in executeBindings and are not passed to the
     * superclass, so the binding keeps them itself; they come from slots 10, 13, 14, 6 and 8.
     */
    @NonNull
    private final android.widget.TextView textView10;
    @NonNull
    private final android.widget.TextView textView13;
    @NonNull
    private final android.widget.TextView textView14;
    @NonNull
    private final android.widget.TextView textView6;
    @NonNull
    private final android.widget.TextView textView8;

    /**
     * mapBindings walks root and returns one entry per slot; the count 26 must exceed the highest
     * slot in sViewsWithIds (25), or that view would not fit in the array.
     */
    public Gh4HomeContentVideoTimelapseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private Gh4HomeContentVideoTimelapseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange having nothing to observe; each cast must
        // match the view actually found in that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (com.briritor.gh4.view.home.view.ParamPickerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.briritor.gh4.view.home.view.ParamPickerView) bindings[7]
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
            , (com.briritor.gh4.view.home.view.TimeLapseTrackView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            );
        // Clears the tags that mapBindings used to find views with binding expressions, so the
        // tags are free for other use once the views are mapped.
        this.actualTimeLabel.setTag(null);
        this.lapseDurationView.setTag(null);
        this.lapseIntervalLabel.setTag(null);
        this.lapseIntervalView.setTag(null);
        this.lapseModeNormalButton.setTag(null);
        this.lapseModeTrackButton.setTag(null);
        // Slot 0 always holds the layout's root ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView10 = (android.widget.TextView) bindings[10];
        this.textView10.setTag(null);
        this.textView13 = (android.widget.TextView) bindings[13];
        this.textView13.setTag(null);
        this.textView14 = (android.widget.TextView) bindings[14];
        this.textView14.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[6];
        this.textView6.setTag(null);
        this.textView8 = (android.widget.TextView) bindings[8];
        this.textView8.setTag(null);
        this.parameterActualTimeLabel.setTag(null);
        this.parameterPastTimeLabel.setTag(null);
        this.pastTimeLabel.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same view returns this
        // instance instead of building another.
        setRootTag(root);
        // Called last so that every view field is assigned before a rebind can be requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags, leaving exactly 0x4, the only bit executeBindings
        // tests; requestRebind is then called outside the lock.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the constructor or invalidateAll until executeBindings clears the flags; there
        // are no child bindings to consult.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the ids BR.selfModel and BR.mainModel, so callers can tell that
        // other variables are not used here; null is accepted, while an object of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.content.VideoTimelapseModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.content.VideoTimelapseModel SelfModel) {
        // Only stores the model; no dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with a local field count of 0 no observable is ever registered
        // that could mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock, so an invalidateAll that arrives after
        // the copy sets 0x4 again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand only when bit 0x4 is clear, and in that case the apply block below
        // is skipped too.
        float framextviewtextval1333 = 0;
        android.graphics.Typeface miLantingGBTypeface = null;
        android.graphics.Typeface dinexpTypeface = null;
        android.graphics.Typeface alteDin1451GTypeface = null;

        // Computes the values first and applies them in the next block; with dirtyFlags 0x4 (after
        // invalidateAll) both run, with 0 nothing happens. The initial all-ones value also
        // contains 0x4.
        if ((dirtyFlags & 0x4L) != 0) {



                    // read framextviewtextval1333
                    framextviewtextval1333 = (float) 13.33;
                // read com.briritor.support.utils.FontUtil.getDinexp()
                dinexpTypeface = com.briritor.support.utils.FontUtil.getDinexp();
                // read FontUtil.getAlteDin1451G()
                alteDin1451GTypeface = FontUtil.getAlteDin1451G();
                // read FontUtil.getMiLantingGB()
                miLantingGBTypeface = FontUtil.getMiLantingGB();
        }
        // Each typeface is fetched once and reused: MiLantingGB goes to seven views, Dinexp to
        // three and AlteDin1451G to two, while 13.33 goes to the two ParamPickerViews.
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.actualTimeLabel, alteDin1451GTypeface);
            com.briritor.gh4.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.lapseDurationView, framextviewtextval1333);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lapseIntervalLabel, dinexpTypeface);
            com.briritor.gh4.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.lapseIntervalView, framextviewtextval1333);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lapseModeNormalButton, miLantingGBTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lapseModeTrackButton, miLantingGBTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.textView10, miLantingGBTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.textView13, miLantingGBTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.textView14, miLantingGBTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.textView6, miLantingGBTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.textView8, miLantingGBTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.parameterActualTimeLabel, dinexpTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.parameterPastTimeLabel, dinexpTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pastTimeLabel, alteDin1451GTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
