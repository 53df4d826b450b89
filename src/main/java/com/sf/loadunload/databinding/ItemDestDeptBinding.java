/*
 * Holds typed references to a divider view and a text view from the item_dest_dept layout, plus a
 * bindable String named dept. It also offers static factories. Factories without a component
 * argument pass DataBindingUtil's default component to deprecated overloads, which hand
 * R.layout.item_dest_dept to ViewDataBinding.inflateInternal or to bind. The matching subclass
 * finds the two views and calls the protected constructor, and it decides what setDept does.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.sf.loadunload.R;

public abstract class ItemDestDeptBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final View lineBottom;

	@NonNull
	public final TextView tvDeptInfo;

	/**
	 * Null until setDept stores a value; getDept returns it unchanged.
	 */
	@Bindable
	protected String mDept;

	/**
	 * The divider comes first and the text view second, matching the field order.
	 */
	protected ItemDestDeptBinding(Object _bindingComponent, View _root, int _localFieldCount
		, View lineBottom
		, TextView tvDeptInfo
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.lineBottom = lineBottom;
		this.tvDeptInfo = tvDeptInfo;
	}

	/**
	 * Abstract so the subclass controls storage; setVariable with BR.dept routes here.
	 */
	public abstract void setDept(@Nullable String dept);

	@Nullable
	public String getDept() {
		return mDept;
	}

	@NonNull
	public static ItemDestDeptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ItemDestDeptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return androidx.databinding.ViewDataBinding.<ItemDestDeptBinding>inflateInternal(inflater, 
			R.layout.item_dest_dept, root, attachToRoot, component);
	}

	@NonNull
	public static ItemDestDeptBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ItemDestDeptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// Returns a detached root; the caller must attach it, for example as a list row, before
		// its layout parameters apply.
		return androidx.databinding.ViewDataBinding.<ItemDestDeptBinding>inflateInternal(inflater, 
			R.layout.item_dest_dept, null, false, component);
	}

	@NonNull
	public static ItemDestDeptBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ItemDestDeptBinding bind(@NonNull View view, @Nullable Object component) {
		// Expects a view inflated from item_dest_dept; the cast relies on that layout id.
		return (ItemDestDeptBinding)bind(component, view, R.layout.item_dest_dept);
	}
}
