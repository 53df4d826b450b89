/*
 * Drives an AOI bag build by sending each step to the server and handing the reply to the view.
 * bindBagNo, addWaybillToBagOrCreate, deleteRepeatScan and commitTempBag post to
 * BuildBagNetworkService through the Retrofit instance for BuildBagUtils.getRequestURL(), and
 * querySonMotherWaybill goes through CommonDeleteModel. queryWaybillInfo chains three stages: the
 * route query on waybillModel, the intercept check, then a POST to getAoiPointV1 whose answer
 * reaches aoiEmpCodeResult. In the Retrofit calls, a failure reaches the view as a BaseException
 * argument rather than a thrown error. Each callback that touches the view first checks mView,
 * since a reply can arrive after it has become null.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.MixBuildBagUploadWaybillBean;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagAoiContact;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.model.CommonDeleteModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AOI集包(收货-员工组合, type 301): the bag is a delivery bag, so waybills, bag numbers and the
 * submit go through the deliverBuildBag paths; each scanned waybill is checked against the AOI
 * collector of the bag.
 */
public class BuildBagAoiPresenter extends BasePresenter<BuildBagAoiContact.View> implements BuildBagAoiContact.Presenter {

    /**
     * Used only for the route query in queryWaybillInfo; there is one instance per presenter,
     * created with it.
     */
    private final IBuildBagModel waybillModel = new BuildBagImpl();

    @Override
    public void bindBagNo(MixBuildBagBean mixBuildBagBean, String bagNo) {
        // oldBagNo is read from the bean, which this method never changes, so it is the bag's
        // current number; only bindBagNoResult reports the new one, with a null error on success.
        Map<String, String> map = new HashMap<>();
        map.put("bagId", mixBuildBagBean.getBagId());
        map.put("bagNo", bagNo);
        map.put("oldBagNo", mixBuildBagBean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindBagNo2Bag(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> data) {
                if (mView == null) {
                    return;
                }
                mView.bindBagNoResult(bagNo, null);
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                mView.bindBagNoResult(bagNo, ex);
            }
        });
    }

    @Override
    public void addWaybillToBagOrCreate(MixBuildBagBean mixBuildBagBean, WaybillEntity waybill, long waybillMask) {
        Map<String, Object> addMap = new HashMap<>();
        // The request takes a list, so the one scanned waybill is wrapped in a one-element
        // waybillList; its destination dept, city, transit and sort codes are copied straight from
        // the entity.
        MixBuildBagUploadWaybillBean mixWaybillBean = new MixBuildBagUploadWaybillBean();
        mixWaybillBean.setWaybillNo(waybill.getWaybill());
        mixWaybillBean.setDestDeptCode(waybill.getDeptCode());
        mixWaybillBean.setDestCityCode(waybill.getCityCode());
        mixWaybillBean.setDestTransCode(waybill.getTransitCode());
        mixWaybillBean.setWaybillSortCode(waybill.getSortCode());
        mixWaybillBean.setWaybillMask(waybillMask);
        List<MixBuildBagUploadWaybillBean> waybillList = new ArrayList<>();
        waybillList.add(mixWaybillBean);
        addMap.put("waybillList", waybillList);
        addMap.put("bagId", mixBuildBagBean.getBagId());
        addMap.put("buildBagType", mixBuildBagBean.getBuildBagType());
        addMap.put("bagDestCode", mixBuildBagBean.getBagDestCode());
        addMap.put("forceAdd", waybill.isForceLoad());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .addWaybill2Bag(addMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> data) {
                if (mView == null) {
                    return;
                }
                // A reply without obj counts as a failure: the view gets a null bag and a
                // BaseException with an empty code and the build_bag_add_fail text.
                if (data != null && data.getObj() != null) {
                    // The waybill and mask go back unchanged with every outcome, so the view can
                    // tell which scan a reply belongs to.
                    mView.addWaybillToBagOrCreateResult(waybill, data.getObj(), waybillMask, null);
                } else {
                    mView.addWaybillToBagOrCreateResult(waybill, null, waybillMask,
                            new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                mView.addWaybillToBagOrCreateResult(waybill, null, waybillMask, ex);
            }
        });
    }

    @Override
    public void querySonMotherWaybill(int position, WaybillEntity waybillEntity) {
        // Only the waybill number goes into the query; position is never sent and simply travels
        // back with the result.
        WaybillBean bean = new WaybillBean();
        bean.setWaybillNo(waybillEntity.getWaybill());
        addSubscription(new CommonDeleteModel().querySonMotherList(bean).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> beans) {
                if (mView == null) {
                    return;
                }
                mView.querySubMainWaybillSuccess(position, waybillEntity, beans);
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                // On error, the progress is closed and the code and message are toasted here; the
                // view gets no result call, so no querySubMainWaybillSuccess follows.
                mView.cancelProgress();
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
        }));
    }

    /**
     * Route and intercept check of the waybill, then the AOI collector of its address. A waybill
     * without an AOI answer reaches the view with a null AoiBean.
     */
    @Override
    public void queryWaybillInfo(String waybillNo) {
        // A fresh entity holding only the number is enough for the route query; "3" is passed
        // through as requestMark.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);
        addSubscription(waybillModel.onQueryRlsByBno(waybillEntity, "3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                if (mView == null) {
                    return;
                }
                // Progress is closed before the checks, so each exit below leaves no spinner; the
                // AOI stage opens its own with showProgress.
                mView.cancelProgress();
                // Only a failed reply whose error code starts with "-" stops here, with the error
                // voice and a toast. For example, errorCode "-2" stops, while a failed reply with
                // "E10" or a blank code still goes on to the intercept check.
                if (!rlsWaybillBean.isSuccess() && StringUtil.isNotBlank(rlsWaybillBean.getErrorCode())
                        && rlsWaybillBean.getErrorCode().startsWith("-")) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                    return;
                }
                // The cast needs mView to be a BaseFragment whose activity is a BaseActivity,
                // otherwise it throws ClassCastException; the flow goes on only if InterceptUtils
                // calls extranBean.
                InterceptUtils.tryInterupt((BaseActivity) ((BaseFragment) mView).getActivity(), rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bean, boolean isGatherPackage) {
                        // A gathered package is handed to SfGatherUtils and ends here: there is no
                        // AOI query, and the progress closed above stays closed.
                        if (isGatherPackage) {
                            SfGatherUtils.getInstance().onScanWaybillAddBag(bean.getNumberBean().getWaybill(), "1", "2", "1");
                            return;
                        }
                        // The box-waybill sound and toast are only a warning and come before the
                        // mView check; the waybill still goes on to the AOI query.
                        if (InterceptUtils.isBoxWaybill(bean)) {
                            SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                        }
                        if (mView == null) {
                            return;
                        }
                        // Reopened for the AOI request; onAoiResult closes it again.
                        mView.showProgress();
                        queryAoiEmpCode(bean);
                    }
                });
            }
        }));
    }

    /**
     * The AOI lookup body holds the scan time as epoch milliseconds in text, the user's
     * department, the waybill, and sceneFlag "3". Both the plain success callback and the failure
     * callback end in onAoiResult.
     */
    private void queryAoiEmpCode(RlsWaybillBean rlsWaybillBean) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("scantime", String.valueOf(System.currentTimeMillis()));
        bodyMap.put("deptCode", UserInfo.getDeptCode());
        bodyMap.put("waybillNo", rlsWaybillBean.getNumberBean().getWaybill());
        bodyMap.put("sceneFlag", "3");
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/getAoiPointV1",
                bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object obj) {
                        AoiBean aoiBean = null;
                        // A parse error is logged and leaves aoiBean null, so the view is still
                        // called, with null, instead of the flow stopping.
                        try {
                            aoiBean = obj == null ? null : GsonUtil.obj2Bean(obj, AoiBean.class);
                        } catch (Exception e) {
                            Log.e("BuildBagAoiPresenter", "getAoiPointV1 parse json # e=" + e);
                        }
                        onAoiResult(rlsWaybillBean, aoiBean);
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extras, Object obj) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        // A failure is folded into the same null-AoiBean result; errorCode and
                        // errorMsg are not passed on.
                        onAoiResult(rlsWaybillBean, null);
                    }
                });
    }

    private void onAoiResult(RlsWaybillBean rlsWaybillBean, AoiBean aoiBean) {
        // This callback comes from ComRequestManager rather than Rx, so view work is handed to
        // UiUtils.postTaskSafely, and mView is checked inside the task because the task runs
        // later.
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                mView.aoiEmpCodeResult(rlsWaybillBean, aoiBean);
            }
        });
    }

    @Override
    public void commitTempBag(String bagId) {
        // Only bagId is sent; as with adding, a reply without obj becomes a failure, here with the
        // prebuild_build_fail text.
        Map<String, String> map = new HashMap<>();
        map.put("bagId", bagId);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .submitBuildBag(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> data) {
                if (mView == null) {
                    return;
                }
                if (data != null && data.getObj() != null) {
                    mView.commitTempBagResult(data.getObj(), null);
                } else {
                    mView.commitTempBagResult(null, new BaseException("", UiUtils.getString(R.string.prebuild_build_fail)));
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                mView.commitTempBagResult(null, ex);
            }
        });
    }

    @Override
    public void deleteRepeatScan(List<String> delWaybills, String bagId, int position) {
        // The whole list goes in one request; the same list and position come back to the view,
        // with a null error on success.
        Map<String, Object> delMap = new HashMap<>();
        delMap.put("bagId", bagId);
        delMap.put("waybillNoList", delWaybills);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .deleteWaybillFromBag(delMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> data) {
                if (mView == null) {
                    return;
                }
                mView.deleteRepeatScanResult(delWaybills, position, null);
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                mView.deleteRepeatScanResult(delWaybills, position, ex);
            }
        });
    }
}
