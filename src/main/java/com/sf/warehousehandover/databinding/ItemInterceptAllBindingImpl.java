/*
 * Concrete binding for the item_intercept_all row that sets the warning text and its visibility
 * from an InterceptWaybillBean. setBean and invalidateAll record bits in mDirtyFlags under the
 * object lock and request a rebind; executeBindings takes and clears those bits under the same
 * lock and applies both properties together. Visibility comes from
 * DeliveryListUtils.getWaybillDisallowReasonVisibility, while the text is read from the bean only
 * when it is non-null. The constructor calls invalidateAll so the first pass runs even before any
 * bean is set.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;

public class ItemInterceptAllBindingImpl extends ItemInterceptAllBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 8 are resolved by view id; slot 0 is the root and slot 1 is the tagged
        // warning text view.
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

    public ItemInterceptAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, one tagged view, and the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemInterceptAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must follow the superclass constructor's parameters; tvWarning receives slot 1,
        // the only tagged child.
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
        // Removes the binding tag left on the warning view once it has been located.
        this.tvWarning.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole flag word, including the initial all-ones value, with the
                // invalidate bit.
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
        // Returns false for any variable id other than bean, letting callers detect an unknown
        // variable.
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
            // Sets the bean bit without clearing a pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock ensures a concurrent setBean is kept for the next
            // pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The default 0 is applied only inside the dirty branch, where it is always overwritten by
        // the helper's result first.
        int beanDeliveryListUtilsGetWaybillDisallowReasonVisibilityBeanViewGONE = 0;
        com.sf.warehousehandover.bean.InterceptWaybillBean bean = mBean;
        java.lang.String beanGetPostHandleContent = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // read com.sf.warehousehandover.utils.DeliveryListUtils.getWaybillDisallowReasonVisibility(bean)
            beanDeliveryListUtilsGetWaybillDisallowReasonVisibilityBeanViewGONE = com.sf.warehousehandover.utils.DeliveryListUtils.getWaybillDisallowReasonVisibility(bean);


                // With a null bean the text stays null, which clears the warning text on the next
                // write.
                if (bean != null) {
                    // read bean.getPostHandleContent()
                    beanGetPostHandleContent = bean.getPostHandleContent();
                }
        }
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so text and
        // visibility are both applied.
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
