/*
 * Pairs a presenter whose version check takes a boolean flag with a view callback that receives an
 * OpsUpdateBean together with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.OpsUpdateBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface AboutActivityConstract {
    interface View extends MvpIView {
        void onCheckOpsVersionResult(OpsUpdateBean opsUpdateBean, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void checkOpsApkVersion(boolean isCallPerformPressed);
    }
}
