/*
 * Abstract binding for the act_car_pool_detail layout, holding final references to its app bar,
 * toolbar, two recycler lists, divider, label, two action texts and the binding of an included
 * header layout. It also declares one bindable CarPoolDetail variable. Callers get an instance
 * through the static inflate or bind methods, all of which end in ViewDataBinding with the
 * act_car_pool_detail layout id, and then supply data through setDetailBean, whose behaviour the
 * subclass defines.
 */
package com.sf.leafnet.handover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolDetail;

public abstract class ActCarPoolDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView btnCancelTask;

    @NonNull
    public final TextView btnFeedback;

    /**
     * This is a child binding for the included header, not a plain view. The subclass registers it
     * as contained, so its invalidation, pending state and lifecycle owner follow this binding.
     */
    @NonNull
    public final LayoutCarPoolDetailHeaderBinding layoutHeader;

    @NonNull
    public final View locusDivider;

    @NonNull
    public final RecyclerView rvCarPoolLocus;

    @NonNull
    public final RecyclerView rvCarPoolSolutionDetail;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final TextView tvLabelLocusInfo;

    /**
     * The header binding arrives as an already-built child binding alongside the located views.
     * _localFieldCount covers that header, which the subclass observes as local field 0.
     */
    protected ActCarPoolDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, TextView btnCancelTask, TextView btnFeedback,
            LayoutCarPoolDetailHeaderBinding layoutHeader, View locusDivider,
            RecyclerView rvCarPoolLocus, RecyclerView rvCarPoolSolutionDetail, Toolbar toolBar,
            TextView tvLabelLocusInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnCancelTask = btnCancelTask;
        this.btnFeedback = btnFeedback;
        this.layoutHeader = layoutHeader;
        this.locusDivider = locusDivider;
        this.rvCarPoolLocus = rvCarPoolLocus;
        this.rvCarPoolSolutionDetail = rvCarPoolSolutionDetail;
        this.toolBar = toolBar;
        this.tvLabelLocusInfo = tvLabelLocusInfo;
    }

    /**
     * Implemented by the subclass, which stores the value in mDetailBean. getDetailBean returns
     * that field, which is null until a bean is set.
     */
    public abstract void setDetailBean(@Nullable CarPoolDetail detailBean);

    @Nullable
    public CarPoolDetail getDetailBean() {
        return mDetailBean;
    }

    @Bindable
    protected CarPoolDetail mDetailBean;

    @NonNull
    public static ActCarPoolDetailBinding inflate(@NonNull LayoutInflater inflater,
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
    public static ActCarPoolDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root only affects parenting and layout params. attachToRoot true adds the inflated view
        // to root before the binding is returned.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_car_pool_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActCarPoolDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
     */
    @NonNull
    @Deprecated
    public static ActCarPoolDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is detached and must be placed
        // by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.act_car_pool_detail, null, false, component);
    }

    public static ActCarPoolDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 
     * @Deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)}.
     */
    @Deprecated
    public static ActCarPoolDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class to build. The cast assumes view is the root of
        // an inflated act_car_pool_detail.
        return (ActCarPoolDetailBinding)bind(component, view, R.layout.act_car_pool_detail);
    }
}
