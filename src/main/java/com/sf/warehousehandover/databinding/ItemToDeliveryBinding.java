/*
 * Declares the typed view fields of the item_to_delivery layout and one bindable variable, bean,
 * and provides static inflate and bind entry points. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_to_delivery, and each bind overload ends in
 * ViewDataBinding.bind. A concrete subclass supplies setBean and the view lookups. Callers keep
 * the returned object, read its view fields and push a DeliveryOutDeptCellInfo in through setBean.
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
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp;

/**
 * Binding for item_to_delivery, bound to one DeliveryOutDeptCellInfo that supplies the bag
 * destination, grid number and disallow reason.
 */
public abstract class ItemToDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TextView tvGridBagDestCode;

  @NonNull
  public final TextView tvGridNo;

  @NonNull
  public final RelativeLayout tvGridTopPanel;

  @NonNull
  public final TextView tvGridWarning;

  @NonNull
  public final TextView tvReassign;

  /**
   * Stays null until setBean stores a value, and getBean returns it as stored.
   */
  @Bindable
  protected QueryOutDeptCellListResp.DeliveryOutDeptCellInfo mBean;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are already cast by the subclass and are kept unchanged in the public final fields.
   */
  protected ItemToDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelect, RelativeLayout layoutItem, LinearLayout llSelect,
      TextView tvGridBagDestCode, TextView tvGridNo, RelativeLayout tvGridTopPanel,
      TextView tvGridWarning, TextView tvReassign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.layoutItem = layoutItem;
    this.llSelect = llSelect;
    this.tvGridBagDestCode = tvGridBagDestCode;
    this.tvGridNo = tvGridNo;
    this.tvGridTopPanel = tvGridTopPanel;
    this.tvGridWarning = tvGridWarning;
    this.tvReassign = tvReassign;
  }

  /**
   * A null bean is allowed.
   */
  public abstract void setBean(@Nullable QueryOutDeptCellListResp.DeliveryOutDeptCellInfo bean);

  @Nullable
  public QueryOutDeptCellListResp.DeliveryOutDeptCellInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ItemToDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the inflated view is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemToDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemToDeliveryBinding>inflateInternal(inflater, R.layout.item_to_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemToDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemToDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching it, so the caller must add the root view
    // itself, and the root element's layout params are not resolved against a parent.
    return ViewDataBinding.<ItemToDeliveryBinding>inflateInternal(inflater, R.layout.item_to_delivery, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from item_to_delivery, using the default component.
   */
  public static ItemToDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemToDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_to_delivery.
    return (ItemToDeliveryBinding)bind(component, view, R.layout.item_to_delivery);
  }
}
