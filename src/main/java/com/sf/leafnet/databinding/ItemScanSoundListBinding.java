/*
 * Holds the radio button and title text of one scan sound list row, together with the
 * ScanSoundItemBean shown in that row. It also provides inflate and bind factories for
 * item_scan_sound_list. A subclass implements setItemBean and, when bindings run, copies the
 * bean's check state and title into the two views. getItemBean returns whatever bean was last set.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.R;
import com.sf.leafnet.bean.ScanSoundItemBean;

public abstract class ItemScanSoundListBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton ivScanSoundCheck;

  @NonNull
  public final TextView tvScanSoundTitle;

  @Bindable
  protected ScanSoundItemBean mItemBean;

  /**
   * The argument order is radio button then title, and a subclass must pass its mapped views in
   * that order.
   */
  protected ItemScanSoundListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton ivScanSoundCheck, TextView tvScanSoundTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScanSoundCheck = ivScanSoundCheck;
    this.tvScanSoundTitle = tvScanSoundTitle;
  }

  public abstract void setItemBean(@Nullable ScanSoundItemBean itemBean);

  /**
   * Returns null for a row that has not been given a bean.
   */
  @Nullable
  public ScanSoundItemBean getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static ItemScanSoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScanSoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For list rows, pass the parent RecyclerView as root with attachToRoot false. The row then
    // gets that parent's layout parameters without being added to it here.
    return ViewDataBinding.<ItemScanSoundListBinding>inflateInternal(inflater, R.layout.item_scan_sound_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScanSoundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScanSoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScanSoundListBinding>inflateInternal(inflater, R.layout.item_scan_sound_list, null, false, component);
  }

  @NonNull
  public static ItemScanSoundListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScanSoundListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_scan_sound_list.
    return (ItemScanSoundListBinding)bind(component, view, R.layout.item_scan_sound_list);
  }
}
