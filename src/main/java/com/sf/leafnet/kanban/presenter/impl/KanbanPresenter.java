/*
 * Loads the pickup warehouse, delivery warehouse and retention summaries per department through
 * the model, and hands each result or error to the view. Some loads are also recorded as tracking
 * events through gatherClickEvent, with requestType choosing whether a load is tracked and under
 * which click_type. The delivery and retention subscribers remove themselves from the base
 * presenter after delivering; the pickup subscription stays registered.
 */
package com.sf.leafnet.kanban.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.RxSchedule;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.leafnet.kanban.bean.KanbanDeliveryRespBean;
import com.sf.leafnet.kanban.bean.KanbanPickupRespBean;
import com.sf.leafnet.kanban.bean.KanbanRetentionBean;
import com.sf.leafnet.kanban.model.modelImpl.KanbanModelImpl;
import com.sf.leafnet.kanban.model.modelIntfc.IKanbanModel;
import com.sf.leafnet.kanban.presenter.intfc.KanbanConstract;
import com.sf.leafnet.kanban.view.KanbanFragment;

import java.util.HashMap;

import rx.Subscription;

public class KanbanPresenter extends BasePresenter<KanbanConstract.View> implements KanbanConstract.Presenter {
    private IKanbanModel model = new KanbanModelImpl();

    /**
     * A requestType of 1 is tracked as click_type 2, and 0 as click_type 1, with result 1 on
     * success; any other value records nothing. The view is always updated before the event is
     * tracked.
     */
    @Override
    public void getPickupWarehouseData(String deptCode, int requestType) {
        Subscription subscription = model.getPickupWarehouseData(deptCode)
                .compose(RxSchedule.applyObservableMainSchedulers())
                .subscribe(new ResultSubscriber<KanbanPickupRespBean>() {
                    @Override
                    public void _onSuccess(KanbanPickupRespBean bean) {
                        mView.onPickupWarehouseResult(bean, null);
                        if(1 == requestType){//静默的请求不计入埋点
                            gatherClickEvent("2","1","","");
                        }
                        else if(0 == requestType){
                            gatherClickEvent("1","1","","");
                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        mView.onPickupWarehouseResult(null, t);
                        if(1 == requestType){//静默的请求不计入埋点
                            // Failures carry the error's message and code into the event, with
                            // result 0.
                            gatherClickEvent("2","0",t.getErrMsg(),t.getErrCode());
                        }
                        else if(0 == requestType){
                            gatherClickEvent("1","0",t.getErrMsg(),t.getErrCode());
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Builds one tracking record containing click_type, the current time formatted by DateUtil,
     * result, reason and error_code. It then merges in the base properties from SfGatherUtils and
     * sends the record as event Board_Click_001 under KanbanFragment's simple and full class
     * names. Successful loads pass empty strings for reason and error_code.
     */
    @Override
    public void gatherClickEvent(String clickType,String result,String reason,String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("click_type",clickType);
        map.put("click_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        map.put("result",result);
        map.put("reason",reason);
        map.put("error_code",errorCode);
        HashMap<String, String> gatherData = SfGatherUtils.addBasePropertyGather(map);
        String mPageName = KanbanFragment.class.getSimpleName();
        SfGatherUtils.trackEvent("Board_Click_001", mPageName, KanbanFragment.class.getName(), gatherData);
    }

    /**
     * Only a requestType of 1 is tracked here, as click_type 3; requestType 0 and every other
     * value record nothing.
     */
    @Override
    public void getDeliveryWarehouseData(String deptCode, int requestType) {
        Subscription subscription = model.getDeliveryWarehouseData(deptCode)
                .compose(RxSchedule.applyObservableMainSchedulers())
                .subscribe(new ResultSubscriber<KanbanDeliveryRespBean>() {
                    @Override
                    public void _onSuccess(KanbanDeliveryRespBean bean) {
                        mView.onDeliveryWarehouseResult(bean, null);
                        if(1 == requestType){//静默的请求不计入埋点
                            gatherClickEvent("3","1","","");
                        }
                        // Removes this finished subscriber from the base presenter once the result
                        // has been delivered; the error path does the same.
                        removeSubscription(this);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        mView.onDeliveryWarehouseResult(null, t);
                        if(1 == requestType){//静默的请求不计入埋点
                            gatherClickEvent("3","0",t.getErrMsg(),t.getErrCode());
                        }
                        removeSubscription(this);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Retention loads are never tracked; they only update the view and then unregister their
     * subscriber.
     */
    @Override
    public void getRetentionData(String deptCode) {
        Subscription subscription = model.getRetentionData(deptCode)
                .compose(RxSchedule.applyObservableMainSchedulers())
                .subscribe(new ResultSubscriber<KanbanRetentionBean>() {
                    @Override
                    public void _onSuccess(KanbanRetentionBean bean) {
                        mView.onRetentionResult(bean, null);
                        removeSubscription(this);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        mView.onRetentionResult(null, t);
                        removeSubscription(this);
                    }
                });
        addSubscription(subscription);
    }
}
