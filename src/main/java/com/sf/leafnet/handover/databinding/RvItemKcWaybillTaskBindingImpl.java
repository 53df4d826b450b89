/*
 * Concrete binding for the waybill task row. It shows the waybill number and uses the bean's scan
 * status to choose the number's text color and the status label's visibility. setItemBean stores
 * the bean, marks bit 0x1 dirty and requests a rebind. executeBindings then clears the flags under
 * the lock and writes the views. A null bean or a null scan status is treated as status false
 * through safeUnbox.
 */
package com.sf.leafnet.handover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.BR;
import com.sf.leafnet.handover.bean.KcWaybillBean;
import com.sf.leafnet.handover.util.ViewUtils;

public class RvItemKcWaybillTaskBindingImpl extends RvItemKcWaybillTaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so every view in the array is found through its tag, because each one
        // takes a bound value.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public RvItemKcWaybillTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is the waybill number and 2 is the status label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvItemKcWaybillTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvStatus.setTag(null);
        this.tvWaybillNo.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x2, so the first pass draws the row even
        // when no bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and lies inside the 0x3 mask that executeBindings
                // checks.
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
        // itemBean is the only variable this layout accepts; any other id returns false.
        if (BR.itemBean == variableId) {
            setItemBean((KcWaybillBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable KcWaybillBean ItemBean) {
        // The bean is stored first so that the pass scheduled below reads it.
        this.mItemBean = ItemBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBean);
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
            // Reads and clears the flags in one locked step, so a setter that races this pass
            // leaves a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KcWaybillBean itemBean = mItemBean;
        java.lang.String itemBeanWaybillNo = null;
        java.lang.Boolean itemBeanScanStatus = null;
        boolean safeUnboxItemBeanScanStatus = false;
        int tvStatusVisibility = 0;
        int tvWaybillNoTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both the waybill number and the scan status null.
                if (itemBean != null) {
                    // read itemBean.waybillNo
                    itemBeanWaybillNo = itemBean.getWaybillNo();
                    // read itemBean.scanStatus
                    itemBeanScanStatus = itemBean.getScanStatus();
                }


                // read safeUnbox(itemBean.scanStatus)
                safeUnboxItemBeanScanStatus = androidx.databinding.ViewDataBinding.safeUnbox(itemBeanScanStatus);
                // text color of the waybill number depends on the scan status
                tvWaybillNoTextColor = ViewUtils.getKcWaybillDisplayColor(safeUnboxItemBeanScanStatus);
                // visibility of the status label depends on the scan status
                tvStatusVisibility = ViewUtils.isScanStatusVisible(safeUnboxItemBeanScanStatus);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // ViewUtils returns the visibility and color as ints, and they are applied directly.
            this.tvStatus.setVisibility(tvStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaybillNo, itemBeanWaybillNo);
            this.tvWaybillNo.setTextColor(tvWaybillNoTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
