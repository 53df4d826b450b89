/*
 * Declares one query and its result: the presenter looks up a waybill by number, and the view
 * receives the WaybillRlsInfoBean together with a BaseException.
 */
package com.sf.sort.presenter.contract;

import com.sf.basebiz.bean.WaybillRlsInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RouteLabelPrintContract {

    interface View extends MvpIView {
        void onQueryWaybillInfoResult(WaybillRlsInfoBean waybillRlsInfoBean, BaseException error);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryWaybillInfo(String waybillNo);
    }
}
