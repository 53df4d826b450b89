/*
 * Concrete binding for the completion layout. A static table assigns the fourteen view ids to
 * slots 1 to 14, mapBindings fills a 15-slot array with the root at index 0, and the constructor
 * hands the cast slots to the parent. Because the layout has no variables, binding work reduces to
 * dirty-flag bookkeeping: invalidateAll sets flag 0 and requests a rebind, and executeBindings
 * clears the flags without touching any view.
 */
package com.sf.offline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

public class ActOfflineCompleteBindingImpl extends ActOfflineCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must match the indexes read in the private constructor; a mismatch
        // would cast the wrong view or fail the cast.
        sViewsWithIds.put(R.id.l_bottom, 1);
        sViewsWithIds.put(R.id.vLine, 2);
        sViewsWithIds.put(R.id.iv_common_success, 3);
        sViewsWithIds.put(R.id.tv_common_success, 4);
        sViewsWithIds.put(R.id.llMiddle, 5);
        sViewsWithIds.put(R.id.tvFirstTitle, 6);
        sViewsWithIds.put(R.id.tvFirst, 7);
        sViewsWithIds.put(R.id.tvSecondTitle, 8);
        sViewsWithIds.put(R.id.tvSecond, 9);
        sViewsWithIds.put(R.id.tvThirdTitle, 10);
        sViewsWithIds.put(R.id.tvThird, 11);
        sViewsWithIds.put(R.id.ll_bottom, 12);
        sViewsWithIds.put(R.id.btFirst, 13);
        sViewsWithIds.put(R.id.btSecond, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActOfflineCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 equals the fourteen mapped ids plus the root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActOfflineCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, so onFieldChange has nothing to react to and
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[2]
            );
        // This repeats the all-bits value from the field initializer; invalidateAll replaces it at
        // once with 1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag runs after the root's tag is cleared, leaving this binding attached to the
        // root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 marks the single, variable-free flag as dirty.
                mDirtyFlags = 0x1L;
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
        // There are no variables to match, yet the method reports every id as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags here is the whole rebind; the views keep whatever state the
            // layout gave them.
            mDirtyFlags = 0;
        }
    }
    /**
     * -1 sets all 64 bits, so hasPendingBindings reports pending work even before the constructor
     * body runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
