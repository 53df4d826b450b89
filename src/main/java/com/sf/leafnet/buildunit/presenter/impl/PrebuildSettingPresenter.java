/*
 * Fetches the team list for the prebuild settings screen from the build-unit service. It always
 * gives the view the mode names from the prebuild_mode_list resource array with that list.
 * queryTeamList sends queryType "1" through a service built by RetrofitManager against the URL
 * from getRequestUrl. Every outcome reduces to the single callback queryTeamListResult: the teams
 * when present and non-empty, otherwise null. Replies are ignored when the view is null or its
 * activity is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSettingContract;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrebuildSettingPresenter extends BasePresenter<PrebuildSettingContract.View> implements PrebuildSettingContract.Presenter {

    @Override
    public void queryTeamList() {
        Map<String, String> map = new HashMap<>();
        // The only request parameter for getTeamList.
        map.put("queryType", "1");
        // The service is built against the build-unit base URL on every call rather than held in a
        // field.
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestUrl())
                .getTeamList(map).
                subscribe(new ResultSubscriberNet<HttpResult2TBean<List<PreBuildTeamBean>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<PreBuildTeamBean>> rspBean) {
                        // The cast requires the view to be a BaseActivity.
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A null response, a null obj and an empty list all collapse to a null
                        // team list. For example, obj = [] reaches bean.isEmpty(), so the view
                        // gets (null, modes) and only needs a null check.
                        if (rspBean != null && rspBean.getObj() != null) {
                            List<PreBuildTeamBean> bean = rspBean.getObj();
                            if (bean.isEmpty()) {
                                mView.queryTeamListResult(null, Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_mode_list)));
                            } else {
                                mView.queryTeamListResult(bean, Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_mode_list)));
                            }
                        } else {
                            mView.queryTeamListResult(null, Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_mode_list)));
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // An error is reported like an empty result: null teams, but the mode
                        // names are still supplied so the mode choices stay available.
                        mView.queryTeamListResult(null, Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_mode_list)));
                    }
                });
    }


    /**
     * Base URL is read from BuildConfigUtils at each request.
     */
    private String getRequestUrl() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
