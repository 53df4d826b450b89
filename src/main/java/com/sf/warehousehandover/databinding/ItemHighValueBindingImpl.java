/*
 * Concrete binding for a waybill list row that carries one OutDeptCellWaybillInfo bean and fills
 * two text views with strings computed by DeliveryListUtils. setBean and invalidateAll only set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings later copies and
 * clears those bits under the same lock, then writes the receive-address and weight/volume texts.
 * Because the constructor ends with invalidateAll, the first binding pass fills both texts even if
 * no bean was set, passing a null bean to the helpers.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;

public class ItemHighValueBindingImpl extends ItemHighValueBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots in the bindings array; slots 0 to 2 are left out because
        // those views are found by their binding tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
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

    public ItemHighValueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root (0), the two tagged text views (1 and 2) and the seven
        // id-mapped views (3 to 9).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemHighValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor's parameter order; a wrong index
        // would cast the wrong view or throw ClassCastException.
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
        // Clears the binding tags that mapBindings used to locate these views, so they hold no
        // stale tag after binding.
        this.mboundView0.setTag(null);
        this.tvRecvAddr.setTag(null);
        this.tvWeightVolume.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the pending rebind populates the text views right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so it also drops the initial all-ones value and
                // leaves only the invalidate bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setBean or invalidateAll, means executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the bean variable is accepted; any other id returns false, and a BR.bean value of
        // the wrong type fails the cast.
        if (BR.bean == variableId) {
            setBean((com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x1 records a bean change; ORing keeps a pending invalidate bit 0x2 intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setBean during binding sets
            // a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo bean = mBean;
        java.lang.String beanDeliveryListUtilsGetReceiveAddrBean = null;
        java.lang.String beanDeliveryListUtilsGetWeightVolumeOfCellBillBean = null;

        // Either bit triggers recomputation: after construction and setBean, flags are 0x2 | 0x1 =
        // 0x3, and a later setBean alone gives 0x1; both are non-zero under mask 0x3.
        if ((dirtyFlags & 0x3L) != 0) {

                // read com.sf.warehousehandover.utils.DeliveryListUtils.getWeightVolumeOfCellBill(bean)
                beanDeliveryListUtilsGetWeightVolumeOfCellBillBean = com.sf.warehousehandover.utils.DeliveryListUtils.getWeightVolumeOfCellBill(bean);
                // read com.sf.warehousehandover.utils.DeliveryListUtils.getReceiveAddr(bean)
                beanDeliveryListUtilsGetReceiveAddrBean = com.sf.warehousehandover.utils.DeliveryListUtils.getReceiveAddr(bean);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written in the same pass, so a null result from a helper clears that
            // text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecvAddr, beanDeliveryListUtilsGetReceiveAddrBean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeightVolume, beanDeliveryListUtilsGetWeightVolumeOfCellBillBean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
