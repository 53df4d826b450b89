/*
 * MVP contract for starting a heavy build with HCBox. The presenter requests package build info,
 * sub-main info for a waybill and its bag info, and waybill details. The view has split success
 * and error callbacks for build info, a combined sub-main result and progress toggles.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HeavyBuildWithHCBoxInitContract {
    /**
     * View
     */
    interface View extends MvpIView {
        void getBuildBagInfoResult(String packNo, CommonBuildBagInfo buildBagInfo);
        void getBuildBagInfoError(String packNo,BaseException ex,boolean isCheckVolume);
        /**
         * The sub-main result delivers the list of sub-package numbers together with the sub-main
         * bag info, a waybill entity and a BaseException in one call.
         */
        void querySubMainInfoResult(List<String> subPackageNos, CommonBuildBagInfo subMainPackageInfo, WaybillEntity waybillEntity, BaseException ex);
        void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean);
        void showProgress();
        void cancelProgress();
    }

    /**
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 查询封包信息
         * @param packageNo 包号
         */
        void getBuildPackageInfo(String packageNo);

        void querySubMainInfo(WaybillEntity waybillEntity, CommonBuildBagInfo commonBuildBagInfo);

        void queryWaybillDetail(String expressNo, String batchNo);
    }
}
