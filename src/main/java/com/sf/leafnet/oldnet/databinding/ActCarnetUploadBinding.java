/*
 * Exposes the views of the carnet upload screen and its uploadBean variable, with factory methods
 * to inflate the layout or bind an existing view. The concrete class behind it is chosen through
 * DataBinderMapperImpl by the root view's tag, so bind works only on views inflated from
 * act_carnet_upload.
 */
package com.sf.leafnet.oldnet.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import com.sf.leafnet.bean.CarnetUploadBean;
import com.sf.leafnet.oldnet.R;

public abstract class ActCarnetUploadBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final RecyclerView rvCarnet;

  @NonNull
  public final TextView tvLabelWaybill;

  @NonNull
  public final TextView tvWarmContext;

  @NonNull
  public final TextView tvWaybill;

  /**
   * Read by the subclass when bindings run; changing it directly skips the dirty flags, so
   * setUploadBean must be used.
   */
  @Bindable
  protected CarnetUploadBean mUploadBean;

  /**
   * The field count says how many observable fields this binding watches; the views come already
   * found in the layout.
   */
  protected ActCarnetUploadBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCommit, LinearLayout llGuide, RecyclerView rvCarnet, TextView tvLabelWaybill, TextView tvWarmContext, TextView tvWaybill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.llGuide = llGuide;
    this.rvCarnet = rvCarnet;
    this.tvLabelWaybill = tvLabelWaybill;
    this.tvWarmContext = tvWarmContext;
    this.tvWaybill = tvWaybill;
  }

  /**
   * Implemented to store the bean, mark it dirty and schedule a rebind.
   */
  public abstract void setUploadBean(@Nullable CarnetUploadBean uploadBean);

  /**
   * Returns only the last bean set; null until setUploadBean is called.
   */
  @Nullable
  public CarnetUploadBean getUploadBean() {
    return mUploadBean;
  }

  /**
   * Uses the default component; attachToRoot decides if the inflated view is added to root.
   */
  @NonNull
  public static ActCarnetUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes an explicit component; this overload is deprecated in favour of the one above.
   */
  @NonNull
  @Deprecated
  public static ActCarnetUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActCarnetUploadBinding>inflateInternal(inflater, R.layout.act_carnet_upload, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, for use as a screen's content.
   */
  @NonNull
  public static ActCarnetUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCarnetUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActCarnetUploadBinding>inflateInternal(inflater, R.layout.act_carnet_upload, null, false, component);
  }

  /**
   * Wraps a view already inflated from act_carnet_upload, using the default component.
   */
  public static ActCarnetUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActCarnetUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tag picks ActCarnetUploadBindingImpl in the mapper.
    return (ActCarnetUploadBinding)bind(component, view, R.layout.act_carnet_upload);
  }
}
