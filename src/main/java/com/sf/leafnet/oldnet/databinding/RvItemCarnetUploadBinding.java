/*
 * Declares the binding for the rv_item_carnet_upload layout. It keeps the RecyclerView and two
 * TextViews found there, plus a bindable CarnetUploadRvItemBean, and leaves setItemBean to a
 * concrete subclass. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with that layout id. Overloads without a component use DataBindingUtil's default one.
 */
package com.sf.leafnet.oldnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sf.leafnet.bean.CarnetUploadRvItemBean;
import com.sf.leafnet.oldnet.R;

public abstract class RvItemCarnetUploadBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvTypeName;

  @Bindable
  protected CarnetUploadRvItemBean mItemBean;

  /**
   * The two TextView parameters sit side by side. A subclass call that swaps tvExample and
   * tvTypeName would still compile but would wire the wrong views.
   */
  protected RvItemCarnetUploadBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvPhoto, TextView tvExample, TextView tvTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPhoto = rvPhoto;
    this.tvExample = tvExample;
    this.tvTypeName = tvTypeName;
  }

  public abstract void setItemBean(@Nullable CarnetUploadRvItemBean itemBean);

  @Nullable
  public CarnetUploadRvItemBean getItemBean() {
    // Null until setItemBean stores a bean.
    return mItemBean;
  }

  @NonNull
  public static RvItemCarnetUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarnetUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvItemCarnetUploadBinding>inflateInternal(inflater, R.layout.rv_item_carnet_upload, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemCarnetUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarnetUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root outside any ViewGroup.
    return ViewDataBinding.<RvItemCarnetUploadBinding>inflateInternal(inflater, R.layout.rv_item_carnet_upload, null, false, component);
  }

  public static RvItemCarnetUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvItemCarnetUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for a binding created for this layout id.
    return (RvItemCarnetUploadBinding)bind(component, view, R.layout.rv_item_carnet_upload);
  }
}
