/*
 * Abstract data binding for the item_vehicle_code_list row layout. It holds the row's image view,
 * its two text views and a bindable OfflineLoadDestTaskBean. The overloads that take no component
 * fill in DataBindingUtil's default component and forward to the deprecated variants. Those
 * variants call ViewDataBinding's inflateInternal or bind with this layout's id. A generated
 * subclass supplies setBean and the binding logic.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.basebiz.bean.offline.OfflineLoadDestTaskBean;
import com.sf.offline.R;

public abstract class ItemVehicleCodeListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvShowNumber;

  /**
   * Read by getBean. Only the subclass's setBean writes it.
   */
  @Bindable
  protected OfflineLoadDestTaskBean mBean;

  /**
   * The views arrive in the order ivTag, tvDestination, tvShowNumber, and the subclass picks each
   * one from its mapped-view array by index in that order.
   */
  protected ItemVehicleCodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTag, TextView tvDestination, TextView tvShowNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTag = ivTag;
    this.tvDestination = tvDestination;
    this.tvShowNumber = tvShowNumber;
  }

  /**
   * Implemented by the subclass, which stores the bean into mBean.
   */
  public abstract void setBean(@Nullable OfflineLoadDestTaskBean bean);

  @Nullable
  public OfflineLoadDestTaskBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemVehicleCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVehicleCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false gives the layout root's layout params without adding it
    // to root.
    return ViewDataBinding.<ItemVehicleCodeListBinding>inflateInternal(inflater, R.layout.item_vehicle_code_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVehicleCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVehicleCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated view is returned detached, with no parent layout
    // params.
    return ViewDataBinding.<ItemVehicleCodeListBinding>inflateInternal(inflater, R.layout.item_vehicle_code_list, null, false, component);
  }

  public static ItemVehicleCodeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVehicleCodeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVehicleCodeListBinding)bind(component, view, R.layout.item_vehicle_code_list);
  }
}
