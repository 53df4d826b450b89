/*
 * Runs the cold-chain cage build scan screen. Codes arrive from the scanner through discernSuccess
 * or from the typed box, and all go through onHandleData. For ordinary items it requires a
 * destination, and a monitor type when the temperature switch is on, then classifies each code and
 * sends it to the presenter. Cage codes start a transit flow that can swap the cage being built.
 * The cage state lives in mListBean and is pushed to the presenter with setListBean after each
 * edit; presenter callbacks update mEntityList, the three counters and the adapter. showProgress
 * and cancelProgress gate new scans through mIsCouldScan.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.CageBuildAdapter;
import com.sf.leafnet.buildunit.bean.CageBuildDestBean;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.ColdExpressCageScanCodePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.ColdExpressCageScanCodeContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: ColdExpressCageScanCodeActivity
 * @Description: 冷运集包扫描页面
 */
public class ColdExpressCageScanCodeActivity extends BaseScanActivity<ColdExpressCageScanCodeContract.View, ColdExpressCageScanCodeContract.Presenter>
        implements ColdExpressCageScanCodeContract.View, SlideToUnlockView.CallBack {

    /**
     * The cage being built. It comes from CageBuildCache or from intent extras in onRequestData,
     * and the transit flows replace it. Every edit made here is passed on with
     * getPresenter().setListBean so the presenter's uploads use the same state.
     */
    private CageListBean mListBean;

    /**
     * 主控页面滑动解锁控件
     */
    private SlideToUnlockView unlockView;
    /**
     * 主控页面已扫描集包数量
     */
    private TextView tvScanCount;
    /**
     * 主控页面集包列表
     */
    private CageBuildAdapter mBuildAdapter;
    /**
     * 当前是否可以扫描
     */
    private boolean mIsCouldScan = true;

    /**
     * Shared by the destination check, monitor check, back confirmation and transit tip. Most of
     * them dismiss a showing instance before creating a new one; onBackDialog instead returns when
     * one is showing.
     */
    private TwoButtonDialog mCommonDialog;
    /**
     * Delete-on-repeat dialog from showRepeatDialog. showRepeatDialog returns early while it is
     * showing, so a second repeat scan cannot stack another one.
     */
    private TwoButtonDialog mRepeatDialog;
    /**
     * Dismissed before each handled scan and again in onDestroy, together with mHelpDialog.
     */
    TwoButtonDialog mCagePhotoDialog;
    TwoButtonDialog mHelpDialog;

    /**
     * Scanned items, newest first because uploadScanExpressResult inserts at index 0. It is the
     * adapter's data and the source for the local repeat check in isRepeatScan.
     */
    private List<WaybillEntity> mEntityList;
    /**
     * 是否为续建笼
     */
    private boolean mIsCompleteCage = false;

    /**
     * Counters shown by tvScanCount through the cage_build_count format. They are seeded from the
     * bean's waybillNum, bagNum and pocketNum. Each upload or delete result then moves one of them
     * by one, chosen by classifying the code.
     */
    private int mWaybillCount = 0;
    private int mPackageCount = 0;
    private int mBagCount = 0;
    /**
     * 集包ID布局
     */
    private RelativeLayout rlCageId;
    /**
     * 集包笼号、集包编码
     */
    private TextView tvCageID, tvCageNumber, tvCageNumberTitle;
    /**
     * 目的地选择LinearLayout、目的地TextView
     */
    private LinearLayout llFromTo;
    private TextView tvDestination;

    /**
     * Shows the chosen monitor type. It is disabled while the scanned list is non-empty, so the
     * type cannot change under items already uploaded.
     */
    private TextView tvSelectMonitor;
    /**
     * Bottom picker for the monitor type. It is kept so a picker that is still showing is
     * dismissed before a new one opens.
     */
    private UEBottomPopDialog popDialog;

    /**
     * 无集包状态提示文字
     */
    private TextView tvEmptyHint;
    /**
     * 无集包状态页面RL、包裹列表RL
     */
    private RelativeLayout rlEmpty, rlScanCode;


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Manual entry box, used for the same path as hardware scans.
        EditText edtCInput = findViewById(R.id.build_cage_cold_edtCInput);
        // Asks for a numeric keyboard. The key listener set below still decides which characters
        // are accepted.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String barCode = v.getText().toString().trim();
                // Treats IME Done, Send and Next, and a hardware Enter key-down, as submit.
                // Returning true for every action consumes it, so the editor's default action
                // never runs.
                boolean handled = actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN);

                if (handled) {
                    // Blank input is ignored, so pressing Enter on an empty box sends nothing.
                    if (StringUtil.isNotBlank(barCode)) {
                        onHandleData(barCode);
                    }
                }
                return true;
            }
        });
        //键盘输入的字母转为大写
        edtCInput.getText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Limits the accepted characters to those listed in the char_letter_digit string resource.
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        //集包ID、集包编码
        rlCageId = findViewById(R.id.build_cage_cold_rlCageID);
        tvCageID = findViewById(R.id.build_cage_cold_tvCageID);
        tvCageNumber = findViewById(R.id.build_cage_cold_tvCageNumber);
        tvCageNumberTitle = findViewById(R.id.build_cage_cold_tvCageNumberTitle);
        //目的地
        llFromTo = findViewById(R.id.build_cage_cold_llDestChoose);
        tvDestination = findViewById(R.id.build_cage_cold_tvDestination);
        llFromTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 3 is the one onActivityResult matches to read the chosen
                // destination.
                Intent intent = new Intent(ColdExpressCageScanCodeActivity.this, CageBuildSelectDestCodeActivity.class);
                startActivityForResult(intent, 3);
            }
        });

        tvSelectMonitor = findViewById(R.id.tvSelectMonitor);
        tvSelectMonitor.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showSelectMonitor();
            }
        });

        rlEmpty = findViewById(R.id.build_cage_cold_rlEmpty);
        tvEmptyHint = findViewById(R.id.build_cage_cold_tvScanTip);
        // For a cage that is not a continuation, the extended add hint is used for both the
        // empty-state text and the input hint.
        if (!mIsCompleteCage) {
            tvEmptyHint.setText(getString(R.string.cage_build_add_hint_ext));
            edtCInput.setHint(getString(R.string.cage_build_add_hint_ext));
        }
        rlScanCode = findViewById(R.id.build_cage_cold_rlScanCode);
        ListView lvWaybill = findViewById(R.id.build_cage_cold_lvWaybill);
        mBuildAdapter = new CageBuildAdapter(mContext);
        lvWaybill.setAdapter(mBuildAdapter);
        tvScanCount = findViewById(R.id.build_cage_cold_tvScanCount);
        unlockView = findViewById(R.id.build_cage_cold_unlockView);
        // Sliding stays disabled until at least one item is on the list; uploadScanExpressResult
        // and onRequestData enable it.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);

        // With the temperature check switch off, the monitor row and its divider are hidden.
        // onHandleData also only demands a monitor type when this switch is on.
        if(!CheckOpenUtils.getInstance().getCageTemperatureCheckSwitch()){
            findViewById(R.id.rlSelectMonitor).setVisibility(View.GONE);
            findViewById(R.id.build_cage_cold_vLine5).setVisibility(View.GONE);

        }
    }


    /**
     * Any picker still showing is closed before a new one is built from the monitor type array.
     */
    private void showSelectMonitor() {
        if (popDialog != null && popDialog.getDialog() != null && popDialog.getDialog().isShowing()) {
            popDialog.onDismiss();
        }
        final List<String> monitorList = Arrays.asList(UiUtils.getResources().getStringArray(R.array.cold_cage_monitor_type_list));
        popDialog = new UEBottomPopDialog(this, getString(R.string.cold_cage_monitor_select_tip), monitorList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the picked label to a code: normal to "3", save to "2", freeze to "1". Any
                // other label clears both the code and the shown text. The bean then goes to the
                // presenter so later uploads carry the choice.
                String selectPostCode = monitorList.get(i);
                if (TextUtils.equals(selectPostCode, getString(R.string.cold_cage_type_normal))) {
                    mListBean.setMonitorType("3");
                    tvSelectMonitor.setText(selectPostCode);
                } else if (TextUtils.equals(selectPostCode, getString(R.string.cold_cage_type_save))) {
                    mListBean.setMonitorType("2");
                    tvSelectMonitor.setText(selectPostCode);
                } else if (TextUtils.equals(selectPostCode, getString(R.string.cold_cage_type_freeze))) {
                    mListBean.setMonitorType("1");
                    tvSelectMonitor.setText(selectPostCode);
                } else {
                    mListBean.setMonitorType(null);
                    tvSelectMonitor.setText("");
                }
                getPresenter().setListBean(mListBean);
            }
        });
        popDialog.show();
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_cold_express_scan_code;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The presence of the key_cage_build_add extra, not its value, selects the title.
        if (getIntent().hasExtra("key_cage_build_add")) {
            setBarTitle(R.string.cage_build_add);
        } else {
            setBarTitle(R.string.cold_express_cage_title);
        }
        // A cached bean means an existing cage is being resumed. Otherwise a new bean is built
        // from the operator's org code and the cage ID and number extras.
        mListBean = CageBuildCache.getListBean();
        mEntityList = new ArrayList<>();
        if (mListBean == null) {
            mListBean = new CageListBean();
            mListBean.setOpOrgCode(UserInfo.getOrgCode());
            mListBean.setCageID(getIntent().getStringExtra("key_cage_id"));
            mListBean.setCageNo(getIntent().getStringExtra("key_cage_number"));
            // IDs longer than 18 characters are shown unsplit at the smaller x42 size. Shorter
            // ones use the x48 size and are grouped by SplitNumberUtil with 3. For example, a
            // 20-character ID is shown as is, while a 12-character ID is grouped.
            if (mListBean.getCageID() != null && mListBean.getCageID().length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(mListBean.getCageID());
            } else if (mListBean.getCageID() != null) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(mListBean.getCageID(), 3));
            }
            tvCageNumber.setText(SplitNumberUtil.splitNumber(mListBean.getCageNo(), 3));
        } else {
            if (mListBean.getCageID() != null && mListBean.getCageID().length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(mListBean.getCageID());
            } else if (mListBean.getCageID() != null) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(mListBean.getCageID(), 3));
            }
            tvCageNumber.setText(SplitNumberUtil.splitNumber(mListBean.getCageNo(), 3));

            //初次进入应获取历史到达目的地
            tvDestination.setText(mListBean.getDestOrgCode());

            // pocketNum feeds mBagCount and bagNum feeds mPackageCount; the decrement and
            // increment branches later use the same fields.
            mWaybillCount = getCageNum(mListBean.getWaybillNum());
            mBagCount = getCageNum(mListBean.getPocketNum());
            mPackageCount = getCageNum(mListBean.getBagNum());
            // Rebuilds mEntityList from the cached waybill numbers so repeat detection covers
            // items scanned before this screen opened.
            initScanList();
            //续建笼
            if (TextUtils.equals(mListBean.getTempCageStatus(), "1") || TextUtils.equals(mListBean.getTempCageStatus(), "2")) {
                mIsCompleteCage = true;
            }
        }
        if (!TextUtils.isEmpty(mListBean.getDestOrgCode())) {
            tvDestination.setText(mListBean.getDestOrgCode());
        }
        // Without a cage ID the ID row is hidden and the number row is retitled.
        if (TextUtils.isEmpty(mListBean.getCageID())) {
            rlCageId.setVisibility(View.GONE);
            tvCageNumberTitle.setText(getString(R.string.activity_cage));
        }
        // Cage type 17 is forced on the bean before it reaches the presenter; the transit
        // callbacks compare cage types against this same value.
        mListBean.setCageType(17);
        // Restores the label from a stored monitor code. Codes other than "1", "2" and "3" leave
        // the label as it was.
        if (StringUtil.isNotBlank(mListBean.getMonitorType())) {
            switch (mListBean.getMonitorType()) {
                case "1":
                    tvSelectMonitor.setText(getString(R.string.cold_cage_type_freeze));
                    break;
                case "2":
                    tvSelectMonitor.setText(getString(R.string.cold_cage_type_save));
                    break;
                case "3":
                    tvSelectMonitor.setText(getString(R.string.cold_cage_type_normal));
                    break;
            }
        }
        getPresenter().setListBean(mListBean);
        // Both selectors are enabled first and then disabled again when items exist. This locks
        // destination and monitor type once anything has been uploaded.
        llFromTo.setEnabled(true);
        tvSelectMonitor.setEnabled(true);
        if (!mEntityList.isEmpty()) {
            mBuildAdapter.replaceList(mEntityList);
            llFromTo.setEnabled(false);
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
            unlockView.setSlidEnable(true);
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
            tvSelectMonitor.setEnabled(false);
        }
        // Set here and cleared in finish, so the flag is true only while this screen is running.
        InterceptUtils.isBuildCage = true;
    }

    /**
     * Empty or null gives 0; otherwise parseInt, so "12" gives 12 and a non-numeric string throws
     * NumberFormatException.
     */
    private int getCageNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        } else {
            return Integer.parseInt(num);
        }
    }

    /**
     * 初始化页面
     */
    private void initScanList() {
        // No cached waybill numbers leaves mEntityList empty.
        if (mListBean.getWaybillNos() == null || mListBean.getWaybillNos().isEmpty()) {
            return;
        }
        for (String no : mListBean.getWaybillNos()) {
            // Only the waybill field is filled. The counters therefore come from the bean's
            // totals, not from this list.
            WaybillEntity entity = new WaybillEntity();
            entity.setWaybill(no);
            mEntityList.add(entity);
        }
    }

    /**
     * Recognition failures produce no feedback.
     */
    @Override
    protected void discernFailure(int i) {
    }

    @Override
    protected void discernSuccess(String s) {
        // Scanner results take the same path as manual entry.
        onHandleData(s);
    }

    private void onHandleData(String scanNum) {
        // The code is dropped when RepeatScanUtils flags it, or while a request is pending
        // (mIsCouldScan false from showProgress).
        if (RepeatScanUtils.isRepeatScan(scanNum)) {
            return;
        } else {
            if (!mIsCouldScan) {
                return;
            }
        }
        // Sets the intercept scene before any request this scan can trigger.
        HeaderSupplementUtils.setInterceptScene("10702");

        // Open dialogs are dismissed first so the result of the new scan is not hidden behind an
        // older prompt.
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        if (mCagePhotoDialog != null && mCagePhotoDialog.isShowing()) {
            mCagePhotoDialog.dismiss();

        }

        if (mHelpDialog != null && mHelpDialog.isShowing()) {
            mHelpDialog.dismiss();
        }


        // Codes that are neither a cold tray, a cage ID nor a cage express code are handled as
        // items; the others go to the transit branch below.
        WaybillEntity entity = WayBillUtils.parseWayBill(scanNum);
        //判断是否是笼装號，是笼装号且为中转运建笼后不允许再建
        if (!(WayBillUtils.isColdTray(entity.getWaybill()) || WayBillUtils.isCageID(entity.getWaybill()) || HandoverStringUtil.isCageExpressCode(entity.getWaybill()))) {
            //运单编号（单号、内部编码、物理运单号）
            if (TextUtils.isEmpty(mListBean.getDestOrgCode())) {
                // Items are refused until a destination is set in the bean, with an error sound
                // and a prompt.
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_cold_choose_flow_to));
                return;
            }
            if (CheckOpenUtils.getInstance().getCageTemperatureCheckSwitch() && TextUtils.isEmpty(mListBean.getMonitorType())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cold_cage_monitor_select_tip));
                return;
            }
            // A local repeat on a new cage offers deletion. On a continuation cage, deletion is
            // offered only when getEachUploadFvp25 is on; otherwise only a toast is shown.
            if (isRepeatScan(entity.getWaybill())) {
                MediaPlayHelper.playRepeatVoice();
                if (!mIsCompleteCage) {
                    showRepeatDialog(entity);
                } else {
                    //是否允许那重复扫件
                    if (CheckOpenUtils.getInstance().getEachUploadFvp25()) {
                        showRepeatDialog(entity);
                    } else {
                        ToastUtil.showToast(getString(R.string.cage_build_repeat));
                    }

                }
            } else {
                processExpressObject(entity);
            }
        } else {
            //扫描的是当前集包笼号时不允许中转建笼
            if (TextUtils.equals(mListBean.getCageID(), entity.getWaybill()) || TextUtils.equals(mListBean.getCageNo(), entity.getWaybill())) {
                // Scanning the current cage's own ID or number is refused. Any other cage code
                // asks whether to switch to it.
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cold_cage_transit_build));
            } else {
                showTransitTip(entity.getWaybill());
            }
        }
    }

    @Override
    public void onQueryHqCodeResult(String scanCode, WaybillEntity resultEntity) {
        // Re-enables scanning, then sends the presenter's resolved entity back through
        // classification.
        cancelProgress();
        processExpressObject(resultEntity);
    }

    private void processExpressObject(WaybillEntity entity) {
        // Copies the destination label into the bean and pushes it to the presenter before any
        // upload. Passing false skips the same-org check that submit applies.
        checkDestCode(false);

        List<WaybillEntity> upLoadList = new ArrayList<>();
        //判断收件快递属于那种类型--集包袋
        if (WayBillUtils.isPackageNo(entity.getWaybill())) {
            showProgress();
            getPresenter().getBuildBagInfo(entity.getWaybill());
        } else if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
            showProgress();
            getPresenter().onQueryRLSWanted(entity);
        } else if (WayBillUtils.isBagNo(entity.getWaybill())) {
            //袋子
            showProgress();
            upLoadList.add(entity);
            getPresenter().uploadScanExpress(mListBean, upLoadList);
        } else {
            if (mIsCompleteCage) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_scan_error));
                return;
            }
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_add_error_ext));
            return;
        }

    }

    /**
     * Linear search by exact waybill text over mEntityList; an empty list returns false at once.
     */
    private boolean isRepeatScan(String scanNo) {
        if (mEntityList.isEmpty()) {
            return false;
        }
        for (WaybillEntity entity : mEntityList) {
            if (TextUtils.equals(entity.getWaybill(), scanNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重复扫描弹框、
     *
     * @param entity
     */
    private void showRepeatDialog(final WaybillEntity entity) {
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            return;
        }
        String repeatStr = "";
        // Picks the message template by code type, with bag numbers tested before package numbers;
        // anything else uses the waybill template.
        if (WayBillUtils.isBagNo(entity.getWaybill())) {
            repeatStr = String.format(getString(R.string.cage_build_delete_daizi_hint), entity.getWaybill());
        } else if (WayBillUtils.isPackageNo(entity.getWaybill())) {
            repeatStr = String.format(getString(R.string.cage_build_delete_bag_hint), entity.getWaybill());
        } else {
            repeatStr = String.format(getString(R.string.cage_build_delete_waybill_hint), entity.getWaybill());
        }
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Button index 1 confirms. Deletion runs on the presenter, and
                // deleteScanExpressResult finishes the local update.
                if (1 == i) {
                    showProgress();
                    getPresenter().deleteScanExpress(entity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), repeatStr, false);

    }

    @Override
    public void deleteScanExpressResult(WaybillEntity entity, BaseException e) {
        cancelProgress();
        // On failure, the list and counters are left unchanged.
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        // Removes the first entry whose waybill matches, then refreshes the adapter.
        int index = -1;
        for (int i = 0; i < mEntityList.size(); i++) {
            if (TextUtils.equals(mEntityList.get(i).getWaybill(), entity.getWaybill())) {
                index = i;
                break;
            }
        }
        mEntityList.remove(index);
        mBuildAdapter.replaceList(mEntityList);
        //无已扫描集包
        if (mEntityList.isEmpty()) {
            unlockView.setSlidEnable(false);
            llFromTo.setEnabled(true);
            tvSelectMonitor.setEnabled(true);
        }

        String scanNum = entity.getWaybill();
        // Package is tested before bag here, the same order as in uploadScanExpressResult, so each
        // decrement hits the counter that was incremented.
        if (WayBillUtils.isPackageNo(scanNum)) {
            mPackageCount--;
        } else if (WayBillUtils.isBagNo(scanNum)) {
            mBagCount--;
        } else {
            mWaybillCount--;
        }
        tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
    }


    /**
     * 检查目的地是否与当前网点相同，并同步到集包信息
     *
     * @param isCheckCurrent
     */
    private boolean checkDestCode(boolean isCheckCurrent) {
        String destCode = tvDestination.getText().toString();
        if (isCheckCurrent && TextUtils.equals(destCode, UserInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_destination_not_same));
            return false;
        }
        mListBean.setDestOrgCode(destCode);
        getPresenter().setListBean(mListBean);
        return true;
    }


    @Override
    public void showDestCheckDialog(final CageListBean listBean, final List<WaybillEntity> entity) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        cancelProgress();
        // With the cold cage intercept switch on, the mismatch dialog only informs, since its
        // click handler is empty. With it off, button 1 uploads the same bean and list anyway.
        if (CheckOpenUtils.getInstance().getColdCageInterceptSwitch()) {
            // The first entity's waybill and city code fill the message; an empty list or a blank
            // city code gives empty strings instead.
            String tipStr = String.format(getString(R.string.cage_build_cold_dest_error), entity.isEmpty() ? "" : entity.get(0).getWaybill(), (entity.isEmpty() || !StringUtil.isNotBlank(entity.get(0).getCityCode())) ? "" : entity.get(0).getCityCode());
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {

                }
            }, tipStr, true);
        } else {
            String tipStr = String.format(getString(R.string.cage_build_cold_dest_error_choose), entity.isEmpty() ? "" : entity.get(0).getWaybill(), (entity.isEmpty() || !StringUtil.isNotBlank(entity.get(0).getCityCode())) ? "" : entity.get(0).getCityCode());
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (1 == i) {
                        showProgress();
                        getPresenter().uploadScanExpress(listBean, entity);
                    }
                }
            }, tipStr);
        }
    }

    @Override
    public void showMonitorCheckDialog(final WaybillEntity entity, final String tipStr) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        cancelProgress();

        // Shows the monitor-type mismatch from the presenter as an information-only dialog; no
        // button triggers an upload.
        String tipStrMsg = String.format(getString(R.string.cold_cage_monitor_diff), entity.getWaybill(), tipStr);
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {

            }
        }, tipStrMsg, true);
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * 集包未完成，返回提示弹框
     */
    private void onBackDialog() {
        // While another common dialog is showing, back is ignored. Otherwise button 1 of the
        // confirmation finishes the screen.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        } else {
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (1 == i) {
                        finish();
                    }
                }
            }, getString(R.string.build_cage_dialog_repeat_confirm));
        }
    }

    @Override
    public void getBuildBagInfoResult(String scanCode, BuildBagInfo info, BaseException e) {
        // This one error code stops the flow with its message. Other errors are not examined here:
        // with info null, the scanned code is uploaded as a plain entry.
        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        List<WaybillEntity> upLoadList = new ArrayList<>();
        WaybillEntity entity = new WaybillEntity();
        if (info != null) {
            //校验集包袋是否可装载
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(info, "CL")) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                return;
            }
            //判断是否是主子集包袋
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(info)) {

                String newWaybillNo = WayBillUtils.getMainWaybillRefactor(info.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(newWaybillNo)) {

                    entity.setWaybill(newWaybillNo);
                    entity.setPhycalBagNo(scanCode);
                    getPresenter().onQueryRLSWanted(entity);
                    return;

                }

            }
        }
        entity.setWaybill(scanCode);
        upLoadList.add(entity);
        getPresenter().uploadScanExpress(mListBean, upLoadList);
    }

    @Override
    public void uploadScanExpressResult(List<WaybillEntity> entitys, BaseException e) {
        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // New entries go to the front so the newest scan is listed first.
        mEntityList.addAll(0, entitys);
        // Only the first returned entity is classified, so a result adds exactly one to one
        // counter even when it carries several entities.
        String scanNum = entitys.get(0).getWaybill();
        if (WayBillUtils.isPackageNo(scanNum)) {
            mPackageCount++;
        } else if (WayBillUtils.isBagNo(scanNum)) {
            mBagCount++;
        } else {
            mWaybillCount++;
        }
        mBuildAdapter.replaceList(mEntityList);
        rlEmpty.setVisibility(View.GONE);
        rlScanCode.setVisibility(View.VISIBLE);
        unlockView.setSlidEnable(true);
        // After a successful upload, destination and monitor type are locked and submit is
        // enabled.
        llFromTo.setEnabled(false);
        tvSelectMonitor.setEnabled(false);
        tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
    }


    @Override
    public void onUnlocked() {
        String destCode = tvDestination.getText().toString();
        // An empty label, or one still showing the choose-destination prompt, refuses submit and
        // springs the slider back.
        if (TextUtils.isEmpty(destCode) || TextUtils.equals(destCode, getString(R.string.cage_build_cold_choose_flow_to))) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_destination_empty));
            return;
        }
        // Submit also rejects a destination equal to the operator's org code, and syncs the label
        // into the bean before completeCageBuild.
        if (!checkDestCode(true)) {
            unlockView.resetView();
            return;
        }
        showProgress();
        getPresenter().completeCageBuild(mListBean);
    }

    @Override
    public void completeCageBuildResult(SubmitCageInfoResp response, BaseException e) {
        cancelProgress();
        if (e != null) {
            // A failed submit resets the slider so the operator can try again.
            unlockView.resetView();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // Copies the server totals into the bean, replaces the cache with it and opens the
        // completion screen, which reads it from CageBuildCache.
        mListBean.setNum(response.getNum());
        mListBean.setBagNum(response.getBagNum());
        mListBean.setWaybillNum(response.getWaybillNum());
        mListBean.setPocketNum(response.getPocketNum());
        CageBuildCache.clearData();
        CageBuildCache.setListBean(mListBean);
        startActivity(new Intent(this, CageBuildCompleteActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK updates the label and the bean's destination, remark
        // and waybill destination. The presenter is not told here; checkDestCode pushes the bean
        // on the next item scan or submit.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            CageBuildDestBean destBean = (CageBuildDestBean) data.getSerializableExtra("key_cage_build_dest");
            tvDestination.setText(destBean.getDestOrgCode());
            mListBean.setDestOrgCode(destBean.getDestOrgCode());
            mListBean.setCageRemark(destBean.getCageRemark());
            mListBean.setWaybillDest(destBean.getWaybillDest());
        }
    }

    /**
     * 扫描其他集包笼号时，中转建笼弹框提示
     */
    private void showTransitTip(final String scanExpress) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String tipMsg = String.format(getString(R.string.cold_cage_transit_tip), scanExpress);
        String buttonRight = getString(R.string.cold_cage_transit_right);

        // Button index 1 confirms the switch and queries the scanned cage. The answer arrives
        // through one of the onQueryCageInfo callbacks below.
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    //查询集包笼信息
                    showProgress();
                    getPresenter().getCageInfo(scanExpress);
                }
            }
        }, getString(R.string.build_shelf_tip_title), tipMsg, buttonRight);

    }

    @Override
    public void onQueryCageInfoResultWithCageID(String sCode, CageListBean listBean, BaseException e) {
        // With no record, cold trays go to checkLoopContainerUsable and other codes to
        // getCageNumber. Progress is not cancelled, so scanning stays blocked until the follow-up
        // callback ends it.
        if (listBean == null) {
            if (WayBillUtils.isColdTray(sCode)) {
                getPresenter().checkLoopContainerUsable(sCode);
            } else {
                //查询不到集包笼信息
                getPresenter().getCageNumber(sCode);
            }
        } else {
            cancelProgress();
            // A cage with status "1" or "2", or one owned by another org, is not adopted. The same
            // follow-up as for a missing record runs, with progress shown again.
            if (TextUtils.equals("1", listBean.getTempCageStatus()) || TextUtils.equals("2", listBean.getTempCageStatus())) {
                showProgress();
                if (WayBillUtils.isColdTray(sCode)) {
                    getPresenter().checkLoopContainerUsable(sCode);
                } else {
                    getPresenter().getCageNumber(sCode);
                }

            } else if (!TextUtils.equals(listBean.getOpOrgCode(), UserInfo.getOrgCode())) {
                showProgress();
                if (WayBillUtils.isColdTray(sCode)) {
                    getPresenter().checkLoopContainerUsable(sCode);
                } else {
                    getPresenter().getCageNumber(sCode);
                }

            } else if (listBean.getCageType() != 17) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cold_cage_transit_type_error));
            } else {
                mListBean = listBean;
                initTransitView(true);
            }
        }
    }

    @Override
    public void onQueryCageInfoResultWithExpressNo(String scanExpress, CageListBean listBean, BaseException e) {
        cancelProgress();
        if (listBean != null) {
            // This lookup is stricter: another org, status "1" or "2", or a type other than 17 is
            // refused, and a missing record reports that the cage was not created.
            if (!TextUtils.equals(listBean.getOpOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
            } else if (TextUtils.equals("1", listBean.getTempCageStatus()) || TextUtils.equals("2", listBean.getTempCageStatus())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cold_cage_transit_complete));
            } else if (listBean.getCageType() != 17) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cold_cage_transit_type_error));
            } else {
                mListBean = listBean;
                initTransitView(true);
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_not_create));
        }
    }

    @Override
    public void onQueryCageInfoFail(String sCode, BaseException e) {
        // For cold trays and cage IDs, this error code takes the same follow-up as a missing
        // record. Any other failure cancels progress and shows the error.
        if ((WayBillUtils.isColdTray(sCode) || WayBillUtils.isCageID(sCode)) && TextUtils.equals("31809004", e.getErrCode())) {
            if (WayBillUtils.isColdTray(sCode)) {
                getPresenter().checkLoopContainerUsable(sCode);
            } else {
                //查询不到集包笼信息
                getPresenter().getCageNumber(sCode);
            }

        } else {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        }
    }

    @Override
    public void onGetCageNumberResult(String scanExpress, String cageNumber, BaseException e) {
        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // Starts a fresh bean with the scanned code as ID, the returned number and type 17. The
        // previous cage's destination and monitor type are not carried over.
        mListBean = new CageListBean();
        mListBean.setCageID(scanExpress);
        mListBean.setCageNo(cageNumber);
        mListBean.setCageType(17);
        initTransitView(false);
    }

    /**
     * 初始化中转运页面信息
     */
    private void initTransitView(boolean isExist) {
        // Clears the continuation flag, labels, counters and list before loading the new cage.
        mIsCompleteCage = false;
        tvSelectMonitor.setText("");
        tvDestination.setText("");
        if (isExist) {
            tvDestination.setText(mListBean.getDestOrgCode());
        }
        //无集包状态显示
        rlEmpty.setVisibility(View.VISIBLE);
        rlScanCode.setVisibility(View.GONE);
        mWaybillCount = 0;
        mPackageCount = 0;
        mBagCount = 0;
        mEntityList = new ArrayList<>();
        // A new cage only gets the operator's org code. An existing one reloads its totals and
        // waybill list from the bean, using the same field mapping as onRequestData.
        if (!isExist) {
            mListBean.setOpOrgCode(UserInfo.getOrgCode());
        } else {
            mWaybillCount = getCageNum(mListBean.getWaybillNum());
            mBagCount = getCageNum(mListBean.getPocketNum());
            mPackageCount = getCageNum(mListBean.getBagNum());

            initScanList();
        }
        tvCageNumber.setText(SplitNumberUtil.splitNumber(mListBean.getCageNo(), 3));

        // Uses the same ID display rule as onRequestData, but the ID row is made visible again
        // because a previous cage may have hidden it.
        if (StringUtil.isNotBlank(mListBean.getCageID())) {
            rlCageId.setVisibility(View.VISIBLE);
            if (mListBean.getCageID().length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(mListBean.getCageID());
            } else {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(mListBean.getCageID(), 3));
            }
        } else {
            rlCageId.setVisibility(View.GONE);
            tvCageNumberTitle.setText(getString(R.string.activity_cage));
        }
        if (!TextUtils.isEmpty(mListBean.getDestOrgCode())) {
            tvDestination.setText(mListBean.getDestOrgCode());
        }
        mListBean.setCageType(17);
        if (StringUtil.isNotBlank(mListBean.getMonitorType())) {
            switch (mListBean.getMonitorType()) {
                case "1":
                    tvSelectMonitor.setText(getString(R.string.cold_cage_type_freeze));
                    break;
                case "2":
                    tvSelectMonitor.setText(getString(R.string.cold_cage_type_save));
                    break;
                case "3":
                    tvSelectMonitor.setText(getString(R.string.cold_cage_type_normal));
                    break;
            }
        }
        getPresenter().setListBean(mListBean);
        // As in onRequestData, selectors are enabled and then locked again when the loaded cage
        // already has items.
        llFromTo.setEnabled(true);
        tvSelectMonitor.setEnabled(true);
        if (!mEntityList.isEmpty()) {
            mBuildAdapter.replaceList(mEntityList);
            llFromTo.setEnabled(false);
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
            unlockView.setSlidEnable(true);
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
            tvSelectMonitor.setEnabled(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the flag in finish rather than onDestroy resets it as soon as the screen is
        // closed. The add screen is closed with it.
        InterceptUtils.isBuildCage = false;
        ActivityManager.getInstance().finishActivity(CageBuildAddActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only these two dialogs are dismissed on destroy.
        if (mCagePhotoDialog != null && mCagePhotoDialog.isShowing()) {
            mCagePhotoDialog.dismiss();

        }

        if (mHelpDialog != null && mHelpDialog.isShowing()) {
            mHelpDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // Blocks new scans until cancelProgress runs. Every error and success path of the
        // presenter callbacks above calls cancelProgress except the lookup chains that start
        // another request.
        mIsCouldScan = false;
        showLoadingTitle("");
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        cancelLoadingTitle();
    }

    @Override
    public ColdExpressCageScanCodePresenter createPresenter() {
        // Gives this screen its own presenter, which receives mListBean through setListBean.
        return new ColdExpressCageScanCodePresenter();
    }
}
