/*
 * Declares uploads for container exception photos. One request sends a
 * ReportExceptionEasyStolenReq, and another sends a container number, a local file path and a list
 * of remote paths. The callbacks return a Boolean, or a file uuid with a URL list, each alongside
 * a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.ReportExceptionEasyStolenReq;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface ContainerAbnormalConstract {
    interface Presenter extends MvpIPresenter<View> {
        void uploadPicData(ReportExceptionEasyStolenReq req);

        void uploadPicInfo(String containerNo, String filePath, List<String> remotePathList);
    }

    interface View extends MvpIView {
        void onUploadPicDataResult(Boolean result, BaseException e);

        void onUploadPicInfoResult(String fileUuid, List<String> urlList, BaseException e);
    }
}
