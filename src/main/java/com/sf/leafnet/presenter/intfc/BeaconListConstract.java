/*
 * Declares three presenter queries: a beacon list by index, the beacons changed since a timestamp,
 * and route info for waybill numbers. The view answers each with a success callback carrying data
 * or a failure callback carrying a text cause.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.bean.Beacon;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface BeaconListConstract {

    interface View extends MvpIView {
        /**
         * 获取beacon列表成功
         */
        void onGetBeaconsSuccess(List<Beacon> result);

        /**
         * 获取beacon列表失败
         */
        void onGetBeaconsFail(String failCause);

        /**
         * 获取变化的beacon列表成功
         * @param result
         */
        void onGetChangedBeaconListSucc(List<Beacon> result);

        /**
         * 获取变化的beacon列表失败
         * @param failCause
         */
        void onGetChangedBeaconListFail(String failCause);

        /**
         * 获取多条运单号的路由信息成功
         * @param infos
         */
        void onQueryRlsSucc(RlsWaybillBean infos);

        /**	
         * 获取多条运单号的路由信息失败
         * @param failCause
         */
        void onQueryRlsFail(String failCause);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getBeaconList(int index);
        /**
         * The timestamp is a long, unlike the int index used for the full list.
         */
        void getChangedBeaconList(long timeStamp);
        /**
         * Takes all waybill numbers in one String, and the success callback returns a single
         * RlsWaybillBean for them.
         */
        void queryRls(String waybillNos);
    }

}
