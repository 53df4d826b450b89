/*
 * Exposes the views of the frag_sub_main_not_arrival layout as typed public fields, and offers
 * static factories that either inflate that layout or attach to a root that is already inflated.
 * Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same
 * layout id. That call builds a concrete subclass, which fills these fields through the protected
 * constructor. Callers then read fields such as expandListviewSubMain directly instead of looking
 * views up by id.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;
import com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout;

public abstract class FragSubMainNotArrivalBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same
   * inflated view for as long as this binding lives.
   */
  @NonNull
  public final ExpandableListView expandListviewSubMain;

  @NonNull
  public final LinearLayout llCloseTips;

  @NonNull
  public final RelativeLayout rvTopCount;

  @NonNull
  public final RelativeLayout rvTopTips;

  @NonNull
  public final SFPullRefreshLayout sfPullRefreshLayout;

  @NonNull
  public final TextView tvDelete;

  /**
   * The parameter order is a contract with the subclass, which passes views cast from its bindings
   * array in exactly this order. _localFieldCount is handed to ViewDataBinding to size its table
   * of observed local fields.
   */
  protected FragSubMainNotArrivalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView expandListviewSubMain, LinearLayout llCloseTips,
      RelativeLayout rvTopCount, RelativeLayout rvTopTips, SFPullRefreshLayout sfPullRefreshLayout,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandListviewSubMain = expandListviewSubMain;
    this.llCloseTips = llCloseTips;
    this.rvTopCount = rvTopCount;
    this.rvTopTips = rvTopTips;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static FragSubMainNotArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent from DataBindingUtil, which is null
    // unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static FragSubMainNotArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params for the new view.
    return ViewDataBinding.<FragSubMainNotArrivalBinding>inflateInternal(inflater, R.layout.frag_sub_main_not_arrival, root, attachToRoot, component);
  }

  @NonNull
  public static FragSubMainNotArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's XML layout params are not resolved against
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static FragSubMainNotArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    return ViewDataBinding.<FragSubMainNotArrivalBinding>inflateInternal(inflater, R.layout.frag_sub_main_not_arrival, null, false, component);
  }

  @NonNull
  public static FragSubMainNotArrivalBinding bind(@NonNull View view) {
    // The view must be the root of an inflated frag_sub_main_not_arrival layout, because the
    // layout id is what tells ViewDataBinding which binding to build for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @Deprecated
  public static FragSubMainNotArrivalBinding bind(@NonNull View view, @NonNull Object component) {
    return (FragSubMainNotArrivalBinding)bind(component, view, R.layout.frag_sub_main_not_arrival);
  }
}
