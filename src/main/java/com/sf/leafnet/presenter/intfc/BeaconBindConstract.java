/*
 * Binds a beacon to a waybill, queries a beacon's bind state and unbinds it. Each of the three
 * presenter operations has a success and a failure callback on the view, and the failure callbacks
 * carry only a text cause.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.Beacon;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BeaconBindConstract {

    interface View extends MvpIView {

        /**
         * 绑定beacon成功
         */
        void onBindSucc();

        /**
         * 绑定beacon失败
         * @param failCause
         */
        void onBindFail(String failCause);

        /**
         * 查询beacon绑定状态成功
         * @param beacon
         */
        void onQueryBindStateSucc(Beacon beacon);

        /**
         * 查询beacon绑定状态失败
         * @param failCause
         */
        void onQueryBindStateFail(String failCause);

        /**
         * 解绑beacon成功
         */
        void onUnbindSucc();

        /**
         * 解绑beacon失败
         * @param failCause
         */
        void onUnbindFail(String failCause);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Binding takes the beacon id and waybill number together with two int values named major
         * and minor.
         */
        void bindBeacon(String beaconId, String waybillNo, int major, int minor);
        void queryBindState(String beaconId);
        /**
         * Unbinding is keyed by waybill number and send site code, not by beacon id.
         */
        void unbindBeacon(String waybillNo, String sendSiteCode);
    }

}
