/*
 * Contract for entering a recycling-logistics waybill: the Presenter commits one upload-info bean,
 * and the View gets either a success call with no data or a failure call with an error message.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.RecyclePkgUploadInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// RecyclePkgAddNewWaybillContract
//
// 录入回收物流运单信息
//
//*****************************
public interface RecyclePkgAddNewWaybillContract {

    interface Presenter extends MvpIPresenter<View> {

        /**
         * 提交回收物流运单信息
         */
        public void commitInfo(RecyclePkgUploadInfo recyclePkgUploadInfo);
    }

    interface View extends MvpIView {

        /**
         * 提交回收物流运单信息 数据处理成功
         */
        public void onCommitSuccess();

        /**
         * 提交回收物流运单信息 数据处理失败
         */
        public void onCommitFail(String errMsg);
    }
}
