/*
 * Abstract binding for the act_kc_waybill_submit_success layout with no bindable variables. It
 * only holds final references to a success image, a tip text, continue and finish texts and a top
 * divider. Its static inflate and bind overloads fill in DataBindingUtil's default component where
 * the caller gives none, and each ends in ViewDataBinding with the act_kc_waybill_submit_success
 * layout id. The subclass chosen for that layout then supplies the views to the constructor.
 */
package com.sf.leafnet.handover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.R;

public abstract class ActKcWaybillSubmitSuccessBinding extends ViewDataBinding {
    @NonNull
    public final View dividerTop;

    @NonNull
    public final ImageView ivSucc;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvTip;

    /**
     * Views arrive already located by the subclass. The fields are final, so they stay fixed for
     * the life of the binding.
     */
    protected ActKcWaybillSubmitSuccessBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View dividerTop, ImageView ivSucc, TextView tvContinue,
            TextView tvFinish, TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.ivSucc = ivSucc;
        this.tvContinue = tvContinue;
        this.tvFinish = tvFinish;
        this.tvTip = tvTip;
    }

    @NonNull
    public static ActKcWaybillSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
     */
    @NonNull
    @Deprecated
    public static ActKcWaybillSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root, if any,
        // only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_kc_waybill_submit_success, root, attachToRoot, component);
    }

    @NonNull
    public static ActKcWaybillSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
     */
    @NonNull
    @Deprecated
    public static ActKcWaybillSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_kc_waybill_submit_success, null, false, component);
    }

    public static ActKcWaybillSubmitSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)}.
     */
    @Deprecated
    public static ActKcWaybillSubmitSuccessBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Works on a view that is already inflated. The layout id picks the binding class, and the
        // cast assumes view is the root of act_kc_waybill_submit_success.
        return (ActKcWaybillSubmitSuccessBinding)bind(component, view, R.layout.act_kc_waybill_submit_success);
    }
}
