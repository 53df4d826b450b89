/*
 * Builds the confirm-wrong-sort binding from an inflated root. A static table maps each view id to
 * a slot, mapBindings walks the tree once to fill a 14-slot array, and the private constructor
 * casts the slots into the parent's fields. A single dirty-flag word records whether a rebind is
 * pending: invalidateAll sets it and executeBindings clears it. Because the layout binds no
 * expressions, clearing the flag is the only work a rebind does.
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

public class FragConfirmWrongSortBindingImpl extends FragConfirmWrongSortBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Holds the slot number for each view with an id. Slot 0 is left for the root, so the 13 ids
   * plus the root give the 14 that is passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts, so mapBindings has no nested bindings to create.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_top_tips, 1);
    sViewsWithIds.put(R.id.ll_close_tips, 2);
    sViewsWithIds.put(R.id.rv_top_count, 3);
    sViewsWithIds.put(R.id.tv_delete, 4);
    sViewsWithIds.put(R.id.sfPullRefreshLayout, 5);
    sViewsWithIds.put(R.id.rv_list_waybill, 6);
    sViewsWithIds.put(R.id.line_bottom_wrong_sort, 7);
    sViewsWithIds.put(R.id.rl_bottom, 8);
    sViewsWithIds.put(R.id.ll_cb_all, 9);
    sViewsWithIds.put(R.id.cb_all, 10);
    sViewsWithIds.put(R.id.tv_all, 11);
    sViewsWithIds.put(R.id.tv_delivery_count, 12);
    sViewsWithIds.put(R.id.tv_delivery, 13);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public FragConfirmWrongSortBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns an Object array of size 14, where each slot holds the view whose id maps
    // to it. For example, R.id.cb_all maps to 10, so bindings[10] becomes cbAll.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragConfirmWrongSortBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because the binding observes no objects, which matches
    // onFieldChange returning false.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[10]
      , (android.view.View) bindings[7]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.RelativeLayout) bindings[8]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (android.widget.RelativeLayout) bindings[3]
      , (android.widget.RelativeLayout) bindings[1]
      , (com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout) bindings[5]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[12]
      );
    // Slot 0 is the root RelativeLayout, which has no entry in sViewsWithIds.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so a later bind on that view returns this instance
    // rather than building another.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind before the constructor returns.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with 0x1 instead of ORing into them, which replaces the all-ones
        // starting value.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is still queued. After executeBindings the word is 0, and
        // this method returns false.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * This layout declares no variables, so neither the id nor the value is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The clear is done under the same lock as the write in invalidateAll. An invalidate that
      // runs after this point sets the flag again and requests another rebind.
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
