/*
 * Declares the contract for putting sub-main sorted waybills into a cell. The presenter looks up
 * put-in info for a waybill with a split flag, then places waybills into a chosen cell.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface SubMainSortStorageContract {
    interface View extends MvpIView {
        void getPutinWaybillInfoResult(BaseException et, SubMainStorageBean storageBean, String waybillNo);

        void showProgress(String msg);

        void hideProgress();

        void putInCellResult(BaseException e);

        /**
         * Carries only the new cell number, with no exception parameter.
         */
        void changeCellSuccess(String cellNo);
    }

    interface Presenter extends MvpIPresenter<SubMainSortStorageContract.View> {
        void getPutinWaybillInfo(String waybillNo, boolean isSplit);

        void putInCell(String chooseCell, String waybill, List<String> waybills);
    }
}
