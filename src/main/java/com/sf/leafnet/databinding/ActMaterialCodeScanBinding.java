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
import com.sf.leafnet.bean.MaterialScanPageBean;

/**
 * Typed view holder for layout act_material_code_scan. The views are final and are set once in the
 * constructor. Only the page bean changes afterwards.
 */
public abstract class ActMaterialCodeScanBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final View divider;

  @NonNull
  public final SFScannedEditText edtScan;

  @NonNull
  public final LinearLayout llMaterialCount;

  @NonNull
  public final RecyclerView rvMaterialList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMaterialHint;

  /**
   * Change it only through setMaterialScanPageBean, so the subclass marks the bindings dirty.
   */
  @Bindable
  protected MaterialScanPageBean mMaterialScanPageBean;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * arrive in the declared field order.
   */
  protected ActMaterialCodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, View divider, SFScannedEditText edtScan, LinearLayout llMaterialCount,
      RecyclerView rvMaterialList, TextView tvCount, TextView tvMaterialHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.divider = divider;
    this.edtScan = edtScan;
    this.llMaterialCount = llMaterialCount;
    this.rvMaterialList = rvMaterialList;
    this.tvCount = tvCount;
    this.tvMaterialHint = tvMaterialHint;
  }

  /**
   * Null is allowed. Implementations store the bean and schedule a rebind.
   */
  public abstract void setMaterialScanPageBean(@Nullable MaterialScanPageBean materialScanPageBean);

  @Nullable
  public MaterialScanPageBean getMaterialScanPageBean() {
    return mMaterialScanPageBean;
  }

  @NonNull
  public static ActMaterialCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.act_material_code_scan, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActMaterialCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. The view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActMaterialCodeScanBinding>inflateInternal(inflater, R.layout.act_material_code_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActMaterialCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.act_material_code_scan, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActMaterialCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root view gets no container layout params until it is
    // added somewhere.
    return ViewDataBinding.<ActMaterialCodeScanBinding>inflateInternal(inflater, R.layout.act_material_code_scan, null, false, component);
  }

  public static ActMaterialCodeScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActMaterialCodeScanBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_material_code_scan layout.
    return (ActMaterialCodeScanBinding)bind(component, view, R.layout.act_material_code_scan);
  }
}
