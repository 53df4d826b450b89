/*
 * Holds the act_recycle_pkg_add_new_waybill views without pushing any bean data into them. Every
 * view except the root is found by id through sViewsWithIds, and executeBindings only clears
 * mDirtyFlags. setBean stores the RecyclePkgUploadInfo for getBean but sets no dirty bit and
 * requests no rebind, so storing a bean leaves the views as they are.
 */
package com.sf.leafnet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.leafnet.R;

public class ActRecyclePkgAddNewWaybillBindingImpl extends ActRecyclePkgAddNewWaybillBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 are all id lookups, matching the constructor's casts one for one; slot 0
        // is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.ll_recycle_waybill_no, 3);
        sViewsWithIds.put(R.id.et_waybill_no, 4);
        sViewsWithIds.put(R.id.divider_mid, 5);
        sViewsWithIds.put(R.id.ll_recycle_box_no, 6);
        sViewsWithIds.put(R.id.et_box_no, 7);
        sViewsWithIds.put(R.id.divider_bottom, 8);
        sViewsWithIds.put(R.id.rv_box_no, 9);
        sViewsWithIds.put(R.id.btn_commit, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActRecyclePkgAddNewWaybillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 to 10; this count must grow along with the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActRecyclePkgAddNewWaybillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root's tag is reset; every other view comes from the id table.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 so hasPendingBindings reports true until the next pass clears it,
                // even though that pass writes nothing to the views.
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
        // 1 is this bean's variable id; any other id returns false.
        if (1 == variableId) {
            setBean((com.sf.leafnet.bean.RecyclePkgUploadInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.leafnet.bean.RecyclePkgUploadInfo Bean) {
        // Only stores the value: no dirty bit, notification or rebind follows, so
        // hasPendingBindings is unaffected.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the pass's only effect, and it ends the pending
            // state that invalidateAll started.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
