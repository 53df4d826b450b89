/*
 * Loads exception report lists and exception waybill details from the exception-report service,
 * and passes each result to the attached view. The list request builds its parameter map from the
 * page, the filters and the search-window assist state. The detail request may send its result
 * through a route-intercept check. When that check asks for a hospital call, the presenter posts
 * the call and then requests the detail again with entry type "3". Temporary waybill numbers go to
 * a separate print-detail query. All result paths report through the shared mView, and many
 * callbacks check it for null first.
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
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.rule.WayBillUtils;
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
import com.sf.except.presenter.constacts.FeedbackContact;
import com.sf.except.utils.DetailInfoDecodeUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.search.window.SearchWindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<FeedbackContact.View> implements FeedbackContact.Presenter {

    /**
     * Model for getExceptDetail on ordinary waybill numbers; created once in the constructor.
     */
    private IExceptDetailModel detailModel ;
    /**
     * Model used only by getExceptTempDetail, for temporary waybill numbers.
     */
    private INoSingleModel mSingleModel;

    public FeedbackPresenter(){
        detailModel  = new ExceptDetailImpl();
        mSingleModel  = new NoSingleImpl();
    }

    /**
     * 获取列表
     */
    @Override
    public void getExceptReportListByPage(final PageBean pageBean, int status, String queryType,
                                          int filterType, final List<String> exceptionTypes) {
        // With no view there is nowhere to show the refreshing state or the result, so the request
        // is skipped and a retry toast is shown.
        if(mView == null){
            ToastUtil.showToast(com.sf.leafnet.indexui.R.string.exception_retry);
            return;
        }
        // Both the success and error callbacks clear this flag again, but only while the view is
        // still attached.
        mView.setRefreshing(true);
        final HashMap<String,Object> params = new HashMap<>();
        // Page size and page number are sent as strings, while filterType below is put as a raw
        // int.
        params.put("pageSize", String.valueOf(pageBean.getPageSize()));
        params.put("pageNum", String.valueOf(pageBean.getPageNum()));

        // filterType 0 overrides the passed status. For example, filterType 0 with status 2 sends
        // "5", while filterType 1 with status 2 sends "2".
        if (filterType == 0) {
            params.put("status", String.valueOf(5));
        } else {
            params.put("status", String.valueOf(status));
        }
        // A null list and an empty list both leave the exceptionTypeList key out of the request.
        if (exceptionTypes != null && !exceptionTypes.isEmpty()){
            params.put("exceptionTypeList",exceptionTypes);
        }
        params.put("filterType",filterType);

        if (!TextUtils.isEmpty(queryType)) {
            params.put("queryType", queryType);
        }

        // taskFilter is sent only when the search window's assist parameters are non-empty; the
        // value is fetched a second time for the put.
        if(!SearchWindowManager.Companion.getInstance().allAssistExceptParam().isEmpty()){
            params.put("taskFilter",SearchWindowManager.Companion.getInstance().allAssistExceptParam());
        }
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getExceptReportListByPage(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<ExceptionListResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<ExceptionListResp> data) {
                        if(mView == null){
                            return;
                        }
                        mView.setRefreshing(false);
                        // The caller's pageBean is returned with the result. The error path
                        // returns the same pageBean with null data and the exception.
                        mView.onExceptReportListByPageResult(pageBean, data.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The superclass handles the error first; the view then gets null data
                        // together with the exception.
                        super._onError(e);
                        if(mView == null){
                            return;
                        }
                        mView.setRefreshing(false);
                        mView.onExceptReportListByPageResult(pageBean, null, e);
                    }
                });
    }

    @Override
    public void getExceptionWaybillDetail(final String waybillNo, String exceptionId, String queryType, final String entryType) {
        // The scene is set here and then read back through getInterceptScene for the request
        // argument. The hospital-call step reads it back the same way.
        HeaderSupplementUtils.setInterceptScene("20000");
        final HashMap<String, Object> map = new HashMap<>();
        map.put("waybillNo", waybillNo);
        map.put("exceptionId", exceptionId);
        map.put("queryType", queryType);
        map.put("entryType", entryType);
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getExceptionWaybillDetail(HeaderSupplementUtils.getInterceptScene(), map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<WaybillExceptionDetailAppRes>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<WaybillExceptionDetailAppRes> data) {
                        if (mView == null) {
                            return;
                        }

                        // A new entity holding only the waybill number is passed to the intercept
                        // rebuild.
                        WaybillEntity entity = new WaybillEntity();
                        entity.setWaybill(waybillNo);

                        // entryType must not be null, since equals is called on it. Entry type "3"
                        // skips the intercept check even when intercept info exists.
                        // getCallHospital reloads with this type, so a hospital call does not
                        // start another intercept round. Otherwise the detail reaches the view
                        // only through handleInterceptResult in the callback.
                        if (!entryType.equals("3") && data.getObj().getRouteInterceptInfo() != null) {
                            NetQueryRouteInterceptUtils.getInstance().rebuildAndSetRlsBean(data.getObj().getRouteInterceptInfo(),entity,
                                    "3", 2, rlsWaybillBean -> handleInterceptResult(rlsWaybillBean,data.getObj(), waybillNo));
                        } else {
                            // Decodes the object and stamps the waybill number before the view
                            // gets it, the same steps as the non-intercept branch in
                            // handleInterceptResult.
                            DetailInfoDecodeUtils.decodeDetails(data.getObj());
                            data.getObj().setWaybillNo(waybillNo);
                            mView.onExceptDetail(data.getObj(), waybillNo, null);
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if (mView == null) {
                            return;
                        }
                        // On failure, only entry type "3" reports to the view through
                        // onExceptDetail; other entry types just hide the loading dialog.
                        if (entryType.equals("3")) {
                            mView.onExceptDetail(null, waybillNo, e);
                        }else{
                            mView.hideLoadingDialog();
                        }
                    }

                    // Same branching as _onError, but without calling the superclass handler
                    // first.
                    public void _onErrorFalse(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        if (entryType.equals("3")) {
                            mView.onExceptDetail(null, waybillNo, e);
                        }else{
                            mView.hideLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Uses the rebuilt intercept result to choose among three outcomes: stop, place a hospital
     * call, or decode and show the detail.
     */
    private void handleInterceptResult(RlsWaybillBean rlsWaybillBean, WaybillExceptionDetailAppRes obj, String waybillNo) {
        // A null result or a detached view ends the flow; the dialog is hidden only when the view
        // still exists.
        if (rlsWaybillBean == null || mView == null) {
            if(mView != null){
                mView.hideLoadingDialog();
            }
            return;
        }

        // A failed intercept query plays the scan-error sound with vibration, shows the returned
        // message, hides the dialog and stops.
        if (!rlsWaybillBean.isSuccess()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
            mView.hideLoadingDialog();
            return;
        }

        // The view's context is cast to BaseActivity, so the view must be backed by one or the
        // cast fails.
        InterceptUtils.tryInterupt((com.sf.basebiz.base.BaseActivity)mView.getContext(), rlsWaybillBean, 7, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(final RlsWaybillBean bean, boolean isContinue) {
                // When the callback's isContinue is true but the bean itself says not to continue,
                // the flow stops with the dialog hidden.
                if ((isContinue && !bean.isContinue())) {
                    mView.hideLoadingDialog();
                    return;
                }
                // A continuing bean with online intercept data never shows the detail. Only a
                // hospital-call request goes on; every other case in this branch just hides the
                // dialog. Beans without online data fall to the else branch and show the decoded
                // detail.
                if (bean.isContinue() && bean.getOnlineBean() != null) {

                    final InterceptOnlineBean interceptOnlineBean = bean.getOnlineBean();
                    if (isContinue) {
                        if (interceptOnlineBean.isCallHospital()) {//呼叫医院
                            // Loading is shown again for the hospital call; that call's error path
                            // hides it.
                            mView.showLoadingDialog();
                            getCallHospital(interceptOnlineBean.getWaybillNo(), interceptOnlineBean.getCode(),HeaderSupplementUtils.getInterceptScene(), interceptOnlineBean);
                            return;
                        }
                    }
                    mView.hideLoadingDialog();

                } else {
                    DetailInfoDecodeUtils.decodeDetails(obj);
                    obj.setWaybillNo(waybillNo);
                    mView.onExceptDetail(obj, waybillNo, null);
                }
            }
        });
    }

    private void getCallHospital(String waybillNo,String wantedCode,String scene,InterceptOnlineBean interceptDetail){
        HashMap<String,Object> map = new HashMap<>();
        // Null or empty arguments are sent as empty strings, so these three keys are always
        // present. interceptDetail is added only when it is non-null.
        map.put("waybillNo", TextUtils.isEmpty(waybillNo)?"":waybillNo);
        map.put("wantedCode",TextUtils.isEmpty(wantedCode)?"":wantedCode);
        map.put("scene",TextUtils.isEmpty(scene)?"":scene);
        if(interceptDetail != null){
            map.put("interceptDetail",interceptDetail);
        }
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class).getCallHospital(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> data) {
                        // The raw object is converted with Gson. Tips type "toast" shows the tips
                        // and then falls through to the reload. Tips type "dialog" shows a dialog
                        // and returns without reloading. Any other type, null data or a failed
                        // conversion also reloads.
                        if(data != null && data.getObj() != null){
                            CallHospitalRespBean callHospitalRespBean = GsonUtil.obj2Bean(data.getObj(),CallHospitalRespBean.class);
                            if(callHospitalRespBean != null){
                                if(TextUtils.equals(callHospitalRespBean.getTipsType(), "toast")){
                                    //toast提示
                                    ToastUtil.showToast(callHospitalRespBean.getTips());
                                }else if(TextUtils.equals(callHospitalRespBean.getTipsType(),"dialog")){
                                    mView.showCallHospitalDialog(callHospitalRespBean.getTips(), waybillNo,"","1","3");
                                    return;
                                }
                            }
                        }
                        // Reloads with an empty exceptionId, queryType "1" and entry type "3", so
                        // getExceptionWaybillDetail skips the intercept check this time.
                        getExceptionWaybillDetail(waybillNo, "", "1", "3");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        mView.hideLoadingDialog();
                        String toast_err = UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast);
                        String code = e.getErrCode();
                        // Error code "1003" gets its own message resource. Other codes use the
                        // server message when it is not blank, and otherwise the default resource.
                        if(TextUtils.equals(code, "1003")){
                            toast_err = UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast_1);
                        }else{
                            toast_err = StringUtil.isNotBlank(e.getErrMsg())?e.getErrMsg():toast_err;
                        }
                        ToastUtil.showToast(toast_err);

                    }
                });
    }


    @Override
    public void getExceptDetail(final String waybillNo, String exceptionId, String queryType,String entryType) {
        // Temporary waybill numbers take the print-detail query and report through
        // onWaybillPrintDetailResult instead of onExceptDetail.
        if (WayBillUtils.isTempWaybill(waybillNo)){
            getExceptTempDetail(waybillNo);
        }else{
            // Unlike getExceptionWaybillDetail, this path neither decodes details nor runs the
            // intercept check; it only stamps the waybill number before reporting.
            detailModel.getExceptDetail(waybillNo,exceptionId,queryType,entryType)
                    .subscribe(new ResultSubscriber2<WaybillExceptionDetailAppRes>() {
                        @Override
                        public void _onSuccess(WaybillExceptionDetailAppRes data) {
                            if (mView == null) {
                                return;
                            }
                            data.setWaybillNo(waybillNo);
                            mView.onExceptDetail(data,waybillNo,null);
                        }

                        @Override
                        public void _onError(BaseException e) {
                            if (mView == null) {
                                return;
                            }
                            mView.onExceptDetail(null,waybillNo,e);
                        }
                    });
        }
    }

    // 异常临时单号获取信息
    private void getExceptTempDetail(final String waybill){
        // Success and failure both report through onWaybillPrintDetailResult, with null data and
        // the exception on failure.
        mSingleModel.queryWaybillPrintDetail(waybill)
                .subscribe(new ResultSubscriber2<WaybillExceptionDetailAppRes>() {
                    @Override
                    public void _onSuccess(WaybillExceptionDetailAppRes data) {
                        mView.onWaybillPrintDetailResult(data, waybill, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onWaybillPrintDetailResult(null, waybill, e);
                    }
                });
    }

}
