/*
 * Abstract binding for the act_kc_waybill_scan layout, holding final references to a scan input, a
 * pull-to-refresh list, a driver-info text, a slide-to-unlock control and a top divider. It also
 * declares one bindable KcWaybillTask page variable. Static inflate and bind methods build the
 * binding from the act_kc_waybill_scan layout id through ViewDataBinding. The subclass implements
 * setPageBean so that setting the page bean refreshes the driver-info text.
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

import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.KcWaybillTask;

public abstract class ActKcWaybillScanBinding extends ViewDataBinding {
    @NonNull
    public final View dividerTop;

    @NonNull
    public final SFScannedEditText edtScan;

    @NonNull
    public final PullToRefreshLoadView refreshView;

    /**
     * This is the one view whose content comes from the page bean. The subclass writes the
     * formatted driver name and phone into it.
     */
    @NonNull
    public final TextView tvDriverInfo;

    @NonNull
    public final SlideToUnlockView unlockView;

    /**
     * _localFieldCount covers the two observable driver fields of the page bean that the subclass
     * watches.
     */
    protected ActKcWaybillScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerTop, SFScannedEditText edtScan, PullToRefreshLoadView refreshView,
            TextView tvDriverInfo, SlideToUnlockView unlockView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.edtScan = edtScan;
        this.refreshView = refreshView;
        this.tvDriverInfo = tvDriverInfo;
        this.unlockView = unlockView;
    }

    /**
     * The subclass stores the bean in mPageBean, marks it dirty and requests a rebind. Null is
     * allowed and makes both driver values null before formatting.
     */
    public abstract void setPageBean(@Nullable KcWaybillTask pageBean);

    @Nullable
    public KcWaybillTask getPageBean() {
        return mPageBean;
    }

    @Bindable
    protected KcWaybillTask mPageBean;

    @NonNull
    public static ActKcWaybillScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
     */
    @NonNull
    @Deprecated
    public static ActKcWaybillScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root. root may be null, in
        // which case no layout params are taken from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_kc_waybill_scan, root, attachToRoot, component);
    }

    @NonNull
    public static ActKcWaybillScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
     */
    @NonNull
    @Deprecated
    public static ActKcWaybillScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is detached and must be placed
        // by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_kc_waybill_scan, null, false, component);
    }

    public static ActKcWaybillScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)}.
     */
    @Deprecated
    public static ActKcWaybillScanBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id selects the binding class. The cast assumes view is the root of an
        // inflated act_kc_waybill_scan.
        return (ActKcWaybillScanBinding)bind(component, view, R.layout.act_kc_waybill_scan);
    }
}
