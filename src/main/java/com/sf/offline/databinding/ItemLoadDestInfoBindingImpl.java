/*
 * Connects an inflated list item to a VehicleCodeDestBean. The constructor fills a four-slot view
 * array, hands it to ItemLoadDestInfoBinding, then raises the full-refresh flag and requests a
 * rebind. setVariable routes the bean id to setBean, which only keeps the reference.
 * executeBindings writes no views and just clears mDirtyFlags, the state that invalidateAll and
 * hasPendingBindings also use.
 */
package com.sf.offline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.offline.BR;
import com.sf.offline.R;

public class ItemLoadDestInfoBindingImpl extends ItemLoadDestInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for views located by id; slot 0 is not listed and becomes llItem.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTaskCode, 1);
        sViewsWithIds.put(R.id.tvTaskNumber, 2);
        sViewsWithIds.put(R.id.vBottomFlag, 3);
    }

    public ItemLoadDestInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLoadDestInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Drops the tag used to find this view during mapping, then stores this binding on the
        // root.
        this.llItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so the all-ones start value becomes just 0x2, the
                // full-refresh bit in the flag mapping below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.bean returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.sf.offline.bean.VehicleCodeDestBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.offline.bean.VehicleCodeDestBean Bean) {
        // Only the reference is kept; no dirty bit is raised, and executeBindings reads nothing
        // from the bean.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is never a
        // change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here is bound to data, so a rebind just clears the pending flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
