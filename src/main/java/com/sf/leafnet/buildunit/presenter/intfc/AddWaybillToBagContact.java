/*
 * Declares the contract between the screen that adds waybills to a bag and its presenter. The
 * Presenter takes scans and bag, cage and batch codes and runs queries, uploads and deletions. The
 * View receives results, batch-code updates and progress changes.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.leafnet.buildunit.view.AddWaybillToBagActivity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface AddWaybillToBagContact {

    interface View extends MvpIView {
        void addWaybillToBag(QueryPocketInfoBean bean);

        void refreshAdapter(String waybillNo);

        void changeBag(QueryPocketInfoBean queryPocketInfoBean);

        void deleteWaybill(String waybillNo);

        /**
         * The only View method that returns a value, so the presenter can ask the screen which
         * destination batch to use from the two edited codes.
         */
        String getCorrectDestBatch(String editDestCode, String editBatchCode);

        void showProgress(String str);

        void updateDestBatchCode(String destBatchCode);

        /**
         * Takes the same arguments as interceptDiffBatch, so the presenter can pass the current
         * and first destination batch codes to either one.
         */
        void checkFirstBatch(String waybillNo, String bagCode, int bagType, String destBatchCode, String firstDestBatchCode);

        void interceptDiffBatch(String waybillNo, String bagCode, int bagType, String destBatchCode, String firstDestBatchCode);

        void moreThan365Day();

        void hideProgress();
    }

    interface Presenter extends MvpIPresenter<AddWaybillToBagContact.View> {
        void queryWaybillForBag(AddWaybillToBagActivity addWaybillToBagActivity, String waybillNo);

        void queryInterceptInfo(String bagCode, String waybillNo, int bagType, boolean hasOperatorWaybill, String waybillDestBatch, String firstDestBatch);

        void uploadHkBuildCageData(String cageCode, String waybillNo);

        void uploadTwBuildBagData(String bagCode, String waybillNo, int bagType, boolean isNeedDownload, String destCode, String destBatchCode);

        void deleteWaybill(String waybillNo, String bagCode, String cageCode);

        void setPocketDestCode(String currentDestBatch);

        void onGetBuildBagInfo(String bagCode, String oldBagCode, int bagType, boolean scanWaybill, String waybillNo, String oldWaybillNo);
    }
}
