/*
 * Lets a recognition screen ask its presenter to load all plans and bag information and to run
 * checkWaybillRls on a waybill. The View receives a Map of plan names, a RlsWaybillBean and an
 * in-flight flag, and none of its callbacks takes a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.Map;

public interface PrebuildRecognitionContract {

    interface Presenter extends MvpIPresenter<View> {
        void getAllPlansAndQueryBagInfos();

        void checkWaybillRls(WaybillEntity waybillEntity);
    }

    interface View extends MvpIView {
        void showRlsResult(RlsWaybillBean rlsWaybillBean);

        void onGetAllPlanNamesResult(Map<String, String> map);

        void onSetRequest(boolean requesting);
    }
}
