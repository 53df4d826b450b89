package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 建包扫运单主菜单 Contact
 */
public interface BuildPluginMenuContract {

    /*
     * UI 以及 数据层
     */
    interface Presenter extends MvpIPresenter<View> {

    }

    /*
     * View
     */
    interface View extends MvpIView {

    }
}
