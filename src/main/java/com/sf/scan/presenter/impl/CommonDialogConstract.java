/*
 * Pairs a view interface and a presenter interface for a dialog that uploads a list of waybill
 * numbers. The presenter takes its settings through setters and the list through
 * uploadWaybillList. The view receives the list to show, progress text, success callbacks for a
 * single number and for the whole upload, and toast messages.
 */
package com.sf.scan.presenter.impl;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CommonDialogConstract {
    interface View extends MvpIView {


        void updateUIList(List<String> waybillNos);

        /**
         * 正在上传
         *
         * @param showHint
         */
        void showProgress(String showHint);


        /**
         *
         * 上传waybillNo成功
         *
         * @param waybillNo
         */
        void uploadFirstSuccess(String waybillNo);

        /**
         * 上传数据成功
         */
        void uploadSuccess();

        void showToast(String msg);


        void cancelProgress();

    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * 上传运单列表数据
         *
         *
         * @param uploadWaybillList
         */
        void uploadWaybillList(List<String> uploadWaybillList);

        void setIsHasBagId(boolean flag);

        void setSortCode(String assortRule, long tpl_id);

        void setWaybillDestCode(String destCode);



    }
}
