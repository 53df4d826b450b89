/*
 * Concrete binding for frag_sub_main_not_arrival. The public constructor walks the inflated view
 * tree once with mapBindings, collecting the root plus six views with ids into a seven-slot array.
 * The private constructor then casts those slots into the parent's fields. The layout declares no
 * variables or expressions, so invalidateAll, hasPendingBindings and executeBindings only set and
 * clear one dirty bit and never touch a view.
 */
package com.sf.warehousehandover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;
import com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout;

public class FragSubMainNotArrivalBindingImpl extends FragSubMainNotArrivalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids start
    // at 1; for example, R.id.tv_delete lands in slot 4 and later becomes tvDelete.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_top_tips, 1);
    sViewsWithIds.put(R.id.ll_close_tips, 2);
    sViewsWithIds.put(R.id.rv_top_count, 3);
    sViewsWithIds.put(R.id.tv_delete, 4);
    sViewsWithIds.put(R.id.sfPullRefreshLayout, 5);
    sViewsWithIds.put(R.id.expand_listview_sub_main, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows the value to 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragSubMainNotArrivalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 7 is one root slot plus the six mapped ids, and it has to cover the highest slot
    // index used in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragSubMainNotArrivalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match both the view type in the layout and the parent's parameter order; a
    // mismatch fails with ClassCastException at construction.
    super(bindingComponent, root, 0
        , (ExpandableListView) bindings[6]
        , (LinearLayout) bindings[2]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[1]
        , (SFPullRefreshLayout) bindings[5]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag that let mapBindings find the root. setRootTag then stores this binding on
    // the root view so it can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports true for any variableId without storing anything, since there is no variable to
    // route the value to.
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags under the same lock keeps an invalidateAll that runs at the
    // same time from being lost; with no expressions, nothing else follows.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
