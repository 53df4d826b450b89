/*
 * Checks a line code scanned for vehicle loading against two server queries and passes each
 * outcome to the view. checkLineCode fetches the destination data for the code and converts a
 * non-null reply into a VehicleLoadLineCodeBean through Gson. checkLineCodeLegitimacy asks whether
 * the code exists. Both register their request with addSubscription and skip the callback when the
 * view is null or its activity is finishing, which requires the view to be a BaseScanActivity.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadLineCodeContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * description: 车辆装车扫码线路码Presenter层
 */

public class VehicleLoadLineCodePresenter extends BasePresenter<VehicleLoadLineCodeContract.View> implements VehicleLoadLineCodeContract.Presenter{

    /**
     * Issues both server queries.
     */
    private IEmpComonModel mEmpCommonModel = new EmpComonModel();

    /**
     * A null reply is reported as failure with a bean holding only the input code and a null
     * exception. The view can tell "not found" (exception null) from a failed request (exception
     * present).
     */
    @Override
    public void checkLineCode(final String inputCode) {
        addSubscription(mEmpCommonModel.queryDestCodeByLineCode(inputCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()) return;
                if(result != null) {
                    // The reply arrives untyped, so Gson maps it onto the bean.
                    VehicleLoadLineCodeBean vehicleLoadLineCodeBean = GsonUtil.obj2Bean(result,VehicleLoadLineCodeBean.class);
                    mView.onCheckLineCodeResult(true,vehicleLoadLineCodeBean, null);
                }else {
                    VehicleLoadLineCodeBean vehicleLoadLineCodeBean = new VehicleLoadLineCodeBean();
                    vehicleLoadLineCodeBean.setLineCode(inputCode);
                    mView.onCheckLineCodeResult(false,vehicleLoadLineCodeBean, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()) return;
                // Same bean shape as the not-found case, but the request's exception is passed
                // along.
                VehicleLoadLineCodeBean vehicleLoadLineCodeBean = new VehicleLoadLineCodeBean();
                vehicleLoadLineCodeBean.setLineCode(inputCode);
                mView.onCheckLineCodeResult(false,vehicleLoadLineCodeBean, e);
            }
        }));
    }

    /**
     * Success requires a non-null reply equal to true. A null or false reply becomes a failure
     * with a locally built exception, which has an empty code and the "line code not exist"
     * string, so every failure carries an exception.
     */
    @Override
    public void checkLineCodeLegitimacy(final String inputCode) {
        addSubscription(mEmpCommonModel.checkLineCodeOnline(inputCode).subscribe(new ResultSubscriber<Object>(){
            @Override
            public void _onSuccess(Object result) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()) return;
                if(result != null && (Boolean)result){
                    mView.onCheckLineCodeLegitimacyResult(true,inputCode, null);
                }else {
                    BaseException baseException = new BaseException("",UiUtils.getString(com.sf.leafnet.handover.R.string.vehicle_line_code_not_exist));
                    mView.onCheckLineCodeLegitimacyResult(false,inputCode,baseException);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()) return;
                // Server errors are passed through unchanged.
                mView.onCheckLineCodeLegitimacyResult(false,inputCode, e);
            }
        }));
    }
}
