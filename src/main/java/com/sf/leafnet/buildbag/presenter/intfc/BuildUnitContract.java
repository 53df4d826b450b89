package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 非托盘建包 Contact
 */
public interface BuildUnitContract {

    /*
     * UI 以及 数据层
     */
    interface Presenter extends MvpIPresenter<View> {

        // 绑定包裹号
        void onBindPackageNo(String packageNo, String mBagNo);
    }

    /*
     * View
     */
    interface View extends MvpIView {

        // 绑定包裹号回调
        void onBindPackageResult(String packageNo, BaseException e);
    }
}
