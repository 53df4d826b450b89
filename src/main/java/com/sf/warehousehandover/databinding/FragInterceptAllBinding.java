/*
 * Exposes the seven id-bearing views of the frag_intercept_all layout as public final fields: an
 * ImageView, a LinearLayout, a RelativeLayout, a RecyclerView, a SFPullRefreshLayout and two
 * TextViews. Static inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal, and bind overloads wrap a view tree that already exists.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class FragInterceptAllBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final LinearLayout llCbAll;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvListWaybill;

  @NonNull
  public final SFPullRefreshLayout sfPullRefreshLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDelete;

  /**
   * Parameters are stored into the fields one for one, so the subclass must pass each view cast
   * from the slot that matches its id.
   */
  protected FragInterceptAllBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView cbAll
      , LinearLayout llCbAll
      , RelativeLayout rlBottom
      , RecyclerView rvListWaybill
      , SFPullRefreshLayout sfPullRefreshLayout
      , TextView tvAll
      , TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.llCbAll = llCbAll;
    this.rlBottom = rlBottom;
    this.rvListWaybill = rvListWaybill;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvAll = tvAll;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static FragInterceptAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragInterceptAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragInterceptAllBinding>inflateInternal(inflater, R.layout.frag_intercept_all, root, attachToRoot, component);
  }

  @NonNull
  public static FragInterceptAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragInterceptAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root unattached.
    return ViewDataBinding.<FragInterceptAllBinding>inflateInternal(inflater, R.layout.frag_intercept_all, null, false, component);
  }

  @NonNull
  public static FragInterceptAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragInterceptAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from frag_intercept_all.
    return (FragInterceptAllBinding)bind(component, view, R.layout.frag_intercept_all);
  }

}
