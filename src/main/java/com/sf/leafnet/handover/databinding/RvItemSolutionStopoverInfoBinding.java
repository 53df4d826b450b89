/*
 * Typed handle for the stop-over site row of a car-pool plan. It exposes eight text views and
 * holds two bound values, a Context and a StopOverItemInfo. It also offers static inflate and bind
 * entry points that each use the layout rv_item_solution_stopover_info. The subclass implements
 * both setters and the code that fills the views; the getters here only return what those setters
 * stored.
 */
package com.sf.leafnet.handover.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolDetail;

/**
 * <p>
 * 拼车方案经停网点信息列表项的binding
 * </p>
 *
 */
public abstract class RvItemSolutionStopoverInfoBinding extends ViewDataBinding {

    /**
     * Context used to build the label texts. It is null until setCxt is called.
     */
    @Bindable
    protected Context mCxt;
    /**
     * The current stop-over entry. It is null until setItemBean is called.
     */
    @Bindable
    protected CarPoolDetail.StopOverItemInfo mItemBean;
    @NonNull
    public final TextView tvLabelStopoverDept;
    @NonNull
    public final TextView tvLabelStopoverDeptPlanArriveTime;
    @NonNull
    public final TextView tvLabelStopoverDeptPlanStartTime;
    @NonNull
    public final TextView tvLabelStopoverDeptTaskType;
    @NonNull
    public final TextView tvPlanLoadRate;
    @NonNull
    public final TextView tvStopoverDept;
    @NonNull
    public final TextView tvStopoverDeptPlanArriveTime;
    @NonNull
    public final TextView tvStopoverDeptPlanStartTime;

    /**
     * Stores the views the subclass found. The subclass must pass the eight TextView arguments in
     * exactly this order.
     */
    protected RvItemSolutionStopoverInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView tvLabelStopoverDept, TextView tvLabelStopoverDeptPlanArriveTime,
        TextView tvLabelStopoverDeptPlanStartTime, TextView tvLabelStopoverDeptTaskType,
        TextView tvPlanLoadRate, TextView tvStopoverDept, TextView tvStopoverDeptPlanArriveTime,
        TextView tvStopoverDeptPlanStartTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabelStopoverDept = tvLabelStopoverDept;
        this.tvLabelStopoverDeptPlanArriveTime = tvLabelStopoverDeptPlanArriveTime;
        this.tvLabelStopoverDeptPlanStartTime = tvLabelStopoverDeptPlanStartTime;
        this.tvLabelStopoverDeptTaskType = tvLabelStopoverDeptTaskType;
        this.tvPlanLoadRate = tvPlanLoadRate;
        this.tvStopoverDept = tvStopoverDept;
        this.tvStopoverDeptPlanArriveTime = tvStopoverDeptPlanArriveTime;
        this.tvStopoverDeptPlanStartTime = tvStopoverDeptPlanStartTime;
    }
    /**
     * Both setters are abstract; the subclass stores the value, marks it dirty and schedules a
     * rebind.
     */
    public abstract void setCxt(@Nullable Context cxt);
    @Nullable
    public Context getCxt() {
        return mCxt;
    }
    public abstract void setItemBean(@Nullable CarPoolDetail.StopOverItemInfo itemBean);
    @Nullable
    public CarPoolDetail.StopOverItemInfo getItemBean() {
        return mItemBean;
    }

    @NonNull
    public static RvItemSolutionStopoverInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvItemSolutionStopoverInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return ViewDataBinding.<RvItemSolutionStopoverInfoBinding>inflateInternal(inflater, R.layout.rv_item_solution_stopover_info, root, attachToRoot, component);
    }
    @NonNull
    public static RvItemSolutionStopoverInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvItemSolutionStopoverInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<RvItemSolutionStopoverInfoBinding>inflateInternal(inflater, R.layout.rv_item_solution_stopover_info, null, false, component);
    }
    @NonNull
    public static RvItemSolutionStopoverInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvItemSolutionStopoverInfoBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from rv_item_solution_stopover_info.
        return (RvItemSolutionStopoverInfoBinding)bind(component, view, R.layout.rv_item_solution_stopover_info);
    }
}
