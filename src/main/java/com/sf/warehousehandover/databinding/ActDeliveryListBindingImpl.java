/*
 * Connects the act_delivery_list tree to ActDeliveryListBinding and routes taps on its two tabs to
 * the DeliveryListVm. The constructor resolves views from a 5-slot array and creates one click
 * listener per tab, with source ids 1 and 2. It then invalidates, so the first executeBindings
 * attaches those listeners. Taps arrive in _internalCallbackOnClick, which reads mViewmodel at
 * that moment, so a view model set or replaced later is used without reattaching listeners.
 * mDirtyFlags holds two bits: 0x1 for a new view model and 0x2 for a full rebind.
 */
package com.sf.warehousehandover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.BR;
import com.sf.warehousehandover.R;

public class ActDeliveryListBindingImpl extends ActDeliveryListBinding implements com.sf.warehousehandover.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the tab bar and container need id slots. The tabs at slots 1 and 2 and the root at
        // 0 are found by tag.
        sViewsWithIds.put(R.id.ll_tabbar, 3);
        sViewsWithIds.put(R.id.layout_container, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActDeliveryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the two tabs and the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActDeliveryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the tags that mapBindings used to find the two tabs, after the root's tag is
        // cleared above.
        this.tvToConfirm.setTag(null);
        this.tvToDelivery.setTag(null);
        setRootTag(root);
        // The second argument is the sourceId later passed to _internalCallbackOnClick. In
        // executeBindings, tvToDelivery gets 1 and tvToConfirm gets 2.
        mCallback1 = new com.sf.warehousehandover.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.sf.warehousehandover.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x2 is set here, and that bit is what makes
                // executeBindings attach the click listeners.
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
        // BR.viewmodel is the only id handled. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.sf.warehousehandover.viewmodel.DeliveryListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.sf.warehousehandover.viewmodel.DeliveryListVm Viewmodel) {
        // Sets bit 0x1 rather than 0x2, so the rebind it requests does not reattach listeners;
        // they read the new value when clicked.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means flags set by another thread during the pass
            // stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sf.warehousehandover.viewmodel.DeliveryListVm viewmodel = mViewmodel;
        // Bit 0x2 comes from the initial all-ones value and from invalidateAll. A pass caused only
        // by setViewmodel, with flags 0x1, skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvToConfirm.setOnClickListener(mCallback2);
            this.tvToDelivery.setOnClickListener(mCallback1);
        }
    }
    // Both tabs (source 1: tvToDelivery, source 2: tvToConfirm) forward the click to the view model
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1:
            case 2: {
                com.sf.warehousehandover.viewmodel.DeliveryListVm viewmodel = mViewmodel;
                boolean viewmodelJavaLangObjectNull = false;



                // A tap before setViewmodel, or after the view model is set to null, is ignored.
                // For example, tapping tvToDelivery calls this method with sourceId 1, which falls
                // through to case 2 and calls viewmodel.onClick with the tapped view.
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, including 0x2, and the constructor's invalidateAll then replaces
     * the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
