/*
 * Loads beacons and waybill route data for the beacon list screen through the beacon list model.
 * getBeaconList fetches by query mode, getChangedBeaconList fetches the beacons changed since a
 * given time, and queryRls wraps a scanned code in a WaybillEntity to look up its route data. Each
 * failure first runs the base ResultSubscriber error handling, then gives the view the error
 * message, or an empty string for a null exception.
 */
package com.sf.leafnet.presenter.impl;

import android.util.Log;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.modelIntfc.IBeaconListModel;
import com.sf.leafnet.model.modleImpl.BeaconListImpl;
import com.sf.leafnet.presenter.intfc.BeaconListConstract;

import java.util.List;

/**
 * @className: BeaconListPresenter
 * @packageName: com.sf.leafnet.presenter.impl
 */
public class BeaconListPresenter extends BasePresenter<BeaconListConstract.View> implements BeaconListConstract.Presenter {
    /**
     * Log tag for the changed-list size message.
     */
    private static final String TAG = "BeaconListPresenter";
    private IBeaconListModel model = new BeaconListImpl();

    @Override
    public void getBeaconList(int queryMode) {
        addSubscription(model.getBeaconList(queryMode).subscribe(new ResultSubscriber<List<Beacon>>() {
            @Override
            public void _onSuccess(List<Beacon> beacons) {
                mView.onGetBeaconsSuccess(beacons);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onGetBeaconsFail(e != null ? e.getErrMsg() : "");
            }
        }));
    }

    @Override
    public void getChangedBeaconList(long lastUpdateTime) {
        addSubscription(model.getChangedBeaconList(lastUpdateTime).subscribe(new ResultSubscriber<List<Beacon>>() {
            @Override
            public void _onSuccess(List<Beacon> beacons) {
                // Logs how many changed beacons came back before forwarding them.
                Log.i(TAG, "_onSuccess: " + beacons.size());
                mView.onGetChangedBeaconListSucc(beacons);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onGetChangedBeaconListFail(e != null ? e.getErrMsg() : "");
            }
        }));
    }

    @Override
    public void queryRls(String code) {
        // Only the waybill field of the query entity is filled in; the rest stays at its defaults.
        WaybillEntity rlsQ = new WaybillEntity();
        rlsQ.setWaybill(code);
        addSubscription(model.onQueryRlsByBno(rlsQ).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                mView.onQueryRlsSucc(rlsWaybillBean);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onQueryRlsFail(e != null ? e.getErrMsg() : "");
            }
        }));
    }
}
