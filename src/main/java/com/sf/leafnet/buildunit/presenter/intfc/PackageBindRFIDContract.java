/*
 * Pairs one presenter request, binding an RFID to a package described by a RFIDBindPackageNoBean,
 * with a View callback that takes only a BaseException and no result data.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface PackageBindRFIDContract {

    interface Presenter extends MvpIPresenter<PackageBindRFIDContract.View> {

        void bindRFIDToPackage(RFIDBindPackageNoBean bean);
    }

    interface View extends MvpIView {

        void bindRFIDToPackageResult(BaseException e);
    }
}
