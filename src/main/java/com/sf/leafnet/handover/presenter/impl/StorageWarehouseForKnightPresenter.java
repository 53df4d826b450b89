/*
 * Presenter for a warehouse storage screen that talks to the handover service. It fetches the
 * waybill numbers for a collector code, uploads the scanned express list, and checks scanned codes
 * for intercepts. A scanned package goes to getBuildBagInfo. When the bag info is a sub/main build
 * with a resolvable main waybill, it calls queryIntercept with the package as the sub code. Any
 * other outcome cancels the progress, beeps, vibrates and shows a toast. queryIntercept sends the
 * release query through the storage model and passes the answer to InterceptUtils, whose callback
 * either cancels the progress or reports the result; every callback checks mView for null before
 * touching the view.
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
import com.sf.leafnet.handover.presenter.intfc.StorageWarehouseForKnightContract;
import com.sf.leafnet.handover.view.StorageWarehouseForXGJActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageWarehouseForKnightPresenter extends BasePresenter<StorageWarehouseForKnightContract.View> implements StorageWarehouseForKnightContract.Presenter {
    /**
     * Each model serves one path: mModel is used only by queryIntercept and mBagInfoModel only by
     * getBuildBagInfo, and both are built once per presenter.
     */
    private final IStorageWarehouseModel mModel = new StorageWarehouseModelImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();

    @Override
    public void getWaybillListByEmpCode(String empCode) {
        // The employee code is sent under the key collectorCode to the knight-specific list
        // endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("collectorCode", empCode);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, getRequestURL())
                .getWaybillListByKnightCode(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<String>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<String>> beanHttpResult2TBean) {
                        if (null == mView) {
                            return;
                        }
                        // A null payload becomes an error with an empty code and a localized
                        // message, so the view receives either an error or a list, never both; an
                        // empty list is not null and is delivered as a success.
                        if (null == beanHttpResult2TBean.getObj()) {
                            mView.getWaybillListResult(new BaseException("", UiUtils.getString(R.string.handover_xgj_waybill_list_null)), null);
                        } else {
                            mView.getWaybillListResult(null, beanHttpResult2TBean.getObj());
                        }
                    }

                    // Unlike the upload error path below, this one does not call super._onError,
                    // so the failure is reported only through the view.
                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) {
                            return;
                        }
                        mView.getWaybillListResult(e, null);
                    }
                });
    }

    @Override
    public void uploadScanExpress(String empCode, List<XGJStorageWarehouseBean> sizeUploadDataList) {

        // The map is typed to Object because the bean list travels in the same body as the
        // collector code.
        Map<String, Object> map = new HashMap<>();
        map.put("collectorCode", empCode);
        map.put("waybillList", sizeUploadDataList);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, getRequestURL())
                .uploadKnightExpressList(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
                        if (null == mView) {
                            return;
                        }
                        // Success here is read from the envelope's success flag, whatever the
                        // Boolean payload holds.
                        if (booleanHttpResult2TBean.isSuccess()) {
                            mView.uploadScanExpressResult(null);
                        } else {
                            mView.uploadScanExpressResult(new BaseException("",
                                    UiUtils.getString(R.string.omcs_upload_one_key_fail)));
                        }
                    }


                    @Override
                    public void _onError(BaseException e) {
                        // The base handling runs first, so it still happens when the view has
                        // already gone.
                        super._onError(e);
                        if (null == mView) {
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
        // Example: queryIntercept("P1", "M1") sends waybill M1 with bag number P1, while
        // queryIntercept("M1", "") sends waybill M1 alone.
        if (TextUtils.isEmpty(currentMainWaybillNo)) {//这个单号是主单  即直接扫描主单
            waybillEntity.setWaybill(currentCodeNo);
        } else {//这个单号是子单  主单是根据子单匹配来的
            waybillEntity.setWaybill(currentMainWaybillNo);
            waybillEntity.setPhycalBagNo(currentCodeNo);
        }
        // The subscription is registered with the presenter and only the success case is
        // overridden, so a failed query is left to the subscriber's default handling and nothing
        // here cancels the progress.
        addSubscription(mModel.onQueryRlsByBno(waybillEntity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (null == mView) {
                            return;
                        }
                        // The cast ties this presenter to StorageWarehouseForXGJActivity as its
                        // view, and any other view type throws ClassCastException here; the result
                        // is reported against the scanned code, not the main waybill.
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
                        if (null == mView) {
                            return;
                        }
                        // A null bag info and one that is not a sub/main build both end in the
                        // same error feedback as an unresolved main waybill.
                        if (null != buildBagInfo && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                            String mainWaybill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                            if (TextUtils.isEmpty(mainWaybill)) {
                                mView.cancelProgress();
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR
                                        , true, true);
                                ToastUtil.showToast(UiUtils.getString(R.string.express_enter_storage_act_package_error));
                            } else {
                                // The progress is left open here because the intercept query that
                                // follows is still running.
                                queryIntercept(packageNo, mainWaybill);
                            }
                        } else {
                            mView.cancelProgress();
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR
                                    , true, true);
                            ToastUtil.showToast(UiUtils.getString(R.string.express_enter_storage_act_package_error));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if(null==mView){
                            return;
                        }
                        // Example: an error with code 500 and message timeout shows the toast "500
                        // timeout".
                        mView.cancelProgress();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                })
        );
    }

    /**
     * Both direct network calls read the handover base URL here on each request.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getHandoverUrl();
    }
}
