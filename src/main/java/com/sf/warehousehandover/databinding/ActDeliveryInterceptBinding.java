/*
 * Gives typed, non-null handles to the three views of the act_delivery_intercept layout: a scan
 * input, a TabLayout and a FrameLayout container. The inflate overloads create a new tree from
 * that layout, and the bind overloads wrap an existing one. Both go through ViewDataBinding with
 * the act_delivery_intercept resource and, by default, DataBindingUtil's default component. With
 * no variables, the class only exposes views, which ActDeliveryInterceptBindingImpl resolves.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.sf.commui.view.SFScannedEditText;
import com.sf.warehousehandover.R;

public abstract class ActDeliveryInterceptBinding extends ViewDataBinding {
  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TabLayout toInterceptTabLayout;

  /**
   * Stores the views resolved by the subclass. Each parameter has a distinct type, so the compiler
   * checks the argument order.
   */
  protected ActDeliveryInterceptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SFScannedEditText edtCInputUnit, FrameLayout layoutContainer,
      TabLayout toInterceptTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCInputUnit = edtCInputUnit;
    this.layoutContainer = layoutContainer;
    this.toInterceptTabLayout = toInterceptTabLayout;
  }

  /**
   * attachToRoot true adds the new tree to root. False uses root, which may be null, only for
   * layout parameters.
   */
  @NonNull
  public static ActDeliveryInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActDeliveryInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActDeliveryInterceptBinding>inflateInternal(inflater, R.layout.act_delivery_intercept, root, attachToRoot, component);
  }

  /**
   * Inflates the tree without attaching it to any parent.
   */
  @NonNull
  public static ActDeliveryInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActDeliveryInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActDeliveryInterceptBinding>inflateInternal(inflater, R.layout.act_delivery_intercept, null, false, component);
  }

  /**
   * The view must be the root of an act_delivery_intercept tree, because the binding is resolved
   * by that layout id.
   */
  public static ActDeliveryInterceptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActDeliveryInterceptBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActDeliveryInterceptBinding)bind(component, view, R.layout.act_delivery_intercept);
  }
}
