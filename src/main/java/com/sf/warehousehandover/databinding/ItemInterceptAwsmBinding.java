/*
 * Abstract binding base for the item_intercept_awsm row layout, holding references to eight of its
 * views and one bindable InterceptWaybillBean. Static inflate and bind factories go through the
 * data binding library with this layout id and cast the result. The concrete subclass maps the
 * views and implements setBean.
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
import com.sf.warehousehandover.bean.InterceptWaybillBean;

public abstract class ItemInterceptAwsmBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRightArrow;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final RelativeLayout layoutItem;
    @NonNull
    public final LinearLayout llSelect;
    @NonNull
    public final RelativeLayout rlTopWaybill;
    @NonNull
    public final TextView tvSubMainCount;
    @NonNull
    public final TextView tvWarning;
    @NonNull
    public final TextView tvWaybillNo;
    /**
     * Stored by the subclass's setBean and returned as is by getBean; reading it schedules
     * nothing.
     */
    @Bindable
    protected InterceptWaybillBean mBean;

    /**
     * The caller has already resolved each view from the inflated layout; this constructor only
     * keeps the references.
     */
    protected ItemInterceptAwsmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivRightArrow, ImageView ivSelect, RelativeLayout layoutItem,
        LinearLayout llSelect, RelativeLayout rlTopWaybill, TextView tvSubMainCount,
        TextView tvWarning, TextView tvWaybillNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRightArrow = ivRightArrow;
        this.ivSelect = ivSelect;
        this.layoutItem = layoutItem;
        this.llSelect = llSelect;
        this.rlTopWaybill = rlTopWaybill;
        this.tvSubMainCount = tvSubMainCount;
        this.tvWarning = tvWarning;
        this.tvWaybillNo = tvWaybillNo;
    }

    /**
     * Implementations store the bean and request a rebind; the views reflect it only after pending
     * bindings run.
     */
    public abstract void setBean(@Nullable InterceptWaybillBean bean);

    @Nullable
    public InterceptWaybillBean getBean() {
        return mBean;
    }

    @NonNull
    public static ItemInterceptAwsmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated overload, supplying the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ItemInterceptAwsmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the library creating the binding registered for item_intercept_awsm.
        return (ItemInterceptAwsmBinding)inflateInternal(inflater, R.layout.item_intercept_awsm, root, attachToRoot, component);
    }

    @NonNull
    public static ItemInterceptAwsmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static ItemInterceptAwsmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent, the layout params of the row's root element are not generated.
        return (ItemInterceptAwsmBinding)inflateInternal(inflater, R.layout.item_intercept_awsm, null, false, component);
    }

    @NonNull
    public static ItemInterceptAwsmBinding bind(@NonNull View view) {
        // For a view inflated from item_intercept_awsm without data binding, wrapping it with the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    @NonNull
    public static ItemInterceptAwsmBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The binding class is chosen by the layout id, so the view must be that layout's root.
        return (ItemInterceptAwsmBinding)bind(component, view, R.layout.item_intercept_awsm);
    }
}
