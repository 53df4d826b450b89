/*
 * Presenter for a shared account's authorized users. It asks the model for the authorized-user
 * list under a list sign, and asks it to stop authorization for chosen users. Both requests work
 * the same way: the model's observable is subscribed with a ResultSubscriber, and the subscription
 * is passed to addSubscription. On success the view's success callback is called. On failure the
 * error is logged, its message goes to the view, and then the base error handling runs.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.ShareAccountAuthUserInfo;
import com.sf.leafnet.model.modelIntfc.IShareAccountDetailModel;
import com.sf.leafnet.model.modleImpl.ShareAccountDetailModelImpl;
import com.sf.leafnet.presenter.intfc.IShareAccountDetailsConstract;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class ShareAccountDetailPresenter extends BasePresenter<IShareAccountDetailsConstract.View> implements IShareAccountDetailsConstract.Presenter {
    private IShareAccountDetailModel model;
    private static final String TAG = ShareAccountDetailPresenter.class.getSimpleName();

    public ShareAccountDetailPresenter() {
        this.model = new ShareAccountDetailModelImpl();
    }

    @Override
    public void getAuthUserList(String listSign) {
        addSubscription(model.getAuthUserList(listSign).subscribe(new ResultSubscriber<List<ShareAccountAuthUserInfo>>() {
            @Override
            public void _onSuccess(List<ShareAccountAuthUserInfo> shareAccountAuthUserInfos) {
                mView.getAuthUserListSuccess(shareAccountAuthUserInfos);
            }

            @Override
            public void _onError(BaseException e) {
                Log.e(TAG, "getAuthUserList exception: " + e);
                mView.getAuthUserListFailed(e.getErrMsg());
                super._onError(e);
            }
        }));
    }

    @Override
    public void stopAuth(List<ShareAccountAuthUserInfo> stopAuthList) {
        addSubscription(model.stopAuth(stopAuthList).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                // The response object is ignored; the view gets true and the same list that was
                // passed in to stopAuth.
                mView.stopAuthSuccess(true, stopAuthList);
            }

            @Override
            public void _onError(BaseException e) {
                Log.e(TAG, "stopAuth exception: " + e);
                mView.stopAuthFailed(e.getErrMsg());
                super._onError(e);
            }
        }));
    }
}
