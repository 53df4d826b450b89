/*
 * Binding for layout act_omcs_seal_main, whose views have no ids, so it exposes no view fields.
 * The inflate overloads create the layout through ViewDataBinding.inflateInternal, while bind
 * wraps a tree already inflated from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). ActOmcsSealMainBindingImpl extends this class.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.loadunload.R;

/**
 * Only the binding's own state and root remain in this class, with no view fields.
 */
public abstract class ActOmcsSealMainBinding extends ViewDataBinding {
  protected ActOmcsSealMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActOmcsSealMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsSealMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the act_omcs_seal_main layout id.
    return ViewDataBinding.<ActOmcsSealMainBinding>inflateInternal(inflater, R.layout.act_omcs_seal_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActOmcsSealMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsSealMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and without a parent.
    return ViewDataBinding.<ActOmcsSealMainBinding>inflateInternal(inflater, R.layout.act_omcs_seal_main, null, false, component);
  }

  @NonNull
  public static ActOmcsSealMainBinding bind(@NonNull View view) {
    // The view must be the root of an act_omcs_seal_main layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsSealMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (ActOmcsSealMainBinding)bind(component, view, R.layout.act_omcs_seal_main);
  }

}
