/*
 * Merges a JSON business-data string with a JSON receipt string into one map, adds derived print
 * fields, escapes the string values and returns the result as JSON for cloud label printing.
 * processRawBizData fills keys whose business value is null or empty from the receipt, then
 * addPreleftData runs a fixed chain of converters on that one shared map: waybill splitting,
 * payment text, removal of empty lists, black icons, country-based hotline and currency, flags
 * taken from the k4 field of the QR code, and last the dictionary mapping through the data
 * provider. The order matters because later steps read keys that earlier ones wrote; for example,
 * imgConvert copies the logoTelHK or logoTelKy value set by handleBusinessTypeData into logoTel.
 * getImgParentPath stands apart and picks an image folder from language flags.
 */
package com.elmelix.cloudprint.rawdata.engine;

import android.text.TextUtils;

import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.CloudPrintUtils;
import com.elmelix.log.PrintLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class RawDataUtil {
    private static final String TAG = "RawDataUtil-";

    /**
     * 整理数据
     */
    public static String processRawBizData(String rawBizData, String homeReceipt, AbsDataProvider dataProvider, String labelType) throws JSONException {

        // If either input is empty the result is an empty string rather than JSON, so callers must
        // handle "".
        if (TextUtils.isEmpty(rawBizData) || TextUtils.isEmpty(homeReceipt)){
            return "";
        }

        Map<String, Object> templeMap = CloudPrintDataUtils.jsonToObjectHashMap(rawBizData);
        Map<String, Object> receiptMap = CloudPrintDataUtils.jsonToObjectHashMap(homeReceipt);

        // The receipt fills a key only where the business data lacks it or holds null or "", and a
        // null or "" receipt value never goes in; for example, business {a:"", b:"x"} with receipt
        // {a:"1", b:"2", c:""} gives {a:"1", b:"x"}.
        for (Map.Entry<String, Object> entry : receiptMap.entrySet()) {
            /**
             * 当原有值为空，用后台返回的值替换
             */
            if(templeMap.containsKey(entry.getKey())){
                Object value = templeMap.get(entry.getKey());
                if(value!=null&&!"".equals(value))
                    continue;
            }

            if(entry.getValue()!=null&&!"".equals(entry.getValue())){
                templeMap.put(entry.getKey(),entry.getValue());
            }
        }
        // The receipt map is passed as the last argument, so toNameLength counts the receipt's
        // toName, not the merged value.
        addPreleftData(templeMap, dataProvider, labelType, receiptMap);

        // Escaping runs after enrichment, so derived and dictionary-mapped strings are escaped as
        // well, while list values stay untouched.
        process(templeMap);

       // map转json字符串
        return CloudPrintDataUtils.mapObj2Json(templeMap);
    }

    /**
     * 地方热线 根据countryCode和 国家区号 区分
     * @param countryCode
     * @return
     */
    private static String mapLocalHotelWithCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode))
            return "90001";

        switch (countryCode) {
            case "CN":
                return "90001";
            case "HK":
            case "852":
                return "20000001";
            case "MO":
            case "853":
                return "20000002";
            case "TW":
            case "886":
                return "0800000003";
            case "JP":
                return "0120000007";
            case "US":
                return "0010000000008";
            case "KR":
                return "0800000006";
            case "MN":
                return "0090000000009";
            case "RU":
                return "+7(800)0000013";
            case "MY":
                return "1800000005";
            case "SG":
                return "18000000004";
            case "TH":
                return "020000010";
            case "VN":
                return "18000011";
            case "AU":
                return "1300000012";
        }
        return "90001";
    }

    /**
     * 根据原始数据中的toName获取字符长度
     * @param raw
     */
    private static int getToNameLen(Map<String, Object> raw) {
        Object toName = raw.get("toName");
        if ( toName == null ) return 0;
        // Returns 0 when toName is absent; a non-String value would throw ClassCastException here.
        return ((String)toName).length();
    }

    private static Map<String, Object> addPreleftData(Map<String, Object> rawData,AbsDataProvider dataProvider, String labelType, Map<String, Object> rawBizData) {
        rawData.put("toNameLength", getToNameLen(rawBizData) + "");
        // Only labelType "2" selects ZPL; any other value, null included, selects CPCL.
        rawData.put("commandType", TextUtils.equals(labelType, "2") ? "ZPL" : "CPCL");

        // These placeholder values equal their own keys; imgConvert replaces them only if the
        // dictionary has an entry for that key and value.
        rawData.put("shouIcon", "shouIcon");
        rawData.put("jiIcon", "jiIcon");
        rawData.put("ziIcon", "ziIcon");
        rawData.put("muIcon", "muIcon");
        rawData.put("hotTelIcon", "hotTelIcon");
        rawData.put("samsung1Icon", "samsung1Icon");
        rawData.put("samsung2Icon", "samsung2Icon");
        rawData.put("logoTelMo", "logoTelMo");

        rawData.put("zhuanshuIcon","zhuanshu");
        // The flag is matched without regard to case, so "TRUE" also adds the icon.
        if (rawData.containsKey("isCod") && "true".equalsIgnoreCase((String) rawData.get("isCod")) ) {
            rawData.put("codIcon","codIcon");
        }
        if (rawData.containsKey("isPod") && "true".equalsIgnoreCase((String) rawData.get("isPod")) ) {
            rawData.put("podIcon","podIcon");
        }
        
        // 运单转数组
        waybillNoDataConvert(rawData);

        // 到付 寄付转化映射 处理
        payMoneyConvert(rawData);

        // 过滤为空的数组处理
        filterEmptyArrays(rawData);

        // 增加黑色icon数据
        blackIconConvert(rawData);

        // 处理业务类型扥内容
        handleBusinessTypeData(rawData);

        shengcangIcon(rawData);

        isBlackBackStatus(rawData);

        // 图片 字典表 转换为实际值
        imgConvert(rawData,dataProvider);

        return rawData;
    }

    /**
     * 字符转义
     */
    public static void process(Map<String, Object> rawBizData) {
        // Every special character of a value is escaped, the backslash first so that the escapes
        // added after it stay single. For example, a"b/c becomes a\"b\/c.
        for (Map.Entry<String, Object> entry : rawBizData.entrySet()) {
            // The try wraps each entry, so one failing value is logged and the loop goes on with
            // the next.
            try {
                if (entry.getValue() instanceof String) {
                    String newValue = ((String) entry.getValue()).replace("\\", "\\\\")
                            .replace("\"", "\\\"").replace("/", "\\/").replace("\n", "\\n")
                            .replace("\b", "\\b").replace("\f", "\\f").replace("\r", "\\r").replace("\t", "\\t");
                    // Replacing the value of an existing key is not a structural change, so
                    // iterating entrySet while putting does not throw
                    // ConcurrentModificationException.
                    rawBizData.put(entry.getKey(), newValue);
                }
            } catch (Exception e) {
                PrintLogger.e("[云打印数据转义失败] [Exception = %s]", e);
            }
        }
    }

    public static String getImgParentPath(JSONObject jsonObject) {
        try {
            // languageTC takes precedence over languageEN; a "true" string compared without case
            // selects the folder, and anything else falls back to CN.
            if (jsonObject.has("languageTC") && "true".equalsIgnoreCase(jsonObject.optString("languageTC")) ) {
                return makeCPC("TC");
            } else if (jsonObject.has("languageEN") && "true".equalsIgnoreCase(jsonObject.optString("languageEN")) ) {
                return makeCPC("EN");
            } else {
                return makeCPC("CN");
            }
        } catch (Exception e) {
            PrintLogger.e("[云打印数据解析出错] [e]", e);
            // Any exception, such as a null jsonObject, also yields the CN folder.
            return makeCPC("CN");
        }

    }

    private static String makeCPC(String variety) {
        // For example, "TC" gives "cpclImages" + separator + "TC", which is "cpclImages/TC" on
        // Android.
        return "cpclImages" + File.separator + variety;
    }

    /**
     * 二维码k4为ZT61或ZT77时标记为黑底
     * @param rawData
     */
    private static void isBlackBackStatus(Map<String, Object> rawData) {
        String k4Code = getK4ForTwoDimensionCode(rawData);
        // The flag is only ever set to "true" here and never cleared, so an input value of
        // isBlackBack survives otherwise.
        if ("ZT61".equalsIgnoreCase(k4Code) || "ZT77".equalsIgnoreCase(k4Code)) {
            rawData.put("isBlackBack","true");
        }
    }

    /**
     * 二维码k4为T4时增加升舱图标
     * @param rawData
     */
    private static void shengcangIcon(Map<String, Object> rawData) {
        String k4Code = getK4ForTwoDimensionCode(rawData);
        if ("T4".equalsIgnoreCase(k4Code) ) {
            rawData.put("shengcangIcon","shengcangIcon");
            rawData.put("shengcangBlackIcon","shengcangBlackIcon");
        }
    }

    /**
     * Each caller parses the QR text again; the result is "" when the key is missing, empty,
     * unparsable or has no k4.
     */
    private static String getK4ForTwoDimensionCode(Map<String, Object> rawData) {
        try {
            if (!rawData.containsKey("twoDimensionCode")) {
                return "";
            }

            String raw = (String) rawData.get("twoDimensionCode");
            if (TextUtils.isEmpty(raw)) return "";


            // Everything up to and including the first "=" is dropped; with no "=" indexOf gives
            // -1, so the whole string is parsed, and "x={\"k4\":\"T4\"}" yields "T4".
            String jsonSrc = raw.substring(raw.indexOf("=") + 1);
            JSONObject json = new JSONObject(jsonSrc);
            return json.getString("k4");

        } catch (Exception e) {
            PrintLogger.e(TAG + "[解析升舱] [TemplateDataEngine] [getK4ForTwoDimensionCode] [Exception]",e);

        }
        return "";

    }

    /**
     * 处理业务类型扥内容
     * hotTel - 热线电话
     * unit - 金额单位
     * businessType - 2 时使用logoTelKy
     * @param rawData 原始数据
     */
    private static void handleBusinessTypeData(Map<String, Object> rawData) {

        // A null or missing toCountryCode gives the default hotline and the USD unit.
        String toCountryCode = (String) rawData.get("toCountryCode");

        rawData.put("hotTel", mapLocalHotelWithCountryCode(toCountryCode));
        // 根据国家判断金额单位
        if ( "CN".equals(toCountryCode) ) {
            rawData.put("unit","元");
        } else if ("HK".equals(toCountryCode) || "852".equals(toCountryCode)
                ||"MO".equals(toCountryCode) || "853".equals(toCountryCode)) {
            rawData.put("unit","HKD");
        } else if ("TW".equals(toCountryCode) || "886".equals(toCountryCode)) {
            rawData.put("unit","NTD");
        } else {
            rawData.put("unit","USD");
        }

        // 根据业务类型替换对应图标
        if (rawData.containsKey("businessType") && "2".equals((String) rawData.get("businessType"))) {
            rawData.put("logoTelKy","logoTelKy");
        } else if (rawData.containsKey("toCountryCode") && ("HK".equals(rawData.get("toCountryCode")) || "852".equals(rawData.get("toCountryCode")))) {
            // This value is later copied into logoTel by imgConvert after dictionary mapping.
            rawData.put("logoTelHK","TC/phone");
        } else {
            rawData.put("logoTel","logoTel");
        }


    }

    /**
     * 过滤为空的数组
     * @param rawData
     */
    private static void filterEmptyArrays(Map<String, Object> rawData) {
        // Removal goes through the iterator because removing through the map during iteration
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Object>> it = rawData.entrySet().iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, Object> x = it.next();
                // Only empty List values are removed; null values and empty strings stay in the
                // map.
                if (x != null && x.getValue() != null && x.getValue() instanceof List && ((List<String>) x.getValue()).isEmpty()) {
                    it.remove();
                    PrintLogger.e(TAG + "[RawDataEngine] [addPreLeftData] 移除空数组: " + x.getKey());
                }
            }
        } catch (Exception e) {
            PrintLogger.e(TAG + "[RawDataEngine] [addPreLeftData] [exception: %s]", e);
        }
    }

    /**
     * 到付，寄付现结
     * @param rawData
     */
    private static void payMoneyConvert(Map<String, Object> rawData) {
        // payMoney is always written, e.g. payment "到付" with costTotal "12" gives "到付:12"; other
        // payments, or an empty total, copy payment unchanged, possibly null.
        String payMoney = (String) rawData.get("payment");
        String costTotal = (String) rawData.get("costTotal");

        if ("到付".equals(payMoney) && !TextUtils.isEmpty(costTotal)) {
            payMoney = "到付:";
            payMoney += costTotal;
        } else if ("寄付现结".equals(payMoney) && !TextUtils.isEmpty(costTotal)) {
            payMoney = "寄付:";
            payMoney += costTotal;
        }
        rawData.put("payMoney", payMoney);
    }

    /**
     * 运单号格式化及转数组
     * @param rawData
     */
    private static void waybillNoDataConvert(Map<String, Object> rawData) {
        // Each of the three waybill numbers gets a formatted Blank variant and a split List
        // variant, and only when the number is present and non-empty.
        if ( rawData.containsKey("masterWaybillNo") && ! TextUtils.isEmpty((String)rawData.get("masterWaybillNo")) ) {
            rawData.put("masterWaybillNoBlank", CloudPrintUtils.formatBillNumber((String)rawData.get("masterWaybillNo")));
            rawData.put("masterWaybillNoList", waybillNo2Array((String)rawData.get("masterWaybillNo")));

        }

        // 子单号处理
        if (rawData.containsKey("branchWaybillNo") && !TextUtils.isEmpty((String) rawData.get("branchWaybillNo"))) {
            rawData.put("branchWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) rawData.get("branchWaybillNo")));
            rawData.put("branchWaybillNoList", waybillNo2Array((String) rawData.get("branchWaybillNo")));
        }

        // 回单号处理
        if (rawData.containsKey("backWaybillNo") && !TextUtils.isEmpty((String) rawData.get("backWaybillNo"))) {
            rawData.put("backWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) rawData.get("backWaybillNo")));
            rawData.put("backWaybillNoList", waybillNo2Array((String) rawData.get("backWaybillNo")));
        }
    }

    /**
     * 运单转数组
     * @param waybillNo
     * @return
     */
    private static List<String> waybillNo2Array(String waybillNo) {
        // Only a 15-character number is split; any other length gives null, which is stored as the
        // list value.
        if (TextUtils.isEmpty(waybillNo) || waybillNo.length() != 15) {
            return null;
        }

        try {
            List<String> result = new ArrayList<String>(5);
            // The parts are 2, 3, 3, 3 and 4 characters long, e.g. "123456789012345" becomes
            // ["12","345","678","901","2345"].
            result.add(waybillNo.substring(0, 2));
            result.add(waybillNo.substring(2, 5));
            result.add(waybillNo.substring(5, 8));
            result.add(waybillNo.substring(8, 11));
            result.add(waybillNo.substring(11, 15));
            return result;
        } catch (Exception e) {
            PrintLogger.d(String.format("[运单转数组失败] [TemplateDataEngine] [waybillNo2Array] [waybillNo = %s, Exception = %s]", waybillNo, e.getLocalizedMessage()));
        }

        return null;
    }


    /**
     * 处理样式打印 黑色icon 数据
     * @param rawData
     */
    private static void blackIconConvert(Map<String, Object> rawData) {
        if (rawData.containsKey("labbleCommand") && !TextUtils.isEmpty((String) rawData.get("labbleCommand"))) {
            // The black variant is a plain copy of the same command value, so both keys map
            // through the dictionary separately.
            rawData.put("labbleCommandBlack", rawData.get("labbleCommand"));
        }

        if (rawData.containsKey("xbFlag") && !TextUtils.isEmpty((String) rawData.get("xbFlag"))) {
            String iconKey = (String) rawData.get("xbFlag");
            // Only xbFlag "1" or "2" adds the icon keys; other values add nothing.
            if ("1".equals(iconKey)
                || "2".equals(iconKey)) {
                rawData.put("xbFlagIcon", iconKey);
                rawData.put("xbFlagBlackIcon", iconKey);
            }
        }

    }

    /**
     * 图片code转实际图片key
     * @param rawData
     * @param dataProvider
     */
    private static void imgConvert(Map<String, Object> rawData, AbsDataProvider dataProvider) {
        try {
            // The dictionary is keyed by field name, and each entry maps a lowercase or uppercase
            // code to the value to print.
            HashMap<String, HashMap<String, String>> mappingDic = (HashMap<String, HashMap<String, String>>) dataProvider
                .getMappingDic().data;
            // rawData 经过变化后遍历
            for (String mapK : rawData.keySet()) {
                HashMap<String, String> valueMap = mappingDic.get(mapK);
                if (valueMap == null) {
                    // 字典表中未找到此字段的信息
                    continue;
                }
                Object val = rawData.get(mapK); // 原始值
                if (val instanceof String) {
                    if (TextUtils.isEmpty((String) val)) {
                        // val 为空，不做映射替换：mapK
                        PrintLogger.d(mapK + " 的值为空，不做映射替换：");
                        continue;
                    }
                    // 取完注意小写
                    String newStr = valueMap.get(((String) val).toLowerCase());
                    if (!TextUtils.isEmpty(newStr)) {
                        rawData.put(mapK, newStr);
                        PrintLogger.d("替换code为空的情况：" + mapK + " 由 " + val + " 替换成 " + newStr);
                    } else { // 如果 替换值 为空
                        String newStrToUpper = valueMap.get(((String) val).toUpperCase());
                        if(!TextUtils.isEmpty(newStrToUpper)){
                            rawData.put(mapK, newStrToUpper);
                        }
                    }
                } else if (val instanceof List) {
                    try {
                        List<String> curList = (List<String>) val;
                        if (curList.isEmpty()) {
                            continue;
                        }
                        List<String> newList = new ArrayList<>();
                        // Codes without a mapping are dropped from the new list; if none map, the
                        // original list is kept unchanged, so ["a","x"] with only "a" mapped
                        // becomes just the mapped value of "a".
                        for (String curCode : curList) {
                            // 判断路由数组每个元素是否有实际值
                            // 取完注意小写
                            String temp = valueMap.get(curCode.toLowerCase());
                            if (!TextUtils.isEmpty(temp)) {
                                // 有实际值
                                newList.add(temp);
                            }
                        }
                        if (newList.isEmpty()) {
                            continue;
                        }
                        // 将转换后的数组重新赋值
                        rawData.put(mapK, newList);
                    } catch (Exception e) {
                        // A null element makes toLowerCase throw, which lands here and leaves that
                        // field's list as it was.
                        e.printStackTrace();
                    }
                }
            }

            // 判断logo底部图标
            if (rawData.containsKey("logoTelHK") && !TextUtils.isEmpty((String) rawData.get("logoTelHK"))) {
                // HK
                rawData.put("logoTel", rawData.get("logoTelHK"));
            } else if (rawData.containsKey("logoTelKy") && !TextUtils.isEmpty((String) rawData.get("logoTelKy"))) {
                // 根据业务类型替换协议清关存放logo
                rawData.put("logoTel",rawData.get("logoTelKy"));
            }

        } catch (Exception e) {
            // Any exception, such as a null provider or dictionary, stops the remaining mapping
            // and the logo copy, leaving the replacements made so far in place.
            PrintLogger.e("RawDataUtil-获取图片映射关系", e);
        }
    }
}
