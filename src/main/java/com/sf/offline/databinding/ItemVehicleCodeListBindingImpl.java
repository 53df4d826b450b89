/*
 * Concrete binding for the vehicle code list row. Views found through the static id table fill an
 * array by index, and that array is handed to the abstract parent. Pending work is tracked in a
 * single dirty-flag word. invalidateAll sets a flag and requests a rebind, but executeBindings
 * only clears the flags. A bean given through setBean or setVariable is therefore stored and never
 * written into any view here.
 */
package com.sf.offline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.BR;
import com.sf.offline.R;

public class ItemVehicleCodeListBindingImpl extends ItemVehicleCodeListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_tag, 1);
        sViewsWithIds.put(R.id.tv_show_number, 2);
        sViewsWithIds.put(R.id.tv_destination, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVehicleCodeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the array size: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVehicleCodeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable local fields. Slot 3 holds tv_destination and slot 2 holds
        // tv_show_number, matching the id table, so swapping these indices would swap the two text
        // views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class uses. hasPendingBindings reports true until
                // executeBindings resets the word to 0.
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
        // Only BR.bean is accepted. Any other id returns false so the caller can tell this layout
        // has no such variable.
        if (BR.bean == variableId) {
            setBean((com.sf.basebiz.bean.offline.OfflineLoadDestTaskBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.basebiz.bean.offline.OfflineLoadDestTaskBean Bean) {
        // No dirty bit is set and no rebind is requested, so a new bean does not trigger
        // executeBindings.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields nothing is registered, so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
