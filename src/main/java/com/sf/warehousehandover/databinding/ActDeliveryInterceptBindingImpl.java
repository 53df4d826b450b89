/*
 * Connects the act_delivery_intercept tree to the three fields of ActDeliveryInterceptBinding and
 * keeps the root LinearLayout privately. mapBindings fills a 4-slot array using sViewsWithIds, and
 * the private constructor casts slots 1 to 3 into the fields. With no variables or expressions, a
 * bind pass only resets mDirtyFlags.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public class ActDeliveryInterceptBindingImpl extends ActDeliveryInterceptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edtCInputUnit, 1);
        sViewsWithIds.put(R.id.to_intercept_tabLayout, 2);
        sViewsWithIds.put(R.id.layout_container, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActDeliveryInterceptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActDeliveryInterceptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // layoutContainer takes slot 3 and toInterceptTabLayout takes slot 2, matching the table
        // rather than the argument order.
        super(bindingComponent, root, 0
            , (com.sf.commui.view.SFScannedEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Puts the flags at 0x1 and requests the first bind; after that bind, hasPendingBindings
        // returns false.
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
        // Every id reports as set, though nothing is kept, since no variables exist.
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
    /**
     * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
