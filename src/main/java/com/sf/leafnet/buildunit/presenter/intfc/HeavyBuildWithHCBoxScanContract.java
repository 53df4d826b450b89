/*
 * MVP contract for the scan step of a heavy build with HCBox. The presenter finishes a build from
 * sub-main bag info, a list of sub-package numbers and a sub-main package number, and it queries
 * waybill details. The view has a callback for each request plus progress toggles.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HeavyBuildWithHCBoxScanContract {
    /**
     * View
     */
    interface View extends MvpIView {
        void finishBuildResult(String subMainPackageNo,  BaseException ex);
        void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean);
        void showProgress();
        void cancelProgress();
    }

    /**
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 完成封包
         *
         * @param subMainBuildBagInfo 子母包信息
         */
        void finishBuild(SubMomBuildBagInfo subMainBuildBagInfo, List<String> subPackageNos, String subMainPackageNos);
        void queryWaybillDetail(String expressNo);
    }
}
