/*
 * Handles the cage-merge screen, which looks up a container that is not yet built from a scanned
 * code and then submits the merge. Both methods call the build-sort service at the URL from
 * PreBuildContainerUtils. Each reports through one view callback that receives either a result or
 * a BaseException, and on every path exactly one of the two is non-null. Callbacks do nothing once
 * the view is detached or its activity is finishing. The view is cast to BaseScanActivity, so the
 * attached view must be one.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.CageMergeInfo;
import com.sf.leafnet.buildsort.bean.GetContainerInfoRespBean;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerCageMergeContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @文件名 PreBuildContainerCageMergePresenter.java
 * @描述 预建笼合笼界面
 */
public class PreBuildContainerCageMergePresenter extends BasePresenter<PreBuildContainerCageMergeContract.View> implements PreBuildContainerCageMergeContract.Presenter {

	public PreBuildContainerCageMergePresenter() {

	}


	/**
	 * @描述 查询未建笼集包袋信息
	 */
	@Override
	public void queryTempContainerInfo(String input) {
		Map<String, Object> params = new HashMap<>();
		//查询未建笼集包袋信息
		params.put("orgCode", UserInfo.getOrgCode());
		// A code that passes the waybill rule is sent as waybillNo, and any other code is sent as
		// containerNo, so the request carries orgCode plus exactly one of these two keys.
		if (WayBillUtils.isWaybillNo(input)) {
			params.put("waybillNo", input);
		} else {
			params.put("containerNo", input);
		}
		RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
				.getContainerDetail(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<GetContainerInfoRespBean>>() {
					@Override
					public void _onSuccess(HttpResult2TBean<GetContainerInfoRespBean> respBean) {
						// This cast throws ClassCastException if the attached view is not a
						// BaseScanActivity. Returning early keeps results from touching a screen
						// that is closing.
						if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}

						if (null == respBean || null == respBean.getObj()) {
							mView.getContainerDetailResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_merge_empty)));
							return;
						}
						GetContainerInfoRespBean obj = respBean.getObj();
						// A container without a containerFlow is treated as not found and gets the
						// same empty message as a missing body, so the view never receives a
						// container that has no flow.
						if (null == obj.getContainerInfo() || TextUtils.isEmpty(obj.getContainerInfo().containerFlow)) {
							mView.getContainerDetailResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_merge_empty)));
							return;
						}
						mView.getContainerDetailResult(obj.getContainerInfo(), null);
					}

					@Override
					public void _onError(BaseException e) {
						if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}

						// Server or network errors reach the view unchanged, with a null
						// container.
						mView.getContainerDetailResult(null, e);
					}
				});
	}

	/**
	 * @描述 提交合笼信息
	 */
	@Override
	public void uploadCageMergeInfo(List<CageMergeInfo> cageInfoList, String mergeCageAssetId) {
		Map<String, Object> params = new HashMap<>();
		params.put("cageInfoList", cageInfoList);
		// mergeCageAssetId is optional, and a null or blank value leaves the key out of the body
		// instead of sending it empty.
		if (StringUtil.isNotBlank(mergeCageAssetId)) {
			params.put("mergeCageAssetId", mergeCageAssetId);
		}

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
                .uploadCageMergeInfo(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<AddToContainerReq>>() {
					@Override
					public void _onSuccess(HttpResult2TBean<AddToContainerReq> respBean) {
						if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}

						if (null == respBean || null == respBean.getObj()) {
							mView.uploadCageMergeInfoResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_merge_fail)));
							return;
						}
						AddToContainerReq obj = respBean.getObj();

						// The server returns a single AddToContainerReq, which is wrapped as the
						// only entry of a new batch bean's success list so the view gets the same
						// batch shape used elsewhere.
						BuildContainerBatchRespBean buildContainerBatchRespBean = new BuildContainerBatchRespBean();
                        List<AddToContainerReq> successContainerList = new ArrayList<>();
                        successContainerList.add(obj);
                        buildContainerBatchRespBean.setSuccessContainerList(successContainerList);
                        mView.uploadCageMergeInfoResult(buildContainerBatchRespBean, null);
					}

					@Override
					public void _onError(BaseException e) {
						if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}

						mView.uploadCageMergeInfoResult(null, e);
					}
				});
	}
}
