/*
 * Base binding type for the rv_material_scan_result layout: a row with a name text, a count text
 * and two image views, plus one MaterialScanRvItemBean. The inflate overloads build the views from
 * that layout id, and the bind overloads wrap an inflated view; all of them go through the
 * ViewDataBinding helpers. The four view fields are fixed in the constructor.
 * RvMaterialScanResultBindingImpl implements setBean and fills the two text views from the bean on
 * each rebind.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.leafnet.R;

public abstract class RvMaterialScanResultBinding extends ViewDataBinding {
  /**
   * RvMaterialScanResultBindingImpl writes nothing into either image view; they are exposed only
   * as references.
   */
  @NonNull
  public final ImageView ivDecrease;

  @NonNull
  public final ImageView ivIncrease;

  /**
   * Gets bean.materialBean.materialName on each rebind; it is cleared when either the bean or its
   * materialBean is null.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Gets the bean's count turned into text.
   */
  @NonNull
  public final TextView tvNum;

  /**
   * Last bean passed to setBean; null until then.
   */
  @Bindable
  protected MaterialScanRvItemBean mBean;

  /**
   * The subclass constructor passes the view references, taken from the slots that mapBindings
   * filled.
   */
  protected RvMaterialScanResultBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDecrease, ImageView ivIncrease, TextView tvName, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDecrease = ivDecrease;
    this.ivIncrease = ivIncrease;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  public abstract void setBean(@Nullable MaterialScanRvItemBean bean);

  @Nullable
  public MaterialScanRvItemBean getBean() {
    return mBean;
  }

  @NonNull
  public static RvMaterialScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvMaterialScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvMaterialScanResultBinding>inflateInternal(inflater, R.layout.rv_material_scan_result, root, attachToRoot, component);
  }

  @NonNull
  public static RvMaterialScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvMaterialScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false build the views without attaching them to any parent.
    return ViewDataBinding.<RvMaterialScanResultBinding>inflateInternal(inflater, R.layout.rv_material_scan_result, null, false, component);
  }

  public static RvMaterialScanResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvMaterialScanResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type; the helper is told which layout the view came from.
    return (RvMaterialScanResultBinding)bind(component, view, R.layout.rv_material_scan_result);
  }
}
