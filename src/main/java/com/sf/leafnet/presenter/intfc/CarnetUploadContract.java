/*
 * Uploads a carnet bean and pictures. A carnet result comes back as success, or as failure with a
 * text cause; a picture result comes back as success with the waybill number and picture URL, or
 * as failure with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.CarnetUploadBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CarnetUploadContract {
    interface View extends MvpIView {
        void onUploadCarnetSucc();

        void onUploadCarnetFail(String failCause);

        void onUploadPicSucc(String waybillNo, String picUrl);

        void onUploadPicFail(BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void uploadCarnet(CarnetUploadBean param);

        /**
         * Takes both a file path and a byte array, and the index is a boxed Integer, so callers
         * may pass null.
         */
        void uploadPic(String filePath, String folder, String waybillNo, String modId, String carnetCode, byte[] data, Integer index);
    }

}
