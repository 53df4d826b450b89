/*
 * Drives the OMCS load-task list screen: each public method shows a progress indicator on the
 * view, issues one request through VehicleTaskImpl, the shared vehicle task model or a direct HTTP
 * call, and routes the result or error to a matching view callback or a toast. Task and lock
 * results are also written to OMCSVehicleTaskCache where later screens read them. Two counters,
 * one for the OMCS task query and one for the high-speed list, are set by those requests and read
 * by hideProgress, whose work always runs on the main thread through a main-looper Handler.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSChooseTaskParam;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DeviceUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DecryptRespBean;
import com.sf.leafnet.handover.bean.HighSpeedBean;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.OmcsLoadTaskListConstact;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view is attached through BasePresenter as mView; methods that call mView.showProgress before
 * any null check expect a view to be attached when they are called.
 */
public class OmcsLoadTaskListPresenter extends BasePresenter<OmcsLoadTaskListConstact.View> implements OmcsLoadTaskListConstact.Presenter {

    private static final String TAG = "OMCSVehicle2Presenter";

    /**
     * Bound to the main looper so the work posted by hideProgress, including the flag updates and
     * the view call, runs on the UI thread whichever thread called it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Used by the all-tasks and lock-info queries; the other requests create a new VehicleTaskImpl
     * on each call.
     */
    private IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();

    /**
     * omcsQueryFlag is set to 1 once the OMCS task query ends and highSpeedQueryFlag to 2 once the
     * high-speed query ends. hideProgress resets both to 0 after both have reported.
     */
    private int omcsQueryFlag = 0;
    private int highSpeedQueryFlag = 0;

    /**
     * Fetches OMCS tasks for a require id and hands the result back with the same type, so the
     * view knows which query it answers; the OMCS counter is marked done on both success and
     * failure before the progress is hidden.
     */
    @Override
    public void getOMCSVehicleTask(final String RequireId, final int type) {

        Log.i("HandoverTag", TAG + ":dds can not query handover task,then query the omcs");
        mView.showProgress(R.string.vehicle_requesting);

        addSubscription(new VehicleTaskImpl().getOMCSVehicleTask(RequireId, type)
                .subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
                    @Override
                    public void _onSuccess(OMCSVehicleLoadUnloadTaskDto result) {
                        Log.i("HandoverTag", TAG + ":dds can not query handover task,query omcs success");
                        omcsQueryFlag = 1;
                        hideProgress();
                        if (mView != null) {
                            mView.resultOMCSVehicleTask(result, type);
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        // The base handler runs first; the presenter then records completion, logs
                        // and shows the server message as a toast.
                        super._onError(error);
                        omcsQueryFlag = 1;
                        hideProgress();
                        Log.i("HandoverTag", TAG + ":dds can not query handover task,query omcs error,errorCode:" + error.getErrCode() +
                                "--errorMsg:" + error.getErrMsg());
                        ToastUtil.showToast(error.getErrMsg());
                    }
                }));



    }

    /**
     * Uses the fixed query type 7 with a trace id; taskType and tab are not sent but are echoed
     * back to the view with the result.
     */
    @Override
    public void queryOMCSVehicleTaskDetail(final String RequireId, final int taskType, final int tab,String traceId) {


        mView.showProgress(R.string.vehicle_requesting);

        addSubscription(new VehicleTaskImpl().getOMCSVehicleTask(RequireId, 7,traceId)
                .subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
                    @Override
                    public void _onSuccess(OMCSVehicleLoadUnloadTaskDto result) {
                        hideProgress();
                        // Clears the shared checkOmcsTaskWithRf flag once detail data has arrived.
                        OMCSVehicleTaskCache.checkOmcsTaskWithRf = false;
                        if (mView != null) {
                            mView.queryOmcsTaskDetailResult(result, taskType, tab);
                        }
                    }

                    @Override
                    public void _onError(BaseException errorModel) {
                        // Failure only hides the progress, logs and toasts; the view receives no
                        // detail callback.
                        hideProgress();
                        Log.i("HandoverTag", TAG + ":dds can not query handover task,query omcs error,errorCode:" + errorModel.getErrCode() +
                                "--errorMsg:" + errorModel.getErrMsg());
                        ToastUtil.showToast(errorModel.getErrMsg());
                    }
                }));

    }

    /**
     * No progress is shown here, yet both outcomes call hideProgress, so a progress started by the
     * caller is dismissed; the view gets one callback for both cases, the task list with a null
     * error or a null list with the error.
     */
    @Override
    public void queryAllOmcsTasksByRequireId(String requireId, final OMCSChooseTaskParam omcsChooseTaskParam,
                                             final List<LockInfo> lockInfoList) {
        addSubscription(vehicleTaskModel.queryAllOmcsTasksByRequireId(requireId).subscribe(new ResultSubscriber<OmcsAllTaskByRequireIdRespBean>() {
            @Override
            public void _onSuccess(OmcsAllTaskByRequireIdRespBean omcsAllTaskByRequireIdRespBean) {
                Log.i("HandoverTag", TAG + ":queryAllOmcsTasksByRequireId success");
                hideProgress();
                // A null response body produces no view callback at all.
                if (omcsAllTaskByRequireIdRespBean != null) {
                    mView.onQueryAllOmcsTasksResult(omcsAllTaskByRequireIdRespBean.getOmcsVehicleLoadUnloadTaskDto(),
                            omcsChooseTaskParam,
                            lockInfoList, null);
                }
            }

            @Override
            public void _onError(BaseException error) {
                if (mView == null) {
                    return;
                }
                hideProgress();
                mView.onQueryAllOmcsTasksResult(null, omcsChooseTaskParam, lockInfoList, error);
                Log.i("HandoverTag", TAG + ":queryAllOmcsTasksByRequireId error,errorCode:" + error.getErrCode() +
                        "--errorMsg:" + error.getErrMsg());
            }
        }));
    }

    @Override
    public void queryLockInfoByRequireId(String RequireId, final OMCSChooseTaskParam omcsChooseTaskParam,
                                         final OMCSVehicleLoadUnloadTaskDto taskBean,
                                         int tab) {

        mView.showProgress(R.string.vehicle_requesting);
        // Resets the cached lock to an empty LockInfo first, so if the query fails no lock from an
        // earlier require id stays in the cache.
        OMCSVehicleTaskCache.setLockInfo(new LockInfo());
        addSubscription(vehicleTaskModel.queryLockInfoByRequireId(RequireId)
                .subscribe(new ResultSubscriber<List<LockInfo>>() {
                    @Override
                    public void _onSuccess(List<LockInfo> result) {
                        hideProgress();
                        // Only the first lock is checked: when the seal-code switch is off and
                        // that lock's code is a seal vehicle code, the user is told and the method
                        // returns without caching the list or notifying the view. A null or empty
                        // list skips the check and is cached and forwarded as is.
                        if (result != null && !result.isEmpty() && result.get(0) != null) {
                            if (!CheckOpenUtils.getInstance().getOmcsLockWithSealCodeSwitch() && HandoverStringUtil
                                    .isSealVehicleCode(result.get(0).getLockCode())) {
                                ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_lock_by_sealcode));
                                return;
                            }
                        }

                        Log.i("HandoverTag", TAG + "--query lock info by requireId success ");
                        OMCSVehicleTaskCache.setLockInfos(result);
                        if (mView != null) {
                            mView.queryLockInfoByRequiredIdResult(omcsChooseTaskParam, taskBean, tab, result);
                        }
                    }

                    @Override
                    public void _onError(BaseException errorModel) {
                        // Failure leaves the empty LockInfo in the cache and sends no result to
                        // the view.
                        super._onError(errorModel);
                        hideProgress();
                        Log.i("HandoverTag", TAG + "--query lock info by requireId fail,errorCode:"
                                + errorModel.getErrCode() + "--msg:" + errorModel.getErrMsg());
                    }
                }));


    }

    /**
     * synchronized only covers posting the Runnable; the flag reads and writes inside it happen
     * later on the main thread.
     */
    private synchronized void hideProgress() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When DeviceUtils.isWholeFuncVer() is false, both counters are forced to their
                // done values here, so the check below resets them to 0 on every call.
                if (!DeviceUtils.isWholeFuncVer()) {
                    omcsQueryFlag = 1;
                    highSpeedQueryFlag = 2;
                }
                if (mView == null) {
                    return;
                }


                // Resetting only when both are done means, for example, that after
                // getOMCSVehicleTask sets omcsQueryFlag to 1 while highSpeedQueryFlag is still 0,
                // the 1 is kept until queryHighSpeed sets 2. The progress is hidden in either
                // case.
                if (omcsQueryFlag == 1 && highSpeedQueryFlag == 2) {
                    omcsQueryFlag = 0;
                    highSpeedQueryFlag = 0;
                }

                mView.hideProcess();
            }
        });
    }

    /**
     * Wraps the callback-based POST in an Observable so the result reaches the view through the
     * usual subscriber, subscribed on the io scheduler and observed on the main thread.
     */
    @Override
    public void queryHighSpeed() {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(Observable.create(new Observable.OnSubscribe<List<HighSpeedBean>>() {
            @Override
            public void call(final Subscriber<? super List<HighSpeedBean>> subscriber) {
                // Request body: the user's department code and decryptFlag set to "1".
                HashMap<String, String> map = new HashMap<>();
                map.put("deptCode", UserInfo.getDeptCode());
                map.put("decryptFlag", "1");

                String url = BuildConfigUtils.getHandoverUrl() + "highSpeedNet/queryHighSpeedNetList";
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int taskId, Object obj) {
                        // The counter is set and the progress hidden before parsing, so a parse
                        // failure still clears the progress.
                        highSpeedQueryFlag = 2;
                        hideProgress();
                        try {
                            if (obj != null) {
                                List<HighSpeedBean> toList = GsonUtil.obj2Array(obj, new TypeToken<List<HighSpeedBean>>() {
                                });
                                // After parsing, one extra HighSpeedBean with only endTime set to
                                // the current time in milliseconds is appended, so a server list
                                // of three entries reaches the view as four.
                                HighSpeedBean endHighSpeedBean = new HighSpeedBean();
                                endHighSpeedBean.setEndTime(System.currentTimeMillis() + "");
                                toList.add(endHighSpeedBean);
                                subscriber.onNext(toList);
                            } else {
                                // A null body and a parse failure both become a BaseException with
                                // code "0", which the subscriber below shows as a toast such as "0
                                // json transfer error".
                                subscriber.onError(new BaseException("0", "high speed task data is null"));
                            }
                        } catch (Exception e) {
                            subscriber.onError(new BaseException("0", "json transfer error"));
                            Log.e("HandoverTag", "queryHighSpeed : exception -->" + e);
                        }
                    }

                    @Override
                    public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        highSpeedQueryFlag = 2;
                        hideProgress();
                        // A null code or message is replaced with an empty string, so the toast
                        // built from them never shows the text "null".
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<HighSpeedBean>>() {
            @Override
            public void _onSuccess(List<HighSpeedBean> highSpeedBeans) {
                if (mView == null) {
                    return;
                }
                mView.showHighSpeedData(highSpeedBeans);
            }

            @Override
            public void _onError(BaseException baseException) {
                ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            }
        }));
    }

    /**
     * Sends the rider's stored phone value to the decrypt service and opens the task detail dialog
     * with the decrypted number.
     */
    @Override
    public void queryRiderInfo(final OMCSVehicleLoadTaskDto loadTaskBean) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(new VehicleTaskImpl().queryDecryptInfo(loadTaskBean.getRiderTel())
                .subscribe(new ResultSubscriber<DecryptRespBean>() {
                    @Override
                    public void _onSuccess(DecryptRespBean result) {

                        if (mView != null) {
                            mView.hideProcess();
                            String riderTel = "";
                            // The decrypted number is looked up in the map using the original
                            // value as key; with no map the dialog gets an empty string, and with
                            // a map lacking that key it gets null.
                            if (result.getDecryptDataMap() != null) {
                                riderTel = result.getDecryptDataMap().get(loadTaskBean.getRiderTel());
                            }

                            mView.showDetailDialog(loadTaskBean, riderTel);
                        }

                    }

                    @Override
                    public void _onError(BaseException errorModel) {
                        if (mView != null) {
                            mView.hideProcess();
                        }
                        // Failure hides the progress, logs and toasts, but opens no dialog.
                        Log.i("HandoverTag", TAG + "queryRiderInfo fail, errorCode:" + errorModel.getErrCode()
                                + "--errorMsg:" + errorModel.getErrMsg());
                        ToastUtil.showToast(errorModel.getErrMsg());

                    }
                }));

    }

    /**
     * A missing task or blank require id only hides the progress that was just shown; no request
     * is made and the view gets no result callback.
     */
    @Override
    public void queryClickOMCSVehicleTaskDetail(final OMCSVehicleLoadTaskDto loadTaskBean, final int tab,
                                                final String riderTel, final int needRefresh) {

        mView.showProgress(R.string.vehicle_requesting);
        if (loadTaskBean == null || !StringUtil.isNotBlank(loadTaskBean.getRequireId())) {

            mView.hideProcess();

        } else {

            // Queries type 7 with the task's vehicle type as the third argument.
            addSubscription(new VehicleTaskImpl().getOMCSVehicleTask(loadTaskBean.getRequireId(), 7,loadTaskBean.getVehicleType())
                    .subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
                        @Override
                        public void _onSuccess(OMCSVehicleLoadUnloadTaskDto result) {


                            if (mView != null) {
                                mView.hideProcess();
                                mView.queryClickOmcsTaskDetailResult(result, tab, riderTel, needRefresh);
                            }

                        }

                        @Override
                        public void _onError(BaseException errorModel) {

                            if (mView == null) {
                                return;
                            }
                            mView.hideProcess();
                            Log.i("HandoverTag", TAG + ":click task detail error code" + errorModel.getErrCode() +
                                    "--errorMsg:" + errorModel.getErrMsg());
                            ToastUtil.showToast(errorModel.getErrMsg());
                            // On error the view is still called, with a null result, so it can
                            // react with the same tab, rider phone and needRefresh values.
                            mView.queryClickOmcsTaskDetailResult(null, tab, riderTel, needRefresh);
                        }
                    }));
        }

    }


}
