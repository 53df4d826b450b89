/*
 * Binds the carnet upload screen: the waybill number goes into tvWaybill and the bean's
 * uploadBtnEnable flag controls whether btnCommit is enabled. setUploadBean and changes to the
 * observed boolean set bits in mDirtyFlags, and executeBindings copies and clears those bits, then
 * updates only the views they touch. Bit 0x1 is the boolean, 0x2 the bean, and 0x4 a full refresh,
 * as the flag mapping at the end lists.
 */
package com.sf.leafnet.oldnet.databinding;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActCarnetUploadBindingImpl extends ActCarnetUploadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 3 to 6 of the bindings array; slots 0 to 2 hold the root
        // and the two views with binding expressions, found by their tags.
        sViewsWithIds.put(R.id.tv_warm_context, 3);
        sViewsWithIds.put(R.id.tv_label_waybill, 4);
        sViewsWithIds.put(R.id.ll_guide, 5);
        sViewsWithIds.put(R.id.rv_carnet, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActCarnetUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, cover the root plus the six views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActCarnetUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observable watched, uploadBtnEnable at local id 0; the
        // casts pull each view from its slot, e.g. btnCommit from 2 and tvWaybill from 1.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the binding tags of the root and the bound views hands the views back to the
        // app for its own tags.
        this.btnCommit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvWaybill.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, which both masks in executeBindings include: 0x4 & 0x7 and 0x4 &
                // 0x6 are nonzero, so the text and enabled state both refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag is still set; executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the uploadBean id is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uploadBean == variableId) {
            setUploadBean((com.sf.leafnet.bean.CarnetUploadBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUploadBean(@Nullable com.sf.leafnet.bean.CarnetUploadBean UploadBean) {
        // The field is stored before flag 0x2 is set, so the rebind that follows reads the new
        // bean.
        this.mUploadBean = UploadBean;
        synchronized(this) {
            // Flag 0x2 reruns both the waybill text and the enabled state, since both come from
            // the bean.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.uploadBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the uploadBtnEnable registered in executeBindings; there are no others.
        switch (localFieldId) {
            case 0 :
                return onChangeUploadBeanUploadBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUploadBeanUploadBtnEnable(androidx.databinding.ObservableBoolean UploadBeanUploadBtnEnable, int fieldId) {
        // ObservableBoolean reports its changes as _all, so only that id marks 0x1 and returns
        // true to ask for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change arriving during binding
        // sets fresh flags for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uploadBeanWaybillNo = null;
        androidx.databinding.ObservableBoolean uploadBeanUploadBtnEnable = null;
        boolean uploadBeanUploadBtnEnableGet = false;
        com.sf.leafnet.bean.CarnetUploadBean uploadBean = mUploadBean;

        // 0x7 is any flag; when none is set nothing is read or written.
        if ((dirtyFlags & 0x7L) != 0) {


            // Example: dirty 0x1 gives 0x1 & 0x6 = 0, so only the enabled state is recomputed and
            // the waybill text is left alone.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (uploadBean != null) {
                        // read uploadBean.waybillNo
                        uploadBeanWaybillNo = uploadBean.getWaybillNo();
                    }
            }

                // The boolean is fetched again on every bit, so the listener follows a bean that
                // now returns a different ObservableBoolean.
                if (uploadBean != null) {
                    // read uploadBean.uploadBtnEnable
                    uploadBeanUploadBtnEnable = uploadBean.getUploadBtnEnable();
                }
                // Moves the change listener to the current observable, or drops it when the value
                // is null.
                updateRegistration(0, uploadBeanUploadBtnEnable);


                // A null bean or null field leaves the value false, so btnCommit is disabled.
                if (uploadBeanUploadBtnEnable != null) {
                    // read uploadBean.uploadBtnEnable.get()
                    uploadBeanUploadBtnEnableGet = uploadBeanUploadBtnEnable.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.btnCommit.setEnabled(uploadBeanUploadBtnEnableGet);
        }
        // Text is set only when the bean changed or on a full refresh; a null bean sets null text.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaybill, uploadBeanWaybillNo);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uploadBean.uploadBtnEnable
        flag 1 (0x2L): uploadBean
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
