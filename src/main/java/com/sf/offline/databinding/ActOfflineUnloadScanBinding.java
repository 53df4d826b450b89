/*
 * Gives typed access to the views of the act_offline_unload_scan layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. A
 * subclass finds the views and passes them to the constructor, which stores each one in a final
 * field once. The inflate and bind overloads that take no component fetch the default component
 * from DataBindingUtil. They then hand off to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with this layout's id.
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

public abstract class ActOfflineUnloadScanBinding extends ViewDataBinding {
  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final SlideUnlockView unlockView;

  /**
   * Receives views the subclass has already located. _localFieldCount goes straight to
   * ViewDataBinding, and this class keeps no copy of it.
   */
  protected ActOfflineUnloadScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SFScannedEditText edtCInputUnit, LinearLayout llEmptyView, RecyclerView recyclerview,
      RelativeLayout rlBottom, TextView tvEmptyTip, SlideUnlockView unlockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCInputUnit = edtCInputUnit;
    this.llEmptyView = llEmptyView;
    this.recyclerview = recyclerview;
    this.rlBottom = rlBottom;
    this.tvEmptyTip = tvEmptyTip;
    this.unlockView = unlockView;
  }

  @NonNull
  public static ActOfflineUnloadScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever component was registered with
    // setDefaultComponent, and null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ActOfflineUnloadScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. Otherwise root only supplies
    // layout params and may be null.
    return ViewDataBinding.<ActOfflineUnloadScanBinding>inflateInternal(inflater, R.layout.act_offline_unload_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineUnloadScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ActOfflineUnloadScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and no container
    // layout params. The caller must attach it.
    return ViewDataBinding.<ActOfflineUnloadScanBinding>inflateInternal(inflater, R.layout.act_offline_unload_scan, null, false, component);
  }

  public static ActOfflineUnloadScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @Deprecated
  public static ActOfflineUnloadScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for this view. The cast
    // relies on that lookup returning this type.
    return (ActOfflineUnloadScanBinding)bind(component, view, R.layout.act_offline_unload_scan);
  }
}
