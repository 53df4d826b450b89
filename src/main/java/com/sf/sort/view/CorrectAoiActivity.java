/*
 * Collects waybills for a reassignment to one employee's cell, then submits them as a single batch
 * under either normal planning or channel planning. The operator first enters an employee code by
 * typing it, scanning it or picking it from a history list. The presenter checks the code and
 * answers through getEmpNoSuccess, and only after that sets validateEmp are waybill scans
 * accepted. Each scan runs discernSuccess, then the presenter's queryWaybillInfo, then
 * waybillIntercept and dealResult, and an accepted waybill is inserted at the head of
 * uploadWaybill. A waybill already in the list instead raises a removal prompt. Sliding the unlock
 * view calls submit, which may ask for a reason before commitWaybillList; startProcess and
 * endProcess bracket each request.
 */
package com.sf.sort.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.adapter.EmpInfoAdapter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.OtherRuleUtils;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DynamicAoiUtils;
import com.sf.basebiz.utils.EasyStolenInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.NxToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.adapter.CorrectAoiAdapter;
import com.sf.sort.bean.AoiCorrectBean;
import com.sf.sort.bean.AoiCorrectWithMainWaybillBean;
import com.sf.sort.presenter.contract.CorrectAoiContact;
import com.sf.sort.presenter.presenterImpl.CorrectAoiPresenter;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view, as the click listener for the confirm button and the title, and as
 * the listener for history-list picks.
 */
public class CorrectAoiActivity extends BaseScanActivity<CorrectAoiContact.View, CorrectAoiContact.Presenter> implements CorrectAoiContact.View, View.OnClickListener, EmpInfoAdapter.OnEmpItemClickListener {

    /**
     * Intent extra key for the team passed to start; it is read into mCorrectTeam and sent
     * unchanged with every commit.
     */
    private static final String OLD_TEAM_KEY = "oldTeam";
    /**
     * Intent extra key for the launching WaybillEntity; onRequestData reads its channel flag to
     * choose the starting plan and its main waybill number for the first list entry.
     */
    private static final String SCAN_RESULT_KEY = "SORT_RESULT";

    private EditText mTvEmpNo;
    private View tvEmpConfirm;
    private SFScannedEditText mEditInputWaybill;
    private CorrectAoiAdapter mCorrectAdapter;
    private RecyclerView mRyCorrect;
    private SlideUnlockView mUnlockView;
    private String mCorrectTeam;
    private String mDestEmpCode, mDestCellNo;
    private String mCorrectEmpName;
    private TwoButtonDialog mCommonDlg;
    private boolean validateEmp = false;  //工号正确可提交数据
    private boolean isHighValue = false;
    /**
     * Channel flag value compared with a waybill's channel flag; a match means the waybill belongs
     * to channel planning rather than normal planning.
     */
    private String mChannel = "1";

    private SingleCheckDialog checkDialog;
    private TwoButtonDialog mConfirmDelete;
    /**
     * True while mConfirmDelete holds the one-button not-high-value notice rather than the removal
     * prompt, so deleteWaybill knows it must build a new prompt.
     */
    private boolean mConfirmDeleteIsNotice = false;

    /**
     * 显示正在扫描的单号
     */
    private String currentWaybill;
    /**
     * Reasons shown for normal planning; the dialog's selected index picks from this list, and
     * getCorrectReason turns the text into a code, so order and text must stay in step with it.
     */
    private List<String> aoiChannels;
    /**
     * Reasons shown for channel planning, handled the same way as aoiChannels but with eight
     * entries mapped to codes "1" to "8".
     */
    private List<String> channels;

    /**
     * 扫描单号在列表中已存在时的位置，-1表示不存在
     */
    private int repeatPosition = -1;
    private UEBottomPopDialog mTypeDialog;
    private ImageView ivSwitchOut;

    /**
     * 规划类型，默认是正常规划，如果是渠道导入就是渠道规划
     */
    private String currentPlan = "";
    /**
     * Options offered by the method picker: three entries under the new dynamic model, otherwise
     * two.
     */
    private List<String> mSortScheduleList;
    /**
     * State of the out-after-correct switch, persisted per logged-in employee and sent as "1" or
     * "" through getOutTag.
     */
    private boolean isOutAfterCorrect;
    /**
     * When true, an employee code is first checked with checkIfDymaticAoiEmp and only then looked
     * up with getAoiInfo.
     */
    private boolean isNewDynamicModel;
    private RecyclerView rvEmpListView;
    private EmpInfoAdapter mEmpInfoAdapter;
    /**
     * History entries matching the typed prefix; the same list object is given to mEmpInfoAdapter,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<String> mEmpInfoList = new ArrayList<>();
    private View llHistoryEmpLayout;
    private View imvDelEmpInfos;
    private RelativeLayout rlOutAfterCorrect;
    /**
     * Waybills to submit, shared with mCorrectAdapter; created in onRequestData before initData
     * may add the launching waybill, and new scans are inserted at index 0.
     */
    private List<AoiCorrectWithMainWaybillBean> uploadWaybill;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void start(Context context, String currentWaybill, String oldTeam, WaybillEntity entity) {
        Intent intent = new Intent(context, CorrectAoiActivity.class);
        intent.putExtra(OLD_TEAM_KEY, oldTeam);
        intent.putExtra("currentWaybill", currentWaybill);
        intent.putExtra(SCAN_RESULT_KEY, entity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRyCorrect = findViewById(R.id.ry_correct);
        tvEmpConfirm = findViewById(R.id.tv_emp_confirm);
        tvEmpConfirm.setOnClickListener(this);

        mTvEmpNo = findViewById(R.id.tv_emp_no);
        mTvEmpNo.setOnEditorActionListener((v, actionId, event) -> {
            String scanResult = v.getText().toString().trim();
            // Send, done and next actions, or an Enter key-down, count as a submission; other
            // events are consumed without doing anything.
            boolean isOk = (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()));
            if (!isOk) {
                return true;
            }
            // A result of 4 from judgeScanCode is handled as an employee code; the onClick and
            // onEmpItemClick paths make the same test with the same branching.
            if (HandoverStringUtil.judgeScanCode(scanResult) == 4) {
                startProcess();
                if (isNewDynamicModel) {
                    getPresenter().checkIfDymaticAoiEmp(scanResult);
                } else {
                    getPresenter().getAoiInfo(scanResult);
                }
                llHistoryEmpLayout.setVisibility(View.GONE);
            } else {
                NxToastUtil.showToast(getString(R.string.aoi_proprity_cell));
            }
            return true;
        });

        mUnlockView = findViewById(R.id.unlockView);
        // Disabled because no employee is confirmed and nothing is listed yet.
        mUnlockView.setSlidEnable(false);
        mUnlockView.setCallBack(this::submit);


        //单号扫描框
        mEditInputWaybill = findViewById(R.id.edit_input_waybill);
        // Scanner input in the waybill box goes through the same discernSuccess path as other
        // recognised scans.
        mEditInputWaybill.setKeyListener((keyCode, resultStr) -> discernSuccess(resultStr));

        rvEmpListView = findViewById(R.id.rv_emp_list);
        llHistoryEmpLayout = findViewById(R.id.ll_history_emp);
        imvDelEmpInfos = findViewById(R.id.imv_del_emp_list);

        // Cleared here and again in finish, bracketing this screen's use of these parameters;
        // getEmpNoSuccess stores the destination employee code in them.
        QueryRlsInterceptParamAttributeUtils.clearData();
        // Set again in onResume so the scene is restored whenever the screen comes back to the
        // foreground.
        HeaderSupplementUtils.setInterceptScene("11200");
        // 出动开关显示
        rlOutAfterCorrect = findViewById(R.id.rlOutAfterCorrect);

        // The switch value is stored together with the employee code that owns it, so a different
        // login starts with the switch off.
        String storageTag = PreferenceUtils.getString("key_correct_out_emp_tag");
        isOutAfterCorrect = PreferenceUtils.getBoolean("key_correct_out_tag", false);
        if (!TextUtils.equals(storageTag, UserInfo.getEmpCode())) {
            // 本地存储的工号与当前登录的不一致，开关状态重置关闭为初始状态
            isOutAfterCorrect = false;
            PreferenceUtils.putString("key_correct_out_emp_tag", UserInfo.getEmpCode());
            PreferenceUtils.putBoolean("key_correct_out_tag", isOutAfterCorrect);
        }

        ivSwitchOut = findViewById(R.id.ivSwitchOut);
        if (isOutAfterCorrect) {
            ivSwitchOut.setBackgroundResource(R.mipmap.ic_switch_on);
        } else {
            ivSwitchOut.setBackgroundResource(R.mipmap.ic_switch_off);
        }

        ivSwitchOut.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                updateSwitchOut();
            }
        });
    }

    /**
     * 更新出动开关
     */
    private void updateSwitchOut() {
        // Chooses the new icon from the old value before flipping it, then persists the flipped
        // value; the owner tag needs no update because onPrepareView already matched it to the
        // current user.
        if (isOutAfterCorrect) {
            ivSwitchOut.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            ivSwitchOut.setBackgroundResource(R.mipmap.ic_switch_on);
        }

        isOutAfterCorrect = !isOutAfterCorrect;
        PreferenceUtils.putBoolean("key_correct_out_tag", isOutAfterCorrect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("11200");
    }

    /**
     * Must run after uploadWaybill exists, because it appends the launching waybill to it; the
     * presence of the "hv_correct" extra alone marks a high-value correction.
     */
    private void initData(String mainWaybillNo) {
        mCorrectTeam = getIntent().getStringExtra(OLD_TEAM_KEY);
        currentWaybill = getIntent().getStringExtra("currentWaybill");
        isHighValue = getIntent().hasExtra("hv_correct");
        if (!TextUtils.isEmpty(currentWaybill)) {
            SfGatherUtils.getInstance().aoiCorrectBeginTm(currentWaybill, mDestEmpCode, this.getClass().getSimpleName());
            AoiCorrectWithMainWaybillBean aoiCorrectWithMainWaybillBean = new AoiCorrectWithMainWaybillBean(currentWaybill, mainWaybillNo);
            uploadWaybill.add(aoiCorrectWithMainWaybillBean);
        }

        // In both lists an entry's code from getCorrectReason is its index plus one, for example
        // index 2 of aoiChannels (batch error) gives "3".
        aoiChannels = new ArrayList<>();
        aoiChannels.add(getString(R.string.aoi_correct_reason_address_error));
        aoiChannels.add(getString(R.string.aoi_correct_reason_area_error));
        aoiChannels.add(getString(R.string.aoi_correct_reason_batch_error));
        aoiChannels.add(getString(R.string.aoi_correct_reason_dept_full));
        aoiChannels.add(getString(R.string.aoi_correct_reason_other_error));
        channels = new ArrayList<>();
        channels.add(getString(R.string.aoi_people));
        channels.add(getString(R.string.aoi_bus_error));
        channels.add(getString(R.string.aoi_area_adjust));
        channels.add(getString(R.string.aoi_identify_error));
        channels.add(getString(R.string.aoi_waybill_bigger));
        channels.add(getString(R.string.aoi_fresh));
        channels.add(getString(R.string.aoi_customer_request));
        channels.add(getString(R.string.correct_reason_8));

        mEmpInfoAdapter = new EmpInfoAdapter(this, mEmpInfoList, 0);
        mEmpInfoAdapter.setOnEmpItemClickListener(this);
        rvEmpListView.setAdapter(mEmpInfoAdapter);
        // reverseLayout puts item 0 at the bottom, next to the input field; updateEmpInfoList
        // scrolls to the last item.
        rvEmpListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));

        mTvEmpNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the history list against the trimmed text.
                String inputCode = s.toString().trim();
                updateEmpInfoList(inputCode);
            }
        });

        mTvEmpNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the history list when the field loses focus, so it does not stay open over
                // the page.
                if (!hasFocus) {
                    llHistoryEmpLayout.setVisibility(View.GONE);
                }
            }
        });

        // Clears the stored history string only after the dialog reports which == 1, the
        // confirming button.
        imvDelEmpInfos.setOnClickListener(view -> {
            mCommonDlg = new TwoButtonDialog(CorrectAoiActivity.this, (which, dialog) -> {
                if (which == 1) {
                    PreferenceUtils.putString("handover_emp_info", "");
                    llHistoryEmpLayout.setVisibility(View.GONE);
                }
            }, getString(R.string.del_history_delivery_emps_confirm));
        });
    }

    @Override
    public CorrectAoiContact.Presenter createPresenter() {
        return new CorrectAoiPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_correct_aoi;
    }

    @Override
    protected void onRequestData() {
        WaybillEntity entity = (WaybillEntity) getIntent().getSerializableExtra(SCAN_RESULT_KEY);
        if (entity != null && mChannel.equals(entity.getChannelFlag())) {
            currentPlan = getString(R.string.aoi_channel);
        } else {
            currentPlan = getString(R.string.aoi_correct);
        }
        getPresenter().switchSortSchedule(currentPlan);
        setBarNewTitle(getString(R.string.aoi_correct_sort_result), currentPlan);
        uploadWaybill = new ArrayList<>();
        String mainWaybillNo = WayBillUtils.getMainWaybillNoExtend(entity);
        initData(mainWaybillNo);
        // The out-after-correct switch is shown only for non-high-value corrections.
        if (!isHighValue) {
            rlOutAfterCorrect.setVisibility(View.VISIBLE);
        }
        // The count and slider state are set before the adapter exists; setWaybillCount touches
        // only the unlock view.
        setWaybillCount(uploadWaybill.size());
        mCorrectAdapter = new CorrectAoiAdapter(this, uploadWaybill, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRyCorrect.setLayoutManager(layoutManager);
        mRyCorrect.setAdapter(mCorrectAdapter);
        mSortScheduleList = new ArrayList<>();
        // Under the new dynamic model the picker also offers the AOI-code method, which
        // showSwitchSortScheduleDialog handles by opening another screen.
        isNewDynamicModel = DynamicAoiUtils.isNewDynamicAoiModel();
        if (isNewDynamicModel) {
            mSortScheduleList.add(getString(R.string.correct_type_aoi));
            mSortScheduleList.add(getString(R.string.correct_type_aoi_code));
            mSortScheduleList.add(getString(R.string.aoi_channel));
        } else {
            mSortScheduleList.add(getString(R.string.aoi_correct));
            mSortScheduleList.add(getString(R.string.aoi_channel));
        }
        setNewTitleOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_emp_confirm) {
            int aoiStatus = HandoverStringUtil.judgeScanCode(mTvEmpNo.getText().toString());
            if (aoiStatus == 4) {
                //是工号
                startProcess();
                if (isNewDynamicModel) {
                    //新动态aoi:需要先判断纠正员工是否纠正区域的地图员工
                    getPresenter().checkIfDymaticAoiEmp(mTvEmpNo.getText().toString());
                } else {
                    getPresenter().getAoiInfo(mTvEmpNo.getText().toString());
                }
                llHistoryEmpLayout.setVisibility(View.GONE);
            } else {
                NxToastUtil.showToast(getString(R.string.aoi_proprity_cell));
            }
        } else if (v.getId() == R.id.llTitleSort) {
            if (isHighValue) {
                NxToastUtil.showToast(getString(R.string.high_value_correct));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                return;
            }
            showSwitchSortScheduleDialog();
        }
    }

    /**
     * Builds the picker once and reuses it, marking the current plan on each show; fast repeat
     * taps are ignored.
     */
    private void showSwitchSortScheduleDialog() {
        if (mTypeDialog == null) {
            mTypeDialog = new UEBottomPopDialog(this, getString(R.string.aoi_correct_method),
                    mSortScheduleList, new UEBottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!FastClickUtils.isNotFastClick()) {
                        Log.i(TAG, "防止快速点击按钮");
                        return;
                    }
                    String sortSchedule = mSortScheduleList.get(position);
                    // Choosing the AOI-code method opens CorrectAoiCodeActivity and finishes this
                    // screen, which drops the scanned list.
                    if (TextUtils.equals(sortSchedule, getString(R.string.correct_type_aoi_code))) {
                        CorrectAoiCodeActivity.start(CorrectAoiActivity.this, "", "", null);
                        finish();
                        return;
                    }
                    getPresenter().switchSortSchedule(mSortScheduleList.get(position));
                }
            });
        }
        mTypeDialog.setSelectValue(currentPlan);
        mTypeDialog.show();
    }

    /**
     * Shows a prompt to remove currentWaybill from the list; confirming calls removeWaybill, which
     * uses the repeatPosition that discernSuccess just set through repeatScan.
     */
    private void deleteWaybill() {
        String content = String.format(getString(R.string.intellisort_unit_waybill_add), currentWaybill);
        // A new prompt is built when none exists or when the field holds the not-high-value
        // notice; otherwise the existing prompt only gets its text updated.
        if (mConfirmDelete == null || mConfirmDeleteIsNotice) {
            mConfirmDeleteIsNotice = false;
            mConfirmDelete = new TwoButtonDialog(CorrectAoiActivity.this, new TwoButtonDialog.OnViewClickListener() {

                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        removeWaybill();
                    }
                }
            }, getString(R.string.warm_hint), content);
        }

        if (!mConfirmDelete.isShowing()) {
            mConfirmDelete.setContent(content);
            mConfirmDelete.show();
        }
    }

    @Override
    protected void discernSuccess(String resultStr) {
        //拦截防抖、判空
        if (RepeatScanUtils.isRepeatScan(resultStr) || isRequesting) {
            return;
        }
        Log.i(TAG, " discernSuccess : " + resultStr + " validateEmp : " + validateEmp);
        if (!validateEmp) {
            NxToastUtil.showToast(getString(R.string.aoi_proprity_cell_and_confirm));
            return;
        }
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            NxToastUtil.showToast(UiUtils.getString(R.string.dialog_deal_repeat_show));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mConfirmDelete != null && mConfirmDelete.isShowing()) {
            mConfirmDelete.dismiss();
        }

        //解析运单号
        String waybill = WayBillUtils.parseWayBill(resultStr).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybill)) { // 非运单号
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            NxToastUtil.showToast(R.string.intellisort_please_scan_valid_waybill);
            return;
        }

        // Stored before the lookup because deleteWaybill, waybillIntercept and dealResult all work
        // on currentWaybill.
        currentWaybill = waybill;
        //判断扫描单号是否在列表中已存在
        repeatScan(waybill);
        // A waybill already listed triggers the removal prompt; any other waybill is queried with
        // false, which sends a clean result on to dealResult to be added.
        if (repeatPosition > -1 && repeatPosition < uploadWaybill.size()) {
            deleteWaybill();
        } else {
            getPresenter().queryWaybillInfo(waybill, false);
        }
    }

    /**
     * Linear search that resets repeatPosition to -1 and stops at the first match; with the list
     * [A, B], scanning B sets it to 1.
     */
    private void repeatScan(String resultStr) {
        repeatPosition = -1;
        for (int i = 0; i < uploadWaybill.size(); i++) {
            if (TextUtils.equals(uploadWaybill.get(i).getWaybillNo(), resultStr)) {
                repeatPosition = i;
                return;
            }
        }
    }

    @Override
    public void getEmpNoSuccess(String empNumStr, AoiCorrectBean mEmpBean) {
        endProcess();
        if (mEmpBean == null || StringUtil.isTextEmpty(mEmpBean.getCellNo())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mTvEmpNo.setText("");
            mTvEmpNo.setHint(R.string.aoi_input_no);
            return;
        }
        boolean courier = isCourier(mEmpBean);
        if ((isHighValue || CheckOpenUtils.getInstance().getAoiCorrectCourierSwitch()) && courier) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mTvEmpNo.setText("");
            mTvEmpNo.setHint(R.string.aoi_input_no);
            NxToastUtil.showToast(R.string.aoi_correct_not_to_courier);
            return;
        }

        // Locks the field and takes the employee code from the field text rather than from
        // empNumStr, along with the cell number and name used later by submit.
        validateEmp = true;
        mTvEmpNo.setEnabled(false);
        mTvEmpNo.setTextColor(UiUtils.getColor(R.color.color999999));
        mTvEmpNo.setCompoundDrawables(null, null, null, null);
        tvEmpConfirm.setVisibility(View.GONE);
        mDestEmpCode = mTvEmpNo.getText().toString().trim();
        mDestCellNo = mEmpBean.getCellNo();
        mCorrectEmpName = mEmpBean.getFullName();

        getPresenter().setCellType(mEmpBean.getCellType());
        mTvEmpNo.setClickable(false);
        // Same rule as setWaybillCount: the slider works only with a confirmed employee and at
        // least one waybill.
        mUnlockView.setSlidEnable(validateEmp && !uploadWaybill.isEmpty());
        NxToastUtil.showToast(R.string.aoi_confirm_emp_success);
        saveEmpInfo(empNumStr, mEmpBean.getFullName());
        QueryRlsInterceptParamAttributeUtils.setDestEmpCode(mDestEmpCode);
        // With a launching or earlier-scanned waybill, it is checked again with true, so
        // waybillIntercept only removes it if now intercepted and never adds it twice.
        if (TextUtils.isEmpty(currentWaybill)) {
            return;
        }
        startProcess();
        getPresenter().queryWaybillInfo(currentWaybill, true);
    }

    /**
     * 是否是同城的配送/集货岗位,是的话提示不能参与集货和交接AOI
     */
    private boolean isCourier(AoiCorrectBean mEmpBean) {
        String position = mEmpBean.getPositionName();
        return OtherRuleUtils.isSameCityPosition(position);
    }

    @Override
    protected void discernFailure(int failCode) {

    }

    @Override
    public void waybillIntercept(RlsWaybillBean routeResultBean, boolean isCheckJumpWaybill) {
        if (routeResultBean == null || !routeResultBean.isSuccess()) {
            endProcess();
            NxToastUtil.showToast(getString(R.string.sort_rls_fail_disallow_mark));
            return;
        }
        if (isHighValue && !EasyStolenInterceptUtils.isHVWaybill(routeResultBean)) {
            endProcess();
            showNotHighValueDlg();
            return;
        }
        // An intercepted waybill is never added; on the recheck path it is also removed if still
        // listed. A clean waybill is only passed to dealResult on a normal scan, and dealResult
        // ends the process itself.
        InterceptUtils.tryInterupt(this, routeResultBean, 24, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean bean, boolean intercepted) {
                if (intercepted) {
                    endProcess();
                    if (isCheckJumpWaybill) {
                        repeatScan(currentWaybill);
                        if (repeatPosition > -1 && repeatPosition < uploadWaybill.size()) {
                            removeWaybill();
                        }
                    }
                } else {
                    if (isCheckJumpWaybill) {
                        endProcess();
                    } else {
                        dealResult(routeResultBean);
                    }
                }
            }
        });
    }

    /**
     * Replaces any removal prompt with a one-button notice whose click does nothing, and sets
     * mConfirmDeleteIsNotice so the next deleteWaybill builds a fresh prompt.
     */
    private void showNotHighValueDlg() {
        if (mConfirmDelete != null && mConfirmDelete.isShowing()) {
            mConfirmDelete.dismiss();
        }

        mConfirmDeleteIsNotice = true;
        mConfirmDelete = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int which, Dialog dialog) {
            }
        }, "", getString(R.string.not_high_value_content), true, getString(R.string.not_high_value_btn));
    }

    /**
     * 真正的去处理运单流程
     */
    private void dealResult(RlsWaybillBean numberBean) {

        String plan;
        String errorMsg;

        if (numberBean != null && numberBean.getNumberBean() != null
                && mChannel.equals(numberBean.getNumberBean().getChannelFlag())) {
            plan = getString(R.string.aoi_channel);
            errorMsg = getString(R.string.aoi_waybill_channel);
        } else {
            plan = getString(R.string.aoi_correct);
            errorMsg = getString(R.string.aoi_waybill_channel_no);
        }
        boolean samePlan = plan.equals(currentPlan);

        if (numberBean != null && numberBean.getNumberBean() != null && samePlan) {
            //声音提示成功
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            String mainWaybillNoExtend = WayBillUtils.getMainWaybillNoExtend(numberBean.getNumberBean());
            AoiCorrectWithMainWaybillBean aoiCorrectWithMainWaybillBean = new AoiCorrectWithMainWaybillBean(numberBean.getNumberBean().getWaybill(), mainWaybillNoExtend);
            addWaybillToList(aoiCorrectWithMainWaybillBean);
        } else {
            NxToastUtil.showToast(errorMsg);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
        // Ends the process on both branches, re-enabling scanning after each result.
        endProcess();

    }

    /**
     * Records a start time for the waybill and inserts it at the head, then scrolls there. It
     * passes the new size as the change payload for row 0.
     */
    private void addWaybillToList(AoiCorrectWithMainWaybillBean aoiCorrectWithMainWaybillBean) {
        Log.i(TAG, " addWaybillToList : " + aoiCorrectWithMainWaybillBean.getWaybillNo());
        SfGatherUtils.getInstance().aoiCorrectBeginTm(aoiCorrectWithMainWaybillBean.getWaybillNo(), mDestEmpCode, this.getClass().getSimpleName());
        uploadWaybill.add(0, aoiCorrectWithMainWaybillBean);
        setWaybillCount(uploadWaybill.size());
        mRyCorrect.scrollToPosition(0);
        mCorrectAdapter.notifyItemInserted(0);
        mCorrectAdapter.notifyItemChanged(0, uploadWaybill.size());
    }

    /**
     * Relies on repeatPosition pointing into the list; both callers check its bounds first.
     */
    private void removeWaybill() {
        uploadWaybill.remove(repeatPosition);
        mCorrectAdapter.notifyItemRemoved(repeatPosition);
        mCorrectAdapter.notifyItemChanged(repeatPosition, uploadWaybill.size());
        setWaybillCount(uploadWaybill.size());
    }

    @Override
    public void startProcess() {
        showNewTitleBar(View.GONE);
        showLoadingTitle();
        setRequesting(true);
    }

    @Override
    public void endProcess() {
        showNewTitleBar(View.VISIBLE);
        cancelLoadingTitle();
        setRequesting(false);
    }

    @Override
    public void uploadCorrectResult(Object data, String tag, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endProcess();
                if (data != null) {

                    NxToastUtil.showToast(R.string.aoi_correct_plan_success);
                    if (isHighValue) {
                        finish();
                    } else {
                        CorrectUnitSuccessActivity.start(CorrectAoiActivity.this, mDestCellNo);
                    }
                } else NxToastUtil.showToast(msg);
            }
        });
    }

    /**
     * The only place besides getEmpNoSuccess that sets the slider state; even with a confirmed
     * employee, zero waybills keeps it disabled.
     */
    private void setWaybillCount(int size) {
        mUnlockView.setSlidText(String.format(getString(R.string.aoi_correct_unlock_view), size));
        mUnlockView.setSlidEnable(validateEmp && size > 0);
    }

    /**
     * Returns silently without a confirmed employee and cell. With the reason switch on, the
     * reason dialog makes the commit; otherwise normal planning sends plan type "1", any other
     * plan sends "2" and the reason is empty.
     */
    private void submit() {
        if (StringUtil.isTextEmpty(mDestEmpCode) || StringUtil.isTextEmpty(mDestCellNo)) {
            return;
        }

        if (uploadWaybill == null || uploadWaybill.isEmpty()) {
            NxToastUtil.showToast(getString(R.string.aoi_correct_waybill_null));
            return;
        }

        if (CheckOpenUtils.getInstance().getAoiCorrectSelectReasonSwitch()) {
            showSelectReasonDialog();
            return;
        }

        String planType;
        if (getString(R.string.aoi_correct).equals(currentPlan)) {
            planType = "1";
        } else {
            planType = "2";
        }

        getPresenter().commitWaybillList(uploadWaybill, mDestEmpCode, mDestCellNo, mCorrectTeam, "", planType, isHighValue, getOutTag(), mCorrectEmpName);
    }


    /**
     * 显示选择纠区原因
     */
    private void showSelectReasonDialog() {

        checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        if (getString(R.string.aoi_correct).equals(currentPlan)) {
            checkDialog.setRgGroupContentWithHtml(aoiChannels);
        } else {
            checkDialog.setRgGroupContentWithHtml(channels);
        }
        int padding60px = getResources().getDimensionPixelSize(R.dimen.x60);
        int padding50px = getResources().getDimensionPixelSize(R.dimen.x50);
        checkDialog.setRgGroupLayoutPadding(padding60px, padding50px, padding60px, padding50px);
        checkDialog.setTitle(getString(R.string.label_choose_aoi_reason));
        checkDialog.setNoticeMsg(String.format(getString(R.string.aoi_reason_title), currentPlan));
        checkDialog.setNoticeMsgVisibility(true);
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int which) {
                // Cancelling resets the slider so the operator can slide again.
                mUnlockView.resetView();
                checkDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int which) {

                // A negative index means nothing was chosen; the dialog then stays open and
                // nothing is sent.
                if (which >= 0) {

                    //获取到选择的条目
                    String correctReason;
                    String planType;
                    if (getString(R.string.aoi_correct).equals(currentPlan)) {
                        correctReason = aoiChannels.get(which);
                        planType = "1";
                    } else {
                        correctReason = channels.get(which);
                        planType = "2";
                    }
                    //获取对应纠区的原因
                    correctReason = getCorrectReason(correctReason);
                    checkDialog.dismiss();
                    getPresenter().commitWaybillList(uploadWaybill, mDestEmpCode, mDestCellNo, mCorrectTeam, correctReason, planType, isHighValue, getOutTag(), mCorrectEmpName);
                }
            }
        });
    }

    /**
     * "1" when the switch is on, otherwise an empty string.
     */
    private String getOutTag() {
        return isOutAfterCorrect ? "1" : "";
    }

    /**
     * 获取纠区原因
     */
    private String getCorrectReason(String correctReason) {
        if (getString(R.string.aoi_correct_reason_address_error).equals(correctReason)
                || getString(R.string.aoi_people).equals(correctReason)) {
            return "1";
        } else if (getString(R.string.aoi_correct_reason_area_error).equals(correctReason)
                || getString(R.string.aoi_bus_error).equals(correctReason)) {
            return "2";
        } else if (getString(R.string.aoi_correct_reason_batch_error).equals(correctReason)
                || getString(R.string.aoi_area_adjust).equals(correctReason)) {
            return "3";
        } else if (getString(R.string.aoi_correct_reason_dept_full).equals(correctReason)
                || getString(R.string.aoi_identify_error).equals(correctReason)) {
            return "4";
        } else if (getString(R.string.aoi_correct_reason_other_error).equals(correctReason)
                || getString(R.string.aoi_waybill_bigger).equals(correctReason)) {
            return "5";
        } else if (getString(R.string.aoi_fresh).equals(correctReason)) {
            return "6";
        } else if (getString(R.string.aoi_customer_request).equals(correctReason)) {
            return "7";
        } else if (getString(R.string.correct_reason_8).equals(correctReason)) {
            return "8";
        } else {
            return "";
        }
    }


    @Override
    public void onCommitWaybillListResult(boolean isSuccess) {
        if (isSuccess) {
            SfGatherUtils.getInstance().aoiCorrectEndTm(Arrays.toString(uploadWaybill.toArray()), mDestEmpCode, this.getClass().getSimpleName());
            finish();
        } else {
            mUnlockView.resetView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        QueryRlsInterceptParamAttributeUtils.clearData();
    }

    @Override
    public void changeMethod(boolean isChange, final String type) {
        if (isChange) {
            new TwoButtonDialog(CorrectAoiActivity.this, (which, dialog) -> {
                if (which == 1) {
                    uploadWaybill.clear();
                    mCorrectAdapter.notifyDataSetChanged();
                    setWaybillCount(0);
                    setBarTitleBottom(type);
                    currentPlan = type;
                } else {
                    if (mTypeDialog != null) {
                        getPresenter().configCurrentPlan(currentPlan);
                    }
                }
            }, getString(R.string.aoi_change_method));
        }
    }

    @Override
    public void checkIfDymaticAoiEmpResult(Boolean needAoi, String empNo, BaseException e) {
        endProcess();
        if (e != null) {
            NxToastUtil.showToast(e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        if (needAoi != null) {
            if (needAoi) {
                //动态aoi员工,提示不允许
                NxToastUtil.showToast(getString(R.string.aoi_correct_disallow_dymatic_emp, empNo));
            } else {
                startProcess();
                getPresenter().getAoiInfo(empNo);
            }
        }
    }

    @Override
    public void onEmpItemClick(String emp) {
        String[] empArray = emp.split("-");
        if (empArray != null && empArray.length > 1) {
            emp = empArray[0];
        }

        if (HandoverStringUtil.judgeScanCode(emp) == 4) {
            startProcess();
            if (isNewDynamicModel) {
                getPresenter().checkIfDymaticAoiEmp(emp);
            } else {
                getPresenter().getAoiInfo(emp);
            }
            // setText fires the text watcher, which can show the history list again, so the list
            // is hidden after the text is set.
            mTvEmpNo.setText(emp);
            llHistoryEmpLayout.setVisibility(View.GONE);
        } else {
            NxToastUtil.showToast(getString(R.string.aoi_proprity_cell));
        }
    }

    /**
     * Reads the comma-separated history and keeps the entries starting with the typed text. For
     * stored "123-A,124-B,200-C" and input "12", two entries remain. Empty input leaves the list
     * empty and hidden.
     */
    private void updateEmpInfoList(String inputCode) {
        String empList = PreferenceUtils.getString("handover_emp_info", "");
        Log.i(TAG, "emplist " + empList);

        String[] empLists = empList.split(",");
        if (empLists == null || empLists.length == 0) {
            return;
        }

        if (!mEmpInfoList.isEmpty()) {
            mEmpInfoList.clear();
        }

        if (!TextUtils.isEmpty(inputCode)) {
            for (String info : empLists) {
                if (info == null) {
                    continue;
                }
                if (info.startsWith(inputCode)) {
                    mEmpInfoList.add(info);
                }
            }
        }

        // The adapter gets the prefix along with the refreshed data, and the view scrolls to the
        // last match.
        mEmpInfoAdapter.setStartWithStr(inputCode);
        mEmpInfoAdapter.notifyDataSetChanged();

        if (mEmpInfoList.size() > 0) {
            rvEmpListView.smoothScrollToPosition(mEmpInfoList.size() - 1);
        }

        llHistoryEmpLayout.setVisibility(mEmpInfoList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 工号维护到本地数据
     */
    public void saveEmpInfo(String empCode, String empName) {
        AppBaseUtils.updateHandoverEmpList(empCode, empName);
    }
}
