/*
 * Contract between the printing presenter and its view. The presenter side covers Bluetooth
 * connect-and-print, disconnect, job-number checking, print-complete marking, exception submission
 * and a marking report. The view side receives the matching results: connection state, showing and
 * hiding the loading dialog, the checked user bean with its order number, print progress, the
 * commit outcome, and the marking-report result or error.
 */
package com.sf.leafnet.print.presenter.constract;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.print.model.RespUserBean;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;
import java.util.HashMap;

public interface PrintContr {
    interface Presenter extends MvpIPresenter<View> {
        void disConnectDevice();

        /**
         * Overload that takes a whole list of pickup beans, while the overload below takes a
         * single bean; both take a device address and a second string first.
         */
        void connectAndPrt(String address, String address2, ArrayList<PrintPickupBean> printPickupBeans);

        /**
         * 打印
         *
         * @param deviceAddress
         * @param printPickupBeans
         */
        void connectAndPrt(String deviceAddress, String deviceName, PrintPickupBean printPickupBeans);

        /**
         * 切换连接
         *
         * @param deviceAddress
         * @param deviceName
         */
        void connectAndPrt(String deviceAddress, String deviceName);

        /**
         * 校验工号
         *
         * @param jobNumber
         */
        void checkoutJobNumber(String jobNumber);

        /**
         * 打印完成数据打标
         *
         * @param waybillNo
         */
        void reportPrintComplete(String waybillNo);

        /**
         * 提交异常
         *
         * @param operatorOrg    操作网点
         * @param operatorSiteNo 操作员工号
         * @param operatorCode   异常编码
         * @param exceptionMask  异常原因
         * @param pictureSet     图片地址
         * @param orderNo        运单号
         */
        void commitException(String operatorOrg, String operatorSiteNo, String operatorCode, String exceptionMask, String pictureSet, String orderNo);

        /**
         * 细化数据打标
         *
         * @param params
         */
        void onReportCarefulToFill(HashMap<String, Object> params);
    }

    interface View extends MvpIView {

        void updateConnectState(boolean isSuccess);

        void showViewLoadingDialog();

        void hideViewDialog();

        void checkoutResultBean(RespUserBean resultBean, String orderNo);

        /**
         * Progress callback carrying the current index and the total count of the print run.
         */
        void updatePrintState(int index, int TotalCount);

        void commitResult(boolean isSuccess);

        /**
         * 数据打标回调
         */
        void onReportCarefulToFillResult(String result, BaseException e);

    }
}
