/*
 * Handles the unload side of a dispatch task, with operate type "2" on every request. A scanned
 * number is checked, its route is queried, and one content record is uploaded with the route's
 * department code; this path has no interception check. oneKeyHandover sends every listed item
 * with task status "4" and each item's own status. slideToCommit sends only the caller's task
 * state, with no content list. Each async call goes through addSubscription, and results reach the
 * view only through its callbacks.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchContentInfo;
import com.sf.leafnet.handover.bean.MorningDispatchUpdateTaskReq;
import com.sf.leafnet.handover.model.impl.MorningDispatchImpl;
import com.sf.leafnet.handover.model.intfc.IMorningDispatchModel;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchUnloadConstract;

import java.util.ArrayList;
import java.util.List;

public class MorningDispatchUnloadPresenter extends BasePresenter<MorningDispatchUnloadConstract.View> implements MorningDispatchUnloadConstract.Presenter {

    /**
     * Created in the constructor and used by every request in this presenter.
     */
    private IMorningDispatchModel iModel;

    public MorningDispatchUnloadPresenter(){
        iModel = new MorningDispatchImpl();
    }

    @Override
    public void queryRouteInfo(WaybillEntity waybillEntity, String TaskCode, String routeKey) {
        String waybill = waybillEntity.getWaybill();
        // A blank number, or one that is neither a package nor a waybill number, shows an error
        // and makes no request.
        if (StringUtil.isNotBlank(waybill) && (WayBillUtils.isPackageNo(waybill) || WayBillUtils.isWaybillNo(waybill))) {
            addSubscription(iModel.onQueryRlsByBno(waybillEntity,routeKey).subscribe(new ResultSubscriber<RlsWaybillBean>() {

                @Override
                public void _onSuccess(RlsWaybillBean rlsBean) {
                    // An unsuccessful route answer still uploads the scan, with an empty
                    // destination code.
                    if (!rlsBean.isSuccess()) {
                        uploadTaskInfo(waybillEntity.getWaybill(), TaskCode, "");
                        return;
                    }

                    // The department code from the route result is stored as the record's
                    // destination code.
                    uploadTaskInfo(waybillEntity.getWaybill(), TaskCode, rlsBean.getNumberBean().getDeptCode());
                }

                @Override
                public void _onError(BaseException e) {
                    // A failed query also uploads with an empty destination code, so the scan is
                    // not dropped.
                    uploadTaskInfo(waybillEntity.getWaybill(), TaskCode, "");
                }
            }));
        } else {
            if (null != mView) {
                mView.showErrorMessage(R.string.vehicle_load_act_please_scan_right_express);
            }

        }
    }

    /**
     * Private single-record upload. Content type is "4" for a waybill number and "1" otherwise, so
     * a package number gets "1".
     */
    private void uploadTaskInfo(String waybillNo, String taskCode, String destCode) {
        MorningDispatchUpdateTaskReq req = new MorningDispatchUpdateTaskReq();
        List<MorningDispatchContentInfo> list = new ArrayList<>();

        MorningDispatchContentInfo info = new MorningDispatchContentInfo();
        info.setContentNo(waybillNo);
        info.setContentType(WayBillUtils.isWaybillNo(waybillNo) ? "4" : "1");
        info.setContentStatus("1");
        info.setScanTm(DateUtil.getCurrentTime());
        info.setDestCode(destCode);
        list.add(info);

        req.setTaskCode(taskCode);
        req.setOperateType("2");
        req.setContentInfoList(list);
        req.setCityCode(UserInfo.getCityCode());
        req.setScanTm(DateUtil.getCurrentTime());
        req.setOperateEmpCode(UserInfo.getEmpCode());
        req.setOrgCode(UserInfo.getOrgCode());
        req.setTaskStatus("1");

        addSubscription(iModel.uploadTaskInfo(req).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                if (null != mView) {
                    // Unlike the load presenter, the view is given the same type code that was
                    // uploaded: "4" for a waybill and "1" otherwise.
                    mView.onUploadResult(waybillNo, WayBillUtils.isWaybillNo(waybillNo)  ? "4" : "1", destCode);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (null != mView) {
                    ToastUtil.showToast(e.getErrMsg());
                    // On failure the view receives an empty number with type "1", which signals
                    // that nothing was recorded.
                    mView.onUploadResult("", "1", destCode);
                }
            }
        }));
    }

    @Override
    public void cancelWaybill(String waybillNo, String taskCode) {
        addSubscription(iModel.deleteWaybill(taskCode, waybillNo).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                if (null != mView) {
                    mView.onDeleteResult(waybillNo);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (null != mView) {
                    ToastUtil.showToast(e.getErrMsg());
                    mView.onDeleteResult("");
                }
            }
        }));
    }

    @Override
    public void oneKeyHandover(String taskCode, List<BaseListBean> beanList) {

        MorningDispatchUpdateTaskReq req = new MorningDispatchUpdateTaskReq();
        List<MorningDispatchContentInfo> contentInfoList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            MorningDispatchContentInfo info = new MorningDispatchContentInfo();
            // Maps the item's express type: "2" becomes "1", "1" becomes "4", and any other value
            // stays "4". For example, expressType "2" is sent as content type "1".
            String type = "4";
            if (TextUtils.equals(beanList.get(i).getExpressType(), "2")) {
                type = "1";
            } else if (TextUtils.equals(beanList.get(i).getExpressType(), "1")) {
                type = "4";
            }
            info.setContentNo(beanList.get(i).getExpressNo());
            info.setContentType(type);
            // Status comes from each bean rather than a fixed "1", so items keep the state they
            // had in the list.
            info.setContentStatus(beanList.get(i).getExpressStatus());
            info.setScanTm(DateUtil.getCurrentTime());
            info.setDestCode(beanList.get(i).getDestCode());
            contentInfoList.add(info);
        }

        req.setTaskCode(taskCode);
        req.setOperateType("2");
        req.setContentInfoList(contentInfoList);
        req.setCityCode(UserInfo.getCityCode());
        req.setScanTm(DateUtil.getCurrentTime());
        req.setOperateEmpCode(UserInfo.getEmpCode());
        req.setOrgCode(UserInfo.getOrgCode());
        req.setTaskStatus("4");

        addSubscription(iModel.uploadTaskInfo(req).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                if (null != mView) {
                    mView.onOneKeyHandoverResult(true);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (null != mView) {
                    ToastUtil.showToast(e.getErrMsg());
                    mView.onOneKeyHandoverResult(false);
                }
            }
        }));
    }

    @Override
    public void slideToCommit(String taskCode, String taskState) {
        MorningDispatchUpdateTaskReq req = new MorningDispatchUpdateTaskReq();
        req.setTaskCode(taskCode);
        req.setOperateType("2");
        req.setCityCode(UserInfo.getCityCode());
        req.setScanTm(DateUtil.getCurrentTime());
        req.setOperateEmpCode(UserInfo.getEmpCode());
        req.setOrgCode(UserInfo.getOrgCode());
        req.setTaskStatus(taskState);
        addSubscription(iModel.uploadTaskInfo(req).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                if (null != mView) {
                    mView.onSlideToCommitResult(true);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (null != mView) {
                    ToastUtil.showToast(e.getErrMsg());
                    mView.onSlideToCommitResult(false);
                }
            }
        }));
    }
}
