/*
 * Gives typed access to four views of layout_edit_emp_code: a ConstraintLayout container, an
 * EditText, an ImageView and a tip TextView. Static factories inflate or bind that layout. The
 * binding declares no data variables, so callers read and write the views directly through the
 * final fields set in the constructor.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.R;

public abstract class LayoutEditEmpCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final EditText etEmp;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvTip;

  /**
   * Views must arrive in the order container, edit text, image, tip, matching the fields they are
   * stored in.
   */
  protected LayoutEditEmpCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEdit, EditText etEmp, ImageView ivEdit, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEdit = clEdit;
    this.etEmp = etEmp;
    this.ivEdit = ivEdit;
    this.tvTip = tvTip;
  }

  @NonNull
  public static LayoutEditEmpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditEmpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding already typed as this class.
    return ViewDataBinding.<LayoutEditEmpCodeBinding>inflateInternal(inflater, R.layout.layout_edit_emp_code, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditEmpCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditEmpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must add the returned root view.
    return ViewDataBinding.<LayoutEditEmpCodeBinding>inflateInternal(inflater, R.layout.layout_edit_emp_code, null, false, component);
  }

  @NonNull
  public static LayoutEditEmpCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditEmpCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, so the view must come from layout_edit_emp_code.
    return (LayoutEditEmpCodeBinding)bind(component, view, R.layout.layout_edit_emp_code);
  }
}
