/*
 * Forwards two hand-send task requests, each to a fresh HandSendTaskImpl: uploading branch
 * exceptions and fixing the stop-point list. Results reach the view only while it is attached.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.leafnet.model.impl.HandSendTaskImpl;
import com.sf.leafnet.presenter.intfc.AddNewTaskContract;

import java.util.List;

/**
 * @ClassName AddNewTaskPresent
 */

public class AddNewTaskPresent extends BasePresenter<AddNewTaskContract.View>
  implements AddNewTaskContract.Presenter {

  @Override
  public void uploadBranchException(List<UploadBranchExceptionReq> uploadServiceBeanList) {
    // Success is reported as true whatever Boolean value the model emits.
    addSubscription(new HandSendTaskImpl().uploadBranchException(uploadServiceBeanList).subscribe(new ResultSubscriber<Boolean>() {
      @Override
      public void _onSuccess(Boolean aBoolean) {
        if (mView != null) {
          mView.uploadBranchExceptionResult(true, null);
        }
      }

      @Override
      public void _onError(BaseException e) {
        if (mView != null) {
          mView.uploadBranchExceptionResult(false, e);
        }
      }
    }));

  }

  @Override
  public void fixSiteListInfo(List<StopPointInfoBean> stopPointInfoBeanList) {
    addSubscription(new HandSendTaskImpl().fixSiteListInfo(stopPointInfoBeanList).subscribe(new ResultSubscriber<List<StopPointInfoBean>>() {
      @Override
      public void _onSuccess(List<StopPointInfoBean> res) {
        if (mView == null) {
          return;
        }
        // Progress is dismissed before the result on both the success and error paths, so the view
        // need not do it.
        mView.cancelProgress();
        // A null or empty list counts as failure and carries no error code or message. A network
        // error, by contrast, carries the exception's code and message.
        if (res != null && !res.isEmpty()) {//成功
          mView.fixSiteListInfoResult(true, res, null, null);
        } else {
          mView.fixSiteListInfoResult(false, null, null, null);
        }
      }

      @Override
      public void _onError(BaseException e) {
        if (mView == null) {
          return;
        }
        mView.cancelProgress();
        //失败
        mView.fixSiteListInfoResult(false, null, e.getErrCode(), e.getErrMsg());
      }
    }));

  }
}
