/*
 * Declares the contract for listing sub-main sort storage cells. The parameterless getCellList
 * pairs with getCellListResult, which takes only the list and no exception, and the view exposes
 * progress show and hide.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface SubMainSortCellListContract {
    interface View extends MvpIView {

        void getCellListResult(List<SubMainStorageBean> dataList);

        void showProgress(String msg);

        void hideProgress();
    }

    interface Presenter extends MvpIPresenter<SubMainSortCellListContract.View> {


        void getCellList();
    }
}
