/*
 * Loads the paged list of assist-investigation exception reports, fetches exception details, and
 * withdraws an investigation task, passing each result or error back to the bound view. The detail
 * path used during assist-investigation can route through route-intercept handling before anything
 * is shown. handleInterceptResult and getCallHospital carry that path forward. getCallHospital
 * then re-enters getExceptionWaybillDetail with entryType "3", which skips the intercept branch so
 * the loop ends by showing details. Every path returns to the view, either as a detail or error
 * result or by hiding the loading dialog.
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
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.PageBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.bean.exceptinfo.AssistTaskActReq;
import com.sf.except.index.InvestigationFragment;
import com.sf.except.model.ExceptReportService;
import com.sf.except.model.IExceptReportListModel;
import com.sf.except.model.IWantReportModel;
import com.sf.except.model.impl.ExceptReportListImpl;
import com.sf.except.model.impl.IWantReportImpl;
import com.sf.except.presenter.constacts.InvestigationFragmentConstract;
import com.sf.except.utils.DetailInfoDecodeUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 异常提报 协助调查列表presenter层
 */
public class InvestigationFragmentPresenter extends BasePresenter<InvestigationFragmentConstract.View> implements InvestigationFragmentConstract.Presenter {
    /**
     * Model used only for the paged list query.
     */
    private IExceptReportListModel printModel=new ExceptReportListImpl();
    /**
     * Model used only to submit task actions such as withdrawal.
     */
    private IWantReportModel mReportModel = new IWantReportImpl();
    @Override
    public void getExceptReportListByPage(PageBean pageBean, int pageIndex, String sortField, int descFlag, List<String> types) {
        // The same pageBean is echoed back on success and on error, so the view can tell which
        // page request the result belongs to.
        printModel.getExceptReportListByPage(pageBean,pageIndex,sortField,descFlag,types).subscribe(new ResultSubscriber2<ExceptionListResp>() {
            @Override
            public void _onSuccess(ExceptionListResp response) {
                // Drops the result if no view is bound any more; the same guard appears in most
                // callbacks below.
                if (mView==null)return;
                mView.onExceptReportListByPageResult(pageBean,response,null);

            }
            @Override
            public void _onError(BaseException e) {
                if (mView==null)return;
                mView.onExceptReportListByPageResult(pageBean,null,e);
            }
        });
    }

    @Override
    public void getExceptDetail(String WaybillNo, String exceptionId, String queryType, String entryType) {
        // Request parameters are sent as a plain map with the server's field names; null arguments
        // are put in as they are.
        HashMap<String,Object> map = new HashMap<>();
        map.put("waybillNo",WaybillNo);
        map.put("exceptionId",exceptionId);
        map.put("queryType",queryType);
        map.put("entryType",entryType);
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getInvestigationExceptDetail(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<WaybillExceptionDetailAppRes>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<WaybillExceptionDetailAppRes> o) {
                        if (mView==null)return;
                        // The response object is decoded in place and then stamped with the
                        // caller's waybill number before the view receives it.
                        DetailInfoDecodeUtils.decodeDetails(o.getObj());
                        o.getObj().setWaybillNo(WaybillNo);
                        mView.onExceptDetail(o.getObj(),WaybillNo,null);
                    }
                    @Override
                    public void _onError(BaseException e) {
                        // Base error handling runs before the view check, so it still happens when
                        // no view is bound.
                        super._onError(e);
                        if (mView==null)return;
                        mView.onExceptDetail(null,WaybillNo,e);
                    }

                    // Besides telling the view, this casts mView to InvestigationFragment to close
                    // its dialog, so the bound view must be that fragment.
                    public void _onErrorFalse(BaseException e) {
                        if (mView==null)return;
                        mView.onExceptDetailFalse();
                        ((InvestigationFragment)mView).listterner.onShowOrMissDialog(false);
                    }
                });
    }

    @Override
    public void getRevocationInvestTask(int position, ExceptionInfoResp exceptionInfoResp) {
        // Only the operation id is set on the request; exception id and waybill number come from
        // the clicked item.
        AssistTaskActReq assistTaskActReq = new AssistTaskActReq();
        assistTaskActReq.setOperId("3");
        mReportModel.reportTask(exceptionInfoResp.getExceptionId(),exceptionInfoResp.getWaybillNo(),assistTaskActReq)
                .subscribe(new ResultSubscriber2<String>() {

                    @Override
                    public void _onSuccess(String response) {
                        // The list position is passed back unchanged so the view can update that
                        // row.
                        mView.onRevocationInvestTaskResult(position,exceptionInfoResp,null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onRevocationInvestTaskResult(position,exceptionInfoResp,e);
                    }
                });
    }

    /**
     * 协助调查时获取运单号详情
     */

    @Override
    public void getExceptionWaybillDetail(String WaybillNo, String exceptionId, String queryType, String entryType) {
        // The scene is stored first and then read back for the request header. getCallHospital
        // later reads the same stored scene, so the value set here also applies to a follow-up
        // call.
        HeaderSupplementUtils.setInterceptScene("20000");
        HashMap<String,Object> map = new HashMap<>();
        map.put("waybillNo",WaybillNo);
        map.put("exceptionId",exceptionId);
        map.put("queryType",queryType);
        map.put("entryType",entryType);
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getExceptionWaybillDetail(HeaderSupplementUtils.getInterceptScene(),map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<WaybillExceptionDetailAppRes>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<WaybillExceptionDetailAppRes> o) {
                        if (mView==null)return;
                        // This entity carries only the waybill number and is used solely as input
                        // to the intercept rebuild.
                        WaybillEntity waybillEntity = new WaybillEntity();
                        waybillEntity.setWaybill(WaybillNo);
                        //entryType为3或没有路由拦截信息时直接展示详情
                        if (entryType.equals("3")||o.getObj().getRouteInterceptInfo()==null){
                            DetailInfoDecodeUtils.decodeDetails(o.getObj());
                            o.getObj().setWaybillNo(WaybillNo);
                            mView.onExceptDetail(o.getObj(),WaybillNo,null);
                            return;
                        }
                        //有路由拦截信息时按拦截信息处理
                        if (o.getObj().getRouteInterceptInfo() != null) {
                            // The rebuild result arrives through a callback, and the detail object
                            // and waybill number are captured so they can be shown later if the
                            // intercept lets the flow continue.
                            NetQueryRouteInterceptUtils.getInstance().rebuildAndSetRlsBean(o.getObj().getRouteInterceptInfo(), waybillEntity, "3", 2,
                                    result -> handleInterceptResult(result,o.getObj(),WaybillNo));
                        }
                    }
                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if (mView==null)return;
                        // With entryType "3" the view gets an error result; otherwise only the
                        // loading dialog is hidden, leaving the caller's screen unchanged.
                        if (entryType.equals("3")){
                            mView.onExceptDetail(null,WaybillNo,e);
                            return;
                        }
                        mView.hideLoadingDialog();
                    }

                    // Mirrors _onError: entryType "3" reports the error to the view, and any other
                    // value just hides the loading dialog.
                    public void _onErrorFalse(BaseException e) {
                        if (mView==null)return;
                        if (entryType.equals("3")){
                            mView.onExceptDetail(null,WaybillNo,e);
                            return;
                        }
                        mView.hideLoadingDialog();
                    }
                });
    }
    /**
     * Decides from the rebuilt intercept result whether to stop, start a call-hospital request, or
     * show the stored detail.
     */
    private void handleInterceptResult(RlsWaybillBean result,WaybillExceptionDetailAppRes res,String waybillNo) {
        // A null result with a bound view only hides the loading dialog; with no view nothing
        // happens.
        if (result != null&&mView!=null) {
            if (!result.isSuccess()) {
                // A failed rebuild gives sound and vibration feedback plus a toast with the server
                // message, and details are not shown.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(result.getErrorMessage());
                mView.hideLoadingDialog();
                return;
            }
            // The view's context must be a BaseActivity for this cast to succeed.
            InterceptUtils.tryInterupt((BaseActivity) mView.getContext(), result, 7, new InterceptUtils.ICallBack() {

                @Override
                public void extranBean(RlsWaybillBean rlsWaybillBean, boolean notInterupted) {
                    // Case table: not interrupted and not continuing means stop. Continuing with
                    // an online bean goes to the call-hospital check or stops. Every other
                    // combination, such as interrupted and not continuing, or continuing without
                    // an online bean, shows the detail.
                    if (notInterupted&&!rlsWaybillBean.isContinue()){
                        mView.hideLoadingDialog();
                        return;
                    }
                    if (rlsWaybillBean.isContinue() && rlsWaybillBean.getOnlineBean() != null) {
                        //如果有其他在线拦截点击确定触发
                        InterceptOnlineBean interceptOnlineBean = rlsWaybillBean.getOnlineBean();
                        if (notInterupted) {
                            if (interceptOnlineBean.isCallHospital()) {//拦截点CallHospital
                                // The loading dialog stays up through the call-hospital request,
                                // whose callbacks end it.
                                mView.showLoadingDialog();
                                getCallHospital(interceptOnlineBean.getWaybillNo(), interceptOnlineBean.getCode(), HeaderSupplementUtils.getInterceptScene(), interceptOnlineBean);
                                return;
                            }
                        }
                        // Continuing with an online bean that is not a call-hospital case, or
                        // after an interruption, shows nothing and only ends loading.
                        mView.hideLoadingDialog();
                    }else {
                        DetailInfoDecodeUtils.decodeDetails(res);
                        res.setWaybillNo(waybillNo);
                        mView.onExceptDetail(res,waybillNo,null);
                    }
                }
            });
        } else if (mView != null) {
            mView.hideLoadingDialog();
        }
    }
    /**
     * Empty or null arguments are sent as empty strings. interceptDetail is added only when
     * present.
     */
    private void getCallHospital(String waybillNo, String wantedCode, String scene, InterceptOnlineBean interceptOnlineBean) {
        HashMap<String,Object>map = new HashMap<>();
        map.put("waybillNo",TextUtils.isEmpty(waybillNo)?"":waybillNo);
        map.put("wantedCode",TextUtils.isEmpty(wantedCode)?"":wantedCode);
        map.put("scene",TextUtils.isEmpty(scene)?"":scene);
        if (interceptOnlineBean!=null){
            map.put("interceptDetail", interceptOnlineBean);
        }
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getCallHospital(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> o) {
                        // A missing body, or one that does not parse into the response bean, falls
                        // back to re-fetching the details with entryType "3".
                        if (o == null || o.getObj() == null) {
                            getExceptionWaybillDetail(waybillNo, "", "2", "3");
                            return;
                        }
                        CallHospitalRespBean respBean = GsonUtil.obj2Bean(o.getObj(), CallHospitalRespBean.class);
                        if (respBean == null) {
                            getExceptionWaybillDetail(waybillNo, "", "2", "3");
                            return;
                        }
                        // "toast" shows the tip and then re-fetches. "dialog" hands the same
                        // re-fetch arguments to the view so it can continue after the user
                        // responds. Any other type re-fetches without a tip.
                        if (TextUtils.equals(respBean.getTipsType(), "toast")) {
                            ToastUtil.showToast(respBean.getTips());
                            getExceptionWaybillDetail(waybillNo, "", "2", "3");
                        } else if (TextUtils.equals(respBean.getTipsType(), "dialog")) {
                            mView.showCallHospitalDialog(respBean.getTips(), waybillNo, "", "2", "3");
                        } else {
                            getExceptionWaybillDetail(waybillNo, "", "2", "3");
                        }
                    }
                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        // On failure the flow ends here with no re-fetch.
                        mView.hideLoadingDialog();
                        // Error code "1003" picks a specific message resource. Otherwise the
                        // server message is shown if it is not blank, and the generic resource is
                        // used when it is.
                        ToastUtil.showToast(TextUtils.equals(e.getErrCode(), "1003") ? UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast_1) : StringUtil.isNotBlank(e.getErrMsg()) ? e.getErrMsg() : UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast));
                    }
                });
    }
}
