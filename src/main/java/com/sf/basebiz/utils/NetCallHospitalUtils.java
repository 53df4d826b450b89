/*
 * Reports waybill exceptions and intercept outcomes to backend services by HTTP POST, through one
 * lazily created shared instance. Each public method builds a request body, either a parameter map
 * or JSON bytes from GsonUtil. It sends the body with ComRequestManager.sendPostHttpRequest and
 * handles the reply in an ICallBack2 whose list-based onSuccess is left empty. The two
 * onCallHospital variants and onUploadRetention toast or build a dialog through
 * UiUtils.postTaskSafely; the other methods only log. Base URLs come from BuildConfigUtils, and
 * requestURL() supplies the intercept service. No field holds per-call state, though
 * interceptReceipt writes results back into the bean it is given.
 */
package com.sf.basebiz.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.CallHospitalRespBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.basebiz.utils.interceptsupplement.UploadFvp95AppReq;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetCallHospitalUtils {

    /**
     * The single shared instance. It is created on the first getInstance call and never cleared
     * afterwards.
     */
    private static NetCallHospitalUtils NetCallHospitalUtils;

    private NetCallHospitalUtils() {
    }

    /**
     * The method is synchronized, so two threads making the first call at the same time cannot
     * each build an instance.
     */
    public static synchronized NetCallHospitalUtils getInstance() {
        if (NetCallHospitalUtils == null) {
            NetCallHospitalUtils = new NetCallHospitalUtils();
        }
        return NetCallHospitalUtils;
    }


    /**
     * Sends the three strings unchanged as request parameters; nulls are not replaced. The reply
     * is only logged, and the caller gets no result.
     */
    public void upload600(String waybillNo, String popType, String handleOption) {
        Map<String, String> headParam = new HashMap<>(3);
        headParam.put("waybillNo", waybillNo);
        headParam.put("popType", popType);
        headParam.put("handleOption", handleOption);
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "returnWarehouse/uploadDetainData", headParam, new ICallBack2() {
            @Override
            public void onSuccess(int type, Object msg) {
                Log.i("BasebizTag", "waybill:" + waybillNo);
            }

            @Override
            public void onFailed(int type, String error, String msg) {
                Log.i("BasebizTag", "msg:" + msg);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> list, Object msg) {
            }
        });

    }


    /**
     * Does nothing when InterceptUtils.isProxyWarehouse is set. A null or empty waybillNo,
     * wantedCode or scene is sent as "", so those three keys are always present. srcType is added
     * only when not blank, and srcCtx only when non-null and non-empty.
     */
    public void onCallHospital(String waybillNo, String wantedCode, String scene, String srcType, Map<String, String> srcCtx, Activity activity) {
        if (InterceptUtils.isProxyWarehouse) {
            return;
        }
        Log.i("BasebizTag", "onCallHospital waybillNo:" + waybillNo + " wantedCode:" + wantedCode + " scene:" + scene);
        Map<String, Object> headParam = new HashMap<>();
        headParam.put("waybillNo", TextUtils.isEmpty(waybillNo) ? "" : waybillNo);
        headParam.put("wantedCode", TextUtils.isEmpty(wantedCode) ? "" : wantedCode);
        headParam.put("scene", TextUtils.isEmpty(scene) ? "" : scene);
        if(StringUtil.isNotBlank(srcType)){
            headParam.put("srcType", srcType);
        }
        if(srcCtx != null && !srcCtx.isEmpty()){
            headParam.put("srcCtx", srcCtx);
        }
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/callHospitalV1", headParam,
                8,new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object msg) {
                        Log.i("BasebizTag", "onCallHospital result :" + msg.toString());
                        // The reply is parsed into CallHospitalRespBean. Nothing is shown if
                        // parsing gives null or the activity is null or finishing, because the
                        // dialog branch needs a live activity.
                        CallHospitalRespBean bean = GsonUtil.obj2Bean(msg, CallHospitalRespBean.class);
                        if (bean == null || activity == null || activity.isFinishing()) {
                            return;
                        }
                        // The tip is shown through UiUtils.postTaskSafely rather than directly
                        // inside the network callback.
                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // A tipsType of "toast" toasts the tips text. A tipsType of
                                // "dialog" builds a TwoButtonDialog on the activity, with the tips
                                // as its message and unusual_dialog_btn_text as its button label.
                                // Any other value shows nothing.
                                if(TextUtils.equals(bean.getTipsType(), "toast")){
                                    ToastUtil.showToast(bean.getTips());
                                }else if(TextUtils.equals(bean.getTipsType(), "dialog")){
                                    new TwoButtonDialog(activity,null,"",bean.getTips(),true, UiUtils.getString(R.string.unusual_dialog_btn_text));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int type, String error, String msg) {
                        Log.e("BasebizTag", "onCallHospital result : false error:" + error + " msg:" + msg);

                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                String toastText = "";
                                // The failure toast is chosen in this order: error ERROR_CODE_1003
                                // always gives unusual_call_hospital_error_toast_1 and ignores
                                // msg; otherwise a non-blank server msg; otherwise the generic
                                // toast. For example, error "500" with msg "" gives the generic
                                // text, and error "1003" with msg "x" gives toast_1.
                                if (TextUtils.equals(error, ERROR_CODE_1003)) {
                                    toastText = UiUtils.getString(R.string.unusual_call_hospital_error_toast_1);
                                } else {
                                    toastText = UiUtils.getString(R.string.unusual_call_hospital_error_toast);
                                    if (StringUtil.isNotBlank(msg)) {
                                        toastText = msg;
                                    }

                                }
                                ToastUtil.showToast(toastText);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> list, Object msg) {
                    }
                });
    }

    /**
     * Works the same way as onCallHospital, but also sends the given InterceptOnlineBean under
     * "interceptDetail". That key is added even when the bean is null.
     */
    public void onCallHospitalWithBean(String waybillNo, String wantedCode, String scene, String srcType, Map<String, String> srcCtx, InterceptOnlineBean bean, Activity activity) {
        if (InterceptUtils.isProxyWarehouse) {
            return;
        }
        Log.i("BasebizTag", "onCallHospital waybillNo:" + waybillNo + " wantedCode:" + wantedCode + " scene:" + scene);
        Map<String, Object> headParam = new HashMap<>();
        headParam.put("waybillNo", TextUtils.isEmpty(waybillNo) ? "" : waybillNo);
        headParam.put("wantedCode", TextUtils.isEmpty(wantedCode) ? "" : wantedCode);
        headParam.put("scene", TextUtils.isEmpty(scene) ? "" : scene);
        headParam.put("interceptDetail", bean);
        if(StringUtil.isNotBlank(srcType)){
            headParam.put("srcType", srcType);
        }
        if(srcCtx != null && !srcCtx.isEmpty()){
            headParam.put("srcCtx", srcCtx);
        }
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/callHospitalV1", headParam,
                8,new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object msg) {
                        Log.i("BasebizTag", "onCallHospital result :" + msg.toString());
                        // This local hides the method's InterceptOnlineBean parameter, so inside
                        // this callback bean means the parsed response.
                        CallHospitalRespBean bean = GsonUtil.obj2Bean(msg, CallHospitalRespBean.class);
                        if (bean == null || activity == null || activity.isFinishing()) {
                            return;
                        }
                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                if(TextUtils.equals(bean.getTipsType(), "toast")){
                                    ToastUtil.showToast(bean.getTips());
                                }else if(TextUtils.equals(bean.getTipsType(), "dialog")){
                                    new TwoButtonDialog(activity,null,"",bean.getTips(),true, UiUtils.getString(R.string.unusual_dialog_btn_text));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int type, String error, String msg) {
                        Log.e("BasebizTag", "onCallHospital result : false error:" + error + " msg:" + msg);

                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                String toastText = "";
                                if (TextUtils.equals(error, ERROR_CODE_1003)) {
                                    toastText = UiUtils.getString(R.string.unusual_call_hospital_error_toast_1);
                                } else {
                                    toastText = UiUtils.getString(R.string.unusual_call_hospital_error_toast);
                                    if (StringUtil.isNotBlank(msg)) {
                                        toastText = msg;
                                    }
                                }
                                ToastUtil.showToast(toastText);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> list, Object msg) {
                    }
                });
    }

    /**
     * Unlike onCallHospital, this has no proxy-warehouse check and posts to
     * forExceptionService/callHospital on the intercept service. It uses the overload without the
     * extra int argument. A successful reply is only logged.
     */
    public void onUploadRetention(String waybillNo, String wantedCode, String scene, String srcType, Map<String, String> srcCtx) {
        Log.i("BasebizTag", "onUploadRetention waybillNo:" + waybillNo + " wantedCode:" + wantedCode + " scene:" + scene);
        Map<String, Object> headParam = new HashMap<>();
        headParam.put("waybillNo", TextUtils.isEmpty(waybillNo) ? "" : waybillNo);
        headParam.put("wantedCode", TextUtils.isEmpty(wantedCode) ? "" : wantedCode);
        headParam.put("scene", TextUtils.isEmpty(scene) ? "" : scene);
        if(StringUtil.isNotBlank(srcType)){
            headParam.put("srcType", srcType);
        }
        if(srcCtx != null && !srcCtx.isEmpty()){
            headParam.put("srcCtx", srcCtx);
        }
        ComRequestManager.sendPostHttpRequest(requestURL() + "forExceptionService/callHospital", headParam, new ICallBack2() {
            @Override
            public void onSuccess(int type, Object msg) {
                Log.i("BasebizTag", "onUploadRetention result :" + msg.toString());
            }

            @Override
            public void onFailed(int type, String error, String msg) {
                Log.e("BasebizTag", "onUploadRetention result : false error:" + error + " msg:" + msg);
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        String toastText = "";
                        // The failure toast here never uses the server msg: error "1003" gives
                        // toast_1, and every other error gives the generic text.
                        if (TextUtils.equals(error, ERROR_CODE_1003)) {
                            toastText = UiUtils.getString(R.string.unusual_call_hospital_error_toast_1);
                        } else {
                            toastText = UiUtils.getString(R.string.unusual_call_hospital_error_toast);
                        }
                        ToastUtil.showToast(toastText);
                    }
                });
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> list, Object msg) {
            }
        });
    }


    /**
     * Error code that the failure callbacks above compare against to pick
     * unusual_call_hospital_error_toast_1.
     */
    public static final String ERROR_CODE_1003 = "1003";

    /**
     * Passes all arguments straight to interceptReceipt(RlsWaybillBean, ...).
     */
    public void onInterceptReport(RlsWaybillBean waybillBean, boolean isSuccess, boolean isReplenish, boolean isForceClient, int interceptSource, int code) {
        interceptReceipt(waybillBean, isSuccess, isReplenish, isForceClient, interceptSource, code);
    }

    /**
     * Sends nothing unless waybillBean and its number bean are non-null.
     */
    public void onReportWineReason(String reason, RlsWaybillBean waybillBean) {
        if (waybillBean != null && waybillBean.getNumberBean() != null) {
            Map<String, Object> headParam = new HashMap<>();
            headParam.put("waybill", waybillBean.getNumberBean().getWaybill());
            String reasonCode = "";
            // Maps the reason by exact comparison with the localized strings: box_error gives "1",
            // box_small "2", no_box "3" and box_destroy "4". Callers must therefore pass the
            // displayed text in the current locale. An unmatched reason still sends reasonCode "".
            if (TextUtils.equals(reason, UiUtils.getString(R.string.wine_box_reason_box_error))) {
                reasonCode = "1";
            } else if (TextUtils.equals(reason, UiUtils.getString(R.string.wine_box_reason_box_small))) {
                reasonCode = "2";
            } else if (TextUtils.equals(reason, UiUtils.getString(R.string.wine_box_reason_no_box))) {
                reasonCode = "3";
            } else if (TextUtils.equals(reason, UiUtils.getString(R.string.wine_box_reason_box_destroy))) {
                reasonCode = "4";
            }
            headParam.put("reasonCode", reasonCode);
            headParam.put("orgCode", UserInfo.getOrgCode());
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getInterceptUrl() + "intercept/uploadInterceptReceipt", headParam, new ICallBack2() {
                @Override
                public void onSuccess(int type, Object msg) {
                    Log.i("BasebizTag", "onReportWineReason result :" + (msg != null ? msg.toString() : "null"));
                }

                @Override
                public void onFailed(int type, String error, String msg) {
                    Log.e("BasebizTag", "onReportWineReason result : false error:" + error + " msg:" + msg);
                }

                @Override
                public void onSuccess(int type, List<ExtraBean> list, Object msg) {
                }
            });
        }
    }


    /**
     * Intercept codes whose successful result is not uploaded by interceptReceipt(RlsWaybillBean,
     * ...). Failed results for these codes are still uploaded. The list is scanned linearly, so
     * the repeated 14 and 15 do not change the outcome.
     */
    private static int[] awsmIntercept = {4,//装车拦截失败（强制装车）
            5, //卸车拦截失败（强制卸车）
            6, //揽收拦截失败
            7, //派送拦截失败/强制派送
            10, //装车拦截成功（不混）
            14,//派送拦截
            15,//派送拦截成功/客户拒收
            26,//下发拦截
            27,//下发拦截成功/暗示停留
            14,//操作拦截 禁止
            15,//操作拦截 允许
            33,//中转运单虚假到件
            34,//中转运单虚假发件
            41,//该运单有投诉，请及时处理
            44,// 现场集包运单取消标志
            49,//虚假接货
            52, // 联营正向寄件运单分配
            72,//装卸车间流转拦截
    };

    /**
     * Runs only when waybillBean and its number bean are non-null and isReplenish is true;
     * otherwise nothing is changed or sent.
     */
    public void interceptReceipt(RlsWaybillBean waybillBean, boolean isSuccess, boolean isReplenish, boolean isForceClient, int interceptSource, int code) {

        if (waybillBean != null && waybillBean.getNumberBean() != null && isReplenish) {

            // When the intercept failed and was not client-forced, an interceptSource of 4 or 14
            // sets forceLoad on the waybill bean. Other sources leave it unchanged.
            if (!isSuccess) {//下发拦截失败
                if (!isForceClient) { //卸变压
                    boolean isAwsm = false;
                    if (interceptSource == 4 || interceptSource == 14) { //拦截失败 是卸变压强制卸车，总部禁止
                        isAwsm = true;
                    }
                    if (isAwsm || isForceClient) {  //awsm通知的强制卸车
                        waybillBean.setForceLoad(true);
                    }

                }
            }
            // The description is written onto the bean before the skip check below, so skipped
            // codes still get it.
            waybillBean.setInterceptDisc(InterceptUtils.getInterceptContent(code));

            // 成功的 awsm 拦截类型不上报
            for (int aint : awsmIntercept) {
                if (aint == code && isSuccess) {
                    return;
                }
            }

            Log.i("BasebizTag", "waybill:" + waybillBean.getNumberBean().getWaybill() + " isIntercept:" + isSuccess + " isShowIntercept:" + isReplenish + " isStrong:" + isForceClient + " sceneType:" + interceptSource + " interceptType:" + code);
            // The physical bag number is sent when it is non-empty; otherwise the waybill number
            // is used.
            String waybill = TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo()) ? waybillBean.getNumberBean().getWaybill() : waybillBean.getNumberBean().getPhycalBagNo();
            String interceptCode = "";
            // Code 2 takes the code from interceptInfo. Code 3 takes a string resource, but only
            // when the voice info code is "gpaisong". Both checks test code, so at most one of
            // them applies.
            if (code == 2 && waybillBean.getInterceptInfo() != null) {//接货拦截
                interceptCode = waybillBean.getInterceptInfo().getInterceptCode();
            }
            if (code == 3 && waybillBean.getVoiceInfo() != null && TextUtils.equals(waybillBean.getVoiceInfo().getCode(), "gpaisong")) {
                interceptCode = UiUtils.getString(R.string.client_voice_time_dialog_report);
            }


            UploadFvp95AppReq req = new UploadFvp95AppReq();
            req.setWaybillNo(waybill);

            // For code 83 the scan time is the current time minus 1000; every other code uses the
            // current time unchanged.
            if (code == 83) {
                req.setScanTime(DateUtil.getCurrentTime() - 1000L);
            } else {
                req.setScanTime(DateUtil.getCurrentTime());
            }

            String inteceptDesc;
            // Code 91 uses the waybill's own intercept content. Other codes look up a text for the
            // code, passed as a decimal string. A non-empty interceptCode is then appended in
            // parentheses, so desc "X" with code "A1" becomes "X(A1)".
            if (code == 91) {
                inteceptDesc = waybillBean.getInterceptContent();
            } else {
                inteceptDesc = InterceptTypeEnum.querytType(String.valueOf(code));
            }
            if (!TextUtils.isEmpty(interceptCode)) {
                inteceptDesc = inteceptDesc + "(" + interceptCode + ")";
            }
            req.setInterceptDesc(inteceptDesc);

            // Codes 114 and 119 always send "3". Any other code sends "1" when isForceClient is
            // true and "2" otherwise, so the initial "2" is always overwritten.
            String interceptFrom = "2";
            if(code!=114 && code!=119){
                interceptFrom = isForceClient?"1":"2";
            }else{
                interceptFrom = "3";
            }
            req.setInterceptForm(interceptFrom);
            req.setInterceptResult(isSuccess ? "1" : "2");

            // The body is the JSON of req as bytes, passed with an extra argument of 10. The reply
            // is only logged.
            ComRequestManager.sendPostHttpRequest(requestURL() + "intercept/uploadFvp95", GsonUtil.bean2Json(req).getBytes(), 10, new ICallBack2() {
                @Override
                public void onSuccess(int type, Object msg) {
                    Log.i("BasebizTag", "interceptReceipt result :" + (msg != null ? msg.toString() : "null"));
                }

                @Override
                public void onFailed(int type, String error, String msg) {
                    Log.e("BasebizTag", "interceptReceipt result : false error:" + error + " msg:" + msg);
                }

                @Override
                public void onSuccess(int type, List<ExtraBean> list, Object msg) {
                }
            });
        }
    }

    /**
     * Requires waybillBean and its number bean. It posts the waybill number to the handover
     * service and only logs the reply.
     */
    public void onReportHeavyWooden(RlsWaybillBean waybillBean) {
        if (waybillBean != null && waybillBean.getNumberBean() != null) {
            Map<String, Object> headParam = new HashMap<>();
            headParam.put("waybillNo", waybillBean.getNumberBean().getWaybill());
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/reportWaybillNeedRepackage", headParam, new ICallBack2() {
                @Override
                public void onSuccess(int type, Object msg) {
                    Log.i("BasebizTag", "onReportHeavyWooden result :" + (msg != null ? msg.toString() : "null"));
                }

                @Override
                public void onFailed(int type, String error, String msg) {
                    Log.e("BasebizTag", "onReportHeavyWooden result : false error:" + error + " msg:" + msg);
                }

                @Override
                public void onSuccess(int type, List<ExtraBean> list, Object msg) {
                }
            });
        }
    }

    /**
     * Returns at once for a null bean. isReplenish is only logged and does not affect the request.
     */
    public void interceptReceiptForOnline(InterceptOnlineBean bean, boolean isSuccess, boolean isReplenish) {
        if (bean == null) {
            return;
        }
        Log.i("BasebizTag", "waybill:" + bean.getWaybillNo() + " isIntercept:" + isSuccess + " isShowIntercept:" + isReplenish + " isStrong:" + bean.getInterceptAction() + " sceneType:" + HeaderSupplementUtils.getInterceptScene() + " interceptType:" + bean.getTitle());

        String waybill = bean.getWaybillNo();
        String interceptCode = bean.getCode();
        UploadFvp95AppReq req = new UploadFvp95AppReq();
        req.setWaybillNo(waybill);
        req.setInterceptCode(interceptCode);

        // TIP maps to "3" and STRONG to "1"; any other action is sent as its decimal string.
        String interceptForm = String.valueOf(bean.getInterceptAction());
        if(bean.getInterceptAction() == InterceptFromServiceUtils.INTERCEPT_ACTION_TIP){
            interceptForm = "3";
        }else if(bean.getInterceptAction() == InterceptFromServiceUtils.INTERCEPT_ACTION_STRONG){
            interceptForm = "1";
        }
        req.setInterceptForm(interceptForm);
        req.setInterceptResult(isSuccess ? "1" : "2");
        req.setInterceptDesc(bean.getInterceptName());
        req.setScanTime(DateUtil.getCurrentTime());
        // The whole bean is attached as interceptDetail, and the route info is copied only when
        // present.
        req.setInterceptDetail(bean);
        if(bean.getWaybillRouteInfo()!= null){
            req.setWaybillRouteInfo(bean.getWaybillRouteInfo());
        }

        ComRequestManager.sendPostHttpRequest(requestURL() + "intercept/uploadFvp95", GsonUtil.bean2Json(req).getBytes(), 10, new ICallBack2() {
            @Override
            public void onSuccess(int type, Object msg) {
                Log.i("BasebizTag", "interceptReceiptForOnline result :" + (msg != null ? msg.toString() : "null"));
            }

            @Override
            public void onFailed(int type, String error, String msg) {
                Log.e("BasebizTag", "interceptReceiptForOnline result : false error:" + error + " msg:" + msg);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> list, Object msg) {
            }
        });
    }

    /**
     * Uses the same form mapping as interceptReceiptForOnline, but writes form, result and scan
     * time into the caller's bean itself. It then posts that bean's JSON to
     * intercept/interceptReceipt.
     */
    public void interceptReceipt(InterceptOnlineBean bean, boolean isSuccess,  boolean isReplenish) {
        if (bean == null) {
            return;
        }
        Log.i("BasebizTag", "waybill:" + bean.getWaybillNo() + " isIntercept:" + isSuccess + " isShowIntercept:" + isReplenish + " isStrong:" + bean.getInterceptAction() + " sceneType:" + HeaderSupplementUtils.getInterceptScene() + " interceptType:" + bean.getTitle());

        String interceptForm = String.valueOf(bean.getInterceptAction());
        if(bean.getInterceptAction() == InterceptFromServiceUtils.INTERCEPT_ACTION_TIP){
            interceptForm = "3";
        }else if(bean.getInterceptAction() == InterceptFromServiceUtils.INTERCEPT_ACTION_STRONG){
            interceptForm = "1";
        }
        bean.setInterceptForm(interceptForm);
        bean.setInterceptResult(isSuccess ? "1" : "2");
        bean.setScanTime(DateUtil.getCurrentTime());

        ComRequestManager.sendPostHttpRequest(requestURL() + "intercept/interceptReceipt", GsonUtil.bean2Json(bean).getBytes(), 10, new ICallBack2() {
            @Override
            public void onSuccess(int type, Object msg) {
                Log.i("BasebizTag", "interceptReceipt result :" + (msg != null ? msg.toString() : "null"));
            }

            @Override
            public void onFailed(int type, String error, String msg) {
                Log.e("BasebizTag", "interceptReceipt result : false error:" + error + " msg:" + msg);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> list, Object msg) {
            }
        });
    }

    /**
     * Builds a bean with only the waybill number, action and name set. Every other field,
     * including code and route info, keeps its default on a new InterceptOnlineBean.
     */
    public void interceptReceiptForOnline(String waybillNo, String interceptName, int interceptAction, boolean isSuccess, boolean isReplenish) {
        InterceptOnlineBean bean = new InterceptOnlineBean();
        bean.setWaybillNo(waybillNo);
        bean.setInterceptAction(interceptAction);
        bean.setInterceptName(interceptName);
        interceptReceiptForOnline(bean, isSuccess, isReplenish);
    }

    /**
     * Intercept service base URL, shared by onUploadRetention and the receipt uploads.
     */
    private String requestURL(){
        return BuildConfigUtils.getInterceptUrl();
    }
}
