/*
 * Builds the concrete binding for act_offline_vehicle_task_list. sViewsWithIds assigns slots 1 to
 * 4 to the id'd views, with slot 0 for the root. mapBindings fills a five-slot array from the view
 * tree, and the private constructor casts each slot into the superclass field. No variables are
 * bound, so the only state is one dirty bit: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.sf.offline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

public class ActOfflineVehicleTaskListBindingImpl extends ActOfflineVehicleTaskListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here fix the indexes that the private constructor reads. For example,
        // tvToCreate is slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llEmptyView, 1);
        sViewsWithIds.put(R.id.tvEmptyTip, 2);
        sViewsWithIds.put(R.id.tvToCreate, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActOfflineVehicleTaskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots is the root plus four id'd views. Adding an id to the table means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActOfflineVehicleTaskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Runs only after mapping, because mapBindings reads the root's tag. setRootTag then links
        // the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single full-invalidation flag.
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
        // Returns true for any variableId without storing anything.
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
            // No expressions exist, so a rebind only resets the flag, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
