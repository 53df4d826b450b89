/*
 * Declares a presenter that downloads a school's shelf list and deletes a shelf entry, and a view
 * that receives the list or the outcome of the deletion.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface BuildShelfInfoChooseContract {

    interface Presenter extends MvpIPresenter<BuildShelfInfoChooseContract.View> {
        void downloadShelfInfoList(String schoolCode);

        /**
         * The list position has a matching parameter in onDeleteShelfInfoResult, so the result can
         * be tied to the row it came from.
         */
        void deleteShelfInfo(int position, SchoolShelfContentBean schoolShelfContent);
    }

    interface View extends MvpIView {
        void onDownloadShelfInfoListResult(List<SchoolShelfContentBean> schoolShelfList, BaseException baseException);

        void onDeleteShelfInfoResult(int position, BaseException baseException);
    }
}
