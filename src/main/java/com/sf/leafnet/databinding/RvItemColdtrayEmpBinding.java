/*
 * Base type for a cold-tray employee row: exposes the delete icon and the row's
 * ColdtrayEmpCodeBean, and offers static factories that inflate or bind the rv_item_coldtray_emp
 * layout through ViewDataBinding. Calls without a component use DataBindingUtil's default; the
 * subclass implements setEmpBean and fills the texts.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.basebiz.bean.ColdtrayEmpCodeBean;
import com.sf.leafnet.R;

public abstract class RvItemColdtrayEmpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDel;

  /**
   * Written by the subclass's setEmpBean and returned by getEmpBean; null until set.
   */
  @Bindable
  protected ColdtrayEmpCodeBean mEmpBean;

  /**
   * The delete icon is supplied once by the subclass from its mapped slot.
   */
  protected RvItemColdtrayEmpBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDel = ivDel;
  }

  public abstract void setEmpBean(@Nullable ColdtrayEmpCodeBean empBean);

  @Nullable
  public ColdtrayEmpCodeBean getEmpBean() {
    return mEmpBean;
  }

  @NonNull
  public static RvItemColdtrayEmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemColdtrayEmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout params and takes the view only when attachToRoot is true.
    return ViewDataBinding.<RvItemColdtrayEmpBinding>inflateInternal(inflater, R.layout.rv_item_coldtray_emp, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemColdtrayEmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemColdtrayEmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the root.
    return ViewDataBinding.<RvItemColdtrayEmpBinding>inflateInternal(inflater, R.layout.rv_item_coldtray_emp, null, false, component);
  }

  public static RvItemColdtrayEmpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvItemColdtrayEmpBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view as an rv_item_coldtray_emp layout and casts the result to this type.
    return (RvItemColdtrayEmpBinding)bind(component, view, R.layout.rv_item_coldtray_emp);
  }
}
