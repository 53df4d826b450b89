/*
 * Holds typed references to eleven views of the fra_load_task_list layout plus a bindable
 * LoadViewModel, and offers static factories for creating the binding. Factories without a
 * component argument pass DataBindingUtil's default component to their deprecated overloads. Those
 * overloads give R.layout.fra_load_task_list to ViewDataBinding.inflateInternal or to bind, and
 * the subclass for that layout finds the views and calls the protected constructor. The view model
 * is read through getViewModel and written through the subclass's setViewModel, so what storing it
 * triggers is decided there.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.MaxHeightView;
import com.sf.loadunload.R;
import com.sf.loadunload.viewmodel.LoadViewModel;

public abstract class FraLoadTaskListBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final EditText etLineDept;

	@NonNull
	public final FrameLayout flShowTask;

	@NonNull
	public final LinearLayout llTaskFilter;

	@NonNull
	public final LinearLayout llVehicleTaskType;

	@NonNull
	public final RecyclerView recyclerview;

	@NonNull
	public final RecyclerView rvDeptList;

	@NonNull
	public final TextView tvLoadAll;

	@NonNull
	public final TextView tvLoadCompleted;

	@NonNull
	public final TextView tvLoadLoading;

	@NonNull
	public final TextView tvLoadWaiting;

	@NonNull
	public final MaxHeightView viewMatchedDepts;

	/**
	 * Stays null until setViewModel stores a model; getViewModel returns whatever is held, null
	 * included.
	 */
	@Bindable
	protected LoadViewModel mViewModel;

	/**
	 * The subclass must pass the found views in exactly this order, because each lands in the
	 * field of the same position.
	 */
	protected FraLoadTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount
		, EditText etLineDept
		, FrameLayout flShowTask
		, LinearLayout llTaskFilter
		, LinearLayout llVehicleTaskType
		, RecyclerView recyclerview
		, RecyclerView rvDeptList
		, TextView tvLoadAll
		, TextView tvLoadCompleted
		, TextView tvLoadLoading
		, TextView tvLoadWaiting
		, MaxHeightView viewMatchedDepts
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.etLineDept = etLineDept;
		this.flShowTask = flShowTask;
		this.llTaskFilter = llTaskFilter;
		this.llVehicleTaskType = llVehicleTaskType;
		this.recyclerview = recyclerview;
		this.rvDeptList = rvDeptList;
		this.tvLoadAll = tvLoadAll;
		this.tvLoadCompleted = tvLoadCompleted;
		this.tvLoadLoading = tvLoadLoading;
		this.tvLoadWaiting = tvLoadWaiting;
		this.viewMatchedDepts = viewMatchedDepts;
	}

	/**
	 * Left abstract so the subclass controls storage; setVariable with BR.viewModel routes here as
	 * well.
	 */
	public abstract void setViewModel(@Nullable LoadViewModel viewModel);

	@Nullable
	public LoadViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static FraLoadTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Supplies the default component so the caller need not hold one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FraLoadTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return androidx.databinding.ViewDataBinding.<FraLoadTaskListBinding>inflateInternal(inflater, 
			R.layout.fra_load_task_list, root, attachToRoot, component);
	}

	@NonNull
	public static FraLoadTaskListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FraLoadTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// The result has no parent and is not attached, so its root's layout parameters from XML
		// are not applied until the caller adds it to a container.
		return androidx.databinding.ViewDataBinding.<FraLoadTaskListBinding>inflateInternal(inflater, 
			R.layout.fra_load_task_list, null, false, component);
	}

	@NonNull
	public static FraLoadTaskListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FraLoadTaskListBinding bind(@NonNull View view, @Nullable Object component) {
		// The view should be the root inflated from fra_load_task_list. The cast relies on that
		// layout id selecting this class's implementation.
		return (FraLoadTaskListBinding)bind(component, view, R.layout.fra_load_task_list);
	}
}
