/*
 * Loads the heavy joint task list through its model and gives the view either a list of task beans
 * or an error. The model returns an untyped payload, which is converted to task beans here. A null
 * payload is treated as a failure with a localized message rather than as an empty list. Results
 * are dropped while no view is attached.
 */
package com.sf.leafnet.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.HeavyJointTaskBean;
import com.sf.leafnet.model.impl.HeavyJointTaskImpl;
import com.sf.leafnet.model.intfc.IHeavyJointTaskModal;
import com.sf.leafnet.presenter.intfc.HeavyJointTaskContract;

import java.util.List;

public class HeavyJointTaskPresenter extends BasePresenter<HeavyJointTaskContract.View>
        implements HeavyJointTaskContract.Presenter {

    private IHeavyJointTaskModal heavyJointTask;

    {
        // The model is created in an instance initializer, so it exists before any query call.
        heavyJointTask = new HeavyJointTaskImpl();
    }

    @Override
    public void queryHeavyJointTaskList() {
        addSubscription(
                heavyJointTask.queryHeavyJointTaskList()
                        .subscribe(
                                new ResultSubscriber<Object>() {
                                    @Override
                                    public void _onSuccess(Object data) {
                                        if (mView == null) {
                                            return;
                                        }
                                        // A null payload yields an error with an empty code and
                                        // the warehouse_unselect_result string as its message, and
                                        // the view receives it through its error path.
                                        if (data == null) {
                                            mView.onQueryHeavyJointTaskListResult(
                                                    null,
                                                    new BaseException(
                                                            "",
                                                            UiUtils.getString(
                                                                    com.sf.leafnet.oldnet.R.string
                                                                            .warehouse_unselect_result)));
                                            return;
                                        }

                                        // The TypeToken carries the List<HeavyJointTaskBean> type
                                        // to the converter, since generic erasure would otherwise
                                        // lose the element type.
                                        List<HeavyJointTaskBean> heavyJointTaskBeans = GsonUtil
                                                .obj2Array(
                                                        data,
                                                        new TypeToken<
                                                                List<HeavyJointTaskBean>>() {});
                                        mView.onQueryHeavyJointTaskListResult(
                                                heavyJointTaskBeans, null);
                                    }

                                    @Override
                                    public void _onError(BaseException e) {
                                        if (mView == null) {
                                            return;
                                        }
                                        // Network and server errors pass straight through with a
                                        // null list.
                                        mView.onQueryHeavyJointTaskListResult(null, e);
                                    }
                                }));
    }
}
