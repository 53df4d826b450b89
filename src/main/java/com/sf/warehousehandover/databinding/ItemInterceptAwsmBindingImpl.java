/*
 * Concrete binding for the item_intercept_awsm row that sets the warning text from the bean and
 * its visibility from DeliveryListUtils.getWaybillDisallowReasonVisibility. Bean changes and
 * invalidation only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings snapshots and clears the flags, then applies text and visibility together
 * whenever either bit is set. The constructor finishes with invalidateAll so the first pass fills
 * the warning view.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;

public class ItemInterceptAwsmBindingImpl extends ItemInterceptAwsmBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for views found by id; slots 0 and 1 are the root and the tagged warning
        // view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 2);
        sViewsWithIds.put(R.id.ll_select, 3);
        sViewsWithIds.put(R.id.iv_select, 4);
        sViewsWithIds.put(R.id.rl_top_waybill, 5);
        sViewsWithIds.put(R.id.tv_waybill_no, 6);
        sViewsWithIds.put(R.id.iv_right_arrow, 7);
        sViewsWithIds.put(R.id.tv_sub_main_count, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemInterceptAwsmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds nine entries, one per slot from 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemInterceptAwsmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must line up with the matching superclass parameter; bindings[1] becomes
        // tvWarning.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag that mapBindings used to find the warning view.
        this.tvWarning.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards the initial all-ones word, leaving only the invalidate bit.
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
        // A BR.bean value that is not an InterceptWaybillBean fails the cast; other ids return
        // false.
        if (BR.bean == variableId) {
            setBean((com.sf.warehousehandover.bean.InterceptWaybillBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.sf.warehousehandover.bean.InterceptWaybillBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps any pending invalidate bit, so both causes are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share one lock with setBean, so a change during binding sets
            // a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int beanDeliveryListUtilsGetWaybillDisallowReasonVisibilityBeanViewGONE = 0;
        com.sf.warehousehandover.bean.InterceptWaybillBean bean = mBean;
        java.lang.String beanGetPostHandleContent = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // read com.sf.warehousehandover.utils.DeliveryListUtils.getWaybillDisallowReasonVisibility(bean)
            beanDeliveryListUtilsGetWaybillDisallowReasonVisibilityBeanViewGONE = com.sf.warehousehandover.utils.DeliveryListUtils.getWaybillDisallowReasonVisibility(bean);


                // Guards the getter call; a null bean leaves the text null.
                if (bean != null) {
                    // read bean.getPostHandleContent()
                    beanGetPostHandleContent = bean.getPostHandleContent();
                }
        }
        // Example: setBean on a bound row sets 0x1, and 0x1 & 0x3 = 0x1, so both warning
        // properties are reapplied.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWarning, beanGetPostHandleContent);
            this.tvWarning.setVisibility(beanDeliveryListUtilsGetWaybillDisallowReasonVisibilityBeanViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
