/*
 * Concrete binding for frag_grid_detail_high_value. A static table gives each of fifteen view ids
 * a slot from 1 to 15, mapBindings fills a 16-slot array in one walk of the tree, and the private
 * constructor casts the slots into the parent's fields. A dirty-flag word guards rebinds under the
 * instance lock. Because the layout binds no expressions, executeBindings only resets that word.
 */
package com.sf.warehousehandover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public class FragGridDetailHighValueBindingImpl extends FragGridDetailHighValueBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must agree with the indexes read in the private constructor. For example,
    // tv_disallow_cause is slot 1 and is passed as tvDisallowCause.
    sViewsWithIds.put(R.id.tv_disallow_cause, 1);
    sViewsWithIds.put(R.id.edtCInputUnit, 2);
    sViewsWithIds.put(R.id.rv_top_count, 3);
    sViewsWithIds.put(R.id.tv_grid_count, 4);
    sViewsWithIds.put(R.id.tv_delete, 5);
    sViewsWithIds.put(R.id.sfPullRefreshLayout, 6);
    sViewsWithIds.put(R.id.rv_list_waybill, 7);
    sViewsWithIds.put(R.id.rl_bottom, 8);
    sViewsWithIds.put(R.id.line_bottom_wrong_sort, 9);
    sViewsWithIds.put(R.id.ll_cb_all, 10);
    sViewsWithIds.put(R.id.cb_all, 11);
    sViewsWithIds.put(R.id.tv_all, 12);
    sViewsWithIds.put(R.id.tv_delivery_count, 13);
    sViewsWithIds.put(R.id.tv_reassign, 14);
    sViewsWithIds.put(R.id.tv_delivery, 15);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public FragGridDetailHighValueBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size is 16: fifteen mapped ids plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragGridDetailHighValueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because nothing is observed, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[11]
      , (com.sf.commui.view.SFScannedEditText) bindings[2]
      , (android.view.View) bindings[9]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.RelativeLayout) bindings[8]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (android.widget.RelativeLayout) bindings[3]
      , (com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout) bindings[6]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[14]
      );
    // Slot 0 holds the root layout, and its tag is cleared once the slots are mapped.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the root view to this binding, so binding the same view later returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial word with 0x1. hasPendingBindings then returns true until
        // executeBindings clears it.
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
    // This layout declares no variables, so the id and value are not stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is no change to act on.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags to 0 under the lock is the whole rebind, and the views keep whatever
      // state callers have set on them.
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
