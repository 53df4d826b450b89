/*
 * Declares the view and presenter pair for an AOI correction screen that works on a list of
 * waybills. The presenter sets the cell type, loads AOI info, switches plans, checks an employee
 * with checkIfDymaticAoiEmp and commits the corrected list. Several calls have a matching view
 * callback, such as checkIfDymaticAoiEmpResult and onCommitWaybillListResult, while startProcess
 * and endProcess bracket the work.
 */
package com.sf.sort.presenter.contract;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.sort.bean.AoiCorrectBean;
import com.sf.sort.bean.AoiCorrectWithMainWaybillBean;

import java.util.List;

/**
 * Description 纠正布口
 */
public interface CorrectAoiContact {
    interface View extends MvpIView {
        void startProcess();

        void endProcess();

        void getEmpNoSuccess(String manualCode, AoiCorrectBean aoiCorrectBean);

        /**
         * Receives the raw upload result as an Object, together with the old and new collector
         * numbers.
         */
        void uploadCorrectResult(Object object, String oldCollectorNo, String newCollectorNo);

        void changeMethod(boolean checked, String planCode);

        void onCommitWaybillListResult(boolean result);

        void checkIfDymaticAoiEmpResult(Boolean isDymaticEmp, String oldCollectorNo, BaseException error);

        /**
         * MQ拦截
         *
         * @param bean
         * @param isImmediate 立即拦截还是 异步拦截
         */
        void waybillIntercept(RlsWaybillBean bean, boolean isImmediate);
    }

    interface Presenter extends MvpIPresenter<View> {
        void setCellType(int todayCellTapState);

        void getAoiInfo(String taskable);

        void switchSortSchedule(String s);

        /**
         * Takes the whole list at once, along with the plan, bag destination, team and manual code
         * details that apply to every entry.
         */
        void commitWaybillList(List<AoiCorrectWithMainWaybillBean> orderList, String manualCode, String planCode, String bagDestCode, String flag, String teamCode,
                               boolean isMaster, String manualPostCode, String manualCodeName);

        void checkIfDymaticAoiEmp(String oldEmpNo);

        void queryWaybillInfo(String s, boolean requestMQ);

        void configCurrentPlan(String currentPlan);
    }
}
