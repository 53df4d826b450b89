/*
 * Declares a presenter that fetches a bag's build information by bag code, and a view that
 * receives the BuildBagInfo or a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildScanPrintContract {

    interface View extends MvpIView {
        // 获取集包信息结果
        void getBuildBagInfoResult(BuildBagInfo buildBagInfo, BaseException baseException);
    }

    interface Presenter extends MvpIPresenter<View> {
        // 获取集包信息
        void getBuildBagInfo(String bagCode);
    }

}
