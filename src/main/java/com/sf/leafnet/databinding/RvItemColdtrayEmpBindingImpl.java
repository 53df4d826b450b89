/*
 * Fills a cold-tray employee row from a ColdtrayEmpCodeBean: three TextViews get the employee
 * code, employee name and supplier name. setEmpBean sets dirty bit 0x1 and requests a rebind,
 * invalidateAll sets bit 0x2, and executeBindings takes and clears the bits under this object's
 * lock, then rewrites all three texts if either was set. The delete icon is only located.
 */
package com.sf.leafnet.databinding;
import com.sf.leafnet.R;
import com.sf.leafnet.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class RvItemColdtrayEmpBindingImpl extends RvItemColdtrayEmpBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The delete icon is found by id into slot 4; the three texts are located through binding
        // tags.
        sViewsWithIds.put(R.id.iv_del, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RvItemColdtrayEmpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 code text, 2 name text, 3 supplier text, 4 delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvItemColdtrayEmpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the icon goes to the base class; the three text views stay private to this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the binding tag mapBindings used to find each text view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with the refresh bit, which still passes the 0x3 test.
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
        // Only BR.empBean belongs to this layout; any other id returns false.
        if (BR.empBean == variableId) {
            setEmpBean((com.sf.basebiz.bean.ColdtrayEmpCodeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmpBean(@Nullable com.sf.basebiz.bean.ColdtrayEmpCodeBean EmpBean) {
        this.mEmpBean = EmpBean;
        synchronized(this) {
            // OR keeps a pending refresh: 0x2 | 0x1 = 0x3, served by one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.empBean);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String empBeanEmpCode = null;
        java.lang.String empBeanEmpName = null;
        java.lang.String empBeanSupplierName = null;
        com.sf.basebiz.bean.ColdtrayEmpCodeBean empBean = mEmpBean;

        // Either bit leads to a full read, e.g. a snapshot of 0x2 gives 0x2 & 0x3 = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no bean all three strings stay null, so each text view is given null text.
                if (empBean != null) {
                    // read empBean.empCode
                    empBeanEmpCode = empBean.getEmpCode();
                    // read empBean.empName
                    empBeanEmpName = empBean.getEmpName();
                    // read empBean.supplierName
                    empBeanSupplierName = empBean.getSupplierName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, empBeanEmpCode);
            // Slot order matters: slot 1 shows the code, slot 2 the name, slot 3 the supplier.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, empBeanEmpName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, empBeanSupplierName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): empBean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
