/*
 * Drives tvWarning in the item_wrong_sort_waybill layout from an InterceptWaybillBean; it is the
 * only view with a bound expression. Construction maps ten view slots and sets the full-rebind
 * flag. setBean adds the bean flag and asks for a rebind. executeBindings takes and clears the
 * flags under the lock. If either flag is set, it writes the post-handle text and a visibility
 * value from DeliveryListUtils. The other views are only located and exposed as fields.
 */
package com.sf.warehousehandover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;
import com.sf.warehousehandover.bean.InterceptWaybillBean;
import com.sf.warehousehandover.utils.DeliveryListUtils;

public class ItemWrongSortWaybillBindingImpl extends ItemWrongSortWaybillBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // This layout has no included layouts.
    sIncludes = null;
    // Slots 2 to 9 are views that have ids only. Slot 1 is tvWarning and slot 0 is the root, which
    // is why mapBindings below is sized 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_item, 2);
    sViewsWithIds.put(R.id.ll_select, 3);
    sViewsWithIds.put(R.id.iv_select, 4);
    sViewsWithIds.put(R.id.rl_top_waybill, 5);
    sViewsWithIds.put(R.id.tv_waybill_no, 6);
    sViewsWithIds.put(R.id.iv_right_arrow, 7);
    sViewsWithIds.put(R.id.tv_sub_main_count, 8);
    sViewsWithIds.put(R.id.tv_report_exception, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts as all ones until invalidateAll narrows it to 0x2. Bit 0x1 means bean changed and bit
   * 0x2 means rebind everything.
   */
  private long mDirtyFlags = -1L;

  public ItemWrongSortWaybillBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemWrongSortWaybillBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts depend on this slot order; for example, slot 7 is ivRightArrow and slot 1 is
    // tvWarning.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (ImageView) bindings[4]
        , (RelativeLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the lookup tags once the views are mapped.
    this.mboundView0.setTag(null);
    this.tvWarning.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any remaining bit, bean or full rebind, means a binding pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Any id other than BR.bean is refused and reported as false.
        if (BR.bean == variableId) {
            setBean((InterceptWaybillBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
  }

  @Override
  public void setBean(@Nullable InterceptWaybillBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
        // Example: after construction the flags are 0x2, and this makes them 0x3. Either bit alone
        // would still pass the 0x3 test in executeBindings.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the layout has no observable fields to watch.
    return false;
  }

  @Override
  protected void executeBindings() {
    int beanWaybillWarningVisibility = 0;
    CharSequence beanPostHandleContent = null;
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Copied and cleared under the lock, so a concurrent setBean triggers a later pass instead
        // of being lost.
        mDirtyFlags = 0;
    }
    InterceptWaybillBean bean = mBean;

    // getWaybillDisallowReasonVisibility is called with bean even when it is null. In that case
    // the text stays null.
    if ((dirtyFlags & 0x3L) != 0) {
            // read DeliveryListUtils.getWaybillDisallowReasonVisibility(bean)
            beanWaybillWarningVisibility = DeliveryListUtils.getWaybillDisallowReasonVisibility(bean);

            if (bean != null) {
                // read bean.getPostHandleContent()
                beanPostHandleContent = bean.getPostHandleContent();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.tvWarning, beanPostHandleContent);
        // Text and visibility are set separately; the visibility does not depend on the text.
        this.tvWarning.setVisibility(beanWaybillWarningVisibility);
    }
  }
}
