/*
 * Shows the containers that can be loaded for one task, as a list of virtual containers and a list
 * of cold containers, and returns the user's choice to the calling screen. onRequestData reads the
 * task parameters from the intent. It then either asks the presenter for the list or sends a list
 * passed in by the caller through the same result callback. Scanned or typed input goes through
 * onHandleData, which sets mOperationType; updateUi reads that mode to pick the empty-state
 * message. Loading a container or clearing a cold container goes through a confirmation dialog and
 * then a presenter call; success ends the screen with RESULT_OK after storing data in static
 * RfAdvanceLoadUtils setters.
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
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.MaxHeightListView;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.ColdContainerAdapter;
import com.sf.leafnet.handover.adapter.RfAdvanceLoadVehicleAdapter;
import com.sf.leafnet.handover.bean.ColdContainerBean;
import com.sf.leafnet.handover.bean.ColdContainerDetailBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.presenter.impl.RfAlSelectToLoadPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfAlSelectToLoadContract;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RfAlSelectToLoadActivity extends BaseScanActivity<RfAlSelectToLoadContract.View, RfAlSelectToLoadContract.Presenter>
        implements RfAlSelectToLoadContract.View, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ColdContainerAdapter.OnClickListener {

    private SwipeRefreshListLayout refreshLayout;
    private TextView tvEmpty;
    private ImageView imgEmpty;
    private EditText edtInputUnit;
    private ImageView imgDelete;
    private MaxHeightListView lvColdContainer;
    private ColdContainerAdapter mColdContainerAdapter;
    private ListView lvVirtualContainer;
    private RfAdvanceLoadVehicleAdapter mContainerAdapter;
    private TwoButtonDialog mLoadConfirmDlg;
    private TwoButtonDialog mDelConfirmDlg;
    private TwoButtonDialog mDestNotMatchDlg;
    /**
     * Records what produced the current list (full reload, line code, department code or waybill),
     * so updateUi can tell the user why nothing matched.
     */
    private int mOperationType = OPERATION_NORMAL;
    /**
     * Cold containers backing lvColdContainer; positions from its click listener index this list,
     * which updateUi hands to the adapter.
     */
    private List<ColdContainerBean> mColdContainerInfoList = new ArrayList<>();
    /**
     * Virtual containers backing lvVirtualContainer; line-code and department filters replace this
     * list with a narrowed copy, so filters stack until the next full reload.
     */
    private List<RfAlContainerInfo> mContainerInfoList = new ArrayList<>();

    // 装车任务派件终点部门配置
    private Map<String, String> mDestTaskMap = new HashMap<>();
    /**
     * Task address values passed through to loadSelectedContainer; mTaskNotZoneAddress is blanked
     * when it equals the logged-in user's org code.
     */
    private String mTaskNotZoneAddress = "", mTaskNotZoneAddrCode = "", mDestAddrCode = "";

    private String mVirtualVehicleType = "";
    private long mPlanSendTime = 0;
    private String mVehicleType;
    private static final int OPERATION_NORMAL = 0;
    private static final int OPERATION_SEARCH_DEPT = 1;
    private static final int OPERATION_SEARCH_LINECODE = 2;
    private static final int OPERATION_SEARCH_WAYBILL = 3;

    private String mTaskRequiredId;
    private String mLineCode;
    // 新线路标识
    private String mLineCodeNew;

    private String mLineSites;
    /**
     * Becomes true only when the intent carries a true "assembleZmjInfo" extra, and is then
     * forwarded unchanged to the presenter.
     */
    private Boolean assembleZmjInfo = false;

    // 任务来源是否来自装车任务装货，装货校验来源
    private boolean bFromLoadWeight = false;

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

        // Clearing the input also discards any local filter and reloads the full list from the
        // presenter.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                edtInputUnit.setText("");
                // Resetting the mode means an empty reload shows the general empty tip rather than
                // a "no match" message.
                mOperationType = OPERATION_NORMAL;
                getPresenter().getContainerList(null, null);
            }
        });

        lvColdContainer = findViewById(R.id.lvColdContainer);
        mColdContainerAdapter = new ColdContainerAdapter(this, this);
        lvColdContainer.setAdapter(mColdContainerAdapter);
        lvColdContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLoadColdContainerDlg(mColdContainerInfoList.get(position));
            }
        });

        lvVirtualContainer = findViewById(R.id.lvVirtualContainer);
        mContainerAdapter = new RfAdvanceLoadVehicleAdapter(mContext);
        lvVirtualContainer.setAdapter(mContainerAdapter);
        lvVirtualContainer.setOnItemClickListener(this);

        // Pull-to-refresh is allowed only when the cold list sits at its very top; for example,
        // first visible position 0 with the first child's top at -20 disables it until the user
        // scrolls back up fully.
        lvColdContainer.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enableRefresh = true;
                // With no child views the check is skipped and refresh stays enabled, so an empty
                // list can still be pulled.
                if (lvColdContainer != null && lvColdContainer.getChildCount() > 0) {
                    boolean firstItemVisible = lvColdContainer.getFirstVisiblePosition() == 0;

                    boolean topOfFirstItemVisible = lvColdContainer.getChildAt(0).getTop() == 0;

                    enableRefresh = firstItemVisible && topOfFirstItemVisible;

                }
                refreshLayout.setEnabled(enableRefresh);
            }


        });

        // Same rule for the virtual list; both listeners write to the one refreshLayout, so the
        // list scrolled most recently decides.
        lvVirtualContainer.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enableRefresh = true;
                if (lvVirtualContainer != null && lvVirtualContainer.getChildCount() > 0) {
                    boolean firstItemVisible = lvVirtualContainer.getFirstVisiblePosition() == 0;

                    boolean topOfFirstItemVisible = lvVirtualContainer.getChildAt(0).getTop() == 0;

                    enableRefresh = firstItemVisible && topOfFirstItemVisible;

                }
                refreshLayout.setEnabled(enableRefresh);
            }


        });
    }

    private void setInputEdit() {
        edtInputUnit = findViewById(R.id.edtInputUnit);
        edtInputUnit.setFilters(new InputFilter[]{
                //字母大写
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Each inserted chunk is returned upper-cased, replacing what was typed or
                        // pasted; typing "ab1" leaves "AB1" in the field.
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }
        });
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                String txt = textView.getText().toString().trim();
                // Accepts the keyboard's send, done and next actions, plus a hardware Enter
                // key-down; a key-up Enter is not handled.
                boolean handle = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (handle) {
                    if (StringUtil.isNotBlank(txt)) {
                        onHandleData(txt);
                    }
                }
                // The event is reported as consumed even when the text is blank or the action is
                // not handled, so the editor's default action never runs.
                return true;
            }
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
                // The delete icon is visible only while the field holds text, including text set
                // programmatically by scans.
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
        Bundle bundle = getIntent().getExtras();
        ArrayList<RfAlContainerInfo> containerInfoList = null;
        ArrayList<ColdContainerBean> coldContainerList = null;

        // hasExtra is checked first, and a missing extra falls back to false.
        bFromLoadWeight = getIntent().hasExtra("key_omcs_load_weight") && getIntent().getBooleanExtra("key_omcs_load_weight", false);
        // The default scene is set first and overwritten only for the load-weight flow, so the
        // later call decides.
        HeaderSupplementUtils.setInterceptScene("1090000");
        if (bFromLoadWeight) {
            HeaderSupplementUtils.setInterceptScene("1140300");
        }
        if (bundle != null) {

            SerializableMap serializableMap = (SerializableMap) bundle.get("select_container_with_dest_task");
            if (serializableMap != null) {
                mDestTaskMap = serializableMap.getDestTaskMap();
            }
            mTaskRequiredId = (String) bundle.get("select_container_with_required_id");
            mLineCode = (String) bundle.get("select_container_task_linecode");
            mLineCodeNew = (String) bundle.get("select_container_task_linecode_new");
            mTaskNotZoneAddress = (String) bundle.get("advance_load_container_not_addr");
            mTaskNotZoneAddrCode = (String) bundle.get("advance_load_not_addr_code");
            mDestAddrCode = (String) bundle.get("advance_load_dest_addr_code");
            mVirtualVehicleType = (String) bundle.get("advance_load_container_virtual_vehicle_type");
            mPlanSendTime = (Long) bundle.get("advance_load_container_plan_send_time");
            mLineSites = (String) bundle.get("select_container_task_sites");
            mVehicleType = (String) bundle.get("select_container_vehicle_type");
            containerInfoList = (ArrayList<RfAlContainerInfo>) bundle.get("select_container_with_list");
            coldContainerList = (ArrayList<ColdContainerBean>) bundle.get("select_container_with_cold_container");
        }
        // mDestTaskMap starts as an empty map, so it is null here only when the passed
        // SerializableMap returned null.
        if (mDestTaskMap == null) {
            ToastUtil.showToast(R.string.invalid_dest_and_vehicle_code);
            finish();
        }
        // When the not-zone address is the user's own org, it is sent to the presenter as an empty
        // string.
        if (TextUtils.equals(mTaskNotZoneAddress, UserInfo.getOrgCode())) {
            mTaskNotZoneAddress = "";
        }
        if (getIntent().hasExtra("assembleZmjInfo") && getIntent().getBooleanExtra("assembleZmjInfo", false)) {
            assembleZmjInfo = true;
        }
        mOperationType = OPERATION_NORMAL;
        // Without a list from the caller the full list is fetched. Otherwise the passed lists are
        // wrapped in a result bean and fed to getContainerListResult with no exception, so they
        // get the same task filtering as fetched data. The task id is shown in the input in that
        // case.
        if (containerInfoList == null) {
            showLoadingDialog();
            getPresenter().getContainerList(null, null);
        } else {
            edtInputUnit.setText(mTaskRequiredId);
            RfVcQueryContainersResultBean containerResultBean = new RfVcQueryContainersResultBean();
            containerResultBean.setContainerList(containerInfoList);
            containerResultBean.setColdContainerList(coldContainerList);
            getContainerListResult(containerResultBean, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the intercept scene each time the screen returns to the foreground, in the
        // same order as onRequestData.
        HeaderSupplementUtils.setInterceptScene("1090000");
        if (bFromLoadWeight) {
            HeaderSupplementUtils.setInterceptScene("1140300");
        }
    }

    @Override
    protected void discernSuccess(String data) {
        // The parsed waybill is shown in the input, but the raw scan is what onHandleData receives
        // and parses again.
        String waybill = WayBillUtils.parseWayBill(data).getWaybill();
        edtInputUnit.setText(waybill);
        // Open confirmation dialogs are closed so a fresh scan is not hidden behind one that
        // refers to an older selection.
        if (mLoadConfirmDlg != null && mLoadConfirmDlg.isShowing()) {
            mLoadConfirmDlg.dismiss();
        }
        if (mDelConfirmDlg != null && mDelConfirmDlg.isShowing()) {
            mDelConfirmDlg.dismiss();
        }
        if (mDestNotMatchDlg != null && mDestNotMatchDlg.isShowing()) {
            mDestNotMatchDlg.dismiss();
        }
        onHandleData(data);
    }

    @Override
    protected void discernFailure(int code) {
    }

    @Override
    public RfAlSelectToLoadContract.Presenter createPresenter() {
        return new RfAlSelectToLoadPresenter();
    }

    /**
     * Reload of the full list; also called after a cold container is cleared.
     */
    @Override
    public void onRefresh() {
        edtInputUnit.setText("");
        showLoadingDialog();
        mOperationType = OPERATION_NORMAL;
        getPresenter().getContainerList(null, null);
        // The swipe spinner is stopped at once; progress is shown by the loading dialog until the
        // presenter answers.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Order of checks matters. Repeat scans are dropped first. Anything recognised as a waybill,
     * package, bag, cage or cold-material number is searched on the server. Line codes and
     * department codes only filter the list already in memory, with no server call. A demand id
     * triggers a server query with the id as the second argument and leaves mOperationType as it
     * was. Anything else beeps an error.
     */
    private void onHandleData(String scanData) {
        if (RepeatScanUtils.isRepeatScan(scanData)) {
            return;
        }
        String mailNo = WayBillUtils.parseWayBill(scanData).getWaybill();
        if (WayBillUtils.isWaybillNo(mailNo) || WayBillUtils.isPackageNo(mailNo) || WayBillUtils.isBagNo(mailNo)
                || HandoverStringUtil.isCageExpressCode(mailNo) || WayBillUtils.isColdMaterialsNO(mailNo)) {
            showLoadingDialog();
            mOperationType = OPERATION_SEARCH_WAYBILL;
            getPresenter().getContainerList(mailNo, null);
        } else {
            // Both line-code checks must pass, and they run on the raw scan rather than on the
            // parsed number.
            boolean code = HandoverStringUtil.judgeLineCode(scanData) && WayBillUtils.verifyLineCodeExtend(scanData);

            if (code) {
                mOperationType = OPERATION_SEARCH_LINECODE;
                mContainerInfoList = RfAdvanceLoadUtils.getInstance().getContainerByLineCode(mContainerInfoList, scanData);
                updateUi();
            } else if (WayBillUtils.verifyDeptCode(scanData)) {
                mOperationType = OPERATION_SEARCH_DEPT;
                mContainerInfoList = RfAdvanceLoadUtils.getInstance().getContainerByDestCode(mContainerInfoList, scanData);
                updateUi();
            } else if (HandoverStringUtil.isDemandId(scanData, true)) {
                RfAlSelectToLoadContract.Presenter presenter = getPresenter();
                presenter.getContainerList(null, scanData);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.container_list_input_error);
            }
        }
    }

    /**
     * Shared by every load and filter path, it plays the success or error beep as well as drawing
     * the lists.
     */
    private void updateUi() {
        // 箱子和冷包至少有一个才会显示
        if ((mContainerInfoList == null || mContainerInfoList.isEmpty())
                && (mColdContainerInfoList == null || mColdContainerInfoList.isEmpty())) {
            imgEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            lvColdContainer.setVisibility(View.GONE);
            lvVirtualContainer.setVisibility(View.GONE);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            // Department and line-code filters share the "no match" text, waybill searches get
            // their own, and any other mode falls back to the general empty tip.
            if (mOperationType == OPERATION_SEARCH_DEPT || mOperationType == OPERATION_SEARCH_LINECODE) {
                imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                tvEmpty.setText(R.string.advance_load_query_empty);
            } else if (mOperationType == OPERATION_SEARCH_WAYBILL) {
                imgEmpty.setImageResource(R.mipmap.advance_query_waybill_empty);
                tvEmpty.setText(R.string.advacne_load_query_waybill_empty);
            } else {
                imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                tvEmpty.setText(R.string.advance_load_empty_tip);
            }
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        imgEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);

        // Each list is shown only when it has entries, so either list may be hidden while the
        // other is visible.
        if (mColdContainerInfoList != null && !mColdContainerInfoList.isEmpty()) {
            lvColdContainer.setVisibility(View.VISIBLE);
            mColdContainerAdapter.replaceList(mColdContainerInfoList);
            lvColdContainer.setMaxItemCount(2);

        } else {
            lvColdContainer.setVisibility(View.GONE);
        }

        if (mContainerInfoList != null && !mContainerInfoList.isEmpty()) {
            lvVirtualContainer.setVisibility(View.VISIBLE);
            mContainerAdapter.replaceList(mContainerInfoList);
        } else {
            lvVirtualContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void getContainerListResult(RfVcQueryContainersResultBean result, BaseException exception) {
        hideLoadingDialog();
        // On error the previous lists stay in place and are redrawn after the error toast.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
            updateUi();
            return;
        }
        List<RfAlContainerInfo> containerList = result.getContainerList();
        mContainerInfoList.clear();
        // Fetched containers are narrowed by RfAdvanceLoadUtils.getContainersForTask before
        // display. The cold list is taken as-is and may be null, which updateUi treats as empty.
        mContainerInfoList = RfAdvanceLoadUtils.getInstance().getContainersForTask(containerList);
        mColdContainerInfoList = result.getColdContainerList();
        updateUi();
    }

    @Override
    public void loadSelectedContainerResult(RfAlLoadedExpressRespBean loadedParcels, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // This one error code gets a dialog instead of a toast. All other errors show "code:
            // message".
            if (TextUtils.equals("31709002", exception.getErrCode())) {
                // A new dialog is built only when none is already showing, so repeated failures do
                // not stack dialogs.
                if (mDestNotMatchDlg == null || !mDestNotMatchDlg.isShowing()) {
                    TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int index, Dialog dialog) {
                            mDestNotMatchDlg.dismiss();
                        }
                    };
                    String confirmContent = getString(R.string.container_dest_not_match);
                    mDestNotMatchDlg = new TwoButtonDialog(this, listener, confirmContent, true);
                }
            } else {
                ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
            }
            return;
        }
        // The result intent carries no extras. The loaded waybills reach the caller only through
        // this static setter, so it must run before finish.
        RfAdvanceLoadUtils.setContainerLoadedWaybills(loadedParcels);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void queryColdContainerDetailsResult(ColdContainerDetailBean response, String destCode, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
            return;
        }
        Intent intent = new Intent();
        // Cold waybills are stored statically, while the destination code travels in the
        // "destCode" extra; an empty or absent code is passed as received.
        RfAdvanceLoadUtils.setColdWaybills(response.getContentNoList());
        intent.putExtra("destCode", destCode);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void clearColdContainerResult(BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        ToastUtil.showToast(getString(R.string.clear_container_success));
        // After a successful clear, the full list is reloaded and the input is emptied so the
        // cleared container disappears.
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mContainerInfoList, the list last handed to the adapter by
        // updateUi.
        final RfAlContainerInfo info = mContainerInfoList.get(position);
        // mLoadConfirmDlg is shared with the cold-container dialog, so only one load confirmation
        // can be open across both lists.
        if (mLoadConfirmDlg != null && mLoadConfirmDlg.isShowing()) {
            return;
        }
        String confirmContent = getString(R.string.container_to_load_confirm);
        // A null count is shown as "0" in the confirmation text.
        String count = info.getCount() == null ? "0" : String.valueOf(info.getCount());
        confirmContent = String.format(confirmContent, count);
        TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Button index 1 confirms; any button press closes the dialog, and only a confirm
                // starts the load with the task parameters read in onRequestData.
                if (index == 1) {
                    showLoadingDialog();
                    getPresenter().loadSelectedContainer(info, mDestTaskMap, mTaskRequiredId, mLineCode,
                            mLineCodeNew, mTaskNotZoneAddress, mTaskNotZoneAddrCode, mVirtualVehicleType,
                            mPlanSendTime, mLineSites, assembleZmjInfo, mDestAddrCode, mVehicleType);
                }
                mLoadConfirmDlg.dismiss();
            }
        };
        mLoadConfirmDlg = new TwoButtonDialog(this, listener, confirmContent, false);
    }

    private void showLoadColdContainerDlg(final ColdContainerBean containerBean) {
        if (mLoadConfirmDlg != null && mLoadConfirmDlg.isShowing()) {
            return;
        }
        String confirmContent = getString(R.string.container_to_load_confirm_cold);
        // An empty destination shows a placeholder string in the message. The query below still
        // uses the container's raw, possibly empty, destination code.
        String destCode = TextUtils.isEmpty(containerBean.getDestCode()) ? UiUtils.getString(R.string.sort_unload_empty) : containerBean.getDestCode();
        confirmContent = String.format(confirmContent, destCode, containerBean.getCount());
        TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1) {
                    showLoadingDialog();
                    getPresenter().queryColdContainerDetails(containerBean.getDestCode());
                }
                mLoadConfirmDlg.dismiss();
            }
        };
        mLoadConfirmDlg = new TwoButtonDialog(this, listener, confirmContent, false);
    }


    /**
     * Called from ColdContainerAdapter to clear a cold container for one destination; a press is
     * ignored while a clear confirmation is already showing.
     */
    @Override
    public void onBtnClick(final String destCode) {
        if (mDelConfirmDlg != null && mDelConfirmDlg.isShowing()) {
            return;
        }
        String confirmContent = getString(R.string.clear_cold_vc_hint);
        TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Only button index 1 starts the clear; the result arrives in
                // clearColdContainerResult.
                if (index == 1) {
                    showLoadingDialog();
                    getPresenter().clearColdContainer(destCode);
                }

            }
        };
        mDelConfirmDlg = new TwoButtonDialog(this, listener, confirmContent, false);
    }

}
