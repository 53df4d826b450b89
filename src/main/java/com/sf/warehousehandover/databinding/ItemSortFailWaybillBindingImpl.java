/*
 * Binds a list item layout to an OutDeptCellWaybillInfo. setBean stores the bean, marks flag 0x1
 * and schedules a pass, and executeBindings turns the bean into two strings through
 * DeliveryListUtils and writes them to tvRecvAddr and tvWeightVolume. Flag 0x2 is the full refresh
 * set by invalidateAll, and either flag triggers the same recomputation. The seven id-mapped views
 * are handed to the parent's fields, and executeBindings writes none of them.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;

public class ItemSortFailWaybillBindingImpl extends ItemSortFailWaybillBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are absent from this table; they are filled for views found by their
        // binding tags, and the constructor casts both to TextView.
        sViewsWithIds.put(R.id.layout_item, 3);
        sViewsWithIds.put(R.id.ll_select, 4);
        sViewsWithIds.put(R.id.iv_select, 5);
        sViewsWithIds.put(R.id.tv_grid_top_panel, 6);
        sViewsWithIds.put(R.id.tv_waybill_no, 7);
        sViewsWithIds.put(R.id.iv_right_arrow, 8);
        sViewsWithIds.put(R.id.tv_sub_main_count, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSortFailWaybillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is the root slot, the two tagged slots and the seven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSortFailWaybillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRecvAddr.setTag(null);
        this.tvWeightVolume.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 still passes the 0x3
                // test in executeBindings, so both texts are recomputed anyway.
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
        boolean variableSet = true;
        // Only BR.bean is accepted, and the cast throws ClassCastException if the value is not an
        // OutDeptCellWaybillInfo; any other id returns false with nothing changed.
        if (BR.bean == variableId) {
            setBean((com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // ORs in 0x1 so that a pending 0x2 is kept; a null bean is accepted and still marks
            // the row dirty.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Because the bean is read after the flags are cleared, a setBean that lands later leaves
        // 0x1 set and gets its own pass.
        com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo bean = mBean;
        java.lang.String beanGetWeightVolume = null;
        java.lang.String beanCmCodePrintDataEntityDestcodeAddr = null;

        // Mask 0x3 covers both flags: after setBean alone, dirtyFlags is 0x1 and 0x1 & 0x3 = 1, so
        // both strings are recomputed; with no flag set, they stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read com.sf.warehousehandover.utils.DeliveryListUtils.getWeightVolumeOfCellBill(bean)
            beanGetWeightVolume = com.sf.warehousehandover.utils.DeliveryListUtils.getWeightVolumeOfCellBill(bean);
            // read com.sf.warehousehandover.utils.DeliveryListUtils.getReceiveAddr(bean)
            beanCmCodePrintDataEntityDestcodeAddr = com.sf.warehousehandover.utils.DeliveryListUtils.getReceiveAddr(bean);
        }
        // Uses the same mask as the block above, so the texts are only set in a pass where both
        // strings were just computed.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecvAddr, beanCmCodePrintDataEntityDestcodeAddr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeightVolume, beanGetWeightVolume);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
