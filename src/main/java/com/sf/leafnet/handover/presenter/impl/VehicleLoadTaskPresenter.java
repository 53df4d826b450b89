/*
 * Runs the server calls behind a vehicle loading or unloading handover task and sends each result
 * back to the view. It covers destination lookup, scan validation, content upload and delete,
 * counts, archiving and upload. It calls the task and bag-info models and registers every
 * subscription through addSubscription. Most methods that issue a request turn the view's request
 * flag on first and turn it off in their callbacks. Destination lookups branch on task type (0 is
 * load) and express type (1, 4, 7), pass through the shared mTaskDestResultBean field and end in
 * onQueryDestCodeResult. onQueryWaybillRls runs the route result through InterceptUtils and can
 * chain into getBuildBagInfo for bag numbers.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverFinishedResBean;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskBagDestRequestBean;
import com.sf.leafnet.handover.bean.TaskBagDestResultBean;
import com.sf.leafnet.handover.bean.TaskDestResultBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadTaskConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 装货任务的presenter层，主要逻辑在其中实现
 */
public class VehicleLoadTaskPresenter extends BasePresenter<VehicleLoadTaskConstract.View> implements VehicleLoadTaskConstract.Presenter {
    /**
     * Holds the destination result being built. Each lookup replaces it with a fresh instance, and
     * so do several callbacks. Error paths report the field as it stands when they run, not a new
     * instance.
     */
    private TaskDestResultBean mTaskDestResultBean;
    /**
     * Model behind every task-side server call: route queries, content update and delete, counts,
     * archive and upload.
     */
    IVehicleTaskModel mTaskModel = new VehicleTaskImpl();
    /**
     * 建包信息model层
     */
    private IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();

    /**
     * Finds a default destination for a scanned number and reports it through
     * onQueryDestCodeResult, either at once or from a callback. For load tasks (taskType 0), a bag
     * (type 1) goes to the bag lookup and anything else goes to acquireWaybillDest. For other task
     * types: a box (type 4) is reported at once with an empty result, and a bag uses the bag
     * lookup. Otherwise, known dept and team codes are combined locally. A child bag (type 7)
     * without them uses the bag lookup, and any other number queries the route service.
     */
    @Override
    public void queryDestCodeByExpress(TaskReqDestBean taskReqDestBean, RlsWaybillBean rlsWaybillBean) {
        mView.onSetRequest(true);
        String expressNo = taskReqDestBean.getExpressNo();
        int taskType = taskReqDestBean.getTaskType();
        int expressType = taskReqDestBean.getExpressType();
        // Reset before branching, so the box branch and the error paths report an empty result,
        // not one left over from an earlier scan.
        mTaskDestResultBean = new TaskDestResultBean();
        // 如果是装货任务
        if (taskType == 0) {
            // 如果是袋号，则走新接口逻辑
            if (expressType == 1) {
                acquireBagDestByNo(expressNo, taskReqDestBean);
            } else {
                acquireWaybillDest(taskReqDestBean, rlsWaybillBean);
            }
            // 如果是卸货任务，需要先判断是否为箱号，如果是箱号，则直接填写默认目的地
        } else {
            // 这里是箱号，则直接添加
            if (expressType == 4) {
                // The box case passes null for the waybill bean, even when the caller supplied
                // one.
                mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, null);
                mView.onSetRequest(false);
            } else if (expressType == 1) {
                acquireBagDestByNo(expressNo, taskReqDestBean);
            } else {
                if (StringUtil.isNotBlank(taskReqDestBean.getDeptCode()) && StringUtil.isNotBlank(taskReqDestBean.getTeamCode())) {
                    // Every branch that fills in a default destination also sets type 0. Results
                    // left untouched keep the bean's default type.
                    mTaskDestResultBean.setType(0);
                    String teamCode = getTeamCode(taskReqDestBean.getDeptCode(), taskReqDestBean.getTeamCode());
                    mTaskDestResultBean.setDefaultDest(teamCode);
                    mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, rlsWaybillBean);
                    mView.onSetRequest(false);
                } else {
                    // 如果是子袋号,需要调用袋号查询,获取二级目的地
                    if (expressType == 7) {
                        acquireBagDestByNo(expressNo, taskReqDestBean);
                        // Returns so the route query below is not also issued. The bag lookup
                        // clears the request flag itself.
                        return;
                    }
                    // Route query in mode "1". Only _onSuccess is overridden here, so failures go
                    // to ResultSubscriber's own error handling.
                    addSubscription(mTaskModel.acquireWaybillRouteInfo(expressNo, "1").subscribe(new ResultSubscriber<RlsWaybillBean>() {
                        @Override
                        public void _onSuccess(RlsWaybillBean pRlsWaybillBean) {
                            // A successful response that lacks either code leaves the result
                            // empty, but it is still reported below.
                            if (pRlsWaybillBean.isSuccess()) {
                                String deptCode = pRlsWaybillBean.getNumberBean().getDeptCode();
                                String teamCode = pRlsWaybillBean.getNumberBean().getTeamCode();
                                if (StringUtil.isNotBlank(deptCode) && StringUtil.isNotBlank(teamCode)) {
                                    mTaskDestResultBean.setType(0);
                                    String defaultDest = getTeamCode(deptCode, teamCode);
                                    mTaskDestResultBean.setDefaultDest(defaultDest);
                                }
                            } else {
                                // 如果调用单号路由接口位查询到号段，则直接提示，但是此时不阻塞，继续添加
                                ToastUtil.showToast(pRlsWaybillBean.getErrorCode() + ", " + pRlsWaybillBean.getErrorMessage());
                            }
                            // Runs for failed route responses too, passing the returned bean, so
                            // the scan goes on without a destination.
                            mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, pRlsWaybillBean);
                            mView.onSetRequest(false);
                        }
                    }));
                }
            }
        }
    }

    /**
     * 如果查询结果不为空的情况下，进行组装
     *
     * @param deptCode
     * @param teamCode
     */
    private String getTeamCode(String deptCode, String teamCode) {
        // Builds the destination string. A team code accepted by StringUtil.isDigital is appended
        // to the dept code: dept "755A" with team "012" becomes "755A012" when "012" is accepted.
        // A team code that is not accepted, such as "T01", is returned as is. A blank one becomes
        // "".
        if (StringUtil.isNotBlank(teamCode)) {
            if (StringUtil.isDigital(teamCode)) {
                teamCode = deptCode + teamCode;
            }
        } else {
            teamCode = "";
        }
        return teamCode;
    }


    /**
     * Uploads one scanned content to the task and reports through onUpdateLoadTaskResult, echoing
     * every caller argument so the view can resume where it stopped. Sometimes the view shows the
     * child/mother dialog instead and no request is sent. That happens when the task-type request
     * code is "4", the content is the current mother piece, and its mother info has intercept type
     * "1" with a non-empty child list. The remark, scan position and entity are not sent; only the
     * position and entity reach the callback.
     */
    @Override
    public void onUpdateLoadTask(VehicleTaskBean taskBean, ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, String zhdFlag, String remark, WaybillEntity entity) {
        // 子母件拦截时弹出提示
        if ("4".equals(VehicleTaskUtils.getTaskTypeReq(taskBean)) && SonMotherUtils.isCurrentMother(contentInfo.getContentNo()) && SonMotherUtils.getMotherInfo() != null && TextUtils.equals(SonMotherUtils.getMotherInfo().getInterceptType(), "1") && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {
            mView.onSonMatherDialog(taskBean, contentInfo, scanExpressPosition);
            return;
        }

        // Set only after the child/mother check, so the early return never leaves the flag on.
        mView.onSetRequest(true);
        // 首先进行数据兼容
        List<ContentInfo> contentInfoList = new ArrayList<>();
        // Copies selected fields into a new ContentInfo with current type cleared, so the caller's
        // object is not changed before it is handed back to the view. The icwt flag is copied only
        // when it is non-empty.
        ContentInfo newContentInfo = new ContentInfo();
        newContentInfo.setCurrentType(null);
        newContentInfo.setContentStatus(contentInfo.getContentStatus());
        newContentInfo.setContentType(contentInfo.getContentType());
        newContentInfo.setContentNo(contentInfo.getContentNo());
        if (!TextUtils.isEmpty(contentInfo.getIcwtFlag())) {
            newContentInfo.setIcwtFlag(contentInfo.getIcwtFlag());
        }
        newContentInfo.setAoiAreaId(contentInfo.getAoiAreaId());
        newContentInfo.setAoiId(contentInfo.getAoiId());
        newContentInfo.setAoiBagDestCode(contentInfo.getAoiBagDestCode());
        contentInfoList.add(newContentInfo);
        // 获取进行卸货任务更新的observable
        addSubscription(mTaskModel.getUpdateUnLoadTask(taskBean, contentInfoList, zhdFlag).subscribe(new ResultSubscriber<UpdateTaskResultBean>() {

            @Override
            public void _onSuccess(UpdateTaskResultBean taskResultBean) {
                // A null body counts as a failure, with both the result and the exception passed
                // as null.
                if (taskResultBean == null) {
                    mView.onUpdateLoadTaskResult(null, false, null, taskBean, contentInfo, scanExpressPosition, zhdFlag, entity);
                    mView.onSetRequest(false);
                    return;
                }
                mView.onUpdateLoadTaskResult(taskResultBean, true, null, taskBean, contentInfo, scanExpressPosition, zhdFlag, entity);
                mView.onSetRequest(false);
            }

            /**
             * 失败的时候增加多的参数
             *
             * @param baseException
             */
            @Override
            public void _onError(BaseException baseException) {
                // The error path passes the exception as the third argument, so the view can tell
                // a failed call from an empty response.
                mView.onUpdateLoadTaskResult(null, false, baseException, taskBean, contentInfo, scanExpressPosition, zhdFlag, entity);
                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * Forwards a manual DDS code entry to HandoverGatherUtils. The gather task type, the code type
     * and the "1" and "2" express parts come from the task and the DDS code. It uses no request
     * flag and reports nothing.
     */
    @Override
    public void onGatherDdsInputLoadTask(VehicleTaskBean taskResultBean, String ddsCode, String expressNo) {
        HandoverGatherUtils.getInstance().onDdsInputLoadTask(taskResultBean.getTaskCode(),
                taskResultBean.getHandoverCode(),
                HandoverGatherUtils.getGatherTaskType(taskResultBean.getTaskType()),
                HandoverGatherUtils.getDdsCodeType(ddsCode), expressNo, taskResultBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(ddsCode, "1"), HandoverGatherUtils.getExpressNo(ddsCode, "2"));
    }

    /**
     * Uses the same mapping as onGatherDdsInputLoadTask, then passes the outcome fields through
     * unchanged.
     */
    @Override
    public void onGatherDdsInputLoadTaskResult(VehicleTaskBean taskResultBean, String ddsCode, String expressNo, String tailNo, String isEnd, String customObjCode, String scanStatus, String interceptStatus, String inputNumOwner, String inputNumSite) {
        HandoverGatherUtils.getInstance().onDdsInputLoadTaskResult(taskResultBean.getTaskCode(),
                taskResultBean.getHandoverCode(),
                HandoverGatherUtils.getGatherTaskType(taskResultBean.getTaskType()),
                HandoverGatherUtils.getDdsCodeType(ddsCode), expressNo, taskResultBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(ddsCode, "1"), HandoverGatherUtils.getExpressNo(ddsCode, "2"), tailNo, isEnd, customObjCode, scanStatus, interceptStatus, inputNumOwner, inputNumSite);
    }

    /**
     * Checks a scanned number against the route service in mode "3" before it is added. When
     * routeLabelCode is given, it becomes the queried waybill and the scanned number is sent as
     * the physical bag number; otherwise the scanned number is the waybill. The response is
     * adjusted for load tasks and run through InterceptUtils.tryInterupt. It then ends in one of
     * three ways: onEnsureInterupt plus the gather report, getBuildBagInfo for a pre-checked bag,
     * or onQueryWaybillUrlResult.
     */
    @Override
    public void onQueryWaybillRls(TaskReqDestBean waybillNo, ScanExpressPosition scanPosition, String routeLabelCode, boolean isPre) {
        WaybillEntity entity = new WaybillEntity();
        entity.setDeptCode(waybillNo.getDeptCode());
        entity.setTeamCode(waybillNo.getTeamCode());
        if (!TextUtils.isEmpty(routeLabelCode)) {
            entity.setWaybill(routeLabelCode);
            entity.setPhycalBagNo(waybillNo.getExpressNo());
        } else {
            entity.setWaybill(waybillNo.getExpressNo());
        }
        mView.onSetRequest(true);

        addSubscription(mTaskModel.onQueryRlsByBno(entity, "3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean pRlsWaybillBean) {
                // Drops the result if the view is gone or its activity is finishing. The cast
                // means the view must be a BaseScanActivity.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // 增加判断，如果路由接口调用失败，直接提示，并且播放失败的音效
                if (!pRlsWaybillBean.isSuccess()) {
                    // A failed response plays the error sound, shows the message and stops, so no
                    // result reaches the view.
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(pRlsWaybillBean.getErrorMessage());
                    mView.onSetRequest(false);
                    return;
                }
                // Intercept type passed to tryInterupt: 3 for non-load tasks, 4 for load tasks
                // (taskType 0).
                int type = 3;
                if (waybillNo.getTaskType() == 0) {
                    type = 4;
                    // 如果是任务目的地中包含本地网点，则进行特殊处理
                    if (mView.isTaskDestIncludeLocalSite()) {
                        // When the task destinations include the local site, the returned delivery
                        // intercept info is replaced by one of type "0".
                        DeliveryInterceptInfo pickUpInterceptInfo = new DeliveryInterceptInfo();
                        pickUpInterceptInfo.setInterceptType("0");
                        pRlsWaybillBean.setDeliveryInterceptInfo(pickUpInterceptInfo);
                    }
                    // 装货任务涉密件不提示
                    UnusualInfo unusualInfo = pRlsWaybillBean.getUnusualInfo();
                    // On load tasks, unusual types "2015", "2016" and "163" are rewritten to "0"
                    // before tryInterupt sees the bean.
                    if (unusualInfo != null) {
                        if (TextUtils.equals(unusualInfo.unusualType, "2015") || TextUtils.equals(unusualInfo.unusualType, "2016") || TextUtils.equals(unusualInfo.getUnusualType(), "163")) {
                            pRlsWaybillBean.getUnusualInfo().setUnusualType("0");
                        }
                    }
                }

                DoubleDeliveryInfo doubleDeliveryInfo = pRlsWaybillBean.getDoubleDeliveryInfo();
                // For a double-delivery intercept of type "1", the service message is replaced by
                // a local string resource.
                if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                    pRlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
                }
                // Clears the mixed-heavy intercept info, so it has no part in the interception
                // check.
                pRlsWaybillBean.setMixHeavyFlagInterceptInfo(null);
                // 对单号路由接口调用结果，进行拦截判断
                InterceptUtils.tryInterupt((BaseActivity) mView, pRlsWaybillBean, type, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean rlsWaybillBean, boolean pIsInterupt) {
                        // The bean given to this callback is not used. Both branches pass on the
                        // adjusted pRlsWaybillBean from this method.
                        if (pIsInterupt) {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            mView.onEnsureInterupt(waybillNo, scanPosition, pRlsWaybillBean);
                            mView.onEnsureInterceptForGather("1", waybillNo, scanPosition, pRlsWaybillBean);
                            mView.onSetRequest(false);
                        } else {
                            // A bag (type 1) in pre-check mode fetches build-bag info.
                            // getBuildBagInfo then reports through onGetBuildBagInfoResult, so the
                            // flag is not cleared here.
                            if (isPre && waybillNo.getExpressType() == 1) {
                                getBuildBagInfo(waybillNo, scanPosition);
                            } else {
                                // 条用路由接口再调用单号路由接口
                                mView.onQueryWaybillUrlResult(waybillNo, scanPosition, pRlsWaybillBean);
                                mView.onSetRequest(false);
                            }
                        }
                    }
                });
            }
        }));

    }

    /**
     * Archives the given tasks and reports through onAchieveLoadTaskResult as list, success, error
     * code and message. On success, only the disassembled bag number list is passed. A null
     * response counts as a failure, with a local server-error string. This method does not touch
     * the request flag.
     */
    @Override
    public void onAchieveLoadTask(List<VehicleTaskBean> taskList) {
        addSubscription(mTaskModel.onAchieveLoadTask(taskList).subscribe(new ResultSubscriber<HandoverFinishedResBean>() {
            @Override
            public void _onSuccess(HandoverFinishedResBean achieveLoadTaskResult) {
                // 不返回数据认为归档失败
                if (achieveLoadTaskResult != null) {
                    mView.onAchieveLoadTaskResult(achieveLoadTaskResult.getDisAssemblyBagNoList(), true, null, null);
                } else {
                    mView.onAchieveLoadTaskResult(null, false, null, UiUtils.getString(R.string.handover_achieve_server_error));
                }
            }

            @Override
            public void _onError(BaseException baseException) {
                // Error code and message come from the exception, so the view can show the
                // server's own reason.
                mView.onAchieveLoadTaskResult(null, false, baseException.getErrCode(), baseException.getErrMsg());
            }
        }));

    }

    /**
     * Uploads the tasks and reports only success or failure. The response body is not used, and
     * the request flag is not touched.
     */
    @Override
    public void onUploadTaskService(List<VehicleTaskBean> taskList) {
        addSubscription(mTaskModel.onUploadTaskService(taskList).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                mView.onUploadTaskServiceSuccess();
            }

            @Override
            public void _onError(BaseException baseException) {
                mView.onUploadTaskServiceFail();
            }
        }));
    }

    /**
     * Another destination lookup. It asks for the AOI employee code of the scanned number, reports
     * it as the default destination and replaces mTaskDestResultBean. Unlike the other lookups, it
     * clears the request flag before reporting.
     */
    @Override
    public void queryAoiEmpCode(TaskReqDestBean taskReqDestBean, RlsWaybillBean rlsWaybillBean) {
        mView.onSetRequest(true);
        addSubscription(mTaskModel.queryAoiEmpCode(taskReqDestBean.getExpressNo()).subscribe(new ResultSubscriber<AoiBean>() {
            @Override
            public void _onSuccess(AoiBean pAoiBean) {
                mView.onSetRequest(false);
                mTaskDestResultBean = new TaskDestResultBean();
                // A null AoiBean gives an empty destination but still type 0.
                mTaskDestResultBean.setDefaultDest(pAoiBean == null ? "" : pAoiBean.getEmpCodeOnly());
                mTaskDestResultBean.setType(0);
                mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, rlsWaybillBean);
            }

            @Override
            public void _onError(BaseException baseException) {
                mView.onSetRequest(false);
                // On error, a fresh empty result is reported, so the scan can go on without a
                // destination.
                mTaskDestResultBean = new TaskDestResultBean();
                mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, rlsWaybillBean);
            }
        }));
    }

    /**
     * Deletes one content from the task and echoes the content and pType back to the view. Both
     * outcomes clear the flag.
     */
    @Override
    public void onDeleteTaskLoadListByExpress(ContentInfo contentInfo, int pType) {
        mView.onSetRequest(true);
        addSubscription(mTaskModel.onDeleteTaskUnloadListByExpress(contentInfo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isSuccess) {
                // Reports true without looking at the returned Boolean.
                mView.onDeleteTaskLoadResult(true, null, null, contentInfo, pType);
                mView.onSetRequest(false);
            }

            @Override
            public void _onError(BaseException baseException) {
                mView.onDeleteTaskLoadResult(false, baseException.getErrCode(), baseException.getErrMsg(), contentInfo, pType);
                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * Asks for the content count of every given task in one request. The task type of the first
     * task is used as the request type for the whole list. A null or empty list is rejected
     * locally with a string resource and sends no request. A null response counts as a failure.
     */
    @Override
    public void onQueryTaskCount(List<VehicleTaskBean> taskList, String opType) {
        mView.onSetRequest(true);
        if (taskList != null && !taskList.isEmpty()) {
            List<String> taskCodeList = new ArrayList<>();
            for (VehicleTaskBean vehicleTaskBean : taskList) {
                // Codes are collected in list order, and duplicates are kept.
                taskCodeList.add(vehicleTaskBean.getTaskCode());
            }
            addSubscription(mTaskModel.onQueryContentCount(taskCodeList, VehicleTaskUtils.getTaskTypeReq(taskList.get(0)), opType).subscribe(new ResultSubscriber<List<QueryContentCountAppRes>>() {
                @Override
                public void _onSuccess(List<QueryContentCountAppRes> queryContentCountAppResList) {
                    if (queryContentCountAppResList != null) {
                        mView.onQueryTaskCountResult(queryContentCountAppResList, true, null, null);
                        mView.onSetRequest(false);
                    } else {
                        mView.onQueryTaskCountResult(null, false, null, UiUtils.getString(R.string.handover_achieve_server_error));
                        mView.onSetRequest(false);
                    }

                }

                @Override
                public void _onError(BaseException baseException) {
                    mView.onQueryTaskCountResult(null, false, baseException.getErrCode(), baseException.getErrMsg());
                    mView.onSetRequest(false);
                }
            }));
        } else {
            mView.onQueryTaskCountResult(null, false, null, UiUtils.getString(R.string.query_vehicle_task_count_num_error));
            mView.onSetRequest(false);
        }

    }

    /**
     * 根据袋号获取目的地
     */
    private void acquireBagDestByNo(String expressNo, TaskReqDestBean taskReqDestBean) {
        TaskBagDestRequestBean bagDestRequestBean = new TaskBagDestRequestBean();
        bagDestRequestBean.setOperateDeptCode(UserInfo.getOrgCode());
        bagDestRequestBean.setOperateEmpCode(UserInfo.getEmpCode());
        bagDestRequestBean.setBagNo(expressNo);
        // 调用袋号
        addSubscription(mTaskModel.getTaskBagDestCode(bagDestRequestBean).subscribe(new ResultSubscriber<TaskBagDestResultBean>() {
            @Override
            public void _onSuccess(TaskBagDestResultBean taskBagDestResultBean) {
                // The response is used without a null check.
                String destDeptCode = taskBagDestResultBean.getDestDeptCode();
                mTaskDestResultBean = new TaskDestResultBean();
                if (StringUtil.isNotBlank(destDeptCode)) {
                    mTaskDestResultBean.setType(0);
                    mTaskDestResultBean.setDefaultDest(destDeptCode);
                }
                mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, null);
                mView.onSetRequest(false);
            }

            @Override
            public void _onError(BaseException baseException) {
                ToastUtil.showToast(baseException.getErrMsg());
                mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, null);
                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * 获取普通运单的目的地
     */
    private void acquireWaybillDest(TaskReqDestBean taskReqDestBean, RlsWaybillBean rlsWaybillBean) {
        // Load-task destination for non-bag numbers. A dept code already in the request is used
        // directly, with no server call. Otherwise the route service in mode "1" supplies the
        // first-level dept from the number bean.
        String expressNo = taskReqDestBean.getExpressNo();
        if (StringUtil.isNotBlank(taskReqDestBean.getDeptCode())) {
            setTaskValueByCityCode(taskReqDestBean.getDeptCode(), taskReqDestBean, rlsWaybillBean);
            return;
        }
        // 调用单号接口, 目的地是一级部门
        addSubscription(mTaskModel.acquireWaybillRouteInfo(expressNo, "1").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean pRlsWaybillBean) {
                if (pRlsWaybillBean.isSuccess()) {
                    String destDeptCode = pRlsWaybillBean.getNumberBean().getDeptCode();
                    if (StringUtil.isNotBlank(destDeptCode)) {
                        setTaskValueByCityCode(pRlsWaybillBean.getNumberBean().getDeptCode(), taskReqDestBean, pRlsWaybillBean);
                    } else {
                        // A successful response with a blank dept reports a new empty result, not
                        // the field.
                        mView.onQueryDestCodeResult(new TaskDestResultBean(), taskReqDestBean, pRlsWaybillBean);
                        mView.onSetRequest(false);
                    }
                } else {
                    // A failure shows the code and message and still reports the field, so the
                    // scan is not blocked.
                    ToastUtil.showToast(pRlsWaybillBean.getErrorCode() + ", " + pRlsWaybillBean.getErrorMessage());
                    mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, pRlsWaybillBean);
                    mView.onSetRequest(false);
                }
            }
        }));
    }

    /**
     * 根据单号查询的结果，进行结果设置
     *
     * @param cityCode
     * @param taskReqDestBean
     * @param pRlsWaybillBean
     */
    private void setTaskValueByCityCode(String cityCode, TaskReqDestBean taskReqDestBean, RlsWaybillBean pRlsWaybillBean) {
        // Replaces the shared result and reports cityCode as the default destination with type 0,
        // or an empty result if the code is empty. It clears the flag either way. Both callers
        // check that the code is not blank before calling.
        mTaskDestResultBean = new TaskDestResultBean();
        if (StringUtil.isTextEmpty(cityCode)) {
            mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, pRlsWaybillBean);
            mView.onSetRequest(false);
            return;
        }
        mTaskDestResultBean.setType(0);
        mTaskDestResultBean.setDefaultDest(cityCode);
        mView.onQueryDestCodeResult(mTaskDestResultBean, taskReqDestBean, pRlsWaybillBean);
        mView.onSetRequest(false);
    }

    /**
     * Fetches build-bag info for the scanned number. It passes either the info or the exception to
     * onGetBuildBagInfoResult, with the request and position echoed back. The finishing check runs
     * before the request and again in each callback. Neither callback here clears the request flag
     * that this method sets.
     */
    @Override
    public void getBuildBagInfo(TaskReqDestBean taskReqDestBean, ScanExpressPosition expressPosition) {
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        mView.onSetRequest(true);
        addSubscription(mBagInfoModel.onGetBuildBagInfo(taskReqDestBean.getExpressNo()).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo pBuildBagInfo) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.onGetBuildBagInfoResult(taskReqDestBean, pBuildBagInfo, null, expressPosition);
            }

            @Override
            public void _onError(BaseException baseException) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.onGetBuildBagInfoResult(taskReqDestBean, null, baseException, expressPosition);
            }
        }));
    }
}
