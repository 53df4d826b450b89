/*
 * Posts a seal strip exception report to the handover service and tells the view whether the post
 * succeeded. The request goes through RetrofitManager's handover Retrofit, built for the URL
 * returned by HandoverUtils.getRequestURL(). The outcome comes back through onUploadResult as a
 * boolean plus an optional exception.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.presenter.intfc.SealStripExceptionUploadContract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.HashMap;
import java.util.List;

public class SealStripExceptionUploadPresenter extends BasePresenter<SealStripExceptionUploadContract.View> implements SealStripExceptionUploadContract.Presenter {
    @Override
    public void uploadExceptionInfo(String sealStripNo, String exceptionInfo, List<String> imgList) {
        HashMap<String,String> params = new HashMap<>();
        String url = HandoverUtils.getRequestURL();
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, url)
                .uploadSealStripException(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> objectHttpResult2TBean) {
                        // The view is cast to BaseActivity, so this presenter must be attached to
                        // an activity. A finishing activity gets no callback, which keeps a late
                        // result from reaching a screen that is closing.
                        if (mView!= null && !((BaseActivity) mView).isFinishing()) {
                            mView.onUploadResult(true,null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView!= null && !((BaseActivity) mView).isFinishing()) {
                            mView.onUploadResult(false,e);
                        }
                    }
                });
    }
}
