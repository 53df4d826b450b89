/*
 * Checks an entered line code through the model and tells the view whether it resolved. The view
 * always receives a bean: on success the server object converted with GsonUtil, otherwise a new
 * bean holding only the entered code, plus the exception when the request failed.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.model.impl.ColdNakeBagLoadImpl;
import com.sf.leafnet.model.intfc.ColdNakeBagLoadModel;
import com.sf.leafnet.presenter.intfc.ColdNakeBagLoadContract;

public class ColdNakeBagLoadPresenter extends BasePresenter<ColdNakeBagLoadContract.View>
        implements ColdNakeBagLoadContract.Presenter {
    private ColdNakeBagLoadModel model;

    public ColdNakeBagLoadPresenter() {
        super();
        model = new ColdNakeBagLoadImpl();
    }

    @Override
    public void checkLineCode(String inputCode) {
        addSubscription(model.queryDestCodeByLineCode(inputCode).subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object object) {
                if (mView == null) return;
                // A null success payload is treated as not found, with no exception.
                if (object != null) {
                    VehicleLoadLineCodeBean bean = GsonUtil.obj2Bean(object, VehicleLoadLineCodeBean.class);
                    mView.onCheckLineCodeResult(true, bean, null);
                } else {
                    VehicleLoadLineCodeBean bean = new VehicleLoadLineCodeBean();
                    bean.setLineCode(inputCode);
                    mView.onCheckLineCodeResult(false, bean, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // The base handler runs first; the view check follows because the view may have
                // detached while the request was pending.
                super._onError(e);
                if (mView == null) return;
                VehicleLoadLineCodeBean bean = new VehicleLoadLineCodeBean();
                bean.setLineCode(inputCode);
                mView.onCheckLineCodeResult(false, bean, e);
            }
        }));

    }
}
