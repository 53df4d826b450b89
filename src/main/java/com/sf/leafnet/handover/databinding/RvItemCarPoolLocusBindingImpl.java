/*
 * Binds one car-pool track entry (a TaskLocus) to a list row. The locus time is split into a time
 * text and a date text through CustomBindingUtils.getTime and getDate, and the locus description
 * goes into a third text view. The constructor locates the views once through mapBindings.
 * setTaskLocus stores the value, sets a dirty bit and asks for a rebind; executeBindings later
 * reads those bits and pushes text into the views. Every method reads and writes the shared
 * mDirtyFlags inside synchronized(this).
 */
package com.sf.leafnet.handover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.BR;
import com.sf.leafnet.handover.R;

public class RvItemCarPoolLocusBindingImpl extends RvItemCarPoolLocusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots 4, 5 and 6 in the bindings
        // array. Slots 0 to 3 hold the root and the three text views that take bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_connect, 4);
        sViewsWithIds.put(R.id.iv_dot, 5);
        sViewsWithIds.put(R.id.vertical_line, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvTaskLocusTime;

    public RvItemCarPoolLocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots, enough for the highest slot index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RvItemCarPoolLocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false. The order of the slots here must match the parent
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the bound views once they sit in the array.
        this.rootLayout.setTag(null);
        this.tvTaskLocusTime = (android.widget.TextView) bindings[2];
        this.tvTaskLocusTime.setTag(null);
        this.tvTaskLocusDate.setTag(null);
        this.tvTaskLocusDesc.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first pass fills
        // every bound view even before a TaskLocus is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything". executeBindings tests the mask 0x3, so this
                // bit alone refreshes all three text views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, that is, after a setter or invalidateAll and
            // before executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.taskLocus == variableId) {
            setTaskLocus((com.sf.leafnet.handover.bean.CarPoolLocusHttpBean.TaskLocus) variable);
        }
        else {
            // Any other id is ignored and reported as not belonging to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskLocus(@Nullable com.sf.leafnet.handover.bean.CarPoolLocusHttpBean.TaskLocus TaskLocus) {
        // The field is written before the dirty bit, so the pass that requestRebind schedules
        // reads the new value.
        this.mTaskLocus = TaskLocus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskLocus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field-change events never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A setter that runs while the views
            // are being written sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskLocusTaskLocusDesc = null;
        com.sf.leafnet.handover.bean.CarPoolLocusHttpBean.TaskLocus taskLocus = mTaskLocus;
        java.lang.String taskLocusLocusTime = null;
        java.lang.String taskLocusLocusTimeCustomBindingUtilsGetTimeTaskLocusLocusTime = null;
        java.lang.String taskLocusLocusTimeCustomBindingUtilsGetDateTaskLocusLocusTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null TaskLocus, the time and description stay null and the null time is
                // still passed to getTime and getDate. All three views are then rewritten from
                // null inputs instead of keeping the previous row's text.
                if (taskLocus != null) {
                    // read taskLocus.locusDesc
                    taskLocusTaskLocusDesc = taskLocus.getLocusDesc();
                    // read taskLocus.locusTime
                    taskLocusLocusTime = taskLocus.getLocusTime();
                }


                // read com.sf.basebiz.utils.CustomBindingUtils.getTime(taskLocus.locusTime)
                taskLocusLocusTimeCustomBindingUtilsGetTimeTaskLocusLocusTime = com.sf.basebiz.utils.CustomBindingUtils.getTime(taskLocusLocusTime);
                // read com.sf.basebiz.utils.CustomBindingUtils.getDate(taskLocus.locusTime)
                taskLocusLocusTimeCustomBindingUtilsGetDateTaskLocusLocusTime = com.sf.basebiz.utils.CustomBindingUtils.getDate(taskLocusLocusTime);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setTaskLocus alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so
            // all three views are updated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskLocusTime, taskLocusLocusTimeCustomBindingUtilsGetTimeTaskLocusLocusTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskLocusDate, taskLocusLocusTimeCustomBindingUtilsGetDateTaskLocusLocusTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskLocusDesc, taskLocusTaskLocusDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskLocus
        flag 1 (0x2L): null
    flag mapping end*/
}
