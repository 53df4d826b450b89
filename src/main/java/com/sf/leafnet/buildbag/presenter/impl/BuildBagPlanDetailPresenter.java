/*
 * Presenter for the plan-based bag-building detail screen: it checks a scanned waybill, adds
 * waybills to a bag (or has one created), binds a bag number or asset id to a bag, deletes repeat
 * scans and commits a temporary bag. checkWaybillRls goes through IBuildBagModel and is registered
 * with addSubscription; the other requests call BuildBagNetworkService directly through
 * RetrofitManager at BuildBagUtils.getRequestURL(). Each request reports back through a matching
 * view callback that carries either the data or a BaseException, and each callback returns early
 * while mView is null.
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
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagPlanDetailContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 装包计划详情页面Presenter
 */

public class BuildBagPlanDetailPresenter extends BasePresenter<BuildBagPlanDetailContract.View> implements BuildBagPlanDetailContract.Presenter {

    /**
     * Only checkWaybillRls uses this model; the other methods build their Retrofit service on
     * every call.
     */
    private final IBuildBagModel mBuildBagModel = new BuildBagImpl();

    @Override
    public void checkWaybillRls(WaybillEntity waybillEntity) {
        // The second argument is passed to the model as a fixed value, and the subscription is
        // registered with addSubscription. Only a success result gets handling here.
        addSubscription(mBuildBagModel.onQueryRlsByBno(waybillEntity, "86")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean result) {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                        // When the separate A-flag switch is off, a waybill with electricType or
                        // waybillType "A" has both fields cleared to "". For example, electricType
                        // "A" and waybillType "B" both become "", so later checks see no A mark.
                        if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch() &&
                                null != result.getNumberBean() &&
                                ("A".equals(result.getNumberBean().getElectricType()) || "A".equals(result.getNumberBean().getWaybillType()))) {
                            //不开启A标装车，A标运单按普通运单处理
                            result.getNumberBean().setWaybillType("");
                            result.getNumberBean().setElectricType("");
                        }
                        //鲜运拦截：六合一鲜运不拦截，预打标场景的鲜运不拦截
                        FreshShipmentInfo freshShipmentInfo = result.getFreshShipmentInfo();
                        // Only interceptType "1" is rewritten. With the switch at 2, interceptType
                        // becomes "0". With any other value, interceptType stays "1" and
                        // isPrebuildSceneTag is set to "0".
                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                            //开关值为2，走新的预打标鲜运拦截： 1. 不拦截； 2. 弹窗提醒；
                            if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2) {
                                result.getFreshShipmentInfo().setInterceptType("0");
                            } else {
                                result.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                            }
                        }
                        // The view must be a BaseFragment whose activity is a BaseActivity, or
                        // these casts throw ClassCastException. The normalised result goes to
                        // InterceptUtils with type 2, and the callback receives the bean to use
                        // along with the intercept decision.
                        InterceptUtils.tryInterupt((BaseActivity) ((BaseFragment) mView).getActivity(), result, 2, new InterceptUtils.ICallBack() {
                                    @Override
                                    public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isIntercept) {
                                        // An intercepted waybill never reaches
                                        // onCheckWaybillRlsResult, so the view gets no result for
                                        // that scan.
                                        if (isIntercept) return;
                                        // 箱式运单播报文本
                                        if (InterceptUtils.isBoxWaybill(rlsWaybillBean)) {
                                            // A box waybill still goes on to the view; it only
                                            // gets an extra sound and toast first.
                                            SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                                        }
                                        // mView is checked again because this callback is a
                                        // separate step from the null check at the start of
                                        // _onSuccess.
                                        if (mView != null) {
                                            mView.onCheckWaybillRlsResult(rlsWaybillBean);
                                        }
                                    }
                                }
                        );
                    }
                }));
    }

    /**
     * The request map combines plan fields from the bean, the plan dept and version, the waybill's
     * destination and route fields, and global build settings from BuildBagUtils. waybillEntity
     * and waybillMask are not changed; they are passed back with the result so the view can match
     * each response to its scan.
     */
    @Override
    public void addWaybillToBagOrCreate(MixBuildBagBean bean, String planDeptCode, int planVersion, WaybillEntity waybillEntity, long waybillMask) {
        Map<String, Object> map = new HashMap<>();
        map.put("batchGroup", bean.getBatchGroup());
        //计划网点
        map.put("planDeptCode", planDeptCode);
        map.put("planVersion", planVersion);
        //装车模式
        map.put("operateModel", BuildBagUtils.getBuildMode());
        //组板目的地，BO/BS 组板的时候传BO/BS
        map.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        //运单号
        map.put("waybillNo", waybillEntity.getWaybill());
        //目的地相关信息
        map.put("destDeptCode", waybillEntity.getDeptCode());
        map.put("destTransCode", waybillEntity.getTransitCode());
        map.put("destCityCode", waybillEntity.getCityCode());
        map.put("waybillSortCode", waybillEntity.getSortCode());
        map.put("routeCode", waybillEntity.getRouteCode());
        map.put("pisRouteCode", waybillEntity.getPisRouteCode());
        //中转开关
        map.put("tcToBigNetTag", BuildBagUtils.getToBuildBigNet());
        // waybillMask is sent as given and also returned unchanged in every result callback.
        map.put("waybillMask", waybillMask);
        //计划号
        map.put("planId", bean.getPlanId());
        //优先级
        map.put("priority", BuildBagUtils.getBuildBagPriority());
        //接口版本 1为计划组板 2为虚拟组板
        map.put("apiVersion", 1);
        //强制装车标记
        if (waybillEntity.isForceLoad()) {
            // forceAdd is only added for force-loaded waybills. For all others the key is left out
            // rather than sent as false.
            map.put("forceAdd", true);
        }
        // Unlike checkWaybillRls, this subscription is not registered with addSubscription.
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).addWaybillToBagOrCreate(map).subscribe(
                new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                        if (mView == null) {
                            return;
                        }
                        // A missing body or obj is turned into a BaseException with an empty code
                        // and the add-fail string. The view then handles it on the same error path
                        // as a network failure.
                        if (result == null || result.getObj() == null) {
                            mView.addWaybillToBagOrCreateResult(waybillEntity, null, waybillMask, new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
                            return;
                        }
                        MixBuildBagBean buildbag = result.getObj();
                        mView.addWaybillToBagOrCreateResult(waybillEntity, buildbag, waybillMask, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        // The view gets the original waybill and mask with a null bag, so it can
                        // undo or mark that scan.
                        mView.addWaybillToBagOrCreateResult(waybillEntity, null, waybillMask, e);
                    }
                }
        );
    }

    @Override
    public void bindBagNo(MixBuildBagBean bean, String bagNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("bagId", bean.getBagId());
        map.put("bagNo", bagNo);
        map.put("oldBagNo", bean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).bindAssetBagNo(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // The Boolean in the response is not read, so any success callback is reported as
                // bound with a null error.
                mView.bindBagNoResult(bagNo, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.bindBagNoResult(bagNo, e);
            }
        });
    }

    @Override
    public void deleteRepeatScan(String waybillNo, String bagId, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("bagId", bagId);
        map.put("waybillNo", waybillNo);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).deleteRepeatScan(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {

            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // As with the other Boolean endpoints, the returned value is ignored and success
                // alone counts as deleted.
                mView.deleteRepeatScanResult(position, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.deleteRepeatScanResult(position, e);
            }
        });
    }

    @Override
    public void bindAssetId(MixBuildBagBean bean, String assetId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bagId", bean.getBagId());
        map.put("assetId", assetId);
        map.put("oldAssetId", bean.getAssetId());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).bindAssetId(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // The response value is not checked; reaching _onSuccess is treated as a
                // successful bind.
                mView.bindAssetIdResult(assetId, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.bindAssetIdResult(assetId, e);
            }
        });
    }

    @Override
    public void commitTempBag(String bagId) {
        // The endpoint takes a list of bag ids, so the single id is wrapped in a one-element list.
        List<String> bagList = new ArrayList<>();
        bagList.add(bagId);
        Map<String, Object> map = new HashMap<>();
        map.put("bagIdList", bagList);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).commitSelectTempList(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<PlanBuildBagSubmitResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<PlanBuildBagSubmitResp> result) {
                        if (mView == null) {
                            return;
                        }
                        // A missing body or obj becomes a BaseException with the prebuild
                        // build-fail string. Either way the view receives exactly one of resp or
                        // an exception.
                        if (result == null || result.getObj() == null) {
                            mView.commitTempBagResult(null, new BaseException("", UiUtils.getString(R.string.prebuild_build_fail)));
                            return;
                        }
                        PlanBuildBagSubmitResp resp = result.getObj();
                        mView.commitTempBagResult(resp, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        // On a network or server error the view gets a null response and the
                        // exception.
                        mView.commitTempBagResult(null, e);
                    }
                }
        );
    }
}
