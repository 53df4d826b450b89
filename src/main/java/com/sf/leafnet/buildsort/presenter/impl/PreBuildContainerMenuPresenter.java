/*
 * Checks whether the device's current position lies inside the electronic fence of the logged-in
 * organisation. getElectricFenceReq gathers the org code and a "longitude,latitude" string, and
 * checkCurDeptCodeFence copies them into a map for the common service's fence check. The view's
 * first argument is true when a reply arrived and false when the request itself failed. The
 * exception explains why the check did not pass.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.JudgeElectricFenceReq;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerMenuContract;
import com.sf.leafnet.xlog.LeafnetAppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * @文件名 PreBuildContainerMenuPresenter.java
 * @描述 预建笼主界面 P 层
 */
public class PreBuildContainerMenuPresenter extends BasePresenter<PreBuildContainerMenuContract.View> implements PreBuildContainerMenuContract.Presenter {

	public PreBuildContainerMenuPresenter() {

	}

	/**
	 * @描述 检查当前网点的电子围栏
	 */
	@Override
	public void checkCurDeptCodeFence() {
		Map<String, Object> params = new HashMap<>();
		// getElectricFenceReq runs once per parameter, so the location is read twice and each key
		// comes from a separate request object.
		params.put("orgCode", getElectricFenceReq().getOrgCode());
		params.put("barCoordinate", getElectricFenceReq().getBarCoordinate());
		RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
				.checkPDAElectronicFence(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
					@Override
					public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
						if (null == mView || ((BaseActivity) mView).isFinishing()) {
							return;
						}

						// A null body, a null flag or false all mean the device is outside the
						// fence. These still report true, because the request completed, along
						// with the fence-failure message.
						if (null == booleanHttpResult2TBean || null == booleanHttpResult2TBean.getObj()
								|| !booleanHttpResult2TBean.getObj()) {
							mView.checkCurDeptCodeFenceResult(true, new BaseException("", UiUtils.getString(R.string.pbc_build_fence_check_fail)));
							return;
						}

						mView.checkCurDeptCodeFenceResult(true, null);
					}

					@Override
					public void _onError(BaseException e) {
						if (null == mView || ((BaseActivity) mView).isFinishing()) {
							return;
						}

						// false marks a failed request as opposed to a failed fence check.
						mView.checkCurDeptCodeFenceResult(false, e);
					}
				});
	}

	private JudgeElectricFenceReq getElectricFenceReq() {
		JudgeElectricFenceReq fenceReq = new JudgeElectricFenceReq();
		fenceReq.setOrgCode(UserInfo.getOrgCode());
		// Longitude comes first, for example 113.9 and 22.5 give "113.9,22.5". %s writes each
		// value in its default string form.
		fenceReq.setBarCoordinate(String.format("%s,%s", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude(),
				LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude()));
		return fenceReq;
	}
}
