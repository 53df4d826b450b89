/*
 * Concrete binding for the recycle package detail layout. A static table maps each view id to a
 * slot, and the constructor lets ViewDataBinding.mapBindings fill a 34-slot array from the root
 * view. The mapped views are then handed to the abstract parent in its constructor order. A 64-bit
 * mDirtyFlags field, guarded by synchronized(this), records pending work: the constructor and
 * invalidateAll set it and request a rebind, and executeBindings clears it. The bean is only
 * stored, and executeBindings writes nothing to the views, so this binding never changes what they
 * show.
 */
package com.sf.leafnet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.R;

public class ActRecyclePkgDetailBindingImpl extends ActRecyclePkgDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 33, and slot 0 holds the root ConstraintLayout, which is why
        // mapBindings is asked for 34 slots. For example, btn_add_waybill is put at 33, and the
        // constructor reads bindings[33] as btnAddWaybill.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_task_detail, 1);
        sViewsWithIds.put(R.id.tv_label_task_detail, 2);
        sViewsWithIds.put(R.id.tv_label_task_type, 3);
        sViewsWithIds.put(com.sf.leafnet.handover.R.id.tv_task_type, 4);
        sViewsWithIds.put(R.id.tv_label_origin_main_waybill, 5);
        sViewsWithIds.put(R.id.tv_origin_main_waybill, 6);
        sViewsWithIds.put(R.id.tv_label_recycle_box_number, 7);
        sViewsWithIds.put(R.id.tv_recycle_box_number, 8);
        sViewsWithIds.put(R.id.ll_recycle_box_list, 9);
        sViewsWithIds.put(R.id.rv_recycle_box, 10);
        sViewsWithIds.put(R.id.tv_recycle_box_tip, 11);
        sViewsWithIds.put(R.id.tv_label_note, 12);
        sViewsWithIds.put(R.id.tv_note, 13);
        sViewsWithIds.put(R.id.cl_return_addr, 14);
        sViewsWithIds.put(R.id.tv_return_addr, 15);
        sViewsWithIds.put(R.id.tv_label_reveicer, 16);
        sViewsWithIds.put(R.id.tv_reveicer, 17);
        sViewsWithIds.put(R.id.tv_reveicer_mobile, 18);
        sViewsWithIds.put(R.id.iv_reveicer_mobile_hidden, 19);
        sViewsWithIds.put(R.id.tv_label_receiver_addr, 20);
        sViewsWithIds.put(R.id.tv_receiver_addr, 21);
        sViewsWithIds.put(R.id.cl_task_detail_bottom, 22);
        sViewsWithIds.put(R.id.tv_label_task_detail_bottom, 23);
        sViewsWithIds.put(R.id.tv_label_return_waybill_no, 24);
        sViewsWithIds.put(R.id.tv_return_waybill_no, 25);
        sViewsWithIds.put(R.id.tv_label_recycle_box_number_bottom, 26);
        sViewsWithIds.put(R.id.tv_recycle_box_number_bottom, 27);
        sViewsWithIds.put(R.id.ll_recycle_box_list_bottom, 28);
        sViewsWithIds.put(R.id.rv_recycle_box_bottom, 29);
        sViewsWithIds.put(R.id.tv_label_exception_reason, 30);
        sViewsWithIds.put(R.id.tv_exception_reason, 31);
        sViewsWithIds.put(R.id.ll_task_finish, 32);
        sViewsWithIds.put(R.id.btn_add_waybill, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActRecyclePkgDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and stores each view whose id appears in
        // sViewsWithIds at that view's slot. sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActRecyclePkgDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, which is why onFieldChange can simply return false. Each
        // array index must match the parent's parameter order; for example, bindings[1] is
        // cl_task_detail and goes to clTaskDetail as the third view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears whatever tag the root ConstraintLayout carries after mapping.
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, so a later lookup of the binding for
        // that view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-binding flag in the mapping below; the assignment
                // replaces any bean flag rather than adding to it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller knows the variable was not handled.
        if (1 == variableId) {
            setBean((com.sf.leafnet.bean.RecyclePkgDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.sf.leafnet.bean.RecyclePkgDetailBean Bean) {
        // Stores the bean without touching mDirtyFlags, notifying listeners or requesting a
        // rebind, so setting it triggers no view update.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observables, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the same lock the writers use, leaving nothing pending; no
            // view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
