/*
 * Declares a presenter that queries receive records between a begin time and an end time, and a
 * view that gets the records with any BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.RecieveRecordRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 功能描述：公海收件记录contract
 */

public interface WeightingReceiveRecordConstract {

    interface View extends MvpIView {
        void onQueryReveiveRecordResult(String endDate, String endDate1, RecieveRecordRespBean resp, BaseException e);
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryReveiveRecord(String beginTime, String endTime);
    }
}
