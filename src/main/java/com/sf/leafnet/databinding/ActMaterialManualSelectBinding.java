/*
 * Declares the typed view references and the MaterialSelectPageBean variable for the
 * act_material_manual_select layout. It also provides static entry points that inflate that layout
 * or attach to a view that is already inflated. Each inflate or bind overload without a component
 * forwards to its deprecated twin, passing DataBindingUtil's default component, and that twin
 * hands the layout id to ViewDataBinding. The concrete subclass supplies the views and implements
 * the setter.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MaterialSelectPageBean;

public abstract class ActMaterialManualSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final PullToRefreshLoadView rvLeft;

  @NonNull
  public final PullToRefreshLoadView rvRight;

  @NonNull
  public final TextView tvCount;

  /**
   * Written by the subclass setter and returned unchanged by the getter; it is null until a bean
   * is set.
   */
  @Bindable
  protected MaterialSelectPageBean mMaterialSelectPageBean;

  protected ActMaterialManualSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, LinearLayout llNoData, LinearLayout llTop, PullToRefreshLoadView rvLeft,
      PullToRefreshLoadView rvRight, TextView tvCount) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.llNoData = llNoData;
    this.llTop = llTop;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.tvCount = tvCount;
  }

  public abstract void setMaterialSelectPageBean(@Nullable MaterialSelectPageBean materialSelectPageBean);

  @Nullable
  public MaterialSelectPageBean getMaterialSelectPageBean() {
    return mMaterialSelectPageBean;
  }

  @NonNull
  public static ActMaterialManualSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMaterialManualSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout parameters, and the inflated view
    // is returned unattached.
    return ViewDataBinding.<ActMaterialManualSelectBinding>inflateInternal(inflater, R.layout.act_material_manual_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActMaterialManualSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMaterialManualSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<ActMaterialManualSelectBinding>inflateInternal(inflater, R.layout.act_material_manual_select, null, false, component);
  }

  public static ActMaterialManualSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMaterialManualSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id so the view is bound as act_material_manual_select; the untyped result
    // is cast to this class.
    return (ActMaterialManualSelectBinding)bind(component, view, R.layout.act_material_manual_select);
  }
}
