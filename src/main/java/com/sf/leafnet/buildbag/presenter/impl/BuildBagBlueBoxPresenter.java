/*
 * Sends bag-building requests for scanned waybills and returns each outcome to the attached view
 * through a matching result callback. Checking a waybill goes through the model query, then an
 * optional fresh-shipment adjustment, then InterceptUtils, and only then to the view. Every other
 * operation builds a request map and calls a BuildBagNetworkService endpoint on the retrofit for
 * BuildBagUtils.getRequestURL(). Each callback returns without effect when mView is null, so a
 * response that arrives with no view attached is dropped.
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
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagBlueBoxContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildBagBlueBoxPresenter extends BasePresenter<BuildBagBlueBoxContract.View> implements BuildBagBlueBoxContract.Presenter {
    /**
     * Created once in the constructor; only checkWaybillRls uses it, while the other operations
     * call the network service directly.
     */
    private final IBuildBagModel mBuildBagModel;

    public BuildBagBlueBoxPresenter() {
        mBuildBagModel = new BuildBagImpl();
    }

    @Override
    public void checkWaybillRls(WaybillEntity waybillEntity) {
        // The fixed argument "86" goes to onQueryRlsByBno unchanged. This is the only call here
        // whose subscription is registered through addSubscription.
        addSubscription(mBuildBagModel.onQueryRlsByBno(waybillEntity, "86").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean object) {
                if (mView == null) {
                    return;
                }
                // The progress indicator is dismissed before interception runs, so any dialog or
                // toast shown by tryInterupt appears without it.
                mView.cancelProgress();
                FreshShipmentInfo freshShipmentInfo = object.getFreshShipmentInfo();
                // The switch decides whether a fresh-shipment interception is dropped or only its prebuild tag is cleared
                if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                    int interceptPrebuildFreshShipmentSwitch = CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch();
                    // For example, when interceptType is "1" and the switch returns 2,
                    // interceptType becomes "0" before tryInterupt sees the bean. Any other switch
                    // value keeps "1" and clears only the prebuild scene tag.
                    if (interceptPrebuildFreshShipmentSwitch == 2) {
                        object.getFreshShipmentInfo().setInterceptType("0");
                    } else {
                        object.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                    }
                }
                // mView is cast to BaseFragment and its activity to BaseActivity, so a view that
                // is not such a fragment, or a fragment outside a BaseActivity, fails here with
                // ClassCastException.
                InterceptUtils.tryInterupt((BaseActivity) ((BaseFragment) mView).getActivity(), object, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isRlsInter) {
                        // When interception applies, the view never gets onCheckWaybillRlsResult,
                        // so the scan flow for this waybill stops here.
                        if (isRlsInter) {
                            return;
                        }
                        // A box waybill only produces a warning sound and toast; processing
                        // continues and the result is still delivered below.
                        if (InterceptUtils.isBoxWaybill(rlsWaybillBean)) {
                            SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                        }
                        // mView is checked again because this callback may run later than the
                        // outer null check.
                        if (mView != null) {
                            mView.onCheckWaybillRlsResult(rlsWaybillBean);
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void addWaybillToBagOrCreate(MixBuildBagBean buildBagBean, WaybillEntity waybill, long bindNo) {
        // The map mixes scan-session settings from BuildBagUtils, per-waybill routing codes, and
        // the target bag's fields from buildBagBean. Every value except bagNo is always sent, even
        // when null.
        Map<String, Object> request = new HashMap<>();
        request.put("operateModel", BuildBagUtils.getBuildMode());
        request.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        request.put("waybillNo", waybill.getWaybill());
        request.put("waybillMask", bindNo);
        request.put("destDeptCode", waybill.getDeptCode());
        request.put("destTransCode", waybill.getTransitCode());
        request.put("destCityCode", waybill.getCityCode());
        request.put("waybillSortCode", waybill.getSortCode());
        request.put("routeCode", waybill.getRouteCode());
        request.put("pisRouteCode", waybill.getPisRouteCode());
        request.put("forceAdd", waybill.isForceLoad());
        request.put("assetId", buildBagBean.getAssetId());
        request.put("buildBagType", buildBagBean.getBuildBagType());
        request.put("bagType", buildBagBean.getBagType());
        request.put("bagDestType", buildBagBean.getBagDestType());
        request.put("planId", buildBagBean.getPlanId());
        request.put("bagDestCode", buildBagBean.getBagDestCode());
        // For example, a blank bag limit code on the bag with sort code "A1" on the waybill sends
        // "A1".
        request.put("bagLimitTypeCode", StringUtil.isNotBlank(buildBagBean.getBagLimitTypeCode()) ? buildBagBean.getBagLimitTypeCode() : waybill.getSortCode());
        request.put("physicalBagNoTag", BuildBagUtils.isUsePhysicsNo() ? 1 : 0);
        // bagNo is added only when the waybill carries a non-blank physical bag number; otherwise
        // the key is absent from the request.
        if (StringUtil.isNotBlank(waybill.getPhycalBagNo())) {
            request.put("bagNo", waybill.getPhycalBagNo());
        }
        // bindNo is not read from the response. It is echoed back in every callback so the view
        // can match the reply to the scan that caused it.
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).addWaybill2BagHM(request).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                if (mView == null) {
                    return;
                }
                // A success reply without an object is turned into a BaseException with an empty
                // code and the add-fail text. On this path the view therefore receives either a
                // bean or an error.
                if (result != null && result.getObj() != null) {
                    MixBuildBagBean t = result.getObj();
                    mView.addWaybillToBagOrCreateResult(waybill, t, bindNo, null);
                } else {
                    mView.addWaybillToBagOrCreateResult(waybill, null, bindNo, (new BaseException("", UiUtils.getString(R.string.build_bag_add_fail))));
                }
            }

            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                mView.addWaybillToBagOrCreateResult(waybill, null, bindNo, error);
            }
        });
    }

    @Override
    public void deleteRepeatScan(String waybill, String mBagId, int position) {
        Map<String,String> requestParam=new HashMap<>();
        requestParam.put("bagId",mBagId);
        requestParam.put("waybillNo",waybill);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).deleteRepeatScanHM(requestParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // The Boolean in the reply is not read; any successful response is reported as a
                // deletion with a null error.
                mView.deleteRepeatScanResult(position,null);
            }
            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                mView.deleteRepeatScanResult(position,error);
            }
        });
    }

    @Override
    public void deleteTempBag(MixBuildBagBean buildBagBean, WaybillEntity waybill, long bindNo) {
        // Only one bag id is sent, wrapped in a list under bagIdList.
        Map<String, Object> request = new HashMap<>();
        List<String> bagIdList = new ArrayList<>();
        bagIdList.add(buildBagBean.getBagId());
        request.put("bagIdList", bagIdList);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).deleteTempListHM(request).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // As with deleteRepeatScan, the Boolean body is ignored and waybill and bindNo are
                // passed through unchanged.
                mView.deleteTempBagResult(waybill, bindNo, null);
            }

            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                mView.deleteTempBagResult(waybill, bindNo, error);
            }
        });
    }

    @Override
    public void getTempBagInfoByDest(MixBuildBagBean buildBagBean, WaybillEntity waybill, long bindNo) {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("buildBagType", buildBagBean.getBuildBagType());
        requestParam.put("bagDestCode", buildBagBean.getBagDestCode());
        requestParam.put("bagLimitTypeCode", waybill.getSortCode());
        requestParam.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        requestParam.put("bagType", 1);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).queryTempBagInfo(requestParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                if (mView == null) {
                    return;
                }
                // A reply with no object yields a null bean together with a null error, so the
                // view must handle both null to tell this case apart from a failure, which carries
                // a non-null error.
                if (result != null && result.getObj() != null) {
                    mView.getTempBagInfoByDestResult(result.getObj(), waybill, bindNo, null);
                } else {
                    mView.getTempBagInfoByDestResult(null, waybill, bindNo, null);
                }
            }

            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                mView.getTempBagInfoByDestResult(null, waybill, bindNo, error);
            }
        });
    }

    @Override
    public void bindBagNo(MixBuildBagBean buildBagBean, String newBagNo) {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("bagId", buildBagBean.getBagId());
        requestParam.put("bagNo", newBagNo);
        requestParam.put("oldBagNo", buildBagBean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).bindAssetBagNoHM(requestParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                // Only newBagNo is returned to the view, whether the call succeeds or fails.
                mView.bindBagNoResult(newBagNo, null);
            }

            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                mView.bindBagNoResult(newBagNo, error);
            }
        });
    }

    @Override
    public void bindAssetId(MixBuildBagBean buildBagBean, String newAssetId) {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("bagId", buildBagBean.getBagId());
        requestParam.put("assetId", newAssetId);
        requestParam.put("oldAssetId", buildBagBean.getAssetId());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).bindAssetIdHM(requestParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null) {
                    return;
                }
                mView.bindAssetIdResult(newAssetId, null);
            }

            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                mView.bindAssetIdResult(newAssetId, error);
            }
        });
    }

    @Override
    public void commitTempBag(String mBagId) {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("bagId", mBagId);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).commitTempBagInfoHM(requestParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                if (mView == null) {
                    return;
                }
                // A missing object becomes a BaseException with the prebuild-fail text, so the
                // view always receives exactly one of a bean or an error.
                if (result != null && result.getObj() != null) {
                    MixBuildBagBean t = result.getObj();
                    mView.commitTempBagResult(t, null);
                } else {
                    mView.commitTempBagResult(null, (new BaseException("", UiUtils.getString(R.string.prebuild_build_fail))));
                }
            }

            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                mView.commitTempBagResult(null, error);
            }
        });
    }

}
