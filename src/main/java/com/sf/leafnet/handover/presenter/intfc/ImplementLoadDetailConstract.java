/*
 * Declares the MVP contract for an implement-load detail screen: the Presenter parses barcodes and
 * uploads the load, and the View shows progress, list updates and an intercept-cancel notice.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface  ImplementLoadDetailConstract {

    interface View extends MvpIView {
        void showProgress(String content);
        void cancelProgress();
        /**
         * Gets only the barcode string, not a full item.
         */
        void updateExpressList(String barcode);
        void onInterceptCancle();
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes the barcode with five task context strings (dispatch, cargo coding, operation,
         * loading type, pre-consignment).
         */
        void parseExpressCode(String barcode, String dispatchId, String cargoCoding, String  operationId, String loadingType, String preConsignmentNo);
        void uploadImplementLoadFvp(String operationId, String vehicleNo, String loadingType, String sealNo, String  deviceNo);
    }
}
