/*
 * Concrete binding for fg_full_load. A static table gives each of nine identified views a slot,
 * mapBindings fills a ten-slot array from the inflated tree, and the private constructor passes
 * those views to FgFullLoadBinding. The items list reaches the binding through setVariable or
 * setItems, but executeBindings reads no variable and only clears mDirtyFlags, so storing a list
 * changes no view. Every access to mDirtyFlags happens under the instance lock.
 */
package com.sf.leafnet.handover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.leafnet.handover.BR;

public class FgFullLoadBindingImpl extends FgFullLoadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.edit_input_no, 1);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.iv_edit_second_icon, 2);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.ivScanIcon, 3);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.btnConfirm, 4);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.rv_emp_list, 5);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.llEmptyLayout, 6);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.ivPic, 7);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.txt_handover_scan_tips, 8);
        // Slot 0 belongs to the root LinearLayout, which is why the count passed to mapBindings is
        // 10 rather than 9.
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.tv_count_statistics, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FgFullLoadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FgFullLoadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must equal the slot assigned above. For example, btnConfirm is put at
        // slot 4 and read from bindings[4]. A mismatch would throw ClassCastException or attach
        // the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (value 2) marks the whole binding dirty. requestRebind then schedules
                // executeBindings, which resets the flags to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the items id is accepted, and the value is cast to ArrayList. A null passes the
        // cast, but any other type throws ClassCastException. Every other id returns false.
        if (BR.items == variableId) {
            setItems((java.util.ArrayList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItems(@Nullable java.util.ArrayList Items) {
        this.mItems = Items;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
