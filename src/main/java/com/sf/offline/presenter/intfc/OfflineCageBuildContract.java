/*
 * Cage-build contract whose presenter is bound to plain MvpIView; it takes one bean per build
 * call, or a list to cache, each with destination cage and current node codes.
 */
package com.sf.offline.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.offline.utils.OfflineCageBuildBean;

import java.util.List;

public interface OfflineCageBuildContract {
    interface Presenter extends MvpIPresenter<MvpIView> {
        void onCageBuild(OfflineCageBuildBean cageBuildBean, String destCageCode, String currNodeCode);

        /**
         * 缓存数据
         */
        void onCache(List<OfflineCageBuildBean> list, String destCageCode, String currNodeCode);
    }
}
