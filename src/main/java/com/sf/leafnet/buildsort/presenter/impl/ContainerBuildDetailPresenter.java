/*
 * Handles waybill scans on the container build screen. queryWaybillRLS fetches a waybill's routing
 * data, rewrites several intercept flags for the pre-build scene, and lets InterceptUtils decide
 * whether to stop. Only when nothing intercepts does it call addWaybillToContainer. The other
 * methods each fill a request map, post it through the Retrofit service at
 * ContainerBuildUtils.getRequestURL(), and hand the view a result, an exception, or both. Every
 * callback returns early when the view is null or its BaseScanActivity is finishing, so the view
 * must be a BaseScanActivity. The cage asset check and bind work as in the dialog presenter, but
 * against this screen's view and base URL.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.GetContainerInfoRespBean;
import com.sf.leafnet.buildsort.bean.MatchFlowRespBean;
import com.sf.leafnet.buildsort.model.impl.InterceptWaybillImpl;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.presenter.intfc.ContainerBuildDetailContract;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContainerBuildDetailPresenter extends BasePresenter<ContainerBuildDetailContract.View> implements ContainerBuildDetailContract.Presenter {

    /**
     * Used by queryWaybillRLS for the routing lookup and by checkCageAssetIdUsable.
     */
    private final IInterceptWaybillModel interceptWaybillModel = new InterceptWaybillImpl();

    @Override
    public void queryWaybillRLS(WaybillEntity waybillNo, ContainerInfo containerInfo) {
        // Passes modleCode "3" to the model as is. No _onError is overridden here, so a failed
        // lookup never reaches InterceptUtils or addWaybillToContainer.
        addSubscription(interceptWaybillModel.onQueryRlsByBno(waybillNo, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean obj) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Every response gets a new DeliveryInterceptInfo of type "1", which
                        // replaces any delivery intercept the server returned, before the checks
                        // below run.
                        DeliveryInterceptInfo info = new DeliveryInterceptInfo();
                        info.setInterceptType("1");
                        obj.setDeliveryInterceptInfo(info);
                        DoubleDeliveryInfo doubleDeliveryInfo = obj.getDoubleDeliveryInfo();
                        // For a double-delivery intercept of type "1", the server text is replaced
                        // with this screen's own tip string, so InterceptUtils shows the
                        // build-specific message.
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            obj.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_pbc_build));
                        }
                        // 保鲜运单预拦截开关逻辑
                        FreshShipmentInfo freshShipmentInfo = obj.getFreshShipmentInfo();
                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                            // 拦截预构建场景开关
                            if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2) {
                                // With the switch at 2, the fresh-shipment intercept is turned off
                                // by setting its type to "0". Any other switch value keeps the
                                // intercept and instead sets IsPrebuildSceneTag to "0".
                                obj.getFreshShipmentInfo().setInterceptType("0");
                            }
                            // 预构建与预建包共用保鲜拦截开关，区分标签在 IsPrebuildSceneTag字段
                            else {
                                obj.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                            }
                        }

                        //预拦截开关：118通行证   预构建状态下不开启通行证预拦截
                        UnusualInfo unusualInfo = obj.getUnusualInfo();
                        // Setting the type to "0" means InterceptUtils sees no unusual info for
                        // code 118.
                        if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                            obj.getUnusualInfo().setUnusualType("0");
                        }

                        //预拦截开关：即日城配  预构建没得预拦截
                        IntraCityShipmentBean intraCityShipmentBean = obj.getIntraCityShipmentBean();
                        if (intraCityShipmentBean != null) {
                            // If the switch is on, the server's intra-city intercept type is left
                            // unchanged.
                            if (!CheckOpenUtils.getInstance().getAdvancePackageICWTSwitch()) {
                                //没开预建包拦截即日，则直接不走拦截
                                intraCityShipmentBean.setInterceptType("0");
                                obj.setIntraCityShipmentBean(intraCityShipmentBean);
                            }
                        }
                        // Reads the unusual info again and clears type "3" the same way. After
                        // both checks, neither 118 nor 3 reaches InterceptUtils.
                        UnusualInfo unusualInfo1 = obj.getUnusualInfo();
                        if (unusualInfo1 != null && TextUtils.equals(unusualInfo1.getUnusualType(), "3")) {
                            unusualInfo1.setUnusualType("0");
                        }

                        // Mode 2 is passed to InterceptUtils. If it intercepts, the callback only
                        // closes the view's progress and the waybill is not added.
                        InterceptUtils.tryInterupt((BaseScanActivity) mView, obj, 2, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isIntercept) {
                                if (isIntercept) {
                                    mView.cancelProgress();
                                    return;
                                }
                                // Uses the outer, already rewritten obj rather than the callback's
                                // rlsWaybillBean. hasSpecialType is false, so this first add never
                                // sends forceAdd.
                                long type = ContainerBuildUtils.getSpecialWaybillType(obj);
                                addWaybillToContainer(obj.getNumberBean(), obj.getLongWidthHigh(), containerInfo, type, false);
                            }
                        });
                    }
                }));
    }

    @Override
    public void addWaybillToContainer(WaybillEntity waybillNo, String longWithHigh, ContainerInfo containerInfo, long waybillType, boolean hasSpecialType) {
        // Container fields are copied from containerInfo and destination fields from the waybill
        // entity. A null containerInfo or waybillNo throws NullPointerException before any request
        // is sent.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("containerNo", containerInfo.containerNo);
        reqMap.put("containerType", containerInfo.containerType);
        reqMap.put("containerFlow", containerInfo.containerFlow);
        reqMap.put("containerFlowNo", containerInfo.containerFlowNo);
        reqMap.put("containerLimitTypeCode", containerInfo.containerLimitTypeCode);
        reqMap.put("containerMark", containerInfo.containerMark);
        reqMap.put("containerLabel", containerInfo.containerLabel);
        reqMap.put("orgCode", UserInfo.getOrgCode());
        reqMap.put("planName", containerInfo.planName);
        reqMap.put("waybillNo", waybillNo.getWaybill());
        reqMap.put("destDeptCode", waybillNo.getDeptCode());
        reqMap.put("destTransCode", waybillNo.getTransitCode());
        reqMap.put("destCityCode", waybillNo.getCityCode());
        reqMap.put("waybillLimitTypeCode", waybillNo.getSortCode());
        // The weight comes from ContainerBuildUtils, not from a field on the entity.
        reqMap.put("waybillWeight", ContainerBuildUtils.getWaybillWeight(waybillNo));
        reqMap.put("longWidthHigh", longWithHigh);
        reqMap.put("specialWaybillType", waybillType);
        // forceAdd is only present when hasSpecialType is true. Otherwise the key is left out of
        // the request, not sent as "0".
        if (hasSpecialType) {
            reqMap.put("forceAdd", "1");
        }

        //如果添加进去的是运单号
        if (WayBillUtils.isWaybillNo(waybillNo.getWaybill())) {
            reqMap.put("waybillType", 1);
        } else {
            reqMap.put("waybillType", 2);
        }
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .addWaybillToContainer(reqMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MatchFlowRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MatchFlowRespBean> obj) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Only count is copied from the server's container info. The caller's
                        // containerInfo is changed in place and passed back, so the view sees the
                        // new count on the same object.
                        if (obj != null && obj.getObj() != null && obj.getObj().getContainerInfo() != null) {
                            containerInfo.count = obj.getObj().getContainerInfo().count;
                            mView.addWaybillToContainerResult(containerInfo, waybillNo, longWithHigh, waybillType, null);
                        } else {
                            // A response without container info counts as a failed add. The view
                            // gets a null container and a pbc_bag_upload_failure error.
                            mView.addWaybillToContainerResult(null, waybillNo, longWithHigh, waybillType, new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Unlike the empty-response case, an error still returns the caller's
                        // containerInfo together with the exception.
                        mView.addWaybillToContainerResult(containerInfo, waybillNo, longWithHigh, waybillType, baseException);
                    }
                });
    }

    @Override
    public void queryTempContainerInfo(ContainerInfo containerInfo) {
        // The lookup is keyed by type, flow, mark, org and plan name. containerNo is not sent.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("containerType", containerInfo.containerType);
        reqMap.put("containerFlow", containerInfo.containerFlow);
        reqMap.put("containerMark", containerInfo.containerMark);
        reqMap.put("orgCode", UserInfo.getOrgCode());
        reqMap.put("planName", containerInfo.planName);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .getContainerDetail(reqMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<GetContainerInfoRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<GetContainerInfoRespBean> obj) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (obj != null && obj.getObj() != null) {
                            GetContainerInfoRespBean bean = obj.getObj();
                            // A body without container info gets the same pbc_build_query_fail
                            // error as a missing body, so the view cannot tell the two apart.
                            if (bean.getContainerInfo() == null) {
                                mView.getContainerDetailResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_query_fail)));
                            } else {
                                mView.getContainerDetailResult(bean.getContainerInfo(), null);
                            }
                        } else {
                            mView.getContainerDetailResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_query_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getContainerDetailResult(null, baseException);
                    }
                });
    }

    @Override
    public void deleteRepeatScanWaybill(ContainerInfo containerInfo, String waybillNo) {
        // The request names the waybill and the container by number and type.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("waybillNo", waybillNo);
        reqMap.put("containerNo", containerInfo.containerNo);
        reqMap.put("containerType", containerInfo.containerType);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .deleteRepeatScanContainer(reqMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> obj) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Success is reported for any response body.
                        mView.deleteRepeatScanWaybillResult(waybillNo, null);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // On failure the waybill number is passed as null, so the view has to rely
                        // on the exception to know which call failed.
                        mView.deleteRepeatScanWaybillResult(null, baseException);
                    }
                });
    }

    @Override
    public void uploadContainerInfo(List<AddToContainerReq> uploadBean, boolean needForceUpload) {
        Map<String, Object> reqMap = new HashMap<>();
        // The whole list is sent under one key. needForceUpload is never sent; it is only passed
        // back to the view so it can tell forced from normal uploads.
        reqMap.put("buildContainerBatchList", uploadBean);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .buildContainerBatch(reqMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildContainerBatchRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<BuildContainerBatchRespBean> obj) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (obj != null && obj.getObj() != null) {
                            BuildContainerBatchRespBean respBean = obj.getObj();
                            mView.uploadContainerResult(respBean, needForceUpload, null);
                        } else {
                            // A response with no body object is a failed build and reports
                            // pbc_build_fail.
                            mView.uploadContainerResult(null, needForceUpload, new BaseException("", UiUtils.getString(R.string.pbc_build_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.uploadContainerResult(null, needForceUpload, baseException);
                    }
                });
    }

    @Override
    public void checkCageAssetIdUsable(String cageID) {
        // Same rule as the dialog presenter: only the string "1" counts as usable, and any other
        // answer becomes a pbc_check_false error.
        addSubscription(interceptWaybillModel.checkLoopContainerUsable(cageID)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String obj) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        if (TextUtils.equals(obj, "1")) {
                            mView.checkCageAssetIdUsableResult(cageID, null);
                        } else
                            mView.checkCageAssetIdUsableResult(cageID, new BaseException(UiUtils.getString(R.string.pbc_check_false)));
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.checkCageAssetIdUsableResult(cageID, baseException);
                    }
                }));
    }

    @Override
    public void bindCageAssetId(String cageNo, String cageAssetId) {
        Map<String, String> map = new HashMap<>();
        map.put("cageNo", cageNo);
        map.put("cageAssetId", cageAssetId);
        // Takes its base URL from ContainerBuildUtils, where the dialog presenter uses
        // PreBuildContainerUtils.
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .bindCageAssetId(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> obj) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A true result is reported as success; a false or empty one is reported
                        // with an error.
                        if (obj != null && Boolean.TRUE.equals(obj.getObj())) {
                            mView.bindCageAssetIdResult(cageNo, cageAssetId, null);
                        } else {
                            // A false, null or empty body all give the same pbc_check_false error
                            // for this cage pair.
                            mView.bindCageAssetIdResult(cageNo, cageAssetId, new BaseException(UiUtils.getString(R.string.pbc_check_false)));
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Errors are passed on with both ids so the view can match them to the
                        // request.
                        mView.bindCageAssetIdResult(cageNo, cageAssetId, baseException);
                    }
                });
    }
}
