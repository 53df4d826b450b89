/*
 * Contract for the cage merge screen. It uploads a list of cage merge entries under one merge
 * number and queries a temporarily stored container by its number.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.CageMergeInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 *  笼车合单主页面
 */

public interface PreBuildContainerCageMergeContract {
    interface Presenter extends MvpIPresenter<View> {
        /**
         * The list and mergeNo are sent together. The answer arrives as a
         * BuildContainerBatchRespBean through uploadCageMergeInfoResult.
         */
        void uploadCageMergeInfo(List<CageMergeInfo> entity,String mergeNo);

        void queryTempContainerInfo(String containerNo);

    }

    interface View extends MvpIView {

        void uploadCageMergeInfoResult(BuildContainerBatchRespBean respBean, BaseException e);

        void getContainerDetailResult(ContainerInfo info, BaseException exception);

        void showProgress();

        void cancelProgress();
    }
}
