/*
 * A smaller variant of IntelligentSortContract: the presenter is set up with an Activity, switches
 * plans by position and sorts each scan, but takes a SortListener with each scan instead of an
 * isSubWaybill flag. The view adds hideSortScheduleDialog.
 */
package com.sf.sort.presenter.contract;

import android.app.Activity;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.bean.SortListener;

import java.util.List;

public interface IntelligentSortContract2 {
    interface View extends MvpIView {
        void showSortInfo(String cellNo, String aoiAreaId, String sortPlanName, boolean isSub);

        void showProgress(String progressMsg);

        void cancelProress();

        void hideSortInfo();

        void initSortScheduleList(List<String> sortSchedule, String currentPlanCode);

        void setSortScheduleTitle(String orgCode);

        void updateSortScheduleList(int position);

        void hideSortScheduleDialog();

        /**
         * Takes the waybill number and cell, where IntelligentSortContract's version takes a unit
         * code and sort type instead.
         */
        void showUnitcodeNullImage(String waybillNo,String cellNo);
    }

    interface Presenter extends MvpIPresenter<View> {
        void initValue(Activity activity);

        void switchSortSchedule(DialogSortScheduleBean scheduleBean, String alias, int position);

        void intelligentSort(String scanResult, SortListener intelligentSortListener);

    }
}
