/*
 * Menu contract for bill loading. It asks whether the current site has an electronic fence and
 * gets back a boolean with a BaseException.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @packageName : com.sf.leafnet.buildsort.presenter.intfc
 */
public interface PreBuildContainerMenuContract {
    interface Presenter extends MvpIPresenter<View> {
        /**查看当前网点电子围栏*/
        void checkCurDeptCodeFence();
    }

    interface View extends MvpIView {
        /**查看当前网点电子围栏结果通知*/
        void checkCurDeptCodeFenceResult(boolean isFence,BaseException exception);
    }
}
