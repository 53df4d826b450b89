/*
 * Presenter for vehicle unload tasks: each public method starts one request on the task model or
 * the build-bag model, registers it with addSubscription, and reports the outcome to the bound
 * view through a matching callback. Every success and error handler first checks that the view is
 * still attached and its activity is not finishing, so results that arrive after the screen closes
 * are dropped. getBuildBagInfo chains into the other methods: depending on the bag lookup it
 * either updates the unload task or queries the main waybill, whose result may then reach the
 * view. Both model fields are created once per presenter and shared by all calls.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.DoubleSidedInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverFinishedResBean;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadTaskConstract;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 车辆卸货任务的Presenter
 */
public class VehicleUnloadTaskPresenter extends BasePresenter<VehicleUnloadTaskConstract.View> implements VehicleUnloadTaskConstract.Presenter {

    /**
     * Task model behind every request except the build-bag lookup; it is created with the
     * presenter and reused for each call.
     */
    private IVehicleTaskModel taskModel = new VehicleTaskImpl();
    /**
     * Used only by getBuildBagInfo to look up a build bag by its number.
     */
    private IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();

    /**
     * 一键完成卸货任务
     *
     * @param taskBeans 本次操作的任务
     */
    @Override
    public void onOneKeyUnLoadTask(final List<VehicleTaskBean> taskBeans) {
        // Success always reports true with no error code or message, and the result bean is passed
        // on without a null check.
        addSubscription(taskModel.getVehicleUnLoadTaskOneKeyAchieve(taskBeans)
                .subscribe(new ResultSubscriber<HandoverFinishedResBean>() {
                    @Override
                    public void _onSuccess(final HandoverFinishedResBean resultBean) {
                        // The cast assumes the view is an activity; the check drops the result
                        // when the view is detached or the activity is closing, so no callback
                        // reaches a dead screen.
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.onOneKeyUnloadTaskResult(resultBean, true, null, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            // The error path hands the view the exception's code and message, with
                            // a null result bean.
                            mView.onOneKeyUnloadTaskResult(null, false, e.getErrCode(), e.getErrMsg());
                        }
                    }
                }));
    }

    /**
     * Completes unload for the given tasks together with their content list; unlike the one-key
     * variant, a null result from the server is turned into a failure.
     */
    @Override
    public void onAchieveUnLoadTask(final List<VehicleTaskBean> taskBeans, final List<ContentInfo> contentInfos) {
        addSubscription(taskModel.getVehicleTaskUnLoadAchieve(taskBeans, contentInfos)
                .subscribe(new ResultSubscriber<HandoverFinishedResBean>() {
                    @Override
                    public void _onSuccess(final HandoverFinishedResBean resultBean) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            if (resultBean != null) {
                                mView.onAchieveUnLoadTaskResult(resultBean, true, null, null);
                            } else {
                                // A null result becomes a failure with no error code and a
                                // localized server-error message, so the view gets the same shape
                                // as a real error.
                                mView.onAchieveUnLoadTaskResult(null, false,
                                        null, UiUtils.getString(R.string.handover_achieve_server_error));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.onAchieveUnLoadTaskResult(null, false, e.getErrCode(), e.getErrMsg());
                        }
                    }
                }));
    }

    /**
     * 更新卸车任务
     *
     * @param bean               本次操作的 卸车任务
     * @param listInfosUnloadNum
     */
    @Override
    public void onUpdateUnLoadTask(final VehicleTaskBean bean, final List<ContentInfo> listInfosUnloadNum) {
        // The third model argument is passed as an empty string; the unload-count list is handed
        // back unchanged to the view in every outcome.
        addSubscription(taskModel.getUpdateUnLoadTask(bean, listInfosUnloadNum, "")
                .subscribe(new ResultSubscriber<UpdateTaskResultBean>() {
            @Override
            public void _onSuccess(UpdateTaskResultBean resultBean) {
                if (mView != null && !((BaseActivity) mView).isFinishing()) {
                    // A null result here is reported as a failure with neither an error code nor a
                    // message.
                    if (resultBean == null) {
                        mView.onUpdateUnLoadTaskResult(null, false, null, null, listInfosUnloadNum);
                    } else {
                        mView.onUpdateUnLoadTaskResult(resultBean, true, null, null, listInfosUnloadNum);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((BaseActivity) mView).isFinishing()) {
                    mView.onUpdateUnLoadTaskResult(null, false,
                            e.getErrCode(), e.getErrMsg(), listInfosUnloadNum);
                }
            }
        }));
    }

    /**
     * The int p is not used by the request; it is passed through untouched to the view in both
     * outcomes.
     */
    @Override
    public void onDeleteTaskUnloadListByExpress(ContentInfo contentInfo, final int p) {
        addSubscription(taskModel.onDeleteTaskUnloadListByExpress(contentInfo)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean resutBean) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.onDeleteTaskUnloadResult(true, null, null, p);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.onDeleteTaskUnloadResult(false, e.getErrCode(), e.getErrMsg(), p);
                        }
                    }
                }));
    }

    /**
     * 查询任务件数
     *
     * @param list 本次查询的任务
     * @param type
     */
    @Override
    public void onQueryTaskCount(List<VehicleTaskBean> list, String type) {
        // Null or empty input is rejected before any request, with a localized count-error
        // message.
        if (list == null || list.isEmpty()) {
            mView.onQueryTaskCountResult(null, false, null,
                    UiUtils.getString(R.string.query_vehicle_task_count_num_error));
            return;
        }
        // Task codes are collected in list order, so tasks with codes A and B are sent as [A, B];
        // the request's task type comes from the first task alone, so the tasks in one call are
        // expected to share a type.
        List<String> codeList = new ArrayList<>();
        for (VehicleTaskBean bean : list) {
            codeList.add(bean.getTaskCode());
        }
        //查询任务件数列表
        addSubscription(taskModel.onQueryContentCount(codeList, VehicleTaskUtils.getTaskTypeReq(list.get(0)), type)
                .subscribe(new ResultSubscriber<List<QueryContentCountAppRes>>() {

                    @Override
                    public void _onSuccess(List<QueryContentCountAppRes> result) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            // A null list is a failure with the server-error text; an empty list
                            // still counts as success.
                            if (result != null) {
                                mView.onQueryTaskCountResult(result, true, null, null);
                            } else {
                                mView.onQueryTaskCountResult(null, false, null,
                                        UiUtils.getString(R.string.handover_achieve_server_error));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.onQueryTaskCountResult(null, false, e.getErrCode(), e.getErrMsg());
                        }
                    }
                }));
    }

    /**
     * Queries waybill data for one waybill, optionally tied to a physical bag number, and runs the
     * result through the shared intercept check before reporting it. Only the success path is
     * handled here.
     */
    @Override
    public void onQueryWaybillRls(final VehicleTaskBean taskBean, final String expressNo, final String packageNo) {
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(expressNo);
        // The bag number is set only when it is non-empty, so a plain waybill scan sends none.
        if (!TextUtils.isEmpty(packageNo)) {
            entity.setPhycalBagNo(packageNo);
        }
        addSubscription(taskModel.onQueryRlsByBno(entity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean result) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            //双件拦截时替换拦截文本
                            DoubleDeliveryInfo doubleDeliveryInfo = result.getDoubleDeliveryInfo();
                            // When the double-delivery intercept type is "1", its content is
                            // replaced with the local double-interruption tip before the result
                            // goes to the intercept check.
                            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")){
                                result.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
                            }
                            UnusualInfo unusualInfo = result.getUnusualInfo();
                            // Unusual types "2015", "2016" and "163" are rewritten to "0" before
                            // the intercept check, so they do not reach it as their original
                            // values.
                            if (unusualInfo != null && (TextUtils.equals(unusualInfo.unusualType, "2015") || TextUtils.equals(unusualInfo.unusualType, "2016") || TextUtils.equals(unusualInfo.getUnusualType(), "163"))) {
                                result.getUnusualInfo().setUnusualType("0");
                            }
                            // The literal 12 is passed to the intercept helper unchanged; the
                            // callback ignores its own arguments and works with the captured
                            // result.
                            InterceptUtils.tryInterupt((BaseActivity) mView, result, 12, new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isInterupt) {
                                    // Without a double-sided intercept, the view gets the result
                                    // keyed by the bag number when one was given, else by the
                                    // waybill number; with one, setScanType(false) is called
                                    // instead and no result is shown.
                                    if (!DoubleSidedInterceptUtils.isDoubleSidedIntercept()){
                                        if (TextUtils.isEmpty(packageNo)) {
                                            mView.onQueryWaybillResult(result, taskBean, expressNo);
                                        } else {
                                            mView.onQueryWaybillResult(result, taskBean, packageNo);
                                        }
                                    } else {
                                        mView.setScanType(false);
                                    }
                                }
                            });

                        }

                    }

                }));
    }

    /**
     * Looks up a build bag and picks the next step. For a sub/main build bag with a non-empty main
     * waybill, that waybill is queried with the bag number. In every other case the unload task is
     * updated directly: the bag is not such a bag, the main waybill is empty, the info is null, or
     * the lookup failed.
     */
    @Override
    public void getBuildBagInfo(final VehicleTaskBean taskBean, final String buildBagNo, final List<ContentInfo> listInfosUnloadNum) {
        addSubscription(mBagInfoModel.onGetBuildBagInfo(buildBagNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // isSubMainBuild is only consulted for non-null info; a null result
                            // falls through to updating the task.
                            if (null != buildBagInfo && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                                String mainScan = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                                if (TextUtils.isEmpty(mainScan)) {
                                    onUpdateUnLoadTask(taskBean, listInfosUnloadNum);
                                } else {
                                    // Passing the bag number as packageNo makes the later waybill
                                    // result reach the view keyed by that bag number.
                                    onQueryWaybillRls(taskBean, mainScan, buildBagNo);
                                }

                            } else {
                                onUpdateUnLoadTask(taskBean, listInfosUnloadNum);

                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // A failed lookup is not reported to the view; it falls back to
                            // updating the unload task so the scan still goes through.
                            onUpdateUnLoadTask(taskBean, listInfosUnloadNum);
                        }
                    }
                }));
    }


}
