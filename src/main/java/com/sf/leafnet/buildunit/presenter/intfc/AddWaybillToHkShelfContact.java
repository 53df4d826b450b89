/*
 * Declares the presenter and view pair for adding waybills to a shelf. The presenter takes
 * department codes, uploads, queries bag info and runs interception queries, and the view
 * refreshes its list, shows progress and gets interception results.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface AddWaybillToHkShelfContact {

    interface View extends MvpIView {

        void refreshAdapter(String waybillNo);

        void showProgress(String szProgressTip);

        void hideProgress();

        void processTryInterceptResult(RlsWaybillBean rlsWaybillBean, String bagCode, String pocketBagCode);
    }


    interface Presenter extends MvpIPresenter<AddWaybillToHkShelfContact.View> {
        void setDeptList(List<String> dept_list);

        /**
         * Overloaded; the second form also carries a waybill number and a destination code.
         */
        void uploadExpressFvp(String bagCode, String pocketBagCode);

        void uploadExpressFvp(String bagCode, String pocketBagCode, String waybillNo, String destCode);

        void getBuildBagInfo(String bagCode, String pocketBagCode);

        void queryInterceptInfo(String bagCode, String pocketBagCode, String destCode);
    }
}
