/*
 * Declares the seal-code screen's view fields and the factories that inflate
 * act_offline_seal_code_scan or bind a view already made from it. The concrete binding supplies
 * the views through the protected constructor. The two overloads without a component, for inflate
 * and for bind, forward the default DataBindingComponent to their deprecated counterparts, which
 * call into ViewDataBinding.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.commui.view.SFScannedEditText;
import com.sf.offline.R;

/**
 * Binding for act_offline_seal_code_scan: plate and planned send time, the seal code input, the scanned seal code (or the empty hint) and the complete button.
 */
public abstract class ActOfflineSealCodeScanBinding extends ViewDataBinding {
  @NonNull
  public final Button btnComplete;

  /**
   * Typed as SFScannedEditText, so the layout element with this id must be that class or the cast
   * in the concrete binding fails.
   */
  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llPlanTime;

  @NonNull
  public final LinearLayout llSealCodeInfo;

  @NonNull
  public final TextView tvPlanSendTime;

  @NonNull
  public final TextView tvPlateCode;

  @NonNull
  public final TextView tvSealCode;

  /**
   * The argument order must match the casts in the concrete binding, where each position reads a
   * fixed bindings slot; _localFieldCount tells ViewDataBinding how many observable fields to
   * track.
   */
  protected ActOfflineSealCodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnComplete, SFScannedEditText edtCInputUnit, LinearLayout llEmptyView, LinearLayout llPlanTime, LinearLayout llSealCodeInfo, TextView tvPlanSendTime, TextView tvPlateCode, TextView tvSealCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.edtCInputUnit = edtCInputUnit;
    this.llEmptyView = llEmptyView;
    this.llPlanTime = llPlanTime;
    this.llSealCodeInfo = llSealCodeInfo;
    this.tvPlanSendTime = tvPlanSendTime;
    this.tvPlateCode = tvPlateCode;
    this.tvSealCode = tvSealCode;
  }

  @NonNull
  public static ActOfflineSealCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineSealCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides the layout parameters, and attachToRoot decides whether the view is added to
    // it.
    return ViewDataBinding.<ActOfflineSealCodeScanBinding>inflateInternal(inflater, R.layout.act_offline_seal_code_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineSealCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineSealCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is left detached, and the caller adds it to a container itself.
    return ViewDataBinding.<ActOfflineSealCodeScanBinding>inflateInternal(inflater, R.layout.act_offline_seal_code_scan, null, false, component);
  }

  public static ActOfflineSealCodeScanBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from act_offline_seal_code_scan.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOfflineSealCodeScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding returned for this layout id is cast to this type.
    return (ActOfflineSealCodeScanBinding)bind(component, view, R.layout.act_offline_seal_code_scan);
  }
}
