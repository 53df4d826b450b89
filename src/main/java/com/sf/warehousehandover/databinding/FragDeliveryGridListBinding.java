/*
 * Gives typed access to the frag_delivery_grid_list views and carries one bindable variable, a
 * DeliveryGridListVm view model. The inflate methods inflate the layout and bind attaches to an
 * existing tree. Both return the concrete subclass, which fills the eight final view fields and
 * implements setViewModel. Callers set the model through setViewModel, or through setVariable with
 * its BR id, and read it back with getViewModel.
 */
package com.sf.warehousehandover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.warehousehandover.R;
import com.sf.warehousehandover.viewmodel.DeliveryGridListVm;
import com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout;

public abstract class FragDeliveryGridListBinding extends ViewDataBinding {

  /**
   * Every view field is final and set once in the constructor, so callers read the views directly
   * instead of calling findViewById.
   */
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final LinearLayout llCbAll;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvListDelivery;

  @NonNull
  public final SFPullRefreshLayout sfPullRefreshLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDeliveryCount;

  /**
   * Kept here so getViewModel works from the abstract type. Only the subclass's setViewModel
   * writes it, and it stays null until that is called.
   */
  @Bindable
  protected DeliveryGridListVm mViewModel;

  /**
   * The eight view parameters arrive in the order in which the subclass reads its array slots.
   * tvDelivery and tvDeliveryCount are both TextViews, so changing their order would swap them
   * without any cast error.
   */
  protected FragDeliveryGridListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView cbAll, LinearLayout llCbAll,
                                        RelativeLayout rlBottom, RecyclerView rvListDelivery,
                                        SFPullRefreshLayout sfPullRefreshLayout, TextView tvAll,
                                        TextView tvDelivery, TextView tvDeliveryCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAll = cbAll;
    this.llCbAll = llCbAll;
    this.rlBottom = rlBottom;
    this.rvListDelivery = rvListDelivery;
    this.sfPullRefreshLayout = sfPullRefreshLayout;
    this.tvAll = tvAll;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryCount = tvDeliveryCount;
  }

  /**
   * Left abstract so the concrete subclass decides what storing a model involves. A null argument
   * is accepted.
   */
  public abstract void setViewModel(@Nullable DeliveryGridListVm viewModel);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public DeliveryGridListVm getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With a non-null root and attachToRoot false, LayoutInflater uses
   * root only for layout parameters.
   */
  @NonNull
  public static FragDeliveryGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragDeliveryGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking overloads resolve to R.layout.frag_delivery_grid_list, so every
    // inflate path yields this layout's binding.
    return ViewDataBinding.<FragDeliveryGridListBinding>inflateInternal(inflater, R.layout.frag_delivery_grid_list, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must attach the returned root view.
   */
  @NonNull
  public static FragDeliveryGridListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragDeliveryGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragDeliveryGridListBinding>inflateInternal(inflater, R.layout.frag_delivery_grid_list, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout instead of inflating new ones.
   */
  public static FragDeliveryGridListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragDeliveryGridListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for the view before the cast.
    return (FragDeliveryGridListBinding)bind(component, view, R.layout.frag_delivery_grid_list);
  }
}
