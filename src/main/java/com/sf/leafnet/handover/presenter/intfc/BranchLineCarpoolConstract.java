/*
 * Declares a carpool-list request by line code, with separate view callbacks for success, taking a
 * CarPoolListHttpBean, and for failure, taking a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BranchLineCarpoolConstract {
    interface Presenter extends MvpIPresenter<View> {
        void getCarPoolList(String lineCode);
    }

    interface View extends MvpIView {
        void onGetCarPoolListSucc(CarPoolListHttpBean bean);

        void onGetCarPoolListFail(BaseException e);
    }
}
