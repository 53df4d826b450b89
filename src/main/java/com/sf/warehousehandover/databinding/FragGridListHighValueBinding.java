/*
 * Gives typed access to the six views with ids in frag_grid_list_high_value, among them a
 * RecyclerView and a custom refresh layout. The static inflate methods create the layout and the
 * bind methods wrap an existing tree. Both return a subclass instance whose final fields are set
 * once in the constructor. No data variables are declared, so the binding only carries view
 * references.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class FragGridListHighValueBinding extends ViewDataBinding {

  /**
   * The six view parameters are kept one-to-one, in the order in which the subclass passes its
   * slots. lineBottomSortFail is a plain View, so a view of any type in that slot passes the cast.
   */
  protected FragGridListHighValueBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, View lineBottomSortFail,
                                         LinearLayout llCloseTips, RecyclerView rvListGrid,
                                         RelativeLayout rvTopTips,
                                         SFPullRefreshLayout sfPullRefreshLayout,
                                         TextView tvConfirmNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineBottomSortFail = lineBottomSortFail;
    this.llCloseTips = llCloseTips;
    this.rvListGrid = rvListGrid;
    this.rvTopTips = rvTopTips;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvConfirmNext = tvConfirmNext;
  }

  /**
   * All six fields are final and set only in the constructor, so they never point at a different
   * view later.
   */
  @NonNull
  public final View lineBottomSortFail;

  @NonNull
  public final LinearLayout llCloseTips;

  @NonNull
  public final RecyclerView rvListGrid;

  @NonNull
  public final RelativeLayout rvTopTips;

  @NonNull
  public final SFPullRefreshLayout sfPullRefreshLayout;

  @NonNull
  public final TextView tvConfirmNext;

  /**
   * Delegates with the default component. A non-null root with attachToRoot false only supplies
   * layout parameters.
   */
  @NonNull
  public static FragGridListHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragGridListHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths reach inflateInternal with R.layout.frag_grid_list_high_value.
    return ViewDataBinding.<FragGridListHighValueBinding>inflateInternal(inflater, R.layout.frag_grid_list_high_value, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller attaches the returned root view.
   */
  @NonNull
  public static FragGridListHighValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragGridListHighValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragGridListHighValueBinding>inflateInternal(inflater, R.layout.frag_grid_list_high_value, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout rather than inflating them again.
   */
  public static FragGridListHighValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragGridListHighValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class before the cast.
    return (FragGridListHighValueBinding)bind(component, view, R.layout.frag_grid_list_high_value);
  }
}
