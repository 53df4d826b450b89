/*
 * Declares the MVP contract for Kc vehicle loading: querying load status by task code, uploading
 * and deleting scan data, and completing the load. Each View callback except
 * onKcLoadCompleteResult takes a BaseException, and the scan callbacks get back the same
 * ContentInfo and ScanExpressPosition types the Presenter requests take.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface KcVehicleLoadContract {

    interface Presenter extends MvpIPresenter<KcVehicleLoadContract.View> {

        void queryLoadStatus(String taskCode);

        /**
         * The ContentInfo and ScanExpressPosition passed here have matching parameters in
         * onUploadScanDataResult.
         */
        void uploadScanData(String deptCode, String userCode, String scanCode,ContentInfo entity, ScanExpressPosition isScanAdd);
        void deleteScanData(String scanCode, String expressNo, ContentInfo contentInfo);

        /**
         * Takes the order task id and a list of strings; onKcLoadCompleteResult gets only a
         * boolean, not per-item errors.
         */
        void kcLoadComplete(String orderTaskId,  List<String> dataList);

    }

    interface View extends MvpIView {

        /**
         * The response bean and the exception arrive in one call.
         */
        void onQueryLoadStatusResult(KcTaskResponseBean data,  BaseException ex);
        void onUploadScanDataResult(ContentInfo contentInfo, ScanExpressPosition isScanAdd,  BaseException ex);
        void onDeleteScanDataResult(ContentInfo contentInfo,  BaseException ex);
        void onKcLoadCompleteResult(boolean b);
    }
}
