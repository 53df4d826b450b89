/*
 * The presenter queries routing info for one waybill number. The view's success callback gets back
 * only the waybill number, and its failure callback gets a text cause.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CarnetUploadScanContract {
    interface View extends MvpIView {
        void onQueryRlsSucc(String waybillNo);

        void onQueryRlsFail(String failCause);
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryRls(String waybillNo);
    }
}
