/*
 * Drives the manual material selection screen from a MaterialSelectPageBean: btnEnabled sets the
 * confirm button's enabled state, and showNoData chooses between the no-data panel and the
 * right-hand list. The showNoData flag and its negation each pass through
 * DatabindUtils.isNoDataViewVisible to become visibility values, so the two views always receive
 * opposite inputs. Setting the bean or invalidating marks bits in mDirtyFlags and requests a
 * rebind. executeBindings consumes the bits under the lock and writes views only when bit 0x1 or
 * 0x2 is set.
 */
package com.sf.leafnet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.leafnet.R;
import com.sf.leafnet.utils.DatabindUtils;

public class ActMaterialManualSelectBindingImpl extends ActMaterialManualSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only ll_top, tv_count and rv_left are found by id here; slots 1 to 3 (no-data panel,
        // right list, confirm button) are the views this class writes and have no entry in this
        // table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_top, 4);
        sViewsWithIds.put(R.id.tv_count, 5);
        sViewsWithIds.put(R.id.rv_left, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActMaterialManualSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover indices 0 to 6; index 0 is the ConstraintLayout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActMaterialManualSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.sf.commui.view.PullToRefreshLoadView) bindings[6]
            , (com.sf.commui.view.PullToRefreshLoadView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.btnConfirm.setTag(null);
        this.llNoData.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x2, so the first pass after
                // construction writes every bound view even when no bean is set.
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
        // 10 is this bean's variable id; any other id returns false without changing anything.
        if (10 == variableId) {
            setMaterialSelectPageBean((com.sf.leafnet.bean.MaterialSelectPageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMaterialSelectPageBean(@Nullable com.sf.leafnet.bean.MaterialSelectPageBean MaterialSelectPageBean) {
        this.mMaterialSelectPageBean = MaterialSelectPageBean;
        synchronized(this) {
            // Bit 0x1 marks a new bean; notifyPropertyChanged(10) then informs observers before
            // the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under the same lock as the setters, so a change that arrives mid-pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.sf.leafnet.bean.MaterialSelectPageBean materialSelectPageBean = mMaterialSelectPageBean;
        boolean materialSelectPageBeanBtnEnabled = false;
        boolean dBoxListVisibilityGone = false;
        int dBoxListVisibilityVisible = 0;
        int llNoDataViewVisibilityVISIBLEViewVISIBLEGONE = 0;
        boolean materialSelectPageBeanShowNoData = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both flags false: the button is disabled, the no-data panel
                // is given false, and the right list is given true.
                if (materialSelectPageBean != null) {
                    // read materialSelectPageBean.btnEnabled
                    materialSelectPageBeanBtnEnabled = materialSelectPageBean.isBtnEnabled();
                    // read materialSelectPageBean.showNoData
                    materialSelectPageBeanShowNoData = materialSelectPageBean.isShowNoData();
                }
                // read !materialSelectPageBean.showNoData
                dBoxListVisibilityGone = !materialSelectPageBeanShowNoData;
            // For example, showNoData true gives isNoDataViewVisible(true) for llNoData and
            // isNoDataViewVisible(false) for rvRight; whatever ints these return, the two views
            // get opposite arguments.
            llNoDataViewVisibilityVISIBLEViewVISIBLEGONE = DatabindUtils.isNoDataViewVisible((materialSelectPageBeanShowNoData));
                dBoxListVisibilityVisible = DatabindUtils.isNoDataViewVisible((dBoxListVisibilityGone));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnConfirm.setEnabled(materialSelectPageBeanBtnEnabled);
            this.llNoData.setVisibility(llNoDataViewVisibilityVISIBLEViewVISIBLEGONE);
            this.rvRight.setVisibility(dBoxListVisibilityVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): materialSelectPageBean
        flag 1 (0x2L): null
    flag mapping end*/
}
