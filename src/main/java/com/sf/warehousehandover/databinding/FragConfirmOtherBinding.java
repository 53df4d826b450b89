/*
 * Exposes thirteen views of the frag_confirm_other layout as final typed fields and offers the
 * static ways to inflate or bind that layout. All four inflate overloads reach inflateInternal
 * with this layout id. Those without a component use DataBindingUtil's default one, and the
 * single-argument form inflates with no parent. The bind overloads cast the base bind result, so
 * they only fit a view inflated from frag_confirm_other. The protected constructor takes the views
 * in field order, which FragConfirmOtherBindingImpl fills from its bindings array.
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

public abstract class FragConfirmOtherBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final View lineBottomConfirmOther;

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
   * Arguments arrive in field order, not slot order; the Impl picks the matching slot for each,
   * for example cbAll comes from slot 10.
   */
  protected FragConfirmOtherBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView cbAll
      , View lineBottomConfirmOther
      , LinearLayout llCbAll
      , LinearLayout llCloseTips
      , RelativeLayout rlBottom
      , RecyclerView rvListWaybill
      , RelativeLayout rvTopCount
      , RelativeLayout rvTopTips
      , SFPullRefreshLayout sfPullRefreshLayout
      , TextView tvAll
      , TextView tvDelete
      , TextView tvDelivery
      , TextView tvDeliveryCount) {
    // Passes _localFieldCount on so the base class can size its field observers; the Impl passes
    // 0, so none are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.lineBottomConfirmOther = lineBottomConfirmOther;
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

  @NonNull
  public static FragConfirmOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Without attachToRoot the result is not added to root, but root still supplies its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragConfirmOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragConfirmOtherBinding>inflateInternal(inflater, R.layout.frag_confirm_other, root, attachToRoot, component);
  }

  @NonNull
  public static FragConfirmOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragConfirmOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the root view to a container itself.
    return ViewDataBinding.<FragConfirmOtherBinding>inflateInternal(inflater, R.layout.frag_confirm_other, null, false, component);
  }

  @NonNull
  public static FragConfirmOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragConfirmOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs view to be the root of a frag_confirm_other layout.
    return (FragConfirmOtherBinding)bind(component, view, R.layout.frag_confirm_other);
  }

}
