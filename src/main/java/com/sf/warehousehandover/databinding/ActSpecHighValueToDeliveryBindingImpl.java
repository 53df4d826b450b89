/*
 * Builds the act_spec_high_value_to_delivery binding by locating its views once; the layout
 * declares no variables, so nothing is ever bound into views. mapBindings fills a nine-slot array:
 * slot 0 is the root LinearLayout and slots 1 to 8 are the ids listed in sViewsWithIds. The
 * private constructor hands slots 1 to 8 to the base class in its field order. mDirtyFlags is
 * guarded by the object's lock; invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings zeroes it.
 */
package com.sf.warehousehandover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public class ActSpecHighValueToDeliveryBindingImpl extends ActSpecHighValueToDeliveryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a slot in the bindings array, and the private constructor casts slot n to
    // that view's type. Slot 0, the root, is not listed.
    sViewsWithIds.put(R.id.sfPullRefreshLayout, 1);
    sViewsWithIds.put(R.id.rv_list_grid, 2);
    sViewsWithIds.put(R.id.rl_bottom, 3);
    sViewsWithIds.put(R.id.ll_cb_all, 4);
    sViewsWithIds.put(R.id.cb_all, 5);
    sViewsWithIds.put(R.id.tv_all, 6);
    sViewsWithIds.put(R.id.tv_delivery_count, 7);
    sViewsWithIds.put(R.id.tv_delivery, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActSpecHighValueToDeliveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 9 covers the root in slot 0 and the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActSpecHighValueToDeliveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[5]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.RelativeLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout) bindings[1]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[7]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    boolean variableSet = true;
    // Reports every variable id as unknown, since the layout declares none.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clears the flags under the lock, so hasPendingBindings turns false once this pass runs.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
