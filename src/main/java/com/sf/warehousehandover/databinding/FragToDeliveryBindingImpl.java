/*
 * Concrete binding for frag_to_delivery, with the same slot layout as the frag_to_confirm binding.
 * mapBindings fills nine slots (the root plus eight ids) in one pass over the view tree. The
 * private constructor then casts each slot into the matching parent field. No variables or
 * expressions exist, so the dirty-flag cycle only toggles one bit and leaves every view untouched.
 */
package com.sf.warehousehandover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.sf.commui.view.SFScannedEditText;
import com.sf.warehousehandover.R;

public class FragToDeliveryBindingImpl extends FragToDeliveryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers start at 1 because slot 0 holds the root. For example,
    // R.id.to_delivery_tabLayout is slot 3, which the constructor casts to TabLayout and passes as
    // toDeliveryTabLayout.
    sViewsWithIds.put(R.id.edtCInputUnit, 1);
    sViewsWithIds.put(R.id.rv_delivery_top, 2);
    sViewsWithIds.put(R.id.to_delivery_tabLayout, 3);
    sViewsWithIds.put(R.id.ll_search, 4);
    sViewsWithIds.put(R.id.layout_container, 5);
    sViewsWithIds.put(R.id.rl_bottom, 6);
    sViewsWithIds.put(R.id.cb_all, 7);
    sViewsWithIds.put(R.id.tv_delivery_count, 8);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Every bit is set initially, so the binding counts as pending until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  public FragToDeliveryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 9 must be at least one greater than the largest slot in sViewsWithIds, which is 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragToDeliveryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts are listed in the parent's parameter order; a wrong type in any slot throws
    // ClassCastException here, at construction.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (SFScannedEditText) bindings[1]
        , (FrameLayout) bindings[5]
        , (LinearLayout) bindings[4]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[2]
        , (TabLayout) bindings[3]
        , (TextView) bindings[8]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Removes the root tag left for mapBindings; setRootTag then ties this binding to the root so
    // it can be retrieved from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the single tracked bit and requests a rebind; the constructor calls this so a
        // first executeBindings always follows.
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
    // The result is true for any id, and nothing is stored because the layout has no variable.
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
    // Taking and clearing the flags under the lock means a rebind request that arrives during this
    // call sets the flag again instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
