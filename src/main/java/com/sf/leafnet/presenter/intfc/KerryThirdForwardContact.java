/*
 * Contract for third-party forwarding: the Presenter queries a waybill's interception status and
 * commits a list of forwarding beans, and the View gets the status as a string, the commit outcome
 * as an exception, and progress show and cancel calls.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.KerryForwardBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

//*****************************
//
// KerryThirdForwardContact
//
// 嘉里第三方转寄 MVP Contact
//
//*****************************
public interface KerryThirdForwardContact {

    /**
     * Typed on the nested View, so an implementation's attached view exposes the callbacks
     * declared below.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 查询拦截状态
         *
         * @param waybillNo 运单号
         */
        void queryWaybillIntercept(String waybillNo);

        /**
         * 提交信息
         */
        void commitKerryWaybills(List<KerryForwardBean> kerryForwardBeans);

    }

    interface View extends MvpIView {

        /**
         * 查询拦截状态结果
         */
        void queryWaybillInterceptResult(String result);

        /**
         * 提交包裹信息结果
         */
        void commitKerryWaybillsResult(BaseException exception);

        /**
         * 显示转圈框
         */
        void showProgress();

        /**
         * 取消转圈框
         */
        void cancelProgress();

    }
}
