/*
 * Holds the view fields and the item bean of the car-pool list row layout, plus the static ways to
 * obtain one. The inflate overloads build the row from rv_item_car_pool_list, and the bind
 * overloads wrap a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones that take it. Writing the bean into
 * the views is left to the subclass through setItemBean.
 */
package com.sf.leafnet.handover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;

public abstract class RvItemCarPoolListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLineCode;

  @NonNull
  public final TextView tvLineCodeNew;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvTaskTimeRemain;

  @NonNull
  public final TextView tvTaskType;

  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Changed only through the subclass's setItemBean. The getter returns the last bean set, or null
   * before any is set.
   */
  @Bindable
  protected CarPoolListHttpBean.CarpoolItemBean mItemBean;

  /**
   * The subclass passes the views in this exact order, and the local field count is forwarded
   * unchanged to ViewDataBinding.
   */
  protected RvItemCarPoolListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLineCode, TextView tvLineCodeNew, TextView tvTaskStatus, TextView tvTaskTime,
      TextView tvTaskTimeRemain, TextView tvTaskType, ConstraintLayout viewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLineCode = tvLineCode;
    this.tvLineCodeNew = tvLineCodeNew;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskTime = tvTaskTime;
    this.tvTaskTimeRemain = tvTaskTimeRemain;
    this.tvTaskType = tvTaskType;
    this.viewContent = viewContent;
  }

  public abstract void setItemBean(@Nullable CarPoolListHttpBean.CarpoolItemBean itemBean);

  @Nullable
  public CarPoolListHttpBean.CarpoolItemBean getItemBean() {
    return mItemBean;
  }

  /**
   * The new row is added to root only when attachToRoot is true; root may be null.
   */
  @NonNull
  public static RvItemCarPoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarPoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvItemCarPoolListBinding>inflateInternal(inflater, R.layout.rv_item_car_pool_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static RvItemCarPoolListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarPoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvItemCarPoolListBinding>inflateInternal(inflater, R.layout.rv_item_car_pool_list, null, false, component);
  }

  /**
   * The view must have been inflated from rv_item_car_pool_list; the result is cast to this type.
   */
  public static RvItemCarPoolListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvItemCarPoolListBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvItemCarPoolListBinding)bind(component, view, R.layout.rv_item_car_pool_list);
  }
}
