/*
 * Concrete binding for the car-pool detail screen that ties the included header binding into its
 * own update cycle. mapBindings fills a ten-slot array, the constructor casts slots to the
 * parent's fields, and it registers the header as contained. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on that header. The binding's own dirty
 * flags track only the header (bit 0x1) and a full invalidation (bit 0x4).
 */
package com.sf.leafnet.handover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.BR;
import com.sf.leafnet.handover.R;

public class ActCarPoolDetailBindingImpl extends ActCarPoolDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 10 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include sits inside slot 1, which the constructor casts to the toolbar. The
        // layout_car_pool_detail_header include goes to slot 2 as a child binding of
        // R.layout.layout_car_pool_detail_header.
        sIncludes.setIncludes(1, 
            new String[] {"layout_car_pool_detail_header"},
            new int[] {2},
            new int[] {R.layout.layout_car_pool_detail_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.rv_car_pool_solution_detail, 4);
        sViewsWithIds.put(R.id.locus_divider, 5);
        sViewsWithIds.put(R.id.tv_label_locus_info, 6);
        sViewsWithIds.put(R.id.rv_car_pool_locus, 7);
        sViewsWithIds.put(R.id.btn_feedback, 8);
        sViewsWithIds.put(R.id.btn_cancel_task, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActCarPoolDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 the toolbar, 2 the header binding, and 3 to 9 the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActCarPoolDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.sf.leafnet.handover.databinding.LayoutCarPoolDetailHeaderBinding) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // The header's rebind requests now go through this binding, so one pass runs both. The 1
        // passed to super is this header, observed as local field 0.
        setContainedBinding(this.layoutHeader);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The toolbar holds the include, so its binding marker tag is cleared like the root's.
        this.toolBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x4, the full-invalidate flag, then invalidates the header too, so both
                // bindings are dirty before the rebind is requested.
                mDirtyFlags = 0x4L;
        }
        layoutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts as pending here, because executeBindings is what
        // drives the header.
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.detailBean is accepted. Any other id changes nothing and returns false, telling
        // the caller that the variable is not part of this layout.
        if (BR.detailBean == variableId) {
            setDetailBean((com.sf.leafnet.handover.bean.CarPoolDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailBean(@Nullable com.sf.leafnet.handover.bean.CarPoolDetail DetailBean) {
        this.mDetailBean = DetailBean;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the header uses the same lifecycle owner as this binding.
        layoutHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included header, the only observed field. Any other id
                // reports no change.
                return onChangeLayoutHeader((com.sf.leafnet.handover.databinding.LayoutCarPoolDetailHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHeader(com.sf.leafnet.handover.databinding.LayoutCarPoolDetailHeaderBinding LayoutHeader, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // A change reported as BR._all sets bit 0x1, and returning true asks for a
                        // rebind. A specific property id is ignored.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared under the lock before the header runs, so a header change arriving
        // mid-pass sets bit 0x1 again and schedules another pass.
        executeBindingsOn(layoutHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
