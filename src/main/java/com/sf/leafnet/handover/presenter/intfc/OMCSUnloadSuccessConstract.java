/*
 * Contract for completing an unload task and reading the whole-line task again by requirement id.
 * Completion answers through two separate callbacks instead of a BaseException: success with an
 * OMCSUnpackList, or failure with a code and an error string. The task query answers through one
 * callback that carries a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OMCSUnloadSuccessConstract {
    interface View extends MvpIView {


        void completeOMCSTaskSuccess(OMCSUnpackList unpackList);

        void completeOMCSTaskFail(String code, String error);

        void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto task, com.sf.basebiz.net.exception.BaseException exception);
        void showProgress(String text);
        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {

        void completeOMCSUnloadTask(OMCSCompleteUploadBean uploadBean);
        void queryAllOmcsTasksByRequireId(String mRequirementTaskId);


    }
}
