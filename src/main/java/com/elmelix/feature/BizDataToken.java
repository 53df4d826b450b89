/*
 * Wraps the parsed print request and serves its fields to the assembly code. The string
 * constructor parses JSON into FullBizData and leaves it null on failure, so isAvailable must be
 * checked before any getter that reads it. split cuts the template items into at most eight groups
 * for parallel assembly, while the common data JSON is parsed lazily into a map that several
 * threads can share.
 */
package com.elmelix.feature;

import android.text.TextUtils;

import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.feature.bean.FullBizData;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.log.PrintLogger;
import com.elmelix.utils.CollectionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizDataToken {
    private final static String TAG = "BizDataToken-";

    private FullBizData bizDataObject;

    /**
     * 运单号。
     */
    private String masterWaybillNo = "";

    /**
     * Set on each template fetch during assembly, so it holds whichever version was stored last.
     */
    private String tempVersion;

    /**
     * Volatile so the double-checked initialization in getCommonDataMap publishes a fully built
     * map to other threads.
     */
    private volatile Map<String, Object> commonDataMap;

    private Map<String, String> documentData;


    public BizDataToken(FullBizData bizDataObject) {
        this.bizDataObject = bizDataObject;
    }

    public BizDataToken(String bizData) {
        try {
            this.bizDataObject = CloudPrintDataUtils.json2Bean(bizData, FullBizData.class);
        } catch (Exception e) {
            PrintLogger.e(TAG + "业务数据解析异常, data : " + bizData);
            PrintLogger.e(TAG + "业务数据解析异常 ", e);
        }
    }

    public boolean isAvailable() {
        return bizDataObject != null;
    }

    /**
     * @return 系统编码
     */
    public String getSysCode() {
        return bizDataObject.sysCode;
    }

    public String getCommandType() {
        return bizDataObject.commandType;
    }

    public String getEncryptFlag() {
        return bizDataObject.encryptFlag;
    }

    public String getPrinterType() {
        return bizDataObject.printerType;
    }

    public String getCommonData() {
        return bizDataObject.commonDataBean;
    }

    public String getTempVersion() {
        return tempVersion;
    }

    public void setTempVersion(String tempVersion) {
        this.tempVersion = tempVersion;
    }

    public Map<String, String> getDocumentData() {
        return documentData;
    }

    public void setDocumentData(Map<String, String> documentData) {
        this.documentData = documentData;
    }

    /**
     * Chooses the language folder from the common data: languageTC true gives TC, else languageEN
     * true gives EN, else CN, and unparsable data also gives CN; with command type 2 and
     * languageEN true the result is zplImages/EN on a slash separator.
     */
    public String getImgParentPath() {
        try {
            JSONObject commonData = new JSONObject(bizDataObject.commonDataBean);
            if (commonData.has("languageTC") && "true".equalsIgnoreCase(commonData.optString("languageTC"))) {
                return makeCPC("TC");
            } else if (commonData.has("languageEN") && "true".equalsIgnoreCase(commonData.optString("languageEN"))) {
                return makeCPC("EN");
            } else {
                return makeCPC("CN");
            }
        } catch (Exception e) {
            PrintLogger.e("[云打印数据解析出错] [e]", e);
            return makeCPC("CN");
        }
    }

    private String makeCPC(String languageType) {
        if (TextUtils.equals(getCommandType(), "2")) {
            return "zplImages" + File.separator + languageType;
        } else {
            return "cpclImages" + File.separator + languageType;
        }

    }

    /**
     * Splits the items into divider groups of size/divider each, with the last group taking the
     * remainder; 130 items give divider 3, step 43 and groups of 43, 43 and 44. The groups are
     * subList views of the request list.
     */
    public List<List<ItemBizData>> split() {
        List<List<ItemBizData>> list = new ArrayList<>();

        final List<ItemBizData> items = bizDataObject.templateDatas;
        if (CollectionUtil.isEmpty(items)) {
            return list;
        }

        int divider = divider(items);

        int step = items.size() / divider;
        for (int i = 0, cursor = 0; i < divider; i++) {
            if (i == divider - 1) {
                list.add(items.subList(cursor, items.size()));
            } else {
                list.add(items.subList(cursor, cursor += step));
            }
        }

        return list;
    }

    private int divider(List<ItemBizData> items) {
        // Up to 40 items stay in one group; above that there is one group per 40 items, capped at
        // 8, so 500 items give 8 groups.
        if (items.size() <= 40) {
            return 1;
        } else {
            return Math.min(items.size() / 40, 8);
        }
    }

    public Map<String, Object> getCommonDataMap() throws JSONException {
        Map<String, Object> tempMap = this.commonDataMap;

        if (tempMap == null) {
            // Locks on the class, so all instances share this lock while each instance parses its
            // own map once.
            synchronized (BizDataToken.class) {
                tempMap = this.commonDataMap;
                if (tempMap == null) {
                    tempMap = this.commonDataMap = CloudPrintDataUtils.jsonToObjectHashMap(bizDataObject.commonDataBean);
                }
            }
        }
        return tempMap;
    }

    public String getMasterWaybillNo() throws JSONException {
        // An empty cached value is looked up again on each call, so a number is kept only once one
        // of the two keys holds a non-empty value.
        if (TextUtils.isEmpty(masterWaybillNo)) {
            masterWaybillNo = (String) getCommonDataMap().get("masterWaybillNo");
            if (TextUtils.isEmpty(masterWaybillNo)) {
                masterWaybillNo = (String) getCommonDataMap().get("branchWaybillNo");
            }
            return masterWaybillNo;
        } else {
            return masterWaybillNo;
        }
    }
}
