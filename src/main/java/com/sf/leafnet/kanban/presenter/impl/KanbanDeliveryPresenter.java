/*
 * Requests the not-left delivery data through the model, composes it with the shared RxSchedule
 * transformer, and returns either the response or the error to the view. The MainPageBean is not
 * used for the request itself; it is handed back with the result so the view can match the result
 * to the entry that asked for it.
 */
package com.sf.leafnet.kanban.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.RxSchedule;
import com.sf.leafnet.kanban.bean.MainPageBean;
import com.sf.leafnet.kanban.bean.NotLeavedReqBean;
import com.sf.leafnet.kanban.bean.NotLeavedRespBean;
import com.sf.leafnet.kanban.model.modelImpl.KanbanDeliveryModelImpl;
import com.sf.leafnet.kanban.model.modelIntfc.IKanbanDeliveryModel;
import com.sf.leafnet.kanban.presenter.intfc.KanbanDeliveryConstract;

import rx.Subscription;

public class KanbanDeliveryPresenter extends BasePresenter<KanbanDeliveryConstract.View> implements KanbanDeliveryConstract.Presenter {
    private IKanbanDeliveryModel model = new KanbanDeliveryModelImpl();

    @Override
    public void getNotLeavedData(MainPageBean mainPageBean, NotLeavedReqBean notLeavedBean) {
        // The resulting subscription is registered with the base presenter, so it is held
        // alongside the presenter's other requests instead of being discarded.
        Subscription subscription = model.getNotLoadData(notLeavedBean)
                .compose(RxSchedule.applyObservableMainSchedulers())
                .subscribe(new ResultSubscriber<NotLeavedRespBean>() {
                    @Override
                    public void _onSuccess(NotLeavedRespBean bean) {
                        mView.onNotLeavedDataResult(bean, null, mainPageBean);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        mView.onNotLeavedDataResult(null, t, mainPageBean);
                    }
                });
        addSubscription(subscription);
    }
}
