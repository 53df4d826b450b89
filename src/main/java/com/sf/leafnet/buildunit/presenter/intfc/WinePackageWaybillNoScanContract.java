/*
 * Declares the contract for scanning waybills into a wine package. The presenter parses a waybill,
 * adds or removes it from a package, binds an asset code and commits the package. The package
 * response bean is passed into most presenter calls. The view callbacks return the waybill,
 * package detail or response together with an exception.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.buildunit.bean.WinePackageDetail;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface WinePackageWaybillNoScanContract {
    interface View extends MvpIView {

        void onParseWaybillResult(RlsWaybillBean rlsBean, WaybillEntity waybill, BaseException et);

        void onDeletePackageResult(WaybillEntity waybill, WinePackageDetail packageDetail, BaseException et);

        void onAddPackageResult(WaybillEntity waybill, WinePackageDetail packageDetail, BaseException et);

        void bindAssetResult(String assetNo, BaseException exception);

        void onCommitPackageResult(QueryWinePackageResp resp, BaseException et);
    }

    interface Presenter extends MvpIPresenter<WinePackageWaybillNoScanContract.View> {
        /**
         * 解析单号
         * @param waybill
         */
        void parseWaybill(WaybillEntity waybill);

        /**
         * 移除运单
         * @param bagInfo
         * @param waybill
         */
        void deletePackage(QueryWinePackageResp bagInfo, WaybillEntity waybill);

        /**
         * Takes the same argument types as deletePackage, in the same order.
         */
        void addPackage(QueryWinePackageResp packageResp, WaybillEntity waybill);

        void bindAsset(QueryWinePackageResp bagInfo, String code);

        void commitPackage(QueryWinePackageResp bagInfo);
    }
}
