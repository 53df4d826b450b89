/*
 * Declares the contract for picking up from a sub-main sort cell: the presenter looks up a cell by
 * number and uploads take-off info for a storage bean.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SubMainSortPickupContract {
    interface View extends MvpIView {
        void getCellDetailByCellNoResult(BaseException ex, SubMainStorageBean subMainStorageBean);

        void showProgress(String msg);

        void hideProgress();
    }

    interface Presenter extends MvpIPresenter<SubMainSortPickupContract.View> {
        void getCellDetailByCellNo(String cellNo);

        /**
         * Has no matching result callback in this View.
         */
        void uploadTakeOffInfo(SubMainStorageBean storageBean);
    }
}
