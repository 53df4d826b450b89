/*
 * Declares the MVP contract for an implement-load screen: the Presenter deletes and queries
 * department parameters, looks up a require id and providers, and the View takes progress, results
 * and errors.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.handover.bean.DT900Param;
import com.sf.leafnet.handover.bean.LandDispatchProviderBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface ImplementLoadConstract {
    interface View extends MvpIView {
        void showProgress(String content);
        void cancelProgress();
        /**
         * Gets back an int named operation, the same name as the first argument of
         * deleteDeptParam.
         */
        void deleteDeptSuccess(int operation);
        void queryRequireIdResult(String requireId);
        /**
         * Error path for the require-id query; it carries only a message string.
         */
        void queryRequireIdResultError(String message);
        void showChooseDialog(List<DT900Param> results);
        void queryProviderResult(List<LandDispatchProviderBean> results);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * operation is passed together with the long record id.
         */
        void deleteDeptParam(int operation, long id);
        /**
         * Takes five identifying strings; queryRequireIdResult and queryRequireIdResultError on
         * the View split the outcome in two.
         */
        void queryRequireId(String deptCode, String providerCode, String dispatchId, String waybillNo, String barCode);
        void queryProvider(String waybillNo);
        void queryDeptParam(String deptCode);
    }
}
