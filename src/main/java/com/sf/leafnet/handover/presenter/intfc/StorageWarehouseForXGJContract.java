/*
 * Contract for the storage-room courier screen. The presenter uploads scanned entries for a site,
 * checks interception, gets bag info from an external code, and fetches an employee's waybill
 * list. The View receives the outcomes and can show or cancel progress.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.XGJStorageWarehouseBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 库房小哥接口
 */
public interface StorageWarehouseForXGJContract {
    interface View extends MvpIView {
        /**
         * 上传扫描到的单号返回结果通知
         * @param e 异常
         */
        public void uploadScanExpressResult(BaseException e);

        /**
         * Unlike the other two result callbacks, this one carries no BaseException. It only pairs
         * the express number with its RlsWaybillBean.
         */
        void onQueryInterceptResult(String expressNum, RlsWaybillBean rlsWaybillBean);

        /**
         * 显示进度
         */
        public void showProgress();

        /**
         * 取消进度
         */
        public void cancelProgress();

        public void getWaybillListResult(BaseException exception, List<String> waybillList);
    }

    /**
     * queryIntercept takes a destination site code and a location id, but its View callback
     * identifies its result by expressNum instead.
     */
    public interface Presenter extends MvpIPresenter<View> {

        /**通过Externalcode查询出彩猴骑士派件预览数据 * **/
        public void getBuildBagInfo(final String exCode);

        /**上传库房骑士揽派统计数据* **/
        public void uploadScanExpress(String siteCode, List<XGJStorageWarehouseBean> dataList);

        /**
         * 查询拦截查询接口
         */
        public void queryIntercept(final String destSiteCode, final String locationId);

        /**获取当前登陆人的单号列表**/
        public void getWaybillListByEmpCode(final String empCode);

    }
}
