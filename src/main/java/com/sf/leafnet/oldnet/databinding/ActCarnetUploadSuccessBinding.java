/*
 * Exposes the continue and finish text views of the upload success screen, with factory methods to
 * inflate act_carnet_upload_success or bind an existing view. The layout has no variables, so the
 * binding gives typed access to the two views.
 */
package com.sf.leafnet.oldnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.leafnet.oldnet.R;

public abstract class ActCarnetUploadSuccessBinding extends ViewDataBinding {
  /**
   * Both views are final and set once by the constructor.
   */
  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvFinish;

  /**
   * Constructor order is tvContinue then tvFinish; the subclass must pass its slots in that order.
   */
  protected ActCarnetUploadSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContinue, TextView tvFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContinue = tvContinue;
    this.tvFinish = tvFinish;
  }

  /**
   * Uses the default component; attachToRoot decides if the view joins root.
   */
  @NonNull
  public static ActCarnetUploadSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component.
   */
  @NonNull
  @Deprecated
  public static ActCarnetUploadSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActCarnetUploadSuccessBinding>inflateInternal(inflater, R.layout.act_carnet_upload_success, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static ActCarnetUploadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated detached form with an explicit component.
   */
  @NonNull
  @Deprecated
  public static ActCarnetUploadSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActCarnetUploadSuccessBinding>inflateInternal(inflater, R.layout.act_carnet_upload_success, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout using the default component.
   */
  public static ActCarnetUploadSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActCarnetUploadSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the root's tag maps to act_carnet_upload_success.
    return (ActCarnetUploadSuccessBinding)bind(component, view, R.layout.act_carnet_upload_success);
  }
}
