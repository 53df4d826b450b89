package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;
import com.sf.warehousehandover.bean.InterceptWaybillBean;

/**
 * Holds the views of item_wrong_sort_waybill and its one variable, bean. Only tvWarning is
 * driven by bean, through its text and its visibility.
 */
public abstract class ItemWrongSortWaybillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RelativeLayout rlTopWaybill;

  @NonNull
  public final TextView tvReportException;

  @NonNull
  public final TextView tvSubMainCount;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextView tvWaybillNo;

  /**
   * Set only through setBean. It is null until a bean is given, and null is also accepted later.
   */
  @Bindable
  protected InterceptWaybillBean mBean;

  protected ItemWrongSortWaybillBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRightArrow, ImageView ivSelect, RelativeLayout layoutItem,
      LinearLayout llSelect, RelativeLayout rlTopWaybill, TextView tvReportException, TextView tvSubMainCount,
      TextView tvWarning, TextView tvWaybillNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.ivSelect = ivSelect;
    this.layoutItem = layoutItem;
    this.llSelect = llSelect;
    this.rlTopWaybill = rlTopWaybill;
    this.tvReportException = tvReportException;
    this.tvSubMainCount = tvSubMainCount;
    this.tvWarning = tvWarning;
    this.tvWaybillNo = tvWaybillNo;
  }

  /**
   * Setting the bean marks the views for a rebind; it does not update them right away.
   */
  public abstract void setBean(@Nullable InterceptWaybillBean Bean);

  /**
   * Returns null before any bean has been set.
   */
  @Nullable
  public InterceptWaybillBean getBean() {
    return mBean;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
   * params and the returned root view stays detached.
   */
  @NonNull
  public static ItemWrongSortWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static ItemWrongSortWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // The layout id ties this class to item_wrong_sort_waybill. Another layout would give
    // fields that do not match its views.
    return ViewDataBinding.<ItemWrongSortWaybillBinding>inflateInternal(inflater, R.layout.item_wrong_sort_waybill, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWrongSortWaybillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static ItemWrongSortWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    // The parent is null and attachToRoot is false, so the returned root view is detached.
    return ViewDataBinding.<ItemWrongSortWaybillBinding>inflateInternal(inflater, R.layout.item_wrong_sort_waybill, null, false, component);
  }

  @NonNull
  public static ItemWrongSortWaybillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @Deprecated
  public static ItemWrongSortWaybillBinding bind(@NonNull View view,
      @NonNull Object component) {
    // Expects a view already inflated from item_wrong_sort_waybill. The result is cast to this
    // type.
    return (ItemWrongSortWaybillBinding)bind(component, view, R.layout.item_wrong_sort_waybill);
  }
}
