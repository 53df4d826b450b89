/*
 * Holds the views and the task-locus bean of the car-pool locus row layout, with static inflate
 * and bind helpers. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones that take it. Those in turn inflate or bind rv_item_car_pool_locus, and a
 * subclass supplies setTaskLocus to write the bean into the views.
 */
package com.sf.leafnet.handover.databinding;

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

import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolLocusHttpBean;

public abstract class RvItemCarPoolLocusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final View lineConnect;

  @NonNull
  public final TextView tvTaskLocusDate;

  @NonNull
  public final TextView tvTaskLocusDesc;

  @NonNull
  public final View verticalLine;

  /**
   * Set only through the subclass's setTaskLocus. getTaskLocus returns the last value set, or null
   * before any is set.
   */
  @Bindable
  protected CarPoolLocusHttpBean.TaskLocus mTaskLocus;

  /**
   * A subclass must pass the views in this order, and the local field count is forwarded
   * unchanged.
   */
  protected RvItemCarPoolLocusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDot, View lineConnect, TextView tvTaskLocusDate, TextView tvTaskLocusDesc,
      View verticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDot = ivDot;
    this.lineConnect = lineConnect;
    this.tvTaskLocusDate = tvTaskLocusDate;
    this.tvTaskLocusDesc = tvTaskLocusDesc;
    this.verticalLine = verticalLine;
  }

  public abstract void setTaskLocus(@Nullable CarPoolLocusHttpBean.TaskLocus taskLocus);

  @Nullable
  public CarPoolLocusHttpBean.TaskLocus getTaskLocus() {
    return mTaskLocus;
  }

  /**
   * The new row is attached to root only when attachToRoot is true; root may be null.
   */
  @NonNull
  public static RvItemCarPoolLocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarPoolLocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvItemCarPoolLocusBinding>inflateInternal(inflater, R.layout.rv_item_car_pool_locus, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static RvItemCarPoolLocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarPoolLocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvItemCarPoolLocusBinding>inflateInternal(inflater, R.layout.rv_item_car_pool_locus, null, false, component);
  }

  /**
   * The view must come from rv_item_car_pool_locus; the result is cast to this type.
   */
  public static RvItemCarPoolLocusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvItemCarPoolLocusBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvItemCarPoolLocusBinding)bind(component, view, R.layout.rv_item_car_pool_locus);
  }
}
