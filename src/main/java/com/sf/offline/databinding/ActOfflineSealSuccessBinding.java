/*
 * Declares the seal-success screen's view fields and the factories that inflate
 * act_offline_seal_success or bind to a view already inflated from it. A layout-specific subclass
 * fills the six fields through the protected constructor once it has found the views by id. The
 * overloads without a component forward DataBindingUtil's default component to the deprecated
 * ones, which do the inflating or binding.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

/**
 * Binding for act_offline_seal_success: success icon and text, the sealed plate and task codes, the link that shows the task QR code for the driver and the button back to the offline menu.
 */
public abstract class ActOfflineSealSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBackMain;

  @NonNull
  public final ImageView ivCommonSuccess;

  @NonNull
  public final TextView tvCommonSuccess;

  @NonNull
  public final TextView tvPlateCode;

  @NonNull
  public final TextView tvShowQrcode;

  @NonNull
  public final TextView tvTaskCode;

  /**
   * The parameter order fixes which bindings slot the subclass passes for each view; changing it
   * needs matching changes in the subclass casts.
   */
  protected ActOfflineSealSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBackMain, ImageView ivCommonSuccess, TextView tvCommonSuccess, TextView tvPlateCode, TextView tvShowQrcode, TextView tvTaskCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackMain = btnBackMain;
    this.ivCommonSuccess = ivCommonSuccess;
    this.tvCommonSuccess = tvCommonSuccess;
    this.tvPlateCode = tvPlateCode;
    this.tvShowQrcode = tvShowQrcode;
    this.tvTaskCode = tvTaskCode;
  }

  @NonNull
  public static ActOfflineSealSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineSealSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with root's layout parameters and adds the view to root only if attachToRoot is
    // true.
    return ViewDataBinding.<ActOfflineSealSuccessBinding>inflateInternal(inflater, R.layout.act_offline_seal_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineSealSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineSealSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated view stays detached until the caller adds it.
    return ViewDataBinding.<ActOfflineSealSuccessBinding>inflateInternal(inflater, R.layout.act_offline_seal_success, null, false, component);
  }

  public static ActOfflineSealSuccessBinding bind(@NonNull View view) {
    // Wraps a view already inflated from act_offline_seal_success.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOfflineSealSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches or creates the binding for this layout id on the view and casts it to this type.
    return (ActOfflineSealSuccessBinding)bind(component, view, R.layout.act_offline_seal_success);
  }
}
