/*
 * Gives typed, final references to six views of the act_unload_sealcode_issue layout, along with
 * static factories that produce the binding. Each inflate or bind overload without a component
 * argument fetches DataBindingUtil's default component. It then forwards to its deprecated twin,
 * which hands R.layout.act_unload_sealcode_issue to ViewDataBinding.inflateInternal or to bind.
 * This abstract class only stores the views. The subclass chosen for the layout finds them in the
 * tree and passes them in, so callers obtain instances through these factories rather than the
 * constructor.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.GridViewForScrollView;
import com.sf.loadunload.R;

public abstract class ActUnloadSealcodeIssueBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final Button btnCompleteUpload;

	@NonNull
	public final EditText etOtherReason;

	@NonNull
	public final GridViewForScrollView gvImages;

	@NonNull
	public final LinearLayout llDriverVehicleInfo;

	@NonNull
	public final RecyclerView rvExceptionDetail;

	@NonNull
	public final TextView tvItemDescTitle;

	/**
	 * The views arrive already found and cast by the subclass, in this parameter order.
	 * _localFieldCount tells the base class how many observable fields it tracks, and the subclass
	 * shown passes zero.
	 */
	protected ActUnloadSealcodeIssueBinding(Object _bindingComponent, View _root, int _localFieldCount
		, Button btnCompleteUpload
		, EditText etOtherReason
		, GridViewForScrollView gvImages
		, LinearLayout llDriverVehicleInfo
		, RecyclerView rvExceptionDetail
		, TextView tvItemDescTitle
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnCompleteUpload = btnCompleteUpload;
		this.etOtherReason = etOtherReason;
		this.gvImages = gvImages;
		this.llDriverVehicleInfo = llDriverVehicleInfo;
		this.rvExceptionDetail = rvExceptionDetail;
		this.tvItemDescTitle = tvItemDescTitle;
	}

	@NonNull
	public static ActUnloadSealcodeIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// This is the common path: the process-wide default binding component is supplied, so
		// callers need not pass one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ActUnloadSealcodeIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return androidx.databinding.ViewDataBinding.<ActUnloadSealcodeIssueBinding>inflateInternal(inflater, 
			R.layout.act_unload_sealcode_issue, root, attachToRoot, component);
	}

	@NonNull
	public static ActUnloadSealcodeIssueBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ActUnloadSealcodeIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// With a null parent and attachToRoot false, the returned root is detached and its XML
		// layout parameters are not resolved against any container; the caller must add it to one.
		return androidx.databinding.ViewDataBinding.<ActUnloadSealcodeIssueBinding>inflateInternal(inflater, 
			R.layout.act_unload_sealcode_issue, null, false, component);
	}

	@NonNull
	public static ActUnloadSealcodeIssueBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ActUnloadSealcodeIssueBinding bind(@NonNull View view, @Nullable Object component) {
		// Binds the existing view as this layout. The cast holds because the layout id picks the
		// implementation of this class.
		return (ActUnloadSealcodeIssueBinding)bind(component, view, R.layout.act_unload_sealcode_issue);
	}
}
