/*
 * Declares the view and presenter pair for adding waybills to a sub-main bag build, deleting them
 * by list position, and finishing the bag. The split flag appears both as a view setter and as the
 * argument to the finish call.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SubMainBuildAddWaybillContract {
    interface View extends MvpIView {
        void uploadWaybillResult(BaseException ex, String waybillNo);

        /**
         * Reports by list position only, while deleteWaybill receives both the position and the
         * waybill number.
         */
        void deleteWaybillResult(BaseException ex, int position);

        void showProgress();

        void cancelProgress();

        void subMainBuildBagFinishResult(BaseException ex);

        void setSplitSubmit(boolean bSplit);
    }

    interface Presenter extends MvpIPresenter<SubMainBuildAddWaybillContract.View> {
        void subMainAddWaybill(String waybillNo, String bagNo);

        void deleteWaybill(int position, String waybillNo);

        void getWaybillRLSWanted(String waybillNo);

        void setSubMomBuildBagInfo(SubMomBuildBagInfo subMomBuildBagInfo);

        void subMainBuildBagFinish(boolean bSplit);
    }
}
