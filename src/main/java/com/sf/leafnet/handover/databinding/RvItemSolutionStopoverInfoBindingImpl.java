/*
 * Fills the stop-over site row from two inputs. The Context is combined with the item's index to
 * build four numbered labels and a task type text through CustomBindingUtils. The StopOverItemInfo
 * supplies the site, planned arrive time and planned start time, which pass through
 * getCarPoolFillStr into three value views. Each setter sets its own dirty bit (cxt 0x1, itemBean
 * 0x2) and requests a rebind, and invalidateAll sets 0x4. executeBindings snapshots and clears the
 * bits under the lock. It uses mask 0x7 for the Context-dependent texts and 0x6 for the item-only
 * texts, so a Context change alone leaves the three value views untouched.
 */
package com.sf.leafnet.handover.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.BR;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolDetail;

public class RvItemSolutionStopoverInfoBindingImpl extends RvItemSolutionStopoverInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views. All nine slots hold views with bound values, which are found
        // through their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public RvItemSolutionStopoverInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight text views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RvItemSolutionStopoverInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot map: 1 is the site label, 2 the site value, 3 the task type label, 4
        // tvPlanLoadRate, 5 the arrive label, 6 the arrive value, 7 the start label and 8 the
        // start value.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLabelStopoverDept.setTag(null);
        this.tvLabelStopoverDeptPlanArriveTime.setTag(null);
        this.tvLabelStopoverDeptPlanStartTime.setTag(null);
        this.tvLabelStopoverDeptTaskType.setTag(null);
        this.tvPlanLoadRate.setTag(null);
        this.tvStopoverDept.setTag(null);
        this.tvStopoverDeptPlanArriveTime.setTag(null);
        this.tvStopoverDeptPlanStartTime.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x4, so the first pass runs both branches of
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and lies inside both the 0x7 mask and the 0x6 mask.
                mDirtyFlags = 0x4L;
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
        // Casts the variable to the type of its slot; a value of another type throws
        // ClassCastException. Unknown ids fall through and return false.
        if (BR.cxt == variableId) {
            setCxt((Context) variable);
        }
        else if (BR.itemBean == variableId) {
            setItemBean((CarPoolDetail.StopOverItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCxt(@Nullable Context cxt) {
        // Bit 0x1 only reaches the 0x7 branch, because 0x1 & 0x6 is 0.
        this.mCxt = cxt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cxt);
        super.requestRebind();
    }
    @Override
    public void setItemBean(@Nullable CarPoolDetail.StopOverItemInfo ItemBean) {
        // Bit 0x2 falls inside both masks, so a new item refreshes both the labels and the values.
        this.mItemBean = ItemBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemBean);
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
            // Reads and clears the flags in one locked step, so bits set by a setter during this
            // pass trigger a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelStopoverDeptTaskType = null;
        java.lang.String stopoverTaskTypeText = null;
        java.lang.String itemBeanStopDeptPlanArriveTimeCustomBindingUtilsGetCarPoolFillStrItemBeanStopDeptPlanArriveTime = null;
        java.lang.String itemBeanStopDeptPlanStartTimeCustomBindingUtilsGetCarPoolFillStrItemBeanStopDeptPlanStartTime = null;
        java.lang.String labelStopoverDeptPlanArriveTime = null;
        java.lang.String labelStopoverDept = null;
        android.content.Context cxt = mCxt;
        java.lang.String labelStopoverDeptPlanStartTime = null;
        com.sf.leafnet.handover.bean.CarPoolDetail.StopOverItemInfo itemBean = mItemBean;
        java.lang.String itemBeanIndex = null;
        java.lang.String itemBeanStopoverDept = null;
        java.lang.String itemBeanStopoverDeptCustomBindingUtilsGetCarPoolFillStrItemBeanStopoverDept = null;
        java.lang.String itemBeanStopDeptPlanArriveTime = null;
        java.lang.String itemBeanStopDeptPlanStartTime = null;
        java.lang.String itemBeanStopDeptTaskType = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: setItemBean alone gives 0x2, and 0x2 & 0x6 is 0x2, so the site and both
            // times are read and formatted.
            if ((dirtyFlags & 0x6L) != 0) {

                // A null item leaves the three raw strings null, and they still go through
                // getCarPoolFillStr.
                if (itemBean != null) {
                    // read itemBean.stopDeptPlanArriveTime
                    itemBeanStopDeptPlanArriveTime = itemBean.getStopDeptPlanArriveTime();
                    // read itemBean.stopDeptPlanStartTime
                    itemBeanStopDeptPlanStartTime = itemBean.getStopDeptPlanStartTime();
                    // read itemBean.stopoverDept
                    itemBeanStopoverDept = itemBean.getStopoverDept();
                }


                // read com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(itemBean.stopDeptPlanArriveTime)
                itemBeanStopDeptPlanArriveTimeCustomBindingUtilsGetCarPoolFillStrItemBeanStopDeptPlanArriveTime = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(itemBeanStopDeptPlanArriveTime);
                // read com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(itemBean.stopDeptPlanStartTime)
                itemBeanStopDeptPlanStartTimeCustomBindingUtilsGetCarPoolFillStrItemBeanStopDeptPlanStartTime = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(itemBeanStopDeptPlanStartTime);
                // read com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(itemBean.stopoverDept)
                itemBeanStopoverDeptCustomBindingUtilsGetCarPoolFillStrItemBeanStopoverDept = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolFillStr(itemBeanStopoverDept);
            }

            // The index and task type are read again here because the 0x7 branch can run when only
            // the Context changed and the block above was skipped.
            if (itemBean != null) {
                // read itemBean.index
                itemBeanIndex = itemBean.getIndex();
                // read itemBean.stopDeptTaskType
                itemBeanStopDeptTaskType = itemBean.getStopDeptTaskType();
            }

            // read com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt,R.string.label_stopover_dept_task_type,itemBean.index)
            labelStopoverDeptTaskType = com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt, R.string.label_stopover_dept_task_type, itemBeanIndex);
            // read com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt,R.string.label_stopover_dept_plan_start_time,itemBean.index)
            labelStopoverDeptPlanStartTime = com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt, R.string.label_stopover_dept_plan_start_time, itemBeanIndex);
            // read com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt,R.string.label_stopover_dept_plan_arrive_time,itemBean.index)
            labelStopoverDeptPlanArriveTime = com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt, R.string.label_stopover_dept_plan_arrive_time, itemBeanIndex);
            // read com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt,R.string.label_stopover_dept,itemBean.index)
            labelStopoverDept = com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolSolutionInfoLabel(cxt, R.string.label_stopover_dept, itemBeanIndex);
            // read com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolStopoverTaskType(cxt,itemBean.stopDeptTaskType)
            stopoverTaskTypeText = com.sf.basebiz.utils.CustomBindingUtils.getFormatCarpoolStopoverTaskType(cxt, itemBeanStopDeptTaskType);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelStopoverDept, labelStopoverDept);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelStopoverDeptPlanArriveTime, labelStopoverDeptPlanArriveTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelStopoverDeptPlanStartTime, labelStopoverDeptPlanStartTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelStopoverDeptTaskType, labelStopoverDeptTaskType);
            // The task type text is written into tvPlanLoadRate.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanLoadRate, stopoverTaskTypeText);
        }
        // Example: setCxt alone gives 0x1, and 0x1 & 0x6 is 0, so the three value views keep their
        // current text and the null locals above are never applied.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStopoverDept, itemBeanStopoverDeptCustomBindingUtilsGetCarPoolFillStrItemBeanStopoverDept);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStopoverDeptPlanArriveTime, itemBeanStopDeptPlanArriveTimeCustomBindingUtilsGetCarPoolFillStrItemBeanStopDeptPlanArriveTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStopoverDeptPlanStartTime, itemBeanStopDeptPlanStartTimeCustomBindingUtilsGetCarPoolFillStrItemBeanStopDeptPlanStartTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cxt
        flag 1 (0x2L): itemBean
        flag 2 (0x3L): null
    flag mapping end*/
}
