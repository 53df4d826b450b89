/*
 * Base binding type for the rv_item_recycle_pkg layout, holding one RecyclePkgListBean for the
 * row. The static inflate overloads build the views from that layout id, and the bind overloads
 * wrap a view that is already inflated. Each overload ends in the ViewDataBinding helpers. A
 * caller then passes a bean to setBean, which RvItemRecyclePkgBindingImpl implements. It marks the
 * binding dirty and schedules a rebind, and the rebind writes the bean's number into the row's
 * text view.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.RecyclePkgListBean;

public abstract class RvItemRecyclePkgBinding extends ViewDataBinding {
  /**
   * Last bean given to setBean; null until one is set, and null again after setBean(null).
   */
  @Bindable
  protected RecyclePkgListBean mBean;

  protected RvItemRecyclePkgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by RvItemRecyclePkgBindingImpl, which stores the bean, notifies BR.bean observers
   * and requests a rebind.
   */
  public abstract void setBean(@Nullable RecyclePkgListBean bean);

  @Nullable
  public RecyclePkgListBean getBean() {
    return mBean;
  }

  @NonNull
  public static RvItemRecyclePkgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemRecyclePkgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvItemRecyclePkgBinding>inflateInternal(inflater, R.layout.rv_item_recycle_pkg, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemRecyclePkgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemRecyclePkgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false build the views without adding them to any parent.
    return ViewDataBinding.<RvItemRecyclePkgBinding>inflateInternal(inflater, R.layout.rv_item_recycle_pkg, null, false, component);
  }

  public static RvItemRecyclePkgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvItemRecyclePkgBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvItemRecyclePkgBinding)bind(component, view, R.layout.rv_item_recycle_pkg);
  }
}
