/*
 * Loads receiver detail data for the detail screen by calling the network service directly through
 * RetrofitManager with a parameter map, then passes each result or error back to the view. Two of
 * the item queries page through results 200 at a time: they reuse one caller-supplied list across
 * recursive calls and report only after the last page arrives. Every callback first checks that
 * the view exists and its activity is not finishing. All three item queries report through
 * onGetUnDeliveryDetailResult, tagged with the caller's groupPosition.
 */
package com.sf.leafnet.kanban.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.leafnet.kanban.AppNetworkService;
import com.sf.leafnet.kanban.bean.KanbanReceiverDetailBean;
import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;
import com.sf.leafnet.kanban.model.modelImpl.CommonReceiverDetailModelImpl;
import com.sf.leafnet.kanban.model.modelIntfc.ICommonReceiverDetailModel;
import com.sf.leafnet.kanban.presenter.intfc.CommonReceiverDetailConstract;
import com.sf.leafnet.kanban.view.CommonReceiverDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attached view must be a CommonReceiverDetailActivity, because every callback casts mView to
 * that class in order to call isFinishing.
 */
public class CommonReceiverDetailPresenter extends BasePresenter<CommonReceiverDetailConstract.View> implements CommonReceiverDetailConstract.Presenter {
    private com.sf.leafnet.kanban.model.modelIntfc.ICommonReceiverDetailModel model = new CommonReceiverDetailModelImpl();

    /**
     * Fetches the department summary in a single request, sending summaryType as a number
     * alongside the two strings. The view receives either the list with a null error, or null data
     * with the error.
     */
    @Override
    public void getReceiverDetail(String deptCode, int summaryType, String specialType) {
        Map<String, Object> map = new HashMap<>();
        map.put("deptCode", deptCode);
        map.put("summaryType", summaryType);
        map.put("specialType", specialType);
        RetrofitManager.getInstance()
                .getMainUrlRetrofit(AppNetworkService.class)
                .receivingClerkPass(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<ReceiverDetailRespBean>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<ReceiverDetailRespBean>> bean) {
                        // By the time a response arrives, the view may be detached or its activity
                        // finishing. In that case the update is skipped and the view is not
                        // notified at all.
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        mView.onGetReceiverDetailResult(bean.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        mView.onGetReceiverDetailResult(null, t);
                    }
                });
    }

    /**
     * Collects every undelivered item for one employee by paging. The caller supplies the starting
     * page number and a mutable list; that list is appended to in place and handed to the view as
     * the result.
     */
    @Override
    public void getUnDeliveryDetail(String deptCode, String empCode, int groupPosition, int pageNo, List<ReceiverDetailRespBean.ReceiverDetailItem> list){
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // The page size of 200 also drives the continuation test below, since a full page means
        // more items may follow.
        map.put("pageSize", 200);
        map.put("deptCode", deptCode);
        map.put("deliverEmpNo", empCode);
        RetrofitManager.getInstance()
                .getMainUrlRetrofit(AppNetworkService.class)
                .getUnDeliveryDetail(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<KanbanReceiverDetailBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<KanbanReceiverDetailBean> bean) {
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        // A null payload ends the chain without calling the view, so items
                        // gathered from earlier pages are never delivered.
                        if(bean.getObj() == null){
                            return;
                        }
                        if(bean.getObj().getDatas() != null){
                            list.addAll(bean.getObj().getDatas());
                            // A page of exactly 200 items triggers the next page with the same
                            // list. For example, with 450 items, pages of 200, 200 and 50 arrive,
                            // and the view gets all 450 after the third call. With exactly 400
                            // items, a third request is still made, and its short or empty page
                            // ends the loop.
                            if(bean.getObj().getDatas().size() == 200){
                                getUnDeliveryDetail(deptCode, empCode, groupPosition, pageNo + 1, list);
                                return;
                            }
                        }
                        // Reached on a short page or a null data list, so the view receives
                        // everything accumulated across all pages so far.
                        mView.onGetUnDeliveryDetailResult(list, null, groupPosition);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        // An error on any page reports null data to the view rather than the
                        // partially filled list.
                        mView.onGetUnDeliveryDetailResult(null, t, groupPosition);
                    }
                });
    }

    /**
     * Uses the same paging scheme as getUnDeliveryDetail, but for items not yet warehoused. It
     * filters by pickup employee and specialType, and carries specialType unchanged to every page.
     */
    @Override
    public void getNotWarehouseDetail(String deptCode, String empCode, int groupPosition, int pageNo, List<ReceiverDetailRespBean.ReceiverDetailItem> list, String specialType){
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", 200);
        map.put("deptCode", deptCode);
        map.put("pickupEmpCode", empCode);
        map.put("specialType", specialType);
        RetrofitManager.getInstance()
                .getMainUrlRetrofit(AppNetworkService.class)
                .getNotWarehouseDetail(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<KanbanReceiverDetailBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<KanbanReceiverDetailBean> bean) {
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        if(bean.getObj() == null){
                            return;
                        }
                        if(bean.getObj().getDatas() != null){
                            list.addAll(bean.getObj().getDatas());
                            if(bean.getObj().getDatas().size() == 200){
                                getNotWarehouseDetail(deptCode, empCode, groupPosition, pageNo + 1, list, specialType);
                                return;
                            }
                        }
                        // Reports through onGetUnDeliveryDetailResult as well, keyed by
                        // groupPosition.
                        mView.onGetUnDeliveryDetailResult(list, null, groupPosition);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        mView.onGetUnDeliveryDetailResult(null, t, groupPosition);
                    }
                });
    }

    /**
     * Fetches items detained in stock for one employee in a single unpaged request, with stayDays
     * fixed at 1. The payload, which may be null, goes to the view unchanged.
     */
    @Override
    public void getOutStockDetainDetail(String deptCode, String empCode, int groupPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("deptCode", deptCode);
        map.put("empCode", empCode);
        map.put("stayDays", 1);
        RetrofitManager.getInstance()
                .getMainUrlRetrofit(AppNetworkService.class)
                .getOutStockDetainDetail(map)
                .subscribe(new ResultSubscriberNet< HttpResult2TBean<List<ReceiverDetailRespBean.ReceiverDetailItem>> >() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<ReceiverDetailRespBean.ReceiverDetailItem>> bean) {
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        mView.onGetUnDeliveryDetailResult(bean.getObj() == null ? null : bean.getObj(), null, groupPosition);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if(mView == null || ((CommonReceiverDetailActivity)mView).isFinishing()){
                            return;
                        }
                        mView.onGetUnDeliveryDetailResult(null, t, groupPosition);
                    }
                });
    }
}
