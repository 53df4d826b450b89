/*
 * Takes a scanned or typed code and, depending on the mode passed in the "key_hv_type" extra,
 * starts either high-value bag building ("hv_build") or high-value cage building ("hv_cage"). Each
 * code is classified locally, a matching presenter lookup is sent, and the presenter's callbacks
 * choose the next screen to open or play an error voice with a toast. Bag paths hand data to the
 * next screen through RefactorBuildBagCache and cage paths through CageBuildCache or intent
 * extras. showProgress and cancelProgress bracket every request and drive the requesting flag that
 * blocks new scans. mPieceType is set by the routed-waybill dialog and read later when a temporary
 * bag is requested.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.HighValueBuildInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.HighValueBuildInitContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;

public class HighValueBuildInitActivity extends BaseScanActivity<HighValueBuildInitContract.View, HighValueBuildInitContract.Presenter> implements HighValueBuildInitContract.View {


    /**
     * Mode read in onRequestData; onHandleData branches on it, and it is forwarded to every screen
     * this activity starts.
     */
    private String highValueTag;
    private EditText edtCInput;
    /**
     * Piece type sent with getBuildBagInfoByWaybill; "0" by default, set to "3" only when the user
     * confirms the routed-waybill dialog in routeShipmentProcess.
     */
    private String mPieceType = "0";
    /**
     * Reference to the most recent dialog built by routeShipmentProcess or
     * createTempBagByWaybillWithCheckOrNot; each new dialog replaces it.
     */
    private TwoButtonDialog commonDialog;

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_init;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInput = findViewById(R.id.edtCInput);
        // setRawInputType only picks a numeric keyboard and installs no digits-only key listener,
        // so letters can still be entered and reach the upper-case filter below.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Manual entry path, handled only on Done, Send or Next actions or an Enter key-down, and
        // only for non-blank trimmed text. Unlike discernSuccess it does not check for repeat
        // scans or a pending request. Returning true consumes every editor action, so the default
        // IME handling is skipped.
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String editText = v.getText().toString().trim();
                boolean isNeedRequest = false;
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    isNeedRequest = true;
                }
                if (isNeedRequest) {
                    if (StringUtil.isNotBlank(editText)) {
                        onHandleData(editText);
                    }
                }
                return true;
            }
        });
        // 设置输入类型为大写字母
        edtCInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Replaces each inserted span with its upper-case form, so typing "ab" stores
                // "AB"; returning a plain String also drops any spans from the source.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});

        // Global flag raised once this screen's views are prepared; this class never clears it.
        BuildUnitConstants.isBuildUnit = true;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        highValueTag = getIntent().getStringExtra("key_hv_type");
        // An empty or missing mode finishes the screen at once. A non-empty value other than the
        // two known tags keeps the default title and hint, and onHandleData will then ignore every
        // code.
        if (TextUtils.isEmpty(highValueTag)) {
            finish();
            return;
        }
        TextView tvScanTipText = findViewById(R.id.scan_tip_text_view);

        switch (highValueTag) {
            case "hv_build":
                setBarTitle(UiUtils.getString(R.string.high_value_build_bag));
                edtCInput.setHint(getString(R.string.hv_build_hint));
                tvScanTipText.setText(getString(R.string.hv_build_hint));
                break;
            case "hv_cage":
                setBarTitle(UiUtils.getString(R.string.high_value_build_cage));
                // Cage mode only: the right-side title action opens CageBuildAddActivity and
                // passes the mode along.
                setRightText(getString(R.string.cage_build_add), UiUtils.getColor(R.color.Color_P), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HighValueBuildInitActivity.this, CageBuildAddActivity.class);
                        intent.putExtra("key_hv_type", highValueTag);
                        startActivity(intent);
                    }
                });
                edtCInput.setHint(getString(R.string.hv_cage_hint));
                tvScanTipText.setText(getString(R.string.hv_cage_hint));
                break;
        }
    }

    @Override
    protected void discernSuccess(String qrcode) {
        // Scanner path drops codes that RepeatScanUtils reports as repeats, and any scan that
        // arrives while a request is still pending (flag set in showProgress, cleared in
        // cancelProgress).
        if (RepeatScanUtils.isRepeatScan(qrcode)) {
            return;
        }
        if (isRequesting()) {
            return;
        }
        onHandleData(qrcode);
    }

    @Override
    protected void discernFailure(int errorType) {

    }

    private void onHandleData(String data) {
        // Values other than the two known tags fall through and do nothing.
        switch (highValueTag) {
            case "hv_build":
                toStartBuild(data);
                break;
            case "hv_cage":
                toStartCage(data);
                break;
        }
    }

    private void toStartBuild(String data) {
        // Sets the intercept scene before any build-mode request is made.
        HeaderSupplementUtils.setInterceptScene("10605");
        // The raw scan is reduced to its waybill part, then tried in order as a waybill or package
        // number, an RFID pocket number and a J-class device number. The first match picks the
        // presenter lookup; anything else gives an error voice and toast without a request.
        String code = WayBillUtils.parseWayBill(data).getWaybill();
        if (WayBillUtils.isWaybillNo(code) || WayBillUtils.isPackageNo(code)) {
            showProgress();
            getPresenter().getBuildPackageInfo(code);
        } else if (WayBillUtils.isRFIDPocketNo(code)) {
            showProgress();
            getPresenter().getBuildBagInfoByRFID(code);
        }
        //判断是否是J类设备号
        else if (WayBillUtils.isJBoxNo(code)) {
            showProgress();
            getPresenter().getBuildBagInfoByAssetCode(code);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.hv_build_scan_error));
        }
    }

    @Override
    public void getBuildBagInfoResult(String bagNo, CommonBuildBagInfo bagInfo, ArrayList<WaybillEntity> wayBillEntities) {
        cancelProgress();
        // Clearing the cache first keeps an earlier bag from leaking into the next screen when
        // this result opens nothing.
        RefactorBuildBagCache.clear();
        Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
        if (bagInfo.getBagStatus() >= 2) {
            MediaPlayHelper.playSuccessVoice();
            RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
            Intent intent1 = new Intent(mContext, RefactorBuildAffirmActivity.class);
            // The RFID confirm screen replaces the default one only when the bag carries an RFID.
            // Both screens receive "KeyBuildStatus" = "1".
            if (!TextUtils.isEmpty(bagInfo.getRfid())) {
                intent1 = new Intent(mContext, RFIDBuildAffirmActivity.class);
            }
            intent1.putExtra("KeyBuildStatus", "1");
            intent1.putExtra("key_hv_type", highValueTag);
            startActivity(intent1);
        } else {
            if (StringUtil.isNotBlank(bagInfo.getBagId())) {
                // Bag belongs to another org: a package number is reported as already used. Any
                // other code offers a temporary bag if the switch is on, otherwise it only shows a
                // toast.
                if (!TextUtils.equals(bagInfo.getOrgCode(), UserInfo.getOrgCode())) {
                    MediaPlayHelper.playErrorVoice();
                    if (WayBillUtils.isPackageNo(bagNo)) {
                        ToastUtil.showToast(R.string.build_unit_package_no_used);
                    } else {
                        if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()) {
                            createTempBagHintDlg(bagNo);
                        } else {
                            ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                        }
                    }
                } else {
                    MediaPlayHelper.playSuccessVoice();
                    // Flag example: bag number "is a package number" gives true, and a plain bag
                    // with an RFID also gives true; a plain bag without an RFID gives false.
                    intent.putExtra("KEY_HAS_REAL_PACKAGE", WayBillUtils.isPackageNo(bagInfo.getBagNo()) || !TextUtils.isEmpty(bagInfo.getRfid()));
                    intent.putExtra("key_hv_type", highValueTag);
                    RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void getBuildBagInfoError(String bagNo, BaseException e, boolean waybillInited) {
        cancelProgress();
        RefactorBuildBagCache.clear();
        if (waybillInited) {
            if (e != null) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(e.getErrMsg());
                return;
            }

            // A package number with no bag record starts a new bag: a fresh CommonBuildBagInfo
            // holding only bagNo is cached, and the add-waybill screen opens with
            // KEY_HAS_REAL_PACKAGE true.
            if (WayBillUtils.isPackageNo(bagNo)) { //说明查不到包裹号
                MediaPlayHelper.playSuccessVoice();
                Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
                intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                intent.putExtra("key_hv_type", highValueTag);
                CommonBuildBagInfo bagInfo = new CommonBuildBagInfo();
                bagInfo.setBagNo(bagNo);
                RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
                startActivity(intent);
            } else {
                MediaPlayHelper.playErrorVoice();

                // Other codes with no bag record offer to create a temporary bag from the waybill,
                // but only while the create-temp-bag switch is on.
                if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()) {
                    createTempBagHintDlg(bagNo);
                } else {
                    ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                    return;
                }
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(mContext, e.getErrCode() + e.getErrMsg());
        }
    }

    @Override
    public void getBuildBagInfoByRFIDResult(CommonBuildBagInfo bagInfo, String rfid, BaseException e, boolean status) {
        cancelProgress();
        if (!status) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // This path clears BuildUnitCache, not RefactorBuildBagCache; the bag cache is overwritten
        // only just before a screen opens.
        BuildUnitCache.clearData();
        Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
        intent.putExtra("key_hv_type", highValueTag);
        if (bagInfo != null) {
            if (StringUtil.isNotBlank(bagInfo.getBagId())) {
                MediaPlayHelper.playSuccessVoice();
                intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
                startActivity(intent);
            }
        } else {
            MediaPlayHelper.playSuccessVoice();
            intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
            CommonBuildBagInfo buildBagBean = new CommonBuildBagInfo();
            buildBagBean.setRfid(rfid);
            RefactorBuildBagCache.setCommonBuildBagInfo(buildBagBean);
            startActivity(intent);
        }
    }

    @Override
    public void getBuildBagInfoByAssetCodeResult(CommonBuildBagInfo bagInfo, String assetCode, BaseException e) {
        cancelProgress();
        // A null exception and error code "30309043" are handled the same way. Any other error
        // shows its code and message.
        if (e == null || TextUtils.equals(e.getErrCode(), "30309043")) {
            BuildUnitCache.clearData();
            Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
            intent.putExtra("key_hv_type", highValueTag);
            if (bagInfo != null) {
                // An existing bag must have build bag type "3" to go on; other types are rejected
                // with the not-high-value toast before any screen opens.
                if (!"3".equals(bagInfo.getBuildBagType())) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.hv_build_type_no_hv));
                    return;
                }
                if (StringUtil.isNotBlank(bagInfo.getBagId())) {
                    MediaPlayHelper.playSuccessVoice();
                    intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                    RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
                    startActivity(intent);
                }
            } else {
                // No bag exists for this device number, so a new bag holding only the asset code
                // is cached and building starts.
                MediaPlayHelper.playSuccessVoice();
                intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                CommonBuildBagInfo buildBagBean = new CommonBuildBagInfo();
                buildBagBean.setAssetCode(assetCode);
                RefactorBuildBagCache.setCommonBuildBagInfo(buildBagBean);
                startActivity(intent);
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
    }

    /**
     * 创建临时包裹提示框
     */
    private void createTempBagHintDlg(final String bagNo) {
        // Confirm (which == 1) queries the waybill detail for bagNo with "84", and the reply
        // arrives in onQueryWaybillDetailResult. Cancel sends nothing.
        String title = getString(R.string.warm_prompt);
        String content = getString(R.string.build_unit_init_scan_waybill_hint);
        new TwoButtonDialog(mContext, (which, dialog) -> {
            if (which == 1) {
                showProgress();
                getPresenter().queryWaybillDetail(bagNo, "84");
            }
        }, title, content, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
    }

    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean) {
        cancelProgress();
        // Waybill detail goes straight into the routed-waybill check, which decides the piece type
        // before the temporary bag is requested.
        routeShipmentProcess(rlsWaybillBean);
    }

    /**
     * 创建临时包裹
     *
     * @param rlsWaybillBean
     */
    private void createTempBagByWaybillWithCheck(RlsWaybillBean rlsWaybillBean) {
        // Sends true as waybillInterceptInited. The dialog path in
        // createTempBagByWaybillWithCheckOrNot retries with false instead.
        createTempBag(rlsWaybillBean, true);
    }

    private void createTempBagByWaybillWithCheckOrNot(final RlsWaybillBean rlsWaybillBean, String reqCode) {
        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String content = "";
        int interceptType = 0;
        // Reached only from getBuildBagInfoByWaybillResult with error code "30309057" or
        // "30309056". For "30309057" with the sub-main switch at 0, the bag is retried at once
        // with no dialog. Otherwise the intercept type is 117 for "30309057" or 116 for
        // "30309056".
        boolean assetCodeInterceptOn = "30309057".equals(reqCode);
        boolean seperateBuildInterceptOn = "30309056".equals(reqCode);
        if (assetCodeInterceptOn) {//判断子母件，开关不开时直接生成包
            if (CheckOpenUtils.getInstance().getSubMainBuildBagSwitch() == 0) {
                createTempBag(rlsWaybillBean, false);
                return;
            }
            interceptType = 117;
            content = getString(R.string.build_bag_hint_build_sub_main_bag);
        } else if (seperateBuildInterceptOn) {
            interceptType = 116;
            content = getString(R.string.build_bag_hint_seperate_build_bag);
        }
        // An effectively final copy, because the anonymous listener below cannot read the
        // reassigned local.
        int finalInterceptType = interceptType;
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Both buttons report the intercept; only the first boolean differs (false on
                // confirm, true on cancel). Only confirm retries the bag, with
                // waybillInterceptInited false.
                if (which == 1) {
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 2, finalInterceptType);
                    createTempBag(rlsWaybillBean, false);
                } else {
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 2, finalInterceptType);
                }
            }
        }, title, content, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
    }

    private void createTempBag(RlsWaybillBean rlsWaybillBean, boolean waybillInterceptInited) {
        // The request uses whatever mPieceType holds at this moment, so routeShipmentProcess must
        // set it before calling here.
        showProgress();
        getPresenter().getBuildBagInfoByWaybill(mPieceType, "", rlsWaybillBean, waybillInterceptInited);
    }

    @Override
    public void getBuildBagInfoByWaybillResult(CommonBuildBagInfo bagInfo, BaseException e, boolean isSuccess, RlsWaybillBean rlsWaybillBean) {
        cancelProgress();
        // On failure, the two intercept codes lead to the confirm dialog and any other code is
        // shown as a toast. On success, only a bag with a non-blank ID opens the add-waybill
        // screen, and a null or ID-less bag opens nothing.
        if (!isSuccess) {
            MediaPlayHelper.playErrorVoice();
            if ("30309057".equals(e.getErrCode()) || "30309056".equals(e.getErrCode())) {
                createTempBagByWaybillWithCheckOrNot(rlsWaybillBean, e.getErrCode());
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }

        // The cache is cleared only on success; the failure branch returns before this line.
        BuildUnitCache.clearData();
        Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
        intent.putExtra("key_hv_type", highValueTag);
        if (bagInfo != null) {
            if (StringUtil.isNotBlank(bagInfo.getBagId())) {
                MediaPlayHelper.playSuccessVoice();
                intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
                startActivity(intent);
            }
        }
    }

    /**
     * 路由件加包提示 并单独生包
     *
     * @param rlsWaybillBean
     */
    private void routeShipmentProcess(RlsWaybillBean rlsWaybillBean) {
        // A DT1 routed waybill plays the error sound and asks the user. Confirm sets piece type
        // "3" and cancel sets "0", and both then create the bag. Any other waybill goes straight
        // on with "0".
        boolean isdt1RouteWaybill = BuildUnitUtils.isDT1RouteWaybill(rlsWaybillBean);
        if (isdt1RouteWaybill) {
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = String.format(UiUtils.getString(R.string.rf_package_build), rlsWaybillBean.getNumberBean().getWaybill());
            SoundManager.playSoundByMedia(R.raw.error, true);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        mPieceType = "3";
                        createTempBagByWaybillWithCheck(rlsWaybillBean);
                    } else {
                        mPieceType = "0";
                        createTempBagByWaybillWithCheck(rlsWaybillBean);
                    }
                }
            }, title, content, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
        } else {
            mPieceType = "0";
            createTempBagByWaybillWithCheck(rlsWaybillBean);
        }
    }

    private void toStartCage(String data) {
        // Sets the cage-mode intercept scene before the cage lookup.
        HeaderSupplementUtils.setInterceptScene("10706");
        String code = WayBillUtils.parseWayBill(data).getWaybill();
        // Cage mode accepts waybill, package, cage express, cage ID and T-bag codes. It clears
        // CageBuildCache before querying, and any other code fails locally without a request.
        if (WayBillUtils.isWaybillNo(code)
                || WayBillUtils.isPackageNo(code)
                || HandoverStringUtil.isCageExpressCode(code)
                || WayBillUtils.isCageID(code)
                || WayBillUtils.isTBag(code)) {
            showProgress();
            CageBuildCache.clearData();
            getPresenter().onQueryCageInfoByExpress(code, false);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.hv_cage_scan_error));
        }
    }

    @Override
    public void onQueryCageInfoResultWithCageID(String cageID, CageListBean cageListBean, BaseException e) {
        // No cage data: the cage number is fetched instead, and cancelProgress is skipped so the
        // loading state lasts until onGetCageNumberResult.
        if (cageListBean == null) {
            getPresenter().onGetCageNumber(cageID);
            return;
        }
        cancelProgress();
        // A temporary cage (status "1" or "2") or a cage from another org also falls back to
        // fetching the cage number, with progress shown again. This differs from the
        // express-number path, which rejects another org outright.
        if (TextUtils.equals("1", cageListBean.getTempCageStatus())
                || TextUtils.equals("2", cageListBean.getTempCageStatus())) {
            showProgress();
            getPresenter().onGetCageNumber(cageID);
            return;
        }
        if (!TextUtils.equals(cageListBean.getOpOrgCode(), UserInfo.getOrgCode())) {
            showProgress();
            getPresenter().onGetCageNumber(cageID);
            return;
        }

        // Only cage type 16 opens the scan screen here. Its data travels through CageBuildCache
        // instead of the cage ID and number extras that gotoScanCodeActivity adds.
        if (cageListBean.getCageType() == 16) {
            CageBuildCache.clearData();
            CageBuildCache.setListBean(cageListBean);
            Intent intent = new Intent(this, CageBuildScanCodeActivity.class);
            intent.putExtra("key_hv_type", highValueTag);
            startActivity(intent);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.hv_cage_type_error));
        }
    }

    @Override
    public void onQueryCageInfoResultWithExpressNo(String expressNo, CageListBean cageListBean, BaseException e) {
        cancelProgress();
        if (cageListBean != null) {
            // A cage owned by another org is rejected before the cache is touched, so earlier cage
            // data stays cached.
            if (!TextUtils.equals(cageListBean.getOpOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
                return;
            }
            CageBuildCache.clearData();
            CageBuildCache.setListBean(cageListBean);
            // A temporary cage (status "1" or "2") opens the completion screen. A regular cage of
            // type 16 opens scanning with its ID and number, and other types fail.
            if (TextUtils.equals("1", cageListBean.getTempCageStatus())
                    || TextUtils.equals("2", cageListBean.getTempCageStatus())) {
                Intent intent = new Intent(this, CageBuildCompleteActivity.class);
                intent.putExtra("key_hv_type", highValueTag);
                startActivity(intent);
                return;
            }
            if (cageListBean.getCageType() == 16) {
                gotoScanCodeActivity(cageListBean.getCageID(), cageListBean.getCageNo());
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.hv_cage_type_error));
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_not_create));
        }
    }

    private void gotoScanCodeActivity(String cageID, String cageNo) {
        Intent intent = new Intent(this, CageBuildScanCodeActivity.class);
        intent.putExtra("key_cage_id", cageID);
        intent.putExtra("key_cage_number", cageNo);
        intent.putExtra("key_hv_type", highValueTag);
        startActivity(intent);
    }

    @Override
    public void onQueryCageInfoFail(String cageNo, BaseException e) {
        // For cage-ID or T-bag codes, error "31809004" falls back to fetching a cage number, with
        // progress still showing. Every other failure ends the request and shows the code and
        // message.
        if ((WayBillUtils.isCageID(cageNo) || WayBillUtils.isTBag(cageNo))
                && TextUtils.equals("31809004", e.getErrCode())) {
            getPresenter().onGetCageNumber(cageNo);
        } else {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        }
    }

    @Override
    public void onGetCageNumberResult(String cageID, String cageNumber, BaseException e) {
        // Ends the cage-number request. An error shows a toast without the error voice, and
        // success opens the scan screen with the fetched number.
        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            gotoScanCodeActivity(cageID, cageNumber);
        }
    }

    @Override
    public HighValueBuildInitContract.Presenter createPresenter() {
        return new HighValueBuildInitPresenter();
    }


    @Override
    public void showProgress() {
        // The requesting flag set here is what discernSuccess checks, so it must be cleared
        // through cancelProgress on every result path, or scans stay blocked.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }
}
