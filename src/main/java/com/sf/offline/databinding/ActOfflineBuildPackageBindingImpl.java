/*
 * Concrete binding for the build-package layout. A static table maps each view id to a slot,
 * mapBindings walks the root and fills an array of 17 slots, and the constructor casts those slots
 * into the inherited fields. The layout declares no variables or observed fields. So setVariable
 * ignores its input, onFieldChange reports no change, and executeBindings only clears the dirty
 * flags. The constructor ends with invalidateAll, which marks one flag and requests a rebind.
 */
package com.sf.offline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

public class ActOfflineBuildPackageBindingImpl extends ActOfflineBuildPackageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers 1 to 16 index the array that mapBindings returns; slot 0 holds the root
        // view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edtCInputUnit, 1);
        sViewsWithIds.put(R.id.ll_package_info, 2);
        sViewsWithIds.put(R.id.rl_package_no, 3);
        sViewsWithIds.put(R.id.tvPackageNo, 4);
        sViewsWithIds.put(R.id.rl_dest, 5);
        sViewsWithIds.put(R.id.vLine, 6);
        sViewsWithIds.put(R.id.tvDestCodeTitle, 7);
        sViewsWithIds.put(R.id.edtDestCode, 8);
        sViewsWithIds.put(R.id.ivDestinationInput, 9);
        sViewsWithIds.put(R.id.llDestSelect, 10);
        sViewsWithIds.put(R.id.ivDestSelect, 11);
        sViewsWithIds.put(R.id.llEmptyView, 12);
        sViewsWithIds.put(R.id.tvEmptyTip, 13);
        sViewsWithIds.put(R.id.rl_build_info, 14);
        sViewsWithIds.put(R.id.rv_build_express, 15);
        sViewsWithIds.put(R.id.unlockView, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActOfflineBuildPackageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the 16 ids in the table plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActOfflineBuildPackageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
            , (com.sf.commui.view.SFScannedEditText) bindings[1]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (com.sf.commui.view.SlideUnlockView) bindings[16]
            , (android.view.View) bindings[6]
            );
        // The field initializer has already set all bits; invalidateAll overwrites this value
        // right after.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's existing tag is cleared first, then setRootTag stores this binding on the
        // root so the library can find the binding from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 is used, and the flag map below lists it as null because no variable
                // stands behind it.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id, even one this layout does not declare.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flags is enough for hasPendingBindings
            // to return false.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
