/*
 * Commits recycle-package info for a task through MainService on the task URL Retrofit instance
 * and tells the view whether the commit succeeded.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.leafnet.bean.RecyclePkgUploadInfo;
import com.sf.leafnet.presenter.intfc.RecyclePkgAddNewWaybillContract;
import com.sf.leafnet.service.MainService;

import java.util.HashMap;
import java.util.Map;

public class RecyclePkgAddWaybillPresenter extends BasePresenter<RecyclePkgAddNewWaybillContract.View> implements RecyclePkgAddNewWaybillContract.Presenter {

    @Override
    public void commitInfo(RecyclePkgUploadInfo uploadInfo) {
        // The request body is built from just these four fields of the upload info, under these
        // keys.
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", uploadInfo.getTaskId());
        params.put("receiveWaybillNo", uploadInfo.getReceiveWaybillNo());
        params.put("actualRecyclePackNoSet", uploadInfo.getActualRecyclePackNoSet());
        params.put("abnormalCause", uploadInfo.getAbnormalCause());
        RetrofitManager.getInstance().getTaskUrlRetrofit(MainService.class).commitRecyclePkgInfo(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<String>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<String> result) {
                // The returned body is not inspected; reaching this callback alone counts as
                // success.
                if(mView == null)
                {
                    return;
                }
                mView.onCommitSuccess();
            }

            @Override
            public void _onError(BaseException ex) {
                // Base error handling runs first, even when the view is already detached.
                super._onError(ex);
                if(mView ==null){
                    return;
                }
                mView.onCommitFail(ex.getErrMsg());
            }
        });

    }
}
