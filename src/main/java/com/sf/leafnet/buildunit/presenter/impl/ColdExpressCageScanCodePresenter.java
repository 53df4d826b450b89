/*
 * Runs the scan screen for building a cold-express cage. It forwards the view's requests to a cage
 * model, a build-unit model and a common network service, and returns each result or error to the
 * view through a matching callback. Two fields hold shared state: the cage in progress (from
 * setListBean) and the destination HQ code (from onQueryHqCode). Both are read by the waybill
 * path, so setListBean must run before onQueryRLSWanted. The waybill path runs RLS query,
 * intercept-flag adjustment, InterceptUtils check, temperature-type check, destination check, then
 * upload.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SonMotherInfo;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RongTypeCheckUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.ColdExpressCageScanCodeContract;
import com.sf.leafnet.buildunit.view.ColdExpressCageScanCodeActivity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the cold-express cage scan screen. Most result callbacks return early when the
 * view is gone, and many also do so when the activity is finishing, so a closing screen is never
 * updated.
 */
public class ColdExpressCageScanCodePresenter extends BasePresenter<ColdExpressCageScanCodeContract.View>
        implements ColdExpressCageScanCodeContract.Presenter {
    /**
     * Both models are created once per presenter. The cage model serves RLS queries, uploads,
     * completion, deletion and cage lookups; the unit model is used only for bag info.
     */
    private final IBuildCageModel mBuildCageModel = new BuildCageImpl();
    private final IBuildUnitModel mBuildUnitModel = new BuildUnitImpl();

    /**
     * Cage currently being built. It is null until setListBean runs; queryRLSAndWanted and
     * deleteRepeatExpress dereference it without a null check.
     */
    private CageListBean mCageListBean;
    /**
     * HQ code for the scanned destination, written only by onQueryHqCode. It is null before the
     * first query and "" after any failed or empty lookup. It is "1" when the department's special
     * type is "1", and the department's HQ code otherwise.
     */
    private String mHqCode;

    /**
     * Keeps the caller's bean reference; later reads by the RLS and delete paths see whatever that
     * object holds at the time.
     */
    @Override
    public void setListBean(CageListBean cageListBean) {
        mCageListBean = cageListBean;
    }

    /**
     * Looks up bag info for a package number. The number is passed back with either the result or
     * the error, so the view can tell which scan the answer belongs to.
     */
    @Override
    public void getBuildBagInfo(final String packageNo) {
        addSubscription(mBuildUnitModel.getBuildBagInfo(packageNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                // The cast assumes the view is the cage scan activity; the finishing check drops
                // results that arrive while the screen is closing.
                if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                    return;
                }
                mView.getBuildBagInfoResult(packageNo, buildBagInfo, null);
            }

            @Override
            public void _onError(BaseException t) {
                if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                    return;
                }
                mView.getBuildBagInfoResult(packageNo, null, t);
            }
        }));
    }

    /**
     * Public entry for a scanned waybill; the whole check-and-upload chain lives in
     * queryRLSAndWanted.
     */
    @Override
    public void onQueryRLSWanted(final WaybillEntity numberBean) {
           queryRLSAndWanted(numberBean);
    }
    /**
     * 查询RLS并处理拦截信息
     */
    private void queryRLSAndWanted(final WaybillEntity numberBean) {
        //如果不是航标且目的站部不为空则为3，否则为84
        String isC = (!RongTypeCheckUtils.isExpressHqCode(mHqCode) && !TextUtils.isEmpty(mCageListBean.getDestOrgCode()))
                ? "3" : "84";

        // The flag is "3" only when the HQ code is not an express HQ code and the cage has a
        // destination org code. For example, mHqCode "" with destination org "755A" gives "3"; an
        // express HQ code, or an empty destination org, gives "84".
        addSubscription(mBuildCageModel.onQueryRlsByBno(numberBean, isC)
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(final RlsWaybillBean rlsWaybill) {
                        if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                            return;
                        }
                        // On failure the progress is cancelled and "errorCode:errorMessage" is
                        // toasted. On success with a null numberBean, nothing further runs.
                        if (rlsWaybill.isSuccess) {
                            //获取到正确的返回
                            if (rlsWaybill.getNumberBean() != null) {
                                //双重拦截保陪差异
                                DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybill.getDoubleDeliveryInfo();
                                // A double-delivery intercept of type "1" stays an intercept, but
                                // its content text is replaced with the bag-building tip before
                                // the interceptor shows it.
                                if(doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")){
                                    rlsWaybill.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                                }
                                //子母件拦截设置0
                                SonMotherInfo sonMotherInfo = rlsWaybill.getSonMotherInfo();
                                // A son-mother intercept of type "1" is rewritten to "0" before
                                // tryInterupt reads the bean; other types are left as received.
                                if(sonMotherInfo!=null && TextUtils.equals(sonMotherInfo.getInterceptType(), "1")){
                                    rlsWaybill.getSonMotherInfo().setInterceptType("0");
                                }
                                DeliveryInterceptInfo deliveryInterceptInfo = rlsWaybill.getDeliveryInterceptInfo();
                                // Same downgrade for the delivery intercept: only type "1" becomes
                                // "0".
                                if(deliveryInterceptInfo!=null && TextUtils.equals(deliveryInterceptInfo.getInterceptType(), "1")){
                                    rlsWaybill.getDeliveryInterceptInfo().setInterceptType("0");
                                }
                                //鲜运产品拦截文案，开启拦截执行此逻辑
                                FreshShipmentInfo freshShipmentInfo = rlsWaybill.getFreshShipmentInfo();
                                // Fresh-shipment intercepts depend on the cage intercept switch.
                                // With the switch off, the type becomes "0"; with it on, the type
                                // stays "1" and the content becomes the cage-build text.
                                if(freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")){
                                    //关闭鲜运拦截，执行此逻辑
                                    if (!CheckOpenUtils.getInstance().getFreshCageInterceptSwitch()) {
                                        rlsWaybill.getFreshShipmentInfo().setInterceptType("0");
                                    } else {
                                        //开启鲜运拦截，设置文案
                                        rlsWaybill.getFreshShipmentInfo().setContent(UiUtils.getString(R.string.fresh_shipment_intercept_cage_build));
                                    }
                                }
                                //航标非航标台通标不拦截混合拦截逻辑
                                if(RongTypeCheckUtils.isNotLargeAndExpressHqCode(mHqCode) || RongTypeCheckUtils.isExpressHqCode(mHqCode)) {
                                    // The mixed heavy-flag intercept is removed when either
                                    // HQ-code check is true, so the interceptor never sees it for
                                    // those codes.
                                    rlsWaybill.setMixHeavyFlagInterceptInfo(null);
                                }
                                //处理UnusualInfo字段
                                UnusualInfo unusualInfo = rlsWaybill.getUnusualInfo();
                                // Only unusual type "118" is rewritten to "0"; every other unusual
                                // type reaches the interceptor unchanged.
                                if(unusualInfo != null &&  TextUtils.equals(unusualInfo.getUnusualType(), "118")){
                                    rlsWaybill.getUnusualInfo().setUnusualType("0");
                                }
                                // Passes the activity, the adjusted bean and mode 2. The callback
                                // reads the outer rlsWaybill rather than its waybillBean argument.
                                // When needIntercept is true, only the progress is cancelled and
                                // the waybill is neither checked further nor uploaded.
                                InterceptUtils.tryInterupt((BaseActivity)mView, rlsWaybill,2, new InterceptUtils.ICallBack() {
                                    @Override
                                    public void extranBean(RlsWaybillBean waybillBean, boolean needIntercept) {
                                        if(needIntercept){
                                            mView.cancelProgress();

                                            return;
                                        }
                                        //是否需要温度监控不一样弹框
                                        String monitorName = "";
                                        // The dialog is shown only when the temperature-check
                                        // switch is on, both monitor types are non-blank, and they
                                        // differ. For example, a waybill type "2" in a cage of
                                        // type "1" gives the "save" name. An unknown type still
                                        // opens the dialog with an empty name. The return skips
                                        // the destination check and the upload.
                                        if(CheckOpenUtils.getInstance().getCageTemperatureCheckSwitch() && StringUtil.isNotBlank(rlsWaybill.getMonitorType()) &&
                                                StringUtil.isNotBlank(mCageListBean.getMonitorType())
                                                && !TextUtils.equals(rlsWaybill.getMonitorType(),mCageListBean.getMonitorType())){
                                            switch (rlsWaybill.getMonitorType()) {
                                                case "1":
                                                    monitorName = UiUtils.getString(R.string.cold_cage_type_freeze);
                                                    break;
                                                case "2":
                                                    monitorName = UiUtils.getString(R.string.cold_cage_type_save);
                                                    break;
                                                case "3":
                                                    monitorName = UiUtils.getString(R.string.cold_cage_type_normal);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            mView.showMonitorCheckDialog(rlsWaybill.getNumberBean(),monitorName);

                                            return;
                                        }
                                        //判断目的地是否一致
                                        final WaybillEntity numberBean = rlsWaybill.getNumberBean();
                                        // Commas wrap both sides so the match is on whole
                                        // comma-separated codes. For example, ",755," is found in
                                        // ",020,755," but not in ",7550,".
                                        String cityCode = String.format(",%s,", numberBean.getCityCode());
                                        String waybillDest = String.format(",%s,", mCageListBean.getWaybillDest());
                                        List<WaybillEntity> list = new ArrayList<>();
                                        list.add(numberBean);
                                        // A cage destination of "ALL" accepts any city. An empty
                                        // destination always opens the mismatch dialog; otherwise
                                        // the dialog opens when the city code is not in the list.
                                        if (!TextUtils.equals(mCageListBean.getWaybillDest(), "ALL")
                                                && (TextUtils.isEmpty(mCageListBean.getWaybillDest())
                                                || !waybillDest.contains(cityCode))) {//车次目的地不一致
                                            mView.showDestCheckDialog(mCageListBean, list);
                                        } else {//上传
                                            // 如果有物理包号，以包号作为单号上传
                                            if (!TextUtils.isEmpty(numberBean.getPhycalBagNo())) {
                                                // When a physical bag number exists, it replaces the
                                                // waybill number on the same entity and is then
                                                // cleared, so the upload carries only one
                                                // identifier.
                                                numberBean.setWaybill(numberBean.getPhycalBagNo());
                                                numberBean.setPhycalBagNo(null);
                                            }
                                            // Uploads a one-element list holding the possibly
                                            // rewritten entity; the same list is what the view
                                            // gets back.
                                            uploadScanExpress(mCageListBean, list);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Reached only when the RLS response reports failure.
                            mView.cancelProgress();
                            ToastUtil.showToast(rlsWaybill.getErrorCode() + ":" + rlsWaybill.getErrorMessage());
                        }
                    }
                }));
    }
    /**
     * Public upload entry; takes the cage and list explicitly instead of reading mCageListBean.
     */
    @Override
    public void uploadScanExpress(final CageListBean cageListBean , final List<WaybillEntity> waybillList) {
        uploadExpressNo(cageListBean, waybillList);
    }
    /**
     * 上传扫描件
     *
     * @param cageListBean
     */
    private void uploadExpressNo(final CageListBean cageListBean ,  final List<WaybillEntity> waybillList) {
        // On both success and error, the view receives the same waybill list it sent, so it can
        // update or roll back exactly those rows.
        addSubscription(mBuildCageModel.uploadScanCode(cageListBean, waybillList)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String s) {
                        if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                            return;
                        }
                        // The success string from the model is not passed on; a null error marks
                        // success.
                        mView.uploadScanExpressResult(waybillList, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.uploadScanExpressResult(waybillList, e);
                    }
                }));
    }

    /**
     * Public entry for finishing the cage; the passed bean, not mCageListBean, is submitted.
     */
    @Override
    public void completeCageBuild(CageListBean cageListBean) {
        cageBuildFinished(cageListBean);
    }

    /**
     * 建笼完成按钮
     *
     * @param cageListBean
     */
    private void cageBuildFinished(final CageListBean cageListBean) {
        // Submits cage completion; on success the response goes to the view with a null error, on
        // error a null response goes with the exception.
        addSubscription(mBuildCageModel.completeCageBuild(cageListBean)
        .subscribe(new ResultSubscriber<SubmitCageInfoResp>() {
            @Override
            public void _onSuccess(SubmitCageInfoResp submitCageInfo) {
                if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                    return;
                }
                mView.completeCageBuildResult(submitCageInfo, null);
            }

            @Override
            public void _onError(BaseException t) {
                if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                    return;
                }
                mView.completeCageBuildResult(null, t);
            }
        }));
    }

    /**
     * Public entry for removing a scanned waybill from the current cage.
     */
    @Override
    public void deleteScanExpress(WaybillEntity numberBean) {
            deleteRepeatExpress(numberBean);
    }
    /**
     * 删除重复扫描的单号
     *
     * @param waybillEntity
     */
    private void deleteRepeatExpress(final WaybillEntity waybillEntity) {
        // The cage comes from mCageListBean, not from a parameter, so setListBean must already
        // have run.
        addSubscription(mBuildCageModel.deleteRepeatScanCode(mCageListBean, waybillEntity)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object object) {
                        if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                            return;
                        }
                        // Only a non-null Boolean true counts as deleted. A null or false result
                        // is reported as a BaseException with an empty code and the delete-failure
                        // message.
                        if (object!=null && (Boolean) object) {
                            mView.deleteScanExpressResult(waybillEntity, null);

                        } else {
                            mView.deleteScanExpressResult(waybillEntity, new BaseException("",UiUtils.getString(R.string.activity_bag_delete_failure)));

                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                            return;
                        }
                        // Network or model errors are passed on as received.
                        mView.deleteScanExpressResult(waybillEntity, t);

                    }
                }));
    }

    /**
     * 根据目的网点查询所属HQ代码并保存
     *
     * @param destCode
     */
    @Override
    public void onQueryHqCode(final String destCode, final WaybillEntity numberBean) {
        // The request body is a single "deptCode" entry holding the scanned destination code.
        HashMap<String, String> param = new HashMap<>();
        param.put("deptCode", destCode);
        // Calls the common-URL service directly rather than through a model, and the subscription
        // is not passed to addSubscription.
        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .getHqCodeByDestCode(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<DeptCodeDetail> result) {
                            if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                                return;
                            }
                            // Every branch below, including _onError, sets mHqCode and then calls
                            // onQueryHqCodeResult exactly once, so the view always resumes with
                            // the same destination and waybill. Only the stored code differs: "1",
                            // the HQ code, or "".
                            if (result != null && result.getObj() != null) {
                                DeptCodeDetail deptCodeDetail;
                                try {
                                    // The result object is converted to DeptCodeDetail through
                                    // Gson. A conversion failure is logged and treated the same as
                                    // a missing object.
                                    deptCodeDetail = GsonUtil.obj2Bean(result.getObj(), DeptCodeDetail.class);
                                } catch (Exception e) {
                                    Log.e("VehicleTaskModel", "onGetDeptCodeInfo parse json # e=" + e);
                                    deptCodeDetail = null;
                                }
                                if (deptCodeDetail != null) {
                                    if (TextUtils.equals(deptCodeDetail.getSpecialDeptType(),"1")) {
                                        //特殊网点类型为1时，存储特殊网点类型
                                        mHqCode = deptCodeDetail.getSpecialDeptType();
                                         mView.onQueryHqCodeResult(destCode, numberBean);

                                    } else {
                                        mHqCode = deptCodeDetail.getHqCode();
                                        mView.onQueryHqCodeResult(destCode, numberBean);

                                    }
                                } else {
                                    mHqCode = "";
                                    mView.onQueryHqCodeResult(destCode, numberBean);
                                }
                            } else {
                                mHqCode = "";
                                mView.onQueryHqCodeResult(destCode, numberBean);
                            }

                    }

                    @Override
                    public void _onError(BaseException e) {
                            if(mView == null || ((ColdExpressCageScanCodeActivity)mView).isFinishing()) {
                                return;
                            }
                        // A failed lookup clears the code to "", which the RLS flag then treats as
                        // a non-express HQ code.
                        mHqCode = "";
                        mView.onQueryHqCodeResult(destCode, numberBean);
                    }
                });
    }

    @Override
    public void getCageInfo(final String scanExpress) {
        // One lookup serves both cage IDs and waybill numbers. Routing afterwards depends only on
        // the scanned text: a cage ID or cold tray goes to the cage-ID callback, anything else to
        // the express-number callback. These callbacks check only for a null view, not for a
        // finishing activity.
        addSubscription(mBuildCageModel.getCageList(scanExpress, true, 17)
                .subscribe(new ResultSubscriber<CageListBean>() {
                    @Override
                    public void _onSuccess(CageListBean cageListBean) {
                        if (mView == null) {
                            return;
                        }
                        if (WayBillUtils.isCageID(scanExpress)
                                || WayBillUtils.isColdTray(scanExpress)) {
                            mView.onQueryCageInfoResultWithCageID(scanExpress, cageListBean, null);
                        } else {
                            mView.onQueryCageInfoResultWithExpressNo(scanExpress, cageListBean, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        // Failures use a separate callback that carries the scanned text.
                        mView.onQueryCageInfoFail(scanExpress, e);
                    }
                }));
    }

    @Override
    public void checkLoopContainerUsable(final String cageID) {
        // Chains into getCageNumber only when the status is exactly "1". Any other status, or an
        // error, plays the error sound, shows a toast and cancels the progress.
        addSubscription(mBuildCageModel.checkLoopContainerUsable(cageID)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String status) {
                        if (mView == null) {
                            return;
                        }
                        if (TextUtils.equals(status, "1")) {
                            getCageNumber(cageID);
                        } else {
                            MediaPlayHelper.playErrorVoice();
                            ToastUtil.showToast(UiUtils.getString(R.string.cage_build_check_false));
                            mView.cancelProgress();
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        MediaPlayHelper.playErrorVoice();
                        // The toast shows the error code and message separated by a space.
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                        mView.cancelProgress();
                    }
                }));
    }

    @Override
    public void getCageNumber(final String cageID) {
        // On error the view receives an empty cage number together with the exception; on success
        // the error is null.
        addSubscription(mBuildCageModel.getCageNumber(cageID, 17)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String cageNumber) {
                        if (mView == null) {
                            return;
                        }
                        mView.onGetCageNumberResult(cageID, cageNumber, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.onGetCageNumberResult(cageID, "", e);
                    }
                }));
    }
}
