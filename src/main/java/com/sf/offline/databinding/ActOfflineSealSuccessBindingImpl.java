/*
 * Binds the seal-success layout to its views. The constructor maps the inflated tree into a
 * seven-slot array by view id, passes the six id-bearing views to the base binding and keeps the
 * root RelativeLayout. mDirtyFlags records pending work. invalidateAll sets its single bit and
 * requests a rebind, and executeBindings only clears it again.
 */
package com.sf.offline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

/**
 * The layout declares no variables, so a rebind writes nothing; the binding only resolves the views with ids.
 */
public class ActOfflineSealSuccessBindingImpl extends ActOfflineSealSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers in this table decide where mapBindings puts each view, and the
        // constructor casts by the same numbers. If one is changed here, the matching cast must
        // change too. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_common_success, 1);
        sViewsWithIds.put(R.id.tv_common_success, 2);
        sViewsWithIds.put(R.id.tvPlateCode, 3);
        sViewsWithIds.put(R.id.tvTaskCode, 4);
        sViewsWithIds.put(R.id.tv_show_qrcode, 5);
        sViewsWithIds.put(R.id.btnBackMain, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActOfflineSealSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 7 slots: the root at index 0 plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActOfflineSealSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says the binding observes no fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is needed only while the bindings are being mapped, so it is
        // cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag in the mapping below, so setting it marks everything as
                // dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from the constructor's invalidateAll until executeBindings resets
            // the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, and the constructor's invalidateAll narrows them to 0x1 straight away.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
