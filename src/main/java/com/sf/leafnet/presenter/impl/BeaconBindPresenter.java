/*
 * Binds a beacon, unbinds it, or queries its binding through the beacon bind model. Each outcome
 * goes to the view through separate success and failure callbacks. Every error handler first runs
 * the base ResultSubscriber handling, then passes the error message to the view, or an empty
 * string when the exception is null. The view is used in these callbacks without a null check.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.model.modelIntfc.IBeaconBindModel;
import com.sf.leafnet.model.modleImpl.BeaconBindImpl;
import com.sf.leafnet.presenter.intfc.BeaconBindConstract;

/**
 * @className: BeaconBindPresenter
 * @packageName: com.sf.leafnet.presenter.impl
 */
public class BeaconBindPresenter extends BasePresenter<BeaconBindConstract.View> implements BeaconBindConstract.Presenter {
    private IBeaconBindModel model = new BeaconBindImpl();

    @Override
    public void bindBeacon(String beaconCode, String deviceCode, int userId, int meshId) {
        // The emitted Boolean is not inspected: any successful emission counts as a completed
        // bind.
        addSubscription(model.bindBeacon(beaconCode, deviceCode, userId, meshId).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isSuccess) {
                mView.onBindSucc();
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onBindFail(e != null ? e.getErrMsg() : "");
            }
        }));
    }

    @Override
    public void unbindBeacon(String beaconCode, String deviceCode) {
        // Mirrors bindBeacon, but needs only the beacon and device codes.
        addSubscription(model.unbindBeacon(beaconCode, deviceCode).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isSuccess) {
                mView.onUnbindSucc();
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onUnbindFail(e != null ? e.getErrMsg() : "");
            }
        }));
    }

    @Override
    public void queryBindState(String beaconCode) {
        // The queried state arrives as a Beacon object that is handed to the view unchanged.
        addSubscription(model.queryBindState(beaconCode).subscribe(new ResultSubscriber<Beacon>() {
            @Override
            public void _onSuccess(Beacon beacon) {
                mView.onQueryBindStateSucc(beacon);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onQueryBindStateFail(e != null ? e.getErrMsg() : "");
            }
        }));
    }
}
