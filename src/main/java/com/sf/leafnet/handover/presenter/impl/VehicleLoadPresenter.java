/*
 * Drives the vehicle-loading scan screen. Each scanned code is classified as a waybill or
 * cold-materials number, a package (bag) number or a cage code, and checked against the in-memory
 * scanned list for repeats. Bags may first go through a bag lookup, and waybills through an
 * intercept check. Items are then sent to the "handover/loadVehicleV1" endpoint, or removed again
 * through deleteExpress. The static canScan flag lets one scan run at a time: parseCode clears it
 * and most outcomes set it back. acquireVehicleCode must run before any scan or delete, because it
 * creates the list that every synchronized block locks on.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.NewCardVirtualRes;
import com.sf.leafnet.handover.bean.VehicleLoadRequestBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VirtualContentCache;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view given by BasePresenter is cast to BaseScanActivity and BaseActivity in several
 * callbacks, so the view implementation must extend both or those paths throw ClassCastException.
 */
public class VehicleLoadPresenter extends BasePresenter<VehicleLoadConstract.View> implements
        VehicleLoadConstract.Presenter {
    private static final String TAG = "VehicleLoadPresenter";
    private final IVehicleCommonModel<VehicleLoadRequestBean> mVehicleLoadModel = new
            VehicleCommonModel();
    private final IEmpComonModel mEmpComonModel = new EmpComonModel();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    /**
     * Static and volatile, so the gate is shared by every instance of this presenter and can also
     * be flipped from outside through setCanScan. It is read in parseCode on one thread and reset
     * inside network callbacks.
     */
    public static volatile boolean canScan = true;
    private Context mContext;
    /**
     * Set by acquireVehicleCode and sent as the vehicle code in every load and delete request and
     * analytics event.
     */
    private String mVehicleCode = "";
    private String mLineCode = "";
    private String mDestCode = "";
    /**
     * Only written by setHasLineCode and only read back through isHasLineCode; the upload itself
     * uses mLineCode whatever this flag says.
     */
    private boolean hasLineCode = false;
    /**
     * In uploadExpressInfo only type "1" fills the waybill list, so sending CODE_WAYBILL ("2")
     * puts the number into the bag list.
     */
    private static final String CODE_WAYBILL = "2";
    private static final String CODE_BAG = "1";
    private List<String> mWaybillNoList;
    private List<String> mBagNoList;
    /**
     * Numbers already loaded onto this vehicle in this session; it is used for repeat detection
     * and also as the lock object for its own access, so it must be non-null before any
     * synchronized block runs.
     */
    private List<String> mScanedList;
    private VehicleLoadRequestBean mLoadRequestBean;
    /**
     * Shared by initInputMap and inputResultMap, so each result event also carries the scan fields
     * written by the scan that came before it.
     */
    private final HashMap<String, String> inputMap = new HashMap<>();
    private final HashMap<String, String> deleteMap = new HashMap<>();
    /**
     * Stays empty until setHasLineCode stores INPUT_HAND; it is reported as route_code_type in
     * each scan event.
     */
    private String mLineCodeInputType = "";

    private static final String INPUT_SCAN = "1";
    private static final String INPUT_HAND = "2";
    /**
     * Optional box number tied to the next waybill upload; uploadExpressInfo clears it after
     * success or failure, and an intercept clears it too.
     */
    private String fBoxNumber = "";

    public String getfBoxNumber() {
        return fBoxNumber;
    }

    public void setfBoxNumber(String fBoxNumber) {
        this.fBoxNumber = fBoxNumber;
    }

    /**
     * Starts a new loading session: reopens scanning and replaces the scanned list. Numbers
     * scanned earlier are forgotten unless addExtraScanList seeds them again.
     */
    @Override
    public void acquireVehicleCode(String vehicleLabel, Context context) {
        canScan = true;
        mContext = context;
        mScanedList = new ArrayList<>();
        mVehicleCode = vehicleLabel;
    }

    /**
     * Entry point for each scanned or typed code. It records the scan event, extracts the waybill,
     * department and team codes with WayBillUtils.parseWayBill, and passes them to
     * judgeExpressType.
     */
    @Override
    public void parseCode(String expressCode, boolean isHandInput) {
        if(!canScan) {
            return;
        }
        // Closed before any async work, so a second scan that arrives while this one is still
        // being checked or uploaded is dropped by the check above.
        canScan = false;
        initInputMap(expressCode, isHandInput);
        com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--qrCode:" + expressCode);
        WaybillEntity entity = WayBillUtils.parseWayBill(expressCode);
        judgeExpressType(entity.getWaybill(), isHandInput, entity.getDeptCode(), entity
                .getTeamCode());
    }

    /**
     * Removes a loaded number from the vehicle on the server. Only a true result updates the local
     * list and view; an error reopens scanning and reports the code and message.
     */
    @Override
    public void deleteExpress(final String expressNo, final String type) {
        // The delete event is recorded before the request is sent. deleteExpressResultMap later
        // reuses the same map, so the result event carries these fields as well.
        deleteExpressMap(expressNo, type);
        addSubscription(mVehicleLoadModel.deleteFromVehicleExpress(mVehicleCode, expressNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean o) {
                if (o) {
                    HandoverGatherUtils.getInstance().gatherLoadDelete("9", "", "",
                            mVehicleCode, expressNo, "", "", "", "",
                            "0", "1");
                    deleteExpressResultMap( "1",  "",  "");
                    com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--delete express " +
                            "success");
                    // Taking the number out of the scanned list lets a later scan of the same
                    // number load it again instead of opening the repeat dialog.
                    synchronized (mScanedList) {
                        mScanedList.remove(expressNo);
                    }
                    canScan = true;
                    mView.deleteVehicleExpress(expressNo);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                            .SCAN_SUCCESS,
                            true, false);
                }
            }

            @Override
            public void _onError(BaseException e) {
                canScan = true;
                HandoverGatherUtils.getInstance().gatherLoadDelete("9", "", "",
                        mVehicleCode, expressNo, e.getErrMsg(), "", "", e.getErrCode(),
                        "0", "0");
                deleteExpressResultMap( "0",  e.getErrCode(),  e.getErrMsg());
                com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--delete express " +
                        "fail,errorCode:" + e
                        .getErrCode() + "--errorMsg:" + e.getErrMsg());
                ToastUtil.showToast(e.getErrCode() + e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                .SCAN_ERROR,
                        true, true);
            }
        }));
    }

    /**
     * Builds a fresh request with the current line, vehicle, destination and operator, plus a
     * single number. Type "1" puts the number in the waybill list, and every other type ("2", "3",
     * "6") puts it in the bag list. Example: type "3" with cage code C sends bagNoList [C]. The
     * box number is attached only for type "1" when fBoxNumber is non-empty.
     */
    @Override
    public void uploadExpressInfo(final String type, final String expressNo, String code) {
        // Recreated on every call, so nothing from an earlier upload leaks into this request.
        mLoadRequestBean = new VehicleLoadRequestBean();
        mLoadRequestBean.setLineCode(mLineCode);
        mLoadRequestBean.setVehicleCode(mVehicleCode);
        mLoadRequestBean.setDeptCode(UserInfo.getOrgCode());
        mLoadRequestBean.setOperateEmpCode(UserInfo.getEmpCode());
        mLoadRequestBean.setDestZoneCode(mDestCode);
        if (type.equals("1")) {
            mWaybillNoList = new ArrayList<>();
            mWaybillNoList.add(expressNo);
            mLoadRequestBean.setWaybillNoList(mWaybillNoList);
            // Maps this one waybill to the box number given through setfBoxNumber; no box mapping
            // is sent when none is pending.
            if (!TextUtils.isEmpty(fBoxNumber)) {
                HashMap<String, String> waybillNoToBoxNo = new HashMap<>(1);
                waybillNoToBoxNo.put(expressNo, fBoxNumber);
                mLoadRequestBean.setWaybillNoToBoxNo(waybillNoToBoxNo);
            }
        } else {
            // Cage, cold-materials and bag uploads all go through this list, because only type "1"
            // is treated as a waybill here.
            mBagNoList = new ArrayList<>();
            mBagNoList.add(expressNo);
            mLoadRequestBean.setBagNoList(mBagNoList);
        }
        com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--- VehicleLoadRequestBean:" +
                mLoadRequestBean.toString());
        mView.showProgress("");
        // The callback reports the code type as "2" for waybill uploads (type "1") and "1" for
        // everything else, the opposite of the request type values.
        mVehicleLoadModel.requestVehicleUrl(mLoadRequestBean, "handover/loadVehicleV1",
                new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object data) {
                        com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--- result:" +
                                data);
                        if (mView != null) {
                            mView.cancelProgress();
                        }
                        // Scanning reopens as soon as the server accepts the item, before the
                        // list, cache and view are updated.
                        canScan = true;
                        HandoverGatherUtils.getInstance().gatherLoadDetail("9", "", "",
                                mVehicleCode, expressNo, "1", "", "");
                        inputResultMap(type.equals("1") ? "2" : "1", "1", "", "", "0",
                                "0");
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                        .SCAN_SUCCESS,
                                true, false);
                        // Recording the number here is what makes a later scan of it count as a
                        // repeat in judgeExpressType.
                        synchronized (mScanedList) {
                            mScanedList.add(expressNo);
                        }

                        // The response is converted into NewCardVirtualRes, and its virtual
                        // content list is cached; null is cached when the conversion yields
                        // nothing.
                        NewCardVirtualRes res = GsonUtil.obj2Bean(data, NewCardVirtualRes
                                .class);
                        VirtualContentCache.saveNewCarTask(res != null ? res.getVcContentList() : null);

                        if (mView != null) {
                            mView.updateAdapterList(type, expressNo, fBoxNumber);
                        }
                        // Cleared only after the view has received the box number for this row, so
                        // the next upload starts without one.
                        fBoxNumber = "";
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object t) {

                    }

                    // When the view is already gone, only a toast is shown and the method returns
                    // early, before the failure event is recorded and before scanning reopens.
                    @Override
                    public void onFailed(int requestCode, String errorCode, final String msg) {
                        if (mView == null) {
                            ToastUtil.showToast(errorCode + " " + msg);
                            return;
                        }
                        mView.cancelProgress();
                        HandoverGatherUtils.getInstance().gatherLoadDetail("9", "", "",
                                mVehicleCode, expressNo, "0", msg, errorCode);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                .SCAN_ERROR, true, false);
                        fBoxNumber = "";
                        inputResultMap(type.equals("1") ? "2" : "1", "0", errorCode, msg,
                                "0", "0");
                        canScan = true;
                        ToastUtil.showToast(msg);
                        com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--- msg:" + msg +
                                "--errorCode:" + errorCode);
                    }
                });
    }

    /**
     * Routes a parsed number by its format. Waybill and cold-materials numbers go to the intercept
     * check, package numbers to the bag lookup, and cage codes straight to upload as type "3". A
     * number seen before in this session opens the delete dialog instead, and anything
     * unrecognised is rejected with an alert sound.
     */
    private void judgeExpressType(final String expressNo, boolean isHandInput, String deptCode, String teamCode) {
        // Stops when the number fails the blank checks: a failed detail event is recorded and
        // scanning reopens without any upload.
        if (!StringUtil.isNotBlank(expressNo) && !TextUtils.isEmpty(expressNo)) {
            com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "-- expressNo = null");
            HandoverGatherUtils.getInstance().gatherLoadDetail("9", "", "",
                    mVehicleCode, expressNo, "0", "1", "");
            canScan = true;
            return;
        }
        if (WayBillUtils.isWaybillNo(expressNo) || WayBillUtils.isColdMaterialsNO(expressNo)) {
            // A repeat beeps and asks the view whether to delete the item. Scanning is reopened
            // first so the dialog does not block the next scan.
            if (isRepeatScan(expressNo)) {
                canScan = true;
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                        .SCAN_REPEAT, true,
                        true);
                // The dialog type tells cold-materials numbers ("6") apart from normal waybills
                // ("1"); packages use "2" and cages "3" below.
                if (WayBillUtils.isColdMaterialsNO(expressNo)) {
                    mView.showDeleteDialog("6", expressNo);
                } else {
                    mView.showDeleteDialog("1", expressNo);
                }
            } else {
                com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--query intercept waybill: " +
                        expressNo);
                queryInterceptInfo(expressNo, deptCode, teamCode, "");
            }
        } else if (WayBillUtils.isPackageNo(expressNo)) {
            if (isRepeatScan(expressNo)) {
                canScan = true;
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                        .SCAN_REPEAT, true,
                        true);
                mView.showDeleteDialog("2", expressNo);
            } else {
                com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--upload express bag : " + expressNo);
                getBuildBagInfo(expressNo);
            }
        } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
            if (isRepeatScan(expressNo)) {
                canScan = true;
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                        .SCAN_REPEAT, true,
                        true);
                mView.showDeleteDialog("3", expressNo);
            } else {
                com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--upload express cage : " + expressNo);
                uploadExpressInfo("3", expressNo, "");
            }
        } else {
            canScan = true;
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_cage);
            com.tencent.mars.xlog.Log.i("HandoverTag", TAG + "--qr code is not bag or waybill");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true,
                    false);
        }
    }

    /**
     * Looks up bag details before loading a package number. A bag that fails the "VL" load check
     * is rejected. A sub/main-build bag with a main waybill goes through the intercept check on
     * that waybill. Any other bag, or a missing result, is uploaded as type "2". An error with
     * code "30309012" shows a not-loadable tip; every other error still uploads the bag.
     */
    private void getBuildBagInfo(final String expressNo) {
        addSubscription(mBagInfoModel.onGetBuildBagInfo(expressNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                // Results that arrive after the screen closes are ignored; canScan is not reset in
                // that case.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                if (buildBagInfo != null) {
                    if (!BuildBagInfoUtils.getInstance()
                            .checkBagCouldLoad(buildBagInfo, "VL"))
                {
                        mView.cancelProgress();
                        canScan = true;
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                                        .SCAN_ERROR, true,
                                true);
                        return;
                    }
                    // Example: bag B whose sub/main info gives main waybill M leads to
                    // queryInterceptInfo(B, "", "", M), so the intercept check runs on M with B as
                    // the physical bag number.
                    if (BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                        String mainWaybill = WayBillUtils
                                .getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                        if (!TextUtils.isEmpty(mainWaybill)) {
                            queryInterceptInfo(expressNo, "", "", mainWaybill);
                            return;
                        }
                    }
                }
                uploadExpressInfo("2", expressNo, "");
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // Only this error code blocks the load; other lookup failures fall through to a
                // normal bag upload.
                if (TextUtils.equals("30309012", e.getErrCode())) {
                    notLoadPackageTip(e.getErrMsg());
                } else {
                    uploadExpressInfo("2", expressNo, "");
                }
            }
        }));
    }

    /**
     * Shared rejection path: hides progress, reopens scanning, shows the server message and plays
     * the error sound.
     */
    private void notLoadPackageTip(String errMsg) {
        mView.cancelProgress();
        canScan = true;
        ToastUtil.showToast(errMsg);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    /**
     * Asks the route service (scene "3") whether a waybill is intercepted. When mainWaybillNo is
     * given, the query uses it as the waybill and waybillNo as the physical bag number. On
     * success, InterceptUtils decides, and an intercepted item is reported and cancelled without
     * upload. If the route query itself fails, a toast is shown and the item is uploaded anyway.
     */
    public void queryInterceptInfo(final String waybillNo, String deptCode, String teamCode, String mainWaybillNo) {
        mView.showProgress("");
        WaybillEntity entity = new WaybillEntity();
        // Example: queryInterceptInfo("B", "", "", "M") sends waybill M with phycalBagNo B, while
        // queryInterceptInfo("W", d, t, "") sends waybill W with no bag number.
        if (TextUtils.isEmpty(mainWaybillNo)) {
            entity.setWaybill(waybillNo);
        } else {
            entity.setWaybill(mainWaybillNo);
            entity.setPhycalBagNo(waybillNo);
        }
        entity.setDeptCode(deptCode);
        entity.setTeamCode(teamCode);
        addSubscription(mEmpComonModel.acquireWaybillRouteInfo(entity, "3").subscribe
                (new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(final RlsWaybillBean routeResultBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        com.tencent.mars.xlog.Log.i("HandoverTag", TAG + ":routeResultBean:" +
                                routeResultBean.toString());
                        if (routeResultBean.isSuccess()) {
                            // The pass flag is set to true before the intercept check and back to
                            // false only when the item is intercepted, so it reflects the last
                            // item checked.
                            CarnetBillInterceptUtils.setCustomsDTypePass(true);
                            routeResultBean.setMixHeavyFlagInterceptInfo(null);
                            routeResultBean.setDeliveryInterceptInfo(DeliveryInterceptUtils
                                    .getDeliveryInterceptInfo(4, mLineCode, null,
                                            routeResultBean));
                            // The mixed-heavy info is cleared and the delivery intercept info is
                            // rebuilt for scene 4 using the current line code before
                            // InterceptUtils evaluates the bean.
                            InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, 4,
                                    new InterceptUtils.ICallBack() {
                                        @Override
                                        public void extranBean(RlsWaybillBean bean, boolean
                                                isInterupt) {
                                            com.tencent.mars.xlog.Log.i("HandoverTag",
                                                    TAG + " queryInterceptInfo isInterupt:" +
                                                            isInterupt);
                                            // Interception ends the scan here: the view is told to
                                            // cancel and the pending box number is dropped.
                                            // canScan is not reset in this path.
                                            if (isInterupt) {
                                                CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                                HandoverGatherUtils.getInstance()
                                                        .gatherLoadIntercept("9",
                                                                "", "", mVehicleCode,
                                                                waybillNo, "1", "",
                                                                "", "");
                                                mView.onInterceptCancle();
                                                fBoxNumber = "";
                                                return;
                                            }
                                            // When the route result carries a physical bag number
                                            // (the bag path started in getBuildBagInfo), that bag
                                            // is uploaded through the bag list. Otherwise the
                                            // waybill from the result is uploaded as type "6" for
                                            // cold materials or type "1".
                                            if (!TextUtils.isEmpty(routeResultBean.getNumberBean()
                                                    .getPhycalBagNo())) {
                                                uploadExpressInfo(CODE_WAYBILL,
                                                        routeResultBean
                                                                .getNumberBean().getPhycalBagNo(),
                                                        "");
                                            } else {
                                                if (WayBillUtils.isColdMaterialsNO(waybillNo)) {
                                                    uploadExpressInfo("6", routeResultBean
                                                                    .getNumberBean().getWaybill(),
                                                            "");
                                                } else {
                                                    uploadExpressInfo("1", routeResultBean
                                                                    .getNumberBean().getWaybill(),
                                                            "");
                                                }
                                            }
                                        }

                                    });
                        } else {
                            // A failed route query does not block loading. The type is worked out
                            // from the number itself, package "2", cold materials "6" or waybill
                            // "1", and the item is uploaded after the toast.
                            ToastUtil.showToast(routeResultBean.getErrorCode() + " " +
                                    routeResultBean.getErrorMessage());
                            String expressType;
                            if (WayBillUtils.isPackageNo(waybillNo)) {
                                expressType = "2";
                            } else if (WayBillUtils.isColdMaterialsNO(waybillNo)) {
                                expressType = "6";
                            } else {
                                expressType = "1";
                            }
                            uploadExpressInfo(expressType, waybillNo, "");
                        }
                    }
                }));
    }

    /**
     * Exact string match against the numbers loaded in this session; it throws if
     * acquireVehicleCode has not created the list yet.
     */
    private boolean isRepeatScan(String waybillNo) {
        synchronized (mScanedList) {
            return mScanedList.contains(waybillNo);
        }
    }

    /**
     * Adds numbers to the scanned list so that later scans of them are treated as repeats.
     */
    @Override
    public void addExtraScanList(List<String> expressNoList) {
        synchronized (mScanedList) {
            mScanedList.addAll(expressNoList);
        }
    }

    /**
     * Static, so it changes the gate for every presenter instance at once.
     */
    public static void setCanScan(boolean canScan) {
        VehicleLoadPresenter.canScan = canScan;
    }

    @Override
    public boolean isHasLineCode() {
        return hasLineCode;
    }

    /**
     * Any line code set here is marked as hand-entered in later scan events, whatever the boolean
     * passed in.
     */
    @Override
    public void setHasLineCode(boolean hasLineCode, String lineCode) {
        mLineCode = lineCode;
        this.hasLineCode = hasLineCode;
        mLineCodeInputType = INPUT_HAND;
    }

    @Override
    public void setDestCode(String destCode) {
        mDestCode = destCode;
    }

    /**
     * 扫描事件采集
     * @param codeInfo
     */
    private void initInputMap(String codeInfo, boolean isHandInput) {
        // Overwrites the same keys on each scan. The base properties are added by SfGatherUtils
        // before event "DeliverDWZC_001" is sent.
        synchronized (inputMap) {
            inputMap.put("opreater_dept", UserInfo.getOrgCode());
            inputMap.put("opreater_no", UserInfo.getEmpCode());
            inputMap.put("code_info", codeInfo);
            inputMap.put("enter_type", isHandInput? INPUT_HAND: INPUT_SCAN);
            inputMap.put("car_label", mVehicleCode == null ? "" : mVehicleCode);
            inputMap.put("route_code", mLineCode == null ? "" : mLineCode);
            inputMap.put("route_code_type", mLineCodeInputType);
            SfGatherUtils.addBasePropertyGather(inputMap);
            SfGatherUtils.trackEvent("DeliverDWZC_001", "VehicleLoadP", "VehicleLoadP",
                    inputMap);
        }
    }

    /**
     * 扫描结果事件采集
     * @param codeType
     * @param result
     * @param errorCode
     * @param reason
     * @param isInterception
     * @param isRollover
     */
    private void inputResultMap(String codeType, String result, String errorCode, String reason, String isInterception, String isRollover) {
        // Adds result fields to the map filled by the last initInputMap call and sends
        // "DeliverDWZC_002". Keys from the previous result stay in the map until they are
        // overwritten.
        synchronized (inputMap) {
            inputMap.put("code_type", codeType);
            inputMap.put("result", result);
            inputMap.put("error_code", errorCode);
            inputMap.put("reason", reason);
            inputMap.put("is_Interception", isInterception);
            inputMap.put("is_Rollover", isRollover);
            SfGatherUtils.trackEvent("DeliverDWZC_002", "VehicleLoadP", "VehicleLoadP",
                    inputMap);
        }
    }

    /**
     * 删除事件采集
     * @param codeInfo
     * @param codeType
     */
    private void deleteExpressMap(String codeInfo, String codeType) {
        // code_info is copied into bag_no when codeType is "1" and into package_no when it is "2";
        // the other field is left empty.
        synchronized (deleteMap) {
            deleteMap.put("opreater_dept", UserInfo.getOrgCode());
            deleteMap.put("opreater_no", UserInfo.getEmpCode());
            deleteMap.put("car_label", mVehicleCode == null ? "" : mVehicleCode);
            deleteMap.put("task_type", "1");
            deleteMap.put("tool_type", "2");
            deleteMap.put("code_info", codeInfo);
            deleteMap.put("code_type", codeType);
            deleteMap.put("bag_no", codeType.equals("1") ? codeInfo : "");
            deleteMap.put("package_no", codeType.equals("2") ? codeInfo : "");
            SfGatherUtils.addBasePropertyGather(deleteMap);
            SfGatherUtils.trackEvent("DeliverDWZC_003", "VehicleLoadP", "VehicleLoadP",
                    deleteMap);
        }
    }

    /**
     * 删除结果事件采集
     * @param result
     * @param errorCode
     * @param reason
     */
    private void deleteExpressResultMap(String result, String errorCode, String reason) {
        // Sends "DeliverDWZC_004" with the result fields added to the map that deleteExpressMap
        // filled for the same delete.
        synchronized (deleteMap) {
            deleteMap.put("result", result);
            deleteMap.put("error_code", errorCode);
            deleteMap.put("reason", reason);
            SfGatherUtils.trackEvent("DeliverDWZC_004", "VehicleLoadP", "VehicleLoadP",
                    deleteMap);
        }
    }

    /**
     * 在线校验目的地码
     *
     * @param mDestCode
     */
    @Override
    public void checkDestCodeOnline(final String result, final boolean isDestCode, final String mDestCode) {
        // Checks the destination code passed in as a parameter (it shadows the field of the same
        // name) and always reports back through checkDestCodeOnlineResult, unless the view is
        // gone.
        addSubscription(mEmpComonModel.checkDestCodeOnline(mDestCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView == null) {
                    return;
                }
                // Only a non-null true result passes with a null error. A false or null result is
                // reported as a BaseException with an empty code and the localized line/dest-code
                // error text.
                if (o != null && (boolean) o) {
                    mView.checkDestCodeOnlineResult(result, isDestCode, mDestCode, null);
                } else {
                    mView.checkDestCodeOnlineResult(result, isDestCode, mDestCode, new
                            BaseException("", UiUtils.getString(R.string
                            .line_code_dest_code_error)));
                }
            }

            // The base handling runs first, and then the same exception is passed on to the view.
            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.checkDestCodeOnlineResult(result, isDestCode, mDestCode, e);
            }
        }));
    }
}
