/*
 * Drives quick-scan bagging. A scanned waybill is first run through the release and interception
 * check. It is then added to a bag in one request that returns the updated or new bag. That bag
 * can later be committed, given a new bag number or asset id, or have a repeat scan removed. Each
 * request builds a parameter map, calls the build-bag service at the URL from BuildBagUtils, and
 * answers through the matching view callback with a null exception on success. Every callback
 * first returns if the view is gone. The only field is the model used by the release check.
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
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagQuickContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc : 快速扫描Presenter
 */
public class BuildBagQuickPresenter extends BasePresenter<BuildBagQuickContract.View> implements BuildBagQuickContract.Presenter {
    /**
     * Used only by checkWaybillRls. The server calls for bagging go straight through
     * RetrofitManager.
     */
    private final IBuildBagModel mBuildBagModel = new BuildBagImpl();

    @Override
    public void checkWaybillRls(WaybillEntity waybill) {
        // Only this request is registered through addSubscription. The other requests in this
        // class subscribe directly.
        addSubscription(mBuildBagModel.onQueryRlsByBno(waybill, "86")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(final RlsWaybillBean rlsWaybill) {
                        if (mView == null) {
                            return;
                        }
                        // The progress indicator is closed as soon as the response arrives, before
                        // any flags are rewritten or an interception dialog can appear.
                        mView.cancelProgress();
                        //单独A开关关闭时，清除A件标识
                        if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch()){
                            // With the separate-A switch off, an "A" in either field clears both
                            // fields. For example, electricType "A" with waybillType "B" becomes
                            // "" and "". A null number bean skips this step.
                            if(rlsWaybill.getNumberBean()!=null&&("A".equals(rlsWaybill.getNumberBean().getElectricType())||"A".equals(rlsWaybill.getNumberBean().getWaybillType()))){
                                rlsWaybill.getNumberBean().setWaybillType("");
                                rlsWaybill.getNumberBean().setElectricType("");
                            }
                        }
                        //是否拦截生鲜件，0 不拦截，1拦截
                        FreshShipmentInfo freshShipmentInfo  =  rlsWaybill.getFreshShipmentInfo();
                        // Only a fresh item marked "1" for interception is changed. Switch value 2
                        // turns interception off by setting the type to "0". Any other value keeps
                        // interception but sets the prebuild-scene tag to "0". For example, with
                        // type "1" and switch 1, the type stays "1" and the tag becomes "0".
                        if(freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(),"1")){
                            if(CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2){//设置为0，不拦截生鲜件
                                rlsWaybill.getFreshShipmentInfo().setInterceptType("0");
                            }else {//不拦截预打包的件
                                rlsWaybill.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                            }
                        }
                        // The view must be a BaseFragment hosted in a BaseActivity, or these casts
                        // throw ClassCastException. When the callback reports a changed printer,
                        // the flow ends without notifying the view.
                        InterceptUtils.tryInterupt((BaseActivity) ((BaseFragment)mView).getActivity(), rlsWaybill, 2, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isChangedPrinter) {
                                if (isChangedPrinter){
                                    return;
                                }
                                // 禁止打包的箱类件
                                if (InterceptUtils.isBoxWaybill(rlsWaybillBean)) {
                                    // A box waybill only gets a sound and a toast here. It is
                                    // still passed to the view below, which then decides what to
                                    // do with it.
                                    SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                    ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                                }
                                // Checked again because this callback can run after interception
                                // dialogs, when the view may already be detached.
                                if (mView != null) {
                                    mView.onCheckWaybillRlsResult(rlsWaybillBean);
                                }
                            }
                        });
                    }
                }));
    }

    @Override
    public void addWaybillToBagOrCreate(MixBuildBagBean bagBean, WaybillEntity waybill, long waybillMask) {
        // Waybill routing codes are combined with the target bag's destination, asset and limit
        // type, and with the locally stored build mode and team.
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybill.getWaybill());
        params.put("destDeptCode", waybill.getDeptCode());
        params.put("destTransCode", waybill.getTransitCode());
        params.put("destCityCode", waybill.getCityCode());
        params.put("waybillSortCode", waybill.getSortCode());
        params.put("routeCode", waybill.getRouteCode());
        params.put("pisRouteCode", waybill.getPisRouteCode());
        params.put("waybillMask", waybillMask);

        params.put("bagDestCode", bagBean.getBagDestCode());
        params.put("assetId", bagBean.getAssetId());
        params.put("bagLimitTypeCode", bagBean.getBagLimitTypeCode());
        params.put("operateModel", BuildBagUtils.getBuildMode());
        params.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());

        // Sent as 1 or 0 rather than a boolean, and taken from the current physical-number
        // setting.
        params.put("physicalBagNoTag", BuildBagUtils.isUsePhysicsNo() ? 1 : 0);
        // bagNo is left out entirely, rather than sent blank, when the waybill has no physical bag
        // number.
        if(StringUtil.isNotBlank(waybill.getPhycalBagNo())){
            params.put("bagNo", waybill.getPhycalBagNo());
        }
        // Carries the waybill's force-load flag, so a forced retry reuses this same request.
        params.put("forceAdd", waybill.isForceLoad());

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).addWaybill2BagQuick(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                        if (mView == null) {
                            return;
                        }
                        // A body with no bag counts as a failed add. The waybill and mask are
                        // passed back in every outcome so the view can match the response to its
                        // scan.
                        if (result == null || result.getObj() == null) {
                            mView.addWaybillToBagOrCreateResult(waybill, null, waybillMask, new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
                            return;
                        }
                        // This is the bag returned by the server, which may be a newly created
                        // one. It hides the bagBean parameter for the rest of this method.
                        MixBuildBagBean bagBean = result.getObj();
                        mView.addWaybillToBagOrCreateResult(waybill, bagBean, waybillMask, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.addWaybillToBagOrCreateResult(waybill, null, waybillMask, e);
                    }
                });
    }

    @Override
    public void commitTempBag(String bagId) {
        Map<String, String> params = new HashMap<>();
        params.put("bagId", bagId);

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).commitTempBagInfoQuick(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                        if (mView == null) {
                            return;
                        }
                        if (result == null || result.getObj() == null) {
                            // A missing bag in the response is reported with the prebuild-failure
                            // message, not as success.
                            mView.commitTempBagResult(null, new BaseException("", UiUtils.getString(R.string.prebuild_build_fail)));
                            return;
                        }
                        mView.commitTempBagResult(result.getObj(), null);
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

    @Override
    public void bindBagNo(MixBuildBagBean bagBean, final String newBagNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("bagId", bagBean.getBagId());
        params.put("bagNo", newBagNo);
        // The current bag number is sent as oldBagNo with the new one. The bean itself is not
        // changed here, so the view must apply newBagNo on success.
        params.put("oldBagNo", bagBean.getBagNo());

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).bindAssetBagQuick(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {
                        if (mView == null) {
                            return;
                        }
                        // The Boolean in the body is not read, so any response that reaches
                        // _onSuccess is reported as a successful bind.
                        mView.bindBagNoResult(newBagNo, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.bindBagNoResult(newBagNo, e);
                    }
                });
    }

    @Override
    public void bindAssetId(MixBuildBagBean bagBean, final String assetId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bagId", bagBean.getBagId());
        params.put("assetId", assetId);
        // As with bag numbers, the old asset id goes with the new one, and the bean is left for
        // the view to update from assetId.
        params.put("oldAssetId", bagBean.getAssetId());

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).bindAssetIdQuick(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {
                        if (mView == null) {
                            return;
                        }
                        // The Boolean in the body is not checked. Reaching _onSuccess alone counts
                        // as success.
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
    public void deleteRepeatScan(String waybillNo, String bagId, final int position) {
        // position is not sent. It is only passed back so the view can remove the matching row.
        Map<String, String> params = new HashMap<>();
        params.put("bagId", bagId);
        params.put("waybillNo", waybillNo);

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).deleteRepeatScanQuick(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {
                        if (mView == null) {
                            return;
                        }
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

}
