/*
 * Contract for recycling-logistics waybill detail: the Presenter fetches the detail by subscribe
 * number, and the View gets the detail bean on success or an error message on failure.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.RecyclePkgDetailBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// RecyclePkgDetailContract
//
// 回收物流运单信息详情
//
//*****************************
public interface RecyclePkgDetailContract {
    /**
     * The subscribe number is the only lookup key this contract accepts.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 获取回收物流运单信息详情
         * @param subscribeNo  快递员定单号
         */
        public void getRecyclePkgDetail(String subscribeNo);

    }

    interface View extends MvpIView {

        /**
         * 获取回收物流运单信息详情  成功
         * @param bean
         */
        public void onGetRecyclePkgDetailSuccess(RecyclePkgDetailBean bean);

        /**
         * 获取回收物流运单信息详情  失败
         * @param errMsg
         */
        public void onGetRecyclePkgDetailFail(String errMsg);

    }
}
