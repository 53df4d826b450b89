/*
 * Defines the MVP contract for putting same-city shipments into container bags. The Presenter
 * takes requests to query bag status, check a waybill, maintain a bag, list the waybills inside a
 * bag, and upload waybills. Each outcome reaches the View through a callback whose first argument
 * is a BaseException, with the result data after it. Several callbacks also carry a codeNum and an
 * operationType, so the view can match a reply to the scan that caused it. uploadWaybillList takes
 * no arguments, so the waybills it sends must come from state the implementing presenter already
 * holds.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryIntracityOrdersAppResBean;
import com.sf.leafnet.handover.bean.SameCityWaybillsRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Description: 同城发件
 */
public interface SameCityShipmentGroupContract {

    /**
     * Callbacks the presenter invokes. In each one, success and failure share the same method: the
     * exception and the payload arrive together.
     */
    interface View extends MvpIView {

        /**
         * 查询集装袋状态结果
         * */
        void queryContainerStatusResult(BaseException error, String status, String disType, String containerNO);

        /**
         * 检查运单是否属于本部处理
         */
         void onCheckWaybillResult(BaseException error, boolean isInSite, String codeNum);

        /**
         * 维护集装袋结果监听
         */
         void maintainContainerResult(BaseException error, String codeNum, String operationType);

        /**
         * 上传运单结果
         */
         void onUploadWaybillListResult(BaseException error, QueryIntracityOrdersAppResBean resBody);

        /**
         * 查询集装袋子单结果
         */
         void queryContainerWbsResult(BaseException error, SameCityWaybillsRespBean respBean, String codeNum, String operationType);
    }

    public interface Presenter extends MvpIPresenter<View> {


       /**
        * 查询集装袋状态
        */
        void queryIntracityContainerStatus(String codeNum, String operationType);

        /**
         * 检查运单是否属于本部处理
         */
        void checkWaybillIsSameCityShipment(String waybillNo);

        /**
         * 维护同城发件集装袋
         */
        void maintainIntracityContainer(String codeNum, String operationType);

        /**
         * 上传运单到服务器
         */
        void uploadWaybillList();

        /**
         * 查询集装袋子单，查询集装袋中的所有运单
         */
        void queryIntracityContainerWbs(String codeNum, String operationType);

    }

}
