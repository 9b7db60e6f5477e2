/*
 * Binds the paged fragment layout. The constructor maps the view tree into 27 slots, hands the
 * views to the parent by slot, clears tags on the root and the styled labels, then invalidates.
 * The only expression work is in executeBindings. When bit 0x4 is set, it fetches one typeface
 * from FontUtil.getMiLantingGB and applies it to eleven text views through
 * TextViewBindingAdapter.setTextFont. The two model setters only store their argument, so changing
 * a model does not bring that pass back.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.gh4.view.media.model.PagedModel;
import com.briritor.support.utils.FontUtil;
import com.briritor.support.view.databinding.adapters.TextViewBindingAdapter;

public class Gh4MediaPagedFragmentBindingImpl extends Gh4MediaPagedFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 12 to 26 come from these ids. Slots 1 to 11 are not listed here; they hold the labels
    // that the constructor untags and executeBindings styles.
    sViewsWithIds.put(R.id.items_view, 12);
    sViewsWithIds.put(R.id.split_line, 13);
    sViewsWithIds.put(R.id.type_view, 14);
    sViewsWithIds.put(R.id.detail_view, 15);
    sViewsWithIds.put(R.id.buttons_container, 16);
    sViewsWithIds.put(R.id.download_button, 17);
    sViewsWithIds.put(R.id.download_view, 18);
    sViewsWithIds.put(R.id.collected_button, 19);
    sViewsWithIds.put(R.id.delete_button, 20);
    sViewsWithIds.put(R.id.detail_button, 21);
    sViewsWithIds.put(R.id.loading_view, 22);
    sViewsWithIds.put(R.id.title_view, 23);
    sViewsWithIds.put(R.id.grouped_button, 24);
    sViewsWithIds.put(R.id.stitch_progress_view, 25);
    sViewsWithIds.put(R.id.stitch_progress_bar, 26);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set. invalidateAll in the constructor replaces it with 0x4 before any
   * pass.
   */
  private long mDirtyFlags = -1L;

  public Gh4MediaPagedFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 27 slots: the root in slot 0 plus slots 1 to 26, which the constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private Gh4MediaPagedFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // For example, items_view maps to slot 12, and bindings[12] is cast to ViewPager2 for
    // itemsView. Among the untabled slots, titleLabel comes from slot 2 and itemsEmptyLabel from
    // slot 1.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (android.widget.ImageButton) bindings[19], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.ImageButton) bindings[20], (android.widget.ImageButton) bindings[21], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (android.widget.LinearLayout) bindings[17], (android.widget.TextView) bindings[9], (android.widget.ImageView) bindings[18], (android.widget.ImageButton) bindings[24], (android.widget.TextView) bindings[1], (androidx.viewpager2.widget.ViewPager2) bindings[12], (android.widget.ImageView) bindings[22], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.view.View) bindings[13], (android.widget.ProgressBar) bindings[26], (android.widget.TextView) bindings[11], (androidx.constraintlayout.widget.ConstraintLayout) bindings[25], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[23], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[14]
        );
    // Every label that executeBindings styles has its tag cleared here, as the root does below.
    // Views found through the id table are left as they are.
    this.dateLabel.setTag(null);
    this.dateValueLabel.setTag(null);
    this.downloadLabel.setTag(null);
    this.itemsEmptyLabel.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sizeLabel.setTag(null);
    this.sizeValueLabel.setTag(null);
    this.stitchProgressLabel.setTag(null);
    this.timeLabel.setTag(null);
    this.timeValueLabel.setTag(null);
    this.titleLabel.setTag(null);
    this.typeEmptyLabel.setTag(null);

    // Links the root view to this binding so a later bind call on the root can find it.
    setRootTag(root);

    // Queues the first pass, which applies the font because 0x4 is now set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the only bit executeBindings tests, so a full invalidation reapplies the font to
      // every label.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads under the lock that writers use, so a flag set from another thread is seen.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the local field count is 0 and no observable field is tracked.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Matches by BR id. The cast throws ClassCastException for a value of the wrong type, and an
    // unknown id makes this return false.
    if (BR.selfModel == variableId) {
      setSelfModel((PagedModel) variable);
    }
    else if (BR.mainModel == variableId) {
      setMainModel((MainModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSelfModel(@Nullable PagedModel SelfModel) {
    // Stores the reference only. No dirty bit is set and no rebind is requested, so the views do
    // not change.
    this.mSelfModel = SelfModel;
  }

  public void setMainModel(@Nullable MainModel MainModel) {
    // Stores the reference only, like setSelfModel, so no pass is triggered.
    this.mMainModel = MainModel;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a concurrent invalidateAll after this point sets
      // the bit again and leads to another pass, so the bit is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.graphics.Typeface androidStringTypeface = null;
    // If the bit is clear, the typeface stays null and the block below is skipped too. That is the
    // case on a pass with flags 0 after the first.
    if ((dirtyFlags & 0x4L) != 0) {



        // read FontUtil.getMiLantingGB()
        androidStringTypeface = FontUtil.getMiLantingGB();
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // One typeface instance is shared by all eleven labels.
      TextViewBindingAdapter.setTextFont(this.dateLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.dateValueLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.downloadLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.itemsEmptyLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.sizeLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.sizeValueLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.stitchProgressLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.timeLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.timeValueLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.titleLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.typeEmptyLabel, androidStringTypeface);
    }
  }
}
