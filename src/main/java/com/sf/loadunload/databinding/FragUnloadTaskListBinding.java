/*
 * Holds typed references to ten views of the frag_unload_task_list layout plus a bindable
 * UnloadViewModel, and provides static factories for creating the binding. Factories without a
 * component argument fetch DataBindingUtil's default component and delegate to deprecated
 * overloads. Those pass R.layout.frag_unload_task_list to ViewDataBinding.inflateInternal or to
 * bind, where the matching subclass locates the views and calls the protected constructor. Unlike
 * the load task list binding, this one has no FrameLayout field. The view model is read through
 * getViewModel and written through the subclass's setViewModel.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.MaxHeightView;
import com.sf.loadunload.R;
import com.sf.loadunload.viewmodel.UnloadViewModel;

public abstract class FragUnloadTaskListBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final EditText etLineDept;

	@NonNull
	public final LinearLayout llTaskFilter;

	@NonNull
	public final LinearLayout llVehicleTaskType;

	@NonNull
	public final RecyclerView recyclerview;

	@NonNull
	public final RecyclerView rvDeptList;

	@NonNull
	public final TextView tvUnLoadAll;

	@NonNull
	public final TextView tvUnLoadCompleted;

	@NonNull
	public final TextView tvUnLoadLoading;

	@NonNull
	public final TextView tvUnLoadWaiting;

	@NonNull
	public final MaxHeightView viewMatchedDepts;

	/**
	 * Null until setViewModel stores a model; getViewModel hands back exactly what is held.
	 */
	@Bindable
	protected UnloadViewModel mViewModel;

	/**
	 * Views must come in this parameter order; each is assigned to the field at the same position.
	 */
	protected FragUnloadTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount
		, EditText etLineDept
		, LinearLayout llTaskFilter
		, LinearLayout llVehicleTaskType
		, RecyclerView recyclerview
		, RecyclerView rvDeptList
		, TextView tvUnLoadAll
		, TextView tvUnLoadCompleted
		, TextView tvUnLoadLoading
		, TextView tvUnLoadWaiting
		, MaxHeightView viewMatchedDepts
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.etLineDept = etLineDept;
		this.llTaskFilter = llTaskFilter;
		this.llVehicleTaskType = llVehicleTaskType;
		this.recyclerview = recyclerview;
		this.rvDeptList = rvDeptList;
		this.tvUnLoadAll = tvUnLoadAll;
		this.tvUnLoadCompleted = tvUnLoadCompleted;
		this.tvUnLoadLoading = tvUnLoadLoading;
		this.tvUnLoadWaiting = tvUnLoadWaiting;
		this.viewMatchedDepts = viewMatchedDepts;
	}

	/**
	 * Abstract, so storage behaviour lives in the subclass; setVariable with BR.viewModel forwards
	 * here.
	 */
	public abstract void setViewModel(@Nullable UnloadViewModel viewModel);

	@Nullable
	public UnloadViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static FragUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// The default component is filled in here, so most callers use this overload.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return androidx.databinding.ViewDataBinding.<FragUnloadTaskListBinding>inflateInternal(inflater, 
			R.layout.frag_unload_task_list, root, attachToRoot, component);
	}

	@NonNull
	public static FragUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragUnloadTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// A null parent with attachToRoot false yields a detached root whose XML layout parameters
		// stay unresolved until the caller places it in a container.
		return androidx.databinding.ViewDataBinding.<FragUnloadTaskListBinding>inflateInternal(inflater, 
			R.layout.frag_unload_task_list, null, false, component);
	}

	@NonNull
	public static FragUnloadTaskListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragUnloadTaskListBinding bind(@NonNull View view, @Nullable Object component) {
		// Expects a view inflated from frag_unload_task_list. The cast depends on that layout id
		// mapping to this class's implementation.
		return (FragUnloadTaskListBinding)bind(component, view, R.layout.frag_unload_task_list);
	}
}
