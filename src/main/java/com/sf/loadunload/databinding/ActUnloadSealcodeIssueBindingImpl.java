/*
 * Concrete binding for act_unload_sealcode_issue. It pulls the root and six id-bearing views out
 * of the inflated tree and hands them to the parent constructor. It keeps the dirty-flag
 * bookkeeping that the base class drives. There are no variables and no observed fields, so a
 * rebind only resets the flags and touches no view.
 */
package com.sf.loadunload.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sf.loadunload.R;

public class ActUnloadSealcodeIssueBindingImpl extends ActUnloadSealcodeIssueBinding {

	@Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;

        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so these start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.ll_driver_vehicle_info, 1);
		sViewsWithIds.put(R.id.tvItemDescTitle, 2);
		sViewsWithIds.put(R.id.rv_exception_detail, 3);
		sViewsWithIds.put(R.id.et_other_reason, 4);
		sViewsWithIds.put(R.id.gv_images, 5);
		sViewsWithIds.put(R.id.btn_complete_upload, 6);
	}

	@NonNull
    private final android.widget.RelativeLayout mRootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

	public ActUnloadSealcodeIssueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus the six mapped views, and every slot index used below must
        // stay under it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

	}

	private ActUnloadSealcodeIssueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example,
        // btn_complete_upload sits in slot 6 yet is passed first. Zero observable fields are
        // declared.
        super(bindingComponent, root, 0
			, (android.widget.Button) bindings[6]
			, (android.widget.EditText) bindings[4]
			, (com.sf.commui.view.GridViewForScrollView) bindings[5]
			, (android.widget.LinearLayout) bindings[1]
			, (androidx.recyclerview.widget.RecyclerView) bindings[3]
			, (android.widget.TextView) bindings[2]
			);

        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
		// mapBindings has already read the root's tag, so it is cleared here; setRootTag then
		// records this binding on the root view.
		this.mRootLayout.setTag(null);

		setRootTag(root);
        invalidateAll();
	}


    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass so that executeBindings runs and resets the flag.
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
         
        // Reports every variable id as set and stores nothing, since this binding has no variable
        // fields.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting under the lock makes hasPendingBindings return false afterwards. No view
            // is updated.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
