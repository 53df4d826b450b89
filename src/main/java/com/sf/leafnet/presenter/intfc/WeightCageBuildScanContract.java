/*
 * Declares the scan step of cage building: the presenter adds scanned items to a temporary cage,
 * fetches bag info, commits the cage, removes a repeated package and binds an RFID. Each step is
 * answered by one view callback that carries its key or result together with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.bean.BigCustomerCageContentAddBean;
import com.sf.leafnet.bean.BigCustomerCageContentUploadBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface WeightCageBuildScanContract {
    interface View extends MvpIView{
        void addScanToTempResult(String scanNo, BigCustomerCageBean cageBean, BaseException e);

        /**
         * Passes back the same BigCustomerCageContentUploadBean that was given to getBuildBagInfo,
         * so the view can go on with the request it started.
         */
        void getBuildBagInfoResult(String bagno, BuildBagInfo bagInfo, BigCustomerCageContentUploadBean uploadBean, BaseException e);

        void commitResult(BigCustomerCageBean cageBean, BaseException e);

        void deleteRepeatResult(String packageNo, BaseException e);

        void showProgress();

        void cancelProgress();

        void bindRFIDResult(String rfidString, BaseException e);
    }

    interface Presenter extends MvpIPresenter<View>{
        /**
         * Reports through the passed InterceptUtils callback, not through the view.
         */
        void onQueryRlsByBno(WaybillEntity req, InterceptUtils.ICallBack cb);

        void addScanToTemp(BigCustomerCageContentAddBean req);

        void getBuildBagInfo(String scanNo, BigCustomerCageContentUploadBean uploadBean);

        void commit(BigCustomerCageBean req);

        void deleteRepeat(String packageNo, BigCustomerCageBean cageBean);

        void bindRFID(RFIDBindPackageNoBean bean);
    }
}
