/*
 * Gives typed access to the four views of the item_load_dest_info layout and holds the
 * VehicleCodeDestBean that the layout shows. The constructor stores views a subclass has already
 * located. mBean holds the bean; the subclass's setBean writes it and getBean returns it. Static
 * inflate and bind factories either inflate this layout or attach to an existing instance of it.
 * The no-component overloads fetch DataBindingUtil's default component and pass it to the
 * deprecated overloads, which call inflateInternal or bind with the layout id.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;
import com.sf.offline.bean.VehicleCodeDestBean;

public abstract class ItemLoadDestInfoBinding extends ViewDataBinding {
  @Bindable
  protected VehicleCodeDestBean mBean;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvTaskCode;

  @NonNull
  public final TextView tvTaskNumber;

  @NonNull
  public final View vBottomFlag;

  /**
   * Each field is set once from views the subclass has located, in this parameter order.
   */
  protected ItemLoadDestInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llItem, TextView tvTaskCode, TextView tvTaskNumber, View vBottomFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llItem = llItem;
    this.tvTaskCode = tvTaskCode;
    this.tvTaskNumber = tvTaskNumber;
    this.vBottomFlag = vBottomFlag;
  }

  /**
   * The subclass must store the bean in mBean and schedule a rebind so the views reflect it.
   */
  public abstract void setBean(@Nullable VehicleCodeDestBean bean);

  @Nullable
  public VehicleCodeDestBean getBean() {
    // Null until setBean has been called.
    return mBean;
  }

  @NonNull
  public static ItemLoadDestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ItemLoadDestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the item is added to root. If false, root only supplies layout
    // params, as list adapters usually need.
    return ViewDataBinding.<ItemLoadDestInfoBinding>inflateInternal(inflater, R.layout.item_load_dest_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoadDestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ItemLoadDestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached view with no container layout params.
    return ViewDataBinding.<ItemLoadDestInfoBinding>inflateInternal(inflater, R.layout.item_load_dest_info, null, false, component);
  }

  public static ItemLoadDestInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @Deprecated
  public static ItemLoadDestInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the lookup builds the matching binding type, which the cast assumes.
    return (ItemLoadDestInfoBinding)bind(component, view, R.layout.item_load_dest_info);
  }
}
