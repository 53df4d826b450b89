/*
 * Holds typed references to the views of the act_offline_build_package layout and offers static
 * factories that either inflate that layout or attach to an already inflated view. Each factory
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * twin. That twin calls ViewDataBinding.inflateInternal or bind with
 * R.layout.act_offline_build_package, so the data binding library can create the concrete
 * subclass. The fields are final and set once in the constructor, so callers read views straight
 * from the binding instead of looking them up by id.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideUnlockView;
import com.sf.offline.R;

/**
 * The class is abstract because the library supplies the concrete subclass that finds each view in
 * the inflated tree.
 */
public abstract class ActOfflineBuildPackageBinding extends ViewDataBinding {
  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final EditText edtDestCode;

  @NonNull
  public final ImageView ivDestSelect;

  @NonNull
  public final ImageView ivDestinationInput;

  @NonNull
  public final LinearLayout llDestSelect;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llPackageInfo;

  @NonNull
  public final RelativeLayout rlBuildInfo;

  @NonNull
  public final RelativeLayout rlDest;

  @NonNull
  public final RelativeLayout rlPackageNo;

  @NonNull
  public final RecyclerView rvBuildExpress;

  @NonNull
  public final TextView tvDestCodeTitle;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvPackageNo;

  @NonNull
  public final SlideUnlockView unlockView;

  @NonNull
  public final View vLine;

  /**
   * The parameters follow the fields sorted by name, and a subclass must pass its views in exactly
   * that order. Swapping two views of the same type would still compile but would bind the wrong
   * view.
   */
  protected ActOfflineBuildPackageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SFScannedEditText edtCInputUnit, EditText edtDestCode,
      ImageView ivDestSelect, ImageView ivDestinationInput, LinearLayout llDestSelect,
      LinearLayout llEmptyView, LinearLayout llPackageInfo, RelativeLayout rlBuildInfo,
      RelativeLayout rlDest, RelativeLayout rlPackageNo, RecyclerView rvBuildExpress,
      TextView tvDestCodeTitle, TextView tvEmptyTip, TextView tvPackageNo,
      SlideUnlockView unlockView, View vLine) {
    // Java requires the super call first; it records the component and root before the view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCInputUnit = edtCInputUnit;
    this.edtDestCode = edtDestCode;
    this.ivDestSelect = ivDestSelect;
    this.ivDestinationInput = ivDestinationInput;
    this.llDestSelect = llDestSelect;
    this.llEmptyView = llEmptyView;
    this.llPackageInfo = llPackageInfo;
    this.rlBuildInfo = rlBuildInfo;
    this.rlDest = rlDest;
    this.rlPackageNo = rlPackageNo;
    this.rvBuildExpress = rvBuildExpress;
    this.tvDestCodeTitle = tvDestCodeTitle;
    this.tvEmptyTip = tvEmptyTip;
    this.tvPackageNo = tvPackageNo;
    this.unlockView = unlockView;
    this.vLine = vLine;
  }

  @NonNull
  public static ActOfflineBuildPackageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // A non-null root is required here. With attachToRoot true the inflated layout is added to the
    // root; with false the root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineBuildPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActOfflineBuildPackageBinding>inflateInternal(inflater, R.layout.act_offline_build_package, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineBuildPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineBuildPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root view has no parent layout parameters until
    // the caller adds it somewhere.
    return ViewDataBinding.<ActOfflineBuildPackageBinding>inflateInternal(inflater, R.layout.act_offline_build_package, null, false, component);
  }

  public static ActOfflineBuildPackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOfflineBuildPackageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library creating a subclass of this type for this layout id.
    return (ActOfflineBuildPackageBinding)bind(component, view, R.layout.act_offline_build_package);
  }
}
