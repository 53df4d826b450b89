/*
 * Contract for unload scanning with damage reporting and bag lookup. The presenter handles a scan
 * and uploads it either as a plain express or as sort data with an AoiBean. It also deletes an
 * express from the task, uploads damaged waybills and looks up a build bag number. Each result
 * reaches the view with a BaseException, and the view also exposes methods to show and cancel
 * progress.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OMCSUnloadSortPackageDamagedContract {
    interface View extends MvpIView {

        void cancelProgress();

        void onQueryBuildBagInfoResult(CSContainerResBean response, BaseException exception);

        void resultUploadDamagedInfo(BaseException exception);

        /**
         * Carries the same scan type, AoiBean, ContentInfo and RlsWaybillBean that
         * uploadSortUnloadData takes, without the task bean.
         */
        void resultUploadScanExpress(int mScanType, AoiBean aoi, ContentInfo contentInfo, RlsWaybillBean rlsWaybill, BaseException exception);

        void showProgress(String text);

        void resultDeleteScanExpress(DialogBottomPopBean bean, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {

        void uploadDamagedInfo(String expressCode, List<String> list, List<String> mDamagedWaybillList);

        void onQueryBuildBagInfo(String buildBagNo);

        void processScanResult(int scanType, ContentInfo mContentInfo, RfOmcsVehicleUnloadTaskBean mTaskBean);

        /**
         * Unlike uploadSortUnloadData, this takes an express code and a cancelInterception flag in
         * place of an AoiBean.
         */
        void uploadUnloadExpress(int scanType, String expressCode, ContentInfo mContentInfo, boolean cancelInterception, RlsWaybillBean rlsWaybill, RfOmcsVehicleUnloadTaskBean otherData);

        void uploadSortUnloadData(int mScanType, AoiBean aoi, ContentInfo mContentInfo, RlsWaybillBean rlsWaybill, RfOmcsVehicleUnloadTaskBean otherData);

        /**
         * The DialogBottomPopBean given here is the same type that resultDeleteScanExpress hands
         * back to the view.
         */
        void onDeleteTaskLoadListByExpress(DialogBottomPopBean bean, RfOmcsVehicleUnloadTaskBean mTaskListBean);
    }
}
