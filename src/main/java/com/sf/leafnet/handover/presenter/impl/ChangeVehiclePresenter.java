/*
 * Presenter for a scan screen that moves items from an original vehicle to a new one, either one
 * item at a time or as a whole vehicle. acquireVehicleCode must run first: it reads the original
 * code from the Intent and creates the lists that later scans use. parseCode routes each scan to
 * vehicle-code handling, an online line-code check, or item handling; item handling is only
 * reached once both a new vehicle and a line code are recorded. Accepted items go through
 * transferVehicleRequest, which fills mUnloadListData, mScanedList and count on success. Two
 * analytics maps are shared across calls: each map's builder must run before its result method
 * adds outcome keys to it.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.content.Intent;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleChangeRequestBean;
import com.sf.leafnet.handover.bean.WaybillRouteResultBean;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the view contract's presenter; mView is cast to BaseScanActivity in several places,
 * so the attached view must be that activity type.
 */
public class ChangeVehiclePresenter extends BasePresenter<ChangeVehicleConstract.View> implements ChangeVehicleConstract.Presenter {

    private static final String TAG = "ChangeVehiclePresenter";

    /**
     * Sends both kinds of transfer request: per-item calls and the whole-vehicle call, chosen by
     * URL in transferVehicleRequest.
     */
    private IVehicleCommonModel<VehicleChangeRequestBean> mChangeModel = new VehicleCommonModel();
    /**
     * Used only to check a line code online in checkLineCodeLegitimacy.
     */
    private IEmpComonModel mEmpCommonModel = new EmpComonModel();

    /**
     * Whole-vehicle analytics properties: built by allChangeMap, then extended and sent again by
     * allChangeResultMap.
     */
    private HashMap<String, String> mChangeAllMap;
    /**
     * Per-item analytics properties: built by oneChangeMap for each scanned item, then extended
     * and sent again by oneChangeResultMap when the response arrives.
     */
    private HashMap<String, String> mChangeOneMap;

    /**
     * Rebuilt on every transfer call; success callbacks read its line and vehicle codes to fill
     * the gather record.
     */
    private VehicleChangeRequestBean mChangeRequestBean;
    /**
     * 运单号列表
     */
    private List<String> mWaybillNoList;
    /**
     * 包号列表
     */
    private List<String> mBagNoList;
    /**
     * 原车牌号
     */
    private String mOriginVehicleCode = "";
    /**
     * 新车牌号
     */
    private String mNewVehicleCode = "";

    private String mLineCode = "";

    /**
     * Gate for item scanning in parseCode. It is set by checkScanExpress or setScanValue, and
     * nothing in this class sets it back to false.
     */
    private boolean mCanScanExpress = false;

    /**
     * Numbers already transferred, used by judgeRepeatScan. It stays null until acquireVehicleCode
     * runs, so item scans before that would fail.
     */
    private List<String> mScanedList;

    /**
     * Static, so the value is shared by every instance; acquireVehicleCode resets it to 0, and it
     * grows by one per accepted item.
     */
    private static int count;

    /**
     * Rows shown to the user for accepted items; getScanList returns this same list object when it
     * is non-empty.
     */
    private ArrayList<BaseListBean> mUnloadListData;

    /**
     * Both flags must be true before checkScanExpress unlocks item scanning; canUnloadAllVehicle
     * also requires both.
     */
    private boolean hasLineCode = false;
    private boolean hasVehicleCode = false;
    private static final String SF_NAME = "ChangeVehicleP";

    @Override
    public void acquireVehicleCode(Intent intent) {
        // A null Intent leaves mOriginVehicleCode at its initial empty string, but the reset below
        // still runs.
        if (intent != null) {
            mOriginVehicleCode = intent.getStringExtra("scan_code");
            mView.showOriginVehicleCode(mOriginVehicleCode);
            Log.i("HandoverTag", "ChangeVehiclePresenter---mVehicleCode:" + mOriginVehicleCode);
        }

        // Resets the counter and scan state for a fresh session. Calling this again discards items
        // accepted earlier.
        count = 0;
        mScanedList = new ArrayList<>();
        mUnloadListData = new ArrayList<>();
    }

    @Override
    public void hasVehicleCode(boolean hasvehicle, String vechileNumber) {
        // The number is stored even when hasvehicle is false. A false flag does not re-lock item
        // scanning if it was already unlocked.
        mNewVehicleCode = vechileNumber;
        mView.switchFocusToLineCodeView(hasvehicle);
        mView.showNewVehicleCode(vechileNumber);
        hasVehicleCode = hasvehicle;
        checkScanExpress();
    }

    /**
     * Records the line-code state and may unlock item scanning. Unlike hasVehicleCode, it updates
     * nothing on the view.
     */
    @Override
    public void hasLineCode(boolean hasline, String lineCode) {
        mLineCode = lineCode;
        hasLineCode = hasline;
        checkScanExpress();
    }

    /**
     * 判断车牌号和路线码是否都已扫描
     *
     * @return
     */
    @Override
    public boolean canUnloadAllVehicle() {
        // The vehicle code is checked first, so when both codes are missing only the vehicle-code
        // toast appears.
        int strId = 0;
        //第一步，判断车牌号和路线码是否扫描
        if (!hasVehicleCode) {
            strId = R.string.change_vehicle_act_invalid_vehicle_mark;

        } else if (!hasLineCode) {
            strId = R.string.change_vehicle_act_invalid_ling_code;
        }
        if (strId != 0) {
            ToastUtil.showToast(strId);
            return false;
        }
        return true;
    }

    /**
     * Called when the view forces a scan to be read as a vehicle code. Matching the original code
     * only beeps as a repeat. A special vehicle shows a dialog and is rejected. Any other valid
     * code becomes the new vehicle through hasVehicleCode.
     */
    private void judgeVehicleCode(String vehicleCode) {
        if (HandoverStringUtil.isVehicleLogoCode(vehicleCode)) {

            if (vehicleCode.equals(mOriginVehicleCode)) {
                //重复扫描
                Log.i("HandoverTag", "ChangeVehiclePresenter--repeat scan origin vehicle code");
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            } else {
                //校验是否是特殊车
                if (HandoverStringUtil.isInvalidVehicleNo(vehicleCode)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    mView.showInvalidVehicleNoDialog();
                    return;
                }

                Log.i("HandoverTag", "ChangeVehiclePresenter--new vehicle code is " + vehicleCode);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                mNewVehicleCode = vehicleCode;
                hasVehicleCode(true, vehicleCode);
            }
        } else {
            ToastUtil.showToast(UiUtils.getString(R.string.handover_please_scan_right_vehicle_code));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    /**
     * 判断是否为张网路线码，若为张网码，则调查询路线车牌
     *
     * @param lineCode
     */
    private void judgeLineCode(String lineCode) {
        // Does nothing once the view is detached or the activity is finishing. Both format checks
        // must pass before the online check, which reports back through
        // onCheckLineCodeLegitimacyResult.
        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
            if ((HandoverStringUtil.judgeLineCode(lineCode) && WayBillUtils.verifyLineCodeExtend(lineCode))) {
                mView.showProgress("");
                // isEdit is false because this code came from a scan and not from manual input.
                checkLineCodeLegitimacy(lineCode, false);
            } else {
                mView.showToast("", R.string.vehicle_please_scan_right_line_code);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }
        }
    }

    /**
     * @param code
     * @param isVehicleCode 作为变量,true表示车牌号
     */
    @Override
    public void parseCode(String code, boolean isVehicleCode, boolean isLineCode) {
        // Repeated raw scans filtered by RepeatScanUtils are dropped before any parsing; after
        // that, only the value extracted by parseWayBill is used.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        String waybillNo = WayBillUtils.parseWayBill(code).getWaybill();
        // When the view fixes how to read the scan, the flags take priority over detection, and a
        // vehicle flag wins over a line flag.
        if (isVehicleCode) {
            judgeVehicleCode(waybillNo);
            return;
        }
        if (isLineCode) {
            judgeLineCode(waybillNo);
            return;
        }
        // Without flags, the code is detected: a vehicle-logo code is handled like
        // judgeVehicleCode. Anything else is treated as an item once scanning is unlocked, and as
        // a line code before that. For example, after hasVehicleCode(true, v) and
        // hasLineCode(true, l), a non-vehicle code goes to judgeExpressType.
        if (HandoverStringUtil.isVehicleLogoCode(waybillNo)) {
            if (waybillNo.equals(mOriginVehicleCode)) {
                //重复扫描
                Log.i("HandoverTag", "ChangeVehiclePresenter--repeat scan origin vehicle code");
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            } else {
                //校验是否是特殊车
                if (HandoverStringUtil.isInvalidVehicleNo(waybillNo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    mView.showInvalidVehicleNoDialog();
                    return;
                }

                Log.i("HandoverTag", "ChangeVehiclePresenter--new vehicle code is " + waybillNo);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                mNewVehicleCode = waybillNo;
                hasVehicleCode(true, waybillNo);
            }
        } else {
            //直接调用扫描线路码的判断
            if (mCanScanExpress) {
                judgeExpressType(waybillNo);
            } else {
                judgeLineCode(waybillNo);
            }

        }
    }


    /**
     * Runs after either flag changes; it unlocks scanning and shows the hint only when both flags
     * are true.
     */
    private void checkScanExpress() {
        if (hasLineCode && hasVehicleCode) {
            mCanScanExpress = true;
            mView.showScanHint();
        }
    }

    /**
     * Unlocks item scanning directly, without checking the vehicle or line flags.
     */
    @Override
    public void setScanValue() {
        mCanScanExpress = true;
    }

    /**
     * Classifies a scanned item and starts a one-item transfer. Blank input is ignored. Codes of
     * no recognised kind only produce a load-detail gather record with result "0", with no toast
     * or sound. Recognised codes already in mScanedList just beep as repeats.
     */
    public void judgeExpressType(String expressNo) {
        //先判断运单号还是包号
        if (!StringUtil.isNotBlank(expressNo)) {
            Log.i("HandoverTag", "ChangeVehiclePresenter--express no is null");
            return;
        }
        if ((WayBillUtils.isWaybillNo(expressNo) || WayBillUtils.isPackageNo(expressNo))
                || WayBillUtils.isBagNo(expressNo)
                || HandoverStringUtil.isCageExpressCode(expressNo)) {
            if ((WayBillUtils.isWaybillNo(expressNo))
                    || WayBillUtils.isBagNo(expressNo)
                    || HandoverStringUtil.isCageExpressCode(expressNo)) {
                //判断是否是重复扫描
                if (judgeRepeatScan(mScanedList, expressNo)) {
                    Log.i("HandoverTag", "ChangeVehiclePresenter--express is waybill,expressNo:" + expressNo);
                    oneChangeMap("2", "", expressNo);
                    // The type code is chosen in order: waybill "1", bag "7", cage "3". So a code
                    // that passes both the waybill and bag checks is sent as "1" and goes into the
                    // waybill list.
                    transferVehicleRequest(WayBillUtils.isWaybillNo(expressNo)
                            ? "1" : WayBillUtils.isBagNo(expressNo) ? "7"
                            : HandoverStringUtil.isCageExpressCode(expressNo) ? "3" : null, expressNo,
                            "handover/transferBetweenVehicles");
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                }
            } else if (WayBillUtils.isPackageNo(expressNo)) {
                //运单号框包
                if (judgeRepeatScan(mScanedList, expressNo)) {
                    Log.i("HandoverTag", "ChangeVehiclePresenter--express is bag,expressNo:" + expressNo);
                    oneChangeMap("1", expressNo, "");
                    // Package numbers are sent with type "2", which transferVehicleRequest puts in
                    // the bag list because it is not "1".
                    transferVehicleRequest("2", expressNo, "handover/transferBetweenVehicles");
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                }
            } else {
                ToastUtil.showToast(R.string.handover_activity_scan_right_code);
                Log.i("HandoverTag", "ChangeVehiclePresenter--qr code is not bag or waybill");
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
            }

        } else {
            HandoverGatherUtils.getInstance().gatherLoadDetail("7", "", "", mNewVehicleCode, expressNo, "0", "1", "");
        }
    }

    /**
     * Builds a new request from the current line and vehicle codes. Type "1" fills the waybill
     * list; any other non-blank type fills the bag list; a blank type leaves both lists unset.
     * Only the exact URL "handover/transferBetweenVehicles" takes the per-item path; any other URL
     * is a whole-vehicle transfer.
     */
    @Override
    public void transferVehicleRequest(String expressType, String expressNo, String url) {
        mChangeRequestBean = new VehicleChangeRequestBean();
        mChangeRequestBean.setOperateEmpCode(UserInfo.getEmpCode());
        mChangeRequestBean.setDeptCode(UserInfo.getOrgCode());
        mChangeRequestBean.setLineCode(mLineCode);
        mChangeRequestBean.setOldVehicleCode(mOriginVehicleCode);
        mChangeRequestBean.setNewVehicleCode(mNewVehicleCode);
        if (StringUtil.isNotBlank(expressType)) {
            if (expressType.equals("1")) {
                mWaybillNoList = new ArrayList<>();
                mWaybillNoList.add(expressNo);
                mChangeRequestBean.setWaybillNoList(mWaybillNoList);
            } else {
                mBagNoList = new ArrayList<>();
                mBagNoList.add(expressNo);
                mChangeRequestBean.setBagNoList(mBagNoList);
            }
        }

        mView.showProgress("");
        Log.i("HandoverTag", "ChangeVehiclePresenter:transferVehicleRequest:" + mChangeRequestBean.toString());
        if (url.equals("handover/transferBetweenVehicles")) {
            //一票一票的操作
            mChangeModel.requestTransferVehicleOneByOne(mChangeRequestBean, url, new ICallBack2() {
                @Override
                public void onSuccess(int code, Object result) {
                    mView.cancelProgress();
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    // Any result other than one whose text is "true" is treated as an
                    // interception. That includes null and Boolean.TRUE's opposite; Boolean.TRUE
                    // itself counts as success, since its toString is "true".
                    if (result == null || !result.toString().equals("true")) {
                        Log.i("HandoverTag", "ChangeVehiclePresenter:requestTransferVehicleOneByOne---waybill is intercept express");
                        WaybillRouteResultBean bean = GsonUtil.obj2Bean(result, WaybillRouteResultBean.class);
                        if (bean != null) {
                            handleInterceptExpress(expressNo, expressType, bean);
                        } else {
                            Log.i("HandoverTag", "ChangeVehiclePresenter:WaybillRouteResultBean is null");
                        }
                    } else {
                        //成功了，在列表中加入一项
                        Log.i("HandoverTag", "ChangeVehiclePresenter:requestTransferVehicleOneByOne's result is success");
                        // The item is added to the list, the duplicate set and the counter only
                        // here and in the interception hint's success path.
                        BaseListBean bean = new BaseListBean();
                        bean.setExpressType(expressType);
                        bean.setExpressNo(expressNo);
                        mUnloadListData.add(bean);
                        mScanedList.add(expressNo);
                        count++;
                        mView.showExpressCount(String.valueOf(count));
                        oneChangeResultMap("0", "1", "1",
                                "", "");
                        HandoverGatherUtils.getInstance().gatherLoadDetail("7", "", "", mNewVehicleCode, expressNo, "1", "", "");

                        HandoverGatherInfo info = new HandoverGatherInfo();
                        info.setCar_label(mChangeRequestBean.getNewVehicleCode());
                        info.setRe_car_label(mChangeRequestBean.getOldVehicleCode());
                        info.setNew_car_label(mChangeRequestBean.getNewVehicleCode());
                        info.setRoute_code(mChangeRequestBean.getLineCode());
                        // Type "1" is recorded as the package number and every other type as the
                        // bag number, matching how the request lists were filled.
                        if (expressType.equals("1")) {
                            info.setPackage_no(expressNo);
                        } else {
                            info.setBag_no(expressNo);
                        }
                        HandoverGatherUtils.getInstance().onHandoverTransferOneByOne(info);
                    }
                }

                @Override
                public void onSuccess(int code, List<ExtraBean> list, Object result) {

                }

                @Override
                public void onFailed(int code, String errorCode, String msgStr) {
                    // The progress dialog is closed only if the view is still attached. The toast
                    // below is posted to the main thread, since this callback's thread is not
                    // fixed here.
                    if (mView != null) {
                        mView.cancelProgress();

                    }
                    oneChangeResultMap("0", "0",
                            "0", msgStr, errorCode);
                    HandoverGatherUtils.getInstance().gatherLoadDetail("7", "", "", mNewVehicleCode, expressNo, "0", msgStr, errorCode);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(msgStr);
                        }
                    });
                }

            });
        } else {
            //整车操作
            allChangeMap();
            mChangeModel.requestVehicleUrl(mChangeRequestBean, url, new ICallBack2() {
                @Override
                public void onSuccess(int code, Object result) {
                    Log.i("HandoverTag", "ChangeVehiclePresenter--- result:" + result + "--url:" + url);
                    mView.cancelProgress();
                    // Here only an actual Boolean true counts as success; a String "true" falls
                    // into the failure branch, unlike the per-item check.
                    if ((result instanceof Boolean) && (boolean) result) {
                        allChangeResultMap("1", "",
                                "");
                        mView.allVehicleChangeSuccess();
                        HandoverGatherInfo info = new HandoverGatherInfo();
                        info.setCar_label(mChangeRequestBean.getNewVehicleCode());
                        info.setRe_car_label(mChangeRequestBean.getOldVehicleCode());
                        info.setNew_car_label(mChangeRequestBean.getNewVehicleCode());
                        info.setRoute_code(mChangeRequestBean.getLineCode());
                        HandoverGatherUtils.getInstance().onHandoverTransferAll(info);
                    } else {
                        //转车失败
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        mView.showToast("", R.string.change_vehicle_act_confirm_change_vehicle_failed);
                    }
                }

                @Override
                public void onSuccess(int code, List<ExtraBean> list, Object result) {

                }

                @Override
                public void onFailed(int code, String errorCode, String msgStr) {
                    if (mView != null) {
                        mView.cancelProgress();
                    }
                    // Null message or error code become empty strings before being recorded, which
                    // the per-item failure path does not do.
                    allChangeResultMap("0", msgStr == null ? "" :
                            msgStr, errorCode == null ? "" : errorCode);

                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(msgStr);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        }
                    });
                }

            });
        }

    }

    /**
     * 转车出现的可疑件进行的一票一票的处理的结果显示
     *
     * @param expressType  运单号类型
     * @param expressNo    运单号
     * @param bean
     */
    public void handleInterceptExpress(String expressNo, String expressType, WaybillRouteResultBean bean) {

        // Lets the user act on an intercepted item through the view's hint. Its success callback
        // counts the item exactly like a normal success, with is_wanted "1". Its failure callback
        // records a non-joined result and an intercept gather, and does not add the number to
        // mScanedList, so the item can be scanned again.
        Log.i("HandoverTag", "ChangeVehiclePresenter:handle intercept express--waybillType:" + WayBillInterceptUtils.getWaybillInterceptType(bean.getFlag(), bean.getInterceptContent(), bean.getInterceptType()));
        mView.showInterceptExpressHint(new ICallBack2() {
            @Override
            public void onSuccess(int code, Object bean) {
                //更新界面上的值
                BaseListBean listBean = new BaseListBean();
                listBean.setExpressType(expressType);
                listBean.setExpressNo(expressNo);
                mUnloadListData.add(listBean);
                mScanedList.add(expressNo);
                count++;
                mView.showExpressCount(String.valueOf(count));
                oneChangeResultMap("1", "1",
                        "1", "", "");
                HandoverGatherUtils.getInstance().gatherLoadDetail("7", "", "", mNewVehicleCode, expressNo, "1", "", "");
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> list, Object result) {

            }

            @Override
            public void onFailed(int code, String errorCode, String msgStr) {
                oneChangeResultMap("1", "0",
                        "0", "2", "");
                HandoverGatherUtils.getInstance().gatherLoadIntercept("7", "", "", mNewVehicleCode, expressNo, "1", "", "");
            }
        });
    }

    @Override
    public ArrayList<BaseListBean> getScanList() {
        // When the list has items, the live list is returned, so the caller shares it with this
        // presenter. Otherwise a new empty list is returned.
        if (mUnloadListData != null && mUnloadListData.size() > 0) {
            Log.i("HandoverTag", "ChangeVehiclePresenter--- mUnloadListData's size is " + mUnloadListData.size());
            return mUnloadListData;
        }
        return new ArrayList<>();
    }

    @Override
    public void checkLineCodeLegitimacy(final String inputCode, final boolean isEdit) {
        // The subscription is handed to addSubscription. Both callbacks ignore results that arrive
        // after the view is detached or the activity is finishing.
        addSubscription(mEmpCommonModel.checkLineCodeOnline(inputCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A non-null result is unboxed as a Boolean; a null or false result
                        // reports failure with the "line code not exist" message.
                        if (result != null && (boolean) result) {
                            mView.onCheckLineCodeLegitimacyResult(true, inputCode, isEdit, null);
                        } else {
                            mView.onCheckLineCodeLegitimacyResult(false, inputCode, isEdit,
                                    new BaseException("", UiUtils.getString(R.string.vehicle_line_code_not_exist)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onCheckLineCodeLegitimacyResult(false, inputCode, isEdit, e);
                    }
                }));
    }


    /**
     * 判断上一票是否扫描重复;
     *
     * @param scanedList 做对比运单/包裹/批次号码存在重复的集合
     * @param expressNo  最新读取到的运单/包裹/批次号码
     * @return <p/>
     * true-最新读取到的运单/包裹/批次号码不存在重复,
     * false-最新读取到的运单/包裹/批次号码存在重复;
     */
    public boolean judgeRepeatScan(List<String> scanedList, String expressNo) {
        // Linear search, so cost grows with the number of accepted items. expressNo must be
        // non-null because equals is called on it.
        for (String scanedNo : scanedList) {
            if (expressNo.equals(scanedNo)) {
                Log.e("HandoverTag", "ChangeVehiclePresenter--repeatScan");
                return false;

            }
        }
        return true;
    }

    /**
     * 一票转车的事件
     */
    private void oneChangeMap(String attachType, String packageNo, String waybillNo) {
        // 所属网点
        mChangeOneMap = new HashMap<>();
        // Starts a new map for each scanned item and sends the first per-item event at once.
        // attachType is "2" for waybill, bag and cage codes and "1" for package numbers.
        mChangeOneMap.put("opreater_dept", UserInfo.getOrgCode());
        // 扫描的工号
        mChangeOneMap.put("opreater_no", UserInfo.getEmpCode());
        // 原车牌号
        mChangeOneMap.put("car_label", mOriginVehicleCode);
        // 码的种类
        mChangeOneMap.put("code_type", attachType);
        // 原车牌号
        mChangeOneMap.put("re_car_label", mOriginVehicleCode);
        // 新车牌号
        mChangeOneMap.put("new_car_label", mNewVehicleCode);
        // 路线码
        mChangeOneMap.put("route_code", mLineCode);
        // If both numbers are blank, neither bag_no nor package_no is set. If both are non-blank,
        // the waybill block runs last and wins.
        if (StringUtil.isNotBlank(packageNo)) {
            // 包号
            mChangeOneMap.put("bag_no", packageNo);
            mChangeOneMap.put("package_no", "");
        }
        if (StringUtil.isNotBlank(waybillNo)) {
            // 包号
            mChangeOneMap.put("bag_no", "");
            // 运单号
            mChangeOneMap.put("package_no", waybillNo);
        }
        // The map is replaced by the one addBasePropertyGather returns, so later puts go to that
        // returned map.
        mChangeOneMap = SfGatherUtils.addBasePropertyGather(mChangeOneMap);
        SfGatherUtils.trackEvent("DeliverDWGC_001", SF_NAME, SF_NAME, mChangeOneMap);

    }


    /**
     * 一票转车的事件
     */
    private void oneChangeResultMap(String state, String canUpload, String
            result, String cause, String errorCode) {
        // 是否扫描运单码
        mChangeOneMap.put("is_wanted", state);
        // 是否参与转车
        mChangeOneMap.put("if_join", canUpload);
        // 扫描结果
        mChangeOneMap.put("result", result);
        // 错误码
        mChangeOneMap.put("error_code", errorCode);
        // 错误原因
        mChangeOneMap.put("reason", cause);

        // Sends the second per-item event from the map built by oneChangeMap. Calling this before
        // any oneChangeMap would fail on a null map, and each call overwrites the previous outcome
        // keys.
        SfGatherUtils.trackEvent("DeliverDWGC_002", SF_NAME, SF_NAME, mChangeOneMap);

    }

    /**
     * 所有操作转车的事件
     */
    private void allChangeMap() {
        // 所属网点
        mChangeAllMap = new HashMap<>();
        // The whole-vehicle map has no code_type or item-number keys; otherwise it carries the
        // same operator, vehicle and line fields as the per-item map.
        mChangeAllMap.put("opreater_dept", UserInfo.getOrgCode());
        // 扫描的工号
        mChangeAllMap.put("opreater_no", UserInfo.getEmpCode());
        // 原车牌号
        mChangeAllMap.put("car_label", mOriginVehicleCode);
        // 原车牌号
        mChangeAllMap.put("re_car_label", mOriginVehicleCode);
        // 新车牌号
        mChangeAllMap.put("new_car_label", mNewVehicleCode);
        // 路线码
        mChangeAllMap.put("route_code", mLineCode);
        mChangeAllMap = SfGatherUtils.addBasePropertyGather(mChangeAllMap);
        SfGatherUtils.trackEvent("DeliverDWGC_003", SF_NAME, SF_NAME, mChangeAllMap);

    }

    /**
     * 所有操作转车的事件
     */
    private void allChangeResultMap(String result, String cause, String errorCode) {
        // 转车结果
        mChangeAllMap.put("result", result);
        // 错误代码
        mChangeAllMap.put("error_code", errorCode);
        // 错误原因
        mChangeAllMap.put("reason", cause);
        // Sends the whole-vehicle outcome from the map built by allChangeMap; result is "1" on
        // success and "0" on failure.
        SfGatherUtils.trackEvent("DeliverDWGC_004", SF_NAME, SF_NAME, mChangeAllMap);
    }
}
