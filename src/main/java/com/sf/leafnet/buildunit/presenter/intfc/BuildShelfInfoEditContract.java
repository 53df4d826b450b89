/*
 * Declares a presenter that downloads a school's shelf list for editing, and a view that receives
 * the list or a BaseException. It has the same download pair as the choose contract but no delete.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface BuildShelfInfoEditContract {

    interface Presenter extends MvpIPresenter<BuildShelfInfoEditContract.View> {
        void downloadShelfInfoList(String schoolCode);
    }

    interface View extends MvpIView {

        // 查询货架信息
        void onDownloadShelfInfoListResult(List<SchoolShelfContentBean> schoolShelfList, BaseException baseException);
    }
}
