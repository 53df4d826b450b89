/*
 * Presenter for the XGJ warehouse storage screen, with the same four flows as the knight presenter
 * but different list and upload endpoints. It fetches the waybill numbers for a collector code,
 * uploads the scanned express list, and turns scanned packages into intercept checks.
 * getBuildBagInfo resolves the main waybill of a sub/main build and then calls queryIntercept,
 * while any other outcome cancels the progress with a beep, vibration and toast. Each callback
 * returns early when mView is null or the activity is finishing, so late responses do not reach a
 * closing screen. The view must be a StorageWarehouseForXGJActivity, since the callbacks cast it.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.XGJStorageWarehouseBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.StorageWarehouseModelImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IStorageWarehouseModel;
import com.sf.leafnet.handover.presenter.intfc.StorageWarehouseForXGJContract;
import com.sf.leafnet.handover.view.StorageWarehouseForXGJActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageWarehouseForXGJPresenter extends BasePresenter<StorageWarehouseForXGJContract.View> implements StorageWarehouseForXGJContract.Presenter {

    /**
     * mModel serves only queryIntercept and mBagInfoModel only getBuildBagInfo; both live as long
     * as the presenter.
     */
    private final IStorageWarehouseModel mModel = new StorageWarehouseModelImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();


    @Override
    public void getWaybillListByEmpCode(String empCode) {
        Map<String, String> map = new HashMap<>();
        // The employee code goes to the general list endpoint under the key collectorCode.
        map.put("collectorCode", empCode);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, getRequestURL())
                .getWaybillListByEmpCode(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<String>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<String>> beanHttpResult2TBean) {
                        // isFinishing is true once the activity has started to finish, so a
                        // response that arrives during teardown is dropped; the cast throws
                        // ClassCastException if another view type is attached.
                        if (null == mView || ((StorageWarehouseForXGJActivity) mView).isFinishing()) {
                            return;
                        }
                        // A null payload becomes an error with an empty code and a localized
                        // message, while an empty list is still delivered as a success.
                        if (null == beanHttpResult2TBean.getObj()) {
                            mView.getWaybillListResult(new BaseException("", UiUtils.getString(R.string.handover_xgj_waybill_list_null)), null);
                        } else {
                            mView.getWaybillListResult(null, beanHttpResult2TBean.getObj());
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Base handling runs before the view checks, so it happens even for a
                        // finishing activity.
                        super._onError(e);
                        if (null == mView || ((StorageWarehouseForXGJActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getWaybillListResult(e, null);
                    }
                });
    }

    @Override
    public void uploadScanExpress(String empCode, List<XGJStorageWarehouseBean> sizeUploadDataList) {
        Map<String, Object> map = new HashMap<>();
        map.put("collectorCode", empCode);
        // The bean list is sent alongside the collector code in one body, hence the Object-valued
        // map.
        map.put("waybillList", sizeUploadDataList);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, getRequestURL())
                .uploadExpressList(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
                        // The finishing check also guards the upload callbacks, where an attached
                        // but finishing activity would otherwise receive the result.
                        if (null == mView || ((StorageWarehouseForXGJActivity) mView).isFinishing()) {
                            return;
                        }
                        // Success is read from the Boolean payload, not from the envelope's
                        // success flag as in the knight presenter. A missing payload counts as
                        // a failure.
                        if (Boolean.TRUE.equals(booleanHttpResult2TBean.getObj())) {
                            mView.uploadScanExpressResult(null);
                        } else {
                            mView.uploadScanExpressResult(new BaseException("",
                                    UiUtils.getString(R.string.omcs_upload_one_key_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if (null == mView || ((StorageWarehouseForXGJActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.uploadScanExpressResult(e);
                    }
                });
    }

    @Override
    public void queryIntercept(String currentCodeNo, String currentMainWaybillNo) {
        //特别的该bean里面把主单号放在waybill里面 把子单号放在 phyBagNo里面
        WaybillEntity waybillEntity = new WaybillEntity();
        // Example: a directly scanned main waybill M1 is sent as waybill M1 with no bag number,
        // while a sub code S1 matched to M1 is sent as waybill M1 and bag number S1.
        if (TextUtils.isEmpty(currentMainWaybillNo)) {//这个单号是主单  即直接扫描主单
            waybillEntity.setWaybill(currentCodeNo);
        } else {//这个单号是子单  主单是根据子单匹配来的
            waybillEntity.setWaybill(currentMainWaybillNo);
            waybillEntity.setPhycalBagNo(currentCodeNo);
        }
        // The query is tied to the presenter through addSubscription, and only success is handled
        // here, so a failed query leaves the progress to the subscriber's default handling.
        addSubscription(mModel.onQueryRlsByBno(waybillEntity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (null == mView || ((StorageWarehouseForXGJActivity) mView).isFinishing()) {
                            return;
                        }
                        // The inner callback reports the result with the scanned code, not the
                        // main waybill, and a cancelled dialog only closes the progress.
                        InterceptUtils.tryInterupt((StorageWarehouseForXGJActivity) mView, rlsWaybillBean,
                                8, new InterceptUtils.ICallBack() {
                                    @Override
                                    public void extranBean(RlsWaybillBean rls, boolean isCancel) {
                                        if (isCancel) {//是否是取消弹窗
                                            mView.cancelProgress();
                                        } else {
                                            mView.onQueryInterceptResult(currentCodeNo, rls);
                                        }
                                    }
                                });
                    }
                }));
    }

    @Override
    public void getBuildBagInfo(String packageNo) {
        addSubscription(mBagInfoModel.onGetBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        if (null == mView || ((StorageWarehouseForXGJActivity) mView).isFinishing()) {
                            return;
                        }
                        // A null bag info, one that is not a sub/main build, and a sub/main build
                        // without a main waybill all end in the same beep, vibration and toast.
                        if (null != buildBagInfo && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                            String mainWaybill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                            if (TextUtils.isEmpty(mainWaybill)) {
                                mView.cancelProgress();
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR
                                        , true, true);
                                ToastUtil.showToast(UiUtils.getString(R.string.express_enter_storage_act_package_error));
                            } else {
                                // The package number becomes the sub code and the derived main
                                // waybill the main one, and the progress stays open for this
                                // follow-up query.
                                queryIntercept(packageNo, mainWaybill);
                            }
                        } else {
                            mView.cancelProgress();
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR
                                    , true, true);
                            ToastUtil.showToast(UiUtils.getString(R.string.express_enter_storage_act_package_error));
                        }
                    }

                    // This path has no super._onError call, unlike the list and upload paths. The
                    // error code and message are joined by a space, so 404 and not found give "404
                    // not found".
                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((StorageWarehouseForXGJActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                })
        );
    }

    /**
     * The handover base URL is read at each direct network call rather than cached.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getHandoverUrl();
    }
}
