/*
 * Handles each scan during the load step of a task: it drops repeats, classifies the parsed
 * number, and routes it to a direct upload, to a route query with an intercept check, or to a
 * bag-info lookup that may lead to that check. A scan that is not stopped ends in
 * uploadImplementLoadFvp. That upload uses the vehicle and line codes stored by the latest
 * parseExpressCode call, so those fields are unset if an upload happens before any parse. A number
 * joins mScanExpress only after a successful upload, and checkRepeatScan compares against that
 * list. Results reach the user through mView callbacks, progress, toasts, sounds and gather
 * records.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.bean.SubMomBuildBagInfo;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.HeavyCargoWoodenInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.presenter.intfc.ImplementLoadDetailConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行任务-装车模块
 */
public class ImplementLoadDetailPresenter extends BasePresenter<ImplementLoadDetailConstract.View> implements ImplementLoadDetailConstract.Presenter {

    private static final String TAG = "ImplementLoadDetailP";
    /**
     * Set on each parseExpressCode call that passes the first repeat filter and read later by the
     * upload and gather calls, so they always hold the latest scan's values, even while an earlier
     * request is still pending.
     */
    private String mVehicleCode;
    private String mLineCode;

    private final IEmpComonModel mComonModel = new EmpComonModel();
    private final IBuildBagInfoModel bagInfoModel = new BuildBagInfoImpl();

    /**
     * Numbers uploaded successfully during this presenter's lifetime; nothing here removes
     * entries, and the repeat check walks the list linearly.
     */
    private final List<String> mScanExpress = new ArrayList<>();

    /**
     * 解析快件单号
     *
     * @param scanData    扫码信息
     * @param vehicleCode 业务车牌号
     * @param lineCode    线路编号
     * @param cuttofTime  到达截单时间
     * @param companyCode 集团标识
     * @param toBcode     目的网点
     */
    @Override
    public void parseExpressCode(String scanData, String vehicleCode, String lineCode, String cuttofTime, String companyCode, String toBcode) {
        // The raw scan is dropped here before any field changes, so the stored vehicle and line
        // codes keep their previous values.
        if (RepeatScanUtils.isRepeatScan(scanData)) {
            return;
        }

        this.mVehicleCode = vehicleCode;
        this.mLineCode = lineCode;

        // Only the waybill part of the parsed scan is used from here on; every check below
        // classifies that string, not the raw scan data.
        String expressNo = WayBillUtils.parseWayBill(scanData).getWaybill();

        //重复扫描
        if (checkRepeatScan(expressNo)) {
            return;
        }

        // Cage codes and bag numbers share a branch: a bag number goes through the intercept query
        // only when the pocket switch from CheckOpenUtils is on, and otherwise it is uploaded
        // directly with no intercept check, as cage codes always are.
        if (HandoverStringUtil.isCageExpressCode(expressNo) || WayBillUtils.isBagNo(expressNo)) {
            if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(expressNo)) {
                queryInterceptInfo(expressNo, "", companyCode, toBcode, cuttofTime);
            } else {
                uploadImplementLoadFvp(expressNo, "", companyCode, toBcode, cuttofTime);
            }
        } else if (WayBillUtils.isWaybillNo(expressNo)) {
            // Waybill numbers always get the route and intercept query first, with no main
            // waybill.
            queryInterceptInfo(expressNo, "", companyCode, toBcode, cuttofTime);
        } else if (WayBillUtils.isPackageNo(expressNo)) {
            // Package numbers fetch bag info first, which then chooses between an intercept query
            // on a main waybill and a direct upload.
            getBuildBagInfo(expressNo, companyCode, toBcode, cuttofTime);
        } else {
            // Anything unrecognised is rejected locally, with no network call: it is logged,
            // toasted, alerted and recorded through gatherLoadDetail.
            Log.i("HandoverTag", "ImplementLoadDetailP:" + "the scan express is not valid,expressNo:" + scanData);
            ToastUtil.showToast(R.string.vehicle_task_scan_data_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);
            HandoverGatherUtils.getInstance().gatherLoadDetail("8", "", "", mVehicleCode,
                    expressNo, "0", "1", "");
        }
    }

    /**
     * A bag that fails the load-type check with "VL" stops here. A sub/main build with a non-empty
     * main waybill goes to queryInterceptInfo with the package number kept as the physical bag
     * number. Every other case, including a null result, uploads the package number directly.
     */
    private void getBuildBagInfo(String expressNo, String companyCode, String toBcode, String cuttofTime) {
        mView.showProgress("");

        addSubscription(bagInfoModel.onGetBuildBagInfo(expressNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo bagInfo) {
                mView.cancelProgress();
                // A null bagInfo skips both checks and falls through to the upload below.
                if (bagInfo != null) {
                    //先做类型判断
                    if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(bagInfo, "VL")) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        return;
                    }

                    //子母扫描二次拦截
                    if (BuildBagInfoUtils.getInstance().isSubMainBuild(bagInfo)) {
                        SubMomBuildBagInfo subMomBuildBagInfo = bagInfo.getSubMomBuildBagInfo();
                        String mainWaybill = WayBillUtils.getMainWaybillRefactor(subMomBuildBagInfo);

                        // An empty main waybill falls through to the direct upload instead of the
                        // intercept query.
                        if (!TextUtils.isEmpty(mainWaybill)) {
                            queryInterceptInfo(expressNo, mainWaybill, companyCode, toBcode, cuttofTime);
                            return;
                        }
                    }
                }
                uploadImplementLoadFvp(expressNo, "", companyCode, toBcode, cuttofTime);
            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                // Only this one error code blocks the scan and shows the server's message; any
                // other lookup failure still uploads the number, so a failed bag-info lookup does
                // not stop loading.
                if (TextUtils.equals("30309012", e.getErrCode())) {
                    mView.showErrorMsg(e.getErrCode(), e.getErrMsg());
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                } else {
                    uploadImplementLoadFvp(expressNo, "", companyCode, toBcode, cuttofTime);
                }
            }
        }));
    }

    /**
     * With a main waybill, the route lookup is keyed on it and carries the scanned number as the
     * physical bag number; with none, the scanned number itself is the waybill. For example,
     * package P with main waybill M sends waybill M and bag number P.
     */
    public void queryInterceptInfo(String expressNo, String mainWaybill, String companyCode, String toBcode, String cuttofTime) {
        mView.showProgress("");
        WaybillEntity waybillEntity = new WaybillEntity();
        if (TextUtils.isEmpty(mainWaybill)) {
            waybillEntity.setWaybill(expressNo);
        } else {
            waybillEntity.setWaybill(mainWaybill);
            waybillEntity.setPhycalBagNo(expressNo);
        }
        addSubscription(mComonModel.acquireWaybillRouteInfo(waybillEntity, "3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean mRoutePathInfo) {
                // If the view is gone or finishing, the result is dropped with no upload. The view
                // is cast to BaseScanActivity here and to BaseActivity below, so the view must be
                // such an activity.
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    mView.cancelProgress();
                    Log.i("HandoverTag", "ImplementLoadDetailP:" + "routeResultBean:" + mRoutePathInfo.getNumberBean().toString());
                    if (mRoutePathInfo.isSuccess()) {
                        // Both pass flags are set true before the intercept check and set false
                        // only if it interrupts, so they stay true after a scan that passes.
                        HeavyCargoWoodenInterceptUtils.setHeavyCargoWoodenPass(true);
                        CarnetBillInterceptUtils.setCustomsDTypePass(true);
                        //内配拦截吗处理
                        IntraCityShipmentBean intraCityShipmentBean = mRoutePathInfo.getIntraCityShipmentBean();
                        if (intraCityShipmentBean != null) {
                            // Forces intercept type "0" on the intra-city shipment before the
                            // check, and the bean is set back on the route result that tryInterupt
                            // receives.
                            intraCityShipmentBean.setInterceptType("0");
                            mRoutePathInfo.setIntraCityShipmentBean(intraCityShipmentBean);
                        }

                        // The value 18 is passed to InterceptUtils unchanged; the callback then
                        // either cancels the scan or uploads it.
                        InterceptUtils.tryInterupt((BaseActivity) mView, mRoutePathInfo, 18, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean bean, boolean isInterupt) {
                                Log.i("HandoverTag", "ImplementLoadDetailP" + " queryInterceptInfo isInterupt:" + isInterupt);
                                if (isInterupt) {
                                    HeavyCargoWoodenInterceptUtils.setHeavyCargoWoodenPass(false);
                                    CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                    // An interrupted scan is neither uploaded nor added to the
                                    // scanned list, so the same number can be scanned again.
                                    mView.onInterceptCancle();
                                    HandoverGatherUtils.getInstance().gatherLoadIntercept("8", "", "", mVehicleCode,
                                            expressNo, "1", "", "", "");
                                } else {
                                    String waybillNo;
                                    // When the returned number bean carries a physical bag number,
                                    // that bag number is uploaded instead of its waybill.
                                    if (!TextUtils.isEmpty(mRoutePathInfo.getNumberBean().getPhycalBagNo())) {
                                        waybillNo = mRoutePathInfo.getNumberBean().getPhycalBagNo();
                                    } else {
                                        waybillNo = mRoutePathInfo.getNumberBean().getWaybill();
                                    }
                                    uploadImplementLoadFvp(waybillNo, "", companyCode, toBcode, cuttofTime);
                                }
                            }
                        });
                    } else {
                        // A failed route result is only toasted and does not block the scan; the
                        // originally scanned number is uploaded anyway.
                        ToastUtil.showToast(mRoutePathInfo.getErrorCode() + " " + mRoutePathInfo.getErrorMessage());

                        uploadImplementLoadFvp(expressNo, "", companyCode, toBcode, cuttofTime);
                    }
                }

            }
        }));
    }


    /**
     * 校验是否重复扫描
     *
     * @param expressNo 快件编号
     */
    private boolean checkRepeatScan(String expressNo) {
        // Compares by exact string equality against successfully uploaded numbers only; a number
        // whose upload failed or was intercepted is not in the list and is accepted again.
        for (String scanExpress : mScanExpress) {
            if (expressNo.equals(scanExpress)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the number together with the stored vehicle and line codes; every call in this class
     * passes "" as momWaybillId.
     */
    @Override
    public void uploadImplementLoadFvp(String expressNo, String momWaybillId, String companyCode, String toBcode, String cuttofTime) {
        Log.i("HandoverTag", "ImplementLoadDetailP" + ":" + "upload express to fvp param:expressNo:" + expressNo + "--vehicleCode:" + mVehicleCode + "--lineCode:" + mLineCode);
        mView.showProgress("");
        //上传服务器
        addSubscription(mComonModel.uploadImplementLoadFvp(expressNo, mVehicleCode, mLineCode, cuttofTime, momWaybillId, companyCode, toBcode)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean executeFlag) {
                        mView.cancelProgress();
                        // Only a successful upload records the number, which is what makes a later
                        // scan of it a repeat. executeFlag is logged but not checked, so a false
                        // result still counts as success.
                        mScanExpress.add(expressNo);
                        Log.i("HandoverTag", "ImplementLoadDetailP" + ":" + "upload express to fvp success,bool:" + executeFlag);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        //更新
                        mView.updateExpressList(expressNo);
                        HandoverGatherUtils.getInstance().gatherLoadDetail("8", "", "", mVehicleCode,
                                expressNo, "1", "", "");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // A failed upload is recorded with the server's message and code, and the
                        // number stays out of the scanned list so it can be retried.
                        HandoverGatherUtils.getInstance().gatherLoadDetail("8", "", "", mVehicleCode,
                                expressNo, "0", e.getErrMsg(), e.getErrCode());
                        mView.cancelProgress();
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                        Log.i("HandoverTag", "ImplementLoadDetailP" + ":" + "upload express to fvp fail,errorCode:" + e.getErrCode() + "--msg:" + e.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    }
                }));
    }

}
