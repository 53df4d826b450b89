/*
 * Declares the view and presenter pair that starts a sub-main bag build from an input code. It
 * checks whether the code can be built and queries RLS and wanted information for a code.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SubMainBuildBagInitContract {

    interface View extends MvpIView {

        void cancelProgress();

        /**
         * Together with onCheckInputCouldBuildUnitSuccess and onGetSubMainBagInfoFail, gives the
         * view three separate outcomes for one input code.
         */
        void onCheckInputCouldBuildUnitNoPackageNum(String inputCode);

        void onCheckInputCouldBuildUnitSuccess(String inputCode, SubMomBuildBagInfo subMomBuildBagInfo);

        void showProgress();

        void onGetSubMainBagInfoFail(String inputCode, BaseException exception);

        void getSubMainBuildBagInfoResult(BaseException ex, SubMomBuildBagInfo subMomBuildBagInfo);

        void onQueryRLSAndWantedResult(RlsWaybillBean rlsWaybill);
    }

    interface Presenter extends MvpIPresenter<SubMainBuildBagInitContract.View> {
        void getSubMainBagInfo(String inputCode);

        void onQueryRLSAndWanted(String code);

        void getSubMainBuildBagInfo(SubMomBuildBagInfo buildBagInfo, String mainNo, String flightNo);
    }
}
