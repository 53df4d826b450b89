/*
 * Gives typed access to the fourteen views of the act_offline_complete layout: two buttons, one
 * image, three layout containers, seven text views and a plain View. Its static factories either
 * inflate the layout or bind an existing view, and they route through ViewDataBinding so the
 * library can build the matching subclass. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(), so all paths meet in the two deprecated methods that name
 * the layout id.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

/**
 * The class is abstract; only a library-made subclass knows where each view sits in the inflated
 * tree.
 */
public abstract class ActOfflineCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Button btFirst;

  @NonNull
  public final Button btSecond;

  @NonNull
  public final ImageView ivCommonSuccess;

  @NonNull
  public final RelativeLayout lBottom;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final TextView tvCommonSuccess;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvThirdTitle;

  @NonNull
  public final View vLine;

  /**
   * The views arrive in the fields' name order, from btFirst to vLine. Several TextView parameters
   * sit next to each other, so a misordered argument would compile but fill the wrong field.
   */
  protected ActOfflineCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btFirst, Button btSecond, ImageView ivCommonSuccess, RelativeLayout lBottom,
      LinearLayout llBottom, LinearLayout llMiddle, TextView tvCommonSuccess, TextView tvFirst,
      TextView tvFirstTitle, TextView tvSecond, TextView tvSecondTitle, TextView tvThird,
      TextView tvThirdTitle, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFirst = btFirst;
    this.btSecond = btSecond;
    this.ivCommonSuccess = ivCommonSuccess;
    // lBottom is a RelativeLayout and llBottom a LinearLayout; despite their similar names they
    // are separate views.
    this.lBottom = lBottom;
    this.llBottom = llBottom;
    this.llMiddle = llMiddle;
    this.tvCommonSuccess = tvCommonSuccess;
    this.tvFirst = tvFirst;
    this.tvFirstTitle = tvFirstTitle;
    this.tvSecond = tvSecond;
    this.tvSecondTitle = tvSecondTitle;
    this.tvThird = tvThird;
    this.tvThirdTitle = tvThirdTitle;
    this.vLine = vLine;
  }

  @NonNull
  public static ActOfflineCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false root only lends its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActOfflineCompleteBinding>inflateInternal(inflater, R.layout.act_offline_complete, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with false means the view is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActOfflineCompleteBinding>inflateInternal(inflater, R.layout.act_offline_complete, null, false, component);
  }

  public static ActOfflineCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOfflineCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library producing a subclass of this type for the
    // act_offline_complete layout id.
    return (ActOfflineCompleteBinding)bind(component, view, R.layout.act_offline_complete);
  }
}
