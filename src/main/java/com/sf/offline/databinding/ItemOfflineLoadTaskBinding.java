/*
 * Declares the view holder for the item_offline_load_task layout. It holds eighteen final view
 * references plus the bindable OfflineLoadTaskBean, all set once by the protected constructor that
 * ItemOfflineLoadTaskBindingImpl calls. The static inflate and bind methods are the entry points.
 * Their short overloads fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads that take a component, which inflate or wrap the layout through ViewDataBinding.
 * setBean is abstract so the subclass can push the bean into the views, while getBean returns the
 * stored field.
 */
package com.sf.offline.databinding;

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

import com.sf.basebiz.bean.offline.OfflineLoadTaskBean;
import com.sf.offline.R;

public abstract class ItemOfflineLoadTaskBinding extends ViewDataBinding {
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
    public final TextView tvCountTitle;
    @NonNull
    public final TextView tvDestTitle;
    @NonNull
    public final TextView tvGoLoad;
    @NonNull
    public final TextView tvLineIndex;
    @NonNull
    public final TextView tvNotZoneAddr;
    @NonNull
    public final TextView tvPlanArriveTime;
    @NonNull
    public final TextView tvPlanArriveTitle;
    @NonNull
    public final TextView tvPlanTimeTitle;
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
    protected OfflineLoadTaskBean mBean;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks (0 for
     * ItemOfflineLoadTaskBindingImpl). The view arguments come in the same order as the fields and
     * are stored without checks, so the subclass must cast each slot to the matching type.
     */
    protected ItemOfflineLoadTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llAddress, LinearLayout llTaskDetail, LinearLayout llVehicleDetail,
        RelativeLayout rlVehicleCheck, TextView tvAddressTitle, TextView tvCountTitle,
        TextView tvDestTitle, TextView tvGoLoad, TextView tvLineIndex, TextView tvNotZoneAddr,
        TextView tvPlanArriveTime, TextView tvPlanArriveTitle, TextView tvPlanTimeTitle,
        TextView tvSendTime, TextView tvTaskDest, TextView tvVehiclePlateEx,
        TextView tvVehicleType, View vSplit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAddress = llAddress;
        this.llTaskDetail = llTaskDetail;
        this.llVehicleDetail = llVehicleDetail;
        this.rlVehicleCheck = rlVehicleCheck;
        this.tvAddressTitle = tvAddressTitle;
        this.tvCountTitle = tvCountTitle;
        this.tvDestTitle = tvDestTitle;
        this.tvGoLoad = tvGoLoad;
        this.tvLineIndex = tvLineIndex;
        this.tvNotZoneAddr = tvNotZoneAddr;
        this.tvPlanArriveTime = tvPlanArriveTime;
        this.tvPlanArriveTitle = tvPlanArriveTitle;
        this.tvPlanTimeTitle = tvPlanTimeTitle;
        this.tvSendTime = tvSendTime;
        this.tvTaskDest = tvTaskDest;
        this.tvVehiclePlateEx = tvVehiclePlateEx;
        this.tvVehicleType = tvVehicleType;
        this.vSplit = vSplit;
    }

    /**
     * ItemOfflineLoadTaskBindingImpl stores the bean, sets its dirty bit, notifies listeners and
     * schedules the text updates.
     */
    public abstract void setBean(@Nullable OfflineLoadTaskBean Bean);

    @Nullable
    public OfflineLoadTaskBean getBean() {
        // May be null until setBean is called, or after it is called with null.
        return mBean;
    }

    @NonNull
    public static ItemOfflineLoadTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, so callers do not have to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOfflineLoadTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_offline_load_task and returns its binding; root and attachToRoot
        // are passed through to the inflation unchanged.
        return ViewDataBinding.<ItemOfflineLoadTaskBinding>inflateInternal(inflater, R.layout.item_offline_load_task, root, attachToRoot, component);
    }
    @NonNull
    public static ItemOfflineLoadTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot false, using the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOfflineLoadTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and nothing is attached; the caller adds the returned root view
        // itself.
        return ViewDataBinding.<ItemOfflineLoadTaskBinding>inflateInternal(inflater, R.layout.item_offline_load_task, null, false, component);
    }
    @NonNull
    public static ItemOfflineLoadTaskBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOfflineLoadTaskBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_offline_load_task, which is the
        // layout id passed here.
        return (ItemOfflineLoadTaskBinding)bind(component, view, R.layout.item_offline_load_task);
    }
}
