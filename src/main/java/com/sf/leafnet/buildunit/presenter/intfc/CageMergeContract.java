/*
 * MVP contract for merging cages. The presenter queries a temp container by scanned QR code and
 * uploads a list of container codes to merge into one target code. The view gets a result callback
 * for each of these requests.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CageMergeContract {
    /**
     * View
     */
    interface View extends MvpIView {
        void queryContainerInfoByScanResult(String containerType, QueryContainerInfoResp containerInfoResp, BaseException ex);
        void uploadCageMergeInfoResult(QueryContainerInfoResp resp, BaseException ex);
        void showProgress();

        void cancelProgress();
    }

    /**
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {
        void queryTempContainerInfo(String qrCode);

        void uploadCageMergeInfo(List<String> containerCodeList, String targetContainerCode);
    }
}
