/*
 * Binds the paged child layout. The constructor maps the view tree once, passes the three views
 * that have ids to the parent, and marks the binding dirty. The layout declares no variables or
 * expressions, so a binding pass only clears the dirty flag.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public class Gh4MediaPagedChildViewBindingImpl extends Gh4MediaPagedChildViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a slot in the bindings array, with slot 0 taken by the root. thumb_view in
    // slot 1 therefore becomes thumbView in the constructor below.
    sViewsWithIds.put(R.id.thumb_view, 1);
    sViewsWithIds.put(R.id.photo_view, 2);
    sViewsWithIds.put(R.id.play_button, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set. The constructor's call to invalidateAll replaces this value before
   * any pass runs.
   */
  private long mDirtyFlags = -1L;

  public Gh4MediaPagedChildViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots cover the root in slot 0 plus the three ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private Gh4MediaPagedChildViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // photoView comes from slot 2, playButton from slot 3 and thumbView from slot 1, matching the
    // id table.
    super(bindingComponent, root, 0, (me.relex.photodraweeview.PhotoDraweeView) bindings[2], (android.widget.ImageButton) bindings[3], (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);

    // Sets the single bit 0x1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads under the same lock that writers hold, so a flag set on another thread is seen.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id, although this class stores nothing and has no setters.
      return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flag is the whole pass, and afterward hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }
}
