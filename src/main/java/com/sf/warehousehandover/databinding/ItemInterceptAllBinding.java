/*
 * Abstract binding base for the item_intercept_all row layout: it exposes the layout's views as
 * final fields and keeps one bindable InterceptWaybillBean that the concrete subclass writes in
 * setBean. Its static factories either inflate the layout or attach to an existing view, passing
 * through the data binding library and casting the result to this type.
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

public abstract class ItemInterceptAllBinding extends ViewDataBinding {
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
     * Written only through the subclass's setBean; getBean returns it as stored and triggers no
     * rebind.
     */
    @Bindable
    protected InterceptWaybillBean mBean;

    /**
     * Views arrive already looked up by the subclass, so this constructor only stores them; the
     * local field count is passed on to the library unchanged.
     */
    protected ItemInterceptAllBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRightArrow,
        ImageView ivSelect, RelativeLayout layoutItem, LinearLayout llSelect,
        RelativeLayout rlTopWaybill, TextView tvSubMainCount, TextView tvWarning,
        TextView tvWaybillNo) {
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
     * Implementations must store the bean and schedule a rebind; the view contents change only
     * when pending bindings execute.
     */
    public abstract void setBean(@Nullable InterceptWaybillBean bean);

    @Nullable
    public InterceptWaybillBean getBean() {
        return mBean;
    }

    @NonNull
    public static ItemInterceptAllBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the app-wide default binding component, which
        // may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ItemInterceptAllBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for
        // item_intercept_all.
        return (ItemInterceptAllBinding)inflateInternal(inflater, R.layout.item_intercept_all, root, attachToRoot, component);
    }

    @NonNull
    public static ItemInterceptAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so layout params from the row's root element are
        // not resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static ItemInterceptAllBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same layout inflation as the three-argument form, but detached, for callers that add the
        // view themselves.
        return (ItemInterceptAllBinding)inflateInternal(inflater, R.layout.item_intercept_all, null, false, component);
    }

    @NonNull
    public static ItemInterceptAllBinding bind(@NonNull View view) {
        // Binds to a view that was already inflated from item_intercept_all, again using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    @NonNull
    public static ItemInterceptAllBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of item_intercept_all; the library picks the binding class
        // from that layout id.
        return (ItemInterceptAllBinding)bind(component, view, R.layout.item_intercept_all);
    }
}
