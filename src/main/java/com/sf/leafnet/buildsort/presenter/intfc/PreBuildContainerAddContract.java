/*
 * Looks up one container by its number. It has progress show and cancel hooks, and its result
 * pairs a ContainerInfo with a BaseException.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @packageName : com.sf.leafnet.buildsort.presenter.intfc
 */
public interface PreBuildContainerAddContract {
    interface Presenter extends MvpIPresenter<View> {
        /*** 查询容器信息*/
        void queryContainerInfo(String containerNo);
    }

    interface View extends MvpIView {
        void queryContainerInfoResult(ContainerInfo containerInfo, BaseException exception);

        void showProgress();

        void cancelProgress();
    }
}
