/*
 * Drives the sub-main bag screen: it looks up a scanned waybill, adds waybills to a bag, removes
 * repeated scans, queries a bag, binds a bag number or asset code to it, and submits it. The
 * waybill lookup goes through the model. Every other action builds a parameter map and sends it
 * through a Retrofit service at the URL from BuildBagUtils.getRequestURL(). Each action reports
 * back on its own view callback, and a null exception there means success. Every network callback
 * returns early once mView is null. The lookup result passes an interception check before the view
 * sees it.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSubMainContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.HashMap;
import java.util.Map;

public class BuildBagSubMainPresenter extends BasePresenter<BuildBagSubMainContract.View> implements
        BuildBagSubMainContract.Presenter {
    /**
     * Used only by queryWaybillDetail; every other action calls BuildBagNetworkService directly.
     */
    private final IBuildBagModel waybillModel;

    public BuildBagSubMainPresenter() {
        this.waybillModel = new BuildBagImpl();
    }

    /**
     * Looks up a waybill and runs it through InterceptUtils.tryInterupt. The view gets the bean
     * only when nothing intercepts it; otherwise only its progress is cancelled.
     */
    @Override
    public void queryWaybillDetail(String waybillNo) {
        // The model queries by entity, so the bare number is wrapped in a new WaybillEntity; the
        // "5" argument is passed through as it stands.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);
        addSubscription(waybillModel.onQueryRlsByBno(waybillEntity, "5")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        // Drops a response that arrives after the view has detached.
                        if (null == mView) {
                            return;
                        }
                        // Replaces whatever delivery intercept info came back with a fresh one of
                        // type "0" before the interception check reads the bean.
                        DeliveryInterceptInfo deliveryInterceptInfo = new DeliveryInterceptInfo();
                        deliveryInterceptInfo.setInterceptType("0");
                        rlsWaybillBean.setDeliveryInterceptInfo(deliveryInterceptInfo);
                        UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                        // Only an unusual type equal to "146" is rewritten to "0". A null
                        // UnusualInfo or any other type is left untouched.
                        if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "146")) {
                            unusualInfo.setUnusualType("0");
                        }
                        // The view must be a BaseFragment whose activity is a BaseActivity, or
                        // these casts throw ClassCastException.
                        InterceptUtils.tryInterupt((BaseActivity) ((BaseFragment) mView).getActivity(), rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean rls, boolean isIntercept) {
                                if (isIntercept) {
                                    mView.cancelProgress();
                                    return;
                                }
                                // Delivers the outer response bean, which already carries both
                                // rewrites made above.
                                mView.queryWaybillDetailResult(rlsWaybillBean);
                            }

                        });
                    }
                }));
    }

    /**
     * Adds a waybill to the bag tied to mainWaybillId, using the given bag destination and mask.
     * The outcome comes back through addWaybillToBagOrCreateResult with the same entity and mask
     * in every branch.
     */
    @Override
    public void addWaybillToBagOrCreate(WaybillEntity waybillEntity, long waybillMask, String bagDestCode, String mainWaybillId) {
        // The map is typed Object because waybillMask goes in as a boxed Long next to the String
        // values.
        Map<String, Object> addParam = new HashMap<>();
        addParam.put("waybillNo", waybillEntity.getWaybill());
        addParam.put("momWaybillNo", mainWaybillId);
        addParam.put("waybillSortCode", waybillEntity.getSortCode());
        addParam.put("bagDestCode", bagDestCode);
        addParam.put("waybillMask", waybillMask);
        addParam.put("destTransCode", waybillEntity.getTransitCode());
        // Set before the request so the entity handed back to the view carries the main waybill
        // number whether the call succeeds or fails.
        waybillEntity.setMainWaybillNo(mainWaybillId);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .addWaybill2SubMainBag(addParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> data) {
                if (null == mView) {
                    return;
                }
                // A reply without a payload is reported like a server failure, with an empty code
                // and the build_bag_add_fail text. The view therefore only needs to check the
                // exception.
                if (data == null || data.getObj() == null) {
                    mView.addWaybillToBagOrCreateResult(waybillEntity, null, waybillMask, new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
                } else {
                    MixBuildBagBean mixBuildBagBean = data.getObj();
                    mView.addWaybillToBagOrCreateResult(waybillEntity, mixBuildBagBean, waybillMask, null);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if (null == mView) {
                    return;
                }
                // Server and network errors are forwarded unchanged, with a null bag.
                mView.addWaybillToBagOrCreateResult(waybillEntity, null, waybillMask, exception);
            }
        });
    }

    /**
     * Removes a waybill from the bag. The position is passed straight back so the view can find
     * the row it refers to.
     */
    @Override
    public void deleteRepeatScan(final String wayBillNo, String bagId, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("bagId", bagId);
        param.put("waybillNo", wayBillNo);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .deleteWaybillFromSubMainBag(param).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> resp) {
                if (null == mView) {
                    return;
                }
                // The Boolean body is never read: any successful reply counts as a completed
                // delete.
                mView.deleteRepeatScanResult(wayBillNo, position, null);
            }

            @Override
            public void _onError(BaseException exception) {
                if (null == mView) {
                    return;
                }
                mView.deleteRepeatScanResult(wayBillNo, position, exception);
            }
        });
    }

    /**
     * Fetches a sub-main bag by its number and returns it together with that number.
     */
    @Override
    public void querySubMomBagInfo(String bagNo) {
        Map<String, String> param = new HashMap<>();
        param.put("bagNo", bagNo);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .querySubMomBagInfo(param).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> data) {
                if (null == mView) {
                    return;
                }
                // Unlike the add and submit actions, an empty reply is not turned into an error
                // here. The view gets a null bag with a null exception and must handle that pair
                // itself.
                if (data == null || data.getObj() == null) {
                    mView.querySubMomBagInfoResult(bagNo, null, null);
                } else {
                    mView.querySubMomBagInfoResult(bagNo, data.getObj(), null);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if (null == mView) {
                    return;
                }
                mView.querySubMomBagInfoResult(bagNo, null, exception);
            }
        });
    }

    /**
     * Rebinds the bag with the bean's id to a new number and sends the bean's current number as
     * oldBagNo. The bean itself is not changed here.
     */
    @Override
    public void bindBagNo(final MixBuildBagBean mixBuildBagBean, final String bagNo) {
        Map<String, String> param = new HashMap<>();
        param.put("bagId", mixBuildBagBean.getBagId());
        param.put("bagNo", bagNo);
        param.put("oldBagNo", mixBuildBagBean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindBagNo2SubMainBag(param).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> data) {
                if (null == mView) {
                    return;
                }
                // Only the arrival of a reply matters, not its Boolean value; the view gets the
                // requested number back.
                mView.bindBagNoResult(bagNo, null);
            }

            @Override
            public void _onError(BaseException exception) {
                if (null == mView) {
                    return;
                }
                mView.bindBagNoResult(bagNo, exception);
            }
        });
    }

    /**
     * Follows the same pattern as bindBagNo for the asset code. It sends the bean's current asset
     * id as oldAssetId, and the reply's Boolean body is likewise ignored.
     */
    @Override
    public void bindAssetCode(final MixBuildBagBean mixBuildBagBean, final String assetCode) {
        Map<String, String> param = new HashMap<>();
        param.put("bagId", mixBuildBagBean.getBagId());
        param.put("assetId", assetCode);
        param.put("oldAssetId", mixBuildBagBean.getAssetId());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindAssetCode2SubMainBag(param).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> data) {
                if (null == mView) {
                    return;
                }
                mView.bindAssetCodeResult(assetCode, null);
            }

            @Override
            public void _onError(BaseException exception) {
                if (null == mView) {
                    return;
                }
                mView.bindAssetCodeResult(assetCode, exception);
            }
        });
    }

    /**
     * Submits the bag with the given id. The view receives either the resulting bag or an
     * exception.
     */
    @Override
    public void commitTempBag(String bagId) {
        Map<String, String> param = new HashMap<>();
        param.put("bagId", bagId);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .submitBuildSubMainBag(param).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> data) {
                if (null == mView) {
                    return;
                }
                // A missing payload becomes a failure carrying the prebuild_build_fail text, so a
                // null bag always comes with an exception.
                if (data == null || data.getObj() == null) {
                    mView.commitTempBagResult(null, new BaseException("", UiUtils.getString(R.string.prebuild_build_fail)));
                } else {
                    mView.commitTempBagResult(data.getObj(), null);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if (null == mView) {
                    return;
                }
                mView.commitTempBagResult(null, exception);
            }
        });
    }
}
