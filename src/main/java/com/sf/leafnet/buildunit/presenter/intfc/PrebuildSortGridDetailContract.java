/*
 * Serves a detail view for one sort grid. The presenter loads the temp-bag entities for a grid
 * number, builds bags for a batch of grids and generates bag numbers, and the View declares a
 * result callback for each request. onBuildBatchGridsResult takes the request list as well as the
 * response and the exception, so the View has both the requests and the outcome.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface PrebuildSortGridDetailContract {

    interface Presenter extends MvpIPresenter<PrebuildSortGridDetailContract.View> {
        void getWaybillsByGridNo(int gridNo);

        void buildBatchGrids(List<PrebuildBatchGridReqBean> reqs);

        /**
         * The bag count is typed as a String here, not as an int.
         */
        void generateBagNos(String bagCount);
    }

    interface View extends MvpIView {
        void onGetWaybillsByGridNo(List<PrebuildTempBagEntity> prebuildTempBagEntities);

        void onBuildBatchGridsResult(List<PrebuildBatchGridReqBean> reqs, PrebuildBatchGridRespBean prebuildBatchGridRespBean, BaseException e);

        void onGenerateBagNosResult(PrebuildGenerateBagRespBean prebuildGenerateBagRespBean, BaseException e);
    }

}
