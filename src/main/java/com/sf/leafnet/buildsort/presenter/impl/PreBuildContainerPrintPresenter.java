/*
 * Drives the print screen by finding which container holds a scanned bag or waybill and turning
 * the reply into a ContainerInfo. getPreBuildContainerInfo picks the request key from the code's
 * format and calls queryDeleteContainerInfoV1. It rejects replies that lack a body or container
 * number, then maps the rest with transferQueryInfoToContainerInfo. The view receives either a
 * container or an exception. Callbacks stop if the view is null or its BaseScanActivity is
 * finishing.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.DeleteContainerUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerPrintContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @文件名 PreBuildContainerPrintPresenter.java
 * @描述 预建笼打印界面
 */
public class PreBuildContainerPrintPresenter extends BasePresenter<PreBuildContainerPrintContract.View> implements PreBuildContainerPrintContract.Presenter {

	public PreBuildContainerPrintPresenter() {

	}

	/**
	 * @描述 根据运单获取袋子被哪个笼子集走了
	 */
	@Override
	public void getPreBuildContainerInfo(WaybillEntity waybillEntity) {
		Map<String, String> params = new HashMap<>();
		// The entity's waybill field holds the scanned code whatever its kind; a valid waybill
		// goes as waybillNo and anything else as containerNo.
		if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
			params.put("waybillNo", waybillEntity.getWaybill());
		} else {
			params.put("containerNo", waybillEntity.getWaybill());
		}
		RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
				.queryDeleteContainerInfoV1(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {
					@Override
					public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> containerInfoHttpResult2TBean) {
						if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}

						if (null == containerInfoHttpResult2TBean || null == containerInfoHttpResult2TBean.getObj()) {
							mView.getPreBuildContainerInfoResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_query_fail)));
							return;
						}

						QueryContainerInfoResp resp = containerInfoHttpResult2TBean.getObj();
						// A reply without a container number counts as a failed query, so the view
						// never gets a container without an id.
						if (null == resp || TextUtils.isEmpty(resp.getContainerNo())) {
							mView.getPreBuildContainerInfoResult(null, new BaseException("", UiUtils.getString(R.string.pbc_build_query_fail)));
							return;
						}

						ContainerInfo containerInfo = transferQueryInfoToContainerInfo(resp);
						mView.getPreBuildContainerInfoResult(containerInfo, null);
					}

					@Override
					public void _onError(BaseException e) {
						if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}

						mView.getPreBuildContainerInfoResult(null, e);
					}
				});
	}

	/**
	 * Bag and waybill counts come from DeleteContainerUtils. The status is always set to built,
	 * and orgCode comes from the logged-in user, not from the reply.
	 */
	private ContainerInfo transferQueryInfoToContainerInfo (QueryContainerInfoResp resp) {
		ContainerInfo containerInfo = new ContainerInfo();
		containerInfo.containerNo = resp.getContainerNo();
		containerInfo.bagCount = DeleteContainerUtils.getPkgCount(resp);
		String minDestCode = resp.getDestDeptCode();
		// Four cases apply. A dest of "T4-755A" already contains "-" and is kept as is. A dest of
		// "755A" with limit "T4" becomes "T4-755A". A null dest gives a null flow. A dest without
		// "-" and a blank limit is kept alone.
		if (null == minDestCode || minDestCode.contains("-")) {//minDestCode里面有拼接到区分类型
			containerInfo.containerFlow = resp.getDestDeptCode();
		} else if (StringUtil.isNotBlank(resp.getLimitTypeCode())) {
			containerInfo.containerFlow = resp.getLimitTypeCode() + "-" + minDestCode;
		} else {
			containerInfo.containerFlow = resp.getDestDeptCode();
		}
		containerInfo.containerMark = resp.getContainerTag();
		containerInfo.containerLimitTypeCode = resp.getLimitTypeCode();
		containerInfo.count = DeleteContainerUtils.getWaybillCount(resp);
		containerInfo.containerStatus = BuildSortConstants.CONTAINER_STATUS_COMPLETE;//建笼状态(已建)
		containerInfo.orgCode = UserInfo.getOrgCode();
		// "C3" maps to cage and "C1" to package. Any other type leaves containerType at the value
		// ContainerInfo starts with.
		if (TextUtils.equals(resp.getContainerType(), "C3")) {
			containerInfo.containerType = BuildSortConstants.CONTAINER_TYPE_CAGE;
		} else if (TextUtils.equals(resp.getContainerType(), "C1")) {
			containerInfo.containerType = BuildSortConstants.CONTAINER_TYPE_PKG;
		}
		return containerInfo;
	}
}
