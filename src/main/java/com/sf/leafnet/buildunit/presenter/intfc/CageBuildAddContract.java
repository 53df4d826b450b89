/*
 * MVP contract for a cage-add screen. The presenter queries a cage list by number, a storage cage
 * by id, or build cage info by id and plan type. Each query has a matching view callback that
 * receives its bean and a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CageBuildAddContract {
    /**
     * View
     */
    interface View extends MvpIView {
        /**
         * 查询笼车信息结果
         *
         * @param bean   笼车信息
         * @param ex     BaseException
         */
        void onQueryCageListResult(CageListBean bean, BaseException ex);

        void onQueryStorageCageListResult(StorageCageBuildBean bean, BaseException ex);

        void onQueryBuildCageInfoResult(BuildCageInfoBean bean, BaseException ex);

        void showProgress();

        void cancelProgress();
    }

    /**
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 查询笼车信息
         * @param cageNo  笼车编号
         * @param isPdaCageNo 是否是集包器的笼车
         */
        void onQueryCageList(String cageNo, boolean isPdaCageNo, int pageType);

        void onQueryStorageCageInfo(String cageId);

        /**
         * planType is a plain int passed alongside the cage id, with no named values in this
         * contract.
         */
        void onQueryBuildCageInfo(String cageId, int planType);
    }
}
