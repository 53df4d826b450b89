/*
 * Merges business JSON with stored templates into a RawDataEntity of template contents on the
 * deprecated path. It reads commandType, printerType and commonDataBean once. For each
 * templateDatas item it fetches the template through AbsDataProvider, merges areas, template and
 * item data with TemplateEngine, and parses the result into TemplateContent lists that are added
 * to the entity. The listener gets onSuccess after all items, or onFail at the first empty
 * template, empty merge or exception.
 */
package com.elmelix.cloudprint.rawdata.engine;

import android.text.TextUtils;

import com.elmelix.common.bean.RawDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.engine.TemplateEngine;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.log.PrintLogger;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 旧方案数据组装：业务数据与模板合并为模板内容
 */
@Deprecated
public class RawDataEngine {
    private static final String TAG = "RawDataEngine-";

    /**
     * Reads the same business JSON as the new path: sysCode, commandType ("2" is ZPL), printerType,
     * commonDataBean and templateDatas, each with templateCode, customTemplateCode, areas and
     * individualDataBean. All items are merged on the calling thread, in order; the first one
     * that fails ends the call with onFail.
     */
    public static void createTempBizData(String rawBizData, AbsDataProvider dataProvider, CombineTempBizDataListener listener) {
        try {
            JSONObject bizData = new JSONObject(rawBizData);
            // commandType "2" means ZPL; any other value, including a missing one, means CPCL. The
            // raw value is also passed on to processRawBizData.
            String labelType = bizData.optString("commandType");
            // A missing commonDataBean defaults to an empty JSON object, so building the image
            // path and merging still receive valid JSON.
            String commonData = bizData.optString("commonDataBean", "{}");
            JSONArray templateDatas = bizData.optJSONArray("templateDatas");
            // Missing or empty templateDatas fails before the entity is built.
            if (templateDatas == null || templateDatas.length() == 0) {
                listener.onFail("打印数据为空");
                return;
            }

            RawDataEntity entity = new RawDataEntity();
            entity.printerType = bizData.optString("printerType");
            entity.commandType = TextUtils.equals(labelType, "2") ? "ZPL" : "CPCL";
            entity.imgParentPath = RawDataUtil.getImgParentPath(new JSONObject(commonData));
            if ("ZPL".equals(entity.commandType)) {
                // ZPL keeps only the last segment of the path, placed under zplImages; for
                // example, a/b/icons becomes zplImages/icons.
                entity.imgParentPath = "zplImages" + File.separator + new File(entity.imgParentPath).getName();
            }

            for (int i = 0; i < templateDatas.length(); i++) {
                JSONObject item = templateDatas.getJSONObject(i);
                String templateCode = item.optString("templateCode");
                String areas = item.optString("areas");
                ClassifyData<String> template = dataProvider.getTemplateContent(templateCode, item.optString("customTemplateCode"));
                // An empty template body stops the whole call, and items already merged are
                // discarded.
                if (TextUtils.isEmpty(template.data)) {
                    listener.onFail("模板获取失败：" + templateCode);
                    return;
                }
                // Each item overwrites this value, so the entity keeps the template version of the
                // last item.
                entity.tempVersion = template.temVersion;

                String data = RawDataUtil.processRawBizData(item.optString("individualDataBean", "{}"), commonData, dataProvider, labelType);
                String printData = TemplateEngine.combineRawDataWithRawTemplate(areas, template.data, data, templateCode);
                // The literal text "null", in any letter case, counts as a failed merge, just as
                // an empty result does.
                if (TextUtils.isEmpty(printData) || "null".equalsIgnoreCase(printData)) {
                    listener.onFail("数据合并异常：areas " + areas + ",template " + templateCode);
                    return;
                }

                // The merged text may be a single object or an array; a single object is wrapped
                // in a one-item list, so both shapes are added the same way.
                Object json = new JSONTokener(printData).nextValue();
                List<TemplateContent> contents = json instanceof JSONArray
                        ? CloudPrintDataUtils.json2Array(printData, TemplateContent.class)
                        : Collections.singletonList(CloudPrintDataUtils.json2Bean(printData, TemplateContent.class));
                for (TemplateContent content : contents) {
                    // Each content is tagged with its template's type, which the ZPL path in
                    // CommandDataEngine later passes to ZPLConvert.
                    content.setTemplateType(template.temType);
                }
                entity.addItemGroup(contents);
            }
            listener.onSuccess(entity);
        } catch (Exception e) {
            PrintLogger.e(TAG + "业务数据解析异常", e);
            listener.onFail("业务数据解析异常：" + e.getMessage());
        }
    }

    /**
     * Callback for createTempBizData, invoked on the thread that called it.
     */
    public interface CombineTempBizDataListener {
        void onSuccess(RawDataEntity rawDataEntity);

        void onFail(String errorMsg);
    }
}
