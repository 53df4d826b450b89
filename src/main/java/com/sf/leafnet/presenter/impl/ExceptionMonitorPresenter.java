/*
 * Requests an exception-monitoring summary for the current user from the common-URL service and
 * passes the list of ExceptionMonitorBean to the view. Both the department and the employee codes
 * come from UserInfo. A response or an error reaches the view through dataSummary, with either the
 * list or the exception set. Responses that arrive after the view is detached are dropped.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExceptionMonitorBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.presenter.intfc.ExceptionContacts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptionMonitorPresenter extends BasePresenter<ExceptionContacts.View> implements ExceptionContacts.Presenter {

    @Override
    public void exceptionDataSummary() {
        // The summary is scoped by the user's org code, sent as deptCode, and by the employee
        // code.
        Map<String, Object> map = new HashMap<>();
        map.put("deptCode", UserInfo.getOrgCode());
        map.put("empCode", UserInfo.getEmpCode());

        RetrofitManager.getInstance()
                .getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .exceptionDataSummary(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<ExceptionMonitorBean>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<ExceptionMonitorBean>> t) {
                        if (mView == null) return;
                        // The list is passed to the view as returned, with a null error, and it
                        // may itself be null.
                        mView.dataSummary(t.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        // The base error handling runs before the detach check, so it still runs
                        // with no view attached.
                        super._onError(ex);
                        if (mView == null) return;
                        mView.dataSummary(null, ex);
                    }
                });
    }
}
