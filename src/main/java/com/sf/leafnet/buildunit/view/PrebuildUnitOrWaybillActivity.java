/*
 * Lets a user scan waybill numbers, bag numbers or RFID bag numbers to group waybills into
 * temporary bags, then batch-build the checked bags. Each scan goes through onHandleData, which
 * calls the presenter (checkWaybillRls, getBagInfo or bindRFIDForPackage). The presenter answers
 * through the View callbacks, and a waybill check continues through tryAddToBag to addToBag and
 * then into updateUI and updateBagList. mBagBeanList is the in-memory list of temporary bags that
 * the adapter, the select-all box, the slide control and the batch requests all share. Finishing
 * the slide runs onUnlocked and then commit, which validates the checked bags, may ask for
 * generated bag numbers, and ends in buildBatchBags, whose result opens the success screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AFlagInterceptUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortFlowNoSoundUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrebuildTempBagsAdapter;
import com.sf.leafnet.buildunit.bean.PrebuildAddToBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagsRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;
import com.sf.leafnet.buildunit.constants.PrebuildUnitCache;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildUnitOrWaybillPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildUnitOrWaybillContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's View callbacks, the adapter's check and right-click listeners, the
 * slide callback, a click listener for the select-all row and the title, and the plan dialog's
 * item listener; the two onClick overloads belong to the last two listener types.
 */
public class PrebuildUnitOrWaybillActivity extends BaseScanActivity<PrebuildUnitOrWaybillContract.View, PrebuildUnitOrWaybillContract.Presenter>
        implements PrebuildUnitOrWaybillContract.View, PrebuildTempBagsAdapter.OnItemCheckListener, PrebuildTempBagsAdapter.OnItemRightClickListener, SlideToUnlockView.CallBack, View.OnClickListener, UEBottomPopDialog.OnItemClickListener {

    /**
     * Log prefix for every log line here; it differs from the class name, so log searches must use
     * this string.
     */
    private static final String TAG = "RfPrebuildUnitOrWaybillActivity";
    private RelativeLayout rlEmptyLayout;
    private View rlTempBagList;
    /**
     * Temporary bags shown in the list, created in onPrepareView and refilled in place by
     * initTempBagList; updateBagList moves the bag that received the last waybill to index 0, and
     * positions from the adapter callbacks index into this list.
     */
    private ArrayList<PrebuildBagBean> mBagBeanList;
    private PrebuildTempBagsAdapter mTempBagsAdapter;
    private CheckBox cbSelectAll;
    private TextView tvWaybillNo, tvWaybillDest, tvBagDestCode, tvBagMark, tvBagMapCode, tvFlowTip;
    private SlideUnlockView unlockView;
    /**
     * Holds one two-button dialog at a time; each new dialog overwrites the reference, and
     * onHandleData refuses scans while the one held here is showing.
     */
    private TwoButtonDialog mCommonDlg;
    /**
     * Bag type from the key_pre_bag_type intent extra; "1" selects the plan-based free packing
     * flow, and isDisallowToBuildTempBag also branches on "2", "4" and "5".
     */
    private String mBagType;
    /**
     * With CLICK_ITEM_DELAY of 1000 ms this drops a second right-click that comes within one
     * second; for example, clicks at 5000 and 5600 ms leave only the first.
     */
    private long mItemClickTime = 0;
    private static final long CLICK_ITEM_DELAY = 1000;
    private View llPreBagTop, emptyLayoutTop;
    /**
     * Limit code of the last checked waybill, set in onCheckWaybillRlsResult before tryAddToBag
     * runs; it feeds the type checks, the dialog texts and the destination line in updateUI.
     */
    private String proCodeOrSortCode;

    /**
     * Result codes of checkBagListBeforeSubmit; commit maps each non-zero code to a tip, except
     * the empty bag number case, which opens a bag number generation dialog instead.
     */
    private static final int SUBMIT_ALLOW = 0;
    private static final int SUBMIT_DISALLOW_NO_SELECT = 1;
    private static final int SUBMIT_DISALLOW_EMPTY_BAG_NO = 2;
    private static final int SUBMIT_DISALLOW_WAYBILLS_SELDOM = 3;
    private static final int SUBMIT_DISALLOW_SAME_BAG_NO = 4;

    /**
     * 打包规则
     */
    private final List<String> mChooseList = new ArrayList<>();
    /**
     * Plan choice bottom dialog, created once in showChooseDlg and reused on later opens.
     */
    UEBottomPopDialog mDialog;
    View mDialogView;
    private ListView mLvChoose;
    private TextView mTvCancel;
    /**
     * Selected plan name, empty until restored from preferences or chosen; it is passed to
     * getBagInfo and getBagInfoList to scope the bags for type "1".
     */
    private String mCurrentPlan = "";
    /**
     * Plan name to plan type, filled by onGetAllPlanNamesResult; a type of "1" sets mIsBaseTable.
     */
    private Map<String, String> mPlanMap = new HashMap<>();
    /**
     * Whether the selected plan is a base table plan; it is passed to initBagInfoForWaybill and to
     * the fill-destination screen.
     */
    private boolean mIsBaseTable = false;

    /**
     * Last selected count shown on the slide control; updateSlideView compares against it so the
     * text and the one-bag prompt change only when the count changes.
     */
    private int count = 0;

    @Override
    protected int onContentView() {
        return R.layout.activity_prebuild_unit_or_waybill;
    }

    /**
     * Reads the bag type, leaves early when no team id is set, wires the views and the adapter,
     * then starts the first load: plans plus bags for type "1", or the bag list for the type
     * otherwise.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        if (getIntent().hasExtra("key_pre_bag_type")) {
            mBagType = getIntent().getStringExtra("key_pre_bag_type");
        }

        // Without a team id the screen plays the error voice, shows a toast and finishes, and the
        // return keeps the view setup below from running.
        if (!PrebuildUnitUtils.isTeamModelHasId()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.prebuild_team_mode_empty));
            finish();
            return;
        }

        // For type "1" the last used plan name is restored here; its title is set later in
        // onGetAllPlanNamesResult, once the plans are known.
        if ("1".equals(mBagType)) {
            mCurrentPlan = PreferenceUtils.getString("key_pre_plan_name", "");
        } else {
            // 设置标题
            setBarTitle(getBarTitleWithMode());
        }

        mBagBeanList = new ArrayList<>();

        // Clear button: opens a confirm dialog unless one is already showing; confirming (id 1)
        // sends delete requests built from the whole list, and onDeleteBatchBagsResult reloads the
        // list.
        setRightText(getString(R.string.prebuild_clear_batch_bags), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mCommonDlg || !mCommonDlg.isShowing()) {
                    mCommonDlg = new TwoButtonDialog(PrebuildUnitOrWaybillActivity.this,
                            new TwoButtonDialog.OnViewClickListener() {
                                @Override
                                public void onClick(int id, Dialog dialog) {
                                    if (id == 1) {
                                        // 确认清空
                                        showLoadingDialog();
                                        getPresenter().deleteBatchBags(PrebuildUnitUtils.tranToDelBagReqList(mBagBeanList));
                                    }
                                }
                            }, getString(R.string.prebuild_clear_batch_bags_tips), false);
                }
            }
        });
        // Starts disabled; updateFooterStatus enables it while any bag is checked.
        setRightCanClick(false);
         // 无包号布局
        rlEmptyLayout = findViewById(R.id.rl_empty_layout);
        // 暂存包列表布局
        rlTempBagList = findViewById(R.id.rl_temp_bag_list);
        llPreBagTop = findViewById(R.id.ll_pre_bag_top);
        emptyLayoutTop = findViewById(R.id.rl_empty_layout_top);

        // 运单信息布局
        tvWaybillNo = findViewById(R.id.tv_waybill_no);
        tvWaybillDest = findViewById(R.id.tv_waybill_dest);
        tvBagMark = findViewById(R.id.tv_bag_mark);
        tvBagDestCode = findViewById(R.id.tv_bag_dest_code);
        tvBagMapCode = findViewById(R.id.tv_bag_map_code);
        tvFlowTip = findViewById(R.id.tv_bag_map_code_title);

        // 包列表
        ListViewForScrollView lvBagLst = findViewById(R.id.lv_bag_list);
        // 包列表FooterView
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_pre_bag_info_footer, null);
        // The select-all row is inflated from the footer layout but added as a list header, so it
        // appears above the bag rows; its clicks reach onClick.
        cbSelectAll = footerView.findViewById(R.id.cb_all);
        cbSelectAll.setChecked(false);
        LinearLayout llTempBagListFooter = footerView.findViewById(R.id.ll_temp_bag_list_footer);
        // ListView rows use AbsListView.LayoutParams; this makes the row full width with content
        // height.
        llTempBagListFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        llTempBagListFooter.setOnClickListener(this);
        lvBagLst.addHeaderView(llTempBagListFooter);
        mTempBagsAdapter = new PrebuildTempBagsAdapter(this);
        mTempBagsAdapter.setOnItemCheckListener(this);
        mTempBagsAdapter.setOnItemRightClickListener(this);
        lvBagLst.setAdapter(mTempBagsAdapter);

        unlockView = findViewById(R.id.unlockView);
        // onUnlocked runs when the slide finishes.
        unlockView.setCallBack(this);

        SFScannedEditText inputUnit = findViewById(R.id.edtCInputUnit);
        // Codes typed on the custom keyboard take the same onHandleData path as camera reads from
        // discernSuccess.
        inputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String barcode) {
                onHandleData(barcode);
            }
        });

        // The loading dialog is hidden again by onGetAllPlanNamesResult or onGetBagInfoListResult.
        showLoadingDialog();
        if ("1".equals(mBagType)) {
            // 自由打包逻辑，调用多计划相关接口
            getPresenter().getAllPlansAndQueryBagInfos();
        } else {
            // 非自由打包逻辑
            getPresenter().getBagInfoList(mBagType, "");
        }

        // Sets the header supplement intercept scene; onResume and each scan set it again, so it
        // is in force when the screen comes back and before each code is handled.
        HeaderSupplementUtils.setInterceptScene("10200");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10200");
    }

    @Override
    public PrebuildUnitOrWaybillContract.Presenter createPresenter() {
        return new PrebuildUnitOrWaybillPresenter();
    }

    /**
     * Recognition failures are ignored; only successful reads reach onHandleData.
     */
    @Override
    protected void discernFailure(int code) { }

    @Override
    protected void discernSuccess(String data) {
        onHandleData(data);
    }

    /**
     * Routes one scanned or typed code. Guards run in order: a repeated scan, a request in flight,
     * a showing dialog. The code is then tested as an RFID bag number, a bag number or a waybill
     * number, and anything else is rejected. RFID is tested first, and its branch returns, so
     * those codes never reach the bag or waybill branches.
     */
    public void onHandleData(String inputStr) {
        HeaderSupplementUtils.setInterceptScene("10200");
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }

        // The requesting flag is set through onSetRequest; a scan during a request plays the error
        // voice and is dropped.
        if (isRequesting()) {
            Log.i("BuildUnitTag", TAG + " # onHandleData isRequesting() inputStr:" + inputStr);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // Scans are also refused while a two-button dialog waits for an answer, so a scan cannot
        // replace or act under it.
        if (null != mCommonDlg && mCommonDlg.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // RFID袋号绑定逻辑
        if (WayBillUtils.isRFIDPocketNo(inputStr)) {
            // checkTempBagCouldBind gives the index of the bag to bind, or a negative code; -2
            // shows the bind error tip and any other negative value shows the uncheck tip. A bag
            // that already has an RFID asks for a second confirmation.
            int posTmp = PrebuildUnitUtils.checkTempBagCouldBind(mBagBeanList);
            if (posTmp >= 0) {
                showBindDialog(posTmp, inputStr, !TextUtils.isEmpty(mBagBeanList.get(posTmp).getRfid()));
            } else {
                MediaPlayHelper.playErrorVoice();
                if (posTmp == -2) {
                    ToastUtil.showToast(getString(R.string.prebuild_bind_rfid_error));
                } else {
                    ToastUtil.showToast(getString(R.string.prebuild_bind_rfid_uncheck));
                }
            }
            return;
        }

        // A bag number is sent to getBagInfo with no destination or limit code, and
        // getBagInfoResult decides which screen comes next.
        if (WayBillUtils.isPackageNo(inputStr)) {
            // 袋号逻辑
            showLoadingDialog();
            // 获取包信息
            getPresenter().getBagInfo(inputStr, null, mBagType, mCurrentPlan, "", "", 0);
        } else if (WayBillUtils.isWaybillNo(inputStr)) {
            // 单号逻辑
            WaybillEntity waybill = WayBillUtils.parseWayBill(inputStr);
            // A waybill already in a temporary bag is not sent again: the repeat voice plays and
            // updateUI in repeat mode shows the mark and destination of the bag at that index.
            int index = PrebuildUnitUtils.isAlreadyAddInList(waybill.getWaybill(), mBagBeanList);
            if (index > -1) {
                MediaPlayHelper.playRepeatVoice();
                ToastUtil.showToast(getString(R.string.pre_build_repeat_tip));
                updateUI(waybill, mBagBeanList.get(index), 0, null, true);
                return;
            }
            // A new waybill is checked first; onCheckWaybillRlsResult then continues to
            // tryAddToBag.
            showLoadingDialog();
            // 验证运单
            getPresenter().checkWaybillRls(waybill);
        } else {
            ToastUtil.showToast(getString(R.string.build_unit_activity_scan_legitimate_package_or_waybillno));
        }
    }

    /**
     * 显示绑定弹窗
     * @param position 绑定列表中的位置
     * @param rfidNo rfid袋号
     * @param ifNeedSecondConfirm 是否需要二次校验
     */
    private void showBindDialog(final int position, final String rfidNo, boolean ifNeedSecondConfirm) {
        // Any showing dialog is dismissed first, because mCommonDlg holds only one dialog and is
        // overwritten below.
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String bindTips = getString(R.string.prebuild_bind_rfid_confirm);
        if (ifNeedSecondConfirm) {
            bindTips = getString(R.string.prebuild_bind_rfid_second_confirm);
        }
        mCommonDlg = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) {
                            if (1 == id) {
                                showLoadingDialog();
                                // 绑定RFID
                                getPresenter().bindRFIDForPackage(mBagBeanList.get(position), position, rfidNo);
                            }
                        }
                    }, bindTips, "");
    }

    /**
     * 绑定RFID袋号回调
     * @param bag
     * @param position
     */
    @Override
    public void bindRFIDForPackageResult(PrebuildBagBean bag, int position, String rfidNo, BaseException exception) {
        hideLoadingDialog();

        // On failure the list is left as it was.
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }

        // 设置成功后，更新列表
        MediaPlayHelper.playSuccessVoice();
        ToastUtil.showToast(getString(R.string.rfid_bind_success));
        // Removing the bag and adding it back at the same index writes the updated bag in place
        // and keeps the list order; the adapter then gets the full list again.
        bag.setRfid(rfidNo);
        mBagBeanList.remove(position);
        mBagBeanList.add(position, bag);
        mTempBagsAdapter.replaceList(mBagBeanList);
    }

    /**
     * 返回getBagInfoList结果
     *
     * @param list:   List<PrebuildBagBean> 包信息列表
     * @param e:BaseException
     * @return void
     */
    @Override
    public void onGetBagInfoListResult(List<PrebuildBagBean> list, BaseException e) {
        hideLoadingDialog();
        // On error the toast shows code and message, and the current list is kept.
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
            return;
        }

        // 临时袋列表，将数据集合添加到本地集合中
        initTempBagList(list);
    }

    /**
     * Refills the list in place, so the adapter keeps the same list object, and switches between
     * the empty layout and the list. With bags present, the last-waybill panel llPreBagTop is
     * hidden and emptyLayoutTop is shown until updateUI runs for a scan.
     */
    private void initTempBagList(List<PrebuildBagBean> list) {
        // 临时包列表
        mBagBeanList.clear();
        mBagBeanList.addAll(list);
        if (mBagBeanList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            rlTempBagList.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            rlTempBagList.setVisibility(View.VISIBLE);
            llPreBagTop.setVisibility(View.GONE);
            emptyLayoutTop.setVisibility(View.VISIBLE);
            unlockView.setVisibility(View.VISIBLE);
        }
        // 刷新列表
        mTempBagsAdapter.replaceList(mBagBeanList);
        // Footer state is recomputed from each bag's checked flag; the next call then disables the
        // clear button whatever updateFooterStatus set.
        updateFooterStatus();
        setRightCanClick(false);
    }

    /**
     * 获取包信息结果
     *
     * @param fail           包信息接口失败原因
     * @param inputUnitLocal 本地单包号
     * @param waybillLocal   运单信息
     * @param bagInfo        包信息
     */
    @Override
    public void getBagInfoResult(BaseException fail, String inputUnitLocal,
                                 WaybillEntity waybillLocal, PrebuildBagBean bagInfo,
                                 ArrayList<WaybillEntity> waybillEntityArrayList) {
        hideLoadingDialog();

        if (fail != null) {
            ToastUtil.showToast(fail.getErrCode() + ", " + fail.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // A bag number takes the bag branch. Otherwise the add-waybill screen opens only when the
        // number is blank and the bag has both destination and limit codes, which is the request
        // that onItemRightClickListener makes.
        if (WayBillUtils.isPackageNo(inputUnitLocal)) {
            // 扫码为包号
            if (1 == bagInfo.getBagStatus().intValue()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.prebuild_bag_already_built));
                return;
            }

            // 根据临时袋标记tempBagFlag跳转到不同页面
            getBagInfoForPackageNo(inputUnitLocal, bagInfo, waybillEntityArrayList);

        } else {
            // 扫码为单号
            if (!StringUtil.isNotBlank(inputUnitLocal) && StringUtil.isNotBlank(bagInfo.getDestCode()) && StringUtil.isNotBlank(bagInfo.getLimitTypeCode())) {
                startAddWaybillAct(bagInfo, PrebuildUnitUtils.getWaybillEntityList(bagInfo));
            }
        }
    }

    /**
     * 包号打包时根据临时袋标签跳转不同页面
     * @param inputUnitLocal
     * @param bagInfo
     */
    private void getBagInfoForPackageNo(String inputUnitLocal, PrebuildBagBean bagInfo, ArrayList<WaybillEntity> waybillEntityArrayList) {
        // A tempBagFlag of "0" opens the fill-destination screen for the bag number; any other
        // value opens the add-waybill screen with the returned waybills. Both paths clear
        // PrebuildUnitCache and finish this screen.
        if(TextUtils.equals(bagInfo.getTempBagFlag(), "0")) {
            // 跳转到打包定目的页面
            PrebuildUnitCache.clearData();
            Intent i = new Intent(mContext, PrebuildFillDestActivity.class);
            i.putExtra("key_pre_bag_no", inputUnitLocal);
            i.putExtra("key_pre_bag_type", mBagType);
            // The base-table flag is passed only when a plan is selected.
            if (!TextUtils.isEmpty(mCurrentPlan)) {
                i.putExtra("key_pre_is_base_table", mIsBaseTable);
            }
            startActivity(i);
            finish();
        } else {
            // 跳转到加单页面
            MediaPlayHelper.playSuccessVoice();
            startAddWaybillAct(bagInfo, waybillEntityArrayList);
        }
    }

    /**
     * 是否不允许建包
     * @param rlsRule
     * @param distanceRule
     * @return
     */
    private boolean isDisallowToBuildTempBag(WaybillEntity waybillInfo, PrebuildRuleEntity rlsRule,
                                             PrebuildDistanceRuleEntity distanceRule) {
        // Applies the rule for the current bag type and returns true after telling the user why
        // the waybill cannot go into a temporary bag. Types "2" and "4" check proCodeOrSortCode
        // against the allowed codes and let a blank code through. Types "1" and "5" refuse when no
        // rule matched. Any other type is allowed.
        switch (mBagType) {
            case "2":
                // Type "2" accepts only a code equal to the prebuild_bag_limit_t77 string.
                if (!TextUtils.isEmpty(proCodeOrSortCode) && !TextUtils.equals(proCodeOrSortCode, getString(R.string.prebuild_bag_limit_t77))) {
                    Log.i("BuildUnitTag", TAG + "isDisallowToBuildTempBag(), case 3: not support excpet t77, now is " + proCodeOrSortCode);
                    ToastUtil.showToast(R.string.prebuild_support_only_T77);
                    return true;
                }
                break;
            case "4":
                // Allowed codes for type "4" come from the prebuild_bag_limit_list_product string
                // array.
                final List<String> arrayList = Arrays.asList(getResources().getStringArray(R.array.prebuild_bag_limit_list_product));
                if (!TextUtils.isEmpty(proCodeOrSortCode) && !arrayList.contains(proCodeOrSortCode)) {
                    Log.i("BuildUnitTag", TAG + "isDisallowToBuildTempBag(), case 3: not support " + proCodeOrSortCode);
                    ToastUtil.showToast(R.string.prebuild_not_support_other_limit);
                    return true;
                }
                break;
            case "1":
                if (null == rlsRule) {
                    Log.i("BuildUnitTag", TAG + "isDisallowToBuildTempBag(), case 1: no build rule fit");
                    // The destination text goes from dept to transit to city, and missing parts
                    // are dropped; for example, transit T and city C with no dept give "T/C".
                    String destTmp = waybillInfo.getCityCode();
                    if (!TextUtils.isEmpty(waybillInfo.getTransitCode())) {
                        destTmp = waybillInfo.getTransitCode() + "/" + destTmp;
                    }

                    if (!TextUtils.isEmpty(waybillInfo.getDeptCode())) {
                        destTmp = waybillInfo.getDeptCode() + "/" + destTmp;
                    }

                    String tips = String.format(getString(R.string.prebuild_waybill_no_rule_fit_1),
                            TextUtils.isEmpty(proCodeOrSortCode) ? getString(R.string.empty_cn) : proCodeOrSortCode,
                            destTmp);

                    // A标处理
                    String aFlag = waybillInfo.getWaybillType();
                    String dest = PrebuildUnitUtils.getDestLimitNotMatchContent(
                            StringUtil.isNotBlank(aFlag) && aFlag.contains("A")
                                    ? String.format(getString(R.string.prebuild_waybill_no_rule_fit_2),
                                    TextUtils.isEmpty(proCodeOrSortCode) ? getString(R.string.empty_cn) : proCodeOrSortCode,
                                    destTmp, PreBuildBagUtils.getAbFlagText(aFlag, 3)) : tips, proCodeOrSortCode, destTmp);

                    // The dialog is kept in mCommonDlg, so onHandleData refuses scans while it is
                    // showing.
                    mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) {
                            mCommonDlg.dismiss();
                        }
                    }, dest, true);
                    return true;
                }
                break;
            case "5":
                if (null == distanceRule) {
                    Log.i("BuildUnitTag", TAG + "isDisallowToBuildTempBag(), case5: no build rule fit");
                    String destTmp = waybillInfo.getCityCode();
                    if (TextUtils.isEmpty(destTmp)) {
                        destTmp = null;
                    }

                    String tips = String.format(getString(R.string.prebuild_waybill_no_rule_fit_1),
                            TextUtils.isEmpty(proCodeOrSortCode) ? getString(R.string.empty_cn) : proCodeOrSortCode, destTmp);

                    // Unlike type "1", the destination passed here is the raw city code, not
                    // destTmp.
                    String destLimitNotMatch = PrebuildUnitUtils.getDestLimitNotMatchContent(
                            tips, proCodeOrSortCode, waybillInfo.getCityCode());

                    mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) {
                            mCommonDlg.dismiss();
                        }
                    }, destLimitNotMatch, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 单号添加到袋中结果
     *
     * @param waybill:    运单信息
     * @param count:      袋中已装单数
     * @param bagNo:      包号
     * @param bagUnit:    包信息
     * @param returnCause 添加到包的返回值
     * @return void
     */
    @Override
    public void onAddToBagResult(WaybillEntity waybill, String count, String bagNo,
                                 PrebuildBagBean bagUnit, BaseException returnCause) {
        hideLoadingDialog();
        if (null != returnCause) {
            MediaPlayHelper.playErrorVoice();
            // Error code 31709011 opens a modal dialog with the full-bag tip, but only when no
            // other dialog is showing; other errors show a toast with code and message.
            if (TextUtils.equals("31709011", returnCause.getErrCode())) {
                // 已经上限，需要弹出框
                if (null == mCommonDlg || !mCommonDlg.isShowing()) {
                    Log.e(TAG, "addToBagResult, up to limit..");
                    mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) { }
                    }, getString(R.string.prebuild_bag_full_tips), true);
                }
            } else {
                ToastUtil.showToast(returnCause.getErrCode() + ", " + returnCause.getErrMsg());
            }
            return;
        }

        // count arrives as text; a value that cannot be parsed is logged and 0 is used, so a
        // successful add still updates the UI.
        int countTmp = 0;
        try {
            countTmp = Integer.parseInt(count);
        } catch (Exception e) {
            Log.e(TAG, "addToBagResult, parse count fail: " + e.toString());
        }
        // 播放声音
        MediaPlayHelper.playSuccessVoice();
        updateUI(waybill, bagUnit, countTmp, bagNo, false);
    }

    /**
     * 更新界面UI
     * @param waybill
     * @param bagUnit
     * @param count
     * @param isRepeatBag
     */
    private void updateUI(WaybillEntity waybill, PrebuildBagBean bagUnit,
                          int count, String bagNo, boolean isRepeatBag) {
        // 运单信息
        // 无包号布局
        rlEmptyLayout.setVisibility(View.GONE);
        // 暂存包列表布局
        rlTempBagList.setVisibility(View.VISIBLE);
        llPreBagTop.setVisibility(View.VISIBLE);
        emptyLayoutTop.setVisibility(View.GONE);
        unlockView.setVisibility(View.VISIBLE);
        tvWaybillNo.setText(waybill.getWaybill());
        tvFlowTip.setText(getString(R.string.prebuild_bag_dest_no));
        // The accent color is set first and the repeat branch overrides it with black, so each
        // call starts from a known color.
        tvBagDestCode.setTextColor(getResources().getColor(R.color.Color_P));

        if (isRepeatBag) {
            tvBagDestCode.setTextColor(getResources().getColor(R.color.color000000));
            tvBagDestCode.setText(getString(R.string.activity_bag_repeat));
            tvBagMark.setText("");
            // The repeat panel joins mark and destination; for example, mark M and destination D
            // show "M/D".
            tvBagMapCode.setText(bagUnit.getBagNoMark() + "/" + bagUnit.getDestCode());
            tvFlowTip.setText(getString(R.string.pre_build_repeat_tip_1));
            tvWaybillDest.setText("");
        } else {
            tvBagDestCode.setText(bagUnit.getDestCode());
            tvBagMark.setText(bagUnit.getBagNoMark());
            setBagMapCode(bagUnit.getBagMapCode());
            updateBagList(bagUnit, waybill, count, bagNo);
            // The original destination line uses the proCodeOrSortCode stored by the latest
            // waybill check.
            tvWaybillDest.setText(String.format(getString(R.string.prebuild_waybill_original_dest), proCodeOrSortCode, waybill.getCityCode()));
        }
    }

    /**
     * 设置流向码，为空时显示占位符
     * @param bagMapCode
     */
    private void setBagMapCode(String bagMapCode) {
        if (StringUtil.isNotBlank(bagMapCode)) {
            tvBagMapCode.setText(bagMapCode);
        } else {
            tvBagMapCode.setText(getString(R.string.prebuild_empty_tips_with_line));
        }
    }


    /**
     * Puts the waybill into a bag and moves that bag to the top of the list. A bag with the same
     * destination code and waybill type gets the waybill number appended, the returned bag number
     * and flow code, and the last-waybill mark; it is then removed and reinserted at index 0. With
     * no such bag, destBag itself is added at index 0 as a new bag.
     */
    private void updateBagList(PrebuildBagBean destBag, WaybillEntity waybill, int count, String bagNo) {
        boolean hasSameDest = false;
        PrebuildBagBean bagUnitTmp = null;
        Iterator<PrebuildBagBean> iterator = mBagBeanList.iterator();
        while (iterator.hasNext()) {
            bagUnitTmp = iterator.next();
            if (TextUtils.equals(bagUnitTmp.getDestCode(), destBag.getDestCode()) && bagUnitTmp.getWaybillType() == destBag.getWaybillType()) {
                hasSameDest = true;
                List<String> listTmp = bagUnitTmp.getWaybillNoList();
                // Bags loaded without a waybill list get an empty one here, so the add below has a
                // list to go into.
                if (null == listTmp) {
                    ArrayList<String> newList = new ArrayList<>();
                    bagUnitTmp.setWaybillNoList(newList);
                    listTmp = newList;
                }
                listTmp.add(waybill.getWaybill());
                bagUnitTmp.setBagNo(bagNo);
                bagUnitTmp.setBagMapCode(destBag.getBagMapCode());
                bagUnitTmp.setSelectedWithLastWaybill(true);
                // Removing through the iterator avoids a ConcurrentModificationException, and the
                // break ends the loop right after the match.
                iterator.remove();
                break;
            } else {
                // Bags before the match lose the last-waybill mark; the loop stops at the match,
                // so bags after it are not visited.
                bagUnitTmp.setSelectedWithLastWaybill(false);
            }
        }

        Log.i("BuildUnitTag", TAG + ", updateBagList after add, waybill dest=" + destBag.getDestCode() +
                ", count=" + count + ", hasSmaeDest=" + hasSameDest);

        if (!hasSameDest) {
            // 不存在相同目的地的包
            if (null == destBag.getWaybillNoList()) {
                destBag.setWaybillNoList(new ArrayList<String>());
            }
            destBag.setBagNo(bagNo);
            destBag.getWaybillNoList().add(waybill.getWaybill());
            destBag.setSelectedWithLastWaybill(true);
            // The new bag goes first with its waybill list created when null, so the list shows
            // the newest destination at the top.
            mBagBeanList.add(0, destBag);
        } else {
            mBagBeanList.add(0, bagUnitTmp);
        }
        mTempBagsAdapter.replaceList(mBagBeanList);
    }

    /**
     * Looks up the rule for the bag type (plan rule for "1", distance rule for "5"), runs the type
     * checks, and builds destBag for the waybill. The waybill then goes to an existing bag with
     * the same destination, or to destBag when destBag has both destination and limit codes;
     * otherwise the user is told why.
     */
    private void tryAddToBag(RlsWaybillBean rlsWaybill, WaybillEntity waybill) {
        PrebuildRuleEntity rlsRule = null;
        PrebuildDistanceRuleEntity distanceRule = null;
        if (TextUtils.equals(mBagType, "1")) {
            rlsRule = PrebuildUnitUtils.getRuleForWaybill(waybill, mCurrentPlan);
        } else if (TextUtils.equals(mBagType, "5")) {
            // 里程规则
            distanceRule = PrebuildUnitUtils.getDistanceRuleForWaybill(waybill);
        }



        // On a refused waybill the request flag is cleared so the next scan is accepted, and the
        // error beep plays with vibration.
        if (isDisallowToBuildTempBag(waybill, rlsRule, distanceRule)) {
            hideLoadingDialog();
            onSetRequest(false);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            return;
        }

        PrebuildBagBean destBag = new PrebuildBagBean();
        PrebuildUnitUtils.initBagInfoForWaybill(this.proCodeOrSortCode, waybill,
                destBag, mBagType, mIsBaseTable, rlsRule, distanceRule);
        // checkIndexOfSameDest gives the index of a matching bag or a negative number; the
        // existing bag, with its flow code refreshed from destBag, is what addToBag receives.
        int posTmp = PrebuildUnitUtils.checkIndexOfSameDest(destBag, mBagBeanList);
        if (posTmp > -1) {
            Log.i("BuildUnitTag", TAG + ", getPackageListResult, has same dest:" + destBag.getDestCode());
            // 如果有相同目的地包，直接添加单号到包
            mBagBeanList.get(posTmp).setBagMapCode(destBag.getBagMapCode()); // 更新流向码

            // 声音播报
            if ( TextUtils.equals(mBagType, "1") &&
                    PreferenceUtils.getBoolean("key_sound_switch", true)) {
                SortFlowNoSoundUtils.playFlowNoSoundNoLimit(this, destBag.getBagMapCode());
            }

            //添加到袋子
            getPresenter().addToBag(waybill, mBagBeanList.get(posTmp));
        } else {
            Log.i("BuildUnitTag", TAG + ", getPackageListResult, dest=" + destBag.getDestCode() +
                    ", limit=" + destBag.getLimitTypeCode());
            // A new bag needs both destination and limit codes before it can be sent to addToBag.
            if (!TextUtils.isEmpty(destBag.getDestCode()) && !TextUtils.isEmpty(destBag.getLimitTypeCode())) {
                //播报自由打包流向码
                if ( TextUtils.equals(mBagType, "1") &&
                        PreferenceUtils.getBoolean("key_sound_switch", true)) {
                    SortFlowNoSoundUtils.playFlowNoSoundNoLimit(this, destBag.getBagMapCode());
                }

                //添加到袋子
                getPresenter().addToBag(waybill, destBag);
            } else {
                // Type "5" with neither destination nor bag mark gets a dialog naming the
                // waybill's city; other incomplete bags get the invalid route toast. Both paths
                // clear the loading dialog and the request flag.
                if ("5".equals(mBagType) && TextUtils.isEmpty(destBag.getDestCode()) && TextUtils.isEmpty(destBag.getBagNoMark())) {
                    hideLoadingDialog();
                    onSetRequest(false);
                    // 获取不到市信息提示
                    String tips = String.format(getString(R.string.prebuild_waybill_no_rule_fit_1),
                            this.proCodeOrSortCode, waybill.getCityCode());
                    mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) {
                            mCommonDlg.dismiss();
                        }
                    }, tips, true);
                    return;
                }

                hideLoadingDialog();
                onSetRequest(false);
                ToastUtil.showToast(getString(R.string.prebuild_route_invalid_to_build));
            }
        }
    }

    /**
     * 根据规则说是否满足打包要求，并给出打包过滤规则
     *
     * @param fail          异常信息
     * @param rlsRule       规则列表
     * @return void
     */
    @Override
    public void onCheckWaybillRlsResult(RlsWaybillBean rlsRule, BaseException fail) {
        if (fail != null) {
            hideLoadingDialog();
            onSetRequest(false);
            ToastUtil.showToast(fail.getErrCode() + ", " + fail.getErrMsg());
            return;
        }

        // The limit code must be stored before tryAddToBag, which reads it in the type checks and
        // the message texts.
        this.proCodeOrSortCode = PrebuildUnitUtils.getWaybillLimitCode(rlsRule.getNumberBean(), mBagType);
        // 如果本地有相同流向的包，则直接加单到该包
        tryAddToBag(rlsRule, rlsRule.getNumberBean());
    }

    /**
     * 袋号生成结果
     *
     * @param resultDto 袋号生成结果
     * @param fail      异常信息
     * @return void
     */
    @Override
    public void onGenerateBagNosResult(PrebuildGenerateBagRespBean resultDto, BaseException fail) {
        hideLoadingDialog();
        if (fail != null) {
            // Failure resets the slide control so the user can slide again.
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", TAG + ", onGenerateBagNosResult fail, " + fail.getErrCode() + ", " + fail.getErrMsg());
            ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
            return;
        }

        // A null or empty number list counts as failure, the same as an error.
        if (resultDto.getBagNos() == null || resultDto.getBagNos().isEmpty()) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
            Log.e("BuildUnitTag", TAG + ", onGenerateBagNoResult, empty bag no");
            return;
        }

        // 将袋号设置到列表中
        showLoadingDialog();
        // Generated numbers are given to checked bags that have none before the build request is
        // made from the list.
        setBagNosForSelected(resultDto.getBagNos());
        // 批量建包
        getPresenter().buildBatchBags(PrebuildUnitUtils.tranToBuildBagReqList(mBagBeanList));
    }

    /**
     * Counts checked bags with no bag number; commit sends this count to generateBagNos. For
     * example, three checked bags with one already numbered ask for 2.
     */
    private int checkEmptyBagCount() {
        int countTmp = 0;
        for (PrebuildBagBean bag : mBagBeanList) {
            if (bag.isChecked() && TextUtils.isEmpty(bag.getBagNo())) {
                countTmp++;
            }
        }
        return countTmp;
    }

    /**
     * Gives out the generated numbers in list order to checked bags without a number. With fewer
     * numbers than such bags the rest stay empty, and extra numbers go unused; for example,
     * numbers A and B with three empty checked bags fill only the first two.
     */
    private void setBagNosForSelected(List<String> bagNos) {
        int count = bagNos.size();
        int onePos = 0;
        for (PrebuildBagBean bag : mBagBeanList) {
            if (!bag.isChecked()) {
                continue;
            }

            if (!TextUtils.isEmpty(bag.getBagNo())) {
                continue;
            }

            if (onePos < count) {
                bag.setBagNo(bagNos.get(onePos));
                onePos++;

                if (onePos == count) {
                    break;
                }
            }
        }
    }

    /**
     * 批量建包结果
     *
     * @param resultList 建包结果
     * @param e          异常信息
     * @return void
     */
    @Override
    public void onUploadBatchBagsResult(PrebuildBagsRespBean resultList, int failCount, BaseException e) {
        // Hides the loading dialog and resets the slide control on every outcome. With no failed
        // numbers, the success screen opens with the built bags. When failCount equals the size of
        // the failed list, only a toast shows. Otherwise a toast shows and the success screen
        // opens with both lists.
        hideLoadingDialog();
        unlockView.resetView();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
            return;
        }

        // A null result without an error ends here with no message.
        if (resultList == null) {
            return;
        }

        if (resultList.getFailBagNoList() == null || resultList.getFailBagNoList().isEmpty()) {
            // 失败列表为空，则打印成功列表标签
            startBuildSuccessAct(null, resultList.getSuccessBagNoList());
        } else {
            if (failCount == resultList.getFailBagNoList().size()) {
                // 全失败，不跳转
                ToastUtil.showToast(R.string.prebuild_batch_all_fail);
            } else {
                // 部分成功部分失败，有失败的包号时跳转到建包成功页面
                ToastUtil.showToast(R.string.prebuild_batch_some_fail);
                startBuildSuccessAct(resultList.getFailBagNoList(), resultList.getSuccessBagNoList());
            }
        }
    }

    /**
     * 删除暂存包结果
     *
     * @param result      是否删除成功
     * @param e 异常信息
     * @return void
     */
    @Override
    public void onDeleteBatchBagsResult(boolean result, BaseException e) {
        hideLoadingDialog();
        unlockView.resetView();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
            return;
        }
        // After a successful delete the list is reloaded, by plan for type "1" and by bag type
        // otherwise; initTempBagList then refills it.
        if (result) {
            showLoadingDialog();
            if ("1".equals(mBagType)) {
                getPresenter().getBagInfoList("", mCurrentPlan);
            } else {
                getPresenter().getBagInfoList(mBagType, "");
            }
        } else {
            ToastUtil.showToast("delete failed");
        }
    }


    @Override
    public void onGetAllPlanNamesResult(Map<String, String> planMap) {
        hideLoadingDialog();
        mPlanMap = planMap;
        // Plan order follows the map's key set order, which decides which plan counts as first
        // below.
        mChooseList.addAll(mPlanMap.keySet());
        if (mChooseList.isEmpty()) {
            // 设置标题
            setBarTitle(getBarTitleWithMode());
            return;
        }

        // With this switch on, a plan restored from preferences is replaced by the first one until
        // the user picks in the dialog.
        if (CheckOpenUtils.getInstance().getBatchSupportForPrebuildSwitch()) {
            mCurrentPlan = mChooseList.get(0);
            setBarNewTitle(getBarTitleWithMode(), mCurrentPlan);
            setNewTitleOnClickListener(this);
            showChooseDlg();
            return;
        }

        if (TextUtils.isEmpty(mCurrentPlan)) {
            mCurrentPlan = mChooseList.get(0);
            mIsBaseTable = false;
            for (Map.Entry<String, String> entry : mPlanMap.entrySet()) {
                if ("1".equals(entry.getValue())) {
                    mCurrentPlan = entry.getKey();
                    mIsBaseTable = true;
                    break;
                }
            }
        } else {
            // A restored name that is not in the map leaves mIsBaseTable at its earlier value,
            // false by default.
            for (Map.Entry<String, String> entry : mPlanMap.entrySet()) {
                if (mCurrentPlan.equals(entry.getKey())) {
                    if ("1".equals(entry.getValue())) {
                        mIsBaseTable = true;
                    } else {
                        mIsBaseTable = false;
                    }
                    break;
                }
            }
        }

        // 设置标题
        setBarNewTitle(getBarTitleWithMode(), mCurrentPlan);
        setNewTitleOnClickListener(this);
        // 保存当前选中的计划名称
        PreferenceUtils.putString("key_pre_plan_name", mCurrentPlan);
        // 不为空时，表示已经获取到了计划名称，然后调获取列表接，是否有暂存包
        if (!TextUtils.isEmpty(mCurrentPlan)) {
            showLoadingDialog();
            getPresenter().getBagInfoList("", mCurrentPlan);
        }
    }

    /**
     * Splits the bags into print and fail lists with generatePrintBagList, passes both and the bag
     * type to the success screen, then finishes. With a null success list nothing happens and this
     * screen stays.
     */
    private void startBuildSuccessAct(List<String> failBagNoList, List<PrebuildAddToBagRespBean> successBagNoList) {
        if (null == successBagNoList) {
            Log.e("BuildUnitTag", TAG + " return, startBuildSuccessAct without successBagNoList");
            return;
        }
        
        ArrayList<PrebuildPrintBagBean> bagsToPrint = new ArrayList<>();
        ArrayList<PrebuildPrintBagBean> failBagsToPrint = new ArrayList<>();
        PrebuildUnitUtils.generatePrintBagList(mBagBeanList, bagsToPrint, failBagsToPrint, failBagNoList, successBagNoList);

        Intent intent = new Intent(this, PrebuildSuccessActivity.class);
        intent.putParcelableArrayListExtra("key_pre_build_bags_to_print", bagsToPrint);
        intent.putParcelableArrayListExtra("key_pre_build_bags_fail_list", failBagsToPrint);
        intent.putExtra("key_pre_bag_type", mBagType);
        startActivity(intent);
        finish();
        mTempBagsAdapter.replaceList(mBagBeanList);
    }

    /**
     * 网络请求前设置状态以及展示LoadDialog
     *
     * @param present true
     * @return void
     */
    @Override
    public void onSetRequest(boolean present) {
        // Sets the requesting flag that onHandleData checks, and shows or hides the loading dialog
        // to match.
        setRequesting(present);

        if (present) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * 展示不允许A标发货弹框
     *
     * @param waybillNo 运单号
     * @return void
     */
    @Override
    public void showDisallowAflagDlg(final String waybillNo) {
        // Ends the current request and shows the A flag refusal; the dialog listener reports the
        // waybill through AFlagInterceptUtils.onInterceptReport with the value 2.
        hideLoadingDialog();
        onSetRequest(false);
        MediaPlayHelper.playErrorVoice();
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // 上报到后台
                AFlagInterceptUtils.onInterceptReport(waybillNo, 2);
            }
        }, getString(R.string.pre_build_disallow_aflag_tips), true);
    }

    /**
     * 滑动
     */
    @Override
    public void onUnlocked() {
        // When the RFID switch is above 0 and checkTempBagHasAllBind is false, a switch of 1 asks
        // for confirmation and lets id 1 continue to commit, while any other positive value blocks
        // with a dialog and resets the slide. A switch of 0 or less, or all bags bound, goes
        // straight to commit.
        if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() > 0 && !PrebuildUnitUtils.checkTempBagHasAllBind(mBagBeanList)) {
            // 若选中的袋子有没绑定RFID的，根据开关进行控制
            if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() == 1) {
                mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        mCommonDlg.dismiss();
                        if (id == 1) {
                            commit();
                        } else {
                            unlockView.resetView();
                        }
                    }
                }, getString(R.string.prebuild_bind_rfid_weak), false);
            } else {
                mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        unlockView.resetView();
                        mCommonDlg.dismiss();
                    }
                }, getString(R.string.prebuild_bind_rfid_strong), true);
            }
        } else {
            commit();
        }
    }

    /**
     * Validates the list with checkBagListBeforeSubmit. Missing bag numbers open a confirm dialog
     * that asks generateBagNos for as many numbers as checkEmptyBagCount finds, and the flow
     * continues in onGenerateBagNosResult. Other refusals show a tip and reset the slide, and an
     * allowed list goes to buildBatchBags.
     */
    private void commit() {
        int errorType = checkBagListBeforeSubmit();
        if (errorType != SUBMIT_ALLOW) {
            String tips = "";
            switch (errorType) {
                case SUBMIT_DISALLOW_NO_SELECT:
                    tips = getString(R.string.prebuild_no_selected_bags);
                    break;
                case SUBMIT_DISALLOW_SAME_BAG_NO:
                    tips = getString(R.string.prebuild_bag_with_same_bag_no);
                    break;
                case SUBMIT_DISALLOW_WAYBILLS_SELDOM:
                    tips = getString(R.string.prebuild_bag_with_seldom_waybills);
                    break;
                case SUBMIT_DISALLOW_EMPTY_BAG_NO:
                    String content = getString(R.string.prebuild_without_bag_nos_content);
                    mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) {
                            unlockView.resetView();
                            mCommonDlg.dismiss();
                            if (id == 1) {
                                showLoadingDialog();
                                // 生成袋号
                                getPresenter().generateBagNos(String.valueOf(checkEmptyBagCount()));
                            }
                        }
                    }, content, false);
                    return;
                default:
                    break;
            }

            mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    unlockView.resetView();
                    mCommonDlg.dismiss();
                }
            }, tips, true);
            return;
        }

        // tranToBuildBagReqList receives the whole list, so any choice between checked and
        // unchecked bags is made there.
        showLoadingDialog();
        // 批量建包
        getPresenter().buildBatchBags(PrebuildUnitUtils.tranToBuildBagReqList(mBagBeanList));
    }

    /**
     * Looks only at checked bags and returns the first failing rule: an empty list or nothing
     * checked, then a repeated bag number, then a checked bag with no waybills, then a checked bag
     * with no bag number. A repeat returns at once during the loop, so two checked bags both
     * numbered B1 give SUBMIT_DISALLOW_SAME_BAG_NO even when another checked bag has no waybills.
     */
    private int checkBagListBeforeSubmit() {
        int result = SUBMIT_ALLOW;
        if (mBagBeanList == null || mBagBeanList.isEmpty()) {
            return SUBMIT_DISALLOW_NO_SELECT;
        }

        List<String> bagNoLst = new ArrayList<String>();
        boolean hasBagToBuild = false;
        boolean hasEmptyWaybillList = false;
        boolean hasEmptyBagNo = false;
        for (PrebuildBagBean bag : mBagBeanList) {
            // 选中的临时袋列表
            if (!bag.isChecked()) {
                continue;
            }

            hasBagToBuild = true;
            if (bag.getWaybillNoList() == null || bag.getWaybillNoList().size() < 1) {
                hasEmptyWaybillList = true;
            }

            if (TextUtils.isEmpty(bag.getBagNo())) {
                hasEmptyBagNo = true;
            } else {
                if (bagNoLst.contains(bag.getBagNo())) {
                    return SUBMIT_DISALLOW_SAME_BAG_NO;
                }
                bagNoLst.add(bag.getBagNo());
            }
        }

        if (!hasBagToBuild) {
            return SUBMIT_DISALLOW_NO_SELECT;
        }

        if (hasEmptyWaybillList) {
            return SUBMIT_DISALLOW_WAYBILLS_SELDOM;
        }

        if (hasEmptyBagNo) {
            result = SUBMIT_DISALLOW_EMPTY_BAG_NO;
        }

        return result;
    }

    /**
     * Opens the add-waybill flow for one bag. A tap within CLICK_ITEM_DELAY of the last accepted
     * one, or a position beyond the list, is ignored. A bag with destination and limit codes is
     * queried by those codes and its waybill type with a blank bag number, which matches the
     * blank-number branch of getBagInfoResult.
     */
    @Override
    public void onItemRightClickListener(int position) {
        if (System.currentTimeMillis() - mItemClickTime < CLICK_ITEM_DELAY) {
            Log.i("BuildUnitTag", TAG + "onItemRightClickListener, not allow to click quickly");
            return;
        }

        if (position >= mBagBeanList.size()) {
            Log.i("BuildUnitTag", TAG + "onItemRightClickListener, position out of bounds");
            return;
        }
        // The time is stored only after both guards pass, so ignored taps do not restart the
        // delay.
        mItemClickTime = System.currentTimeMillis();
        PrebuildBagBean bag = mBagBeanList.get(position);
        if (StringUtil.isNotBlank(bag.getDestCode()) && StringUtil.isNotBlank(bag.getLimitTypeCode())) {
            showLoadingDialog();
            getPresenter().getBagInfo("", null, mBagType, mCurrentPlan, bag.getDestCode(), bag.getLimitTypeCode(), bag.getWaybillType());
        } else {
            ToastUtil.showToast(getString(R.string.pre_build_no_dest));
            Log.i("BuildUnitTag", TAG + "onItemRightClickListener, position out of bounds");
        }
    }

    /**
     * Passes the bag and its waybills through PrebuildUnitCache, clearing it first, and only the
     * bag number through the intent, then finishes this screen.
     */
    private void startAddWaybillAct(PrebuildBagBean destBag, ArrayList<WaybillEntity> waybillList) {
        PrebuildUnitCache.clearData();

        PrebuildUnitCache.setRfBagBean(destBag);
        PrebuildUnitCache.setWaybillList(waybillList);
        String bagNo = destBag.getBagNo();

        Intent i = new Intent(mContext, PrebuildAddWaybillActivity.class);
        i.putExtra("key_unit", bagNo);
        startActivity(i);
        finish();
    }

    /**
     * Counts checked bags. Select-all is checked only when the list is not empty and every bag is
     * checked, the clear button follows whether any bag is checked, and the slide text shows the
     * count.
     */
    private void updateFooterStatus() {
        if (null == mBagBeanList) {
            return;
        }

        int count = 0;
        boolean hasSelectedBag = false;
        for (PrebuildBagBean bagBean : mBagBeanList) {
            if (bagBean.isChecked()) {
                count++;
                hasSelectedBag = true;
            }
        }

        // An empty list would make 0 == size true, so it is handled separately to keep select-all
        // unchecked.
        if (mBagBeanList.size() == 0) {
            cbSelectAll.setChecked(false);
        } else {
            cbSelectAll.setChecked((count == mBagBeanList.size()));
        }
        setRightCanClick(hasSelectedBag);
        updateSlideView(count);
    }

    /**
     * Zero disables the slide and shows the plain text. A new nonzero count shows the count in the
     * text and enables the slide; a change to exactly one also plays the success voice and shows
     * the bind RFID tip. An unchanged count does nothing, so 2 followed by 2 leaves the view as it
     * was.
     */
    private void updateSlideView(int count) {
        if(count == 0) {
            this.count = 0;
            unlockView.setSlidText(getString(R.string.prebuild_batch_bags));
            unlockView.setSlidEnable(false);
        } else if(this.count != count) {
            this.count = count;
            if(count == 1) {
                MediaPlayHelper.playSuccessVoice();
                ToastUtil.showToast(getString(R.string.prebuild_bind_rfid));
            }
            unlockView.setSlidText(getString(R.string.prebuild_batch_bags) + String.format(getString(R.string.prebuild_bags_select_tip), String.valueOf(count)));
            unlockView.setSlidEnable(true);
        }
    }

    @Override
    public void onItemCheckChange(int position, boolean isChecked) {
        // Each checkbox change recomputes the footer from the whole list.
        updateFooterStatus();
    }

    @Override
    public void onClick(View v) {
        // The select-all row sets every bag to the opposite of the box state and then flips the
        // box, so all bags end up checked or all unchecked.
        if (v.getId() == R.id.ll_temp_bag_list_footer) {
            for (PrebuildBagBean bagBean : mBagBeanList) {
                bagBean.setChecked(!cbSelectAll.isChecked());
            }

            cbSelectAll.setChecked(!cbSelectAll.isChecked());
            refreshList();
        } else if (v.getId() == R.id.llTitleSort) {
            showChooseDlg();
        }
    }

    private void refreshList() {
        mTempBagsAdapter.replaceList(mBagBeanList);
    }

    /**
     * Does nothing once the activity is finishing or destroyed. The dialog is built once; later
     * calls mark the current plan and show it again only when it is not visible, with the success
     * beep.
     */
    private void showChooseDlg() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mDialog != null) {
            if (!mDialog.isVisible()) {
                mDialog.setSelectValue(mCurrentPlan);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true, false);
                mDialog.show();
            }
            return;
        }
        mDialog = new UEBottomPopDialog(PrebuildUnitOrWaybillActivity.this, getString(R.string.title_select_prebuild_rule_table), mChooseList, this);
        mDialog.setSelectValue(mCurrentPlan);
        if(!mDialog.isVisible()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true, false);
        }
        mDialog.show();
    }

    /**
     * Clears the last-waybill panel when the plan changes, so the panel no longer shows details
     * from the previous plan.
     */
    private void resetTopLayout() {
        tvWaybillNo.setText("");
        tvWaybillDest.setText("");
        tvBagMark.setText("");
        tvBagDestCode.setText(R.string.prebuild_empty_tips_with_line);
        setBagMapCode("");
    }

    /**
     * Mode 2 gives the multi title, mode 3 gives the team title with the saved team name or a
     * default label, and any other mode gives the single title.
     */
    private String getBarTitleWithMode() {
        String title;
        switch (PrebuildUnitUtils.getBuildMode()) {
            case 2:
                title = getString(R.string.prebuild_title_mutil_mode);
                break;
            case 3:
                String teamName = PreferenceUtils.getString("key_pre_team_name");
                if (TextUtils.isEmpty(PreferenceUtils.getString("key_pre_team_name"))) {
                    teamName = getString(R.string.prebuild_mode_team);
                }
                title = String.format(getString(R.string.prebuild_title_team_mode), teamName);
                break;
            default:
                title = getString(R.string.prebuild_title_single_mode);
                break;
        }
        return title;
    }

    /**
     * Plan choice from the bottom dialog: stores the plan and its base-table flag, saves the plan,
     * clears the top panel and reloads the bags for that plan. A plan missing from mPlanMap counts
     * as not a base table.
     */
    @Override
    public void onClick(AdapterView<?> parent, View view, int position, long id) {
        mCurrentPlan = mChooseList.get(position);
        String type = mPlanMap.get(mCurrentPlan);
        mIsBaseTable = "1".equals(type);
        setBarTitleBottom(mCurrentPlan);
        PreferenceUtils.putString("key_pre_plan_name", mCurrentPlan);
        resetTopLayout();

        // 获取暂存包列表
        showLoadingDialog();
        getPresenter().getBagInfoList("", mCurrentPlan);
    }
}
