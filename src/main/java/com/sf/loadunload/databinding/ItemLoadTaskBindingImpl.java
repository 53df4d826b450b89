/*
 * Concrete binding for the load-task item. It locates views by slot index, records pending work as
 * bits in mDirtyFlags, and in executeBindings turns the bound task into display strings and a
 * colour through LoadTaskUtils before writing them into twelve views. setBean and invalidateAll
 * only set a flag and request a rebind; the actual view updates happen later in executeBindings,
 * which reads and clears the flags under the object lock. Bit 0x1 means the bean changed and bit
 * 0x2 means a full refresh was asked for. Both are tested with the mask 0x3, so either bit causes
 * the same complete update.
 */
package com.sf.loadunload.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.loadunload.BR;
import com.sf.loadunload.R;

public class ItemLoadTaskBindingImpl extends ItemLoadTaskBinding {

    /**
     * The layout includes no other binding layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the view ids of views that carry no binding expression to slots 12 to 25 of the
     * bindings array. Slots 0 to 11 belong to the root and the views whose tags the constructor
     * later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llVehicleDetail, 12);
        sViewsWithIds.put(R.id.tvPlanTimeTitle, 13);
        sViewsWithIds.put(R.id.vSplit, 14);
        sViewsWithIds.put(R.id.llTaskDetail, 15);
        sViewsWithIds.put(R.id.tvDriveTypeTitle, 16);
        sViewsWithIds.put(R.id.tvDestTitle, 17);
        sViewsWithIds.put(R.id.tvTaskDest, 18);
        sViewsWithIds.put(R.id.tvCountTitle, 19);
        sViewsWithIds.put(R.id.tvPlanArriveTitle, 20);
        sViewsWithIds.put(R.id.ll_address, 21);
        sViewsWithIds.put(R.id.tv_address_title, 22);
        sViewsWithIds.put(R.id.rl_vehicle_check, 23);
        sViewsWithIds.put(R.id.tvAdvanceLoad, 24);
        sViewsWithIds.put(R.id.tvCheckVehicle, 25);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x2
     * before any rebind runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Twenty-six slots cover indices 0 to 25, the highest index used by either sViewsWithIds or
     * the constructor.
     */
    public ItemLoadTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the super constructor expects at that position. For example,
     * slot 21 comes from R.id.ll_address in sViewsWithIds and becomes llAddress. A new view must
     * get a free slot here, a matching parameter in the base class, and a larger count in
     * mapBindings.
     */
    private ItemLoadTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[14]
        );
        // These tags are the markers the data-binding layout uses to find views with expressions.
        // Once the views are mapped, the tags are cleared so application code can use setTag
        // freely.
        this.rlLoadDetail.setTag(null);
        this.tvCapacity.setTag(null);
        this.tvDayTag.setTag(null);
        this.tvDriveType.setTag(null);
        this.tvEstimateCount.setTag(null);
        this.tvGoLoad.setTag(null);
        this.tvNotZoneAddr.setTag(null);
        this.tvPlanArriveTime.setTag(null);
        this.tvProcess.setTag(null);
        this.tvSendTime.setTag(null);
        this.tvVehiclePlateEx.setTag(null);
        this.tvVehicleType.setTag(null);
        // Stores this binding on the root view, so a later bind(view) on the same root can return
        // it instead of mapping the views again.
        setRootTag(root);
        // Schedules the first pass, so the views are filled in even if setBean is never called, in
        // which case the bean is null.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than OR-ing into them, which can drop a pending 0x1. That does not
     * matter here, because executeBindings treats 0x1 and 0x2 the same way.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setBean or invalidateAll call until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Generic setter keyed by a BR id. Any id other than BR.bean leaves state unchanged and
     * returns false. A bean of the wrong class makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanArriveTime = null;
        // The bean is read once into a local variable so that every value shown in one pass comes
        // from the same object.
        com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto bean = mBean;
        java.lang.String beanCapacityLoadJavaLangObjectNullCapacityLoadTempObjectTrueNullcontextCapacityLoadRegularExpressionNullFormatRegularExpressionString = null;
        java.lang.String stringWithPlaceHolderTextObjectIntegerLoadT = null;
        java.lang.String beanStatus = null;
        java.lang.String loadTaskText = null;
        java.lang.String countEstimateCountLoadText = null;
        java.lang.String vehicleTypeDiscVehicleTypeDisc = null;
        java.lang.String sendTimeSendTime = null;
        int beanStatusTextColorColor = 0;
        java.lang.String beanNotZoneAddr = null;
        java.lang.String dayTagDiscDayTagDisc = null;
        java.lang.String driveNameDriveName = null;

        // LoadTaskUtils receives the bean even when it is null, while capacityLoad and notZoneAddr
        // are guarded here. With a null bean, for example, tvNotZoneAddr gets null text.
        if ((dirtyFlags & 0x3L) != 0) {



                beanArriveTime = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getArriveTime(bean);
                stringWithPlaceHolderTextObjectIntegerLoadT = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getStringWithPlaceHolderText(bean);
                beanStatus = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getTaskStatusText(bean);
                loadTaskText = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getLoadTaskText(bean);
                countEstimateCountLoadText = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getEstimateCount(bean);
                vehicleTypeDiscVehicleTypeDisc = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getVehicleTypeDisc(bean);
                sendTimeSendTime = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getSendTime(bean);
                dayTagDiscDayTagDisc = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getDayTagDisc(bean);
                beanStatusTextColorColor = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getTaskStatusTextColor(bean);
                driveNameDriveName = com.sf.loadunload.utils.LoadTaskUtils.INSTANCE.getDriveName(bean);
                // read bean.capacityLoad
                beanCapacityLoadJavaLangObjectNullCapacityLoadTempObjectTrueNullcontextCapacityLoadRegularExpressionNullFormatRegularExpressionString = com.sf.leafnet.mvvmbase.utils.BaseBindingUtils.INSTANCE.getStringWithPlaceHolderText((bean != null) ? bean.getCapacityLoad() : null);
                // read bean.notZoneAddr
                beanNotZoneAddr = (bean != null) ? bean.getNotZoneAddr() : null;
        }
        // The mask is the same as above, so each view is written exactly when its value was
        // computed. Traced through: flags 0x1 give 0x1 & 0x3 = 0x1, and flags 0x2 give 0x2 & 0x3 =
        // 0x2, both non-zero, so both write.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCapacity, beanCapacityLoadJavaLangObjectNullCapacityLoadTempObjectTrueNullcontextCapacityLoadRegularExpressionNullFormatRegularExpressionString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDayTag, dayTagDiscDayTagDisc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDriveType, driveNameDriveName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEstimateCount, countEstimateCountLoadText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoLoad, loadTaskText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotZoneAddr, beanNotZoneAddr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanArriveTime, beanArriveTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProcess, beanStatus);
            // The colour is set in the same pass as the status text, so the two always describe
            // the same bean.
            this.tvProcess.setTextColor(beanStatusTextColorColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendTime, sendTimeSendTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehiclePlateEx, stringWithPlaceHolderTextObjectIntegerLoadT);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehicleType, vehicleTypeDiscVehicleTypeDisc);
        }
    }
}
