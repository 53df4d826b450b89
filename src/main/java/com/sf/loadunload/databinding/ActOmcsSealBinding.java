/*
 * Gives typed access to the views of layout act_omcs_seal that have ids. Each public final field
 * holds one such view and is set once in the constructor. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, while bind wraps a view tree already inflated from it.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ActOmcsSealBindingImpl extends this class and fills the fields from the mapped views.
 */
package com.sf.loadunload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sf.commui.view.ListViewForScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.loadunload.R;

/**
 * Abstract: ActOmcsSealBindingImpl supplies the views and the rebinding logic.
 */
public abstract class ActOmcsSealBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSealAchieve;

  @NonNull
  public final EditText editInputNo;

  @NonNull
  public final EditText etDoorCount;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final LinearLayout llDoorStatusLayout;

  @NonNull
  public final LinearLayout llSealCodeTitle;

  @NonNull
  public final ListViewForScrollView lvList;

  @NonNull
  public final TextView tvDoorNumTitle;

  @NonNull
  public final TextView tvSealCodeTitle;

  /**
   * The ten views arrive in the same order as the fields; _localFieldCount is the number of
   * observed fields, and the subclass passes 0.
   */
  protected ActOmcsSealBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button btnSealAchieve
      , EditText editInputNo
      , EditText etDoorCount
      , ImageView ivAdd
      , ImageView ivSub
      , LinearLayout llDoorStatusLayout
      , LinearLayout llSealCodeTitle
      , ListViewForScrollView lvList
      , TextView tvDoorNumTitle
      , TextView tvSealCodeTitle) {
    // The base class receives the root and the field count before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSealAchieve = btnSealAchieve;
    this.editInputNo = editInputNo;
    this.etDoorCount = etDoorCount;
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.llDoorStatusLayout = llDoorStatusLayout;
    this.llSealCodeTitle = llSealCodeTitle;
    this.lvList = lvList;
    this.tvDoorNumTitle = tvDoorNumTitle;
    this.tvSealCodeTitle = tvSealCodeTitle;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the new tree is not added
   * to it.
   */
  @NonNull
  public static ActOmcsSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the act_omcs_seal layout id, so the result is always this
    // layout's binding.
    return ViewDataBinding.<ActOmcsSealBinding>inflateInternal(inflater, R.layout.act_omcs_seal, root, attachToRoot, component);
  }

  @NonNull
  public static ActOmcsSealBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root has no container to resolve its layout
    // parameters against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false to inflateInternal, so the tree comes back detached.
    return ViewDataBinding.<ActOmcsSealBinding>inflateInternal(inflater, R.layout.act_omcs_seal, null, false, component);
  }

  @NonNull
  public static ActOmcsSealBinding bind(@NonNull View view) {
    // The view must be the root of an act_omcs_seal layout; the layout id is passed along so the
    // lookup can match it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOmcsSealBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (ActOmcsSealBinding)bind(component, view, R.layout.act_omcs_seal);
  }

}
