/*
 * Declares the binding for the rv_item_carnet_photo layout. It keeps the ImageView found in that
 * layout and a bindable item bean, and leaves setItemBean to a concrete subclass. Each inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with that layout id. Overloads
 * without a component fill in DataBindingUtil's default one, so the shorter and longer forms give
 * the same result.
 */
package com.sf.leafnet.oldnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.leafnet.bean.CarnetPhotoRvItemBean;
import com.sf.leafnet.oldnet.R;

public abstract class RvItemCarnetPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhoto;

  @Bindable
  protected CarnetPhotoRvItemBean mItemBean;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The ImageView comes from the subclass,
   * which looks it up among the inflated views.
   */
  protected RvItemCarnetPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
  }

  public abstract void setItemBean(@Nullable CarnetPhotoRvItemBean itemBean);

  @Nullable
  public CarnetPhotoRvItemBean getItemBean() {
    // Returns whatever setItemBean last stored, and null until then.
    return mItemBean;
  }

  @NonNull
  public static RvItemCarnetPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarnetPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvItemCarnetPhotoBinding>inflateInternal(inflater, R.layout.rv_item_carnet_photo, root, attachToRoot, component);
  }

  @NonNull
  public static RvItemCarnetPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvItemCarnetPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not added to any
    // ViewGroup.
    return ViewDataBinding.<RvItemCarnetPhotoBinding>inflateInternal(inflater, R.layout.rv_item_carnet_photo, null, false, component);
  }

  public static RvItemCarnetPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvItemCarnetPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for a binding created for this layout id.
    return (RvItemCarnetPhotoBinding)bind(component, view, R.layout.rv_item_carnet_photo);
  }
}
