/*
 * Loads the team list for the bagging settings page and gives it to the view together with the
 * fixed bagging-mode list from resources. Every path that reaches the view passes that mode list.
 * A null response, a null or empty list, and a network error all become a null team list, so the
 * view sees either a non-empty list or null. The view is cast to BaseActivity, and results are
 * dropped while that activity is finishing or after it is detached.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BuildBagTeamBean;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSettingContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @desc : 打包设置页面
 */
public class BuildBagSettingPresenter extends BasePresenter<BuildBagSettingContract.View> implements BuildBagSettingContract.Presenter {

    @Override
    public void queryTeamList() {
        // The request takes no parameters, so an empty map is sent.
        HashMap<String, String> map = new HashMap<>();

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).getTeamList(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<BuildBagTeamBean>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<BuildBagTeamBean>> result) {
                        // mView must be a BaseActivity, or this cast throws. A finishing activity
                        // is skipped so the list is not shown on a closing screen.
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if (result == null || result.getObj() == null) {
                            mView.queryTeamListResult(null, Arrays.asList(UiUtils.getResources().getStringArray(R.array.build_bag_mode_list)));
                            return;
                        }
                        List<BuildBagTeamBean> teamBean = result.getObj();
                        // An empty list is turned into null, so the view only has to test for
                        // null.
                        if (teamBean.isEmpty()) {
                            mView.queryTeamListResult(null, Arrays.asList(UiUtils.getResources().getStringArray(R.array.build_bag_mode_list)));
                            return;
                        }
                        mView.queryTeamListResult(teamBean, Arrays.asList(UiUtils.getResources().getStringArray(R.array.build_bag_mode_list)));
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // The error itself is not passed on. The view gets the same arguments as
                        // for an empty result and cannot tell a failure from no teams.
                        mView.queryTeamListResult(null, Arrays.asList(UiUtils.getResources().getStringArray(R.array.build_bag_mode_list)));
                    }
                });
    }
}
