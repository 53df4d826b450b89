/*
 * Concrete binding for item_dest_dept. It maps the root, the text view and the divider out of the
 * inflated tree and accepts a dept string through setVariable or setDept. setDept only stores the
 * string and executeBindings only resets the dirty flags, so the text view is never written here
 * and its text must be set elsewhere.
 */
package com.sf.loadunload.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sf.loadunload.BR;
import com.sf.loadunload.R;

public class ItemDestDeptBindingImpl extends ItemDestDeptBinding {

	@Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;

        // Slot 0 is the root; tv_dept_info takes slot 1 and line_bottom slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tv_dept_info, 1);
		sViewsWithIds.put(R.id.line_bottom, 2);
	}

	@NonNull
    private final android.widget.LinearLayout mRootLayout;
    /**
     * All bits set, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

	public ItemDestDeptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

	}

	private ItemDestDeptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The divider from slot 2 is passed before the text view from slot 1, following the parent
        // constructor's order.
        super(bindingComponent, root, 0
			, (android.view.View) bindings[2]
			, (android.widget.TextView) bindings[1]
			);

        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
		// Clears the root's tag after mapBindings has read it, then stores this binding on the
		// root view.
		this.mRootLayout.setTag(null);

		setRootTag(root);
        invalidateAll();
	}


    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Nonzero, so hasPendingBindings stays true until executeBindings resets it.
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
        // Only BR.dept is accepted. A non-String value throws ClassCastException at the cast, and
        // other ids return false.
        if (BR.dept == variableId) {
            setDept((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDept(@Nullable java.lang.String Dept) {
        // Stores the string without marking anything dirty, so no rebind follows.
        this.mDept = Dept;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags only; tvDeptInfo keeps whatever text it already had.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
