/*
 * Abstract binding base for the item_sort_fail_waybill row layout: it exposes nine of the layout's
 * views as final fields and keeps one bindable OutDeptCellWaybillInfo bean. Static inflate and
 * bind factories pass this layout id to the data binding library and cast what it returns. A
 * concrete subclass supplies the resolved views to the constructor and implements setBean.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp;

public abstract class ItemSortFailWaybillBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRightArrow;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final RelativeLayout layoutItem;
    @NonNull
    public final LinearLayout llSelect;
    @NonNull
    public final RelativeLayout tvGridTopPanel;
    @NonNull
    public final TextView tvRecvAddr;
    @NonNull
    public final TextView tvSubMainCount;
    @NonNull
    public final TextView tvWaybillNo;
    @NonNull
    public final TextView tvWeightVolume;
    /**
     * Protected so the subclass's setBean can write it; getBean reads it without scheduling any
     * work.
     */
    @Bindable
    protected QueryOutDeptCellContentResp.OutDeptCellWaybillInfo mBean;

    /**
     * Views are resolved before this call, so the constructor only stores them; the local field
     * count goes straight to ViewDataBinding.
     */
    protected ItemSortFailWaybillBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivRightArrow, ImageView ivSelect, RelativeLayout layoutItem,
        LinearLayout llSelect, RelativeLayout tvGridTopPanel, TextView tvRecvAddr,
        TextView tvSubMainCount, TextView tvWaybillNo, TextView tvWeightVolume) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRightArrow = ivRightArrow;
        this.ivSelect = ivSelect;
        this.layoutItem = layoutItem;
        this.llSelect = llSelect;
        this.tvGridTopPanel = tvGridTopPanel;
        this.tvRecvAddr = tvRecvAddr;
        this.tvSubMainCount = tvSubMainCount;
        this.tvWaybillNo = tvWaybillNo;
        this.tvWeightVolume = tvWeightVolume;
    }

    /**
     * Implementations store the bean and request a rebind; text views change only when pending
     * bindings execute.
     */
    public abstract void setBean(@Nullable QueryOutDeptCellContentResp.OutDeptCellWaybillInfo bean);

    /**
     * Returns whatever was last stored, including null before any setBean call.
     */
    @Nullable
    public QueryOutDeptCellContentResp.OutDeptCellWaybillInfo getBean() {
        return mBean;
    }

    @NonNull
    public static ItemSortFailWaybillBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, which is null unless the app installed
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ItemSortFailWaybillBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casting is valid because inflateInternal creates the binding registered for
        // item_sort_fail_waybill.
        return (ItemSortFailWaybillBinding)inflateInternal(inflater, R.layout.item_sort_fail_waybill, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSortFailWaybillBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller adds the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static ItemSortFailWaybillBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent, LayoutInflater does not create layout params for the row's root
        // element.
        return (ItemSortFailWaybillBinding)inflateInternal(inflater, R.layout.item_sort_fail_waybill, null, false, component);
    }

    @NonNull
    public static ItemSortFailWaybillBinding bind(@NonNull View view) {
        // Wraps a view already inflated from item_sort_fail_waybill using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    @NonNull
    public static ItemSortFailWaybillBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The library selects the binding class from the layout id, so the view must be that
        // layout's root.
        return (ItemSortFailWaybillBinding)bind(component, view, R.layout.item_sort_fail_waybill);
    }
}
