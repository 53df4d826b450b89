/*
 * Declares the MVP contract for paged retention details; unlike the other kanban contracts, its
 * view has separate success and failure callbacks, and the failure callback gets only an error
 * code string.
 */
package com.sf.leafnet.kanban.presenter.intfc;

import com.sf.leafnet.kanban.bean.RetentionDetailListBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RetentionDetailConstract {
    interface View extends MvpIView {
        void onGetRetentionDetailSuccess(RetentionDetailListBean data);
        void onGetRetentionDetailFail(String errCode);
    }
    interface Presenter extends MvpIPresenter<RetentionDetailConstract.View> {
        void getRetentionDetail(int pageNum, int pageSize, String deptCode, String empCode, String rpId);
    }
}
