/*
 * Screen for choosing a container to pre-load onto a transport task. Container lists come from the
 * launching Intent or from the presenter's getContainerList, and successful results pass through
 * AdvanceLoadUtils.getContainersForTask before updateUi shows them or an empty state chosen by
 * mOperationType. Scanned or typed codes go through onHandleData: parcel-type numbers and demand
 * ids query the presenter again, while container and site codes narrow the list already held.
 * Tapping a row asks for confirmation and then calls loadSelectedContainer with the task data read
 * in onRequestData; on success the contents are stored in AdvanceLoadUtils and the activity
 * finishes with RESULT_OK.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.AdvanceLoadVehicleAdapter;
import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.presenter.impl.SelectContainerToLoadPresenter;
import com.sf.leafnet.handover.presenter.intfc.SelectContainerToLoadContract;
import com.sf.leafnet.handover.util.AdvanceLoadUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> 提前装配 选择集装器 </p>
 */
public class AdvanceSelectContainerToLoadActivity extends BaseScanActivity<SelectContainerToLoadContract.View, SelectContainerToLoadContract.Presenter> implements SelectContainerToLoadContract.View, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshListLayout refreshLayout;
    private TextView tvEmpty;
    private ImageView imgEmpty;
    private ImageView imgDelete;
    private EditText edtInputUnit;
    private ListView lvVirtualContainer;
    private AdvanceLoadVehicleAdapter mContainerAdapter;
    /**
     * Both dialogs are kept as fields so that a new scan can dismiss them, and so that a second
     * one is not built while the first is still showing.
     */
    private TwoButtonDialog mLoadConfirmDlg;
    private TwoButtonDialog mDestNotMatchDlg;
    // 0 无查询动作， 1 通过周转场地代码查询， 2 通过集装器代码查询，3 通过单号查询
    private int mOperationType = 0;
    /**
     * These values are stored in mOperationType, and updateUi reads them to choose the empty-state
     * image and text.
     */
    private static final int OPERATION_NORMAL = 0;
    private static final int OPERATION_SEARCH_DEPT = 1;
    private static final int OPERATION_SEARCH_LINECODE = 2;
    private static final int OPERATION_SEARCH_WAYBILL = 3;
    /**
     * Holds the list currently on screen. Local code searches filter this list as it stands, so a
     * second code searches within the first result; only a re-query from the delete icon or
     * pull-to-refresh brings back the full set.
     */
    private List<VContainerInfo> mContainerInfoList = new ArrayList<>();
    // 目的地与任务的对应关系
    private Map<String, String> mDestTaskMap = new HashMap<>();
    // 扫码获取的对应的任务id
    private String mTaskRequiredId;
    // 任务类型
    private String mTaskType;
    // 提前装配的运输任务不允许到达的驻地
    private String mTaskNotZoneAddress = "";

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.select_container_to_load);
        setInputEdit();

        refreshLayout = findViewById(R.id.slLayout);
        refreshLayout.setOnRefreshListener(this);
        tvEmpty = findViewById(R.id.tvEmpty);
        imgEmpty = findViewById(R.id.imgEmpty);

        imgDelete = findViewById(R.id.ivDelete);
        // Clearing the input drops every filter by requesting the unfiltered list from the
        // presenter again.
        imgDelete.setOnClickListener(view -> {
            showLoadingDialog();
            edtInputUnit.setText("");
            mOperationType = OPERATION_NORMAL;
            getPresenter().getContainerList(null, null);
        });

        lvVirtualContainer = findViewById(R.id.lvVirtualContainer);
        mContainerAdapter = new AdvanceLoadVehicleAdapter(mContext);
        lvVirtualContainer.setAdapter(mContainerAdapter);
        lvVirtualContainer.setOnItemClickListener(this);
        lvVirtualContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 列表为空或已滚动到顶部时才允许下拉刷新
                boolean enable = true;
                // With no child views the list is empty, so enable stays true and refresh remains
                // possible.
                if (lvVirtualContainer != null && lvVirtualContainer.getChildCount() > 0) {
                    boolean firstItemVisible = lvVirtualContainer.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = lvVirtualContainer.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
    }

    /**
     * 处理手输
     */
    private void setInputEdit() {
        edtInputUnit = findViewById(R.id.edtInputUnit);
        // Returning a non-null value replaces the inserted text, so every typed or pasted chunk is
        // upper-cased; typing "ab" gives "AB".
        edtInputUnit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }
        });
        // 系统软件盘回车
        edtInputUnit.setOnEditorActionListener((v, actionId, event) -> {
            // Send, Done, Next and a hardware Enter key-down all start a search.
            String mInput = v.getText().toString().trim();
            boolean isSearch = actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction());
            // Blank input is ignored. The listener always returns true, so the IME action counts
            // as handled even when nothing is searched.
            if (isSearch && StringUtil.isNotBlank(mInput)) {
                onHandleData(mInput);
            }
            return true;
        });


        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the field holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.act_advance_load_list;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Stays null unless the caller passed a list; null means the list must be fetched from the
        // presenter.
        List<VContainerInfo> containerInfoList = null;

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            SerializableMap destTaskMap = (SerializableMap) bundle.get("select_container_with_dest_task");
            if (destTaskMap != null) {
                mDestTaskMap = destTaskMap.getDestTaskMap();
            }

            String taskRequiredId = (String) bundle.get("select_container_with_required_id");
            mTaskRequiredId = taskRequiredId;

            String taskType = (String) bundle.get("select_container_source_type");
            mTaskType = taskType;

            String notTaskZoneAddress = (String) bundle.get("advance_load_container_not_addr");
            mTaskNotZoneAddress = notTaskZoneAddress;
            containerInfoList = (ArrayList<VContainerInfo>) bundle.get("select_container_with_list");
        }

        // mDestTaskMap starts as an empty map, so it is null here only when the passed
        // SerializableMap returned a null map.
        if (mDestTaskMap == null) {
            // 没有目的地任务信息则退回
            ToastUtil.showToast(R.string.invalid_dest_and_vehicle_code);
            finish();
        }

        if (TextUtils.equals(mTaskNotZoneAddress, UserInfo.getOrgCode())) {
            // 提前装配 不允许到达驻地为本地 或者 为"" 都为不做处理
            mTaskNotZoneAddress = "";
        }

        showLoadingDialog();
        mOperationType = OPERATION_NORMAL;
        // 未携带集装器列表时查询，否则直接展示
        if (containerInfoList == null) {
            getPresenter().getContainerList(null, null);
        } else {
            // 传入的集装器列表
            edtInputUnit.setText(mTaskRequiredId);
            getContainerListResult(containerInfoList, null);
        }
    }

    @Override
    protected void discernSuccess(String waybill) {
        // The field shows the parsed number, but onHandleData receives the raw scan and parses it
        // again itself.
        edtInputUnit.setText(WayBillUtils.parseWayBill(waybill).getWaybill()); //校验之后拿到的单号
        // Open dialogs are closed so that a confirmation for an earlier row does not stay up over
        // the results of the new scan.
        if (mLoadConfirmDlg != null && mLoadConfirmDlg.isShowing()) {
            mLoadConfirmDlg.dismiss();
        }
        if (mDestNotMatchDlg != null && mDestNotMatchDlg.isShowing()) {
            mDestNotMatchDlg.dismiss();
        }
        onHandleData(waybill);
    }

    @Override
    protected void discernFailure(int resultCode) {
    }

    @Override
    public SelectContainerToLoadContract.Presenter createPresenter() {
        return new SelectContainerToLoadPresenter();
    }

    @Override
    public void onRefresh() {
        edtInputUnit.setText("");
        showLoadingDialog();
        mOperationType = OPERATION_NORMAL;
        getPresenter().getContainerList(null, null);
        // The swipe spinner stops at once; the loading dialog shows progress until the result
        // arrives.
        refreshLayout.setRefreshing(false);
    }

    private void onHandleData(String code) {
        // Repeat scans are dropped before any parsing or query.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        String waybillNo = WayBillUtils.parseWayBill(code).getWaybill(); // 输入或扫描到得单号
        // The checks run in this order, so a code that matches several kinds is handled as the
        // first match: parcel-type numbers, then container line codes, then site codes, then
        // demand ids.
        if (WayBillUtils.isWaybillNo(waybillNo) || WayBillUtils.isPackageNo(waybillNo) ||
                WayBillUtils.isBagNo(waybillNo) ||
                HandoverStringUtil.isCageExpressCode(waybillNo) ||
                WayBillUtils.isColdMaterialsNO(waybillNo)) {
            // 单号只查询，不做本地查询
            showLoadingDialog();
            mOperationType = OPERATION_SEARCH_WAYBILL;
            getPresenter().getContainerList(waybillNo, null);
        } else if (HandoverStringUtil.judgeLineCode(code) && WayBillUtils.verifyLineCodeExtend(code)) {
            // 集装器代码在本地筛选
            mOperationType = OPERATION_SEARCH_LINECODE;
            mContainerInfoList = AdvanceLoadUtils.getInstance().getContainerByLineCode(mContainerInfoList, code);
            updateUi();
        } else if (WayBillUtils.verifyDeptCode(code)) {
            // 周转场地
            mOperationType = OPERATION_SEARCH_DEPT;
            mContainerInfoList = AdvanceLoadUtils.getInstance().getContainerByDestCode(mContainerInfoList, code);
            updateUi();
        } else if (HandoverStringUtil.isDemandId(code, true)) {
            // 需求单、运输任务单
            getPresenter().getContainerList(null, code);
        } else {
            // 输入错误
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.container_list_input_error);
        }
    }

    private void updateUi() {
        // For an empty result the adapter is not updated; the list view is only hidden and an
        // error beep plays.
        if (mContainerInfoList == null || mContainerInfoList.isEmpty()) {
            imgEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            lvVirtualContainer.setVisibility(View.GONE);

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Dept and line-code searches share the same empty message, waybill searches get their
            // own, and a plain load shows the general tip.
            if (mOperationType == OPERATION_SEARCH_DEPT || mOperationType == OPERATION_SEARCH_LINECODE) {
                imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                tvEmpty.setText(R.string.advance_load_query_empty);
            } else if (mOperationType == OPERATION_SEARCH_WAYBILL) {
                // 单号查询
                imgEmpty.setImageResource(R.mipmap.advance_query_waybill_empty);
                tvEmpty.setText(R.string.advacne_load_query_waybill_empty);
            } else {
                imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                tvEmpty.setText(R.string.advance_load_empty_tip);
            }
        } else {
            // Success plays a beep without vibration, then hands the current list to the adapter.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            imgEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            lvVirtualContainer.setVisibility(View.VISIBLE);
            mContainerAdapter.replaceList(mContainerInfoList);
        }
    }

    @Override
    public void getContainerListResult(List<VContainerInfo> result, BaseException baseException) {
        hideLoadingDialog();
        // On failure the list held so far is kept and redrawn, after a toast with the error code
        // and message.
        if (baseException != null) {
            ToastUtil.showToast(baseException.getErrCode() + ": " + baseException.getErrMsg());
            updateUi();
        } else {
            // The old list is emptied before the field is pointed at the filtered result.
            mContainerInfoList.clear();
            mContainerInfoList = AdvanceLoadUtils.getInstance().getContainersForTask(result);
            updateUi();
        }
    }

    @Override
    public void loadSelectedContainerResult(QueryContentsDetailResp result, BaseException baseException) {
        hideLoadingDialog();
        if (baseException != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            // 错误码 31709002：目的地不一致
            if (TextUtils.equals("31709002", baseException.getErrCode())) {
                // A new dialog is built only when none is already showing, so repeated errors do
                // not stack dialogs.
                if (mDestNotMatchDlg == null || !mDestNotMatchDlg.isShowing()) {
                    mDestNotMatchDlg = new TwoButtonDialog(this, (type, dialog) -> {
                        mDestNotMatchDlg.dismiss();
                    }, getString(R.string.container_dest_not_match), true);
                }
            } else {
                ToastUtil.showToast(baseException.getErrCode() + ": " + baseException.getErrMsg());
            }
        } else {
            Intent intent = new Intent();

            // A copy of the returned content list is stored through AdvanceLoadUtils; the result
            // Intent itself carries no extras.
            AdvanceLoadUtils.setSelectContentList(new ArrayList<>(result.getContentInfos()));

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mContainerInfoList, which is the list last handed to the adapter in
        // updateUi.
        VContainerInfo info = mContainerInfoList.get(position);

        if (mLoadConfirmDlg == null || !mLoadConfirmDlg.isShowing()) {
            // A missing count is shown as "0" in the confirmation text.
            String count = (info.getCount() == null) ? "0" : String.valueOf(info.getCount());
            String title = String.format(getString(R.string.container_to_load_confirm), count);

            mLoadConfirmDlg = new TwoButtonDialog(this, (type, dialog) -> {
                // 1 为确认按钮
                if (type == 1) {
                    showLoadingDialog();
                    getPresenter().loadSelectedContainer(info, mDestTaskMap, mTaskRequiredId, mTaskType, mTaskNotZoneAddress);
                }
                // The dialog is dismissed for either button; only type 1 starts the load.
                mLoadConfirmDlg.dismiss();
            }, title, false);
        }
    }
}
