/*
 * Gives typed access to the four views of the act_offline_vehicle_task_list layout: an empty-state
 * container with its tip text, a create prompt, and a RecyclerView. A subclass passes the located
 * views to the constructor, which stores each one once in a final field. Static inflate and bind
 * factories either inflate this layout or attach to a view already built from it. The overloads
 * without a component fetch DataBindingUtil's default component and pass it to the deprecated
 * overloads, which do the actual work.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.offline.R;

public abstract class ActOfflineVehicleTaskListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvToCreate;

  /**
   * Views arrive already found by the subclass, in this fixed parameter order. _localFieldCount
   * goes only to ViewDataBinding.
   */
  protected ActOfflineVehicleTaskListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llEmptyView, RecyclerView recyclerview,
      TextView tvEmptyTip, TextView tvToCreate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmptyView = llEmptyView;
    this.recyclerview = recyclerview;
    this.tvEmptyTip = tvEmptyTip;
    this.tvToCreate = tvToCreate;
  }

  @NonNull
  public static ActOfflineVehicleTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ActOfflineVehicleTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root. False uses root only for layout params.
    return ViewDataBinding.<ActOfflineVehicleTaskListBinding>inflateInternal(inflater, R.layout.act_offline_vehicle_task_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineVehicleTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ActOfflineVehicleTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a detached root that the caller must add to a container.
    return ViewDataBinding.<ActOfflineVehicleTaskListBinding>inflateInternal(inflater, R.layout.act_offline_vehicle_task_list, null, false, component);
  }

  public static ActOfflineVehicleTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @Deprecated
  public static ActOfflineVehicleTaskListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the lookup returns the matching binding type for view.
    return (ActOfflineVehicleTaskListBinding)bind(component, view, R.layout.act_offline_vehicle_task_list);
  }
}
