/*
 * Abstract binding for the act_branch_line_car_pool_history layout, holding final references to
 * its tab bar, top divider, pull-to-refresh list, add button and empty-data text. Static inflate
 * and bind methods build an instance either by inflating that layout or by attaching to a view
 * that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component to their deprecated counterparts, and every path ends in ViewDataBinding with the same
 * layout id.
 */
package com.sf.leafnet.handover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.handover.R;

public abstract class ActBranchLineCarPoolHistoryBinding extends ViewDataBinding {
    @NonNull
    public final View dividerTop;

    @NonNull
    public final Button ivAdd;

    @NonNull
    public final PullToRefreshLoadView rvCarPool;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvCarpoolNoData;

    /**
     * Receives views the subclass has already located. _localFieldCount tells ViewDataBinding how
     * many observable fields the subclass tracks.
     */
    protected ActBranchLineCarPoolHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerTop, Button ivAdd, PullToRefreshLoadView rvCarPool, TabLayout tabLayout,
            TextView tvCarpoolNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.ivAdd = ivAdd;
        this.rvCarPool = rvCarPool;
        this.tabLayout = tabLayout;
        this.tvCarpoolNoData = tvCarpoolNoData;
    }

    @NonNull
    public static ActBranchLineCarPoolHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which stays null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
     */
    @NonNull
    @Deprecated
    public static ActBranchLineCarPoolHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root, if given,
        // only supplies layout params, as with LayoutInflater.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_branch_line_car_pool_history, root, attachToRoot, component);
    }

    @NonNull
    public static ActBranchLineCarPoolHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
     */
    @NonNull
    @Deprecated
    public static ActBranchLineCarPoolHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_branch_line_car_pool_history, null, false, component);
    }

    public static ActBranchLineCarPoolHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)}.
     */
    @Deprecated
    public static ActBranchLineCarPoolHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data-binding lookup which binding class to build. The cast
        // assumes view is the root of an inflated act_branch_line_car_pool_history.
        return (ActBranchLineCarPoolHistoryBinding)bind(component, view, R.layout.act_branch_line_car_pool_history);
    }
}
