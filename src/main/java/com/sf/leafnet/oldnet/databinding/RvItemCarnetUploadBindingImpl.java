/*
 * Concrete binding for the upload item that shows the bean's name in tvTypeName. setItemBean
 * stores the bean, raises dirty flag 0x1, notifies BR.itemBean and requests a rebind;
 * invalidateAll raises flag 0x2 instead. When the rebind runs, executeBindings takes and clears
 * the flags. If either flag is set, it reads getName from the current bean (null when there is
 * none) and sets the result on tvTypeName.
 */
package com.sf.leafnet.oldnet.databinding;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class RvItemCarnetUploadBindingImpl extends RvItemCarnetUploadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_example, 2);
        // Only tv_example and rv_photo get fixed slots here, 2 and 3. Slot 1, tvTypeName, is not
        // in this map.
        sViewsWithIds.put(R.id.rv_photo, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RvItemCarnetUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 is tvTypeName, 2 is tvExample and 3 is
        // rvPhoto.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvItemCarnetUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so index 3 comes first and index 1
        // last.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag on tvTypeName, the one view this binding writes text to.
        this.tvTypeName.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full refresh. It falls inside the 0x3 mask, so the name is
                // re-read just as after setItemBean.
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
        if (BR.itemBean == variableId) {
            setItemBean((com.sf.leafnet.bean.CarnetUploadRvItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemBean(@Nullable com.sf.leafnet.bean.CarnetUploadRvItemBean ItemBean) {
        this.mItemBean = ItemBean;
        synchronized(this) {
            // Flag 0 (0x1). For example, setItemBean(bean) leaves the flags at 0x1, so the next
            // executeBindings computes 0x1 & 0x3 = 1, reads bean.getName() and sets it on
            // tvTypeName.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBean);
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
        java.lang.String itemBeanName = null;
        // Reads the field once, so a single pass works with one bean throughout.
        com.sf.leafnet.bean.CarnetUploadRvItemBean itemBean = mItemBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the name stays null, and null is what gets passed to setText.
                if (itemBean != null) {
                    // read itemBean.name
                    itemBeanName = itemBean.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTypeName, itemBeanName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
