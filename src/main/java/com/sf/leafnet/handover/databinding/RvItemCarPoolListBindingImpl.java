/*
 * Writes a CarpoolItemBean into one car-pool list row. setItemBean stores the bean, sets a dirty
 * bit and requests a rebind. executeBindings then snapshots and clears the bits under the lock and
 * reads createTime, lineCode fields, tosStatus, taskType and itemType. From itemType and tosStatus
 * together it derives the status text, background, text colour and remaining-time visibility
 * through CustomBindingUtils. The line-code view falls back to lineCode only when lineCodeNew is
 * empty, and that field is read only in that case.
 */
package com.sf.leafnet.handover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.leafnet.handover.BR;

public class RvItemCarPoolListBindingImpl extends RvItemCarPoolListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: all seven views of the row are bound, in slots 0–6 with the root in slot 0.
        sViewsWithIds = null;
    }

    public RvItemCarPoolListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of slots, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RvItemCarPoolListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent constructor: slot 1 tvLineCode, 3 tvLineCodeNew, 5
        // tvTaskStatus, 4 tvTaskTime, 6 tvTaskTimeRemain, 2 tvTaskType and 0 the root viewContent.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.tvLineCode.setTag(null);
        this.tvLineCodeNew.setTag(null);
        this.tvTaskStatus.setTag(null);
        this.tvTaskTime.setTag(null);
        this.tvTaskTimeRemain.setTag(null);
        this.tvTaskType.setTag(null);
        // Clears the lookup tags used to find the views so their tags are free for other code.
        this.viewContent.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass runs even when no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone triggers a full pass, because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from any setter or invalidateAll call until executeBindings zeroes the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.itemBean is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.itemBean == variableId) {
            setItemBean((com.sf.leafnet.handover.bean.CarPoolListHttpBean.CarpoolItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemBean(@Nullable com.sf.leafnet.handover.bean.CarPoolListHttpBean.CarpoolItemBean ItemBean) {
        // The bean is stored before its bit is set, so a pass that sees the bit reads the new
        // bean. There is no equality check, so a rebound row always rewrites every view.
        this.mItemBean = ItemBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the bean need a new setItemBean call
        // to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset together under the lock, so a bit raised by a setter afterwards
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBeanCreateTime = null;
        android.text.SpannableStringBuilder itemBeanRemainTime = null;
        java.lang.String itemBeanLineCode = null;
        java.lang.String itemBeanLineCodeNew = null;
        boolean itemBeanLineCodeNewEmpty = false;
        com.sf.leafnet.handover.bean.CarPoolListHttpBean.CarpoolItemBean itemBean = mItemBean;
        int itemBeanTaskType = 0;
        java.lang.String itemBeanItemType = null;
        java.lang.String itemBeanTosStatus = null;
        int carPoolReportTypeTip = 0;
        int carPoolStatusTip = 0;
        android.graphics.drawable.Drawable carPoolStatusDrawable = null;
        int carPoolRemainTimeVisibility = 0;
        int carPoolStatusTextColor = 0;

        // Runs when the item bit or the full-refresh bit is set; otherwise the row keeps its old
        // content.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the strings stay null and taskType stays 0, and those defaults
                // still go through the CustomBindingUtils calls below.
                if (itemBean != null) {
                    // read itemBean.createTime
                    itemBeanCreateTime = itemBean.getCreateTime();
                    // read itemBean.lineCodeNew
                    itemBeanLineCodeNew = itemBean.getLineCodeNew();
                    // read itemBean.tosStatus
                    itemBeanTosStatus = itemBean.getTosStatus();
                    // read itemBean.taskType
                    itemBeanTaskType = itemBean.getTaskType();
                    // read itemBean.itemType
                    itemBeanItemType = itemBean.getItemType();
                }


                // read CustomBindingUtils.getRemainTime(itemBean.createTime)
                itemBeanRemainTime = com.sf.basebiz.utils.CustomBindingUtils.getRemainTime(itemBeanCreateTime);
                // read TextUtils.isEmpty(itemBean.lineCodeNew)
                itemBeanLineCodeNewEmpty = android.text.TextUtils.isEmpty(itemBeanLineCodeNew);
                // read CustomBindingUtils.getCarPoolReportTypeTip(itemBean.taskType)
                carPoolReportTypeTip = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolReportTypeTip(itemBeanTaskType);
                // read CustomBindingUtils.getCarPoolStatusTip(itemBean.itemType,itemBean.tosStatus)
                carPoolStatusTip = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolStatusTip(itemBeanItemType, itemBeanTosStatus);
                // read CustomBindingUtils.getCarPoolStatusDrawable(itemBean.itemType,itemBean.tosStatus)
                carPoolStatusDrawable = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolStatusDrawable(itemBeanItemType, itemBeanTosStatus);
                // read CustomBindingUtils.getCarPoolRemainTimeVisibility(itemBean.itemType,itemBean.tosStatus)
                carPoolRemainTimeVisibility = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolRemainTimeVisibility(itemBeanItemType, itemBeanTosStatus);
                // read CustomBindingUtils.getCarPoolStatusTextColor(itemBean.itemType,itemBean.tosStatus)
                carPoolStatusTextColor = com.sf.basebiz.utils.CustomBindingUtils.getCarPoolStatusTextColor(itemBeanItemType, itemBeanTosStatus);
            // Branch bit in the local copy only: 0x8 when lineCodeNew is null or empty, otherwise
            // 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemBeanLineCodeNewEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // lineCode is fetched only on the fallback branch, for example when lineCodeNew is "".
        if ((dirtyFlags & 0x8L) != 0) {

                if (itemBean != null) {
                    // read itemBean.lineCode
                    itemBeanLineCode = itemBean.getLineCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, with lineCodeNew "B7" the lineCode getter was skipped and "B7" is
            // copied here. Unlike the detail header, no fill string is applied to either value.
            if (!itemBeanLineCodeNewEmpty) {
                    itemBeanLineCode = itemBeanLineCodeNew;
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLineCode, itemBeanLineCode);
            // tvLineCodeNew shows lineCodeNew as read, even when tvLineCode has fallen back to
            // lineCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLineCodeNew, itemBeanLineCodeNew);
            // Status text, background and text colour are all derived from the same itemType and
            // tosStatus pair, so they change together. The int text is used as a string resource
            // id.
            this.tvTaskStatus.setText(carPoolStatusTip);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvTaskStatus, carPoolStatusDrawable);
            this.tvTaskStatus.setTextColor(carPoolStatusTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskTime, itemBeanCreateTime);
            // The remaining time is a SpannableStringBuilder computed from createTime, while
            // tvTaskTime shows createTime as read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskTimeRemain, itemBeanRemainTime);
            // The int goes straight to View.setVisibility.
            this.tvTaskTimeRemain.setVisibility(carPoolRemainTimeVisibility);
            // The int from getCarPoolReportTypeTip is used as a string resource id.
            this.tvTaskType.setText(carPoolReportTypeTip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(itemBean.lineCodeNew) ? itemBean.lineCode : itemBean.lineCodeNew (false)
        flag 3 (0x8L): TextUtils.isEmpty(itemBean.lineCodeNew) ? itemBean.lineCode : itemBean.lineCodeNew (true)
    flag mapping end*/
}
