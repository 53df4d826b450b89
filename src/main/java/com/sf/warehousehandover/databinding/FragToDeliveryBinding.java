/*
 * Gives typed access to the eight views of the frag_to_delivery layout, together with static
 * factories that inflate that layout or bind an existing root. The field types and order match
 * FragToConfirmBinding; only two names (rvDeliveryTop and toDeliveryTabLayout) and the layout id
 * differ. All factories resolve through ViewDataBinding with R.layout.frag_to_delivery. The
 * resulting concrete binding fills the fields once through the protected constructor, and callers
 * read them directly.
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

public abstract class FragToDeliveryBinding extends ViewDataBinding {
  /**
   * Every view field is final and set only by the constructor, so a binding keeps referencing the
   * same views for its whole lifetime.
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
  public final RelativeLayout rvDeliveryTop;

  @NonNull
  public final TabLayout toDeliveryTabLayout;

  @NonNull
  public final TextView tvDeliveryCount;

  /**
   * Parameter order is what the subclass follows when casting its bindings array. The two
   * RelativeLayout parameters and the two TextView parameters could be swapped without a compile
   * error, so their positions matter.
   */
  protected FragToDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cbAll, SFScannedEditText edtCInputUnit, FrameLayout layoutContainer,
      LinearLayout llSearch, RelativeLayout rlBottom, RelativeLayout rvDeliveryTop,
      TabLayout toDeliveryTabLayout, TextView tvDeliveryCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.edtCInputUnit = edtCInputUnit;
    this.layoutContainer = layoutContainer;
    this.llSearch = llSearch;
    this.rlBottom = rlBottom;
    this.rvDeliveryTop = rvDeliveryTop;
    this.toDeliveryTabLayout = toDeliveryTabLayout;
    this.tvDeliveryCount = tvDeliveryCount;
  }

  @NonNull
  public static FragToDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static FragToDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // If attachToRoot is true, the new view is added to root and root's layout params apply; if
    // false, root only provides those params and the view stays detached.
    return ViewDataBinding.<FragToDeliveryBinding>inflateInternal(inflater, R.layout.frag_to_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static FragToDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to consult, the root element's XML layout params are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @NonNull
  @Deprecated
  public static FragToDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    // The null parent and false attachToRoot are what make the parentless overload behave as it
    // does.
    return ViewDataBinding.<FragToDeliveryBinding>inflateInternal(inflater, R.layout.frag_to_delivery, null, false, component);
  }

  @NonNull
  public static FragToDeliveryBinding bind(@NonNull View view) {
    // Binds a view tree that was already inflated from frag_to_delivery; the view passed in has to
    // be that tree's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * those compatibility issues.
   */
  @Deprecated
  public static FragToDeliveryBinding bind(@NonNull View view, @NonNull Object component) {
    // ViewDataBinding chooses the binding by the layout id, and the cast assumes it returns the
    // type registered for frag_to_delivery.
    return (FragToDeliveryBinding)bind(component, view, R.layout.frag_to_delivery);
  }
}
