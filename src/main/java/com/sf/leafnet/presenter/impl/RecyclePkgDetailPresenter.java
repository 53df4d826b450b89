/*
 * Fetches the recycle-package detail for a task id through MainService and hands the unwrapped
 * detail object to the view.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.leafnet.bean.RecyclePkgDetailBean;
import com.sf.leafnet.presenter.intfc.RecyclePkgDetailContract;
import com.sf.leafnet.service.MainService;

import java.util.HashMap;
import java.util.Map;

public class RecyclePkgDetailPresenter extends BasePresenter<RecyclePkgDetailContract.View> implements RecyclePkgDetailContract.Presenter {

    @Override
    public void getRecyclePkgDetail( String taskId) {
        Map<String, String> params = new HashMap<String,String>();
        params.put("taskId", taskId);
        RetrofitManager.getInstance().getTaskUrlRetrofit(MainService.class).getRecyclePkgDetail(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<RecyclePkgDetailBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RecyclePkgDetailBean> result) {
                if(mView == null)
                {
                    return;
                }
                // Only the payload from getObj reaches the view, and the wrapper is dropped.
                mView.onGetRecyclePkgDetailSuccess(result.getObj());
            }

            @Override
            public void _onError(BaseException ex) {
                // Base handling runs first. The view then gets the Throwable message from
                // getMessage rather than getErrMsg.
                super._onError(ex);
                if(mView ==null){
                    return;
                }
                mView.onGetRecyclePkgDetailFail(ex.getMessage());
            }
        });
    }
}
