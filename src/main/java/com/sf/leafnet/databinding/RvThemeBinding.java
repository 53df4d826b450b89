/*
 * Base binding type for the rv_theme layout: a theme row with an image, a name, a description and
 * a use text, plus one ThemeRvItemBean. The inflate overloads build the views from that layout id,
 * and the bind overloads wrap an already inflated view; both go through the ViewDataBinding
 * helpers. RvThemeBindingImpl implements setBean and, on each rebind, copies the theme name and
 * description into their text views.
 */
package com.sf.leafnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.ThemeRvItemBean;

public abstract class RvThemeBinding extends ViewDataBinding {
  /**
   * RvThemeBindingImpl sets no bean value on ivTheme or tvUse; they are exposed only as
   * references.
   */
  @NonNull
  public final ImageView ivTheme;

  /**
   * Gets bean.themeBean.themeDesc; it is cleared when the bean or its themeBean is null.
   */
  @NonNull
  public final TextView tvThemeDesc;

  /**
   * Gets bean.themeBean.themeName, with the same null handling as the description.
   */
  @NonNull
  public final TextView tvThemeName;

  @NonNull
  public final TextView tvUse;

  /**
   * Last bean given to setBean; null until one is set.
   */
  @Bindable
  protected ThemeRvItemBean mBean;

  /**
   * The view references come from the subclass constructor, which takes them from the slots
   * mapBindings filled.
   */
  protected RvThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTheme, TextView tvThemeDesc, TextView tvThemeName, TextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTheme = ivTheme;
    this.tvThemeDesc = tvThemeDesc;
    this.tvThemeName = tvThemeName;
    this.tvUse = tvUse;
  }

  public abstract void setBean(@Nullable ThemeRvItemBean bean);

  @Nullable
  public ThemeRvItemBean getBean() {
    return mBean;
  }

  @NonNull
  public static RvThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvThemeBinding>inflateInternal(inflater, R.layout.rv_theme, root, attachToRoot, component);
  }

  @NonNull
  public static RvThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false build the views without attaching them.
    return ViewDataBinding.<RvThemeBinding>inflateInternal(inflater, R.layout.rv_theme, null, false, component);
  }

  public static RvThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type after the helper binds the view for the rv_theme layout.
    return (RvThemeBinding)bind(component, view, R.layout.rv_theme);
  }
}
