/*
 * Abstract view holder for the unload-task list item layout, built the same way as the load-task
 * one but bound to OMCSVehicleUnloadTaskListAppDto and R.layout.item_unload_task_list. It keeps
 * typed references to the layout's views and the last bound task in mBean. The inflate and bind
 * factories create or attach the binding through ViewDataBinding. A subclass provides setBean and
 * copies bean values into the views. Callers inflate or bind first, then set the bean.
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
import com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto;

/**
 * All view fields are final and set once by the constructor; only the text and state inside those
 * views change between binds.
 */
public abstract class ItemUnloadTaskListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llTaskDetail;

  @NonNull
  public final LinearLayout llVehicleDetail;

  @NonNull
  public final RelativeLayout rlVehicleCheck;

  @NonNull
  public final TextView tvAddressTitle;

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
  public final TextView tvEstimateCount;

  @NonNull
  public final TextView tvGoUnload;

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
  protected OMCSVehicleUnloadTaskListAppDto mBean;

  /**
   * Views are matched to fields by parameter position alone. Reordering two parameters of the same
   * type still compiles but wires the wrong view. _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected ItemUnloadTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAddress, LinearLayout llTaskDetail, LinearLayout llVehicleDetail,
      RelativeLayout rlVehicleCheck, TextView tvAddressTitle, TextView tvCapacity,
      TextView tvCheckVehicle, TextView tvCountTitle, TextView tvDayTag, TextView tvDestTitle,
      TextView tvEstimateCount, TextView tvGoUnload, TextView tvNotZoneAddr,
      TextView tvPlanArriveTime, TextView tvPlanArriveTitle, TextView tvPlanTimeTitle,
      TextView tvProcess, TextView tvSendTime, TextView tvTaskDest, TextView tvVehiclePlateEx,
      TextView tvVehicleType, View vSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddress = llAddress;
    this.llTaskDetail = llTaskDetail;
    this.llVehicleDetail = llVehicleDetail;
    this.rlVehicleCheck = rlVehicleCheck;
    this.tvAddressTitle = tvAddressTitle;
    this.tvCapacity = tvCapacity;
    this.tvCheckVehicle = tvCheckVehicle;
    this.tvCountTitle = tvCountTitle;
    this.tvDayTag = tvDayTag;
    this.tvDestTitle = tvDestTitle;
    this.tvEstimateCount = tvEstimateCount;
    this.tvGoUnload = tvGoUnload;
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
   * Implementations are expected to store the value in mBean and request a rebind; null is
   * allowed.
   */
  public abstract void setBean(@Nullable OMCSVehicleUnloadTaskListAppDto bean);

  /**
   * Null until the first setBean, then the most recent value, even before the views have caught
   * up.
   */
  @Nullable
  public OMCSVehicleUnloadTaskListAppDto getBean() {
    return mBean;
  }

  /**
   * Default-component shortcut for the four-argument form.
   */
  @NonNull
  public static ItemUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates item_unload_task_list. With attachToRoot true the view is added to root; a null root
   * gives no parent layout params.
   */
  @NonNull
  @Deprecated
  public static ItemUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUnloadTaskListBinding>inflateInternal(inflater, R.layout.item_unload_task_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller is responsible for attaching the returned root view.
   */
  @NonNull
  public static ItemUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so this overload never attaches the view to a parent.
   */
  @NonNull
  @Deprecated
  public static ItemUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUnloadTaskListBinding>inflateInternal(inflater, R.layout.item_unload_task_list, null, false, component);
  }

  /**
   * For a view already inflated from item_unload_task_list, using the default component.
   */
  public static ItemUnloadTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells ViewDataBinding which binding type to produce, and the cast relies on the
   * view coming from that layout.
   */
  @Deprecated
  public static ItemUnloadTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUnloadTaskListBinding)bind(component, view, R.layout.item_unload_task_list);
  }
}
