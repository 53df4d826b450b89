/*
 * Exposes the nine id-bearing views of the frag_handover_grid_list layout as public final fields
 * and offers static entry points to get an instance. The inflate overloads build the view tree
 * through ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that
 * layout. The variants without a component pass DataBindingUtil.getDefaultComponent(). A subclass
 * supplies the views through the protected constructor, and callers read the fields once one of
 * these returns.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public abstract class FragHandoverGridListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final LinearLayout llCbAll;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvListGrid;

  @NonNull
  public final SFPullRefreshLayout sfPullRefreshLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeliveryCount;

  @NonNull
  public final TextView tvHandoverCode;

  /**
   * The subclass passes each view already cast from its bindings slot, so the order of its
   * arguments must match this parameter order, not the slot order.
   */
  protected FragHandoverGridListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView cbAll
      , LinearLayout llCbAll
      , RelativeLayout rlBottom
      , RecyclerView rvListGrid
      , SFPullRefreshLayout sfPullRefreshLayout
      , TextView tvAll
      , TextView tvConfirm
      , TextView tvDeliveryCount
      , TextView tvHandoverCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.llCbAll = llCbAll;
    this.rlBottom = rlBottom;
    this.rvListGrid = rvListGrid;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvAll = tvAll;
    this.tvConfirm = tvConfirm;
    this.tvDeliveryCount = tvDeliveryCount;
    this.tvHandoverCode = tvHandoverCode;
  }

  @NonNull
  public static FragHandoverGridListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so this form and the
    // deprecated one inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHandoverGridListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragHandoverGridListBinding>inflateInternal(inflater, R.layout.frag_handover_grid_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragHandoverGridListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHandoverGridListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<FragHandoverGridListBinding>inflateInternal(inflater, R.layout.frag_handover_grid_list, null, false, component);
  }

  @NonNull
  public static FragHandoverGridListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHandoverGridListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from frag_handover_grid_list.
    return (FragHandoverGridListBinding)bind(component, view, R.layout.frag_handover_grid_list);
  }

}
