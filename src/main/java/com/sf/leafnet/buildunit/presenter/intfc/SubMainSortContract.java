/*
 * Declares the contract for uploading one waybill with a code during sub-main sorting. The view's
 * result echoes the waybill number alongside an exception.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SubMainSortContract {
    interface View extends MvpIView {
        void uploadWaybillResult(String waybillNo, BaseException ex);
    }

    interface Presenter extends MvpIPresenter<SubMainSortContract.View> {
        void uploadWaybill(String waybillNo, String code);
    }
}
