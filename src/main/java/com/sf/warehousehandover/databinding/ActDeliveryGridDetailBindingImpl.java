/*
 * Connects the act_delivery_grid_detail view tree to the fields of ActDeliveryGridDetailBinding.
 * mapBindings walks the tree with the sViewsWithIds table and returns a 16-slot array. The private
 * constructor casts slots 1 to 15 into the parent's fields and keeps slot 0, the root
 * RelativeLayout, in mboundView0. No expressions or variables exist, so executeBindings only
 * clears the dirty flags.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.R;

public class ActDeliveryGridDetailBindingImpl extends ActDeliveryGridDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every non-root view gets a slot here, 1 through 15. Only the root at slot 0 is found by
        // its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_disallow_cause, 1);
        sViewsWithIds.put(R.id.edtCInputUnit, 2);
        sViewsWithIds.put(R.id.rv_top_count, 3);
        sViewsWithIds.put(R.id.tv_grid_count, 4);
        sViewsWithIds.put(R.id.tv_delete, 5);
        sViewsWithIds.put(R.id.sfPullRefreshLayout, 6);
        sViewsWithIds.put(R.id.rv_list_waybill, 7);
        sViewsWithIds.put(R.id.line_bottom_wrong_sort, 8);
        sViewsWithIds.put(R.id.rl_bottom, 9);
        sViewsWithIds.put(R.id.ll_cb_all, 10);
        sViewsWithIds.put(R.id.cb_all, 11);
        sViewsWithIds.put(R.id.tv_all, 12);
        sViewsWithIds.put(R.id.tv_delivery_count, 13);
        sViewsWithIds.put(R.id.tv_reassign, 14);
        sViewsWithIds.put(R.id.tv_delivery, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActDeliveryGridDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root plus the fifteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActDeliveryGridDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot order. cbAll comes from
        // slot 11 because R.id.cb_all maps to 11, and tvDisallowCause, the thirteenth argument,
        // comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (com.sf.commui.view.SFScannedEditText) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.evrario.lib.sfdesign.pullrefresh.SFPullRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and schedules a rebind, which executeBindings answers by
        // clearing the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll,
     * because only these touch the flags.
     */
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
        // Answers true for every id and keeps nothing, as no variables are declared.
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
