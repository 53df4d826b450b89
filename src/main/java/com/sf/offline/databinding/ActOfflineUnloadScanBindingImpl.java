/*
 * Builds the concrete binding for act_offline_unload_scan. The static sViewsWithIds table maps
 * view ids to slots in the array that mapBindings fills from the view tree, and the private
 * constructor passes those slots to the superclass fields. The layout binds no variables, so
 * setVariable stores nothing, onFieldChange ignores changes and executeBindings only clears the
 * dirty flag. invalidateAll sets the single flag bit and executeBindings clears it, so
 * hasPendingBindings reports whether a rebind is still waiting.
 */
package com.sf.offline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

public class ActOfflineUnloadScanBindingImpl extends ActOfflineUnloadScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root RelativeLayout, so the id'd views take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtCInputUnit, 1);
        sViewsWithIds.put(R.id.llEmptyView, 2);
        sViewsWithIds.put(R.id.tvEmptyTip, 3);
        sViewsWithIds.put(R.id.rlBottom, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.unlockView, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActOfflineUnloadScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one root slot plus the six views in sViewsWithIds. It must grow if an id is added
        // to the table, or mapBindings will have no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActOfflineUnloadScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here must match the table, for example recyclerview is slot 5 and goes in the
        // third view position.
        super(bindingComponent, root, 0
            , (com.sf.commui.view.SFScannedEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.sf.commui.view.SlideUnlockView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it. setRootTag then ties the root
        // to this binding so a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag and stands for a full invalidation.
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
        // Returns true for every variableId and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag under the lock is all a
            // rebind does. After that, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
