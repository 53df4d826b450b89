/*
 * Gives typed access to the seven views of the act_offline_warehouse_scan layout: a scanned-input
 * field, a code text, an empty-state container with its tip, a bottom bar, a RecyclerView and a
 * slide-to-unlock view. A subclass locates the views and hands them to the constructor, which
 * stores each one once. Static inflate and bind factories either inflate this layout or attach to
 * an existing instance of it. The no-component overloads fetch the default component from
 * DataBindingUtil and pass it to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with the layout id.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideUnlockView;
import com.sf.offline.R;

public abstract class ActOfflineWarehouseScanBinding extends ViewDataBinding {
  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvEmpCode;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final SlideUnlockView unlockView;

  /**
   * Takes the views already located by the subclass in a fixed order, with tvEmpCode just before
   * tvEmptyTip. Swapping the arguments would still compile, because both are TextView, but each
   * field would then point at the wrong view.
   */
  protected ActOfflineWarehouseScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SFScannedEditText edtCInputUnit, LinearLayout llEmptyView,
      RecyclerView recyclerview, RelativeLayout rlBottom, TextView tvEmpCode, TextView tvEmptyTip,
      SlideUnlockView unlockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCInputUnit = edtCInputUnit;
    this.llEmptyView = llEmptyView;
    this.recyclerview = recyclerview;
    this.rlBottom = rlBottom;
    this.tvEmpCode = tvEmpCode;
    this.tvEmptyTip = tvEmptyTip;
    this.unlockView = unlockView;
  }

  @NonNull
  public static ActOfflineWarehouseScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ActOfflineWarehouseScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the layout is added to root. If false, root only provides layout
    // params and may be null.
    return ViewDataBinding.<ActOfflineWarehouseScanBinding>inflateInternal(inflater, R.layout.act_offline_warehouse_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineWarehouseScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ActOfflineWarehouseScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root view with no container params.
    return ViewDataBinding.<ActOfflineWarehouseScanBinding>inflateInternal(inflater, R.layout.act_offline_warehouse_scan, null, false, component);
  }

  public static ActOfflineWarehouseScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @Deprecated
  public static ActOfflineWarehouseScanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding type the lookup builds, which this cast relies on.
    return (ActOfflineWarehouseScanBinding)bind(component, view, R.layout.act_offline_warehouse_scan);
  }
}
