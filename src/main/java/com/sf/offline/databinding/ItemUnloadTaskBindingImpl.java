/*
 * Fills five text views of an unload-task list item from an OfflineUnloadTaskBean. The constructor
 * gathers nineteen views into a slot array, passes them to ItemUnloadTaskBinding, then raises the
 * full-refresh flag and requests a rebind. setBean, reached directly or through setVariable,
 * stores the bean, raises the bean bit and requests a rebind. The executeBindings pass that
 * follows swaps the dirty bits out under the lock. If either bit was set, it derives the texts
 * from the bean and OfflineTaskUtils and writes them. mDirtyFlags is the state these steps and
 * hasPendingBindings share.
 */
package com.sf.offline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.offline.BR;
import com.sf.offline.R;

public class ItemUnloadTaskBindingImpl extends ItemUnloadTaskBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 18 are views located by id. Slots 0 to 5 are the root and the five data-bound
        // text views, whose tags the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llVehicleDetail, 6);
        sViewsWithIds.put(R.id.tvVehicleType, 7);
        sViewsWithIds.put(R.id.tvPlanTimeTitle, 8);
        sViewsWithIds.put(R.id.vSplit, 9);
        sViewsWithIds.put(R.id.llTaskDetail, 10);
        sViewsWithIds.put(R.id.tvDestTitle, 11);
        sViewsWithIds.put(R.id.tvCountTitle, 12);
        sViewsWithIds.put(R.id.tvLineIndex, 13);
        sViewsWithIds.put(R.id.tvPlanArriveTitle, 14);
        sViewsWithIds.put(R.id.ll_address, 15);
        sViewsWithIds.put(R.id.tv_address_title, 16);
        sViewsWithIds.put(R.id.rl_vehicle_check, 17);
        sViewsWithIds.put(R.id.tvGoUnload, 18);
    }
    /**
     * The item root, kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemUnloadTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots, indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemUnloadTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base-class parameter order is not slot order: for example, tvGoUnload is slot 18 and
        // tvVehiclePlateEx is slot 1. Keep this list, sViewsWithIds and the layout consistent.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags on the root and each data-bound text view, then stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.tvNotZoneAddr.setTag(null);
        this.tvPlanArriveTime.setTag(null);
        this.tvSendTime.setTag(null);
        this.tvTaskDest.setTag(null);
        this.tvVehiclePlateEx.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill all five texts even if no bean is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, so the all-ones initial value becomes just 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.bean is handled; other ids return false and leave the binding unchanged.
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.sf.basebiz.bean.offline.OfflineUnloadTaskBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.sf.basebiz.bean.offline.OfflineUnloadTaskBean Bean) {
        // Stored before the bit is raised, so the scheduled rebind reads the new bean.
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x1 marks the bean; OR keeps any pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bean property, then schedules executeBindings.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setBean that arrives during the writes
            // below sets its bit again and triggers another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvNotZoneAddrAndroidString = null;
        java.lang.String tvPlanArriveTimeAndroidString = null;
        java.lang.String tvSendTimeAndroidString = null;
        java.lang.String tvTaskDestAndroidString = null;
        // Read once, so all five texts come from the same bean even if setBean runs meanwhile.
        com.sf.basebiz.bean.offline.OfflineUnloadTaskBean bean = mBean;
        java.lang.String tvVehiclePlateExAndroidString = null;
        java.lang.String NotZoneAddrBeanNotZoneAddr = null;
        java.lang.String UnloadTaskDate = null;
        java.lang.String unloadSendTime = null;
        java.lang.String LineCodeNewBeanLineCodeNew = null;

        // Mask 0x3 covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 = 0x2;
        // after setBean they include 0x1. Either way every text is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // read OfflineTaskUtils.INSTANCE.getStringWithUnloadPlate(bean)
                tvVehiclePlateExAndroidString = com.sf.offline.utils.OfflineTaskUtils.INSTANCE.getStringWithUnloadPlate(bean);
                // read OfflineTaskUtils.INSTANCE.getUnloadTaskDate(bean)
                UnloadTaskDate = com.sf.offline.utils.OfflineTaskUtils.INSTANCE.getUnloadTaskDate(bean);
                // read OfflineTaskUtils.INSTANCE.getUnloadSendTime(bean)
                unloadSendTime = com.sf.offline.utils.OfflineTaskUtils.INSTANCE.getUnloadSendTime(bean);


                // The OfflineTaskUtils calls above are passed the bean even when it is null, but
                // these two getters are guarded. With a null bean, tvNotZoneAddr and tvTaskDest
                // are given null text.
                if (bean != null) {
                    // read bean.NotZoneAddr
                    NotZoneAddrBeanNotZoneAddr = bean.getNotZoneAddr();
                    // read bean.LineCodeNew
                    LineCodeNewBeanLineCodeNew = bean.getLineCodeNew();
                }


            // The unload task date goes to the plan-arrive view and the line code to the
            // destination view.
            tvNotZoneAddrAndroidString = NotZoneAddrBeanNotZoneAddr;
            tvPlanArriveTimeAndroidString = UnloadTaskDate;
            tvSendTimeAndroidString = unloadSendTime;
            tvTaskDestAndroidString = LineCodeNewBeanLineCodeNew;
        }
        // Uses the same mask as the compute block, so views are only written with freshly computed
        // texts; with flags at 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotZoneAddr, tvNotZoneAddrAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanArriveTime, tvPlanArriveTimeAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendTime, tvSendTimeAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskDest, tvTaskDestAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehiclePlateEx, tvVehiclePlateExAndroidString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so field changes never trigger a rebind; only setBean and
        // invalidateAll do.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
