/*
 * Resolves the eight id'd views of act_offline_seal_code_scan and hands them to the parent
 * binding's fields. These are the plate and plan-time views, the seal-code input and its result or
 * empty views, and the complete button. The root RelativeLayout is held privately, and the
 * constructor schedules one rebind that only clears the dirty flag.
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
public class ActOfflineSealCodeScanBindingImpl extends ActOfflineSealCodeScanBinding  {

    /**
     * Null because no bound layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 8 in the order the views are mapped; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPlateCode, 1);
        sViewsWithIds.put(R.id.llPlanTime, 2);
        sViewsWithIds.put(R.id.tvPlanSendTime, 3);
        sViewsWithIds.put(R.id.edtCInputUnit, 4);
        sViewsWithIds.put(R.id.llEmptyView, 5);
        sViewsWithIds.put(R.id.llSealCodeInfo, 6);
        sViewsWithIds.put(R.id.tvSealCode, 7);
        sViewsWithIds.put(R.id.btnComplete, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActOfflineSealCodeScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight ids, which is the highest index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActOfflineSealCodeScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ordered by the parent's parameters, not by slot. For example, bindings[8] (btnComplete)
        // comes first and bindings[7] (tvSealCode) comes last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.sf.commui.view.SFScannedEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tag on the root; setRootTag then stores this binding there so it can
        // be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // One rebind is queued, and hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Accepts every id and keeps nothing, because the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields exist.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only resets the flags, since no view is written.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, and invalidateAll in the constructor narrows them to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
