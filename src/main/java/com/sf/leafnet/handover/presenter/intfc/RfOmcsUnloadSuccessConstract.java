/*
 * Declares the contract for the screen that finishes an unload task. The presenter completes the
 * task or lists the OMCS tasks under a requireId. The View gets an unpack list on success, or an
 * error code and message on failure.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RfOmcsUnloadSuccessConstract {

    interface View extends MvpIView {

        void showProgress(String mess);

        void cancelProgress();

        void completeOmcsTaskFail(String errorCode,String errorMsg);

        /**
         * Gets the unpack list, while the failure path above gets only codes and text.
         */
        void completeOmcsTaskSuccess(OMCSUnpackList omcsUnpackList);

        //查询当前任务下的所有OMCS任务返回结果
        void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto dto, BaseException e);

        //查询当前任务下的所有OMCS任务返回结果
        void onQueryAllOmcsForCold(RfOmcsLoadUnloadTaskRespBean bean, BaseException e);

    }

    interface Presenter extends MvpIPresenter<RfOmcsUnloadSuccessConstract.View> {


        /**
         * Takes no arguments, so the task it completes comes from state already held by the
         * presenter.
         */
        void completeOmcsUnloadTask();

        //查询当前任务下的所有OMCS任务
        void queryAllOmcsTasksByRequireId(String requireId);

        //查询当前任务下的所有OMCS任务
        void queryOmcsTasks(String requireId);
    }

}
