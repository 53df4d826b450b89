/*
 * Requests the not-loaded pickup data through the model, composed with the shared RxSchedule
 * transformer, and reports the response or the error to the view. The MainPageBean plays no part
 * in the request and is returned with the result, so the view knows which entry the answer belongs
 * to.
 */
package com.sf.leafnet.kanban.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.RxSchedule;
import com.sf.leafnet.kanban.bean.MainPageBean;
import com.sf.leafnet.kanban.bean.NotLoadReqBean;
import com.sf.leafnet.kanban.bean.NotLoadRespBean;
import com.sf.leafnet.kanban.model.modelImpl.KanbanPickupModelImpl;
import com.sf.leafnet.kanban.model.modelIntfc.IKanbanPickupModel;
import com.sf.leafnet.kanban.presenter.intfc.KanbanPickupConstract;

import rx.Subscription;

public class KanbanPickupPresenter extends BasePresenter<KanbanPickupConstract.View> implements KanbanPickupConstract.Presenter {
    private IKanbanPickupModel model = new KanbanPickupModelImpl();

    @Override
    public void getNotLoadData(MainPageBean mainPageBean, NotLoadReqBean notLoadBean) {
        // Registers the subscription with the base presenter, as the other board presenters do, so
        // it is kept with the presenter's requests.
        Subscription subscription = model.getNotLoadData(notLoadBean)
                .compose(RxSchedule.applyObservableMainSchedulers())
                .subscribe(new ResultSubscriber<NotLoadRespBean>() {
                    @Override
                    public void _onSuccess(NotLoadRespBean bean) {
                        mView.onNotLoadDataResult(bean, null, mainPageBean);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        mView.onNotLoadDataResult(null, t, mainPageBean);
                    }
                });
        addSubscription(subscription);
    }
}
