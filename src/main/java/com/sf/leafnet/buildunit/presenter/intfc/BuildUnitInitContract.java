/*
 * MVP contract for starting a package build. The presenter requests build bag info by package
 * number, RFID code or waybill. It also requests waybill details, wine package lookups and
 * creation, gatherer assignment and loop container checks. The view receives bag-info results in
 * common, AOI and sub-main shapes, each paired with an ArrayList of WaybillEntity. It also
 * receives errors, wine package outcomes, tray checks and limit intercepts.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;

public interface BuildUnitInitContract {
    interface View extends MvpIView {
        /**
         * Package-number lookups split success and failure across two callbacks. This success
         * callback carries the bag info and its waybill rows. The separate error callback carries
         * a BaseException and an isCheckVolume flag.
         */
        void getBuildBagInfoResult(String packageNo,
                                   CommonBuildBagInfo buildBagInfo,
                                   ArrayList<WaybillEntity> list);

        void getBuildBagInfoError(String packageNo, BaseException ex,boolean isCheckVolume);

        void onQueryWaybillDetailResult(RlsWaybillBean bean);

        void queryWinePackageInfoSuc(QueryWineBoxInfoResp info, String winePackageNo);

        void queryWinePackageInfoFail(BaseException ex);

        void onGetWinePackage(String winePackageNo, QueryWineBoxInfoResp info);

        void onCreateWinePackageResult(BaseException ex,String wineNo, String winePackageNo);

        void onGetBagInfoAoi(String packageNo, AoiBuildBagInfo info, ArrayList<WaybillEntity> list);

        void onGetBagInfoSubMain(String packageNo, SubMomBuildBagInfo info, ArrayList<WaybillEntity> list);
        
        void checkTrayUsableResult(String containerNo, BaseException ex);

        void showLimitIntercept(RlsWaybillBean bean);

        /**
         * Unlike the package-number pair, the RFID and waybill lookups each use a single result
         * callback. That callback passes the bag info and a BaseException together, along with
         * isCheckVolume.
         */
        void getBuildBagInfoByRFIDResult(CommonBuildBagInfo buildBagInfo, String rfidCode, BaseException ex, boolean isCheckVolume);

        void getBuildBagInfoByWaybillResult(CommonBuildBagInfo buildBagInfo, BaseException ex, boolean isCheckVolume, RlsWaybillBean rlsWaybillBean);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * 查询封包信息
         * @param packageNo 包号
         */
        void getBuildPackageInfo(String packageNo);

        // 根据RFID查询封包信息
        void getBuildBagInfoByRFID(String rfidCode);

        /**
         * The waybill lookup also takes a buildParams string and an RlsWaybillBean. Its result
         * callback has an RlsWaybillBean parameter too.
         */
        void getBuildBagInfoByWaybill(String packageNo, String buildParams, RlsWaybillBean waybillBean, boolean isCheckVolume);

        void queryWaybillDetail(String expressNo, String batchNo);

        void queryWinePackageInfo(String winePackageNo);

        void onCreateWinePackage(String wineNo, String winePackageNo);

        void onSetSfGather(String gatherNo, CommonBuildBagInfo info, boolean centerBox);

        void checkLoopContainerUsable(String containerNo);

        /**
         * Setter for a limit-check flag on the presenter. On the view, showLimitIntercept is the
         * callback named for the limit case.
         */
        void setIsNeedCheckLimit(boolean isNeedCheckLimit);
    }
}
