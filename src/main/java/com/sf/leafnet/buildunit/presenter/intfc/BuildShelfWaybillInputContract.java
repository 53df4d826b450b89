/*
 * MVP contract for a shelf waybill input screen. The presenter takes raw input data, pickup codes,
 * a pocket request bean and upload requests. The view receives print info, last-pickup-code
 * queries, upload outcomes, addressee phone checks and progress toggles.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.AddToPocketReqBean;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildShelfWaybillInputContract {
    interface View extends MvpIView {
        void addPrintInfo(ShelfInfoPrintBean bean);

        void queryLastPickCode(ShelfInfoBean bean);

        void uploadExpressResult(String expressNo, BaseException ex, String busMsg);

        void checkAddresseePhone(RlsWaybillBean bean);

        void showProgress();
        void hideProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * The presenter exposes a net-requesting flag as a setter and getter pair. The interface
         * does not tie the flag to any particular request method.
         */
        void setNetRequesting(boolean netRequesting);
        boolean isNetRequesting();
        void queryPickVerCode(String pickerPhone);
        void setPickCode(String code);
        void uploadExpress(String sourcePhone, ShelfInfoBean data, boolean jiOrderOut);

        void setAddToPocketReqBean(AddToPocketReqBean reqBean);

        void onParseInputData(String data);
    }
}
