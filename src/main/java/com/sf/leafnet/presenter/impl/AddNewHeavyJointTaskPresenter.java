/*
 * Sends heavy-item route check requests for the new-task screen. One method submits a new task;
 * the other looks up the checking user by staff code. Each result is forwarded to the view only
 * while a view is attached, and both calls register their subscriptions with the base presenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.AddNewHeavyJointTaskBean;
import com.sf.leafnet.bean.HeavyJointUserBean;
import com.sf.leafnet.model.impl.AddNewHeavyJointTaskImpl;
import com.sf.leafnet.model.intfc.IAddNewHeavyJointTaskModal;
import com.sf.leafnet.presenter.intfc.AddNewHeavyJointTaskContract;

/**
 * @className: AddNewHeavyJointTaskPresenter
 * @packageName: com.sf.leafnet.presenter.impl
 * @description: 重大型路由核对 presenter
 */
public class AddNewHeavyJointTaskPresenter extends BasePresenter<AddNewHeavyJointTaskContract.View> implements AddNewHeavyJointTaskContract.Presenter {
    private IAddNewHeavyJointTaskModal addNewHeavyJointTaskModal = new AddNewHeavyJointTaskImpl();

    @Override
    public void addNewHeavyJointTask(AddNewHeavyJointTaskBean heavyJointTaskBean) {
        // The Boolean the model emits is not inspected: any successful emission is reported as
        // success with no error.
        addSubscription(addNewHeavyJointTaskModal.addNewHeavyJointTask(heavyJointTaskBean).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean addNewHeavyJointTaskResult) {
                if (mView == null) {
                    return;
                }
                mView.onAddNewHeavyJointTaskResult(true, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onAddNewHeavyJointTaskResult(false, e);
            }
        }));
    }

    @Override
    public void getCheckResUser(String staffCode) {
        // The staff code is normalised by StringUtil.normEmpCode before the lookup, so the raw
        // input is not sent to the model.
        addSubscription(addNewHeavyJointTaskModal.getCheckUser(StringUtil.normEmpCode(staffCode)).subscribe(new ResultSubscriber<HeavyJointUserBean>() {
            @Override
            public void _onSuccess(HeavyJointUserBean heavyJointUserBean) {
                if (mView == null) {
                    return;
                }
                // Exactly one of user and error is non-null in this view callback.
                mView.onGetCheckResUserResult(heavyJointUserBean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onGetCheckResUserResult(null, e);
            }
        }));
    }
}
