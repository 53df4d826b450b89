/*
 * Loads the current employee's combat value for a given month through ICombatValueModel and passes
 * it to the view as a CombatValueBean. The subscription is registered with addSubscription, so it
 * is tied to the presenter's lifecycle. The untyped result is converted with GsonUtil before it
 * reaches the view.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.CombatValueBean;
import com.sf.leafnet.model.modelIntfc.ICombatValueModel;
import com.sf.leafnet.model.modleImpl.CombatValueImpl;
import com.sf.leafnet.presenter.intfc.CombatValueContract;

public class CombatValuePresenter extends BasePresenter<CombatValueContract.View> implements CombatValueContract.Presenter {
    private final ICombatValueModel model = new CombatValueImpl();

    @Override
    public void getCombatValue(String inc_mon) {
        // The employee code is always read from UserInfo; only the month comes from the caller.
        addSubscription(model.getCombatValue(UserInfo.getEmpCode(), inc_mon)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object result) {
                        if (result != null) {
                            CombatValueBean bean = GsonUtil.obj2Bean(result, CombatValueBean.class);
                            mView.onGetCombatValueSuccess(bean);
                        } else {
                            mView.onGetCombatValueFail("");
                            // The subscriber removes itself only on the empty-result and error
                            // paths. After a successful result it stays in the subscription set.
                            removeSubscription(this);
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        super._onError(ex);
                        // The view gets the exception's message text, not the exception itself.
                        mView.onGetCombatValueFail(ex.getErrMsg());
                        removeSubscription(this);
                    }
                }));
    }
}
