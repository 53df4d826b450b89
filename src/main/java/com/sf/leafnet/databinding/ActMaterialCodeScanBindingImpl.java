/*
 * Binds a material scan screen to a MaterialScanPageBean: btnEnabled enables the confirm button,
 * and materialCount becomes both the count text and, through DatabindUtils.getColor, that text's
 * color. The setter and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock, and writes views only if
 * bit 0x1 or 0x2 is set. The constructor maps the views once and ends by invalidating, so the
 * first pass writes every bound view.
 */
package com.sf.leafnet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.leafnet.R;
import com.sf.leafnet.utils.DatabindUtils;

public class ActMaterialCodeScanBindingImpl extends ActMaterialCodeScanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 (count text and confirm button) and root slot 0 have no entry here; they
        // are the views this class writes to or retags in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edt_scan, 3);
        sViewsWithIds.put(R.id.ll_material_count, 4);
        sViewsWithIds.put(R.id.tv_material_hint, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.rv_material_list, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActMaterialCodeScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, one more than the highest index, 7, that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActMaterialCodeScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[6]
            , (com.sf.commui.view.SFScannedEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.btnConfirm.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, turning the all-ones initial value into 0x2;
                // executeBindings tests both bits with one mask, so either bit alone triggers a
                // full write.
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
        // 9 is the bean's variable id; any other id changes nothing and returns false, and a value
        // of another type fails the cast with ClassCastException.
        if (9 == variableId) {
            setMaterialScanPageBean((com.sf.leafnet.bean.MaterialScanPageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMaterialScanPageBean(@Nullable com.sf.leafnet.bean.MaterialScanPageBean MaterialScanPageBean) {
        this.mMaterialScanPageBean = MaterialScanPageBean;
        synchronized(this) {
            // If the first pass has not run yet, the flags become 0x3, which is handled the same
            // as either bit alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // cause a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the same lock the setters use, so a bit set while views are
            // being written survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.sf.leafnet.bean.MaterialScanPageBean materialScanPageBean = mMaterialScanPageBean;
        boolean materialScanPageBeanBtnEnabled = false;
        int materialScanPageBeanMaterialCount = 0;
        int tvCountTextColorAndroidColorWhiteWarningTooMoreMaterialTvCountTextColorAndroidColorTextRed = 0;
        java.lang.String tvCountJavaLangStringValueOfMaterialScanPageBeanMaterialCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the defaults hold: the button is disabled, the count is 0, the
                // text is "0", and the color is whatever getColor returns for 0.
                if (materialScanPageBean != null) {
                    // read materialScanPageBean.btnEnabled
                    materialScanPageBeanBtnEnabled = materialScanPageBean.isBtnEnabled();
                    // read materialScanPageBean.materialCount
                    materialScanPageBeanMaterialCount = materialScanPageBean.getMaterialCount();
                }
            // Text and color come from the same count; for example, 12 yields the text "12" and
            // the color getColor(12).
            tvCountTextColorAndroidColorWhiteWarningTooMoreMaterialTvCountTextColorAndroidColorTextRed = DatabindUtils.getColor(materialScanPageBeanMaterialCount);
            tvCountJavaLangStringValueOfMaterialScanPageBeanMaterialCount = java.lang.String.valueOf(materialScanPageBeanMaterialCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnConfirm.setEnabled(materialScanPageBeanBtnEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, tvCountJavaLangStringValueOfMaterialScanPageBeanMaterialCount);
            this.tvCount.setTextColor(tvCountTextColorAndroidColorWhiteWarningTooMoreMaterialTvCountTextColorAndroidColorTextRed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): materialScanPageBean
        flag 1 (0x2L): null
    flag mapping end*/
}
