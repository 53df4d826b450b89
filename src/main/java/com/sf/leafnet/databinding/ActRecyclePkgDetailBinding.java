/*
 * Holds typed references to the views of the recycle package detail layout, plus one bindable
 * bean, and provides static factories that produce them. The inflate overloads inflate the layout
 * resource and return the binding built for it. The bind overloads attach to a view that was
 * already inflated from the same layout. Every view reference is fixed once in the constructor, so
 * the bean is the only state that changes: a subclass stores it through setBean and getBean reads
 * it back. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;
import com.sf.leafnet.bean.RecyclePkgDetailBean;

/**
 * Abstract so that inflate and bind can return a concrete subclass that supplies setBean and the
 * rebinding logic, while callers work only with this type.
 */
public abstract class ActRecyclePkgDetailBinding extends ViewDataBinding {
  /**
   * Each public view field below is final and set once in the constructor, so it points at the
   * same view for the binding's whole lifetime.
   */
  @NonNull
  public final Button btnAddWaybill;

  @NonNull
  public final ConstraintLayout clReturnAddr;

  @NonNull
  public final ConstraintLayout clTaskDetail;

  @NonNull
  public final ConstraintLayout clTaskDetailBottom;

  @NonNull
  public final ImageView ivReveicerMobileHidden;

  @NonNull
  public final LinearLayout llRecycleBoxList;

  @NonNull
  public final LinearLayout llRecycleBoxListBottom;

  @NonNull
  public final LinearLayout llTaskFinish;

  @NonNull
  public final RecyclerView rvRecycleBox;

  @NonNull
  public final RecyclerView rvRecycleBoxBottom;

  @NonNull
  public final TextView tvExceptionReason;

  @NonNull
  public final TextView tvLabelExceptionReason;

  @NonNull
  public final TextView tvLabelNote;

  @NonNull
  public final TextView tvLabelOriginMainWaybill;

  @NonNull
  public final TextView tvLabelReceiverAddr;

  @NonNull
  public final TextView tvLabelRecycleBoxNumber;

  @NonNull
  public final TextView tvLabelRecycleBoxNumberBottom;

  @NonNull
  public final TextView tvLabelReturnWaybillNo;

  @NonNull
  public final TextView tvLabelReveicer;

  @NonNull
  public final TextView tvLabelTaskDetail;

  @NonNull
  public final TextView tvLabelTaskDetailBottom;

  @NonNull
  public final TextView tvLabelTaskType;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOriginMainWaybill;

  @NonNull
  public final TextView tvReceiverAddr;

  @NonNull
  public final TextView tvRecycleBoxNumber;

  @NonNull
  public final TextView tvRecycleBoxNumberBottom;

  @NonNull
  public final TextView tvRecycleBoxTip;

  @NonNull
  public final TextView tvReturnAddr;

  @NonNull
  public final TextView tvReturnWaybillNo;

  @NonNull
  public final TextView tvReveicer;

  @NonNull
  public final TextView tvReveicerMobile;

  @NonNull
  public final TextView tvTaskType;

  /**
   * Holds the last bean passed to setBean and is what getBean returns; it is null until a bean is
   * set, and subclasses write it directly.
   */
  @Bindable
  protected RecyclePkgDetailBean mBean;

  /**
   * The views must arrive in this exact order. Swapping two arguments of the same type, such as
   * two TextViews, would still compile but would attach each field to the wrong view.
   * _localFieldCount is the number of observable fields the subclass watches, and it is passed on
   * to ViewDataBinding.
   */
  protected ActRecyclePkgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddWaybill, ConstraintLayout clReturnAddr, ConstraintLayout clTaskDetail,
      ConstraintLayout clTaskDetailBottom, ImageView ivReveicerMobileHidden,
      LinearLayout llRecycleBoxList, LinearLayout llRecycleBoxListBottom,
      LinearLayout llTaskFinish, RecyclerView rvRecycleBox, RecyclerView rvRecycleBoxBottom,
      TextView tvExceptionReason, TextView tvLabelExceptionReason, TextView tvLabelNote,
      TextView tvLabelOriginMainWaybill, TextView tvLabelReceiverAddr,
      TextView tvLabelRecycleBoxNumber, TextView tvLabelRecycleBoxNumberBottom,
      TextView tvLabelReturnWaybillNo, TextView tvLabelReveicer, TextView tvLabelTaskDetail,
      TextView tvLabelTaskDetailBottom, TextView tvLabelTaskType, TextView tvNote,
      TextView tvOriginMainWaybill, TextView tvReceiverAddr, TextView tvRecycleBoxNumber,
      TextView tvRecycleBoxNumberBottom, TextView tvRecycleBoxTip, TextView tvReturnAddr,
      TextView tvReturnWaybillNo, TextView tvReveicer, TextView tvReveicerMobile,
      TextView tvTaskType) {
    // Java requires super to run first; it records the component and root view before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddWaybill = btnAddWaybill;
    this.clReturnAddr = clReturnAddr;
    this.clTaskDetail = clTaskDetail;
    this.clTaskDetailBottom = clTaskDetailBottom;
    this.ivReveicerMobileHidden = ivReveicerMobileHidden;
    this.llRecycleBoxList = llRecycleBoxList;
    this.llRecycleBoxListBottom = llRecycleBoxListBottom;
    this.llTaskFinish = llTaskFinish;
    this.rvRecycleBox = rvRecycleBox;
    this.rvRecycleBoxBottom = rvRecycleBoxBottom;
    this.tvExceptionReason = tvExceptionReason;
    this.tvLabelExceptionReason = tvLabelExceptionReason;
    this.tvLabelNote = tvLabelNote;
    this.tvLabelOriginMainWaybill = tvLabelOriginMainWaybill;
    this.tvLabelReceiverAddr = tvLabelReceiverAddr;
    this.tvLabelRecycleBoxNumber = tvLabelRecycleBoxNumber;
    this.tvLabelRecycleBoxNumberBottom = tvLabelRecycleBoxNumberBottom;
    this.tvLabelReturnWaybillNo = tvLabelReturnWaybillNo;
    this.tvLabelReveicer = tvLabelReveicer;
    this.tvLabelTaskDetail = tvLabelTaskDetail;
    this.tvLabelTaskDetailBottom = tvLabelTaskDetailBottom;
    this.tvLabelTaskType = tvLabelTaskType;
    this.tvNote = tvNote;
    this.tvOriginMainWaybill = tvOriginMainWaybill;
    this.tvReceiverAddr = tvReceiverAddr;
    this.tvRecycleBoxNumber = tvRecycleBoxNumber;
    this.tvRecycleBoxNumberBottom = tvRecycleBoxNumberBottom;
    this.tvRecycleBoxTip = tvRecycleBoxTip;
    this.tvReturnAddr = tvReturnAddr;
    this.tvReturnWaybillNo = tvReturnWaybillNo;
    this.tvReveicer = tvReveicer;
    this.tvReveicerMobile = tvReveicerMobile;
    this.tvTaskType = tvTaskType;
  }

  /**
   * Null is accepted; each subclass decides whether storing the bean also schedules a rebind.
   */
  public abstract void setBean(@Nullable RecyclePkgDetailBean bean);

  /**
   * Returns whatever mBean holds, so it is null before the first setBean call.
   */
  @Nullable
  public RecyclePkgDetailBean getBean() {
    return mBean;
  }

  /**
   * Passes DataBindingUtil's default component and otherwise behaves like the four-argument
   * overload.
   */
  @NonNull
  public static ActRecyclePkgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates act_recycle_pkg_detail through ViewDataBinding.inflateInternal, which returns the
   * binding already typed as this class. root supplies layout parameters, and attachToRoot decides
   * whether the new view is added to it.
   */
  @NonNull
  @Deprecated
  public static ActRecyclePkgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActRecyclePkgDetailBinding>inflateInternal(inflater, R.layout.act_recycle_pkg_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is attached nowhere and the caller must
   * place it.
   */
  @NonNull
  public static ActRecyclePkgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActRecyclePkgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means this call gives the layout's root no parent layout parameters.
    return ViewDataBinding.<ActRecyclePkgDetailBinding>inflateInternal(inflater, R.layout.act_recycle_pkg_detail, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  @NonNull
  public static ActRecyclePkgDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActRecyclePkgDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of act_recycle_pkg_detail, since the result of
    // ViewDataBinding.bind is taken as this type.
    return (ActRecyclePkgDetailBinding)bind(component, view, R.layout.act_recycle_pkg_detail);
  }
}
