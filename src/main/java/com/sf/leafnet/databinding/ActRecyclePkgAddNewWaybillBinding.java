/*
 * Declares the view references and the RecyclePkgUploadInfo variable for the
 * act_recycle_pkg_add_new_waybill layout: waybill and box number inputs, their rows and dividers,
 * a box list, a tip and a commit button. Static inflate and bind overloads create a binding for
 * that layout or attach one to an existing view. The overloads without a component forward to
 * deprecated twins, passing DataBindingUtil's default component. The concrete subclass assigns the
 * views once through the constructor and implements setBean.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;
import com.sf.leafnet.bean.RecyclePkgUploadInfo;

public abstract class ActRecyclePkgAddNewWaybillBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMid;

  @NonNull
  public final EditText etBoxNo;

  @NonNull
  public final EditText etWaybillNo;

  @NonNull
  public final LinearLayout llRecycleBoxNo;

  @NonNull
  public final LinearLayout llRecycleWaybillNo;

  @NonNull
  public final RecyclerView rvBoxNo;

  @NonNull
  public final TextView tvTip;

  /**
   * Returned unchanged by getBean; it is null until setBean stores a value.
   */
  @Bindable
  protected RecyclePkgUploadInfo mBean;

  protected ActRecyclePkgAddNewWaybillBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCommit, View divider, View dividerBottom, View dividerMid,
      EditText etBoxNo, EditText etWaybillNo, LinearLayout llRecycleBoxNo,
      LinearLayout llRecycleWaybillNo, RecyclerView rvBoxNo, TextView tvTip) {
    // The subclass passes 0 for _localFieldCount, since it tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.dividerMid = dividerMid;
    this.etBoxNo = etBoxNo;
    this.etWaybillNo = etWaybillNo;
    this.llRecycleBoxNo = llRecycleBoxNo;
    this.llRecycleWaybillNo = llRecycleWaybillNo;
    this.rvBoxNo = rvBoxNo;
    this.tvTip = tvTip;
  }

  public abstract void setBean(@Nullable RecyclePkgUploadInfo bean);

  @Nullable
  public RecyclePkgUploadInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ActRecyclePkgAddNewWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument call with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActRecyclePkgAddNewWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout parameters, and the inflated view
    // is returned unattached.
    return ViewDataBinding.<ActRecyclePkgAddNewWaybillBinding>inflateInternal(inflater, R.layout.act_recycle_pkg_add_new_waybill, root, attachToRoot, component);
  }

  @NonNull
  public static ActRecyclePkgAddNewWaybillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActRecyclePkgAddNewWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, as the single-argument overload does.
    return ViewDataBinding.<ActRecyclePkgAddNewWaybillBinding>inflateInternal(inflater, R.layout.act_recycle_pkg_add_new_waybill, null, false, component);
  }

  public static ActRecyclePkgAddNewWaybillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActRecyclePkgAddNewWaybillBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view as this layout; the untyped result is cast to this class.
    return (ActRecyclePkgAddNewWaybillBinding)bind(component, view, R.layout.act_recycle_pkg_add_new_waybill);
  }
}
