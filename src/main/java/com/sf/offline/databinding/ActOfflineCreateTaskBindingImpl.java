/*
 * Finds the views with ids on the create-task screen and passes them to the parent binding. These
 * views are the eight plate-code boxes, the vehicle, line and destination code inputs with their
 * error texts, the create button and the keyboard container. The static id table drives
 * mapBindings, and the constructor then keeps the root and schedules one rebind.
 */
package com.sf.offline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.R;

/**
 * The layout declares no variables, so a rebind writes nothing; the binding only resolves the views with ids.
 */
public class ActOfflineCreateTaskBindingImpl extends ActOfflineCreateTaskBinding  {

    /**
     * Null because the layout includes no other layouts with bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slots 1 to 22 are used here, and slot 0
        // is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llCarCode, 1);
        sViewsWithIds.put(R.id.editCarCode1, 2);
        sViewsWithIds.put(R.id.editCarCode2, 3);
        sViewsWithIds.put(R.id.editCarCode3, 4);
        sViewsWithIds.put(R.id.editCarCode4, 5);
        sViewsWithIds.put(R.id.editCarCode5, 6);
        sViewsWithIds.put(R.id.editCarCode6, 7);
        sViewsWithIds.put(R.id.editCarCode7, 8);
        sViewsWithIds.put(R.id.editCarCode8, 9);
        sViewsWithIds.put(R.id.tvCarCode8, 10);
        sViewsWithIds.put(R.id.tvPlateCodeError, 11);
        sViewsWithIds.put(R.id.llVehicleCode, 12);
        sViewsWithIds.put(R.id.editVehicleCode, 13);
        sViewsWithIds.put(R.id.tvVehicleCodeError, 14);
        sViewsWithIds.put(R.id.llLineCode, 15);
        sViewsWithIds.put(R.id.editLineCode, 16);
        sViewsWithIds.put(R.id.tvLineCodeError, 17);
        sViewsWithIds.put(R.id.llLoadDest, 18);
        sViewsWithIds.put(R.id.editDestCode, 19);
        sViewsWithIds.put(R.id.tvDestCodeError, 20);
        sViewsWithIds.put(R.id.tvCreate, 21);
        sViewsWithIds.put(R.id.llKeyboardView, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActOfflineCreateTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the root plus 22 ids, which is the highest index plus one. A new id in the table
        // needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActOfflineCreateTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not the index order. For example,
        // bindings[19] (editDestCode) comes before bindings[16] (editLineCode), so a new view must
        // go in at the matching parameter position. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used while mapping, and setRootTag then stores this binding on
        // the root so a later lookup from that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; with no variables, nothing else can be dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does, because no view receives a value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so the binding counts as pending before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
