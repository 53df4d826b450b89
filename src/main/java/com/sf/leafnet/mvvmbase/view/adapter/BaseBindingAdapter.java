package com.sf.leafnet.mvvmbase.view.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import java.util.List;

/**
 * The binding adapter of the MVVM screens: the same adapter as com.sf.basebiz.base.BaseBindingAdapter
 * (items in an observable list, one binding per row).
 */
public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends com.sf.basebiz.base.BaseBindingAdapter<M, B> {

    public BaseBindingAdapter(Context context) {
        super(context);
    }

    public BaseBindingAdapter(Context context, List<M> datas) {
        super(context, datas);
    }
}
