/*
 * Declares the view and presenter pair for scanning codes into a storage cage build. It covers bag
 * lookup, upload and delete of waybills, destination checks, stowage lookup and final submission.
 * The cage bean reaches the presenter both through setListBean and as an argument to
 * uploadScanExpress and completeCageBuild.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.bean.TempCageSubmitResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 入库建单扫描编码Contract接口
 */
public interface StorageCageScanCodeContract {

    interface View extends MvpIView {
        void getBuildBagInfoResult(String param, BuildBagInfo buildBagInfo, BaseException ex);

        void uploadScanExpressResult(WaybillEntity waybillEntity, BaseException ex);

        void showProgress();

        void cancelProgress();

        void deleteScanExpressResult(WaybillEntity waybill, BaseException ex);

        void completeCageBuildResult(TempCageSubmitResp resp, BaseException ex);

        void showDestCheckDialog(StorageCageBuildBean bean, WaybillEntity wayBill);

        /**
         * The only callback here with neither parameters nor an exception, so no failure detail
         * reaches the view through it.
         */
        void getStowageByCageDestFail();
    }

    interface Presenter extends MvpIPresenter<StorageCageScanCodeContract.View> {
        void getBuildBagInfo(String inputCode);

        void setListBean(StorageCageBuildBean storageCageBuildBean);

        void uploadScanExpress(StorageCageBuildBean buildCageInfoBean, WaybillEntity waybillEntity);

        void deleteScanExpress(WaybillEntity waybill);

        void onQueryRLSWanted(WaybillEntity waybillEntity);

        void completeCageBuild(StorageCageBuildBean storageCageBuildBean);

        void setStowage(String storageCell);

        void getStowageByCageDest(String destNo);
    }
}
