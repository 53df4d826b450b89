/*
 * Declares the presenter and view pair for handover exceptions, which are grouped by bus operator.
 * The presenter fetches waybill details, operator lists, change-send-time counts and paged
 * exception lists per operator. It also builds operator lists that the view then shows with
 * refreshLeftBus. The view supplies progress and refresh controls and receives detail results,
 * each paired with a BaseException.
 */
package com.sf.except.presenter.constacts;

import android.content.Context;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.except.bean.BusOperatorBean;
import com.sf.except.bean.ExceptionHandoverListBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;
import java.util.Map;

public interface HandoverExceptContact {

    interface Presenter extends MvpIPresenter<View> {

        /**
         * 货单获取
         */
        void getWaybillDetail(String s, String departmentCode, String userCode);

        /**
         * 获取运营商列表
         */
        void getBusTypeList(String departmentCode);

        /**
         * 获取异常货物详情
         */
        void getExceptionWaybillDetail(String s, String exceptionId, String departmentCode, String userCode);

        /**
         * 获取改时待办数量
         */
        void getChangeSendTimeWaybillCount(BusOperatorBean busOperator);


        /**
         * The three list builders return BusOperatorBean lists that the view can render with
         * refreshLeftBus.
         */
        List<BusOperatorBean> obtainHandoverList();

        List<BusOperatorBean> wrapperLeftDeptBatchUpdate();

        List<BusOperatorBean> wrapperLeftDeptBatch();


        /**
         * Pages are requested by number, and the view's refreshBusListDetail takes an isClear
         * flag, so a result can either replace the shown rows or add to them.
         */
        void getBusDetailList(int pageNum, String id, BusOperatorBean bus, List<String> exceptionStatuses);

    }

    interface View extends MvpIView {

        void showProgress();

        void hideProgress();

        Context getContext();

        void onExceptDetail(WaybillExceptionDetailAppRes s, String content, BaseException result);

        void showCallHospitalDialog(String exceptionType, String waybillNo, String exceptionDesc,
                                    String exceptionPriority, String exceptionSource);

        void onExceptTempDetail(WaybillExceptionDetailAppRes s, String content, BaseException result);

        void onGetChangeSendTimeResult(Integer result);

        void setRefreshing(boolean refresh);


        void refreshLeftBus(List<BusOperatorBean> busOperatorBeans);

        /**
         * Receives the rows for the operator named by topBusCode, together with a map of string
         * keys to integer values.
         */
        void refreshBusListDetail(String topBusCode, Map<String, Integer> baseRules, List<ExceptionHandoverListBean.ExceptionInfoBean> list, boolean isClear);

        void refreshHandover();
    }
}
