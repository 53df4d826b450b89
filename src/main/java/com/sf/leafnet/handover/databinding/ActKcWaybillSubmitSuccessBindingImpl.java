/*
 * Binds the waybill-submit-success layout through the Android data binding library. A static table
 * gives each identified view a slot, the public constructor lets mapBindings walk the inflated
 * tree into a six-slot array, and the private constructor hands those slots to the parent. The
 * layout declares no variables, so the only state is mDirtyFlags, guarded by the instance lock.
 * invalidateAll sets that flag, and executeBindings clears it without touching any view.
 */
package com.sf.leafnet.handover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActKcWaybillSubmitSuccessBindingImpl extends ActKcWaybillSubmitSuccessBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must agree with the casts in the private constructor. Slot 0 is reserved
        // for the root, so the five identified views take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.divider_top, 1);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.iv_succ, 2);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.tv_tip, 3);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.tv_finish, 4);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.tv_continue, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActKcWaybillSubmitSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActKcWaybillSubmitSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means there is nothing observable to watch. The views are
        // passed as slots 5 (tv_continue), 4 (tv_finish) and 3 (tv_tip), so these argument
        // positions must follow the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already read the root's tag, so it is cleared here. setRootTag then
        // records this binding on the root so later lookups from that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variable has its own flag. Any nonzero value makes
                // hasPendingBindings report true until executeBindings resets it.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
