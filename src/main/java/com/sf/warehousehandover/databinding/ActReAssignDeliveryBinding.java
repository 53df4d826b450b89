package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.warehousehandover.R;

/**
 * Typed holder for the views of the act_re_assign_delivery layout. Each public field is filled once
 * when the binding is created, so callers can use the views directly without looking them up by
 * id.
 */
public abstract class ActReAssignDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final View layoutEmpList;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llEmptyLayout;

  @NonNull
  public final RecyclerView lvOutHouse;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SlideToUnlockView unlockView;

  @NonNull
  public final View vLine;

  /**
   * Arguments come in field-name order, not layout order. The subclass supplies each one from its
   * own array slot, and swapping two views of the same type would still compile but wire the wrong
   * view.
   */
  protected ActReAssignDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SFScannedEditText edtCInputUnit, ImageView ivPic, View layoutEmpList, LinearLayout llBody,
      LinearLayout llEmptyLayout, RecyclerView lvOutHouse, TextView tvEmptyHint, TextView tvName,
      SlideToUnlockView unlockView, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCInputUnit = edtCInputUnit;
    this.ivPic = ivPic;
    this.layoutEmpList = layoutEmpList;
    this.llBody = llBody;
    this.llEmptyLayout = llEmptyLayout;
    this.lvOutHouse = lvOutHouse;
    this.tvEmptyHint = tvEmptyHint;
    this.tvName = tvName;
    this.unlockView = unlockView;
    this.vLine = vLine;
  }

  @NonNull
  public static ActReAssignDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default binding component. The deprecated overloads exist only to
    // pass a different component through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActReAssignDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActReAssignDeliveryBinding>inflateInternal(inflater, R.layout.act_re_assign_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static ActReAssignDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActReAssignDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params from the root element are not applied until the caller
    // adds the view to a parent.
    return ViewDataBinding.<ActReAssignDeliveryBinding>inflateInternal(inflater, R.layout.act_re_assign_delivery, null, false, component);
  }

  public static ActReAssignDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActReAssignDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_re_assign_delivery layout, because the result is cast to
    // this type.
    return (ActReAssignDeliveryBinding)bind(component, view, R.layout.act_re_assign_delivery);
  }
}
