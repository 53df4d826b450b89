/*
 * Holds typed references to the eight views of the frag_to_confirm layout, and provides factories
 * to inflate that layout or bind a view tree that already exists. Both inflate paths and both bind
 * paths resolve through ViewDataBinding with R.layout.frag_to_confirm. The concrete binding that
 * comes back fills the fields via the protected constructor. Callers then work with these fields,
 * for example reading edtCInputUnit or filling layoutContainer, without any findViewById calls.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.sf.commui.view.SFScannedEditText;
import com.sf.warehousehandover.R;

public abstract class FragToConfirmBinding extends ViewDataBinding {
  /**
   * The fields are public and final and are set only in the constructor, so the views they
   * reference never change for a given binding instance.
   */
  @NonNull
  public final TextView cbAll;

  @NonNull
  public final SFScannedEditText edtCInputUnit;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rvConfirmTop;

  @NonNull
  public final TabLayout toConfirmTabLayout;

  @NonNull
  public final TextView tvDeliveryCount;

  /**
   * A subclass must pass the views in this exact order; the arguments are typed, so swapping two
   * arguments of different types fails to compile. Swapping the two RelativeLayout or the two
   * TextView arguments still compiles, though, and would silently wire the wrong view.
   */
  protected FragToConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cbAll, SFScannedEditText edtCInputUnit, FrameLayout layoutContainer,
      LinearLayout llSearch, RelativeLayout rlBottom, RelativeLayout rvConfirmTop,
      TabLayout toConfirmTabLayout, TextView tvDeliveryCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.edtCInputUnit = edtCInputUnit;
    this.layoutContainer = layoutContainer;
    this.llSearch = llSearch;
    this.rlBottom = rlBottom;
    this.rvConfirmTop = rvConfirmTop;
    this.toConfirmTabLayout = toConfirmTabLayout;
    this.tvDeliveryCount = tvDeliveryCount;
  }

  @NonNull
  public static FragToConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null until the application
    // installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static FragToConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // The component is passed on unchanged as an Object. attachToRoot decides whether root becomes
    // the parent of the new view or only lends it layout params.
    return ViewDataBinding.<FragToConfirmBinding>inflateInternal(inflater, R.layout.frag_to_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragToConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent argument, so it always inflates detached; the root's layout params from XML
    // are therefore not applied against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static FragToConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    // Passing null and false here is what makes the two-argument overload produce a view tree with
    // no parent.
    return ViewDataBinding.<FragToConfirmBinding>inflateInternal(inflater, R.layout.frag_to_confirm, null, false, component);
  }

  @NonNull
  public static FragToConfirmBinding bind(@NonNull View view) {
    // Use this when the frag_to_confirm view tree was inflated elsewhere; the view passed in must
    // be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @Deprecated
  public static FragToConfirmBinding bind(@NonNull View view, @NonNull Object component) {
    // The cast relies on ViewDataBinding returning the binding registered for
    // R.layout.frag_to_confirm.
    return (FragToConfirmBinding)bind(component, view, R.layout.frag_to_confirm);
  }
}
