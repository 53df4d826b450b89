/*
 * Declares the view handles and the detailBean variable for the layout_car_pool_detail_header
 * layout, plus static factories that inflate that layout or attach to a view already inflated from
 * it. Many of the text views come in label and value pairs such as tvLabelVehicleNo and
 * tvVehicleNo, alongside a ConstraintLayout and two divider views. All inflate overloads finish in
 * ViewDataBinding.inflateInternal and both bind overloads in ViewDataBinding.bind, each with
 * R.layout.layout_car_pool_detail_header. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass provides the views through the
 * protected constructor and implements setDetailBean.
 */
package com.sf.leafnet.handover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolDetail;

public abstract class LayoutCarPoolDetailHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clSolutionDetail;
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final TextView tvCarType;
    @NonNull
    public final TextView tvDestDept;
    /**
     * Label views. tvLabelDetail and tvLabelInfo have no value view with a matching suffix.
     */
    @NonNull
    public final TextView tvLabelCarType;
    @NonNull
    public final TextView tvLabelDestDept;
    @NonNull
    public final TextView tvLabelDetail;
    @NonNull
    public final TextView tvLabelInfo;
    @NonNull
    public final TextView tvLabelLineCode;
    @NonNull
    public final TextView tvLabelLineCodeNew;
    @NonNull
    public final TextView tvLabelPlanArriveClass;
    @NonNull
    public final TextView tvLabelPlanLine;
    @NonNull
    public final TextView tvLabelPlanLoadRate;
    @NonNull
    public final TextView tvLabelPlanType;
    @NonNull
    public final TextView tvLabelRemainLoadRate;
    @NonNull
    public final TextView tvLabelRequireId;
    @NonNull
    public final TextView tvLabelSolutionPlanTime;
    @NonNull
    public final TextView tvLabelStartDept;
    @NonNull
    public final TextView tvLabelStartTime;
    @NonNull
    public final TextView tvLabelTaskType;
    @NonNull
    public final TextView tvLabelVehicleNo;
    /**
     * Value views. Each pairs by suffix with a tvLabel field above, for example tvLineCode with
     * tvLabelLineCode, which helps find the right view to update.
     */
    @NonNull
    public final TextView tvLineCode;
    @NonNull
    public final TextView tvLineCodeNew;
    @NonNull
    public final TextView tvPlanArriveClass;
    @NonNull
    public final TextView tvPlanLine;
    @NonNull
    public final TextView tvPlanLoadRate;
    @NonNull
    public final TextView tvPlanType;
    @NonNull
    public final TextView tvRemainLoadRate;
    @NonNull
    public final TextView tvRequireId;
    @NonNull
    public final TextView tvSolutionPlanTime;
    @NonNull
    public final TextView tvStartDept;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final TextView tvTaskType;
    @NonNull
    public final TextView tvVehicleNo;
    @Bindable
    protected CarPoolDetail mDetailBean;

    /**
     * Thirty-five views are taken by position and assigned field by field. Most share the TextView
     * type, so a subclass that passes two of them in swapped order compiles but shows data in the
     * wrong place.
     */
    protected LayoutCarPoolDetailHeaderBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout clSolutionDetail, View divider, View dividerTop,
        TextView tvCarType, TextView tvDestDept, TextView tvLabelCarType, TextView tvLabelDestDept,
        TextView tvLabelDetail, TextView tvLabelInfo, TextView tvLabelLineCode,
        TextView tvLabelLineCodeNew, TextView tvLabelPlanArriveClass, TextView tvLabelPlanLine,
        TextView tvLabelPlanLoadRate, TextView tvLabelPlanType, TextView tvLabelRemainLoadRate,
        TextView tvLabelRequireId, TextView tvLabelSolutionPlanTime, TextView tvLabelStartDept,
        TextView tvLabelStartTime, TextView tvLabelTaskType, TextView tvLabelVehicleNo,
        TextView tvLineCode, TextView tvLineCodeNew, TextView tvPlanArriveClass, TextView tvPlanLine,
        TextView tvPlanLoadRate, TextView tvPlanType, TextView tvRemainLoadRate,
        TextView tvRequireId, TextView tvSolutionPlanTime, TextView tvStartDept,
        TextView tvStartTime, TextView tvTaskType, TextView tvVehicleNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSolutionDetail = clSolutionDetail;
        this.divider = divider;
        this.dividerTop = dividerTop;
        this.tvCarType = tvCarType;
        this.tvDestDept = tvDestDept;
        this.tvLabelCarType = tvLabelCarType;
        this.tvLabelDestDept = tvLabelDestDept;
        this.tvLabelDetail = tvLabelDetail;
        this.tvLabelInfo = tvLabelInfo;
        this.tvLabelLineCode = tvLabelLineCode;
        this.tvLabelLineCodeNew = tvLabelLineCodeNew;
        this.tvLabelPlanArriveClass = tvLabelPlanArriveClass;
        this.tvLabelPlanLine = tvLabelPlanLine;
        this.tvLabelPlanLoadRate = tvLabelPlanLoadRate;
        this.tvLabelPlanType = tvLabelPlanType;
        this.tvLabelRemainLoadRate = tvLabelRemainLoadRate;
        this.tvLabelRequireId = tvLabelRequireId;
        this.tvLabelSolutionPlanTime = tvLabelSolutionPlanTime;
        this.tvLabelStartDept = tvLabelStartDept;
        this.tvLabelStartTime = tvLabelStartTime;
        this.tvLabelTaskType = tvLabelTaskType;
        this.tvLabelVehicleNo = tvLabelVehicleNo;
        this.tvLineCode = tvLineCode;
        this.tvLineCodeNew = tvLineCodeNew;
        this.tvPlanArriveClass = tvPlanArriveClass;
        this.tvPlanLine = tvPlanLine;
        this.tvPlanLoadRate = tvPlanLoadRate;
        this.tvPlanType = tvPlanType;
        this.tvRemainLoadRate = tvRemainLoadRate;
        this.tvRequireId = tvRequireId;
        this.tvSolutionPlanTime = tvSolutionPlanTime;
        this.tvStartDept = tvStartDept;
        this.tvStartTime = tvStartTime;
        this.tvTaskType = tvTaskType;
        this.tvVehicleNo = tvVehicleNo;
    }

    /**
     * Implementations decide whether storing a new bean schedules a rebind. This class only keeps
     * the field and its getter.
     */
    public abstract void setDetailBean(@Nullable CarPoolDetail DetailBean);

    @Nullable
    public CarPoolDetail getDetailBean() {
        return mDetailBean;
    }

    @NonNull
    public static LayoutCarPoolDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCarPoolDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated header is added to root. With false, it only
        // borrows root's layout parameters, following LayoutInflater.
        return ViewDataBinding.<LayoutCarPoolDetailHeaderBinding>inflateInternal(inflater, R.layout.layout_car_pool_detail_header, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutCarPoolDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCarPoolDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the header comes back detached and the caller must add it to
        // a container.
        return ViewDataBinding.<LayoutCarPoolDetailHeaderBinding>inflateInternal(inflater, R.layout.layout_car_pool_detail_header, null, false, component);
    }

    public static LayoutCarPoolDetailHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutCarPoolDetailHeaderBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Works only on a view inflated from layout_car_pool_detail_header. The cast narrows the
        // ViewDataBinding result to this type.
        return (LayoutCarPoolDetailHeaderBinding)bind(component, view, R.layout.layout_car_pool_detail_header);
    }
}
