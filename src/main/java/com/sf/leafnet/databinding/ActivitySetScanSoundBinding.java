/*
 * Gives typed access to the single RecyclerView of the scan sound settings layout, with static
 * inflate and bind factories that return a binding for activity_set_scan_sound. The constructor
 * stores the view once. The binding declares no variables, so it carries no data of its own.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;

public abstract class ActivitySetScanSoundBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvScanSoundList;

  /**
   * The RecyclerView argument becomes the final rvScanSoundList field; the remaining arguments go
   * to ViewDataBinding.
   */
  protected ActivitySetScanSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvScanSoundList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvScanSoundList = rvScanSoundList;
  }

  @NonNull
  public static ActivitySetScanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetScanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, is the parent the new view
    // is added to.
    return ViewDataBinding.<ActivitySetScanSoundBinding>inflateInternal(inflater, R.layout.activity_set_scan_sound, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetScanSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetScanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root view.
    return ViewDataBinding.<ActivitySetScanSoundBinding>inflateInternal(inflater, R.layout.activity_set_scan_sound, null, false, component);
  }

  @NonNull
  public static ActivitySetScanSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetScanSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_set_scan_sound.
    return (ActivitySetScanSoundBinding)bind(component, view, R.layout.activity_set_scan_sound);
  }
}
