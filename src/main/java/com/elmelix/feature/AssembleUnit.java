/*
 * Turns one business data item into printable template content. make fetches the template through
 * the data provider, builds a full data string with PreHandleEntry, merges it into the template
 * with TemplateEngine and parses the JSON result into TemplateContent objects added to the
 * caller's list. For a master area whose first content is marked as one page, assembleMasterItems
 * fetches the same template again, cuts out up to four further segments, fills each with the same
 * data and appends their items to that first content. The shared BizDataToken receives the
 * template version, and each call to make reports two tracking events.
 */
package com.elmelix.feature;

import android.text.TextUtils;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.engine.TemplateEngine;
import com.elmelix.common.exception.PrintException;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.feature.pretreatment.PreHandleEntry;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AssembleUnit {

    private final static String TAG = "AssembleUnit-";

    private final AbsDataProvider dataProvider;
    private final BizDataToken bizDataToken;

    public AssembleUnit(BizDataToken bizDataToken, AbsDataProvider dataProvider) {
        this.bizDataToken = bizDataToken;
        this.dataProvider = dataProvider;
    }

    public void make(ItemBizData item, List<TemplateContent> receiver) throws JSONException, PrintException {
        String areas = item.areas;
        String temId = item.templateCode;
        String customTemId = item.customTemplateCode;
        // A template whose data is null stops this item with a PrintException rather than
        // producing empty content.
        ClassifyData<String> templateData = dataProvider.getTemplateContent(temId, customTemId);
        if (templateData.data == null) {
            PrintLogger.e(TAG + "模板编码：templateCode = " + temId + ",获取失败。");
            throw new PrintException("模板获取失败");
        }
        String temType = templateData.temType;
        bizDataToken.setTempVersion(templateData.temVersion);
        String fullMap;
        // Templates of type INDIVIDUAL use a separate preparation path that is not given the data
        // provider.
        if (TextUtils.equals(templateData.temType, "INDIVIDUAL")) {
            fullMap = PreHandleEntry.handleIndividual(item, bizDataToken);
        } else {
            fullMap = PreHandleEntry.handle(item, bizDataToken, dataProvider);
        }
        // 记录打印埋点数据
        traceCloudPrint(templateData.isUpdate, temId, bizDataToken.getCommonData());
        long left = new Date().getTime();

        String printData = TemplateEngine.combineRawDataWithRawTemplate(areas, templateData.data, fullMap, temId);
        long right = new Date().getTime();
        // An empty merge result, or the literal text null in any letter case, adds nothing to
        // receiver and returns without an exception.
        if (TextUtils.isEmpty(printData) || "null".equalsIgnoreCase(printData)) {
            PrintLogger.e(TAG + "数据合并异常：areas " + areas + ",template " + temId);
            return;
        }
        TemplateContent content = null;
        // The first JSON token decides the shape: an object yields one content and an array yields
        // several, each tagged with the template type.
        Object json = new JSONTokener(printData).nextValue();
        if (json instanceof JSONObject) {
            content = CloudPrintDataUtils.json2Bean(printData, TemplateContent.class);
            content.setTemplateType(temType);
            receiver.add(content);
        } else if (json instanceof JSONArray) {
            List<TemplateContent> arrays = CloudPrintDataUtils.json2Array(printData, TemplateContent.class);
            if (arrays.isEmpty()) {
                PrintLogger.e(TAG + "数据合并异常：areas " + areas + ",template " + temId);
                return;
            }
            for (TemplateContent array : arrays) {
                array.setTemplateType(temType);
            }
            // The first element of an array becomes the content that later receives the appended
            // segment items.
            content = arrays.get(0);
            receiver.addAll(arrays);

        }
        // Segments are appended only when areas is exactly master and the page flag isOnePage
        // equals 1; any other value leaves the content as parsed.
        if (TextUtils.equals(areas, "master") && (content.getPage().isOnePage == 1)) {
            PrintLogger.d(TAG + "处理多联拼接.");
            assembleMasterItems(temId, customTemId, fullMap, content, dataProvider);
        }
    }

    /**
     * Parses the merged segment string into beans and adds all of their items to the end of the
     * master item list; when a custom template code is given, each item of type image has its
     * value type set to 10086 first.
     */
    private void appendToMaster(TemplateContent master, Object json, String full, String customTemId) {
        if (json instanceof JSONObject) {
            TemplateContent slave = CloudPrintDataUtils.json2Bean(full, TemplateContent.class);
            if (!StringUtil.isEmpty(customTemId)) {
                for (TemplateItem item : slave.getItems()) {
                    if (TextUtils.equals(item.getType(), "image")) {
                        item.setValueType(10086);
                    }
                }
            }
            master.getItems().addAll(slave.getItems());
        } else if (json instanceof JSONArray) {
            List<TemplateContent> tempContent = CloudPrintDataUtils.json2Array(full, TemplateContent.class);
            for (TemplateContent templateContent : tempContent) {
                if (!StringUtil.isEmpty(customTemId)) {
                    for (TemplateItem item : templateContent.getItems()) {
                        if (TextUtils.equals(item.getType(), "image")) {
                            item.setValueType(10086);
                        }
                    }
                }
                master.getItems().addAll(templateContent.getItems());
            }
        }
    }



    /**
     * 在 receiver 为空时，返回true，此时表示为完整模板内容，无需为本地模板填充数据
     */
    private boolean isFullContent(List<TemplateContent> receiver) {
        if (receiver.isEmpty()) {
            return true;
        }
        return receiver.get(0).getPage().isOnePage != 1; // 非多联结构
    }

    /**
     * 利用云打印数据对另外四联数据进行处理，并追加到主联。
     */
    private void assembleMasterItems(String temId, String customTemId, String full, TemplateContent receiver, AbsDataProvider dataProvider) {
        // Segments are processed in this fixed order, so their items follow the master items as
        // additional, stub, receipt, then custom.
        List<String> items = Arrays.asList("additional", "stub", "receipt", "custom");
        // 获取附加联数据
        ClassifyData<String> templateData = dataProvider.getTemplateContent(temId, customTemId);
        String localTem = templateData.data;
        // An empty local template ends segment handling quietly, leaving the master content as
        // parsed.
        if (TextUtils.isEmpty(localTem)) {
            return;
        }
        bizDataToken.setTempVersion(templateData.temVersion);
        for (String item : items) {
            // 截取出模板
            String tem = TemplateEngine.findTempleSegment(item, localTem);
            // A segment not found in the template is skipped.
            if (TextUtils.isEmpty(tem)) {
                continue;
            }
            // 填充数据
            String combine = TemplateEngine.mergeTemplateAndData(tem, item, full, temId);
            // Parse or append failures are caught per segment, so one bad segment does not stop
            // the remaining ones.
            try {
                Object json = new JSONTokener(combine).nextValue();
                appendToMaster(receiver, json, combine, customTemId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports two tracking events; the order id is masterWaybillNo when non-empty, otherwise
     * branchWaybillNo, otherwise an empty string.
     */
    private void traceCloudPrint(boolean isUpdate, String temId, String commonDataJsonString) {
        try {
            JSONObject commonData = new JSONObject(commonDataJsonString);
            String ordId = "";
            if (commonData.has("masterWaybillNo") && !TextUtils.isEmpty(commonData.optString("masterWaybillNo"))) {
                ordId = commonData.optString("masterWaybillNo");
            } else if (commonData.has("branchWaybillNo") && !TextUtils.isEmpty(commonData.optString("branchWaybillNo"))) {
                ordId = commonData.optString("branchWaybillNo");
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("masterWaybillNo", ordId);
            map.put("os", "1");
            map.put("templateCode", temId);
            map.put("sysCode", bizDataToken.getSysCode());
            InnerCloudPrintManager.getInstance().getPrintService().fyEventTrack("25014", "使用云打印", map);

            // The same map is reused, so the second event drops the waybill number and adds
            // isOnlineScp, "1" when the template data was marked updated and "0" otherwise.
            map.remove("masterWaybillNo");
            map.put("isOnlineScp", isUpdate ? "1" : "0");//“1”或者“0”

            InnerCloudPrintManager.getInstance().getPrintService().fyEventTrack("10209", "使用在线云打印模板打印", map);
        } catch (Exception e) {
            PrintLogger.e(TAG + "云打印埋点数据上传失败", e);
        }
    }


}
