/*
 * Declares the view handles and the items variable for the fg_full_load layout, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fg_full_load, and both
 * bind overloads end in ViewDataBinding.bind with the same layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the view
 * references through the protected constructor and implements setItems.
 */
package com.sf.leafnet.handover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.handover.R;

import java.util.ArrayList;

public abstract class FgFullLoadBinding extends ViewDataBinding {

    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText editInputNo;
    @NonNull
    public final ImageView ivEditSecondIcon;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final ImageView ivScanIcon;
    @NonNull
    public final LinearLayout llEmptyLayout;
    @NonNull
    public final RecyclerView rvEmpList;
    @NonNull
    public final TextView tvCountStatistics;
    @NonNull
    public final TextView txtHandoverScanTips;
    /**
     * Raw list held for the layout. getItems returns whatever setItems last stored, or null until
     * then.
     */
    @Bindable
    protected ArrayList mItems;

    /**
     * Views arrive by position, so a subclass that swapped two arguments of the same type would
     * still compile but wire the wrong views. The local field count goes to the parent unchanged.
     */
    protected FgFullLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnConfirm, EditText editInputNo, ImageView ivEditSecondIcon, ImageView ivPic,
        ImageView ivScanIcon, LinearLayout llEmptyLayout, RecyclerView rvEmpList,
        TextView tvCountStatistics, TextView txtHandoverScanTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.editInputNo = editInputNo;
        this.ivEditSecondIcon = ivEditSecondIcon;
        this.ivPic = ivPic;
        this.ivScanIcon = ivScanIcon;
        this.llEmptyLayout = llEmptyLayout;
        this.rvEmpList = rvEmpList;
        this.tvCountStatistics = tvCountStatistics;
        this.txtHandoverScanTips = txtHandoverScanTips;
    }

    public abstract void setItems(@Nullable ArrayList items);

    @Nullable
    public ArrayList getItems() {
        return mItems;
    }

    @NonNull
    public static FgFullLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FgFullLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root. With false, root only
        // supplies layout parameters, following LayoutInflater's usual rules.
        return ViewDataBinding.<FgFullLoadBinding>inflateInternal(inflater, R.layout.fg_full_load, root, attachToRoot, component);
    }
    @NonNull
    public static FgFullLoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FgFullLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated tree comes back detached and takes no layout
        // parameters from a container.
        return ViewDataBinding.<FgFullLoadBinding>inflateInternal(inflater, R.layout.fg_full_load, null, false, component);
    }
    public static FgFullLoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FgFullLoadBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fg_full_load.
        return (FgFullLoadBinding)bind(component, view, R.layout.fg_full_load);
    }
}
