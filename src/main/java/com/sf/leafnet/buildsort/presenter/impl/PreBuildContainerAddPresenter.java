/*
 * Presenter that looks up one scanned number, sending it as a waybill number or a container
 * number, and turns a response with status "100000" into a ContainerInfo marked complete for the
 * view. Other statuses, missing payloads and network errors reach the view as a BaseException with
 * no container. Requests go to PreBuildContainerUtils.getRequestURL(), and results are dropped
 * when the view is null or its BaseScanActivity is finishing.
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
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerAddContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.Map;

public class PreBuildContainerAddPresenter extends BasePresenter<PreBuildContainerAddContract.View> implements PreBuildContainerAddContract.Presenter {

    @Override
    public void queryContainerInfo(String containerNo) {
        Map<String, String> param = new HashMap<>();
        param.put("orgCode", UserInfo.getOrgCode());
        // One scan field accepts both kinds of number. WayBillUtils decides the parameter name,
        // and any number it rejects is treated as a container number.
        if (WayBillUtils.isWaybillNo(containerNo)) {
            param.put("waybillNo", containerNo);
        } else {
            param.put("containerNo", containerNo);
        }
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
                .queryDeleteContainerInfoV1(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> tHttpResult2) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (tHttpResult2 == null || tHttpResult2.getObj() == null) {
                            mView.queryContainerInfoResult(null, new BaseException("", UiUtils.getString(com.sf.leafnet.buildsort.R.string.pbc_add_cage_fail)));
                            return;
                        }
                        QueryContainerInfoResp resp = tHttpResult2.getObj();
                        // Only status "100000" builds a container; any other status is reported as
                        // the "merge empty" error.
                        if (TextUtils.equals(resp.getStatus(), "100000")) {
                            ContainerInfo container = new ContainerInfo();
                            container.containerNo = resp.getContainerNo();
                            container.bagCount = DeleteContainerUtils.getPkgCount(resp);
                            String destDeptCode = resp.getDestDeptCode();
                            // The flow is the limit type code joined to the department code,
                            // unless the department code is null or already contains "-", in which
                            // case it is used as is. For example, limit code "X1" and department
                            // "D9" give "X1-D9". A blank limit code leaves just "D9".
                            if (destDeptCode == null || destDeptCode.contains("-")) {
                                container.containerFlow = resp.getDestDeptCode();
                            } else if (StringUtil.isNotBlank(resp.getLimitTypeCode())) {
                                container.containerFlow = resp.getLimitTypeCode() + "-" + destDeptCode;
                            } else {
                                container.containerFlow = resp.getDestDeptCode();
                            }
                            container.containerMark = resp.getContainerTag();
                            container.containerLimitTypeCode = resp.getLimitTypeCode();
                            container.count = DeleteContainerUtils.getWaybillCount(resp);
                            container.containerLabelNew = resp.getContainerSceneTag();
                            // The status is always set to complete, and the org code comes from
                            // the current user rather than from the response.
                            container.containerStatus = BuildSortConstants.CONTAINER_STATUS_COMPLETE;
                            container.orgCode = UserInfo.getOrgCode();
                            // Only type "C3" sets the cage type; for any other type the field
                            // keeps ContainerInfo's default.
                            if (TextUtils.equals(resp.getContainerType(), "C3")) {
                                container.containerType = BuildSortConstants.CONTAINER_TYPE_CAGE;
                            }
                            mView.queryContainerInfoResult(container, null);
                        } else {
                            mView.queryContainerInfoResult(null, new BaseException("", UiUtils.getString(com.sf.leafnet.buildsort.R.string.pbc_build_merge_empty)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryContainerInfoResult(null, e);
                    }
                });
    }
}
