/*
 * Declares the view and presenter pair for one AOI cell correction: the presenter submits the
 * correction, looks up the cell for an org code and queries waybill info, and the view receives
 * each outcome.
 */
package com.sf.sort.presenter.contract;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.sort.bean.AoiCorrectBean;
import com.sf.sort.bean.AoiCorrectWithMainWaybillBean;
import com.sf.sort.bean.GisAoiCorrectLastBean;

/**
 * Description 纠正布口
 */
public interface CorrectAoiCodeContact {
    interface View extends MvpIView {
        void startProcess();

        void endProcess();

        void onModelSortCorrectResult(Boolean data, BaseException error);

        void onGetModelSortCellNoResult(AoiCorrectBean aoiCorrectBean, BaseException error);

        /**
         * MQ拦截
         *
         * @param bean
         * @param isImmediate 立即拦截还是 异步拦截
         */
        void waybillIntercept(RlsWaybillBean bean, boolean isImmediate);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes the same GisAoiCorrectLastBean type that SortModel.uploadAoiGis turns into a
         * request body, plus the item being corrected.
         */
        void modelSortCorrect(GisAoiCorrectLastBean requstBean, AoiCorrectWithMainWaybillBean currentReceiveItem);

        void getModelSortCellNo(String orgCode);

        void queryWaybillInfo(String waybillNo, boolean requestMQ);
    }
}
