/*
 * Shows a popup list of network site codes that the sort-schedule manager returns for a given
 * unit. The manager is locked when the popup is shown at the bottom and unlocked when it is
 * dismissed. refreshWindow replaces the list contents that initData handed to the adapter.
 */
package com.sf.sort.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.BasePopupWindow;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.sort.R;
import com.sf.sort.adapter.UnitQueryAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnitQueryPopupWindow extends BasePopupWindow {
    private String TAG = UnitQueryPopupWindow.class.getSimpleName();
    private UnitQueryAdapter mAdapter;
    private RecyclerView mUnitRecyclerView;
    private List<String> mUnit;

    public UnitQueryPopupWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    public UnitQueryPopupWindow(Context context, int layoutId, int width, int heigth) {
        super(context, layoutId, width, heigth);
    }

    @Override
    protected void initView() {
        mUnitRecyclerView = (RecyclerView) getView(R.id.recyclerview);
        // A non-focusable popup leaves input focus with the window underneath it.
        setFocusable(false);
    }

    @Override
    protected void initData() {
        mUnit = new ArrayList<>();
        mAdapter = new UnitQueryAdapter(mContext,mUnit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mUnitRecyclerView.setLayoutManager(layoutManager);
        mUnitRecyclerView.setAdapter(mAdapter);
        // Releases the lock taken in showAtLocationGravityBottom. It runs on every dismissal,
        // whatever way the popup was shown.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DaoUtils.getSortScheduleManager().unLock();
            }
        });
    }

    @Override
    public void showAtLocationGravityBottom(View parent, float lightFactor) {
        super.showAtLocationGravityBottom(parent, lightFactor);
        // The lock is taken after the window is shown and is paired with the unlock in the dismiss
        // listener.
        DaoUtils.getSortScheduleManager().lock();
    }

    /**
     * Item clicks are turned off while the list is cleared and refilled, then turned back on after
     * the adapter is notified. The inherited mListener is re-attached on each refresh.
     */
    public void refreshWindow(String unit) {
        mAdapter.setCanClick(false);
        mAdapter.setEventListener(mListener);
        mUnit.clear();
        mUnit.addAll(DaoUtils.getSortScheduleManager().queryNetworkSiteCodeForContinuous(unit));
        mAdapter.notifyDataSetChanged();
        mAdapter.setCanClick(true);
    }
}
