/*
 * Fills the car-pool detail header layout from a CarPoolDetail bean. The constructor finds 36
 * views, clears the tags used to find them and schedules a first pass. setDetailBean stores the
 * bean, sets a dirty bit and asks for a rebind. executeBindings later takes and clears the dirty
 * bits under the object lock, reads the bean's getters, formats most values through
 * CustomBindingUtils and writes them into fifteen TextViews. mDirtyFlags is the only state shared
 * between the setters and the binding pass, and two local branch bits decide whether lineCode is
 * read at all.
 */
package com.sf.leafnet.handover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.leafnet.handover.BR;
import com.sf.leafnet.handover.R;

public class LayoutCarPoolDetailHeaderBindingImpl extends LayoutCarPoolDetailHeaderBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has nothing nested to
     * expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view resource id to its slot in the bindings array for views found by id: the
        // labels, dividers and the solution-detail block in slots 16–35. Slots 0–15 hold the root
        // and the bound TextViews, which the constructor clears of their lookup tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider_top, 16);
        sViewsWithIds.put(R.id.tv_label_info, 17);
        sViewsWithIds.put(R.id.tv_label_task_type, 18);
        sViewsWithIds.put(R.id.tv_label_line_code, 19);
        sViewsWithIds.put(R.id.tv_label_line_code_new, 20);
        sViewsWithIds.put(R.id.tv_label_start_time, 21);
        sViewsWithIds.put(R.id.tv_label_require_id, 22);
        sViewsWithIds.put(R.id.tv_label_vehicle_no, 23);
        sViewsWithIds.put(R.id.tv_label_car_type, 24);
        sViewsWithIds.put(R.id.tv_label_remain_load_rate, 25);
        sViewsWithIds.put(R.id.cl_solution_detail, 26);
        sViewsWithIds.put(R.id.divider, 27);
        sViewsWithIds.put(R.id.tv_label_detail, 28);
        sViewsWithIds.put(R.id.tv_label_plan_type, 29);
        sViewsWithIds.put(R.id.tv_label_plan_line, 30);
        sViewsWithIds.put(R.id.tv_label_solution_plan_time, 31);
        sViewsWithIds.put(R.id.tv_label_start_dept, 32);
        sViewsWithIds.put(R.id.tv_label_dest_dept, 33);
        sViewsWithIds.put(R.id.tv_label_plan_arrive_class, 34);
        sViewsWithIds.put(R.id.tv_label_plan_load_rate, 35);
    }
    /**
     * The root ConstraintLayout from slot 0, kept only so its lookup tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCarPoolDetailHeaderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the size of the slot array, one past the highest slot 35 used in the table, so
        // adding a slot means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. Each cast must line up with the parent constructor's
     * parameter order; for example, slot 26 is cl_solution_detail and slot 27 is divider, as set
     * in the table.
     */
    private LayoutCarPoolDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields tracked, which matches onFieldChange never
        // asking for a rebind.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to find each bound view leaves the views' tags
        // free for other code.
        this.mboundView0.setTag(null);
        this.tvCarType.setTag(null);
        this.tvDestDept.setTag(null);
        this.tvLineCode.setTag(null);
        this.tvLineCodeNew.setTag(null);
        this.tvPlanArriveClass.setTag(null);
        this.tvPlanLine.setTag(null);
        this.tvPlanLoadRate.setTag(null);
        this.tvPlanType.setTag(null);
        this.tvRemainLoadRate.setTag(null);
        this.tvRequireId.setTag(null);
        this.tvSolutionPlanTime.setTag(null);
        this.tvStartDept.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvTaskType.setTag(null);
        this.tvVehicleNo.setTag(null);
        // Marks the root view with this binding so that a later lookup from the root returns this
        // object.
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit, so the first pass runs even
        // if no bean is ever set and then shows values derived from a null bean.
        invalidateAll();
    }

    /**
     * 0x2 is the full-refresh bit. executeBindings tests the mask 0x3, so either this bit or the
     * bean bit 0x1 causes a full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings, which zeroes the
     * field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.detailBean is accepted; any other id returns false and changes nothing. A value for
     * that id that is not a CarPoolDetail fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.detailBean == variableId) {
            setDetailBean((com.sf.leafnet.handover.bean.CarPoolDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bean is stored before its bit is set, so a pass that sees the bit also sees the new
     * bean. The method does no equality check, so setting the same bean again still forces a full
     * rewrite of every view.
     */
    public void setDetailBean(@Nullable com.sf.leafnet.handover.bean.CarPoolDetail DetailBean) {
        this.mDetailBean = DetailBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detailBean);
        super.requestRebind();
    }

    /**
     * Always false: no observable fields are registered, so a change inside the bean does not
     * refresh the views until setDetailBean or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock, so a bit that a setter raises
        // after this point stays in the field for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailBeanCarType = null;
        java.lang.String detailBeanDestDept = null;
        boolean detailBeanLineCodeNewEmpty = false;
        java.lang.String detailBeanOverLoadRate = null;
        java.lang.String detailBeanVehicleNo = null;
        java.lang.String detailBeanLineCode = null;
        java.lang.String detailBeanLineCodeNew = null;
        java.lang.String detailBeanLineCodeNewFillStr = null;
        java.lang.String detailBeanStartDept = null;
        java.lang.String detailBeanStartTime = null;
        int detailBeanTaskType = 0;
        int detailBeanTaskTypeTip = 0;
        com.sf.leafnet.handover.bean.CarPoolDetail detailBean = mDetailBean;
        java.lang.String detailBeanEmptyLoadRate = null;
        java.lang.String detailBeanRequireId = null;
        java.lang.String detailBeanPlanLine = null;
        java.lang.String detailBeanSolutionPlanTime = null;
        java.lang.String detailBeanPlanType = null;
        java.lang.String detailBeanPlanArriveClass = null;
        java.lang.String detailBeanPlanLoadRate = null;

        // Runs when either the bean bit or the full-refresh bit is set; otherwise nothing below is
        // written and the views keep their old text.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, every string stays null and taskType stays 0, and those
                // defaults still pass through the CustomBindingUtils calls below.
                if (detailBean != null) {
                    // read detailBean.carType
                    detailBeanCarType = detailBean.getCarType();
                    // read detailBean.destDept
                    detailBeanDestDept = detailBean.getDestDept();
                    // read detailBean.overLoadRate
                    detailBeanOverLoadRate = detailBean.getOverLoadRate();
                    // read detailBean.vehicleNo
                    detailBeanVehicleNo = detailBean.getVehicleNo();
                    // read detailBean.lineCodeNew
                    detailBeanLineCodeNew = detailBean.getLineCodeNew();
                    // read detailBean.startDept
                    detailBeanStartDept = detailBean.getStartDept();
                    // read detailBean.startTime
                    detailBeanStartTime = detailBean.getStartTime();
                    // read detailBean.taskType
                    detailBeanTaskType = detailBean.getTaskType();
                    // read detailBean.emptyLoadRate
                    detailBeanEmptyLoadRate = detailBean.getEmptyLoadRate();
                    // read detailBean.requireId
                    detailBeanRequireId = detailBean.getRequireId();
                    // read detailBean.planLine
                    detailBeanPlanLine = detailBean.getPlanLine();
                    // read detailBean.solutionPlanTime
                    detailBeanSolutionPlanTime = detailBean.getSolutionPlanTime();
                    // read detailBean.planType
                    detailBeanPlanType = detailBean.getPlanType();
                    // read detailBean.planArriveClass
                    detailBeanPlanArriveClass = detailBean.getPlanArriveClass();
                    // read detailBean.planLoadRate
                    detailBeanPlanLoadRate = detailBean.getPlanLoadRate();
                }


                // read CustomBindingUtils.getCarPoolFillStr(detailBean.carType)
                detailBeanCarType = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanCarType);
                // read CustomBindingUtils.getCarPoolFillStr(detailBean.destDept)
                detailBeanDestDept = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanDestDept);
                // read TextUtils.isEmpty(detailBean.lineCodeNew)
                detailBeanLineCodeNewEmpty = android.text.TextUtils.isEmpty(detailBeanLineCodeNew);
                // read CustomBindingUtils.getCarPoolFillStr(detailBean.lineCodeNew)
                detailBeanLineCodeNewFillStr = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanLineCodeNew);
                // read CustomBindingUtils.getCarPoolFillStr(detailBean.startTime)
                detailBeanStartTime = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanStartTime);
                // read CustomBindingUtils.getCarPoolFillStr(detailBean.startDept)
                detailBeanStartDept = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanStartDept);
                // read CustomBindingUtils.getCarPoolFillStr(detailBean.planType)
                detailBeanPlanType = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanPlanType);
                // read CustomBindingUtils.getCarPoolFillStr(detailBean.solutionPlanTime)
                detailBeanSolutionPlanTime = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanSolutionPlanTime);
                // read CustomBindingUtils.getCarPoolReportTypeTip(detailBean.taskType)
                detailBeanTaskTypeTip = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolReportTypeTip(detailBeanTaskType);
                // read CustomBindingUtils.getCarPoolFillStr(detailBean.planLine)
                detailBeanPlanLine = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanPlanLine);
                // read CustomBindingUtils.getCarPoolVehicleNoFormatStr(detailBean.vehicleNo)
                detailBeanVehicleNo = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolVehicleNoFormatStr(detailBeanVehicleNo);
                // read CustomBindingUtils.getCarPoolLoadRateFormatStr(detailBean.emptyLoadRate,detailBean.overLoadRate,detailBean.taskType)
                detailBeanEmptyLoadRate = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolLoadRateFormatStr(detailBeanEmptyLoadRate, detailBeanOverLoadRate, detailBeanTaskType);
                // read CustomBindingUtils.getCarPoolRequireIdFormatStr(detailBean.requireId)
                detailBeanRequireId = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolRequireIdFormatStr(detailBeanRequireId);
                // read CustomBindingUtils.getCarPoolPlanLoadRateFormatStr(detailBean.planLoadRate)
                detailBeanPlanLoadRate = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolPlanLoadRateFormatStr(detailBeanPlanLoadRate);
            // Picks a branch bit in the local copy only: 0x8 when lineCodeNew is null or empty,
            // otherwise 0x4. These bits never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(detailBeanLineCodeNewEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // lineCode is read only on the fallback branch. For example, with lineCodeNew "" the 0x8
        // bit is set and getLineCode is called.
        if ((dirtyFlags & 0x8L) != 0) {

                if (detailBean != null) {
                    // read detailBean.lineCode
                    detailBeanLineCode = detailBean.getLineCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, with lineCodeNew "A12", 0x4 was set and lineCode was never read, so
            // detailBeanLineCode is null until this line copies "A12" into it. The fill call below
            // then applies to whichever value won.
            if (!detailBeanLineCodeNewEmpty) {
                    detailBeanLineCode = detailBeanLineCodeNew;
            }
            // read CustomBindingUtils.getCarPoolFillStr(TextUtils.isEmpty(detailBean.lineCodeNew) ? detailBean.lineCode : detailBean.lineCodeNew)
            detailBeanLineCode = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(detailBeanLineCode);

            // Each view is written once per pass. TextViewBindingAdapter.setText leaves a view
            // untouched when the new text equals its current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarType, detailBeanCarType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDestDept, detailBeanDestDept);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLineCode, detailBeanLineCode);
            // tvLineCodeNew always shows the filled lineCodeNew, even when tvLineCode has fallen
            // back to lineCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLineCodeNew, detailBeanLineCodeNewFillStr);
            // planArriveClass is shown as read, without going through a CustomBindingUtils call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanArriveClass, detailBeanPlanArriveClass);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanLine, detailBeanPlanLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanLoadRate, detailBeanPlanLoadRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanType, detailBeanPlanType);
            // tvRemainLoadRate shows one string built from the empty load rate, the over load rate
            // and the task type together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemainLoadRate, detailBeanEmptyLoadRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRequireId, detailBeanRequireId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSolutionPlanTime, detailBeanSolutionPlanTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDept, detailBeanStartDept);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, detailBeanStartTime);
            // The int goes to TextView.setText(int), which treats it as a string resource id.
            this.tvTaskType.setText(detailBeanTaskTypeTip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehicleNo, detailBeanVehicleNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailBean
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(detailBean.lineCodeNew) ? detailBean.lineCode : detailBean.lineCodeNew (false)
        flag 3 (0x8L): TextUtils.isEmpty(detailBean.lineCodeNew) ? detailBean.lineCode : detailBean.lineCodeNew (true)
    flag mapping end*/
}
