/*
 * Shows a MaterialScanRvItemBean as a material name and a count in two text views. setBean sets
 * dirty bit 0x1 and invalidateAll sets bit 0x2, and both request a rebind. executeBindings takes
 * and clears the bits under the lock. When either bit is set, it reads
 * bean.materialBean.materialName and bean.count and writes both texts. The two image views are
 * found by id only and get no value from the bean.
 */
package com.sf.leafnet.databinding;
import com.sf.leafnet.R;
import com.sf.leafnet.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class RvMaterialScanResultBindingImpl extends RvMaterialScanResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no bound value are found by id: iv_decrease goes into slot 3 and iv_increase
        // into slot 4. This comes after the two tagged text views in slots 1 and 2.
        sViewsWithIds.put(R.id.iv_decrease, 3);
        sViewsWithIds.put(R.id.iv_increase, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RvMaterialScanResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root layout, 1 and 2 the text views, 3 and 4 the image views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvMaterialScanResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not parameter order: 3 and 4 become ivDecrease and ivIncrease, 1 becomes
        // tvName and 2 becomes tvNum. Changing an index here or in sViewsWithIds swaps views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only views that show a bound value carried a binding tag to clear; the image views were
        // found by id.
        this.tvName.setTag(null);
        this.tvNum.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the pending bits with 0x2, which alone passes the 0x3 test and
                // refreshes both texts.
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
        // Any id other than BR.bean returns false and leaves the binding unchanged.
        if (BR.bean == variableId) {
            setBean((com.sf.basebiz.bean.MaterialScanRvItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.basebiz.bean.MaterialScanRvItemBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps a pending 0x2 set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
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
            // Taken and cleared together under the lock, so a setBean during this pass sets a new
            // bit and triggers another rebind.
            mDirtyFlags = 0;
        }
        com.sf.basebiz.bean.MaterialBean beanMaterialBean = null;
        java.lang.String beanMaterialBeanMaterialName = null;
        int beanCount = 0;
        java.lang.String javaLangStringValueOfBeanCount = null;
        com.sf.basebiz.bean.MaterialScanRvItemBean bean = mBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, beanMaterialBean stays null and beanCount stays 0.
                if (bean != null) {
                    // read bean.materialBean
                    beanMaterialBean = bean.getMaterialBean();
                    // read bean.count
                    beanCount = bean.getCount();
                }

                // The name is read only through a non-null materialBean; otherwise it stays null
                // and tvName is cleared.
                if (beanMaterialBean != null) {
                    // read bean.materialBean.materialName
                    beanMaterialBeanMaterialName = beanMaterialBean.getMaterialName();
                }


                // read String.valueOf(bean.count)
                javaLangStringValueOfBeanCount = java.lang.String.valueOf(beanCount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, beanMaterialBeanMaterialName);
            // The count is turned into text even without a bean. For a null bean, beanCount stays
            // 0, so tvNum shows "0" while tvName is cleared. For a count of 12, tvNum shows "12".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, javaLangStringValueOfBeanCount);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
