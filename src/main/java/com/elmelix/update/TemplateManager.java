/*
 * Keeps locally stored print templates in step with the server and hands out the local copy of a
 * template. update asks UpdateTempleItem which of the given templates need refreshing, sends one
 * signed POST listing them, and on a good response writes each returned template into
 * TemplateDatabaseHelper, notifying the listener per template and then once at the end.
 * queryTemplate builds a LocalTemplateItem, which reads that same database first, so it sees
 * content stored by update. update reports its end through onTemplateUpdateFinish, with true when
 * nothing needed updating or every returned template was stored.
 */
package com.elmelix.update;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.Headers;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.update.request.AllTemplateContentRequest;
import com.elmelix.update.request.TemplateItemRequest;
import com.elmelix.update.response.LatestTemplateInfoResponse;
import com.elmelix.update.response.TemplateBean;
import com.elmelix.update.response.TemplateInfoBean;
import com.elmelix.utils.CollectionUtil;
import com.elmelix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板管理器
 *
 */
public class TemplateManager {

    private final static String TAG = "TemplateManager-";

    /**
     * 模板更新
     *
     * @param templates
     * @param clientSysCode
     */
    public void update(List<TemplateInfoBean> templates, final String clientSysCode, final TemplateUpdateListener listener) {

        //构建拉取模板接口的请求body
        List<TemplateItemRequest> templateUpdateRequests = new ArrayList<>();
        // templates must not be null, since it is iterated directly; only items whose shouldUpdate
        // is true add a request entry.
        for (TemplateInfoBean tib : templates) {
            UpdateTempleItem item = new UpdateTempleItem(tib, clientSysCode);
            if (item.shouldUpdate()) {
                templateUpdateRequests.add(item.getItemUpdateInfo());
            }
        }

        //没有模板需要更新
        if (templateUpdateRequests.isEmpty()) {
            // No network call is made in this case, and it is reported as success.
            PrintLogger.d(TAG + "没有需要更新的模板.");
            listener.onTemplateUpdateFinish(true, "当前没有需要更新的模板.");
            return;
        }

        //发送网络请求，拉取更新最新的模板
        APIContentLoader apiContentLoader = new APIContentLoader();
        String url = ApiConfig.getTemplateContentURL();
        PrintLogger.d(TAG + "下载最新模板接口：" + url);
        String body = makeRequestBody(templateUpdateRequests, clientSysCode);
        PrintLogger.d(TAG + "下载最新模板请求body：" + body);
        // The timestamp feeds both the signature and the reqTime header; if signing throws, an
        // empty signature is sent.
        String now = String.valueOf(System.currentTimeMillis());
        String signature = "";
        try {
            signature = StringUtils.signature(body, now, InitConfig.getAppKey(clientSysCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Headers headers = new Headers.Builder()
                .setHeader("reqTime", now)
                .setHeader("signature", signature)
                .build();
        PrintLogger.d(TAG + "下载最新模板请求头：" + headers.getHeaders().toString());
        CloudClientUrl.Builder builder = new CloudClientUrl.Builder()
                .method("POST")
                .url(url)
                .headers(headers)
                .body(body);
        CloudClientUrl cloudClientUrl = builder.build();
        apiContentLoader
                .buildLoadData(cloudClientUrl)
                .loadData(new DataFetcher.DataCallback<String>() {
                    @Override
                    public void onLoadFailed(Exception e) {
                        e.printStackTrace();
                        listener.onTemplateUpdateFinish(false, "拉取模板接口请求失败.");
                        PrintLogger.e(TAG + "拉取模板接口请求失败.", e);
                    }

                    @Override
                    public void onDataReady(String data) {
                        //解析拉取的模板结果，并更新数据库数据。
                        PrintLogger.d(TAG + "模板更新响应：" + data);
                        LatestTemplateInfoResponse templateUpdateResponse = CloudPrintDataUtils.json2Bean(data, LatestTemplateInfoResponse.class);

                        // A null parse, success set to false or an empty obj list all end as
                        // failure, with the raw response in the message, and nothing is written to
                        // the database.
                        if (null == templateUpdateResponse
                                || !templateUpdateResponse.success
                                || CollectionUtil.isEmpty(templateUpdateResponse.obj)) {
                            listener.onTemplateUpdateFinish(false, "拉取模板接口返回失败，响应数据：" + data);
                            return;
                        }

                        // One TemplateUpdateInfo is refilled for each returned template; all six
                        // setters run on every pass, so none of those fields keeps the previous
                        // template's value, and state is always 1.
                        TemplateUpdateInfo tui = new TemplateUpdateInfo();
                        for (TemplateBean templateBean : templateUpdateResponse.obj) {
                            tui.setState(1);
                            tui.setTemplateVersion(templateBean.version);
                            tui.setContent(templateBean.content);
                            tui.setTemplateCode(templateBean.templateCode);
                            tui.setSystemCode(clientSysCode);
                            tui.setTemplateType(templateBean.templateType);
                            TemplateDatabaseHelper.getInstance().insertOrUpdate(tui);
                            // The per-template notice follows that template's insertOrUpdate, so
                            // the listener hears of a version only after the write call returns.
                            listener.onTemplateUpdate(templateBean.templateCode, templateBean.version);
                        }
                        listener.onTemplateUpdateFinish(true, "升级完成");
                    }
                });
    }

    /**
     * 构造拉取模板接口的请求body
     *
     * @param templateUpdateRequestList
     * @param clientSysCode
     * @return
     */
    private String makeRequestBody(List<TemplateItemRequest> templateUpdateRequestList, String clientSysCode) {
        // Wraps the request list and clientSysCode in AllTemplateContentRequest and serializes it;
        // this exact string is both signed and sent.
        AllTemplateContentRequest allTemplateContentRequest = new AllTemplateContentRequest(templateUpdateRequestList, clientSysCode);
        return CloudPrintDataUtils.bean2Json(allTemplateContentRequest);
    }

    /**
     * 查询对应模板
     *
     * @param code          模板key
     * @param clientSysCode
     * @return
     */
    public LocalTemplateItem queryTemplate(String code, String clientSysCode) {
        // Builds a new item on each call, so every query reads the database, or the assets, again
        // and picks up the latest stored version.
        return new LocalTemplateItem(code, clientSysCode);
    }
}
