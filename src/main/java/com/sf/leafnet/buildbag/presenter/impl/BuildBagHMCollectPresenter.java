/*
 * Backs the collect step of bag building. Each public method puts the view's inputs into a
 * parameter map and sends it to the build-bag network service at the URL from BuildBagUtils. It
 * then reports back through one view callback, which gets either a result or a BaseException. A
 * waybill check goes through IBuildBagModel's route query and then InterceptUtils, and only a
 * waybill that no interceptor stops reaches onCheckWaybillRlsResult. Every handler first checks
 * mView, so a reply that arrives after the view is detached is dropped.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagHMCollectContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 建包合流collect逻辑
 */
public class BuildBagHMCollectPresenter extends BasePresenter<BuildBagHMCollectContract.View> implements BuildBagHMCollectContract.Presenter {
    /**
     * Used only for the route query in checkWaybillRls; every other request goes straight through
     * RetrofitManager.
     */
    private final IBuildBagModel mBuildBagModel = new BuildBagImpl();

    /**
     * 获取运单流向信息
     */
    @Override
    public void checkWaybillRls(WaybillEntity waybillEntity) {
        // The route result is handled in a fixed order: blank the A marks if needed, adjust the
        // fresh-shipment intercept, run the interceptors, then report to the view. "86" is passed
        // to the model as given.
        addSubscription(
                mBuildBagModel.onQueryRlsByBno(waybillEntity, "86")
                        .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                            @Override
                            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                                // Returning here also skips the interceptor chain, so a detached
                                // view gets nothing and its progress dialog is not cancelled.
                                if (mView == null) {
                                    return;
                                }
                                mView.cancelProgress();
                                //关闭A单拆分业务后，需要将A单运单头打标设为空。
                                if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch()
                                        && null != rlsWaybillBean.getNumberBean()
                                        && (("A").equals(rlsWaybillBean.getNumberBean().getElectricType()) || ("A").equals(rlsWaybillBean.getNumberBean().getWaybillType()))) {
                                    // Both fields are cleared even if only one was "A". For
                                    // example, electricType "A" with waybillType "B" ends up as
                                    // two empty strings before the interceptors see the bean.
                                    rlsWaybillBean.getNumberBean().setWaybillType("");
                                    rlsWaybillBean.getNumberBean().setElectricType("");
                                }
                                //生鲜拆分件拦截：开关为2时取消拦截，否则重置预建包场景标识
                                FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                                if (freshShipmentInfo != null) {
                                    // Only interceptType "1" is changed. With switch value 2 it
                                    // becomes "0"; with any other value interceptType stays "1"
                                    // and only the prebuild scene tag is set to "0". A null info
                                    // or any other type passes through unchanged.
                                    if (TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                        if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2) {
                                            rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                                        } else {
                                            rlsWaybillBean.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                                        }
                                    }
                                }
                                // The view must be a BaseFragment whose activity is a
                                // BaseActivity, or these casts throw ClassCastException; the
                                // number 2 is passed through as given.
                                InterceptUtils.tryInterupt(((BaseActivity) ((BaseFragment) mView).getActivity()),
                                        rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                                            @Override
                                            public void extranBean(RlsWaybillBean rlsWaybillBean, boolean hasInterupt) {
                                                // A waybill stopped by an interceptor ends here, so
                                                // the view never receives a result for it.
                                                if (hasInterupt) {
                                                    return;
                                                }
                                                // A box waybill is not blocked; the sound and toast
                                                // only warn, and the result is still delivered
                                                // below.
                                                if (InterceptUtils.isBoxWaybill(rlsWaybillBean)) {
                                                    SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                                    ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                                                }
                                                // Checked again because this callback is invoked by
                                                // InterceptUtils, not directly by the outer handler
                                                // that checked mView.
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
     * 添加运单到包或建包(Collect集货)
     */
    @Override
    public void addWaybillToBagOrCreate(MixBuildBagBean mixBuildBagBean, WaybillEntity waybillEntity, long mask) {
        // The body mixes bag data from mixBuildBagBean, the routing codes of waybillEntity and
        // operator settings read from BuildBagUtils at call time. The mask is sent as waybillMask
        // and also handed back to the view unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("batchGroup", mixBuildBagBean.getBatchGroup());
        params.put("operateModel", BuildBagUtils.getBuildMode());
        params.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        params.put("waybillNo", waybillEntity.getWaybill());
        params.put("destDeptCode", waybillEntity.getDeptCode());
        params.put("destTransCode", waybillEntity.getTransitCode());
        params.put("destCityCode", waybillEntity.getCityCode());
        params.put("waybillSortCode", waybillEntity.getSortCode());
        params.put("routeCode", waybillEntity.getRouteCode());
        params.put("pisRouteCode", waybillEntity.getPisRouteCode());
        params.put("tcToBigNetTag", BuildBagUtils.getToBuildBigNet());
        params.put("waybillMask", mask);
        params.put("forceAdd", waybillEntity.isForceLoad());
        params.put("assetId", mixBuildBagBean.getAssetId());

        params.put("buildBagType", mixBuildBagBean.getBuildBagType());
        params.put("planId", mixBuildBagBean.getPlanId());


        //提交运单时将优先级信息入参到接口中
        params.put("priority", BuildBagUtils.getBuildBagPriority());
        // Sent as the integer 1 or 0, unlike forceAdd, which goes in as the boolean from
        // isForceLoad.
        params.put("physicalBagNoTag", BuildBagUtils.isUsePhysicsNo() ? 1 : 0);

        //有实体包号时，建包需要把实体包号入参给后台。
        if (StringUtil.isNotBlank(waybillEntity.getPhycalBagNo())) {
            // When StringUtil.isNotBlank rejects the physical bag number, the bagNo key is left
            // out of the map entirely rather than sent empty.
            params.put("bagNo", waybillEntity.getPhycalBagNo());
        }

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .addWaybill2BagHM(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                        if (mView == null) {
                            return;
                        }
                        // A success reply without an object is turned into a failure carrying the
                        // build_bag_add_fail text, so the view sees a null bean together with an
                        // error.
                        if (result == null || result.getObj() == null) {
                            mView.addWaybillToBagOrCreateResult(waybillEntity, null, mask,
                                    new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
                        } else {
                            MixBuildBagBean mixBuildBagBeanR = result.getObj();
                            mView.addWaybillToBagOrCreateResult(waybillEntity, mixBuildBagBeanR, mask,
                                    null);
                        }

                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null) {
                            return;
                        }
                        // Errors reach the same callback as success, with waybillEntity and mask,
                        // so the view can match each reply to the scan that caused it.
                        mView.addWaybillToBagOrCreateResult(waybillEntity, null, mask,
                                baseException);
                    }
                });
    }

    /**
     * 删除重复扫
     */
    @Override
    public void deleteRepeatScan(String waybillNo, String bagId, int position) {
        // Only bagId and waybillNo go to the server; position is never sent and is only handed
        // back to the view with the outcome.
        Map<String, String> params = new HashMap<>();
        params.put("bagId", bagId);
        params.put("waybillNo", waybillNo);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .deleteRepeatScanHM(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
                        if (mView == null) {
                            return;
                        }
                        // The returned Boolean is not read, so any success reply counts as a
                        // completed delete.
                        mView.deleteRepeatScanResult(position, null);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null) {
                            return;
                        }
                        mView.deleteRepeatScanResult(position, baseException);
                    }
                });
    }


    /**
     * 包绑定包号
     */
    @Override
    public void bindBagNo(MixBuildBagBean mixBuildBagBean, String bagNo) {
        Map<String, Object> params = new HashMap<>();
        // Sends the new bagNo along with the bean's current one as oldBagNo. The bean itself is
        // not changed here; only the requested bagNo is reported back.
        params.put("bagId", mixBuildBagBean.getBagId());
        params.put("bagNo", bagNo);
        params.put("oldBagNo", mixBuildBagBean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindAssetBagNoHM(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
                        if (mView == null) {
                            return;
                        }
                        // As in deleteRepeatScan, the Boolean payload is ignored and success is
                        // judged only by reaching this handler.
                        mView.bindBagNoResult(bagNo, null);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null) {
                            return;
                        }
                        mView.bindBagNoResult(bagNo, baseException);
                    }
                });
    }

    /**
     * 包绑定卡位
     */
    @Override
    public void bindAssetId(MixBuildBagBean mixBuildBagBean, String assertId) {
        Map<String, Object> params = new HashMap<>();
        // Same pattern as bindBagNo: the new assertId goes with the bean's current assetId as
        // oldAssetId, and only the requested id is returned to the view.
        params.put("bagId", mixBuildBagBean.getBagId());
        params.put("assetId", assertId);
        params.put("oldAssetId", mixBuildBagBean.getAssetId());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindAssetIdHM(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
                        if (mView == null) {
                            return;
                        }
                        mView.bindAssetIdResult(assertId, null);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null) {
                            return;
                        }
                        mView.bindAssetIdResult(assertId, baseException);
                    }
                });
    }


    /**
     * 建临包提交
     */
    @Override
    public void commitTempBag(String bagId) {
        // Only bagId is sent, and the view receives the bean from the server's reply, not the
        // caller's data.
        Map<String, String> params = new HashMap<>();
        params.put("bagId", bagId);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .commitTempBagInfoHM(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> mixBuildBagBeanHttpResult2TBean) {
                        if (mView == null) {
                            return;
                        }
                        if (mixBuildBagBeanHttpResult2TBean == null || mixBuildBagBeanHttpResult2TBean.getObj() == null) {
                            // An empty success reply is reported as a failure with the
                            // prebuild_build_fail text and a null bean.
                            mView.commitTempBagResult(null, new BaseException("", UiUtils.getString(R.string.prebuild_build_fail)));
                        } else {
                            mView.commitTempBagResult(mixBuildBagBeanHttpResult2TBean.getObj(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.commitTempBagResult(null, e);
                    }
                });
    }


}
