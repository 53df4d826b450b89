/*
 * Concrete binding for the waybill scan screen that renders the page bean's driver name and phone
 * into one text view and keeps it current. setPageBean stores the bean and sets a dirty bit. Two
 * local field slots observe the bean's driverTel and driverName ObservableFields, and a change in
 * either sets its own bit and triggers a rebind. executeBindings snapshots and clears the bits,
 * reads both fields, re-registers observers against the current bean's fields, and writes
 * ViewUtils.formatDriverInfo(name, tel) into tvDriverInfo.
 */
package com.sf.leafnet.handover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.BR;
import com.sf.leafnet.handover.R;

public class ActKcWaybillScanBindingImpl extends ActKcWaybillScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only ids without binding expressions are listed. The driver-info text is found through
        // its binding tag and takes slot 1, which the constructor casts to tvDriverInfo.
        sViewsWithIds.put(R.id.edt_scan, 2);
        sViewsWithIds.put(R.id.divider_top, 3);
        sViewsWithIds.put(R.id.refresh_view, 4);
        sViewsWithIds.put(R.id.unlockView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActKcWaybillScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the driver text, and 2 to 5 the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActKcWaybillScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for pageBean.driverTel and 1 for pageBean.driverName, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (com.sf.commui.view.SFScannedEditText) bindings[2]
            , (com.sf.commui.view.PullToRefreshLoadView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.sf.commui.view.SlideToUnlockView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The driver text carries a binding expression, so its marker tag is cleared like the
        // root's.
        this.tvDriverInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidate flag. Any bit passes the 0xf mask in
                // executeBindings, so the text is recomputed.
                mDirtyFlags = 0x8L;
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
        if (BR.pageBean == variableId) {
            setPageBean((com.sf.leafnet.handover.bean.KcWaybillTask) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPageBean(@Nullable com.sf.leafnet.handover.bean.KcWaybillTask PageBean) {
        this.mPageBean = PageBean;
        synchronized(this) {
            // Bit 0x4 records the bean change. notifyPropertyChanged then tells callbacks on this
            // binding that pageBean changed, and the rebind makes the text follow the new bean.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pageBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These casts rely on updateRegistration using slot 0 for driverTel and slot 1 for
                // driverName in executeBindings.
                return onChangePageBeanDriverTel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePageBeanDriverName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageBeanDriverTel(androidx.databinding.ObservableField<java.lang.String> PageBeanDriverTel, int fieldId) {
        switch (fieldId) {
            // A change reported as BR._all, which is what ObservableField.set sends, sets bit 0x1
            // and returns true to request a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePageBeanDriverName(androidx.databinding.ObservableField<java.lang.String> PageBeanDriverName, int fieldId) {
        switch (fieldId) {
            // Same handling as driverTel, but on bit 0x2.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so changes made while binding set
            // new bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sf.leafnet.handover.bean.KcWaybillTask pageBean = mPageBean;
        java.lang.String pageBeanDriverTelPageBeanDriverNamePageBeanDriverTelGe = null;
        androidx.databinding.ObservableField<java.lang.String> pageBeanDriverTel = null;
        androidx.databinding.ObservableField<java.lang.String> pageBeanDriverName = null;
        java.lang.String pageBeanDriverTelGet = null;
        java.lang.String pageBeanDriverNameGet = null;

        // The 0xf mask covers all four bits, so any dirty bit recomputes both fields and the text.
        // For example, a driverName change sets only 0x2, and 0x2 & 0xf is non-zero.
        if ((dirtyFlags & 0xfL) != 0) {


                // A null bean leaves both fields null, so the observers below are dropped and
                // formatDriverInfo receives two nulls.
                if (pageBean != null) {
                    // read pageBean.driverTel
                    pageBeanDriverTel = pageBean.getDriverTel();
                    // read pageBean.driverName
                    pageBeanDriverName = pageBean.getDriverName();
                }
                // Registration follows the current bean's fields. If a new bean returns different
                // ObservableFields, the old ones stop being observed and the new ones are, and
                // passing null removes the observer.
                updateRegistration(0, pageBeanDriverTel);
                updateRegistration(1, pageBeanDriverName);


                if (pageBeanDriverTel != null) {
                    // read pageBean.driverTel.get()
                    pageBeanDriverTelGet = pageBeanDriverTel.get();
                }
                if (pageBeanDriverName != null) {
                    // read pageBean.driverName.get()
                    pageBeanDriverNameGet = pageBeanDriverName.get();
                }

                // The arguments go name first and telephone second, the reverse of the order in
                // which the fields are read.
                pageBeanDriverTelPageBeanDriverNamePageBeanDriverTelGe = com.sf.leafnet.handover.util.ViewUtils.formatDriverInfo(pageBeanDriverNameGet, pageBeanDriverTelGet);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDriverInfo, pageBeanDriverTelPageBeanDriverNamePageBeanDriverTelGe);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageBean.driverTel
        flag 1 (0x2L): pageBean.driverName
        flag 2 (0x4L): pageBean
        flag 3 (0x8L): null
    flag mapping end*/
}
