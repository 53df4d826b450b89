package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.ColdtrayEmpCodePageBean;

/**
 * Typed view holder for layout act_coldtray_add_emp_code. Every view field is final and is set
 * once in the constructor. Only the page bean can change afterwards.
 */
public abstract class ActColdtrayAddEmpCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final View dividerMid;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final SFScannedEditText edtScan;

  @NonNull
  public final LinearLayout llAddGroupMember;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvEmps;

  @NonNull
  public final TextView tvLabelExistedMember;

  @NonNull
  public final TextView tvLabelUser;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUser;

  /**
   * Read when the bindings run. Change it only through setManageEmpCodePageBean so the views are
   * marked for rebinding.
   */
  @Bindable
  protected ColdtrayEmpCodePageBean mManageEmpCodePageBean;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * arrive in the declared field order.
   */
  protected ActColdtrayAddEmpCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm, View dividerMid, View dividerTop,
      SFScannedEditText edtScan, LinearLayout llAddGroupMember, LinearLayout llBottom,
      RecyclerView rvEmps, TextView tvLabelExistedMember, TextView tvLabelUser, TextView tvNoData,
      TextView tvTip, TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dividerMid = dividerMid;
    this.dividerTop = dividerTop;
    this.edtScan = edtScan;
    this.llAddGroupMember = llAddGroupMember;
    this.llBottom = llBottom;
    this.rvEmps = rvEmps;
    this.tvLabelExistedMember = tvLabelExistedMember;
    this.tvLabelUser = tvLabelUser;
    this.tvNoData = tvNoData;
    this.tvTip = tvTip;
    this.tvUser = tvUser;
  }

  /**
   * Null is allowed. Implementations store the bean and schedule a rebind.
   */
  public abstract void setManageEmpCodePageBean(
      @Nullable ColdtrayEmpCodePageBean manageEmpCodePageBean);

  @Nullable
  public ColdtrayEmpCodePageBean getManageEmpCodePageBean() {
    return mManageEmpCodePageBean;
  }

  /**
   * Passes the default component held by DataBindingUtil.
   */
  @NonNull
  public static ActColdtrayAddEmpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.act_coldtray_add_emp_code, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActColdtrayAddEmpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. The view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActColdtrayAddEmpCodeBinding>inflateInternal(inflater, R.layout.act_coldtray_add_emp_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActColdtrayAddEmpCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.act_coldtray_add_emp_code, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActColdtrayAddEmpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root view gets no container layout params until it is
    // added somewhere.
    return ViewDataBinding.<ActColdtrayAddEmpCodeBinding>inflateInternal(inflater, R.layout.act_coldtray_add_emp_code, null, false, component);
  }

  /**
   * view must be the root of an inflated act_coldtray_add_emp_code layout.
   */
  public static ActColdtrayAddEmpCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActColdtrayAddEmpCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActColdtrayAddEmpCodeBinding)bind(component, view, R.layout.act_coldtray_add_emp_code);
  }
}
