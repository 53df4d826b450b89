/*
 * Gives typed access to the views of the item_delivery_waybill layout. The static inflate and bind
 * factories hand the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass passes the three looked-up views to the protected constructor. The layout declares no
 * variable, so instances hold only final view references and no data. The overloads without a
 * component fill in DataBindingUtil's default component and then delegate to the deprecated
 * overloads that take one.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public abstract class ItemDeliveryWaybillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvWaybillNo;

  /**
   * Called by the subclass with views already taken from the inflated hierarchy; _localFieldCount
   * is the number of observable fields the base class tracks, which the subclass passes as 0.
   */
  protected ItemDeliveryWaybillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRightArrow, LinearLayout layoutItem, TextView tvWaybillNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.layoutItem = layoutItem;
    this.tvWaybillNo = tvWaybillNo;
  }

  @NonNull
  public static ItemDeliveryWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeliveryWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_delivery_waybill under root, and adds the result to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemDeliveryWaybillBinding>inflateInternal(inflater, R.layout.item_delivery_waybill, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeliveryWaybillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeliveryWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached hierarchy, so no parent layout
    // params are applied.
    return ViewDataBinding.<ItemDeliveryWaybillBinding>inflateInternal(inflater, R.layout.item_delivery_waybill, null, false, component);
  }

  public static ItemDeliveryWaybillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeliveryWaybillBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed to R.layout.item_delivery_waybill, so the
    // returned binding is this layout's subclass.
    return (ItemDeliveryWaybillBinding)bind(component, view, R.layout.item_delivery_waybill);
  }
}
