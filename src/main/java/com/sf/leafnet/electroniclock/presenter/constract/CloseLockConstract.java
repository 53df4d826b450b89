/*
 * Defines the MVP contracts for closing locks. View and Presenter add nothing to the base MVP
 * types. ResultPresenter declares requests for lock-status uploads, bind-info updates, OMCS
 * load-task completion and Bluetooth locker-task completion. ResultView declares callbacks for
 * their outcomes: upload success or failure, all-locked, unclosed-lock and recycle-lock tips, OMCS
 * completion, and maintain-lock success or failure.
 */
package com.sf.leafnet.electroniclock.presenter.constract;

import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CloseLockConstract {

  interface View extends MvpIView {

  }

  interface Presenter extends MvpIPresenter<CloseLockConstract.View> {

  }

  interface ResultView extends MvpIView {

    void onUploadSuccess();

    void onUploadFail(String msg);

    void onAllLocked();

    void onUnclosedLockTips();

    void completeOMCSSuccess(OMCSUnpackList bean);

    void onMaintainLockFail();

    void onMaintainLockSuccess();

    void onRecycleLockTips();

    /**
     * Overload of the no-argument tip that also passes the two flags named by its parameters.
     */
    void onRecycleLockTips(boolean hasRecycleRole, boolean isRecycleTask);
  }

  interface ResultPresenter extends MvpIPresenter<CloseLockConstract.ResultView> {

    void uploadLockStatus(SingleLockOptReq req);

    void updateBindLockInfo(String content);

    void completeOMCSLoadTask(OMCSCompleteUploadBean bean);

    void completeBtLockerTask(MaintainVirtualLockReq req, int type);
  }
}
