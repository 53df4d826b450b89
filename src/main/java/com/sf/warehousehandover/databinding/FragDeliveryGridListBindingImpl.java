/*
 * Concrete binding for frag_delivery_grid_list. mapBindings fills a 9-slot view array from an
 * id-to-slot table, and the constructor casts the slots into the parent's fields. A dirty-flag
 * word records pending work under the instance lock. setVariable routes the viewModel BR id to
 * setViewModel, which only stores the reference. executeBindings just clears the flags, because it
 * binds no expressions to the view model.
 */
package com.sf.warehousehandover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;
import com.sf.warehousehandover.viewmodel.DeliveryGridListVm;

public class FragDeliveryGridListBindingImpl extends FragDeliveryGridListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id gets a slot from 1 to 8 here, and the private constructor reads exactly these
    // indexes.
    sViewsWithIds.put(R.id.sfPullRefreshLayout, 1);
    sViewsWithIds.put(R.id.rv_list_delivery, 2);
    sViewsWithIds.put(R.id.rl_bottom, 3);
    sViewsWithIds.put(R.id.ll_cb_all, 4);
    sViewsWithIds.put(R.id.cb_all, 5);
    sViewsWithIds.put(R.id.tv_all, 6);
    sViewsWithIds.put(R.id.tv_delivery_count, 7);
    sViewsWithIds.put(R.id.tv_delivery, 8);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public FragDeliveryGridListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 9 slots: slot 0 for the root plus the eight ids in sViewsWithIds. For example,
    // R.id.cb_all is slot 5, which becomes cbAll.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragDeliveryGridListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because nothing is observed, which is why onFieldChange returns
    // false.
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
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the root view to this binding, so binding that view again returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 rather than 0x1. Any non-zero value makes hasPendingBindings return true
        // until executeBindings runs.
        mDirtyFlags = 0x2L;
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
    // Only the viewModel id is handled. Any other id leaves the state untouched and returns false,
    // so the caller can tell the value was not accepted.
    if (BR.viewModel == variableId) {
      // The cast throws ClassCastException if a non-null object of another type is passed under
      // this id.
      setViewModel((DeliveryGridListVm) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable DeliveryGridListVm ViewModel) {
    // Stores the reference without touching the dirty flags or requesting a rebind, so setting a
    // model does not change any view.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing else to apply, so resetting the flags is what ends the pending state.
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
