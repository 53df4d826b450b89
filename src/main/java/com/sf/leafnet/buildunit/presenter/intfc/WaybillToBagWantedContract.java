/*
 * Declares the contract for moving waybills into a bag while checking wanted and intercept status.
 * The presenter queries, uploads, deletes and checks intercepts using waybill, bag and batch
 * codes. The view updates its bag list and destination batch code.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface WaybillToBagWantedContract {

    interface View extends MvpIView {

        void showProgress(String msg);

        void hideProgress();

        void deleteWaybill(String waybillNo);

        void updateBagList(QueryPocketInfoBean pocketInfo, BaseException exception);

        void interceptDiffBatch(String waybillNo, String bagNo, String destBatchCode, String batchCode);

        void refreshAdapter(String waybillNo);

        void updateDestBatchCode(String destBatchCode);

        /**
         * The only View method here that returns a value, so a caller gets the corrected
         * destination batch directly rather than through a callback.
         */
        String getCorrectDestBatch(String waybillNo, String destBatchCode);
    }

    interface Presenter extends MvpIPresenter<WaybillToBagWantedContract.View> {

        void deleteWaybill(String waybillNo, String bagNo);

        void queryWaybillForBag(String waybillNo);

        void uploadExpressFvp(String waybillNo, String bagNo, String destBatchCode, String batchCode);

        void queryInterceptInfo(String waybillNo, String bagNo, String destBatchCode, String batchCode);

        void onGetBuildBagInfo(String waybillNo, String bagNo, String destBatchCode);

        /**
         * 设置集包地对应的行装编码
         *
         * @param destCode 目的地三字码
         */
        void setPocketDestCode(String destCode);
    }
}
