/*
 * Queries the items waiting to be handled for one organization and passes the response payload
 * straight to the view.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.HVDeliveryListRespBean;
import com.sf.leafnet.handover.presenter.intfc.HVContract;

import java.util.HashMap;
import java.util.Map;

public class HVDeliveryPresenter extends BasePresenter<HVContract.View> implements HVContract.Presenter {

   @Override
    public void queryWaitHandleEasyStolen(String orgCode) {
        // The request map holds a single entry keyed by orgCode and is sized for that one entry.
        Map<String,String> map =new HashMap<>(1);
        map.put("orgCode",orgCode);
        // The service is built on each call from the handover base URL supplied by
        // BuildConfigUtils.
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, BuildConfigUtils.getHandoverUrl())
                .queryWaitHandleEasyStolen(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<HVDeliveryListRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<HVDeliveryListRespBean> data) {
                        // The obj payload is handed to the view unchanged.
                        mView.onQueryResult(data.getObj());
                    }
                });
    }
}
