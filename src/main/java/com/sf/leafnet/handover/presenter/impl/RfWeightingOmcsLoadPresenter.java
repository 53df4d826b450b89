/*
 * Presenter for a weighing-based vehicle loading screen: it turns scan actions into backend calls
 * and reports each outcome back to the bound view. The rls lookup, bag info, RFID binding and SKU
 * weight requests go through the model objects and addSubscription. The loaded-content, container,
 * delete, upload and load-detail requests call the handover service from RetrofitManager directly.
 * Almost every callback first checks that the view is still attached, and most also check that its
 * activity is not finishing; the payload or the BaseException then goes to a view method. Deletion
 * sends two tracking events that share mDeleteMap, and bindRFID needs setGatherInfo to have run
 * first.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfBigCustomerOmcsLoadReqBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.impl.WeightingLoadImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.model.intfc.IWeightingLoadModel;
import com.sf.leafnet.handover.presenter.intfc.RfWeightingOmcsLoadConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several handlers cast mView to BaseActivity or BaseScanActivity to call isFinishing, so the
 * bound view must be such an activity or those paths throw ClassCastException.
 */
public class RfWeightingOmcsLoadPresenter extends BasePresenter<RfWeightingOmcsLoadConstract.View>
        implements RfWeightingOmcsLoadConstract.Presenter {
    /**
     * TAG only prefixes the delete log messages, which are written under a separate fixed log tag.
     */
    private static final String TAG = "WeightingOmcsLoadPresenter";

    /**
     * weightingModel serves the rls lookup and the SKU weight query, mTaskModel only the RFID
     * binding, and bagInfoModel only the bag info request.
     */
    private final IWeightingLoadModel weightingModel;
    private final IOMCSTaskModel mTaskModel;
    private final IBuildBagInfoModel bagInfoModel;
    /**
     * Stays null until setGatherInfo is called; bindRFID reads its demand id and would throw a
     * NullPointerException before that.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Passed as both page arguments of each tracking event sent by the delete flow.
     */
    private static final String SF_NAME = "OMCSVehicleP";
    /**
     * Rebuilt at the start of every delete and completed by that delete's result callback, so the
     * result event carries the fields from the most recent deleteExpressMap call.
     */
    private HashMap<String, String> mDeleteMap;

    /**
     * The concrete model implementations are created here rather than injected, so each presenter
     * instance owns its own models.
     */
    public RfWeightingOmcsLoadPresenter() {
        weightingModel = new WeightingLoadImpl();
        mTaskModel = new OMCSTaskModelImpl();
        bagInfoModel = new BuildBagInfoImpl();
    }

    @Override
    public void onQueryRlsByBno(WaybillEntity waybillEntity, final InterceptUtils.ICallBack callBack) {
        // Looks up rls data for the scanned waybill with the fixed argument "3". On success the
        // bean is first stored as PkgMaterialUtils's current rls bean, then tryInterupt gets the
        // view as its activity, code 13 and the caller's callback.
        addSubscription(weightingModel.onQueryRlsByBno(waybillEntity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        // A null bean or a detached view skips both the store and the
                        // interception, and the callback is never invoked.
                        if (rlsWaybillBean != null && mView != null) {
                            PkgMaterialUtils.setCurrentRlsBean(rlsWaybillBean);
                            InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean,
                                    13, callBack);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Base handling runs first, then an error beep with vibration, then
                        // scanning is re-enabled and progress dismissed so the operator can scan
                        // again.
                        super._onError(e);
                        ScanSoundManager.getInstance()
                                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        mView.setScanEnable();
                        mView.cancelProgress();
                    }
                }));
    }

    @Override
    public void getBuildBagInfo(final String packageNo, final ScanExpressPosition position,
                                final ContentInfo contentInfo) {
        // Both outcomes go to getBuildBagInfoResult, with packageNo, position and contentInfo
        // passed back unchanged. On success the bag info is set and the error is null; on failure
        // the bag info is null and the error is the exception.
        mView.showProgress("");
        addSubscription(bagInfoModel.onGetBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        if (mView == null) {
                            return;
                        }
                        mView.getBuildBagInfoResult(packageNo, buildBagInfo, position, contentInfo,
                                null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.getBuildBagInfoResult(packageNo, null, position, contentInfo, e);
                    }
                }));
    }

    @Override
    public void acquireUploadLoadExpress(final String requireId, String notZoneAddr) {
        mView.showProgress("");
        HashMap<String, String> map = new HashMap<>();
        map.put("requireId", requireId);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            map.put("notZoneAddr", notZoneAddr);
        }
        map.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .queryOmcsLoadedContents(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadedExpressRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfOmcsLoadedExpressRespBean> response) {
                        // Callbacks can arrive after the screen is closed; returning here skips
                        // every view call, including cancelProgress, for a detached or finishing
                        // activity.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // A null response, object or content list dismisses progress but delivers
                        // nothing to the view.
                        if (response == null || response.getObj() == null
                                || response.getObj().getOmcsTaskAndContentInfos() == null) {
                            return;
                        }
                        mView.resultLoadScanExpress(response.getObj().getOmcsTaskAndContentInfos(),
                                null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        mView.setScanEnable();
                        // Only this one error code chains into queryMatchContainers with the same
                        // requireId, which shows progress again. Any other error just dismisses
                        // progress and re-enables scanning, with no result sent to the view.
                        if ("30509101".equals(e.getErrCode())) {
                            queryMatchContainers(requireId);
                        }
                    }
                });
    }

    @Override
    public void queryMatchContainers(String requireId) {
        mView.showProgress("");
        Map<String, String> map = new HashMap<>();
        map.put("requireId", requireId);
        map.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .queryAlContainers(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfVcQueryContainersResultBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfVcQueryContainersResultBean> response) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        if (response == null || response.getObj() == null) {
                            return;
                        }
                        mView.onQueryMatchContainersResult(response.getObj().getContainerList(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        mView.onQueryMatchContainersResult(null, e);
                    }
                });
    }


    @Override
    public void onDeleteTaskLoadListByExpress(final RfOmcsVehicleLoadTaskBean taskBean,
                                              final ContentInfo contentInfo,
                                              final String taskCode, final int position) {
        deleteExpressMap(taskBean, taskCode, contentInfo);
        mView.showProgress("");
        Map<String, String> maps = new HashMap<>();
        maps.put("contentNo", contentInfo.getContentNo());
        maps.put("taskCode", taskCode);
        maps.put("operateScene", "1");

        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteOmcsExpress(maps)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> response) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        mView.setScanEnable();
                        Log.i("HandoverTag",
                                TAG + ":delete the scan express success,temp:"
                                        + String.valueOf(response.getObj()));
                        // On success the order is: tracking result "1" with empty reason and code,
                        // the view update with the server Boolean, a success beep, then the gather
                        // record whose last argument is "1". The error path mirrors this with "0",
                        // the server message and code, a toast and an error beep.
                        deleteExpressResultMap("1", "", "");
                        mView.resultDeleteScanExpress(response.getObj(), taskCode, position);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4",
                                taskCode, taskBean.getRequireId(), taskCode, contentInfo.getContentNo(), "", taskBean.getRequireId(),
                                "", "", "0", "1");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        mView.setScanEnable();
                        Log.i("HandoverTag",
                                TAG + ":delete the scan express error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                        deleteExpressResultMap("0", e.getErrMsg(), e.getErrCode());
                        ToastUtil.showToast(e.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4",
                                taskCode, taskBean.getRequireId(), taskCode, contentInfo.getContentNo(), "", taskBean.getRequireId(),
                                "", e.getErrCode(), "0", "0");
                    }
                });

    }

    /**
     * Builds the delete tracking properties from the operator, the vehicle task and the content;
     * contentType must be non-null because equals is called on it. Example: contentType "1" with
     * contentNo "B100" gives code_type "1", bag_no "B100" and package_no "". Any other type, such
     * as "2", gives code_type "2", bag_no "" and package_no "B100".
     */
    private void deleteExpressMap(RfOmcsVehicleLoadTaskBean taskBean, String taskCode, ContentInfo contentInfo) {
        mDeleteMap = new HashMap<>();
        mDeleteMap.put("opreater_dept", UserInfo.getOrgCode());
        mDeleteMap.put("opreater_no", UserInfo.getEmpCode());
        mDeleteMap.put("task_type", "1");
        mDeleteMap.put("car_label", taskBean.getChinaPlateSerial());
        mDeleteMap.put("demand_id", taskBean.getRequireId());
        mDeleteMap.put("task_id", taskCode);
        mDeleteMap.put("tool_type", "2");
        mDeleteMap.put("code_info", contentInfo.getContentNo());
        mDeleteMap.put("code_type", contentInfo.getContentType().equals("1") ? "1" : "2");
        if (contentInfo.getContentType().equals("1")) {
            mDeleteMap.put("bag_no", contentInfo.getContentNo());
            mDeleteMap.put("package_no", "");
        } else {
            mDeleteMap.put("bag_no", "");
            mDeleteMap.put("package_no", contentInfo.getContentNo());
        }
        // The assignment inside the argument list replaces mDeleteMap with the map returned by
        // addBasePropertyGather before trackEvent receives it, so deleteExpressResultMap later
        // writes into that returned map.
        SfGatherUtils.trackEvent("DeliverOMCSZC_003", SF_NAME, SF_NAME,
                mDeleteMap = SfGatherUtils.addBasePropertyGather(mDeleteMap));
    }

    /**
     * Must follow deleteExpressMap for the same delete, because it writes into mDeleteMap; with no
     * prior delete the field is null and put throws. It adds result, reason and error_code, then
     * sends the second event.
     */
    private void deleteExpressResultMap(String boo, String msg, String code) {
        mDeleteMap.put("result", boo);
        mDeleteMap.put("reason", msg);
        mDeleteMap.put("error_code", code);
        SfGatherUtils.trackEvent("DeliverOMCSZC_004", SF_NAME, SF_NAME, mDeleteMap);
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {
        this.mGatherInfo = gatherInfo;
    }

    @Override
    public void bindRFID(RFIDBindPackageNoBean reqBean) {
        // mGatherInfo must already be set, since its demand id is sent with the request. A false
        // result becomes a BaseException with an empty code and the rfid_bind_fail text, so
        // bindRFIDResult gets null only for a true result and an exception in every other case.
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(reqBean, mGatherInfo.getDemand_id())
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (result) {
                            mView.bindRFIDResult(null);
                        } else {
                            mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.rfid_bind_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.bindRFIDResult(e);
                    }
                }));
    }


    @Override
    public void uploadLoadCarFvp(final RfBigCustomerOmcsLoadReqBean reqBean,
                                 final ScanExpressPosition scanExpressPosition,
                                 final ContentInfo contentInfo,
                                 String isForceLoad) {
        mView.showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("checkCustomerCodeReq", reqBean.getCheckCustomerCodeReq());
        if (!TextUtils.isEmpty(isForceLoad)) {
            reqBean.getWeighingLoadReq().setForceLoad(isForceLoad);
            reqBean.getWeighingLoadReq().getContentInfo().setForceLoad(isForceLoad);
        }
        map.put("weighingLoadReq", reqBean.getWeighingLoadReq());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .uploadOmcsLoadExpressWithWeight(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> response) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // With no object in the response the view callback is skipped and only a
                        // toast is posted to the main thread; progress was already cancelled just
                        // above.
                        if (response == null || response.getObj() == null) {
                            // 错误默认提示
                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(R.string.omcs_upload_fail);
                                }
                            });
                            return;
                        }
                        // After the view callback the gather record is sent with "1", and the
                        // error path sends "0". On error the view receives false together with the
                        // exception rather than any server value.
                        mView.onUploadLoadCarFvpResult(response.getObj(), reqBean, scanExpressPosition, contentInfo, null);
                        HandoverGatherUtils.getInstance().gatherLoadDetail("14",
                                reqBean.getWeighingLoadReq().getRequireId(), "", reqBean.getWeighingLoadReq().getTaskCode(),
                                reqBean.getWeighingLoadReq().getContentInfo().getContentNo(), "1", "", "");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        mView.onUploadLoadCarFvpResult(false, reqBean, scanExpressPosition, contentInfo, e);
                        HandoverGatherUtils.getInstance().gatherLoadDetail("14",
                                reqBean.getWeighingLoadReq().getRequireId(), "", reqBean.getWeighingLoadReq().getTaskCode(),
                                reqBean.getWeighingLoadReq().getContentInfo().getContentNo(), "0", "", "");
                    }
                });
    }

    /**
     * 查询装车详情
     */
    @Override
    public void queryLoadDetail(String requireId, String notZoneAddr, String queryFlag, final boolean isBindBluetooth, final String contentNo) {
        // No progress is shown for this query. queryFlag and the fixed operateType "1" are sent on
        // every call, and notZoneAddr only when non-empty. isBindBluetooth and contentNo are not
        // sent; they reach queryLoadDetailResult unchanged alongside the result or error.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", requireId);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            map.put("notZoneAddr", notZoneAddr);
        }
        map.put("queryFlag", queryFlag);
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("operateType", "1");
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .queryOmcsLoadedDetails(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadedDetailResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryLoadedDetailResp> response) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryLoadDetailResult(response.getObj(), null, isBindBluetooth, contentNo);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryLoadDetailResult(null, e, isBindBluetooth, contentNo);
                    }
                });
    }

    @Override
    public void querySKUWeightInfo(String uccBarcode) {
        // Looks up SKU weights by barcode through the weighting model. querySKUWeightInfoResult
        // gets the list with a null error, or null with the exception, and nothing once the view
        // is gone or finishing.
        addSubscription(weightingModel.getSKUWeightInfoByCode(uccBarcode)
                .subscribe(new ResultSubscriber<List<SKUWeightBean>>() {
                    @Override
                    public void _onSuccess(List<SKUWeightBean> skuWeightBeans) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.querySKUWeightInfoResult(skuWeightBeans, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.querySKUWeightInfoResult(null, e);
                    }
                }));
    }
}
