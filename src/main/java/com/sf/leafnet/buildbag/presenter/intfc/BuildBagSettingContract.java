package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.leafnet.buildbag.bean.BuildBagTeamBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 快件建包、台账建包 Contact
 */
public interface BuildBagSettingContract {

    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {
        // 查询个人分组信息
        void queryTeamList();

    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {

        // 打开Loading(由子类实现)
        void showProgress();

        // 取消Loading(由子类实现)
        void cancelProgress();

        // 查询个人分组信息
        void queryTeamListResult(List<BuildBagTeamBean> data, List<String> groupNameList);

    }
}
