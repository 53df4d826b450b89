/*
 * MVP contract for uploading heavy warehouse details: the Presenter sends a list of
 * HeavyWarehouseDetailBean with an employee number, and the View shows and cancels progress and
 * receives the outcome as a single BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.HeavyWarehouseDetailBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HeavyWarehouseContract {

    interface View extends MvpIView {

        void  showProgress();

        void  cancelProgress();

        void uploadHeavyWarehouseResult(BaseException e);
    }

    interface Presenter extends MvpIPresenter<View> {

        /**
         * Takes the whole detail list and one employee number for the batch.
         */
        void uploadHeavyWarehouse(List<HeavyWarehouseDetailBean> list,String empNo);

    }

}
