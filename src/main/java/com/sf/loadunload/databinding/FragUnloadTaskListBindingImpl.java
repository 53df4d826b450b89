/*
 * Concrete binding for frag_unload_task_list. It extracts the root and ten id-bearing views from
 * the inflated tree, passes them to the parent constructor, and takes an UnloadViewModel through
 * setVariable or setViewModel. Setting the model only stores it, and executeBindings only resets
 * the dirty flags, so no view receives data from this class.
 */
package com.sf.loadunload.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sf.loadunload.BR;
import com.sf.loadunload.R;

public class FragUnloadTaskListBindingImpl extends FragUnloadTaskListBinding {

	@Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;

        // View id to array slot, with slot 0 taken by the root. With no flShowTask here,
        // view_matched_depts takes slot 8 and recyclerview slot 10.
        sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.llVehicleTaskType, 1);
		sViewsWithIds.put(R.id.tvUnLoadAll, 2);
		sViewsWithIds.put(R.id.tvUnLoadWaiting, 3);
		sViewsWithIds.put(R.id.tvUnLoadLoading, 4);
		sViewsWithIds.put(R.id.tvUnLoadCompleted, 5);
		sViewsWithIds.put(R.id.llTaskFilter, 6);
		sViewsWithIds.put(R.id.et_line_dept, 7);
		sViewsWithIds.put(R.id.view_matched_depts, 8);
		sViewsWithIds.put(R.id.rv_dept_list, 9);
		sViewsWithIds.put(R.id.recyclerview, 10);
	}

	@NonNull
    private final android.widget.LinearLayout mRootLayout;
    /**
     * Starts as all bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

	public FragUnloadTaskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));

	}

	private FragUnloadTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Given in the parent constructor's order. etLineDept comes from slot 7, and the TextViews
        // arrive as All, Completed, Loading, Waiting from slots 2, 5, 4, 3.
        super(bindingComponent, root, 0
			, (android.widget.EditText) bindings[7]
			, (android.widget.LinearLayout) bindings[6]
			, (android.widget.LinearLayout) bindings[1]
			, (androidx.recyclerview.widget.RecyclerView) bindings[10]
			, (androidx.recyclerview.widget.RecyclerView) bindings[9]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[3]
			, (com.sf.commui.view.MaxHeightView) bindings[8]
			);

        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
		// mapBindings has used the root's tag, so it is cleared; setRootTag then records this
		// binding on the root.
		this.mRootLayout.setTag(null);

		setRootTag(root);
        invalidateAll();
	}


    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value keeps hasPendingBindings true; requestRebind then schedules
                // the pass that resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches only BR.viewModel. A value of another type throws ClassCastException at the
        // cast, and null is accepted.
        if (BR.viewModel == variableId) {
            setViewModel((com.sf.loadunload.viewmodel.UnloadViewModel) variable);
        }
        else {
            // Unknown ids are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sf.loadunload.viewmodel.UnloadViewModel ViewModel) {
        // Only the reference changes; nothing here marks the binding dirty or schedules a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock shared with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable field is watched, so this always reports no
        // change.
        return false;
    }

}
