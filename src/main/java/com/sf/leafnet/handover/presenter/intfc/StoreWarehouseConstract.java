/*
 * Contract for warehouse inbound handling. The presenter fetches waybills for a site, checks a
 * waybill before upload, queries interception and the cold-zone list, and uploads batches of
 * waybills. Most View results come as success and failure pairs. Both upload outcomes carry the
 * isCold flag, so the view can tell a cold-zone upload from a normal one.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.InDeptWaybillInfoBean;
import com.sf.leafnet.handover.bean.WaybillNoAndTimeReq;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 入库管理
 */
public interface StoreWarehouseConstract {
    interface View extends MvpIView {
        /**查询彩猴内置骑士返回结果通知**/
        public void fetchWaybillsSuccess(List<String> datas);
        /**查询彩猴内置骑士返回结果通知**/
        public void fetchWaybillsFailed();

        /**通过Externalcode查询出彩猴骑士派件预览数据 **/
        void getStoreWareWaybillSucc(InDeptWaybillInfoBean info);

        /**
         * Failure half of getStoreWareWaybillSucc. It receives only the exception, so any context
         * the view needs must be kept on its side.
         */
        void getStoreWareWaybillFail(BaseException e);
       /**上传入库运单的返回结果 **/
        public void uploadWaybillsSuccess(boolean isCold);
        /**
         * The failure callback carries isCold just as the success one does. This lets the view
         * handle a failed cold upload differently from a normal one.
         */
        public void uploadWaybillsFailed(BaseException e, boolean isCold);
		/**
         * 拦截查询结果
         */
        public void onQueryInterceptResult(String expressNum, RlsWaybillBean rlsWaybillBean);
		/**
         * 上传运单前 校验运单是否合法
         * **/
        public void checkLegalSuccess(InDeptWaybillInfoBean info,RlsWaybillBean rlsWaybillBean);
        /**
         * Failure receives the waybill number with the exception. Success instead receives an
         * InDeptWaybillInfoBean and an RlsWaybillBean, the same type as checkLegal's second
         * parameter.
         */
        public void checkLegalFailed(String waybillNo,BaseException e);

        /**
         *  通过小哥返回的冷区运单列表
         * @param coldWaybillList
         */
        public void showInDeptWaybillListByCold(List<String> coldWaybillList);

    }

    public interface Presenter extends MvpIPresenter<View> {
        /**
         * 查询彩猴当前登陆内置骑士的运单
         * **/
        public void fetchWaybills(String siteCode);
        /**
         * 查询当前库区的运单
         * **/
        public void getStorageWareWaybills(String siteCode);
        /**通过Externalcode查询出彩猴骑士派件预览数据 * **/
        public void getBuildBagInfo(final String exCode);
        /**
         * 上传运单
         * **/
        public void uploadWaybills(String empCode, List<WaybillNoAndTimeReq> list,boolean isCold,String siteCode);
        /**
         * Overload that takes only waybill numbers and the cold flag. It has no employee code, no
         * site code, and none of the per-waybill times that WaybillNoAndTimeReq carries.
         */
        public void uploadWaybills(List<String> datas,boolean isCold);
        public void queryIntercept(final String destSiteCode, final String locationId);
        /**
         * Takes the RlsWaybillBean alongside the number. The View's success callback receives a
         * bean of that same type.
         */
        public void checkLegal(String waybillNo,RlsWaybillBean rlsWaybillBean);
        public void queryInDeptWaybillListByCold(String siteCode);
    }
}
