/*
 * Lets the user check grids (temp bags) of a sort plan and returns their bag ids to the calling
 * screen for vehicle loading. initData reads the plan names, plan type and alternative plans from
 * the intent and sets up a two-column grid. loadData asks the presenter for the plan's grids;
 * getGridListResult gathers every plan's temp bags into the shown list and a parallel copy, then
 * clears all checks. Each check change recomputes the select-all label and the slide-to-commit
 * control from the copy. Committing fetches the checked bags' waybills and finishes with
 * RESULT_OK.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.IndexOutOfBoundsGridLayoutManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.GridLoadVehicleGirdListAdapter;
import com.sf.leafnet.handover.bean.DeleteZmjCellReq;
import com.sf.leafnet.handover.bean.GridBatchDeliveryRespBean;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.bean.PopSortInfo;
import com.sf.leafnet.handover.bean.QueryTaskByScanResBean;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.WarehouseReturnReq;
import com.sf.leafnet.handover.bean.WaybillInfoListAppResp;
import com.sf.leafnet.handover.bean.ZmjCellInfoAppResp;
import com.sf.leafnet.handover.presenter.impl.GridInspectionGridListPresenter;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionGridListConstact;
import com.sf.leafnet.handover.util.GridLoadUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class GridLoadVehicleGridListActivity extends BaseScanActivity<GridInspectionGridListConstact.View, GridInspectionGridListConstact.Presenter> implements GridInspectionGridListConstact.View, GridLoadVehicleGirdListAdapter.OnItemClickListener, GridLoadVehicleGirdListAdapter.OnCheckedChangeListener {
    private final String TAG             = "GridLoadListActivity";
    /**
     * Rows the adapter draws; it is always cleared and refilled in place because the adapter keeps
     * this exact list object.
     */
    private       List<GridInspectionPlanBean.GridInspectionGridBean> mShowingGridBeans;
    /**
     * Copy taken after each load. Select-all, the counts and the checked-list queries all read it.
     * It holds the same bean objects as mShowingGridBeans, so a check toggled in the adapter is
     * visible here too.
     */
    private       List<GridInspectionPlanBean.GridInspectionGridBean> mOriginGridBeans;
    /**
     * Intent extra keys; initData reads the plan display name, real plan name, plan type and the
     * serialized PopSortInfo list through these.
     */
    public static final String                       PLANSORTNAME          = "plansortname";
    public static final String                       REALPLANSORTNAME      = "realplansortname";
    public static final String                       PLANTYPE              = "planType";
    public static final String                       PLANSORTNAMELIST      = "plansortnamelist";
    public static final String                       CHILDGRIDLISTS        = "childgridlists";
    private             GridLoadVehicleGirdListAdapter childAdapter;

    private RecyclerView     recyclerView;
    private ArrayList<PopSortInfo> infos;
    /**
     * -1 means no plan has been picked from the dialog yet, so the plan comes from the intent;
     * otherwise it is an index into infos.
     */
    private int              dialogPosition = -1;
    /**
     * True from onPrepareView until the first onStop, so onStart does not repeat the load already
     * started during creation.
     */
    private boolean isNewCreated;
    // sort plan type
    private String        mPlanType;
    /**
     * Plan-switch dialog; it is built lazily on a title tap and set to null after a choice, so the
     * next tap builds a fresh one with the current gridText.
     */
    private PopSortPlanDialog dialog;
    private boolean          isCheck        = false;
    /**
     * gridText is the plan's display name; mRealGridText, when not blank, takes precedence for
     * queries (see getGridText).
     */
    private String            gridText;
    private String            mRealGridText;
    /**
     * Empty-state view shown in place of the list when a load yields no grids.
     */
    private TextView          tvBackground;
    private SlideToUnlockView mSlideToUnlockView;
    private TwoButtonDialog mCommitDlg;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Marks the first start so onStart skips the reload; this load happens below instead.
        isNewCreated = true;
        recyclerView = findViewById(R.id.recyclerview);
        tvBackground = findViewById(R.id.tv_background);
        mSlideToUnlockView = findViewById(R.id.unlockView);
        tvBackground.setVisibility(View.GONE);
        initData();
        initClick();
        // dialogPosition is still -1 here, so the plan name comes from the intent extras.
        loadData(getSortPlan());
    }

    private void initClick() {
        setNewTitleOnClickListener(v -> {
            if (dialog == null)
                dialog = new PopSortPlanDialog(GridLoadVehicleGridListActivity.this, infos, gridText, (info, position) -> {
                    changeSortPlan(position);
                    dialog.dismiss();
                    dialog = null;
                });
            dialog.show();
        });
        // slide to unlock
        mSlideToUnlockView.setSlidText(getString(R.string.morning_dispatch_slide_commit));
        // Reaching the end of the slider asks for confirmation instead of committing straight
        // away.
        mSlideToUnlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                commitConfirm();
            }
        });
    }

    private void commitConfirm() {
        // The slider is reset first, so it returns to its start position whichever button the user
        // later picks.
        mSlideToUnlockView.resetView();
        int checkedGridCount = getCheckedGridCount();
        // The hint is filled with the number of checked grids; for example, three checked grids
        // put "3" into the message.
        String msg = String.format(getString(R.string.grid_load_comfirm_hint), String.valueOf(checkedGridCount));
        String confirmBt = getString(R.string.handover_comfirm);
        String cancelBt = getString(R.string.handover_activity_scan_cancel);
        String title = getString(R.string.warm_prompt);
        // A dialog that is still showing is kept, so a second slide does not stack another one on
        // top of it.
        if (mCommitDlg == null || !mCommitDlg.isShowing()) {
            mCommitDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int clikType, Dialog dialog) {
                    // Click type 1 is the confirm button; any other click just closes the dialog
                    // without requesting anything.
                    if (clikType == 1) {
                        getGridWaybillListToLoadVehicle();
                    }
                }
            }, title, msg, false, confirmBt, cancelBt);
        }
    }

    /**
     * Collects the bag id of each checked grid in list order and asks the presenter for their
     * waybills; the answer comes back through getGridWaybillListResult.
     */
    private void getGridWaybillListToLoadVehicle() {
        List<GridInspectionPlanBean.GridInspectionGridBean> gridList = getCheckedGridList();
        List<String> bagIds = new ArrayList<>();
        for (int i = 0; i < gridList.size(); i++) {
            bagIds.add(gridList.get(i).getBagId());
        }
        getPresenter().getGridWaybillList(bagIds, "4");
    }

    @Override
    public void getGridWaybillListResult(WaybillInfoListAppResp resp, BaseException e) {
        // Success needs a non-null response with at least one waybill; only then are the bag ids
        // returned to the caller.
        if (resp != null && resp.getCommonBuildBagWaybillInfoList() != null && !resp.getCommonBuildBagWaybillInfoList().isEmpty()) {
            // The waybill list goes into the static GridLoadUtils holder because only the bag ids
            // travel in the result intent.
            GridLoadUtils.setCommonBuildBagWaybillInfoList(resp.getCommonBuildBagWaybillInfoList());
            Intent intent = new Intent();
            // Bag ids are rebuilt from the current checks rather than reused from the request.
            List<GridInspectionPlanBean.GridInspectionGridBean> gridList = getCheckedGridList();
            ArrayList<String> bagIds = new ArrayList<>();
            for (int i = 0; i < gridList.size(); i++) {
                bagIds.add(gridList.get(i).getBagId());
            }
            intent.putStringArrayListExtra("bagIds", bagIds);
            setResult(RESULT_OK, intent);
            finish();
        } else if (resp != null) {
            if (resp.getCommonBuildBagWaybillInfoList() == null || resp.getCommonBuildBagWaybillInfoList().isEmpty()) {
                ToastUtil.showToast(R.string.grid_no_data);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
        } else if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    private void initData() {
        GridLoadUtils.getInstance();
        Intent intent = getIntent();
        mShowingGridBeans = new ArrayList<>();
        mOriginGridBeans = new ArrayList<>();
        infos = (ArrayList<PopSortInfo>) intent.getSerializableExtra(PLANSORTNAMELIST);
        gridText = intent.getStringExtra(PLANSORTNAME);
        mRealGridText = intent.getStringExtra(REALPLANSORTNAME);
        mPlanType = intent.getStringExtra(PLANTYPE);
        setRightVisibility(View.VISIBLE);
        isCheck = false;
        setRightTextSize(14);
        // Each tap sets isCheck to the opposite of the current all-checked state, applies it to
        // every grid in mOriginGridBeans, then makes the label offer the opposite action.
        setRightText(getString(R.string.grid_load_all_check), UiUtils.getColor(R.color.holo_blue_dark), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheck = !isAllCheck();
                setAllCheck(isCheck);
                notifySortData();
                refreshUnlockButton();
                refreshUnlockText();
                if (isCheck) {
                    setRightText(getString(R.string.grid_load_all_uncheck));
                } else {
                    setRightText(getString(R.string.grid_load_all_check));
                }
            }
        });

        if (mShowingGridBeans == null) {
            mShowingGridBeans = new ArrayList<>();
        }
        setBarNewTitle(getString(R.string.vehicle_grid_view), gridText);
        // The adapter receives mShowingGridBeans itself, which is why every reload mutates that
        // list instead of assigning a new one.
        childAdapter = new GridLoadVehicleGirdListAdapter(this, mShowingGridBeans, 0);
        childAdapter.setOnItemClickListener(this);
        childAdapter.setOnCheckedChangedListener(this);
        // Two columns; SimpleItemDecoration's line rules depend on this column count.
        IndexOutOfBoundsGridLayoutManager manager = new IndexOutOfBoundsGridLayoutManager(this, 2);
        SimpleItemDecoration simpleItemDecoration = new SimpleItemDecoration();
        recyclerView.setAdapter(childAdapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(simpleItemDecoration);

        // A failure from setSortPlan is only logged, so the screen still opens and loads its
        // grids.
        try {
            getPresenter().setSortPlan(getGridText());
        } catch (Exception e) {
            Log.e(TAG, " initData  " + e);
        }
        // update status
        notifySortData();

    }

    /**
     * Prefers the real plan name and falls back to the display name; for example, mRealGridText ""
     * with gridText "A" gives "A".
     */
    private String getGridText() {
        return StringUtil.isNotBlank(mRealGridText) ? mRealGridText : gridText;
    }

    @Override
    protected int onContentView() {
        return R.layout.act_grid_load_vehicle_grid_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After an onStop, the current plan is reloaded when the screen returns. On the very first
        // start, the load from onPrepareView is already under way.
        if (!isNewCreated) {
            Log.i(TAG, "---onStart, come without onCreate, re-init data, old data: " + mShowingGridBeans.toString());
            loadData(getSortPlan());
        }
    }

    private void loadData(String gridText) {
        // The result arrives in getGridListResult, which rebuilds both lists and clears all
        // checks.
        getPresenter().getGridList(UserInfo.getOrgCode(), gridText, 0);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // From now on, every onStart counts as a return to the screen and triggers a reload.
        isNewCreated = false;
    }

    @Override
    public GridInspectionGridListConstact.Presenter createPresenter() {
        return new GridInspectionGridListPresenter();
    }

    @Override
    protected void discernSuccess(String barCode) {

    }

    /**
     * Without a dialog choice, this uses getGridText. With one, it uses that entry's real info
     * when not blank, else its display info. For example, an entry with real info "" and show info
     * "B" gives "B".
     */
    private String getSortPlan() {
        return dialogPosition == -1 ? getGridText() : StringUtil.isNotBlank(infos.get(dialogPosition).getSortRealInfo()) ? infos.get(dialogPosition).getSortRealInfo() : infos.get(dialogPosition).getSortShowInfo();
    }


    /**
     * Sets the alpha of the window.
     */
    public void backgroundAlpha(float alpha) {
        // The window's alpha is applied as given; 1 is fully opaque and 0 fully transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    @Override
    protected boolean onBack() {
        return super.onBack();
    }

    /**
     * Switches to the plan at infos[position]: copies its names and type, reloads, and updates the
     * subtitle. Checks and buttons are reset straight away rather than waiting for the new list.
     */
    public void changeSortPlan(int position) {
        dialogPosition = position;
        mRealGridText=infos.get(position).getSortRealInfo();
        gridText = infos.get(position).getSortShowInfo();
        mPlanType = infos.get(position).getPlanType();
        loadData(getSortPlan());
        setBarTitleBottom(infos.get(position).getSortShowInfo());
        dialog.dismiss();
        // Clearing checks on the current rows keeps the controls from showing a stale selection
        // while the new plan loads.
        initGridList();
        refreshButton();
        refreshUnlockText();
    }

    private void initGridList() {
        updateCheckedStatus();
        notifySortData();
        refreshUnlockButton();
    }

    @Override
    protected void discernFailure(int msg) {
        Log.i(TAG, " N/A " + msg);
    }

    @Override
    public void showProgress(int msg) {
        showLoadingDialog(getString(msg), false);
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void getGridListResult(List<GridInspectionPlanBean> parents) {
        // After a dialog choice, the presenter is given the chosen plan using the same
        // real-before-display rule as getSortPlan.
        if (dialogPosition != -1)
            getPresenter().setSortPlan(StringUtil.isNotBlank(infos.get(dialogPosition).getSortRealInfo()) ? infos.get(dialogPosition).getSortRealInfo() : infos.get(dialogPosition).getSortShowInfo());
        mShowingGridBeans.clear();
        if (parents != null && !parents.isEmpty()) {
            for (GridInspectionPlanBean parent : parents) {
                // Parents whose temp bag list is null or empty add no rows; for example, two
                // parents with 3 and 0 bags give 3 rows.
                if (parent.getTempBagInfos() != null && !parent.getTempBagInfos().isEmpty())
                    mShowingGridBeans.addAll(parent.getTempBagInfos());
            }
            if (mShowingGridBeans != null && !mShowingGridBeans.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                tvBackground.setVisibility(View.GONE);
            } else {
                Log.w(TAG, "no TempBagInfoList data");
                recyclerView.setVisibility(View.GONE);
                tvBackground.setVisibility(View.VISIBLE);
            }
        } else {
            Log.w(TAG, "no sort plan data");
            recyclerView.setVisibility(View.GONE);
            tvBackground.setVisibility(View.VISIBLE);
        }
        // The copy is refreshed after the shown list is rebuilt, so both lists hold the same beans
        // in the same order.
        mOriginGridBeans.clear();
        mOriginGridBeans.addAll(mShowingGridBeans);
        // Every reload drops any previous selection and resets the select-all label and the
        // slider.
        initGridList();
    }

    /**
     * Unchecks the shown beans; because mOriginGridBeans holds the same objects, every selection
     * is cleared.
     */
    private void updateCheckedStatus() {
        for (GridInspectionPlanBean.GridInspectionGridBean b : mShowingGridBeans) {
            b.setChecked(false);
        }
    }

    private void notifySortData() {
        // The presenter is given the full copied list, not the adapter's own list object.
        getPresenter().notifySort(mOriginGridBeans);
    }

    @Override
    public void showBatchCodeErrorTip(String errMsg) {

    }

    @Override
    public void showCellErrorTip(String waybillNo, String batchCode, int errCode, String
            errMsg) {

    }

    @Override
    public void onItemClick(GridInspectionPlanBean.GridInspectionGridBean gridBean) {

    }

    private void refreshButton() {
        // The label offers the next action: "uncheck all" once every grid is checked, otherwise
        // "check all". An empty list counts as all checked.
        if (isAllCheck()) {
            setRightText(getString(R.string.grid_load_all_uncheck));
        } else {
            setRightText(getString(R.string.grid_load_all_check));
        }
    }

    private void refreshUnlockButton() {
        if (haveOneCheck()) {
            mSlideToUnlockView.setSlidEnable(true);
        } else {
            mSlideToUnlockView.setSlidEnable(false);
        }
    }

    /**
     * Also sets the slider's enabled state from the waybill count. Called after
     * refreshUnlockButton, its decision wins: one checked grid with a null waybill count gives 0,
     * so the slider stays disabled.
     */
    private void refreshUnlockText() {
        int checkedWaybillCount = getCheckedWaybillCount();
        // For example, checked grids with 5 and 2 waybills put "7" into the slider text.
        mSlideToUnlockView.setSlidText(String.format(getString(R.string.morning_dispatch_slide_commit_number), String.valueOf(checkedWaybillCount)));
        if (checkedWaybillCount == 0) {
            mSlideToUnlockView.setSlidEnable(false);
        } else {
            mSlideToUnlockView.setSlidEnable(true);
        }
    }

    private boolean isAllCheck() {
        // Returns true for an empty list, because the loop finds nothing unchecked.
        for (GridInspectionPlanBean.GridInspectionGridBean gridInspectionGridBean : mOriginGridBeans) {
            if (!gridInspectionGridBean.isChecked())
                return false;
        }
        return true;
    }

    private boolean haveOneCheck() {
        for (GridInspectionPlanBean.GridInspectionGridBean gridInspectionGridBean : mOriginGridBeans) {
            if (gridInspectionGridBean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private void setAllCheck(boolean check) {
        for (GridInspectionPlanBean.GridInspectionGridBean gridInspectionGridBean : mOriginGridBeans) {
            gridInspectionGridBean.setChecked(check);
        }
    }

    private int getCheckedWaybillCount() {
        int count = 0;
        for (GridInspectionPlanBean.GridInspectionGridBean grid : mOriginGridBeans) {
            if (grid.isChecked()) {
                // A null waybill count adds 0, so checked grids with 5 and null give 5.
                count += grid.getWaybillCellCount() != null ? grid.getWaybillCellCount().intValue() : 0;
            }
        }
        return count;
    }

    private int getCheckedGridCount() {
        int count = 0;
        for (GridInspectionPlanBean.GridInspectionGridBean grid : mOriginGridBeans) {
            if (grid.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private List<GridInspectionPlanBean.GridInspectionGridBean> getCheckedGridList() {
        List<GridInspectionPlanBean.GridInspectionGridBean> gridList = new ArrayList<>();
        for (GridInspectionPlanBean.GridInspectionGridBean grid : mOriginGridBeans) {
            if (grid.isChecked()) {
                gridList.add(grid);
            }
        }
        return gridList;
    }

    /**
     * Adapter callback after one grid is toggled. The bean is already updated, so each refresh
     * reads the new state from mOriginGridBeans. Keep the order: refreshUnlockText must run last,
     * because its enable rule overrides the button one.
     */
    @Override
    public void onCheckedChanged(boolean isCheck, GridInspectionPlanBean.GridInspectionGridBean gridInspectionGridBean) {
        refreshButton();
        refreshUnlockButton();
        refreshUnlockText();
    }

    @Override
    public void deleteGridSortPlanResult() {

    }

    @Override
    public void onQueryCustomOutGridsResult(List<GridInspectionPlanBean> gridInspectionPlanBeans) {

    }

    @Override
    public void refreshAdapter(List<GridInspectionPlanBean.GridInspectionGridBean> gridBeans) {
        // Redraws from mShowingGridBeans, which the adapter already holds.
        childAdapter.notifyDataSetChanged();
    }


    /**
     * Draws thin separator lines between the cells of the two-column grid, working on the
     * currently attached child views.
     */
    private class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint        = new Paint();
        /**
         * Line thickness in pixels, taken from the x3 dimension resource.
         */
        private int   mDividerHeight;

        public SimpleItemDecoration() {
            super();
            //小黑线的颜色
            mPaint.setAntiAlias(true);
            mPaint.setColor(getResources().getColor(R.color.Color_D8D8D8));
            mDividerHeight = (int) getResources().getDimension(R.dimen.x3);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                // A bottom line goes under every child except the last. With an even count, the
                // second-to-last (the last row's left cell) is skipped too. With 4 children, lines
                // go under 0 and 1; with 5, under 0 to 3, since child 4 sits alone in the last
                // row.
                if (i + 1 != childCount && !(i + 2 == childCount && childCount % 2 == 0))
                    c.drawRect(childView.getLeft(), (childView.getBottom() - mDividerHeight), childView.getRight(), childView.getBottom(), mPaint);  // 下
                // Children at even indexes get a line on their right edge, which separates the
                // left column from the right.
                if (i % 2 == 0)
                    c.drawRect((childView.getRight() - mDividerHeight), childView.getTop(), childView.getRight(), childView.getBottom(), mPaint); // 右
            }
        }
    }


    @Override
    protected int onGetContentView() {
        return super.onGetContentView();
    }

    @Override
    public void verifyEmpNo(String r, RespUserBean respUserBean) {
    }

    @Override
    public void queryHandoverFail() {
    }

    @Override
    public void saveEmpInfo(String result) {
    }

    @Override
    public void getGridAndHandoverData(QueryTaskByScanResBean queryTaskByScanResBean) {
    }

    @Override
    public void deliveryBySortPlanResult(int step, GridBatchDeliveryRespBean gridBatchDeliveryRespBean, BaseException e) {

    }

    @Override
    public void onDeliveryCustomGridsResult(int step, GridBatchDeliveryRespBean gridBatchDeliveryRespBean, BaseException e) {

    }

    @Override
    public void onGetGridSubMainWaybillListResult(List<ZmjCellInfoAppResp> zmjCellInfoAppRespList, BaseException e) {

    }

    @Override
    public void checkIfDymaticAoiEmpResult(Boolean b, String aoiCode, BaseException e) {

    }

    @Override
    public void onAddToGridCellResult(AoiBean aoiBean, ZmjCellInfoAppResp zmjCellInfoAppResp, BaseException e) {

    }

    @Override
    public String getPlanType() {
        return mPlanType;
    }

    @Override
    public void queryTempBagDetailResult(BaseException e, GridTempBagDetailBean gridTempBagDetailBean, String cellCode, String sortPlan, String sortLatitude, String sortLongitude) {

    }

    @Override
    public void onBackWarehouseResult(List<WarehouseReturnReq> req, List<WarehouseReturnReq> response, BaseException e) {

    }

    @Override
    public void onQuery71MarkedListResult(SubMainInfoBean subMainInfoBean, List<String> list, BaseException baseException) {

    }

    @Override
    public void onDeleteSubMainWaybillListResult(DeleteZmjCellReq deleteZmjCellReq, BaseException e) {

    }

    @Override
    public void commitSuccess() {
    }
}
