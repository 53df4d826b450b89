/*
 * Declares final typed fields for eight views of the act_spec_high_value_to_delivery layout, along
 * with the static ways to get a binding for it. Every inflate overload ends in inflateInternal
 * with this layout id. Every bind overload casts what the base bind returns for a view already
 * inflated from this layout. Overloads without a component pass DataBindingUtil's default
 * component. The constructor is protected, and ActSpecHighValueToDeliveryBindingImpl supplies the
 * views in field order.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public abstract class ActSpecHighValueToDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final LinearLayout llCbAll;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvListGrid;

  @NonNull
  public final SFPullRefreshLayout sfPullRefreshLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDeliveryCount;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the Impl passes 0.
   */
  protected ActSpecHighValueToDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView cbAll
      , LinearLayout llCbAll
      , RelativeLayout rlBottom
      , RecyclerView rvListGrid
      , SFPullRefreshLayout sfPullRefreshLayout
      , TextView tvAll
      , TextView tvDelivery
      , TextView tvDeliveryCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.llCbAll = llCbAll;
    this.rlBottom = rlBottom;
    this.rvListGrid = rvListGrid;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvAll = tvAll;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryCount = tvDeliveryCount;
  }

  @NonNull
  public static ActSpecHighValueToDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSpecHighValueToDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root, the inflated view takes root's layout params, and attachToRoot true also adds
    // it to root.
    return ViewDataBinding.<ActSpecHighValueToDeliveryBinding>inflateInternal(inflater, R.layout.act_spec_high_value_to_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static ActSpecHighValueToDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSpecHighValueToDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the view gets no layout params until it is added to a
    // container.
    return ViewDataBinding.<ActSpecHighValueToDeliveryBinding>inflateInternal(inflater, R.layout.act_spec_high_value_to_delivery, null, false, component);
  }

  @NonNull
  public static ActSpecHighValueToDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSpecHighValueToDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, because the result is cast to this type.
    return (ActSpecHighValueToDeliveryBinding)bind(component, view, R.layout.act_spec_high_value_to_delivery);
  }

}
