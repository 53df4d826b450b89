/*
 * Runs the network requests for the sub-department bag-building screen and hands each outcome back
 * to the attached view through a matching callback. The requests are: the son/mother waybill list
 * for a list row, routing detail for a scanned waybill, the head-office code for a bag
 * destination, adding a waybill to a bag, removing waybills from a bag, binding a bag number or
 * asset to a bag, and submitting a held bag. Every callback returns early when mView is null, so a
 * detached view receives nothing. The routing-detail path edits the result and sets static pass
 * flags in several intercept utilities before InterceptUtils decides whether the waybill reaches
 * the view. For the bag operations, a null exception in the view callback means success.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CancelOrderInterceptUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.MixBuildBagUploadWaybillBean;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSubDeptContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.model.CommonDeleteModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildBagSubDeptPresenter extends BasePresenter<BuildBagSubDeptContract.View> implements BuildBagSubDeptContract.Presenter {

    /**
     * Model used only by queryWaybillDetail to fetch routing data for a waybill.
     */
    private final IBuildBagModel waybillModel = new BuildBagImpl();

    @Override
    public void querySonMotherWaybill(int position, WaybillEntity numberBeanStr) {
        // Only the waybill number is copied into the query bean; no other field of the entity is
        // sent.
        WaybillBean bean = new WaybillBean();
        bean.setWaybillNo(numberBeanStr.getWaybill());
        addSubscription(new CommonDeleteModel().querySonMotherList(bean).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> beans) {
                if (mView == null) {
                    return;
                }
                // The row position and the original entity are passed back unchanged, so the view
                // can match the returned number list to the row that asked for it.
                mView.querySubMainWaybillSuccess(position, numberBeanStr, beans);
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                // The error path cancels the progress indicator and shows the error code and
                // message; the success path leaves the progress indicator to the view.
                mView.cancelProgress();
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
        }));
    }

    @Override
    public void queryWaybillDetail(String bno, String buildWaybillNo) {
        // A fresh entity carrying only the waybill number is enough for the routing lookup;
        // buildWaybillNo is passed alongside it.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(bno);
        addSubscription(waybillModel.onQueryRlsByBno(waybillEntity, buildWaybillNo).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean userInfo) {
                if (mView == null) {
                    return;
                }
                // Progress is cancelled before any interception prompt can appear.
                mView.cancelProgress();
                UnusualInfo unusualBean = userInfo.getUnusualInfo();
                // When the view has a current bag, the customs D-type, carnet and cancel-order
                // checks are set to pass. These are static flags, and in this class they are set
                // back to false only in the gather-package branch below.
                if ( mView.getCommonBuildBagInfo() != null) {
                    CustomsDTypeInterceptUtils.setCustomsDTypePass(true);
                    CarnetBillInterceptUtils.setCustomsDTypePass(true);
                    CancelOrderInterceptUtils.setNotIntercept(true);
                    // Unusual types "136" and "146" are rewritten to "0" before the result reaches
                    // InterceptUtils; any other type is left as returned.
                    if(unusualBean != null && (TextUtils.equals(unusualBean.getUnusualType(), "136") || TextUtils.equals(unusualBean.getUnusualType(), "146"))){
                        unusualBean.setUnusualType("0");
                    }
                    // Delivery intercept info is recomputed from the bag's destination code with
                    // mode 2 and "SH"; the same mode 2 is passed to tryInterupt below.
                    userInfo.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(2,  mView.getCommonBuildBagInfo().getBagDestCode(), "SH", userInfo));
                }
                DoubleDeliveryInfo doubleInfo =  userInfo.getDoubleDeliveryInfo();
                if (doubleInfo != null && TextUtils.equals(doubleInfo.getInterceptType(), "1")) {
                    //组包页面，双重派件运单，使用组包提示内容
                    userInfo.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                }
                FreshShipmentInfo freshInfo = userInfo.getFreshShipmentInfo();
                if (freshInfo != null && TextUtils.equals(freshInfo.getInterceptType(), "1")) {
                    //组包页面，生鲜等二次运单，提示为普运
                    userInfo.getFreshShipmentInfo().setInterceptType("0");
                }
                // mView is cast to BaseFragment and its activity to BaseActivity, so the view must
                // be a fragment hosted in a BaseActivity or the cast throws ClassCastException.
                // The waybill reaches the view only through extranBean.
                InterceptUtils.tryInterupt((BaseActivity) ((BaseFragment) mView).getActivity(), userInfo, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bean, boolean isGatherPackage) {
                        // A gather-package waybill turns the three pass flags back off and is
                        // reported as a scan (isGather "1", operType "2"). The method then
                        // returns, so the view never gets onQueryWaybillDetailResult for it.
                        if (isGatherPackage) {
                            CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                            CarnetBillInterceptUtils.setCustomsDTypePass(false);
                            CancelOrderInterceptUtils.setNotIntercept(false);
                            setSfGatherScanWaybill(bean.getNumberBean().getWaybill(), "1", "2");
                            return;
                        }
                        // A box waybill only triggers a sound and a toast; it is still forwarded
                        // to the view.
                        if (InterceptUtils.isBoxWaybill(bean)) {
                            SoundManager.playSoundByMedia(com.sf.leafnet.buildbag.R.raw.boxwaybill, true);
                            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                        }
                        mView.onQueryWaybillDetailResult(bean);
                    }
                });
            }
        }));
    }

    @Override
    public void onQueryHqCode(String bagDestCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deptCode", bagDestCode);
        // The lookup goes to the common service URL with the destination code sent under the key
        // "deptCode".
        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl()).getHqCodeByDestCode(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<DeptCodeDetail> data) {
                if (mView == null) {
                    return;
                }
                DeptCodeDetail deptCode = null;
                // destHqCode defaults to the empty string, and the finally block reports it even
                // when parsing throws, so the view always gets exactly one result.
                String destHqCode = "";
                try {
                    if (data != null && data.getObj() != null) {
                        // The payload is re-mapped through GsonUtil. Any exception here is logged
                        // and leaves destHqCode empty.
                        deptCode = GsonUtil.obj2Bean(data.getObj(), DeptCodeDetail.class);
                        if (deptCode != null) {
                            // A special department type of "1" makes the result the literal "1".
                            // Any other type, including null, yields the department's hqCode
                            // instead.
                            destHqCode = TextUtils.equals(deptCode.getSpecialDeptType(), "1") ? deptCode.getSpecialDeptType() : deptCode.getHqCode();
                        }
                    }
                } catch (Exception e) {
                    Log.e("VehicleTaskModel", "onGetDeptCodeInfo parse json # e=" + e);
                } finally {
                    mView.onQueryHqCodeResult(destHqCode);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                // A failed request also reports "", so the view handles "no code" and "request
                // failed" the same way.
                mView.onQueryHqCodeResult("");
            }
        });
    }

    /**
     * 上报扫描加包的运单
     */
    public void setSfGatherScanWaybill(String waybillNo, String isGather, String operType) {
        // Forwards the scan to SfGatherUtils with the caller's waybill, gather flag and operation
        // type; the fourth argument is always "1".
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, isGather, operType, "1");
    }

    /**
     * 添加运单
     *
     * @param buildBagBean
     * @param waybill
     * @param waybillMask
     */
    @Override
    public void addWaybillToBagOrCreate(MixBuildBagBean buildBagBean, WaybillEntity waybill, long waybillMask) {
        // Request body: a one-element waybillList plus the bag's buildBagType and bagDestCode.
        Map<String, Object> addMap = new HashMap<>();
        // The waybill's dept, city, transit and sort codes are sent as destination fields,
        // together with the caller's mask.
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
        addMap.put("buildBagType", buildBagBean.getBuildBagType());
        addMap.put("bagDestCode", buildBagBean.getBagDestCode());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).addWaybill2Bag(addMap).subscribe(new ResultSubscriberNet< HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> data) {
                if (mView == null) {
                    return;
                }
                // A successful response without a payload is still reported as a failure, using an
                // empty error code and the build_bag_add_fail message.
                if (data != null && data.getObj() != null) {
                    MixBuildBagBean map = data.getObj();
                    // The waybill and mask are echoed back so the view can tie the returned bag
                    // state to the scan that produced it.
                    mView.addWaybillToBagOrCreateResult(waybill, map, waybillMask, null);
                } else {
                    mView.addWaybillToBagOrCreateResult(waybill, null, waybillMask, new BaseException("", UiUtils.getString(R.string.build_bag_add_fail)));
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
    public void deleteRepeatScan(List<String> delWaybills, String bagId, int position) {
        // All listed waybill numbers are removed from the one bag in a single request; position is
        // echoed back to the view unchanged.
        Map<String, Object> delMap = new HashMap<>();
        delMap.put("bagId", bagId);
        delMap.put("waybillNoList", delWaybills);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).deleteWaybillFromBag(delMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> data) {
                if (mView == null) {
                    return;
                }
                // The Boolean in the response body is not inspected; any response that reaches
                // _onSuccess is reported as a successful delete.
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

    /**
     * 绑定箱牌
     *
     * @param currentBagBean
     * @param bagNo
     */
    @Override
    public void bindBagNo(MixBuildBagBean currentBagBean, String bagNo) {
        // The new bag number is sent together with the bag's current one as oldBagNo.
        // currentBagBean is not modified here, so the view must apply the new number when the
        // result arrives.
        Map<String, String> map = new HashMap<>();
        map.put("bagId", currentBagBean.getBagId());
        map.put("bagNo", bagNo);
        map.put("oldBagNo", currentBagBean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindBagNo2Bag(map).subscribe(new ResultSubscriberNet< HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> data) {
                if (mView == null) {
                    return;
                }
                // As with delete, the Boolean body is ignored; reaching _onSuccess counts as a
                // successful bind.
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

    /**
     * 绑定带扣
     *
     * @param currentBagBean
     * @param assetId
     */
    @Override
    public void bindAssetId(MixBuildBagBean currentBagBean, String assetId) {
        // Mirrors bindBagNo: the new asset id is sent with the bag's current one as oldAssetId,
        // and the bag bean is left for the view to update.
        Map<String, Object> map = new HashMap<>();
        map.put("bagId", currentBagBean.getBagId());
        map.put("assetId", assetId);
        map.put("oldAssetId", currentBagBean.getAssetId());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .bindBAsset2Bag(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> data) {
                if (mView == null) {
                    return;
                }
                // Success is reported with a null exception regardless of the Boolean body.
                mView.bindAssetIdResult(assetId, null);
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                mView.bindAssetIdResult(assetId, ex);
            }
        });
    }

    /**
     * 提交暂存包
     *
     * @param bagId
     */
    @Override
    public void commitTempBag(String bagId) {
        // Submitting a held bag needs only its bagId; the server returns the resulting bag state.
        Map<String, String> map = new HashMap<>();
        map.put("bagId", bagId);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .submitBuildBag(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MixBuildBagBean> data) {
                if (mView == null) {
                    return;
                }
                // A missing payload is turned into a failure carrying the prebuild_build_fail
                // message and an empty error code, so the view always gets either a bag or an
                // exception.
                if (data != null && data.getObj() != null) {
                    MixBuildBagBean bagBean = data.getObj();
                    mView.commitTempBagResult(bagBean, null);
                } else {
                    mView.commitTempBagResult(null, new BaseException("", UiUtils.getString(R.string.prebuild_build_fail)));
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) {
                    return;
                }
                // The request error is forwarded with a null bag, keeping the same one-of-two
                // contract as the success path.
                mView.commitTempBagResult(null, ex);
            }
        });
    }
}
