/*
 * The presenter looks up build bag info from a pack string and queries intercept route info by
 * waybill number and a second string. The view receives bag info keyed by mail number, intercept
 * lists, add-express and weight messages, and progress show and cancel calls.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface AddHandSendExtraInfoContract {
    interface View extends MvpIView {
        void getBuildBagInfoResult(String mailNo, BuildBagInfo bagInfo, BaseException exception);

        void showJointDisallowDlg(String msg);

        void subMainDeliveryIntercept(List<String> list);

        void addExpress(String reqWaybill, String msgOk);

        void setMainWaybillWeight(String msgOk);

        void showProgress();

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void getBuildBagInfo(String pack);

        void queryInterceptRouteInfo(String waybillNo, String lon);
    }
}
