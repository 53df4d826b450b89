/*
 * Presenter for a container-building scan screen. It loads the temporary container list and the
 * build plans, and it runs a scanned waybill through an RLS lookup and the interception flow
 * before adding it to a container under the current plan. It can also upload or delete a batch of
 * selected containers. Each network call goes through RetrofitManager to
 * ContainerBuildUtils.getRequestURL(), and each callback first checks that the view exists and
 * that its activity is not finishing, then passes either data or a BaseException to the view. The
 * view is cast to BaseScanActivity, so it must be one, and planName must be set before plan
 * queries or scans, or null is used.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.InterceptBean;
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
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.MatchFlowRespBean;
import com.sf.leafnet.buildsort.bean.PreBuildContainerListRespBean;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.model.impl.InterceptWaybillImpl;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.presenter.intfc.ContainerBuildContract;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContainerBuildPresenter extends BasePresenter<ContainerBuildContract.View> implements ContainerBuildContract.Presenter {
    /**
     * Shared plan name, set only through setPlanName. queryCreatePlanList uses it to build the
     * popup rows, and addWaybillToContainer sends it as "planName". queryTempContainerList ignores
     * it and uses its own argument.
     */
    private String planName;

    /**
     * Model that performs the RLS lookup in queryWaybillRLS; each presenter instance creates its
     * own.
     */
    private final IInterceptWaybillModel interceptWaybillModel = new InterceptWaybillImpl();

    @Override
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Lists the containers for the given plan and the user's org code; the planName argument here
     * shadows the field.
     */
    @Override
    public void queryTempContainerList(String planName, boolean isPrompt) {
        Map<String, String> param = new HashMap<>();
        param.put("planName", planName);
        param.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .queryContainerInfoList(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<PreBuildContainerListRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<PreBuildContainerListRespBean> tHttpResult2) {
                        // Results that arrive after the screen is gone or closing are dropped, so
                        // the view is never called on a finishing activity.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A null body, null payload, null list or empty list all give the view an
                        // empty list with no error. The view can therefore only detect a real
                        // failure through _onError.
                        if (tHttpResult2 != null && tHttpResult2.getObj() != null && tHttpResult2.getObj().getContainerInfoList() != null && !tHttpResult2.getObj().getContainerInfoList().isEmpty()) {
                            mView.queryTempContainerListResult(tHttpResult2.getObj().getContainerInfoList(), null);
                        } else {
                            mView.queryTempContainerListResult(new ArrayList<>(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A failure is passed as a null list plus the exception, which the view
                        // can tell apart from the empty list that a successful call produces.
                        mView.queryTempContainerListResult(null, e);
                    }
                });
    }

    /**
     * Fetches the build plans available for the user's city and org code.
     */
    @Override
    public void queryCreatePlanList() {
        Map<String, String> param = new HashMap<>();
        param.put("cityCode", UserInfo.getCityCode());
        param.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .queryContainerPlanList(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<PreBuildPlanBean>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<PreBuildPlanBean>> tHttpResult2) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (tHttpResult2 != null && tHttpResult2.getObj() != null) {
                            // Converts the downloaded plans into popup rows, with the current
                            // planName field passed in alongside them.
                            List<DialogBottomPopBean> beanList = ContainerBuildUtils.downloadPlanToShowList(tHttpResult2.getObj(), planName);
                            // An empty row list and a missing payload (the else below) both reach
                            // the view as the same "no build plan" BaseException with an empty
                            // code.
                            if (beanList != null && !beanList.isEmpty()) {
                                mView.queryCreatePlanListResult(beanList, null);
                            } else {
                                mView.queryCreatePlanListResult(null, new BaseException("", UiUtils.getString(com.sf.leafnet.buildsort.R.string.pbc_build_plan_null)));
                            }
                        } else {
                            mView.queryCreatePlanListResult(null, new BaseException("", UiUtils.getString(com.sf.leafnet.buildsort.R.string.pbc_build_plan_null)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryCreatePlanListResult(null, e);
                    }
                });
    }


    /**
     * Only this request is registered with addSubscription; the other calls subscribe without it.
     * The looked-up bean is adjusted for this screen, passed through the interception dialogs, and
     * then added to a container.
     */
    @Override
    public void queryWaybillRLS(WaybillEntity entity) {
        addSubscription(interceptWaybillModel.onQueryRlsByBno(entity, "3")
                        .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                            @Override
                            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }

                                // 调整部分拦截信息后再进入拦截流程
                                DeliveryInterceptInfo deliveryInterceptInfo = new DeliveryInterceptInfo();
                                // Every lookup result gets a fresh DeliveryInterceptInfo of type
                                // "1", which replaces whatever the server returned.
                                deliveryInterceptInfo.setInterceptType("1");
                                rlsWaybillBean.setDeliveryInterceptInfo(deliveryInterceptInfo);

                                DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                                // A double-delivery intercept of type "1" keeps its type, but its
                                // message is replaced with this screen's own tip string.
                                if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                                    rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.leafnet.buildsort.R.string.double_interruption_tips_pbc_build));
                                }
                                // For a fresh-shipment intercept of type "1": if the switch value
                                // is 2, the intercept is cleared to "0"; for any other value the
                                // intercept stays and only its prebuild scene tag is set to "0".
                                if (rlsWaybillBean.getFreshShipmentInfo() != null && TextUtils.equals(rlsWaybillBean.getFreshShipmentInfo().getInterceptType(), "1")) {
                                    if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2) {
                                        rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                                    } else {
                                        rlsWaybillBean.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                                    }
                                }
                                // Unusual type "118" is reset to "0"; the check below does the
                                // same for type "3", and both act on the same UnusualInfo object.
                                if (rlsWaybillBean.getUnusualInfo() != null && TextUtils.equals(rlsWaybillBean.getUnusualInfo().getUnusualType(), "118")) {
                                    rlsWaybillBean.getUnusualInfo().setUnusualType("0");
                                }
                                IntraCityShipmentBean intraCityShipmentBean = rlsWaybillBean.getIntraCityShipmentBean();
                                // An intra-city shipment's intercept is cleared to "0" only while
                                // the advance-package switch is off; with the switch on it is left
                                // as returned.
                                if (intraCityShipmentBean != null && !CheckOpenUtils.getInstance().getAdvancePackageICWTSwitch()) {
                                    intraCityShipmentBean.setInterceptType("0");
                                    rlsWaybillBean.setIntraCityShipmentBean(intraCityShipmentBean);
                                }
                                UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                                if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "3")) {
                                    unusualInfo.setUnusualType("0");
                                }
                                // If the user cancels inside the intercept flow, the progress
                                // indicator is dismissed and nothing is added; otherwise the flow
                                // continues to the add request.
                                InterceptUtils.tryInterupt((BaseScanActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                                  @Override
                                  public void extranBean(RlsWaybillBean bean, boolean isCancel) {
                                    if (isCancel) {
                                        mView.cancelProgress();
                                        return;
                                    }
                                    // The special type and the entity come from the rlsWaybillBean
                                    // adjusted above, not from the bean the callback receives.
                                    long numberCode = ContainerBuildUtils.getSpecialWaybillType(rlsWaybillBean);
                                    addWaybillToContainer(rlsWaybillBean.getNumberBean(), rlsWaybillBean.getLongWidthHigh(), numberCode);
                                  }
                                });
                            }
                        }));
    }

    /**
     * Returns true when either list holds an entry whose code is "sop_five_two_tag"; null or empty
     * lists count as no match. For example, an empty first list and a second list containing that
     * code gives true.
     */
    private boolean isFiveTwo(List<InterceptBean> interceptBeans, List<InterceptOnlineBean> interceptOnlineBeans) {
        boolean flag = false;
        if (interceptBeans != null && !interceptBeans.isEmpty()) {
            for (InterceptBean bean : interceptBeans) {
                if (TextUtils.equals(bean.getCode(), "sop_five_two_tag")) {
                    flag = true;
                    break;
                }
            }
        }
        if (interceptOnlineBeans != null && !interceptOnlineBeans.isEmpty()) {
            for (InterceptOnlineBean bean : interceptOnlineBeans) {
                if (TextUtils.equals(bean.getCode(), "sop_five_two_tag")) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 将运单添加到容器
     */
    private void addWaybillToContainer(WaybillEntity entity, String waybillLongWidthHigh, long specialWaybillType) {
        // The request combines the org code, the planName field, the entity's destination and sort
        // codes, its weight, its dimensions and the special type from the RLS step.
        Map<String, Object> param = new HashMap<>();
        param.put("orgCode", UserInfo.getOrgCode());
        param.put("planName", planName);
        param.put("waybillNo", entity.getWaybill());
        param.put("destDeptCode", entity.getDeptCode());
        param.put("destTransCode", entity.getTransitCode());
        param.put("destCityCode", entity.getCityCode());
        param.put("waybillLimitTypeCode", entity.getSortCode());
        param.put("waybillWeight", ContainerBuildUtils.getWaybillWeight(entity));
        param.put("longWidthHigh", waybillLongWidthHigh);
        param.put("specialWaybillType", specialWaybillType);
        // The number is sent as waybillType 1 when WayBillUtils accepts it as a waybill number,
        // and as 2 otherwise.
        if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
            param.put("waybillType", 1);
        } else {
            param.put("waybillType", 2);
        }
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .addWaybillToContainer(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MatchFlowRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MatchFlowRespBean> tHttpResult2) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        ContainerInfo containerInfo = null;
                        // A successful call without containerInfo is reported as an upload
                        // failure. The scanned entity is returned to the view in every case, so
                        // the view knows which scan the result belongs to.
                        if (tHttpResult2 != null && tHttpResult2.getObj() != null && tHttpResult2.getObj().getContainerInfo() != null) {
                            containerInfo = tHttpResult2.getObj().getContainerInfo();
                            mView.addWaybillToContainerResult(containerInfo, entity, null);
                        } else {
                            mView.addWaybillToContainerResult(null, entity, new BaseException("", UiUtils.getString(com.sf.leafnet.buildsort.R.string.pbc_bag_upload_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.addWaybillToContainerResult(null, entity, e);
                    }
                });
    }

    /**
     * Sends the selected containers as "buildContainerBatchList". isForceAdd is not part of the
     * request; it is only passed back to the view with the result.
     */
    @Override
    public void uploadSelectContainerList(List<AddToContainerReq> containerInfoList, boolean isForceAdd) {
        Map<String, Object> param = new HashMap<>();
        param.put("buildContainerBatchList", containerInfoList);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .buildContainerBatch(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildContainerBatchRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<BuildContainerBatchRespBean> tHttpResult2) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Only a missing body or payload is turned into the "all failed" error.
                        // Any other payload goes to the view unchanged, so the view is left to
                        // judge per-container outcomes.
                        if (tHttpResult2 == null || tHttpResult2.getObj() == null) {
                            mView.uploadSelectContainerListResult(null, isForceAdd, new BaseException("", UiUtils.getString(com.sf.leafnet.buildsort.R.string.pbc_build_batch_all_fail)));
                            return;
                        }
                        BuildContainerBatchRespBean obj = tHttpResult2.getObj();
                        mView.uploadSelectContainerListResult(obj, isForceAdd, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.uploadSelectContainerListResult(null, isForceAdd, e);
                    }
                });
    }

    /**
     * Deletes the selected containers by sending them as "deleteContainerList". Any successful
     * response, whatever its body, reaches the view as a null error.
     */
    @Override
    public void deleteSelectContainerList(List<AddToContainerReq> containerInfoList) {
        Map<String, Object> param = new HashMap<>();
        param.put("deleteContainerList", containerInfoList);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
                .deleteContainerBatch(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> tHttpResult2) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.deleteSelectContainerListResult(null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.deleteSelectContainerListResult(e);
                    }
                });
    }
}
