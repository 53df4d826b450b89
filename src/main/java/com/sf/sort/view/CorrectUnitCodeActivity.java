/*
 * Lets an operator correct the unit code assigned to one or more waybills and submit that
 * correction. The screen starts with the waybill passed in the intent. Further waybills arrive by
 * scan or keyboard input: the presenter parses them and hands them back through updateWaybillList,
 * and a repeat scan offers a dialog to delete the entry. The unit field is upper-cased as it is
 * typed and drives a suggestion popup whose pick is written back into the field. On submit, a bag
 * destination code is looked up locally using a table chosen by the sort plan type, and only a
 * non-empty result is sent to the presenter for checking and upload. The success callbacks log one
 * tracking event per waybill and open the success screen.
 */
package com.sf.sort.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WaybillRouteResultBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BasePopupWindow;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;
import com.sf.leafnet.dbres.orm.OperatorSql;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.bean.GisCorrectLastBean;
import com.sf.sort.presenter.contract.CorrectUnitCodeContract;
import com.sf.sort.presenter.presenterImpl.CorrectUnitCodePresenter;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view side of the contract: the presenter calls back into updateWaybillList,
 * checkScanRepeat, the two query-success methods, the progress methods and scanInfoIsUnitArea.
 */
public class CorrectUnitCodeActivity extends BaseScanActivity<CorrectUnitCodeContract.View, CorrectUnitCodeContract.Presenter> implements CorrectUnitCodeContract.View {
    private static final String TAG = "CorrectUnitA";
    private EditText mEditUnit;
    private SFScannedEditText mEditCommon;
    private Handler mHandler = new Handler();
    private UnitQueryPopupWindow mWindow;
    /**
     * Holds the last upper-cased text the watcher wrote, so the setText inside afterTextChanged
     * does not loop. For example, typing "ab" differs from it, so "AB" is written and stored; the
     * nested callback then sees "AB", finds it equal, and writes nothing.
     */
    private String mInputAfterCorrect = "";
    private TwoButtonDialog mDeleteDialog;
    /**
     * Stays false until the first onResume. It gates both the one-time keyboard pop-up and the
     * showing of the popup.
     */
    private boolean isResume = false;
    // 站点
    private String mCorrectUnit;
    private String scanword;
    private ListView mLvWaybill;
    private Button mBtnWaybillCount;
    private HandoverBaseAdapter mBaseAdapter;
    /**
     * Together with mScanWaybill and mWaybillInfoList, this list gains one entry per waybill on
     * add, and each loses that waybill on delete. This list backs the adapter, and its indices are
     * the ones the delete dialog removes by.
     */
    private List<BaseListBean> mWaybillData;
    private Button mCorrectSubmit;
    private ArrayList<GisCorrectLastBean.WaybillInfosBean> mWaybillInfoList;
    private List<String> mScanWaybill;
    private GisCorrectLastBean.WaybillInfosBean mWaybillInfo;
    private String mCorrectWaybill;
    private GisCorrectLastBean mGisCorrectBean;
    private String destCityCode;
    private String inputType;
    private String mSortPlan;
    private String mSortPlanType;
    private OperatorSql mOperatorSql;
    private String mCorrectWaybillUnit;
    private String editUnitCode;
    private String mCorrectGrid;

    @Override
    protected int onContentView() {
        return R.layout.act_correct_unit_code;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.intellisort_unit_code_correct_title);
        initView();
        initPopupWindow();
        initValue();
        HeaderSupplementUtils.setInterceptScene("11201");
    }

    private void initPopupWindow() {
        // The listener writes the picked value into the unit field, which re-enters the text
        // watcher below.
        mWindow = new UnitQueryPopupWindow(this, R.layout.pop_unit_query, 0, 500);
        mWindow.setBackground(getResources().getColor(R.color.white));
        mWindow.setOnEventListener(new BasePopupWindow.OnEventListener() {
            @Override
            public void onEvent(int type, String val) {
                mEditUnit.setText(val);
                if (StringUtil.isNotBlank(val)) {
                    mEditUnit.setSelection(val.length());
                }
                // Dismissal is posted with a delay because the setText above runs afterTextChanged
                // at once, and that may show and refresh the popup again; the delayed hide runs
                // after it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideWindow();
                        // 隐藏键盘
                        InputMethodUtils.hideSoftInput(((Activity) mContext));
                    }
                },10);
            }
        });
    }

    @Override
    public CorrectUnitCodeContract.Presenter createPresenter() {
        return new CorrectUnitCodePresenter();
    }

    private void initView() {
        mEditCommon = findViewById(R.id.edit_input_express_no);
        mBtnWaybillCount = (Button) findViewById(R.id.btn_waybill_count);
        mCorrectSubmit = mEditCommon.getConfirmBtn();
        mEditUnit = findViewById(R.id.edit_intelli_unit_code);
        mEditUnit.setRawInputType(128);
        mLvWaybill =  findViewById(R.id.lv_unit_express);
    }

    private void initValue() {
        // Missing extras leave these fields null.
        mCorrectWaybill = getIntent().getStringExtra("correct_waybill");
        mCorrectWaybillUnit = getIntent().getStringExtra("correct_waybill_unit");
        mCorrectUnit = getIntent().getStringExtra("correct_unit");
        mCorrectGrid = getIntent().getStringExtra("correct_grid");
        mSortPlan = getIntent().getStringExtra("sort_plan");
        inputType = getIntent().getStringExtra("input_type");
        scanword = getIntent().getStringExtra("scanword");
        destCityCode = getIntent().getStringExtra("correct_city_code");
        mSortPlanType = getIntent().getStringExtra("sort_plan_type");
        Log.i("IntelliSortTag", "CorrectUnitA: mCorrectWaybill:" + mCorrectWaybill + "--mCorrectUnit:" + mCorrectUnit + "--mCorrectGrid:" + mCorrectGrid);
        mWaybillInfoList = new ArrayList<>();
        mScanWaybill = new ArrayList<>();
        mWaybillData = new ArrayList<>();
        // Seeds all three lists with the incoming waybill, so the screen opens with one entry. Its
        // info uses mCorrectUnit as the old unit and the waybill number as scan text;
        // intelliSortMap later replaces that scan text with scanword.
        BaseListBean baseListBean = new BaseListBean();
        baseListBean.setExpressNo(mCorrectWaybill);
        mScanWaybill.add(mCorrectWaybill);
        mWaybillData.add(baseListBean);
        mWaybillInfoList.add(new GisCorrectLastBean.WaybillInfosBean(mCorrectUnit, mCorrectWaybill, mCorrectWaybill));
        mBaseAdapter = new HandoverBaseAdapter(this, mWaybillData);
        mLvWaybill.setAdapter(mBaseAdapter);
        updateWaybillCount("1");
        // Prefills the unit with the waybill's own unit when one was passed, otherwise with the
        // operator's org code; either setText also runs the watcher.
        if (StringUtil.isNotBlank(mCorrectWaybillUnit)) {
            mEditUnit.setText(mCorrectWaybillUnit);
        } else {
            mEditUnit.setText(UserInfo.getOrgCode());
        }
        mEditCommon.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText etv, String barcode) {
                // Keyboard entry marks input type "2"; scans set "0" or "1" in discernSuccess.
                inputType = "2";
                getPresenter().parseCode(barcode);
            }
        });

        mEditCommon.setSFOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideWindow();
                }
            }
        });
        mCorrectSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editUnitCode = mEditUnit.getText().toString().trim();
                // A blank unit plays the error sound, shows a hint and uploads nothing.
                if (!StringUtil.isNotBlank(editUnitCode)) {
                    //播放声音
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    // 提示用户输入网点
                    ToastUtil.showToast(R.string.intellisort_unit_code_null);
                    return;
                }
                mGisCorrectBean = new GisCorrectLastBean();
                mGisCorrectBean.setTeam(editUnitCode);
                // Built from the passed waybill and scanword and handed to the presenter next to
                // the bean, while the bean itself carries the whole mWaybillInfoList.
                mWaybillInfo = new GisCorrectLastBean.WaybillInfosBean(mCorrectWaybillUnit, mCorrectWaybill, scanword);
                mGisCorrectBean.setWaybillInfos(mWaybillInfoList);
                mGisCorrectBean.setSortPlanName(mSortPlan);
                mGisCorrectBean.setPlanType(mSortPlanType);
                // 上传站点
                mGisCorrectBean.setOrgCode(UserInfo.getOrgCode());
                // Created lazily here, and getSortResult relies on it having been set, along with
                // mGisCorrectBean just above.
                if (mOperatorSql == null) {
                    mOperatorSql = new OperatorSql(AppContext.getAppContext());
                }
                String bagDestCode;
                // Picks the bag destination source by plan type. A same-city plan with the
                // getShanghaiSortNewMode switch on queries by unit and org and also copies the
                // cell number. A same-city-new plan uses getSortResult. Every other plan queries
                // the sort schedule by team and plan name.
                if (UiUtils.getString(R.string.plan_name_same_city).equals(mSortPlanType) && CheckOpenUtils.getInstance().getShanghaiSortNewMode()) {
                    SortShangHaiNewMode bagDestfromWaybillNo = mOperatorSql.queryData(editUnitCode, UserInfo.getOrgCode());
                    if (bagDestfromWaybillNo != null) {
                        bagDestCode = bagDestfromWaybillNo.getBagDestDeptcode();
                        mGisCorrectBean.setCellNo(bagDestfromWaybillNo.getCellNo());
                    } else {
                        bagDestCode = "";
                    }
                } else if (UiUtils.getString(R.string.plan_name_same_city_new).equals(mSortPlanType)) {
                    bagDestCode = getSortResult(editUnitCode);
                } else {
                    bagDestCode = DaoUtils.getSortScheduleManager().queryBagDestfromWaybillNo(mGisCorrectBean.getTeam(), mSortPlan);
                }
                // An empty destination only shows a hint; otherwise the city and bag destination
                // are filled in and the upload starts.
                if (StringUtil.isTextEmpty(bagDestCode)) {
                    ToastUtil.showToast(R.string.intellisort_unit_correct_success_hint2);
                } else {
                    mGisCorrectBean.setDestCityCode(destCityCode);
                    mGisCorrectBean.setBagDestCode(bagDestCode);
                    // 修改上传
                    getPresenter().checkAndUploadUnitCode(mGisCorrectBean, mWaybillInfo);
                }
            }
        });
        mEditUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Blank text returns early, leaving the popup and submit button as they are.
                if (!StringUtil.isNotBlank(content)) {
                    return;
                }
                if (!mInputAfterCorrect.equals(content)) {
                    mInputAfterCorrect = content.toUpperCase();
                    mEditUnit.setText(content.toUpperCase());
                    mEditUnit.setSelection(content.length());
                }
                // Only ever enables submit here, when the text differs from the unit passed in;
                // nothing in the watcher disables it.
                if (!s.toString().equals(mCorrectUnit)) {
                    mCorrectSubmit.setEnabled(true);
                }
                // The popup is shown only for lengths from 3 up to unit_code_length inclusive.
                // "AB" hides it, while "ABC" shows it filtered by that text.
                if (content.length() < 3 || content.length() > getResources().getInteger(R.integer.unit_code_length)) {
                    hideWindow();
                    return;
                }
                showAndRefreshWindow(content.toUpperCase());
            }
        });
    }

    /**
     * Loads every sort row for the operator's org and returns the bag destination of the first row
     * that matches and has a non-empty cell. A row matches when the unit equals its bag
     * destination code or appears as a whole element of its comma-separated waybill destination
     * list. As a side effect it stores the cell into mGisCorrectBean; an empty unit, no rows or no
     * match give "".
     */
    private String getSortResult(String waybillUnitCode) {
        List<SortNewModelEntity> datas = mOperatorSql.querySortInfo(UserInfo.getOrgCode());
        if (StringUtil.isTextEmpty(waybillUnitCode)) {
            return "";
        }
        if (datas == null || datas.isEmpty()) {
            return "";
        }
        // Wrapping both sides in commas forces whole-element matches. Unit "755A" matches
        // ",755A,021B," but not ",1755A,".
        String matchUnitCode = String.format(",%s,", waybillUnitCode);
        for (SortNewModelEntity entity : datas) {
            // 逗号分隔的目的网点集合
            String facility = String.format(",%s,", entity.getWaybillDestDeptCode());
            if (TextUtils.equals(waybillUnitCode, entity.getBagDestDeptCode())
                    || facility.contains(matchUnitCode)) {
                String cabinetNo = entity.getCabinetNo();
                // Every ".0" is removed and a non-blank cabinet is prefixed. Cabinet "C2" with
                // cell "14.0" gives "C2-14"; no cabinet gives "14".
                String cellNo = entity.getCellNo().replace(".0","");
                if(StringUtil.isNotBlank(cabinetNo)){
                    cellNo = cabinetNo+"-"+entity.getCellNo().replace(".0","");
                }
                if (!TextUtils.isEmpty(cellNo)) {
                    mGisCorrectBean.setCellNo(cellNo);
                    return entity.getBagDestDeptCode();
                }
            }
        }
        return "";
    }

    /**
     * 展示或刷新弹窗
     */
    private void showAndRefreshWindow(String content) {
        // Shows the popup only after the first resume and when it is not already visible, but
        // refreshes its contents whenever it exists.
        if (isResume && mWindow != null && !mWindow.isShowing()) {
            mWindow.showAtLocationGravityBottom(mEditUnit, 0);
        }
        if (mWindow != null) {
            mWindow.refreshWindow(content);
        }
    }

    /**
     * Makes the unit field focusable, then opens the soft keyboard on it after 300 ms; it is
     * called only on the first resume.
     */
    private void onSelectEdit() {
        mEditUnit.setFocusable(true);
        mEditUnit.setFocusableInTouchMode(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //光标自动跳转到修改框
                InputMethodUtils.showInputMethod(CorrectUnitCodeActivity.this, mEditUnit);
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isResume) {
            onSelectEdit();
        }
        isResume = true;
        // Sets the intercept scene again on every resume, with the same value onPrepareView uses.
        HeaderSupplementUtils.setInterceptScene("11201");
    }

    /**
     * 隐藏弹窗
     */
    private void hideWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    @Override
    protected void discernFailure(int errorType) {

    }

    @Override
    protected void discernSuccess(String data) {
        hideWindow();
        getPresenter().parseCode(data);
        if (data.contains("{") && data.contains("}")) {
            inputType = "0";
        } else {
            inputType = "1";
        }
    }

    @Override
    public void updateWaybillList(String waybillNo, RlsWaybillBean waybillBean, String scanText) {
        // Builds the old unit from the parsed number. A digital team with a non-blank dept is
        // prefixed by the dept, so dept "755" and team "12" give "75512". An empty team falls back
        // to the dept, and any other team is kept as is.
        String team = waybillBean.getNumberBean().getTeamCode();
        String deptCode = waybillBean.getNumberBean().getDeptCode();
        if (StringUtil.isNotBlank(deptCode) && StringUtil.isNotBlank(team) && StringUtil.isDigital(team)) {
            team = deptCode + team;
        } else if (TextUtils.isEmpty(team)) {
            team = deptCode;
        }
        // Overwrites the city from the intent with the city of the latest added waybill; the
        // submit handler sends this value.
        destCityCode = waybillBean.getNumberBean().getCityCode();
        Log.i("IntelliSortTag", "CorrectUnitA:waybill:" + waybillNo + "--oldTeam:" + team);
        GisCorrectLastBean.WaybillInfosBean waybillInfo = new GisCorrectLastBean.WaybillInfosBean(team, waybillNo, scanText);
        mWaybillInfoList.add(waybillInfo);
        mScanWaybill.add(waybillNo);
        BaseListBean baseListBean = new BaseListBean();
        baseListBean.setExpressNo(waybillNo);
        mWaybillData.add(baseListBean);
        mCorrectSubmit.setEnabled(true);
        mBaseAdapter.replaceList(mWaybillData);
        updateWaybillCount(String.valueOf(mWaybillData.size()));
    }

    private void updateWaybillCount(String count) {
        mBtnWaybillCount.setText(String.format(getString(R.string.intelligent_add_waybill_count), String.valueOf(count)));
    }

    @Override
    public void showNoticeWaybillDialog(String message, WaybillRouteResultBean waybillRouteResultBean) {

    }

    @Override
    public void querySortScheduleSuccess(String team, GisCorrectLastBean correctLastBean) {
        // Logs result "0" when the intent carried a grid and "1" otherwise, then passes the
        // presenter's team to the success screen as correct_grid.
        if (StringUtil.isNotBlank(mCorrectGrid)) {
            intelliSortMap(editUnitCode, "0");
        } else {
            intelliSortMap(editUnitCode, "1");
        }
        Intent successIntent = new Intent(this, CorrectUnitSuccessActivity.class);
        successIntent.putExtra("correct_grid", team);
        startActivity(successIntent);
    }

    @Override
    public void queryBasicsConfigSuccess(GisCorrectLastBean correctLastBean) {
        // Always logs result "0" and opens the success screen without extras.
        intelliSortMap(editUnitCode, "0");
        Intent successIntent = new Intent(this, CorrectUnitSuccessActivity.class);
        startActivity(successIntent);
    }

    @Override
    public boolean checkScanRepeat(String scanNo) {
        for (int i = 0; i < mWaybillData.size(); i++) {
            if (mWaybillData.get(i).getExpressNo().equals(scanNo)) {
                showDeleteDialog(scanNo, i);
                //播放声音
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                return true;
            }
        }
        return false;
    }

    private void showDeleteDialog(final String waybillNumber, final int id) {
        // Builds a new dialog only when none exists or the last one is closed. A repeat scan while
        // a dialog is open therefore gets no new dialog, but checkScanRepeat still returns true.
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // Button 1 confirms the delete. It removes from mWaybillData by the index
                    // captured at scan time, from mScanWaybill by value, and from mWaybillInfoList
                    // the first matching entry. Submit is disabled once the list is empty.
                    if (i == 1) {
                        //确认按钮的逻辑
                        mWaybillData.remove(id);
                        mScanWaybill.remove(waybillNumber);
                        for (int j = 0; j < mWaybillInfoList.size(); j++) {
                            if (waybillNumber.equals(mWaybillInfoList.get(j).getWaybillNo())) {
                                mWaybillInfoList.remove(j);
                                break;
                            }
                        }
                        if (mWaybillData.isEmpty()) {
                            mCorrectSubmit.setEnabled(false);
                        }
                        mBaseAdapter.replaceList(mWaybillData);
                        updateWaybillCount(String.valueOf(mWaybillData.size()));
                    }
                }
            }, getString(R.string.warm_hint), String.format(getString(R.string.intellisort_unit_waybill_add), waybillNumber), false);
        }
    }

    @Override
    public void showProgress(final String content) {
        // Posted to the UI thread so the presenter may call it from any thread; cancelProress does
        // the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(content);
            }
        });
    }

    @Override
    public void cancelProress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * 设置单位的信息
     *
     * @param unitId
     */
    @Override
    public void scanInfoIsUnitArea(String unitId) {
        mEditUnit.setText(unitId);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and only leaves the screen when none is showing.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls unLock on the shared sort schedule manager that the submit handler queries.
        DaoUtils.getSortScheduleManager().unLock();
        hideWindow();
    }

    /**
     * 日志指标埋点
     */
    private void intelliSortMap(String editUnitCode, String correctorStatus) {
        HashMap<String, String> map = new HashMap<>();

        map.put("property_ID", DeviceUtil.getAssetNo() != null ? DeviceUtil.getAssetNo() : "");
        // 所属机构
        map.put("opreater_dept", UserInfo.getDeptCode());
        // 所属营业部
        map.put("deptCode", UserInfo.getDeptCode());
        map.put("opreater_no", UserInfo.getEmpCode());
        map.put("input_type", inputType);
        // 波次类型
        map.put("sort_plan_type", mSortPlanType);
        // 波次号
        map.put("sort_plan", mSortPlan);
        // 设备
        map.put("bar_id", DeviceUtil.getDevMd5());
        // 输入分区码
        map.put("input_teamcode", editUnitCode);
        // 纠错状态
        map.put("result", correctorStatus);
        if (mWaybillInfoList != null && !mWaybillInfoList.isEmpty()) {
            // Overwrites the scan text of the originally passed waybill with the intent scan word.
            // This changes the list itself, not just the log.
            for (int i = 0; i < mWaybillInfoList.size(); i++) {
                if (mCorrectWaybill != null && mCorrectWaybill.equals(mWaybillInfoList.get(i).getWaybillNo())) {
                    mWaybillInfoList.get(i).setScanText(scanword);
                }
                map.put("package", mWaybillInfoList.get(i).getWaybillNo());
                // A null or empty scan text is logged as "".
                if (!TextUtils.isEmpty(mWaybillInfoList.get(i).getScanText())) {
                    map.put("scanword", mWaybillInfoList.get(i).getScanText());
                } else {
                    map.put("scanword", "");
                }
                SfGatherUtils.trackEvent("IntellSort_Sorting_005",
                        "CorrectUnitCodeActivity", CorrectUnitCodeActivity.class.getName(), map);
            }
        }
    }
}
