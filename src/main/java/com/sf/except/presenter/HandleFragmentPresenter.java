/*
 * Backs the pending-handling page by building request maps for the paged exception list, the
 * waybill exception detail and the call-hospital request, then handing each result to the view.
 * The detail path starts in getExceptionWaybillDetail, which stores the intercept scene "20000"
 * and fetches the detail. When the entry type is "3" or the detail has no route intercept info,
 * the detail is decoded and shown at once. Otherwise the intercept info is rebuilt and passed to
 * handleInterceptResult, which runs InterceptUtils.tryInterupt. If an online attempt fails and is
 * flagged for a hospital call, getCallHospital runs, and it can re-query the detail with entry
 * type "3", which skips the intercept flow on that second pass.
 */
package com.sf.except.presenter;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.CallHospitalRespBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.NetQueryRouteInterceptUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.PageBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.model.ExceptReportService;
import com.sf.except.model.IExceptDetailModel;
import com.sf.except.model.INoSingleModel;
import com.sf.except.model.impl.ExceptDetailImpl;
import com.sf.except.model.impl.NoSingleImpl;
import com.sf.except.presenter.constacts.HandleFragmentConstract;
import com.sf.except.utils.DetailInfoDecodeUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.search.window.SearchWindowManager;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 待处理页面，presenter层
 */
public class HandleFragmentPresenter extends BasePresenter<HandleFragmentConstract.View> implements HandleFragmentConstract.Presenter {
    /**
     * Used for ordinary waybills in getExceptDetail, while mSingleModel serves the print-detail
     * query for temporary waybills.
     */
    private IExceptDetailModel detailModel = new ExceptDetailImpl();
    private INoSingleModel mSingleModel = new NoSingleImpl();
    /**
     * Log tag, used only when the intercept callback finds the view detached.
     */
    private String TAG = "HandleFragmentPresenter";

    /**
     * Every scalar value is sent as a string, so pageSize 20, pageNum 2 and status 1 go out as
     * "20", "2" and "1". pageBean is handed back with the result so the view can tell which page
     * the response belongs to.
     */
    @Override
    public void getExceptReportListByPage(PageBean pageBean, int taskQueryType, String exceptTypeStr, List<String> exceptTypeList) {
        HashMap<String, Object> params = new HashMap();
        params.put("pageSize", String.valueOf(pageBean.getPageSize()));
        params.put("pageNum", String.valueOf(pageBean.getPageNum()));
        params.put("status", String.valueOf(taskQueryType));  //状态筛选

        // The type list is left out when it is null or empty, rather than being sent as an empty
        // list.
        if (exceptTypeList != null && !exceptTypeList.isEmpty()) {
            params.put("exceptionTypeList", exceptTypeList);
        }
        if (!TextUtils.isEmpty(exceptTypeStr)) {
            //如果传值为空，不传该参数，查所有类型
            params.put("queryType", exceptTypeStr);
        }
        //搜索页筛选业务查询条件
        if (!SearchWindowManager.Companion.getInstance().allAssistExceptParam().isEmpty()){
            // The search-page filter is added only when it has entries, so an empty filter does
            // not narrow the query.
            params.put("taskFilter", SearchWindowManager.Companion.getInstance().allAssistExceptParam());
        }
        // A success passes the response object with a null error. A failure first runs the base
        // handler, then passes null data with the exception, so the view always gets exactly one
        // callback.
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class).getExceptReportListByPage(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ExceptionListResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<ExceptionListResp> t) {
                        // If the view has been detached, the result is dropped.
                        if (mView == null) {
                            return;
                        }
                        mView.onExceptReportListByPageResult(pageBean, t.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.onExceptReportListByPageResult(pageBean, null, e);
                    }
                });

    }

    /**
     * Temporary waybills, as judged by WayBillUtils, are routed to the print-detail query and the
     * method returns. All other waybills go through detailModel.
     */
    @Override
    public void getExceptDetail(String waybillNo, String id, String exceptionType, String id2) {
        if (WayBillUtils.isTempWaybill(waybillNo)) {
            getExceptTempDetail(waybillNo);
            return;
        }
        detailModel.getExceptDetail(waybillNo, id, exceptionType, id2).subscribe(new ResultSubscriber2<WaybillExceptionDetailAppRes>(){

            @Override
            public void _onSuccess(WaybillExceptionDetailAppRes t) {
                if (mView == null) {
                    return;
                }
                // The waybill number is written onto the result before the view sees it.
                t.setWaybillNo(waybillNo);
                mView.onExceptDetail(t, waybillNo, null);
            }

            @Override
            public void _onError(BaseException e) {
                // This error path does not call super._onError. It only reports the failure to an
                // attached view.
                if (mView == null) {
                    return;
                }
                mView.onExceptDetail(null, waybillNo, e);
            }
        });
    }

    /**
     * The scene must be stored before the request is built, because the same value is read back as
     * the first service argument. getCallHospital also reads it later.
     */
    @Override
    public void getExceptionWaybillDetail(String waybillNo, String id, String exceptionType, String id2) {
        HeaderSupplementUtils.setInterceptScene("20000");
        HashMap<String, Object> params = new HashMap();
        params.put("waybillNo", waybillNo);
        params.put("exceptionId", id);
        params.put("queryType", exceptionType);
        params.put("entryType", id2);

        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getExceptionWaybillDetail(HeaderSupplementUtils.getInterceptScene(),params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<WaybillExceptionDetailAppRes>>() {

            @Override
            public void _onSuccess(HttpResult2TBean<WaybillExceptionDetailAppRes> t) {
                if (mView == null) {
                    return;
                }
                // This entity carries only the waybill number, for rebuilding the intercept bean.
                WaybillEntity pram=new WaybillEntity();
                pram.setWaybill(waybillNo);
                // Entry type "3" is what getCallHospital uses when it re-queries. That re-query
                // therefore shows the decoded detail directly, even if route intercept info is
                // present.
                if (id2.equals("3")||t.getObj().getRouteInterceptInfo() == null) {
                    DetailInfoDecodeUtils.decodeDetails(t.getObj());
                    t.getObj().setWaybillNo(waybillNo);
                    mView.onExceptDetail(t.getObj(), waybillNo, null);
                } else {
                    if (t.getObj().getRouteInterceptInfo() != null) {
                        // The rebuilt bean arrives asynchronously through the lambda, together
                        // with the same detail object and waybill number, for
                        // handleInterceptResult to act on.
                        NetQueryRouteInterceptUtils.getInstance().rebuildAndSetRlsBean(t.getObj().getRouteInterceptInfo(), pram, "3", 2,
                                rlsWaybillBean -> handleInterceptResult( rlsWaybillBean,t.getObj(),waybillNo));
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                // For entry type "3", a failure is reported to the view as a detail error. Other
                // entry types only close the loading dialog.
                if (id2.equals("3")) {
                    mView.onExceptDetail(null, waybillNo, e);
                } else {
                    mView.hideLoadingDialog();
                }
            }

            // Uses the same entry-type branching as _onError, but does not call the base handler.
            public void _onErrorFalse(BaseException e) {
                if (mView == null) {
                    return;
                }
                if (id2.equals("3")) {
                    mView.onExceptDetail(null, waybillNo, e);
                } else {
                    mView.hideLoadingDialog();
                }
            }



        });
    }
    /**
     * Decides, from the rebuilt intercept bean, whether to show the detail, stop, or start a
     * hospital call. The loading dialog is closed on every path that does not display the detail
     * or start a new request.
     */
    private void handleInterceptResult(RlsWaybillBean rlsWaybillBean, WaybillExceptionDetailAppRes t, String waybillNo) {
        // A null rebuild result simply closes the dialog.
        if (rlsWaybillBean == null) {
            if (mView != null) {
                mView.hideLoadingDialog();
            }
            return;
        }
        if (mView != null) {
            // A failed lookup plays the error beep with vibration, shows the server's message as a
            // toast, and stops.
            if (!rlsWaybillBean.isSuccess()) {
                //播放提示音
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                mView.hideLoadingDialog();
                return;
            }
            // The view's context is cast to BaseActivity, so the hosting context must be one.
            InterceptUtils.tryInterupt((BaseActivity) mView.getContext(), rlsWaybillBean, 7, new InterceptUtils.ICallBack() {
                @Override
                public void extranBean(RlsWaybillBean rlsWaybillBean2, boolean tryOnLineException) {
                    if (mView == null) {
                        Log.i(TAG, " handleInterceptResult : mView null");
                        return;
                    }

                    // A failed online attempt that does not continue only closes the dialog.
                    if (tryOnLineException && !rlsWaybillBean2.isContinue()) {
                        mView.hideLoadingDialog();
                        return;
                    }
                    // The else branch is reached when the bean does not continue, or continues
                    // without an online bean. Either way the detail is decoded and shown. A
                    // continuing bean with an online bean either starts a hospital call or just
                    // closes the dialog.
                    if (rlsWaybillBean2.isContinue() && rlsWaybillBean2.getOnlineBean() != null) {

                        InterceptOnlineBean bean = rlsWaybillBean2.getOnlineBean();
                        // Only a failed online attempt flagged for calling the hospital starts
                        // that request. Other continuing results only close the loading dialog.
                        if (tryOnLineException && bean.isCallHospital()) {
                            //呼叫医院
                            mView.showLoadingDialog();
                            // The scene passed here is whatever HeaderSupplementUtils last stored.
                            // getExceptionWaybillDetail sets it before its request.
                            getCallHospital(bean.getWaybillNo(), bean.getCode(), HeaderSupplementUtils.getInterceptScene(), bean);
                            return;
                        }
                        mView.hideLoadingDialog();
                    } else {
                        DetailInfoDecodeUtils.decodeDetails(t);
                        t.setWaybillNo(waybillNo);
                        mView.onExceptDetail(t, waybillNo, null);
                    }
                }
            });
        }
    }

    /**
     * 呼叫医院，成功后按返回的提示类型展示文案或重新查询运单详情
     */
    private void getCallHospital(String waybillNo, String wantedCode, String scene, InterceptOnlineBean bean) {
        // Null or empty values are sent as "", so these three keys are always present.
        // interceptDetail is added only when a bean is given.
        HashMap<String, Object> params = new HashMap();
        params.put("waybillNo", TextUtils.isEmpty(waybillNo) ? "" : waybillNo);
        params.put("wantedCode", TextUtils.isEmpty(wantedCode) ? "" : wantedCode);
        params.put("scene", TextUtils.isEmpty(scene) ? "" : scene);
        if (bean != null) {
            params.put("interceptDetail", bean);
        }
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class).getCallHospital(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> response) {
                        //已呼叫医院，展示文案
                        if (response != null && response.getObj() != null) {
                            // The untyped response object is converted into CallHospitalRespBean
                            // through GsonUtil.
                            CallHospitalRespBean callHospitalRespBean = GsonUtil.obj2Bean(response.getObj(),
                                    CallHospitalRespBean.class);
                            if (callHospitalRespBean != null) {
                                // A "toast" tip is shown and then falls through to the re-query. A
                                // "dialog" tip opens the dialog and returns without re-querying. A
                                // null response, a failed conversion or any other tip type goes
                                // straight to the re-query.
                                if (TextUtils.equals(callHospitalRespBean.getTipsType(), "toast")) {
                                    //展示toast
                                    ToastUtil.showToast(callHospitalRespBean.getTips());
                                } else if (TextUtils.equals(callHospitalRespBean.getTipsType(), "dialog")) {
                                    mView.showCallHospitalDialog(callHospitalRespBean.getTips(), waybillNo,
                                            "", "1", "3");
                                    return;
                                }
                            }
                        }
                        // This re-query uses an empty exception id, query type "1" and entry type
                        // "3". Because of the "3", the refreshed detail bypasses the intercept
                        // flow.
                        getExceptionWaybillDetail(waybillNo, "", "1", "3");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        mView.hideLoadingDialog();
                        String showMsg = "";
                        // Error code "1003" gets its own fixed message. Any other error uses the
                        // server's message when it is not blank, and falls back to the default
                        // string otherwise.
                        if (TextUtils.equals(e.getErrCode(), "1003")) {
                            showMsg = UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast_1);
                        } else {
                            String download = UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast);
                            if (StringUtil.isNotBlank(e.getErrMsg())) {
                                download = e.getErrMsg();
                            }
                            showMsg = download;
                        }
                        ToastUtil.showToast(showMsg);
                    }
                });
    }

    /**
     * Results for temporary waybills go to onWaybillPrintDetailResult rather than onExceptDetail.
     */
    private void getExceptTempDetail(String waybillNo) {
        mSingleModel.queryWaybillPrintDetail(waybillNo).subscribe(new ResultSubscriber2<WaybillExceptionDetailAppRes>() {
            @Override
            public void _onSuccess(WaybillExceptionDetailAppRes t) {
                mView.onWaybillPrintDetailResult(t, waybillNo, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onWaybillPrintDetailResult(null, waybillNo, e);
            }
        });
    }
}
