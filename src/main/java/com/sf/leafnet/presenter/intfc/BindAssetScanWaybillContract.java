/*
 * The presenter fetches route info for one waybill number. The view's callback receives the
 * RlsWaybillBean together with a BaseException for that request.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BindAssetScanWaybillContract {
    interface View extends MvpIView {
        void getWaybillRouteResult(RlsWaybillBean rlsWaybillBean, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getWaybillRoute(String waybillNo);
    }
}
