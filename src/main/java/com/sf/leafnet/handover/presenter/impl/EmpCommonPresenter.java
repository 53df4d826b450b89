/*
 * Turns a scanned code from a handover screen into an upload of a waybill or package number, with
 * an intercept check in between. parseExpressCode filters out repeats and invalid formats.
 * queryInterceptInfo fetches route data and may open the intercept dialog. getBuildBagInfo swaps a
 * sub-mother package for its main waybill and queries again, and uploadExpreeFvp posts the number
 * to a path chosen by the screen title. mEmpCode and mEmpTitle are stored per scan and read again
 * inside the asynchronous callbacks, while mScanExpress keeps the numbers already uploaded or
 * added from a sub-mother set.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CityDeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.EmpFvpUploadBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.EmpCommonConstract;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class EmpCommonPresenter extends BasePresenter<EmpCommonConstract.View> implements EmpCommonConstract.Presenter {
    private static final String TAG = "EmpCommonPresenter";
    private String mEmpCode;
    private String mEmpTitle;
    /**
     * mEmpModel serves both the route lookup and the upload; mBagInfoModel serves getBuildBagInfo.
     */
    private IEmpComonModel mEmpModel =new EmpComonModel();
    private IVehicleTaskModel mTaskModel=new VehicleTaskImpl();
    IBuildBagInfoModel mBagInfoModel=new BuildBagInfoImpl();
    /**
     * Static and volatile, so every instance shares one flag that is visible across threads.
     * parseExpressCode ignores scans while it is false, and this class only ever sets it back to
     * true, leaving the false side to setCanScan.
     */
    public static volatile boolean canScan = true;

    /**
     * processSuccess adds each newly uploaded number here, and addSonMotherWaybill adds whole
     * sets; checkRepeatScan rejects any scan found in this list.
     */
    private List<String> mScanExpress = new ArrayList<>();

    public static void setCanScan(boolean canScan) {
        EmpCommonPresenter.canScan = canScan;
    }

    public EmpCommonPresenter() {
    }

    /**
     * Two repeat checks run in order: RepeatScanUtils on the raw scan text, then checkRepeatScan
     * on the parsed number. A code whose raw text differs still counts as a repeat if it parses to
     * a number already uploaded. Under the second-feeder shipment title only waybill numbers pass,
     * with isMajorPreIntercept false; other titles also accept package numbers and pass true,
     * which enables the bag lookup later.
     */
    @Override
    public void parseExpressCode(String expressCode, String empCode, String empTitle) {
        if(RepeatScanUtils.isRepeatScan(expressCode)||!canScan){
            return;
        }
        // These are stored before validation, so the later async steps and the upload use the
        // title and courier of the latest scan.
        mEmpCode = empCode;
        mEmpTitle = empTitle;
        String expressNo = WayBillUtils.parseWayBill(expressCode).getWaybill();
        //检查是否重复扫描
        if (checkRepeatScan(expressNo)) {
            return;
        }
        if (empTitle.equals(LeafnetAppContext.getAppContext().getString(R.string.second_feeder_shipment))) {
            if (WayBillUtils.isWaybillNo(expressNo)) {
                queryInterceptInfo(expressNo, "",false);//二批接车(新)扫面单号
                return;
            } else{
                canScan=true;
                Log.i("HandoverTag","EmpCommonPresenter:the scan express is not valid,expressNo:"+expressCode);
                ToastUtil.showToast(R.string.please_scan_valid_waybill);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);
                return;
            }
        } else {
            if (WayBillUtils.isWaybillNo(expressNo) || WayBillUtils.isPackageNo(expressNo)) {
                queryInterceptInfo(expressNo,"",true);//装车、落地配接车（新）、扫描二批派件送货单号
                return;
            } else{
                canScan=true;
                Log.i("HandoverTag","EmpCommonPresenter:the scan express is not valid,expressNo:"+expressCode);
                ToastUtil.showToast(R.string.vehicle_task_scan_data_error);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);
                return;
            }
        }
    }
    /**
     * 添加子母件中的母件
     * @param expressList
     */
    @Override
    public void addSonMotherWaybill(List<String> expressList) {
        // Empty lists are skipped; once added, the numbers count as repeats in checkRepeatScan if
        // scanned later.
        if(!expressList.isEmpty()&&mScanExpress!=null){
            mScanExpress.addAll(expressList);
        }
    }

    /**
     * Searches the list linearly. On a match it plays the repeat sound and re-enables scanning
     * before returning true; any exception is logged and treated as no repeat.
     */
    private boolean checkRepeatScan(String expressNo) {
        try {
            for (int i = 0; i < mScanExpress.size(); i++) {
                String tempExpress = mScanExpress.get(i);
                if (expressNo.equals(tempExpress)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                    canScan = true;
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e);
        }
        return false;
    }

    //判断操作的url：二批派件、接车、出库交货
    private String judgeOperateUrl(String empTitle) {
        // A null title, or one matching none of the three screens, yields an empty string, and
        // that empty string is then passed to the upload as the path.
        String baseUrl = "";
        if (empTitle != null) {
            if (LeafnetAppContext.getAppContext().getString(R.string.second_feeder_shipment).equals(empTitle)) {
                //二批接车
                baseUrl = "dt900Service/twoWayConnectionReceive";
            } else if (LeafnetAppContext.getAppContext().getString(R.string.second_feeder_deliver).equals(empTitle)) {
                //二批派件
                baseUrl = "dt900Service/twoWayConnectionSend";
            } else if(LeafnetAppContext.getAppContext().getString(R.string.implement_deliver_out_storage).equals(empTitle)) {
                //出库交货
                baseUrl = "dt900Service/landingMatchSendOut";
            }
        }

        return baseUrl;
    }
    /**
     * Reached for package numbers once the intercept check passes. Both an error and a result that
     * is not a sub-mother build fall back to a plain upload of the scanned number.
     */
    private void getBuildBagInfo(String expressNo) {
            addSubscription(mBagInfoModel.onGetBuildBagInfo(expressNo)
                    .subscribe(new ResultSubscriber<BuildBagInfo>() {
                        @Override
                        public void _onSuccess(BuildBagInfo data) {
                            if(mView!=null&&!((BaseScanActivity)mView).isFinishing()){
                                if(data!=null&&BuildBagInfoUtils.getInstance().isSubMainBuild(data)){
                                    String mainWayBillNo = WayBillUtils.getMainWaybillRefactor(data.getSubMomBuildBagInfo());
                                    if(!TextUtils.isEmpty(mainWayBillNo)) {
                                        // Queries again with the main waybill and the package as
                                        // bag number; passing false keeps that second pass from
                                        // coming back here.
                                        queryInterceptInfo(expressNo,mainWayBillNo,false);
                                        return;
                                    }
                                }
                                uploadExpreeFvp(expressNo);
                            }
                        }

                        @Override
                        public void _onError(BaseException e) {
                            if(mView!=null&&!((BaseScanActivity)mView).isFinishing()){
                                uploadExpreeFvp(expressNo);
                            }
                        }
                    }));
    }
    /**
     * 判断是否需要拦截
     *
     * @param expressNo
     * @param mainWaybillNo 子母件此时需要主运单号隐藏，子母件其他都是正常
     */
    public void queryInterceptInfo(String expressNo,String mainWaybillNo,boolean isMajorPreIntercept) {
        // Progress is shown before the request and cancelled in the success callback while the
        // view is still alive.
        mView.showProgress("");
        WaybillEntity acquireWaybillRouteEntity = new WaybillEntity();
        // With no main number, the scanned code is the waybill. Otherwise the main waybill is
        // queried and the scanned package goes along as the bag number.
        if(TextUtils.isEmpty(mainWaybillNo)){
            acquireWaybillRouteEntity.setWaybill(expressNo);
        }else{
            acquireWaybillRouteEntity.setWaybill(mainWaybillNo);
            acquireWaybillRouteEntity.setPhycalBagNo(expressNo);
        }
        addSubscription(mEmpModel.acquireWaybillRouteInfo(acquireWaybillRouteEntity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // When the lookup reports failure, the scanned number is still uploaded
                        // after a toast with the error code and message.
                        if (bean.isSuccess()) {
                            int interceptType = 0;//普通拦截
                    // Only the out-storage delivery and second-feeder deliver titles switch to
                    // type 3. Every other title, including second-feeder shipment, keeps 0 and
                    // skips the intercept dialog.
                    if (TextUtils.equals(mEmpTitle, LeafnetAppContext.getAppContext().getString(R.string.implement_deliver_out_storage)) ||
                            TextUtils.equals(mEmpTitle, LeafnetAppContext.getAppContext().getString(R.string.second_feeder_deliver))) {
                        /*落地配接车（新）、二批派件：破损关拦截*/
                        interceptType = 3;//破损件拦截
                    }

                            if (interceptType != 3) {
                                // For type 0 the upload uses the waybill returned in the route
                                // data, not the scanned code.
                                uploadExpreeFvp(bean.getNumberBean().getWaybill());
                                return;
                            }

                            //破损件拦截
                            Log.i("HandoverTag", "EmpCommonPresenter:routeResultBean:" + bean.getNumberBean().toString());
                            DoubleDeliveryInfo doubleDeliveryInfo = bean.getDoubleDeliveryInfo();
                            // When the double-delivery info carries intercept type "1", its
                            // message is replaced by the screen-specific tip from getTipsContent.
                            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                                bean.getDoubleDeliveryInfo().setContent(getTipsContent());
                            }
                            if (TextUtils.equals(mEmpTitle, LeafnetAppContext.getAppContext().getString(R.string.second_feeder_deliver))) {
                                // The city-delivery pass flag is cleared before the dialog and set
                                // back to true in the callback, whichever way the dialog ends.
                                if (mView.getCityDelivery()) {
                                    CityDeliveryInterceptUtils.setIsCityDeliveryPass(false);
                                }
                            }
                            InterceptUtils.tryInterupt((BaseActivity) mView, bean, interceptType, new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean resultBean, boolean isInterupt) {
                                    Log.i("HandoverTag", "EmpCommonPresenter judgeClientVoice isInterupt:" + isInterupt);
                                    CityDeliveryInterceptUtils.setIsCityDeliveryPass(true);
                                    if (isInterupt) {
                                        mView.onInterceptCancle();
                                    } else {
                                        // Example: a package scanned under the out-storage title
                                        // passes with isMajorPreIntercept true, so getBuildBagInfo
                                        // runs. If the bag is a sub-mother build with main waybill
                                        // M, the query repeats with waybill M and the package as
                                        // bag number. That second pass, with the flag false,
                                        // uploads the bag number from the response if there is
                                        // one, else its waybill.
                                        if (isMajorPreIntercept && WayBillUtils.isPackageNo(expressNo)) {
                                            getBuildBagInfo(expressNo);
                                        } else {
                                            //上传操作
                                            String expressN;
                                            if (TextUtils.isEmpty(bean.getNumberBean().getPhycalBagNo())) {
                                                expressN = bean.getNumberBean().getWaybill();
                                            } else {
                                                expressN = bean.getNumberBean().getPhycalBagNo();
                                            }
                                            uploadExpreeFvp(expressN);
                                        }
                                    }

                                }
                            });
                        } else {
                            ToastUtil.showToast(bean.getErrorCode() + " " + bean.getErrorMessage());
                            uploadExpreeFvp(expressNo);
                            return;
                        }
                    }
                }));
    }

//上传服务器
    @Override
    public void uploadExpreeFvp( String expressNo) {
        // The bean carries the number and the courier code saved by the latest parseExpressCode.
        EmpFvpUploadBean empFvpUploadBean = new EmpFvpUploadBean();
        empFvpUploadBean.setWaybillNo(expressNo);
        empFvpUploadBean.setCourierNo(mEmpCode);
        // If the number is the current mother of a sub-mother set with intercept type "1" and a
        // non-empty child list, the view shows that list in a dialog with the prepared bean. The
        // method then returns without uploading.
        if(SonMotherUtils.isCurrentMother(expressNo)){//说明同一次扫描可以添加到一个集合中
            if (SonMotherUtils.getMotherInfo() != null
                    && "1".equalsIgnoreCase(SonMotherUtils.getMotherInfo().getInterceptType())
                    && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {

                mView.showSonMotherDialog(SonMotherUtils.getMotherInfo().getSonMotherList(), empFvpUploadBean);
                return;
            }
        }
        String requestUrl=judgeOperateUrl(mEmpTitle);
        Log.i("HandoverTag","EmpCommonPresenter:upload express to fvp param:expressNo:"+expressNo
                +"--empCode:"+mEmpCode+"--requestUrl:"+requestUrl);
        mView.showProgress("");
        // Both onSuccess overloads end in processSuccess. The overload with extras returns early
        // when the view is gone, leaving canScan unchanged.
        mEmpModel.uploadExpressFvp(empFvpUploadBean, requestUrl, new ICallBack2() {
            @Override
            public void onSuccess(int tag, Object data) {
                processSuccess(data);
            }

            @Override
            public void onSuccess(int tag, List<ExtraBean> extras, Object data) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                canScan = true;
                processSuccess(data);
            }

            // A number already in mScanExpress only gets the repeat sound, so a second success for
            // it neither adds another entry nor calls updateExpressList again.
            private void processSuccess(Object data) {
                Log.i("HandoverTag","EmpCommonPresenter:upload express fvp success,result:"+data);
                if (mView != null) {
                    canScan = true;
                    mView.cancelProgress();
                    if (mScanExpress.contains(expressNo)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                    } else {
                        mScanExpress.add(expressNo);
                        Log.i("HandoverTag","EmpCommonPresenter:upload express to fvp success");
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        mView.updateExpressList(expressNo);
                    }
                }
            }

            // On failure scanning is re-enabled even without a view, and the error sound plays.
            // The number is not added to mScanExpress, so it can be scanned again.
            @Override
            public void onFailed(int tag, String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.cancelProgress();
                }
                canScan = true;
                ToastUtil.showToast(errorCode + " " + errorMessage);
                Log.i("HandoverTag","EmpCommonPresenter:upload express to fvp fail,errorCode:"+errorCode+"--msg:"+errorMessage);

                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }
        });
    }
    /**
     * Second-feeder shipment and deliver share the hub tip, out-storage delivery gets its own tip,
     * and any other title yields null, which then becomes the dialog content.
     */
    private String getTipsContent() {
        if (LeafnetAppContext.getAppContext().getString(R.string.second_feeder_shipment).equals(mEmpTitle)) {
            //二批接车
            return LeafnetAppContext.getAppContext().getString(R.string.double_interruption_tips_hub);
        }else if (LeafnetAppContext.getAppContext().getString(R.string.second_feeder_deliver).equals(mEmpTitle)) {
            //二批派件
            return LeafnetAppContext.getAppContext().getString(R.string.double_interruption_tips_hub);
        }else if (LeafnetAppContext.getAppContext().getString(R.string.implement_deliver_out_storage).equals(mEmpTitle)) {
            //出库交货
                    return LeafnetAppContext.getAppContext().getString(R.string.double_interruption_tips_deli);
        }else {
            return null;
        }
    }

}
