/*
 * Presenter for the weighing-and-bagging screen. Each public method forwards one request to a
 * shared model, subscribes with a ResultSubscriber and registers that subscription through
 * addSubscription. Results go back to the view as a single callback that carries either the data
 * or the BaseException, with null in the other slot. Every callback first checks mView, so nothing
 * is delivered once the view is detached. onQueryRlsByBno works differently: instead of calling
 * the view, it publishes the returned waybill bean through PkgMaterialUtils and hands it to
 * InterceptUtils, which reports through the caller's ICallBack.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.leafnet.bean.WeightBuildAddToBagBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.WeightingBuildPkgModel;
import com.sf.leafnet.model.intfc.IWeightingBuildPkgModel;
import com.sf.leafnet.presenter.intfc.WeightingBuildPkgConstract;

import java.util.List;

public class WeightingBuildPkgPresenter extends BasePresenter<WeightingBuildPkgConstract.View> implements WeightingBuildPkgConstract.Presenter {

    /**
     * One model instance serves all five requests of this presenter.
     */
    private final IWeightingBuildPkgModel weightingBuildPkgModel = new WeightingBuildPkgModel();

    /**
     * Looks up a waybill and attaches the scanned number-and-weight pair to the result. It then
     * publishes the bean and runs the intercept check, which answers through callBack.
     */
    @Override
    public void onQueryRlsByBno(WaybillEntity entity, WayBillNoAndWeight wayBillNoAndWeight, InterceptUtils.ICallBack callBack) {
        //清空本地拦截设置
        MixShipmentInterceptUtils.clearInterceptInfo();
        // The intercept settings are cleared before the request is sent, so the check that follows
        // starts without settings from an earlier scan.
        addSubscription(weightingBuildPkgModel.onQueryRlsByBno(entity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        // A null bean or a detached view ends the flow here, so callBack is not
                        // reached on this path.
                        if (rlsWaybillBean == null || mView == null) return;
                        // The pair is attached before the bean is published, so anyone reading the
                        // current bean also sees the weight data.
                        rlsWaybillBean.setWayBillNoAndWeight(wayBillNoAndWeight);
                        PkgMaterialUtils.setCurrentRlsBean(rlsWaybillBean);
                        UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                        // TextUtils.equals accepts null, so a missing unusual type skips the
                        // rewrite. Only type "163" is changed, and it becomes "0" before the
                        // intercept check runs.
                        if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "163")) {
                            //假拦截处理
                            rlsWaybillBean.getUnusualInfo().setUnusualType("0");
                        }
                        // The view is cast to BaseActivity here, so this flow needs a view that is
                        // that activity type.
                        InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 13, callBack);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs first. If a view is still attached, the
                        // loading title is then dismissed and the scan-error sound and vibration
                        // play. callBack is not called on failure.
                        super._onError(e);
                        if (null != mView) {
                            ((BaseActivity) mView).cancelLoadingTitle();
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        }
                    }
                })
        );
    }

    @Override
    public void addWaybillToBag(WeightBuildAddToBagBean bean, List<WayBillNoAndWeight> mWayBillNoAndWeights, WayBillNoAndWeight mFocusScanRetvBean) {
        // The request bean, the list and the focused entry are passed back unchanged on both
        // paths, so the view can match the result to its request. The Boolean result is ignored.
        addSubscription(weightingBuildPkgModel.addWaybillToBag(bean)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean result) {
                        if (null == mView) return;
                        mView.onAddWaybillToBagResult(bean, mWayBillNoAndWeights, null, mFocusScanRetvBean);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) return;
                        mView.onAddWaybillToBagResult(bean, mWayBillNoAndWeights, e, mFocusScanRetvBean);
                    }
                })
        );
    }

    @Override
    public void changeBagNo(String fromBagNo, String toBagNo) {
        // Only toBagNo is echoed back to the view, on success and on error alike; fromBagNo is not
        // returned.
        addSubscription(weightingBuildPkgModel.changeBagNo(fromBagNo, toBagNo)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean result) {
                        if (null == mView) return;
                        mView.onChangeBagNoResult(toBagNo, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) return;
                        mView.onChangeBagNoResult(toBagNo, e);
                    }
                })
        );
    }

    @Override
    public void deleteFromBag(String bagNo, String waybillNo) {
        // The waybill number is echoed back so the view knows which entry the result concerns. The
        // Boolean result is not used.
        addSubscription(weightingBuildPkgModel.deleteFromBag(bagNo, waybillNo)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean result) {
                        if (null == mView) return;
                        mView.onDeleteFromBagResult(waybillNo, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) return;
                        mView.onDeleteFromBagResult(waybillNo, e);
                    }
                })
        );
    }

    @Override
    public void buildBag(String waybillNo, String fromPage) {
        addSubscription(weightingBuildPkgModel.buildBag(waybillNo, fromPage)
                .subscribe(new ResultSubscriber<WeightBagInfoBean>() {
                    @Override
                    public void _onSuccess(WeightBagInfoBean weightBagInfoBean) {
                        if (null == mView) return;
                        mView.onBuildBagResult(weightBagInfoBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) return;
                        // On failure the view receives null bag info together with the exception.
                        mView.onBuildBagResult(null, e);
                    }
                })
        );
    }
}
