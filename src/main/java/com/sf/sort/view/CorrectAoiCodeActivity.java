/*
 * Runs a screen that re-sorts a scanned waybill by AOI code. The operator first confirms an AOI
 * area id, through the keyboard action or the confirm button, and the presenter answers in
 * onGetModelSortCellNoResult, which sets validateEmp, locks the field and shows the cell number.
 * Scans then go through discernSuccess, the presenter's route query, waybillIntercept and
 * dealResult into uploadWaybill, a list shared with the RecyclerView adapter. Sliding the unlock
 * view calls submit, and onModelSortCorrectResult resets the screen for the next waybill on
 * success. startProcess and endProcess bracket every request through the isRequesting flag.
 */
package com.sf.sort.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.DynamicAoiUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.NxToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.adapter.CorrectAoiAdapter;
import com.sf.sort.bean.AoiCorrectBean;
import com.sf.sort.bean.AoiCorrectWithMainWaybillBean;
import com.sf.sort.bean.GisAoiCorrectLastBean;
import com.sf.sort.presenter.contract.CorrectAoiCodeContact;
import com.sf.sort.presenter.presenterImpl.CorrectAoiCodePresenter;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class CorrectAoiCodeActivity extends BaseScanActivity<CorrectAoiCodeContact.View, CorrectAoiCodeContact.Presenter> implements CorrectAoiCodeContact.View, View.OnClickListener {
    /**
     * Options for the correction-method dialog, built in initData: three entries in mixed dynamic
     * AOI mode, otherwise only the AOI-code entry.
     */
    private List<String> mSortScheduleList;
    /**
     * Built once on first use, so it keeps the option list it was given then.
     */
    private UEBottomPopDialog mTypeDialog;
    // AOI区域是否已校验通过
    private boolean validateEmp = false;
    /**
     * The same list instance is handed to CorrectAoiAdapter, so every add, remove or clear here
     * must be followed by an adapter notify call.
     */
    private List<AoiCorrectWithMainWaybillBean> uploadWaybill;
    /**
     * Waybill number of the latest valid scan, shown in the delete-confirmation text.
     */
    private String currentWaybill;
    /**
     * Built once; later uses only replace its content text.
     */
    private TwoButtonDialog mConfirmDelete;
    private CorrectAoiAdapter mCorrectAdapter;
    private SFScannedEditText mEditInputWaybill;
    private RecyclerView mRyCorrect;
    private EditText mTvEmpNo;
    private TextView mTvCorrectResult;
    private SlideUnlockView mUnlockView;
    // 确认按钮
    private View tvEmpConfirm;
    // 管道
    private String mChannel = "1";
    // 当前排单
    private String currentPlan = "";
    // 高价值改派
    private boolean isHighValue = false;
    /**
     * Set in onRequestData before initData reads it to choose the dialog options.
     */
    private boolean isMixDynamicModel = false;


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRyCorrect = (RecyclerView) findViewById(R.id.ry_correct);
        tvEmpConfirm = findViewById(R.id.tv_emp_confirm);
        tvEmpConfirm.setOnClickListener(this);
        mTvEmpNo = findViewById(R.id.tv_emp_no);
        // The action counts as a submit on Send, Done or Next, or on an Enter key-down event; the
        // trimmed text is then sent for AOI validation.
        mTvEmpNo.setOnEditorActionListener((v, actionId, event) -> {
                    String empNo = v.getText().toString().trim();
                    final boolean isSubmit = actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_NEXT
                            || (event != null
                            && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && KeyEvent.ACTION_DOWN == event.getAction());
                    if (isSubmit) {
                        startProcess();
                        getPresenter().getModelSortCellNo(empNo);
                    }
                    // Returns true for every action, so the editor consumes even non-submit
                    // actions.
                    return true;
                }

        );
        mTvCorrectResult = findViewById(R.id.tv_correct_result);
        mUnlockView = findViewById(R.id.unlockView);
        // Kept disabled until an AOI area is validated and the list has at least one waybill; see
        // setWaybillCount.
        mUnlockView.setSlidEnable(false);
        mUnlockView.setCallBack(this::submit);
        mEditInputWaybill = findViewById(R.id.edit_input_waybill);
        // Scanner input is routed into the same discernSuccess path as camera scans.
        mEditInputWaybill.setKeyListener((name, msg) -> discernSuccess(msg));
        // Starts with cleared intercept query data; finish clears it again.
        QueryRlsInterceptParamAttributeUtils.clearData();
        //设置路由时效补录场景
        HeaderSupplementUtils.setInterceptScene("11200");
    }

    @Override
    protected void onResume() {
        // The route-time supplement scene is applied again on every resume, not only when the
        // views are prepared.
        super.onResume();
        //设置路由时效补录场景
        HeaderSupplementUtils.setInterceptScene("11200");
    }


    /**
     * Needs uploadWaybill created and isMixDynamicModel set first, which onRequestData does before
     * calling it. mainWaybillNo is null outside mixed mode.
     */
    private void initData(String mainWaybillNo) {
        Intent intent = getIntent();

        currentWaybill = intent.getStringExtra("currentWaybill");
        if (!TextUtils.isEmpty(currentWaybill)) {
            AoiCorrectWithMainWaybillBean bean = new AoiCorrectWithMainWaybillBean(currentWaybill, mainWaybillNo);
            uploadWaybill.add(bean);
        }
        // Only the presence of the extra matters; its value is never read.
        isHighValue = getIntent().hasExtra("hv_correct");
        mSortScheduleList = new ArrayList<>();
        if (isMixDynamicModel) {// 展示三种改判
            mSortScheduleList.add(getString(R.string.correct_type_aoi));
            mSortScheduleList.add(getString(R.string.correct_type_aoi_code));
            mSortScheduleList.add(getString(R.string.aoi_channel));
        } else {
            // 按AOI码改判
            mSortScheduleList.add(getString(R.string.correct_type_aoi_code));
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The WaybillEntity
     * travels as a serializable extra and is read back only in mixed mode.
     */
    public static void start(Context context, String currentWaybill, String oldTeam, WaybillEntity waybill) {
        Intent intent = new Intent(context, CorrectAoiCodeActivity.class);
        intent.putExtra("oldTeam", oldTeam);
        intent.putExtra("currentWaybill", currentWaybill);
        intent.putExtra("SORT_RESULT", waybill);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public CorrectAoiCodeContact.Presenter createPresenter() {
        return new CorrectAoiCodePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_correct_aoi_code;
    }

    @Override
    protected void onRequestData() {
        uploadWaybill = new ArrayList<>();
        String mainWaybillNo = null;
        isMixDynamicModel = DynamicAoiUtils.isMixDynamicAoiModel();
        // In mixed mode the title shows the current plan: a sort result whose channel flag equals
        // mChannel ("1") shows the channel plan, anything else, including a missing result, shows
        // the AOI-code plan.
        if (isMixDynamicModel) {
            // 判断当前排单
            WaybillEntity sortResult = (WaybillEntity) getIntent().getSerializableExtra("SORT_RESULT");
            if (sortResult != null && mChannel.equals(sortResult.getChannelFlag())) {
                currentPlan = getString(R.string.aoi_channel);
            } else {
                currentPlan = getString(R.string.correct_type_aoi_code);
            }
            // 传递的不一定是主单号，主子单过来都会当做主单
            mainWaybillNo = WayBillUtils.getMainWaybillNoExtend(sortResult);
            setBarNewTitle(getString(R.string.aoi_correct_sort_result), currentPlan);
            setNewTitleOnClickListener(this);
        } else {
            setBarNewTitle(getString(R.string.aoi_correct_sort_result), getString(R.string.aoi_correct));
            // Outside mixed mode only one method exists, so the title dropdown is hidden.
            hideBarNewTitleDropdown();
        }
        initData(mainWaybillNo);
        // Shows 1 when the intent carried a waybill, else 0, and sets the slider's enabled state.
        setWaybillCount(uploadWaybill.size());
        mCorrectAdapter = new CorrectAoiAdapter(this, uploadWaybill, 1);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRyCorrect.setLayoutManager(layoutManager);
        mRyCorrect.setAdapter(mCorrectAdapter);

    }

    /**
     * 展示切换排单
     */
    private void showSwitchSortScheduleDialog() {
        if (mTypeDialog == null) {
            mTypeDialog = new UEBottomPopDialog(this,
                    getString(R.string.aoi_correct_method),
                    mSortScheduleList,
                    (view, itemView, position, id) -> {
                        // Repeated taps in quick succession are ignored.
                        if (!FastClickUtils.isNotFastClick()) {
                            Log.i(TAG, "防止快速点击按钮");
                            return;
                        }
                        // Picking the AOI method or the channel method hands over to
                        // CorrectAoiActivity and closes this screen; the channel variant passes an
                        // entity with channel flag "1". Picking the AOI-code entry, this screen's
                        // own method, does nothing.
                        if (TextUtils.equals(mSortScheduleList.get(position), getString(R.string.correct_type_aoi))) {
                            CorrectAoiActivity.start(this, "", "", null);
                            this.finish();
                        } else if (TextUtils.equals(mSortScheduleList.get(position), getString(R.string.aoi_channel))) {
                            WaybillEntity sortResult = new WaybillEntity();
                            sortResult.setChannelFlag("1");
                            CorrectAoiActivity.start(this, "", "", sortResult);
                            this.finish();
                        }
                    });
        }
        // Marks the current plan as selected each time the dialog opens.
        mTypeDialog.setSelectValue(currentPlan);
        mTypeDialog.show();
    }


    @Override
    protected void discernSuccess(String msg) {
        // Guards run in order: repeated scan, a request still in flight, then an unvalidated AOI
        // area. Each one drops the scan.
        if (RepeatScanUtils.isRepeatScan(msg)) {
            return;
        }
        if (isRequesting) {
            return;
        }
        Log.i(TAG, " discernSuccess : " + msg + " validateEmp : " + validateEmp);
        if (!validateEmp) {
            NxToastUtil.showToast(getString(R.string.aoi_proprity_areaid_and_confirm));
            return;
        }

        // A pending delete prompt is closed so it cannot act on an outdated scan.
        if (mConfirmDelete != null && mConfirmDelete.isShowing()) {
            mConfirmDelete.dismiss();
        }

        String waybillNo = WayBillUtils.parseWayBill(msg).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            NxToastUtil.showToast(R.string.intellisort_please_scan_valid_waybill);
            return;
        }
        currentWaybill = waybillNo;

        // 1、判断是否重复扫描
        int repeat = repeatScan(waybillNo);
        // Scanning a waybill that is already listed asks to remove it instead of adding it again.
        if (repeat > -1) {
            deleteWaybill(repeat);
            return;
        }
        // A new scan is refused while the list already holds a waybill, so only one waybill is
        // corrected per submit.
        if (!uploadWaybill.isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            NxToastUtil.showToast(getString(R.string.aoi_code_correct_limit));
            return;
        }

        // 触发路由查询
        boolean isSubBill = false;
        getPresenter().queryWaybillInfo(waybillNo, isSubBill);
    }

    /**
     * Linear search returning the index of the first matching waybill, or -1 when none matches.
     */
    private int repeatScan(String waybillNo) {
        for (int i = 0; i < uploadWaybill.size(); i++) {
            if (TextUtils.equals(uploadWaybill.get(i).getWaybillNo(), waybillNo)) {
                return i;
            }
        }
        return -1;
    }

    private void deleteWaybill(int position) {
        // currentWaybill was set to the scanned number just before this is called, so the message
        // names the waybill being removed.
        String content = String.format(getString(R.string.intellisort_unit_waybill_add),
                currentWaybill);
        if (mConfirmDelete == null) {
            mConfirmDelete = new TwoButtonDialog(this, (numButton, dialog) -> {
                // Button 1 confirms the removal; any other button leaves the list unchanged.
                if (numButton == 1) {
                    removeWaybill(position);
                }
            }, getString(R.string.warm_hint), content);
        }
        if (!mConfirmDelete.isShowing()) {
            mConfirmDelete.setContent(content);
            mConfirmDelete.show();
        }
    }

    @Override
    public void waybillIntercept(RlsWaybillBean routeResultBean, boolean isFromMainWaybillBatchQuery) {
        // A null or failed route result ends the request and adds nothing.
        if (routeResultBean == null || !routeResultBean.isSuccess()) {
            endProcess();
            NxToastUtil.showToast(getString(R.string.sort_rls_fail_disallow_mark));
            return;
        }
        // 涉及改派的操作，通知拦截刷新
        InterceptUtils.tryInterupt(this, routeResultBean, 24, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean bean, boolean showIntercept) {
                if (showIntercept) {
                    endProcess();
                } else {
                    dealResult(routeResultBean);
                }
            }
        });
    }

    // 处理路由得到的内容
    private void dealResult(RlsWaybillBean data) {
        // Without number data there is nothing to pair with a main waybill, so the scan ends with
        // an error beep.
        if (data == null || data.getNumberBean() == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            endProcess();
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        String mainWaybillNo = WayBillUtils.getMainWaybillNoExtend(data.getNumberBean());
        addWaybillToList(new AoiCorrectWithMainWaybillBean(data.getNumberBean().getWaybill(), mainWaybillNo));
        endProcess();
    }

    // 添加到list集合，更新UI
    private void addWaybillToList(AoiCorrectWithMainWaybillBean waybillCorrect) {
        Log.i(TAG, " addWaybillToList : " + waybillCorrect.getWaybillNo());
        // New entries go to the head of the list, and the view scrolls there.
        uploadWaybill.add(0, waybillCorrect);
        setWaybillCount(uploadWaybill.size());
        mRyCorrect.scrollToPosition(0);
        mCorrectAdapter.notifyItemInserted(0);
        // 集合大小
        mCorrectAdapter.notifyItemChanged(0, uploadWaybill.size());
    }

    // 移除waybill
    private void removeWaybill(int position) {
        // The item must leave the list before notifyItemRemoved, or the adapter's count would
        // disagree with the notification.
        uploadWaybill.remove(position);
        mCorrectAdapter.notifyItemRemoved(position);
        // 集合大小
        mCorrectAdapter.notifyItemChanged(position, uploadWaybill.size());
        setWaybillCount(uploadWaybill.size());
    }


    @Override
    public void startProcess() {
        // 8 and 0 are the View.GONE and View.VISIBLE values: the title bar is hidden while a
        // request runs and shown again after. setRequesting feeds the isRequesting check in
        // discernSuccess.
        showNewTitleBar(8);
        showLoadingTitle();
        setRequesting(true);
    }

    @Override
    public void endProcess() {
        showNewTitleBar(0);
        cancelLoadingTitle();
        setRequesting(false);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    private void setWaybillCount(int count) {
        mUnlockView.setSlidText(String.format(getString(R.string.aoi_correct_unlock_view), count));
        // Sliding needs both a validated AOI area and a waybill; for example, with count 0 the
        // slider stays disabled even after validation.
        mUnlockView.setSlidEnable(this.validateEmp && count > 0);
    }


    private void submit() {

        // Both the area id and the returned cell number must be present; if either is empty,
        // submit returns with no message.
        if (StringUtil.isTextEmpty(mTvEmpNo.getText().toString())
                || StringUtil.isTextEmpty(mTvCorrectResult.getText().toString())) {
            return;
        }

        if (uploadWaybill == null || uploadWaybill.isEmpty()) {
            NxToastUtil.showToast(getString(R.string.aoi_correct_waybill_null));
            return;
        }
        startProcess();
        GisAoiCorrectLastBean aoiCorrectLastBean = new GisAoiCorrectLastBean();
        aoiCorrectLastBean.setCellNo(mTvCorrectResult.getText().toString());
        aoiCorrectLastBean.setPlanType(getString(R.string.aoi_correct));
        aoiCorrectLastBean.setAoiAreaId(mTvEmpNo.getText().toString());
        aoiCorrectLastBean.setFlag("1");
        // Only the first list entry is sent, matching the one-waybill limit applied when scanning.
        getPresenter().modelSortCorrect(aoiCorrectLastBean, uploadWaybill.get(0));
    }


    @Override
    public void onGetModelSortCellNoResult(AoiCorrectBean aoiCorrectBean, BaseException e) {
        endProcess();
        // On failure validateEmp drops to false, so further scans are rejected until an area
        // validates.
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            NxToastUtil.showToast(e.getErrMsg());
            this.validateEmp = false;
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        validateEmp = true;

        // After success the area id field is locked and the confirm button hidden, so the
        // validated area cannot change before submit.
        mTvEmpNo.setEnabled(false);
        mTvEmpNo.setTextColor(UiUtils.getColor(R.color.color999999));
        mTvEmpNo.setCompoundDrawables(null, null, null, null);
        mTvEmpNo.setClickable(false);

        tvEmpConfirm.setVisibility(View.GONE);

        mTvCorrectResult.setText(aoiCorrectBean.getCellNo());
        // A waybill passed in by the intent may already be listed, so the slider can become usable
        // right away.
        mUnlockView.setSlidEnable(validateEmp && uploadWaybill.size() > 0);

    }

    @Override
    public void onModelSortCorrectResult(Boolean result, BaseException e) {
        // The slider is reset before anything else so it returns to its start on error, failure
        // and success alike.
        mUnlockView.resetView();
        endProcess();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            NxToastUtil.showToast(e.getErrMsg());
            mUnlockView.resetView();
            return;
        }

        // A false or null result keeps the list and the locked area as they are, so the operator
        // can slide again.
        if (result != null && result) {
            NxToastUtil.showToast(R.string.correct_success_continue_tips);
        } else {
            return;
        }

        // On success the list, count, validation flag and area field are all reset, returning the
        // screen to its initial state for the next correction.
        uploadWaybill.clear();

        mCorrectAdapter.notifyDataSetChanged();

        setWaybillCount(0);

        validateEmp = false;

        mTvEmpNo.setText("");
        mTvEmpNo.setEnabled(true);
        mTvEmpNo.setTextColor(UiUtils.getColor(R.color.color333333));
        mTvEmpNo.setCompoundDrawables(null, null, getDrawable(R.mipmap.ic_edit_new), null);
        mTvEmpNo.setClickable(true);
        tvEmpConfirm.setVisibility(View.VISIBLE);

        mTvCorrectResult.setText("");
    }


    @Override
    public void finish() {
        super.finish();
        // Intercept query data is cleared whenever the screen closes, including the hand-overs
        // from the method dialog.
        QueryRlsInterceptParamAttributeUtils.clearData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_emp_confirm) {
            startProcess();
            // Unlike the keyboard path, the confirm button sends the field text untrimmed.
            getPresenter().getModelSortCellNo(mTvEmpNo.getText().toString());
        } else if (v.getId() == R.id.llTitleSort) {
            // High-value corrections cannot switch method; the title tap only warns and beeps.
            if (isHighValue) { //高价值改派按钮不可点
                NxToastUtil.showToast(getString(R.string.high_value_correct));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            } else {
                showSwitchSortScheduleDialog();
            }
        }
    }

}
