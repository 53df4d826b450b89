/*
 * Binds the employee-code page: it maps the layout's views into fixed slots and keeps dirty bits
 * for what changed. Each rebind applies the page bean's no-data flag to two views and the current
 * user's emp code to one. Bit 0x1 marks a change of the observed flag, 0x2 a new page bean, and
 * 0x4 a full invalidation. Setters and observers only set bits and request a rebind;
 * executeBindings later reads and clears the bits in one locked step.
 */
package com.sf.leafnet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.R;

public class ActColdtrayAddEmpCodeBindingImpl extends ActColdtrayAddEmpCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only views that have an id but no bound expression, in slots 4 to 13; slots 0 to 3
        // hold the root, tvUser, rvEmps and tvNoData, which are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edt_scan, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.tv_label_user, 6);
        sViewsWithIds.put(R.id.divider_top, 7);
        sViewsWithIds.put(R.id.ll_add_group_member, 8);
        sViewsWithIds.put(R.id.tv_label_existed_member, 9);
        sViewsWithIds.put(R.id.divider_mid, 10);
        sViewsWithIds.put(R.id.ll_bottom, 11);
        sViewsWithIds.put(R.id.btn_cancel, 12);
        sViewsWithIds.put(R.id.btn_confirm, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActColdtrayAddEmpCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, indices 0 to 13, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActColdtrayAddEmpCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; noDataFlag is local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[7]
            , (com.sf.commui.view.SFScannedEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvEmps.setTag(null);
        this.tvNoData.setTag(null);
        this.tvUser.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x4 alone still passes the 0x7 test in
                // executeBindings, so a full pass recomputes everything, including tvUser.
                mDirtyFlags = 0x4L;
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
        // 8 is the id used for the page bean, the same one sent by notifyPropertyChanged; any
        // other id returns false, so callers learn the variable was not set here.
        if (8 == variableId) {
            setManageEmpCodePageBean((com.sf.leafnet.bean.ColdtrayEmpCodePageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManageEmpCodePageBean(@Nullable com.sf.leafnet.bean.ColdtrayEmpCodePageBean ManageEmpCodePageBean) {
        this.mManageEmpCodePageBean = ManageEmpCodePageBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeManageEmpCodePageBeanNoDataFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeManageEmpCodePageBeanNoDataFlag(androidx.databinding.ObservableBoolean ManageEmpCodePageBeanNoDataFlag, int fieldId) {
        // Field id 0 means the whole observable changed, which is what ObservableBoolean.set
        // reports; returning true requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during the pass
            // sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sf.leafnet.bean.ColdtrayEmpCodePageBean manageEmpCodePageBean = mManageEmpCodePageBean;
        androidx.databinding.ObservableBoolean manageEmpCodePageBeanNoDataFlag = null;
        int manageEmpCodePageBeanNoDataFlagViewVisibilityInt = 0;
        int manageEmpCodePageBeanNoDataFlagGetBooleanViewVisibility = 0;
        boolean manageEmpCodePageBeanNoDataFlagGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (manageEmpCodePageBean != null) {
                    // read manageEmpCodePageBean.noDataFlag
                    manageEmpCodePageBeanNoDataFlag = manageEmpCodePageBean.getNoDataFlag();
                }
                // Moves the observer to the current flag, or drops it when the bean or its flag is
                // null, so an old bean's flag no longer triggers rebinds.
                updateRegistration(0, manageEmpCodePageBeanNoDataFlag);


                if (manageEmpCodePageBeanNoDataFlag != null) {
                    // read manageEmpCodePageBean.noDataFlag.get()
                    manageEmpCodePageBeanNoDataFlagGet = manageEmpCodePageBeanNoDataFlag.get();
                }


                // read DatabindUtils.isNoDataViewVisible(manageEmpCodePageBean.noDataFlag.get())
                manageEmpCodePageBeanNoDataFlagViewVisibilityInt = com.sf.leafnet.utils.DatabindUtils.isNoDataViewVisible(manageEmpCodePageBeanNoDataFlagGet);
            // read DatabindUtils.isNoDataViewVisible(!manageEmpCodePageBean.noDataFlag.get())
            manageEmpCodePageBeanNoDataFlagGetBooleanViewVisibility = com.sf.leafnet.utils.DatabindUtils.isNoDataViewVisible(!manageEmpCodePageBeanNoDataFlagGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two views get results for opposite inputs: with the flag true, tvNoData gets
            // isNoDataViewVisible(true) and rvEmps gets isNoDataViewVisible(false). A null bean or
            // flag counts as false.
            this.rvEmps.setVisibility(manageEmpCodePageBeanNoDataFlagGetBooleanViewVisibility);
            this.tvNoData.setVisibility(manageEmpCodePageBeanNoDataFlagViewVisibilityInt);
        }
        // Only a full invalidation sets the user text, so a later change of the emp code shows
        // after invalidateAll, not after a bean or flag change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUser, com.sf.basebiz.constant.UserInfo.getEmpCode());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
