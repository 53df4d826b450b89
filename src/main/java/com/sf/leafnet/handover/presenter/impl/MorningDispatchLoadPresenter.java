/*
 * Handles the load side of a dispatch task: it checks a scanned number, looks up its route, runs
 * an interception check, and uploads one content record with operate type "1" and task status "1".
 * Every async call is registered with addSubscription, and results reach the view only through its
 * callbacks. RFID binding for a bag leads into the same single-record upload when a task code is
 * present. Sliding to commit sends every listed item in one request with task status "3". The
 * three models are created with each presenter instance and never replaced.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchContentInfo;
import com.sf.leafnet.handover.bean.MorningDispatchUpdateTaskReq;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.MorningDispatchImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IMorningDispatchModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchLoadConstract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class MorningDispatchLoadPresenter extends BasePresenter<MorningDispatchLoadConstract.View> implements MorningDispatchLoadConstract.Presenter {

    /**
     * Model used for route lookup, task uploads and deletion; the single-scan path and
     * slideToCommit share it.
     */
    private  final IMorningDispatchModel iModel = new MorningDispatchImpl();

    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();

    private final IOMCSTaskModel mTaskModel = new OMCSTaskModelImpl();

    public MorningDispatchLoadPresenter() {
    }

    @Override
    public void getBuildBagInfo(String packageNo, String taskCode) {
        // Success and failure both go to the same view callback: info is set and the exception
        // null on success, and the reverse on error. The packageNo and taskCode given are passed
        // back unchanged.
        addSubscription(mBagInfoModel.onGetBuildBagInfo(packageNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo info) {
                mView.getBuildBagInfoResult(packageNo, info, null,taskCode);
            }

            @Override
            public void _onError(BaseException e) {
                mView.getBuildBagInfoResult(packageNo, null, e,taskCode);
            }
        }));
    }

    @Override
    public void queryRouteInfo(WaybillEntity waybillEntity, String routeKey, String taskCode) {
        String waybill = waybillEntity.getWaybill();
        // Only a number that is not blank and is a package or waybill number reaches the network;
        // a blank entry shows an error message and nothing is uploaded.
        if (StringUtil.isNotBlank(waybill) && (WayBillUtils.isPackageNo(waybill) || WayBillUtils.isWaybillNo(waybill))) {
            addSubscription(iModel.onQueryRlsByBno(waybillEntity,routeKey).subscribe(new ResultSubscriber<RlsWaybillBean>() {

                @Override
                public void _onSuccess(RlsWaybillBean rlsBean) {
                    // An unsuccessful route answer still records the scan, just with an empty
                    // destination code.
                    if (!rlsBean.isSuccess()) {
                        uploadTaskInfo(waybillEntity.getWaybill(), taskCode, "");
                        return;
                    }
                    // mView is cast to BaseActivity here, so the view must be one. The value 30 is
                    // passed to the interception helper as given.
                    InterceptUtils.tryInterupt((BaseActivity) mView, rlsBean, 30, new InterceptUtils.ICallBack() {
                        @Override
                        public void extranBean(RlsWaybillBean bean, boolean isInterupt) {
                            // When intercepted, nothing is uploaded; the view only shows the
                            // interception message.
                            if (isInterupt) {//网格拦截
                                if (null != mView) {
                                    mView.showErrorMessage(R.string.grid_had_intercepted);
                                }
                            } else {
                                // The department code from the route result becomes the uploaded
                                // record's destination code.
                                uploadTaskInfo(waybillEntity.getWaybill(), taskCode, rlsBean.getNumberBean().getDeptCode());
                            }

                        }
                    });

                }

                @Override
                public void _onError(BaseException e) {
                    // A failed route query also falls back to uploading with an empty destination
                    // code, so a network error does not lose the scan.
                    uploadTaskInfo(waybillEntity.getWaybill(), taskCode, "");
                }
            }));
        } else {
            if (null != mView) {
                mView.showErrorMessage(R.string.vehicle_load_act_please_scan_right_express);
            }

        }
    }

    @Override
    public void uploadTaskInfo(String waybillNo, String taskCode, String deptCode) {
        MorningDispatchUpdateTaskReq req = new MorningDispatchUpdateTaskReq();
        List<MorningDispatchContentInfo> list = new ArrayList<>();

        MorningDispatchContentInfo info = new MorningDispatchContentInfo();
        info.setContentNo(waybillNo);
        // Content type comes from getExpressTypeToUpload, whose codes differ from the ones
        // reported back to the view.
        info.setContentType(getExpressTypeToUpload(waybillNo));
        info.setContentStatus("1");
        // The item and the request each read the current time separately, so the two timestamps
        // can differ slightly.
        info.setScanTm(DateUtil.getCurrentTime());
        info.setDestCode(deptCode);
        list.add(info);

        req.setTaskCode(taskCode);
        req.setOperateType("1");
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
                    // The view gets its own codes: waybill "1", package "2", anything else "3".
                    // For example, a number that passes isWaybillNo is uploaded with content type
                    // "4" but reported to the view as "1".
                    String expressType = WayBillUtils.isWaybillNo(waybillNo) ? "1" : (WayBillUtils.isPackageNo(waybillNo) ? "2" : "3");
                    mView.onUploadResult(waybillNo, expressType, deptCode);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (null != mView) {
                    ToastUtil.showToast(e.getErrMsg());
                    // On failure the view receives an empty number with type "1", which tells it
                    // that nothing was added. The original deptCode is still passed.
                    mView.onUploadResult("", "1", deptCode);
                }
            }
        }));
    }

    @Override
    public void bindRFID(RFIDBindPackageNoBean packageNoBean, final String taskCode) {
        // The second argument to the bind call is passed as an empty string.
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(packageNoBean, "").subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean bindResult) {
                // mView is cast to BaseScanActivity, so the view must be one. Callbacks are
                // skipped once the screen is finishing.
                if (null != mView && !(((BaseScanActivity) mView).isFinishing())) {
                    if (bindResult) {
                        // With a task code, success continues into uploadTaskInfo with the bag
                        // number, and the view hears back through onUploadResult, not
                        // bindRFIDResult. Without a task code, bindRFIDResult(null) reports
                        // success.
                        if (!TextUtils.isEmpty(taskCode)) {
                            uploadTaskInfo(packageNoBean.getBagNo(), taskCode, "");
                        } else {
                            mView.bindRFIDResult(null);
                        }
                    } else {
                        // A false bind result is turned into a BaseException carrying the
                        // localized bind-failure text, so the view handles both failure kinds
                        // alike.
                        mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.rfid_bind_fail)));
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !(((BaseScanActivity) mView).isFinishing())) {
                    mView.bindRFIDResult(e);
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

    /**
     * The waybill check runs first, so a number matching both rules maps to "4". Package numbers
     * map to "1" and anything else maps to "11".
     */
    private String getExpressTypeToUpload(String waybillNo) {
        return WayBillUtils.isWaybillNo(waybillNo) ? "4" : (WayBillUtils.isPackageNo(waybillNo) ? "1" : "11");
    }

    @Override
    public void slideToCommit(String taskCode, List<BaseListBean> beanList) {
        MorningDispatchUpdateTaskReq req = new MorningDispatchUpdateTaskReq();
        List<MorningDispatchContentInfo> contentInfoList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            MorningDispatchContentInfo info = new MorningDispatchContentInfo();
            info.setContentNo(beanList.get(i).getExpressNo());
            info.setContentType(getExpressTypeToUpload(beanList.get(i).getExpressNo()));
            info.setContentStatus("1");
            info.setScanTm(DateUtil.getCurrentTime());
            info.setDestCode(beanList.get(i).getDestCode());
            contentInfoList.add(info);
        }

        req.setTaskCode(taskCode);
        req.setOperateType("1");
        req.setContentInfoList(contentInfoList);
        req.setCityCode(UserInfo.getCityCode());
        req.setScanTm(DateUtil.getCurrentTime());
        req.setOperateEmpCode(UserInfo.getEmpCode());
        req.setOrgCode(UserInfo.getOrgCode());
        // Task status "3" here, unlike "1" for single scans; the view gets only true or false.
        req.setTaskStatus("3");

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
