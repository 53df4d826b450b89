/*
 * Shows a RecyclePkgListBean's number in the row's single TextView. setBean sets dirty bit 0x1 and
 * requests a rebind, invalidateAll sets bit 0x2, and executeBindings takes and clears the bits
 * under this object's lock, then writes bean.no to the text when either was set. The delete icon
 * is located but not written to.
 */
package com.sf.leafnet.databinding;
import com.sf.leafnet.R;
import com.sf.leafnet.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class RvItemRecycleBoxNoBindingImpl extends RvItemRecycleBoxNoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The delete icon is found by id into slot 2; the text is located through its binding tag.
        sViewsWithIds.put(R.id.iv_recycle_box_no_del, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RvItemRecycleBoxNoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root, 1 number text, 2 delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvItemRecycleBoxNoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the binding tag that mapBindings used to locate the text view.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with the refresh bit, which still passes the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until an executeBindings pass has cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.bean is applied; any other id returns false.
        if (BR.bean == variableId) {
            setBean((com.sf.leafnet.bean.RecyclePkgListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.leafnet.bean.RecyclePkgListBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps a pending refresh: 0x2 | 0x1 = 0x3, and one pass serves both.
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.String beanNo = null;
        com.sf.leafnet.bean.RecyclePkgListBean bean = mBean;

        // Either bit leads to the read, e.g. a snapshot of 0x1 gives 0x1 & 0x3 = 0x1.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no bean the number stays null, and the text view is given null text.
                if (bean != null) {
                    // read bean.no
                    beanNo = bean.getNo();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanNo);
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
