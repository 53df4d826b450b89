/*
 * Handles adding and deleting waybills in a wine package and submitting that package.
 * getWaybillRLSAndWanted runs the routing query and intercept check and gives the view the bean
 * only when nothing intercepts it. Each result goes to the view as a value paired with a
 * BaseException, where a null exception means success. A null or false success payload is turned
 * into a BaseException with an empty code and a localized failure message. Callbacks reach the
 * view only while it is attached and its activity is not finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.WinePackageWaybillImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IWinePackageWaybillModel;
import com.sf.leafnet.buildunit.presenter.intfc.WinePackageAddWaybillContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

/**
 * @Description:酒类打包添加运单presenter
 */
public class WinePackageAddWaybillPresenter extends BasePresenter<WinePackageAddWaybillContract.View> implements WinePackageAddWaybillContract.Presenter {

    /**
     * Serves package add, delete and submit. The second model below serves only the routing query.
     */
    private final IWinePackageWaybillModel mWaybillModel = new WinePackageWaybillImpl();
    private final IBuildAddWaybillModel waybillModel = new BuildAddWaybillImpl();


    @Override
    public void deleteWaybill(final String waybillNo, String packageNo) {
        // The model takes the package number first, in the reverse of this method's argument
        // order.
        addSubscription(mWaybillModel.deleteWaybill(packageNo, waybillNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // Only a Boolean true payload counts as success. A null or false
                            // payload reports the delete-failure message.
                            if (o != null && (Boolean) o) {
                                mView.deleteWaybillResult(waybillNo, null);
                                return;
                            }
                            mView.deleteWaybillResult(waybillNo, new BaseException("", UiUtils.getString(R.string.activity_bag_delete_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.deleteWaybillResult(waybillNo, ex);
                        }
                    }
                }));
    }

    @Override
    public void getWaybillRLSAndWanted(String waybillNo) {
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(waybillNo);
        // Queries routing with type "3" for a single waybill.
        addSubscription(waybillModel.onQueryRlsByBno(entity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(final RlsWaybillBean bean) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            DoubleDeliveryInfo doubleDeliveryInfo = bean.getDoubleDeliveryInfo();
                            // A double-delivery intercept of type "1" gets the build-unit tip as
                            // its content.
                            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                                bean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                            }
                            UnusualInfo unusualInfo = bean.getUnusualInfo();
                            // An unusual type of "118" is reset to "0" before the intercept check
                            // runs.
                            if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                                bean.getUnusualInfo().setUnusualType("0");
                            }

                            FreshShipmentInfo freshShipmentInfo = bean.getFreshShipmentInfo();
                            if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                // A fresh-shipment intercept of type "1" gets the blue-box tip.
                                // Its type is left as "1".
                                bean.getFreshShipmentInfo().setContent(UiUtils.getString(R.string.fresh_shipment_intercept_blue_box));
                            }
                            InterceptUtils.tryInterupt((BaseActivity) mView, bean, 2, new
                                    InterceptUtils.ICallBack() {
                                        @Override
                                        public void extranBean(RlsWaybillBean bean, boolean isInterupt) {
                                            // When the waybill is intercepted, progress is hidden
                                            // and the view gets no result.
                                            if (isInterupt) {
                                                mView.hideProgress();
                                                return;
                                            }
                                            mView.getWaybillRLSAndWantedResult(bean);
                                        }
                                    });
                        }
                    }

                }));
    }

    @Override
    public void addWaybill(QueryWineBoxInfoResp resp, String waybillNo) {
        addSubscription(mWaybillModel.addWaybill(resp, waybillNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // Same convention as deleteWaybill: only Boolean true is success, and
                            // anything else reports the upload-failure message.
                            if (o != null && (Boolean) o) {
                                mView.addWaybillResult(waybillNo, null);
                                return;
                            }
                            mView.addWaybillResult(waybillNo, new
                                    BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.addWaybillResult(waybillNo, ex);
                        }
                    }
                }));
    }

    @Override
    public void submit(String containerNo, String packageNo, String deptCode) {
        addSubscription(mWaybillModel.submitPackage(containerNo, packageNo, deptCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // A null payload is reported as a failure with a count of 0.
                            if (o == null) {
                                mView.submitResult(new BaseException("",
                                        (UiUtils.getString(R.string.activity_bag_upload_failure))), 0);
                                return;
                            }
                            // The payload's string form is parsed as an int, so a payload of "3"
                            // gives submitResult(null, 3).
                            String ret = o.toString();
                            mView.submitResult(null, Integer.parseInt(ret));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // Errors are always reported with a count of 0.
                            mView.submitResult(ex, 0);
                        }
                    }
                }));
    }
}
