/*
 * Typed handle for the waybill task list row. It holds the two text views the row exposes and the
 * bound KcWaybillBean, and it offers static inflate and bind entry points that each pass the
 * layout rv_item_kc_waybill_task to the data binding library. The concrete subclass supplies
 * setItemBean and the code that writes the bean into the views.
 */
package com.sf.leafnet.handover.databinding;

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
import com.sf.leafnet.handover.bean.KcWaybillBean;

/**
 * <p>
 * 运单任务列表项的dataBinding
 * </p>
 *
 */
public abstract class RvItemKcWaybillTaskBinding extends ViewDataBinding {

    /**
     * The bound waybill. Only the subclass setter writes it, and getItemBean reads it back.
     */
    @Bindable
    protected KcWaybillBean mItemBean;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvWaybillNo;

    /**
     * Receives views the subclass has already located. _localFieldCount is the number of
     * observable fields the binding tracks.
     */
    protected RvItemKcWaybillTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvStatus, TextView tvWaybillNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvStatus = tvStatus;
        this.tvWaybillNo = tvWaybillNo;
    }
    public abstract void setItemBean(@Nullable KcWaybillBean itemBean);
    @Nullable
    public KcWaybillBean getItemBean() {
        return mItemBean;
    }

    @NonNull
    public static RvItemKcWaybillTaskBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvItemKcWaybillTaskBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is not added to it.
        return ViewDataBinding.<RvItemKcWaybillTaskBinding>inflateInternal(inflater, R.layout.rv_item_kc_waybill_task, root, attachToRoot, component);
    }
    @NonNull
    public static RvItemKcWaybillTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvItemKcWaybillTaskBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<RvItemKcWaybillTaskBinding>inflateInternal(inflater, R.layout.rv_item_kc_waybill_task, null, false, component);
    }
    @NonNull
    public static RvItemKcWaybillTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvItemKcWaybillTaskBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds a view that was already inflated; the cast assumes the view came from
        // rv_item_kc_waybill_task.
        return (RvItemKcWaybillTaskBinding)bind(component, view, R.layout.rv_item_kc_waybill_task);
    }
}
