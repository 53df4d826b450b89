/*
 * Concrete binding for item_delivery_waybill. The public constructor maps the view tree into a
 * four-slot array, passes three views by id to the parent and keeps the root LinearLayout. It then
 * requests a first bind. With no variables, the single dirty flag only marks that a pass is
 * pending, and executeBindings clears it without touching any view.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.warehousehandover.R;

public class ItemDeliveryWaybillBindingImpl extends ItemDeliveryWaybillBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots in the bindings array; slot 0 is the root, so ids start at 1, and
        // the size 4 passed to mapBindings must cover the highest slot, 3.
        sViewsWithIds.put(R.id.layout_item, 1);
        sViewsWithIds.put(R.id.tv_waybill_no, 2);
        sViewsWithIds.put(R.id.iv_right_arrow, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemDeliveryWaybillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDeliveryWaybillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the parent in its parameter order, not slot order; for example,
        // ivRightArrow comes from slot 3 and layoutItem from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag so that setRootTag can attach this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until the
        // first executeBindings runs.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, under the same lock used by invalidateAll, because no view here
        // depends on an expression.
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
