/*
 * Gives typed access to the nine views of item_high_value and holds one bindable bean of type
 * OutDeptCellWaybillInfo. The static inflate and bind factories give ViewDataBinding the layout
 * id, and it constructs the layout's concrete subclass. That subclass supplies the views through
 * the protected constructor and implements setBean. Callers obtain a binding, set a bean and read
 * it back with getBean, which returns null until the first set. How the bean reaches the views is
 * decided by the subclass's bind pass.
 */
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
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp;

public abstract class ItemHighValueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RelativeLayout tvGridTopPanel;

  @NonNull
  public final TextView tvRecvAddr;

  @NonNull
  public final TextView tvSubMainCount;

  @NonNull
  public final TextView tvWaybillNo;

  @NonNull
  public final TextView tvWeightVolume;

  @Bindable
  protected QueryOutDeptCellContentResp.OutDeptCellWaybillInfo mBean;

  /**
   * The nine views arrive from the subclass in this parameter order, after the base class has been
   * given the component, the root and the count of observable fields.
   */
  protected ItemHighValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRightArrow, ImageView ivSelect, RelativeLayout layoutItem, LinearLayout llSelect,
      RelativeLayout tvGridTopPanel, TextView tvRecvAddr, TextView tvSubMainCount,
      TextView tvWaybillNo, TextView tvWeightVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.ivSelect = ivSelect;
    this.layoutItem = layoutItem;
    this.llSelect = llSelect;
    this.tvGridTopPanel = tvGridTopPanel;
    this.tvRecvAddr = tvRecvAddr;
    this.tvSubMainCount = tvSubMainCount;
    this.tvWaybillNo = tvWaybillNo;
    this.tvWeightVolume = tvWeightVolume;
  }

  /**
   * Left abstract so that the subclass can pair storing the bean with its own rebind scheduling;
   * null is accepted.
   */
  public abstract void setBean(@Nullable QueryOutDeptCellContentResp.OutDeptCellWaybillInfo bean);

  @Nullable
  public QueryOutDeptCellContentResp.OutDeptCellWaybillInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ItemHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_high_value under root, and attaches the result to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemHighValueBinding>inflateInternal(inflater, R.layout.item_high_value, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHighValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached hierarchy with no parent layout
    // params.
    return ViewDataBinding.<ItemHighValueBinding>inflateInternal(inflater, R.layout.item_high_value, null, false, component);
  }

  public static ItemHighValueBinding bind(@NonNull View view) {
    // Uses the default component to find or create the binding for a view already inflated from
    // item_high_value.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHighValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed to R.layout.item_high_value, whose binding is
    // this class's subclass.
    return (ItemHighValueBinding)bind(component, view, R.layout.item_high_value);
  }
}
