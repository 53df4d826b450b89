/*
 * Presenter for plan-based bag building. Each method builds a request map and sends it to
 * BuildBagNetworkService at BuildBagUtils.getRequestURL(). It passes the outcome to a matching
 * View callback, either as (result, null) or as (null, error). Every network callback first
 * returns if mView is null, so no result reaches a detached view. addWaybillToBagOrCreate builds
 * the full request body and passes it to the view through cacheCurBuildInfo. That body can come
 * back through addWaybillToBagForce, which resends it with a forced container type and reads the
 * mask and batchGroup back out of it. checkWaybillRls goes through the model and InterceptUtils
 * instead of calling the service directly.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.MixBuildBagBatchReq;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagByPlanContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildBagByPlanPresenter extends BasePresenter<BuildBagByPlanContract.View> implements BuildBagByPlanContract.Presenter {

    /**
     * Used only by checkWaybillRls; all other calls go straight through RetrofitManager.
     */
    private final IBuildBagModel mBuildBagModel = new BuildBagImpl();

    @Override
    public void getBatchTempBagList(String batchCode, int batchDayOfWeek) {
        // The map is String-typed, so batchDayOfWeek is converted with String.valueOf before it is
        // sent.
        Map<String, String> map = new HashMap<>();
        map.put("batchGroup", batchCode);
        map.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        map.put("batchDayOfWeek", String.valueOf(batchDayOfWeek));
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .getTempBagList(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<List<MixBuildBagBean>>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<List<MixBuildBagBean>> result) {
                if (mView == null) {
                    return;
                }
                // A missing envelope or payload is reported as the build_bag_temp_fail error. The
                // view gets no partial result.
                if (result == null || result.getObj() == null) {
                    mView.getBatchTempBagListResult(null, new BaseException("", UiUtils.getString(R.string.build_bag_temp_fail)));
                    return;
                }
                List<MixBuildBagBean> resultList = result.getObj();
                // An empty list counts as the same failure. The view receives a list only when it
                // has at least one bag.
                if (resultList.isEmpty()) {
                    mView.getBatchTempBagListResult(null, new BaseException("", UiUtils.getString(R.string.build_bag_temp_fail)));
                } else {
                    mView.getBatchTempBagListResult(resultList, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.getBatchTempBagListResult(null, e);
            }
        });
    }

    @Override
    public void checkWaybillRls(WaybillEntity waybill) {
        // Unlike the other requests, this subscription goes through addSubscription. The fixed
        // second argument "86" is passed unchanged to the model.
        addSubscription(mBuildBagModel.onQueryRlsByBno(waybill, "86")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (mView == null) {
                            return;
                        }
                        // The progress indicator is dismissed before any interception handling
                        // runs.
                        mView.cancelProgress();
                        // When the separate-A switch is off, an "A" value in either the electric
                        // type or the waybill type clears both fields together. For example,
                        // electricType "A" with waybillType "B" ends up with both set to "".
                        if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch()) {
                            if (rlsWaybillBean.getNumberBean() != null && (
                                    "A".equals(rlsWaybillBean.getNumberBean().getElectricType()) ||
                                            "A".equals(rlsWaybillBean.getNumberBean().getWaybillType()))) {
                                rlsWaybillBean.getNumberBean().setWaybillType("");
                                rlsWaybillBean.getNumberBean().setElectricType("");
                            }
                        }

                        FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                        // A fresh shipment with interceptType "1" is changed before interception.
                        // If the switch returns 2, interceptType becomes "0". Any other value
                        // keeps interceptType "1" and sets isPrebuildSceneTag to "0". The change
                        // must happen before tryInterupt, which reads the adjusted bean.
                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                            if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2) {
                                rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                            } else {
                                rlsWaybillBean.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                            }
                        }
                        // The casts require mView to be a BaseFragment whose activity is a
                        // BaseActivity; otherwise a ClassCastException is thrown.
                        InterceptUtils.tryInterupt((BaseActivity) ((BaseFragment) mView).getActivity(),
                                rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                                    @Override
                                    public void extranBean(RlsWaybillBean rlsWaybillBean, boolean interrupt) {
                                        // An interrupted waybill stops here, and the view is never
                                        // told about it.
                                        if (interrupt) {
                                            return;
                                        }
                                        // A box waybill only triggers a sound and a toast. It is
                                        // still passed on to the view.
                                        if (InterceptUtils.isBoxWaybill(rlsWaybillBean)) {
                                            SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                                        }
                                        // mView is checked again because this callback can run
                                        // after the user answers an interception prompt, possibly
                                        // after the view has detached.
                                        if (mView != null) {
                                            mView.onCheckWaybillRlsResult(rlsWaybillBean);
                                        }
                                    }
                                });
                    }
                })
        );
    }

    /**
     * Builds the complete request body for adding a waybill to a bag or creating one. Because the
     * body is passed to cacheCurBuildInfo, its keys are what addWaybillToBagForce later reads
     * back.
     */
    @Override
    public void addWaybillToBagOrCreate(String batchCode, String deptCode, int firstPlanVersion,
                                        WaybillEntity waybill, long mask, int batchDayOfWeek) {
        Map<String, Object> body = new HashMap<>();
        body.put("batchGroup", batchCode);
        body.put("planDeptCode", deptCode);
        body.put("planVersion", firstPlanVersion);
        body.put("operateModel", BuildBagUtils.getBuildMode());
        body.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        body.put("waybillNo", waybill.getWaybill());
        body.put("destDeptCode", waybill.getDeptCode());
        body.put("destTransCode", waybill.getTransitCode());
        body.put("destCityCode", waybill.getCityCode());
        body.put("waybillSortCode", waybill.getSortCode());
        body.put("routeCode", waybill.getRouteCode());
        body.put("pisRouteCode", waybill.getPisRouteCode());
        body.put("tcToBigNetTag", BuildBagUtils.getToBuildBigNet());
        // The mask is stored as a boxed Long, which is what getRequestWaybillMask casts it back
        // to.
        body.put("waybillMask", mask);
        body.put("batchDayOfWeek", batchDayOfWeek);
        body.put("priority", BuildBagUtils.getBuildBagPriority());
        // Sent as 1 or 0 rather than a boolean.
        body.put("physicalBagNoTag", BuildBagUtils.isUsePhysicsNo() ? 1 : 0);
        // bagNo is sent only when a non-blank physical bag number exists; otherwise the key is
        // left out entirely.
        if (StringUtil.isNotBlank(waybill.getPhycalBagNo())) {
            body.put("bagNo", waybill.getPhycalBagNo());
        }
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .addWaybillToBagOrCreate(body).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                if (mView == null) {
                    return;
                }
                if (result == null || result.getObj() == null) {
                    mView.addWaybillToBagOrCreateResult(waybill, null, mask,
                            new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
                    return;
                }
                MixBuildBagBean resultBuildBagBean = result.getObj();
                // The body is handed to the view before the result callback, so the view already
                // holds it if a forced retry through addWaybillToBagForce follows.
                mView.cacheCurBuildInfo(resultBuildBagBean, body, waybill);
                mView.addWaybillToBagOrCreateResult(waybill, resultBuildBagBean, mask, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                // A non-zero error format for the error code also records a rule-mismatch
                // gathering event tagged with the fragment name. The view gets the error either
                // way.
                if (BuildBagUtils.getErrorTipFormat(e.getErrCode()) != 0) {
                    SfGatherUtils.getInstance().buildBagNoMatchRuleGather(waybill, batchCode, mask, "BuildBagByPlanFragment");
                }
                mView.addWaybillToBagOrCreateResult(waybill, null, mask, e);
            }
        });
    }

    /**
     * Resends a cached body with forceContainerType. The put changes the caller's map in place, so
     * the key stays in that map for any later use.
     */
    @Override
    public void addWaybillToBagForce(Map<String, Object> body, WaybillEntity waybill, int containerType) {
        body.put("forceContainerType", containerType);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .addWaybillToBagOrCreate(body).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                if (mView == null) {
                    return;
                }
                // This method has no mask parameter, so the mask is read from the body. It falls
                // back to 0 when the body has none.
                long mask = getRequestWaybillMask(body);
                if (result == null || result.getObj() == null) {
                    mView.addWaybillToBagOrCreateResult(waybill, null, mask,
                            new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
                    return;
                }
                MixBuildBagBean buildBagBean = result.getObj();
                mView.cacheCurBuildInfo(buildBagBean, body, waybill);
                mView.addWaybillToBagOrCreateResult(waybill, buildBagBean, mask, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                long mask = getRequestWaybillMask(body);
                // batchGroup is cast to String, so the body must hold a String or null under that
                // key.
                String batchGroup = (String) getRequestFromBody(body, "batchGroup");
                if (BuildBagUtils.getErrorTipFormat(e.getErrCode()) != 0) {
                    SfGatherUtils.getInstance().buildBagNoMatchRuleGather(waybill, batchGroup, mask, "BuildBagByPlanFragment");
                }
                mView.addWaybillToBagOrCreateResult(waybill, null, mask, e);
            }
        });
    }

    /**
     * The (long) cast unboxes a Long. A value stored as an Integer would throw ClassCastException.
     * For example, a body built with mask 5L returns 5, and a body without the key returns 0.
     */
    private long getRequestWaybillMask(Map<String, Object> body) {
        Object waybillMask = getRequestFromBody(body, "waybillMask");
        return waybillMask != null ? (long) waybillMask : 0;
    }

    /**
     * Returns body.get(key) unchanged; the null branch gives the same result as the plain get.
     */
    private Object getRequestFromBody(Map<String, Object> body, String key) {
        Object value = body.get(key);
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override
    public void deleteSelectTempList(MixBuildBagBatchReq req) {
        // Only the bag id list from the request is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("bagIdList", req.getBagIdList());
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .deleteSelectTempList(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // The Boolean payload is not inspected. Any successful response, even one carrying
                // false, is reported to the view as success with a null error.
                mView.deleteSelectTempListResult(null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.deleteSelectTempListResult(e);
            }
        });
    }

    @Override
    public void commitSelectTempList(MixBuildBagBatchReq req) {
        Map<String, Object> map = new HashMap<>();
        map.put("bagIdList", req.getBagIdList());
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .commitSelectTempList(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<PlanBuildBagSubmitResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<PlanBuildBagSubmitResp> result) {
                if (mView == null) {
                    return;
                }
                // A missing payload is reported as prebuild_batch_all_fail rather than passed on
                // as null.
                if (result == null || result.getObj() == null) {
                    mView.commitSelectTempListResult(null,
                            new BaseException("", UiUtils.getString(R.string.prebuild_batch_all_fail)));
                    return;
                }
                PlanBuildBagSubmitResp resp = result.getObj();
                mView.commitSelectTempListResult(resp, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.commitSelectTempListResult(null, e);
            }
        });
    }

    @Override
    public void bindAssetId(MixBuildBagBean buildBagBean, int position, String assetId) {
        Map<String, Object> map = new HashMap<>();
        // The bean's current asset id goes out as oldAssetId alongside the new one. The bean
        // itself is not updated here, so the view must apply assetId at position.
        map.put("bagId", buildBagBean.getBagId());
        map.put("assetId", assetId);
        map.put("oldAssetId", buildBagBean.getAssetId());
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindAssetId(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // As with deletion, the Boolean payload is ignored and any successful response
                // counts as bound.
                mView.bindAssetIdResult(position, assetId, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.bindAssetIdResult(position, assetId, e);
            }
        });
    }

    @Override
    public void getSingleTempBagInfo(String bagId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bagId", bagId);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .getSingleTempBagInfo(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                if (mView == null) {
                    return;
                }
                // A missing payload is reported as activity_update_query_bag_info_error.
                if (result == null || result.getObj() == null) {
                    mView.getSingleTempBagInfoResult(null, new BaseException("", UiUtils.getString(R.string.activity_update_query_bag_info_error)));
                    return;
                }
                MixBuildBagBean buildBagBean = result.getObj();
                mView.getSingleTempBagInfoResult(buildBagBean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.getSingleTempBagInfoResult(null, e);
            }
        });
    }
}
