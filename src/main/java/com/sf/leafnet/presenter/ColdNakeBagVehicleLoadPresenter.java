/*
 * Drives loading scanned waybills, cold-material numbers and bag numbers onto one vehicle.
 * acquireVehicleCode must run first: it creates the scanned list that every other method locks on.
 * A scan then goes from parseCode through judgeExpressType, which validates the number and catches
 * repeats. It continues to queryInterceptInfo, which fetches route data and runs the intercept
 * checks, and ends in uploadExpressInfo, which posts the load request. A number joins the scanned
 * list only after the server accepts the load, and deleteExpress takes it out again. Most outcomes
 * set the shared static canScan back to true so scanning can resume.
 */
package com.sf.leafnet.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.VehicleLoadRequestBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.ColdNakeBagEmpComonModel;
import com.sf.leafnet.model.intfc.ColdNakeBagIEmpComonModel;
import com.sf.leafnet.model.intfc.ColdNakeBagIVehicleCommonModel;
import com.sf.leafnet.model.intfc.ColdNakeBagVehicleCommonModel;
import com.sf.leafnet.presenter.intfc.ColdNakeBagVehicleLoadConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColdNakeBagVehicleLoadPresenter extends BasePresenter<ColdNakeBagVehicleLoadConstract.View> implements ColdNakeBagVehicleLoadConstract.Presenter {
    private static final String TAG = ColdNakeBagVehicleLoadPresenter.class.getSimpleName();

    public static final String RESULT_FAIL = "0";
    public static final String RESULT_SUCCESS = "1";
    private static final String INPUT_SCAN = "1";   //扫码输入
    private static final String INPUT_HAND = "2";   //手动输入
    private static final String SF_GATHER_NAE = "VehicleLoadP";
    private static final String CODE_WAYBILL = "2";
    private static final String CODE_BAG = "1";
    /**
     * Static and volatile, so a write made in a network callback is seen by other threads and
     * every instance shares one flag; this class only ever sets it to true, and setCanScan is the
     * only way it gets any other value.
     */
    public static volatile boolean canScan = true;
    private Context mContext;
    private ColdNakeBagIVehicleCommonModel<VehicleLoadRequestBean> mVehicleLoadModel = new ColdNakeBagVehicleCommonModel();
    private ColdNakeBagIEmpComonModel mEmpComonModel = new ColdNakeBagEmpComonModel();
    private String mVehicleCode = "";
    private String mLineCode = "";
    private String mDestCode = "";
    private VehicleLoadRequestBean mLoadRequestBean;
    private List<String> mWaybillNoList;
    private List<String> mBagNoList;
    /**
     * Null until acquireVehicleCode runs; it also serves as its own lock, so any method that
     * synchronizes on it before then throws a NullPointerException.
     */
    private List<String> mScanedList;
    private boolean hasLineCode = false;

    /**
     * Written only by inputResultMap, where each call overwrites the same six keys, so it holds
     * just the latest result.
     */
    private HashMap<String, String> inputMap = new HashMap<>();
    private HashMap<String, String> deleteMap = new HashMap<>();
    private String mLineCodeInputType = "";

    public static void setCanScan(boolean mCanScan) {
        canScan = mCanScan;
    }

    @Override
    public void acquireVehicleCode(String code, Context context) {
        canScan = true;
        mContext = context;
        // A fresh list drops the numbers recorded for any previous vehicle, so they no longer
        // count as repeat scans.
        mScanedList = new ArrayList<>();
        mVehicleCode = code;
    }

    @Override
    public void parseCode(String code, boolean manualInput) {
        Log.i("HandoverTag", "ColdNakeBagVehicleLoadPresenter--qrCode:" + code);
        // The parsed entity supplies the number together with the department and team codes that
        // the intercept query sends on.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(code);
        judgeExpressType(waybillEntity.getWaybill(), manualInput, waybillEntity.getDeptCode(), waybillEntity.getTeamCode());
    }

    @Override
    public void deleteExpress(String number, String huoId) {
        // The server removes the number from this vehicle first; only on success is it taken out
        // of the scanned list, so the same number can then be scanned and loaded again.
        addSubscription(mVehicleLoadModel.deleteFromVehicleExpress(mVehicleCode, number)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean result) {
                        Log.i("HandoverTag", "ColdNakeBagVehicleLoadPresenter--delete express success");
                        synchronized (mScanedList) {
                            mScanedList.remove(number);
                        }
                        canScan = true;
                        mView.deleteVehicleExpress(number);
                        ScanSoundManager.getInstance().
                                playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    }

                    @Override
                    public void _onError(BaseException error) {
                        canScan = true;
                        Log.i("HandoverTag", "ColdNakeBagVehicleLoadPresenter--delete express fail," + "errorCode:" + error.getErrCode() + "--errorMsg:" + error.getErrMsg());
                        ToastUtil.showToast(error.getErrCode() + error.getErrMsg());
                        ScanSoundManager.getInstance().
                                playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    }
                }));
    }

    @Override
    public void uploadExpressInfo(String codeType, String number, String huoId) {
        // Each call builds a new request carrying exactly one number, along with the current line,
        // vehicle, destination and the logged-in user's org and employee codes.
        mLoadRequestBean = new VehicleLoadRequestBean();
        mLoadRequestBean.setLineCode(mLineCode);
        mLoadRequestBean.setVehicleCode(mVehicleCode);
        mLoadRequestBean.setDeptCode(UserInfo.getOrgCode());
        mLoadRequestBean.setOperateEmpCode(UserInfo.getEmpCode());
        mLoadRequestBean.setDestZoneCode(mDestCode);
        // Only "1" fills the waybill list; any other type, including "2" for a physical bag and
        // "6" for cold materials, fills the bag list. For example, uploadExpressInfo("6", n, "")
        // sends n in the bag list.
        if (codeType.equals(CODE_BAG)) {
            mWaybillNoList = new ArrayList<>();
            mWaybillNoList.add(number);
            mLoadRequestBean.setWaybillNoList(mWaybillNoList);
        } else {
            mBagNoList = new ArrayList<>();
            mBagNoList.add(number);
            mLoadRequestBean.setBagNoList(mBagNoList);
        }
        Log.i("HandoverTag", TAG + "--- VehicleLoadRequestBean:" + mLoadRequestBean.toString());
        mView.showProgress("");
        mVehicleLoadModel.requestVehicleUrl(mLoadRequestBean, "handover/loadVehicleV1", new ICallBack2() {

            @Override
            public void onSuccess(int tag, Object obj) {
                // With no view attached, scanning is re-enabled but the number is not recorded as
                // scanned.
                if (mView == null) {
                    canScan = true;
                    return;
                }
                mView.cancelProgress();
                canScan = true;
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                // Recording the number only after the server succeeds means a failed upload can
                // simply be scanned again instead of being flagged as a repeat.
                synchronized (mScanedList) {
                    mScanedList.add(number);
                }
                mView.updateAdapterList(codeType, number);
            }

            @Override
            public void onSuccess(int tag, List<ExtraBean> list, Object obj) {

            }

            @Override
            public void onFailed(int tag, String errorCode, String message) {
                if(mView==null){
                    ToastUtil.showToast(errorCode + " " +  message);
                    return;
                }

                // On failure the number is not added to the scanned list, so a retry is not
                // treated as a repeat.
                mView.cancelProgress();
                canScan = true;
                ToastUtil.showToast(message);
            }
        });
    }

    private void judgeExpressType(String number, boolean manualInput, String deptCode, String teamCode) {
        // A number must pass one of the two checks; anything else gets an alert sound and a toast
        // and never reaches the server.
        if (!WayBillUtils.isWaybillNo(number) && !WayBillUtils.isColdMaterialsNO(number)) {
            canScan = true;
            ToastUtil.showToast(com.sf.leafnet.oldnet.R.string.old_net_waybill_error_tips);
            Log.i("HandoverTag", TAG + "--qr code is not bag or waybill");
            ScanSoundManager.getInstance().
                    playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
            return;
        }

        // A repeat is not uploaded again; the view is asked to offer deleting it, tagged as scan
        // input.
        if (isRepeatScan(number)) {
            canScan = true;
            //重复扫描震动提示
            ScanSoundManager.getInstance().
                    playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            mView.showDeleteDialog(INPUT_SCAN,number);
            return;
        }
        Log.i("HandoverTag", TAG + "--query intercept waybill: " + number);
        // An empty physicalBag tells queryInterceptInfo that the code itself is the waybill to
        // look up.
        queryInterceptInfo(number, deptCode, teamCode,"" );
    }

    //快件拦截信息查询
    //codeType 运单：1 ，包号:2 ,原材料：6
    public void queryInterceptInfo(String code, String deptCode, String teamCode , String physicalBag) {
        mView.showProgress("");

        WaybillEntity waybillEntity = new WaybillEntity();
        // With a physical bag given, the entity swaps roles: the bag argument becomes the waybill
        // and code becomes the physical bag number.
        if(TextUtils.isEmpty(physicalBag)) {
            waybillEntity.setWaybill(code);
        }else {
            waybillEntity.setWaybill(physicalBag);
            waybillEntity.setPhycalBagNo(code);
        }

        waybillEntity.setDeptCode(deptCode);
        waybillEntity.setTeamCode(teamCode);
        addSubscription(mEmpComonModel.acquireWaybillRouteInfo(waybillEntity,"8")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean routeResultBean) {
                        // The view is cast to BaseScanActivity here and to BaseActivity below, so
                        // the attached view must be both kinds of object.
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        Log.i("HandoverTag", TAG + ":routeResultBean:" + routeResultBean.toString());
                        if (routeResultBean.isSuccess()) {


                            // Set to pass before the intercept check; the interrupt branch resets
                            // it to false.
                            CarnetBillInterceptUtils.setCustomsDTypePass(true);
                            UnusualInfo unusualInfo = routeResultBean.getUnusualInfo();
                            if(unusualInfo != null) {
                                String unusualBean = unusualInfo.getUnusualType();
                                // An unusual type of "146" is rewritten to "0" before the
                                // intercept check runs on this result.
                                if(TextUtils.equals(unusualBean, "146")) {
                                    unusualInfo.setUnusualType("0");
                                }
                            }

                            // Clearing this info means that intercept type plays no part in the
                            // decision below.
                            routeResultBean.setMixHeavyFlagInterceptInfo(null);


                            // The delivery intercept info is rebuilt from the current line code
                            // with the same mode value 4 that tryInterupt receives.
                            routeResultBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo
                                    (4, mLineCode, null, routeResultBean));

                            InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean,
                                    4, new InterceptUtils.ICallBack() {
                                        @Override
                                        public void extranBean(RlsWaybillBean resultBean, boolean isInterupt) {
                                            Log.i("HandoverTag", TAG + " queryInterceptInfo isInterupt:" + isInterupt);
                                            // When intercepted, nothing is uploaded and canScan is
                                            // not reset here; the view's onInterceptCancle decides
                                            // what happens next.
                                            if (isInterupt) {
                                                CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                                mView.onInterceptCancle();
                                            } else {
                                                //放行
                                                if(! TextUtils.isEmpty(routeResultBean.getNumberBean().getPhycalBagNo())) {
                                                    // A physical bag number is uploaded with type "2",
                                                    // so it goes in the bag list. Otherwise a
                                                    // cold-material code gets "6" and any other code
                                                    // gets "1"; both use the waybill returned by the
                                                    // server.
                                                    uploadExpressInfo(CODE_WAYBILL, routeResultBean.getNumberBean().getPhycalBagNo(), "");
                                                }else if(WayBillUtils.isColdMaterialsNO(code)) {
                                                    uploadExpressInfo("6", routeResultBean.getNumberBean().getWaybill(), "");
                                                }else {
                                                    uploadExpressInfo("1", routeResultBean.getNumberBean().getWaybill(), "");
                                                }
                                            }
                                        }
                                    });

                        } else {
                            // A failed route lookup still loads the code: a package number gets
                            // type "2" and goes in the bag list, anything else gets "1" and goes
                            // in the waybill list.
                            canScan = true;
                            ToastUtil.showToast(routeResultBean.getErrorCode() + " " + routeResultBean.getErrorMessage());
                            String whichType = "";
                            if(WayBillUtils.isPackageNo(code)) {
                                whichType = "2";
                            }else {
                                whichType = "1";
                            }
                            uploadExpressInfo(whichType, code, "");
                        }

                    }

                    @Override
                    public void _onError(BaseException error) {
                        super._onError(error);
                        // A network error uploads nothing; scanning is re-enabled even when no
                        // view is attached.
                        canScan = true;
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                    }
                }));
    }



    /**
     * A linear search under the list's lock, so it cannot overlap the adds and removes made in
     * network callbacks.
     */
    private boolean isRepeatScan(String orderNo) {
        synchronized (mScanedList) {
            if (mScanedList.contains(orderNo)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void addExtraScanList(List<String> scanedList) {
        synchronized (mScanedList) {
            // Merging numbers that were already loaded makes them count as repeats; duplicates are
            // not filtered.
            mScanedList.addAll(scanedList);
        }

    }

    @Override
    public boolean isHasLineCode() {
        return hasLineCode;
    }

    @Override
    public void setHasLineCode(boolean hasLineCode, String lineCode) {
        // A line code set through this method is always recorded as hand input.
        mLineCode = lineCode;
        this.hasLineCode = hasLineCode;
        mLineCodeInputType = INPUT_HAND;
    }

    @Override
    public void setDestCode(String destCode) {
        mDestCode = destCode;
    }

    private void inputResultMap(String code_type, String result, String error_code, String reason, String is_lntercetion, String is_Rollover) {
        synchronized (inputMap) {
            inputMap.put("code_type", code_type);
            inputMap.put("result", result);
            inputMap.put("error_code", error_code);
            inputMap.put("reason", reason);
            inputMap.put("is_Interception", is_lntercetion);
            inputMap.put("is_Rollover", is_Rollover);
        }
    }

    //目的地代码校验联网
    @Override
    public void checkDestCodeOnline(String result, boolean isEdit, String destCode) {
        addSubscription(mEmpComonModel.checkDestCodeOnline(destCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object response) {
                if (mView == null) {
                    return;
                }
                // A success counts as valid only for a non-null true; a null or false response is
                // reported as a destination-code error built from a string resource.
                if (response!=null && (Boolean)response) {
                    mView.checkDestCodeOnlineResult(result, isEdit, destCode, null);
                } else {
                    mView.checkDestCodeOnlineResult(result, isEdit, destCode,new BaseException("", UiUtils.getString(com.sf.leafnet.oldnet.R.string.weight_vehicle_load_dest_code_error)));
                }
            }
            @Override
            public void _onError(BaseException error) {
                super._onError(error);
                if (mView == null) {
                    return;
                }
                // A network error goes to the view through the same callback, so the view tells
                // the two outcomes apart only by the error it receives.
                mView.checkDestCodeOnlineResult(result, isEdit, destCode, error);
            }
        }));
    }
}
