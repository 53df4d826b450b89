/*
 * Empty presenter and view pair for the container-building menu, letting the screen join the MVP
 * base types without screen-specific calls.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @program: 处理容器创建菜单
 */

public interface ContainerBuildMenuContract {
    interface Presenter extends MvpIPresenter<View> {

    }

    interface View extends MvpIView {

    }
}
