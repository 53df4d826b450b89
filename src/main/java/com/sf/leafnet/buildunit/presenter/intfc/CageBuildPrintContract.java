package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Contract for printing cage contents; both queries report a CageListBean, including the
 * storage-cage one.
 */
public interface CageBuildPrintContract {
    /**
     * View 层
     */
    interface View extends MvpIView {

        /**
         * 查询 笼车编号内信息 返回
         *
         * @param cageNo   cage code
         * @param bean 笼车信息
         * @param ex     BaseException
         */
        void onQueryCageInfoResult(CageListBean bean, String cageNo, BaseException ex);

        /**
         * 查询单号约柜信息 返回
         *
         * @param bean  库区约柜信息
         * @param ex BaseException
         */
        void onQueryStorageCageInfoResult(CageListBean bean, BaseException ex);


        void showProgress();

        void cancelProgress();

    }

    /**
     * Presenter 层
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 查询笼车编号信息
         *
         * @param cageNo cage code
         */
        void onQueryCageInfo(String cageNo);

        /**
         * 查询单号所在约柜编号，并根据约柜编号查询约柜详细信息
         *
         * @param expressNo 运单号
         */
        void onQueryStorageCageInfoByExpress(String expressNo);
    }
}
