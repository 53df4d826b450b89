package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildbag.bean.SubMainUnitRLSBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 快件建包、台账建包 Contact
 */
public interface BuildBagSuccessContract {
    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {

        // 查询包签签收信息(用于打印)
        void getPrintRLS(String bagNo);
    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {
        // 提单和快单包签签收信息查询
        void getPrintRLSResult(BaseException e, SubMainUnitRLSBean subMainUnitRLSBean);
    }
}
