/*
 * Gives typed, non-null handles to the fifteen views of the act_delivery_grid_detail layout, among
 * them a scan input, an SFPullRefreshLayout, a RecyclerView and seven TextViews. New trees come
 * from the inflate overloads and existing trees from the bind overloads. Each overload goes to
 * ViewDataBinding with the act_delivery_grid_detail resource. No layout variables are declared, so
 * the type exposes views only, and ActDeliveryGridDetailBindingImpl resolves them and passes them
 * to the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.SFScannedEditText;
import com.sf.warehousehandover.R;
import com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout;

public abstract class ActDeliveryGridDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final View lineBottomWrongSort;

  @NonNull
  public final LinearLayout llCbAll;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvListWaybill;

  @NonNull
  public final RelativeLayout rvTopCount;

  @NonNull
  public final SFPullRefreshLayout sfPullRefreshLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDeliveryCount;

  @NonNull
  public final TextView tvDisallowCause;

  @NonNull
  public final TextView tvGridCount;

  @NonNull
  public final TextView tvReassign;

  /**
   * Assigns the views in parameter order. Seven TextViews share one type and two RelativeLayouts
   * share another, so swapped arguments still compile. For example, passing the tvDelete view in
   * the tvDelivery position would make the tvDelivery field refer to the view from tvDelete's
   * slot.
   */
  protected ActDeliveryGridDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cbAll, SFScannedEditText edtCInputUnit, View lineBottomWrongSort,
      LinearLayout llCbAll, RelativeLayout rlBottom, RecyclerView rvListWaybill,
      RelativeLayout rvTopCount, SFPullRefreshLayout sfPullRefreshLayout, TextView tvAll,
      TextView tvDelete, TextView tvDelivery, TextView tvDeliveryCount, TextView tvDisallowCause,
      TextView tvGridCount, TextView tvReassign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.edtCInputUnit = edtCInputUnit;
    this.lineBottomWrongSort = lineBottomWrongSort;
    this.llCbAll = llCbAll;
    this.rlBottom = rlBottom;
    this.rvListWaybill = rvListWaybill;
    this.rvTopCount = rvTopCount;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvAll = tvAll;
    this.tvDelete = tvDelete;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryCount = tvDeliveryCount;
    this.tvDisallowCause = tvDisallowCause;
    this.tvGridCount = tvGridCount;
    this.tvReassign = tvReassign;
  }

  /**
   * When attachToRoot is false, root only lends layout parameters to the new tree and does not
   * become its parent.
   */
  @NonNull
  public static ActDeliveryGridDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActDeliveryGridDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding it
    // creates for that layout id, typed as this class.
    return ViewDataBinding.<ActDeliveryGridDetailBinding>inflateInternal(inflater, R.layout.act_delivery_grid_detail, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the result is detached and has no parent layout parameters.
   */
  @NonNull
  public static ActDeliveryGridDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActDeliveryGridDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActDeliveryGridDetailBinding>inflateInternal(inflater, R.layout.act_delivery_grid_detail, null, false, component);
  }

  /**
   * Call this on a view tree inflated from act_delivery_grid_detail, because the binding is looked
   * up by that layout id.
   */
  public static ActDeliveryGridDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActDeliveryGridDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActDeliveryGridDetailBinding)bind(component, view, R.layout.act_delivery_grid_detail);
  }
}
