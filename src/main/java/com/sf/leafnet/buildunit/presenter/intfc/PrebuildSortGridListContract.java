/*
 * Covers a list of sort grids held as local temp bags. The presenter queries, deletes and builds
 * them, generates bag numbers and queries a waybill's Rls, and the View has a callback for each
 * request plus onSetRequest. Loading grids for display and loading temp bags for a build are
 * separate requests with separate callbacks.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildSortGridBean;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface PrebuildSortGridListContract {

    interface Presenter extends MvpIPresenter<PrebuildSortGridListContract.View> {
        void buildBatchGrids(List<PrebuildBatchGridReqBean> reqs);

        /**
         * The delete callback takes a list of the same bean type and no BaseException.
         */
        void deleteSelectedTempBags(List<PrebuildSortGridBean> beans);

        void queryLocalTempBags();

        /**
         * The callback for this request names its string list gridNos rather than gridCodeList,
         * and takes it together with the temp-bag entities.
         */
        void queryLocalTempBagsToBuild(List<String> gridCodeList);

        void generateBagNos(String bagCount);

        void queryRls(WaybillEntity waybillEntity);
    }

    interface View extends MvpIView {
        void onDeleteSelectedTempBags(List<PrebuildSortGridBean> beans);

        void onBuildBatchGridsResult(List<PrebuildBatchGridReqBean> reqs, PrebuildBatchGridRespBean prebuildBatchGridRespBean, BaseException e);

        void onQueryLocalTempBags(List<PrebuildSortGridBean> gridBeans);

        void onQueryLocalTempBagsToBuild(List<PrebuildTempBagEntity> prebuildTempBagEntities, List<String> gridNos);

        void onGenerateBagNosResult(PrebuildGenerateBagRespBean prebuildGenerateBagRespBean, BaseException e);
        /**
         * Takes only a RlsWaybillBean, with no BaseException.
         */
        void onQueryRlsResult(RlsWaybillBean RlsWaybillBean);

        void onSetRequest(boolean request);
    }

}
