/*
 * Drives a scan screen that moves scanned items, or a whole load, from one or more old vehicles
 * onto a new vehicle. It can also check a destination code online. The view first stores the
 * change context through the setters, and the upload and tracking methods read those fields, so
 * the setters must run first. Each upload picks one of two request paths from a remote switch: a
 * key-value map posted through a Retrofit service, or a VehicleChangeRequestBean sent through the
 * vehicle model. Each path records a tracking event before the request and keeps that map in a
 * field, so the result callback can add outcome keys and record it again. Callbacks drop the
 * result when the view is null or its activity is finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskOrgVDBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleChangeRequestBean;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskScanCodeContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every callback casts mView to BaseScanActivity to test isFinishing, so the attached view must be
 * that activity type or the cast throws ClassCastException.
 */
public class ChangeVehicleWithTaskScanCodePresenter extends BasePresenter<ChangeVehicleWithTaskScanCodeContract.View> implements ChangeVehicleWithTaskScanCodeContract.Presenter {

    /**
     * Log lines are written under the shared "HandoverTag" tag, with this value as a prefix inside
     * the message.
     */
    private static final String TAG = "ChangeVehicleWithTaskScanCodeP";

    /**
     * 车辆共用Model
     */
    private IVehicleCommonModel<VehicleChangeRequestBean> mChangeModel;
    /**
     * 获取员工相关Model
     */
    private IEmpComonModel mEmpComonModel;
    /**
     * 新车辆标签
     */
    private String mNewVehicleLogo;
    /**
     * Old vehicle labels. Single uploads and gather info use only element 0, the switch-on batch
     * request sends the whole list, and tracking joins every entry with commas. It must be
     * non-null before any upload or tracking call, and non-empty before any upload, because get(0)
     * throws on an empty list.
     */
    private List<String> mOrgVehicleLogo;
    /**
     * Route code sent as lineCode in every request and tracked as route_code.
     */
    private String mLineCode;
    /**
     * Sent only in requests, as lineCodeNew; no tracking map carries it.
     */
    private String mLineCodeNew;
    /**
     * Sent as requireId on the map path and as demandId on the bean path; tracked as demand_id.
     */
    private String mRequireID;
    /**
     * Never sent in a request; it only fills re_route_code in tracking.
     */
    private String mOrgLineCode;
    /**
     * Sent only by the batch upload (oldRequireId or oldDemandId); tracked as re_demand_id.
     */
    private String mOrgRequireID;
    /**
     * Used only for tracking, as car_no.
     */
    private String mCarNumber;
    /**
     * Put into map requests only when non-empty; tracking always carries it, with null turned into
     * "".
     */
    private String mNotZoneAddr;
    /**
     * Tracked as task_type and put as-is, so it stays null if setChangeVehicleType was never
     * called.
     */
    private String mChangeVehicleType;
    /**
     * 目的地网点码
     */
    private String mDestCode;
    /**
     * Sent only by the switch-on batch request, as oldVehicleDestCodeList; the bean path ignores
     * it.
     */
    private List<ChangeVehicleTaskOrgVDBean> mOrgVehicleLogoDest;
    /**
     * Built by oneChangeMap before each single upload and completed by oneChangeResultMap in the
     * callback. The callback reads the field, not a copy, so it writes into whatever map the
     * latest oneChangeMap call left.
     */
    private HashMap<String, String> mChangeOneMap;
    /**
     * Same two-step pattern for the batch upload: allChangeMap creates it, and allChangeResultMap
     * adds the outcome.
     */
    private HashMap<String, String> mChangeAllMap;

    /**
     * Both models are created up front, so the upload and check methods can call them without null
     * checks.
     */
    public ChangeVehicleWithTaskScanCodePresenter() {
        mEmpComonModel = new EmpComonModel();
        mChangeModel = new VehicleCommonModel();
    }

    /**
     * Keeps the references as given, with no copy or validation, so later changes to the caller's
     * list are seen by uploads and tracking.
     */
    @Override
    public void setChangeVehicleInfo(List<String> vehicleLogo, String newVehicleLogo,
                                     String lineCode, String lineCodeNew, String requireID,
                                     String orgLineCode, String orgRequireID, String carNumber, String notZoneAddr) {
        mOrgVehicleLogo = vehicleLogo;
        mNewVehicleLogo = newVehicleLogo;
        mLineCode = lineCode;
        mLineCodeNew = lineCodeNew;
        mRequireID = requireID;
        mOrgLineCode = orgLineCode;
        mOrgRequireID = orgRequireID;
        mCarNumber = carNumber;
        mNotZoneAddr = notZoneAddr;
    }

    @Override
    public void setChangeVehicleDestList(List<ChangeVehicleTaskOrgVDBean> orgVehicleLogoDest) {
        // Stored as given; read only when the batch request is built on the switch-on path.
        mOrgVehicleLogoDest = orgVehicleLogoDest;
    }

    @Override
    public void setDestCode(String destCode) {
        // Sent as destDeptCode by both upload methods on both paths.
        mDestCode = destCode;
    }

    @Override
    public void setChangeVehicleType(String changeVehicleType) {
        mChangeVehicleType = changeVehicleType;
    }

    /**
     * The scanned result is passed through unchanged, so the view can match the answer to its
     * scan. A true bean yields a null error. A false or null bean yields a BaseException with an
     * empty code and the line_code_dest_code_error text.
     */
    @Override
    public void checkDestCodeOnline(final String result, final String destCode) {
        addSubscription(mEmpComonModel.checkDestCodeOnline(destCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // The bean is unboxed as boolean, so a non-Boolean payload would throw
                        // ClassCastException here.
                        if (bean != null && (boolean) bean) {
                            mView.onCheckDestCodeOnlineResult(result, destCode, null);
                        } else {
                            mView.onCheckDestCodeOnlineResult(result, destCode,
                                    new BaseException("",
                                            UiUtils.getString(R.string.line_code_dest_code_error)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Network or server errors reach the view unchanged, as the same
                        // BaseException.
                        mView.onCheckDestCodeOnlineResult(result, destCode, e);
                    }
                }));
    }

    /**
     * Content type "2" goes to the package or waybill fields and any other type goes to the bag
     * fields, in the request, in tracking and in the gather info alike.
     */
    @Override
    public void uploadChangeVehicleExpress(final ContentInfo contentInfo) {
        // Switch on: map request, then return. Switch off: bean request through mChangeModel.
        if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch()) {
            // Example: type "2" with number P1 calls oneChangeMap("1", "", "P1"), giving code_type
            // "1", bag_no "" and package_no P1. Type "1" with B9 gives code_type "2", bag_no B9
            // and package_no "".
            if ("2".equals(contentInfo.getContentType())) {
                oneChangeMap("1", "", contentInfo.getContentNo());
            } else {
                oneChangeMap("2", contentInfo.getContentNo(), "");
            }
            // Null fields are put as null values; only notZoneAddr is left out when empty.
            Map<String, String> reqMap = new HashMap<>();
            reqMap.put("orgCode", UserInfo.getOrgCode());
            reqMap.put("operateEmpCode", UserInfo.getEmpCode());
            reqMap.put("contentNo", contentInfo.getContentNo());
            reqMap.put("newVehicleCode", mNewVehicleLogo);
            // Only the first old label is sent for a single item.
            reqMap.put("oldVehicleCode", mOrgVehicleLogo.get(0));
            reqMap.put("lineCode", mLineCode);
            reqMap.put("lineCodeNew", mLineCodeNew);
            reqMap.put("requireId", mRequireID);
            reqMap.put("destDeptCode", mDestCode);
            if (!TextUtils.isEmpty(mNotZoneAddr)) {
                reqMap.put("notZoneAddr", mNotZoneAddr);
            }
            // This call's subscription is not passed to addSubscription, unlike
            // checkDestCodeOnline.
            RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).passingCarOneByOne(reqMap)
                    .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                        @Override
                        public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                            if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                return;
                            }
                            // The success beep plays as soon as any response arrives, before the
                            // payload is checked, so a false result still beeps as success.
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                            // Success needs a non-null bean whose obj is non-null and true. A null
                            // bean, null obj or false becomes a failure BaseException carrying the
                            // change_vehicle_act_confirm_change_vehicle_failed text.
                            if (bean != null && bean.getObj() != null && bean.getObj()) {
                                Log.i("HandoverTag", TAG + ":requestTransferVehicleOneByOne's result is success");
                                mView.uploadChangeVehicleExpressResult(null, contentInfo);
                                //统计
                                //准换成功的数据
                                oneChangeResultMap("0", "1", "1", "", "");
                                // The success detail passes "1" with empty message and code; the
                                // error path passes "0" with the server message and code in the
                                // same positions.
                                HandoverGatherUtils.getInstance().gatherLoadDetail("7", "",
                                        "", mNewVehicleLogo,
                                        contentInfo.getContentNo(),
                                        "1", "", "");
                                //过车
                                HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
                                // car_label and new_car_label both hold the new vehicle;
                                // re_car_label holds the first old label.
                                handoverGatherInfo.setCar_label(mNewVehicleLogo);
                                handoverGatherInfo.setRe_car_label(mOrgVehicleLogo.get(0));
                                handoverGatherInfo.setNew_car_label(mNewVehicleLogo);
                                handoverGatherInfo.setRoute_code(mLineCode);
                                if (TextUtils.equals(contentInfo.getContentType(), "2")) {
                                    handoverGatherInfo.setPackage_no(contentInfo.getContentNo());
                                } else {
                                    handoverGatherInfo.setBag_no(contentInfo.getContentNo());
                                }
                                HandoverGatherUtils.getInstance().onHandoverTransferOneByOne(handoverGatherInfo);
                            } else {
                                // On a false result no outcome tracking is sent and no error sound
                                // plays; only the view is told.
                                mView.uploadChangeVehicleExpressResult(new BaseException("",
                                        UiUtils.getString(R.string.
                                                change_vehicle_act_confirm_change_vehicle_failed)), contentInfo);
                            }
                        }

                        @Override
                        public void _onError(final BaseException ex) {
                            if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                return;
                            }
                            //换车失败
                            oneChangeResultMap("0", "0", "0", ex.getErrMsg(), ex.getErrCode());
                            HandoverGatherUtils.getInstance().gatherLoadDetail("7", "",
                                    "", mNewVehicleLogo,
                                    contentInfo.getContentNo(),
                                    "0", ex.getErrMsg(),
                                    ex.getErrCode());
                            // The error beep plays on the callback thread, before the UI work is
                            // posted.
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            // The progress dismissal and toast are posted to the main thread. The
                            // toast joins code and message with no separator, so code E01 and
                            // message busy show as E01busy, and a null part shows as the text
                            // null.
                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.cancelProgress();
                                    ToastUtil.showToast(ex.getErrCode() + ex.getErrMsg());
                                }
                            });

                        }
                    });
            // Without this return the bean path below would also run, sending the same item twice.
            return;
        }
        // The bean path carries the same values as the map, but puts the item into a one-element
        // list instead of a contentNo key.
        VehicleChangeRequestBean bean = new VehicleChangeRequestBean();
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        bean.setDeptCode(UserInfo.getOrgCode());
        //线路编码
        bean.setLineCode(mLineCode);
        bean.setLineCodeNew(mLineCodeNew);
        //旧车辆标签
        bean.setOldVehicleCode(mOrgVehicleLogo.get(0));
        //新车辆标签
        bean.setNewVehicleCode(mNewVehicleLogo);
        //后台需求ID requireID
        bean.setDemandId(mRequireID);
        //新目的地网点码
        bean.setDestDeptCode(mDestCode);
        //集合bag
        if (TextUtils.equals(contentInfo.getContentType(), "2")) {
            // A one-element list holding only the scanned number.
            List<String> wayBillList = new ArrayList<>();
            wayBillList.add(contentInfo.getContentNo());
            bean.setWaybillNoList(wayBillList);
            //统计
            oneChangeMap("1", "", contentInfo.getContentNo());
        } else {
            List<String> bagList = new ArrayList<>();
            bagList.add(contentInfo.getContentNo());
            bean.setBagNoList(bagList);
            //统计
            oneChangeMap("2", contentInfo.getContentNo(), "");
        }

        // Sends the bean to this relative path through the model; the answer arrives in one of the
        // ICallBack2 methods below.
        mChangeModel.requestTransferVehicleOneByOne(bean, "handover/transferBetweenVehicles", new ICallBack2() {
            @Override
            public void onSuccess(int code, Object object) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }

                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                // A null object counts as failure. A non-null, non-Boolean object would throw
                // ClassCastException at the unboxing, unlike the instanceof check in the batch
                // path.
                if (object != null && (boolean) object) {
                    Log.i("HandoverTag", TAG + ":requestTransferVehicleOneByOne's result is success");
                    mView.uploadChangeVehicleExpressResult(null, contentInfo);
                    //统计
                    //准换成功的数据
                    oneChangeResultMap("0", "1", "1", "", "");
                    HandoverGatherUtils.getInstance().gatherLoadDetail("7", "",
                            "", mNewVehicleLogo,
                            contentInfo.getContentNo(),
                            "1", "", "");
                    //过车
                    HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
                    // Gather info is read back from the bean, which holds the field values copied
                    // at send time.
                    handoverGatherInfo.setCar_label(bean.getNewVehicleCode());
                    handoverGatherInfo.setRe_car_label(bean.getOldVehicleCode());
                    handoverGatherInfo.setNew_car_label(bean.getNewVehicleCode());
                    handoverGatherInfo.setRoute_code(bean.getLineCode());
                    if (TextUtils.equals(contentInfo.getContentType(), "2")) {
                        handoverGatherInfo.setPackage_no(contentInfo.getContentNo());
                    } else {
                        handoverGatherInfo.setBag_no(contentInfo.getContentNo());
                    }
                    HandoverGatherUtils.getInstance().onHandoverTransferOneByOne(handoverGatherInfo);
                } else {
                    mView.uploadChangeVehicleExpressResult(new BaseException("",
                            UiUtils.getString(R.string.
                                    change_vehicle_act_confirm_change_vehicle_failed)), contentInfo);
                }

            }

            // This ICallBack2 overload is left empty, so calls to it do nothing.
            @Override
            public void onSuccess(int code, List<ExtraBean> list, Object obj) {

            }

            @Override
            public void onFailed(int code, final String errorCode, final String msg) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                //换车失败
                oneChangeResultMap("0", "0", "0", msg, errorCode);
                HandoverGatherUtils.getInstance().gatherLoadDetail("7", "",
                        "", mNewVehicleLogo,
                        contentInfo.getContentNo(),
                        "0", msg,
                        errorCode);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.cancelProgress();
                        ToastUtil.showToast(errorCode + msg);
                    }
                });
            }
        });
    }

    /**
     * Transfers everything from every old vehicle in one request, using the same switch and the
     * same two-path layout as the single upload.
     */
    @Override
    public void uploadAllChangeVehicleExpress() {
        if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch()) {
            // Values are Object, because this map also carries the old-vehicle list and the
            // destination list.
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("orgCode", UserInfo.getOrgCode());
            reqMap.put("operateEmpCode", UserInfo.getEmpCode());
            //新车辆标签
            reqMap.put("newVehicleCode", mNewVehicleLogo);
            //旧车辆标签
            reqMap.put("oldVehicleCodeList", mOrgVehicleLogo);
            reqMap.put("oldVehicleDestCodeList", mOrgVehicleLogoDest);
            //线路编码
            reqMap.put("lineCode", mLineCode);
            reqMap.put("lineCodeNew", mLineCodeNew);
            //后台需求ID requireID
            reqMap.put("requireId", mRequireID);
            reqMap.put("oldRequireId", mOrgRequireID);
            reqMap.put("destDeptCode", mDestCode);
            if (!TextUtils.isEmpty(mNotZoneAddr)) {
                reqMap.put("notZoneAddr", mNotZoneAddr);
            }
            // The batch tracking event is built and sent before the request, so allChangeResultMap
            // in either callback finds mChangeAllMap set.
            allChangeMap();
            RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).passingCarBatch(reqMap)
                    .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                        @Override
                        public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                            if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                return;
                            }
                            // Same success test as the single upload. No success beep is played on
                            // this path; only failures beep.
                            if (bean != null && bean.getObj() != null && bean.getObj()) {
                                mView.uploadAllChangeVehicleExpressResult(null);
                                //统计
                                allChangeResultMap("1", "", "");
                                //过车
                                HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
                                handoverGatherInfo.setCar_label(mNewVehicleLogo);
                                // Gather info names only the first old vehicle, even when several
                                // were transferred.
                                handoverGatherInfo.setRe_car_label(mOrgVehicleLogo.get(0));
                                handoverGatherInfo.setNew_car_label(mNewVehicleLogo);
                                handoverGatherInfo.setRoute_code(mLineCode);
                                HandoverGatherUtils.getInstance().onHandoverTransferAll(handoverGatherInfo);
                            } else {
                                // On a false result, error sound and view error only; no outcome
                                // tracking is sent.
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                                mView.uploadAllChangeVehicleExpressResult(new BaseException("",
                                        UiUtils.getString(R.string.
                                                change_vehicle_act_confirm_change_vehicle_failed)));
                            }

                        }

                        @Override
                        public void _onError(final BaseException ex) {
                            if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                return;
                            }
                            // Null error text or code is turned into "" before tracking.
                            allChangeResultMap("0", ex.getErrMsg() == null ? "" : ex.getErrMsg()
                                    , ex.getErrCode() == null ? "" : ex.getErrCode());
                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.cancelProgress();
                                    ToastUtil.showToast(ex.getErrCode() + ex.getErrMsg());
                                    // Here the error beep plays inside the main-thread runnable,
                                    // after the toast.
                                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                                }
                            });

                        }
                    });
            return;
        }
        // Bean fallback for the batch; it carries oldDemandId but not the old-vehicle destination
        // list.
        VehicleChangeRequestBean bean = new VehicleChangeRequestBean();
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        bean.setDeptCode(UserInfo.getOrgCode());
        //线路编码
        bean.setLineCode(mLineCode);
        bean.setLineCodeNew(mLineCodeNew);
        //旧车辆标签集合
        bean.setOldVehicleCodeList(mOrgVehicleLogo);
        //新车辆标签
        bean.setNewVehicleCode(mNewVehicleLogo);
        //后台需求ID requireID
        bean.setDemandId(mRequireID);
        //新目的地网点码
        bean.setDestDeptCode(mDestCode);
        //旧的requireID
        bean.setOldDemandId(mOrgRequireID);
        // Logs the whole request bean through its toString before sending.
        Log.i("HandoverTag", TAG + ":transferVehicleRequest:" + bean.toString());
        allChangeMap();
        // Batch relative path, sent through requestVehicleUrl rather than the one-by-one model
        // call.
        mChangeModel.requestVehicleUrl(bean, "handover/transferBetweenVehiclesBatch", new ICallBack2() {
            @Override
            public void onSuccess(int code, Object object) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // The instanceof check turns any non-Boolean or null answer into the failure
                // branch instead of throwing.
                if ((object instanceof Boolean) && (boolean) object) {
                    mView.uploadAllChangeVehicleExpressResult(null);
                    //统计
                    allChangeResultMap("1", "", "");
                    //过车
                    HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
                    handoverGatherInfo.setCar_label(bean.getNewVehicleCode());
                    handoverGatherInfo.setRe_car_label(mOrgVehicleLogo.get(0));
                    handoverGatherInfo.setNew_car_label(bean.getNewVehicleCode());
                    handoverGatherInfo.setRoute_code(bean.getLineCode());
                    HandoverGatherUtils.getInstance().onHandoverTransferAll(handoverGatherInfo);
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    mView.uploadAllChangeVehicleExpressResult(new BaseException("",
                            UiUtils.getString(R.string.
                                    change_vehicle_act_confirm_change_vehicle_failed)));
                }
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> list, Object obj) {

            }

            @Override
            public void onFailed(int code, final String errorCode, final String msg) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }

                // Null message or code is turned into "" for tracking only; the toast still joins
                // the raw values.
                allChangeResultMap("0", msg == null ? "" : msg, errorCode == null ? "" : errorCode);
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.cancelProgress();
                        ToastUtil.showToast(errorCode + msg);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    }
                });
            }
        });
    }

    /**
     * 扫描件换车
     */
    private void oneChangeMap(String scanType, final String codeNo, String waybilNo) {
        // A fresh map on each call drops the outcome keys of the previous upload.
        mChangeOneMap = new HashMap<>();
        //操作网点编码
        mChangeOneMap.put("opreater_dept", UserInfo.getOrgCode());
        //操作人工号
        mChangeOneMap.put("opreater_no", UserInfo.getEmpCode());
        //换车得操作类型
        mChangeOneMap.put("task_type", mChangeVehicleType);
        //扫描类型
        mChangeOneMap.put("code_type", scanType);
        //原requireID
        mChangeOneMap.put("re_demand_id", checkEmpty(mOrgRequireID));
        //原车辆标签
        mChangeOneMap.put("re_car_label", getOrgVehicleLogo());
        //原线路编码
        mChangeOneMap.put("re_route_code", checkEmpty(mOrgLineCode));
        //requireID
        mChangeOneMap.put("demand_id", checkEmpty(mRequireID));
        //车辆标签
        mChangeOneMap.put("car_label", mNewVehicleLogo);
        //新线路编码
        mChangeOneMap.put("route_code", checkEmpty(mLineCode));
        //车牌号
        mChangeOneMap.put("car_no", checkEmpty(mCarNumber));
        //不到达网点路由场地地址
        mChangeOneMap.put("zone_addr", checkEmpty(mNotZoneAddr));
        // If both numbers are non-blank, the second block runs last, leaving bag_no "" and
        // package_no the waybill. If both are blank, neither key is set.
        if (StringUtil.isNotBlank(codeNo)) {
            mChangeOneMap.put("bag_no", codeNo);
            mChangeOneMap.put("package_no", "");
        }
        if (StringUtil.isNotBlank(waybilNo)) {
            mChangeOneMap.put("bag_no", "");
            mChangeOneMap.put("package_no", waybilNo);
        }
        // The field is replaced by the returned map, so oneChangeResultMap later writes into that
        // map, base properties included.
        mChangeOneMap = SfGatherUtils.addBasePropertyGather(mChangeOneMap);
        // First event for the item, sent before the request and holding only context keys.
        SfGatherUtils.trackEvent("HANDOVER_CHANGETASK_001",
                "ChangeVehicleWithTaskScanCodeP",
                "ChangeVehicleWithTaskScanCodeP",
                mChangeOneMap);
    }


    /**
     * Both null and "" come back as "", so tracking values are never null when they pass through
     * here.
     */
    private String checkEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 统计
     */
    private void oneChangeResultMap(String result, String ifJoin, String wantedNum, String errorMsg, String errorType) {
        // Must run after oneChangeMap for the same upload; otherwise mChangeOneMap is null and the
        // first put throws NullPointerException. It adds the outcome keys, marks all_changetask
        // "0" and sends the same event ID again.
        mChangeOneMap.put("is_wanted", result);
        mChangeOneMap.put("if_join", ifJoin);
        mChangeOneMap.put("result", wantedNum);
        mChangeOneMap.put("error_code", errorType);
        mChangeOneMap.put("reason", errorMsg);
        mChangeOneMap.put("all_changetask", "0");
        SfGatherUtils.trackEvent("HANDOVER_CHANGETASK_001",
                "ChangeVehicleWithTaskScanCodeP",
                "ChangeVehicleWithTaskScanCodeP",
                mChangeOneMap);
    }

    private void allChangeMap() {
        // all_changetask is set to "1" here and again by allChangeResultMap, so both batch events
        // carry it.
        mChangeAllMap = new HashMap<>();
        //操作网点编码
        mChangeAllMap.put("opreater_dept", UserInfo.getOrgCode());
        //操作人工号
        mChangeAllMap.put("opreater_no", UserInfo.getEmpCode());
        //新车辆标签
        mChangeAllMap.put("new_car_label", checkEmpty(mNewVehicleLogo));
        mChangeAllMap.put("all_changetask", "1");
        //换车的操作类型
        mChangeAllMap.put("task_type", mChangeVehicleType);
        //旧的requireID
        mChangeAllMap.put("re_demand_id", checkEmpty(mOrgRequireID));
        //旧的车辆标签
        mChangeAllMap.put("re_car_label", getOrgVehicleLogo());
        //旧的线路编码
        mChangeAllMap.put("re_route_code", checkEmpty(mOrgLineCode));
        //requireID
        mChangeAllMap.put("demand_id", checkEmpty(mRequireID));
        //车辆标签
        mChangeAllMap.put("car_label", mNewVehicleLogo);
        //新线路编码
        mChangeAllMap.put("route_code", mLineCode);
        //车牌号
        mChangeAllMap.put("car_no", checkEmpty(mCarNumber));
        //不到达网点路由场地地址
        mChangeAllMap.put("zone_addr", checkEmpty(mNotZoneAddr));
        mChangeAllMap = SfGatherUtils.addBasePropertyGather(mChangeAllMap);
        SfGatherUtils.trackEvent("HANDOVER_CHANGETASK_001",
                "ChangeVehicleWithTaskScanCodeP",
                "ChangeVehicleWithTaskScanCodeP",
                mChangeAllMap);
    }

    /**
     * 换车页面时长
     *
     * @param startTime     开始时间
     * @param packageNum    包裹数
     * @param bagNum        集包袋数
     * @param cageNum       笼车数
     * @param isChangeTask  是否批量换车
     */
    @Override
    public void changeVehicleTimeGather(String startTime, int packageNum, int bagNum, int cageNum, String isChangeTask) {
        //统计
        HashMap<String, String> changrVehicleTimeMap = new HashMap<>();
        // Builds its own map and never touches mChangeOneMap or mChangeAllMap, so it can be called
        // at any time after the setters.
        changrVehicleTimeMap.put("task_type", mChangeVehicleType);
        //原requireID
        changrVehicleTimeMap.put("re_demand_id", checkEmpty(mOrgRequireID));
        //原车辆标签
        changrVehicleTimeMap.put("re_car_label", getOrgVehicleLogo());
        //原线路编码
        changrVehicleTimeMap.put("re_route_code", checkEmpty(mOrgLineCode));
        //requireID
        changrVehicleTimeMap.put("demand_id", checkEmpty(mRequireID));
        //车辆标签
        changrVehicleTimeMap.put("car_label", mNewVehicleLogo);
        //新线路编码
        changrVehicleTimeMap.put("route_code", mLineCode);
        //车牌号
        changrVehicleTimeMap.put("car_no", checkEmpty(mCarNumber));
        //不到达网点路由场地地址
        changrVehicleTimeMap.put("zone_addr", checkEmpty(mNotZoneAddr));
        //是否批量换车
        changrVehicleTimeMap.put("all_changetask", isChangeTask);
        // The counts are turned into decimal strings; for example, 3 packages become "3".
        changrVehicleTimeMap.put("package_num", String.valueOf(packageNum));
        changrVehicleTimeMap.put("bag_num", String.valueOf(bagNum));
        changrVehicleTimeMap.put("cage_num", String.valueOf(cageNum));
        changrVehicleTimeMap.put("start_time", startTime);
        // The end time is taken from DateUtil when this method runs; startTime comes from the
        // caller, unchanged.
        String endTime = DateUtil.getCurrentTime(DateUtil.getCurrentTime());
        changrVehicleTimeMap.put("end_time", endTime);
        changrVehicleTimeMap = SfGatherUtils.addBasePropertyGather(changrVehicleTimeMap);
        SfGatherUtils.trackEvent("HANDOVER_CHANGETASK_001",
                "ChangeVehicleWithTaskScanCodeP",
                "ChangeVehicleWithTaskScanCodeP",
                changrVehicleTimeMap);
    }

    /**
     * Joins every old label with commas and no spaces: ["A1", "B2"] gives "A1,B2", an empty list
     * gives "", and a null list throws at size().
     */
    private String getOrgVehicleLogo() {
        String orgVehicleStr = "";
        for (int i = 0; i < mOrgVehicleLogo.size(); i++) {
            orgVehicleStr += mOrgVehicleLogo.get(i);
            // A comma goes after every entry except the last, so no trailing comma remains.
            if (i != mOrgVehicleLogo.size() - 1) {
                orgVehicleStr += ",";
            }
        }
        return orgVehicleStr;
    }

    /**
     * Must run after allChangeMap, which creates mChangeAllMap. It adds result, error_code and
     * reason to the pre-request batch map and sends the same event ID a second time.
     */
    private void allChangeResultMap(String result, String errorMsg, String errorType) {
        mChangeAllMap.put("result", result);
        mChangeAllMap.put("error_code", errorType);
        mChangeAllMap.put("reason", errorMsg);
        mChangeAllMap.put("all_changetask", "1");
        SfGatherUtils.trackEvent("HANDOVER_CHANGETASK_001",
                "ChangeVehicleWithTaskScanCodeP",
                "ChangeVehicleWithTaskScanCodeP",
                mChangeAllMap);
    }
}
