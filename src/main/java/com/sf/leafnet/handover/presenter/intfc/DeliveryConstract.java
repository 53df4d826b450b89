/*
 * Declares the presenter and view for delivery and out-department handover. The presenter looks up
 * waybills, feeds back weight, checks and confirms express items leaving a department, deletes by
 * cell, checks an employee code and fetches bag info. The view receives the results, several with
 * a BaseException, plus intercept prompts.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBean;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptComplementAppRes;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface DeliveryConstract {
    interface Presenter extends MvpIPresenter<View> {
        void onQueryWaybillUrl(String regionCode, String keyword, String deliveryPro);

        void onFeedbackWeight(WaybillEntity waybillEntity);

        void onConfirmOutDept(String deptCode, List<CellOrBagOutDeptBean> tcWaybillEntities);

        /**
         * The checked number is passed to onCheckOutExpressNoResult as checkExpressNo alongside
         * the response.
         */
        void onCheckOutDeptExpressNo(String number, String cellNo);

        void setIsExpressMan(boolean isExpressMan);

        void onDeleteWaybillByCell(String cellCodeNo);

        void checkEmpCode(String code);

        void getBuildBagInfo(String number, String destCode);
    }

    interface View extends MvpIView {
        void onQueryWaybillUrlResult(RlsWaybillBean waybillBean);

        void onEnsureInterupt(RlsWaybillBean waybillBean);

        void onSetRequest(boolean requestFocus);

        void onFeedbackWeightResult(Boolean result, BaseException e);

        void onCheckEmpCodeCallBack(RespUserBean data, BaseException e);

        void onConfirmOutDeptResult(boolean isSucc, BaseException e);

        /**
         * A boolean that the view returns when asked, unlike the void result callbacks.
         */
        boolean getCityDelivery();

        void onCheckOutExpressNoResult(CellOrBagOutDeptComplementAppRes cellOrBagOutDeptComplementAppRes, BaseException e, String checkExpressNo);

        /**
         * Receives an isSdc flag and the deleted express number, although onDeleteWaybillByCell
         * takes only a cell code.
         */
        void onDeleteWaybillByCellResult(boolean isSdc, String deleteExpressNo, BaseException e);

        void showNoHVIntercept(String content);
    }
}
