/*
 * Base type for a recycle-box number row: exposes the delete icon and the row's
 * RecyclePkgListBean, and offers static factories that inflate or bind the rv_item_recycle_box_no
 * layout through ViewDataBinding. Calls without a component use DataBindingUtil's default; the
 * subclass implements setBean and writes the number text.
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
import com.sf.leafnet.R;
import com.sf.leafnet.bean.RecyclePkgListBean;

public abstract class RvItemRecycleBoxNoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRecycleBoxNoDel;

  /**
   * Written by the subclass's setBean and read by getBean; null until set.
   */
  @Bindable
  protected RecyclePkgListBean mBean;

  /**
   * The delete icon is supplied once by the subclass from its mapped slot.
   */
  protected RvItemRecycleBoxNoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRecycleBoxNoDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecycleBoxNoDel = ivRecycleBoxNoDel;
  }

  public abstract void setBean(@Nullable RecyclePkgListBean bean);

  @Nullable
  public RecyclePkgListBean getBean() {
    return mBean;
  }

  @NonNull
  public static RvItemRecycleBoxNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemRecycleBoxNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout params and takes the view only when attachToRoot is true.
    return ViewDataBinding.<RvItemRecycleBoxNoBinding>inflateInternal(inflater, R.layout.rv_item_recycle_box_no, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemRecycleBoxNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemRecycleBoxNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the root unattached.
    return ViewDataBinding.<RvItemRecycleBoxNoBinding>inflateInternal(inflater, R.layout.rv_item_recycle_box_no, null, false, component);
  }

  public static RvItemRecycleBoxNoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvItemRecycleBoxNoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view as an rv_item_recycle_box_no layout and casts the result to this type.
    return (RvItemRecycleBoxNoBinding)bind(component, view, R.layout.rv_item_recycle_box_no);
  }
}
