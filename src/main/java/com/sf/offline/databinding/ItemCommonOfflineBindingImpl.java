/*
 * Builds the concrete binding for item_common_offline and copies the bean's express number into
 * two text views. Views with ids get slots 3 to 7 from sViewsWithIds, and slots 1 and 2 come from
 * binding tags in the layout. mapBindings fills all eight slots and the private constructor casts
 * them into the superclass fields. setBean or setVariable(BR.bean) stores the bean, sets dirty bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes both bits under
 * the lock and writes the text whenever either bit is set.
 */
package com.sf.offline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.BR;
import com.sf.offline.R;

public class ItemCommonOfflineBindingImpl extends ItemCommonOfflineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are missing here because tvExpressNo and tvBuildWaybill are found through
        // their binding tags rather than ids. Slot 0 is the root.
        sViewsWithIds.put(R.id.rl_other_scan, 3);
        sViewsWithIds.put(R.id.tvNumberType, 4);
        sViewsWithIds.put(R.id.tv_mark, 5);
        sViewsWithIds.put(R.id.tvVehicleType, 6);
        sViewsWithIds.put(R.id.vDriver, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCommonOfflineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots covers the root, the two tagged text views and the five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCommonOfflineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These two views carry bound expressions, so their binding tags are cleared once mapping
        // has read them.
        this.tvBuildWaybill.setTag(null);
        this.tvExpressNo.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules a first pass. That pass writes the text even if no bean has
        // been set, in which case the text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-invalidation bit and 0x1L is the bean bit, so the two never
                // collide.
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
        // Only BR.bean is recognised. The cast throws ClassCastException if the object is not a
        // BaseOfflineScanBean.
        if (BR.bean == variableId) {
            setBean((com.sf.offline.bean.BaseOfflineScanBean) variable);
        }
        else {
            // Tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.sf.offline.bean.BaseOfflineScanBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // ORs in the bean bit so a pending full-invalidation bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners observing this binding's bean property. requestRebind then schedules
        // executeBindings.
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
            // Copies and resets the flags together under the lock. A setBean call during this pass
            // then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanExpressNo = null;
        // Reads mBean once so both views receive the same value during this pass.
        com.sf.offline.bean.BaseOfflineScanBean bean = mBean;

        // 0x3L matches either bit. For example, after setBean the flags are 0x1, and 0x1 & 0x3 is
        // non-zero, so the express number is read.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null bean leaves beanExpressNo null, which the next step writes as empty text.
                if (bean != null) {
                    // read bean.expressNo
                    beanExpressNo = bean.getExpressNo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both tvBuildWaybill and tvExpressNo show the same expressNo value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBuildWaybill, beanExpressNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpressNo, beanExpressNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
