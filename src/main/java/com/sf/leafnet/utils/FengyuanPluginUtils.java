/*
 * Gets a user profile for a plugin in two asynchronous steps. First it asks the host's
 * "user_info_service" for a ticket through "get_ticket_code", then it exchanges that ticket with
 * CasService for user info. The result reaches the caller's HostCallBack as JSON. On every failure
 * path the caller's onFailure runs, followed by FengyuanUtils.fail(activity).
 */
package com.sf.leafnet.utils;

import android.app.Activity;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.loginauthentic.thirdcas.CasService;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.replugin.bean.FengyuanTicketBean;
import com.sf.replugin.bean.MicroRequestParam;
import com.sf.replugin.bean.ServiceResponseBody;
import com.sf.replugin.interfaces.HostCallBack;
import com.sf.replugin.service.RePluginHostEvent;
import com.sf.replugin.utils.FengyuanUtils;

import java.util.List;

public class FengyuanPluginUtils {

    private final static String TAG = "FengyuanPluginUtils";

    public static void getTicket(final Activity activity, final HostCallBack callback) {
        MicroRequestParam param = new MicroRequestParam();
        // The request carries the CAS3 service URL and is sent to the host as a JSON string.
        param.setUrl(BuildConfigUtils.getCas3ServiceUrl());
        String requestJson = GsonUtil.bean2Json(param);
        RePluginHostEvent.Companion.getInstance().sendDataServiceCallback(
                "user_info_service",
                "get_ticket_code", requestJson,
                new HostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ServiceResponseBody body = GsonUtil.json2Bean(result, ServiceResponseBody.class);
                        // A response with no content fails with the literal message "null" and
                        // does not go on to the second step.
                        if (body.getContent() == null) {
                            callback.onFailure("null");
                            FengyuanUtils.fail(activity);
                            return;
                        }
                        // The content object is converted to a ticket bean, and only its ticket is
                        // passed to the user-info step.
                        FengyuanTicketBean bean = GsonUtil.obj2Bean(body.getContent(),
                                FengyuanTicketBean.class);
                        getUserInfoForTicket(activity, bean.getTicket(), callback);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        callback.onFailure(errorMsg);
                        FengyuanUtils.fail(activity);
                    }
                }
        );
    }

    /**
     * Can also be called directly with a ticket already in hand, skipping the host request.
     */
    public static void getUserInfoForTicket(final Activity activity, final String ticket, final HostCallBack callback) {
        CasService.getUserInfoForSt(ticket, new ICallBack2() {
            @Override
            public void onSuccess(int code, Object obj) {
                // The success object is serialized back to JSON, because HostCallBack takes a
                // String.
                String json = GsonUtil.bean2Json(obj);
                callback.onSuccess(json);
            }

            @Override
            public void onFailed(int errorCode, String url, String errorMsg) {
                // Only errorMsg is forwarded; the url argument is not used.
                callback.onFailure(errorMsg);
                FengyuanUtils.fail(activity);
            }

            @Override
            public void onSuccess(int beanCode, List<ExtraBean> extraBeans, Object object) {

            }
        });
    }
}
