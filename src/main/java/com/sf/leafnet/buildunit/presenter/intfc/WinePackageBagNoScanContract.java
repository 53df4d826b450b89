/*
 * Declares the contract for scanning a wine package bag number. The presenter fetches a container
 * number and queries package info for a bag, and each view callback returns the data together with
 * an exception.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface WinePackageBagNoScanContract {
    interface View extends MvpIView {

        void onQueryPackageInfoResult(QueryWinePackageResp packageInfo, String bagNo, BaseException et);

        void onGetContainerResult(String container, BaseException et);
    }

    interface Presenter extends MvpIPresenter<WinePackageBagNoScanContract.View> {
        void getContainerNo();

        void queryPackageInfo(String bagNo);
    }
}
