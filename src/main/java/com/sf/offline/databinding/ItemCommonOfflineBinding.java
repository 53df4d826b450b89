/*
 * Gives typed access to the views of the item_common_offline layout and holds the
 * BaseOfflineScanBean that the layout displays. The constructor stores the seven views a subclass
 * has located. The bean lives in the protected mBean field, which the abstract setBean in the
 * subclass writes and getBean returns. Static inflate and bind factories either inflate this
 * layout or attach to an existing instance of it. The no-component overloads fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;
import com.sf.offline.bean.BaseOfflineScanBean;

public abstract class ItemCommonOfflineBinding extends ViewDataBinding {
  @Bindable
  protected BaseOfflineScanBean mBean;

  @NonNull
  public final RelativeLayout rlOtherScan;

  @NonNull
  public final TextView tvBuildWaybill;

  @NonNull
  public final TextView tvExpressNo;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvNumberType;

  @NonNull
  public final TextView tvVehicleType;

  @NonNull
  public final View vDriver;

  /**
   * Views come already located by the subclass. The field for each view is set once here and never
   * changes.
   */
  protected ItemCommonOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlOtherScan, TextView tvBuildWaybill, TextView tvExpressNo, TextView tvMark,
      TextView tvNumberType, TextView tvVehicleType, View vDriver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlOtherScan = rlOtherScan;
    this.tvBuildWaybill = tvBuildWaybill;
    this.tvExpressNo = tvExpressNo;
    this.tvMark = tvMark;
    this.tvNumberType = tvNumberType;
    this.tvVehicleType = tvVehicleType;
    this.vDriver = vDriver;
  }

  /**
   * The subclass must store the bean and schedule a rebind so the bound text views update.
   */
  public abstract void setBean(@Nullable BaseOfflineScanBean bean);

  @Nullable
  public BaseOfflineScanBean getBean() {
    // Returns whatever setBean last stored, or null before any call.
    return mBean;
  }

  @NonNull
  public static ItemCommonOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ItemCommonOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the item to root. False uses root only for layout params, which suits
    // adapters that attach the view themselves.
    return ViewDataBinding.<ItemCommonOfflineBinding>inflateInternal(inflater, R.layout.item_common_offline, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ItemCommonOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view without container layout params.
    return ViewDataBinding.<ItemCommonOfflineBinding>inflateInternal(inflater, R.layout.item_common_offline, null, false, component);
  }

  public static ItemCommonOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @Deprecated
  public static ItemCommonOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the lookup builds, and this cast relies on that.
    return (ItemCommonOfflineBinding)bind(component, view, R.layout.item_common_offline);
  }
}
