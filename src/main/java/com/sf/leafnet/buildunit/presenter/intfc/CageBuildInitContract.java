package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Contract for entering cage build; a cage can be found by express number, cage id, route lookup
 * or SOP route lookup, each with its own callback.
 */
public interface CageBuildInitContract {
    /**
     * View 层
     */
    interface View extends MvpIView {
        /**
         * 查询 单号所在笼车的结果 返回
         *
         * @param expressNo 单号
         * @param ex        BaseException
         */
        void onQueryCageInfoResultWithExpressNo(String expressNo, CageListBean listBean, BaseException ex);

        /**
         * 查询 笼车编号内单号数量结果 返回
         *
         * @param cageNo cage code
         * @param listBean 笼车信息
         * @param ex     BaseException
         */
        void onQueryCageInfoResultWithCageID(String cageNo, CageListBean listBean, BaseException ex);

        /**
         * 查询单号约柜信息 返回
         *
         * @param bean  库区约柜信息
         * @param ex    BaseException
         */
        void onQueryStorageCageInfoResultWithExpressNo(StorageCageBuildBean bean, BaseException ex);

        /**
         * 查询约柜编号信息 返回
         *
         * @param cageNo cage code
         * @param bean 约柜信息
         * @param ex    BaseException
         */
        void onQueryStorageCageInfoResultWithCageID(String cageNo, StorageCageBuildBean bean, BaseException ex);

        void showProgress();

        void cancelProgress();

        /**
         * 查询路由笼车 返回
         * @param expressNo 单号
         * @param cageNumber 笼车编号
         */
        void onGetCageNumberResult(String expressNo, String cageNumber,BaseException ex);

        /**
         * 查询SOP路由笼车
         */
        void onGetSopCageNumberResult(BuildCageInfoBean cageInfoBean, BaseException ex);

        /**
         * 查询笼车信息失败
         * @param cageNo 笼车编号
         * @param exception BaseException
         */
        void onQueryCageInfoFail(String cageNo, BaseException exception);

        /**
         * Takes the same cageNo and metalType pair that onQueryBuildCageInfo accepts, plus the
         * result and exception.
         */
        void onQueryBuildCageInfoResult(String cageNo, int metalType, BuildCageInfoBean buildCageInfoBean, BaseException exception);
    }

    /**
     * Presenter 层
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 查询单号所在笼车编号及笼车数量
         *
         * @param expressNo  单号
         * @param isReadFile 是否进入读档案编号扫描平台，即是通过查询单号还是通过笼车进去
         * @param   needCheckPack 是否需要判断中心 笼车必须先集封包
         */
        void onQueryCageInfoByExpress(String expressNo, boolean isReadFile, boolean needCheckPack);

        /**
         * 查询约柜编号信息
         * @param expressNo  单号
         * */
        void onQueryStorageCageInfoByExpress(String expressNo);

        /**
         * 通过单号查询路由笼车
         * @param expressNo 单号
         *
         */
        void onGetCageNumber(String expressNo, boolean isJiaoJIRouteCage);

        /**
         * Storage variant of onGetCageNumber, without the route-cage flag.
         */
        void onGetStorageCageNumber(String expressNo);
        void onSOPGetCageNumber(String expressNo, int metalType);

        void onQueryBuildCageInfo(String cageNo, int metalType);

        /**
         * Unlike the single-argument checkLoopContainerUsable in other contracts, this one also
         * takes isUseJCT.
         */
        void checkLoopContainerUsable(String containerNo, boolean isUseJCT);
    }
}
