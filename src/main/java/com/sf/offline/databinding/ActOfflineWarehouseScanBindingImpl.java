/*
 * Builds the concrete binding for act_offline_warehouse_scan. sViewsWithIds gives the seven id'd
 * views slots 1 to 7, with slot 0 for the root. mapBindings fills an eight-slot array from the
 * view tree, and the private constructor casts each slot into its superclass field. No variables
 * are bound, so the only state is a single dirty bit. invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package com.sf.offline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

public class ActOfflineWarehouseScanBindingImpl extends ActOfflineWarehouseScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These numbers are the array indexes that the private constructor reads. For example,
        // tvEmpCode is slot 2 and tvEmptyTip is slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtCInputUnit, 1);
        sViewsWithIds.put(R.id.tvEmpCode, 2);
        sViewsWithIds.put(R.id.llEmptyView, 3);
        sViewsWithIds.put(R.id.tvEmptyTip, 4);
        sViewsWithIds.put(R.id.rlBottom, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
        sViewsWithIds.put(R.id.unlockView, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActOfflineWarehouseScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus seven id'd views. The count has to follow the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActOfflineWarehouseScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // recyclerview comes third but reads slot 6.
        super(bindingComponent, root, 0
            , (com.sf.commui.view.SFScannedEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.sf.commui.view.SlideUnlockView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag only after mapBindings has used it. setRootTag then associates the
        // root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag and means a full invalidation.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variableId and keeps nothing.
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
            // No expressions to apply, so a rebind just clears the flag under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
