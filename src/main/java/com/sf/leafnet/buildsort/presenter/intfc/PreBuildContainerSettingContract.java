/*
 * Loads the team list for the bill-loading settings screen. Its result callback has no exception
 * argument.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface PreBuildContainerSettingContract {
    interface Presenter extends MvpIPresenter<View> {
        void queryTeamList();//查询班组列表
    }

    interface View extends MvpIView {
        void queryTeamListResult(List<PreBuildTeamBean> createPlanLis);//查询班组列表结果
    }
}
