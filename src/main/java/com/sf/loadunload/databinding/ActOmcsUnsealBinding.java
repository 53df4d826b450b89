/*
 * Gives typed access to the five views of layout act_omcs_unseal that have ids: the confirm
 * button, the number input, the list, the prompt text and the exception text. Each public final
 * field is set once in the constructor. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, while bind wraps a tree already inflated from it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). ActOmcsUnsealBindingImpl extends
 * this class and fills the fields.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.sf.commui.view.ListViewForScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.loadunload.R;

/**
 * Abstract: ActOmcsUnsealBindingImpl supplies the views and the rebinding logic.
 */
public abstract class ActOmcsUnsealBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSealAchieve;

  @NonNull
  public final EditText editInputNo;

  @NonNull
  public final ListViewForScrollView lvList;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvUploadSealstripException;

  /**
   * The views arrive in the same order as the fields; _localFieldCount is the number of observed
   * fields, and the subclass passes 0.
   */
  protected ActOmcsUnsealBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button btnSealAchieve
      , EditText editInputNo
      , ListViewForScrollView lvList
      , TextView tvPrompt
      , TextView tvUploadSealstripException) {
    // The base class receives the root and the field count before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSealAchieve = btnSealAchieve;
    this.editInputNo = editInputNo;
    this.lvList = lvList;
    this.tvPrompt = tvPrompt;
    this.tvUploadSealstripException = tvUploadSealstripException;
  }

  @NonNull
  public static ActOmcsUnsealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the tree is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsUnsealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the act_omcs_unseal layout id.
    return ViewDataBinding.<ActOmcsUnsealBinding>inflateInternal(inflater, R.layout.act_omcs_unseal, root, attachToRoot, component);
  }

  @NonNull
  public static ActOmcsUnsealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsUnsealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so the tree comes back detached from any parent.
    return ViewDataBinding.<ActOmcsUnsealBinding>inflateInternal(inflater, R.layout.act_omcs_unseal, null, false, component);
  }

  @NonNull
  public static ActOmcsUnsealBinding bind(@NonNull View view) {
    // The view must be the root of an act_omcs_unseal layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsUnsealBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (ActOmcsUnsealBinding)bind(component, view, R.layout.act_omcs_unseal);
  }

}
