/*
 * Drives the screen that adds waybills to a sub-main bag: a scanned waybill is looked up, passed
 * through the shared intercept check, and then uploaded to the bag held in mBuildBagInfo. The
 * presenter also finishes the bag and deletes waybills from it, each through a model call whose
 * asynchronous result reaches the view as a null-or-exception pair. Every callback first returns
 * early if the view is gone or its activity is finishing, and that check casts the view to
 * BaseScanActivity, so the view must be one. setSubMomBuildBagInfo must run before finishing or
 * deleting, since those read the bag number from it.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.SubMainBuildBagImpl;
import com.sf.leafnet.buildunit.model.intfc.ISubMainBuildBagModel;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainBuildAddWaybillContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

public class SubMainBuildAddWaybillPresenter extends BasePresenter<SubMainBuildAddWaybillContract.View> implements SubMainBuildAddWaybillContract.Presenter {

    /**
     * One model instance serves the waybill lookup, upload, finish and delete requests.
     */
    private final ISubMainBuildBagModel mSubMainBuildUnitModel = new SubMainBuildBagImpl();
    /**
     * Bag being built; subMainBuildBagFinish and deleteWaybill call getBagNo on it, so they need
     * it set first, and every upload passes it to the model.
     */
    private SubMomBuildBagInfo mBuildBagInfo;

    @Override
    public void setSubMomBuildBagInfo(SubMomBuildBagInfo buildBagInfo) {
        this.mBuildBagInfo = buildBagInfo;
    }

    @Override
    public void getWaybillRLSWanted(final String scanWaybill) {
        final WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(scanWaybill);
        addSubscription(mSubMainBuildUnitModel.onQueryRlsByBno(waybillEntity).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(final RlsWaybillBean rlsWaybillBean) {
                if(mView == null || ((BaseScanActivity) mView).isFinishing()){
                    return;
                }
                // A fresh intercept info with type "0" replaces whatever the lookup returned, and
                // unusual type "146" is rewritten to "0", so InterceptUtils sees these values
                // instead of the server's.
                final DeliveryInterceptInfo deliveryInterceptInfo = new DeliveryInterceptInfo();
                deliveryInterceptInfo.setInterceptType("0");
                rlsWaybillBean.setDeliveryInterceptInfo(deliveryInterceptInfo);
                UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "146")) {
                    unusualInfo.setUnusualType("0");
                }
                InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                        // When the waybill is intercepted, the progress is dismissed and no upload
                        // happens.
                        if(isIntercept){
                            mView.cancelProgress();
                            return;
                        }
                        // If the lookup carries no number bean, the sort code stays empty and the
                        // split-submit flag keeps its previous value, but the upload still runs.
                        String sortCode = "";
                        if (rlsWaybillBean.getNumberBean() != null) {
                            sortCode = rlsWaybillBean.getNumberBean().getSortCode();
                            checkWeightForCommit(rlsWaybillBean.getNumberBean().getMeterageWeightQty());
                        }
                        subMainAddWaybill(scanWaybill, sortCode);
                    }
                });
            }
        }));
    }

    /**
     * Sets the view's split-submit flag by comparing the metered weight with the configured
     * threshold; a threshold of 0 always gives false. Example: threshold 30 and weight "35.5" give
     * true, weight "20" gives false.
     */
    private void checkWeightForCommit(String weight) {
        float value = 0;
        try {
            value = Float.parseFloat(weight);
        } catch (Exception e) {
            Log.e("BuildUnitTag", "meterageWeightQty = " + weight + ",meterageWeightQty to integer error: " + e);
        }
        if (CheckOpenUtils.getInstance().getSubMainBuildWeightSwitch() != 0 && value > CheckOpenUtils.getInstance().getSubMainBuildWeightSwitch()) {
            mView.setSplitSubmit(true);
        } else {
            mView.setSplitSubmit(false);
        }
    }

    @Override
    public void subMainAddWaybill(final String scanWaybill, String sortCode) {
        addSubscription(mSubMainBuildUnitModel.uploadWaybill(mBuildBagInfo, scanWaybill, sortCode).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                if(mView == null || ((BaseScanActivity) mView).isFinishing()){
                    return;
                }
                // A false result from the model becomes an exception carrying the upload-failure
                // text, so the view receives the same callback shape as for a request error.
                if (aBoolean) {
                    mView.uploadWaybillResult(null, scanWaybill);
                } else {
                    mView.uploadWaybillResult(new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)), scanWaybill);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseScanActivity) mView).isFinishing()){
                    return;
                }
                mView.uploadWaybillResult(e, scanWaybill);
            }
        }));
    }

    @Override
    public void subMainBuildBagFinish(boolean isExceptionPacket) {
        addSubscription(mSubMainBuildUnitModel.subMainBuildBagFinish(mBuildBagInfo.getBagNo(), isExceptionPacket).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                if(mView == null || ((BaseScanActivity) mView).isFinishing()){
                    return;
                }
                if (aBoolean) {
                    mView.subMainBuildBagFinishResult(null);
                } else {
                    mView.subMainBuildBagFinishResult(new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseScanActivity) mView).isFinishing()){
                    return;
                }
                mView.subMainBuildBagFinishResult(e);
            }
        }));
    }

    @Override
    public void deleteWaybill(final int position, String scanWaybill) {
        addSubscription(mSubMainBuildUnitModel.deleteWaybill(
                mBuildBagInfo.getBagNo(), scanWaybill).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                if(mView == null || ((BaseScanActivity) mView).isFinishing()){
                    return;
                }
                if (aBoolean) {
                    mView.deleteWaybillResult(null, position);
                } else {
                    mView.deleteWaybillResult(new BaseException("", UiUtils.getString(R.string.build_unit_delete_fail)), position);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseScanActivity) mView).isFinishing()){
                    return;
                }
                mView.deleteWaybillResult(e, position);
            }
        }));
    }
}
