/*
 * Declares the view and presenter pair for the intelligent sort screen. The presenter is set up
 * through initValue, takes each scan through intelligentSort, switches the active sort plan by
 * position and uploads sort, intercept and temporary-package records. The view shows the resulting
 * cell, AOI, express and waybill details and manages loading and progress indicators. Many display
 * calls carry an isSubWaybill flag, so each call says whether it concerns a sub waybill.
 */
package com.sf.sort.presenter.contract;

import android.app.Activity;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillBagUploadEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.sort.bean.CollectorMatchBean;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.bean.GisCorrectBean;

import java.util.List;

public interface IntelligentSortContract {
    interface View extends MvpIView {
        void showSortInfo(String cellNo, String aoiAreaId, String gisTransCode, boolean isSubWaybill);

        void showProgress(String progressMsg);

        void cancelProress();

        void hideSortInfo();

        /**
         * Fills the plan list and marks the current plan by its code; later changes select an
         * entry by index through updateSortScheduleList.
         */
        void initSortScheduleList(List<String> sortSchedule, String currentPlanCode);

        void setSortScheduleTitle(String orgCode);

        void updateSortScheduleList(int position);

        void showUnitcodeNullImage(String cellNo, String unitCode, String sortType, boolean isSubWaybill);

        /**
         * Besides the waybill numbers and batch number, it receives follow-up
         * WaybillBagUploadEntity items and a code.
         */
        void showWaybillListDialog(List<String> sortWaybills, String batchNo, List<WaybillBagUploadEntity> subsequentList, boolean isSubWaybill, String code);

        void showLoading();

        void hideLoading();

        void onClearDataUi();

        void showTricolorLight();

        void showMark(boolean isSubWaybill);

        void showExpress(CollectorMatchBean expressEntity, boolean isSubWaybill);

        void setWaybillInfo(RlsWaybillBean rlsWaybillBean);

        void setPlanType(String planType);

        void setSortPlan(String planName, String planType);

        void onHideSFLoading();
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * The only presenter method that needs an Activity; the others take plain values or beans.
         */
        void initValue(Activity activity);

        void switchSortSchedule(DialogSortScheduleBean scheduleBean, String alias, int position);

        void intelligentSort(String scanResult, boolean isSubWaybill);

        void judgeSortType(RlsWaybillBean rlsDetail);

        void acquireSameCitySupport(String blueOrgCodeStatus);

        /**
         * 定位
         */
        void requestAoiInfo(String requestWayBillNo);

        /**
         * 上传分拣信息
         *
         * @param gisCorrectBean
         */
        void uploadGisInfo(GisCorrectBean gisCorrectBean);

        /**
         * 临时包裹
         *
         * @param empName
         * @param empCode
         * @param aoiName
         * @param aoiId
         * @param cellNo
         */
        void tempPackageBuildSfGather(String empName, String empCode, String aoiName, String aoiId, String cellNo);

        void uploadInterceptSfGather(RlsWaybillBean rlsWaybillBean);

        void acquireExpressNoAndName(String cellNo, String aoiId, String empName, String empCode, RlsWaybillBean rlsDetail);
    }

}
