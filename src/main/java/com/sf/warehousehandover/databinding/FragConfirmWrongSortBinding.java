/*
 * Gives typed access to the views with ids in the frag_confirm_wrong_sort layout. The static
 * inflate methods inflate the layout, and the bind methods attach to a view tree that already
 * holds it. Both return an instance whose final fields point straight at those views, so callers
 * never search by id. The concrete subclass fills the fields from the view array the data binding
 * library builds. The class declares no data variables and holds only view references.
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

import com.sf.warehousehandover.R;
import com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout;

public abstract class FragConfirmWrongSortBinding extends ViewDataBinding {

  /**
   * Receives the views the subclass has already located and stores each one once. The order of the
   * view parameters must match the order in which the subclass passes its array slots. A mismatch
   * either throws ClassCastException in the subclass casts or, between views of the same type such
   * as the four TextViews, silently swaps them.
   */
  protected FragConfirmWrongSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView cbAll, View lineBottomWrongSort,
                                        LinearLayout llCbAll, LinearLayout llCloseTips,
                                        RelativeLayout rlBottom, RecyclerView rvListWaybill,
                                        RelativeLayout rvTopCount, RelativeLayout rvTopTips,
                                        SFPullRefreshLayout sfPullRefreshLayout, TextView tvAll,
                                        TextView tvDelete, TextView tvDelivery,
                                        TextView tvDeliveryCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.lineBottomWrongSort = lineBottomWrongSort;
    this.llCbAll = llCbAll;
    this.llCloseTips = llCloseTips;
    this.rlBottom = rlBottom;
    this.rvListWaybill = rvListWaybill;
    this.rvTopCount = rvTopCount;
    this.rvTopTips = rvTopTips;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvAll = tvAll;
    this.tvDelete = tvDelete;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryCount = tvDeliveryCount;
  }

  /**
   * Every view field is final and assigned only in the constructor, so a binding keeps pointing at
   * the same view objects for its whole lifetime.
   */
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final View lineBottomWrongSort;

  @NonNull
  public final LinearLayout llCbAll;

  @NonNull
  public final LinearLayout llCloseTips;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvListWaybill;

  @NonNull
  public final RelativeLayout rvTopCount;

  @NonNull
  public final RelativeLayout rvTopTips;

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

  /**
   * Inflates with the library's default component. root and attachToRoot keep their LayoutInflater
   * meaning: with a non-null root and false, root only supplies layout parameters and the new
   * views are not added to it.
   */
  @NonNull
  public static FragConfirmWrongSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit binding component. Every inflate overload ends in
   * inflateInternal with R.layout.frag_confirm_wrong_sort, so the instance returned always belongs
   * to this layout.
   */
  @NonNull
  @Deprecated
  public static FragConfirmWrongSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragConfirmWrongSortBinding>inflateInternal(inflater, R.layout.frag_confirm_wrong_sort, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragConfirmWrongSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragConfirmWrongSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragConfirmWrongSortBinding>inflateInternal(inflater, R.layout.frag_confirm_wrong_sort, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of creating new views.
   */
  public static FragConfirmWrongSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragConfirmWrongSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view before the result
    // is cast.
    return (FragConfirmWrongSortBinding)bind(component, view, R.layout.frag_confirm_wrong_sort);
  }
}
