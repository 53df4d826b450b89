/*
 * Runs the pre-build container detail screen: each public method sends one request to the
 * build-sort service and reports the outcome to the view through a matching result callback, with
 * a null exception meaning success. queryTempContainerInfo loads the container and stores its
 * weight limit in limitWeight, which queryWaybillRLS later reads through checkWeight.
 * queryWaybillRLS fetches interception data for a scanned waybill, turns some interception flags
 * off depending on switches, runs the shared interception flow, then checks label compatibility
 * and weight before calling addWaybillToContainer. setAdd changes what addWaybillToContainer sends
 * and whether it refreshes the container count. Every network callback drops its result when the
 * view is null or its activity is finishing.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillLabelCheckUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToBuildContainerReq;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.GetContainerInfoRespBean;
import com.sf.leafnet.buildsort.bean.MatchFlowRespBean;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.model.impl.InterceptWaybillImpl;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerDetailContract;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.load.SwitchManager;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreBuildContainerDetailPresenter extends BasePresenter<PreBuildContainerDetailContract.View> implements PreBuildContainerDetailContract.Presenter {

    /**
     * Used only by queryWaybillRLS to fetch interception data for a waybill number; one instance
     * is created per presenter.
     */
    private final IInterceptWaybillModel interceptWaybillModel = new InterceptWaybillImpl();

    //最大重量
    private String limitWeight;
    //是否加笼  true加笼回来的  false新建打包
    private boolean isAddCage = false;

    /**
     * Stores the cage-addition flag. When it is true, addWaybillToContainer sends matchFlowScene
     * "3" and leaves the caller's container count unchanged instead of copying the server count,
     * so call this before any add request.
     */
    @Override
    public void setAdd(boolean isAdd) {
        isAddCage = isAdd;
    }

    @Override
    public void deleteSelectContainerList(List<AddToContainerReq> deleteContainerList) {
        // The whole list goes under the single key "deleteContainerList" in one batch call.
        // Success reports a null exception and failure passes the exception through.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("deleteContainerList", deleteContainerList);
        // Most requests here use this pre-build base URL; bindRFID and bindCageAssetId resolve
        // theirs elsewhere.
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .deleteContainerBatch(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<Object> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.deleteSelectContainerListResult(null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.deleteSelectContainerListResult(e);
                        }
                    }
                });
    }

    /**
     * Scans a waybill into a container. It fetches interception data, adjusts it for the pre-build
     * scene, lets InterceptUtils prompt the operator, and then either shows one blocking dialog or
     * calls addWaybillToContainer.
     */
    @Override
    public void queryWaybillRLS(final WaybillEntity mWaybillEntity, final ContainerInfo containerInfo) {
        // Unlike the other requests in this class, this one is registered through addSubscription.
        // The literal "3" is passed to the model unchanged.
        addSubscription(interceptWaybillModel.onQueryRlsByBno(mWaybillEntity, "3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                    // A new DeliveryInterceptInfo of type "1" replaces whatever delivery
                    // interception the response carried, so on this path InterceptUtils sees that
                    // value every time.
                    DeliveryInterceptInfo     deliveryInterceptInfo = new DeliveryInterceptInfo();
                    deliveryInterceptInfo.setInterceptType("1");
                    rlsWaybillBean.setDeliveryInterceptInfo(deliveryInterceptInfo);
                    DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                    if (doubleDeliveryInfo != null) {
                        // For a double-delivery interception of type "1", the message is swapped
                        // for the pre-build wording before the interception dialog reads it.
                        if (TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_pbc_build));
                        }
                    }

                    FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                    if (freshShipmentInfo != null) {
                        if (TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                            // A switch value of 2 turns the fresh interception off by setting its
                            // type to "0". Any other value keeps the interception and sets the
                            // pre-build scene tag to "0". For example, a switch value of 1 leaves
                            // interceptType "1" with isPrebuildSceneTag "0".
                            int inrecptPbFreshSwitch = CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch();
                            if (2 == inrecptPbFreshSwitch) {
                                rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                            } else {
                                rlsWaybillBean.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                            }
                        }
                    }

                    UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                    // Unusual type "118" is reset to "0" so the interception flow does not act on
                    // it in this scene.
                    if (null != unusualInfo && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                        rlsWaybillBean.getUnusualInfo().setUnusualType("0");
                    }
                    IntraCityShipmentBean intraCityShipmentBean = rlsWaybillBean.getIntraCityShipmentBean();
                    if (null != intraCityShipmentBean) {
                        // When the advance-package intra-city switch is off, the intra-city
                        // interception type is set to "0". The setter stores back the same object
                        // that was already on the bean.
                        if (!CheckOpenUtils.getInstance().getAdvancePackageICWTSwitch()) {
                            intraCityShipmentBean.setInterceptType("0");
                            rlsWaybillBean.setIntraCityShipmentBean(intraCityShipmentBean);
                        }
                    }
                    // The unusual info is read again after the "118" reset and type "3" is also
                    // cleared. Both resets must happen before tryInterupt, because it reads the
                    // bean.
                    UnusualInfo unusualInfoRecheck = rlsWaybillBean.getUnusualInfo();
                    if (unusualInfoRecheck != null&& TextUtils.equals(unusualInfoRecheck.getUnusualType(), "3")) {
                        unusualInfoRecheck.setUnusualType("0");
                    }
                    // Scene 2 is passed to the shared interception helper. The callback reads the
                    // outer rlsWaybillBean captured here, not its bean parameter.
                    InterceptUtils.tryInterupt((BaseScanActivity)mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                        @Override
                        public void extranBean(RlsWaybillBean bean, boolean isCancel) {
                            // If the operator cancels an interception, only the progress indicator
                            // is closed and no add request is sent.
                            if (isCancel) {
                                mView.cancelProgress();
                                return;
                            }

                            // Computed once and forwarded to every dialog and to
                            // addWaybillToContainer, so the final request carries the same value
                            // the checks used.
                            long specialWaybillType = ContainerBuildUtils.getSpecialWaybillType(rlsWaybillBean);
                            boolean isContainerLabel = checkContainerLabel(containerInfo);
                            boolean isNormalWaybill;//普通运单 = 非特殊运单且非鲜品
                            // A sub/main package skips every label and weight check below and is
                            // added straight away.
                            if (PreBuildContainerUtils.isSubMainPackage(rlsWaybillBean)) {
                                addWaybillToContainer(rlsWaybillBean.getNumberBean(), rlsWaybillBean.getLongWidthHigh(), null, containerInfo, specialWaybillType, false);
                                return;
                            }


                            // A special waybill cannot go into a container without the special
                            // label. For package containers, the "fiveTwoToNormalBagSwitch" switch
                            // picks the special-to-normal dialog (on) or the SOP dialog (off).
                            // Other container types always get the special-to-normal dialog.
                            if (WaybillLabelCheckUtils.isSpecialWaybill(rlsWaybillBean)) {
                                isNormalWaybill = false;
                                //特殊运单不能装普通包
                                if (!isContainerLabel) {
                                    if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                                        if (SwitchManager.Companion.getInstance().switchIsOpen("fiveTwoToNormalBagSwitch")) {
                                            mView.showSpecialToNormalIntercept(rlsWaybillBean, limitWeight, specialWaybillType);
                                        } else {
                                            mView.showSOPFiveTwoIntercept(rlsWaybillBean);
                                        }
                                    } else {
                                        mView.showSpecialToNormalIntercept(rlsWaybillBean, limitWeight, specialWaybillType);
                                    }

                                    return;
                                }
                            } else {//普通运单不能装特殊包
                                // A non-special waybill counts as normal only if it is not fresh.
                                // A fresh waybill therefore skips the cage under-weight check
                                // below, but it still goes through the package overweight check.
                                isNormalWaybill = !isFresh(rlsWaybillBean);
                                // A normal waybill cannot go into a labelled container. For
                                // packages, the "normalToFiveTwoBagSwitch" switch picks the
                                // FiveTwo dialog (on) or the normal-to-special dialog (off).
                                // Non-package containers always get the FiveTwo dialog.
                                if (isContainerLabel) {
                                    if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                                        if (SwitchManager.Companion.getInstance().switchIsOpen("normalToFiveTwoBagSwitch")) {
                                            mView.showFiveTwoIntercept(rlsWaybillBean);
                                        } else {
                                            mView.showNormalToSpecialIntercept(rlsWaybillBean, limitWeight, specialWaybillType);
                                        }
                                    } else {
                                        mView.showFiveTwoIntercept(rlsWaybillBean);
                                    }

                                    return;
                                }
                            }

                            // For cages, a normal waybill at or below the limit opens the
                            // less-weight dialog instead of being added. For example, with limit
                            // "30" a 12 kg waybill gives checkWeight true, so the dialog is shown.
                            // If limitWeight did not parse, the limit is 0.0 and only a
                            // zero-weight waybill triggers this.
                            if (isNormalWaybill && checkWeight(rlsWaybillBean.getNumberBean()) && containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                                mView.showLessWeightDialog(rlsWaybillBean.getNumberBean(), rlsWaybillBean.getLongWidthHigh(), limitWeight, specialWaybillType);
                                return;
                            }

                            // For packages, only a waybill with a non-zero weight above the limit
                            // is stopped. With limit "20", a 25 kg waybill fails checkWeight and
                            // opens the overweight dialog. A weight of 0, whether missing or
                            // unparseable, passes through and is added.
                            if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                                if (getWaybillWeight(rlsWaybillBean.getNumberBean()) != 0 && !checkWeight(rlsWaybillBean.getNumberBean())) {
                                    //预打包超重
                                    mView.showOverWeightDialog(rlsWaybillBean.getNumberBean(), limitWeight);
                                    return;
                                }
                            }
                            // Reached only when every check has passed. No bag info is sent and
                            // the add is not forced.
                            addWaybillToContainer(rlsWaybillBean.getNumberBean(), rlsWaybillBean.getLongWidthHigh(), null, containerInfo, specialWaybillType, false);
                        }
                    });
                }
            }
        }));
    }

    /**
     * 容器带特殊标时返回true
     */
    private boolean checkContainerLabel(ContainerInfo containerInfo) {
        // Returns true when containerLabel equals 1 or containerLabelNew equals "SOP08016", and
        // false for a null container. For example, containerLabel 0 with containerLabelNew null
        // gives false. The null check before == 1 stops the boxed value from being unboxed while
        // null.
        return containerInfo != null && (containerInfo.containerLabel != null || containerInfo.containerLabelNew != null) &&
                (containerInfo.containerLabel != null && containerInfo.containerLabel == 1 || TextUtils.equals(containerInfo.containerLabelNew, "SOP08016"));
    }

    /**
     * 运单重量是否小于等于打包包最大重量
     */
    private boolean checkWeight(WaybillEntity mWaybillEntity) {
        // The limit comes from limitWeight, which queryTempContainerInfo sets. If that has not
        // run, or the value does not parse, maxWeight stays 0.0.
        double mWaybillWeight = getWaybillWeight(mWaybillEntity);
        double maxWeight = 0.0;
        try {
            maxWeight = Double.parseDouble(limitWeight);
        } catch (Exception e) {
            Log.i("PreBuildContainerDetailP", "parseDouble exception :" + e);
        }
        // An equal weight counts as within the limit: a weight of 20 against limit "20" returns
        // true.
        return mWaybillWeight <= maxWeight;
    }

    /**
     * Uses the meterage weight, but replaces it with the real weight when isSonMother is true. For
     * example, meterage "5.2" and real "6" on a son-mother waybill give 6.0. If the first parse
     * fails the result is 0.0. If only the second fails, the meterage value already parsed is
     * kept.
     */
    private double getWaybillWeight(WaybillEntity mWaybillEntity) {
        double mWaybillWeight = 0.0;
        try {
            mWaybillWeight = Double.parseDouble(mWaybillEntity.getMeterageWeightQty());
            if (mWaybillEntity.isSonMother()) {
                mWaybillWeight = Double.parseDouble(mWaybillEntity.getRealWeightQty());
            }
        } catch (Exception e) {
            Log.i("PreBuildContainerDetailP", "parseDouble exception :" + e);
        }
        return mWaybillWeight;
    }

    /**
     * Freshness is decided entirely by PreBuildContainerUtils.
     */
    private boolean isFresh(RlsWaybillBean rlsWaybillBean) {
        return PreBuildContainerUtils.isFreshWaybill(rlsWaybillBean);
    }


    /**
     * Builds a flat request from the container's plan fields and the waybill's routing fields,
     * then sends it. Both the direct path in queryWaybillRLS and, through the contract, the
     * dialogs use this method; only the dialog path can pass bag info or force the add.
     */
    @Override
    public void addWaybillToContainer(final WaybillEntity mWaybillEntity, final String longWidthHigh, final ContainerInfoWithBag infoWithBag, final ContainerInfo containerInfo, final long specialWaybillType, boolean isForceScan) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("containerNo", containerInfo.containerNo);
        requestMap.put("containerType", containerInfo.containerType);
        requestMap.put("containerFlow", containerInfo.containerFlow);
        requestMap.put("containerFlowNo", containerInfo.containerFlowNo);
        requestMap.put("containerLimitTypeCode", containerInfo.containerLimitTypeCode);
        requestMap.put("containerMark", containerInfo.containerMark);
        requestMap.put("containerLabel", containerInfo.containerLabel);
        requestMap.put("containerLabelNew", containerInfo.containerLabelNew);
        requestMap.put("orgCode", UserInfo.getOrgCode());
        requestMap.put("planName", containerInfo.planName);
        requestMap.put("planDeptCode", containerInfo.planDeptCode);
        // The container's planBatchDate is sent under the key "batchDate".
        requestMap.put("batchDate", containerInfo.planBatchDate);
        requestMap.put("planVersion", containerInfo.planVersion);
        requestMap.put("destDeptCode", mWaybillEntity.getDeptCode());
        requestMap.put("destTransCode", mWaybillEntity.getTransitCode());
        requestMap.put("destCityCode", mWaybillEntity.getCityCode());
        requestMap.put("waybillLimitTypeCode", mWaybillEntity.getSortCode());
        requestMap.put("routeCode", mWaybillEntity.getRouteCode());
        requestMap.put("pisRouteCode", mWaybillEntity.getPisRouteCode());
        requestMap.put("specialWaybillType", specialWaybillType);
        requestMap.put("planId", containerInfo.planId);
        // bagMatchInfo is added only when bag info is supplied. queryWaybillRLS always passes null
        // here.
        if (infoWithBag != null) {
            requestMap.put("bagMatchInfo", PreBuildContainerUtils.getContainerBagInfo(infoWithBag));
        }
        // forceAdd is sent as "1" only for a forced scan; otherwise the key is left out.
        if (isForceScan) {
            requestMap.put("forceAdd", "1");
        }
        // teamCode is sent only when the configured team code is non-empty, the same rule used by
        // the other requests that include it.
        String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
        if (!TextUtils.isEmpty(teamCode)) {
            requestMap.put("teamCode", teamCode);
        }
        // waybillType is 1 when WayBillUtils accepts the number as a waybill and 2 otherwise. The
        // next branch overwrites it with 3 for sub/main packages.
        if (WayBillUtils.isWaybillNo(mWaybillEntity.getWaybill())) {
            requestMap.put("waybillType", 1);
        } else {
            requestMap.put("waybillType", 2);
        }
        // A sub/main package changes the caller's entity: the waybill number becomes the physical
        // bag number and the bag number is cleared. As a result, waybillNo below sends the bag
        // number and the view gets the changed entity back. Weight and dimensions are not sent in
        // this case.
        if (PreBuildContainerUtils.isSubMainPackage(mWaybillEntity)) {
            requestMap.put("waybillType", 3);
            mWaybillEntity.setWaybill(mWaybillEntity.getPhycalBagNo());
            mWaybillEntity.setPhycalBagNo(null);
        } else {
            // This weight comes from PreBuildContainerUtils.getWaybillWeight, not from the private
            // getWaybillWeight used by the weight checks.
            requestMap.put("waybillWeight", PreBuildContainerUtils.getWaybillWeight(mWaybillEntity));
            requestMap.put("longWidthHigh", longWidthHigh);
        }

        // This must come after the sub/main branch, because that branch changes what getWaybill
        // returns.
        requestMap.put("waybillNo", mWaybillEntity.getWaybill());
        requestMap.put("tcToBigNetTag", PreBuildContainerUtils.getToBuildBigNet());
        requestMap.put("priority", PreBuildContainerUtils.getPBCPriority());
        // matchFlowScene "3" is sent only when setAdd(true) was called.
        if (isAddCage) {
            requestMap.put("matchFlowScene", "3");
        }

        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .addWaybillToContainerV1(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MatchFlowRespBean>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<MatchFlowRespBean> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            // Success needs both the response object and its container info.
                            // Otherwise the view gets a null container and the upload-failure
                            // message.
                            if (resultBean != null && resultBean.getObj() != null&&resultBean.getObj().getContainerInfo()!= null) {
                                // The server count is copied into the caller's own containerInfo,
                                // which is the object passed to the view. When adding a cage, the
                                // local count is kept.
                                if (!isAddCage){
                                    containerInfo.count=resultBean.getObj().getContainerInfo().count;
                                }
                                mView.addWaybillToContainerResult(containerInfo, mWaybillEntity, longWidthHigh, infoWithBag, specialWaybillType, null);
                            } else {
                                mView.addWaybillToContainerResult(null, mWaybillEntity, longWidthHigh, infoWithBag, specialWaybillType, new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            // On a network error the original containerInfo is still passed back,
                            // unlike the empty-success case, which passes null.
                            mView.addWaybillToContainerResult(containerInfo, mWaybillEntity, longWidthHigh, infoWithBag, specialWaybillType, e);
                        }
                    }
                });
    }

    /**
     * Loads the container detail, and on success also sets limitWeight, which the weight checks in
     * queryWaybillRLS need. limitWeight is updated only when the response contains container info.
     */
    @Override
    public void queryTempContainerInfo(ContainerInfo mContainerInfo) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("containerType", mContainerInfo.containerType);
        requestMap.put("containerFlow", mContainerInfo.containerFlow);
        requestMap.put("containerMark", mContainerInfo.containerMark);
        requestMap.put("orgCode", UserInfo.getOrgCode());
        requestMap.put("planName", mContainerInfo.planName);
        requestMap.put("planId", mContainerInfo.planId);
        requestMap.put("batchDate", mContainerInfo.planBatchDate);
        String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
        if (!TextUtils.isEmpty(teamCode)) {
            requestMap.put("teamCode", teamCode);
        }
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .getContainerDetail(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<GetContainerInfoRespBean>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<GetContainerInfoRespBean> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            if (resultBean != null && resultBean.getObj() != null) {
                                GetContainerInfoRespBean queryResultBean = resultBean.getObj();
                                ContainerInfo observableItem = queryResultBean.getContainerInfo();
                                if (observableItem == null) {
                                    mView.getContainerDetailResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_query_fail)));
                                } else {
                                    // Kept as the server's string and parsed only when checkWeight
                                    // runs.
                                    limitWeight = queryResultBean.getLimitWeight();
                                    mView.getContainerDetailResult(queryResultBean.getContainerInfo(), null);
                                }

                            } else {
                                mView.getContainerDetailResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_query_fail)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.getContainerDetailResult(null, e);
                        }
                    }
                });
    }

    /**
     * On success the deleted waybill number is passed back to the view; on error it is passed as
     * null.
     */
    @Override
    public void deleteRepeatScanWaybill(ContainerInfo mContainerInfo, final String waybill) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("waybillNo", waybill);
        requestMap.put("containerNo", mContainerInfo.containerNo);
        requestMap.put("containerType", mContainerInfo.containerType);
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .deleteRepeatScanContainer(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<Object> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.deleteRepeatScanWaybillResult(waybill, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.deleteRepeatScanWaybillResult(null, e);
                        }
                    }
                });
    }


    /**
     * Sends the list as one batch under "buildContainerBatchList". forceAdd is not part of the
     * request; it is only handed back to the view with the result.
     */
    @Override
    public void uploadContainerInfo(List<AddToContainerReq> listParam, final boolean forceAdd) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("buildContainerBatchList", listParam);
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .buildContainerBatch(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildContainerBatchRespBean>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<BuildContainerBatchRespBean> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            if (resultBean != null && resultBean.getObj() != null) {
                                BuildContainerBatchRespBean uploadContainerRespBean = resultBean.getObj();
                                mView.uploadContainerResult(uploadContainerRespBean, forceAdd, null);
                            } else {
                                mView.uploadContainerResult(null, forceAdd, new BaseException("", UiUtils.getString(R.string.pbc_build_fail)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.uploadContainerResult(null, forceAdd, e);
                        }
                    }
                });
    }


    /**
     * The request object goes through a JSON round trip to become the request map. Any successful
     * response is reported as success, whatever Boolean the body holds.
     */
    @Override
    public void uploadAddContainerInfo(AddToBuildContainerReq req) {
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .buildAddContainer(GsonUtil.json2Map(GsonUtil.bean2Json(req)))
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<Boolean> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.uploadAddContainerInfoResult(null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.uploadAddContainerInfoResult(e);
                        }
                    }
                });
    }

    /**
     * The bag number is sent as containerNo and passed back to the view in every outcome, so the
     * view can match the reply to the bag.
     */
    @Override
    public void getBuildBagInfo(final String bagNo) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orgCode", UserInfo.getOrgCode());
        requestMap.put("containerNo", bagNo);
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .getContainerInfoByBagNo(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ContainerInfoWithBag>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<ContainerInfoWithBag> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            if (resultBean != null && resultBean.getObj() != null) {
                                ContainerInfoWithBag container = resultBean.getObj();
                                mView.getBuildBagInfoResult(bagNo, container, null);
                            } else {
                                mView.getBuildBagInfoResult(bagNo, null, new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.getBuildBagInfoResult(bagNo, null, e);
                        }
                    }
                });
    }

    /**
     * Binds an RFID to a bag number using the build-unit base URL. The waybill entity and bag info
     * are not sent; they are only passed back to the view with the result.
     */
    @Override
    public void bindRFID(final RFIDBindPackageNoBean model, final WaybillEntity mWaybillEntity, final ContainerInfoWithBag infoWithBag) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("rfid", model.getRfid());
        requestMap.put("bagNo", model.getBagNo());
        String requestUrl = BuildConfigUtils.getBuildUnitUrl();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .bindRFIDWithoutDetail(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<Object> baseResponseBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            if (baseResponseBean != null && baseResponseBean.getObj() != null) {
                                // The response object is cast to boolean: true means bound, while
                                // false or a missing object gives the RFID bind-failure exception.
                                boolean isSuccess = (boolean)baseResponseBean.getObj();
                                if (isSuccess) {
                                    mView.bindRFIDResult(null, mWaybillEntity, model.getRfid(), infoWithBag);
                                } else {
                                    mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.pbc_rfid_bind_fail)), mWaybillEntity, model.getRfid(), infoWithBag);
                                }
                            } else {
                                mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.pbc_rfid_bind_fail)), mWaybillEntity, model.getRfid(), infoWithBag);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.bindRFIDResult(e, mWaybillEntity, model.getRfid(), infoWithBag);
                        }
                    }
                });
    }

    /**
     * Identifies the package by flow, mark and plan name rather than by container number. It
     * reports through the same bindRFIDResult as bindRFID, with a null entity and null bag info.
     */
    @Override
    public void bindRFIDForPackage(final ContainerInfo containerInfo, final String rfidNo) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orgCode", UserInfo.getOrgCode());
        requestMap.put("containerFlow", containerInfo.containerFlow);
        requestMap.put("containerMark", containerInfo.containerMark);
        requestMap.put("planName", containerInfo.planName);
        String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
        if (!TextUtils.isEmpty(teamCode)) {
            requestMap.put("teamCode", teamCode);
        }
        requestMap.put("rfid", rfidNo);
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .preBuildBindRFID(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<Object> baseResponseBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            if (baseResponseBean != null && baseResponseBean.getObj() != null) {
                                boolean isSuccess = (boolean)baseResponseBean.getObj();
                                if (isSuccess) {
                                    mView.bindRFIDResult(null, null, rfidNo, null);
                                } else {
                                    mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.pbc_rfid_bind_fail)), null, rfidNo, null);
                                }
                            } else {
                                mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.pbc_rfid_bind_fail)), null, rfidNo, null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.bindRFIDResult(e, null, rfidNo, null);
                        }
                    }
                });
    }

    /**
     * Uses the container-build base URL, sending the cage number and asset ID as strings. This
     * callback casts the view to BaseActivity rather than BaseScanActivity before checking
     * isFinishing.
     */
    @Override
    public void bindCageAssetId(final ContainerInfo container, final String cageAssetId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("cageNo", container.containerNo);
        requestMap.put("cageAssetId", cageAssetId);
        String requestUrl = ContainerBuildUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .bindCageAssetId(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<Object> resultBean) {
                        if (mView != null && !((BaseActivity)mView).isFinishing()) {
                            // Only a response object equal to Boolean.TRUE counts as success. A
                            // null or false result gives the check-false exception, with the
                            // container and asset ID passed back either way.
                            boolean rs = resultBean != null && Boolean.TRUE.equals(resultBean.getObj());
                            if (rs) {
                                mView.bindCageAssetIdResult(container, cageAssetId, null);
                            } else {
                                mView.bindCageAssetIdResult(container, cageAssetId, new BaseException("", UiUtils.getString(R.string.pbc_check_false)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity)mView).isFinishing()) {
                            mView.bindCageAssetIdResult(container, cageAssetId, e);
                        }
                    }
                });
    }

    /**
     * Calls the same endpoint as getBuildBagInfo, with the cage number as containerNo. The result
     * goes to getCageInfoResult without passing the number back.
     */
    @Override
    public void getCageInfo(String cageNo) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orgCode", UserInfo.getOrgCode());
        requestMap.put("containerNo", cageNo);
        String requestUrl = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestUrl)
                .getContainerInfoByBagNo(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ContainerInfoWithBag>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<ContainerInfoWithBag> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            if (resultBean != null && resultBean.getObj() != null) {
                                ContainerInfoWithBag container = resultBean.getObj();
                                mView.getCageInfoResult(container, null);
                            } else {
                                mView.getCageInfoResult(null, new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.getCageInfoResult(null, e);
                        }
                    }
                });
    }

    /**
     * Fetches the plans available for creating containers in the user's city and org, adding
     * teamCode when one is set.
     */
    @Override
    public void queryCreatePlanList() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("cityCode", UserInfo.getCityCode());
        requestMap.put("orgCode", UserInfo.getOrgCode());
        String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
        if (!TextUtils.isEmpty(teamCode)) {
            requestMap.put("teamCode", teamCode);
        }
        String requestURL = PreBuildContainerUtils.getRequestURL();
        com.sf.basebiz.net.retrofit.RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, requestURL)
                .queryContainerPlanListV1(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<PreBuildPlanBean>>>() {
                    @Override
                    public void _onSuccess(com.sf.basebiz.net.bean.HttpResult2TBean<List<PreBuildPlanBean>> resultBean) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            // A missing body and an empty list both give the plan-null exception,
                            // so the view receives a list only when it has at least one plan.
                            if (resultBean != null && resultBean.getObj() != null) {
                                List<PreBuildPlanBean> planList = resultBean.getObj();
                                if (planList == null || planList.isEmpty()) {
                                    mView.queryCreatePlanListResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_plan_null)));
                                } else {
                                    mView.queryCreatePlanListResult(planList, null);
                                }
                            } else {
                                mView.queryCreatePlanListResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_plan_null)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity)mView).isFinishing()) {
                            mView.queryCreatePlanListResult(null, e);
                        }
                    }
                });
    }
}
