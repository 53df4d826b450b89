/*
 * Fills the item_to_delivery views from a DeliveryOutDeptCellInfo. The constructor locates the
 * views once through mapBindings and then marks everything dirty. setBean stores the bean and sets
 * a dirty bit. executeBindings later reads and clears the bits under the object's lock. When any
 * bit is set, it writes the bag destination text, the grid number text, the disallow reason text
 * and that text's visibility. Those values come from DeliveryListUtils and from the bean's getter,
 * so the views change only when setBean is called again, not when the bean's fields change.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;

public class ItemToDeliveryBindingImpl extends ItemToDeliveryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 4 to 8 are views that have ids but
        // no bound expression, slots 1 to 3 hold the three bound TextViews, and slot 0 holds the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 4);
        sViewsWithIds.put(R.id.ll_select, 5);
        sViewsWithIds.put(R.id.iv_select, 6);
        sViewsWithIds.put(R.id.tv_grid_top_panel, 7);
        sViewsWithIds.put(R.id.tv_reassign, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemToDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the total slot count, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemToDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so onFieldChange never has work to do. Each cast
        // relies on the slot numbers fixed in sViewsWithIds and the layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags on the root and the bound views once they have been mapped.
        // setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.tvGridBagDestCode.setTag(null);
        this.tvGridNo.setTag(null);
        this.tvGridWarning.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, the flag that forces a full rebind, replacing the all-ones starting
                // value.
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
        // Any id other than BR.bean is refused and reported as false.
        if (BR.bean == variableId) {
            setBean((com.sf.warehousehandover.bean.QueryOutDeptCellListResp.DeliveryOutDeptCellInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: right after construction the flags are 0x2. setBean makes them 0x3, and the next
     * executeBindings finds the 0x3 mask nonzero and rewrites all four view properties.
     */
    public void setBean(@Nullable com.sf.warehousehandover.bean.QueryOutDeptCellListResp.DeliveryOutDeptCellInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the layout has no observable fields to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setBean that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanGetGridDestTxt = null;
        java.lang.String beanGetGridNoText = null;
        int beanGetGridDisallowReasonVisibility = 0;
        com.sf.warehousehandover.bean.QueryOutDeptCellListResp.DeliveryOutDeptCellInfo bean = mBean;
        java.lang.String beanNoAllowReason = null;

        // The utility methods receive bean even when it is null. Only the reason text is guarded,
        // and it stays null for a null bean.
        if ((dirtyFlags & 0x3L) != 0) {
            // read com.sf.warehousehandover.utils.DeliveryListUtils.getGridDestTxt(bean)
            beanGetGridDestTxt = com.sf.warehousehandover.utils.DeliveryListUtils.getGridDestTxt(bean);
            // read com.sf.warehousehandover.utils.DeliveryListUtils.getGridNoText(bean)
            beanGetGridNoText = com.sf.warehousehandover.utils.DeliveryListUtils.getGridNoText(bean);
            // read com.sf.warehousehandover.utils.DeliveryListUtils.getGridDisallowReasonVisibility(bean)
            beanGetGridDisallowReasonVisibility = com.sf.warehousehandover.utils.DeliveryListUtils.getGridDisallowReasonVisibility(bean);

            if (bean != null) {
                // read bean.noAllowReason
                beanNoAllowReason = bean.getNoAllowReason();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGridBagDestCode, beanGetGridDestTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGridNo, beanGetGridNoText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGridWarning, beanNoAllowReason);
            // Visibility comes from getGridDisallowReasonVisibility, not from whether the reason
            // text is empty.
            this.tvGridWarning.setVisibility(beanGetGridDisallowReasonVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
