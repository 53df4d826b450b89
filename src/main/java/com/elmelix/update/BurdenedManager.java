/*
 * Turns a print-tracking JSON payload into one record per distinct template-and-waybill
 * combination and posts them all in a single signed request. burdened parses and groups the input,
 * then hands the list to burdenedRequest, which builds the body, signs it and reports the outcome
 * through buildSuccessListener or buildFailListener. The only shared state is mBurdenedListener,
 * and results are dropped while it is null. Input problems are reported with ERR_CODE_OTHER and a
 * null list; upload failures are reported with ERR_CODE_REQUEST and the list that was sent.
 */
package com.elmelix.update;

import com.alibaba.fastjson.JSON;
import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.GsonUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.Headers;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 埋点上报
 *
 */
public class BurdenedManager {
    private static final String TAG = "BurdenedManager-";

    /**
     * Used for an empty payload or any exception while parsing and grouping it; ERR_CODE_REQUEST
     * below is used only when the upload itself fails.
     */
    public static final String ERR_CODE_OTHER = "1001";
    public static final String ERR_CODE_REQUEST = "1002";

    /**
     * Read each time a result is reported; when null, both success and failure are silently
     * ignored.
     */
    private BurdenedListener mBurdenedListener;

    /**
     * 设置埋点监听
     * @param listener
     */
    public void setBurdenedListener(BurdenedListener listener) {
        this.mBurdenedListener = listener;
    }

    /**
     * 上报埋点
     * @param clientSysCode 应用系统编码
     * @param buriedPointJson 外部传入的埋点数据，JSON 中含 printerType 与 templateDatas 列表，
     *                        每项含 templateCode、areas 及 individualDataBean
     *                        （masterWaybillNo、branchWaybillNo、backWaybillNo、monthlyCount、pickupEmpNo、buriedPointExtJson）
     * @param templateVersion 模板版本
     * @param lodopExtJsonMap 埋点扩展字段，key 为 templateCode 与主单号、分单号、回单号拼接，value 为 JSON 字符串
     */
    public void burdened(final String clientSysCode, String buriedPointJson, String templateVersion, Map<String, String> lodopExtJsonMap) {
        //未上传埋点数据
        if (StringUtil.isEmpty(buriedPointJson)) {
            // Returns before any parsing, so no request is made and the failure carries no list.
            buildFailListener(ERR_CODE_OTHER, "埋点内容为空", null);
            return;
        }
        // Taken once, so every record built from this payload shares the same printDateTime.
        String nowTimeStr = getNowTime();
        List<Map<String, Object>> list = new ArrayList<>();
        // Keyed by templateCode plus the three waybill numbers concatenated; e.g. template T1 with
        // master M1, an empty branch and back B1 gives key T1M1B1, which is also the key looked up
        // in lodopExtJsonMap.
        Map<String, Map<String, Object>> map = new HashMap<>();
        //JSON参数解析
        try {
            JSONObject jsonObject = new JSONObject(buriedPointJson);

            //解析单号埋点
            JSONArray jsonArray = jsonObject.optJSONArray("templateDatas");
            // When templateDatas is missing or empty, the method ends without a request and
            // without any listener callback.
            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject templateDataObj = jsonArray.optJSONObject(i);
                    JSONObject busiObj;
                    // individualDataBean may arrive as a nested object or as a JSON string that is
                    // parsed again here; if the key is absent, get throws and the whole payload
                    // fails with ERR_CODE_OTHER.
                    if (templateDataObj.get("individualDataBean") instanceof String) {
                        busiObj = new JSONObject(templateDataObj.optString("individualDataBean"));
                    } else {
                        busiObj = templateDataObj.optJSONObject("individualDataBean");
                    }
                    String masterWaybillNo = busiObj.optString("masterWaybillNo");
                    String branchWaybillNo = busiObj.optString("branchWaybillNo");
                    String backWaybillNo = busiObj.optString("backWaybillNo");
                    String templateCode = templateDataObj.optString("templateCode");
                    String waybillNo = templateCode + masterWaybillNo + branchWaybillNo + backWaybillNo;
                    String lodopExtInfoJson = "";
                    if (lodopExtJsonMap != null && lodopExtJsonMap.containsKey(waybillNo)) {
                        lodopExtInfoJson = lodopExtJsonMap.get(waybillNo);
                    }
                    // A repeated key adds no new record: only the later entry's areas are appended
                    // to the first record, comma-separated, so areas "A" followed by "B" yields
                    // "A,B"; every other field, including lodop extras, comes from the first
                    // occurrence.
                    if (map.containsKey(waybillNo)) {
                        Map<String, Object> waybill = map.get(waybillNo);
                        Object extJson = waybill.get("extJson");
                        Map<String, Object> extJsonMap = (Map<String, Object>) extJson;
                        String areas = (String) extJsonMap.get("areas");
                        if (!StringUtil.isEmpty(areas)) {
                            areas += ",";
                        }
                        areas += templateDataObj.optString("areas");
                        extJsonMap.put("areas", areas);
                    } else {
                        Map<String, Object> itemMap = new HashMap<>();
                        // Each distinct key gets its own random dataId.
                        itemMap.put("dataId", StringUtils.getUUID());
                        itemMap.put("masterWaybillNo", masterWaybillNo);
                        itemMap.put("branchWaybillNo", branchWaybillNo);
                        itemMap.put("backWaybillNo", backWaybillNo);
                        itemMap.put("templateCode", templateCode);
                        itemMap.put("clientSysCode", clientSysCode);
                        itemMap.put("monthlyCard", busiObj.optString("monthlyCount"));
                        itemMap.put("sdkType", "appsdk");
                        itemMap.put("printDateTime", nowTimeStr);
                        itemMap.put("employeeNo", busiObj.optString("pickupEmpNo"));
                        itemMap.put("document", busiObj.optString("buriedPointExtJson"));
                        Map<String, Object> extJsonMap = new HashMap<>();
                        extJsonMap.put("templateVersion", templateVersion);
                        extJsonMap.put("printerModel", jsonObject.optString("printerType"));
                        extJsonMap.put("sdkVersion", StringUtils.SDK_VERSION);
                        extJsonMap.put("areas", templateDataObj.optString("areas"));
                        extJsonMap.put("platformType", "android");
                        // Lodop fields are merged after the fixed keys, so a lodop entry with the
                        // same name, such as templateVersion, replaces the value set above; a
                        // lodop string that fails to parse is ignored and the record is still
                        // sent.
                        if (!StringUtil.isEmpty(lodopExtInfoJson)) {
                            try {
                                HashMap<String, String> lodopMap = GsonUtils.jsonToStringHashMap(lodopExtInfoJson);
                                if (lodopMap != null && lodopMap.size() > 0) {
                                    extJsonMap.putAll(lodopMap);
                                }
                            } catch (Exception e) {}
                        }
                        itemMap.put("extJson", extJsonMap);

                        map.put(waybillNo, itemMap);
                    }
                }

                // The list is filled from a HashMap, so record order does not follow the order of
                // templateDatas.
                Set<String> keySet = map.keySet();
                if (keySet != null) {
                    Iterator<String> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        list.add(map.get(iterator.next()));
                    }
                }
                if (list.size() > 0) {
                    burdenedRequest(clientSysCode, list);
                }
            }
        } catch (Exception e) {
            // Any runtime failure in the loop, such as an entry in templateDatas that is not an
            // object, also lands here; the whole batch stops and no partial list is sent.
            e.printStackTrace();
            buildFailListener(ERR_CODE_OTHER, "外部传入数据 JSON 解析异常", null);
        }
    }

    /**
     * Can also be called directly with a list, such as the one passed to onBurdenedFail; it wraps
     * the records as {"datas": [...]} and POSTs them to the buried-point URL.
     */
    public void burdenedRequest(String clientSysCode, final List<Map<String, Object>> buriedPointList) {
        Map<String, Object> params = new HashMap<>();
        params.put("datas", buriedPointList);
        String body = JSON.toJSONString(params);  // 请求的实体数据
        PrintLogger.d(TAG + "埋点请求body：" + body);

        //**** 网络请求 ****//
        if (!StringUtil.isEmpty(body)) {
            APIContentLoader apiContentLoader = new APIContentLoader();
            String url = ApiConfig.getBuriedpointURL();
            PrintLogger.d(TAG + "埋点请求接口：" + url);
            // The same millisecond timestamp feeds the signature and the reqTime header, so the
            // two always match.
            String now = String.valueOf(System.currentTimeMillis());
            String signature = "";
            try {
                // If signing throws, the request still goes out, with an empty signature header.
                signature = StringUtils.signature(body, now, InitConfig.getAppKey(clientSysCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Headers headers = new Headers.Builder()
                    .setHeader("reqTime", now)
                    .setHeader("signature", signature)
                    .build();
            PrintLogger.d(TAG + "埋点请求头：" + headers.getHeaders().toString());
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
                        public void onDataReady(String data) {
                            PrintLogger.d(TAG + "埋点请求接口回调：" + data);
                            // Any response counts as success; the returned data is only logged,
                            // not checked.
                            buildSuccessListener();
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                            PrintLogger.d(TAG + "埋点请求接口失败：");
                            // The sent list is handed back, so the caller still holds the records
                            // that were not delivered.
                            buildFailListener(ERR_CODE_REQUEST, "埋点请求失败", buriedPointList);
                        }
                    });
        }
    }

    private void buildFailListener(String errCode, String msg, List<Map<String, Object>> buriedPointList) {
        if (mBurdenedListener != null) {
            mBurdenedListener.onBurdenedFail(errCode, msg, buriedPointList);
        }
    }

    private void buildSuccessListener() {
        if (mBurdenedListener != null) {
            mBurdenedListener.onBurdenedSuccess();
        }
    }

    /**
     * Builds a new formatter on each call; e.g. an instant at 02:30:00 UTC is formatted with the
     * hour shifted by eight, as 10:30:00.
     */
    private static String getNowTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 按 GMT+8 输出，而不是设备默认时区
        sdf.setTimeZone(calendar.getTimeZone());
        return sdf.format(calendar.getTime());
    }
    
    /**
     * 埋点过程监听
     *
     */
    public static abstract class BurdenedListener{
        /**
         * 埋点上报失败
         * @param errCode 错误码
         * @param msg 错误信息
         * @param data 埋点列表数据
         */
        public abstract void onBurdenedFail(String errCode, String msg, List<Map<String, Object>> data);

        /**
         * 埋点上报成功
         */
        public abstract void onBurdenedSuccess();
    }
}
