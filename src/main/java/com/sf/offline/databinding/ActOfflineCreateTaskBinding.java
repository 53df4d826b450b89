/*
 * Gives typed access to the twenty-two views of the act_offline_create_task layout: eleven
 * EditText inputs, five LinearLayout containers and six TextViews. The static factories inflate
 * that layout, or bind a view already inflated from it, through ViewDataBinding. The library then
 * creates the concrete subclass, which passes each view to the constructor. Overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated variants, which alone
 * name R.layout.act_offline_create_task.
 */
package com.sf.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

/**
 * The class is abstract; the library-made subclass supplies the views it finds in the inflated
 * layout.
 */
public abstract class ActOfflineCreateTaskBinding extends ViewDataBinding {
  /**
   * editCarCode1 to editCarCode8 are eight separate fields, not an array, so code that walks them
   * must name each one in turn.
   */
  @NonNull
  public final EditText editCarCode1;

  @NonNull
  public final EditText editCarCode2;

  @NonNull
  public final EditText editCarCode3;

  @NonNull
  public final EditText editCarCode4;

  @NonNull
  public final EditText editCarCode5;

  @NonNull
  public final EditText editCarCode6;

  @NonNull
  public final EditText editCarCode7;

  @NonNull
  public final EditText editCarCode8;

  @NonNull
  public final EditText editDestCode;

  @NonNull
  public final EditText editLineCode;

  @NonNull
  public final EditText editVehicleCode;

  @NonNull
  public final LinearLayout llCarCode;

  @NonNull
  public final LinearLayout llKeyboardView;

  @NonNull
  public final LinearLayout llLineCode;

  @NonNull
  public final LinearLayout llLoadDest;

  @NonNull
  public final LinearLayout llVehicleCode;

  /**
   * tvCarCode8 is a TextView distinct from the EditText editCarCode8; both fields exist and refer
   * to different views.
   */
  @NonNull
  public final TextView tvCarCode8;

  @NonNull
  public final TextView tvCreate;

  /**
   * The four error TextViews are separate from the inputs they sit beside; showing or hiding one
   * does not affect its EditText.
   */
  @NonNull
  public final TextView tvDestCodeError;

  @NonNull
  public final TextView tvLineCodeError;

  @NonNull
  public final TextView tvPlateCodeError;

  @NonNull
  public final TextView tvVehicleCodeError;

  /**
   * The parameters follow the fields sorted by name, so all eleven EditTexts come first. A caller
   * that shifts one argument among these same-typed views still compiles but binds every later
   * field to the wrong input.
   */
  protected ActOfflineCreateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editCarCode1, EditText editCarCode2, EditText editCarCode3, EditText editCarCode4,
      EditText editCarCode5, EditText editCarCode6, EditText editCarCode7, EditText editCarCode8,
      EditText editDestCode, EditText editLineCode, EditText editVehicleCode,
      LinearLayout llCarCode, LinearLayout llKeyboardView, LinearLayout llLineCode,
      LinearLayout llLoadDest, LinearLayout llVehicleCode, TextView tvCarCode8, TextView tvCreate,
      TextView tvDestCodeError, TextView tvLineCodeError, TextView tvPlateCodeError,
      TextView tvVehicleCodeError) {
    // The super call has to come first; it records the component and root before the twenty-two
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.editCarCode1 = editCarCode1;
    this.editCarCode2 = editCarCode2;
    this.editCarCode3 = editCarCode3;
    this.editCarCode4 = editCarCode4;
    this.editCarCode5 = editCarCode5;
    this.editCarCode6 = editCarCode6;
    this.editCarCode7 = editCarCode7;
    this.editCarCode8 = editCarCode8;
    this.editDestCode = editDestCode;
    this.editLineCode = editLineCode;
    this.editVehicleCode = editVehicleCode;
    this.llCarCode = llCarCode;
    this.llKeyboardView = llKeyboardView;
    this.llLineCode = llLineCode;
    this.llLoadDest = llLoadDest;
    this.llVehicleCode = llVehicleCode;
    this.tvCarCode8 = tvCarCode8;
    this.tvCreate = tvCreate;
    this.tvDestCodeError = tvDestCodeError;
    this.tvLineCodeError = tvLineCodeError;
    this.tvPlateCodeError = tvPlateCodeError;
    this.tvVehicleCodeError = tvVehicleCodeError;
  }

  @NonNull
  public static ActOfflineCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // A non-null root is required here. attachToRoot decides whether the inflated view is added to
    // it or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActOfflineCreateTaskBinding>inflateInternal(inflater, R.layout.act_offline_create_task, root, attachToRoot, component);
  }

  @NonNull
  public static ActOfflineCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOfflineCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ActOfflineCreateTaskBinding>inflateInternal(inflater, R.layout.act_offline_create_task, null, false, component);
  }

  public static ActOfflineCreateTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOfflineCreateTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library creates a subclass of this type for this layout id.
    return (ActOfflineCreateTaskBinding)bind(component, view, R.layout.act_offline_create_task);
  }
}
