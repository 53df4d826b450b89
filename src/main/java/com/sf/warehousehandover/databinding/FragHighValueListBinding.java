/*
 * Gives typed access to the frag_high_value_list layout, which exposes no view fields, through
 * static inflate and bind entry points. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind ends in the base bind call.
 * Forms without a component use DataBindingUtil.getDefaultComponent().
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public abstract class FragHighValueListBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, since the layout names no views for fields; only the count of local
   * fields is passed to the base.
   */
  protected FragHighValueListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragHighValueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHighValueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragHighValueListBinding>inflateInternal(inflater, R.layout.frag_high_value_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragHighValueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHighValueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not attached to
    // anything.
    return ViewDataBinding.<FragHighValueListBinding>inflateInternal(inflater, R.layout.frag_high_value_list, null, false, component);
  }

  @NonNull
  public static FragHighValueListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHighValueListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from frag_high_value_list.
    return (FragHighValueListBinding)bind(component, view, R.layout.frag_high_value_list);
  }

}
