/*
 * Fetches a container's details once a waybill has been loaded. It passes in the WaybillEntity and
 * gets back ContainerInfo with a BaseException.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 提单选容器界面
 */

public interface PreBuildContainerPrintContract {
    interface Presenter extends MvpIPresenter<View> {
        void getPreBuildContainerInfo(WaybillEntity info);//查询提单完成之后容器详情
    }

    interface View extends MvpIView {
        void getPreBuildContainerInfoResult(ContainerInfo info, BaseException exception);
    }
}
