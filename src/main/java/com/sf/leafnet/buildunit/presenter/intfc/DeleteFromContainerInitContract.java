/*
 * MVP contract for the first step of removing items from a container. The presenter queries
 * container info from a scanned QR code. The view receives the container type, the response and a
 * BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface DeleteFromContainerInitContract {

    interface View extends MvpIView {
        void queryContainerInfoByScanResult(String containerType, QueryContainerInfoResp containerInfoResp, BaseException ex);
        void showProgress();

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryContainerInfoByScan(String qrCode);
    }

}
