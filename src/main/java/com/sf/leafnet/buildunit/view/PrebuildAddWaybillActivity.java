/*
 * Runs the screen that adds scanned items to one prebuilt bag, loaded in onRequestData from
 * PrebuildUnitCache into mBagBean. Each scan, from the scanner through discernSuccess or from the
 * custom keyboard, goes to onHandleData. There it is treated as an RFID tag, a waybill, a bag
 * number or invalid input, and the matching presenter request is made. The presenter answers
 * through the View callbacks below, which update mBagBean, the number-sorted sortedList, the
 * highlighted currentPosition and the adapter. Before adding, each queried waybill is checked
 * against the bag's destination and limit rules for its build bag type. Sliding the unlock view
 * starts a chain: an optional RFID check, a confirm, generating a bag number if none is set, the
 * build request, and finally the print screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AFlagInterceptUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.SortedList;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.WaybillAdapter;
import com.sf.leafnet.buildunit.bean.PrebuildAddToBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagsRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;
import com.sf.leafnet.buildunit.constants.PrebuildUnitCache;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildAddWaybillPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildAddWaybillContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * 组包-添加运单页面
 */
public class PrebuildAddWaybillActivity extends BaseScanActivity<PrebuildAddWaybillContract.View,
        PrebuildAddWaybillContract.Presenter>
        implements PrebuildAddWaybillContract.View, SlideToUnlockView.CallBack {

    /**
     * Log tag constant; the log calls in this class pass literal tags instead.
     */
    private static final String TAG = "RfPrebuildAddWaybillActivity";

    private TextView edtDestinationNumber;
    private TextView tvWaybillCount;
    private TextView tvUnitNumber;
    private TextView tvRFID;
    private TextView tvLimitCode;
    /**
     * Shows mBagBean.getBagNoMark(), which is also copied into the print bean after a successful
     * build.
     */
    private TextView tvBagMark;//袋牌号
    private TextView tvBagMapCode;
    private TextView tvWaybillType;
    /**
     * Shared by several flows: second RFID confirm, bag full, destination mismatch, back confirm,
     * RFID switch prompts, build confirm and the A-flag prompt. onHandleData refuses scans while
     * it is showing, so each new assignment replaces the previous reference.
     */
    private TwoButtonDialog commonDialog;
    /**
     * Dialog offering to delete a waybill that was scanned again; a new scan dismisses it instead
     * of being blocked by it.
     */
    private TwoButtonDialog repeatDialog;
    private WaybillAdapter waybillAdapter;
    private SlideUnlockView unlockView;//滑动开始
    // 最新扫描的运单的索引，为了再次扫描后，将之前最新扫描高亮的改为非高亮
    private int currentPosition = -1;
    /**
     * The bag being built, taken from PrebuildUnitCache; every presenter call and rule check reads
     * or changes it, so its bag number, RFID, map code and waybill number list stay in step with
     * the screen.
     */
    private PrebuildBagBean mBagBean;
    /**
     * Suffix class of the destination code (SN, LY, HK or TC), set only for build bag type "5" and
     * compared in isDestLimitValid.
     */
    private String mDistanceType;
    /**
     * Second part of the destination code after splitting; in bag type "2" a waybill's city code
     * must start with it.
     */
    private String mRealBagDest;
    /**
     * Waybills in the bag, ordered by numeric waybill number; currentPosition indexes into this
     * list, so any insert or removal can move entries.
     */
    private SortedList<WaybillEntity> sortedList;
    /**
     * Confirm dialog for replacing the bound bag number; any later scan dismisses it.
     */
    private TwoButtonDialog mChangePackageDialog;
    /**
     * Limit code worked out from the last queried waybill in onQueryWaybillDetailResult; addToBag
     * and isDestLimitValid read it right after, so it must be set before they run.
     */
    private String proCodeOrSortCode;

    @Override
    protected int onContentView() {
        return R.layout.activity_prebuild_add_waybill;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        SFScannedEditText etInputUnit = findViewById(R.id.edtCInputUnit);
        edtDestinationNumber = findViewById(R.id.edtDestinationNumber);
        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        tvRFID = findViewById(R.id.tvRFID);
        tvLimitCode = findViewById(R.id.tvLimitCode);
        tvBagMark = findViewById(R.id.tvBagMark);
        tvBagMapCode = findViewById(R.id.tvBagMapCode);
        tvWaybillType = findViewById(R.id.tvWaybillTypeValueAdd);
        ListViewForScrollView lvWaybill = findViewById(R.id.lvWaybill);
        // Keyboard entries go through the same checks as scans, including the repeat-scan filter
        // and the busy checks.
        etInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });
        sortedList();
        waybillAdapter = new WaybillAdapter(mContext);
        lvWaybill.setAdapter(waybillAdapter);
        waybillAdapter.setAdaptListView(lvWaybill);

        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        // The intercept scene is set here, again in onResume and again at the start of every scan,
        // so requests made from this screen carry it after returning from another screen.
        HeaderSupplementUtils.setInterceptScene("10200");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10200");
    }

    /**
     * 运单集合
     */
    private void sortedList() {
        // Only compare and equality matter here; the change callbacks are empty because the
        // adapter is refreshed by calling replaceList after each change.
        sortedList = new SortedList<>(WaybillEntity.class, new SortedList.Callback<WaybillEntity>() {
            @Override
            public void onInserted(int position, int count) {
            }

            @Override
            public void onRemoved(int position, int count) {

            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {

            }

            @Override
            public void onChanged(int position, int count) {

            }

            @Override
            public int compare(WaybillEntity t0, WaybillEntity t1) {
                // Orders by numeric waybill number, for example "1002" before "1010". If either
                // number fails to parse, the result stays -1, so the first item is treated as
                // smaller.
                int result = -1;
                try {
                    result = Long.compare(Long.parseLong(t0.getWaybillNumberic()),
                            Long.parseLong(t1.getWaybillNumberic()));
                } catch (Exception e) {
                    Log.e("BuildUnitTag", "RfPrebuildAddWaybillActivity # compare error:" + e);
                }
                return result;
            }

            @Override
            public boolean areContentsTheSame(WaybillEntity oldItem, WaybillEntity newItem) {
                // Content and identity both use equals, so indexOf and duplicate detection depend
                // on how WaybillEntity defines equality.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(WaybillEntity oldItem, WaybillEntity newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    private void setBagMapCode(String bagMapCode) {
        // Blank or null values show the empty placeholder string instead of an empty label.
        if (StringUtil.isNotBlank(bagMapCode)) {
            tvBagMapCode.setText(bagMapCode);
        } else {
            tvBagMapCode.setText(getString(R.string.prebuild_empty_tips_with_line));
        }
    }

    private void setWaybillType(String waybillType) {
        if (StringUtil.isNotBlank(waybillType)) {
            tvWaybillType.setText(waybillType);
        } else {
            tvWaybillType.setText(getString(R.string.prebuild_empty_tips_with_line));
        }
    }

    @Override
    protected void onRequestData() {
        mBagBean = PrebuildUnitCache.getRfBagBean();
        if (mBagBean == null) {
            Log.i("BuildUnitTag", "RfPrebuildAddWaybillActivity, onRequestData(), with empty bagBean");
            ToastUtil.showToast("empty bag, pls retry");
            finish();
            return;
        }
        edtDestinationNumber.setText(mBagBean.getDestCode());
        tvUnitNumber.setText(mBagBean.getBagNo());
        tvLimitCode.setText(mBagBean.getLimitTypeCode());
        tvBagMark.setText(mBagBean.getBagNoMark());
        setBagMapCode(mBagBean.getBagMapCode());
        updateRFIDText();
        // The bag's waybill type is mapped to its A/B flag label; the same call is repeated after
        // each successful add.
        setWaybillType(PreBuildBagUtils.getAbFlagText(WaybillTypeVerifyUtils.getValueByType(mBagBean.getWaybillType()), 3));

        //获取暂存的已打包的运单号
        ArrayList<WaybillEntity> waybillList = PrebuildUnitCache.getWaybillList();
        // Restores waybills already packed in this bag so the list and count survive reopening the
        // screen.
        if (waybillList != null && !waybillList.isEmpty()) {
            sortedList.addAll(waybillList);
        }

        if (sortedList.size() != 0) {
            // currentPosition is still -1 here, so the restored list is shown with no highlighted
            // row.
            waybillAdapter.replaceList(sortedList, currentPosition);
        }
        // Sets the count and enables the slider only when at least one waybill is present.
        updateBottomLayout(sortedList.size());
        // 封发类型为H件使用
        if ("5".equals(mBagBean.getBuildBagType())) {
            setDistanceType();
        }
        setBarTitleForDiffType(mBagBean.getProjectName());
        // 分割目的地
        try {
            // With a destination "X<sep>Y", mRealBagDest becomes "Y". With no separator, it stays
            // null and every type "2" check fails. A null destination code throws, and the
            // exception is caught and logged.
            String[] dests = mBagBean.getDestCode().split(getString(R.string.prebuild_bag_dest_split_char));
            if (dests.length > 1) {
                mRealBagDest = dests[1];
            }
            Log.i("BuildUnitTag", "RfPrebuildAddWaybillActivity, onRequestData, " +
                    "bagdest split success");
        } catch (Exception e) {
            Log.e("BuildUnitTag", "RfPrebuildAddWaybillActivity, onRequestData, " +
                    "bagdest split fail");
        }
    }

    private void updateRFIDText() {
        // The RFID line stays hidden until an RFID is bound, either from the cached bag or after
        // bindRFIDForPackageResult succeeds.
        if (!TextUtils.isEmpty(mBagBean.getRfid())) {
            String rfidText = getString(R.string.prebuild_bind_rfid_num) + ":" + mBagBean.getRfid();
            tvRFID.setVisibility(View.VISIBLE);
            tvRFID.setText(rfidText);
        }
    }

    private void setBarTitleForDiffType(String projectName) {
        //设置头部
        if ("1".equals(mBagBean.getBuildBagType())) {
            setHandoverTitle(getString(R.string.prebuild_bag_detail), projectName);
        } else {
            setBarTitle(R.string.prebuild_bag_detail);
        }
    }

    /**
     * 封发类型为H件的使用
     */
    private void setDistanceType() {
        // Leaves mDistanceType unset when there is no destination code.
        if (TextUtils.isEmpty(mBagBean.getDestCode())) {
            return;
        }
        // Example: a destination ending in "HK" gives "HK". Any suffix other than SN, LY or HK
        // falls back to "TC".
        if (mBagBean.getDestCode().endsWith("SN")) {
            mDistanceType = "SN";
        } else if (mBagBean.getDestCode().endsWith("LY")) {
            mDistanceType = "LY";
        } else if (mBagBean.getDestCode().endsWith("HK")) {
            mDistanceType = "HK";
        } else {
            mDistanceType = "TC";
        }
    }

    @Override
    protected void discernSuccess(String sn) {
        // Scanner results take the same path as keyboard input.
        onHandleData(sn);
    }

    @Override
    protected void discernFailure(int e) {
        Log.e("BuildUnitTag", "RfPrebuildAddWaybillActivity discernFailure error=" + e);
    }

    @Override
    public PrebuildAddWaybillContract.Presenter createPresenter() {
        return new PrebuildAddWaybillPresenter();
    }

    /**
     * 处理扫描或输入的内容
     */
    private synchronized void onHandleData(String content) {
        HeaderSupplementUtils.setInterceptScene("10200");
        //是否重复扫描
        if (RepeatScanUtils.isRepeatScan(content)) {
            Log.i("BuildUnitTag", "RfPrebuildAddWaybillActivity # onHandleData isRepeatScan, inputStr: " + content);
            return;
        }
        //当前是否为弹出修改单号的弹框，则消失掉
        if (mChangePackageDialog != null && mChangePackageDialog.isShowing()) {
            mChangePackageDialog.dismiss();
        }
        //当前是否正在请求
        if (isRequesting()) {
            Log.i("BuildUnitTag", "RfPrebuildAddWaybillActivity # onHandleData isRequesting, new inputStr: " + content);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        //是否弹框已经弹出来了
        if (commonDialog != null && commonDialog.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        //重复扫描
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }
        //扫描rfid,绑定rfid
        if (WayBillUtils.isRFIDPocketNo(content)) {
            // An RFID is already bound, so rebinding needs a second confirmation through
            // showSecondConfirm.
            if (!TextUtils.isEmpty(mBagBean.getRfid())) {
                showSecondConfirm(content);
                return;
            }
            showLoadingDialog();
            getPresenter().bindRFIDForPackage(mBagBean, content);
        } else if (WayBillUtils.isWaybillNo(content) || WayBillUtils.isColdMaterialsNO(content)) {// 扫运单
            final WaybillEntity waybillEntity = WayBillUtils.parseWayBill(content);
            // A waybill already in the list is not queried again. Instead it is highlighted and
            // the user is offered its deletion.
            int index = sortedList.indexOf(waybillEntity);
            if (index >= 0) {//已存在的运单
                // Clears the old highlight before moving it, so at most one row is marked. For
                // example, moving from row 0 to row 3 unmarks 0 and marks 3.
                if (currentPosition >= 0) {
                    sortedList.get(currentPosition).setRepetition(false);
                }
                sortedList.get(index).setRepetition(true);
                waybillAdapter.replaceList(sortedList, index);
                // deleteWaybillResult later removes the entry at currentPosition, so this index
                // must point at the waybill the delete dialog was built for.
                currentPosition = index;
                MediaPlayHelper.playRepeatVoice();
                showRepeatDlg(waybillEntity);
            } else {
                //查询运单详情
                getPresenter().queryWaybillDetail(waybillEntity, "86");
            }
        } else if (WayBillUtils.isPackageNo(content)) {// 扫包号
            // When this switch is on, scanning a bag number is refused here.
            if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_each_upload_no_scan_package_no);
                return;
            }
            //当前封包未绑定包号，则绑定扫描的包号
            if (TextUtils.isEmpty(mBagBean.getBagNo())) {
                showLoadingDialog();
                mBagBean.setBagNo(content);
                getPresenter().bindBagNo(mBagBean);
            } else if (TextUtils.equals(mBagBean.getBagNo(), content)) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.buildAddWaybill_sure_change_package_building);
            } else {
                MediaPlayHelper.playSuccessVoice();
                String changeDialogText = String.format(getResources().getString(R.string.prebuild_change_bag_no_content), content);
                mChangePackageDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            showLoadingDialog();
                            // Sends the new number first and the current one second;
                            // onChangePackageResult shows the returned number on success.
                            getPresenter().onChangePackageNo(content, mBagBean.getBagNo());
                        }
                    }
                }, null, Html.fromHtml(changeDialogText).toString());
            }
        } else { // 不合法
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_package_or_waybillno);
        }
    }

    private void showSecondConfirm(final String rfid) {
        // Closes any open shared dialog before replacing it, so only one second-confirm prompt
        // exists.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Button 1 is the confirm button in every TwoButtonDialog listener in this class.
                if (1 == which) {
                    showLoadingDialog();
                    getPresenter().bindRFIDForPackage(mBagBean, rfid);
                }
            }
        }, getString(R.string.prebuild_bind_rfid_second_confirm), "");
    }

    @Override
    public void bindRFIDForPackageResult(String rfid, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            mBagBean.setRfid(rfid);
            updateRFIDText();
        }
    }

    /**
     * The dialog captures the entity. deleteWaybill receives its number and the bag, and the
     * result is applied through currentPosition in deleteWaybillResult.
     */
    public void showRepeatDlg(final WaybillEntity entity) {
        String errMsg = String.format(getString(R.string.build_unit_delete_waybill_to_bag),
                entity.getWaybill());
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    showLoadingDialog();
                    getPresenter().deleteWaybill(entity.getWaybill(),mBagBean);
                }
            }
        }, null, errMsg);
    }

    /**
     * 设置请求状态
     *
     * @param request 标记是否正在请求
     */
    @Override
    public void onSetRequest(boolean request) {
        setRequesting(request);
        if (request) {
            showLoadingTitle();
        } else {
            cancelLoadingTitle();
        }
    }

    /**
     * 底部布局
     *
     * @param waybillCount 运单条数
     */
    private void updateBottomLayout(int waybillCount) {
        tvWaybillCount.setText(String.valueOf(waybillCount));
        // Building needs at least one waybill; with zero the slider cannot be used.
        unlockView.setSlidEnable(waybillCount >= 1);
        unlockView.setSlidText(String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(waybillCount)));
    }

    @Override
    public void deleteWaybillResult(boolean isSuccess, String errCode, String errMsg) {
        hideLoadingDialog();
        if (!isSuccess) {
            ToastUtil.showToast(errCode);
            return;
        }
        if (currentPosition > -1) {
            // Creates the number list if missing, so the remove call below cannot hit null.
            if (mBagBean.getWaybillNoList() == null) {
                mBagBean.setWaybillNoList(new ArrayList<String>());
            }
            mBagBean.getWaybillNoList().remove(sortedList.get(currentPosition).getWaybill());
            sortedList.removeItemAt(currentPosition);
        }
        currentPosition = -1;
        waybillAdapter.replaceList(sortedList, currentPosition);
        updateBottomLayout(sortedList.size());
    }

    @Override
    public void onAddToBagResult(WaybillEntity entity, String errCode, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            // This error code shows the bag-full dialog; it is not rebuilt while the shared dialog
            // is already showing. Other errors toast the code and message.
            if (TextUtils.equals("31709011", exception.getErrCode())) {
                if (commonDialog == null || !commonDialog.isShowing()) {
                    Log.e("RfPrebuildAddWaybillActivity", "addToBagResult, up to limit..");
                    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                        }
                    }, getString(R.string.prebuild_bag_full_tips), true);
                }
            } else {
                String errorMsg = exception.getErrCode() + ", " + exception.getErrMsg();
                ToastUtil.showToast(errorMsg);
            }
        } else {// 添加成功
            MediaPlayHelper.playSuccessVoice();
            if (mBagBean.getWaybillNoList() == null) {
                mBagBean.setWaybillNoList(new ArrayList<String>());
            }
            mBagBean.getWaybillNoList().add(entity.getWaybill());

            // 1.sortedList中是否包含当前运单 2.false改为true 3.true不变
            if (currentPosition >= 0) {
                sortedList.get(currentPosition).setRepetition(false);
            }
            // sortedList places a new entry by waybill number, so its index must be looked up
            // again after adding. For example, adding 200 to [100, 300] puts it at index 1.
            int index = sortedList.indexOf(entity);
            if (index >= 0) {
                currentPosition = index;
            } else {
                sortedList.add(entity);
                currentPosition = sortedList.indexOf(entity);
            }
            sortedList.get(currentPosition).setRepetition(true);
            waybillAdapter.replaceList(sortedList, currentPosition);
            updateBottomLayout(sortedList.size());
            // The map code can change during the rule check in isDestLimitValid, type "1", which
            // runs before this add.
            setBagMapCode(mBagBean.getBagMapCode());
            setWaybillType(PreBuildBagUtils.getAbFlagText(WaybillTypeVerifyUtils.getValueByType(mBagBean.getWaybillType()), 3));
        }
    }

    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean) {
        hideLoadingDialog();
        if (rlsWaybillBean != null) {
            // The pattern accepts codes like "-1" or "-0042" but not "0", "-0" or positive codes.
            // A failed result with any other code still goes on to the limit check.
            if (!rlsWaybillBean.isSuccess() && StringUtil.isNotBlank(rlsWaybillBean.getErrorCode()) &&
                    rlsWaybillBean.getErrorCode().matches("-0*[1-9]\\d*")) {
                //查询出错
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
            } else {
                // Computed before addToBag because the validity check and the mismatch message
                // both read it.
                proCodeOrSortCode = PrebuildUnitUtils.getWaybillLimitCode(rlsWaybillBean.getNumberBean(), mBagBean.getBuildBagType());
                addToBag(rlsWaybillBean);
            }
        }
    }

    /**
     * 判断是否可以添加运单，可以则添加，否则提示不匹配
     */
    private void addToBag(RlsWaybillBean rlsWaybillBean) {
        WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
        if (isDestLimitValid(numberBean)) {
            getPresenter().addToBag(numberBean, mBagBean);
        } else {
            // Empty city and limit codes are passed as null to the format and to
            // getDestLimitNotMatchContent.
            String city = TextUtils.isEmpty(rlsWaybillBean.getNumberBean().getCityCode()) ? null : rlsWaybillBean.
                    getNumberBean().getCityCode();
            String limitCode = TextUtils.isEmpty(proCodeOrSortCode) ? null : proCodeOrSortCode;
            String waybillType = numberBean.getWaybillType();
            String text = String.format(getString(R.string.prebuild_bag_dest_limit_not_match_1), limitCode, city);
            if (StringUtil.isNotBlank(waybillType) && waybillType.contains("A")) {
                text = String.format(getString(R.string.prebuild_bag_dest_limit_waybilltype_not_match_1)
                        , limitCode, city, PreBuildBagUtils.getAbFlagText(waybillType, 3));
            }
            String result = PrebuildUnitUtils.getDestLimitNotMatchContent(text,
                    limitCode, city);
            MediaPlayHelper.playErrorVoice();
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                }
            }, null, result, true);
        }
    }

    /**
     * Checks per build bag type: "1" matches a stored rule on destination, limit code and waybill
     * type. "2" needs the city to start with mRealBagDest and an equal limit code. "4" needs only
     * the limit code. "5" compares distance types. Unknown types fail.
     */
    private boolean isDestLimitValid(WaybillEntity waybillEntity) {
        switch (mBagBean.getBuildBagType()) {
            case "1":
                PrebuildRuleEntity prebuildRuleEntity = PrebuildUnitUtils.getRuleForWaybill(waybillEntity,
                        mBagBean.getProjectName());
                if (prebuildRuleEntity != null &&
                        TextUtils.equals(prebuildRuleEntity.getBagDestCode(), mBagBean.getDestCode()) &&
                        TextUtils.equals(prebuildRuleEntity.getBagLimitTypeCode(), mBagBean.getLimitTypeCode()) &&
                        prebuildRuleEntity.getWaybillType() == mBagBean.getWaybillType()) {
                    // Side effect: a matching type "1" rule writes its map code into the bag,
                    // which onAddToBagResult then displays.
                    mBagBean.setBagMapCode(prebuildRuleEntity.getBagMapCode());
                    return true;
                }
                break;
            case "2":
                // Every operand must be present; a null mRealBagDest, from a destination without a
                // separator, always rejects.
                return !TextUtils.isEmpty(waybillEntity.getCityCode()) &&
                        !TextUtils.isEmpty(proCodeOrSortCode) &&
                        mRealBagDest != null &&
                        waybillEntity.getCityCode().startsWith(mRealBagDest) &&
                        TextUtils.equals(mBagBean.getLimitTypeCode(), proCodeOrSortCode);
            case "4":
                return !TextUtils.isEmpty(proCodeOrSortCode) &&
                        TextUtils.equals(mBagBean.getLimitTypeCode(), proCodeOrSortCode);
            case "5":
                PrebuildDistanceRuleEntity distanceRuleEntity =
                        PrebuildUnitUtils.getDistanceRuleForWaybill(waybillEntity);
                // With no distance rule, control falls through to default and the method returns
                // false.
                if (distanceRuleEntity != null) {
                    String type = PrebuildUnitUtils.getDistanceType(distanceRuleEntity.getProvinceFlag(),
                            distanceRuleEntity.getBuildBagReference());
                    return TextUtils.equals(type, mDistanceType);
                }
            default:
                break;
        }
        return false;
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        Intent intent = new Intent(PrebuildAddWaybillActivity.this,
                                PrebuildUnitOrWaybillActivity.class);
                        intent.putExtra("key_pre_bag_type", mBagBean.getBuildBagType());
                        startActivity(intent);
                        finish();
                    }
                }
            }, getString(R.string.build_unit_dialog_repeat_confirm));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the cached bag and waybills, so the next time the screen opens it reads whatever
        // was cached after this point.
        super.onDestroy();
        PrebuildUnitCache.clearData();
    }

    @Override
    public void onChangePackageResult(String bagNo, final BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            String errorCode = exception.getErrCode();
            if ("30309030".equals(errorCode)) {
                ToastUtil.showToast(getString(R.string.build_unit_activity_package_number_is_null));
            } else if ("30309018".equals(errorCode)) {
                ToastUtil.showToast(getString(R.string.build_unit_activity_package_number_please_scan_other_package_number));
            } else if ("30309031".equals(errorCode)) {
                ToastUtil.showToast(getString(R.string.build_unit_activity_package_without_record));
            } else {
                ToastUtil.showToast(exception.getErrMsg());
            }
        } else {//修改成功
            tvUnitNumber.setText(bagNo);
            mBagBean.setBagNo(bagNo);
        }
    }

    @Override
    public void onBuildUnitResult(PrebuildBagsRespBean respBeans, BaseException exception) {
        hideLoadingDialog();
        unlockView.resetView();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + ", " + exception.getErrMsg());
        } else if (respBeans != null && respBeans.getFailBagNoList() != null && !respBeans.getFailBagNoList().isEmpty()) {
            ToastUtil.showToast(R.string.prebuild_build_fail);
        } else {// 打印
            PrebuildPrintBagBean printBagBean = new PrebuildPrintBagBean();
            printBagBean.setBagDest(mBagBean.getDestCode());
            printBagBean.setBagMarkNo(mBagBean.getBagNoMark());
            // Bag type "1" without base rule flag 1, or bag type "5" whose destination starts with
            // the H prefix string, is printed as type "0". Other bags print with their own type.
            boolean hasAflagWaybill = "1".equals(mBagBean.getBuildBagType())
                    && (mBagBean.getBaseRuleFlag() == null || 1 != mBagBean.getBaseRuleFlag());
            boolean hasToHLimitWaybill = "5".equals(mBagBean.getBuildBagType())
                    && mBagBean.getDestCode() != null
                    && mBagBean.getDestCode().startsWith(getString(R.string.prebuild_bag_H));
            if (hasAflagWaybill || hasToHLimitWaybill) {
                printBagBean.setBagType("0");
            } else {//打印出来的类型同包的类型 一致
                printBagBean.setBagType(mBagBean.getBuildBagType());
            }
            printBagBean.setBagNo(mBagBean.getBagNo());
            if (respBeans != null) {
                try {
                    // The printed count comes from the first successful entry. If it is missing or
                    // fails to parse, the count is left unset and printing continues.
                    printBagBean.setCount(Integer.parseInt(((PrebuildAddToBagRespBean) respBeans.getSuccessBagNoList().get(0)).
                            getCount()));
                } catch (Exception e) {
                    Log.e("BuildUnitTag", "RfPrebuildAddWaybillActivity, onBuildUnitResult, " +
                            "Integer.parseInt(respBean.getCount()) fail, " + e.toString());
                }
            }
            // The print screen receives a one-element list plus the bag type, and this screen
            // finishes so the built bag cannot be edited further.
            ArrayList<PrebuildPrintBagBean> printBags = new ArrayList<>();
            printBags.add(printBagBean);
            Intent intent = new Intent(this, PrebuildSuccessActivity.class);
            intent.putParcelableArrayListExtra("key_pre_build_bags_to_print", printBags);
            intent.putExtra("key_pre_bag_type", mBagBean.getBuildBagType());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onGenerateBagNoResult(PrebuildGenerateBagRespBean respBean, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
        } else if (respBean.getBagNos() != null && !respBean.getBagNos().isEmpty()) {
            mBagBean.setBagNo(respBean.getBagNos().get(0));
            showLoadingDialog();
            getPresenter().buildUnit(PrebuildUnitUtils.tranToBuildBagReqBean(mBagBean));
        } else {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
            Log.e("BuildUnitTag", "RfPrebuildAddWaybillActivity, onGenerateBagNoResult, empty bag no");
        }
    }

    @Override
    public void onUnlocked() {
        if (TextUtils.isEmpty(edtDestinationNumber.getText().toString().trim())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
            unlockView.resetView();
            return;
        }

        // Switch value 1 asks whether to continue without an RFID. Any other positive value blocks
        // the build and only resets the slider. Zero or less skips the check.
        if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() > 0 &&
                TextUtils.isEmpty(mBagBean.getRfid())) {
            if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() == 1) {
                commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        commonDialog.dismiss();
                        if (which == 1) {
                            commit();
                        } else {
                            unlockView.resetView();
                        }
                    }
                }, getString(R.string.prebuild_bind_rfid_weak), false);
            } else {
                commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        unlockView.resetView();
                        commonDialog.dismiss();
                    }
                }, getString(R.string.prebuild_bind_rfid_strong), true);
            }
        } else {
            commit();
        }
    }

    /**
     * Without a bag number, confirming asks the presenter for one, and onGenerateBagNoResult then
     * builds. With a number, confirming builds at once. Cancelling in either case resets the
     * slider.
     */
    private void commit() {
        if (TextUtils.isEmpty(mBagBean.getBagNo())) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        showLoadingDialog();
                        getPresenter().generateBagNo();
                    } else {
                        unlockView.resetView();
                    }
                }
            }, getString(R.string.prebuild_without_bag_no_content));
        } else {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        showLoadingDialog();
                        getPresenter().buildUnit(PrebuildUnitUtils.tranToBuildBagReqBean(mBagBean));
                    } else {
                        unlockView.resetView();
                    }
                }
            }, "", getString(R.string.activity_add_waybill_affirm));
        }
    }

    @Override
    public void onBindBagNoResult(PrebuildBagBean bagBean, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            mBagBean.setBagNo("");
        } else {
            tvUnitNumber.setText(bagBean.getBagNo());
            mBagBean.setBagNo(bagBean.getBagNo());
            MediaPlayHelper.playSuccessVoice();
        }
    }

    @Override
    public void showDisallowAflagDlg(final String waybillNo) {
        MediaPlayHelper.playErrorVoice();
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                AFlagInterceptUtils.onInterceptReport(waybillNo, 2);
            }
        }, getString(R.string.pre_build_disallow_aflag_tips), true);
    }
}
