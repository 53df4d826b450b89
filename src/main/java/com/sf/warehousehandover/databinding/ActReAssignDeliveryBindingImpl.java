/*
 * Binds the act_re_assign_delivery layout by finding its views once; it declares no variables or
 * expressions, so executeBindings never updates a view. The public constructor lets mapBindings
 * walk the root into an 11-slot array, and the private one casts each slot into the base class
 * fields and marks the binding dirty. mDirtyFlags is read and written under the object's lock:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public class ActReAssignDeliveryBindingImpl extends ActReAssignDeliveryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's number is its slot in the bindings array. Slots 0 and 1, the root
        // RelativeLayout and llBody, are not listed here and are filled through their binding tags
        // instead.
        sViewsWithIds.put(R.id.layout_emp_list, 2);
        sViewsWithIds.put(R.id.edtCInputUnit, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.vLine, 5);
        sViewsWithIds.put(R.id.lvOutHouse, 6);
        sViewsWithIds.put(R.id.llEmptyLayout, 7);
        sViewsWithIds.put(R.id.ivPic, 8);
        sViewsWithIds.put(R.id.tvEmptyHint, 9);
        sViewsWithIds.put(R.id.unlockView, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActReAssignDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: the root and llBody in 0 and 1, plus the nine mapped views in 2 to
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActReAssignDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sf.commui.view.SFScannedEditText) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.sf.commui.view.SlideToUnlockView) bindings[10]
            , (android.view.View) bindings[5]
            );
        // Clears the binding tags from llBody and the root once they are resolved; setRootTag then
        // tags the root with this binding.
        this.llBody.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
