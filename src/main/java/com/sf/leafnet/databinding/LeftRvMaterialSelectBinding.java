/*
 * Base type for the material-category row: exposes the name TextView and the row's
 * MaterialLeftRvItemBean, and offers static factories for the left_rv_material_select layout.
 * Every factory ends in ViewDataBinding's inflateInternal or bind, using DataBindingUtil's default
 * component when the caller gives none; the subclass supplies setBean and writes the text.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MaterialLeftRvItemBean;

public abstract class LeftRvMaterialSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Written by the subclass's setBean and read back by getBean; null until a bean is set.
   */
  @Bindable
  protected MaterialLeftRvItemBean mBean;

  /**
   * The view argument is fixed once here; the subclass passes it from its mapped slot.
   */
  protected LeftRvMaterialSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  public abstract void setBean(@Nullable MaterialLeftRvItemBean bean);

  @Nullable
  public MaterialLeftRvItemBean getBean() {
    return mBean;
  }

  @NonNull
  public static LeftRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeftRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: the parent supplies layout params
    // and, when attachToRoot is true, also receives the view.
    return ViewDataBinding.<LeftRvMaterialSelectBinding>inflateInternal(inflater, R.layout.left_rv_material_select, root, attachToRoot, component);
  }

  @NonNull
  public static LeftRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeftRvMaterialSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<LeftRvMaterialSelectBinding>inflateInternal(inflater, R.layout.left_rv_material_select, null, false, component);
  }

  public static LeftRvMaterialSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeftRvMaterialSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view as a left_rv_material_select layout and casts the result to this type.
    return (LeftRvMaterialSelectBinding)bind(component, view, R.layout.left_rv_material_select);
  }
}
