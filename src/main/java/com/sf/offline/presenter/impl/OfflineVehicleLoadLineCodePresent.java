/*
 * Line-code presenter that runs the two model checks and turns each outcome into a view callback.
 * checkLineCode maps a non-null result into a VehicleLoadLineCodeBean marked as found, and
 * otherwise hands back a bean holding only the typed code. checkDestCodeOnline reduces its result
 * to either no error or a BaseException. Both subscriptions go through addSubscription, and both
 * callbacks skip the view when mView is null.
 */
package com.sf.offline.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.offline.R;
import com.sf.offline.model.impl.OfflineVehicleLoadLineCodeImpl;
import com.sf.offline.model.intfc.OfflineVehicleLoadLineCodeModel;
import com.sf.offline.presenter.intfc.OfflineVehicleLoadLineCodeContract;

public class OfflineVehicleLoadLineCodePresent extends
        BasePresenter<OfflineVehicleLoadLineCodeContract.View>
        implements OfflineVehicleLoadLineCodeContract.Presenter {

    /**
     * Final, and set once in the constructor to OfflineVehicleLoadLineCodeImpl.
     */
    private final OfflineVehicleLoadLineCodeModel model;

    public OfflineVehicleLoadLineCodePresent(){
        model = new OfflineVehicleLoadLineCodeImpl();
    }

    @Override
    public void checkLineCode(final String inputCode) {
        addSubscription(model.queryDestCodeByLineCode(inputCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView == null) {
                    return;
                }
                VehicleLoadLineCodeBean bean;
                // A non-null result is converted by GsonUtil.obj2Bean and reported as found.
                if(o!=null){
                    bean = GsonUtil.obj2Bean(o, VehicleLoadLineCodeBean.class);
                    mView.onCheckLineCodeResult(true, bean, null);
                }else{
                    // A null result still gives the view a bean carrying only the input code, with
                    // found false and no error.
                    bean = new VehicleLoadLineCodeBean();
                    bean.setLineCode(inputCode);
                    mView.onCheckLineCodeResult(false, bean, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // Base handling runs first, and the view then gets found false, the input-code
                // bean and the error.
                super._onError(e);
                if (mView == null) {
                    return;
                }
                VehicleLoadLineCodeBean bean = new VehicleLoadLineCodeBean();
                bean.setLineCode(inputCode);
                mView.onCheckLineCodeResult(false, bean, e);
            }
        }));
    }


    @Override
    public void checkDestCodeOnline(final String destCode) {
        addSubscription(model.checkDestCodeOnline(destCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView == null) {
                    return;
                }
                // Only a true result means no error. False and null both produce the same
                // BaseException, with an empty code and the localized destination error message.
                if(o!=null){
                    if((boolean) o){
                        mView.onCheckDestCodeOnlineResult(destCode,null);
                    }else{
                        mView.onCheckDestCodeOnlineResult(destCode,new
                                BaseException("", UiUtils.getString(R.string.offline_vehicle_load_dest_error)));
                    }
                }else{
                    mView.onCheckDestCodeOnlineResult(destCode,new
                            BaseException("", UiUtils.getString(R.string.offline_vehicle_load_dest_error)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                // Errors from the model pass through unchanged, together with the destination
                // code.
                mView.onCheckDestCodeOnlineResult(destCode, e);
            }
        }));
    }

}
