/*
 * Gives typed access to the fifteen views with ids in frag_grid_detail_high_value. Among them are
 * an SFScannedEditText input, a RecyclerView and a custom refresh layout. The static inflate
 * methods create the layout and the bind methods wrap an existing tree. Both return the concrete
 * subclass, which fills the final fields from its view array. The class keeps no data variables,
 * so everything it exposes is a fixed view reference.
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

public abstract class FragGridDetailHighValueBinding extends ViewDataBinding {

  /**
   * The fifteen view parameters are stored one-to-one, and the subclass passes its slots in this
   * exact order. Seven of them are TextViews, so reordering any of those would swap views without
   * a cast error.
   */
  protected FragGridDetailHighValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageView cbAll, SFScannedEditText edtCInputUnit,
                                           View lineBottomWrongSort, LinearLayout llCbAll,
                                           RelativeLayout rlBottom, RecyclerView rvListWaybill,
                                           RelativeLayout rvTopCount,
                                           SFPullRefreshLayout sfPullRefreshLayout, TextView tvAll,
                                           TextView tvDelete, TextView tvDelivery,
                                           TextView tvDeliveryCount, TextView tvDisallowCause,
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
   * Every view field is final and assigned only in the constructor, so each one keeps pointing at
   * the same view for the binding's lifetime.
   */
  @NonNull
  public final ImageView cbAll;

  /**
   * This field is typed as SFScannedEditText, so the subclass cast fails at construction if the
   * layout's view with this id is of another class.
   */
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
   * Inflates with the default component. root and attachToRoot keep their LayoutInflater meaning.
   */
  @NonNull
  public static FragGridDetailHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragGridDetailHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with R.layout.frag_grid_detail_high_value, so
    // the returned instance always matches this layout.
    return ViewDataBinding.<FragGridDetailHighValueBinding>inflateInternal(inflater, R.layout.frag_grid_detail_high_value, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached anywhere until the caller
   * adds it.
   */
  @NonNull
  public static FragGridDetailHighValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragGridDetailHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragGridDetailHighValueBinding>inflateInternal(inflater, R.layout.frag_grid_detail_high_value, null, false, component);
  }

  /**
   * Attaches to views already inflated from this layout instead of creating new ones.
   */
  public static FragGridDetailHighValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragGridDetailHighValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for the given view before the cast.
    return (FragGridDetailHighValueBinding)bind(component, view, R.layout.frag_grid_detail_high_value);
  }
}
