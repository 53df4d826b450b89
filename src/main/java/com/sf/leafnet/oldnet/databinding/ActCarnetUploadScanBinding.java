/*
 * Exposes the single scanned-input field of the carnet scan screen, with factory methods to
 * inflate act_carnet_upload_scan or bind an existing view. The layout declares no variables, so
 * the binding only gives typed access to edtCInputUnit.
 */
package com.sf.leafnet.oldnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.oldnet.R;

public abstract class ActCarnetUploadScanBinding extends ViewDataBinding {
  /**
   * Final and non-null once built; it is the only view exposed by this binding.
   */
  @NonNull
  public final SFScannedEditText edtCInputUnit;

  /**
   * The field count is passed on as given; edtCInputUnit comes already found in the layout.
   */
  protected ActCarnetUploadScanBinding(Object _bindingComponent, View _root, int _localFieldCount, SFScannedEditText edtCInputUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCInputUnit = edtCInputUnit;
  }

  /**
   * Uses the default component; attachToRoot decides if the inflated view joins root.
   */
  @NonNull
  public static ActCarnetUploadScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that names the component to use.
   */
  @NonNull
  @Deprecated
  public static ActCarnetUploadScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActCarnetUploadScanBinding>inflateInternal(inflater, R.layout.act_carnet_upload_scan, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static ActCarnetUploadScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form of the detached inflate with an explicit component.
   */
  @NonNull
  @Deprecated
  public static ActCarnetUploadScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActCarnetUploadScanBinding>inflateInternal(inflater, R.layout.act_carnet_upload_scan, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout with the default component.
   */
  public static ActCarnetUploadScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActCarnetUploadScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the mapper matches the root's tag to act_carnet_upload_scan.
    return (ActCarnetUploadScanBinding)bind(component, view, R.layout.act_carnet_upload_scan);
  }
}
