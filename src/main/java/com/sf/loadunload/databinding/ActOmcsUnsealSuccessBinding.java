/*
 * Gives typed access to the two buttons and the text view with ids in layout
 * act_omcs_unseal_success. Each field is set once in the constructor. The inflate overloads create
 * the layout through ViewDataBinding.inflateInternal, while bind wraps a tree already inflated
 * from it. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ActOmcsUnsealSuccessBindingImpl extends this class and fills the fields.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.loadunload.R;

/**
 * Abstract: ActOmcsUnsealSuccessBindingImpl supplies the views and the rebinding logic.
 */
public abstract class ActOmcsUnsealSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUnsealBackHome;

  @NonNull
  public final Button btnWantUnload;

  @NonNull
  public final TextView tvCommonSuccess;

  /**
   * The three views arrive in field order, after the component, the root and the observed-field
   * count.
   */
  protected ActOmcsUnsealSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button btnUnsealBackHome
      , Button btnWantUnload
      , TextView tvCommonSuccess) {
    // The base class receives the root before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnsealBackHome = btnUnsealBackHome;
    this.btnWantUnload = btnWantUnload;
    this.tvCommonSuccess = tvCommonSuccess;
  }

  @NonNull
  public static ActOmcsUnsealSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsUnsealSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the act_omcs_unseal_success layout id.
    return ViewDataBinding.<ActOmcsUnsealSuccessBinding>inflateInternal(inflater, R.layout.act_omcs_unseal_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActOmcsUnsealSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsUnsealSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and without a parent.
    return ViewDataBinding.<ActOmcsUnsealSuccessBinding>inflateInternal(inflater, R.layout.act_omcs_unseal_success, null, false, component);
  }

  @NonNull
  public static ActOmcsUnsealSuccessBinding bind(@NonNull View view) {
    // The view must be the root of an act_omcs_unseal_success layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsUnsealSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (ActOmcsUnsealSuccessBinding)bind(component, view, R.layout.act_omcs_unseal_success);
  }

}
