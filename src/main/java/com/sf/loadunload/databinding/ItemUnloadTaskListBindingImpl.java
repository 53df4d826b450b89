/*
 * Binds one row of an unload task list. A bean passed through setBean or setVariable is stored,
 * marks a dirty flag and requests a rebind. executeBindings then turns the bean into display
 * strings and a status color and writes them into eight text views. mDirtyFlags is the only state
 * shared between the setters and the bind pass, and every read or write of it is guarded by
 * synchronized(this).
 */
package com.sf.loadunload.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.loadunload.BR;
import com.sf.loadunload.R;

public class ItemUnloadTaskListBindingImpl extends ItemUnloadTaskListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llVehicleDetail, 9);
        sViewsWithIds.put(R.id.tvPlanTimeTitle, 10);
        sViewsWithIds.put(R.id.vSplit, 11);
        sViewsWithIds.put(R.id.llTaskDetail, 12);
        sViewsWithIds.put(R.id.tvDestTitle, 13);
        sViewsWithIds.put(R.id.tvTaskDest, 14);
        sViewsWithIds.put(R.id.tvCountTitle, 15);
        sViewsWithIds.put(R.id.tvEstimateCount, 16);
        sViewsWithIds.put(R.id.tvPlanArriveTitle, 17);
        sViewsWithIds.put(R.id.tv_plan_arrive_time, 18);
        sViewsWithIds.put(R.id.ll_address, 19);
        sViewsWithIds.put(R.id.tv_address_title, 20);
        sViewsWithIds.put(R.id.rl_vehicle_check, 21);
        sViewsWithIds.put(R.id.tvCheckVehicle, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemUnloadTaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 23-slot array, one slot per view index,
        // which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemUnloadTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to. The views follow the
        // superclass parameter order, so each cast must match the view type stored at that slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root and the bound views have their tags cleared, setRootTag ties the root view to
        // this binding, and invalidateAll schedules the first full bind.
        this.rootLayout.setTag(null);
        this.tvCapacity.setTag(null);
        this.tvDayTag.setTag(null);
        this.tvGoUnload.setTag(null);
        this.tvNotZoneAddr.setTag(null);
        this.tvProcess.setTag(null);
        this.tvSendTime.setTag(null);
        this.tvVehiclePlateEx.setTag(null);
        this.tvVehicleType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 means invalidate everything. It passes the 0x3 mask in executeBindings,
                // so the first bind runs even before setBean, with bean still null.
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
        // Only the bean variable is accepted; any other id returns false, telling the caller that
        // this layout has no such variable.
        if (BR.bean == variableId) {
            setBean((com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto Bean) {
        // The bean is stored before the flag is set, so the rebind that the flag triggers reads
        // the new bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the bean never trigger a rebind;
        // only a new setBean call does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. A setBean that arrives during this pass
        // sets a fresh flag and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanCapacityLoad = null;
        java.lang.String unloadTaskArrivalStr = null;
        int taskStatusTextColor = 0;
        java.lang.String beanVehicleType = null;
        java.lang.String beanNotZoneAddr = null;
        com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto bean = mBean;
        java.lang.String stringWithPlaceHolderVehicleNmaeText = null;
        java.lang.String stringWithPlaceHolderCapacityLoadText = null;
        java.lang.String dayTagDisc = null;
        java.lang.String taskStatusText = null;
        java.lang.String unloadTaskText = null;

        // Mask 0x3 covers both the bean flag and the full-invalidate flag, and either one
        // recomputes every value below.
        if ((dirtyFlags & 0x3L) != 0) {

                    // These helper calls run before the null check, so they receive bean even when
                    // it is null.
                    unloadTaskArrivalStr = com.sf.loadunload.utils.UnloadTaskListUtils.INSTANCE.getArriveTime(bean);
                    beanVehicleType = com.sf.loadunload.utils.UnloadTaskListUtils.INSTANCE.getVehicleTypeDisc(bean);
                    taskStatusText = com.sf.loadunload.utils.UnloadTaskListUtils.INSTANCE.getTaskStatusText(bean);
                    taskStatusTextColor = com.sf.loadunload.utils.UnloadTaskListUtils.INSTANCE.getTaskStatusTextColor(bean);
                    unloadTaskText = com.sf.loadunload.utils.UnloadTaskListUtils.INSTANCE.getUnloadTaskText(bean);
                    stringWithPlaceHolderVehicleNmaeText = com.sf.loadunload.utils.UnloadTaskListUtils.INSTANCE.getStringWithPlaceHolderText(bean);
                    dayTagDisc = com.sf.loadunload.utils.UnloadTaskListUtils.INSTANCE.getDayTagDisc(bean);
                // With a null bean, the capacity and address stay null, and the null capacity
                // still goes through the placeholder helper.
                if (bean != null) {
                    // read bean.getCapacityLoad()
                    beanCapacityLoad = bean.getCapacityLoad();
                    // read bean.getNotZoneAddr()
                    beanNotZoneAddr = bean.getNotZoneAddr();
                }


                stringWithPlaceHolderCapacityLoadText = com.sf.leafnet.mvvmbase.utils.BaseBindingUtils.INSTANCE.getStringWithPlaceHolderText(beanCapacityLoad);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCapacity, stringWithPlaceHolderCapacityLoadText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDayTag, dayTagDisc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoUnload, unloadTaskText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotZoneAddr, beanNotZoneAddr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProcess, taskStatusText);
            // Text and color are written together on every bind, so a row bound to a new bean
            // never keeps the earlier bean's color.
            this.tvProcess.setTextColor(taskStatusTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendTime, unloadTaskArrivalStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehiclePlateEx, stringWithPlaceHolderVehicleNmaeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehicleType, beanVehicleType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
