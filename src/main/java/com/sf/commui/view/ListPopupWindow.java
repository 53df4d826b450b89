/*
 * Shows a list of strings in a RecyclerView inside a popup built on BasePopupWindow. initView
 * looks up the RecyclerView and sets a white background; initData then creates the backing list,
 * the adapter and a vertical LinearLayoutManager, so it relies on initView having run first.
 * refreshWindow later swaps in new strings by refilling that same list and notifying the adapter.
 */
package com.sf.commui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.R;
import com.sf.commui.adapter.ListPopupWindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindow extends BasePopupWindow {
    private RecyclerView mUnitRecyclerView;

    private List<String> mUnit;

    private ListPopupWindowAdapter mAdapter;

    private String TAG = "UnitQueryPopupWindow";

    public ListPopupWindow(Context context) {
        this(context, R.layout.pop_list);
    }

    public ListPopupWindow(Context context, int width, int height) {
        this(context, R.layout.pop_list, width, height);
    }

    public ListPopupWindow(Context context, int resLayoutId) {
        super(context, resLayoutId);

    }

    public ListPopupWindow(Context mContext, int resLayoutId, int mWidth, int mHeight) {
        super(mContext, resLayoutId, mWidth, mHeight);
    }

    @Override
    protected void initView() {
        mUnitRecyclerView = (RecyclerView) getView(R.id.recyclerview);
        setFocusable(false);
        setBackground(mContext.getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // The adapter is given this list, and refreshWindow refills it in place rather than
        // replacing it.
        mUnit = new ArrayList<>();
        mAdapter = new ListPopupWindowAdapter(mContext, mUnit);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        // If initView found no RecyclerView the popup is dismissed; the adapter already exists, so
        // refreshWindow can still be called.
        if (mUnitRecyclerView == null) {
            dismiss();
            return;
        }
        mUnitRecyclerView.setLayoutManager(layoutManager);
        mUnitRecyclerView.setAdapter(mAdapter);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void showAtLocationGravityBottom(View anchor, float degrees) {
        super.showAtLocationGravityBottom(anchor, degrees);
    }

    /**
     * Re-attaches the inherited mListener to the adapter on each refresh, then replaces all items;
     * a null list makes addAll throw.
     */
    public void refreshWindow(List<String> unit) {
        mAdapter.setEventListener(mListener);
        this.mUnit.clear();
        this.mUnit.addAll(unit);
        mAdapter.notifyDataSetChanged();
    }
}
