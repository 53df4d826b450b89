/*
 * Declares the contract for updating a built bag before confirming it. The presenter queries
 * son/mother waybills and bag info and confirms the bag, and the view receives each result with a
 * BaseException where one can occur.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.BuildBagInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface BuildAffirmUpdateContract {

    interface Presenter extends MvpIPresenter<View> {
        void querySonMotherList(int type, String referenceId);

        void queryBuildBagInfo(String bagCode);

        void onConfirmBuildUnit(BuildBagInfo buildBagInfo);
    }

    interface View extends MvpIView {
        void querySonMotherListSuccess(int type, String referenceId, List<String> waybills);

        void onQueryBagInfoResult(BuildBagInfo bagInfo, BaseException e);

        /**
         * Success arrives as a boxed Boolean next to the BaseException, not as a primitive.
         */
        void onConfirmBuildUnitResult(Boolean success, BaseException e);
    }
}
