/*
 * Concrete binding for the car-pool history layout that binds no variables. mapBindings fills a
 * six-slot array, the constructor passes slots 1 to 5 to the parent fields, and it keeps slot 0 as
 * the root ConstraintLayout. Its dirty flag only records that a rebind was requested, and
 * executeBindings clears that flag without touching any view.
 */
package com.sf.leafnet.handover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.R;

public class ActBranchLineCarPoolHistoryBindingImpl extends ActBranchLineCarPoolHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array index that mapBindings fills. For example, tab_layout lands in
        // bindings[1], which the constructor casts to tabLayout, so an index changed here must
        // also change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.divider_top, 2);
        sViewsWithIds.put(R.id.rv_car_pool, 3);
        sViewsWithIds.put(R.id.iv_add, 4);
        sViewsWithIds.put(R.id.tv_carpool_no_data, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActBranchLineCarPoolHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root plus the five ids listed above. sIncludes is null
        // because nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActBranchLineCarPoolHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.Button) bindings[4]
            , (com.sf.commui.view.PullToRefreshLoadView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding marker tag on the root view. setRootTag then stores this binding on
        // root, so a later lookup of the binding from the view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit this class uses. The field starts at all ones, so it is
                // already non-zero before this first call.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is read from variables, so the pass only resets the flags, and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
