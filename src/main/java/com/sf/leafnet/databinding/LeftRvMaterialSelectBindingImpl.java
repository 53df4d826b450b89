/*
 * Writes the category name of a MaterialLeftRvItemBean into the row's TextView. setBean stores the
 * bean, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2; executeBindings
 * later takes and clears the bits and, if either was set, reads bean.classifyBean.classifyName
 * into tvName. Every flag read and write holds this object's lock.
 */
package com.sf.leafnet.databinding;
import com.sf.leafnet.R;
import com.sf.leafnet.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LeftRvMaterialSelectBindingImpl extends LeftRvMaterialSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is mapped by id; mapBindings finds both slots through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LeftRvMaterialSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout, 1 is tvName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LeftRvMaterialSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag that mapBindings used to locate each view.
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything; it replaces pending bits, yet still passes the
                // 0x3 test in executeBindings.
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
        // Only BR.bean belongs to this layout; any other id returns false so the caller can tell
        // it was not applied.
        if (BR.bean == variableId) {
            setBean((com.sf.leafnet.bean.MaterialLeftRvItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.leafnet.bean.MaterialLeftRvItemBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps a pending refresh bit: 0x2 | 0x1 = 0x3, and one pass serves both.
            mDirtyFlags |= 0x1L;
        }
        // Bean observers are told of the change before the views are rebound.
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
            mDirtyFlags = 0;
        }
        com.sf.leafnet.bean.MaterialClassifyBean beanClassifyBean = null;
        java.lang.String beanClassifyBeanClassifyName = null;
        com.sf.leafnet.bean.MaterialLeftRvItemBean bean = mBean;

        // Either bit triggers the read, e.g. a snapshot of 0x1 gives 0x1 & 0x3 = 0x1, which is
        // nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.classifyBean
                    beanClassifyBean = bean.getClassifyBean();
                }

                // A null bean or null classifyBean leaves the name null, and tvName is then given
                // null text.
                if (beanClassifyBean != null) {
                    // read bean.classifyBean.classifyName
                    beanClassifyBeanClassifyName = beanClassifyBean.getClassifyName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, beanClassifyBeanClassifyName);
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
