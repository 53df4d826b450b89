/*
 * Declares the view fields of the load-scan screen and the factory methods that inflate
 * act_offline_load_scan or wrap a view already inflated from it. The concrete binding fills the
 * fields through the protected constructor after it resolves the views by id. Each inflate and
 * bind overload without a component passes the default DataBindingComponent to the deprecated
 * overload that does the work.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.SlideUnlockView;
import com.sf.offline.R;

/**
 * Binding for act_offline_load_scan: the task header (plate, planned send time, line code), the destination bar, the manual input row, the scanned list with its empty placeholder and the slide-to-seal control.
 */
public abstract class ActOfflineLoadScanBinding extends ViewDataBinding {
  /**
   * Like the other view fields, this is set once in the constructor and never reassigned.
   */
  @NonNull
  public final EditText edtCInputUnit;

  @NonNull
  public final LinearLayout edtCInputUnitLayout;

  @NonNull
  public final LinearLayout llEmptyLayout;

  @NonNull
  public final RecyclerView rvOmcsLoadDest;

  @NonNull
  public final RecyclerView rvOmcsLoadExpress;

  @NonNull
  public final TextView tvLoadInfoChineseVehicleNo;

  @NonNull
  public final TextView tvLoadInfoLineCode;

  @NonNull
  public final TextView tvLoadInfoPlanSendTime;

  @NonNull
  public final SlideUnlockView unlockView;

  /**
   * The parameter order here sets which bindings slot each view is read from in the subclass, so
   * reordering it means changing the subclass casts too. _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected ActOfflineLoadScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtCInputUnit, LinearLayout edtCInputUnitLayout, LinearLayout llEmptyLayout, RecyclerView rvOmcsLoadDest, RecyclerView rvOmcsLoadExpress, TextView tvLoadInfoChineseVehicleNo, TextView tvLoadInfoLineCode, TextView tvLoadInfoPlanSendTime, SlideUnlockView unlockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCInputUnit = edtCInputUnit;
    this.edtCInputUnitLayout = edtCInputUnitLayout;
    this.llEmptyLayout = llEmptyLayout;
    this.rvOmcsLoadDest = rvOmcsLoadDest;
    this.rvOmcsLoadExpress = rvOmcsLoadExpress;
    this.tvLoadInfoChineseVehicleNo = tvLoadInfoChineseVehicleNo;
    this.tvLoadInfoLineCode = tvLoadInfoLineCode;
    this.tvLoadInfoPlanSendTime = tvLoadInfoPlanSendTime;
    this.unlockView = unlockView;
  }

  @NonNull
  public static ActOfflineLoadScanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineLoadScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root's parameters and adds the result to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActOfflineLoadScanBinding>inflateInternal(inflater, R.layout.act_offline_load_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineLoadScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineLoadScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is not attached and the caller must add it to a container.
    return ViewDataBinding.<ActOfflineLoadScanBinding>inflateInternal(inflater, R.layout.act_offline_load_scan, null, false, component);
  }

  public static ActOfflineLoadScanBinding bind(@NonNull View view) {
    // For a view that was already inflated from act_offline_load_scan, for example by an adapter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOfflineLoadScanBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this layout id on the view, then casts it to this type.
    return (ActOfflineLoadScanBinding)bind(component, view, R.layout.act_offline_load_scan);
  }
}
