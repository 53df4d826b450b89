/*
 * Queries the advance-load containers for a requireId at the user's organisation, optionally
 * narrowed by contentNo, and hands the container list or the error to the view through one
 * callback.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlContainerListContract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.HashMap;
import java.util.Map;

public class RfAlContainerListPresenter extends BasePresenter<RfAlContainerListContract.View> implements RfAlContainerListContract.Presenter {

    @Override
    public void getAdvanceLoadList(String contentNo, String requireId) {

        Map<String, String> params = new HashMap<>();
        params.put("requireId", requireId);
        params.put("orgCode", UserInfo.getOrgCode());
        // contentNo is sent only when non-empty, so a null or empty value queries without that
        // filter.
        if (!TextUtils.isEmpty(contentNo)) {
            params.put("contentNo", contentNo);
        }

        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryAlContainers(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfVcQueryContainersResultBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfVcQueryContainersResultBean> bean) {
                        // Results that arrive after the view is detached or finishing are dropped.
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A null response or a null payload produces no callback at all, so the
                        // view hears nothing in that case.
                        if (bean != null && bean.getObj() != null) {
                            mView.getAdvanceLoadListResult(bean.getObj().getContainerList(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // Errors use the same callback with a null list, so the view tells success
                        // from failure by which argument is null.
                        mView.getAdvanceLoadListResult(null, baseException);
                    }
                });
    }
}
