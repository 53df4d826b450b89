/*
 * Loads the team list for the pre-build settings screen from the build-sort service and hands it
 * to the view. A null body, an empty list and a request error all become a null argument, so the
 * view has a single no-data case. That case cannot tell a failure from an empty result. Callbacks
 * stop if the view is null or its BaseActivity is finishing.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerSettingContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 预建笼设置界面
 */
public class PreBuildContainerSettingPresenter extends BasePresenter<PreBuildContainerSettingContract.View> implements PreBuildContainerSettingContract.Presenter {

	public PreBuildContainerSettingPresenter() {

	}

	/**
	 * @描述 查询投递员列表
	 */
	@Override
	public void queryTeamList() {
		Map<String, String> params = new HashMap<>();
		params.put("queryType", "2");//投递员
		RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
				.getTeamList(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<List<PreBuildTeamBean>>>() {
					@Override
					public void _onSuccess(HttpResult2TBean<List<PreBuildTeamBean>> listHttpResult2TBean) {
						if (mView == null || ((BaseActivity) mView).isFinishing()) {
							return;
						}

						if (null == listHttpResult2TBean || null == listHttpResult2TBean.getObj()) {
							mView.queryTeamListResult(null);
							return;
						}

						List<PreBuildTeamBean> list = listHttpResult2TBean.getObj();
						// An empty list is turned into null, so the view only ever receives a null
						// or a non-empty list.
						if (list.isEmpty()) {
							mView.queryTeamListResult(null);
							return;
						}

						mView.queryTeamListResult(list);
					}

					@Override
					public void _onError(BaseException e) {
						if (mView == null || ((BaseActivity) mView).isFinishing()) {
							return;
						}

						// The exception is dropped and the view sees the same null it gets for an
						// empty result.
						mView.queryTeamListResult(null);
					}
				});
	}

}
