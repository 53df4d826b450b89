/*
 * Gives typed access to the nine views of item_grid_detail_waybill and holds one bindable bean of
 * type OutDeptCellWaybillInfo. The static inflate and bind factories pass the layout id to
 * ViewDataBinding, which builds the concrete subclass. That subclass supplies the views through
 * the protected constructor and implements setBean to store the bean and schedule a rebind.
 * Callers set a bean on the returned binding, and the subclass's later bind pass derives the text
 * views' content from it. getBean returns the last value set, or null before any set.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp;

public abstract class ItemGridDetailWaybillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RelativeLayout tvGridTopPanel;

  @NonNull
  public final TextView tvRecvAddr;

  @NonNull
  public final TextView tvSubMainCount;

  @NonNull
  public final TextView tvWaybillNo;

  @NonNull
  public final TextView tvWeightVolume;

  @Bindable
  protected QueryOutDeptCellContentResp.OutDeptCellWaybillInfo mBean;

  /**
   * The subclass supplies the nine views in this parameter order, which differs from their slot
   * order in its bindings array.
   */
  protected ItemGridDetailWaybillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRightArrow, ImageView ivSelect, RelativeLayout layoutItem, LinearLayout llSelect,
      RelativeLayout tvGridTopPanel, TextView tvRecvAddr, TextView tvSubMainCount,
      TextView tvWaybillNo, TextView tvWeightVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.ivSelect = ivSelect;
    this.layoutItem = layoutItem;
    this.llSelect = llSelect;
    this.tvGridTopPanel = tvGridTopPanel;
    this.tvRecvAddr = tvRecvAddr;
    this.tvSubMainCount = tvSubMainCount;
    this.tvWaybillNo = tvWaybillNo;
    this.tvWeightVolume = tvWeightVolume;
  }

  /**
   * Abstract so that the layout's subclass can mark its dirty bit and request a rebind as well as
   * store the value; null is accepted and is passed on to the text helpers.
   */
  public abstract void setBean(@Nullable QueryOutDeptCellContentResp.OutDeptCellWaybillInfo bean);

  @Nullable
  public QueryOutDeptCellContentResp.OutDeptCellWaybillInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ItemGridDetailWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and inflates through the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGridDetailWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_grid_detail_waybill under root, and adds the result to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemGridDetailWaybillBinding>inflateInternal(inflater, R.layout.item_grid_detail_waybill, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGridDetailWaybillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGridDetailWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached hierarchy with no parent layout
    // params.
    return ViewDataBinding.<ItemGridDetailWaybillBinding>inflateInternal(inflater, R.layout.item_grid_detail_waybill, null, false, component);
  }

  public static ItemGridDetailWaybillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGridDetailWaybillBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed to R.layout.item_grid_detail_waybill, so the
    // result is this layout's subclass.
    return (ItemGridDetailWaybillBinding)bind(component, view, R.layout.item_grid_detail_waybill);
  }
}
