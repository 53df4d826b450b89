/*
 * Lets a settings screen ask its presenter for the team list and get it back as two lists, the
 * PreBuildTeamBean objects and their show names. The View also declares callbacks to show and
 * cancel progress.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface PrebuildSettingContract {
    interface Presenter extends MvpIPresenter<PrebuildSettingContract.View> {
        void queryTeamList();
    }
    interface View extends MvpIView {
        void queryTeamListResult(List<PreBuildTeamBean> preBuildTeamBeans,List<String> teamShowNameList);
        void showProgress();
        void cancelProgress();
    }
}
