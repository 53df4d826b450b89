/*
 * Checks a scanned line code with the server and, if it exists, asks for the destination data of
 * that line, reporting each outcome to the line-code view. The work runs in two steps:
 * checkLineCode calls getDestCodeByLineCode only when the server answers true, so the view sees
 * either a check failure or a destination result, never both for one scan. Every callback first
 * confirms the view is attached and its activity is not finishing. The view is cast to
 * BaseScanActivity, so it must be that activity type.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.util.Log;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskLineCodeContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 换车任务-线路码校验
 */
public class ChangeVehicleWithTaskLineCodePresenter extends BasePresenter<ChangeVehicleWithTaskLineCodeContract.View> implements ChangeVehicleWithTaskLineCodeContract.Presenter {

    /**
     * One model instance per presenter serves both the existence check and the destination query.
     */
    private IEmpComonModel mEmpCommonModel = new EmpComonModel();

    @Override
    public void checkLineCode(String scanCode){
        // The check returns an untyped result that is read as a Boolean, so the server answer must
        // be a Boolean.
        addSubscription(mEmpCommonModel.checkLineCodeOnline(scanCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object resultBean) {
                        if(null != mView && !((BaseScanActivity) mView).isFinishing()){
                            // Only a true answer moves on to the destination query; null or false
                            // becomes a not-exist error.
                            if(resultBean != null && (Boolean)resultBean){
                                getDestCodeByLineCode(scanCode);
                            }else {
                                // The synthetic error has an empty code and a localized message,
                                // and it carries the scanned code so the view knows which scan
                                // failed.
                                mView.onCheckLineCodeResult(new BaseException("", UiUtils.getString(R.string.vehicle_line_code_not_exist)), scanCode);
                            }
                        }
                    }
                    @Override
                    public void _onError(BaseException e) {
                        if(null != mView && !((BaseScanActivity) mView).isFinishing()){
                            // Network or server failures reach the view unchanged, with the same
                            // scanned code.
                            mView.onCheckLineCodeResult(e, scanCode);
                        }
                    }
                }));
    }

    @Override
    public void getDestCodeByLineCode(String lineCode) {
        // Runs automatically after a successful check, and can also be called directly through the
        // contract.
        addSubscription(mEmpCommonModel.queryDestCodeByLineCode(lineCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object bean) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            if (null != bean) {
                                // The untyped response object is mapped onto
                                // VehicleLoadLineCodeBean through GsonUtil before it reaches the
                                // view.
                                VehicleLoadLineCodeBean vehicleLoadLineCodeBean = GsonUtil.obj2Bean(bean, VehicleLoadLineCodeBean.class);
                                mView.onGetDestCodeByLineCodeResult(lineCode, vehicleLoadLineCodeBean);
                            } else {
                                Log.i("HandoverTag", "ChangeVehicleWithTaskLineCodeP queryDestCodeByLineCode return null");
                                // An empty response and a failed request (below) both give the
                                // view a null bean, so the view cannot tell them apart by the bean
                                // alone.
                                mView.onGetDestCodeByLineCodeResult(lineCode, null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            Log.i("HandoverTag", "ChangeVehicleWithTaskLineCodeP queryDestCodeByLineCode fail, errCode: " + t.getErrCode() + " errMsg: " + t.getErrMsg());
                            mView.onGetDestCodeByLineCodeResult(lineCode, null);
                        }
                    }
                }));
    }
}
