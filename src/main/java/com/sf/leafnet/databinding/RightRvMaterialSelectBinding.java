/*
 * Base type for the material selection row: holds the name, abbreviation and count texts, the
 * increase and decrease icons, and the row's MaterialRightRvItemBean. The static factories all go
 * through ViewDataBinding for the right_rv_material_select layout, using DataBindingUtil's default
 * component when none is given; the subclass implements setBean and the text binding.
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
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MaterialRightRvItemBean;

public abstract class RightRvMaterialSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDecrease;

  @NonNull
  public final ImageView ivIncrease;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSmallMaterial;

  /**
   * Set through the subclass's setBean and returned by getBean; null until a bean is set.
   */
  @Bindable
  protected MaterialRightRvItemBean mBean;

  /**
   * Argument order here has to match the subclass's call, which supplies each view from its mapped
   * slot.
   */
  protected RightRvMaterialSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDecrease, ImageView ivIncrease, TextView tvName, TextView tvNum, TextView tvSmallMaterial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDecrease = ivDecrease;
    this.ivIncrease = ivIncrease;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvSmallMaterial = tvSmallMaterial;
  }

  public abstract void setBean(@Nullable MaterialRightRvItemBean bean);

  @Nullable
  public MaterialRightRvItemBean getBean() {
    return mBean;
  }

  @NonNull
  public static RightRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RightRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.<RightRvMaterialSelectBinding>inflateInternal(inflater, R.layout.right_rv_material_select, root, attachToRoot, component);
  }

  @NonNull
  public static RightRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RightRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and leaves the root unattached.
    return ViewDataBinding.<RightRvMaterialSelectBinding>inflateInternal(inflater, R.layout.right_rv_material_select, null, false, component);
  }

  public static RightRvMaterialSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RightRvMaterialSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view as a right_rv_material_select layout and casts the result to this type.
    return (RightRvMaterialSelectBinding)bind(component, view, R.layout.right_rv_material_select);
  }
}
