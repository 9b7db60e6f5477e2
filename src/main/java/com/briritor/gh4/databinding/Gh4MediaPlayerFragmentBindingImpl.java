/*
 * Binds the player fragment layout. The constructor maps the view tree into 11 slots, hands the
 * views to the parent, clears tags on the root and the two labels, then invalidates.
 * executeBindings applies the typeface from FontUtil.getMiLantingGB to timeLabel and titleLabel
 * whenever bit 0x4 is set. The model setters only store their argument, so they do not cause that
 * pass to run again.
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
import com.briritor.gh4.view.media.model.PlayerModel;
import com.briritor.support.utils.FontUtil;
import com.briritor.support.view.databinding.adapters.TextViewBindingAdapter;

public class Gh4MediaPlayerFragmentBindingImpl extends Gh4MediaPlayerFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 10 come from these ids. Slots 1 and 2 are not listed; they are timeLabel and
    // titleLabel, the labels styled in executeBindings.
    sViewsWithIds.put(R.id.player_view, 3);
    sViewsWithIds.put(R.id.split_line, 4);
    sViewsWithIds.put(R.id.loading_view, 5);
    sViewsWithIds.put(R.id.buttons_container, 6);
    sViewsWithIds.put(R.id.play_button, 7);
    sViewsWithIds.put(R.id.seek_bar, 8);
    sViewsWithIds.put(R.id.title_view, 9);
    sViewsWithIds.put(R.id.return_button, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;

  public Gh4MediaPlayerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 slots: the root in slot 0 plus slots 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private Gh4MediaPlayerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // For example, player_view maps to slot 3, and bindings[3] is cast to PlayerView for
    // playerView. timeLabel comes from slot 1 and titleLabel from slot 2.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (android.widget.ImageView) bindings[5], (android.widget.ImageButton) bindings[7], (com.briritor.player.PlayerView) bindings[3], (android.widget.ImageButton) bindings[10], (android.widget.SeekBar) bindings[8], (android.view.View) bindings[4], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the two styled labels and the root lose their tags here. Views found through the id
    // table are left as they are.
    this.timeLabel.setTag(null);
    this.titleLabel.setTag(null);

    setRootTag(root);

    // Queues the first pass, so the font reaches both labels once the binding executes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets 0x4, the only bit executeBindings checks, so a full invalidation restyles both
      // labels.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads under the same lock as the writers, so a flag set on another thread is seen.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the local field count is 0 and nothing observable is tracked.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Matches by BR id, with mainModel checked first. A wrong value type throws
    // ClassCastException, and an unknown id makes this return false.
    if (BR.mainModel == variableId) {
      setMainModel((MainModel) variable);
    }
    else if (BR.selfModel == variableId) {
      setSelfModel((PlayerModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMainModel(@Nullable MainModel MainModel) {
    // Stores the reference only. No dirty bit is set and no rebind is requested.
    this.mMainModel = MainModel;
  }

  public void setSelfModel(@Nullable PlayerModel SelfModel) {
    // Stores the reference only, like setMainModel.
    this.mSelfModel = SelfModel;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means an invalidateAll that arrives during the pass
      // sets the bit again and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.graphics.Typeface androidStringTypeface = null;
    // The typeface is fetched only when 0x4 is set. Otherwise it stays null and the block below is
    // skipped as well.
    if ((dirtyFlags & 0x4L) != 0) {



        // read FontUtil.getMiLantingGB()
        androidStringTypeface = FontUtil.getMiLantingGB();
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The same typeface instance goes to both labels.
      TextViewBindingAdapter.setTextFont(this.timeLabel, androidStringTypeface);
      TextViewBindingAdapter.setTextFont(this.titleLabel, androidStringTypeface);
    }
  }
}
