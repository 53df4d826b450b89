/*
 * Gives typed, non-null handles to the act_delivery_list layout's container, tab bar and two tab
 * TextViews, and holds the one layout variable, a DeliveryListVm. The inflate overloads build a
 * new tree and the bind overloads wrap an existing one, both through ViewDataBinding with the
 * act_delivery_list resource. Callers set the view model through setViewmodel, whose
 * implementation in ActDeliveryListBindingImpl also flags a rebind. getViewmodel reads the field
 * back.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;
import com.sf.warehousehandover.viewmodel.DeliveryListVm;

public abstract class ActDeliveryListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final LinearLayout llTabbar;

  @NonNull
  public final TextView tvToConfirm;

  @NonNull
  public final TextView tvToDelivery;

  @Bindable
  protected DeliveryListVm mViewmodel;

  /**
   * Each field comes from the subclass. tvToConfirm and tvToDelivery share a type, so swapping
   * them compiles but exchanges the two views.
   */
  protected ActDeliveryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutContainer, LinearLayout llTabbar, TextView tvToConfirm,
      TextView tvToDelivery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.llTabbar = llTabbar;
    this.tvToConfirm = tvToConfirm;
    this.tvToDelivery = tvToDelivery;
  }

  /**
   * Implemented by the subclass, which also marks the value dirty and notifies property observers.
   */
  public abstract void setViewmodel(@Nullable DeliveryListVm viewmodel);

  @Nullable
  public DeliveryListVm getViewmodel() {
    return mViewmodel;
  }

  /**
   * attachToRoot decides whether the new tree joins root or only borrows its layout parameters.
   */
  @NonNull
  public static ActDeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActDeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActDeliveryListBinding>inflateInternal(inflater, R.layout.act_delivery_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActDeliveryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActDeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActDeliveryListBinding>inflateInternal(inflater, R.layout.act_delivery_list, null, false, component);
  }

  /**
   * The view must be the root of an act_delivery_list tree, because the binding is looked up by
   * that layout id.
   */
  public static ActDeliveryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActDeliveryListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActDeliveryListBinding)bind(component, view, R.layout.act_delivery_list);
  }
}
