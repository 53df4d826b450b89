/*
 * Abstract view holder for the load-task list item layout. It keeps typed references to that
 * layout's views and the task object last bound to it, in mBean. The static inflate and bind
 * factories go through ViewDataBinding, either to inflate R.layout.item_load_task or to attach to
 * a view already inflated from it; when no component is given they use DataBindingUtil's default
 * component. A subclass supplies setBean and the logic that copies bean values into the views.
 * Callers inflate or bind first, then call setBean; getBean hands back the stored value.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.loadunload.R;
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto;

/**
 * Every view field is final and assigned once in the constructor, so the references stay valid for
 * the life of the binding, but the text in those views changes with each rebind.
 */
public abstract class ItemLoadTaskBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llTaskDetail;

  @NonNull
  public final LinearLayout llVehicleDetail;

  @NonNull
  public final RelativeLayout rlLoadDetail;

  @NonNull
  public final RelativeLayout rlVehicleCheck;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvAdvanceLoad;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvCheckVehicle;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvDayTag;

  @NonNull
  public final TextView tvDestTitle;

  @NonNull
  public final TextView tvDriveType;

  @NonNull
  public final TextView tvDriveTypeTitle;

  @NonNull
  public final TextView tvEstimateCount;

  @NonNull
  public final TextView tvGoLoad;

  @NonNull
  public final TextView tvNotZoneAddr;

  @NonNull
  public final TextView tvPlanArriveTime;

  @NonNull
  public final TextView tvPlanArriveTitle;

  @NonNull
  public final TextView tvPlanTimeTitle;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvTaskDest;

  @NonNull
  public final TextView tvVehiclePlateEx;

  @NonNull
  public final TextView tvVehicleType;

  @NonNull
  public final View vSplit;

  @Bindable
  protected OMCSVehicleLoadTaskListAppDto mBean;

  /**
   * Views arrive already located and cast by the subclass, matched by parameter position only.
   * Swapping two arguments of the same type, such as two TextViews, still compiles but points a
   * field at the wrong view. _localFieldCount goes to ViewDataBinding as the number of observable
   * fields the binding tracks.
   */
  protected ItemLoadTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAddress, LinearLayout llTaskDetail, LinearLayout llVehicleDetail,
      RelativeLayout rlLoadDetail, RelativeLayout rlVehicleCheck, TextView tvAddressTitle,
      TextView tvAdvanceLoad, TextView tvCapacity, TextView tvCheckVehicle, TextView tvCountTitle,
      TextView tvDayTag, TextView tvDestTitle, TextView tvDriveType, TextView tvDriveTypeTitle,
      TextView tvEstimateCount, TextView tvGoLoad, TextView tvNotZoneAddr,
      TextView tvPlanArriveTime, TextView tvPlanArriveTitle, TextView tvPlanTimeTitle,
      TextView tvProcess, TextView tvSendTime, TextView tvTaskDest, TextView tvVehiclePlateEx,
      TextView tvVehicleType, View vSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddress = llAddress;
    this.llTaskDetail = llTaskDetail;
    this.llVehicleDetail = llVehicleDetail;
    this.rlLoadDetail = rlLoadDetail;
    this.rlVehicleCheck = rlVehicleCheck;
    this.tvAddressTitle = tvAddressTitle;
    this.tvAdvanceLoad = tvAdvanceLoad;
    this.tvCapacity = tvCapacity;
    this.tvCheckVehicle = tvCheckVehicle;
    this.tvCountTitle = tvCountTitle;
    this.tvDayTag = tvDayTag;
    this.tvDestTitle = tvDestTitle;
    this.tvDriveType = tvDriveType;
    this.tvDriveTypeTitle = tvDriveTypeTitle;
    this.tvEstimateCount = tvEstimateCount;
    this.tvGoLoad = tvGoLoad;
    this.tvNotZoneAddr = tvNotZoneAddr;
    this.tvPlanArriveTime = tvPlanArriveTime;
    this.tvPlanArriveTitle = tvPlanArriveTitle;
    this.tvPlanTimeTitle = tvPlanTimeTitle;
    this.tvProcess = tvProcess;
    this.tvSendTime = tvSendTime;
    this.tvTaskDest = tvTaskDest;
    this.tvVehiclePlateEx = tvVehiclePlateEx;
    this.tvVehicleType = tvVehicleType;
    this.vSplit = vSplit;
  }

  /**
   * Implementations must store the value in mBean and schedule a rebind; null is accepted.
   */
  public abstract void setBean(@Nullable OMCSVehicleLoadTaskListAppDto bean);

  /**
   * Returns null until setBean has been called, then the last value passed in, even if the views
   * have not been refreshed yet.
   */
  @Nullable
  public OMCSVehicleLoadTaskListAppDto getBean() {
    return mBean;
  }

  /**
   * Uses the default component, so this is the usual entry point, for example from an adapter's
   * onCreateViewHolder.
   */
  @NonNull
  public static ItemLoadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated view is added to root; root may be null, and then no
   * parent layout params apply.
   */
  @NonNull
  @Deprecated
  public static ItemLoadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLoadTaskBinding>inflateInternal(inflater, R.layout.item_load_task, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static ItemLoadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the view is never attached here; the caller must add it to a
   * parent itself.
   */
  @NonNull
  @Deprecated
  public static ItemLoadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLoadTaskBinding>inflateInternal(inflater, R.layout.item_load_task, null, false, component);
  }

  /**
   * For a view already inflated from item_load_task; uses the default component.
   */
  public static ItemLoadTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLoadTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_load_task, because the layout id passed tells
    // ViewDataBinding which binding type to build or look up.
    return (ItemLoadTaskBinding)bind(component, view, R.layout.item_load_task);
  }
}
