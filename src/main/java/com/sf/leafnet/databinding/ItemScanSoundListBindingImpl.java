/*
 * Concrete binding for a scan sound list row that pushes the bean's check flag and title into its
 * views. setItemBean stores the bean, sets dirty bit 0x1 under the lock, notifies listeners and
 * asks for a rebind. executeBindings later takes and clears the flags in one locked step; if
 * either bit in 0x3 is set, it reads the bean and writes both views. invalidateAll sets bit 0x2,
 * so the views are rewritten even when the bean has not changed.
 */
package com.sf.leafnet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemScanSoundListBindingImpl extends ItemScanSoundListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is given; mapBindings fills the three slots without one, with slot 1 read as
        // the title TextView and slot 2 as the RadioButton.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemScanSoundListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemScanSoundListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the root and both bound views once they have been mapped.
        this.ivScanSoundCheck.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvScanSoundTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setItemBean((com.sf.leafnet.bean.ScanSoundItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.sf.leafnet.bean.ScanSoundItemBean ItemBean) {
        this.mItemBean = ItemBean;
        synchronized(this) {
            // Bit 0x1 is the itemBean flag; the OR keeps any bit already pending.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 6, the same id setVariable accepts for this bean.
        notifyPropertyChanged(6);
        // Schedules executeBindings rather than running it now.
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
            // Copies and then resets the flags under the lock, so a set that arrives during this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemBeanCheck = false;
        com.sf.leafnet.bean.ScanSoundItemBean itemBean = mItemBean;
        java.lang.String itemBeanSoundTitle = null;

        // 0x3 covers both the bean bit and the full-invalidate bit. For example, after setItemBean
        // the flags are 0x1, and 0x1 & 0x3 is 1, so the views are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the defaults stay in place: the radio button is set unchecked
                // and the title is set to null.
                if (itemBean != null) {
                    // read itemBean.check
                    itemBeanCheck = itemBean.getCheck();
                    // read itemBean.soundTitle
                    itemBeanSoundTitle = itemBean.getSoundTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written in the same pass, from the values read above.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ivScanSoundCheck, itemBeanCheck);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScanSoundTitle, itemBeanSoundTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
